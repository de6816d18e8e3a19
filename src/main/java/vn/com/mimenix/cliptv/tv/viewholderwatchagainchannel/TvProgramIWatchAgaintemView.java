/*
 * Binds one TvProgram to a text-only row that shows its title and reacts to taps. A tap on a
 * program that is already selected posts only RELATE_CLOSE_CLICK on the default EventBus. A tap on
 * any other program first hands a TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED event carrying the
 * program to the holder's sendEvent, then posts the same close event, so both paths end by
 * closing.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.TvProgram;

public class TvProgramIWatchAgaintemView extends VegaDataBinder<TvProgram> {

    public TvProgramIWatchAgaintemView(TvProgram data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final LiveViewHolder viewHolder = (LiveViewHolder) holder;
        viewHolder.title.setText(data.getTitle());
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelected()) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                } else {
                    // Unlike the thumbnail and channel rows in this package, this row checks
                    // neither air time nor recording before selecting.
                    viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED, data));
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                }
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new LiveViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_watch_again_channel_tvprogram;
    }

    static class LiveViewHolder extends VegaViewHolder {

        @BindView(R.id.item)
        View item;

        @BindView(R.id.title)
        TextView title;

        public LiveViewHolder(View itemView) {
            super(itemView);
        }
    }
}
