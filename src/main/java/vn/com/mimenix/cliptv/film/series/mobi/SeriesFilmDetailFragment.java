/*
 * Shows the detail screen of a series film as one RecyclerView: a header row, an optional season
 * row, and then either the episodes of one season or a grid of suggested films. initView reads the
 * fragment arguments and registers a local broadcast receiver for season changes. It then starts
 * two requests at once: the season list and the suggestions. Once the seasons arrive, the header
 * is added and one season is loaded through a chained request: first its clips, then the watch
 * history for those clips, which is matched back onto each episode. Episode and suggestion results
 * are cached so tab switches can rebuild the list without new requests. Events raised by the rows
 * open the player or another detail screen, share a film, or send tracking. The static
 * ClipApplication.idseson picks the start season and is reset when the view is destroyed.
 */
package vn.com.mimenix.cliptv.film.series.mobi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.BaseRequest;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.BackPressedEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.film.player.VideoPlayerFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;

/**
 * The code treats adapter item 0 as the header DetailFilmObject: the scroll listener and the
 * ONTOUCH_SCREEN handler cast it, and every rebuild of the list is expected to leave that row in
 * place.
 */
public class SeriesFilmDetailFragment extends BaseFragment implements DetailFilmObject.TabCallBack {
    private static final String TAG = "SeriesFilmDetailFragment";
    /**
     * SEASON_KEY is the action mReceiver is registered for, and SEASON_ID is the int extra it
     * reads as the season to load.
     */
    public static final String SEASON_KEY = "season_key";
    public static final String SEASON_ID = "season_id";
    /**
     * Not bound by ButterKnife like the views below; initView looks it up from root.
     */
    RecyclerView mRwDetailCategory;
    @BindView(R.id.img_thumb_detail_category)
    ImageView imgThumb;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.progress_detail)
    ProgressBar progress_detail;
    @BindView(R.id.tv_time_watch)
    TextView tv_time_watch;
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;
    @BindView(R.id.relative_prosess_detail_tab)
    RelativeLayout relative_prosess_detail;
    @BindView(R.id.fr_trailer_player_view)
    FrameLayout fr_trailer_player_view;
    boolean isLoadMayBeYoulike = true;
    /**
     * Paging offset sent with the suggestion request. Nothing in this class changes it, so each
     * call asks for the first LIMIT_CAN_YOU_LIKE items.
     */
    private int offset = 0;
    public static final int LIMIT_CAN_YOU_LIKE = 12;
    /**
     * Page size of the episode request. offset_season_film is the matching offset.
     */
    private static final int LIMIT = 100;

    private String categoryName;
    private String subCategoryName;
    private Film film;
    /**
     * filmId comes from the arguments and is used in request paths. idSeason holds the season
     * being shown and stays 0 until the seasons load or a broadcast sets it.
     */
    private int filmId, idSeason = 0;
    private VegaBindAdapter adapter;
    private List<Film> arrFilmCanlike;
    private List<Season> arrSeason;
    private Season mCurrentSeason;
    private boolean isMaybelike = false;
    /**
     * Set to 0 whenever loadFilmInSeason finds the adapter empty, and read when the clip request
     * is built.
     */
    private int offset_season_film = 0;
    private List<DetailFilmObject> listDetailobject;
    /**
     * Starts as the header object. loadFilmInSeason then replaces it with the response data, which
     * showView turns into the season row.
     */
    private DetailFilmObject detailFilmObject;
    /**
     * Episodes of the last loaded season. onNext fills it, the history request serialises it, and
     * the callbacks add it to the adapter.
     */
    private List<Film> tmpLsFilm;
    /**
     * The two tab caches. onTabChange refills the adapter from them: suggestions for tab 2 and
     * episodes for tab 1.
     */
    private List<IViewBinder> mCanYouLikeVideoData = new ArrayList<>();
    private List<IViewBinder> mEpisodeData = new ArrayList<>();
    /**
     * Number of seasons from the last season response. A season row is inserted only when this is
     * greater than 1.
     */
    private int mSeasonList = 0;
    private boolean isTablet = false;
    /*
    Nếu getHis() == 0 không hiển thị progress
     */
    private boolean isShowProgress = false;

    /**
     * This is the only place isTablet is set, so initView and loadSeries rely on it having run
     * before them.
     */
    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.fragment_detail_category_tablet;
        } else {
            isTablet = false;
            return R.layout.fragment_detail_category;
        }
    }

    @Override
    protected void initView(Bundle paramBundle) {
        super.initView(paramBundle);
        getResources().getDimensionPixelSize(R.dimen.padding_left_detail);
        if (ClipApplication.getInstance().isTablet()) {
            ll_series.setPadding(0, 0, 0, 0);
        }
        adapter = new VegaBindAdapter();
        arrFilmCanlike = new ArrayList<>();
        detailFilmObject = new DetailFilmObject();
        listDetailobject = new ArrayList<>();
        /*Get Bundle*/
        filmId = getArguments().getInt("id category detail");
        film = (Film) getArguments().getSerializable("film");
        categoryName = getArguments().getString("category_name");
        subCategoryName = getArguments().getString("subcategory_name");
        // The scroll listener below forwards every scroll of the list to the header's own
        // listener, if the header has one.
        mRwDetailCategory = root.findViewById(R.id.list_category);

        mRwDetailCategory.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter != null && adapter.getItemCount() > 0) {
                    DetailFilmObject itemData = (DetailFilmObject) adapter.getItemData(0);
                    if (itemData.getOnScrollListener() != null)
                        itemData.getOnScrollListener().onScroll();
                }
            }
        });
        mRwDetailCategory.setAdapter(adapter);

        // loadSeries and loadCanYouLike run in parallel. The suggestions are only cached, while
        // the seasons lead on to the header and episodes. The receiver registered here is
        // unregistered in onDestroyView.
        loadSeries(true);
        detailFilmObject.setTabCallBack(this);
        IntentFilter intentFilter = new IntentFilter(SEASON_KEY);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
        loadCanYouLike();

        // These layout params are changed only in the phone branch.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRwDetailCategory.getLayoutParams();
        if (isTablet) {
            // The tablet layout shows watch progress from the film's Suggest. It plays the trailer
            // inline when both has_trailer and trailer_id are non-zero; otherwise it shows the
            // cover image.
            mRwDetailCategory.setNestedScrollingEnabled(false);
            handlerViewDuration( film.getSuggest());
            if (film.getHas_trailer() != 0 && film.getTrailer_id() != 0) {
                fr_trailer_player_view.setVisibility(View.VISIBLE);
                VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
                // The trailer card carries the film id and the trailer clip id, marked as a clip
                // and a trailer, so the player fragment in fr_trailer_player_view plays the
                // trailer.
                Card card = new Card();
                card.setTrailer(true);
                card.setIDFilm(film.getId());
                card.setId(film.getTrailer_id());
                card.setDataType(Type.CLIP);
                card.setThumb(film.getCover());
                card.setPayLoad(null);
                Bundle bundle = new Bundle();
                videoPlayerFragment.setArguments(bundle);
                bundle.putSerializable("BUNDER_CARD", card);
                // commitAllowingStateLoss lets the transaction go through even if the activity
                // state has already been saved, instead of throwing.
                getChildFragmentManager().beginTransaction().replace(R.id.fr_trailer_player_view, videoPlayerFragment).commitAllowingStateLoss();
                if (videoPlayerFragment.getPlayerView() != null)
                    videoPlayerFragment.getPlayerView().setScalingMode(0);
                else
                    Log.d(TAG, "initView: null");
            } else {
                imgThumb.setVisibility(View.VISIBLE);
                if (film.getCover() != null && film.getCover().length() > 0)
                    Picasso.with(imgThumb.getContext()).load(film.getCover()).into(imgThumb);
            }
        } else {
            // On phones the list gets a 10dp end margin.
            params.setMarginEnd(Utils.dpToPx(getContext(), 10));
            mRwDetailCategory.setLayoutParams(params);
        }
    }


    /**
     * Fills the progress row only when both the watched and the total duration are above 0;
     * otherwise it hides the row. isShowProgress records the result, and loadFilmInSeason reads it
     * to show the row once episodes have loaded.
     */
    private void handlerViewDuration(final Suggest mSuggest) {
        if (Utils.isNotNullOrEmpty(mSuggest)) {
            if (mSuggest.getContentTotalDuration() > 0 && mSuggest.getHisDuration() > 0) {
                isShowProgress = true;
                try {
                    // The float casts keep the fraction before it is scaled. For example, 1800
                    // watched out of 3600 gives 0.5 × 100 = 50.
                    long total = (long) (((float) mSuggest.getHisDuration() / (float) mSuggest.getContentTotalDuration()) * 100);
                    if (total > 0)
                        progress_detail.setProgress((int) total);
                    else
                        progress_detail.setProgress(0);
                    // tv_time_end gets the watched duration and tv_time_watch gets the total, both
                    // formatted by Utils.calculateDurations.
                    tv_time_end.setText(Utils.calculateDurations(mSuggest.getHisDuration()));
                    tv_time_watch.setText(Utils.calculateDurations(mSuggest.getContentTotalDuration()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                isShowProgress = false;
                relative_prosess_detail.setVisibility(View.GONE);
            }
        } else {
            isShowProgress = false;
            relative_prosess_detail.setVisibility(View.GONE);
        }
    }


    /**
     * The spinner is shown only on phones and only when asked for. The reload after returning from
     * the player passes false.
     */
    private void loadSeries(boolean isShowLoading) {
        if (!isTablet && isShowLoading) {
            showLoading();
        }
        // The request sends no query parameters; the film id goes in the path.
        Map params = new HashMap<>();
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.FILM_SERIES_SEASON_REQUEST)
                .params(params)
                .path("app/film/" + filmId + "/seasons")
                .dataType(new TypeToken<VegaObject<ListSeason>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable anError) {
                        anError.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.err_connect_server));
                    }

                    @Override
                    public void onFinish(VegaObject<ListSeason> response) {
                        if (response != null) {
                            // The season count is also kept in the static
                            // ClipApplication.sizeSeasonFilm, where other code can read it.
                            ClipApplication.sizeSeasonFilm = response.getData().getLists().size();
                            arrSeason = response.getData().getLists();
                            mSeasonList = arrSeason.size();
                            // An idseson of 0 means no season was picked, so the first season is
                            // used. If the response holds no season, only the header is shown.
                            if (ClipApplication.idseson == 0) {
                                if (arrSeason.isEmpty()) {
                                    loadFilmDetail();
                                    hideLoading();
                                    return;
                                }
                                idSeason = arrSeason.get(0).getId();
                            } else idSeason = ClipApplication.idseson;
                            Log.d(TAG, "onFinish: idSeason" + idSeason);
                            // loadFilmDetail adds the header only while the adapter is empty. A
                            // reload after playback therefore keeps the existing header and
                            // refreshes only the episodes.
                            loadFilmDetail();
                            loadFilmInSeason(idSeason);
                            Log.d(TAG, "onFinish: a" + mEpisodeData.size());
                        }
                    }
                })
                .container(this).doRequest();
    }

    /**
     * Adds the header row once, with the season list and film. Any later call returns at the size
     * check.
     */
    private void loadFilmDetail() {
        if (adapter.size() > 0) return;
        detailFilmObject.setType(DetailFilmObject.Type.HEADER);
        detailFilmObject.setSeasonList(arrSeason);
        detailFilmObject.setFilm(film);

        adapter.addDataObject(detailFilmObject);
    }

    /**
     * Loads one season in two chained calls: the clip list, then the watch history for those
     * clips. The callback receives only the history response, and the episodes are read from
     * tmpLsFilm.
     */
    private void loadFilmInSeason(final int idSeason) {
        Log.d(TAG, "loadFilmInSeason: ");
        // An empty adapter means a first load, so paging starts from offset 0.
        if (adapter == null || adapter.size() == 0) offset_season_film = 0;
        // Runs on the clip response before flatMap starts the history request. Setting tmpLsFilm
        // here is what lets the flatMap serialise the right episodes.
        Consumer<VegaObject<DetailFilmObject>> onNext = (object) -> {
            // Keep the episode list and mark the selected season
            if (object == null || object.getData() == null) return;
            if (tmpLsFilm == null) tmpLsFilm = new ArrayList<>();
            else tmpLsFilm.clear();
            tmpLsFilm = object.getData().getLists();
            detailFilmObject = (DetailFilmObject) object.getData();
            // Only a season whose id equals idSeason is set as the current season. If none
            // matches, the response object keeps whatever current season it arrived with.
            for (final Season season : arrSeason) {
                if (season.getId() == idSeason) {
                    ((DetailFilmObject) object.getData()).setCurrenSeason(season);
                }
            }
        };

        // The path is not set yet; getApi adds it with the season id when the request runs.
        FaRequest<VegaObject<DetailFilmObject>> vegaObjectFaRequest = ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<DetailFilmObject>>() {
                }.getType());

        FaRequest<VegaObject<ArrayList<Suggest>>> suggestList = ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_HISDURATION)
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {
                }.getType());
        // getApi builds the Observable each time the request runs, so limit and offset take their
        // values at that moment.
        BaseRequest request = new BaseRequest() {

            @Override
            public Observable getApi() {
                Map params = new HashMap<>();
                params.put("limit", String.valueOf(LIMIT));
                params.put("offset", String.valueOf(offset_season_film));
                return vegaObjectFaRequest.path("app/lists/" + idSeason + "/clips")
                        .params(params).getApi()
                        .doOnNext(onNext)
                        .flatMap(response -> suggestList.addParams("contents", Utils.ConvertJsonToString(tmpLsFilm)).getApi());
            }
        };
        // dataType and the callback type match what the chain emits last: the history list, not
        // the clips.
        request.params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable anError) {
                        Log.d(TAG, "onError: ");
                        hideLoading();
                        ((FaActivity) getActivity()).hideLoading();
                        anError.printStackTrace();
                        // Even on failure, a one-column layout manager is set so the header still
                        // lays out, though no episodes are added.
                        setSpanSizeLookupRecycleView();
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<Suggest>> response) {
                        Log.d(TAG, "onFinish: ");
                        hideLoading();
                        ((FaActivity) getActivity()).hideLoading();
                        if (response != null) {
                            Log.d(TAG, "onFinish: result != null");
                            // With a successful, non-empty history, the history is matched onto
                            // the episodes first. Otherwise the episodes are still shown without
                            // progress, provided there are any.
                            if ((tmpLsFilm != null) && (response != null) && (response.getCode() == 0) && (response.getData() != null) && (response.getData().size() > 0)) {
                                matchSuggestListFilm(tmpLsFilm, response.getData());
                                addDataToRecycleView();
                                // The season row is inserted after addDataToRecycleView has
                                // rebuilt the list, so it lands at position 1 and is not cleared.
                                if (mSeasonList > 1) {
                                    showView(detailFilmObject);
                                }
                            } else {
                                Log.d(TAG, "onFinish: tmpLsFilm != null && tmpLsFilm.size()");
                                if (tmpLsFilm != null && tmpLsFilm.size() > 0) {
                                    addDataToRecycleView();
                                    if (mSeasonList > 1) {
                                        showView(detailFilmObject);
                                    }
                                }
                            }
                            // The progress row becomes visible only here, after an episode
                            // response, and only if handlerViewDuration found history.
                            if (isShowProgress)
                                relative_prosess_detail.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .container(this).doRequest();
    }

    /**
     * Switches the list back to one column, flags each episode as part of a series, replaces the
     * rows after the header, and caches the same items for tab 1.
     */
    private void addDataToRecycleView() {
        setSpanSizeLookupRecycleView();
        // episodes and tmpLsFilm are the same list, so the setIs_series calls below also mark what
        // gets added.
        List<Film> episodes = tmpLsFilm;
        for (int i = 0; i < tmpLsFilm.size(); i++) {
            tmpLsFilm.get(i).setIs_series(1);
        }
        adapter.clearIgnore0();
        adapter.addAllDataObject((List<IViewBinder>) (List) episodes);
        // This keeps a copy of the list just added, so onTabChange tab 1 can restore the episodes
        // without another request.
        mEpisodeData = new ArrayList<>((List<IViewBinder>) (List) episodes);
    }


    /**
     * For each film, the first Suggest with an equal id is attached. Films without a match keep
     * their previous Suggest. For example, films 5 and 7 with suggests [7] give film 7 a Suggest
     * and leave film 5 as it was.
     */
    private void matchSuggestListFilm(List<Film> lsFilm, List<Suggest> lsSuggest) {
        for (Film film : lsFilm) {
            for (Suggest suggest : lsSuggest) {
                if (film.getId() == suggest.getId()) {
                    film.setSuggest(suggest);
                    break;
                }
            }
        }
    }

    /**
     * One column; the header and episodes each take a full row. A new layout manager is set on
     * each call, and item animations are turned off.
     */
    private void setSpanSizeLookupRecycleView() {
        if (mRwDetailCategory != null) {
            NpaGridLayoutManager lm = new NpaGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            mRwDetailCategory.setItemAnimator(null);
            mRwDetailCategory.setLayoutManager(lm);
        }
    }

    /**
     * Sets up two columns.
     */
    private void setSpanSizeLookupRecycleView2Column() {
        if (mRwDetailCategory != null) {
            NpaGridLayoutManager lm = new NpaGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            // Position 0, the header, spans both columns, and every other item takes one. For
            // example, position 0 gives 2 and position 3 gives 1.
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 2 : 1;
                }
            });
            mRwDetailCategory.setItemAnimator(null);
            mRwDetailCategory.setLayoutManager(lm);
        }
    }

    /**
     * Reuses the given object as the season row and inserts its view binder directly below the
     * header.
     */
    private void showView(DetailFilmObject object) {
        Log.d(TAG, "showView: " + mSeasonList);
        object.setType(DetailFilmObject.Type.SEASON);
        object.setFilm(film);
        object.setSeasonList(arrSeason);
        adapter.insert(object.getViewBinder(), 1);
    }


    /**
     * The instanceof checks are separate ifs, so one event object is tested against every block
     * below.
     */
    @Override
    public void handleEvent(Object eventData) {
        super.handleEvent(eventData);
        if (eventData instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) eventData;
            if (event != null && event.getType() == NotifyEvent.Type.EVENT_SHARE) {
                // Shares are tracked under the screen's film id; the link shared comes from the
                // film carried by the event.
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL",this.film.getId(),"Share");
                final Film mFilmSocialEvent = (Film) event.getNotifyObject();
                if (mFilmSocialEvent == null) {
                    return;
                }
                Utils.convertAndShareLink(getActivity(), mFilmSocialEvent.getShare());
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_LIKE) {
                final Film mFilmSocialEvent = (Film) event.getNotifyObject();
                String like = "Like";
                // The tracking label follows the event film's favourite flag: 1 gives "Like", and
                // any other value gives "UnLike".
                if (mFilmSocialEvent.is_favorite() != 1) {
                    like = "UnLike";
                }
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL",mFilmSocialEvent.getId(),like);
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_TRAILER) {
                if (film == null) {
                    return;
                }
                // The trailer opens full screen in FilmPlayerActivity, but only when has_trailer
                // is non-zero. trailer_id is not checked here, unlike the tablet inline player.
                if (film.getHas_trailer() != 0) {
                    TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL",this.film.getId(),"Trailer");
                    Card card = new Card();
                    card.setId(film.getTrailer_id());
                    card.setDataType(Type.CLIP);
                    card.setTrailer(true);
                    card.setThumb(film.getCover());
                    card.setPayLoad(null);

                    Intent tailerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    tailerIntent.putExtras(bundle);
                    startActivity(tailerIntent);
                }
            } else if (event != null && event.getType() == NotifyEvent.Type.EVENT_PLAY_VIDEO) {
                TrackingUtil.getInstant(getActivity()).sendDetailClip("FILM DETAIL",this.film.getId(),"Play");
                if (film == null) {
                    return;
                }
                Intent playerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                Card card = new Card();
                card.setIDFilm(film.getId());
                // The card starts on the film's default clip. If watch history exists, its clip id
                // replaces the default, so playback resumes on the last watched episode.
                card.setId(film.getDefault_clip_id());
                card.setContinue(true);
                if (film.getSuggest() != null) {
                    card.setId(film.getSuggest().getClipId());
                    card.setContinue(true);
                }
                // Category names are passed only when a category name was given in the arguments.
                if (!Utils.isEmpty(categoryName)) {
                    card.setCategoryName(categoryName);
                    card.setSubCategoryName(subCategoryName);
                }
                card.setDataType(Type.FILM);
                card.setPayLoad(film);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                playerIntent.putExtras(bundle);
                startActivity(playerIntent);
            }
        }
        if (eventData instanceof FilmEvent) {
            FilmEvent event = (FilmEvent) eventData;
            final Film mFilm = (Film) event.getFilmObject();
            if (event.getType() == FilmEvent.Type.CLICK_CONTENT_FILM_SERIER || event.getType() == FilmEvent.Type.CLICK_CONTENT_FILM_SINGLE) {
                // A clip opens the player with the episode as payload and this film's id as the
                // parent. Any other type opens a new FilmDetailActivity for that film. Each path
                // records a different recommendation source in MemoryShared.
                if (mFilm.getType() == Film.Type.CLIP) {
                    //ClipPlayer
                    Intent playerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    Card card = new Card();
                    card.setId(mFilm.getId());
                    card.setIDFilm(film.getId());
                    card.setContinue(true);
                    card.setDataType(Type.CLIP);
                    card.setPayLoad(mFilm);
                    if (!Utils.isEmpty(categoryName)) {
                        card.setCategoryName(categoryName);
                        card.setSubCategoryName(subCategoryName);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    playerIntent.putExtras(bundle);
                    startActivity(playerIntent);
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_EP);
                } else {
                    //open FilmDetail
                    Timber.tag(TAG).e("countActivity = " + FilmDetailActivity.countActivity);
                    Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", mFilm.getId());
                    getActivity().startActivity(intent);
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_LIKE);
                }
            }
        }

        if (eventData instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) eventData;
            if (clickEvent.getType() == ClickEvent.Type.SHOW_ALL_SECTION_FILM){
                // The event value is cast to an int season id. Both ids are handed to
                // ShowAllSectionSeriesFilmFragment through the activity's showScreen.
                int mSeasonFilm = (int) clickEvent.getValue();
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_SHOW_ALL_SECSION_FILM",filmId);
                bundle.putInt("BUNDLE_ID_SEASON_FILM",mSeasonFilm);
                ((FilmDetailActivity) getActivity()).showScreen(new ShowAllSectionSeriesFilmFragment(),bundle);

            } else if (clickEvent.getType() == ClickEvent.Type.ONTOUCH_SCREEN) {
                // Touches on the screen reach the header's listener in the same way as scrolls of
                // the list.
                if (adapter != null && adapter.getItemCount() > 0) {
                    DetailFilmObject itemData = (DetailFilmObject) adapter.getItemData(0);
                    if (itemData.getOnScrollListener() != null) {
                        itemData.getOnScrollListener().onScroll();
                    }
                }
            }
        }
        if (eventData instanceof BackPressedEvent) {
            BackPressedEvent event = (BackPressedEvent) eventData;
            if (event.getType() == BackPressedEvent.Type.PLAYER_BACKPRESSED) {
                // After returning from the player, seasons and episodes are fetched again without
                // a spinner, so the episodes' watch history is refreshed.
                loadSeries(false);
            }
        }
    }

    /**
     * Reloads the episodes of the season id sent in the broadcast
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without SEASON_ID gives season 0, and that id is then requested as is.
            idSeason = intent.getIntExtra(SEASON_ID, 0);
            Log.d(TAG, "onReceive: " + idSeason);
            loadFilmInSeason(idSeason);
        }
    };

    /**
     * Fetches up to LIMIT_CAN_YOU_LIKE films related to filmId. The results are only cached; they
     * reach the adapter when tab 2 is selected. On error, only the stack trace is printed.
     */
    private void loadCanYouLike() {
        HashMap params = new HashMap<>();
        params.put("id", filmId + "");
        params.put("limit", LIMIT_CAN_YOU_LIKE + "");
        params.put("offset", offset + "");
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.SUGGEST_FILM_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<Film>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Film>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable anError) {
                        anError.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Film>> response) {
                        hideLoading();
                        ((FaActivity) getActivity()).hideLoading();
                        if (response != null) {
                            // Each film is tagged YOU_CAN_LIKE, so its row is bound as a
                            // suggestion rather than an episode.
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setTypeShowView(Film.TypeShowView.YOU_CAN_LIKE);
                            }
                            // The raw cast reuses the Film list as view binders. A new response
                            // replaces the cache instead of adding to it.
                            mCanYouLikeVideoData = (List<IViewBinder>) (List) response.getData();
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static season id makes the next detail screen start at its first season
        // unless the id is set again.
        ClipApplication.idseson = 0;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tab 1 rebuilds the episode view: with more than one season, a fresh season row is inserted
     * at 1 before the clear that keeps rows 0 and 1. Tab 2 shows the cached suggestions in two
     * columns under the full-width header. Any other tab value changes nothing. An empty cache
     * leaves only the rows kept by the clear.
     */
    @Override
    public void onTabChange(int tab) {
        switch (tab) {
            case 1:
                Log.d(TAG, "onTabChange: EPISODE");
                setSpanSizeLookupRecycleView();
                if (mSeasonList > 1) {
                    showView(detailFilmObject);
                    adapter.clearIgnore01();
                } else adapter.clearIgnore0();
                adapter.addAllDataObject(mEpisodeData);
                Log.d(TAG, "onTabChange: " + mEpisodeData.size());
                break;
            case 2:
                setSpanSizeLookupRecycleView2Column();
                adapter.clearIgnore0();
                adapter.addAllDataObject(mCanYouLikeVideoData);
                break;
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return false;
    }
}
