/*
 * Binds a Menu to a home filter label, with selection read from the menu's own selected flag. Only
 * the first position shows the margin view. Tapping the label posts a CLICK_HOME_FILTER ClickEvent
 * carrying just the menu on the default EventBus.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class MenuFilterViewHolder extends VegaDataBinder<Menu> {

    public MenuFilterViewHolder(Menu data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new MenuViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder bvh, int position) {
        final MenuViewHolder holder = (MenuViewHolder) bvh;

        // Set in both branches so a recycled view does not keep the margin from position 0.
        if (position == 0) {
            holder.viewMargin.setVisibility(View.VISIBLE);
        } else {
            holder.viewMargin.setVisibility(View.GONE);
        }
        // The colour follows the Menu's flag at bind time. Changing the flag does not recolour the
        // label until the item is bound again.
        if (data.isSelected()) {
            holder.tvFilterTitle.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvFilterTitle.setTextColor(Color.parseColor("#6C6B6B"));
        }
        holder.tvFilterTitle.setText(data.getTitle());
        holder.tvFilterTitle.setOnClickListener(view -> {
            // Unlike the film filter, the event carries no position, only the menu.
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_HOME_FILTER, data));
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_home_filter;
    }

    public class MenuViewHolder extends VegaViewHolder {
        @BindView(R.id.tvFilterTitle)
        VectorSupportTextView tvFilterTitle;
        @BindView(R.id.viewMargin) View viewMargin;

        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }
}
