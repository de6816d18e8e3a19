/*
 * Shows the hot-channel program list in a grid for the menu passed in the fragment arguments,
 * loading further pages as the user scrolls. initView reads the menu and, only if one was
 * supplied, calls loadData. loadData configures the grid through init and then fetches the first
 * batch with requestDataByFeature; later batches come from moreData via onMoreAsked. Both request
 * paths append TvProgram items to the shared adapter and set offset to the adapter's item count,
 * so each next page starts after what is already shown. Either path calls endData on an empty
 * response or an error.
 */
package vn.com.mimenix.cliptv.chanel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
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
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;

public class HotEventFragment extends BaseFragment implements OnMoreListener {

    @BindView(R.id.list_category)
    RecyclerViewWrapper recyclerView;
    /**
     * Index of the next item to request; set to the adapter's item count after each non-empty
     * response.
     */
    private int offset = 0;
    /**
     * Page size used only by moreData; the first request sends no paging parameters.
     */
    private static final int LIMIT = 8;
    private VegaBindAdapter adapter;
    private Menu menu;
    private int position, id;
    private boolean isLoadMore = true;
    private boolean isNeedSlide = false;
    private String mMenuTitle;
    @BindView(R.id.img_favorite_channel)
    ImageView favoriteChannel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            // getId is called right away, so arguments without this entry would fail here.
            menu = (Menu) getArguments().getSerializable("BUNDER_CARD");
            id = menu.getId();
            mMenuTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);
            isNeedSlide = getArguments().getBoolean(Const.BUNDLE_LIST_DATA_WITH_SHOW, false);
        }
        position = getArguments().getInt(Const.BUNDLE_POSITION);
        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        // The wrapper's own loading view is turned off, and the fragment-level indicator from
        // showLoading is used instead; the first request hides it when it finishes.
        recyclerView.showLoading(false);
        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(this);
        adapter = new VegaBindAdapter();
        showLoading();
        // Without a menu nothing is requested, because init reads the menu type.
        if (menu != null) {
            loadData();
        }

    }

    private void loadData() {
        init();
        Log.e("Current", "Channel Name ==> Hot Event");
        requestDataByFeature();
    }

    /**
     * Fetches the first batch with an empty parameter map. On a non-empty response the decoration
     * and adapter are set up before the items are added. An empty response or an error calls
     * endData instead, and the adapter is then never attached.
     */
    private void requestDataByFeature() {
        HashMap<String, String> params = new HashMap<String, String>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOT_CHANNEL_REQUEST).params(params).dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                recyclerView.endData();
                hideLoading();
            }

            @Override
            public void onFinish(VegaObject<List<TvProgram>> data) {
                // Hides the indicator shown in initView, whatever the result.
                hideLoading();
                if (data.getData() != null && data.getData().size() != 0) {
                    List<Object> objects = (List<Object>) (Object) data.getData();
                    // Setup happens only while the adapter is still empty, that is, for the first
                    // batch.
                    if (adapter.getItemCount() == 0) {
                        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                        int margin = getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
                        // The third argument takes the spacing between recycler views instead of
                        // the item padding.
                        ItemPaddingDecoration decoration = new ItemPaddingDecoration(padding, padding, margin, padding);
                        // Same once-only guard as in the favorites list: the flag is set before
                        // adding, so the decoration is not stacked.
                        if (!isAddPaddingForRecyclerView()) {
                            setAddPaddingForRecyclerViewState(true);
                            recyclerView.addItemDecoration(decoration);
                        }
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.addAllDataObject(objects);
                    offset = adapter.getItemCount();
                } else {
                    recyclerView.endData();
                }
            }

        }).container(HotEventFragment.this).doRequest();
    }

    /**
     * Requests the next LIMIT items from offset. Example: if the first batch returned 10 items,
     * offset is 10 and this call asks for limit 8 at offset 10; receiving 8 more sets offset to
     * 18. It neither shows nor hides the loading indicator and never attaches the adapter, so it
     * relies on requestDataByFeature having done that.
     */
    private void moreData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", LIMIT + "");
        params.put("offset", offset + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOT_CHANNEL_REQUEST).params(params).dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An error is handled like an empty page and calls endData.
                recyclerView.endData();
            }

            @Override
            public void onFinish(VegaObject<List<TvProgram>> data) {
                if (data.getData() != null && data.getData().size() != 0) {
                    List<Object> objects = (List<Object>) (Object) data.getData();
                    adapter.addAllDataObject(objects);
                    offset = adapter.getItemCount();
                } else {
                    recyclerView.endData();
                }
            }

        }).container(HotEventFragment.this).doRequest();
    }

    /**
     * Chooses the grid column count and configures the favorite-channel button. It does this only
     * while the adapter is empty, so it takes effect on the first load.
     */
    private void init() {
        if (adapter == null || adapter.getItemCount() == 0) {
            NpaGridLayoutManager layoutManager = null;
            // Inside live TV the grid uses five columns on any device; elsewhere tablets get four
            // columns and phones two.
            if (!ClipApplication.inSideLiveTV) {
                if(ClipApplication.getInstance().isTablet()){
                    layoutManager = new NpaGridLayoutManager(getActivity(), 4);
                } else {
                    layoutManager = new NpaGridLayoutManager(getActivity(), 2);
                }
            } else {
                layoutManager = new NpaGridLayoutManager(getActivity(), 5);
            }
            recyclerView.setLayoutManager(layoutManager);
            // For live-channel menu types the favorite button is set to GONE, and its click
            // handler opens FavoriteChannelActivity.
            if (menu.getType() == Type.LIVE_CHANNEL || menu.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                favoriteChannel.setVisibility(View.GONE);
                favoriteChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), FavoriteChannelActivity.class));
                    }
                });
            }
        }
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Each load-more callback fetches one further page through moreData.
        moreData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_item;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

}
