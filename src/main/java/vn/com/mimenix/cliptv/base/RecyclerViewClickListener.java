/*
 * Callback for taps on list items that passes the tapped item's model as a plain Object.
 */
package vn.com.mimenix.cliptv.base;

public interface RecyclerViewClickListener {
    void onItemClick(Object model);
}
