/*
 * Specializes the shared video list fragment so that each tab click is reported as an analytics
 * event carrying the tab's text, and the film filter is always shown.
 */
package vn.com.mimenix.cliptv.film.single.mobi;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.base.BaseListVideoFragment;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ListSeriesFilmFragment extends BaseListVideoFragment {

    @Override
    protected void analyticsLogEvent(TabLayout.Tab tab) {
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendPhimeEvent("Click ", 34, tab.getText().toString());
    }

    @Override
    protected boolean isFilterFilmVisible() {
        return true;
    }
}
