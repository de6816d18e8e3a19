/*
 * Binds one DateSchedule day to a schedule row that shows its weekday and date. The date is white
 * when the day has focus and uses the schedule text colour otherwise. A tap posts a
 * WATCH_AGAIN_DATE_SELECTED click event carrying the day on the default EventBus. The adapter
 * takes the layout from getLayoutResource, builds the holder through newHolder and then passes it
 * to bindViewHolder.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.DateSchedule;

public class DateScheduleItemWatchAgainView extends VegaDataBinder<DateSchedule> {
    private boolean onlyOnce = false;

    public DateScheduleItemWatchAgainView(DateSchedule data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast holds only when the adapter created this holder through newHolder below.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(data.getDayOfWeek());
        viewHolder.title_1.setText(data.getDate());
        if (onlyOnce) {
            onlyOnce = true;
            if (data.getDayOfWeek().equals(viewHolder.title.getResources().getString(R.string.today))) {
                viewHolder.title_1.setTextColor(Color.WHITE);
            }
        }
        // Both branches set a colour, so a recycled row never keeps the colour of the day it
        // showed before.
        if (data.isFocus()) {
            viewHolder.title_1.setTextColor(Color.WHITE);
        } else {
            viewHolder.title_1.setTextColor(ContextCompat.getColor(viewHolder.title_1.getContext(), R.color.color_text_lich_phat_song));
        }
        // The listener is replaced on every bind and reads this binder's data, so a recycled row
        // reports the day it shows now.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post event
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.WATCH_AGAIN_DATE_SELECTED, data));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_date_schedule;
    }

    static class ViewHolder extends VegaViewHolder {

        @BindView(R.id.item)
        View item;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.title_1)
        TextView title_1;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
