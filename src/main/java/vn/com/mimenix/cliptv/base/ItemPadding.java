/*
 * RecyclerView decoration that gives every item the same offsets on all four sides: 10 by default,
 * or the values passed to the four-argument constructor.
 */
package vn.com.mimenix.cliptv.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemPadding extends RecyclerView.ItemDecoration {

    int mLeft = 10;
    int mTop = 10;
    int mRight = 10;
    int mBottom = 10;

    public ItemPadding(){
    }

    public ItemPadding(int left, int top, int right, int bottom){
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // These values are used as raw pixels with no density scaling, so the default 10 means ten
        // device pixels on every screen.
        outRect.left = mLeft;
        outRect.top = mTop;
        outRect.right = mRight;
        outRect.bottom = mBottom;
    }
}
