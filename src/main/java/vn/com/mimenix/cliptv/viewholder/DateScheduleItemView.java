/*
 * Binds one DateSchedule to an item that shows the day of week and the date. Tapping the item
 * posts a DATE_SELECTED ClickEvent with that date on the default EventBus. The date text turns
 * white for the entry whose day of week equals the localized today string. Other entries get back
 * the holder's original text colours, which the holder captures on its first bind.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.DateSchedule;

public class DateScheduleItemView extends VegaDataBinder<DateSchedule> {
    public DateScheduleItemView(DateSchedule data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(data.getDayOfWeek());
        viewHolder.title_1.setText(data.getDate());
        // The colours are captured only once per holder, before any change. A recycled holder that
        // last showed today therefore still restores the layout's colours, not white.
        if (viewHolder.defaultColors == null) {
            viewHolder.defaultColors = viewHolder.title_1.getTextColors();
        }
        if (data.getDayOfWeek().equals(viewHolder.title.getResources().getString(R.string.today))) {
            viewHolder.title_1.setTextColor(Color.WHITE);
        } else {
            viewHolder.title_1.setTextColor(viewHolder.defaultColors);
        }
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DATE_SELECTED, data));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_date_schedule;
    }

    static class ViewHolder extends VegaViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.title_1)
        TextView title_1;

        @BindView(R.id.item)
        View item;

        /**
         * Holds title_1's text colours as inflated; it stays null until the first bind.
         */
        ColorStateList defaultColors;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
