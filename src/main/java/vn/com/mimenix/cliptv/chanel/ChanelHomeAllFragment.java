/*
 * Builds the first tab of the channel page as a vertical list with one row per menu read from the
 * "BUNDER_CARD" argument. initView parses the menus and drops the first one. loadData then filters
 * and reorders them by id and sends one request per menu, picked by its id or type. Every callback
 * finds its own menu in the shared menus list, attaches a ChannelAllHome with the title, type and
 * received programs or channels, and reloads the adapter with the whole list, so rows fill in as
 * responses arrive, in any order. handleEvent reruns loadData on a network retry and redraws rows
 * on click or refresh events.
 */
package vn.com.mimenix.cliptv.chanel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.ChanelEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ChannelAllHome;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Fragment hiển thị item trang đầu tiên của trang kênh.
 */
public class ChanelHomeAllFragment extends BaseFragment {
  private static final String TAG = "ChanelHomeAllFragment";
  private VegaBindAdapter adapter;
  /**
   * Menu rows shared by all requests: parsed in initView, filtered and reordered in loadData, then
   * filled one entry at a time as callbacks attach their data.
   */
  private List<Menu> menus;
  /**
   * Never changed in this class, so every request asks for the first LIMIT items.
   */
  private int offset = 0;
  /**
   * Page size sent as the "limit" parameter of every request.
   */
  private static final int LIMIT = 24;
  private boolean isLoadMore = true;
  private boolean isNeedSlide = false;
  private int position;
  private String mMenuTitle;
  /**
   * These three fields are filled by ChanelHomeAllFragment_ViewBinding from the layout's views.
   */
  @BindView(R.id.list_category) RecyclerViewWrapper recyclerView;
  @BindView(R.id.img_favorite_channel) ImageView favoriteChannel;
  @BindView(R.id.tvNull) TextView tvNull;
  private int id;

  @Override protected int getLayoutId() {
    return R.layout.fragment_category_item_new;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    if (getArguments() != null) {
      try {
        // The argument holds a JSON list of menus; if parsing throws, the list becomes empty and
        // loadData sends no request.
        menus = new Gson().fromJson(getArguments().getString("BUNDER_CARD"),
            new TypeToken<List<Menu>>() {
            }.getType());
        // Drops the first menu, so [M0, M1, M2] leaves [M1, M2]; a null or empty result is left as
        // it is.
        if (menus != null && menus.size() > 0) {
          menus.remove(0);
        }
      } catch (Exception e) {
        menus = new ArrayList<>();
      }
    }
    recyclerView.getRecyclerView().setScrollBarSize(0);
    recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
    // The wrapper's own loading view is turned off; showLoading below stays up until the first
    // callback, success or error, calls hideLoading.
    recyclerView.showLoading(false);
    // The adapter is created empty before loadData, so init sees no items and installs the
    // vertical layout manager.
    adapter = new VegaBindAdapter();
    showLoading();
    loadData();
  }

  private void loadData() {
    init();
    // Walks from the end down to index 1 and removes menus 999 and 1002; going backwards keeps the
    // indexes still to visit valid after a removal, and index 0 is never checked.
    for (int i = menus.size()-1; i > 0; i--) {
      int menuId = menus.get(i).getId();
      if (menuId == 999) {
        menus.remove(i);
      }
      if (menuId == 1002) {
        menus.remove(i);
      }
    }
    // Moves the last menu 1000 to the front. add shifts the old copy one place to i + 1: for [A,
    // B, X] with X as 1000, add gives [X, A, B, X] and removing index 3 leaves [X, A, B].
    for (int i = menus.size()-1; i > 0; i--) {
      if (menus.get(i).getId() == 1000) {
        menus.add(0, menus.get(i));
        menus.remove(i + 1);
        break;
      }
    }
    // Same move for menu 1001 into index 1, run after the 1000 move, so the list starts with 1000
    // then 1001 when both exist.
    for (int i = menus.size()-1; i > 0; i--) {
      if (menus.get(i).getId() == 1001) {
        menus.add(1, menus.get(i));
        menus.remove(i + 1);
        break;
      }
    }
    // Removes only the last menu 269 found above index 0.
    for (int i = menus.size()-1; i > 0; i--) {
      if (menus.get(i).getId() == 269) {
        menus.remove(i );
        break;
      }
    }
    // Marks each menu as a CONTENT_CHANNEL_HOME row and sends one request for it. The checks run
    // in this order and continue stops at the first match, so a LIVE_CHANNEL menu with id 1000
    // still goes to requestDataByPosition. Because 999 and 1002 were removed from index 1 up,
    // those two branches only meet an entry the first loop did not reach.
    for (int i = 0; i < menus.size(); i++) {
      menus.get(i).setTypeView(Menu.Type.CONTENT_CHANNEL_HOME);
      int menuId = menus.get(i).getId();
      if (menuId == 999) {
        requestDataByFeature(this.FILM_NOIBAT);
        continue;
      }
      if (menuId ==1002){
        requestDataByFeature(this.SUKIEN_NOIBAT);
        continue;
      }
      if (menuId == 1000) {
        requestDataByPosition();
        continue;
      }
      if (menuId == 1001) {
        loadDataFavorite();
        continue;
      }
      if (menus.get(i).getType() == Type.LIVE_CHANNEL) {
        requestDataById(menuId);
        continue;
      }
      // Any other menu id is loaded through its contents path as TV programs.
      loadWatchAgain(menuId);
    }
  }

  //Nội dung nổi bật
  private int SUKIEN_NOIBAT = 1;
  /**
   * Sent as the "type" parameter. The callback fills menu 999 when the type equals FILM_NOIBAT and
   * menu 1002 for any other value.
   */
  private int FILM_NOIBAT = 2;

  //Nội dung nổi bật: là những film có ở top Event và feature
  private void requestDataByFeature(final int type) {
    // Asks the hot-channel endpoint for programs of the given type; type is final so the callback
    // can pick the menu it fills.
    Map<String, String> params = new HashMap<>();
    params.put("limit", LIMIT + "");
    params.put("offset", offset + "");
    params.put("type", type + "");
    ClipRequestFactory.getInstance()
        .<VegaObject<List<TvProgram>>>getRequest(ClipRequestFactory.DemoRequestType.HOT_CHANNEL_REQUEST)
        .params(params)
        .dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {

          @Override public void onStart() {

          }

          @Override public void onError(Throwable error) {
            error.printStackTrace();
            hideLoading();
          }

          // A null or empty list leaves the menu without data. Otherwise only the first matching
          // menu is filled, because of the break.
          @Override public void onFinish(VegaObject<List<TvProgram>> response) {
            ChannelAllHome home;
            hideLoading();
            if (response.getData() != null && response.getData().size() != 0) {
              for (int i = 0; i < menus.size(); i++) {
                if (type == FILM_NOIBAT && menus.get(i).getId() == 999) {
                  showList();
                  home = new ChannelAllHome();
                  home.setTitle(menus.get(i).getTitle());
                  home.setType(menus.get(i).getType());
                  home.setProgramList(response.getData());
                  menus.get(i).setChannelAllHome(home);
                  // Clears and re-adds the whole menus list, then sets the adapter again, so every
                  // row is rebound each time any response arrives, including rows still without
                  // data.
                  adapter.clear();
                  adapter.addAllDataObject((List) menus);
                  recyclerView.setAdapter(adapter);
                  break;
                }

                if (type != FILM_NOIBAT && menus.get(i).getId()==1002){
                  showList();
                  home = new ChannelAllHome();
                  home.setTitle(menus.get(i).getTitle());
                  home.setType(menus.get(i).getType());
                  home.setProgramList(response.getData());
                  menus.get(i).setChannelAllHome(home);
                  adapter.clear();
                  adapter.addAllDataObject((List) menus);
                  recyclerView.setAdapter(adapter);
                  break;
                }
              }
            }
          }
        })
        .container(this)
        .doRequest();
  }

  /**
   * Loads the channel list for menu 1000 from the channel endpoint and stores it with
   * setChannelList.
   */
  private void requestDataByPosition() {
    Map<String, String> params = new HashMap<>();
    params.put("limit", LIMIT + "");
    params.put("offset", offset + "");
    ClipRequestFactory.getInstance()
        .<VegaObject<List<Channel>>>getRequest(ClipRequestFactory.DemoRequestType.CHANNEL_REQUEST)
        .params(params)
        .dataType(new TypeToken<VegaObject<List<Channel>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {

          @Override public void onStart() {

          }

          @Override public void onError(Throwable error) {
            error.printStackTrace();

            hideLoading();
          }

          @Override public void onFinish(VegaObject<List<Channel>> data) {
            ChannelAllHome home;
            hideLoading();
            if (data.getData() != null && data.getData().size() != 0) {
              for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).getId() == 1000) {
                  showList();
                  home = new ChannelAllHome();
                  home.setTitle(menus.get(i).getTitle());
                  home.setType(menus.get(i).getType());
                  home.setChannelList(data.getData());
                  menus.get(i).setChannelAllHome(home);
                  adapter.clear();
                  adapter.addAllDataObject((List) menus);
                  recyclerView.setAdapter(adapter);
                  break;
                }
              }
            }
          }
        })
        .container(this)
        .doRequest();
  }

  /**
   * Loads channels for a LIVE_CHANNEL menu from app/menu/<id>/contents. id is final so the
   * callback finds the same menu; for example, id 5 fills the menu whose getId() is 5.
   */
  private void requestDataById(final int id) {
    Map<String, String> params = new HashMap<>();
    params.put("limit", LIMIT + "");
    params.put("offset", offset + "");
    ClipRequestFactory.getInstance()
        .<VegaObject<List<Channel>>>getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
        .params(params)
        .path("app/menu/" + id + "/contents")
        .dataType(new TypeToken<VegaObject<List<Channel>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {

          @Override public void onStart() {

          }

          @Override public void onError(Throwable error) {
            error.printStackTrace();
            hideLoading();
          }

          @Override public void onFinish(VegaObject<List<Channel>> data) {
            ChannelAllHome home;
            hideLoading();
            if (data.getData() != null && data.getData().size() != 0) {
              for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).getId() == id) {
                  showList();
                  home = new ChannelAllHome();
                  home.setTitle(menus.get(i).getTitle());
                  home.setType(menus.get(i).getType());
                  home.setChannelList(data.getData());
                  menus.get(i).setChannelAllHome(home);
                  adapter.clear();
                  adapter.addAllDataObject((List) menus);
                  recyclerView.setAdapter(adapter);
                  break;
                }
              }
            }
          }
        })
        .container(this)
        .doRequest();
  }

  /**
   * Uses the same contents path as requestDataById but parses TvProgram items and stores them with
   * setProgramList. init here changes the layout manager only while the adapter is still empty.
   */
  private void loadWatchAgain(final int id) {
    init();
    Map<String, String> params = new HashMap<>();
    params.put("limit", LIMIT + "");
    params.put("offset", offset + "");
    ClipRequestFactory.getInstance()
        .<VegaObject<List<TvProgram>>>getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
        .params(params)
        .path("app/menu/" + id + "/contents")
        .dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {

          @Override public void onStart() {
          }

          // Unlike the other requests, a failure here hides the whole list and shows tvNull while
          // no row has loaded. A row that loads later shows the list again.
          @Override public void onError(Throwable error) {
            error.printStackTrace();
            hideLoading();
            if (adapter.getItemCount() == 0) {
              tvNull.setVisibility(View.VISIBLE);
              recyclerView.setVisibility(View.GONE);
            }
          }

          @Override public void onFinish(VegaObject<List<TvProgram>> response) {
            ChannelAllHome home;
            hideLoading();
            if (response.getData() != null && response.getData().size() != 0) {
              for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).getId() == id) {
                  showList();
                  home = new ChannelAllHome();
                  home.setTitle(menus.get(i).getTitle());
                  home.setType(menus.get(i).getType());
                  home.setProgramList(response.getData());
                  menus.get(i).setChannelAllHome(home);
                  adapter.clear();
                  adapter.addAllDataObject((List) menus);
                  recyclerView.setAdapter(adapter);
                  break;
                }
              }
            }
          }
        })
        .container(this)
        .doRequest();
  }

  /**
   * Loads favorite channels, filtered by the "type" value LIVE_CHANNEL, into menu 1001.
   */
  private void loadDataFavorite() {
    Map<String, String> params = new HashMap<>();
    params.put("type", "LIVE_CHANNEL");
    params.put("limit", LIMIT + "");
    params.put("offset", offset + "");
    ClipRequestFactory.getInstance()
        .<VegaObject<List<Channel>>>getRequest(ClipRequestFactory.DemoRequestType.FAVORITE_REQUEST)
        .params(params)
        .dataType(new TypeToken<VegaObject<List<Channel>>>() {
        }.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {

          @Override public void onStart() {

          }

          @Override public void onError(Throwable error) {
            error.printStackTrace();
            hideLoading();
          }

          @Override public void onFinish(VegaObject<List<Channel>> data) {
            ChannelAllHome home;
            hideLoading();
            if (data.getData() != null && data.getData().size() != 0) {
              for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).getId() == 1001) {
                  showList();
                  home = new ChannelAllHome();
                  home.setTitle(menus.get(i).getTitle());
                  home.setType(menus.get(i).getType());
                  home.setChannelList(data.getData());
                  menus.get(i).setChannelAllHome(home);
                  adapter.clear();
                  adapter.addAllDataObject((List) menus);
                  recyclerView.setAdapter(adapter);
                  break;
                }
              }
            }
          }
        })
        .container(this)
        .doRequest();
  }

  /**
   * Installs a vertical LinearLayoutManager only when the adapter is missing or empty, so a reload
   * over rows already shown keeps the current manager.
   */
  private void init() {
    if (adapter == null || adapter.getItemCount() == 0) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);
    }
  }

  /**
   * Shows the list and hides tvNull. Every successful callback calls it, so a later row undoes the
   * empty state set in loadWatchAgain's onError.
   */
  private void showList() {
    tvNull.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  @Override public void handleEvent(final Object event) {
    super.handleEvent(event);
    if (event instanceof ChanelEvent) {
      NotifyEvent notifyEvent = (NotifyEvent) event;
      if (notifyEvent != null
          && notifyEvent.getType() == NotifyEvent.Type.FILM_DETAIL) {

      }
    }
    if (event instanceof ClickEvent) {
      ClickEvent clickEvent = (ClickEvent) event;
      // A retry click reloads everything only when the network is connected; loadData then runs
      // its filtering again over the menus it already reordered.
      if (clickEvent.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK
          && NetworkUtil.isConnected(getActivity())) {
        removeErrorNetwork();
        showLoading();
        loadData();
      }
      // Program clicks and REFRESH_ITEM_VIEW_LIVE_TV events only redraw existing rows and send no
      // new request.
      if (clickEvent.getType() == ClickEvent.Type.TV_PROGRAM_CLICK) {
        adapter.notifyDataSetChanged();
      }
    }
    if (event instanceof NotifyEvent) {
      NotifyEvent notifyEvent = (NotifyEvent) event;
      if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.REFRESH_ITEM_VIEW_LIVE_TV) {
        adapter.notifyDataSetChanged();
      }
    }

  }

  @Override public void onResume() {
    super.onResume();
    // Redraws every row when the fragment resumes, with no new request.
    adapter.notifyDataSetChanged();
  }

  /**
   * Always returns true to BaseFragment.
   */
  @Override protected boolean showNoNetWork() {
    return true;
  }
}
