/*
 * Shows a grid of channels or programmes for one menu, which is read from the fragment's
 * arguments. initView sets up the list and picks a path by menu type. Live-channel menus go
 * through loadData, which routes by menu id to a cached channel list, a feature request, a plain
 * channel request or the menu-contents request. Other menus load TvProgram items from the
 * menu-contents path. All routes share the adapter, offset and isLoadMore: each page of up to
 * LIMIT items is appended, offset becomes the adapter's item count, and a short page ends paging.
 * onMoreAsked repeats the same route for the next page, and a retry click after a network error
 * restarts it.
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
import vn.com.mimenix.cliptv.model.DisPlayType;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;

/**
 * Implementing OnMoreListener lets the wrapper call onMoreAsked when the user scrolls near the end
 * of the grid.
 */
public class ChanelFragment extends BaseFragment implements OnMoreListener {

    @BindView(R.id.list_category)
    RecyclerViewWrapper recyclerView;
    /**
     * One adapter holds every page. Its item count tells whether a response is the first page
     * (layout, decoration and adapter still to attach), and it becomes the next offset.
     */
    private VegaBindAdapter adapter;
    /**
     * Number of items already in the adapter, sent as the offset param. For example, after two
     * full pages of 24 it is 48.
     */
    private int offset = 0;
    private Menu menu;
    @BindView(R.id.img_favorite_channel)
    ImageView favoriteChannel;
    /**
     * Page size sent as the limit param. A response with fewer items than this is treated as the
     * last page.
     */
    private static final int LIMIT = 24;
    private int position;
    /**
     * Cleared on a short or empty page. Once false, onMoreAsked only calls endData and sends no
     * further request.
     */
    private boolean isLoadMore = true;
    private String mMenuTitle;
    private boolean isNeedSlide = false;
    /**
     * Copied from the menu in initView and used to build the path "app/menu/<id>/contents".
     */
    private int id;
    /**
     * When true, every loaded item is given a home display type before it is added to the adapter.
     */
    private boolean isHome;
    /**
     * Values sent as the type param of the feature request: menu id 999 sends FILM_NOIBAT (2) and
     * 1002 sends SUKIEN_NOIBAT (1).
     */
    private int SUKIEN_NOIBAT = 1, FILM_NOIBAT = 2;
    @BindView(R.id.tvNull)
    TextView tvNull;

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
        // Without arguments, menu stays null, so no load starts below and only the loading state
        // is shown.
        if (getArguments() != null) {
            // The menu is read from the "BUNDER_CARD" key. Its id and type drive every later
            // request.
            menu = (Menu) getArguments().getSerializable("BUNDER_CARD");
            id = menu.getId();
            mMenuTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);
            isNeedSlide = getArguments().getBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, false);
            position = getArguments().getInt(Const.BUNDLE_POSITION);
            isHome = getArguments().getBoolean(Const.BUNDLE_HOME);

        }
        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        // The wrapper's own indicator stays off. showLoading from the base class covers the first
        // load, and each callback calls hideLoading.
        recyclerView.showLoading(false);
        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(this);
        // The adapter is created here but is attached to the list only when the first non-empty
        // page arrives.
        adapter = new VegaBindAdapter();
        showLoading();
        // A LIVE_CHANNEL menu takes the channel routes in loadData; every other type loads
        // programmes through loadWatchAgain.
        if (menu != null) {
            if (menu.getType() == Type.LIVE_CHANNEL) {
                loadData();
            } else {
                loadWatchAgain();
            }
        }
    }

    /**
     * Loads one page of TvProgram items from the menu's contents path at the current offset. init
     * runs first so the grid layout manager exists before the first page is attached.
     */
    private void loadWatchAgain() {
        init();
        HashMap<String, String> params = new HashMap<>();
        // Both params are sent as strings. For example, the first call sends limit=24 and
        // offset=0.
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + offset);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
                .params(params).path("app/menu/" + id + "/contents")
                .dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
                    @Override
                    public void onStart() {
                    }

                    // A failed request hides the grid and shows the empty text while nothing
                    // is loaded; items already shown stay.
                    @Override
                    public void onError(Throwable t) {

                        t.printStackTrace();
                        hideLoading();
                        showEmptyWhileNothingLoaded();
                    }

                    @Override
                    public void onFinish(VegaObject<List<TvProgram>> object) {

                        hideLoading();
                        // A null or empty list falls to the else branch, which ends paging.
                        if (object.getData() != null && object.getData().size() != 0) {
                            // On the home screen, every item of the page is switched to
                            // ALL_CHANNEL_HOME before it is added.
                            if (isHome) {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    object.getData().get(i).setType(DisPlayType.ALL_CHANNEL_HOME);
                                }

                            }
                            List items = object.getData();
                            // Only for the first page: the decoration and the adapter are attached
                            // here, and later pages just append. Its third value is twice the
                            // padding, while the channel routes pass the same padding four times.
                            if (adapter.getItemCount() == 0) {
                                int padding = getContext().getResources()
                                        .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                ItemPaddingDecoration itemPaddingDecoration =
                                        new ItemPaddingDecoration(padding, padding, padding * 2, padding);
                                // The base-class flag makes sure the decoration is added only
                                // once, even when several routes reach a first page.
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemPaddingDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(items);

                            // For example, a first page of 24 gives offset 24, and a second page
                            // of 24 gives 48.
                            offset = adapter.getItemCount();

                            // A page of 10 (< 24) stops paging. A full page of exactly 24 keeps it
                            // on, so a list of exactly 48 items needs a third, empty response that
                            // takes the else branch.
                            if (object.getData().size() < LIMIT) {
                                isLoadMore = false;
                                recyclerView.endData();
                            }
                            // Hides the empty text that an earlier failure or empty page may have
                            // shown.
                            tvNull.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty or missing data list swaps an empty grid for the empty
                            // text.
                            isLoadMore = false;
                            showEmptyWhileNothingLoaded();
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Chooses the request for a live-channel menu from the menu id; init runs first so the grid is
     * ready.
     */
    private void loadData() {
        init();
        Log.e("Chanel", "==> " + position);
        // Id 998 uses the whole cached channel list with no paging; 999 and 1002 use the feature
        // request; 1000 uses the plain channel request.
        if (menu.getId() == 998) {
            loadAllChannel();
        } else if (menu.getId() == 999) {
            requestDataByFeature(FILM_NOIBAT);
        } else if (menu.getId() == 1002) {
            requestDataByFeature(SUKIEN_NOIBAT);
        } else if (menu.getId() == 1000) {
            requestDataByPosition();
        } else {
            // Any other id loads Channel items from that menu's contents path.
            requestDataById();
        }
    }

    /**
     * Loads one page from HOT_CHANNEL_REQUEST, adding the given type to the limit and offset
     * params.
     */
    private void requestDataByFeature(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + offset);
        params.put("type", type + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOT_CHANNEL_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {

                        t.printStackTrace();
                        // On error, paging ends but the empty text is not shown, unlike the other
                        // routes.
                        recyclerView.endData();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<TvProgram>> object) {

                        hideLoading();
                        if (object.getData() != null && object.getData().size() != 0) {
                            // This replaces the manager set by init on the first non-empty page. It
                            // uses 5 columns inside live TV, otherwise 4 on tablet and 2 on phone,
                            // so phone live channel lists get 2 rather than 3.
                            NpaGridLayoutManager manager;
                            if (!ClipApplication.inSideLiveTV) {
                                manager = new NpaGridLayoutManager(getActivity(),
                                        ClipApplication.getInstance().isTablet() ? 4 : 2);
                            } else {
                                manager = new NpaGridLayoutManager(getActivity(), 5);
                            }
                            Log.e("123123123 item span 1", !ClipApplication.inSideLiveTV
                                    ? ClipApplication.getInstance().isTablet() ? "4" : "2"
                                    : "5");
                            // The manager is set only while nothing is loaded, so later pages keep
                            // the current layout.
                            if (adapter.getItemCount() == 0) {
                                recyclerView.setLayoutManager(manager);
                            }
                            if (isHome) {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    object.getData().get(i).setType(DisPlayType.ALL_CHANNEL_HOME);
                                }

                            }
                            List items = object.getData();
                            if (adapter.getItemCount() == 0) {
                                // The third decoration value here comes from
                                // margin_between_recyclerviews instead of the item padding.
                                int padding = getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                int size = getResources()
                                        .getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
                                ItemPaddingDecoration itemPaddingDecoration =
                                        new ItemPaddingDecoration(padding, padding, size, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemPaddingDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(items);

                            offset = adapter.getItemCount();

                            if (object.getData().size() < LIMIT) {
                                isLoadMore = false;
                                recyclerView.endData();
                            }
                            tvNull.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty page ends paging, and the empty text appears only if no
                            // earlier page filled the grid.
                            isLoadMore = false;
                            recyclerView.endData();
                            showEmptyWhileNothingLoaded();

                        }

                    }
                }).container(this).doRequest();
    }

    /**
     * Loads one page of Channel items from CHANNEL_REQUEST with just limit and offset, without a
     * menu path.
     */
    private void requestDataByPosition() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + offset);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANNEL_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {

                        t.printStackTrace();
                        hideLoading();
                        showEmptyWhileNothingLoaded();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> object) {

                        hideLoading();
                        if (object.getData() != null && object.getData().size() != 0) {
                            // Reads the first item's thumb for the log, which the non-empty check
                            // above makes safe to index.
                            Log.e("category", object.getData().get(0).getThumb());
                            // On the home screen, the channels are marked ALL_CHANNEL_ITEM.
                            if (isHome) {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    object.getData().get(i).setDisPlayType(Channel.DisplayType.ALL_CHANNEL_ITEM);
                                }

                            }
                            List items = object.getData();
                            if (adapter.getItemCount() == 0) {
                                int padding = getContext().getResources()
                                        .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                ItemPaddingDecoration itemPaddingDecoration =
                                        new ItemPaddingDecoration(padding, padding, padding, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemPaddingDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(items);

                            offset = adapter.getItemCount();

                            if (object.getData().size() < LIMIT) {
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
     * Shows the channel list cached in ClipApplication.listLiveChannel. When the cache is null or
     * empty, loadAllChanell fetches it and calls back here, where the cached branch then runs.
     */
    private void loadAllChannel() {
        hideLoading();
        List items;
        if (ClipApplication.listLiveChannel != null && ClipApplication.listLiveChannel.size() > 0) {
            items = ClipApplication.listLiveChannel;
            // Items are added only while the adapter is empty, so a repeated call does not add the
            // cached list twice.
            if (adapter.getItemCount() == 0) {
                int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
                if (!isAddPaddingForRecyclerView()) {
                    setAddPaddingForRecyclerViewState(true);
                    recyclerView.addItemDecoration(itemPaddingDecoration);
                }
                recyclerView.setAdapter(adapter);
                adapter.addAllDataObject(items);

                // The whole cached list counts as one page, so paging ends at once.
                isLoadMore = false;
                recyclerView.endData();
            }
            tvNull.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            loadAllChanell();
        }
    }


    /**
     * Fetches LIVE_CHANNEL_DETAIL with no params. A non-empty result is stored in the shared cache
     * and shown through loadAllChannel.
     */
    private void loadAllChanell() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIVE_CHANNEL_DETAIL)
                .params(new HashMap<String, String>())
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        tvNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> object) {

                        hideLoading();
                        // An empty result leaves the cache and the view unchanged, without showing
                        // the empty text.
                        if (object.getData() != null && object.getData().size() != 0) {
                            ClipApplication.listLiveChannel = object.getData();
                            loadAllChannel();
                        }
                    }
                }).container(this).doRequest();
    }

    //load lại DL nhưng không show loading
    private void reloadDataByPosition() {
        // Each non-empty page replaces the adapter with a new one that holds only that page, so
        // earlier items are dropped and offset becomes that page's size.
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + offset);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANNEL_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {

                        t.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> object) {

                        hideLoading();
                        if (object.getData() != null && object.getData().size() != 0) {

                            List items = object.getData();

                            // The field now points at the new adapter, so later appends, refreshes
                            // and onResume use it.
                            adapter = new VegaBindAdapter();
                            int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                            ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
                            if (!isAddPaddingForRecyclerView()) {
                                setAddPaddingForRecyclerViewState(true);
                                recyclerView.addItemDecoration(itemPaddingDecoration);
                            }
                            recyclerView.setAdapter(adapter);
                            adapter.addAllDataObject(items);

                            offset = adapter.getItemCount();

                            if (object.getData().size() < LIMIT) {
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
     * Loads one page of Channel items from the menu's contents path. It is the same request as
     * loadWatchAgain, but it parses channels and uses equal padding on all sides.
     */
    private void requestDataById() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + offset);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
                .params(params).path("app/menu/" + id + "/contents")
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {

                        t.printStackTrace();
                        hideLoading();
                        showEmptyWhileNothingLoaded();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> object) {

                        hideLoading();
                        if (object.getData() != null && object.getData().size() != 0) {
                            if (isHome) {
                                for (int i = 0; i < object.getData().size(); i++) {
                                    object.getData().get(i).setDisPlayType(Channel.DisplayType.ALL_CHANNEL_ITEM);
                                }

                            }
                            List items = object.getData();
                            if (adapter.getItemCount() == 0) {
                                int padding = getContext().getResources()
                                        .getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                                ItemPaddingDecoration itemPaddingDecoration =
                                        new ItemPaddingDecoration(padding, padding, padding, padding);
                                if (!isAddPaddingForRecyclerView()) {
                                    setAddPaddingForRecyclerViewState(true);
                                    recyclerView.addItemDecoration(itemPaddingDecoration);
                                }
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(items);

                            offset = adapter.getItemCount();

                            if (object.getData().size() < LIMIT) {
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
     * Init layout manager
     */
    private void init() {
        // The layout is rebuilt only while nothing is loaded. Spans are 5 inside live TV, 4 on
        // tablet, and on phone 3 for LIVE_CHANNEL menus and 2 for the rest.
        if (adapter == null || adapter.getItemCount() == 0) {
            NpaGridLayoutManager manager;
            if (!ClipApplication.inSideLiveTV) {
                manager = new NpaGridLayoutManager(getActivity(),
                        ClipApplication.getInstance().isTablet() ? 4 : (menu.getType() == Type.LIVE_CHANNEL ? 3 : 2));
            } else {
                manager = new NpaGridLayoutManager(getActivity(), 5);
            }
            Log.e("123123123 item span 2", !ClipApplication.inSideLiveTV ? ClipApplication.getInstance().isTablet() ? "4"
                    : menu.getType() == Type.LIVE_CHANNEL ? "3" : "2" : "5");
            recyclerView.setLayoutManager(manager);

            // For both live types, the favourite icon is hidden and given a handler that opens
            // FavoriteChannelActivity.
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


    /**
     * A retry click repeats the menu's load route without changing offset, so it asks for the page
     * after the items already shown. A programme click refreshes the rows.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof ChanelEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent != null) {
                notifyEvent.getType();
            }
        }
        if (object instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) object;
            if (clickEvent.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                // A retry while still offline does nothing.
                if (NetworkUtil.isConnected(getActivity())) {

                    removeErrorNetwork();
                    showLoading();
                    if (menu.getType() == Type.LIVE_CHANNEL) {
                        loadData();
                    } else {
                        loadWatchAgain();
                    }
                }
            }
            if (clickEvent.getType() == ClickEvent.Type.TV_PROGRAM_CLICK) {
                // Rebinds every row so the shown items reflect the click.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on each resume. The adapter exists because initView always creates it.
        adapter.notifyDataSetChanged();
    }

    /**
     * The counts passed in are ignored; the next page comes from offset and the same route that
     * loaded the first page.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (isLoadMore) {
            if (menu != null) {
                if (menu.getType() == Type.LIVE_CHANNEL) {
                    loadData();
                } else {
                    loadWatchAgain();
                }
            }
        } else {
            // Paging is over, so the wrapper is told again that no more data will come.
            recyclerView.endData();
        }
    }

    /** Swaps the list for the empty text while no item has loaded; items already shown stay. */
    private void showEmptyWhileNothingLoaded() {
        // Only the adapter's item count decides, so one failed later page never hides items
        // already loaded.
        if (adapter.getItemCount() == 0) {
            tvNull.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
