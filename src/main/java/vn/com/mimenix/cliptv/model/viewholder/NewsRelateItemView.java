/*
 * Binds a Clip to a related-item card with a thumbnail and title. For a news clip at position 0,
 * it also runs an auto-play countdown. A Timer ticks every 50 ms, moving a circular progress from
 * 0 to 100, and then posts CLIP_RELATE_CLICK as a tap would. The timer, progress and hide flag
 * live on this binder, so they survive rebinding, and removeAutoPlay turns the countdown off for
 * good. The auto-play card is enlarged by scale; other cards are shrunk back to normal size.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Clip;

public class NewsRelateItemView extends VegaDataBinder<Clip> {
    /**
     * Non-null only while a countdown runs. The null check in bind uses it to avoid starting a
     * second timer.
     */
    private Timer countdownTimer;
    /**
     * Countdown value from 0 to 100. It is reset to 0 each time a new timer starts.
     */
    private int progress;
    /**
     * Once true, bind always takes the non-autoplay branch. Nothing in this class sets it back to
     * false.
     */
    private boolean hideAutoPlay;
    /**
     * Set once, to the id of the clip whose bind first starts a countdown.
     */
    private int first_id = -1;
    /**
     * Size factor for the auto-play card. For example, a 200 px wide card grows to 250 px, and
     * scaleDown divides by the same factor to get 200 back.
     */
    float scale = 1.25f;

    public NewsRelateItemView(Clip data) {
        super(data);
    }

    /**
     * Stops any running countdown and sets the flag, so later binds neither show the progress nor
     * start a timer.
     */
    public void removeAutoPlay() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        hideAutoPlay = true;
    }

    public boolean getAutoPlay() {
        return hideAutoPlay;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PhotoViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder bvh, int position) {
        final PhotoViewHolder holder = (PhotoViewHolder) bvh;

        // With no thumbnail, any pending load is cleared and the image is emptied, so a recycled
        // view does not show the previous clip's picture.
        if (data.getThumb() != null && data.getThumb().length() > 0)
            Glide.with(holder.mImageView.getContext()).load(data.getThumb()).into(holder.mImageView);
        else { Glide.with(holder.mImageView.getContext()).clear(holder.mImageView); holder.mImageView.setImageDrawable(null); }
        // Only position 0 of a news clip starts the countdown. The countdownTimer == null check stops rebinding
        // from starting a second timer while one runs.
        if (!hideAutoPlay && data.isNews() && position == 0) {
            holder.progressBarView.setVisibility(View.VISIBLE);
            holder.progressBarView.setMax(100);
            if (countdownTimer == null) {
                // A local final copy lets the task cancel its own timer even after countdownTimer
                // has been cleared or replaced.
                final Timer timer = new Timer();
                countdownTimer = timer;
                progress = 0;
                if (first_id == -1) {
                    first_id = data.getId();
                }
                // Auto-play countdown: opens the first clip once the progress reaches 100
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The first tick runs at once and shows 0. Tick n shows n − 1, so 100 is
                        // shown on tick 101, at 100 × 50 ms = 5000 ms. That same tick cancels the
                        // timer and posts the event.
                        holder.progressBarView.setAdProgress(progress);
                        if (progress != 100)
                            progress++;
                        else {
                            // The timer cancels itself before posting, so the click event is sent
                            // once. The progress is reset when a new countdown starts.
                            timer.cancel();
                            countdownTimer = null;
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLIP_RELATE_CLICK, data));
                        }
                    }
                }, 0, 50);
            }
            // The auto-play card gets the highlight background and is enlarged.
            holder.mImageView.setBackground(holder.mImageView.getContext().getResources().getDrawable(R.drawable.bg_maybe_enjoy));
            scaleUp(holder);
        } else {
            // Non-autoplay items hide the progress and shrink back in case this view was scaled up
            // before being recycled. A countdown of this clip stops with it.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            holder.progressBarView.setVisibility(View.GONE);
            holder.mImageView.setBackground(holder.mImageView.getContext().getResources().getDrawable(R.color.transparent));
            scaleDown(holder);
        }
        // Uses the display title when it is non-empty, and otherwise the plain title.
        holder.title.setText(data.getTitle_display() != null && data.getTitle_display().length() > 0 ? data.getTitle_display() : data.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap posts the same event that the finished countdown posts.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLIP_RELATE_CLICK, data));
            }
        });
    }

    /**
     * Holder for one card: the thumbnail, title and countdown circle.
     */
    static class PhotoViewHolder extends VegaViewHolder {
        @BindView(R.id.holderImage) ImageView mImageView;
        @BindView(R.id.textTitle) TextView title;
        @BindView(R.id.view_progress_bar) ProgressCircle progressBarView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Raises the view's elevation to 1 and animates both axes to scale over duration ms. A null
     * view does nothing.
     */
    private void scaleUp(View view, int duration, float scale) {
        if (view == null)
            return;
        ViewCompat.setElevation(view, 1);
        view.animate().setDuration(duration).scaleX(scale).scaleY(scale);
    }

    /**
     * Acts only when the first child is scaled. It animates the child back to 1 over 200 ms and
     * shrinks the root's layout size by dividing its measured size by scale, for example 250 /
     * 1.25 = 200. Returns early for a null holder or a root with no children.
     */
    private void scaleDown(PhotoViewHolder holder) {
        if (holder == null
                || ((ViewGroup) holder.itemView).getChildCount() == 0)
            return;

        final View view = ((ViewGroup) holder.itemView).getChildAt(0);
        View root = holder.itemView;
        if(view.getScaleX() != 1f) {
            ViewCompat.setElevation(view, 0);
            view.animate().setDuration(200).scaleX(1f).scaleY(1f);

            int height = (int) (root.getMeasuredHeight() / scale);
            int width = (int) (root.getMeasuredWidth() / scale);

            root.getLayoutParams().height = height;
            root.getLayoutParams().width = width;
            root.requestLayout();
        }
    }

    private void scaleUp(PhotoViewHolder holder) {
        // Measures the card with no size limit, so width and height reflect its natural content
        // size before the factor is applied.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = (int) (holder.itemView.getMeasuredWidth() * scale);
        int height = (int) (holder.itemView.getMeasuredHeight() * scale);

        scaleUp(((ViewGroup) holder.itemView).getChildAt(0), 200, scale);

        // Fixing the root's layout size to the enlarged values gives the animated child room to
        // grow. For example, a 120 px tall card becomes 150.
        holder.itemView.getLayoutParams().height = height;
        holder.itemView.getLayoutParams().width = width;
        holder.itemView.requestLayout();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_news_single_maybe_you_like;
    }
}
