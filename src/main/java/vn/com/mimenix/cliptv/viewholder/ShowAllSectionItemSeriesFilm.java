/*
 * Binds one Film to a row of a "show all" list: a watch-progress bar, a clip duration label, a
 * thumbnail, a title, two badge images and a click handler. The list framework inflates the layout
 * from getLayoutResource and wraps it with newHolder. It then calls bindViewHolder for each row it
 * shows, possibly on a recycled holder, so every branch sets visibility and content explicitly. A
 * click is reported both to analytics and as a FilmEvent carrying this binder's film.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ShowAllSectionItemSeriesFilm extends VegaDataBinder<Film> {

    public ShowAllSectionItemSeriesFilm(Film data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        //set progress
        if (data.getSuggest() != null && data.getSuggest().getHisDuration() > 0) {
            // Progress shows only for a film that has a suggestion with a positive history
            // duration. It is the watched percentage, truncated: a history of 1800 and a total of
            // 3600 give 0.5 × 100 = 50.
            viewHolder.progressBar_film.setVisibility(View.VISIBLE);
            float hisduration = data.getSuggest().getHisDuration();
            float totalduration = data.getSuggest().getContentTotalDuration();
            long processFilm = (long) ((hisduration / totalduration) * 100);
            // A zero total makes the division above infinite or undefined. In that case the
            // computed value is not used and progress falls back to 0.
            if (hisduration != 0 && totalduration != 0)
                viewHolder.progressBar_film.setProgress((int) processFilm);
            else viewHolder.progressBar_film.setProgress(0);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            viewHolder.progressBar_film.setVisibility(View.INVISIBLE);
        }
        //set time duration
        if (data != null && data.getDuration() != null && data.getType() == Film.Type.CLIP) {
            try {
                // The duration is shown only for CLIP films. It is a decimal string of seconds,
                // and the fraction is dropped. For example, "3725.6" gives 3725 s = 1 h, 2 min, 5
                // s, shown as 1:02:05, while "75" gives 01:15 with no hour part.
                viewHolder.tv_time_singlef.setVisibility(View.VISIBLE);
                double doubleTime = Double.parseDouble(data.getDuration());
                long totalSeconds = (long) doubleTime;
                long hours = totalSeconds / 3600;
                long min = (totalSeconds % 3600) / 60;
                long sec = totalSeconds % 60;
                if (hours > 0) {
                    String time = String.format("%d:%02d:%02d", hours, min, sec);
                    viewHolder.tv_time_singlef.setText(time);
                } else {
                    String time = String.format("%02d:%02d", min, sec);
                    viewHolder.tv_time_singlef.setText(time);
                }
                // A zero duration hides the label after its text has already been set.
                if (totalSeconds == 0) {
                    viewHolder.tv_time_singlef.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                // A non-numeric duration hides the label instead of failing the whole bind.
                viewHolder.tv_time_singlef.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            viewHolder.tv_time_singlef.setVisibility(View.GONE);
        }
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            // Without a thumb URL no placeholder is set, only the default image as the error
            // drawable.
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // title_display is used when it is non-empty. Otherwise the plain title is used, which may
        // itself be null.
        viewHolder.tvTitle.setText(data.getTitle_display() != null &&
                data.getTitle_display().length() > 0 ?
                data.getTitle_display() : data.getTitle());
        // Each branch sets both badges, so a recycled row keeps no badge of the film it showed.
        if (data.getEpisodes_status() == 1){
            // Status 1 shows the new-episodes badge whatever is_series is. Loading the transparent
            // color clears the other badge image.
            Glide.with(viewHolder.getContext())
                    .load(R.drawable.ic_films_new)
                    .into(viewHolder.img_logo_films_new);
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_course_free);
        }
        else if (data.getIs_series() != 1 && data.getEpisodes_status() == 2){
            // Status 2 shows the free badge only for non-series films. A series with status 2
            // falls through to the last branch and shows neither badge.
            Glide.with(viewHolder.getContext())
                    .load(R.drawable.ic_free_course)
                    .into(viewHolder.img_course_free);
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_logo_films_new);
        }
        else {
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_course_free);
            Glide.with(viewHolder.getContext())
                    .load(R.color.transparent)
                    .into(viewHolder.img_logo_films_new);
        }
        // A new listener is set on every bind and replaces the one left by the film this recycled
        // row showed before. A click therefore always reports the film bound last.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click to analytics first, then posts the FilmEvent for listeners
                // further up.
                FirebaseAnalyticsLogEvent.getInstant(viewHolder.rootView.getContext()).sendTrangInfoEnvent("Click chọn video", 42, "");
                viewHolder.sendEvent(new FilmEvent(FilmEvent.Type.CLICK_CONTENT_FILM_SERIER, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_show_all_data_series_film_viewholder;
    }

    /**
     * Holder for one row. Its fields are assigned by
     * ShowAllSectionItemSeriesFilm$ViewHolder_ViewBinding from the ids in the BindView
     * annotations.
     */
    public class ViewHolder extends VegaViewHolder {
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.thumb)
        FAImageView imgThumb;
        @BindView(R.id.root_layout)
        LinearLayout rootView;
        @BindView(R.id.tv_time_singlef)
        TextView tv_time_singlef;
        @BindView(R.id.progress_film)
        ProgressBar progressBar_film;
        @BindView(R.id.img_logo_films_new)
        ImageView img_logo_films_new;
        @BindView(R.id.img_course_free)
        ImageView img_course_free;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
