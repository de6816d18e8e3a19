/*
 * Sport tab list built on BaseListVideoFragment; it logs tab selections, shows the film filter,
 * and turns sport click events into screen launches.
 */
package vn.com.mimenix.cliptv.film;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import vn.com.mimenix.cliptv.base.BaseListVideoFragment;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.SportMatchModel;
import vn.com.mimenix.cliptv.sport.SportActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ListSportFragment extends BaseListVideoFragment {

    @Override
    protected void analyticsLogEvent(TabLayout.Tab tab) {
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendPhimeEvent(
                "Click ",
                34,
                tab.getText().toString());
    }

    @Override
    public void handleEvent(Object object) {
        // Base handling runs first; this override then handles only the two sport click types.
        super.handleEvent(object);
        if (object instanceof HomeEvent) {
            HomeEvent actionEvent = (HomeEvent) object;
            // CLICK_ITEM_SPORT_ALL opens SportActivity with no extras.
            if (actionEvent.getType() == HomeEvent.Type.CLICK_ITEM_SPORT_ALL){
                Intent intent = new Intent(getActivity(), SportActivity.class);
                getActivity().startActivity(intent);
            }else if(actionEvent.getType() == HomeEvent.Type.CLICK_ITEM_SPORT_MATCHES){
                Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                intent.putExtra("id category detail", ((SportMatchModel) actionEvent.getHome()).getId());
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    protected boolean isFilterFilmVisible() {
        return true;
    }

}
