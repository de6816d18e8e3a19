/*
 * A TextView that toggles between a limited line count and unlimited lines on each click. XML
 * attributes set whether toggling is allowed, the initial expanded flag and the collapsed line
 * count. The click listener installed during inflation flips the expanded flag, changes the
 * max-lines limit and reports the new state to an optional listener. Views built with only a
 * Context skip attribute reading and listener setup, so they neither toggle nor limit lines.
 */
package vn.com.mimenix.projectbase.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import vn.com.mimenix.projectbase.R;

public class MyExpandableTextView extends TextView {

    private static final int DEFAULT_COLLAPSE_LINES = 1;
    /**
     * When false, clicks are ignored and the text stays at the collapsed line limit.
     */
    private boolean mViewExpandable = true;
    /**
     * Tracks the current state, so the next click knows whether to expand or collapse.
     */
    private boolean mViewExpanded;
    private int mCollapseLines = DEFAULT_COLLAPSE_LINES;
    private OnExpandListener mListener;

    public MyExpandableTextView(Context context) {
        super(context);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExpandableTextView(context, attrs);
    }

    private void initExpandableTextView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyExpandableTextView);
            mViewExpandable = ta.getBoolean(R.styleable.MyExpandableTextView_vega_text_expanable_expandable, true);
            mViewExpanded = ta.getBoolean(R.styleable.MyExpandableTextView_vega_text_expanable_expanded, false);
            mCollapseLines = ta.getInt(R.styleable.MyExpandableTextView_vega_text_expanable_CollapseLines, DEFAULT_COLLAPSE_LINES);
            Log.i("mCollapse", "" + mCollapseLines);
            ta.recycle();
        }

        // Makes the view receive clicks even though TextView is not clickable by default.
        setClickable(true);
        // Display starts at the collapsed limit; the expanded attribute only decides what the
        // first click does.
        setMaxLines(mCollapseLines);
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!mViewExpandable)
                    return;
                if (!mViewExpanded) {
                    // Integer.MAX_VALUE effectively removes the line limit so the whole text
                    // shows.
                    setMaxLines(Integer.MAX_VALUE);
                    mViewExpanded = true;
                    // The listener receives the new state after the line limit has changed.
                    if (mListener != null)
                        mListener.onExpand(true);
                } else {
                    setMaxLines(mCollapseLines);
                    mViewExpanded = false;
                    if (mListener != null)
                        mListener.onExpand(false);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measurement is left entirely to TextView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called with true after expanding and with false after collapsing.
     */
    public interface OnExpandListener {
        void onExpand(boolean isExpand);
    }

}
