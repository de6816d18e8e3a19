/*
 * Shows a HomeObject as a landscape channel thumbnail with a badge for recordable channels. Item
 * width is fixed once per holder in its constructor from SizeUtils and the hosting context, while
 * bindViewHolder sets the image, badge and click handling for each item shown. A tap sends two
 * events and records the channel id in a static field on ItemOfCategoryInChannelHomeViewHolder,
 * state shared with that class.
 */
package vn.com.mimenix.cliptv.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.home.HomeDetailTopicActivity;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.viewholder.ItemOfCategoryInChannelHomeViewHolder;

public class LanscapeChanelHomeViewHolder extends VegaDataBinder<HomeObject> {

    public LanscapeChanelHomeViewHolder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        final itemViewHolder holder = (itemViewHolder) viewHolder;
        // A null or empty thumb cancels a pending load and shows the default thumbnail.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            holder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        } else {
            holder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }
        // Only a support_record of exactly 1 shows the badge; 0 or any other value hides it.
        if (data.getSupport_record() == 1) {
            holder.mRecorded.setVisibility(View.VISIBLE);
        } else {
            holder.mRecorded.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FavoriteEvent goes out before the HomeEvent, both carrying the same
                // HomeObject; the focused id is stored after both.
                holder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
                holder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
                ItemOfCategoryInChannelHomeViewHolder.focusedChannelId = data.getId();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_fragment_home_chanel;
    }

    public class itemViewHolder extends VegaViewHolder {

        @BindView(R.id.thumb_chanel)
        FAImageView imgThumb;
        @BindView(R.id.ic_recorded)
        ImageView mRecorded;
        @BindView(R.id.rootView)
        LinearLayout rootView;

        public itemViewHolder(View view) {
            super(view);

            // rootView is read right after super(view), so this relies on the superclass
            // constructor having bound the fields. Inside HomeDetailTopicActivity items use the
            // see-all width; elsewhere the plain landscape width.
            if(getContext() instanceof HomeDetailTopicActivity) {
                // The float width is truncated by the cast, e.g. 312.7 becomes 312 pixels; height
                // wraps the content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) SizeUtils.getInstance().widthItemLandscapeSeeALL(), LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = (int) getContext().getResources().getDimension(R.dimen.margin_20dp);
                // On tablets the end padding becomes margin_20dp, keeping start, top and bottom as
                // they were.
                if (ClipApplication.getInstance().isTablet()) {
                    rootView.setPaddingRelative(rootView.getPaddingStart(), rootView.getPaddingTop(), margin, rootView.getPaddingBottom());
                }
                rootView.setLayoutParams(params);
            } else {
                rootView.setLayoutParams(new ViewGroup.LayoutParams((int) SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
