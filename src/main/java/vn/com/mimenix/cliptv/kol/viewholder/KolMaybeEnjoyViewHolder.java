/*
 * Binds a suggested clip to a row showing a thumbnail, a title, a line with source, age and views,
 * and a formatted duration. When a clip is bound at position 0 and auto-play is still allowed, the
 * row is enlarged by scale and shows a progress ring. A timer fills the ring over about five
 * seconds and then posts a KolEvent to play that clip. Any other bind hides the ring, stops the
 * timer and shrinks the row back. removeAutoPlay cancels the countdown and blocks later ones, and
 * tapping the row posts the same event at once.
 */
package vn.com.mimenix.cliptv.kol.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ProgressCircle;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;

public class KolMaybeEnjoyViewHolder extends VegaDataBinder<Clip> {
    /**
     * Holds the countdown running for this binder, or null when none runs.
     */
    private Timer autoPlayTimer;
    /**
     * Percent of the countdown, from 0 to 100. It survives rebinds, so a restarted timer continues
     * from the value already reached.
     */
    private int progress;
    /**
     * Once true, position 0 no longer starts a countdown, and nothing in this class sets it back
     * to false.
     */
    private boolean hideAutoPlay;
    private int first_id = -1;
    /**
     * Factor by which the first row is enlarged, and divided out again when the row shrinks.
     */
    float scale = 1.25f;

    public KolMaybeEnjoyViewHolder(Clip dataObject) {
        super(dataObject);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PhotoViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_kol_maybe_you_like;
    }

    /**
     * The timer is cancelled before the flag is set, so no further tick is scheduled and no play
     * event follows.
     */
    public void removeAutoPlay() {
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
            autoPlayTimer = null;
        }
        this.hideAutoPlay = true;
    }

    /**
     * Returns the hideAutoPlay flag, so true means auto-play is off.
     */
    public boolean getAutoPlay() {
        return this.hideAutoPlay;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // A missing or empty thumb clears any pending Glide load and the image, so a recycled row
        // does not show the previous clip's picture.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            Glide.with(photoHolder.mImageView.getContext())
                    .load(data.getThumb())
                    .into(photoHolder.mImageView);
        } else {
            Glide.with(photoHolder.mImageView.getContext()).clear(photoHolder.mImageView);
            photoHolder.mImageView.setImageDrawable(null);
        }
        // Starts only for position 0 while auto-play is allowed. A rebind while counting replaces
        // the running timer and keeps the progress already reached.
        if (!hideAutoPlay && position == 0) {
            // Count down on the first item and play it automatically when the progress is full
            if (autoPlayTimer != null)
                autoPlayTimer.cancel();
            // The local copy lets the task cancel exactly this timer even after autoPlayTimer has
            // been replaced.
            final Timer timer = new Timer();
            autoPlayTimer = timer;
            if (first_id == -1)
                first_id = data.getId();
            photoHolder.progressBarView.setVisibility(View.VISIBLE);
            photoHolder.progressBarView.setMax(100);
            // Ticks every 50 ms, starting at once. The tick that sees 100 stops the timer, resets
            // progress to 0 and posts the play event, about 5 s after a start from 0.
            autoPlayTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    photoHolder.progressBarView.setAdProgress(progress);
                    if (progress != 100) {
                        progress += 1;
                    } else {
                        timer.cancel();
                        // The field is cleared only while it still points to this timer, so a
                        // newer countdown started by a rebind is kept.
                        if (autoPlayTimer == timer)
                            autoPlayTimer = null;
                        progress = 0;
                        EventBus.getDefault().post(new KolEvent(KolEvent.Type.CHANGE_KOL_VIDEO_CLICK, data.getId()));
                    }
                }
            }, 0, 50);
            photoHolder.mImageView.setBackground(photoHolder.mImageView.getContext().getResources().getDrawable(R.drawable.bg_maybe_enjoy));
            scaleUp(photoHolder);
        } else {
            // A countdown of this clip stops once its ring is hidden.
            if (autoPlayTimer != null) {
                autoPlayTimer.cancel();
                autoPlayTimer = null;
            }
            photoHolder.progressBarView.setVisibility(View.GONE);
            photoHolder.mImageView.setBackground(photoHolder.mImageView.getContext().getResources().getDrawable(R.color.transparent));
            scaleDown(photoHolder);
        }

        photoHolder.tvKolVideolTitle.setText(data.getTitle());
        // The source name comes from the admin_cp object when present, and from getAdmin_cp_name()
        // otherwise. The three parts are joined with " - ".
        photoHolder.tvKolDescription.setText((data.getAdmin_cp() != null ? data.getAdmin_cp().getName() : data.getAdmin_cp_name()) + " - " + data.getTime_diff() + " - " + data.getWatch_number());

        // secondsPastHour holds the seconds left after whole hours. With 3725 s: secondsPastHour 125, hours 1, seconds
        // 5, minutes 2, giving "01:02:05". Under an hour only mm:ss shows, e.g. 125 s gives
        // "02:05".
        long totalSeconds = data.getDuration();
        final long secondsPastHour = totalSeconds % 3600;
        long hours = (totalSeconds - (secondsPastHour)) / 3600;
        final long seconds = secondsPastHour % 60;
        long minutes = (secondsPastHour - (seconds)) / 60;
        // Padding applies only below 10, so 360000 s gives hours 100 and prints "100:00:00".
        if (hours > 0) {
            photoHolder.tvKolTime.setText((hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
        } else {
            photoHolder.tvKolTime.setText((minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
        }
        photoHolder.itemView.setOnClickListener(view ->
                EventBus.getDefault().post(new KolEvent(KolEvent.Type.CHANGE_KOL_VIDEO_CLICK, data.getId()))
        );
    }

    /**
     * Raises the view's elevation to 1 and animates its scale to the given factor over time ms. A
     * null view is ignored.
     */
    private void scaleUp(View v, int time, float scale) {
        if (v == null) return;
        ViewCompat.setElevation(v, 1f);
        v.animate()
                .setDuration(time)
                .scaleX(scale)
                .scaleY(scale);
    }

    private void scaleDown(PhotoViewHolder holder) {
        if (holder == null) return;
        // The row shrinks only if its first child is not already at scale 1, so rebinding a row
        // that is already small leaves its size alone. Example: a row measured at 250 by 150 with
        // scale 1.25 gets layout params of 200 by 120.
        if (((ViewGroup) holder.itemView).getChildCount() != 0) {
            View childView = ((ViewGroup) holder.itemView).getChildAt(0);
            View parentView = holder.itemView;
            if (childView.getScaleX() == 1f) return;
            ViewCompat.setElevation(childView, 0f);
            childView.animate()
                    .setDuration(200)
                    .scaleX(1)
                    .scaleY(1);

            // Shrink the parent view back to its unscaled size
            int height = (int) (parentView.getMeasuredHeight() / scale);
            int width = (int) (parentView.getMeasuredWidth() / scale);
            parentView.getLayoutParams().height = height;
            parentView.getLayoutParams().width = width;
            parentView.requestLayout();
        }
    }

    private void scaleUp(PhotoViewHolder holder) {
        // The row is measured with unspecified constraints to get its natural size before its
        // layout params are enlarged by scale. For example, 200 by 120 px becomes 250 by 150.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = (int) (holder.itemView.getMeasuredWidth() * scale);
        int height = (int) (holder.itemView.getMeasuredHeight() * scale);
        View v = ((ViewGroup) holder.itemView).getChildAt(0);
        scaleUp(v, 200, scale);
        holder.itemView.getLayoutParams().height = height;
        holder.itemView.getLayoutParams().width = width;
        holder.itemView.requestLayout();
    }

    /**
     * Holds the clip row's views. progressBarView is visible only on the row that is counting
     * down.
     */
    static class PhotoViewHolder extends VegaViewHolder {
        @BindView(R.id.holderImage)
        ImageView mImageView;
        @BindView(R.id.tvKolVideolTitle)
        VectorSupportTextView tvKolVideolTitle;
        @BindView(R.id.tvKolDescription)
        VectorSupportTextView tvKolDescription;
        @BindView(R.id.tvKolTime)
        VectorSupportTextView tvKolTime;
        @BindView(R.id.view_progress_bar)
        ProgressCircle progressBarView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
