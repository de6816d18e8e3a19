/*
 * Shows one HomeObject as a KOL channel tile: a circular avatar loaded with Glide and the object's
 * name. A tap on the whole item sends a CLICK_ITEM_HOME_PAGE HomeEvent carrying the HomeObject
 * through the holder.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelHomeViewHolder extends VegaDataBinder<HomeObject> {


    public KolChannelHomeViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        final itemViewHolder holder = (itemViewHolder) viewHolder;
        // With a thumb address, thumb_kol_channel serves as both placeholder and error image; with
        // a null thumb the drawable itself is loaded through Glide, so Glide still owns the image
        // view and replaces any earlier request on it.
        if (data.getThumb() != null){
            Glide.with(holder.getContext()).load(data.getThumb()).apply(new RequestOptions().error(R.drawable.thumb_kol_channel).placeholder(R.drawable.thumb_kol_channel)).into(holder.ivKolChannelAvatar);
        }else {
            Glide.with(holder.getContext()).load(R.drawable.thumb_kol_channel).into(holder.ivKolChannelAvatar);
        }
        holder.tvKolChannelTitle.setText(data.getName());
        // The listener is set on each bind and captures this binder's data, so a tap reports the
        // item currently shown.
        holder.itemView.setOnClickListener(v -> holder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data)));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_kol_channel_home;
    }

    public class itemViewHolder extends VegaViewHolder {

        @BindView(R.id.tvKolChannelTitle)
        VectorSupportTextView tvKolChannelTitle;
        @BindView(R.id.ivKolChannelAvatar)
        CircularImageView ivKolChannelAvatar;

        public itemViewHolder(View view) {
            super(view);
        }
    }

}
