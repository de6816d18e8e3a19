/*
 * Binds one Film to a tile in a category detail list: a thumbnail, an optional title, and a click
 * that posts a FilmEvent marking a single film. The holder is created by newHolder from the layout
 * given by getLayoutResource. It is filled in bindViewHolder, which may be called again on a
 * recycled holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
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

public class SingleFilmContentViewHolder extends VegaDataBinder<Film> {


    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    public SingleFilmContentViewHolder(Film data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A null or empty thumb starts no load; the default thumb shows instead.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // A layout without a title view leaves tvTitle null, so the text is set only when the view
        // exists. Only the plain title is used here, never title_display.
        if (viewHolder.tvTitle != null) {
            viewHolder.tvTitle.setText(data.getTitle());
        }
        // The listener is replaced on every bind, so a recycled tile reports the film it currently
        // shows.
        viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.sendEvent(new FilmEvent(FilmEvent.Type.CLICK_CONTENT_FILM_SINGLE, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewholder_content_detail_category;
    }

    public class ViewHolder extends VegaViewHolder {
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.thumb)
        FAImageView imgThumb;
        @BindView(R.id.root_layout)
        LinearLayout root_layout;
        /**
         * This view is looked up as required but is never changed in bindViewHolder.
         */
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
