/*
 * Binds a Menu to a menu tile that shows its title on a random background colour. Clicks are
 * reported through the listener stored on the menu itself. A new colour is picked on each bind, so
 * the same item can change colour whenever it is rebound. The number view is bound but not set
 * here.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.Random;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Menu;

public class MenuCategoryViewHolder extends VegaDataBinder<Menu> {

    public MenuCategoryViewHolder(Menu data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new MenuViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder bvh, int position) {
        MenuViewHolder holder = (MenuViewHolder) bvh;
        holder.title.setText(data.getTitle());

        // Each red, green and blue value is 0–255. Alpha is fixed at 255, so the tile is always
        // opaque.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
                rnd.nextInt(256));
        holder.view.setBackgroundColor(color);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener, position and type from the Menu when the click happens, not
                // when the item is bound. A menu without a listener would fail here.
                data.getmOnClickListener().onClick(data.getPosition(), data.getType());
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_menu_layout;
    }

    public class MenuViewHolder extends VegaViewHolder {
        @BindView(R.id.menu_option) TextView title;
        @BindView(R.id.menu_number) TextView number;
        @BindView(R.id.menu_root_view) LinearLayout view;

        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }
}
