/*
 * Shows a channel's home slides as an auto-scrolling pager with a page indicator and a caption
 * that follows the current slide. getLayoutResource picks a tablet or phone layout and records the
 * choice in isTablet, which bindViewHolder later passes to the indicator, so getLayoutResource
 * must run first. bindViewHolder builds a fresh SlideshowAdapter, configures the pager, swaps the
 * holder's page listener and starts scrolling. The last bound holder is kept in viewHolder, and
 * startScroll and stopScroll act on it, letting callers pause and resume the banner from outside
 * the list.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.SlideshowAdapter;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.SlideShow;

public class SlideShowViewHolder extends VegaDataBinder<Channel> {

    /**
     * The most recently bound holder, null until the first bind and overwritten by each bind after
     * that.
     */
    public SlideHomeFragmentViewHolder viewHolder;
    /**
     * The interval passed to the pager's setInterval on every bind.
     */
    private int BANNER_INTERVAL_TIME = 4000;
    /**
     * Set as a side effect of getLayoutResource, and stays false until that method has run.
     */
    private boolean isTablet = false;

    public SlideShowViewHolder(Channel data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.slide_item_fragment_home_tablet;
        } else {
            isTablet = false;
            return R.layout.slide_item_fragment_home;
        }
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new SlideHomeFragmentViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            // The cast is inside the try, so a holder of another type is only logged and the row
            // stays unbound.
            viewHolder = (SlideHomeFragmentViewHolder) holder;
            // On tablets the caption is hidden, but its text is still kept up to date below.
            if (ClipApplication.getInstance().isTablet()) {
                viewHolder.mTitle.setVisibility(View.GONE);
            } else {
                viewHolder.mTitle.setVisibility(View.VISIBLE);
            }
            // A new adapter is made on every bind from the channel's current slide list. A
            // recycled row therefore never keeps an earlier channel's slides.
            final SlideshowAdapter slideAdapter = new SlideshowAdapter(viewHolder.itemView.getContext(), data.getHomeSlide());
            viewHolder.videoSlide.setAdapter(slideAdapter);
            viewHolder.videoSlide.setInterval(BANNER_INTERVAL_TIME);
            viewHolder.videoSlide.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
            viewHolder.videoSlide.setStopScrollWhenTouch(true);
            viewHolder.mIndicator.isTablet(isTablet);
            viewHolder.mIndicator.setViewPager(viewHolder.videoSlide);
            // The indicator gets the real slide count (0 for a null list) and is made visible only
            // when there is more than one slide.
            viewHolder.mIndicator.setRealPages(data.getHomeSlide() != null ? data.getHomeSlide().size() : 0);
            if (data.getHomeSlide() != null && data.getHomeSlide().size() > 1)
                viewHolder.mIndicator.setVisibility(View.VISIBLE);
            else
                viewHolder.mIndicator.setVisibility(View.GONE);
            // The first slide's title is set here because the page listener is attached only
            // further down. That listener does not report the page the pager starts on.
            if (data != null && data.getHomeSlide() != null && data.getHomeSlide().size() > 0
                    && data.getHomeSlide().get(0) != null
                    && data.getHomeSlide().get(0).getTitle() != null
                    && data.getHomeSlide().get(0).getTitle().length() > 0) {
                viewHolder.mTitle.setText(String.valueOf(data.getHomeSlide().get(0).getTitle()));
            } else {
                viewHolder.mTitle.setText("");
            }
            // Removing the listener from the previous bind stops a recycled holder from collecting
            // one extra listener per bind, each of them updating the caption.
            if (viewHolder.pageChangeListener != null) {
                viewHolder.videoSlide.removeOnPageChangeListener(viewHolder.pageChangeListener);
            }
            // The listener captures this bind's adapter, so captions come from the slides just
            // set.
            viewHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Titles are fetched through the adapter's getSlideAt(position). A null
                    // item or empty title blanks the caption.
                    if (slideAdapter != null && slideAdapter.getSlideAt(position) != null
                            && slideAdapter.getSlideAt(position).getTitle() != null
                            && slideAdapter.getSlideAt(position).getTitle().length() > 0) {
                        viewHolder.mTitle.setText(String.valueOf(slideAdapter.getSlideAt(position).getTitle()));
                    } else {
                        viewHolder.mTitle.setText("");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewHolder.videoSlide.addOnPageChangeListener(viewHolder.pageChangeListener);
            // Auto scroll starts again on every bind. stopScroll pauses it through the stored
            // holder.
            startScroll();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts auto scroll on the last bound holder. It does nothing before the first bind, and any
     * exception is only printed.
     */
    public void startScroll() {
        try {
            if (viewHolder != null && viewHolder.videoSlide != null) {
                viewHolder.videoSlide.startAutoScroll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors startScroll: it stops auto scroll on the last bound holder, does nothing before any
     * bind and only prints failures.
     */
    public void stopScroll() {
        try {
            if (viewHolder != null && viewHolder.videoSlide != null) {
                viewHolder.videoSlide.stopAutoScroll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class SlideHomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.home_feature_layout)
        AutoScrollViewPager videoSlide;
        @BindView(R.id.home_indicator)
        CirclePageIndicator mIndicator;
        @BindView(R.id.tv_title_thumb)
        TextView mTitle;
        /**
         * The listener added on the last bind, kept so the next bind can remove it before adding
         * its own.
         */
        ViewPager.OnPageChangeListener pageChangeListener;
        public SlideHomeFragmentViewHolder(View itemView) {
            super(itemView);
            // The row gets a fixed width and height from SizeUtils, replacing whatever layout
            // params the inflated view had.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().getSlideShowWidth(), SizeUtils.getInstance().getSlideShowHeight()));
        }
    }
}
