/*
 * Keeps the image at a fixed width-to-height ratio by rewriting one of the measure specs before
 * the normal ImageView measurement runs. The ratio and which side drives the other come from XML
 * attributes read once at construction, and can later be changed through the setters. By default
 * the measured width is kept and the height is derived from it; with the height flag set, the
 * height is kept and the width is derived.
 */
package vn.com.mimenix.projectbase.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import vn.com.mimenix.projectbase.R;

public class AutoResizeImageView extends ImageView {

    /**
     * The ratio is scaleWidth:scaleHeight, both defaulting to 1, which gives a square view.
     */
    private int scaleWidth = 1;
    private int scaleHeight = 1;
    /**
     * When true, the height spec is authoritative and the width is computed from it.
     */
    private boolean scaleBaseHeight = false;

    public AutoResizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs, defStyle);
    }

    public AutoResizeImageView(Context context) {
        this(context, null);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are resolved through the style passed as defStyle, so theme defaults apply
        // when the layout XML omits them.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AutoResizeKeepRatio, defStyle, 0);
        scaleHeight = a.getInt(R.styleable.AutoResizeKeepRatio_ScaleHeight, 1);
        scaleWidth = a.getInt(R.styleable.AutoResizeKeepRatio_ScaleWidth, 1);
        scaleBaseHeight = a.getBoolean(R.styleable.AutoResizeKeepRatio_ScaleBaseHeight, false);
        a.recycle();
    }

    /**
     * Only stores the value; it takes effect on the next measure pass.
     */
    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scaleBaseHeight) {
            // With a 16:9 ratio and a height of 180, the width becomes 180 * 16 / 9 = 320, forced
            // with EXACTLY.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) * scaleWidth / scaleHeight, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            // With a 16:9 ratio and a width of 320, the height becomes 320 * 9 / 16 = 180; integer
            // division truncates, so a width of 100 at 1:3 gives 33.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * scaleHeight / scaleWidth, MeasureSpec.EXACTLY));
        }
    }
}
