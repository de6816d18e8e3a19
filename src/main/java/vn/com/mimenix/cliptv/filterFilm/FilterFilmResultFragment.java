/*
 * Shows a paged grid of channels that match the filter choices held by the host
 * FilmFilterActivity. initView reads whether the arguments ask for news, sets up the grid and
 * toolbar, and loads the first page. loadFilm builds the query from the selected items plus limit
 * and offset, and sends the request. Its callback appends each page, moves offset to the adapter's
 * item count, and clears isLoadMore on a short, empty or failed page. onMoreAsked calls loadFilm
 * again while isLoadMore holds, so offset, isLoadMore and adapter carry state between pages, and
 * the host activity must be a FilmFilterActivity for the casts to work.
 */
package vn.com.mimenix.cliptv.filterFilm;

import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.firebase.EventIndex;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Genre;
import vn.com.mimenix.cliptv.model.GenreItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

public class FilterFilmResultFragment extends BaseFragment implements OnMoreListener{
    @BindView(R.id.list_filter_film_result)
    RecyclerViewWrapper mRecycler;
    /**
     * Created in initView but attached to the recycler only when a response or failure arrives
     * while it is still empty, so the first callback decides when the grid gets its adapter.
     */
    VegaBindAdapter adapter;
    /**
     * Page size sent as "limit", and also the threshold below which a page is treated as the last
     * one.
     */
    int limit = 24;
    /**
     * Number of items already shown; it is 0 only for the first request, and after each page it
     * becomes the adapter count, so 24 items loaded gives offset 24.
     */
    int offset = 0;

    /**
     * Cleared after a short page, an empty page, a non-zero code or an exception while sending;
     * onMoreAsked then stops requesting.
     */
    boolean isLoadMore = true;
    boolean isNews = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must be set before the column count and loadFilm, since both read it.
        isNews = isNews();
        int paddingItem = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration decoration = new ItemPaddingDecoration(paddingItem,paddingItem,paddingItem,paddingItem);
        // Adds the padding decoration only while isAddPaddingForRecyclerView() is false, and sets
        // that state to true alongside so it is not added again while the state stays true.
        if(!isAddPaddingForRecyclerView()){
            this.setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(decoration);
        }
        mRecycler.getRecyclerView().setVerticalScrollBarEnabled(false);
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.setLoadingMore(true);
        // Reaching the end of the list calls onMoreAsked on this fragment, which drives paging.
        mRecycler.setupMoreListener(this);
        // Tablet gives 4 columns for news and 6 for films; phone gives 2 and 3.
        mRecycler.setLayoutManager(new NpaGridLayoutManager(getActivity(),
                ClipApplication.getInstance().isTablet() ?  (isNews ? 4 : 6) : (isNews ? 2 : 3)));
        // Created before loadFilm because every callback path reads its item count.
        adapter = new VegaBindAdapter();
        ((FilmFilterActivity) getActivity()).setHomeTitle(getActivity().getResources().getString(R.string.text_filter_result));
        loadFilm();

        ((FilmFilterActivity) getActivity()).changeIconBack(R.drawable.icon_back_new);
        ((FilmFilterActivity) getActivity()).hideSearch(false);
        ((FilmFilterActivity) getActivity()).hideFilter(false);
        ((FilmFilterActivity) getActivity()).showToolbar();
    }

    private void loadFilm(){
        try {
            // Insertion-ordered, and keyed by the genre param, so if one genre has ids 3 and 7
            // selected only 7 stays in the query while both go into the strings.
            Map<String, String> mapCheck = new LinkedHashMap<>();
            String strItemChoice = "";
            String strItemChoiceText = "";
            for(Genre item : ((FilmFilterActivity)getActivity()).getFilterList() ){
                // Genres of type ITEM_BUTTON are skipped; a genre with a null type is read like a
                // list.
                if(item.getType() == null || item.getType() != Genre.Type.ITEM_BUTTON){
                    for(GenreItem con:item.getList()){
                        if(con.isSelected()){
                            mapCheck.put(item.getParam(),String.valueOf(con.getId()));
                            // Titles are joined with " - " and ids with ":", so ids 3 and 7 give
                            // "3:7".
                            if(strItemChoiceText.equals("")){
                                strItemChoiceText = String.valueOf(con.getTitle());
                            } else {
                                strItemChoiceText = strItemChoiceText + " - " + con.getTitle();
                            }
                            if(strItemChoice.equals("")){
                                strItemChoice = String.valueOf(con.getId());
                            } else {
                                strItemChoice = strItemChoice + ":" + String.valueOf(con.getId());
                            }
                        }
                    }
                }
            }
            // Added after the filters, so they overwrite any genre param named "limit" or
            // "offset".
            mapCheck.put("limit",String.valueOf(limit));
            mapCheck.put("offset",String.valueOf(offset));
            // Tracking and saving the choice under "FILTER_SAVE" happen once per filter, on the
            // first page, not on later pages.
            if(offset == 0){
                TrackingUtil.getInstant(getActivity()).sendFilterFilmClick(strItemChoiceText);
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendPhimeEvent("Click lọc phim", EventIndex.FILM_CLICK_LOC_FILM,strItemChoiceText);
                VegaSharePreferenceUtils.setSharedPreferenceString(getActivity(),"FILTER_SAVE",strItemChoice);
            }
            ClipRequestFactory.DemoRequestType type = ClipRequestFactory.DemoRequestType.FIlTER_DETAI_REQUEST;
            if(isNews){
                type = ClipRequestFactory.DemoRequestType.FIlTER_NEWS_DETAI;
            }
            ClipRequestFactory.getInstance().getRequest(type)
                    .params(mapCheck)
                    .dataType(new TypeToken<VegaObject<List<Channel>>>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
                        @Override
                        public void onError(Throwable error) {
                            // A failure ends paging on the list, attaches the adapter if nothing
                            // was shown yet so an empty grid appears, and shows the error toast.
                            error.printStackTrace();
                            hideLoading();
                            mRecycler.endData();
                            if(adapter.getItemCount() == 0){
                                mRecycler.setAdapter(adapter);
                            }
                            showToastMessage(getString(R.string.api_error));
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(VegaObject<List<Channel>> data) {
                            hideLoading();
                            // A code of 0 means success; any other code or a null body takes the
                            // error branch below.
                            if(data != null && data.getCode() == 0) {
                                if(data.getData() != null && data.getData().size()>0){
                                    Channel.DisplayType displayType = Channel.DisplayType.IMAGE_LANDSCAPE;
                                    if(isNews){
                                        displayType = Channel.DisplayType.IMAGE_LANDSCAPE;

                                    } else {
                                        displayType = Channel.DisplayType.THUMB_PORTRAIT;
                                    }
                                    // Film results are all forced to portrait thumbnails to fit
                                    // the denser grid; news items keep the display type they
                                    // arrive with.
                                    if(!isNews){
                                        for(int i=0; i< data.getData().size();i++){
                                            data.getData().get(i).setDisPlayType(Channel.DisplayType.THUMB_PORTRAIT);
                                        }
                                    }
                                    // a page shorter than the limit means there is nothing more to load
                                    if(data.getData().size() < limit){
                                        isLoadMore = false;
                                        mRecycler.endData();
                                    }
                                    List listData = data.getData();
                                    // Attach on the first page that has items, before adding them.
                                    if(adapter.getItemCount() == 0){
                                        mRecycler.setAdapter(adapter);
                                    }
                                    adapter.addAllDataObject(listData);
                                    // With pages of 24, a second full page moves offset from 24 to
                                    // 48.
                                    offset = adapter.getItemCount();
                                } else {
                                    // An empty page ends paging, and still attaches the adapter
                                    // when nothing has been shown yet.
                                    isLoadMore = false;
                                    mRecycler.endData();
                                    if(adapter.getItemCount() == 0){
                                        mRecycler.setAdapter(adapter);
                                    }
                                }
                            } else {
                                isLoadMore = false;
                                mRecycler.endData();
                                if(adapter.getItemCount() == 0){
                                    mRecycler.setAdapter(adapter);
                                }
                                showToastMessage(getString(R.string.api_error));
                            }
                        }
                    })
                    .container(FilterFilmResultFragment.this)
                    .doRequest();

        } catch (Exception e){
            // Covers failures while building or sending the request, such as a failed cast of the
            // host activity, and stops further paging.
            e.printStackTrace();
            isLoadMore = false;
            if(adapter.getItemCount() == 0){
                mRecycler.setAdapter(adapter);
            }
            showToastMessage(getString(R.string.api_error));
        }
    }

    private boolean isNews(){
        Bundle bundle = getArguments();
        // True only when the arguments hold BUNDLE_MEDIA_TYPE equal to Type.NEW; missing arguments
        // mean films.
        return bundle != null && bundle.containsKey(Const.BUNDLE_MEDIA_TYPE)
                && bundle.getSerializable(Const.BUNDLE_MEDIA_TYPE) == Type.NEW;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.film_filter_result_fragment;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The counts passed in are ignored; the next page comes from the stored offset.
        if(isLoadMore){
            loadFilm();
        } else {
            mRecycler.endData();
        }
    }
}
