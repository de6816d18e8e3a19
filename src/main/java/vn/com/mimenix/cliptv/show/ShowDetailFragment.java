/*
 * Shows the detail screen of one show as a single RecyclerView: a header row first, then its
 * episodes (as one section per season when there are several), or a grid of suggested programs
 * when the second tab is picked. initView reads the Program from the arguments and calls
 * loadSeries, which fetches the seasons. With several seasons it calls loadFilmInSeason, and with
 * exactly one it calls loadSeasonOnlyId. Each of these chains an episode request into a
 * watch-history request, and its callback merges the history into the episodes and rebuilds the
 * rows after the header. The request callbacks, tab changes and bus events share the fields
 * arrSeason, arrProgram, lsProgram and listIdSeson, which are replaced with new lists whenever a
 * load starts over. Row actions (play, trailer, share, like, season change, see all) arrive
 * through handleEvent and open the player or another screen, or reload the data.
 */
package vn.com.mimenix.cliptv.show;

import android.content.Intent;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetProgramSuggest;
import vn.com.mimenix.cliptv.api.BaseRequest;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.BackPressedEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.film.player.VideoPlayerFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.ContentHisDuration;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.DetailShowObject;
import vn.com.mimenix.cliptv.model.ListProgramSeason;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.viewholder.HeaderShowDetailViewHolder;

/**
 * Implements TabCallBack so the header's DetailShowObject can report which tab was picked;
 * initView wires this with setTabCallBack.
 */
public class ShowDetailFragment extends BaseFragment implements DetailShowObject.TabCallBack {
    private static final String TAG = "ShowDetailFragment";
    /**
     * Views bound from the layout that getLayoutId picked; initView sets up the trailer frame and
     * thumbnail only on its tablet path.
     */
    @BindView(R.id.img_thumb_detail_category)                                           ImageView           imgThumb;
    @BindView(R.id.tv_time_watch)                                                       TextView            tv_time_watch;
    @BindView(R.id.tv_time_end)                                                         TextView            tv_time_end;
    @BindView(R.id.progress_detail)                                                     ProgressBar         progress_detail;
    @BindView(R.id.ll_series)                                                           LinearLayout        ll_series;
    @BindView(R.id.fr_trailer_player_view)                                              FrameLayout         fr_trailer_player_view;
    @BindView(R.id.relative_prosess_detail_tab)                                         RelativeLayout      relative_prosess_detail;
    /**
     * Season ids joined by "-" for the path of the several-season request; for example, ids 4, 9
     * and 12 give "4-9-12". loadSeries clears it before rebuilding, so a reload does not append to
     * the old ids.
     */
    StringBuilder               idString        = new StringBuilder();
    /**
     * Lets the suggestion request run once for this fragment: the first episode callback, on
     * success or error, calls loadCanYouLike and clears this flag, and nothing in this class sets
     * it back to true.
     */
    boolean                     isLoadMayBeYoulike             = true;
    private List<Season>        arrSeason;
    private int                 showId;
    /**
     * Page size sent as "limit" in both episode requests; LIMIT_CAN_YOU_LIKE is the count asked of
     * the suggestion API.
     */
    private static final int    LIMIT           = 10;
    private static final int    LIMIT_CAN_YOU_LIKE           = 12;
    /**
     * Season loaded by loadSeasonOnlyId; set either from the only season in loadSeries or from a
     * season-change event.
     */
    private int                 idSeason        = 0;
    private boolean             isMaybelike     = false;
    /**
     * Offset sent with the episode requests; it is read inside getApi, so the value at the moment
     * the request runs is the one that gets sent.
     */
    private int                 offset_season_film        = 0;
    /**
     * Flat list of the loaded episodes across seasons. addDataToRCV and tab 1 show it as rows, and
     * in the several-season path its ids are sent for watch history.
     */
    private ArrayList<Program>  arrProgram;
    private VegaBindAdapter     adapter;
    private DetailShowObject    detailShowObject;              //  Object chứa dữ liệu thông tin phim của toàn bộ phim chi tiết
    private Program             programDetail;
    private List<ListProgramSeason>                 lisSeson;            //  List danh sách của phim series list tập của các mùa phim
    private List<Program>                           lsProgram;            //  List object của tập phim cần phải là object này.
    /**
     * Suggestion rows filled by loadCanYouLike and shown only on tab 2; the list stays empty until
     * that request finishes.
     */
    private List<IViewBinder>                       mCanYouLikeVideoData = new ArrayList<>();
    private String              categoryName;
    private String              subCategoryName;
    private List<IViewBinder>                       mEpisodeData         = new ArrayList<>();
    /**
     * One DetailShowObject per loaded season. The several-season path shows these objects as
     * section rows; the one-season path flattens their lists into arrProgram.
     */
    private List<DetailShowObject>                  listIdSeson;
    private RecyclerView                            mRwDetailCategory;
    /**
     * Set in getLayoutId and read in initView to choose the margins and whether the trailer or
     * cover is set up.
     */
    private boolean                                 isTablet             = false;
    /**
     * True when handlerViewDuration found watch history for the show; the episode callbacks then
     * make the progress block visible once the rows are built.
     */
    private boolean                                    isShowProgress   = false;
    /**
     * Picks the tablet or phone layout and records the choice in isTablet, which initView reads
     * afterwards.
     */
    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.fragment_detail_category_tablet;
        }
        isTablet = false;
        return R.layout.fragment_detail_category;
    }
    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        getResources().getDimensionPixelSize(R.dimen.padding_left_detail);
        arrProgram       = new ArrayList<>();
        arrSeason                = new ArrayList<>();
        adapter                  = new VegaBindAdapter();
        programDetail     = (Program) getArguments().getSerializable("shows");
        categoryName = getArguments().getString("category_name");
        subCategoryName = getArguments().getString("subcategory_name");
        if (programDetail == null) return;
        showId = programDetail.getId();
        mRwDetailCategory = root.findViewById(R.id.list_category);
        mRwDetailCategory.setAdapter(adapter);
        // The header object is created before loadSeries starts, so the seasons callback can add
        // it; the tab callback is set on it right after.
        detailShowObject         = new DetailShowObject();
        listIdSeson        = new ArrayList<>();
        loadSeries();
        detailShowObject.setTabCallBack(this);
        // The list's end margin is 20 dp on tablets and 12 dp on phones.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRwDetailCategory.getLayoutParams();
        if(isTablet){
            marginLayoutParams.setMarginEnd(Utils.dpToPx(getContext(), 20));
            mRwDetailCategory.setLayoutParams(marginLayoutParams);
            mRwDetailCategory.setNestedScrollingEnabled(false);
            Suggest suggest = programDetail.getSuggest();
            // On tablets the show's own watch history decides whether the progress bar is filled
            // or the block is hidden.
            handlerViewDuration(suggest);
            // The trailer plays inline only when has_trailer and trailer_id are both nonzero;
            // otherwise the cover image is loaded, provided its URL is non-empty.
            if(programDetail.getHas_trailer() != 0 && programDetail.getTrailer_id() != 0){
                Log.d(TAG, "initView: 1");
                fr_trailer_player_view.setVisibility(View.VISIBLE);
                VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
                // The card marks the clip as this show's trailer: IDFilm is the show, Id is the
                // trailer clip, and the cover serves as the thumbnail.
                Card card = new Card();
                card.setTrailer(true);
                card.setIDFilm(programDetail.getId());
                card.setId(programDetail.getTrailer_id());
                card.setDataType(Type.CLIP);
                card.setThumb(programDetail.getCover());
                card.setPayLoad(null);
                Bundle playerArgs = new Bundle();
                // The Bundle is attached before the card is put in it; it is the same Bundle
                // object, so the player still finds the card under "BUNDER_CARD".
                videoPlayerFragment.setArguments(playerArgs);
                playerArgs.putSerializable("BUNDER_CARD", card);
                // commitAllowingStateLoss lets the replace go ahead even when the fragment's state
                // has already been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.fr_trailer_player_view, videoPlayerFragment).commitAllowingStateLoss();
                // The commit is only scheduled, so the player's view can still be null here; in
                // that case only a log line is written.
                if(videoPlayerFragment.getPlayerView() != null) {
                    videoPlayerFragment.getPlayerView().setScalingMode(0);
                }else {
                    Log.d(TAG, "initView: null");
                }
            }else {
                Log.d(TAG, "initView: 2");
                imgThumb.setVisibility(View.VISIBLE);
                if(programDetail.getCover() != null && programDetail.getCover().length() > 0) {
                    Picasso.with(imgThumb.getContext()).load(programDetail.getCover()).into(imgThumb);
                }
            }
        }else {
            marginLayoutParams.setMarginEnd(Utils.dpToPx(getContext(), 12));
            mRwDetailCategory.setLayoutParams(marginLayoutParams);
        }
    }
    /**
     * Fills the watch-progress block from a Suggest, but only when the Suggest is non-empty and
     * both its total and watched durations are positive. Otherwise it clears isShowProgress and
     * hides the block.
     */
    private void handlerViewDuration(Suggest suggest) {
        if(Utils.isNotNullOrEmpty(suggest) && suggest.getContentTotalDuration() > 0 && suggest.getHisDuration() > 0){
            Log.d(TAG, "handlerViewDuration: show");
            isShowProgress = true;
            try {
                // Percent watched. The float cast keeps the fraction, and the result is truncated:
                // 300 watched of 1200 total gives 0.25 × 100 = 25, while 5 of 1200 gives 0.41,
                // which becomes 0.
                long duration = (long) ((float) suggest.getHisDuration() / suggest.getContentTotalDuration() * 100);
                if(duration > 0){
                    progress_detail.setProgress((int) duration);
                }else {
                    progress_detail.setProgress(0);
                }
                // Both texts are formatted by Utils.calculateDurations from the same raw durations
                // used for the percentage.
                tv_time_end.setText(Utils.calculateDurations(suggest.getContentTotalDuration()));
                tv_time_watch.setText(Utils.calculateDurations(suggest.getHisDuration()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else {
            Log.d(TAG, "handlerViewDuration: not show");
            isShowProgress = false;
            relative_prosess_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the header row (type HEADER, holding this program) to the adapter. The span lookups,
     * adapter.remove(1) and the popup cast in handleEvent treat position 0 as this header.
     */
    private void loadFilmDetail(){
        detailShowObject.setType(DetailShowObject.Type.HEADER);
        detailShowObject.setProgram(programDetail);
        adapter.addDataObject(detailShowObject);
    }

    /**
     * Loads the episodes of all seasons in one request, then their watch history, and shows them
     * grouped by season. With isLoadpage true the offset is the adapter size minus the header: a
     * header plus 10 rows gives 10. An empty adapter or a first load starts at 0; the only caller
     * here passes false.
     */
    private void loadFilmInSeason(boolean isLoadpage){
        if (adapter == null || adapter.size() == 0) {
            offset_season_film = 0;
        }else {
            if (isLoadpage) {
                int offset;
                offset = adapter.size() - 1;
                offset_season_film = offset;
            } else {
                offset_season_film = 0;
            }
        }

        //load tap phim theo danh sach mua phim ra list tap phim
        Consumer<VegaObject<List<DetailShowObject>>> saveToCache = seasonListVegaObject -> {
            if (seasonListVegaObject != null && seasonListVegaObject.getData() != null && seasonListVegaObject.getData().size() != 0) {
                if (lsProgram == null) {
                    lsProgram = new ArrayList<>();
                } else {
                    lsProgram = new ArrayList<>();
                }
                for(int i = 0; i < seasonListVegaObject.getData().size(); i++){
                    lsProgram = seasonListVegaObject.getData().get(i).getLists();
                    arrProgram.addAll(lsProgram);
                    seasonListVegaObject.getData().get(i).setSeasonList(arrSeason);
                }
                listIdSeson.addAll(seasonListVegaObject.getData());
            }
        };

        // Episode request whose result type is a list of seasons, each season carrying its
        // episodes; its path and params are set later in getApi.
        FaRequest filmSeriesFilmInSeasonOnlyId =
                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                        .params(new HashMap<>())
                        .dataType(new TypeToken<VegaObject<List<DetailShowObject>>>(){}.getType());
        //request lấy cho lịch sử
        FaRequest hisDurationRequest =
                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_HISDURATION)
                        .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>(){}.getType());
        //lấy lịch sử
        BaseRequest baseGetHisBaseRequest = new BaseRequest() {
            // Builds the chain when the request runs: episodes for the joined season ids at the
            // current limit and offset, then saveToCache on the result, then the history request.
            // Because saveToCache runs in doOnNext, arrProgram already holds the new episodes when
            // buildParams reads it.
            @Override
            public Observable getApi() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("limit", String.valueOf(LIMIT));
                hashMap.put("offset", String.valueOf(offset_season_film));
                return filmSeriesFilmInSeasonOnlyId.
                        path("app/lists/" + idString + "/clips")
                        .params(hashMap)
                        .getApi()
                        .doOnNext(saveToCache)
                        .flatMap((Function<VegaObject<List<DetailShowObject>>, Observable<VegaObject<ArrayList<Suggest>>>>) vegaObject -> hisDurationRequest.addParams("contents", buildParams(arrProgram)).getApi());
            }
        };
        // The callback receives the history response, not the episode response; the episodes are
        // reached through the fields that saveToCache filled.
        baseGetHisBaseRequest.params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
                    @Override
                    public void onStart() { }

                    @Override
                    public void onError(Throwable e) {
                        // If either request fails, the loading indicator is hidden, the
                        // suggestions are still loaded once, and the adapter is set on the list
                        // again.
                        hideLoading();
                        Log.e("error", e.toString());
                        if(isLoadMayBeYoulike) {
                            loadCanYouLike();
                            isLoadMayBeYoulike = false;
                        }
                        if(mRwDetailCategory != null) {
                            mRwDetailCategory.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<Suggest>> responseSuggest) {
                        hideLoading();
                        if (responseSuggest != null) {
                            // History is merged only when episodes were stored, the code is 0 and
                            // at least one Suggest came back; otherwise the else branch shows the
                            // episodes without history.
                            if (lsProgram != null && responseSuggest != null && responseSuggest.getCode() == 0
                                    && responseSuggest.getData() != null && responseSuggest.getData().size() > 0) {
                                // For each season and each loaded episode, the first Suggest whose
                                // clip id equals the episode id is attached. Then every entry in
                                // that season's list with the same id is replaced by the episode
                                // object from arrProgram, so the section rows carry the history.
                                // The work grows as seasons × episodes × suggestions.
                                for(int j = 0; j < listIdSeson.size(); j++){
                                    for (int i = 0; i < arrProgram.size(); i++) {
                                        for (Suggest suggest : responseSuggest.getData()) {
                                            if (arrProgram.get(i).getId() == suggest.getClipId()) {
                                                arrProgram.get(i).setSuggest(suggest);
                                                break;
                                            }
                                        }
                                        for(int k = 0; k < listIdSeson.get(j).getLists().size(); k++){
                                            if(((Program) listIdSeson.get(j).getLists().get(k)).getId() == arrProgram.get(i).getId()){
                                                listIdSeson.get(j).getLists().set(k, arrProgram.get(i));
                                            }
                                        }
                                    }
                                }
                                // The seasons are shown only when at least one was stored.
                                // arrProgram is rebuilt from them in season order, so tab 1 lists
                                // the same objects the sections hold.
                                if(listIdSeson != null && listIdSeson.size() > 0) {
                                    Log.d(TAG, "onFinish: 1");
                                    arrProgram.clear(); // saveToCache already added them: each season once
                                    for(int k = 0; k < listIdSeson.size(); k++){
                                        arrProgram.addAll(listIdSeson.get(k).getLists());
                                    }
                                    addSeasonsToRCV();
                                }
                            } else {
                                // No usable history: the seasons are still shown, as long as the
                                // last stored season had episodes.
                                if (lsProgram != null && lsProgram.size() > 0) {
                                    if(listIdSeson != null && listIdSeson.size() > 0) {
                                        Log.d(TAG, "onFinish: 2");
                                        arrProgram.clear(); // saveToCache already added them: each season once
                                        for(int k = 0; k < listIdSeson.size(); k++){
                                            arrProgram.addAll(listIdSeson.get(k).getLists());
                                        }
                                        addSeasonsToRCV();
                                    }
                                }
                            }
                            // The progress block is revealed only here, after the rows exist;
                            // handlerViewDuration already decided whether it should be.
                            if(isShowProgress) {
                                Log.d(TAG, "onFinish: show");
                                relative_prosess_detail.setVisibility(View.VISIBLE);
                            }
                            // The suggestions are requested only after the episode load has
                            // finished, so the first tab fills before the second.
                            if(isLoadMayBeYoulike) {
                                loadCanYouLike();
                                isLoadMayBeYoulike = false;
                            }
                        }
                    }
                }).container(this).doRequest();;
    }

    /**
     * Builds a JSON array holding one Gson-serialized ContentHisDuration per program id, joined
     * with commas and wrapped in brackets. For two programs the result is "[X,Y]", where X and Y
     * are their serialized objects. A null or empty list gives the empty string. This ArrayList
     * overload is the one Java picks for arrProgram.
     */
    private String buildParams(ArrayList<Program> allProgram) {
        String json = "";
        if (allProgram != null && allProgram.size() != 0) {
            if (allProgram.size() > 0) {
                for (Program program : allProgram) {
                    ContentHisDuration hisDuration = new ContentHisDuration(String.valueOf(program.getId()));
                    String content = new Gson().toJson(hisDuration);
                    if (content.length() > 0) {
                        json = json + content + ",";
                    }
                }
                // Drops the trailing comma left by the loop before adding the brackets.
                if (json.length() > 0) {
                    json = "[" + json.substring(0, json.length() - 1) + "]";
                }
            }
        }
        return json;
    }

    /**
     * Grid of 3 columns on tablets and 2 otherwise, where the header and one row per season span
     * the full width and any later row takes one column. The lookup closes over the list passed
     * in, not the field, so a new listIdSeson assigned later is not seen until this method is
     * called again.
     */
    private void setSpanSizeLookupRecycleView(List<DetailShowObject> listIdSeson) {
        if(mRwDetailCategory != null) {
            RecyclerView.LayoutManager mLayoutManager = new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 3 : 2, RecyclerView.VERTICAL, false);
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 seasons, positions 0 to 3 give position - 1 values of -1 to 2, all
                    // under 3, so they span the full width; position 4 gives 3, so it takes one
                    // column.
                    if (position - 1 < listIdSeson.size()) {
                        return ClipApplication.getInstance().isTablet() ? 3 : 2;
                    } else {
                        return 1;
                    }
                }
            });
            mRwDetailCategory.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * Offset sent with the suggestion request; nothing in this class changes it from 0.
     */
    private int                     offset        = 0;
    @Override
    public void handleEvent(Object o) {
        super.handleEvent(o);
        if (o instanceof ShowEvent) {
            ShowEvent event = (ShowEvent) o;
            // The payload is cast to Program for every ShowEvent before the type is checked, so
            // each sender must put a Program, or null, there.
            Program program = (Program) event.getShowObj();
            if (event != null && event.getType() == ShowEvent.Type.SERIES_SHOWS) {
                //nếu ấn vào tập phim
                if (program == null) {
                    return;
                }
                // Picking an episode here only logs the pick and resets the suggestion flag and
                // the episode offset; nothing is loaded.
                TrackingUtil.getInstant(getActivity()).sendDetailClip("SHOW DETAIL", program.getId(), "Chon tap");
                isMaybelike = false;
                offset_season_film = 0;
            } else if (event != null && event.getType() == ShowEvent.Type.MAYBE_LIKE) {
                //gợi ý phim
                if (program == null) {
                    return;
                }
                TrackingUtil.getInstant(getActivity()).sendDetailClip("SHOW DETAIL", program.getId(), "Co the ban thich");
            } else if (event != null && event.getType() == ShowEvent.Type.EVENT_SHARE) {
                //share
                if (program == null) {
                    return;
                }
                TrackingUtil.getInstant(getActivity()).sendDetailClip("SHOW DETAIL", program.getId(), "Share");
                if (program == null) {
                    return;
                }
                // The share link carried by the program is handed to Utils.convertAndShareLink.
                Utils.convertAndShareLink(getActivity(), program.getShare());
            } else if (event != null && event.getType() == ShowEvent.Type.EVENT_LIKE) {
                //like
                if (program == null) {
                    return;
                }
                // An is_favorite value of 1 is logged as "Like" and any other value as "UnLike",
                // read as the event carries it.
                TrackingUtil.getInstant(getActivity()).sendDetailClip("SHOW DETAIL", program.getId(), program.is_favorite() == 1 ? "Like" : "UnLike");
            } else if (event != null && event.getType() == ShowEvent.Type.EVENT_TRAILER) {
                //trailer
                if (program == null || program.getHas_trailer() == 0) {
                    return;
                }
                TrackingUtil.getInstant(getActivity()).sendDetailClip("SHOW DETAIL", program.getId(), "Trailer");
                // Opens the player on the trailer clip as a plain CLIP card. Unlike the inline
                // tablet trailer, this card is not marked as a trailer and has no IDFilm.
                Card card = new Card();
                card.setId(program.getTrailer_id());
                card.setDataType(Type.CLIP);
                card.setPayLoad(null);
                Intent trailerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                trailerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                trailerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle trailerBundle = new Bundle();
                trailerBundle.putSerializable("BUNDER_CARD", card);
                trailerIntent.putExtras(trailerBundle);
                startActivity(trailerIntent);
            } else if (event != null && event.getType() == ShowEvent.Type.EVENT_PLAY_VIDEO_SHOW) {
                //play phim
                if (program == null) {
                    return;
                }
                TrackingUtil.getInstant(getActivity()).sendDetailClip("SHOW DETAIL", program.getId(), "Play");
                if (program == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Card card = new Card();
                // The card starts at the program's default clip. When the program has a Suggest,
                // its clip id replaces that, so playback resumes the clip in the history; for
                // example, default 100 with Suggest clip 103 plays 103.
                if (program.getId() != 0) {
                    card.setIDFilm(program.getId());
                }
                card.setId(program.getDefault_clip_id());
                card.setContinue(true);
                if(program.getSuggest() != null){
                    card.setId(program.getSuggest().getClipId());
                    card.setContinue(true);
                }
                // The category names are passed only when categoryName is non-empty; the
                // subcategory goes along with it even if it is empty.
                if (!Utils.isEmpty(categoryName)) {
                    card.setCategoryName(categoryName);
                    card.setSubCategoryName(subCategoryName);
                }
                card.setDataType(Type.SHOW);
                card.setPayLoad(program);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                intent.putExtras(bundle);
                startActivity(intent);
            }  else if (event != null && event.getType() == ShowEvent.Type.CLICK_CONTENT_DETAIL_SHOW) {
                if (program == null) {
                    return;
                }
                // For an episode row, the id is default_clip_id, or the program's own id when that
                // is 0. IDFilm is the show of this screen, not the clicked row.
                if (program.getType() == Program.Type.CLIP) {
                    //click xem phim
                    Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Card card = new Card();
                    card.setId(program.getDefault_clip_id() == 0 ? program.getId() : program.getDefault_clip_id());
                    card.setContinue(true);
                    card.setIDFilm(programDetail.getId());
                    card.setDataType(Type.CLIP);
                    card.setPayLoad(program);
                    if (!Utils.isEmpty(categoryName)) {
                        card.setCategoryName(categoryName);
                        card.setSubCategoryName(subCategoryName);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Records that playback came from an episode row; the other branch records
                    // REC_LIKE for a suggested program.
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_EP);
                } else {
                    //mở chi tiết chương trình khác
                    Intent intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", program.getId());
                    getActivity().startActivity(intent);
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_LIKE);
                    getActivity().finish();

                }
            }
        } else if (o instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) o;
            // A season change resets the suggestion flag and the offset before anything else,
            // including when the season turns out to be the one already shown.
            if (event != null && event.getType() == NotifyEvent.Type.CHANGE_FILM_SEASON) {
                isMaybelike = false;
                offset_season_film = 0;
                Season season = (Season) event.getNotifyObject();
                // Picking no season, or the one already selected, only closes the season popup of
                // the holder at position 0; the cast needs that row to be a
                // HeaderShowDetailViewHolder.
                if (season == null || season.isSelected()) {
                    if (adapter != null) {
                        ((HeaderShowDetailViewHolder) adapter.getItemView(0)).dismissPopup();
                    }
                    return;
                }
                // A newly picked season starts with fresh lists and loads through the one-season
                // path, whatever the show's season count.
                idSeason = season.getId();
                listIdSeson = new ArrayList<>();
                arrProgram = new ArrayList<>();
                loadSeasonOnlyId();
            }
        } else if (o instanceof ClickEvent) {
            ClickEvent event = (ClickEvent) o;
            // Opens one season's full episode list in DisplayAllSeasonShowFragment through the
            // host activity, which must be a ShowDetailActivity for the cast to hold.
            if (event.getType() == ClickEvent.Type.SHOW_FRAGMENT_DISPLAY_SEASON) {
                Season season = (Season) event.getPayLoad();
                if (season == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_SHOW_ALL_SECSION_FILM", showId);
                bundle.putInt("BUNDLE_ID_SEASON_SHOW", season.getId());
                bundle.putString(Const.BUNDLE_TITLE_SEASON_SHOW, season.getTitle());
                ((ShowDetailActivity) getActivity()).showScreen(new DisplayAllSeasonShowFragment(), bundle);
            }
        }

        // This check sits outside the chain above. Coming back from the player reloads the seasons
        // and episodes, so the shown watch history is refreshed.
        if (o instanceof BackPressedEvent && ((BackPressedEvent) o).getType() == BackPressedEvent.Type.PLAYER_BACKPRESSED) {
            loadSeries();
        }
    }

    /**
     * Requests up to 12 suggested programs for this show, marks each as MAY_BE_YOU_LIKE so it
     * binds as a suggestion card, and keeps them for tab 2. The adapter is not touched here, and
     * an error leaves the earlier list in place.
     */
    private void loadCanYouLike() {
        new ApiGetProgramSuggest(showId, LIMIT_CAN_YOU_LIKE, offset)
                .addCallBack(new FaRequest.RequestCallBack<VegaObject<List<Program>>>() {
                    @Override
                    public void onStart() { }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onFinish(VegaObject<List<Program>> listVegaObject) {
                        hideLoading();
                        if (listVegaObject != null) {
                            for (int i = 0; i < listVegaObject.getData().size(); i++) {
                                listVegaObject.getData().get(i).setShowType(Program.ShowType.MAY_BE_YOU_LIKE);
                            }
                            // The cast through List<?> reuses the response list itself as the
                            // tab-2 rows without copying it.
                            mCanYouLikeVideoData = (List<IViewBinder>) (List<?>) listVegaObject.getData();
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Fetches the show's seasons, resets idString, listIdSeson and arrProgram, then picks the
     * episode path. Several seasons go to loadFilmInSeason with the joined ids; exactly one goes
     * to loadSeasonOnlyId; none loads no episodes.
     */
    private void loadSeries() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEASON_OF_PROGRAM)
                .path("app/show/" + programDetail.getId() + "/seasons")
                .dataType(new TypeToken<VegaObject<ListSeason>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path shows a toast and hides the host's loading indicator,
                        // which needs the host to be a FaActivity.
                        showToastMessage(getString(R.string.api_error));
                        ((FaActivity) getActivity()).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<ListSeason> listSeasonVegaObject) {
                        ((FaActivity) getActivity()).hideLoading();
                        if (listSeasonVegaObject != null) {
                            arrSeason = listSeasonVegaObject.getData().getLists();
                            // Loaded again (the view made anew back from "see all", or back from the
                            // player): the seasons and their episodes start over, each season once
                            // (new lists: the rows shown until then keep theirs).
                            idString.setLength(0);
                            listIdSeson = new ArrayList<>();
                            arrProgram = new ArrayList<>();
                            // With more than one season the ids are joined with "-": seasons 4 and
                            // 9 give "4-9", and no separator follows the last id.
                            if (listSeasonVegaObject.getData().getLists().size() > 1) {
                                for (int i = 0; i < arrSeason.size(); i++) {
                                    sId = String.valueOf(arrSeason.get(i).getId());
                                    idString.append(sId);
                                    if (i >= 0 && i < arrSeason.size() - 1) {
                                        idString.append("-");
                                    }
                                }
                                loadFilmInSeason(false);
                            } else if (!arrSeason.isEmpty()) {
                                // A single season skips the joined path and loads by its own id.
                                idSeason = arrSeason.get(0).getId();
                                loadSeasonOnlyId();
                            }
                        }
                        // Runs after the episode requests have been started, and also when the
                        // response was null.
                        loadFilmDetail();
                    }
                }).container(this).doRequest();
    }

    /**
     * Loads the episodes of the season in idSeason, then their watch history, and shows them as a
     * flat one-column list after the header. Unlike loadFilmInSeason, it resets the offset only
     * when the adapter is empty; otherwise it keeps the value the caller set.
     */
    private void loadSeasonOnlyId() {
        //idSeason là id Của mùa phim
        if (adapter == null || adapter.size() == 0) {
            offset_season_film = 0;
        }
        //load tap phim theo danh sach mua phim ra list tap phim
        Consumer<VegaObject<DetailShowObject>> saveToCache = seasonListVegaObject -> {
            if (seasonListVegaObject != null && seasonListVegaObject.getData() != null) {
                if(lsProgram == null) {
                    lsProgram = new ArrayList<>();
                } else {
                    lsProgram = new ArrayList<>();
                }
                lsProgram = seasonListVegaObject.getData().getLists();
                seasonListVegaObject.getData().setSeasonList(arrSeason);
                listIdSeson.add(seasonListVegaObject.getData());
            }
        };
        FaRequest filmSeriesFilmInSeasonOnlyId =
                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                        .params(new HashMap<>())
                        .dataType(new TypeToken<VegaObject<DetailShowObject>>(){}.getType());
        //request lấy cho lịch sử
        FaRequest hisDurationRequest =
                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_HISDURATION)
                        .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>(){}.getType());
        //lấy lịch sử
        BaseRequest baseGetHisBaseRequest = new BaseRequest() {
            @Override
            public Observable getApi() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("limit", String.valueOf(LIMIT));
                hashMap.put("offset", String.valueOf(offset_season_film));
                return filmSeriesFilmInSeasonOnlyId.
                        path("app/lists/" + idSeason + "/clips")
                        .params(hashMap)
                        .getApi()
                        .doOnNext(saveToCache)
                        .flatMap((Function<VegaObject<DetailShowObject>, Observable<VegaObject<ArrayList<Suggest>>>>) vegaObject -> hisDurationRequest.addParams("contents", buildParams(lsProgram)).getApi());
            }
        };
        baseGetHisBaseRequest.params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
                    @Override
                    public void onStart() { }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", e.toString());
                        if(isLoadMayBeYoulike) {
                            loadCanYouLike();
                            isLoadMayBeYoulike = false;
                        }
                        if(mRwDetailCategory != null) {
                            mRwDetailCategory.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<Suggest>> responseSuggest) {
                        if (responseSuggest != null) {
                            if (lsProgram != null && responseSuggest != null && responseSuggest.getCode() == 0
                                    && responseSuggest.getData() != null && responseSuggest.getData().size() > 0) {
                                // Attaches to each episode the first Suggest whose clip id equals
                                // its id; episodes without a match are left as they are.
                                for (int i = 0; i < lsProgram.size(); i++) {
                                    for (Suggest suggest : responseSuggest.getData()) {
                                        if (lsProgram.get(i).getId() == suggest.getClipId()) {
                                            lsProgram.get(i).setSuggest(suggest);
                                            break;
                                        }
                                    }
                                }
                                // The row right after the header is removed, when there is one,
                                // before the new rows go in.
                                if(adapter.size() > 1) {
                                    adapter.remove(1);
                                }
                                if(listIdSeson != null && listIdSeson.size() > 0) {
                                    Log.d(TAG, "onFinish: 3");
                                    // Each stored season's episodes are appended to arrProgram and
                                    // the rows are rebuilt; with one season this runs once.
                                    for(int k = 0; k < listIdSeson.size(); k++){
                                        arrProgram.addAll(listIdSeson.get(k).getLists());
                                        addDataToRCV();
                                    }
                                }
                            } else {
                                // Without usable history the episodes are shown anyway, as long as
                                // lsProgram holds some.
                                if (lsProgram != null && lsProgram.size() > 0) {
                                    if(adapter.size() > 1) {
                                        adapter.remove(1);
                                    }
                                    if(listIdSeson != null && listIdSeson.size() > 0) {
                                        Log.d(TAG, "onFinish: 4");
                                        for(int k = 0; k < listIdSeson.size(); k++){
                                            arrProgram.addAll(listIdSeson.get(k).getLists());
                                            addDataToRCV();
                                        }
                                    }
                                }
                            }
                            // As in loadFilmInSeason, the progress block is revealed after the
                            // rows, and the suggestions are loaded once.
                            if(isShowProgress) {
                                Log.d(TAG, "onFinish: show");
                                relative_prosess_detail.setVisibility(View.VISIBLE);
                            }
                            if(isLoadMayBeYoulike) {
                                loadCanYouLike();
                                isLoadMayBeYoulike = false;
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Shows arrProgram as one-column episode rows. It switches the list to a single column with no
     * item animator, marks each program TYPE_EPISODE, then clears the adapter with clearIgnore0
     * and refills it.
     */
    private void addDataToRCV() {
        setSpanSizeLookupRecycleView();
        for(int i = 0; i < arrProgram.size(); i++){
            arrProgram.get(i).setShowType(Program.ShowType.TYPE_EPISODE);
        }
        // The cast through List<?> reuses arrProgram itself as the row list and copies nothing.
        List<IViewBinder> iViewBinders = (List<IViewBinder>) (List<?>) arrProgram;
        adapter.clearIgnore0();
        adapter.addAllDataObject(iViewBinders);
    }

    /**
     * A show of several seasons, by season: under the header a section a season (its title, its
     * episodes and "see all"), each the full width.
     */
    private void addSeasonsToRCV() {
        // The lookup receives this listIdSeson, so its size sets how many rows after the header
        // span the full width.
        setSpanSizeLookupRecycleView(listIdSeson);
        adapter.clearIgnore0();
        adapter.addAllDataObject((List<IViewBinder>) (List<?>) listIdSeson);
    }

    /**
     * Builds the same JSON array as the ArrayList overload; Java picks this one when the argument
     * is typed as List, as lsProgram is.
     */
    private String buildParams(List<Program> programs) {
        String json = "";
        if (programs != null && programs.size() != 0) {
            if (programs.size() > 0) {
                for (Program program : programs) {
                    ContentHisDuration hisDuration = new ContentHisDuration(String.valueOf(program.getId()));
                    String content = new Gson().toJson(hisDuration);
                    if (content.length() > 0) {
                        json = json + content + ",";
                    }
                }
                if (json.length() > 0) {
                    json = "[" + json.substring(0, json.length() - 1) + "]";
                }
            }
        }
        return json;
    }

    /**
     * Single column with no item animator, used for the flat episode list.
     */
    private void setSpanSizeLookupRecycleView() {
        if(mRwDetailCategory != null) {
            RecyclerView.LayoutManager mLayoutManager = new NpaGridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
            mRwDetailCategory.setItemAnimator(null);
            mRwDetailCategory.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * Two columns where only position 0, the header, spans both; the suggestion cards after it
     * take one column each.
     */
    private void setSpanSizeLookupRecycleView2Column() {
        if(mRwDetailCategory != null) {
            RecyclerView.LayoutManager mLayoutManager = new NpaGridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(position == 0){
                        return 2;
                    }else {
                        return 1;
                    }
                }
            });
            mRwDetailCategory.setItemAnimator(null);
            mRwDetailCategory.setLayoutManager(mLayoutManager);
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the app-wide static ClipApplication.idseson when this view is destroyed.
        ClipApplication.idseson = 0;
    }
    private String              sId;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onTabChange(int typeTap) {
        switch (typeTap) {
            // tab tập phim
            case 1: {
                setSpanSizeLookupRecycleView();
                for(int i = 0; i < arrProgram.size(); i++){
                    arrProgram.get(i).setShowType(Program.ShowType.TYPE_EPISODE);
                }
                List<IViewBinder> iViewBinders = (List<IViewBinder>) (List<?>) arrProgram;
                adapter.clearIgnore0();
                adapter.addAllDataObject(iViewBinders);
            }
            break;
            // tab có thể bạn thích
            case 2: {
                Log.d(TAG, "onTabChange: SAME_LIST_OF_MOVIES");
                setSpanSizeLookupRecycleView2Column();
                adapter.clearIgnore0();
                // If loadCanYouLike has not finished yet, this adds no cards, and a later response
                // does not refresh the tab.
                adapter.addAllDataObject(mCanYouLikeVideoData);
            }
            break;
        }
    }
}
