/*
 * Callback for a clicked list item, passing its position and Type.
 */
package vn.com.mimenix.cliptv.callback;

import vn.com.mimenix.cliptv.model.Type;

public interface OnClickItemRecyclerViewListener {
    void onClick(int position, Type type);
}
