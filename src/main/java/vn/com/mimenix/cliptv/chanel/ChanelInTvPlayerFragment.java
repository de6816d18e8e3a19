/*
 * Shows one menu's live channels or TV programs as a paged grid inside the player screen. initView
 * reads the menu from the arguments and picks a loader: live-channel menus go through loadData,
 * which chooses a request by menu id, and other menus load the menu's program contents. Each paged
 * loader appends its page to the one shared adapter, sets offset to the adapter's item count and
 * clears isLoadMore when a page is short or empty. onMoreAsked reruns the same loader while
 * isLoadMore is set. init and the first non-empty page set up the grid and decoration only while
 * the adapter is empty, so later pages append without resetting the layout.
 */
package vn.com.mimenix.cliptv.chanel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ChanelEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Implements OnMoreListener so the recycler wrapper can call onMoreAsked for the next page once
 * load-more is enabled in initView.
 */
public class ChanelInTvPlayerFragment extends BaseFragment implements OnMoreListener {
    @BindView(R.id.list_category)
    RecyclerViewWrapper recyclerView;
    @BindView(R.id.img_favorite_channel)
    ImageView favoriteChannel;
    @BindView(R.id.tvNull)
    TextView tvNull;

    /**
     * Created once in initView and shared by every loader, so pages append to the same list; only
     * reloadDataByPosition swaps in a new instance.
     */
    private VegaBindAdapter adapter;
    /**
     * Offset of the next page sent to the server, always set to the adapter's item count after a
     * page is added; for example, 24 after one full page and 48 after two.
     */
    private int offset = 0;
    /**
     * Page size sent as "limit"; a page with fewer items than this is taken as the last one.
     */
    private static final int LIMIT = 24;
    /**
     * Gate read by onMoreAsked; each loader clears it on a short or empty page, and an error
     * leaves it set, so a later scroll asks again.
     */
    private boolean isLoadMore = true;
    private Menu menu;
    /**
     * Copied from the menu and used to build the "app/menu/{id}/contents" path.
     */
    private int id;
    private String mMenuTitle;
    /**
     * Read from the arguments and only logged in loadData.
     */
    private int position;
    private boolean isNeedSlide = false;

    /**
     * Passed as the "type" parameter of requestDataByFeature: menu 1002 sends this value (1) and
     * menu 999 sends FILM_NOIBAT (2).
     */
    private int SUKIEN_NOIBAT = 1;
    private int FILM_NOIBAT = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_item_new;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            // The menu arrives serialized under the "BUNDER_CARD" key, and its type later decides
            // which loader runs.
            menu = (Menu) getArguments().getSerializable("BUNDER_CARD");
            id = menu.getId();
            mMenuTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);
            isNeedSlide = getArguments().getBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, false);
        }
        position = getArguments().getInt(Const.BUNDLE_POSITION);
        // The list is shown without a scrollbar and with load-more turned on, so reaching the end
        // calls onMoreAsked.
        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        recyclerView.showLoading(false);
        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(this);
        // The adapter exists but is not yet attached, so the first response sees an item count of
        // 0 and runs the first-page setup.
        adapter = new VegaBindAdapter();
        showLoading();
        // The loader chosen here must match the one in onMoreAsked and the retry in handleEvent,
        // or later pages would come from another source.
        if (menu != null) {
            if (menu.getType() == Type.LIVE_CHANNEL) {
                loadData();
            } else {
                loadWatchAgain(); // Xem lại
            }
        }
    }

    /**
     * Fetches one page of the menu's program contents at the current offset; init runs first so
     * the grid columns are set before the first page arrives.
     */
    private void loadWatchAgain() {
        init();
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("limit", LIMIT + "");
        mParams.put("offset", offset + "");
        // The anonymous TypeToken subclass keeps the full generic type, so the response can be
        // parsed into a VegaObject holding a List of TvProgram.
        java.lang.reflect.Type type = new TypeToken<VegaObject<List<TvProgram>>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
                .params(mParams)
                .path("app/menu/" + id + "/contents")
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading view and shows the empty text only if nothing was
                        // loaded; items from earlier pages stay on screen.
                        e.printStackTrace();
                        hideLoading();
                        showEmptyWhileNothingLoaded();
                    }

                    @Override
                    public void onFinish(VegaObject<List<TvProgram>> data) {
                        hideLoading();
                        // Null or empty data ends paging and shows the empty text in place of an
                        // empty list.
                        if (data.getData() != null && data.getData().size() != 0) {
                            List<TvProgram> list = data.getData();
                            // First page only: adds the padding decoration once, guarded by the
                            // base class flag so repeated loads do not stack spacing, then
                            // attaches the adapter.
                            if (adapter.getItemCount() == 0) {
                                int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, padding * 2, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(list);
                            // With 24 items on the first page and 10 on the second, offset goes
                            // from 24 to 34 and paging stops because 10 is less than 24.
                            offset = adapter.getItemCount();
                            // Unlike the channel loaders, this does not call endData here; the
                            // next onMoreAsked does it once it finds isLoadMore cleared.
                            if (data.getData().size() < LIMIT) {
                                isLoadMore = false;
                            }
                            tvNull.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            isLoadMore = false;
                            showEmptyWhileNothingLoaded();
                        }
                    }

                }).container(this).doRequest();
    }

    /**
     * Chooses a source by menu id: 998 shows every live channel, 999 and 1002 fetch featured items
     * with type 2 and 1, 1000 pages the channel list, and any other id pages the menu's contents.
     */
    private void loadData() {
        init();
        Log.e("Chanel", "==> " + position);
        if (menu.getId() == 998) {
            loadAllChannel();
        } else if (menu.getId() == 999) {
            requestDataByFeature(FILM_NOIBAT);
        } else if (menu.getId() == 1002 ){
            requestDataByFeature(SUKIEN_NOIBAT);
        } else if (menu.getId() == 1000) {
            requestDataByPosition();
        } else {
            requestDataById();
        }
    }

    /**
     * Fills the list from the app-wide channel cache in one go, so paging ends at once. It fills
     * only while the adapter is empty, so a second call does not add duplicates. An empty cache
     * triggers a fetch that calls back here once the cache is filled.
     */
    private void loadAllChannel() {
        hideLoading();
        if (ClipApplication.listLiveChannel != null && ClipApplication.listLiveChannel.size() > 0) {
            List<Channel> list = ClipApplication.listLiveChannel;
            if (adapter.getItemCount() == 0) {
                int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
                if (!isAddPaddingForRecyclerView()) {
                    setAddPaddingForRecyclerViewState(true);
                    recyclerView.addItemDecoration(itemDecoration);
                }
                recyclerView.setAdapter(adapter);
                adapter.addAllDataObject(list);
                isLoadMore = false;
                recyclerView.endData();
            }
            tvNull.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // No loop can form: loadAllChanell calls back here only after storing a non-empty
            // list.
            loadAllChanell();
        }
    }

    /**
     * Fetches the whole channel list without paging parameters; only a non-empty result is cached
     * and shown.
     */
    private void loadAllChanell() {
        HashMap<String, String> mParams = new HashMap<>();
        java.lang.reflect.Type type = new TypeToken<VegaObject<List<Channel>>>() {
        }.getType();
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LIVE_CHANNEL_DETAIL)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> data) {
                        hideLoading();
                        if (data.getData() != null && data.getData().size() != 0) {
                            List<Channel> channels = data.getData();
                            // Stored in the shared application field so the call below, and any
                            // later call, can use it without a new request.
                            ClipApplication.listLiveChannel = channels;
                            loadAllChannel();
                        }
                    }

                }).container(this).doRequest();
    }

    /**
     * Fetches one page of featured programs, with type selecting which feature list the server
     * returns.
     */
    private void requestDataByFeature(int type) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("limit", LIMIT + "");
        mParams.put("offset", offset + "");
        mParams.put("type", type+"");
        java.lang.reflect.Type responseType = new TypeToken<VegaObject<List<TvProgram>>>() {
        }.getType();
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.HOT_CHANNEL_REQUEST)
                .params(mParams)
                .dataType(responseType)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error stops load-more on the wrapper but leaves isLoadMore set.
                        recyclerView.endData();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<TvProgram>> data) {
                        hideLoading();
                        if (data.getData() != null && data.getData().size() != 0) {
                            // The layout manager is replaced on the first non-empty page: 5 columns
                            // inside live TV, otherwise 4 on tablets and 2 on phones.
                            NpaGridLayoutManager layoutManager;
                            if(!ClipApplication.inSideLiveTV){
                                layoutManager = new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 4 : 2);
                                Log.e("123123123 item span", ClipApplication.getInstance().isTablet() ? "4" : "2");
                            } else {
                                layoutManager = new NpaGridLayoutManager(getActivity(), 5);
                                Log.e("123123123 item span", "5");
                            }
                            // The grid is swapped only before the first page is shown; replacing
                            // it later would reset the layout of items already listed.
                            if (adapter.getItemCount() == 0) {
                                recyclerView.setLayoutManager(layoutManager);
                            }
                            List<TvProgram> list = data.getData();
                            if (adapter.getItemCount() == 0) {
                                int padding = getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                // The third decoration value here is the gap between lists, not
                                // the item padding used by the other loaders.
                                int paddingItem = getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
                                ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, paddingItem, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(list);
                            offset = adapter.getItemCount();
                            if (data.getData().size() < LIMIT) {
                                isLoadMore = false;
                                // Channel and feature loaders also tell the wrapper to stop asking
                                // for more once a page is short.
                                recyclerView.endData();
                            }
                            tvNull.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            isLoadMore = false;
                            recyclerView.endData();
                            showEmptyWhileNothingLoaded();
                        }
                    }

                }).container(this).doRequest();
    }

    /**
     * Pages the channel list with limit and offset only; the request carries no menu id.
     */
    private void requestDataByPosition() {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("limit", LIMIT + "");
        mParams.put("offset", offset + "");
        java.lang.reflect.Type type = new TypeToken<VegaObject<List<Channel>>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANNEL_REQUEST)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showEmptyWhileNothingLoaded();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> data) {
                        hideLoading();
                        if (data.getData() != null && data.getData().size() != 0) {
                            Log.e("category", data.getData().get(0).getThumb());
                            List<Channel> list = data.getData();
                            if (adapter.getItemCount() == 0) {
                                int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(list);
                            offset = adapter.getItemCount();
                            if (data.getData().size() < LIMIT) {
                                isLoadMore = false;
                                recyclerView.endData();
                            }
                            tvNull.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            isLoadMore = false;
                            recyclerView.endData();
                            showEmptyWhileNothingLoaded();
                        }
                    }

                }).container(this).doRequest();
    }

    /**
     * Fetches a page at the current offset but shows it in a brand-new adapter, so the list holds
     * only this page and offset becomes its size. It leaves the list and empty text visibility
     * unchanged.
     */
    private void reloadDataByPosition() {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("limit", LIMIT + "");
        mParams.put("offset", offset + "");
        java.lang.reflect.Type type = new TypeToken<VegaObject<List<Channel>>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANNEL_REQUEST)
                .params(mParams)
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> data) {
                        hideLoading();
                        if (data.getData() != null && data.getData().size() != 0) {
                            List<Channel> list = data.getData();
                            adapter = new VegaBindAdapter();
                            int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                            ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
                            if (!isAddPaddingForRecyclerView()) {
                                setAddPaddingForRecyclerViewState(true);
                                recyclerView.addItemDecoration(itemDecoration);
                            }
                            recyclerView.setAdapter(adapter);
                            adapter.addAllDataObject(list);
                            offset = adapter.getItemCount();
                            if (data.getData().size() < LIMIT) {
                                isLoadMore = false;
                                recyclerView.endData();
                            }
                        } else {
                            isLoadMore = false;
                            recyclerView.endData();
                        }
                    }

                }).container(this).doRequest();
    }

    /**
     * Pages the menu's contents in the same way as loadWatchAgain, but parses each item as a
     * Channel.
     */
    private void requestDataById() {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("limit", LIMIT + "");
        mParams.put("offset", offset + "");
        java.lang.reflect.Type type = new TypeToken<VegaObject<List<Channel>>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
                .params(mParams)
                .path("app/menu/" + id + "/contents")
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showEmptyWhileNothingLoaded();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> data) {
                        hideLoading();
                        if (data.getData() != null && data.getData().size() != 0) {
                            List<Channel> list = data.getData();
                            if (adapter.getItemCount() == 0) {
                                int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(list);
                            offset = adapter.getItemCount();
                            if (data.getData().size() < LIMIT) {
                                isLoadMore = false;
                                recyclerView.endData();
                            }
                            tvNull.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            isLoadMore = false;
                            recyclerView.endData();
                            showEmptyWhileNothingLoaded();
                        }
                    }

                }).container(this).doRequest();
    }

    /**
     * Runs only while no item is shown, so the grid is set for the first page and left alone after
     * that. Inside live TV the grid has 5 columns. Otherwise a tablet gets 4, a phone with a
     * live-channel menu gets 3, and any other phone gets 2.
     */
    private void init() {
        if (adapter == null || adapter.getItemCount() == 0) {
            NpaGridLayoutManager layoutManager;
            if(!ClipApplication.inSideLiveTV){
                int spanCount = ClipApplication.getInstance().isTablet() ? 4 : menu.getType() == Type.LIVE_CHANNEL ? 3 : 2;
                layoutManager = new NpaGridLayoutManager(getActivity(), spanCount);
                Log.e("123123123 item span", ClipApplication.getInstance().isTablet() ? "4" : menu.getType() == Type.LIVE_CHANNEL ? "3" : "2");
            } else {
                layoutManager = new NpaGridLayoutManager(getActivity(), 5);
                Log.e("123123123 item span", "5");
            }
            recyclerView.setLayoutManager(layoutManager);

            // For live-channel and schedule menus the favorite icon is set to GONE, and a click on
            // it opens FavoriteChannelActivity.
            if (menu.getType() == Type.LIVE_CHANNEL || menu.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                favoriteChannel.setVisibility(View.GONE);
                favoriteChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivity(new Intent(getActivity(), FavoriteChannelActivity.class));
                    }
                });
            }

        }

    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ChanelEvent) {
            NotifyEvent e = (NotifyEvent) event;
            if (e != null) {
                NotifyEvent.Type type = e.getType();
                if (type == NotifyEvent.Type.FILM_DETAIL) {

                }
            }
        }

        // A retry click reloads only when a network is connected: it removes the error view, shows
        // loading and reruns the same loader as initView.
        if (event instanceof ClickEvent) {
            ClickEvent e = (ClickEvent) event;
            if (e.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    showLoading();
                    if (menu.getType() == Type.LIVE_CHANNEL) {
                        loadData();
                    } else {
                        loadWatchAgain(); // Xem lại
                    }
                }
            }

            // A program click redraws every row so that their bound state is refreshed.
            if (e.getType() == ClickEvent.Type.TV_PROGRAM_CLICK){
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Redraws all rows each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * The counts passed in are ignored; paging relies on offset and isLoadMore. While more pages
     * may exist, this reruns the loader initView chose, and otherwise it tells the wrapper to
     * stop.
     */
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (isLoadMore) {
            if (menu != null) {
                if (menu.getType() == Type.LIVE_CHANNEL) {
                    loadData();
                } else {
                    loadWatchAgain(); // Xem lại
                }
            }
        } else {
            recyclerView.endData();
        }
    }



    /** Swaps the list for the empty text while no item has loaded; items already shown stay. */
    private void showEmptyWhileNothingLoaded() {
        if (adapter.getItemCount() == 0) {
            tvNull.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
