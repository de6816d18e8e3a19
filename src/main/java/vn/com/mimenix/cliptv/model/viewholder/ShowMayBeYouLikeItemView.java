/*
 * Binds one program as a "may be you like" tile that shows only its thumbnail. Tapping the tile
 * logs an analytics event and posts a content detail event with the program on the default
 * EventBus. The holder finds its views by id and pads the item's left and bottom edges. The
 * padding depends on whether the app runs on a tablet.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public class ShowMayBeYouLikeItemView extends VegaDataBinder<Program> {

    public ShowMayBeYouLikeItemView(Program data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        // An unchecked cast, so a holder from another binder throws ClassCastException here.
        PhotoViewHolder holder = (PhotoViewHolder) vh;
        // With a null or empty thumb no load starts, any pending load is cancelled and the
        // image is cleared.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            Picasso.with(holder.imgThumb.getContext()).load(data.getThumb()).tag(holder.rootView.getContext()).into(holder.imgThumb);
        } else {
            Picasso.with(holder.imgThumb.getContext()).cancelRequest(holder.imgThumb);
            holder.imgThumb.setImageDrawable(null);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sends the same fixed label and number 43 as the episode item, so analytics
                // cannot tell the two tiles apart.
                FirebaseAnalyticsLogEvent.getInstant(holder.rootView.getContext()).sendTrangInfoEnvent("Click có thể bạn thích", 43, data.getTitle());
                EventBus.getDefault().post(new ShowEvent(ShowEvent.Type.CLICK_CONTENT_DETAIL_SHOW, data));
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new PhotoViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        // There is a single layout, so the size difference between tablet and phone comes only
        // from the holder's padding.
        return R.layout.item_show_maybe_you_like;
    }

    static class PhotoViewHolder extends VegaViewHolder {
        ImageView imgThumb;
        LinearLayout rootView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.holderImage);
            rootView = itemView.findViewById(R.id.rootLayout);
            // Only the left and bottom edges are padded. A tablet gets 19dp converted to pixels,
            // and a phone gets the margin_mini_5dp dimension in pixels. The margin is read even
            // when it goes unused.
            Resources resources = itemView.getContext().getResources();
            int margin = resources.getDimensionPixelSize(R.dimen.margin_mini_5dp);
            if (ClipApplication.getInstance().isTablet()) {
                itemView.setPadding(Utils.dpToPx(getContext(), 19), 0, 0, Utils.dpToPx(getContext(), 19));
            } else {
                itemView.setPadding(margin, 0, 0, margin);
            }
        }
    }
}
