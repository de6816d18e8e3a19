/*
 * Callback that reports a clicked item by its position only.
 */
package vn.com.mimenix.cliptv.callback;

public interface OnClickItemCategoryListener {
    void onClick(int position);
}
