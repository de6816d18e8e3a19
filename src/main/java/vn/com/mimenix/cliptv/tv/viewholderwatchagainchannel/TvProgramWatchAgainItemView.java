/*
 * Binds one TvProgram to a channel schedule row that shows its title and start time, colouring
 * both orange while the program is selected. Taps follow the same rules as the thumbnail row. A
 * selected program only posts RELATE_CLOSE_CLICK. A program that DateTimeUtil.isInEnd accepts is
 * replayed if it is recorded, or answered with the not-supported dialog if it is not. Any other
 * tap is ignored.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class TvProgramWatchAgainItemView extends VegaDataBinder<TvProgram> {


    public TvProgramWatchAgainItemView(TvProgram data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast assumes the adapter created this holder through newHolder below.
        final TvProgramViewHolder viewHolder = (TvProgramViewHolder) holder;
        viewHolder.title.setText(data.getTitle());
        viewHolder.date.setText(data.getStart_time());
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelected()) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                } else if (DateTimeUtil.isInEnd(data.getStart_timestamp(), data.getEnd_timestamp(), data.getSystem_time())) {
                    if (data.getIs_recorded() == 1) {
                        // The holder's sendEvent carries the selection first, and only after it
                        // does the close event go to the default EventBus.
                        viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED, data));
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                    } else {
                        showDialogNotSupport(viewHolder);
                    }


                }

            }
        });

        // Both branches set both colours, so a recycled row never keeps the highlight of a program
        // that was selected before. Unselected rows use different colours for the date and the
        // title.
        if (data.isSelected()) {
            viewHolder.date.setTextColor(viewHolder.item.getContext().getResources().getColor(R.color.orange));
            viewHolder.title.setTextColor(viewHolder.item.getContext().getResources().getColor(R.color.orange));
        } else {
            viewHolder.date.setTextColor(viewHolder.item.getContext().getResources().getColor(R.color.color_text_title_film));
            viewHolder.title.setTextColor(viewHolder.item.getContext().getResources().getColor(R.color.color_text_lich_phat_song));
        }
    }

    /**
     * Shows a cancelable dialog with no title, styled Theme_Dialog_60 on phones and
     * Theme_Dialog_40 on tablets, as ClipApplication reports. Its close button dismisses it.
     * Exceptions while building or showing it are printed and swallowed, so the tap then has no
     * visible effect.
     */
    private void showDialogNotSupport(final TvProgramViewHolder viewHolder) {
        try {
            final Dialog dialog;
            if (!ClipApplication.getInstance().isTablet()) {
                dialog = new Dialog(viewHolder.title.getContext(), R.style.Theme_Dialog_60);
            } else {
                dialog = new Dialog(viewHolder.title.getContext(), R.style.Theme_Dialog_40);
            }
            // requestWindowFeature has to run before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dont_support_replay);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btn_close_telco = dialog.findViewById(R.id.btn_closec_telco);
            btn_close_telco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new TvProgramViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_watch_again_tvprogram_channel;
    }

    static class TvProgramViewHolder extends VegaViewHolder {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.item)
        View item;

        @BindView(R.id.title)
        TextView title;

        public TvProgramViewHolder(View itemView) {
            super(itemView);
        }
    }
}
