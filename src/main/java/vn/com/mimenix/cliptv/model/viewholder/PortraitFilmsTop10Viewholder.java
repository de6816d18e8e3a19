/*
 * Binds one HomeObject as a ranked card in a top-10 row. Each bind records the item's id in the
 * shared ClipApplication.listTopFilm map under its 1-based position, and builds new layout params
 * for the thumbnail and the rank image. The sizes and offsets depend on the rank text and on
 * whether the device is a tablet. The bind then loads the thumbnail and sets a click listener that
 * sends the same HomeEvent and FavoriteEvent pair as the other portrait cards. Sizing happens in
 * bindViewHolder rather than in the holder constructor.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.utils.Utils;

public class PortraitFilmsTop10Viewholder extends VegaDataBinder<HomeObject> {


    public PortraitFilmsTop10Viewholder(HomeObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new PortraitFilmsTop10Viewholder.itemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        final PortraitFilmsTop10Viewholder.itemViewHolder viewHolder = (PortraitFilmsTop10Viewholder.itemViewHolder) holder;
        // Position 0 is stored under key 1, so the keys match rank numbers. Binding the same
        // position again overwrites the id stored for it.
        ClipApplication.listTopFilm.put(position + 1, data.getId());
        // The thumbnail gets the standard portrait size, with a start margin of 70dp on tablets
        // and 50dp on phones, leaving room for the rank image to its left.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.getInstance().widthItemPortrait(), SizeUtils.getInstance().heightItemPortrait(viewHolder.imgThumb.getContext()));
        if (ClipApplication.getInstance().isTablet()) {
            params.setMarginStart(Utils.dpToPx(viewHolder.imgThumb.getContext(), 70));
        } else {
            params.setMarginStart(Utils.dpToPx(viewHolder.imgThumb.getContext(), 50));
        }
        // The rank image is 75% of the item height, and its width is that height divided by 2.19:
        // for a 300px item, the height is 225 and the width is (int) 102.7 = 102.
        FrameLayout.LayoutParams paramIcon = new FrameLayout.LayoutParams((int) (SizeUtils.getInstance().heightItemPortrait(viewHolder.imgThumb.getContext())*0.75 / 2.19), (int) (SizeUtils.getInstance().heightItemPortrait(viewHolder.imgThumb.getContext()) * 0.75));
        // A null rank makes the string switch throw NullPointerException.
        switch (data.getRank()) {
            // default is listed first but is only taken when no case below matches, so "1" and any
            // other unlisted rank get the first-place image. On phones the margin shrinks to 35dp.
            default: {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_1));
                if (!ClipApplication.getInstance().isTablet()) {
                    params.setMarginStart(Utils.dpToPx(viewHolder.imgThumb.getContext(), 35));
                }
                break;
            }
            case "2": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_2));
                break;
            }
            case "3": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_3));
                break;
            }
            case "4": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_4));
                break;
            }
            case "5": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_5));
                break;
            }
            case "6": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_6));
                break;
            }
            case "7": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_7));
                break;
            }
            case "8": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_8));
                break;
            }
            case "9": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_9));
                break;
            }
            // Rank 10 needs a wider image: 225 / 1.27 gives 177px in the 300px example. The margin
            // becomes 70dp on tablets and 30dp on phones.
            case "10": {
                viewHolder.ivPosition.setImageDrawable(viewHolder.imgThumb.getContext().getResources().getDrawable(R.drawable.bg_top_10));
                if (ClipApplication.getInstance().isTablet()) {
                    params.setMarginStart(Utils.dpToPx(viewHolder.imgThumb.getContext(), 70));
                } else {
                    params.setMarginStart(Utils.dpToPx(viewHolder.imgThumb.getContext(), 30));
                }
                paramIcon = new FrameLayout.LayoutParams((int) (SizeUtils.getInstance().heightItemPortrait(viewHolder.imgThumb.getContext())*0.75 / 1.27), (int) (SizeUtils.getInstance().heightItemPortrait(viewHolder.imgThumb.getContext()) * 0.75));
                break;
            }
        }
        // The rank image is shifted down by 50dp on tablets, 53dp at adapter position 3, and by
        // 25dp on phones.
        if (ClipApplication.getInstance().isTablet()) {
            if (position == 3) {
                viewHolder.ivPosition.setTranslationY(Utils.dpToPx(viewHolder.ivPosition.getContext(), 53));
            } else {
                viewHolder.ivPosition.setTranslationY(Utils.dpToPx(viewHolder.ivPosition.getContext(), 50));
            }
        } else {
            viewHolder.ivPosition.setTranslationY(Utils.dpToPx(viewHolder.ivPosition.getContext(), 25));
        }
        // Gravity is set before the params are applied, so the image sits at the bottom of its
        // frame.
        paramIcon.gravity = Gravity.BOTTOM;
        viewHolder.ivPosition.setLayoutParams(paramIcon);
        viewHolder.imgThumb.setLayoutParams(params);
        // Same thumbnail rule as the other portrait cards: a default image while loading and on
        // failure, and the default image directly when there is no thumbnail.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.imgThumb
                    .placeholder(R.drawable.bg_package_default)
                    // if image load fail
                    .error(R.drawable.bg_package_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.imgThumb.error(R.drawable.bg_package_default).loadImage(data.getThumb());
        }

        // Each bind replaces the listener. The lambda captures this binder's data, so the events
        // carry the item that was bound last.
        viewHolder.rootView.setOnClickListener(view -> {
            Log.e("type", data.getType().toString());
            viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_HOME_PAGE, data));
            viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK, data));
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.portrait_item_fragment_home_film_top_10;
    }

    /**
     * Unlike the plain portrait holder, this constructor sets no size; bindViewHolder sets new
     * layout params on every bind.
     */
    public class itemViewHolder extends VegaViewHolder {
        @BindView(R.id.thumb_film)
        FAImageView imgThumb;
        @BindView(R.id.rootView)
        View rootView;
        @BindView(R.id.ivPosition)
        ImageView ivPosition;

        public itemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
