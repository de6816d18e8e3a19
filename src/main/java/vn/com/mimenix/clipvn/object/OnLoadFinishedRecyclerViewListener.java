package vn.com.mimenix.clipvn.object;

/**
 * Told when a history row has been bound, with its position.
 */
public interface OnLoadFinishedRecyclerViewListener {
    void onFinish(int position);
}
