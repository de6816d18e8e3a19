// Stand-in for SuperRecyclerView's OnMoreListener (the served AAR drags in the support library): the paging callback.
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {
    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos);
}
