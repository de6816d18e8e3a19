/*
 * Shows the clips of one list in a scrolling grid and opens the right screen when an item is
 * clicked. initView reads the list id from the host activity's intent bundle, init builds the
 * grid, and loadData asks for "app/lists/{id}/clips". A non-empty reply goes to showView and,
 * inside a ListActivity, sets the screen title. handleEvent receives DETAIL_CLICK events and
 * starts a detail or player activity that depends on the clicked item's type.
 */
package vn.com.mimenix.cliptv.list;

import android.content.Intent;
import android.os.Bundle;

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
import vn.com.mimenix.cliptv.event.DetailEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Detail;
import vn.com.mimenix.cliptv.model.ListItemDetail;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;

public class ListDetail extends BaseFragment implements OnMoreListener {
    private RecyclerViewWrapper recyclerView;
    private VegaBindAdapter adapter;
    /**
     * List id sent to the server; it keeps 0 when the intent has no sub-collection bundle or no
     * TYPE_LIST_ID in it.
     */
    private int id  = 0;
    /**
     * Holds the extras of the most recent live-channel launch; each such click replaces it.
     */
    private Bundle mBundle;
    private String mMenuTitle;
    private boolean isLoadMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without the bundle a toast appears, but the code goes on and still loads with id 0.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBundleExtra(Const.BUNDLE_LIST_SUB_COLLECTION) != null) {
            Bundle bundle = getActivity().getIntent().getBundleExtra(Const.BUNDLE_LIST_SUB_COLLECTION);
            id = bundle.getInt(Const.TYPE_LIST_ID, 0);

        } else {
            showToastMessage(getString(R.string.api_error));
        }

        // Must run before loadData, since showView later sets the adapter on the recyclerView that
        // init looks up.
        init();

        loadData(id);
    }

    private void init() {
        recyclerView = (RecyclerViewWrapper) root
                .findViewById(R.id.list_detail);
        // The same pixel offset pads all four sides of every item.
        int verticalSpaceHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(verticalSpaceHeight, verticalSpaceHeight, verticalSpaceHeight, verticalSpaceHeight);
        // The flag is checked and set here so the decoration is only added while the flag is
        // unset.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.getRecyclerView().setScrollBarSize(0);
        NpaGridLayoutManager layoutManager;
        // Two columns on phones, four on tablets: 10 items take 5 rows on a phone and 3 rows on a
        // tablet.
        int spanCount = 2;
        if (ClipApplication.getInstance().isTablet())
            spanCount = 4;
        layoutManager = new NpaGridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadData(int listId) {
        // The params map is empty and the list id goes in the path, so listId 7 requests
        // "app/lists/7/clips".
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                .params(new HashMap<String, Object>())
                .path("app/lists/" + listId + "/clips")
                .dataType(new TypeToken<VegaObject<Detail<List<ListItemDetail>>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Detail<List<ListItemDetail>>>>() {
                    @Override
                    public void onStart() {
                        // The loading indicator appears only when a network is connected.
                        if(NetworkUtil.isConnected(getActivity())){
                            showLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the loading indicator and leaves any items
                        // already shown in place.
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Detail<List<ListItemDetail>>> listVegaObject) {
                        hideLoading();
                        // An empty list changes nothing: the old items and the old title stay.
                        if (listVegaObject != null && listVegaObject.getData() != null && listVegaObject.getData().getList().size() != 0) {
                            showView(listVegaObject.getData().getList());
                            if (getActivity() != null) {
                                // The title is set only when the host is a ListActivity; other
                                // hosts just get the grid.
                                if (getActivity() instanceof ListActivity) {
                                    ((ListActivity) getActivity()).setHomeTitle(listVegaObject.getData().getTitle());

                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    }

    /**
     * Makes the adapter on the first call and attaches it once; later calls clear it and refill
     * it, so the grid always shows only the latest reply.
     */
    private void showView(List<ListItemDetail> collectionList) {
        if (adapter == null) {
            adapter = new VegaBindAdapter();
            recyclerView.setAdapter(adapter);
        }else{
            adapter.clear();
        }
        adapter.addAllDataObject(collectionList);
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof DetailEvent) {
            DetailEvent detailsEvent = (DetailEvent) event;
            if (detailsEvent == null) return;
            if (detailsEvent != null && detailsEvent.getType() == DetailEvent.Type.DETAIL_CLICK) {
                // The cast expects every DETAIL_CLICK reaching this fragment to carry a
                // ListItemDetail.
                ListItemDetail mDetail = (ListItemDetail) detailsEvent.getDetail();
                if (mDetail == null) return;
                Card card;
                Intent intent;
                // FILM and COURSE open the same film detail screen and pass only the item id.
                if(mDetail.getType() == Type.FILM || mDetail.getType() == Type.COURSE)  {
                    intent = new Intent(getActivity(), FilmDetailActivity.class);
                    // The receiving activity must read the id under this exact key.
                    intent.putExtra("id category detail",mDetail.getId());
                    getActivity().startActivity(intent);
                }
                else if(mDetail.getType() == Type.SHOW) {
                    intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail",mDetail.getId());
                    getActivity().startActivity(intent);
                }
                else if(mDetail.getType() == Type.LIVE_CHANNEL){
                    // The live player gets a Card that carries the type, the id and the whole item
                    // as payload, serialized under "BUNDER_CARD".
                    card = new Card();
                    card.setDataType(mDetail.getType());
                    card.setId(mDetail.getId());
                    card.setPayLoad(mDetail);
                    intent = new Intent(getActivity().getBaseContext(),
                            LiveTvPlayerActivity.class);

                    mBundle = new Bundle();
                    mBundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(mBundle);
                    getActivity().startActivity(intent);
                }

                // A separate check rather than an else-if, but a CLIP item matches none of the
                // branches above. Types not handled in this method start nothing.
                if(mDetail.getType() == Type.CLIP){
                    card = new Card();
                    card.setId(mDetail.getId());
                    card.setDataType(mDetail.getType());
                    card.setPayLoad(mDetail);
                    // Clips open in the film player with the continue flag set to false.
                    card.setContinue(false);
                    intent = new Intent(getActivity(), FilmPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD",card);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        }
    }
}
