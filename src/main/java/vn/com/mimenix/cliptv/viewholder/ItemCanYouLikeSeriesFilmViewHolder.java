/*
 * Binds a Film to a thumbnail tile in a suggestions row, inflating a tablet or phone layout
 * depending on the device. bindViewHolder shows watch progress when the film's suggest data
 * records a watched duration. It loads the thumbnail with Picasso and sets the new and free badges
 * with Glide. A tap logs an analytics event and sends a FilmEvent of type
 * CLICK_CONTENT_FILM_SERIER carrying the film through the holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ItemCanYouLikeSeriesFilmViewHolder extends VegaDataBinder<Film> {

    public ItemCanYouLikeSeriesFilmViewHolder(Film data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.viewholder_content_detail_tablet_category;
        } else {
            return R.layout.viewholder_content_detail_category;
        }
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, final int position) {
        final ViewHolder viewHolder = (ViewHolder) vh;
        // The bar shows only when a suggest record exists with a watched duration above zero;
        // otherwise it is GONE.
        if (data.getSuggest() != null && data.getSuggest().getHisDuration() > 0) {
            viewHolder.progressBar_film.setVisibility(View.VISIBLE);
            float top = data.getSuggest().getHisDuration();
            float bot = data.getSuggest().getContentTotalDuration();
            // Percent watched, truncated: 300 of 1200 gives 25, and 1199 of 1200 gives 99.
            long progress = (long) ((top / bot) * 100f);
            // When the total is zero the bar is set to 0, and the quotient above is not used.
            if (top == 0 || bot == 0) {
                viewHolder.progressBar_film.setProgress(0);
            } else {
                viewHolder.progressBar_film.setProgress((int) progress);
            }

        } else {
            viewHolder.progressBar_film.setVisibility(View.GONE);
        }
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            // The request is tagged with the view's context, so Picasso can pause or cancel all
            // loads for that context at once.
            Picasso.with(viewHolder.imgThumb.getContext()).load(data.getThumb()).tag(viewHolder.imgThumb.getContext()).into(viewHolder.imgThumb);
        } else {
            // Cancelling first stops an earlier load for this recycled view from landing after the
            // image is cleared.
            Picasso.with(viewHolder.imgThumb.getContext()).cancelRequest(viewHolder.imgThumb);
            viewHolder.imgThumb.setImageDrawable(null);
        }
        // Status 1 loads the new badge; the transparent load below is skipped for this status so
        // it does not overwrite the badge.
        if (data.getEpisodes_status() == 1) {
            Glide.with(viewHolder.getContext()).
                    load(R.drawable.ic_films_new).
                    into(viewHolder.img_logo_films_new);
        }
        // The free badge shows only for a non-series item with episodes status 2; all other cases
        // load transparent into the free badge, and into the new badge unless episodes status is 1,
        // which also clears recycled holders.
        if (data.getIs_series() == 1 || data.getEpisodes_status() != 2) {
            Glide.with(viewHolder.getContext()).
                    load(R.color.transparent).
                    into(viewHolder.img_course_free);
            if (data.getEpisodes_status() != 1) {
                Glide.with(viewHolder.getContext()).
                        load(R.color.transparent).
                        into(viewHolder.img_logo_films_new);
            }
        } else {
            Glide.with(viewHolder.getContext()).
                    load(R.drawable.ic_free_course).
                    into(viewHolder.img_course_free);
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric code and the label are passed as they stand to the analytics helper,
                // together with the film title.
                FirebaseAnalyticsLogEvent.getInstant(viewHolder.rootView.getContext()).sendTrangInfoEnvent("Click có thể bạn thích", 43, data.getTitle());
                viewHolder.sendEvent(new FilmEvent(FilmEvent.Type.CLICK_CONTENT_FILM_SERIER, data));
            }
        });
    }

    public class ViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb)
        ImageView imgThumb;
        @BindView(R.id.root_layout)
        LinearLayout rootView;
        @BindView(R.id.progress_film)
        ProgressBar progressBar_film;
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;
        @BindView(R.id.img_course_free)
        ImageView img_course_free;

        public ViewHolder(View itemView) {
            super(itemView);
            // Pads only the left and bottom edges by margin_mini_5dp, spacing neighbouring tiles.
            int pd = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_mini_5dp);
            itemView.setPadding(pd, 0, 0, pd);
        }
    }
}
