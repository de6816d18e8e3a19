/*
 * Binds one HomeObject to a fixed-width collection card that shows a thumbnail, a title and a
 * free-course badge. bindViewHolder loads the thumbnail with a default image and picks the badge's
 * visibility from the series flag and the episode status. It also sets a click listener that sends
 * a CLICK_ITEM_HOME_PAGE HomeEvent carrying the item through the holder's sendEvent.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.HomeObject;

public class CollectionItemViewHolder extends VegaDataBinder<HomeObject> {

    public CollectionItemViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new CollectionViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
        // A null or empty thumb cancels a pending load and shows the default image.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            collectionViewHolder.mThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            collectionViewHolder.mThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Series (is_series 1) never show the badge, and other items show it only when
        // episodes_status is 2. For example, is_series 0 with status 2 shows the badge, while
        // is_series 1 with status 2 hides it.
        if (data.getIs_series() == 1) {
            collectionViewHolder.imgCourseFree.setVisibility(View.GONE);
        } else if (data.getEpisodes_status() == 2) {
            collectionViewHolder.imgCourseFree.setVisibility(View.VISIBLE);
        } else {
            collectionViewHolder.imgCourseFree.setVisibility(View.GONE);
        }
        collectionViewHolder.mTitle.setText(String.valueOf(data.getTitle()));
        // The listener is replaced on each bind, so a recycled holder always reports the data of
        // the binder that bound it last.
        collectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionViewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_collection_view;
    }

    public class CollectionViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb_collection)

        FAImageView mThumb;

        @BindView(R.id.title_collection)
        TextView mTitle;

        @BindView(R.id.ll_layout)
        LinearLayout ll_layout;

        @BindView(R.id.img_course_free)
        ImageView imgCourseFree;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // The card's width is fixed from SizeUtils and its height matches the parent, so the
            // row's height decides the card's height.
            ll_layout.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscapeCollection(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
