/*
 * Shows search results for a keyword passed in the fragment arguments and sends a tap on a result
 * to the matching player or detail screen. initView reads the keyword, fills the title and edit
 * box, and calls loadDataSearchObject. That method requests one page of results and hands them to
 * showView, which fills a fresh adapter. handleEvent reacts to bus events: a SearchEvent opens a
 * screen chosen by item type, with doWithSchedule fetching program times first, and a no-network
 * retry click runs the search again. The text watcher is registered only between onResume and
 * onPause.
 */
package vn.com.mimenix.cliptv.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.actor.ActorActivity;
import vn.com.mimenix.cliptv.api.ApiGetTvProgramDetail;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.course.TeacherActivity;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.SearchEvent;
import vn.com.mimenix.cliptv.favorite.ListFavoriteFragment;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SearchHeader;
import vn.com.mimenix.cliptv.model.SearchObject;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class ListResultSearchFragment extends BaseFragment {

    @BindView(R.id.edt_text_query)
    AppCompatEditText etSearch;
    @BindView(R.id.lisfavorite)
    RecyclerViewWrapper mRecyclerView;
    @BindView(R.id.home_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.relati)
    RelativeLayout mToolbar;
    @BindView(R.id.btn_huy)
    ImageView btn_huy;

    /**
     * Page size, sent as the "limit" parameter of every search request.
     */
    private static final int LIMIT = 24;
    private VegaBindAdapter adapter;
    /**
     * Never changed from its initial 0 in this class, so every search asks for the page that
     * starts at offset 0.
     */
    private int offset = 0;
    private Handler handler;
    /**
     * The keyword from the arguments drives the search, the title, the edit box and the analytics
     * event; editing the box does not update it.
     */
    private CharSequence key;
    /**
     * Reused by the clip branch of handleEvent to carry the card to the player.
     */
    private Bundle bundle;

    public ListResultSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        handler = new Handler();

        mRecyclerView.addItemDecoration(new ItemPaddingDecoration(24, 0, 0, 0));
        // Hides the vertical scrollbar both by giving it zero size and by disabling it, and lists
        // results in a single vertical column.
        mRecyclerView.getRecyclerView().setScrollBarSize(0);
        mRecyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        if (getArguments() != null) {

            // The keyword arrives under the "item_result_search" argument key.
            key = getArguments().getString("item_result_search");

            // The emptiness check uses the raw keyword, but the trimmed form is sent; for example,
            // "  phim " searches for "phim" while the title and the box keep the spaces.
            if (!(TextUtils.isEmpty(key.toString())))
                loadDataSearchObject(key.toString().trim());

            mTitle.setText(key.toString());
            etSearch.setText(key.toString());
            try {
                // Places the cursor after the last character; if that length is out of range for
                // the box content, the cursor falls back to the start.
                etSearch.setSelection(key.length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                etSearch.setSelection(0);
            }

        } else {
            // Without arguments there is no keyword, so no search runs and the list is left
            // without an adapter.
            mRecyclerView.setAdapter(null);
        }


        // Back and close share one listener that pops the host's back stack.
        btnBack.setOnClickListener(mOnSelectMenuListener);
        btnClose.setOnClickListener(mOnSelectMenuListener);
        // Tapping the toolbar only dismisses the keyboard, using the window token of the view that
        // currently has focus.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Treats any of the common IME action ids, or a hardware Enter key-down, as a
                // submit.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // A submit logs the stored keyword rather than the box's current text, and
                    // starts no new search; it only logs and hides the keyboard. Returning true
                    // consumes the action, and any other action returns false so default handling
                    // runs.
                    if (!TextUtils.isEmpty(key)) {
                        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendSearchEvent(68, key.toString());
                    }

                    InputMethodManager inputManager =
                            (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // The clear button first empties a non-empty box; pressed on an empty box, it finishes the
        // host activity.
        btn_huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etSearch.getText().toString();
                if (text.length() > 0 && !text.isEmpty()) {
                    etSearch.setText("");
                } else {
                    getActivity().finish();
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher here and adding it back in onResume keeps one registration across
        // pause and resume cycles, so listeners do not stack up.
        if (etSearch != null)
            etSearch.removeTextChangedListener(onTextChange);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (etSearch != null)
            etSearch.addTextChangedListener(onTextChange);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Registered only while the fragment is resumed; all three callbacks are empty, so typing does
     * not start a search.
     */
    TextWatcher onTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadDataSearchObject(key.toString());
        }
    };

    private View.OnClickListener mOnSelectMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pops only when the host SearchActivity has more than one back-stack entry, so this
            // listener never pops the last entry.
            if (((SearchActivity) getActivity()).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                ((SearchActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }
        }
    };

    /**
     * Sends keyword, limit and offset as strings (for example limit "24" and offset "0") in a
     * SEARCH_REQUEST parsed into VegaObject<List<SearchHeader>>, and ties the request to this
     * fragment through container. The loading indicator appears on start and is hidden on both
     * error and finish.
     */
    private void loadDataSearchObject(final String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", key);
        map.put("limit", LIMIT + "");
        map.put("offset", offset + "");
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.SEARCH_REQUEST)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<SearchHeader>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SearchHeader>>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SearchHeader>> respond) {
                        hideLoading();
                        // A null response, null data or an empty list still attaches an adapter
                        // with no items, so earlier results are cleared from the screen instead of
                        // staying visible.
                        if (respond == null || respond.getData() == null || respond.getData().size() == 0) {
                            if (adapter != null)
                                adapter.clear();
                            else adapter = new VegaBindAdapter();

                            mRecyclerView.setAdapter(adapter);
                        } else {
                            // Tags every header with the ITEM_RESULT_SREACH display type before
                            // binding.
                            for (int i = 0; i < respond.getData().size(); i++)
                                respond.getData().get(i).setImage_display_type(ImageDisplayType.ITEM_RESULT_SREACH);

                            showView(respond.getData());
                        }
                    }
                })
                .container(this)
                .doRequest();


    }

    /**
     * Clears the old adapter and always binds a brand-new one holding the given headers; the raw
     * List cast lets the SearchHeader items go into addAllDataObject.
     */
    private void showView(List<SearchHeader> mList) {
        if (adapter != null)
            adapter.clear();

        adapter = new VegaBindAdapter();

        adapter.addAllDataObject((List) mList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_resutl_search;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void handleEvent(Object o) {
        // Base handling runs first; the three event-type checks below are independent ifs, not
        // else-ifs.
        super.handleEvent(o);

        if (o instanceof SearchEvent) {
            SearchEvent event = (SearchEvent) o;

            if (event == null)
                return;

            // SHOW_DETAIL asks the host SearchActivity to focus the tapped header's category.
            if (event != null && event.getType() == SearchEvent.Type.SHOW_DETAIL) {
                SearchHeader searchHeader = (SearchHeader) event.getSearch();
                if (searchHeader != null)
                    ((SearchActivity) getActivity()).focusCat(searchHeader);
            }

            // FAVORITE_CLICK carries a SearchObject. The click is tracked under the favorite label
            // with an id-title pair, so id 12 and title "Abc" give "12-Abc". The item type then
            // picks the destination.
            if (event.getType() == SearchEvent.Type.FAVORITE_CLICK) {
                SearchObject search = (SearchObject) event.getSearch();

                if (search == null)
                    return;

                TrackingUtil.getInstant(getActivity()).sendHomeClick(getString(R.string.favorite), search.getId() + "-" + search.getTitle());

                // Films and courses share one detail screen, which receives the item id under "id
                // category detail".
                if (search.getType() == Type.FILM || search.getType() == Type.COURSE) {
                    Intent mIntent = new Intent(getActivity(), FilmDetailActivity.class);
                    mIntent.putExtra("id category detail", search.getId());
                    getActivity().startActivity(mIntent);
                    // Records search as the recommendation source, as the show, channel, clip and
                    // schedule branches also do; the actor and teacher branches do not.
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);

                } else if (search.getType() == Type.SHOW) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    Intent showDetailIntent = new Intent(getActivity(), ShowDetailActivity.class);
                    showDetailIntent.putExtra("id category detail", search.getId());
                    getActivity().startActivity(showDetailIntent);

                } else if (search.getType() == Type.LIVE_CHANNEL) {
                    // A live channel opens the live player with a Card whose payload is the search
                    // item itself, passed under "BUNDER_CARD".
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    Card card = new Card();
                    card.setId(search.getId());
                    card.setDataType(search.getType());
                    card.setPayLoad(search);
                    Intent intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (search.getType() == Type.CLIP) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    Card card = new Card();
                    card.setId(search.getId());
                    // For a clip, a non-null suggest supplies the parent film id and marks the
                    // card as continuing; without one, the film id is 0 and continue is false.
                    card.setIDFilm(search.getSuggest() != null ? search.getSuggest().getParentId() : 0);
                    card.setDataType(search.getType());
                    card.setPayLoad(search);

                    if (search.getSuggest() != null) {
                        card.setContinue(true);
                    } else {
                        card.setContinue(false);
                    }
                    Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (search.getType() == Type.SHOW) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);

                    Intent showDetailIntent = new Intent(getActivity(), ShowDetailActivity.class);
                    showDetailIntent.putExtra("id category detail", search.getId());
                    getActivity().startActivity(showDetailIntent);

                } else if (search.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                    // A scheduled program's times must come from the server before the target
                    // screen is known, so routing continues in doWithSchedule.
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);

                    if (search != null) {
                        doWithSchedule(search);
                    }
                } else if (search.getType() == Type.ACTOR){
                    // Actors and teachers are opened with only the item id.
                    Intent intent = new Intent(getActivity(), ActorActivity.class);
                    intent.putExtra("ACTOR_ID", search.getId());
                    startActivity(intent);
                } else if (search.getType() == Type.TEACHER){
                    TeacherActivity.startTeacherActivity(getActivity(), search.getId());
                }
            }
        }

        if (o instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) o;

            if (event.getType() == NotifyEvent.Type.REFRESH_HOME) {

            }
        }

        if (o instanceof ClickEvent) {
            // Retry acts when the host is not a HomeActivity, or when its current fragment is a
            // ListFavoriteFragment, and the network is connected again. It then re-runs the search
            // for a non-empty key.
            if (((ClickEvent) o).getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                // Stops when the fragment is detached, because the checks below need the host
                // activity.
                if (getActivity() == null) {
                    return;
                }

                if (getActivity() instanceof HomeActivity
                        && !(((HomeActivity) getActivity()).getCurrentFragment() instanceof ListFavoriteFragment)) {
                    return;
                }

                // Unlike the first load in initView, the retry sends the stored keyword untrimmed.
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    if (!key.toString().isEmpty())
                        loadDataSearchObject(key.toString());
                }
            }
        }

    }

    /**
     * biểu lịch lấy theo chương trình
     */

    private void doWithSchedule(SearchObject item) {
        // Fetches program details for the item id, then picks a screen. A program whose end time
        // counts as recorded plays in the film player as a LIVE_CHANNEL_SCHEDULE card. Any other
        // program goes to its live channel, either through the waiting screen or straight to the
        // live player.
        new ApiGetTvProgramDetail(item.getId()).addCallBack(new FaRequest.RequestCallBack<VegaObject<ScheduleData>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<ScheduleData> response) {

                // Only code 0 with non-null data goes on; other codes, errors and missing data end
                // with nothing shown.
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        ScheduleData scheduleData = response.getData();
                        TvProgram bean = new TvProgram();
                        // DateTimeUtil decides from the end time whether the program is recorded;
                        // a recorded program's card keeps the search item id and carries only the
                        // title.
                        if (DateTimeUtil.isRecorded(scheduleData.getEnd_time())) {
                            Card card = new Card();
                            card.setId(item.getId());
                            card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                            bean.setTitle(scheduleData.getTitle());
                            card.setPayLoad(bean);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // A program that is not recorded gets a card keyed by the channel id
                            // instead, carrying start, end, channel id, channel name and title.
                            bean.setEnd_timestamp(scheduleData.getEnd_time());
                            bean.setStart_timestamp(scheduleData.getStart_time());
                            bean.setLive_channel_id(scheduleData.getLive_channel_id());
                            bean.setLive_channel_name(scheduleData.getChannel_name());
                            bean.setTitle(scheduleData.getTitle());
                            Card card = new Card();
                            card.setId(bean.getLive_channel_id());
                            card.setDataType(Type.LIVE_CHANNEL);
                            card.setPayLoad(bean);
                            // When isInNext holds, the waiting screen opens with PROGRAM_END set
                            // from isInEnd; otherwise the live player opens directly with the same
                            // card.
                            if (DateTimeUtil.isInNext(bean.getStart_timestamp(), bean.getEnd_timestamp(), bean.getSystem_time())) {
                                Bundle bundle = new Bundle();
                                if (DateTimeUtil.isInEnd(bean.getStart_timestamp(), bean.getEnd_timestamp(), bean.getSystem_time())) {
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

            }
        }).container(this).doRequest();
    }
}
