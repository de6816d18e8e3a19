/*
 * Film tab list built on BaseListVideoFragment; it logs each tab selection by the tab's text and
 * shows the film filter.
 */
package vn.com.mimenix.cliptv.film;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.base.BaseListVideoFragment;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ListFilmFragment extends BaseListVideoFragment {

    @Override
    protected void analyticsLogEvent(TabLayout.Tab tab) {
        // The tab's visible text is the event label, so the selected tab must have text.
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendPhimeEvent(
                "Click ",
                34,
                tab.getText().toString());
    }

    @Override
    protected boolean isFilterFilmVisible() {
        return true;
    }
}
