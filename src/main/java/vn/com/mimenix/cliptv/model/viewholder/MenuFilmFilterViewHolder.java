/*
 * Binds a Menu to a film filter label. The label is white when its position equals
 * selectedPosition and grey otherwise, and only the first position shows the margin view. Tapping
 * it posts a CLICK_FILM_FILTER ClickEvent on the default EventBus, carrying the bound position and
 * the menu.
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

public class MenuFilmFilterViewHolder extends VegaDataBinder<Menu> {
    private static final String TAG = "MenuFilmFilterViewHolde";
    /**
     * Starts at 0 and is not changed in this class. The item whose position equals it is drawn
     * white, every other item grey.
     */
    int selectedPosition = 0;

    public MenuFilmFilterViewHolder(Menu data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new MenuViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder bvh, int position) {
        final MenuViewHolder holder = (MenuViewHolder) bvh;

        // Both branches set the visibility, so a recycled view never keeps the margin from an
        // earlier position.
        if (position == 0) {
            holder.viewMargin.setVisibility(View.VISIBLE);
        } else {
            holder.viewMargin.setVisibility(View.GONE);
        }
        // Colour is set both ways for the same reason: a reused view must not keep the selected
        // colour.
        if (selectedPosition == position) {
            holder.tvFilterTitle.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvFilterTitle.setTextColor(Color.parseColor("#6C6B6B"));
        }
        holder.tvFilterTitle.setText(data.getTitle());
        holder.tvFilterTitle.setOnClickListener(view -> {
            // The lambda captures the position that was passed to this bind.
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_FILM_FILTER, position, data));
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_home_filter;
    }

    public class MenuViewHolder extends VegaViewHolder {
        @BindView(R.id.tvFilterTitle)
        VectorSupportTextView tvFilterTitle;
        @BindView(R.id.viewMargin)
        View viewMargin;

        public MenuViewHolder(View view) {
            super(view);
        }
    }
}
