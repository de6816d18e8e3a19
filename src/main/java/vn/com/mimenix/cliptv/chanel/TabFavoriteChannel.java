/*
 * Loads the user's favorite live channels into a grid, 24 at a time. loadData sends type, limit
 * and offset. Its callback appends the results to the adapter, moves offset to the adapter's item
 * count, and ends paging when a page is short or empty. isLoading prevents overlapping requests.
 * requestGeneration lets refreshData discard responses to requests that were started before it.
 * The wrapper's load-more callback, REFRESH_DATA events and favourite UPDATE events all start
 * loads.
 */
package vn.com.mimenix.cliptv.chanel;

import android.os.Bundle;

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
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class TabFavoriteChannel extends BaseFragment implements OnMoreListener {
    
    @BindView(R.id.list_favorite_channel)
    RecyclerViewWrapper recyclerView;
    
    VegaBindAdapter adapter;
    /**
     * Page size. Any page shorter than this ends paging.
     */
    private final int LIMIT = 24;
    /**
     * Number of items already in the adapter, sent as the next request's offset. Only the UPDATE
     * event resets it to 0.
     */
    private int offset = 0;
    /**
     * Set by loadData and cleared by the current generation's callback or by refreshData. While it
     * is true, further loadData calls do nothing.
     */
    private boolean isLoading = false;
    /**
     * Bumped by refreshData so responses to requests made before it are ignored.
     */
    private int requestGeneration = 0;
    
    /**
     * Read from BUNDLE_HOME. When true, each loaded channel gets the ALL_CHANNEL_ITEM display
     * type.
     */
    private boolean isHome;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_favorite_channel;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments, isHome stays false.
        if (getArguments() != null) {
            isHome = getArguments().getBoolean(Const.BUNDLE_HOME);
        }
        
        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        
        int padding =
                getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
        ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
        // The padding decoration is added only while the flag is unset, and the flag is set just
        // before adding it.
        if(!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(this);
        
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        
        // Outside live TV, tablets get 4 columns and other devices 3. Inside live TV there are
        // always 5.
        recyclerView.setLayoutManager(!ClipApplication.inSideLiveTV? new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet()? 4 : 3) : new NpaGridLayoutManager(getActivity(), 5));
        // The adapter is attached in the request callbacks, not here.
        adapter = new VegaBindAdapter();
        loadData();
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Bumping the generation makes callbacks from earlier requests return early. Clearing
     * isLoading lets the new request start even if an old one is still pending. offset is not
     * reset here; the UPDATE handler sets it to 0 first.
     */
    public void refreshData() {
        requestGeneration++;
        isLoading = false;
        adapter = new VegaBindAdapter();
        loadData();
    }
    
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        loadData();
    }
    
    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
    
    private void loadData() {
        if (isLoading)
            return;
        isLoading = true;
        // Captured so the callbacks can tell whether refreshData ran after this request started.
        final int generation = requestGeneration;

        Map<String, String> map = new HashMap<>();
        map.put("type","LIVE_CHANNEL");
        map.put("limit", LIMIT + "");
        map.put("offset", offset + "");
        
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.FAVORITE_REQUEST)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                    @Override
                    public void onStart() {
                        // The spinner is shown only when connected, but hideLoading runs in every
                        // current-generation callback either way.
                        if(NetworkUtil.isConnected(getActivity())) {
                            showLoading();
                        }
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A stale error is ignored entirely; isLoading was already cleared by
                        // refreshData.
                        if (generation != requestGeneration)
                            return;


                        hideLoading();
                        isLoading = false;
                        // An empty adapter is attached only when nothing has loaded yet, so a
                        // partly filled list is kept.
                        if (adapter.getItemCount() == 0) {
                            recyclerView.setAdapter(adapter);
                        }
                        // After an error no more pages are requested until something else triggers
                        // a load.
                        recyclerView.endData();
                    }
                    
                    @Override
                    public void onFinish(VegaObject<List<Channel>> object) {
                        if (generation != requestGeneration)
                            return;
                        hideLoading();
                        isLoading = false;
                        if (object.getData().size() != 0) {
                            // The adapter is attached before the first page is added.
                            if (adapter.getItemCount() == 0)
                                recyclerView.setAdapter(adapter);


                            if (isHome){
                                for (int i = 0; i < object.getData().size(); i++) {
                                    object.getData().get(i).setDisPlayType(Channel.DisplayType.ALL_CHANNEL_ITEM);
                                }
                            }

                            List<Channel> data = object.getData();

                            adapter.addAllDataObject(data);
                            // For example, a first page of 24 sets offset to 24. A second page of
                            // 10 sets it to 34, and since 10 < 24, paging ends.
                            offset = adapter.getItemCount();
                            
                            
                            // A full page of exactly 24 keeps load-more on, even if it was the
                            // last page.
                            if (object.getData().size() < LIMIT)
                                recyclerView.endData();
                        }
                        else
                        {
                            // On an empty page, the view is detached when it has no adapter or at
                            // most one item. The check below then attaches our adapter if it is
                            // empty.
                            if ((recyclerView.getAdapter()==null) || (recyclerView.getAdapter().getItemCount()<=1)) {
                                recyclerView.setAdapter(null);
                            }


                            isLoading = false;
                            if (adapter.getItemCount() == 0) {
                                recyclerView.setAdapter(adapter);
                            }
                            recyclerView.endData();
                        }
                    }
                })
                .container(this).doRequest();
    }
    
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        
        // REFRESH_DATA calls loadData without resetting offset, so it fetches the page after the
        // current items. It is dropped if a load is already running. CHANNEL_DETAIL only redraws
        // the existing items.
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = ((NotifyEvent) event);
            if (notifyEvent.getType() == NotifyEvent.Type.REFRESH_DATA)
                loadData();
            if (notifyEvent.getType() == NotifyEvent.Type.CHANNEL_DETAIL)
                adapter.notifyDataSetChanged();
        }
        
        if (event instanceof UpdateFavouriteEvent) {
            if (((UpdateFavouriteEvent) event).getType() == UpdateFavouriteEvent.Type.UPDATE) {
                // offset is reset before refreshData so the reload starts from the first page.
                offset = 0;
                refreshData();
            }
        }
    }
}
