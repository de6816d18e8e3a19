package vn.com.mimenix.cliptv.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns app bar offsets into states: EXPANDED at offset 0, COLLAPSED at the full scroll range,
 * IDLE in between. onStateChanged gets the state and the raw offset on every change.
 */
public abstract class AppBarOnScrollListerner implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        onStateChanged(appBarLayout, state, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
