/*
 * Binds one TvProgram to a row with its title, start time and an optional thumbnail, and decides
 * on each tap whether the program can be replayed. A selected program only posts
 * RELATE_CLOSE_CLICK on the default EventBus. Otherwise, if DateTimeUtil.isInEnd accepts the
 * program's start timestamp, end timestamp and system time, two outcomes follow. A recorded
 * program goes out as TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED through the holder before the close
 * event is posted. An unrecorded one opens the not-supported dialog. If isInEnd rejects the
 * program, the tap does nothing.
 */
package vn.com.mimenix.cliptv.tv.viewholderwatchagainchannel;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class TvProgramIWatchAgaintemWithThumbView extends VegaDataBinder<TvProgram> {

    public TvProgramIWatchAgaintemWithThumbView(TvProgram data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ThumbViewHolder viewHolder = (ThumbViewHolder) holder;
        viewHolder.title.setText(data.getTitle());
        viewHolder.date.setText(data.getStart_time());
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("WatchAgain", "Current Activity: " + ((Activity) viewHolder.getContext()).getClass().getSimpleName());
                if (data.isSelected()) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                } else if (DateTimeUtil.isInEnd(data.getStart_timestamp(), data.getEnd_timestamp(), data.getSystem_time())) {
                    Log.e("title1", "" + data.getTitle());
                    // Any is_recorded value other than 1, including 0, counts as not recorded.
                    if (data.getIs_recorded() == 1) {
                        viewHolder.sendEvent(new ClickEvent(ClickEvent.Type.TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED, data));
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                    } else {
                        showDialogNotSupport(viewHolder);
                    }
                }
            }
        });
        // A null thumb string and an empty one both hide the image. Setting GONE in the else
        // branch keeps a recycled row from showing the previous program's picture.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.thumb.setVisibility(View.VISIBLE);
            // Tagging the request with the context lets Picasso pause or cancel all requests for
            // that screen together.
            Picasso.with(viewHolder.thumb.getContext()).load(data.getThumb()).tag(viewHolder.thumb.getContext()).into(viewHolder.thumb);
        } else {
            viewHolder.thumb.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog with no title, styled Theme_Dialog_60 on phones and Theme_Dialog_40 on
     * tablets, as ClipApplication reports. Back, a touch outside it or its close button dismisses
     * it. Any exception is printed and swallowed, so a failure leaves the tap with no visible
     * effect instead of crashing.
     */
    private void showDialogNotSupport(final ThumbViewHolder viewHolder) {
        try {
            final Dialog dialog;
            if (!ClipApplication.getInstance().isTablet()) {
                dialog = new Dialog(viewHolder.title.getContext(), R.style.Theme_Dialog_60);
            } else {
                dialog = new Dialog(viewHolder.title.getContext(), R.style.Theme_Dialog_40);
            }
            // Android requires requestWindowFeature to run before setContentView, or it throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dont_support_replay);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btn_close_telco = (Button) dialog.findViewById(R.id.btn_closec_telco);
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
        return new ThumbViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_watch_again_tvprogram_with_thumb;
    }

    static class ThumbViewHolder extends VegaViewHolder {

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.item)
        View item;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.thumb)
        ImageView thumb;

        public ThumbViewHolder(View itemView) {
            super(itemView);
        }
    }
}
