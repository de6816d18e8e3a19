/*
 * Shows one favourite channel as a fixed-size thumbnail tile with a record marker. The list asks
 * for the layout id and builds a holder through newHolder, which sizes the root view. It then
 * calls bindViewHolder to fill that holder from the channel. A tap on the thumbnail sends two
 * events in order: a channel click that carries the channel, then a close click with no data.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class ChannelFavouriteItemView extends VegaBinderView<Channel> {


    public ChannelFavouriteItemView(Channel data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) binderViewHolder;
        // A null or empty thumb cancels a pending load and shows the default. The placeholder
        // drawable is also shown if the load fails.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            holder.mImageView.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            holder.mImageView.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Only a support_record of exactly 1 shows the marker. A value of 0, 2 or anything else
        // sets it GONE, so it takes no space. Both branches set visibility, so nothing is left
        // over from an earlier bind.
        if (data.getSupport_record() == 1) {
            holder.mRecorded.setVisibility(View.VISIBLE);
        } else {
            holder.mRecorded.setVisibility(View.GONE);
        }

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new ClickEvent(ClickEvent.Type.TV_CHANNEL_CLICK, data));
                sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
            }
        });


    }


    @Override
    public BinderViewHolder newHolder(View view) {
        return new PhotoViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_channel;
    }


    static class PhotoViewHolder extends VegaViewHolder {

        @BindView(R.id.img_thum)
        FAImageView mImageView;

        @BindView(R.id.ic_recorded)
        ImageView mRecorded;

        public PhotoViewHolder(View view) {
            super(view);
            // Both sizes come from SizeUtils and are cast to int, which drops the fraction, so
            // 180.7 becomes 180 pixels.
            view.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), (int) SizeUtils.getInstance().heightItemLanscapeNoLine(view.getContext())));
        }


    }

}
