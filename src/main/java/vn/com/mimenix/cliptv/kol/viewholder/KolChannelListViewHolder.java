/*
 * Binds one KolObject to a channel row showing an avatar, the name, a subscriber figure and a
 * subscription label. The label shows only when getHasSubscribe() is 1. A tap sends an event
 * through the holder carrying the bound object: a KolChannelEvent on the channel list screen and a
 * HomeEvent on any other screen.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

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
import vn.com.mimenix.cliptv.event.KolChannelEvent;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolChannelListViewHolder extends VegaDataBinder<KolObject> {
    public KolChannelListViewHolder(KolObject dataObject) {
        super(dataObject);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new itemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_kol_vertical;
    }

    @Override
    public void bindViewHolder(BinderViewHolder genericHolder, int position) {
        itemViewHolder holder = (itemViewHolder) genericHolder;
        // With a thumb URL, the local channel drawable fills the avatar while the image loads and
        // if the load fails. With no URL, that drawable is loaded directly, so a recycled row does
        // not keep another channel's avatar.
        if(data.getThumb() != null) {
            Glide.with(holder.getContext()).load(data.getThumb())
                    .apply(new RequestOptions().error(R.drawable.thumb_kol_channel).placeholder(R.drawable.thumb_kol_channel))
                    .into(holder.ivKolChannelAvatar);
        }
        else {
            Glide.with(holder.getContext()).load(R.drawable.thumb_kol_channel).into(holder.ivKolChannelAvatar);
        }
        holder.tvKolChannelTitle.setText(data.getName());
        holder.tvKolDescription.setText(data.getSubscribeNumber());
        // Any value other than 1 hides the label with GONE, which also removes its space from the
        // layout.
        holder.tvKolRegister.setVisibility(data.getHasSubscribe() == 1 ? View.VISIBLE : View.GONE);
        // The listener reads data at tap time, so it reports the object bound to this binder.
        holder.itemView.setOnClickListener(v -> {
            // Only LIST_CHANNEL routes the tap to the channel event. Every other value, including
            // null, goes to the home page event.
            if(data.getTypeScreen() == KolObject.Type.LIST_CHANNEL) {
                holder.sendEvent(new KolChannelEvent(KolChannelEvent.Type.CLICK_ITEM_KOL_CHANNEL, data));
            }
            else {
                holder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
            }
        });
    }

    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.tvKolChannelTitle)
        VectorSupportTextView tvKolChannelTitle;
        @BindView(R.id.tvKolDescription)
        VectorSupportTextView tvKolDescription;
        @BindView(R.id.tvKolRegister)
        VectorSupportTextView tvKolRegister;
        @BindView(R.id.ivKolChannelAvatar)
        CircularImageView ivKolChannelAvatar;

        public itemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
