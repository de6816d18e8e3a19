/*
 * Callback with no arguments, fired on a film-detail list scroll.
 */
package vn.com.mimenix.cliptv.callback;

public interface OnScrollRecyclerViewFilmDetailListener {
    void onScroll();
}
