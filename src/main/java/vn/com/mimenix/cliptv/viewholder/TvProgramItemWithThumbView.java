/*
 * Turns one TvProgram into a row with a title, a start time and an optional thumbnail, and decides
 * what a tap does. newHolder creates a ThumbViewHolder for the layout, and bindViewHolder fills it
 * from data and installs the click handler. A tap posts a close event on the default EventBus,
 * sends a selection event through the holder, opens a not-supported dialog, or does nothing,
 * depending on the program's state.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class TvProgramItemWithThumbView extends VegaDataBinder<TvProgram> {
    public TvProgramItemWithThumbView(TvProgram data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return  R.layout.item_tvprogram_with_thumb;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ThumbViewHolder(view);
    }


    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ThumbViewHolder thumbHolder = (ThumbViewHolder)holder;
        thumbHolder.title.setText(data.getTitle());
        thumbHolder.date.setText(data.getStart_time());
        thumbHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected program closes rather than being selected again; this event uses the
                // global EventBus and carries no program.
                if(data.isSelected())
                {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                }else{
                    // The tap goes further only when DateTimeUtil.isInEnd accepts the start, end
                    // and system timestamps; otherwise it is ignored.
                    if(DateTimeUtil.isInEnd(data.getStart_timestamp(), data.getEnd_timestamp(), data.getSystem_time())) {
                        // is_recorded must equal 1 to select; any other value, such as 0, opens
                        // the dialog instead.
                        if(data.getIs_recorded() == 1) {
                            thumbHolder.sendEvent(new ClickEvent(ClickEvent.Type.TVPROGRAM_SELECTED, data));
                        }else{
                            showDialogNotSupport(thumbHolder);
                        }
                    }
                }
            }
        });

        // A null or empty thumb hides the image; otherwise the image is shown, with the default
        // drawable while loading and on error. Both branches set visibility so that a holder bound
        // again does not keep the last program's state.
        if(data.getThumb()!=null && data.getThumb().length()>0) {
            thumbHolder.thumb.setVisibility(View.VISIBLE);
            thumbHolder.thumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        }else{
            thumbHolder.thumb.setVisibility(View.GONE);
        }

    }

    /**
     * ThumbViewHolder
     */

    static class ThumbViewHolder extends VegaViewHolder {

        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.item)
        View item;
        @BindView(R.id.thumb)
        FAImageView thumb;

        public ThumbViewHolder(View view) {
            super(view);
            // Sizes the thumbnail from SizeUtils' landscape width and height, cast to int, with
            // the small margin on top; thumb must already be bound when super(view) returns,
            // because it is read here.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), (int) SizeUtils.getInstance().heightItemLanscapeNoLine(thumb.getContext()));
            layoutParams.topMargin = thumb.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small);
            thumb.setLayoutParams(layoutParams);
        }
    }

    /****Dialog*/

    private void showDialogNotSupport(ThumbViewHolder holder){
        try {
            final Dialog dialog;
            // Phones get Theme_Dialog_60 and tablets get Theme_Dialog_40.
            if (!ClipApplication.getInstance().isTablet()) {
                dialog = new Dialog(holder.title.getContext(), R.style.Theme_Dialog_60);
            } else {
                dialog = new Dialog(holder.title.getContext(), R.style.Theme_Dialog_40);
            }
            // Android requires window features to be requested before the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dont_support_replay);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btnclose = (Button) dialog.findViewById(R.id.btn_closec_telco);
            btnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }catch(Exception e){
            // Any failure while building or showing the dialog is only printed, so the tap then
            // shows nothing.
            e.printStackTrace();
        }
    }

}
