/*
 * Shows the channels of one topic as a grid that fills page by page as the user scrolls. initView
 * reads the HomeRowObject and FavoriteObject arguments, sets the home title, sizes the grid from
 * the row's image type and the device, then calls loadData. loadData requests one page by limit
 * and offset, and the callback appends it and moves mOffset to the adapter's item count. An empty
 * page sets isMove to false and ends load-more, and onMoreAsked asks for the next page only while
 * isMove holds and the topic is not one of the two top-10 ids. onDestroy puts back the title and
 * menu icon that initView changed.
 */
package vn.com.mimenix.cliptv.film;

import android.os.Bundle;

import androidx.annotation.NonNull;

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
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class TopicDetailFragment extends BaseFragment implements OnMoreListener {

    /**
     * Stays null unless the row is portrait; only then is THUMB_PORTRAIT stamped onto every loaded
     * Channel.
     */
    private Channel.DisplayType mType;
    /**
     * Topic ids whose list is loaded as one page; onMoreAsked ends data for them instead of
     * paging.
     */
    private static final String TOP10_SINGLE_FILM_ID = "3";
    private static final String TOP10_SERIES_FILM_ID = "4";
    @BindView(R.id.lisfavoritedetail)
    RecyclerViewWrapper mListFavoriteDetail;
    /**
     * Offset for the next request; after each non-empty page it equals the adapter's item count,
     * e.g. 24 after a first page of 24 items.
     */
    private int mOffset = 0;
    private VegaBindAdapter adapter;

    /**
     * Becomes false once a page comes back empty; from then on onMoreAsked only ends data.
     */
    private boolean isMove = true;
    private FavoriteObject favoObj;
    private HomeRowObject homeRowObject;
    private String id;
    /**
     * Page size sent as the "limit" parameter.
     */
    private int LIMIT = 24;
    private String mMenuTitle;

    @Override
    public void onDestroy() {
        // The title and icon are restored only under the same non-empty favorite title check that
        // made initView set the title; the icon with a notification mark is used when numberNotify
        // is positive.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (favoObj != null && favoObj.getTitle() != null && favoObj.getTitle().length() > 0) {
                ((HomeActivity) getActivity()).setTitleOnBackPage();
                if (ClipApplication.numberNotify > 0) {
                    ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_24dp);
                } else {
                    ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_no_notify_24dp);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            // The key must match what the caller put in the arguments; the topic id read here goes
            // into the request path and the top-10 checks.
            homeRowObject = (HomeRowObject) getArguments().getSerializable("BUNDER_CARD");
            id = homeRowObject.getTopic_id();
        }
        favoObj = (FavoriteObject) getArguments().getSerializable(Const.BUNDLE_FAVORITE);

        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (favoObj != null && favoObj.getTitle() != null && favoObj.getTitle().length() > 0) {
                ((HomeActivity) getActivity()).setHomeTitle(favoObj.getTitle());
            }
        }

        int paddinng = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(paddinng, paddinng, paddinng, paddinng);
        // The flag keeps the padding decoration from being added a second time, which would stack
        // the padding on every item.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mListFavoriteDetail.addItemDecoration(itemPaddingDecoration);
        }

        int spanCount;
        // Portrait rows get twice as many columns: 3 on a phone and 6 on a tablet, against 2 and 4
        // otherwise.
        if (homeRowObject != null && homeRowObject.getImage_display_type() == ImageDisplayType.IMAGE_PORTRAIT) {
            mType = Channel.DisplayType.THUMB_PORTRAIT;
            spanCount = ClipApplication.getInstance().isTablet() ? 6 : 3;
        } else {
            spanCount = ClipApplication.getInstance().isTablet() ? 4 : 2;
        }
        mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), spanCount));
        mListFavoriteDetail.getRecyclerView().setVerticalScrollBarEnabled(false);
        // With load-more on, scrolling near the end calls onMoreAsked on this fragment.
        mListFavoriteDetail.supportLoadMore(true);
        mListFavoriteDetail.setOnMoreListener(this);
        // The adapter is created and attached only once for each fragment instance.
        if (adapter == null) {
            adapter = new VegaBindAdapter();
            mListFavoriteDetail.setAdapter(adapter);
        }
        loadData();
    }

    private void loadData() {
        // Limit and offset go out as strings, e.g. limit "24" and offset "48" for the third page.
        Map<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + mOffset);
        // The reply is parsed as a VegaObject wrapping a list of Channel and is handed to the
        // callback from createCallBack.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FILM_REQUEST_TOPIC_DETAIL)
                .params(params)
                .path("app/topic_detail/" + id)
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType()).callBack(createCallBack()).container(this).doRequest();

    }

    @NonNull
    private FaRequest.RequestCallBack<VegaObject<List<Channel>>> createCallBack() {
        return new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
            @Override
            public void onStart() {
                NetworkUtil.isConnected(getActivity());
            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
                hideLoading();
            }

            @Override
            public void onFinish(VegaObject<List<Channel>> object) {
                hideLoading();
                // A null reply, null data or an empty list all count as the end of the data.
                if (object != null && object.getData() != null && object.getData().size() != 0) {
                    for (Channel p : object.getData()) {
                        if (mType == Channel.DisplayType.THUMB_PORTRAIT) {
                            p.setDisPlayType(mType);
                        }
                    }
                    // Offset 0 means the first page, so any earlier items are cleared before the
                    // new ones are added.
                    if (mOffset == 0) {
                        adapter.clear();
                    }
                    List lst = object.getData();
                    adapter.addAllDataObject(lst, true);
                    // The next offset comes from the adapter's count, not from adding LIMIT, e.g.
                    // 24 and then 48.
                    mOffset = adapter.getItemCount();
                } else {
                    // If no adapter is attached to the list, a new one is attached before the list
                    // ends data.
                    if (mListFavoriteDetail.getAdapter() == null) {
                        adapter = new VegaBindAdapter();
                        mListFavoriteDetail.setAdapter(adapter);
                    }
                    isMove = false;
                    mListFavoriteDetail.endData();
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_favorite_detail;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (!isMove || id.equals(TOP10_SERIES_FILM_ID) || id.equals(TOP10_SINGLE_FILM_ID)) {
            mListFavoriteDetail.endData();
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
