/*
 * Lists the bonus points the user has received, fetched from the history endpoint into a load-more
 * recycler view with pull-to-refresh. The first load and every refresh ask for up to 999 items
 * from offset 0. Each load-more request asks for 20 more, starting after the items already shown.
 * One callback handles every response: rows are appended on success, and the list is marked
 * finished when a page comes back shorter than its limit. An empty page, an error code or a failed
 * request swaps the list for the empty-state text.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.model.HistoryBonusPoint;

public class HistoryBonusReceiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tvNull)
    TextView tvNull;

    @BindView(R.id.rvListBonus)
    RecyclerViewWrapper rvListBonus;

    private VegaBindAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvListBonus.supportLoadMore(true);
        rvListBonus.setupMoreListener(this);
        adapter = new VegaBindAdapter();
        rvListBonus.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // With limit 999, any history shorter than that ends paging at once, e.g. 30 rows is below
        // 999, so endData is called and load-more stops.
        loadData(999, 0);
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied before reloading from offset 0; otherwise the fresh rows would be
        // appended after the old ones.
        adapter.clear();
        loadData(999, 0);
    }

    private void loadData(int limit, int offset) {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", limit + "");
        params.put("offset", offset + "");
        // limit is read later inside the callback, so each request compares its own page size
        // against the number of rows returned.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_LIST_HISTORY_BONUS)
                .params(params)
                .type(RequestType.GET)
                .dataType(new TypeToken<VegaObject<List<HistoryBonusPoint>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HistoryBonusPoint>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                        tvNull.setVisibility(View.VISIBLE);
                        rvListBonus.setVisibility(View.GONE);
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<HistoryBonusPoint>> vegaObject) {
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoading();
                        // A null response only stops the refresh spinner and the loading
                        // indicator; the list and the empty-state text keep their visibility.
                        if (vegaObject != null) {
                            // Code 0 is the success case; any other code shows the server message
                            // as a toast.
                            if (vegaObject.getCode() == 0) {
                                if (vegaObject.getData().size() > 0) {
                                    tvNull.setVisibility(View.GONE);
                                    rvListBonus.setVisibility(View.VISIBLE);
                                    List<HistoryBonusPoint> list = vegaObject.getData();
                                    adapter.addAllDataObject(list);
                                    // Fewer rows than asked means there are no more pages, e.g. 12
                                    // rows returned for a limit of 20 calls endData.
                                    if (vegaObject.getData().size() < limit) {
                                        rvListBonus.endData();
                                    }
                                } else {
                                    tvNull.setVisibility(View.VISIBLE);
                                    rvListBonus.setVisibility(View.GONE);
                                }
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                                rvListBonus.setVisibility(View.GONE);
                                showToastMessage(vegaObject.getMessage());
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_list_bonus;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The count of items already loaded becomes the next offset, e.g. with 40 items loaded it
        // asks for rows from 40 onward, 20 at a time.
        loadData(20, overallItemsCount);
    }
}
