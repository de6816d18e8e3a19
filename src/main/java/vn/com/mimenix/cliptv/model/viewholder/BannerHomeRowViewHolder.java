/*
 * Binds a home-screen row to an auto-scrolling banner pager. newHolder creates a
 * HomeFragmentViewHolder sized from SizeUtils. bindViewHolder then fills its pager with a
 * BannerHomeAdapter built from the row's lists, configures cycling and starts auto-scroll. The
 * binder keeps the last holder it created or bound in viewHolder, and startScroll and stopScroll
 * act on that holder's pager, so callers can pause and resume the slideshow after binding.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.adapter.BannerHomeAdapter;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;
import vn.com.mimenix.cliptv.model.HomeRowObject;

public class BannerHomeRowViewHolder extends VegaDataBinder<HomeRowObject> {

    public class HomeFragmentViewHolder extends VegaViewHolder {

        @BindView(R.id.banner_feature_layout)
        public AutoScrollViewPager videoSlide;

        private ViewPager.OnPageChangeListener pageChangeListener;


        public HomeFragmentViewHolder(View itemView) {
            super(itemView);

            // Fixes the row size to the slideshow width and banner height from SizeUtils,
            // overriding whatever the inflated layout declares.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().getSlideShowWidth(), SizeUtils.getInstance().getSlideBannerHeight()));
        }
    }

    public BannerHomeRowViewHolder(HomeRowObject data) {
        super(data);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.banner_item_fragment_home;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        // Kept so startScroll and stopScroll can work even before bindViewHolder runs.
        viewHolder = new HomeFragmentViewHolder(view);
        return viewHolder;
    }

    /**
     * An instance field, so it is set at construction whatever its position in the class; it is
     * passed unchanged to setInterval below.
     */
    private int BANNER_INTERVAL_TIME = 3000;
    private HomeFragmentViewHolder viewHolder;

    public HomeFragmentViewHolder getHolder() {
        return viewHolder;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

        try {
            // A holder of another class raises ClassCastException, which the catch below prints,
            // leaving the pager unconfigured.
            viewHolder = (HomeFragmentViewHolder) holder;

            // A new adapter is built on every bind, so the pager always shows the current
            // data.getLists().
            BannerHomeAdapter adapter = new BannerHomeAdapter(viewHolder.itemView.getContext(), data.getLists());

            viewHolder.videoSlide.setAdapter(adapter);
            viewHolder.videoSlide.setInterval(BANNER_INTERVAL_TIME);
            // Cycle mode lets the slideshow continue from the last page back to the first.
            viewHolder.videoSlide.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
            viewHolder.videoSlide.setStopScrollWhenTouch(true);
            // Holders are reused, so the listener from an earlier bind is removed first; otherwise
            // one more listener would pile up on the pager with each rebind.
            if (viewHolder.pageChangeListener != null) {
                viewHolder.videoSlide.removeOnPageChangeListener(viewHolder.pageChangeListener);
            }
            viewHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewHolder.videoSlide.addOnPageChangeListener(viewHolder.pageChangeListener);

            // Auto-scroll starts only after the adapter, interval and listener are in place.
            startScroll();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Does nothing when no holder has been created or the pager is not yet bound; any exception
     * from the pager is printed, not thrown.
     */
    public void startScroll() {
        try {
            if (viewHolder != null && viewHolder.videoSlide != null) {
                viewHolder.videoSlide.startAutoScroll();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as startScroll, so it can be called freely, for example when the row leaves the
     * screen.
     */
    public void stopScroll() {
        try {
            if (viewHolder != null && viewHolder.videoSlide != null) {
                viewHolder.videoSlide.stopAutoScroll();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
