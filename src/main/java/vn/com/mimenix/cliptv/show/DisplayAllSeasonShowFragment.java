/*
 * Shows the episodes of one season of a show in a grid and lets the user switch to another season.
 * initView reads the show id, season list id and season title from the arguments, sets up the
 * grid, then calls loadSeries to fetch the show's seasons. When the seasons arrive, the one whose
 * title matches the passed title is marked selected, and loadSeasonOnlyId fetches that list's
 * clips and then chains a watch-history request built from those clips. lsProgram is filled by the
 * first request and read by the second request and by the final callback, which puts it into the
 * adapter. Season changes arrive as NotifyEvents in handleEvent, which update idSeson and reload;
 * item clicks open the player or the show detail screen.
 */
package vn.com.mimenix.cliptv.show;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaActivity;
import com.vn.fa.widget.RecyclerViewWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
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
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.ShowEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.ContentHisDuration;
import vn.com.mimenix.cliptv.model.DetailShowObject;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class DisplayAllSeasonShowFragment extends BaseFragment {

    StringBuilder idString = new StringBuilder();
    @BindView(R.id.list_section_show)
    RecyclerViewWrapper recyclerView;
    private VegaBindAdapter adapter;
    private ArrayList<Program> arrProgram;
    private int idSeason = 0;
    /**
     * Offset sent with each clip request. loadSeasonOnlyId resets it to zero whenever the adapter
     * is missing or holds no items.
     */
    private int offset_season_film = 0;


    private Dialog dialog;


    /**
     * Page size sent as "limit", so one clip request asks for at most 100 clips of the season.
     */
    private static final int LIMIT = 100;
    /**
     * Clip list of the current season. saveToCache replaces it on each clip response, buildParams
     * reads it for the history request, and the final callback hands it to the adapter.
     */
    private List<Program> lsProgram;

    @BindView(R.id.listSeries)
    TextView spnListSeries;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.btn_cast)
    View btnCast;
    @BindView(R.id.relative_title)
    FrameLayout relative_title;


    @BindView(R.id.img_tick)
    ImageView img_tick;
    /**
     * Seasons of the show from loadSeries. The selection flags on its items set the title text,
     * the tick and the popup's scroll position, and the popup list uses these same objects.
     */
    private List<Season> arrSeason;
    private List<DetailShowObject> listIdSeson;
    private int showId;
    /**
     * Id of the list whose clips are loaded, placed in the path app/lists/{id}/clips. It comes
     * from the arguments and is replaced by season events in handleEvent.
     */
    private int idSeson = 0;
    private String titleShow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display_all_season_show;
    }

    /**
     * The arguments are read before loadSeries because its path needs showId, and the lists are
     * created before any request so the callbacks start from empty lists rather than null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            showId = getArguments().getInt("BUNDLE_SHOW_ALL_SECSION_FILM");
            idSeson = getArguments().getInt("BUNDLE_ID_SEASON_SHOW");
            titleShow = getArguments().getString(Const.BUNDLE_TITLE_SEASON_SHOW);
        }

        // Hooks the cast button into the host's cast listener. If the host is not a
        // ShowDetailActivity, the failed cast is caught and only printed.
        try {
            ((ShowDetailActivity) getContext()).onCastListener.onClick((ImageView) btnCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new NotifyEvent(NotifyEvent.Type.DETAIL_INIT_CAST));
            }
        });
        lsProgram = new ArrayList<>();
        arrSeason = new ArrayList<>();
        listIdSeson = new ArrayList<>();
        arrProgram = new ArrayList<>();
        init();
        loadSeries();
    }

    /**
     * The grid has 4 columns on tablets and 2 on phones. The padding flag check keeps a second
     * decoration from being added while the flag is set.
     */
    private void init() {
        NpaGridLayoutManager gridLayoutManager = new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 4 : 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);

        int padding = getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview);
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);

        ItemPaddingDecoration itemPaddingDecoration =
                new ItemPaddingDecoration(padding, padding, margin, padding);
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            recyclerView.addItemDecoration(itemPaddingDecoration);
        }
        // The adapter is created empty here and is attached to the list only when clip results
        // arrive in loadSeasonOnlyId.
        adapter = new VegaBindAdapter();
        spnListSeries.setSelected(true);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new ClickEvent(ClickEvent.Type.BACK_CLICK_SHOW));
            }
        });
    }

    /**
     * Called only when there are at least two seasons, so a show with a single season gets a title
     * that does not react to taps. A tap logs an analytics event and opens the season picker.
     */
    private void showPartTitleFilm() {

        relative_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendTrangInfoEnvent("Click chọn season", 41, "");
                showDialogSelectSeason(view);
            }
        });
    }

    PopupWindow popupWindow;

    /**
     * Builds the season picker as a popup list over arrSeason, scrolled to the selected season.
     * Its width and height come from the selected title's length and from the season count.
     */
    private void showDialogSelectSeason(View touchedView) {
        LayoutInflater layoutInflater
                = (LayoutInflater) touchedView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.film_filter_popup, null);
        RecyclerViewWrapper rclFilter = popupView.findViewById(R.id.list_filter_film_popup);
        rclFilter.setLayoutManager(new LinearLayoutManager(rclFilter.getContext(), LinearLayoutManager.VERTICAL, false));
        VegaBindAdapter adapter = new VegaBindAdapter();

        List<Season> data = arrSeason;
        int position = 0;
        int maxLength = 0;
        int index = 0;
        // If several seasons are flagged, the last one wins. If none is flagged, the list starts
        // at position 0 and maxLength stays 0, which gives the normal width on phones.
        for (Season season : data) {
            if (season.isSelected()) {
                position = index;
                maxLength = season.getTitle().length();
            }
            index++;
        }
        rclFilter.setAdapter(adapter);
        adapter.addAllDataObject((List) data);
        rclFilter.getRecyclerView().getLayoutManager().scrollToPosition(position);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The visible rows are capped at 6. For example, 3 seasons give 3 item heights plus 80 px,
        // while 9 seasons give 6 item heights plus 80 px and the list scrolls.
        int ITEM_MAX = 6;
        int size = arrSeason.size();
        if (size < ITEM_MAX) {
            ITEM_MAX = size;
        }
        int width;
        // The wide width is used when the selected title is longer than 10 characters or the
        // device is a tablet.
        if (maxLength > 10 || ClipApplication.getInstance().isTablet()) {
            width = (int) (UIUtil.convertDpToPx(popupView.getContext(), popupView.getContext().getResources().getInteger(R.integer.width_popup_filter_for_tablet)));
        } else {
            width = (int) (UIUtil.convertDpToPx(popupView.getContext(), popupView.getContext().getResources().getInteger(R.integer.width_popup_filter_normal)));
        }
        int height = (int) (ITEM_MAX * UIUtil.convertDpToPx(popupView.getContext(), popupView.getContext().getResources().getInteger(R.integer.height_item_popup))) + 80;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // The x offset of the anchor's width opens the popup beside the title. The y offset lifts
        // it by half the anchor's height, less 20 px.
        popupWindow.showAsDropDown(touchedView, touchedView.getWidth(), -(touchedView.getHeight() / 2) + 20);
    }

    /**
     * Requests app/show/{showId}/seasons. The host activity's loading indicator is shown on start
     * and hidden on both error and finish.
     */
    private void loadSeries() {
        FaRequest demoRequest = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEASON_OF_PROGRAM)
                .path("app/show/" + showId + "/seasons")
                .dataType(new TypeToken<VegaObject<ListSeason>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
                    @Override
                    public void onStart() {
                        ((FaActivity) getActivity()).showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("error", throwable.toString());
                        showToastMessage(getString(R.string.err_connect_server));
                        ((FaActivity) getActivity()).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<ListSeason> body) {
                        ((FaActivity) getActivity()).hideLoading();
                        if (body != null) {
                            arrSeason = body.getData().getLists();
                            if (arrSeason == null) {
                                arrSeason = new ArrayList<>();
                            }
                            // The picker is enabled only when the show has more than one season.
                            if (arrSeason != null && arrSeason.size() > 1) {
                                showPartTitleFilm();
                            }
                            // Every season whose title equals the passed title is selected in
                            // turn, so the last match stays selected. If none match, nothing is
                            // selected and the title text is left unchanged.
                            for (Season season : arrSeason) {
                                if (season.getTitle().equals(titleShow)) {
                                    updateSeasonTitle(season);
                                }
                            }
                            // The clips are loaded for idSeson from the arguments, not for the
                            // matched season's id.
                            loadSeasonOnlyId();
                        }
                    }
                });
        demoRequest.container(this).doRequest();
    }

    /**
     * Runs two requests in sequence: the clips of list idSeson, then the watch history of those
     * clips. The callback attached to the chain receives only the history response.
     */
    private void loadSeasonOnlyId() {
        if (null == adapter || adapter.size() == 0) {
            offset_season_film = 0;
        }
        // Runs through doOnNext on each clip response before flatMap, so lsProgram already holds
        // the new clips when the history request is built. clear() empties the previous list
        // object before the field is pointed at the response's list.
        Consumer<VegaObject> saveToCache = new Consumer<VegaObject>() {
            @Override
            public void accept(VegaObject response) throws Exception {
                if (response != null && response.getData() != null) {
                    if (lsProgram == null) {
                        lsProgram = new ArrayList<>();
                    } else {
                        lsProgram.clear();
                    }
                    lsProgram = ((DetailShowObject) response.getData()).getLists();

                }
            }
        };
        final FaRequest filmSeriesFilmInSeasonOnlyId = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<DetailShowObject>>() {
                }.getType());
        final FaRequest hisDurationRequest = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_HISDURATION)
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {
                }.getType());

        // Loads the clips of the season, then their watch history
        BaseRequest liveApi = new BaseRequest() {
            @Override
            public Observable getApi() {
                Map<String, String> params = new HashMap<>();
                params.put("limit", String.valueOf(LIMIT));
                params.put("offset", String.valueOf(offset_season_film));
                // With offset 0 this asks for app/lists/{idSeson}/clips?limit=100&offset=0.
                return filmSeriesFilmInSeasonOnlyId.path("app/lists/" + idSeson + "/clips").params(params)
                        .getApi().doOnNext(saveToCache).flatMap(new Function<VegaObject, ObservableSource<VegaObject>>() {
                            @Override
                            public ObservableSource<VegaObject> apply(@NonNull VegaObject response) throws Exception {
                                // The contents parameter is the JSON array that buildParams makes
                                // from the clips just stored by saveToCache.
                                return hisDurationRequest.addParams("contents", buildParams(lsProgram)).getApi();
                            }
                        });

            }
        };
        liveApi.params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<ArrayList<Suggest>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToastMessage(getString(R.string.api_error));
                        Log.e("error", throwable.toString());
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<Suggest>> response) {
                        if (response == null) {
                            return;
                        }
                        // With no history data, the clips are shown without suggestions.
                        if (response.getData() == null || response.getData().size() <= 0) {
                            for (int i = 0; i < lsProgram.size(); i++) {
                                lsProgram.get(i).setShowType(Program.ShowType.DISPLAY_ALL_SEASON_SHOW);
                            }
                            adapter.clear();
                            List<Program> data = lsProgram;
                            adapter.addAllDataObject((List) data);
                            recyclerView.setAdapter(adapter);
                            return;
                        } else {
                            // With history data, the adapter is refilled only when the response
                            // code is 0. Any other code leaves the list that is already on screen.
                            if (lsProgram != null && response != null
                                    && response.getCode() == 0 && response.getData() != null
                                    && response.getData().size() > 0) {
                                // Each program takes the first suggestion whose clip id equals its
                                // own id. Programs without a match keep whatever suggestion they
                                // already had.
                                for (int i = 0; i < lsProgram.size(); i++) {
                                    for (Suggest suggest : response.getData()) {
                                        if (lsProgram.get(i).getId() == suggest.getClipId()) {
                                            lsProgram.get(i).setSuggest(suggest);
                                            break;
                                        }
                                    }
                                }
                                // Each program is tagged DISPLAY_ALL_SEASON_SHOW before it is
                                // handed to the adapter.
                                for (int i = 0; i < lsProgram.size(); i++) {
                                    lsProgram.get(i).setShowType(Program.ShowType.DISPLAY_ALL_SEASON_SHOW);
                                }
                                adapter.clear();
                                List<Program> data = lsProgram;
                                adapter.addAllDataObject((List) data);
                                recyclerView.setAdapter(adapter);
                            }

                        }


                    }
                }).container(this).doRequest();

    }


    /**
     * Serialises one ContentHisDuration per program with Gson and joins them into a JSON array.
     * For example, programs 5 and 7 give "[" + json(5) + "," + json(7) + "]". A null or empty list
     * gives "".
     */
    private String buildParams(List<Program> data) {
        if (data == null || data.size() == 0) {
            return "";
        }
        int size = data.size();
        if (size <= 0) {
            return "";
        }
        String strParam = "";
        for (Program program : data) {
            ContentHisDuration duration = new ContentHisDuration(String.valueOf(program.getId()));
            String paramEncode = new Gson().toJson(duration);
            if (paramEncode.length() > 0) {
                strParam += paramEncode + ",";
            }
        }
        // Drops the trailing comma left by the loop before adding the brackets.
        if (strParam.length() > 0) {
            strParam = strParam.substring(0, strParam.length() - 1);
            strParam = "[" + strParam + "]";
            return strParam;
        }
        return "";
    }

    /**
     * Marks as selected only the seasons whose id equals the given season's id and clears the
     * rest, then updates the tick and the title text. A null season changes nothing except closing
     * the dialog.
     */
    public void updateSeasonTitle(Season season) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (season != null) {
            for (Season season1 : arrSeason) {
                if (season1.getId() != season.getId()) {
                    season1.setIsSelected(false);
                } else {
                    season1.setIsSelected(true);
                }
            }
            setShowTitle(arrSeason);
            setMaxTitleDisplay(season);
        }
    }

    /**
     * The tick appears only when there are at least two seasons, matching the case in which the
     * title opens the picker.
     */
    public void setShowTitle(List<Season> season) {
        if (season != null && season.size() > 1) {
            img_tick.setVisibility(View.VISIBLE);
        } else {
            img_tick.setVisibility(View.GONE);
        }
    }

    private void setMaxTitleDisplay(Season season) {
        spnListSeries.setText(season.getTitle());
    }


    /**
     * DISPLAY_ALL_SEASON reloads the clips for the given season without changing the selection or
     * the title. CHANGE_FILM_SEASON comes from the picker: a null season or the season that is
     * already selected just closes the popup, and any other season is selected, loaded and then
     * the popup is closed.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getType() == NotifyEvent.Type.DISPLAY_ALL_SEASON) {
                Season season = (Season) event.getNotifyObject();
                idSeson = season.getId();
                loadSeasonOnlyId();
            } else if (event != null && event.getType() == NotifyEvent.Type.CHANGE_FILM_SEASON) {
                final Season season = (Season) event.getNotifyObject();
                if (season == null) {
                    dismissPopup();
                    return;
                }
                if (season.isSelected()) {
                    dismissPopup();
                    return;
                }
                idSeson = season.getId();
                updateSeasonTitle(season);
                loadSeasonOnlyId();
                dismissPopup();
            }

        }
        if (object instanceof ShowEvent) {
            ShowEvent event = (ShowEvent) object;
            Program program = (Program) event.getShowObj();
            if (event != null && event.getType() == ShowEvent.Type.CLICK_CONTENT_DETAIL_SHOW) {
                if (program == null) {
                    return;
                }
                // Clips open the player. The card id is the default clip id, or the program id
                // when the default is 0; for example, a default of 0 with id 42 gives card id 42.
                // The card carries showId as the film id, the continue flag and the program
                // itself.
                if (program.getType() == Program.Type.CLIP) {
                    Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                    Card card = new Card();
                    card.setId(program.getDefault_clip_id());
                    if (program.getDefault_clip_id() == 0) {
                        card.setId(program.getId());
                    }
                    card.setIDFilm(showId);
                    card.setContinue(true);
                    card.setDataType(Type.CLIP);
                    card.setPayLoad(program);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intentDetail = new Intent(getActivity(), ShowDetailActivity.class);
                    intentDetail.putExtra("id category detail", program.getId());
                    getActivity().startActivity(intentDetail);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * popupWindow stays null until the picker has been opened once, hence the check.
     */
    private void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }


    @Override
    public void onDestroyView() {
        Log.e("onDestroyView", "2");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy", "3");
        super.onDestroy();
    }
}
