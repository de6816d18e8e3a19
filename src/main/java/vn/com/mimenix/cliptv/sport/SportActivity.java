/*
 * Shows a sports schedule: a horizontal list of leagues and a vertical list of match days for the
 * selected league. initView sets up both lists and their adapters, then calls getLeagues. When the
 * leagues response succeeds, a click listener is attached to each league, the leagues adapter is
 * bound, and the first league's matches are fetched. getMatches replaces the match list with the
 * response for one league id. handleEvent opens FilmDetailActivity for a CLICK_ITEM_SPORT_MATCHES
 * HomeEvent. The adapters must exist before any request callback runs, because both callbacks use
 * them.
 */
package vn.com.mimenix.cliptv.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.model.SportLeaguesModel;
import vn.com.mimenix.cliptv.model.SportMatchDayModel;

public class SportActivity extends BaseActivity {


    @BindView(R.id.img_back)
    View ivBack;
    @BindView(R.id.listMatchDay)
    RecyclerView listMatchDay;
    @BindView(R.id.listLeagues)
    RecyclerView listLeagues;
    private VegaBindAdapter adapter;
    private VegaBindAdapter adapterMatch;
    private ArrayList<SportLeaguesModel> listleagues;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        // The layout depends on the tablet flag; initView sets the title text only when the device
        // is not a tablet.
        return ClipApplication.getInstance().isTablet() ? R.layout.activity_sport_tablet : R.layout.activity_sport;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        ivBack.setOnClickListener(view -> {
            finish();
        });
        if(!ClipApplication.getInstance().isTablet()) {
            tvTitle.setText("Lịch thi đấu");
        }
        listLeagues.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        listMatchDay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both adapters are created before getLeagues because its callbacks, and the click
        // listeners they attach, write into these adapters.
        adapter = new VegaBindAdapter();
        adapterMatch = new VegaBindAdapter();
        getLeagues();
    }


    private void getLeagues() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOME_LEAGUES_REQUEST)
                .dataType(new TypeToken<VegaObject<ArrayList<SportLeaguesModel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<SportLeaguesModel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<SportLeaguesModel>> response) {
                        // On a null response, a non-zero code or no list the screen stays empty
                        // and no matches request is made.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            return;
                        }

                        // The list is kept in a field so each click listener reads the current
                        // list at click time rather than a copy captured when the listener was
                        // made.
                        listleagues = response.getData();
                        List<SportLeaguesModel> leagues = listleagues;
                        for(int i=0;i<leagues.size();i++){
                            // Selecting a league highlights it and loads its matches
                            listleagues.get(i).setClickListener(item -> {
                                SportLeaguesModel model = (SportLeaguesModel) item;
                                if (listleagues != null && !listleagues.isEmpty()) {
                                    // indexOf compares by equals, and every model then receives
                                    // the same index. For example, tapping the third league stores
                                    // 2 on all of them.
                                    int position = listleagues.indexOf(model);
                                    for (int j = 0; j < listleagues.size(); j++) {
                                        listleagues.get(j).setPositionSelected(position);
                                    }
                                }
                                // All rows are redrawn so every row reflects the new selected
                                // index, not only the tapped one.
                                adapter.notifyDataSetChanged();
                                getMatches(model.getId());
                            });
                        }
                        // addAllDataObject appends without clearing, and getLeagues is called only
                        // once, from initView.
                        adapter.addAllDataObject(leagues);
                        listLeagues.setAdapter(adapter);

                        // On first load the first league's matches are fetched automatically. An
                        // empty list skips this, so the match list stays empty.
                        if(response.getData() != null && !response.getData().isEmpty()){
                            getMatches(response.getData().get(0).getId());
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors are only printed, and both lists keep whatever they already
                        // showed.
                        error.printStackTrace();
                    }
                }).container(this).doRequest();
    }

    private void getMatches(String id_league) {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOME_MATCH_REQUEST)
                .path("/app/matches/" + id_league)
                .dataType(new TypeToken<VegaObject<ArrayList<SportMatchDayModel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<SportMatchDayModel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<SportMatchDayModel>> response) {
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            return;
                        }

                        List<SportMatchDayModel> matches = response.getData();
                        // Clearing first makes switching leagues replace the rows instead of
                        // appending them to the previous league's matches.
                        adapterMatch.clear();
                        adapterMatch.addAllDataObject(matches);
                        listMatchDay.setAdapter(adapterMatch);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }).container(this).doRequest();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof HomeEvent) {
            HomeEvent homeEvent = (HomeEvent) event;
            if (homeEvent.getType() == HomeEvent.Type.CLICK_ITEM_SPORT_MATCHES) {
                Intent mIntent = new Intent(SportActivity.this, FilmDetailActivity.class);
                // The event payload is cast to SportLeaguesModel, so a payload of any other type
                // throws ClassCastException here.
                SportLeaguesModel leagues = (SportLeaguesModel) homeEvent.getHome();
                // The extra key, spaces included, must match exactly the key the receiving
                // activity reads.
                mIntent.putExtra("id category detail",leagues.getId());
                startActivity(mIntent);
            }
        }

    }

}
