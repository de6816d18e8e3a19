/*
 * Binds a Program to an episode or clip tile with a thumbnail, a title, an optional watch-progress
 * bar and, for clips, a duration badge. The visibility of the progress bar, duration text and blur
 * view is set on every path, so a reused holder never keeps them from its previous row. A tap logs
 * an analytics event and sends a ShowEvent of type CLICK_CONTENT_DETAIL_SHOW carrying the program
 * through the holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ItemDisplayAllSeasonShowViewHolder extends VegaDataBinder<Program> {
    public ItemDisplayAllSeasonShowViewHolder(Program data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, final int position) {
        final ViewHolder viewHolder = (ViewHolder) vh;
        // When there is no progress the bar is INVISIBLE rather than GONE, so it keeps its space
        // and tiles keep the same height.
        if (data.getSuggest() != null && data.getSuggest().getHisDuration() > 0) {
            viewHolder.progressBar_film.setVisibility(View.VISIBLE);
            float top = data.getSuggest().getHisDuration();
            float bot = data.getSuggest().getContentTotalDuration();
            // Percent watched, truncated: 45 of 60 gives 75.
            long progress = (long) ((top / bot) * 100f);
            // A zero total hides the bar instead of showing an empty one, and the quotient above
            // is discarded.
            if (top == 0 || bot == 0) {
                viewHolder.progressBar_film.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.progressBar_film.setProgress((int) progress);
            }
        } else {
            viewHolder.progressBar_film.setVisibility(View.INVISIBLE);
        }

        // Only clips get a duration badge; for other types the badge and its blur are hidden.
        if (data != null && data.getDuration() != null && data.getType() == Program.Type.CLIP) {
            try {
                viewHolder.tv_time_singlef.setVisibility(View.VISIBLE);
                viewHolder.view_blur.setVisibility(View.VISIBLE);
                // The duration string is parsed as a decimal number of seconds and truncated:
                // "5025.7" gives 5025 seconds.
                long secs = (long) Double.parseDouble(data.getDuration());
                long hours = secs / 3600;
                long minutes = (secs % 3600) / 60;
                long seconds = secs % 60;
                // 5025 seconds give 1 h, 23 min and 45 s and print "1:23:45"; 125 seconds print
                // "02:05". Minutes and seconds are zero-padded in both forms.
                if (hours > 0) {
                    String timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);
                    viewHolder.tv_time_singlef.setText(timeString);
                } else {
                    String timeString = String.format("%02d:%02d", minutes, seconds);
                    viewHolder.tv_time_singlef.setText(timeString);
                }
                // A zero duration still runs the formatting above, but the badge and blur are then
                // hidden.
                if (secs == 0) {
                    viewHolder.tv_time_singlef.setVisibility(View.GONE);
                    viewHolder.view_blur.setVisibility(View.GONE);
                }
            } catch (NumberFormatException ex) {
                viewHolder.tv_time_singlef.setVisibility(View.GONE);
                viewHolder.view_blur.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        } else {
            viewHolder.tv_time_singlef.setVisibility(View.GONE);
            viewHolder.view_blur.setVisibility(View.GONE);
        }

        // With a URL, the default thumbnail shows while loading and on error; without one, only
        // the error drawable is set before loadImage gets the null or empty value.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default).error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Falls back to the plain title when the display title is null or empty.
        viewHolder.tvTitle.setText((data.getTitle_display() != null && data.getTitle_display().length() > 0)
                ? data.getTitle_display() : data.getTitle());

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and the label are passed as they stand to the analytics helper.
                FirebaseAnalyticsLogEvent.getInstant(viewHolder.rootView.getContext()).sendTrangInfoEnvent("Click chọn video", 42, "");
                viewHolder.sendEvent(new ShowEvent(ShowEvent.Type.CLICK_CONTENT_DETAIL_SHOW, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_show_all_data_series_film_viewholder;
    }

    public class ViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb)
        FAImageView imgThumb;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.root_layout)
        LinearLayout rootView;
        @BindView(R.id.tv_time_singlef)
        TextView tv_time_singlef;
        @BindView(R.id.progress_film)
        ProgressBar progressBar_film;
        @BindView(R.id.view_blur)
        View view_blur;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
