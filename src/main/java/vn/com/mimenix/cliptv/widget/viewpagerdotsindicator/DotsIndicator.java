/*
 * Attaching a pager builds one plain View per page in a horizontal row, each dotsSize square with
 * dotsSpacing on both sides. After that, every page-selected callback restyles all dots. The dot
 * count is fixed when the pager is attached. By default the dots are grey, 16dp, 4dp apart, with a
 * corner radius of half their size and a selected width of 2.5 times their size.
 */
package vn.com.mimenix.cliptv.widget.viewpagerdotsindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import vn.com.mimenix.cliptv.R;

/**
 * One dot per page of a ViewPager or ViewPager2; the current page's dot is drawn in the selected
 * colour and widened by dotsWidthFactor.
 */
public class DotsIndicator extends LinearLayout {
    private int dotsColor;
    private int selectedDotColor;
    private float dotsSize;
    private float dotsSpacing;
    private float dotsCornerRadius;
    private float dotsWidthFactor;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator);
        dotsColor = a.getColor(R.styleable.DotsIndicator_dotsColor, Color.GRAY);
        // Without selectedDotColor the selected dot has the plain colour and stands out only by
        // its width.
        selectedDotColor = a.getColor(R.styleable.DotsIndicator_selectedDotColor, dotsColor);
        dotsSize = a.getDimension(R.styleable.DotsIndicator_dotsSize, 16 * density);
        dotsSpacing = a.getDimension(R.styleable.DotsIndicator_dotsSpacing, 4 * density);
        // At half the size the default radius makes a plain dot a circle: 16dp at density 3 is
        // 48px, with a 24px radius.
        dotsCornerRadius = a.getDimension(R.styleable.DotsIndicator_dotsCornerRadius, dotsSize / 2);
        dotsWidthFactor = a.getFloat(R.styleable.DotsIndicator_dotsWidthFactor, 2.5f);
        a.recycle();
    }

    public void setViewPager(ViewPager pager) {
        // A pager without an adapter gets no dots, and select then matches no child.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        build(count, pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setViewPager2(ViewPager2 pager) {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        build(count, pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void build(int count, int current) {
        // Clearing first makes a later setViewPager call rebuild the row instead of adding to it.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // The float dimensions are truncated, so 10.5px becomes 10px.
            LayoutParams params = new LayoutParams((int) dotsSize, (int) dotsSize);
            params.setMargins((int) dotsSpacing, 0, (int) dotsSpacing, 0);
            dot.setLayoutParams(params);
            addView(dot);
        }
        // If current matches no child, for example 0 when there are no dots, every dot is drawn
        // plain.
        select(current);
    }

    /**
     * Draws the dot at position as selected and every other one as plain.
     */
    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            // Each dot gets its own drawable, so changing one dot's colour cannot change
            // another's.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dotsCornerRadius);
            shape.setColor(selected ? selectedDotColor : dotsColor);
            dot.setBackground(shape);
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            // With 48px dots and factor 2.5, the selected dot is 120px wide and the others 48px.
            // The height stays dotsSize, so the wider dot has rounded ends.
            params.width = (int) (selected ? dotsSize * dotsWidthFactor : dotsSize);
            // Setting the params again requests a new layout, so the new width takes effect.
            dot.setLayoutParams(params);
        }
    }
}
