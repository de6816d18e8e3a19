/*
 * Binds one Program to a suggestion tile. The tile shows a thumbnail with a default image and a
 * title that prefers the display title. A tap logs an analytics event and then posts a click event
 * on the default EventBus. The holder finds its views by id and sets the tile's root to the
 * landscape item width when it is created.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ItemcShowMayBeYouLikeCompleteView extends VegaDataBinder<Program> {

    public ItemcShowMayBeYouLikeCompleteView(Program data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new PhotoViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            photoHolder.imgThumb
                    .placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            photoHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Falls back to the plain title when the display title is null or empty.
        if (data.getTitle_display() != null && data.getTitle_display().length() > 0) {
            photoHolder.tvTitle.setText(data.getTitle_display());
        } else {
            photoHolder.tvTitle.setText(data.getTitle());
        }

        photoHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics receives the plain title, not the display title, and is logged before
                // the click event is posted.
                FirebaseAnalyticsLogEvent.getInstant(photoHolder.rootView.getContext()).sendTrangInfoEnvent("Click có thể bạn thích", 43, data.getTitle());
                // Posted on the default bus rather than through the holder, so only subscribers
                // registered on EventBus receive it.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FILM_SINGLE_MAYBE_YOULIKE_PLAY_COMPLETED_CLICK, data));
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_show_maybe_you_like_complete;
    }

    /**
     * Looks up its views directly by id in the constructor, with no binding class involved.
     */
    static class PhotoViewHolder extends VegaViewHolder {
        FAImageView imgThumb;
        TextView tvTitle;
        LinearLayout rootView;

        public PhotoViewHolder(View view) {
            super(view);
            this.imgThumb = (FAImageView) view.findViewById(R.id.holderImage);
            this.tvTitle = (TextView) view.findViewById(R.id.textTitle);
            this.rootView = (LinearLayout) view.findViewById(R.id.rootLayout);

            // The root gets a fixed width from SizeUtils and fills its parent's height. This
            // replaces the layout params from XML and runs once per holder, not on each bind.
            rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
