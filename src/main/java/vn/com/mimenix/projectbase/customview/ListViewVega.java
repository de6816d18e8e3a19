package vn.com.mimenix.projectbase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewVega extends ListView {

    private boolean expanded = true;
    private int expandSpec;

    public ListViewVega(Context context) {
        super(context);
    }

    public ListViewVega(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewVega(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate entire height by providing a very large height hint.
        // But do not use the highest 2 bits of this integer; those are
        // reserved for the MeasureSpec mode.
        this.setFocusable(false);
        if (isExpanded()) {
            // Shifting right by 7 keeps the top two mode bits clear. AT_MOST lets the list grow as
            // tall as all its rows, up to that bound.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the packed MeasureSpec from the last expanded measure, mode bits included, not a
     * pixel height. It is 0 until an expanded measure has run.
     */
    public int getActuallyHeight() {
        return expandSpec;
    }

}
