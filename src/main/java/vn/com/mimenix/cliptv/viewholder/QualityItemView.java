/*
 * Binds one QualityObject to a button in a video quality picker and turns taps into EventBus
 * posts. bindViewHolder labels the button with the auto text for position 0, or with the track
 * height otherwise. It stores the position on the button and checks or clears the button according
 * to the selection flag. A tap on the selected item only asks the picker to close. A tap on any
 * other item announces the new profile, posts the selection and then the close request, in that
 * order.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.QualityObject;
import vn.com.mimenix.cliptv.widget.QualityButton;

public class QualityItemView extends VegaDataBinder<QualityObject> {
    public QualityItemView(QualityObject data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_quality;
    }

    static class PhotoViewHolder extends VegaViewHolder {
        @BindView(R.id.btn_quality)
        QualityButton qualityBtn;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PhotoViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        photoHolder.qualityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data.isSelected()) {

                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.QUALITY_CLOSE_CLICK));
                } else {
                    ClickEvent clickEvent =                    new ClickEvent(ClickEvent.Type.QUALITY_SELECTED,
                            data,
                            null);
                    // The payload is the position stored on the button minus one, so the auto item
                    // at 0 gives -1 and the item at 3 gives 2.
                    clickEvent.setPayLoad(photoHolder.qualityBtn.getPos() -1);
                    // Posted before the selection event, so subscribers receive the profile change
                    // first.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.SELECTED_PROFILE).payLoad(data.getPos()));
                    EventBus.getDefault()
                            .post(clickEvent);
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.QUALITY_CLOSE_CLICK));
                }
            }
        });
        String quanlity = "";
        Log.e("getItemCount", "pos" + data.getPos() + "poti" + position);
        // Position 0 is the automatic entry and reads no video track. Other positions show the
        // track height followed by the p string, for example 720 then that text.
        if (data.getPos() == 0) {
            quanlity = photoHolder.qualityBtn.getResources().getString(R.string.auto);
        } else {
            quanlity = data.getVideoTrackQuality().getHeight() + photoHolder.qualityBtn.getResources().getString(R.string.p);
        }
        photoHolder.qualityBtn.setQuality(quanlity);
        // The click listener reads the position back from the button, so it has to be set on every
        // bind for the button to carry this row's value.
        photoHolder.qualityBtn.setPos(data.getPos());
        if (data.isSelected()) {
            photoHolder.qualityBtn.doFocus();
        } else {
            photoHolder.qualityBtn.clearCheck();
        }
    }
}
