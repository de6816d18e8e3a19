/*
 * Runs the mobile home screen: a pull-to-refresh list of content rows under a slide row, plus side
 * requests that set Insider user attributes and may show campaign or trial dialogs. initView
 * starts loadSlide, and both of its callbacks call loadHomeOld. That method zips the home and
 * recommendation requests through mixRecommand, loadFilmDetail fills the introduction row,
 * checkProgress loads watch history, and showView builds a new adapter. These callbacks share
 * mSlide, mCardRowList, tmpLsHome and the progress counters. Clicks arrive as events in
 * handleEvent and open screens by content type, and scroll position is saved before each rebuild
 * and restored after it.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.useinsider.insider.Insider;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.FaRequest.RequestCallBack;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.widget.RecyclerViewWrapper;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetHisDuration;
import vn.com.mimenix.cliptv.api.ApiGetSlide;
import vn.com.mimenix.cliptv.api.ApiGetTvProgramDetail;
import vn.com.mimenix.cliptv.api.BaseRequest;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ChangeTabHomeEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.kol.tab.KolChannelTabFragment;
import vn.com.mimenix.cliptv.list.ListActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.ContentHisDuration;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.MediaCampaign;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.PaymentTransaction;
import vn.com.mimenix.cliptv.model.PosStore;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.model.SplashScreen;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.model.viewholder.LanscapeHomeViewHolder;
import vn.com.mimenix.cliptv.model.viewholder.SlideHomeViewHolder;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.viewholder.LanscapeChanelViewHolder;

/**
 * Also the pull-to-refresh listener of its own list. A refresh that arrives while the fragment is
 * paused is not run at once: it is deferred to onResume through needCreateHomeAgain.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HomeFragment";

    private RecyclerViewWrapper mListItems;
    private VegaBindAdapter adapter;
    /**
     * Raw home rows from the last home response, captured before merging with recommendations. The
     * merged request's onError falls back to them, and isHomeChange compares against them.
     */
    private List<HomeRowObject> tmpLsHome;
    /**
     * Rows being prepared or shown. checkProgress prunes this list in place, loadHisDuration
     * writes history into its items, and showView may insert mSlide at index 0, so it is the same
     * list the adapter was filled from.
     */
    private List<HomeRowObject> mCardRowList;
    /**
     * The single slide row, created in init and reused across reloads. showView compares it by
     * identity with the first row, so it is prepended only once however often the same list is
     * rendered.
     */
    private HomeRowObject mSlide;
    /**
     * Whole days left until the account's expiry, computed in loaDate and passed to the trial
     * dialog.
     */
    private long nowDay = 0;
    /**
     * True between onPause and onResume. While it is set, handleEvent drops every event and
     * onRefresh only records that a refresh is wanted.
     */
    private boolean isHomePause;
    /**
     * Layout manager of the vertical list, read by the scroll listener to find the first visible
     * row.
     */
    private LinearLayoutManager llm;
    FrameLayout frmLogoHotSummer;
    ImageView btnCloseLogoHotSummer;
    ImageView btnOpenEventHotSummer;

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Stops early when the fragment is detached, since every step below needs the activity,
        // casts it to HomeActivity or uses the root view.
        if (!isAdded()) return;
        if (getActivity() == null) {
            return;
        }
        ((HomeActivity) getActivity()).setVisivilityFilterButton(false);
        // init must run first: it creates mSlide and sets up the list that the slide and home
        // callbacks write into.
        init();
        loadSlide();
        // The calls from here on are separate requests that do not touch the list; they show
        // dialogs, set Insider user attributes or write preferences.
        loadMediaCampaign();
        loaDate();
        loadPackageLogInsider();
        loadPaymentNewest();
        loadLastFavorite();
        loadSplashScreen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("123123123", "HomeFragment Destroy");
    }

    private void playChannel(String linkPlay) {
    }

    /**
     * A campaign passed as JSON in the fragment arguments takes priority; the one on the cached
     * account is used only when that argument is absent. If the argument exists but parses to
     * null, nothing is shown and the account campaign is not tried.
     */
    private void loadMediaCampaign() {
        if (getArguments() != null && getArguments().getString("mediaCampaign") != null) {
            String campaignData = getArguments().getString("mediaCampaign");
            MediaCampaign campaign = new Gson().fromJson(getArguments().getString("mediaCampaign"), MediaCampaign.class);
            if (campaign != null) {
                checkShowCampaign(campaign);
            }
        } else {
            if (ClipApplication.account != null) {
                if (ClipApplication.account.getMediaCampaign() != null) {
                    MediaCampaign mediaCampaign = ClipApplication.account.getMediaCampaign();
                    if (mediaCampaign != null) {
                        checkShowCampaign(mediaCampaign);
                    }
                }
            }
        }
    }

    private void checkShowCampaign(MediaCampaign campaign) {
        try {
            // Looks up the copy that showDialogCampaign saved, under a key built from the campaign
            // id and the account id; no saved copy means this account has never been shown the
            // campaign.
            MediaCampaign campaignPreference = new Gson().fromJson(SharedPrefsUtils.getStringPreference(getContext(), "mediaCampaign_" + campaign.getId() + "_" + ClipApplication.account.getAccountId()), MediaCampaign.class);
            if (campaignPreference == null) {
                showDialogCampaign(campaign);
            } else {
                // Shows again only while the campaign's turn string differs from the saved turn
                // count and the ids match. For example, turn "3" with a saved count of 2 shows the
                // dialog and saves 3; after that "3" equals "3" and the dialog stays hidden.
                if (!campaign.getTurn().equals(String.valueOf(campaignPreference.getTurnCount()))
                        && campaignPreference.getId().equals(campaign.getId())) {
                    showDialogCampaign(campaign);
                }
            }
        } catch (Exception e) {
            // Any failure, for instance no cached account or a null turn, only logs and skips the
            // dialog.
            Log.e("checkShowCampaign", e.toString());
        }
    }

    private void loadSlide() {
        String token = "";
        new ApiGetSlide(token).addCallBack(new FaRequest.RequestCallBack<VegaObject<List<SlideShow>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<List<SlideShow>> result) {
                // An empty or missing slide list leaves mSlide without slides, so showView will
                // not prepend it.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    mSlide.setHomeSlide(result.getData());
                    mSlide.setImage_display_type(ImageDisplayType.IMAGE_WITH_SLIDE);
                    // isLoadDataHome is set only by showView after it has built an adapter without
                    // slides, so adapter is not null here. The slide binder is then pushed to the
                    // top of the list already shown, and the flag is cleared so this happens once.
                    if (isLoadDataHome) {
                        isLoadDataHome = false;
                        adapter.getBinderList().add(0, mSlide.getViewBinder());
                        Log.d("vbinder", adapter.getBinderList().get(0).getClass().getSimpleName());
                    }
                }
                // Runs whether or not slides arrived, so the home rows always follow the slide
                // request and mSlide is already filled when showView first runs.
                loadHomeOld();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                // A failed slide request still loads the home rows, just without a slide row.
                loadHomeOld();
            }
        }).container(HomeFragment.this).doRequest();
    }

    private void init() {
        // mSlide must exist before any request callback: loadSlide writes into it and showView
        // reads it.
        mSlide = new HomeRowObject();
        mListItems = (RecyclerViewWrapper) root.findViewById(R.id.listhome);
        mListItems.getRecyclerView().setScrollBarSize(0);
        mListItems.getRecyclerView().setVerticalScrollBarEnabled(false);
        // Bottom spacing between rows comes from a dimension resource. The base fragment's flag
        // lets the decoration be added only while the flag is unset, and the flag is then set, so
        // repeated init calls do not add it again.
        int bottomPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview_home);
        ItemPaddingDecoration paddingDecoration = new ItemPaddingDecoration(0, 0, bottomPadding, 0);
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mListItems.addItemDecoration(paddingDecoration);
        }
        mListItems.setRefreshListener(this);
        mListItems.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        llm = new LinearLayoutManager(getActivity());
        mListItems.setLayoutManager(llm);
        // Caches up to 40 off-screen row views, so scrolling back reuses them without rebinding.
        mListItems.getRecyclerView().setItemViewCacheSize(40);
        mListItems.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change re-checks whether the slide row is in view and starts
                // or stops its auto-scroll.
                startSlideScroll();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = llm.findFirstVisibleItemPosition();
                // A RELOAD_LIST event only records trailerPos. The next scroll refreshes that
                // single row and clears the flag, so the refresh happens once per event.
                if (isLoadTrailer) {
                    Log.d("FilmIntroductionHomeVie", "onScrolled: ");
                    adapter.notifyItemChanged(trailerPos);
                    isLoadTrailer = false;
                }
                try {
                    // The top bar is shown while the first row is visible and the bottom of the
                    // second row is near the bottom of the list. DiffHeight is the second row's
                    // bottom minus the list height, in pixels. For example, height 600 at top 900
                    // in an 1800 list gives -300, which is above -550, so the bar shows; at top
                    // 500 it gives -700, so the bar hides.
                    if (firstVisiblePosition == 0) {
                        int DiffHeight = 0;
                        View view = recyclerView.getLayoutManager().findViewByPosition(1);
                        DiffHeight = view.getHeight() - recyclerView.getHeight();
                        DiffHeight += view.getTop();
                        if (DiffHeight > -550) {
                            ((HomeActivity) getActivity()).showLinearTop(true);
                        } else {
                            ((HomeActivity) getActivity()).showLinearTop(false);
                        }
                    } else {
                        ((HomeActivity) getActivity()).showLinearTop(false);
                    }
                } catch (Exception e) {
                    // When the second row has no view yet, findViewByPosition returns null and the
                    // exception lands here. The bar is then shown only while the first row is at
                    // the top.
                    if (firstVisiblePosition == 0)
                        ((HomeActivity) getActivity()).showLinearTop(true);
                    else {
                        ((HomeActivity) getActivity()).showLinearTop(false);
                    }
                }
            }
        });
    }

    /**
     * Count of history responses received for progress rows. checkProgress resets it and
     * notifyItemProgress compares it.
     */
    int count = 0;
    /**
     * Set when showView rendered without slides, telling a later slide response to insert its own
     * binder.
     */
    private boolean isLoadDataHome = false;
    /**
     * Number of rows flagged to show progress in the current checkProgress pass; each of them
     * starts one history request.
     */
    int progressCount = 0;
    /**
     * True when the current pass started any history request, in which case rendering waits for
     * those responses.
     */
    boolean needProgress = false;


    /**
     * Reloads the rows. The home and recommendation requests run together through Observable.zip,
     * which emits one merged list only when both succeed and errors if either one fails.
     */
    private void loadHomeOld() {
        // keeps the plain home rows so they can be shown if the merged request fails
        Consumer<VegaObject> saveHomeToCacheAction = result -> {
            if (tmpLsHome == null) {
                tmpLsHome = new ArrayList<>();
            } else {
                tmpLsHome.clear();
            }
            tmpLsHome = (List<HomeRowObject>) result.getData();
        };

        FaRequest apiHome = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOME_REQUEST)
                .params(new HashMap<String, Object>())
                .dataType(new TypeToken<VegaObject<List<HomeRowObject>>>() {
                }.getType());

        FaRequest apiRecommend = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.RECOMMENTDATION_REQUEST)
                .params(new HashMap<String, Object>())
                .dataType(new TypeToken<VegaObject<List<HomeRowObject>>>() {
                }.getType());

        // The zipped observable is wrapped in an anonymous BaseRequest, so the merged list, not a
        // VegaObject, is delivered through the usual callBack and container chain.
        new BaseRequest() {
            @Override
            public Observable getApi() {
                // If mixRecommand returns null, RxJava 2 rejects the null from the zipper as an
                // error, so onError and its fallback run instead of onFinish.
                return Observable.zip(apiHome.getApi().doOnNext(saveHomeToCacheAction), apiRecommend.getApi(),
                        (BiFunction<VegaObject<List<HomeRowObject>>, VegaObject<List<HomeRowObject>>, List<HomeRowObject>>)
                                (home, recommend) -> mixRecommand(home.getData(), recommend.getData()));
            }
        }.params(new HashMap<String, Object>())
                .dataType(new TypeToken<List<HomeRowObject>>() {
                }.getType())
                .callBack(new RequestCallBack<List<HomeRowObject>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(List<HomeRowObject> lsHome) {

                        // The response can arrive after the fragment is detached; nothing is
                        // touched then.
                        if (getActivity() == null) {
                            return;
                        }
                        if (lsHome != null && lsHome.size() > 0) {
                            // The id of the first item in the FILM_INTRODUCTION row goes to
                            // loadFilmDetail. If there are several such rows, the last one wins;
                            // if there are none, the id stays 0.
                            int filmIntroductionId = 0;
                            for (HomeRowObject item : lsHome) {
                                item.setCreatAdapter(true);
                                try {
                                    if (item.getRowType() == HomeRowObject.RowType.FILM_INTRODUCTION) {
                                        filmIntroductionId = item.getLists().get(0).getId();
                                    }
                                }catch (Exception ex){
                                    // A FILM_INTRODUCTION row with a null or empty item list
                                    // throws here and is skipped without stopping the loop.
                                    ex.printStackTrace();
                                }
                            }
                            mCardRowList = lsHome;

                            // The rows are not rendered from here: the film detail callbacks pass
                            // them to checkProgress.
                            loadFilmDetail(filmIntroductionId);
                        } else {
                            // No merged rows: the loader is hidden and the list on screen stays as
                            // it was.
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // Falls back to the cached raw home rows, unmerged and without film
                        // detail, when the home response had arrived before the failure.
                        if (tmpLsHome != null && tmpLsHome.size() > 0) {
                            mCardRowList = tmpLsHome;
                            checkProgress(mCardRowList);
                        }
                        hideLoading();
                    }
                })
                .container(HomeFragment.this)
                .doRequest();
    }
    /**
     * Fetches one film, with its id appended to the request path, to attach to the introduction
     * row. Both callbacks hide the loader before anything else.
     */
    private void loadFilmDetail(int id) {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST)
                .params(new HashMap<String, Object>())
                .addSubPath("" + id)
                .dataType(new TypeToken<VegaObject<Film>>() {
                }.getType())
                .callBack(new RequestCallBack<VegaObject<Film>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Film> result) {

                        hideLoading();

                        if (result != null) {
                            // Code 0 puts the film on the first FILM_INTRODUCTION row and renders
                            // from there. Any other code renders the rows without the film.
                            if (result.getCode() == 0) {
                                try {
                                    for (HomeRowObject item : mCardRowList) {
                                        if (item.getRowType() == HomeRowObject.RowType.FILM_INTRODUCTION) {
                                            item.setFilm(result.getData());
                                            checkProgress(mCardRowList);
                                            break;
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }else{
                                checkProgress(mCardRowList);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed film request still renders the rows, without the film.
                        t.printStackTrace();
                        hideLoading();
                        checkProgress(mCardRowList);
                    }
                })
                .container(HomeFragment.this)
                .doRequest();
    }

    private boolean needCreateHomeAgain = false;

    /**
     * Builds the merged row list: each home row is followed by the recommendation rows suggested
     * for its topic, in home order. Recommendation rows and their items are first tagged
     * RECOMMENT, which logSourceRecBigData later reads on a click. Recommendation rows that match
     * no home topic are dropped, and a row that matches several home rows appears after each of
     * them.
     */
    private List<HomeRowObject> mixRecommand(List<HomeRowObject> lsHome, List<HomeRowObject> lsRecommend) {
        try {
            for (HomeRowObject row : lsRecommend) {
                row.setRowType(HomeRowObject.RowType.RECOMMENT);
                for (HomeObject item : row.getLists()) {
                    item.setRowType(HomeRowObject.RowType.RECOMMENT);
                }
            }
            // With no recommendations, the home rows are returned unchanged and the display-type
            // pass below is skipped.
            if (lsRecommend == null || lsRecommend.size() == 0) {
                return lsHome;
            }
            // LinkedHashMap keeps the home rows in response order while pairing each one with its
            // matches.
            LinkedHashMap<HomeRowObject, List<HomeRowObject>> hashMap = new LinkedHashMap<>();
            for (HomeRowObject item : lsHome) {
                hashMap.put(item, getListRecommand(item, lsRecommend));
            }

            List<HomeRowObject> lsHomeRow = new ArrayList<>();
            for (Map.Entry<HomeRowObject, List<HomeRowObject>> entry : hashMap.entrySet()) {
                lsHomeRow.add(entry.getKey());
                List<HomeRowObject> lsTmp = entry.getValue();
                if (lsTmp != null && lsTmp.size() > 0) {
                    lsHomeRow.addAll(lsTmp);
                }
            }

            // Rows with no display type or a landscape type become landscape rows with landscape
            // items; any other type is kept and its items are marked portrait. Every item also
            // gets its row's title as parent title, which handleEvent sends with click tracking.
            for (int i = 0; i < lsHomeRow.size(); i++) {
                if (lsHomeRow.get(i).getImage_display_type() == null || lsHomeRow.get(i).getImage_display_type() == ImageDisplayType.IMAGE_LANDSCAPE) {
                    lsHomeRow.get(i).setImage_display_type(ImageDisplayType.IMAGE_LANDSCAPE);
                    for (int j = 0; j < lsHomeRow.get(i).getLists().size(); j++) {
                        lsHomeRow.get(i).getLists().get(j).setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);
                        lsHomeRow.get(i).getLists().get(j).setParentTitle(lsHomeRow.get(i).getTitle());
                    }
                } else {
                    for (int j = 0; j < lsHomeRow.get(i).getLists().size(); j++) {
                        lsHomeRow.get(i).getLists().get(j).setTypeScreen(ImageDisplayType.IMAGE_PORTRAIT);
                        lsHomeRow.get(i).getLists().get(j).setParentTitle(lsHomeRow.get(i).getTitle());
                    }
                }
            }
            return lsHomeRow;
        } catch (Exception e) {

        }

        // Reached only when merging threw.
        return null;
    }

    /**
     * Matches on the topic text after removing ".0" from the suggestion, so topic "12" matches
     * "12.0". A row with either value null never matches.
     */
    private List<HomeRowObject> getListRecommand(HomeRowObject homeRowObject, List<HomeRowObject> lsRecommend) {
        List<HomeRowObject> lsReturn = new ArrayList<>();
        for (HomeRowObject item : lsRecommend) {
            if (homeRowObject.getTopic_id() != null && item.getSuggest_for_topic() != null) {
                if (homeRowObject.getTopic_id().equals(item.getSuggest_for_topic().replace(".0", ""))) {
                    lsReturn.add(item);
                }
            }
        }
        return lsReturn;
    }

    /**
     * vi tri index cua row khi data render lan cuoi
     */
    private static int positionIndex;

    /**
     * vi tri top cua row khi data render lan cuoi
     */
    private int topView;

    /**
     * vi tri scroll cuoi cung cua row ngang
     */
    private Map<String, PosStore> listRowState = new HashMap<>();

    /**
     * For each horizontal row binder whose view holder exists, records the vertical list's first
     * visible index and top offset under the row's displayed title. Rows with equal titles share
     * one entry, and the last one written wins.
     */
    private void saveLastPositionForAllRow() {
        List<DataBinder> listDataBinder = adapter.getBinderList();
        if (adapter != null && listDataBinder != null && listDataBinder.size() != 0) {
            for (DataBinder dataBinder : listDataBinder) {
                if (dataBinder instanceof LanscapeChanelViewHolder) {
                    LanscapeChanelViewHolder.HomeFragmentViewHolder viewHolder = ((LanscapeChanelViewHolder) dataBinder).getHolder();
                    if (viewHolder != null) {
                        int index = ((LinearLayoutManager) mListItems.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                        View v = mListItems.getRecyclerView().getChildAt(0);
                        int top = (v == null) ? 0 : (v.getTop() - mListItems.getRecyclerView().getPaddingTop());
                        PosStore posStore = new PosStore(index, top);
                        listRowState.put("" + viewHolder.tvTitle.getText(), posStore);
                    }
                }
                if (dataBinder instanceof LanscapeHomeViewHolder) {
                    LanscapeHomeViewHolder.HomeFragmentViewHolder viewHolder = ((LanscapeHomeViewHolder) dataBinder).getHolder();
                    if (viewHolder != null) {
                        int index = ((LinearLayoutManager) mListItems.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                        View v = mListItems.getRecyclerView().getChildAt(0);
                        int top = (v == null) ? 0 : (v.getTop() - mListItems.getRecyclerView().getPaddingTop());
                        PosStore posStore = new PosStore(index, top);
                        listRowState.put("" + viewHolder.tvTitle.getText(), posStore);
                    }
                }
            }
        }
    }

    /**
     * Drops the saved row states and the saved index, so the next render starts at the top.
     * topView is left as it is, but restoreLastPosition ignores it while the index is 0.
     */
    private void cleanPotision() {
        listRowState = new HashMap<>();
        positionIndex = 0;
    }

    /**
     * Hands each row the state saved under its title so that its horizontal list can reopen there.
     * Rows with no saved entry are left alone, and nothing happens when no state was saved.
     */
    private void restoreLastPositionForHorizontalList(List<HomeRowObject> listCard) {
        if (listRowState.size() == 0) return;
        for (HomeRowObject item : listCard) {
            PosStore posStore = listRowState.get(item.getTitle());
            if (listRowState.get(item.getTitle()) != null) {
                item.setPosStore(posStore);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // positionIndex is static and outlives any one instance, so a newly created fragment
        // clears it here rather than scrolling to a position saved by an earlier one.
        positionIndex = 0;
    }

    private void saveLastPosition() {
        // Records the first visible row and its offset from the padded top edge. For example, a
        // child top of -24 with a top padding of 16 saves -40, which scrollToPositionWithOffset
        // reapplies later.
        int index = ((LinearLayoutManager) mListItems.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        View v = mListItems.getRecyclerView().getChildAt(0);
        int top = (v == null) ? 0 : (v.getTop() - mListItems.getRecyclerView().getPaddingTop());
        positionIndex = index;
        topView = top;
    }

    private void restoreLastPosition() {
        // Index 0 is not restored, since a new adapter already starts at the top.
        if (positionIndex > 0) {
            ((LinearLayoutManager) mListItems.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(positionIndex, topView);
        }
    }

    private void showView(List<HomeRowObject> lsHome) {
        if (getActivity() == null) {
            return;
        }
        // Positions are read from the old adapter before it is cleared and replaced.
        if (adapter != null) {
            saveLastPosition();
            saveLastPositionForAllRow();
            adapter.clear();
        }
        // A new adapter is built on every render rather than updating the old one.
        adapter = new VegaBindAdapter();
        mListItems.getRecyclerView().setScrollBarSize(0);
        if (mSlide != null && mSlide.getHomeSlide() != null && mSlide.getHomeSlide().size() > 0) {
            // Identity check: when the same list is rendered again, for example when several
            // history responses each call showView, mSlide is already first and is not added
            // twice.
            if (lsHome.isEmpty() || lsHome.get(0) != mSlide) {
                lsHome.add(0, mSlide);
            }
            adapter.addAllDataObject(lsHome);
            restoreLastPosition();
        } else {
            adapter.addAllDataObject(lsHome);
            // Rendered without slides: a slide response that arrives later inserts its row because
            // of this flag.
            isLoadDataHome = true;
            restoreLastPosition();
        }
        mListItems.setAdapter(adapter);
        hideLoading();
    }

    /**
     * Prunes empty rows, then either renders at once or, for rows flagged to show progress, loads
     * watch history first. The counters are reset on each pass because they decide when rendering
     * happens.
     */
    private void checkProgress(List<HomeRowObject> mCardRowList) {
        if (getActivity() == null) {
            hideLoading();
            return;
        }
        if (mCardRowList == null) {
            return;
        }
        needProgress = false;
        progressCount = 0;
        count = 0;
        try {
            // Walks backwards so that removing a row does not shift the rows still to be visited.
            for (int i = mCardRowList.size() - 1; i >= 0; i--) {
                if (mCardRowList.get(i).getLists() == null || mCardRowList.get(i).getLists().isEmpty()) {
                    mCardRowList.remove(mCardRowList.get(i));
                } else {
                    if (mCardRowList.get(i).isShowProgress()) {
                        needProgress = true;
                        progressCount++;
                        // Rows that reach here have items, so setContent always sends a history
                        // request for them.
                        setContent(mCardRowList.get(i));
                    }
                }
            }
            // With no progress rows, render now. Otherwise notifyItemProgress renders when the
            // last history response arrives.
            if (!needProgress) {
                showView(mCardRowList);
            }
        } catch (ConcurrentModificationException e) {
            // If the list is modified during the walk, the pass gives up and only hides the
            // loader.
            e.printStackTrace();
            if (getActivity() != null)
                hideLoading();
        }
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        // Events that arrive while paused are dropped, not queued.
        if (isHomePause) return;
        if (object instanceof HomeEvent) {
            HomeEvent homeEvent = (HomeEvent) object;
            // The payload is cast to HomeObject before the type is checked, so every HomeEvent
            // handled here must carry one.
            HomeObject item = (HomeObject) homeEvent.getHome();

            // Page clicks route by the item's own type and id.
            if (homeEvent.getType() == HomeEvent.Type.CLICK_ITEM_HOME_PAGE) {
                // Tracking sends the parent title set in mixRecommand and a label made of the id
                // and title joined by a dash.
                TrackingUtil.getInstant(getActivity()).sendHomeClick(item.getParentTitle(), item.getId() + "-" + item.getTitle());
                if (!TextUtils.isEmpty(item.getParentTitle()))
                    FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendHomeEvent("Click ", 4, item.getParentTitle());
                // Every case that navigates returns from here. Only LIVE_CHANNEL_SCHEDULE breaks
                // out and reaches doWithSchedule and logSourceRecBigData below.
                switch (item.getType()) {
                    case COURSE:
                    case FILM:
                        Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                        intent.putExtra("id category detail", item.getId());
                        getActivity().startActivity(intent);
                        logSourceRecBigData(item);
                        return;
                    case SHOW:
                        Log.d(TAG, "handleEvent: SHOW");
                        Intent showIntent = new Intent(getActivity(), ShowDetailActivity.class);
                        showIntent.putExtra("id category detail", item.getId());
                        getActivity().startActivity(showIntent);
                        logSourceRecBigData(item);
                        return;
                    case CLIP:
                        // A positive admin_cp_id opens KolPlayerActivity for the item id, after
                        // clearing the static list ClipApplication.listKolVideoPrev. Otherwise the
                        // clip opens in the film player, with the parent's id as film id or 0 when
                        // there is no parent.
                        if (item.getAdmin_cp_id() > 0) {
                            Log.d(TAG, "handleEvent: CLIP");
                            ClipApplication.listKolVideoPrev.clear();
                            Intent kolIntent = new Intent(getContext(), KolPlayerActivity.class);
                            kolIntent.putExtra("id", item.getId());
                            startActivity(kolIntent);
                        } else {
                            Log.d(TAG, "handleEvent: CLIP2");
                            Card clipCard = new Card();
                            clipCard.setId(item.getId());
                            clipCard.setIDFilm(item.getParent() != null ? item.getParent().getParentId() : 0);
                            clipCard.setDataType(item.getType());
                            clipCard.setPayLoad(item);
                            // Items that loadHisDuration gave history to carry a Suggest, and that
                            // sets the card's continue flag.
                            if (item.getSuggest() != null) {
                                clipCard.setContinue(true);
                            } else {
                                clipCard.setContinue(false);
                            }
                            Intent clipIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                            Bundle clipBundle = new Bundle();
                            clipBundle.putSerializable("BUNDER_CARD", clipCard);
                            clipIntent.putExtras(clipBundle);

                            logSourceRecBigData(item);
                            startActivity(clipIntent);
                        }
                        return;
                    case LIVE_CHANNEL:
                        // Inside HomeActivity a live channel switches to the channel tab through
                        // an event; under any other activity the live player opens directly with
                        // the item as payload.
                        if (getActivity() instanceof HomeActivity) {
                            sendEvent(new ChangeTabHomeEvent(ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL, item.getId()));
                        } else {
                            Card card = new Card();
                            card.setId(item.getId());
                            card.setDataType(item.getType());
                            card.setPayLoad(item);
                            Intent liveIntent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDER_CARD", card);
                            liveIntent.putExtras(bundle);
                            startActivity(liveIntent);
                        }
                        logSourceRecBigData(item);
                        return;
                    case LIVE_CHANNEL_SCHEDULE:
                        break;
                    case ADMIN_CP:
                        // Casts getContext() to HomeActivity and opens the KolChannelTabFragment
                        // screen with the item's id and name as its title.
                        Bundle kolBundle = new Bundle();
                        kolBundle.putInt("id", item.getId());
                        kolBundle.putString("TITLE_DETAIL_SCREEN", item.getName());
                        ((HomeActivity) getContext()).showScreen(KolChannelTabFragment.newInstance(kolBundle), kolBundle);
                        logSourceRecBigData(item);
                        return;
                    default:
                        return;
                }
                if (item != null) {
                    doWithSchedule(item);
                }
                logSourceRecBigData(item);
            } else if (homeEvent.getType() == HomeEvent.Type.CLICK_ITEM_HOME_DETAIL) {
                // Detail clicks route by the parent's content type and mostly open the parent's
                // id. The film-player card for a clip still uses the item's own id, with the
                // parent id as its film id.
                switch (item.getParent().getContent_parent_type()) {
                    case COURSE:
                    case FILM:
                        Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                        intent.putExtra("id category detail", item.getParent().getParentId());
                        getActivity().startActivity(intent);
                        logSourceRecBigData(item);
                        return;
                    case SHOW:
                        Intent showIntent = new Intent(getActivity(), ShowDetailActivity.class);
                        showIntent.putExtra("id category detail", item.getParent().getParentId());
                        getActivity().startActivity(showIntent);
                        logSourceRecBigData(item);
                        return;
                    case CLIP:
                        if (item.getAdmin_cp_id() > 0) {
                            ClipApplication.listKolVideoPrev.clear();
                            Intent kolIntent = new Intent(getContext(), KolPlayerActivity.class);
                            kolIntent.putExtra("id", item.getParent().getParentId());
                            startActivity(kolIntent);
                        } else {
                            Card clipCard = new Card();
                            clipCard.setId(item.getId());
                            clipCard.setIDFilm(item.getParent() != null ? item.getParent().getParentId() : 0);
                            clipCard.setDataType(item.getType());
                            clipCard.setPayLoad(item);
                            if (item.getSuggest() != null) {
                                clipCard.setContinue(true);
                            } else {
                                clipCard.setContinue(false);
                            }
                            Intent clipIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                            Bundle clipBundle = new Bundle();
                            clipBundle.putSerializable("BUNDER_CARD", clipCard);
                            clipIntent.putExtras(clipBundle);

                            logSourceRecBigData(item);
                            startActivity(clipIntent);
                        }
                        return;
                    case LIVE_CHANNEL:
                        if (getActivity() instanceof HomeActivity) {
                            sendEvent(new ChangeTabHomeEvent(ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL, item.getParent().getParentId()));
                        } else {
                            Card card = new Card();
                            card.setId(item.getParent().getParentId());
                            card.setDataType(item.getParent().getContent_parent_type());
                            card.setPayLoad(item);
                            Intent liveIntent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDER_CARD", card);
                            liveIntent.putExtras(bundle);
                            startActivity(liveIntent);
                        }
                        logSourceRecBigData(item);
                        return;
                    case LIVE_CHANNEL_SCHEDULE:
                        break;
                    case ADMIN_CP:
                        Bundle kolBundle = new Bundle();
                        kolBundle.putInt("id", item.getParent().getParentId());
                        kolBundle.putString("TITLE_DETAIL_SCREEN", item.getParent().getContent_title_display());
                        ((HomeActivity) getContext()).showScreen(KolChannelTabFragment.newInstance(kolBundle), kolBundle);
                        logSourceRecBigData(item);
                        return;
                    default:
                        return;
                }
                if (item != null) {
                    doWithSchedule(item);
                }
                logSourceRecBigData(item);
            } else if (homeEvent.getType() == HomeEvent.Type.CLICK_ITEM_HOME_WATCHING_RELOAD) {
                // A reload from a watching row reruns only the home chain, not the slide request.
                loadHomeOld();
            }
        }

        if (object instanceof NotifyEvent) {
            NotifyEvent e = (NotifyEvent) object;
            // REFRESH_HOME reloads the rows and keeps the slide row already held in mSlide.
            if (e.getType() == NotifyEvent.Type.REFRESH_HOME) {
                loadHomeOld();
            }
            if (e.getType() == NotifyEvent.Type.CLEAN_POTISION) {
                cleanPotision();
            }
            if (e.getType() == NotifyEvent.Type.RELOAD_LIST) {
                // RELOAD_LIST must carry the row index as an Integer. It is applied on the next
                // scroll by the listener set up in init.
                int pos = (int) e.getNotifyObject();
                isLoadTrailer = true;
                trailerPos = pos;
            }
        }
        if (object instanceof ClickEvent) {
            if (((ClickEvent) object).getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                // Retry is handled only when this fragment is the current one in HomeActivity and
                // a connection exists. It restarts the whole chain from the slide request.
                if (!(((HomeActivity) getActivity()).getCurrentFragment() instanceof HomeFragment))
                    return;
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    loadSlide();
                }
            }
        }
    }

    /**
     * Fetches a program's details, then opens it. A recorded program plays as a
     * LIVE_CHANNEL_SCHEDULE card with the program id and the start and end times of the clicked
     * item. Any other program becomes a LIVE_CHANNEL card with the channel id and the schedule's
     * times.
     */
    private void doWithSchedule(HomeObject item) {
        new ApiGetTvProgramDetail(item.getId()).addCallBack(new RequestCallBack<VegaObject<ScheduleData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<ScheduleData> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    ScheduleData scheduleData = result.getData();
                    TvProgram tvProgram = new TvProgram();
                    tvProgram.setId(item.getId());
                    tvProgram.setLive_channel_id(scheduleData.getLive_channel_id());
                    tvProgram.setTitle(scheduleData.getTitle());

                    // DateTimeUtil.isRecorded decides the branch from the schedule's end time
                    // alone.
                    if (DateTimeUtil.isRecorded(scheduleData.getEnd_time())) {
                        Card card = new Card();
                        card.setId(item.getId());
                        card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                        tvProgram.setTitle(scheduleData.getTitle());
                        tvProgram.setLive_channel_id(scheduleData.getLive_channel_id());
                        tvProgram.setStart_timestamp(item.getStart_timestamp());
                        tvProgram.setEnd_timestamp(item.getEnd_timestamp());
                        card.setPayLoad(tvProgram);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        tvProgram.setEnd_timestamp(scheduleData.getEnd_time());
                        tvProgram.setStart_timestamp(scheduleData.getStart_time());
                        tvProgram.setLive_channel_id(scheduleData.getLive_channel_id());
                        tvProgram.setLive_channel_name(scheduleData.getChannel_name());
                        tvProgram.setTitle(scheduleData.getTitle());
                        Card card = new Card();
                        card.setId(tvProgram.getLive_channel_id());
                        card.setDataType(Type.LIVE_CHANNEL);
                        card.setPayLoad(tvProgram);
                        // When DateTimeUtil.isInNext holds for the program window, the waiting
                        // alert opens, with PROGRAM_END taken from isInEnd. Otherwise the live
                        // player opens on the channel.
                        if (DateTimeUtil.isInNext(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                            Bundle bundle = new Bundle();
                            if (DateTimeUtil.isInEnd(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                                bundle.putBoolean("PROGRAM_END", true);
                            } else {
                                bundle.putBoolean("PROGRAM_END", false);
                            }
                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(getActivity(), WaitingTvProgramAlertActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        }).container(HomeFragment.this).doRequest();
    }

    /**
     * Same routing as the HomeObject overload, but for a bare id; the campaign dialog uses it. In
     * the recorded case the times come from the schedule data, as there is no home item.
     */
    private void doWithSchedule(int id) {
        new ApiGetTvProgramDetail(id).addCallBack(new RequestCallBack<VegaObject<ScheduleData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<ScheduleData> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    ScheduleData scheduleData = result.getData();
                    TvProgram tvProgram = new TvProgram();
                    tvProgram.setId(id);
                    tvProgram.setLive_channel_id(scheduleData.getLive_channel_id());
                    tvProgram.setTitle(scheduleData.getTitle());

                    if (DateTimeUtil.isRecorded(scheduleData.getEnd_time())) {
                        Card card = new Card();
                        card.setId(id);
                        card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                        tvProgram.setTitle(scheduleData.getTitle());
                        tvProgram.setLive_channel_id(scheduleData.getLive_channel_id());
                        tvProgram.setStart_timestamp(scheduleData.getStart_time());
                        tvProgram.setEnd_timestamp(scheduleData.getEnd_time());
                        card.setPayLoad(tvProgram);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        tvProgram.setEnd_timestamp(scheduleData.getEnd_time());
                        tvProgram.setStart_timestamp(scheduleData.getStart_time());
                        tvProgram.setLive_channel_id(scheduleData.getLive_channel_id());
                        tvProgram.setLive_channel_name(scheduleData.getChannel_name());
                        tvProgram.setTitle(scheduleData.getTitle());
                        Card card = new Card();
                        card.setId(tvProgram.getLive_channel_id());
                        card.setDataType(Type.LIVE_CHANNEL);
                        card.setPayLoad(tvProgram);
                        if (DateTimeUtil.isInNext(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                            Bundle bundle = new Bundle();
                            if (DateTimeUtil.isInEnd(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                                bundle.putBoolean("PROGRAM_END", true);
                            } else {
                                bundle.putBoolean("PROGRAM_END", false);
                            }
                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(getActivity(), WaitingTvProgramAlertActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        }).container(HomeFragment.this).doRequest();
    }

    /**
     * Fetches the profile to work out the days until expiry, then sets trial and subscription
     * attributes on the Insider user and may show the trial dialog. The package is read from the
     * cached ClipApplication.account, while the expiry comes from the profile just fetched.
     */
    private void loaDate() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<String, Object>())
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Account> result) {
                        hideLoading();
                        try {
                            PaymentPackage currentPackage = ClipApplication.account.getCurrentPackage();
                            Timber.e("Username ID" + result.getData().getAccountId());
                            Date c1 = new Date(System.currentTimeMillis());
                            // The expiry timestamp is in seconds and is turned into milliseconds.
                            Date c2 = new Date(result.getData().getExpired_timestamp() * 1000L);
                            Calendar currentTime = Calendar.getInstance();
                            Calendar calendarEnd = Calendar.getInstance();
                            currentTime.setTime(c1);
                            calendarEnd.setTime(c2);
                            Timber.e("C2 " + calendarEnd.getTime().getTime());
                            Timber.e("C1" + currentTime.getTime().getTime());
                            Timber.e("C2-C1" + ((calendarEnd.getTime().getTime() - currentTime.getTime().getTime())));
                            long remain = (calendarEnd.getTime().getTime() - currentTime.getTime().getTime());
                            // Long division truncates at each step: 5.5 days of remaining
                            // milliseconds gives 5, and anything under a day, including just past
                            // expiry, gives 0.
                            nowDay = Math.round((remain / 24 / 60 / 60 / 1000));
                            Timber.e("RR" + nowDay);

                            boolean isTrial = false;
                            // The user counts as on trial only with more than 3 days left, a
                            // non-zero package whose code is "dt" in any case, and
                            // ClipApplication.isExpired set.
                            if (nowDay > 3 && currentPackage.getId() != 0 && currentPackage.getCode().toLowerCase().equals("dt") && ClipApplication.isExpired) {
                                isTrial = true;
                            }
                            // No attribute is written unless ClipApplication.isStatus is set.
                            if (ClipApplication.isStatus) {
                                if (isTrial) {
                                    if (ClipApplication.account != null && ClipApplication.account.getFirst_trial() != 1) {
                                        // With this ClipApplication promotion flag set, the trial
                                        // dialog is skipped and trial_status is set to false.
                                        if (!ClipApplication.xiaomiAddPromotion) {
                                            showDialogFragmentTrialNumber(nowDay);
                                            Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("trial_status", true);
                                            Insider.Instance.getCurrentUser().setCustomAttributeWithString("remaining_trial_day", String.valueOf(nowDay));
                                        } else {
                                            Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("trial_status", false);
                                        }
                                        // Clearing isExpired makes later profile loads treat the
                                        // user as not on trial, so the dialog is not shown again
                                        // while the flag stays cleared.
                                        ClipApplication.isExpired = false;
                                    } else {
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("trial_status", false);
                                    }
                                    Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("subscription_status", false);
                                } else {
                                    Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("trial_status", false);
                                    // Subscription counts only with at least one whole day left.
                                    // For example, an expiry 12 hours away gives nowDay 0, so
                                    // subscription_status is false.
                                    if (nowDay > 0) {
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("subscription_status", true);
                                    } else {
                                        Insider.Instance.getCurrentUser().setCustomAttributeWithBoolean("subscription_status", false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A missing account, package or data throws, and no attribute after
                            // the failing line is written.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                    }
                })
                .container(HomeFragment.this)
                .doRequest();
    }

    /**
     * Writes each counted package name as purchase_package1_name, purchase_package2_name and so
     * on, then the count. Ids 0 and 14, and packages whose expiry text equals a fixed label, are
     * skipped without taking a number. For example, packages with ids 5, 14 and 9 give names 1 and
     * 2 and a count of 2.
     */
    private void loadPackageLogInsider() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_PACKAGE_USER)
                .dataType(new TypeToken<VegaObject<List<PaymentPackage>>>() {
                }.getType())
                .callBack(new RequestCallBack<VegaObject<List<PaymentPackage>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<PaymentPackage>> result) {
                        // A non-zero code or no data leaves every attribute unchanged.
                        if (result.getData() == null || result.getCode() != 0) {
                            return;
                        }
                        int count = 0;
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).getId() == 0 || result.getData().get(i).getId() == 14 ||
                                    result.getData().get(i).getExpire_string().equals("Đã hết hạn")) {
                                continue;
                            }
                            count++;
                            Insider.Instance.getCurrentUser().setCustomAttributeWithString("purchase_package" + count + "_name", result.getData().get(i).getName());
                        }
                        Insider.Instance.getCurrentUser().setCustomAttributeWithString("number_of_package", count + "");
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                }).container(this).doRequest();
    }

    /**
     * Asks for one transaction from offset 0 and stores its name as last_purchased_package. An
     * empty list writes nothing.
     */
    private void loadPaymentNewest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "1");
        params.put("offset", "0");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_TRANSACTION)
                .params(params)
                .dataType(new TypeToken<VegaObject<ArrayList<PaymentTransaction>>>() {
                }.getType())
                .callBack(new RequestCallBack<VegaObject<ArrayList<PaymentTransaction>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentTransaction>> result) {
                        if (result.getData() == null || result.getData().size() == 0) {
                            return;
                        }
                        Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_purchased_package", result.getData().get(0).getName());
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                }).container(this).doRequest();
    }

    /**
     * Asks for one favourite from offset 0 and stores its title as last_favorite_content_name.
     */
    private void loadLastFavorite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "");
        params.put("limit", "1");
        params.put("offset", "0");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FAVORITE_LAST_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<FavoriteObject>>() {
                }.getType())
                .callBack(new RequestCallBack<VegaObject<FavoriteObject>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<FavoriteObject> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_favorite_content_name", result.getData().getTitle());
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                }).container(this).doRequest();
    }

    /**
     * Counts and saves this showing before the dialog is built, so the turn is used up even if the
     * user only closes it. A stored count goes up by one; a first showing starts at 1 and sets the
     * user id.
     */
    private void showDialogCampaign(MediaCampaign campaign) {
        Dialog dialog = new Dialog(getContext());
        if (!dialog.isShowing()) {
            MediaCampaign campaignPreference = new Gson().fromJson(SharedPrefsUtils.getStringPreference(getContext(), "mediaCampaign_" + campaign.getId() + "_" + ClipApplication.account.getAccountId()), MediaCampaign.class);
            if (campaignPreference != null) {
                campaign.setTurnCount(campaignPreference.getTurnCount() + 1);
            } else {
                campaign.setUserId(ClipApplication.account.getAccountId());
                campaign.setTurnCount(1);
            }
            // Saved as JSON under the same key that checkShowCampaign reads, which is what stops
            // repeat showings.
            SharedPrefsUtils.setStringPreference(getContext(), "mediaCampaign_" + campaign.getId() + "_" + ClipApplication.account.getAccountId(), new Gson().toJson(campaign));
            dialog.setContentView(R.layout.dialog_campaign);
            // The window is transparent, so only the layout itself shows. Neither back nor an
            // outside touch closes the dialog; only its two buttons do.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView btnAccept = (TextView) dialog.findViewById(R.id.btn_accept);
            TextView btnClose = (TextView) dialog.findViewById(R.id.btn_close);
            ImageView imgLogo = (ImageView) dialog.findViewById(R.id.imgLogo);
            // Glide shows the default thumbnail while the image loads and when it fails.
            Glide.with(getContext())
                    .load(campaign.getThumbUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_thumb_default)
                            .error(R.drawable.ic_thumb_default))
                    .into(imgLogo);
            btnAccept.setOnClickListener(v -> {
                // Accept routes by campaign type, in any case. SMS opens a composer with the
                // number and body, LINK opens the URL, and any other type falls through to
                // content_action.
                switch (campaign.getType().toUpperCase()) {
                    case "SMS":
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        smsIntent.putExtra("address", campaign.getSmsNumber());
                        smsIntent.putExtra("sms_body", campaign.getSmsCode());
                        startActivity(smsIntent);
                        break;
                    case "LINK":
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(campaign.getLink())));
                        break;
                    default:
                        switch (campaign.getContent_action()) {
                            // Action "2" opens the package suggestion screen for package id 107.
                            case "2":
                                Intent intent = new Intent(getContext(), SuggestPackageNewActivity.class);
                                intent.putExtra("idPackage", 107);
                                startActivity(intent);
                                break;
                            case "3":
                                // Action "3" does nothing for telco users. Otherwise, non-VIP
                                // users and VIP users on trial go to the payment list, and other
                                // VIP users go to the suggestion screen for their current package,
                                // if there is one.
                                boolean isTurnVip = false;
                                if (!Utils.isTelcoUser()) {
                                    if (Utils.isUserVip()) {
                                        if (Utils.isTrialUser()) {
                                            isTurnVip = true;
                                        }
                                    } else {
                                        isTurnVip = true;
                                    }
                                    if (isTurnVip) {
                                        Intent intentPayment = new Intent(getContext(), ListPaymentPackageNewActivity.class);
                                        intentPayment.putExtra("passing type package action", "subscribepackagevega");
                                        getContext().startActivity(intentPayment);
                                    } else {
                                        if (ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null) {
                                            Intent listPackageActivity = new Intent(getActivity(), SuggestPackageNewActivity.class);
                                            listPackageActivity.putExtra("idPackage", ClipApplication.account.getCurrentPackage().getId());
                                            listPackageActivity.putExtra("REGISTER_STATUS", false);
                                            startActivity(listPackageActivity);
                                        }
                                    }
                                }
                                break;
                            default:
                                // Any other action opens content by content_type. A content_id
                                // that cannot be parsed leaves the id at 0.
                                int idContent = 0;
                                try {
                                    idContent = Integer.parseInt(campaign.getContent_id());
                                } catch (Exception e) {
                                    Log.e("123123123", e.toString());
                                }
                                Card card = new Card();
                                card.setId(idContent);
                                Bundle bundle = new Bundle();
                                switch (campaign.getContent_type()) {
                                    case "VIP":
                                        ManagerAccountActivity.startAccountActivity(getContext());
                                        break;
                                    case "FILM":
                                    case "COURSE":
                                        // content_action "1" opens the detail screen; any other
                                        // action starts the player directly.
                                        if (campaign.getContent_action().equals("1")) {
                                            Intent intentFilmDetail = new Intent(getContext(), FilmDetailActivity.class);
                                            onlyActivityplayer(intentFilmDetail);
                                            intentFilmDetail.putExtra("id category detail", idContent);
                                            startActivity(intentFilmDetail);
                                        } else {
                                            // COURSE gives a COURSE card and anything else a FILM
                                            // card. The player gets only the id and type, with no
                                            // payload.
                                            card.setDataType(campaign.getContent_type().toUpperCase().equals("COURSE") ? Type.COURSE : Type.FILM);
                                            card.setPayLoad(null);
                                            Intent intentFilmPlayer = new Intent(getContext(), FilmPlayerActivity.class);
                                            onlyActivityplayer(intentFilmPlayer);
                                            bundle.putSerializable("BUNDER_CARD", card);
                                            intentFilmPlayer.putExtras(bundle);
                                            getContext().startActivity(intentFilmPlayer);
                                        }
                                        break;
                                    case "SHOW":
                                        if (campaign.getContent_action().equals("1")) {
                                            Intent intentShowDetail = new Intent(getContext(), ShowDetailActivity.class);
                                            intentShowDetail.putExtra("id category detail", campaign.getContent_id());
                                            startActivity(intentShowDetail);
                                        } else {
                                            card.setDataType(Type.SHOW);
                                            card.setPayLoad(null);
                                            Intent intentFilmPlayer = new Intent(getContext(), FilmPlayerActivity.class);
                                            onlyActivityplayer(intentFilmPlayer);
                                            bundle.putSerializable("BUNDER_CARD", card);
                                            intentFilmPlayer.putExtras(bundle);
                                            startActivity(intentFilmPlayer);
                                        }
                                        break;
                                    case "CLIP":
                                        card.setDataType(Type.CLIP);
                                        card.setPayLoad(null);
                                        card.setContinue(false);
                                        Intent intentClipPlayer = new Intent(getContext(), FilmPlayerActivity.class);
                                        onlyActivityplayer(intentClipPlayer);
                                        bundle.putSerializable("BUNDER_CARD", card);
                                        intentClipPlayer.putExtras(bundle);
                                        startActivity(intentClipPlayer);
                                        break;
                                    case "LIVE_CHANNEL_SCHEDULE":
                                        // Scheduled programs go through doWithSchedule, which
                                        // needs a details request before it can choose a screen.
                                        doWithSchedule(idContent);
                                        break;
                                    case "LIVE_CHANNEL":
                                        card.setDataType(Type.LIVE_CHANNEL);
                                        card.setPayLoad(null);
                                        Intent intentLivePlayer = new Intent(getContext(), LiveTvPlayerActivity.class);
                                        onlyActivityplayer(intentLivePlayer);
                                        bundle.putSerializable("BUNDER_CARD", card);
                                        intentLivePlayer.putExtras(bundle);
                                        startActivity(intentLivePlayer);
                                        break;
                                    case "COLLECTION":
                                        // The collection and list screens receive the id inside a
                                        // nested Bundle extra rather than as a direct extra.
                                        bundle.putInt(Const.BUNDLE_COLLECTION_ID, idContent);
                                        Intent collectionIntent = new Intent(getContext(), CollectionActivity.class);
                                        collectionIntent.putExtra(Const.BUNDLE_COLLECTION_DATA, bundle);
                                        startActivity(collectionIntent);
                                        break;
                                    case "LIST":
                                        bundle.putInt(Const.TYPE_LIST_ID, idContent);
                                        Intent listIntent = new Intent(getContext(), ListActivity.class);
                                        listIntent.putExtra(Const.BUNDLE_LIST_SUB_COLLECTION, bundle);
                                        startActivity(listIntent);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                }
                // The dialog closes after every branch, including branches that start nothing.
                dialog.dismiss();
            });

            btnClose.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Adds NEW_TASK and SINGLE_TOP, so an activity already at the top of its task receives the
     * intent instead of a second copy being created.
     */
    private void onlyActivityplayer(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Returns whatever fragment sits in the home container, or null when the fragment is detached
     * or the lookup throws.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        try {
            if (getActivity() == null) return fragment;
            fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container_home);
        } catch (Exception e) {
            Log.e("getCurrentFragment", "Lỗi get Fragment");
        }
        return fragment;
    }

    /**
     * Opens the film detail screen for the given id.
     */
    private void playVideo(int currentId) {
        Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
        intent.putExtra("id category detail", currentId);
        startActivity(intent);
    }

    /**
     * Full-screen translucent dialog, using the tablet layout when ClipApplication reports a
     * tablet. Back closes it; an outside touch does not.
     */
    private void showDialogFragmentTrialNumber(long day) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (ClipApplication.getInstance().isTablet())
            dialog.setContentView(R.layout.dialog_expired_package_bg_transparent_tablet);
        else
            dialog.setContentView(R.layout.dialog_expired_package_bg_transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_expired);

        // Zero or fewer days shows the end message. Otherwise the day count is wrapped in a
        // coloured font tag and rendered through Html.fromHtml.
        if (day <= 0) {
            tvTitle.setText(getString(R.string.text_end1) + " " + getString(R.string.text_end3));
        } else {
            tvTitle.setText(Html.fromHtml(getString(R.string.text_end) + " <font color='#f79a28'>" + day + "</font> " + getString(R.string.day) + " " + getString(R.string.end1)));
        }
        Button btnDangky = (Button) dialog.findViewById(R.id.btn_dangky);
        btnDangky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register button opens the payment package list with the same action extra as
                // campaign action "3", then closes the dialog.
                Intent intentPayment = new Intent(v.getContext(), ListPaymentPackageNewActivity.class);
                intentPayment.putExtra("passing type package action", "subscribepackagevega");
                v.getContext().startActivity(intentPayment);
                dialog.dismiss();
            }
        });
        Button btnUnderstand = (Button) dialog.findViewById(R.id.btn_desau);
        btnUnderstand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a JSON array with one ContentHisDuration per item id for the history request. For
     * example, two items give "[a,b]", where each element is Gson's output and the trailing comma
     * is cut. With no elements it renders directly.
     */
    private void setContent(HomeRowObject row) {
        List<HomeObject> items = row.getLists();
        if (items == null || items.size() == 0) return;
        String arrHis = "";
        for (HomeObject item : items) {
            ContentHisDuration content = new ContentHisDuration(String.valueOf(item.getId()));
            String json = new Gson().toJson(content);
            if (json.length() > 0) {
                arrHis += json + ",";
            }
        }

        if (arrHis.length() > 0) {
            loadHisDuration("[" + arrHis.substring(0, arrHis.length() - 1) + "]", row);
        } else {
            showView(mCardRowList);
        }
    }

    /**
     * Gives each item the first Suggest whose clip id equals the item's id. Items with no match
     * are left unchanged.
     */
    private void loadHisDuration(String json, HomeRowObject row) {
        List<HomeObject> listInput = row.getLists();
        new ApiGetHisDuration(json).addCallBack(new RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<ArrayList<Suggest>> result) {
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                    for (HomeObject input : listInput) {
                        for (Suggest his : result.getData()) {
                            if (input.getId() == his.getClipId()) {
                                input.setSuggest(his);
                                break;
                            }
                        }
                    }
                    // notifyItemProgress runs before count goes up, so it fires on the last of the
                    // progressCount responses. With 2 rows, the first response compares 0 with 1,
                    // and the second compares 1 with 1 and renders.
                    notifyItemProgress(row);
                    count++;
                } else {
                    // An empty or failed history response renders at once with whatever history
                    // the rows already hold, without waiting for the other rows.
                    showView(mCardRowList);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                showView(mCardRowList);
            }
        }).container(HomeFragment.this).doRequest();
    }

    private void notifyItemProgress(HomeRowObject row) {
        if (count == (progressCount - 1)) {
            showView(mCardRowList);
        }
    }

    @Override
    public void onRefresh() {
        // A pull while paused is remembered and replayed by onResume. Otherwise the scroll state
        // is cleared and HomeActivity rebuilds the home screen.
        if (isHomePause) {
            needCreateHomeAgain = true;
        } else {
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                positionIndex = 0;
                listRowState = new HashMap<>();
                ((HomeActivity) getActivity()).createHomeScreen();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isHomePause = false;
        InsiderLogEventUtils.logEventHomePage();
        if (needCreateHomeAgain) {
            onRefresh();
        }
        // Restarts the slide's auto-scroll if the slide row is in view.
        startSlideScroll();
    }

    @Override
    public void onPause() {
        // Clearing needCreateHomeAgain here means only refreshes asked for during this pause are
        // replayed on resume.
        needCreateHomeAgain = false;
        isHomePause = true;
        if (adapter == null) {
            super.onPause();
            return;
        }
        try {
            // The view at position 0 is cast to the slide holder. When the first row is not a
            // slide or has no view, the exception is caught and nothing is stopped.
            SlideHomeViewHolder slideHomeViewHolder = (SlideHomeViewHolder) adapter.getItemView(0);
            slideHomeViewHolder.stopScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Compares a row list with the cached raw home rows. It returns false if either list is empty,
     * true when the row counts differ, compares row 0 by its item ids, and compares later rows
     * only when their topic ids match.
     */
    private boolean isHomeChange(List<HomeRowObject> lsHomeRowOld) {
        if (lsHomeRowOld == null || lsHomeRowOld.size() == 0) return false;
        if (tmpLsHome == null || tmpLsHome.size() == 0) return false;
        if (tmpLsHome.size() != lsHomeRowOld.size()) return true;

        for (int i = 0; i < lsHomeRowOld.size(); i++) {
            if (i == 0) {
                if (isRowChange(tmpLsHome.get(0).getLists(), lsHomeRowOld.get(0).getLists())) return true;
            } else {
                HomeRowObject cachedRow = tmpLsHome.get(i);
                HomeRowObject oldRow = lsHomeRowOld.get(i);
                if (cachedRow == null || oldRow == null || !cachedRow.getTopic_id().equals(oldRow.getTopic_id())) continue;
                List<HomeObject> oldItems = oldRow.getLists();
                List<HomeObject> cachedItems = cachedRow.getLists();
                if (oldItems != null && oldItems.size() > 0 && cachedItems != null && cachedItems.size() > 0) {
                    if (isRowChange(oldItems, cachedItems)) return true;
                } else {
                    // When either row has no items, a row whose first old item is a CLIP is
                    // compared through isFilmWatchingChange.
                    if (oldItems.get(0).getType() == Type.CLIP) {
                        if (isFilmWatchingChange(oldItems, cachedItems)) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares two item lists position by position. A null list counts as unchanged, and a
     * difference in size or in id at any position counts as changed.
     */
    private boolean isFilmWatchingChange(List<HomeObject> lsObject1, List<HomeObject> lsObject2) {
        if (lsObject1 == null || lsObject2 == null) return false;
        if (lsObject1.size() != lsObject2.size()) return true;
        for (int j = 0; j < lsObject1.size(); j++) {
            HomeObject item2 = lsObject2.get(j);
            HomeObject item1 = lsObject1.get(j);
            if (item2.getId() != item1.getId()) return true;
            Suggest suggest2 = item2.getSuggest();
            Suggest suggest1 = item1.getSuggest();
            if (suggest2 == null || suggest1 == null) continue;
            if (suggest2.getHisDuration() == suggest1.getHisDuration()) return true;
        }
        return false;
    }

    /**
     * Compares the ordered id lists, so the same items in another order count as a change: [1,2,3]
     * against [1,3,2] gives true.
     */
    private boolean isRowChange(List<HomeObject> lsObject1, List<HomeObject> lsObject2) {
        List<Integer> list1 = new ArrayList<>();
        for (HomeObject item : lsObject1) {
            list1.add(item.getId());
        }
        List<Integer> list2 = new ArrayList<>();
        for (HomeObject item : lsObject2) {
            list2.add(item.getId());
        }
        if (list1.equals(list2)) {
            Timber.e(TAG + "Not change");
            return false;
        } else {
            Timber.e(TAG + "Home change");
            return true;
        }
    }

    /**
     * True when the first visible position is 0, or -1 when nothing is laid out.
     */
    private boolean isSlideShow() {
        return ((LinearLayoutManager) mListItems.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition() <= 0;
    }

    /**
     * Starts or stops the auto-scroll of the view at adapter position 0. The cast throws when that
     * row is not a slide, and the exception is only printed.
     */
    private void startSlideScroll() {
        if (adapter == null) return;
        try {
            if (isSlideShow()) {
                SlideHomeViewHolder slideHomeViewHolder = (SlideHomeViewHolder) adapter.getItemView(0);
                slideHomeViewHolder.startScroll();
            } else {
                SlideHomeViewHolder slideHomeViewHolder = (SlideHomeViewHolder) adapter.getItemView(0);
                slideHomeViewHolder.stopScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records in MemoryShared where the clicked item came from: REC_WATCHING for items tagged
     * RECOMMENT by mixRecommand, RAND for all others.
     */
    private void logSourceRecBigData(HomeObject item) {
        if (item.getRowType() == HomeRowObject.RowType.RECOMMENT) {
            MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_WATCHING);
        } else {
            MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.RAND);
        }
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    private boolean isLoadTrailer = false;
    private int trailerPos = 0;

    private int countRequest = 0;

    /**
     * Keeps one splash screen per account in preferences. A missing or failed response removes it,
     * a new id replaces it with a turn count of 0, and the same id keeps the stored copy and its
     * turn count. Nothing is requested without a cached account.
     */
    private void loadSplashScreen() {
        if (ClipApplication.account == null) {
            return;
        }
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_SPLASH_SCREEN)
                .dataType(new TypeToken<VegaObject<SplashScreen>>() {
                }.getType())
                .callBack(new RequestCallBack<VegaObject<SplashScreen>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<SplashScreen> result) {
                        if (result.getData() == null || result.getCode() != 0) {
                            try {
                                // The removal is wrapped in a try because the activity or the SDK
                                // account may be missing by the time the response arrives.
                                SharedPrefsUtils.removePreference(getActivity(), "splashScreen_" + ClipApplication.accountSDK.mAccountId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        SplashScreen splashScreen = new Gson().fromJson(SharedPrefsUtils.getStringPreference(getActivity(), "splashScreen_" + ClipApplication.accountSDK.mAccountId), SplashScreen.class);
                        if (splashScreen == null) {
                            result.getData().setTurnCount(0);
                            SharedPrefsUtils.setStringPreference(getActivity(), "splashScreen_" + ClipApplication.accountSDK.mAccountId, new Gson().toJson(result.getData()));
                        } else {
                            if (!splashScreen.getId().equals(result.getData().getId())) {
                                SharedPrefsUtils.removePreference(getActivity(), "splashScreen_" + ClipApplication.accountSDK.mAccountId);
                                result.getData().setTurnCount(0);
                                SharedPrefsUtils.setStringPreference(getActivity(), "splashScreen_" + ClipApplication.accountSDK.mAccountId, new Gson().toJson(result.getData()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                }).container(this).doRequest();
    }
}
