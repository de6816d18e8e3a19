/*
 * Shows the programs of the playing clip's season as a horizontal row on tablets, with a season
 * picker or a single season title above it. A LOAD_VIDEO_RELATE data event supplies the clip; when
 * its season id differs from the stored one, the season list is fetched (show or film-series
 * endpoint) and, at the same time, the season's programs. Programs pass through setContent, which
 * asks the watch-history API for durations (in two requests above 160 items), attaches matching
 * Suggest objects and renders through loadDataToview, which marks the playing clip and scrolls to
 * it. Picking a season reloads programs for that season id, and a profile change re-renders the
 * last list kept in cardRowList.
 */
package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.model.VegaObjectList;
import com.vn.fa.base.ui.FaActivity;
import com.vn.fa.base.util.EventUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetFilmSeriesSeason;
import vn.com.mimenix.cliptv.api.ApiGetHisDuration;
import vn.com.mimenix.cliptv.api.ApiGetProgramInSeason;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ItemPadding;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.DataEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.SelectSeasonOnPlayerEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.Utils;

/**
 * The OnMoreListener hook lets the program row ask for more items, but every load requests the
 * whole season again from offset 0.
 */
public class RelateVideoFragmentTablet extends BaseFragment implements OnMoreListener {
    private static String TAG = "RelateVideoFragment";
    @BindView(R.id.lst_season)
    RecyclerViewWrapper mListSeason;
    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;
    @BindView(R.id.season_title)
    TextView season_title;
    /**
     * Playing clip, set only by a LOAD_VIDEO_RELATE event; loadDataToview compares each program's
     * id with it, so it must be set before a non-empty list is rendered.
     */
    private Clip clip;
    /**
     * Read from the activity's intent extras in initView; its film id is the first choice for the
     * season requests.
     */
    private Card card;
    /**
     * Program row adapter, created on first render and then cleared and refilled by
     * loadDataToview.
     */
    private VegaBindAdapter mAdapter;
    /**
     * Season picker adapter, rebuilt on each season response with more than one season; season
     * selection events read and update its items.
     */
    private VegaBindAdapter mListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * First parent of the current clip, or null; its type chooses the show endpoint, and its
     * parent id is the film id fallback in loadSeries.
     */
    private Parent parent;


    /**
     * Season whose programs loadData requests; starts at 0 and changes on a new clip's season or a
     * picked season.
     */
    private int seasonid;
    private List<Season> arrSeason;
    private List<Program> listFilmInSeasonSelected;
    /**
     * Halves of a large season; mergeSubLists joins them in their original order.
     */
    private List<Program> listProgramSub1;
    private List<Program> listProgramSub2;
    /**
     * Last program list rendered after a successful history lookup, re-rendered when a profile is
     * selected.
     */
    private List<Program> cardRowList;
    /**
     * Number of programs asked for in one request; loadData always starts at offset 0.
     */
    private static final int LIMIT = 200;
    /**
     * Set once a multi-season picker has been built.
     */
    private boolean isLoadSeriesFilm = false;
    /**
     * Set when a program request fails or returns nothing; together with isLoading it stops
     * onMoreAsked from requesting again.
     */
    private boolean isEnd = false;
    /**
     * True from the request's onStart until onFinish or onError.
     */
    private boolean isLoading = false;
    private int seasonIdCache = 0;
    /**
     * Set true on a season pick or a new clip, false on profile selection.
     */
    private boolean isClearData = false;
    private List<Film> tmpLsFilm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relate_video_tablet;
    }

    @Override
    protected void initView(Bundle view) {
        super.initView(view);
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            this.card = (Card) b.getSerializable("BUNDER_CARD");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscape(getContext()));
        mRecycler.setLayoutParams(params);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(padding, padding, padding, padding);
        // The base-class flag is set before the decoration is added, so repeated initView calls
        // add the padding decoration once while the flag stays set.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        // Scrollbars are hidden on both rows; the season row below gets the same treatment.
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.getRecyclerView().setHorizontalScrollBarEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(layoutManager);


        // Starts empty so the field is non-null before the first season response.
        arrSeason = new ArrayList<>();
        mListSeason.addItemDecoration(new ItemPadding(padding, padding, padding, padding));
        mListSeason.getRecyclerView().setScrollBarSize(0);
        mListSeason.getRecyclerView().setHorizontalScrollBarEnabled(false);
        LinearLayoutManager mSeasonLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mListSeason.setLayoutManager(mSeasonLayoutManager);
    }

    @Override
    public void onMoreAsked(int overallItemCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        if (!isLoading && !isEnd)
            loadData();
    }

    /**
     * Fetches the seasons of the film: the card's film id, or the parent's content parent id when
     * that is 0. More than one season builds the picker with the current seasonid marked and
     * scrolled into view; one season shows only its title; zero seasons change nothing. Example:
     * seasons 11, 12, 13 with seasonid 12 give pos 1, and only index 1 is selected.
     */
    private void loadSeries() {
        int idFilm = card.getIDFilm();
        if (idFilm == 0) {
            if (parent != null) {
                idFilm = parent.getContent_parent_id();
            }
        }
        new ApiGetFilmSeriesSeason(idFilm).addCallBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<ListSeason> data) {
                // A null response leaves the season views unchanged.
                if (data != null) {
                    arrSeason = data.getData().getLists();
                    int pos = 0;
                    if (arrSeason.size() > 1) {
                        season_title.setVisibility(View.GONE);
                        mListSeason.setVisibility(View.VISIBLE);
                        for (int i = 0; i < arrSeason.size(); i++) {
                            // Every season gets the player season type before it is handed to the
                            // adapter.
                            arrSeason.get(i).setType(Season.Type.SEASON_PLAYER);
                            if (arrSeason.get(i).getId() == seasonid) {
                                arrSeason.get(i).setIsSelected(true);
                                pos = i;
                            } else {
                                arrSeason.get(i).setIsSelected(false);
                            }
                        }
                        mListAdapter = new VegaBindAdapter();
                        mListAdapter.addAllDataObject(arrSeason);
                        mListSeason.setAdapter(mListAdapter);
                        // pos stays 0 when no season matches seasonid, so the picker then starts
                        // at its first item.
                        mListSeason.getRecyclerView().getLayoutManager().scrollToPosition(pos);

                        isLoadSeriesFilm = true;
                    } else if (arrSeason.size() == 1) {
                        season_title.setVisibility(View.VISIBLE);
                        mListSeason.setVisibility(View.GONE);
                        season_title.setText(arrSeason.get(0).getTitle());
                    }
                }
            }

            @Override
            public void onStart() {
            }
        }).container(this).doRequest();
    }


    //ApiGetFilmSeriesSeason
    private void loadSeriesWhenClick() {
        int idFilm = card.getIDFilm();
        new ApiGetFilmSeriesSeason(idFilm).addCallBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<ListSeason> data) {
                if (data != null) {
                    arrSeason = data.getData().getLists();
                    int pos = 0;
                    if (arrSeason.size() > 1) {
                        season_title.setVisibility(View.GONE);
                        mListSeason.setVisibility(View.VISIBLE);
                        for (int i = 0; i < arrSeason.size(); i++) {
                            arrSeason.get(i).setType(Season.Type.SEASON_PLAYER);
                            if (arrSeason.get(i).getId() == seasonid) {
                                arrSeason.get(i).setIsSelected(true);
                                pos = i;
                            } else {
                                arrSeason.get(i).setIsSelected(false);
                            }
                        }
                        mListAdapter = new VegaBindAdapter();
                        mListAdapter.addAllDataObject(arrSeason);
                        mListSeason.setAdapter(mListAdapter);
                        mListSeason.getRecyclerView().getLayoutManager().scrollToPosition(pos);

                        isLoadSeriesFilm = true;
                    } else if (arrSeason.size() == 1) {
                        season_title.setVisibility(View.VISIBLE);
                        mListSeason.setVisibility(View.GONE);
                        season_title.setText(arrSeason.get(0).getTitle());
                    }

                    // Runs after the season views are updated, whatever the number of seasons.
                    loadData();
                }
            }

            @Override
            public void onStart() {
            }
        }).container(this).doRequest();
    }

    /**
     * Season request for clips whose parent is a show, built through ClipRequestFactory on the
     * path app/show/{id}/seasons. Example: card film id 0 and first parent id 57 give
     * app/show/57/seasons; a nonzero card id is used instead. Without a parent with a nonzero id,
     * showId stays 0.
     */
    private void loadSeriesShow() {
        int showId = 0;
        if (clip != null && clip.getParent()!= null && clip.getParent().get(0).getId() != 0) {
            showId = card.getIDFilm() == 0 ? clip.getParent().get(0).getId() : card.getIDFilm();
        }
        // The TypeToken carries the generic VegaObject<ListSeason> type that a plain Class object
        // cannot express.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEASON_OF_PROGRAM).
                path("app/show/" + showId + "/seasons").dataType(new TypeToken<VegaObject<ListSeason>>() {

                }.getType()).
                callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", e.toString());
                        // On failure the user gets a connection message and the activity's loading
                        // indicator is hidden; the season views are left as they were.
                        showToastMessage(getString(R.string.err_connect_server));
                        ((FaActivity) getActivity()).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<ListSeason> data) {
                        if (data != null) {
                            arrSeason = data.getData().getLists();
                            int pos = 0;
                            if (arrSeason.size() > 1) {
                                season_title.setVisibility(View.GONE);
                                mListSeason.setVisibility(View.VISIBLE);
                                for (int i = 0; i < arrSeason.size(); i++) {
                                    arrSeason.get(i).setType(Season.Type.SEASON_PLAYER);
                                    if (arrSeason.get(i).getId() == seasonid) {
                                        arrSeason.get(i).setIsSelected(true);
                                        pos = i;
                                    } else {
                                        arrSeason.get(i).setIsSelected(false);
                                    }
                                }
                                mListAdapter = new VegaBindAdapter();
                                mListAdapter.addAllDataObject(arrSeason);
                                mListSeason.setAdapter(mListAdapter);
                                mListSeason.getRecyclerView().getLayoutManager().scrollToPosition(pos);

                                isLoadSeriesFilm = true;
                            } else if (arrSeason.size() == 1) {
                                season_title.setVisibility(View.VISIBLE);
                                mListSeason.setVisibility(View.GONE);
                                season_title.setText(arrSeason.get(0).getTitle());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                }).container(this).doRequest();
    }
    /**
     * Numbers the programs 0..n-1, gives each the tablet landscape type, marks only the one whose
     * id equals the playing clip's id and refills the shared adapter. lastPos is i+1 when the
     * match is at index 2 or 3 or the list has exactly 4 items, otherwise i: a match at index 3 of
     * 10 gives 4, at index 5 gives 5.
     */
    private void loadDataToview(List<Program> list) {
        int lastPos = 0;
        if (list != null && list.size() > 0) {
            int i = 0;
            for (Program item : list) {
                item.setPosition(i);
                item.setType(Program.Type.THUMB_LANSCAPE_WITH_TEXT_RIGHT_TABLET);
                // clip must be set here whenever the list has items.
                if (item.getId() == clip.getId()) {
                    item.setSelected(true);
                    // Immediate scroll to the selected item; the delayed step below sets the final
                    // position.
                    layoutManager.scrollToPosition(item.getPosition());
                    if (list.size() == 4 || i == 3 || i == 2) {
                        lastPos = i + 1;
                    } else
                        lastPos = i;
                } else {
                    item.setSelected(false);
                }
                i++;
            }
        }
        // The adapter is kept across renders; clearing it first stops old programs from staying in
        // front of the new ones.
        if (mAdapter == null) {
            mAdapter = new VegaBindAdapter();
        } else {
            if (mAdapter.getItemCount() > 0)
                mAdapter.clear();
        }
        mAdapter.addAllDataObject(list);
        mRecycler.setAdapter(mAdapter);
        // Copied into a final local so the anonymous Runnable can read it.
        int finalLastPos = lastPos;
        // Runs 200 ms later, after the adapter has been set. It scrolls to lastPos minus the
        // maximum resource integer when lastPos is above 2, else to 0: lastPos 5 with a maximum of
        // 3 scrolls to 2 with offset 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, when getActivity would
                // give no activity.
                if (isAdded()) {
                    int maxNumShowItem = getActivity().getResources().getInteger(R.integer.maximum);
                    LinearLayoutManager mRecyclerViewLayoutManager = (LinearLayoutManager) mRecycler.getRecyclerView().getLayoutManager();
                    int scrollToPosition = finalLastPos;
                    if (scrollToPosition > 2) {
                        scrollToPosition = scrollToPosition - maxNumShowItem;
                    } else {
                        scrollToPosition = 0;
                    }
                    mRecyclerViewLayoutManager.scrollToPositionWithOffset(scrollToPosition, 0);
                }
            }
        }, 200);

    }

    /**
     * Requests up to LIMIT programs of the current seasonid. Non-empty results go to setContent
     * for history lookup; a null or empty result or an error renders an empty row, sets isEnd and
     * tells the wrapper the data has ended.
     */
    private void loadData() {
        if (mAdapter != null) {
            mAdapter.getItemCount();
        }
        // The whole season is always requested from the first item; the adapter is replaced on each load.
        new ApiGetProgramInSeason(seasonid, LIMIT, 0)
                .addCallBack(new FaRequest.RequestCallBack<VegaObjectList<Program>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The row is cleared rather than left showing the previous season.
                        loadDataToview(new ArrayList<>());
                        isEnd = true;
                        isLoading = false;
                        mRecycler.endData();
                    }

                    @Override
                    public void onFinish(VegaObjectList<Program> data) {
                        // Cleared before branching so every completed response ends the loading
                        // state.
                        isLoading = false;
                        if (data != null) {
                            if (data.getList() != null && data.getList().size() > 0) {
                                setContent(data.getList());
                            } else {
                                loadDataToview(new ArrayList<>());
                                isEnd = true;
                                mRecycler.endData();
                            }
                        } else {
                            loadDataToview(new ArrayList<>());
                            isEnd = true;
                            mRecycler.endData();
                        }

                    }

                    @Override
                    public void onStart() {
                        // Set as the request starts, which keeps onMoreAsked from starting a
                        // second request.
                        isLoading = true;
                    }
                })
                .container(this)
                .doRequest();

    }

    @OnClick(R.id.btn_close_card_recyclerview)
    public void closeClick() {
        // Sends a ClickEvent of type RELATE_CLOSE_CLICK through the base fragment's event channel.
        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        Log.e("RelativeVideo", "event : " + event.getClass().getSimpleName());
        if (event instanceof SelectSeasonOnPlayerEvent) {
            isClearData = true;
            SelectSeasonOnPlayerEvent seasonEvent = (SelectSeasonOnPlayerEvent) event;
            int position = seasonEvent.getPosition();
            Season season = (Season) seasonEvent.getSeason();
            // Selection follows the event's adapter position, not the season id; the picker
            // adapter exists only after a response with more than one season.
            for(int i = 0; i < mListAdapter.getItemCount(); i++) {
                if(i == position) {
                    ((Season) mListAdapter.getItemData(i)).setIsSelected(true);
                } else {
                    ((Season) mListAdapter.getItemData(i)).setIsSelected(false);
                }
            }
            mListAdapter.notifyDataSetChanged();
            mListSeason.getRecyclerView().getLayoutManager().scrollToPosition(position);
            // The new season id must be stored before loadData, which reads seasonid.
            seasonid = season.getId();
            loadData();
        } else {
            DataEvent dataEvent = EventUtil.getEventData(event, DataEvent.class);
            if (dataEvent != null) {
                if (dataEvent.getType() == DataEvent.Type.LOAD_VIDEO_RELATE) {
                    isClearData = true;

                    this.clip = (Clip) dataEvent.getData();
                    if (clip.getParent() != null && clip.getParent().size() > 0) {
                        // Only the first parent is kept; it decides the endpoint below.
                        this.parent = clip.getParent().get(0);
                    } else {
                        this.parent = null;
                    }
                    if (clip != null) {
                        // Example: seasonid 12 and a clip in season 12 reload nothing, so the row
                        // keeps its earlier selection mark; a clip in season 13 sets seasonid to
                        // 13 and requests seasons and programs.
                        if (seasonid != clip.getSeason_id()) {
                            seasonid = clip.getSeason_id();
                            if (parent != null && parent.getContent_parent_type().equals(Type.SHOW)) {
                                loadSeriesShow();
                            } else {
                                loadSeries();
                            }
                            // Runs alongside the season request rather than after it, since
                            // loadData needs only seasonid.
                            loadData();
                        }
                    }
                }
            }
            // Checked apart from the data event, so any NotifyEvent of type SELECTED_PROFILE gets
            // here.
            if (event instanceof NotifyEvent) {
                if (((NotifyEvent) event).getType() == NotifyEvent.Type.SELECTED_PROFILE) {
                    isClearData = false;
                    // Re-rendering also recomputes the selection mark against the current clip.
                    loadDataToview(cardRowList);
                }
            }
        }
    }

    private void setContent(List<Program> list) {
        // An empty or null list returns without rendering, so the row keeps what it showed before.
        if (list == null || list.size() == 0) return;
        // Seasons of more than 160 programs are sent to the watch-history API as two requests.
        // Each half's callback then renders both halves together through loadDataToview.
        if (list != null && list.size() > 160) {
            // Large seasons are split into two halves for the watch-history requests
            listProgramSub1 = new ArrayList<>();
            listProgramSub2 = new ArrayList<>();
            // Integer division rounds the second half down, so the first half is never smaller.
            int secondHalfSize = list.size()/2;
            // On odd sizes the first half takes the extra item: 161 programs give secondHalfSize = 80, so
            // indices 0..80 (81 items) go to the first list and 81..160 (80 items) to the second.
            for (int i = 0; i < list.size() - secondHalfSize; i++) {
                listProgramSub1.add(list.get(i));
            }
            for (int i = list.size() - secondHalfSize; i < list.size(); i++) {
                listProgramSub2.add(list.get(i));
            }

            if (listProgramSub1!= null) {
                // The programs are converted to a string by Utils.ConvertJsonToStringProgram and
                // sent as the request data.
                String data = Utils.ConvertJsonToStringProgram(listProgramSub1);
                loadHisDurationSub1(data, listProgramSub1);
            }
            if(listProgramSub2 != null) {
                String data = Utils.ConvertJsonToStringProgram(listProgramSub2);
                loadHisDurationSub2(data, listProgramSub2);
            }
        }else {
            String data = Utils.ConvertJsonToStringProgram(list);
            loadHisDuration(data, list);
        }
    }

    /**
     * Attaches to each program the first suggestion whose clip id equals the program id, then
     * renders. Example: programs 5, 6, 7 with suggestions only for clip 6 leave programs 5 and 7
     * without one. Rendering goes through initListData, which ignores an empty list.
     */
    private void loadHisDuration(String data, List<Program> listDatas) {
        new ApiGetHisDuration(data).addCallBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
            @Override
            public void onError(Throwable e) {
                // The fetched programs are still rendered, without history.
                e.printStackTrace();
                initListData(listDatas);
                cardRowList = listDatas;
            }

            @Override
            public void onFinish(VegaObject<ArrayList<Suggest>> data) {
                // Only code 0 with a non-empty data list counts as history; anything else renders
                // the programs unchanged.
                if (data != null && data.getCode() == 0 && data.getData() != null && data.getData().size() > 0) {
                    for (Program program : listDatas) {
                        for (Suggest suggest : data.getData()) {
                            if (program.getId() == suggest.getClipId()) {
                                program.setSuggest(suggest);
                                break;
                            }
                        }
                    }
                    initListData(listDatas);
                } else {
                    initListData(listDatas);
                }
                // Stored after rendering on both branches, so a later profile change re-renders
                // this list.
                cardRowList = listDatas;
            }

            @Override
            public void onStart() {
            }
        }).container(this).doRequest();
    }

    /**
     * Attaches suggestions to the first half, then renders both halves merged. Each half's
     * callback renders on its own, so the row is drawn once per response and shows whatever
     * suggestions have arrived by then.
     */
    private void loadHisDurationSub1(String data, List<Program> listDatas) {
        new ApiGetHisDuration(data).addCallBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loadDataToview(mergeSubLists());
            }

            @Override
            public void onFinish(VegaObject<ArrayList<Suggest>> data) {
                if (data != null && data.getCode() == 0 && data.getData() != null && data.getData().size() > 0) {
                    for (Program program : listDatas) {
                        for (Suggest suggest : data.getData()) {
                            if (program.getId() == suggest.getClipId()) {
                                program.setSuggest(suggest);
                                break;
                            }
                        }
                    }
                    // cardRowList is updated only when history was received; the other paths
                    // render without storing the list.
                    cardRowList = mergeSubLists();
                    loadDataToview(cardRowList);
                } else {
                    loadDataToview(mergeSubLists());
                }
            }

            @Override
            public void onStart() {
            }
        }).container(this).doRequest();
    }

    /**
     * Mirror of loadHisDurationSub1 for the second half; whichever response comes last sets the
     * final row.
     */
    private void loadHisDurationSub2(String data, List<Program> listDatas) {
        new ApiGetHisDuration(data).addCallBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loadDataToview(mergeSubLists());
            }

            @Override
            public void onFinish(VegaObject<ArrayList<Suggest>> data) {
                if (data != null && data.getCode() == 0 && data.getData() != null && data.getData().size() > 0) {
                    for (Program program : listDatas) {
                        for (Suggest suggest : data.getData()) {
                            if (program.getId() == suggest.getClipId()) {
                                program.setSuggest(suggest);
                                break;
                            }
                        }
                    }
                    cardRowList = mergeSubLists();
                    loadDataToview(cardRowList);
                } else {
                    loadDataToview(mergeSubLists());
                }
            }

            @Override
            public void onStart() {
            }
        }).container(this).doRequest();
    }

    /**
     * Builds a fresh list of the first half then the second, keeping the season's order. Both
     * halves hold the same Program objects as before, so suggestions attached by either callback
     * show up in any later merge.
     */
    private List<Program> mergeSubLists() {
        List<Program> merged = new ArrayList<>(listProgramSub1);
        merged.addAll(listProgramSub2);
        return merged;
    }

    /**
     * A null or empty list is ignored, leaving the row as it was, unlike loadData's error path,
     * which renders an empty row.
     */
    private void initListData(List<Program> list) {
        if (list != null && list.size() > 0) {
            loadDataToview(list);
        }
    }


}
