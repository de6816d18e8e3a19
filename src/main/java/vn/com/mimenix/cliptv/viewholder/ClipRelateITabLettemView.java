/*
 * Shows one program as a tablet related-clip row with a thumbnail, title, duration and a
 * watch-progress bar. bindViewHolder fills the holder that newHolder built. It reads the suggest
 * data for progress and the selected flag for the title colour. A tap posts two events to the
 * default EventBus, a season-clip click and then a close click, both carrying the program.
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

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class ClipRelateITabLettemView extends VegaDataBinder<Program> {


    public ClipRelateITabLettemView(Program data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) binderViewHolder;

        // The bar shows only when saved watch time is above zero. Every other case, including
        // missing suggest data, leaves it INVISIBLE so the row keeps its height.
        if (data != null && data.getSuggest() != null && data.getSuggest().getHisDuration() > 0) {
            // Checking for a total of zero first keeps the division below from dividing by zero.
            if (data.getSuggest().getContentTotalDuration() == 0) {
                holder.mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                // The percent watched is truncated: 90 of 600 gives 90*100/600 = 15, while 3 of
                // 600 gives 0 and so hides the bar.
                int valuePercentTime = (int) (data.getSuggest().getHisDuration() * 100 / data.getSuggest().getContentTotalDuration());
                if (valuePercentTime > 0) {
                    holder.mProgressBar.setProgress(valuePercentTime);
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.mProgressBar.setVisibility(View.INVISIBLE);
        }

        // A non-empty thumb URL gets the default drawable as both placeholder and error image.
        // Otherwise only the error image is set before loading.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            holder.mImageView.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            holder.mImageView.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // Only title_display is shown here, with no fallback to the plain title.
        holder.title.setText(data.getTitle_display());

        // duration is a string of seconds. A null value shows no time; a non-numeric value makes
        // parseDouble throw.
        holder.status.setText(data.getDuration() == null ? "" : DateTimeUtil.getTimeFromSec(Double.parseDouble(data.getDuration())));
        // Orange marks the selected program. The else branch sets white again so an earlier
        // selection does not stick.
        if (data.isSelected()) {
            holder.title.setTextColor(holder.item.getContext().getResources().getColor(R.color.orange));
        } else {
            holder.title.setTextColor(holder.item.getContext().getResources().getColor(R.color.white));
        }
        // Posting straight to EventBus.getDefault delivers both events, in this order, to the
        // ClickEvent subscribers registered there.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PROGRAM_CLIP_IN_SEASON_CLICK, data));
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK, data));
            }
        });
    }


    @Override
    public BinderViewHolder newHolder(View view) {
        return new PhotoViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_clip_relate_tablet;
    }


    static class PhotoViewHolder extends VegaViewHolder {

        @BindView(R.id.thumb)
        FAImageView mImageView;

        @BindView(R.id.tittle)
        TextView title;

        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.item)
        View item;

        @BindView(R.id.zoomItem)
        LinearLayout zoomItem;

        @BindView(R.id.progress_continues)
        ProgressBar mProgressBar;

        public PhotoViewHolder(View view) {
            super(view);
            // The row is sized by the SizeUtils width and heightItemLanscape, each cut to int.
            view.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), (int) SizeUtils.getInstance().heightItemLanscape(view.getContext())));
        }


    }

}
