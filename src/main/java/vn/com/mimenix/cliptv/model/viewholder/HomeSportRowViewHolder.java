/*
 * Home-screen row that shows sport leagues in a horizontal list, with the chosen league's matches
 * in a vertical list beneath it. Each bind sets up both lists and the see-all link, then requests
 * the leagues. On success the leagues adapter is filled and the first league's matches are
 * requested. Tapping a league stores its index on every league, redraws that list and requests
 * that league's matches. The callbacks write to whichever holder the viewHolder field points to
 * when the response arrives.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.SportLeaguesModel;
import vn.com.mimenix.cliptv.model.SportMatchDayModel;

public class HomeSportRowViewHolder extends VegaDataBinder<HomeRowObject> {
  private HomeSportViewHolder viewHolder;
  /**
   * Leagues from the latest successful response. Click listeners read this field, not the list
   * they were attached with.
   */
  private ArrayList<SportLeaguesModel> listLeaguesModel;

  public HomeSportRowViewHolder(HomeRowObject object) {
    super(object);
  }

  @Override
  public BinderViewHolder newHolder(View view) {
    viewHolder = new HomeSportViewHolder(view);
    return viewHolder;
  }

  public HomeSportViewHolder getHolder() {
    return viewHolder;
  }

  @Override
  public int getLayoutResource() {
    // Both layouts must contain listMatch, listLeagues and tvAll, as the binding requires all
    // three.
    return ClipApplication.getInstance().isTablet()
        ? R.layout.item_sport_home_tablet : R.layout.item_sport_home;
  }

  @Override public void bindViewHolder(BinderViewHolder holder, int position) {
    try {
      // A holder of another type throws here; the exception is printed and nothing below runs.
      viewHolder = (HomeSportViewHolder) holder;
      viewHolder.listLeagues.setLayoutManager(
          new LinearLayoutManager(viewHolder.itemView.getContext(), RecyclerView.HORIZONTAL,
              false));
      viewHolder.listMatch.setLayoutManager(
          new LinearLayoutManager(viewHolder.itemView.getContext(), RecyclerView.VERTICAL,
              false));
      viewHolder.listLeagues.setScrollBarSize(0);
      // The event carries this binder's row object, not a league.
      viewHolder.tvAll.setOnClickListener(
          v -> viewHolder.sendEvent(new HomeEvent(HomeEvent.Type.CLICK_ITEM_SPORT_ALL, data)));
      // A fresh leagues request is sent on every bind, including rebinds of a recycled holder.
      getLeagues();
    } catch (ClassCastException ex) {
      ex.printStackTrace();
    }
  }

  private void getLeagues() {
    ClipRequestFactory.getInstance()
        .getRequest(ClipRequestFactory.DemoRequestType.HOME_LEAGUES_REQUEST)
        .dataType(new
            TypeToken<VegaObject<ArrayList<SportLeaguesModel>>>() {
            }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<SportLeaguesModel>>>() {

          @Override
          public void onError(Throwable throwable) {
            throwable.printStackTrace();
          }

          @Override public void onFinish(VegaObject<ArrayList<SportLeaguesModel>> object) {
            // Only code 0 with data counts as success. A null response, missing data or any other
            // code leaves both lists as they were.
            if (object != null && object.getCode() == 0 && object.getData() != null) {
              VegaBindAdapter adapter = new VegaBindAdapter();
              listLeaguesModel = object.getData();
              List list = listLeaguesModel;
              for (int i = 0; i < list.size(); i++) {
                // A click gives every league the same index. For example, tapping the third league
                // sets 2 on all of them. If the clicked model is no longer in the field's list,
                // indexOf gives -1 and all items get -1.
                listLeaguesModel.get(i).setClickListener(clicked -> {
                  SportLeaguesModel model = (SportLeaguesModel) clicked;
                  if (listLeaguesModel != null && !listLeaguesModel.isEmpty()) {
                    int positionSelected = listLeaguesModel.indexOf(model);
                    for (int j = 0; j < listLeaguesModel.size(); j++) {
                      listLeaguesModel.get(j).setPositionSelected(positionSelected);
                    }
                  }
                  // Redraws whatever adapter listLeagues holds at that moment, then loads matches
                  // for the tapped league.
                  viewHolder.listLeagues.getAdapter().notifyDataSetChanged();
                  getMatches(model.getId());
                });
              }
              adapter.addAllDataObject(list);
              viewHolder.listLeagues.setAdapter(adapter);
              // With an empty league list no matches are requested, and listMatch keeps its
              // previous adapter.
              if (object.getData() != null && !object.getData().isEmpty()) {
                getMatches(object.getData().get(0).getId());
              }
            }
          }

          @Override public void onStart() {
          }
        })
        .container(this)
        .doRequest();
  }

  private void getMatches(String leagueId) {
    ClipRequestFactory.getInstance()
        .getRequest(ClipRequestFactory.DemoRequestType.HOME_MATCH_REQUEST)
        .path("/app/matches/" + leagueId)
        .dataType(new
            TypeToken<VegaObject<ArrayList<SportMatchDayModel>>>() {
            }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<SportMatchDayModel>>>() {

          @Override public void onError(Throwable throwable) {
            throwable.printStackTrace();
          }

          @Override public void onFinish(VegaObject<ArrayList<SportMatchDayModel>> object) {
            if (object != null && object.getCode() == 0 && object.getData() != null) {
              VegaBindAdapter adapter = new VegaBindAdapter();
              // The match models go through a raw List cast to the adapter's binder type. An error
              // or unsuccessful response leaves the shown matches unchanged.
              adapter.addAllDataObject((List<IViewBinder>) (List) object.getData());
              viewHolder.listMatch.setAdapter(adapter);
            }
          }

          @Override public void onStart() {
          }
        })
        .container(this)
        .doRequest();
  }

  /**
   * Inner, non-static holder whose three views are filled by
   * HomeSportRowViewHolder$HomeSportViewHolder_ViewBinding.
   */
  public class HomeSportViewHolder extends VegaViewHolder {
    @BindView(R.id.listMatch) RecyclerView listMatch;
    @BindView(R.id.listLeagues) RecyclerView listLeagues;
    @BindView(R.id.tvAll) View tvAll;

    public HomeSportViewHolder(View itemView) {
      super(itemView);
    }
  }
}
