/*
 * Puts fixed-size gaps between RecyclerView items and paints a transparent drawable into them. The
 * orientation picks the edge: below each item for a vertical list, to its right for a horizontal
 * list, and both for a grid. getItemOffsets reserves the space, and onDraw fills it using bounds
 * taken from each visible child's edge plus its margin. The gap defaults to 8 dp.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.mimenix.projectbase.util.DimentionUtil;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int GRID_VIEW = 2;
    public static final int VERTICAL_LIST = 1;
    public static final int HORIZONTAL_LIST = 0;
    private static final int PADDING_IN_DP = 8;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    private int dividerWidth;

    public DividerItemDecoration(Context context, int orientation) {
        // The default gap is PADDING_IN_DP converted to pixels for this context by
        // DimentionUtil.dpToPx.
        int width = DimentionUtil.dpToPx(PADDING_IN_DP, context);
        init(context, orientation, width);

    }

    /**
     * sizeWidth is used directly as the offset and the drawable thickness, so it is in pixels.
     */
    public DividerItemDecoration(Context context, int orientation, int sizeWidth) {
        init(context, orientation, sizeWidth);

    }

    private void init(Context context, int orientation, int sizeWidth) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = new ColorDrawable(Color.TRANSPARENT);
        // A TypedArray has to be recycled once it has been read.
        a.recycle();
        // An invalid orientation throws from here, so construction fails before dividerWidth is
        // set.
        setOrientation(orientation);
        dividerWidth = sizeWidth;
    }

    /**
     * Only HORIZONTAL_LIST (0), VERTICAL_LIST (1) and GRID_VIEW (2) are accepted; any other value
     * throws IllegalArgumentException.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST && orientation != GRID_VIEW) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }


    /**
     * setOrientation admits only three values, so the final branch is reached only for GRID_VIEW.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL_LIST) {
            drawHorizontal(c, parent);
        } else {
            drawGrid(c, parent);
        }
    }

    public void drawGrid(Canvas c, RecyclerView parent) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Draws a strip across the padded width under each visible child. For example, a child with
     * bottom 300, bottomMargin 0 and dividerWidth 16 gets the strip from 300 to 316, the same
     * space getItemOffsets reserved.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerWidth;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical: each strip starts at the child's right edge plus rightMargin, is
     * dividerWidth wide and spans the padded height.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerWidth;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * itemPosition is ignored, so every item gets the gap, the last one included. In grid mode
     * with dividerWidth 16, each item gets 16 px on its right and bottom and none on the left or
     * top.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, dividerWidth);
        } else if (mOrientation == HORIZONTAL_LIST) {
            outRect.set(0, 0, dividerWidth, 0);
        } else {
            outRect.set(0, 0, dividerWidth, dividerWidth);
        }
    }
}
