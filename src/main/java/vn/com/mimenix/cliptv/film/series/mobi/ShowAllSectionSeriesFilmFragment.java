/*
 * Shows every episode of one season of a series in a paged grid, with a popup for switching
 * seasons. Loading runs in two stages: loadSeries fetches the series' seasons, marks the one whose
 * id came in the arguments and then calls loadFilmInSeason. That method fetches a page of clips
 * and chains a watch-history request for that page before appending it. tmpLsFilm carries the page
 * between those two requests, offset_season_film counts the items already shown, and isMove
 * decides whether reaching the end asks for another page. Season changes and episode clicks arrive
 * through handleEvent.
 */
package vn.com.mimenix.cliptv.film.series.mobi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;
import com.vn.fa.widget.RecyclerViewWrapper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.BaseRequest;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.FilmEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DetailFilmObject;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public class ShowAllSectionSeriesFilmFragment extends BaseFragment implements OnMoreListener {
    /**
     * Page size sent as the limit of each clip request. The offset advances by the number of items
     * actually added, not by this constant.
     */
    private static final int LIMIT = 10;
    @BindView(R.id.img_tick)
    ImageView img_tick;
    @BindView(R.id.listSeries)
    TextView spnListSeries;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.btn_cast)
    View btnCast;
    private RecyclerViewWrapper recyclerView;
    private VegaBindAdapter adapter;
    /**
     * Id of the season whose clips are listed. It is set from the arguments, replaced when another
     * season is picked, and used in the clip request path.
     */
    private int idSeson;
    private int filmId;
    /**
     * Buffer for the latest page of clips. It is filled by the clip response and read both to
     * build the history request and when the history answer arrives, then cleared once the page is
     * in the adapter.
     */
    private List<Film> tmpLsFilm;
    private List<Season> arrSeason;
    /**
     * Offset sent with the next clip request. It equals the adapter size after each appended page
     * and returns to 0 when the list is empty or the season changes.
     */
    private int offset_season_film = 0;
    PopupWindow popupWindow;
    /**
     * Becomes false once a page comes back empty, so later load-more calls only end the list. A
     * season change sets it back to true.
     */
    private boolean isMove = true;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_all_section_series_film;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        try {
            // The host is expected to be FilmDetailActivity, whose cast listener is handed the
            // cast button. Any failure, such as a different host type, is caught and only printed,
            // so the fragment still builds.
            FilmDetailActivity activity = (FilmDetailActivity) Utils.scanForActivity(getContext());
            activity.onCastListener.onClick((ImageView)btnCast);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        btnCast.setOnClickListener(v -> {
            sendEvent(new NotifyEvent(NotifyEvent.Type.DETAIL_INIT_CAST));
        });
        // Without arguments both ids stay 0, and the season and clip requests are still sent with
        // them.
        if (getArguments() != null) {
            filmId = getArguments().getInt("BUNDLE_SHOW_ALL_SECSION_FILM");
            idSeson = getArguments().getInt("BUNDLE_ID_SEASON_FILM");
        }

        // init runs first because the request callbacks rely on recyclerView, arrSeason and
        // tmpLsFilm being set up.
        init();
        loadSeries();
    }

    private void init() {
        recyclerView = (RecyclerViewWrapper) root.findViewById(R.id.list_section_film);
        int innerVertical = getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview);
        int outerVertical = getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(innerVertical, innerVertical, outerVertical, innerVertical);
        // The decoration is added only while the flag is unset, so rebuilding the view does not
        // stack a second padding decoration.
        if(!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(itemPaddingDecoration);
        }

        recyclerView.getRecyclerView().setScrollBarSize(0);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);


        // Uses four columns on tablets and two otherwise.
        NpaGridLayoutManager gridLayoutManager=new NpaGridLayoutManager(getActivity(),ClipApplication.getInstance().isTablet()?4:2,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);



        // Routes end-of-list scrolling to onMoreAsked, which decides whether to fetch another
        // page.
        recyclerView.setupMoreListener(this);
        recyclerView.supportLoadMore(true);
        arrSeason = new ArrayList<>();
        tmpLsFilm = new ArrayList<>();

        spnListSeries.setSelected(true);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new ClickEvent(ClickEvent.Type.BACK_CLICK));
            }
        });

    }
    /**
     * Called only when the series has more than one season. It shows the season title and makes it
     * open the season popup, removing the title's compound drawables when clicked.
     */
    private void showPartTitleFilm() {
        spnListSeries.setVisibility(View.VISIBLE);
        spnListSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendTrangInfoEnvent("Click chọn season",41,"");
                showDialoagSeasonfilm(v);
                spnListSeries.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        });
    }
    private void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Builds the season picker each time it opens, listing arrSeason and scrolling to the selected
     * entry. The popup is kept in popupWindow so that updateSeasonTitle and handleEvent can
     * dismiss it.
     */
    private void showDialoagSeasonfilm(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopup = layoutInflater.inflate(R.layout.film_filter_popup, null);
        RecyclerViewWrapper listFilterFilm = (RecyclerViewWrapper) mPopup.findViewById(R.id.list_filter_film_popup);
        listFilterFilm.setLayoutManager(new LinearLayoutManager(listFilterFilm.getContext(), RecyclerView.VERTICAL, false));


        VegaBindAdapter adapter = new VegaBindAdapter();
        int currentPostion = 0;
        int pos = 0;
        // Finds the index of the selected season: the last one if several are flagged, and 0 if
        // none. For example, with the third season selected, currentPostion is 2.
        for (Season season : arrSeason) {
            if (season.isSelected()) {
                currentPostion = pos;
            }
            pos++;
        }
        listFilterFilm.setAdapter(adapter);
        adapter.addAllDataObject((List) arrSeason);
        listFilterFilm.getRecyclerView().getLayoutManager().scrollToPosition(currentPostion);



        // Focusable and touchable from outside, with a background drawable, so a tap outside the
        // popup closes it.
        popupWindow = new PopupWindow(mPopup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // show at most 6 seasons before scrolling
        int viewSize = 6;
        // Height is 45dp per row for up to six rows. Three seasons give 135dp, while ten seasons
        // are capped at 270dp and scroll.
        if (arrSeason.size() < 6)
            viewSize = arrSeason.size();


        int convertPxHeight = (int) (viewSize * UIUtil.convertDpToPx(mPopup.getContext(), 45));
        int convertPxWidth = (int) UIUtil.convertDpToPx(mPopup.getContext(), 200);
        popupWindow.setWidth(convertPxWidth);
        popupWindow.setHeight(convertPxHeight);
        // Anchored at the title's right edge (the x offset equals its width) and raised by half
        // its height minus 20px. For a 60px-high title the y offset is -10px.
        popupWindow.showAsDropDown(v, v.getWidth(), -(v.getHeight() / 2) + 20);
    }

    /**
     * Fetches the seasons of filmId. The loading indicator shown in onStart is hidden in both
     * onFinish and onError.
     */
    private void loadSeries() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FILM_SERIES_SEASON_REQUEST)
                .path("app/film/" + filmId + "/seasons")
                .dataType(new TypeToken<VegaObject<ListSeason>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
            @Override
            public void onStart() {
                ((FaActivity) getActivity()).showLoading();
            }

            @Override
            public void onFinish(VegaObject<ListSeason> dataObject) {
                ((FaActivity) getActivity()).hideLoading();
                if (dataObject != null) {
                    arrSeason = dataObject.getData().getLists();
                    // With more than one season the title becomes a picker; otherwise the tick
                    // image is hidden instead.
                    if (arrSeason.size() > 1 && arrSeason != null){
                        showPartTitleFilm();
                    }else{
                        setShowTitle(arrSeason);
                    }

                    // Marks the season matching idSeson as selected and shows its title. If none
                    // matches, nothing is marked, but clips are still loaded for idSeson.
                    for (Season season : arrSeason) {

                        if (season.getId() == idSeson) {

                            updateSeasonTitle(season);
                        }
                    }

                    loadFilmInSeason();

                }
            }

            @Override
            public void onError(final Throwable e) {
                Log.e("error", e.toString());
                showToastMessage("Có lỗi trong quá trình kết nối tới server.");
                ((FaActivity) getActivity()).hideLoading();
                // On failure, an existing but empty adapter is set on the list again; with no
                // adapter nothing is attached.
                if (adapter != null) {
                    if (adapter.getItemCount() < 1) {
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }).container(this).doRequest();
    }

    /**
     * Ignores its argument and only hides the tick image.
     */
    public void setShowTitle(List<Season> arrSeason){
        img_tick.setVisibility(View.GONE);
    }
    /**
     * Closes any open popup, then flags the seasons with currentSeason's id as selected and clears
     * all others, so the next popup scrolls to that season. A null season only closes the popup.
     */
    public void updateSeasonTitle(Season currentSeason) {
        dismissPopup();
        if (currentSeason == null) {
            return;
        }
        for (Season u : arrSeason) {
            if (u.getId() == currentSeason.getId()) {
                u.setIsSelected(true);
            } else {
                u.setIsSelected(false);
            }
        }

        spnListSeries.setText(currentSeason.getTitle());
    }


    /**
     * Creates and attaches the adapter on first use, tags each film for the full-section view
     * type, appends the page and moves the offset to the new total. For example, after pages of 10
     * and 4 items the offset is 14. It then clears tmpLsFilm, which is also the list its callers
     * pass in.
     */
    private void addDataInRecyleview(List<Film> list) {

        if (adapter == null) {
            adapter = new VegaBindAdapter();
            recyclerView.setAdapter(adapter);
        }
        for (int i = 0; i < list.size(); i++) {
            tmpLsFilm.get(i).setTypeShowView(Film.TypeShowView.SHOW_ALL_DATA_SECTION);
        }
        adapter.addAllDataObject((List) list);
        offset_season_film = adapter.size();
        tmpLsFilm.clear();

    }

    /**
     * Requests the next page of clips for idSeson and, chained in the same call, the watch history
     * for those clips. Only the history result reaches the callback, so the clip page travels
     * through tmpLsFilm.
     */
    private void loadFilmInSeason() {
        // An empty or missing adapter means nothing is shown, so the request starts from the first
        // item.
        if (adapter == null || adapter.size() == 0) {
            offset_season_film = 0;
        }

        // Runs on each clip response before the history request is built, keeping the page in
        // tmpLsFilm. A null response or null data leaves the previous value in place.
        Consumer<VegaObject> saveToCache = new Consumer<VegaObject>() {
            @Override
            public void accept(VegaObject response) throws Exception {
                if (response != null) {
                    if (response.getData() != null) {
                        tmpLsFilm = ((DetailFilmObject) response.getData()).getLists();

                    }
                }
            }
        };

        FaRequest filmSeriesFilmInSeasonOnlyId = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<DetailFilmObject>>() {
                }.getType());

        FaRequest hisDurationRequest = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_HISDURATION)
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {
                }.getType());
        // load the season's clips, then fetch watch history for them
        new BaseRequest() {
            @Override
            public Observable getApi() {
                Map<String, String> params = new HashMap<>();
                params.put("limit", String.valueOf(LIMIT));
                params.put("offset", String.valueOf(offset_season_film));


                // doOnNext stores the page before flatMap builds the history request, so the
                // contents parameter is the JSON form of this page.
                return filmSeriesFilmInSeasonOnlyId.path("app/lists/" + idSeson + "/clips")
                        .params(params)
                        .getApi().doOnNext(saveToCache).flatMap(
                                (Function<VegaObject, Observable<VegaObject<ArrayList<Suggest>>>>) response -> hisDurationRequest.addParams("contents", Utils.ConvertJsonToString(tmpLsFilm)).getApi()
                        );
            }
        }.params(new HashMap<String, String>())
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<Suggest>> dataObject) {
                        ((FaActivity) getActivity()).hideLoading();
                        // The shared ClipApplication.idseson is reset to 0 whether the load
                        // succeeds or fails.
                        ClipApplication.idseson = 0;
                        if (dataObject != null) {
                            // There are three outcomes. If history comes back with code 0 and is
                            // non-empty, it is merged into the page before appending. With no
                            // usable history but a non-empty page, the page is appended as it is.
                            // An empty page ends the list and stops load-more through isMove.
                            if (tmpLsFilm != null && dataObject != null && dataObject.getCode() == 0 && dataObject.getData() != null && dataObject.getData().size() > 0) {
                                matchSuggestListFilm(tmpLsFilm, dataObject.getData());
                                addDataInRecyleview(tmpLsFilm);

                            } else if (tmpLsFilm != null && tmpLsFilm.size() > 0) {
                                Log.e("AAA", "loadFilmInSeason onFinish code # 0 --- continue");
                                addDataInRecyleview(tmpLsFilm);

                            } else {
                                Log.e("AAA", "loadFilmInSeason onFinish code # 0 --- endData");
                                recyclerView.endData();
                                isMove = false;
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        ClipApplication.idseson = 0;
                        Log.e("AAA", "loadFilmInSeason onError");
                        ((FaActivity) getActivity()).hideLoading();
                        // Only an existing empty adapter is reattached here. isMove stays
                        // unchanged, so a later load-more request can try again.
                        if (adapter != null) {
                            if (adapter.getItemCount() < 1) {
                                recyclerView.setAdapter(adapter);

                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Attaches to each film the first suggestion with the same id; films with no match keep their
     * current suggestion. The nested loop makes at most films × suggestions comparisons, for
     * example 10 × 10 = 100 per page.
     */
    private void matchSuggestListFilm(List<Film> lsFilm, ArrayList<Suggest> lsSuggest) {
        for (Film film : lsFilm) {
            for (Suggest suggest : lsSuggest) {
                if (film.getId() == suggest.getId()) {
                    film.setSuggest(suggest);
                    break;
                }
            }
        }
    }
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // Choosing a null season, or the season already selected, only closes the popup. Any
            // other season resets paging, replaces the adapter with an empty one and loads from
            // offset 0.
            if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_FILM_SEASON) {
                Season currentSeason = (Season) notifyEvent.getNotifyObject();
                if(currentSeason==null){
                    dismissPopup();
                    return;
                }
                if (currentSeason != null && currentSeason.isSelected()) {
                    dismissPopup();
                    return;
                }
                idSeson = currentSeason.getId();
                updateSeasonTitle(currentSeason);
                // Clearing tmpLsFilm drops the previous season's page before the new request
                // refills it.
                tmpLsFilm = null;
                isMove = true;
                offset_season_film = 0;
                recyclerView.setupMoreListener(this);
                recyclerView.supportLoadMore(true);
                adapter = new VegaBindAdapter();
                recyclerView.setAdapter(adapter);
                loadFilmInSeason();
            }
        }

        if (event instanceof FilmEvent) {
            FilmEvent clickEvent = (FilmEvent) event;
            Film film = (Film) clickEvent.getFilmObject();
            // Only series and single content clicks are handled. A CLIP opens the player with a
            // Card carrying the clip id, this series' filmId and the continue flag. Any other type
            // opens its own detail screen and finishes the current activity.
            if (clickEvent.getType() == FilmEvent.Type.CLICK_CONTENT_FILM_SERIER ||
                    clickEvent.getType() == FilmEvent.Type.CLICK_CONTENT_FILM_SINGLE) {
                if (film.getType() == Film.Type.CLIP) {
                    Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                    Card card = new Card();
                    card.setId(film.getId());
                    card.setIDFilm(filmId);
                    card.setContinue(true);
                    card.setDataType(Type.CLIP);
                    card.setPayLoad(film);
                    Bundle args = new Bundle();
                    args.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(args);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", film.getId());
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            }

        }

    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Load-more requests fetch another page while isMove is true; once a page has come back
        // empty, they only end the list.
        if (isMove) {
            loadFilmInSeason();
        } else {
            recyclerView.endData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared idseson value when the view goes away, as the load callbacks also do.
        ClipApplication.idseson = 0;
    }
}
