package vn.com.mimenix.cliptv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import vn.com.mimenix.cliptv.R;

/**
 * A ViewPager that shows the neighbouring pages beside the current one: it does not clip its
 * children, and android:maxWidth / android:maxHeight bound its size.
 */
public class MultiViewPager extends ViewPager {
    private int maxWidth = -1;
    private int maxHeight = -1;

    public MultiViewPager(Context context) {
        super(context);
        setClipChildren(false);
    }

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiViewPager);
        maxWidth = a.getDimensionPixelSize(R.styleable.MultiViewPager_android_maxWidth, -1);
        maxHeight = a.getDimensionPixelSize(R.styleable.MultiViewPager_android_maxHeight, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(bound(widthMeasureSpec, maxWidth), bound(heightMeasureSpec, maxHeight));
    }

    /**
     * Caps a measure spec at max pixels; a negative max leaves it as given.
     */
    private static int bound(int spec, int max) {
        int size = MeasureSpec.getSize(spec);
        if (max < 0 || size <= max) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }
}
