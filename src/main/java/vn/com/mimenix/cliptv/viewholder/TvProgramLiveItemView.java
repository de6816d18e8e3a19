/*
 * Renders a TvProgram as a live row showing its title and start time, and turns a tap into either
 * a close event or a selection event. Unlike the thumbnail row, selection here makes no
 * time-window or recorded check.
 */
package vn.com.mimenix.cliptv.viewholder;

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

public class TvProgramLiveItemView extends VegaDataBinder<TvProgram> {
    public TvProgramLiveItemView(TvProgram data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return  R.layout.item_tvprogram_live;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new LiveViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final LiveViewHolder liveHolder = (LiveViewHolder)holder;
        liveHolder.title.setText(data.getTitle());
        // The icLive label shows the program's start time, not a fixed live marker.
        liveHolder.icLive.setText(data.getStart_time());

        liveHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected program posts RELATE_CLOSE_CLICK on the default EventBus; any other
                // tap sends TVPROGRAM_SELECTED with this program through the holder.
                if(data.isSelected())
                {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                }else{
                    liveHolder.sendEvent(new ClickEvent(ClickEvent.Type.TVPROGRAM_SELECTED, data));
                }
            }
        });
    }

    /**
     * LiveViewHolder
     */

    static class LiveViewHolder extends VegaViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.ic_live)
        TextView icLive;
        @BindView(R.id.item)
        View item;


        /**
         * The holder only passes the view to VegaViewHolder and sets no sizes.
         */
        public LiveViewHolder(View view) {
            super(view);
        }
    }

}
