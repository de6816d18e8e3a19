/*
 * Shows one Film as a thumbnail-and-title tile and sends a click event carrying that Film when the
 * tile's root layout is tapped. newHolder builds a FilmViewHolder around the layout from
 * getLayoutResource. bindViewHolder fills that holder from the binder's data each time the row is
 * bound.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.model.Film;

public class ListFilmViewHolder extends VegaDataBinder<Film> {

    public ListFilmViewHolder(Film data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new FilmViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast holds only for holders built by this binder's newHolder.
        FilmViewHolder viewHolder = (FilmViewHolder) holder;
        // A null or empty thumb starts no load; a pending load is cancelled and the default shows.
        if (data.getThumb() != null && data.getThumb().length() > 0)
            viewHolder.imgThumbCategory
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        else
            viewHolder.imgThumbCategory.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        // Visibility is set on every bind, so the title shows whatever state the recycled view was
        // left in.
        viewHolder.tvTitleCategory.setVisibility(View.VISIBLE);
        viewHolder.tvTitleCategory.setText(data.getTitle());

        // The listener goes on the root layout, not itemView. Each bind replaces it, so the event
        // carries this binder's Film.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new FilmEvent(FilmEvent.Type.CLICK_FILM, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_cate_live_chanel_viewholder_layout;
    }

    /**
     * The fields are package-visible so the view binding in this package can assign them.
     */
    public class FilmViewHolder extends VegaViewHolder {
        @BindView(R.id.img_thumb_category)
        FAImageView imgThumbCategory;
        @BindView(R.id.title_category)
        TextView tvTitleCategory;
        @BindView(R.id.root_layout)
        LinearLayout mRootLayout;

        public FilmViewHolder(View itemView) {
            super(itemView);
        }
    }
}
