/*
 * Callback that hands back a single int when a report item is clicked.
 */
package vn.com.mimenix.cliptv.callback;

public interface OnClickItemReportListener {
    void onClick(int report);
}
