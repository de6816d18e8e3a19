/*
 * Binds one HomeObject to a favorite-channel tile with a thumbnail and a recorded icon. A tap on
 * the tile sends a favorite click event and then a home-page click event through the holder, both
 * carrying the same object. The holder widens its root to the landscape item width when created.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.HomeObject;

public class LanscapeChanelFavoriteViewHolder extends VegaDataBinder<HomeObject> {

    public LanscapeChanelFavoriteViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }


    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        itemViewHolder viewHolder = (itemViewHolder) holder;
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // Only a support_record value of exactly 1 shows the icon. Every other value hides it, and
        // GONE frees its space.
        if (data.getSupport_record() == 1) {
            viewHolder.mRecorded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRecorded.setVisibility(View.GONE);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two events go out in this order for one tap, so listeners of both types react to
                // the same click.
                viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
                viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));

            }
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_fragment_favorite_chanel;
    }

    /**
     * An inner class, so each holder keeps a reference to the binder that created it.
     */
    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.rootView)
        LinearLayout rootView;
        @BindView(R.id.thumb_chanel)
        FAImageView imgThumb;
        @BindView(R.id.ic_recorded)
        ImageView mRecorded;

        public itemViewHolder(View itemView) {
            super(itemView);

            // Reads rootView right after super, so the field must already be bound by then. The
            // width is fixed once per holder from SizeUtils.
            rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
