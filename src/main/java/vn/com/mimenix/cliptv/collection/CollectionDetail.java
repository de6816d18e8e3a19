/*
 * Lists the items of one collection as a paged grid, reading the collection ID, menu and category
 * names from a bundle in the hosting activity's intent. init picks the grid shape from the menu's
 * image display type, then requestById fetches 24 items at a time by offset. Each response sets
 * the activity title once, may reveal the share button, tags every item with the menu and
 * category, and appends the items. The load-more listener asks for another page until a short
 * page, a non-zero code or an error clears isLoadMore.
 */
package vn.com.mimenix.cliptv.collection;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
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
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.CollectionFilmObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.utils.Utils;

public class CollectionDetail extends BaseFragment implements OnMoreListener {

    private RecyclerViewWrapper recyclerView;

    private VegaBindAdapter adapter;

    /**
     * Page size; a page with fewer items ends paging.
     */
    private int LIMIT = 24;
    private int offset = 0;
    private Menu menu;
    private String mMenuTitle;
    private String categoryName;
    private String subCategoryName;
    private Channel.DisplayType mType;
    /**
     * Collection to load; 0 means no bundle was found, and then no request is made.
     */
    private int collectionId = 0;
    /**
     * Cleared by a short page, an error code or a failed request, after which load-more only ends
     * the list.
     */
    private boolean isLoadMore = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without the collection bundle a toast is shown and the ID stays 0, so the screen stays
        // empty.
        if (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getBundleExtra(Const.BUNDLE_COLLECTION_DATA) == null) {
            showToastMessage(getString(R.string.api_error));
        } else {
            Bundle bundle = getActivity().getIntent().getBundleExtra(Const.BUNDLE_COLLECTION_DATA);
            menu = (Menu) bundle.getSerializable("BUNDER_CARD");
            collectionId = bundle.getInt(Const.BUNDLE_COLLECTION_ID, 0);
            categoryName = bundle.getString("category_name");
            subCategoryName = bundle.getString("subcategory_name");
        }
        init();
        requestById();
    }

    private void init() {
        recyclerView = (RecyclerViewWrapper) root.findViewById(R.id.list_category);
        int spacing_item = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        int marginBetween = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_between_recyclerviews);

        ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(spacing_item, spacing_item, marginBetween, spacing_item);
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(CollectionDetail.this);
        // Portrait menus get 3 columns, or 5 on tablets, and portrait thumbnails; everything else,
        // including a missing menu, gets a landscape grid of 2 or 4 columns.
        if (menu != null && menu.getImage_display_type() == ImageDisplayType.IMAGE_PORTRAIT) {
            mType = Channel.DisplayType.THUMB_PORTRAIT;
            int numColums = 3;
            if (ClipApplication.getInstance().isTablet())
                numColums = 5;
            recyclerView.setLayoutManager(new NpaGridLayoutManager(getActivity(), numColums));
        } else {
            mType = Channel.DisplayType.IMAGE_LANDSCAPE;
            int numColums = 2;
            if (ClipApplication.getInstance().isTablet())
                numColums = 4;
            recyclerView.setLayoutManager(new NpaGridLayoutManager(getActivity(), numColums));
        }
        // The adapter is created here but attached only once a response arrives.
        adapter = new VegaBindAdapter();
    }

    private void requestById() {
        if (collectionId == 0) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        options.put("id", collectionId + "");
        options.put("limit", LIMIT + "");
        options.put("offset", offset + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_LIST_COLLECTION_DETAIL_REQUEST)
                .params(options)
                .dataType(new TypeToken<CollectionFilmObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<CollectionFilmObject<List<Channel>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(CollectionFilmObject<List<Channel>> object) {
                        hideLoading();
                        mMenuTitle = object.getTitle();
                        // setTitle acts only on the first response, so later pages don't reset the
                        // title.
                        setTitle();
                        List<Channel> data = object.getData();
                        // Items are used only when data is present and the response code is 0;
                        // anything else stops paging.
                        if (object.getData() != null && object.getCode() == 0) {
                            // The share button appears only for a non-empty link, and this call
                            // assumes the host is a CollectionActivity.
                            if (object.getShare_link() != null && object.getShare_link().length() > 0) {
                                ((CollectionActivity) getActivity())
                                        .setVisibleButtonShare(true, object.getShare_link());
                            }
                            recyclerView.getRecyclerView().setScrollBarSize(0);
                            // Only portrait grids override each item's display type; landscape
                            // items keep the type from the response.
                            if (CollectionDetail.this.mType == Channel.DisplayType.THUMB_PORTRAIT) {
                                for (Channel channel : object.getData()) {
                                    channel.setDisPlayType(CollectionDetail.this.mType);
                                }
                            }
                            for (Channel channel : object.getData()) {
                                // Items get menu ID 0 when there is no menu, and get category
                                // names only when a category name was passed.
                                channel.setMenuId(menu != null ? menu.getId() : 0);
                                if (!Utils.isEmpty(categoryName)) {
                                    channel.setCategoryName(categoryName);
                                    channel.setSubCategoryName(subCategoryName);
                                }
                            }
                            // Attaches the adapter while it is still empty, which normally happens
                            // on the first successful page.
                            if (adapter.getItemCount() == 0) {
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(data);
                            // The offset follows the item count: after two full pages it is 48.
                            offset = adapter.getItemCount();
                            if (data.size() < LIMIT) {
                                isLoadMore = false;
                            }

                        } else {
                            // error case
                            isLoadMore = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        isLoadMore = false;
                        // A failed request ends the list at once instead of waiting for the next
                        // load-more call.
                        recyclerView.endData();
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_item;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Paging continues only while the flag holds; otherwise the wrapper is told there is no
        // more data.
        if (isLoadMore) {
            requestById();
        } else {
            recyclerView.endData();
        }
    }

    /**
     * Set on the first setTitle call, so the title is set at most once, even if it was empty at
     * that call.
     */
    private boolean isCreated = false;

    private void setTitle() {
        if (!isCreated) {
            isCreated = true;
            if (mMenuTitle != null && mMenuTitle.length() > 0 && getActivity() != null) {
                if (getActivity() instanceof CollectionActivity) {
                    ((CollectionActivity) getActivity()).setHomeTitle(mMenuTitle);
                }
            }
        }
    }
}
