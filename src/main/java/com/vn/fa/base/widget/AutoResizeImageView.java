/*
 * Sizes an image view so that one side is worked out from the other through a fixed integer ratio
 * read from XML attributes. The constructor reads the ratio once and clamps it. onMeasure then
 * replaces one of the two measure specs with an exact size, computed from the other spec's size,
 * before passing both to FAImageView.
 */
package com.vn.fa.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.R;

/**
 * An image view that loads its URL (FAImageView) and keeps the ratio ScaleWidth:ScaleHeight: the
 * height follows the width given by the parent, or the width follows the height with
 * ScaleBaseHeight. disableAutoScaleImage measures it as a plain view.
 */
public class AutoResizeImageView extends FAImageView {
    private int scaleWidth = 1;
    private int scaleHeight = 1;
    private boolean scaleBaseHeight;
    private boolean disableAutoScale;

    public AutoResizeImageView(Context context) {
        this(context, null);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeKeepRatio, defStyle, 0);
        // Values below 1 become 1, so the divisions in onMeasure never divide by zero.
        scaleWidth = Math.max(1, a.getInt(R.styleable.AutoResizeKeepRatio_ScaleWidth, 1));
        scaleHeight = Math.max(1, a.getInt(R.styleable.AutoResizeKeepRatio_ScaleHeight, 1));
        scaleBaseHeight = a.getBoolean(R.styleable.AutoResizeKeepRatio_ScaleBaseHeight, false);
        disableAutoScale = a.getBoolean(R.styleable.AutoResizeKeepRatio_disableAutoScaleImage, false);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (disableAutoScale) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (scaleBaseHeight) {
            // This is the mirror case: with a ratio of 16:9 and a height of 90, the width is 90 *
            // 16 / 9 = 160.
            int width = MeasureSpec.getSize(heightMeasureSpec) * scaleWidth / scaleHeight;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            // The spec's size is used whatever its mode, and integer division truncates. With
            // ScaleWidth 16 and ScaleHeight 9, a width of 320 gives 320 * 9 / 16 = 180, and a
            // width of 100 gives 56.
            int height = MeasureSpec.getSize(widthMeasureSpec) * scaleHeight / scaleWidth;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
