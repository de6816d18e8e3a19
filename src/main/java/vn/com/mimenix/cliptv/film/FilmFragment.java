/*
 * Shows one menu's contents as a paged list and reacts to clicks on items from the app event bus.
 * initView reads the Menu from the arguments. init then builds the list, its spacing and a grid
 * sized by the menu's image type, and requestFilmsById fetches the first page. Each later page
 * comes from onMoreAsked as the list scrolls. offset, the adapter and isSetLayoutManager are
 * shared across these calls, and offset always equals the number of items already in the adapter.
 * Every loaded channel is stamped with this menu's id, and handleEvent compares that id so only
 * the fragment that produced a clicked item reacts to it.
 */
package vn.com.mimenix.cliptv.film;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;

public class FilmFragment extends BaseFragment implements OnMoreListener {
    /**
     * Menu id taken from the arguments; it forms the request path and is the ownership tag stamped
     * on every loaded channel.
     */
    private int id;
    /**
     * Start index for the next page; init resets it to zero and each loaded page sets it to the
     * adapter's item count.
     */
    private int offset = 0;
    private Menu menu;
    private RecyclerViewWrapper recyclerView;
    private LinearLayoutManager llm;
    private boolean isLoadMore = true;
    private VegaBindAdapter adapter;
    /**
     * Page size sent with each request; a page shorter than this is treated as the last one.
     */
    private static final int LIMIT = 24;
    /**
     * Makes the layout switch for collection items happen at most once after each init.
     */
    private boolean isSetLayoutManager = false;
    /**
     * Set only for portrait menus and null otherwise, so in other menus channels keep their own
     * display type.
     */
    private Channel.DisplayType mType;
    private String mMenuTitle;
    /**
     * Lets handleEvent handle only the first NotifyEvent after each onResume.
     */
    private boolean isClick = false;

    @Override
    protected int getLayoutId() {
        return R.layout.film_fragment_category_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            menu = (Menu) getArguments().getSerializable("BUNDER_CARD");
            id = menu.getId();
            mMenuTitle = getArguments().getString(Const.BUNDLE_MENU_HOME_TITLE);

        }
        // init must run before loadData because the request callback uses the recyclerView and
        // adapter created there.
        init();
        loadData();
    }

    private void loadData() {
        requestFilmsById();
    }

    private void requestFilmsById() {
        // The query is limit 24 plus the current offset; after a first full page, the second
        // request asks for limit=24 and offset=24.
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("limit", LIMIT + "");
        mapParam.put("offset", offset + "");
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.MENU_COMTENTS_REQUEST)
                .params(mapParam)
                .path("app/menu/" + id + "/contents")
                .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {

                    @Override
                    public void onStart() {

                    }

                    // Only hides the loader; endData is not called, so paging is left open.
                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Channel>> result) {

                        hideLoading();
                        // A null response or null data ends paging the same way an empty page
                        // does.
                        if (result == null) {
                            recyclerView.endData();
                            return;
                        }

                        if (result.getData() == null) {
                            recyclerView.endData();
                            return;
                        }


                        if (result.getData().size() != 0) {
                            recyclerView.getRecyclerView().setScrollBarSize(0);
                            for (Channel channel : result.getData()) {
                                // In portrait menus every channel is forced to the portrait
                                // thumbnail type.
                                if (mType == Channel.DisplayType.THUMB_PORTRAIT)
                                    channel.setDisPlayType(mType);
                                // Category and subcategory names are attached only when a parent
                                // menu title was passed in.
                                if (!Utils.isEmpty(mMenuTitle)) {
                                    channel.setCategoryName(mMenuTitle);
                                    channel.setSubCategoryName(menu.getTitle());
                                }
                                // handleEvent reads this tag back to tell this fragment's items
                                // apart from those of sibling fragments.
                                channel.setMenuId(id);
                                channel.setTitleMenuTab(menu.getTitle());
                                // The first collection item replaces the column grid: 3 columns on
                                // tablets, a linear one-per-row list on phones.
                                if (channel.getType() == Type.COLLECTION && !isSetLayoutManager) {
                                    isSetLayoutManager = true;
                                    if (ClipApplication.getInstance().isTablet()) {
                                        recyclerView.setLayoutManager(new NpaGridLayoutManager(getActivity(), 3));
                                    } else
                                        recyclerView.setLayoutManager(llm);
                                }
                            }

                            List listRelatedFilm = result.getData();
                            // The adapter is attached only while it is still empty, which means on
                            // the first page that has data.
                            if (adapter.getItemCount() == 0) {
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(listRelatedFilm);
                            // offset follows the adapter size: 24 after the first page, 48 after a
                            // second full page.
                            offset = adapter.getItemCount();
                            // A page of 10 items, for example, is shorter than 24, so load-more
                            // stops.
                            if (result.getData().size() < LIMIT) {
                                recyclerView.endData();
                            }
                        } else {
                            recyclerView.endData();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void init() {
        recyclerView = (RecyclerViewWrapper) root.findViewById(R.id.list_category);
        int space = getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        int verticalSpace = getResources().getDimensionPixelOffset(R.dimen.margin_between_recyclerviews);
        ItemPaddingDecoration mItemDecoration = new ItemPaddingDecoration(space, space, verticalSpace, space);
        // The base fragment's flag is set before the decoration is added, so the padding is not
        // added again while the flag stays true.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(mItemDecoration);
        }

        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        recyclerView.supportLoadMore(true);
        recyclerView.setupMoreListener(this);
        // Kept for the phone case of the collection layout switch in the request callback.
        llm = new LinearLayoutManager(getActivity());
        int colCount;
        // Portrait menus get 6 columns on tablets and 3 on phones; other menus get 4 and 2.
        if (menu != null && menu.getImage_display_type() == ImageDisplayType.IMAGE_PORTRAIT) {
            mType = Channel.DisplayType.THUMB_PORTRAIT;
            colCount = ClipApplication.getInstance().isTablet() ? 6 : 3;
        } else {
            colCount = ClipApplication.getInstance().isTablet() ? 4 : 2;
        }
        recyclerView.setLayoutManager(new NpaGridLayoutManager(getActivity(), colCount));
        adapter = new VegaBindAdapter();
        // Resetting the paging state here makes each init plus loadData start again from the first
        // page.
        offset = 0;
        isSetLayoutManager = false;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Each load-more request fetches the next page at the current offset.
        loadData();
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            // isClick is set after any NotifyEvent, matching or not, so later ones are ignored
            // until onResume.
            if (!isClick){
                NotifyEvent event = (NotifyEvent) object;
                if (event != null && event.getType() == NotifyEvent.Type.FILM_DETAIL) {
                    Channel selected = (Channel) event.getNotifyObject();
                    // Only the fragment whose menu id was stamped on the channel logs the click.
                    if (selected.getMenuId() == id) {
                        TrackingUtil.getInstant(getActivity()).sendMenuHomeClick(mMenuTitle, menu.getTitle(), String.valueOf(selected.getId()) + "-" + selected.getTitle());
                        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendPhimeEvent("Click ", 34, menu.getTitle());
                    }
                }
                isClick = true;
            }
        } else if (object instanceof HomeEvent) {
            HomeEvent favoriteEvent = (HomeEvent) object;
            if (favoriteEvent != null && favoriteEvent.getType() == HomeEvent.Type.CLICK_ITEM_HOME_PAGE) {
                Channel channel = (Channel) favoriteEvent.getHome();
                if (channel == null)
                    return;
                // The same ownership check runs before the collection screen opens.
                if (channel.getMenuId() == id) {
                    FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendPhimeEvent("Click ", 34, menu.getTitle());
                    // This is a copy of the fragment's argument bundle, so the collection id and
                    // title written here do not stay in the fragment's own arguments.
                    Bundle bundle = new Bundle(getArguments());
                    bundle.putInt(Const.BUNDLE_COLLECTION_ID, channel.getId());
                    bundle.putString(Const.BUNDLE_MENU_HOME_TITLE, channel.getTitle());
                    if (!Utils.isEmpty(mMenuTitle)) {
                        bundle.putString("category_name", mMenuTitle);
                        bundle.putString("subcategory_name", menu.getTitle());
                    }
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    // The whole bundle travels as one nested extra under the collection data key.
                    intent.putExtra(Const.BUNDLE_COLLECTION_DATA, bundle);
                    getActivity().startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns NotifyEvent handling back on each time the fragment returns to the foreground.
        isClick = false;
    }
}
