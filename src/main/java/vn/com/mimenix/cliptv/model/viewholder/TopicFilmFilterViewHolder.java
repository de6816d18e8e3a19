/*
 * Binds one topic row as an entry in a horizontal filter menu. Each bind shows a spacer only
 * before the first entry and colors the title white when its position equals selectedPosition,
 * grey otherwise. The title is hidden when the row has no topic id. Tapping the title posts a
 * CLICK_FILM_FILTER event on the default EventBus with the position less one and the row.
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
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class TopicFilmFilterViewHolder extends VegaDataBinder<HomeRowObject> {
    private final static String TAG = "MenuFilmFilterViewHolde";
    /**
     * This is compared with the bind position. At its starting value of 0, the first entry is
     * drawn as selected.
     */
    int selectedPosition = 0;

    public TopicFilmFilterViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new MenuViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        final MenuViewHolder holder = (MenuViewHolder) vh;
        // The spacer is visible only at position 0, giving the menu a leading gap.
        if (position == 0) {
            holder.viewMargin.setVisibility(View.VISIBLE);
        } else {
            holder.viewMargin.setVisibility(View.GONE);
        }
        if (selectedPosition == position) {//set color text when selected item
            holder.tvFilterTitle.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvFilterTitle.setTextColor(Color.parseColor("#6C6B6B"));
        }
        // A null topic id hides the title, but its text and click listener are still set below.
        if (data.getTopic_id() == null)
            holder.tvFilterTitle.setVisibility(View.GONE);
        else
            holder.tvFilterTitle.setVisibility(View.VISIBLE);
        holder.tvFilterTitle.setText(data.getTitle());
        // The event carries position minus one, so the entry at position 1 reports 0 and the entry
        // at position 0 reports -1.
        holder.tvFilterTitle.setOnClickListener(v -> EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_FILM_FILTER, Integer.valueOf(position - 1), data)));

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

        public MenuViewHolder(View itemView) {
            super(itemView);

        }
    }
}
