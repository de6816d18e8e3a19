/*
 * Shows the user's watched history as a paged grid and opens the matching player or detail screen
 * when an item is clicked. initView creates the adapter, configures the list in init and then
 * calls loadWatchedHistory. Each request asks for LIMIT items starting at mOffset. A non-empty
 * page is appended to the adapter and moves mOffset to the new item count, while an empty page
 * sets hasMore false so that onMoreAsked stops fetching. handleEvent turns WatchedEvent and
 * HomeEvent clicks into Intents or screen changes chosen by content type, and refresh events run
 * the load again.
 */
package vn.com.mimenix.cliptv.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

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
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ChangeTabHomeEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.WatchedEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.kol.tab.KolChannelTabFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.model.WatchedHistory;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

/**
 * Implements OnMoreListener so the list wrapper calls onMoreAsked as the user nears the end of the
 * loaded items.
 */
public class WatchedHistoryFragment extends BaseFragment implements OnMoreListener {
    private VegaBindAdapter adapter;
    private RecyclerViewWrapper mRecycler;
    /**
     * Page size sent as the "limit" parameter, so each request asks for at most 10 items.
     */
    private static final int LIMIT = 10;
    /**
     * Index of the first item the next request asks for; after each non-empty page it equals the
     * adapter's item count.
     */
    private int mOffset = 0;
    /**
     * Set from the most recent response and read by onMoreAsked to decide whether another page is
     * fetched.
     */
    private boolean hasMore = true;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtBack)
    TextView title;
    /**
     * Written only by the live-channel branch of the WatchedEvent handling; the clip branch uses a
     * local Bundle of the same name instead.
     */
    private Bundle bundle;
    /**
     * Written only by the live-channel branch; the clip branch declares a local card that hides
     * this field.
     */
    private vn.com.mimenix.cliptv.model.Card card;
    /**
     * The layout must contain the listwatchedhistory, imgBack and txtBack views, which init and
     * the view binding look up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watched_history;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }


    @OnClick(R.id.imgBack)
    void onBack(){
        if (ClipApplication.getInstance().isTablet()){
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        }else{
            closeFragment();
        }

    }
    /**
     * Removes only this fragment in a new transaction; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    public void closeFragment() {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }
    /**
     * The adapter must exist before init and loadWatchedHistory run, because the response callback
     * reads adapter.getItemCount(). init must run before the load, because loadWatchedHistory
     * calls mRecycler.showEmptyView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.watcher_1));
        }
        adapter = new VegaBindAdapter();
        mOffset = 0;
        init();
        loadWatchedHistory();
        if (ClipApplication.getInstance().isTablet()){
            imgBack.setVisibility(View.GONE);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Can run more than once, because loadRe calls it again, and each run sets a fresh layout
     * manager and load-more listener on the same wrapper.
     */
    private void init() {
        mRecycler = (RecyclerViewWrapper) root.findViewById(R.id.listwatchedhistory);
        int paddingRecycler = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(paddingRecycler, paddingRecycler, paddingRecycler, paddingRecycler);
        // The BaseFragment flag keeps repeated init calls from stacking a second padding
        // decoration, whose offsets would add to the first.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.getRecyclerView().setVerticalScrollBarEnabled(false);
        mRecycler.supportLoadMore(true);
        mRecycler.setupMoreListener(this);
        // The grid has 3 columns on tablets and 2 on phones.
        mRecycler.setLayoutManager(new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet()?3:2));
    }

    /**
     * Restores the host's previous title, reversing the setHomeTitle call in initView when the
     * host is HomeActivity.
     */
    @Override
    public void onDestroy() {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTitleOnBackPage();
        }
        super.onDestroy();
    }

    /**
     * Sends limit and offset as strings, so after two full pages the request carries limit=10 and
     * offset=20. The callbacks then update the adapter, mOffset and hasMore.
     */
    private void loadWatchedHistory() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", LIMIT + "");
        params.put("offset", mOffset + "");
        // The empty view is hidden before every request, including load-more requests.
        mRecycler.showEmptyView(false);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.WATCHED_HISTORY_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<HomeObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HomeObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                        // A failed request attaches an empty adapter only when nothing has been
                        // shown yet, so items from earlier pages stay in the list.
                        if (adapter == null || adapter.getItemCount() == 0) {
                            adapter = new VegaBindAdapter();
                            mRecycler.setAdapter(adapter);
                        }

                    }

                    // A null response, null data and an empty list all take the else branch, which
                    // ends paging.
                    @Override
                    public void onFinish(VegaObject<List<HomeObject>> response) {
                        hideLoading();
                        if (response != null && response.getData() != null && response.getData().size() != 0) {
                            hasMore = true;
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Every item gets the landscape display type and the same parent
                                // id before the adapter sees it.
                                response.getData().get(i).setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);
                                response.getData().get(i).setParent_id("254");
                            }
                            List<HomeObject> listClips = response.getData();
                            // The adapter is attached only while it is empty, that is on the first
                            // page or after loadRe has cleared it; later pages append to the
                            // adapter that is already attached.
                            if (adapter.getItemCount() == 0) {
                                mRecycler.setAdapter(adapter);
                            }
                            // Example, if each object is one row: 10 items shown plus a page of 7
                            // gives an item count of 17, which becomes the offset of the next
                            // request.
                            adapter.addAllDataObject(listClips, true);
                            // next page starts after the items already shown
                            mOffset = adapter.getItemCount();
                        } else {
                            // If the very first page is empty, an empty adapter is still attached
                            // so the wrapper has an adapter to show.
                            if (adapter == null || adapter.getItemCount() == 0) {
                                adapter = new VegaBindAdapter();
                                mRecycler.setAdapter(adapter);
                            }
                            // Stops further load-more calls until a later non-empty page sets
                            // hasMore again.
                            mRecycler.endData();
                            hasMore = false;
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * The event is checked against three event types in turn, after the base class has handled it.
     */
    @Override
    public void handleEvent(Object eventType) {
        super.handleEvent(eventType);
        if (eventType instanceof WatchedEvent) {
            WatchedEvent event = (WatchedEvent) eventType;
            if (event != null) {
                // The clip is cast to WatchedHistory, so any other payload type throws
                // ClassCastException here.
                WatchedHistory mData = (WatchedHistory) event.getClip();
                if (mData != null) {
                    // Tracking is sent for every WatchedEvent that carries a clip, before the
                    // event type is checked.
                    TrackingUtil.getInstant(getActivity()).sendHomeClick(getString(R.string.watcher), mData.getId() + "-" + mData.getTitle());
                    if (event.getType() == WatchedEvent.Type.CLICK_ITEM_WATCHED_ITEM) {
                        // Content types without a case here do nothing.
                        switch (mData.getType()) {
                            case LIVE_CHANNEL:
                                // The live player receives a Card with the id, type and history
                                // item under the "BUNDER_CARD" key, and the player must read the
                                // same key.
                                card = new vn.com.mimenix.cliptv.model.Card();
                                card.setId(mData.getId());
                                card.setDataType(mData.getType());
                                card.setPayLoad(mData);
                                Intent intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("BUNDER_CARD", card);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case FILM:
                            case COURSE:
                                // Films and courses both open the detail screen, keyed by the
                                // item's own id.
                                Intent filmIntent = new Intent(getActivity(), FilmDetailActivity.class);
                                filmIntent.putExtra("id category detail", mData.getId());
                                getActivity().startActivity(filmIntent);
                                break;
                            case CLIP:
                                // Clips with a positive admin_cp_id open the KOL player after the
                                // shared previous-video list is cleared; the break inside the if
                                // leaves the switch.
                                if (mData.getAdmin_cp_id() > 0) {
                                    ClipApplication.listKolVideoPrev.clear();
                                    Intent intentKol = new Intent(getContext(), KolPlayerActivity.class);
                                    intentKol.putExtra("id", mData.getId());
                                    startActivity(intentKol);
                                    break;
                                }
                                vn.com.mimenix.cliptv.model.Card card = new vn.com.mimenix.cliptv.model.Card();
                                card.setId(mData.getId());
                                // The film id is the parent's content_parent_id, or 0 without a
                                // parent, and the continue flag is true only when a parent exists.
                                card.setIDFilm(mData != null && mData.getParent() != null ? mData.getParent().getContent_parent_id() : 0);
                                card.setDataType(Type.CLIP);
                                card.setPayLoad(mData);
                                if (mData.getParent() != null)
                                    card.setContinue(true);
                                else {
                                    card.setContinue(false);
                                }
                                Intent playerIntent = new Intent(getActivity().getBaseContext(), FilmPlayerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUNDER_CARD", card);
                                playerIntent.putExtras(bundle);
                                startActivity(playerIntent);
                                break;
                            case SHOW:
                                Intent showIntent = new Intent(getActivity(), ShowDetailActivity.class);
                                showIntent.putExtra("id category detail", mData.getId());
                                getActivity().startActivity(showIntent);
                                break;
                        }
                    }
                }
            }
        }
        // REFRESH_PAGE loads at the current mOffset, so it appends the next page rather than
        // reloading from zero.
        if (eventType instanceof ClickEvent) {
            if (((ClickEvent) eventType).getType() == ClickEvent.Type.REFRESH_PAGE) {
                loadWatchedHistory();
            }
        }
        if (eventType instanceof HomeEvent) {
            HomeEvent event = (HomeEvent) eventType;
            // The payload is cast to HomeObject and is used without a null check in both click
            // branches.
            HomeObject home = (HomeObject) event.getHome();
            if (event.getType() == HomeEvent.Type.CLICK_ITEM_HOME_PAGE) {
                TrackingUtil.getInstant(getActivity()).sendHomeClick(home.getParentTitle(), home.getId() + "-" + home.getTitle());
                if (!TextUtils.isEmpty(home.getParentTitle())) {
                    // The Firebase event is sent only for a non-empty parent title, while the
                    // tracking call above is sent for every page click.
                    FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendHomeEvent("Click ", 4, home.getParentTitle());
                }
                switch (home.getType()) {
                    case LIVE_CHANNEL:
                        // Inside HomeActivity the channel tab is switched by posting
                        // ChangeTabHomeEvent; any other host launches the live player directly.
                        if (getActivity() instanceof HomeActivity) {
                            sendEvent(new ChangeTabHomeEvent(ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL, home.getId()));
                        } else {
                            Card channelCard = new Card();
                            channelCard.setId(home.getId());
                            channelCard.setDataType(home.getType());
                            channelCard.setPayLoad(home);
                            Intent liveIntent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                            Bundle liveBundle = new Bundle();
                            liveBundle.putSerializable("BUNDER_CARD", channelCard);
                            liveIntent.putExtras(liveBundle);
                            startActivity(liveIntent);
                        }
                        // The recommendation source is recorded in every branch except the
                        // KOL-clip case and ADMIN_CP.
                        logSourceRecBigData(home);
                        break;
                    case FILM:
                    case COURSE:
                        Intent filmIntent = new Intent(getActivity(), FilmDetailActivity.class);
                        filmIntent.putExtra("id category detail", home.getId());
                        getActivity().startActivity(filmIntent);
                        logSourceRecBigData(home);
                        break;
                    case CLIP:
                        if (home.getAdmin_cp_id() > 0) {
                            ClipApplication.listKolVideoPrev.clear();
                            Intent intentKol = new Intent(getContext(), KolPlayerActivity.class);
                            intentKol.putExtra("id", home.getId());
                            startActivity(intentKol);
                            break;
                        }
                        Card card = new Card();
                        card.setId(home.getId());
                        // Unlike the WatchedEvent branch, the film id comes from the parent's
                        // parentId, and the continue flag depends on getSuggest rather than on the
                        // parent.
                        card.setIDFilm(home.getParent() != null ? home.getParent().getParentId() : 0);
                        card.setDataType(home.getType());
                        card.setPayLoad(home);
                        if (home.getSuggest() != null)
                            card.setContinue(true);
                        else {
                            card.setContinue(false);
                        }
                        Intent playerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                        Bundle playerBundle = new Bundle();
                        playerBundle.putSerializable("BUNDER_CARD", card);
                        playerIntent.putExtras(playerBundle);
                        // Here the recommendation source is recorded before the player starts.
                        logSourceRecBigData(home);
                        startActivity(playerIntent);
                        break;
                    case SHOW:
                        Intent showIntent = new Intent(getActivity(), ShowDetailActivity.class);
                        showIntent.putExtra("id category detail", home.getId());
                        getActivity().startActivity(showIntent);
                        logSourceRecBigData(home);
                        break;
                    case ADMIN_CP:
                        // ADMIN_CP casts the context to HomeActivity and shows the channel tab
                        // fragment with the id and title in its bundle.
                        Bundle kolBundle = new Bundle();
                        kolBundle.putInt("id", home.getId());
                        kolBundle.putString("TITLE_DETAIL_SCREEN", home.getName());
                        ((HomeActivity) getContext()).showScreen(KolChannelTabFragment.newInstance(kolBundle), kolBundle);
                        break;
                }
            } else if (event.getType() == HomeEvent.Type.CLICK_ITEM_HOME_DETAIL) {
                // Detail clicks navigate to the parent content, so getParent() must be non-null,
                // and ids and titles come from the parent.
                switch (home.getParent().getContent_parent_type()) {
                    case LIVE_CHANNEL:
                        if (getActivity() instanceof HomeActivity) {
                            sendEvent(new ChangeTabHomeEvent(ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL, home.getParent().getParentId()));
                        } else {
                            Card channelCard = new Card();
                            channelCard.setId(home.getParent().getParentId());
                            channelCard.setDataType(home.getParent().getContent_parent_type());
                            channelCard.setPayLoad(home);
                            Intent liveIntent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                            Bundle liveBundle = new Bundle();
                            liveBundle.putSerializable("BUNDER_CARD", channelCard);
                            liveIntent.putExtras(liveBundle);
                            startActivity(liveIntent);
                        }
                        logSourceRecBigData(home);
                        break;
                    case FILM:
                    case COURSE:
                        Intent filmIntent = new Intent(getActivity(), FilmDetailActivity.class);
                        filmIntent.putExtra("id category detail", home.getParent().getParentId());
                        getActivity().startActivity(filmIntent);
                        logSourceRecBigData(home);
                        break;
                    case CLIP:
                        if (home.getAdmin_cp_id() > 0) {
                            ClipApplication.listKolVideoPrev.clear();
                            Intent intentKol = new Intent(getContext(), KolPlayerActivity.class);
                            intentKol.putExtra("id", home.getParent().getParentId());
                            startActivity(intentKol);
                            break;
                        }
                        Card card = new Card();
                        // The card keeps the clicked item's own id, while the film id comes from
                        // the parent.
                        card.setId(home.getId());
                        card.setIDFilm(home.getParent() != null ? home.getParent().getParentId() : 0);
                        card.setDataType(home.getType());
                        card.setPayLoad(home);
                        if (home.getSuggest() != null)
                            card.setContinue(true);
                        else {
                            card.setContinue(false);
                        }
                        Intent playerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                        Bundle playerBundle = new Bundle();
                        playerBundle.putSerializable("BUNDER_CARD", card);
                        playerIntent.putExtras(playerBundle);
                        logSourceRecBigData(home);
                        startActivity(playerIntent);
                        break;
                    case SHOW:
                        Intent showIntent = new Intent(getActivity(), ShowDetailActivity.class);
                        showIntent.putExtra("id category detail", home.getParent().getParentId());
                        getActivity().startActivity(showIntent);
                        logSourceRecBigData(home);
                        break;
                    case ADMIN_CP:

                        Bundle kolBundle = new Bundle();
                        kolBundle.putInt("id", home.getParent().getParentId());
                        kolBundle.putString("TITLE_DETAIL_SCREEN", home.getParent().getContent_title_display());
                        ((HomeActivity) getContext()).showScreen(KolChannelTabFragment.newInstance(kolBundle), kolBundle);
                        break;
                }
            } else if (event.getType() == HomeEvent.Type.CLICK_ITEM_HOME_WATCHING_RELOAD) {
                // Like REFRESH_PAGE, this loads at the current mOffset.
                loadWatchedHistory();
            }
        }
    }

    /**
     * Stores REC_WATCHING in shared memory for RECOMMENT rows and RAND for every other row type.
     */
    private void logSourceRecBigData(HomeObject home) {
        if (home.getRowType() == HomeRowObject.RowType.RECOMMENT) {
            MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_WATCHING);
        } else {
            MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.RAND);
        }
    }

    /**
     * Full refresh: clears the shown items, restarts at offset 0 and reloads the first page.
     * hasMore keeps its old value until that page answers.
     */
    public void loadRe() {
        if (adapter != null) adapter.clear();
        mOffset = 0;
        // After the clear, the adapter is empty, so the first page attaches it again in onFinish,
        // and the padding flag keeps init from adding a second decoration.
        init();
        loadWatchedHistory();
    }

    /**
     * The paging position comes from mOffset, not from the counts the wrapper passes in.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // While hasMore is false, the wrapper is only told again that there is no more data.
        if (hasMore)
            loadWatchedHistory();
        else mRecycler.endData();
    }
}
