/*
 * Shows the user's favorite live channels in a paged grid that loads more as the list is scrolled
 * and reloads on swipe-to-refresh or a home-refresh event. initView sets up the grid and issues
 * the first request. onMoreAsked and onRefresh both lead into loadData, which fetches one page of
 * LIVE_CHANNEL favorites at the current offset. The fields isLoading, requestId and offset are
 * shared between these paths and the request callbacks: isLoading blocks overlapping page loads,
 * requestId lets callbacks drop responses from superseded requests, and offset tracks how many
 * items are already shown.
 */
package vn.com.mimenix.cliptv.chanel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class FavoriteChannelFragment extends BaseFragment implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent as the limit parameter; a page shorter than this is taken as the last one.
     */
    private final int LIMIT = 24;
    @BindView(R.id.favorite_channel_title)
    TextView mTitle;
    VegaBindAdapter adapter;
    /**
     * Starting index of the next page; set to the adapter's item count after each non-empty page
     * and reset to 0 by onRefresh.
     */
    private int offset = 0;
    /**
     * True while a page request is outstanding; cleared only by the callbacks of the latest
     * request or by onRefresh.
     */
    private boolean isLoading = false;
    /**
     * Incremented for every request; each callback compares its captured value with this to ignore
     * responses that a newer request has superseded.
     */
    private int requestId = 0;
    @BindView(R.id.list_favorite_channel)
    RecyclerViewWrapper recyclerView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration decoration = new ItemPaddingDecoration(padding, padding, padding, padding);
        // The flag is set before the decoration is added, so a later initView that finds it set
        // does not stack a second decoration.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.supportLoadMore(true);
        recyclerView.setRefreshListener(this);
        recyclerView.setupMoreListener(this);
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        NpaGridLayoutManager layoutManager = null;
        // Three columns on tablets, two otherwise.
        if(ClipApplication.getInstance().isTablet()){
            layoutManager = new NpaGridLayoutManager(getActivity(), 3);
        } else {
            layoutManager = new NpaGridLayoutManager(getActivity(), 2);
        }
        recyclerView.setLayoutManager((layoutManager));
        adapter = new VegaBindAdapter();
        // Tapping the title closes the host activity.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitle.setSelected(true);
        loadData();
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        // A REFRESH_HOME notification triggers the same full reload as a swipe-to-refresh.
        if (object instanceof NotifyEvent && ((NotifyEvent) object).getType() == NotifyEvent.Type.REFRESH_HOME) {
            onRefresh();
        }

    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Scrolling near the end asks for the next page; loadData ignores this while a page is
        // still loading.
        loadData();
    }

    /**
     * Requests one page of favorites at the current offset. Example: with 30 favorites the first
     * call sends offset 0 and gets 24 items, which sets offset to 24. The next call sends offset
     * 24 and gets 6, and because 6 < 24 it calls endData.
     */
    private void loadData() {
        if (isLoading){
            return;
        }
        isLoading = true;
        // Capturing the incremented id lets the callbacks below detect that onRefresh has started
        // a newer request in the meantime.
        final int currentRequest = ++requestId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "LIVE_CHANNEL");
        params.put("limit", LIMIT + "");
        params.put("offset", offset + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FAVORITE_REQUEST).params(params).dataType(new TypeToken<VegaObject<List<Channel>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
            @Override
            public void onStart() {
                // The loading indicator is shown only when a connection exists.
                if(NetworkUtil.isConnected(getActivity())){
                    showLoading();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A stale failure must not clear isLoading, since that flag now belongs to the
                // newer request; offset is left unchanged, so a later load asks for the same page
                // again.
                if (currentRequest != requestId) {
                    return;
                }
                hideLoading();
                isLoading = false;
            }

            @Override
            public void onFinish(VegaObject<List<Channel>> data) {
                if (currentRequest != requestId) {
                    return;
                }
                hideLoading();
                isLoading = false;
                if (data.getData() != null && data.getData().size() != 0) {

                    // The adapter is attached when the first result arrives, whether or not it has
                    // items, so an empty favorites list still gets an adapter.
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setAdapter(adapter);
                    }
                    // The double cast through Object is needed because List<Channel> cannot be
                    // converted directly to List<Object>.
                    List<Object> objects = (List<Object>) (Object)data.getData();
                    adapter.addAllDataObject(objects);
                    offset = adapter.getItemCount();
                    if (data.getData().size() < LIMIT) {
                        recyclerView.endData();
                    }
                } else {
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setAdapter(adapter);
                    }
                    recyclerView.endData();
                }
            }

        }).container(this).doRequest();
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Creates an adapter if none exists yet, otherwise empties the current one; an existing
        // adapter stays attached, so the next page refills it.
        if (adapter == null) {
            adapter = new VegaBindAdapter();
        } else {
            adapter.clear();
        }
        // Re-enables load-more, which endData may have switched off. Clearing isLoading lets
        // loadData start at once, and the requestId it increments makes any in-flight response
        // stale.
        recyclerView.supportLoadMore(true);
        isLoading = false;
        offset = 0;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_channel_fragment;
    }

}
