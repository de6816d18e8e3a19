/*
 * Supplies the home screen's slider row by picking a tablet or phone layout. Its holder forces the
 * row to the slideshow width and height taken from SizeUtils. bindViewHolder is empty, so binding
 * sets no data on the pager, indicator or title views the holder binds.
 */
package vn.com.mimenix.cliptv.model.viewholder.home_film;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.viewpagerindicator.CirclePageIndicator;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.AutoScrollViewPager;
import vn.com.mimenix.cliptv.model.FilmHomeObj;

public class SliderView extends VegaBinderView<FilmHomeObj> {

    public SliderView(FilmHomeObj item) {
        super(item);
    }

    @Override
    public int getLayoutResource() {
        // The layout is chosen on each call from the application's tablet flag.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.slide_item_fragment_home_tablet;
        } else {
            return R.layout.slide_item_fragment_home;
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new SlideHomeFragmentViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {

    }



    public class SlideHomeFragmentViewHolder extends VegaViewHolder {
        @BindView(R.id.home_feature_layout)
        AutoScrollViewPager videoSlide;
        @BindView(R.id.home_indicator)
        CirclePageIndicator mIndicator;
        @BindView(R.id.tv_title_thumb)
        TextView mTitle;

        public SlideHomeFragmentViewHolder(View itemView) {
            super(itemView);
            // The fixed size replaces whatever layout params the item view had after inflation.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().getSlideShowWidth(),
                    SizeUtils.getInstance().getSlideShowHeight()));
        }
    }
}
