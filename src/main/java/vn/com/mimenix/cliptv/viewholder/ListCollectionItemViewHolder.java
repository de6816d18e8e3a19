/*
 * Binds one Channel to a collection card with a thumbnail, a title and a badge, and posts a
 * home-page click event carrying that Channel when the card is tapped. newHolder wraps the view
 * inflated from getLayoutResource in a CollectionViewHolder, whose annotated fields its view
 * binding fills. bindViewHolder then casts the holder back and fills it from data.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class ListCollectionItemViewHolder extends VegaDataBinder<Channel> {

    public ListCollectionItemViewHolder(Channel data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new CollectionViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast holds only for holders made by this binder's newHolder.
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;

        // A null or empty thumb starts no load; a pending load is cancelled and the default shows.
        if (data.getThumb() != null && data.getThumb().length() > 0)
            collectionViewHolder.mThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        else
            collectionViewHolder.mThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        // Appending "" turns a null title into the text "null" rather than passing null to
        // setText.
        collectionViewHolder.mTitle.setText(data.getTitle() + "");
        // The badge shows only for a non-series item with episode status 2; e.g. is_series 0 and
        // status 2 gives VISIBLE, while is_series 1 gives GONE whatever the status.
        collectionViewHolder.imgCourseFree.setVisibility(data.getIs_series() != 1 && data.getEpisodes_status() == 2 ? View.VISIBLE : View.GONE);
        // Each bind replaces the previous listener, so a recycled card sends the Channel of its
        // latest binding.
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

    /**
     * The fields are package-visible so the view binding in this package can assign them.
     */
    public class CollectionViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb_collection)
        FAImageView mThumb;
        @BindView(R.id.title_collection)
        TextView mTitle;
        @BindView(R.id.img_course_free)
        ImageView imgCourseFree;

        public CollectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
