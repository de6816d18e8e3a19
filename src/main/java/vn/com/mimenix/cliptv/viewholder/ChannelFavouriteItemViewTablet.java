/*
 * Shows one favourite channel as a tablet tile with a thumbnail, a record marker and a tap that
 * opens the channel. It binds the same way as ChannelFavouriteItemView but uses its own layout and
 * LinearLayout sizing. After the list creates the holder through newHolder, bindViewHolder loads
 * the image and sets the marker from support_record. It also sets a click listener that sends a
 * channel click with the channel, then a close click.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class ChannelFavouriteItemViewTablet extends VegaBinderView<Channel> {


    public ChannelFavouriteItemViewTablet(Channel data) {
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
        // Only a value of exactly 1 shows the marker; any other value hides it with GONE.
        if (data.getSupport_record() == 1) {
            holder.mRecorded.setVisibility(View.VISIBLE);
        } else {
            holder.mRecorded.setVisibility(View.GONE);
        }

        // The listener reads this binder's data when tapped. Setting a listener again on a later
        // bind replaces the earlier one.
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
        return R.layout.item_channel_tablet;
    }


    static class PhotoViewHolder extends VegaViewHolder {

        @BindView(R.id.thumb)
        FAImageView mImageView;

        @BindView(R.id.ic_recorded)
        ImageView mRecorded;

        public PhotoViewHolder(View view) {
            super(view);
            // LinearLayout.LayoutParams also carries margins, all zero here, alongside the
            // SizeUtils width and height cut to int.
            view.setLayoutParams(new LinearLayout.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), (int) SizeUtils.getInstance().heightItemLanscapeNoLine(view.getContext())));
        }


    }

}
