/*
 * Binds one Program to a fixed-width card that shows a thumbnail, a title, watch progress and a
 * formatted duration. bindViewHolder fills these from the Program and its suggest history. It
 * hides the progress bar when its values are missing or zero, and hides the duration overlay when
 * the value is zero or cannot be parsed. A tap logs an analytics event and then sends a
 * CLICK_CONTENT_DETAIL_SHOW ShowEvent with the program through the holder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ContentShowDetailViewHolder extends VegaDataBinder<Program> {

    public ContentShowDetailViewHolder(Program data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new ShowViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

        ShowViewHolder viewHolder = (ShowViewHolder) holder;

        // A non-empty thumb loads with a placeholder. Otherwise only the error image is set before
        // the load.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // title_display is used when it is non-empty, and a null or empty value falls back to the
        // plain title.
        viewHolder.tvTitle.setText((data.getTitle_display() != null && data.getTitle_display().length() > 0) ?
                data.getTitle_display() : data.getTitle());

        // The bar appears only when there is watch history with a positive watched duration.
        if (data.getSuggest() != null && data.getSuggest().getHisDuration() > 0) {
            viewHolder.progressBar_film.setVisibility(View.VISIBLE);
            float watchedTime = data.getSuggest().getHisDuration();
            float totalTime = data.getSuggest().getContentTotalDuration();
            long progress;

            // Gives the percent watched, truncated: 450 of 1800 gives 0.25 * 100 = 25. With
            // totalTime 0 the float division gives infinity or NaN instead of throwing, and the
            // check below hides the bar.
            progress = (long) ((watchedTime / totalTime) * 100);

            if (watchedTime != 0 && totalTime != 0) {
                viewHolder.progressBar_film.setProgress((int) progress);
            } else {
                viewHolder.progressBar_film.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.progressBar_film.setVisibility(View.INVISIBLE);
        }

        if (data != null) {
            try {
                // Duration is a numeric string of seconds and may be fractional; parsing truncates
                // it. A null or non-numeric value goes to the catch, which hides the duration
                // views.
                long sec = (long) Double.parseDouble(data.getDuration());
                viewHolder.tv_time_detail.setVisibility(View.VISIBLE);
                viewHolder.view_blur.setVisibility(View.VISIBLE);
                long hour = sec / 3600;
                long mins = sec % 3600 / 60;
                long secs = sec % 60;
                // An hour or more shows as h:mm:ss and anything shorter as mm:ss. For example,
                // 3725 s gives 1:02:05 and 125 s gives 02:05.
                if (sec / 3600 >= 1) {
                    String t = String.format("%d:%02d:%02d", hour, mins, secs);
                    viewHolder.tv_time_detail.setText(t);
                } else {
                    String t = String.format("%02d:%02d", mins, secs);
                    viewHolder.tv_time_detail.setText(t);
                }

                // A zero duration still formats as 00:00 above, but it is then hidden along with
                // its overlay.
                if (sec == 0) {
                    viewHolder.tv_time_detail.setVisibility(View.GONE);
                    viewHolder.view_blur.setVisibility(View.GONE);
                }
            } catch (NumberFormatException | NullPointerException e) {
                viewHolder.tv_time_detail.setVisibility(View.GONE);
                viewHolder.view_blur.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(viewHolder.rootView.getContext()).sendTrangInfoEnvent("Click chọn video", 42, "");
                viewHolder.sendEvent(new ShowEvent(ShowEvent.Type.CLICK_CONTENT_DETAIL_SHOW, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.viewholder_content_detail_show;
    }

    public class ShowViewHolder extends VegaViewHolder {

        @BindView(R.id.thumb)
        FAImageView imgThumb;

        @BindView(R.id.title)
        TextView tvTitle;

        @BindView(R.id.tv_time_detail)
        TextView tv_time_detail;

        @BindView(R.id.view_blur)
        View view_blur;

        @BindView(R.id.root_layout)
        LinearLayout rootView;

        @BindView(R.id.progress_film)
        ProgressBar progressBar_film;

        public ShowViewHolder(View itemView) {
            super(itemView);
            // The card's width is fixed from SizeUtils, and its height follows the parent.
            rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape()
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
