/*
 * Shows one program as a related-clip row with a thumbnail, title, duration and a watch-progress
 * bar. After newHolder builds and sizes the holder, bindViewHolder fills it from the program and
 * its suggest data. A tap first logs an analytics event through FirebaseAnalyticsLogEvent. It then
 * posts a season-clip click and a close click to the default EventBus, both carrying the program.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ClipRelateItemView extends VegaDataBinder<Program> {


    public ClipRelateItemView(Program data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) binderViewHolder;
        // The bar is visible only when saved watch time is positive and comes to at least 1
        // percent of a non-zero total. Otherwise it is INVISIBLE and keeps its space.
        if (data != null && data.getSuggest() != null && data.getSuggest().getHisDuration() > 0) {
            if (data.getSuggest().getContentTotalDuration() == 0) {
                holder.mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                // The percent is truncated: 450 of 1800 gives 450*100/1800 = 25, while 10 of 1800
                // gives 0 and hides the bar.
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


        // A non-empty thumb URL loads with the default drawable as placeholder and error image. A
        // null or empty one sets only the error image.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            holder.mImageView.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            holder.mImageView.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // title_display is used when it is non-empty; a null or empty one falls back to the plain
        // title.
        holder.title.setText(data.getTitle_display() != null && data.getTitle_display().length() > 0 ? data.getTitle_display() : data.getTitle());

        // duration must be non-null numeric text in seconds, because Double.parseDouble throws on
        // anything else.
        holder.status.setText(DateTimeUtil.getTimeFromSec(Double.parseDouble(data.getDuration())));
        if (data.isSelected()) {
            holder.title.setTextColor(holder.item.getContext().getResources().getColor(R.color.orange));
        } else {
            // Unselected rows use color_text_title_film, which also resets a row that was orange
            // on an earlier bind.
            holder.title.setTextColor(holder.item.getContext().getResources().getColor(R.color.color_text_title_film));
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Log Event firebase
                if (data.getSuggest() != null && !TextUtils.isEmpty(data.getSuggest().getSeasonTitle())) {
                    // Both branches log the same event name and number, and only the label
                    // differs. The label is the season title when one is present, otherwise the
                    // program title, followed in either case by the display title.
                    FirebaseAnalyticsLogEvent.getInstant(holder.item.getContext()).sendVodEvent("Click chọn tập/list", 45, data.getSuggest().getSeasonTitle() + " : " + data.getTitle_display());
                } else {
                    FirebaseAnalyticsLogEvent.getInstant(holder.item.getContext()).sendVodEvent("Click chọn tập/list", 45, data.getTitle() + " : " + data.getTitle_display());
                }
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
        return R.layout.item_clip_relate;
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
        View zoomItem;

        @BindView(R.id.progress_continues)
        ProgressBar mProgressBar;

        public PhotoViewHolder(View view) {
            super(view);
            // The row is sized by the SizeUtils width and heightItemLanscape, each cut to int, the
            // same as ClipRelateITabLettemView rows.
            view.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), (int) SizeUtils.getInstance().heightItemLanscape(view.getContext())));
        }


    }

}
