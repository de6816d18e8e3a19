/*
 * Shows a paged grid of search results for one keyword and one result type, both read from the
 * fragment arguments, and opens the matching screen when a result is tapped. initView reads the
 * SearchHeader and keyword, sets the title, sets up the grid and sends the first page request.
 * onMoreAsked asks for further pages while hasMore is true. Each response is appended to the
 * shared adapter, and mOffset moves to the adapter's item count so the next request starts after
 * what is shown. handleEvent routes bus events, storing clickedItem and pos so onResume can redraw
 * a film's row.
 */
package vn.com.mimenix.cliptv.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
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
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.course.TeacherActivity;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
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
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;

/**
 * Implements OnMoreListener so the list wrapper, once registered in initView, calls onMoreAsked
 * when more rows are wanted.
 */
public class ResultSearachDetailFragment extends BaseFragment implements OnMoreListener {

    /**
     * Created on the first non-empty page and kept for every later page; onResume also uses it to
     * redraw one row.
     */
    private VegaBindAdapter adapter;
    /**
     * Offset sent with each request; reset to 0 in initView and set to the adapter's item count
     * after every non-empty page.
     */
    private int mOffset = 0;
    /**
     * Page size sent as "limit"; a page with fewer items than this ends the load-more footer.
     */
    private static final int LIMIT = 100;
    @BindView(R.id.listresultsearch)
    RecyclerViewWrapper mListFavoriteDetail;
    @BindView(R.id.home_title)
    TextView mTitle;
    /**
     * Taken from the arguments; its type, category id and title drive the request parameters and
     * the screen title.
     */
    private SearchHeader searchHeader;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * Cleared only when a response is null or empty, after which onMoreAsked stops sending
     * requests.
     */
    private boolean hasMore = true;
    /**
     * Keyword from the arguments, reused for every page and handed on to nested detail screens
     * opened from here.
     */
    private String key;
    /**
     * Last item tapped, kept so onResume can update it after returning from its screen.
     */
    private SearchObject clickedItem;
    /**
     * Adapter position of the tapped item; set only for film and course clicks.
     */
    private int pos;
    /**
     * Holds the extras of the last clip player intent.
     */
    private Bundle bundle;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_search_detail;
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            if (getActivity() instanceof SearchActivity) {
                if (searchHeader != null && searchHeader.getTitle() != null) {
                    searchHeader.getTitle().length();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity() != null) {
            if (getActivity() instanceof SearchActivity) {
                if (searchHeader != null && searchHeader.getTitle() != null) {
                    searchHeader.getTitle().length();
                }
            }
        }

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // These two argument keys must match the ones written in handleEvent when a nested
            // detail screen is opened, or the nested screen gets no header or keyword.
            searchHeader = (SearchHeader) bundle.getSerializable("BUNDLE RESULT SEARCH DETAIL");
            key = getArguments().getString("8a0dbc0b98e9c0dfe");
            // Starting at 0 makes the first response clear the adapter before filling it.
            mOffset = 0;
            // The first request is sent only for a non-empty keyword and a present header.
            if (!key.isEmpty() && searchHeader != null) {
                this.loadDataSearchObjectDetail(key, searchHeader.getType() + "");
            }
            // CLIP, LIVE_CHANNEL_SCHEDULE, SHOW and FILM get fixed string resources; every other
            // type shows the header's own title as text.
            if (searchHeader.getType() == Type.CLIP) {
                mTitle.setText(R.string.title_header_search_video);
            } else if (searchHeader.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                mTitle.setText(R.string.program_schedure);
            }else if (searchHeader.getType() == Type.SHOW) {
                mTitle.setText(R.string.title_header_search_show);
            } else if (searchHeader.getType() == Type.FILM) {
                mTitle.setText(R.string.title_header_search_Film);
            } else {
                mTitle.setText(searchHeader.getTitle() + "");
            }

        }

        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        int marginV = getResources().getDimensionPixelOffset(R.dimen.margin_between_recyclerviews);
        // Zero for the first side and the item padding on the other three.
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(0, padding, padding, padding);
        // The flag is set before the decoration is added, so a later pass through initView with
        // the flag still set adds no second decoration.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mListFavoriteDetail.addItemDecoration(itemPaddingDecoration);
        }
        mListFavoriteDetail.getRecyclerView().setVerticalScrollBarEnabled(false);
        // Load-more calls onMoreAsked, which sends the next page request only while hasMore is
        // still true.
        mListFavoriteDetail.supportLoadMore(true);
        mListFavoriteDetail.setupMoreListener(this);
        // Three columns on phones, five when the application reports a tablet.
        int numItem = 3;
        if (ClipApplication.getInstance().isTablet()) {
            numItem = 5;
        }

        mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), numItem));

        // The back button goes through the activity's back press, which reaches the dispatcher
        // callback registered below.
        btnBack.setOnClickListener(v -> getActivity().onBackPressed());

        // Tied to the view lifecycle, so the callback stops with the view; it pops this fragment
        // and hides SearchActivity's container, which assumes the host is a SearchActivity.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().getSupportFragmentManager().popBackStack();
                ((SearchActivity) getActivity()).hideContainer();
            }
        });
    }


    /**
     * Builds the query map and sends one page request. Example: keyword "abc", a header type,
     * offset 0, limit 100, and category_id only when the header's category id is non-zero.
     */
    private void loadDataSearchObjectDetail(String keyword, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("offset", "" + mOffset);
        if (searchHeader.getCategoryId() != 0) {
            params.put("category_id", "" + searchHeader.getCategoryId());
        }
        params.put("limit", "" + LIMIT);
        // The response is parsed into VegaObject<List<SearchObject>> through the TypeToken, and
        // container(this) links the request to this fragment.
        ClipRequestFactory.getInstance().getRequest(
                ClipRequestFactory.DemoRequestType.SEARCH_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<SearchObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SearchObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        // On error only the loading view is hidden; mOffset and hasMore stay as
                        // they were, so the next load-more asks for the same offset again.
                        error.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SearchObject>> response) {
                        hideLoading();
                        // A null response, null data or an empty list ends load-more and sets
                        // hasMore to false for good.
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            mListFavoriteDetail.endData();
                            hasMore = false;
                        } else {
                            // Every item gets the ITEM_RESULT_SREACH_DETAIL display type before it
                            // is added to the adapter.
                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setTypeScreen(ImageDisplayType.ITEM_RESULT_SREACH_DETAIL);
                            }
                            // A short page means there is nothing more to load
                            if (response.getData().size() < LIMIT) {
                                // hasMore stays true on this path; only an empty page clears it.
                                mListFavoriteDetail.endData();
                            }
                            List<SearchObject> responseData = response.getData();

                            if (adapter == null) {
                                adapter = new VegaBindAdapter();
                            }
                            // The first page replaces whatever the adapter held before.
                            if (mOffset == 0) {
                                adapter.clear();
                            }
                            if (adapter.getItemCount() < 1) {
                                // The adapter is attached to the list only while it holds no
                                // items, so later pages append to the adapter already attached.
                                mListFavoriteDetail.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(responseData, true);
                            // Example: a first page of 100 items sets mOffset to 100; a second
                            // page of 40 items sets it to 140 and also ends load-more, being
                            // shorter than LIMIT.
                            mOffset = adapter.getItemCount();
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        // The base class handles the event first; a null event stops here.
        if (object == null) {
            return;
        }

        if (object instanceof SearchEvent) {
            SearchEvent event = (SearchEvent) object;

            // A section header tap opens a new instance of this fragment with that header and the
            // same keyword, through SearchActivity.showScreen.
            if (event.getType() == SearchEvent.Type.SHOW_DETAIL) {
                SearchHeader headerObject = (SearchHeader) (event.getSearch());
                if (headerObject != null) {
                    ResultSearachDetailFragment fragment = new ResultSearachDetailFragment();
                    Bundle detailArgs = new Bundle();
                    detailArgs.putSerializable("BUNDLE RESULT SEARCH DETAIL", headerObject);
                    detailArgs.putString("8a0dbc0b98e9c0dfe", key.toString() + "");
                    ((SearchActivity) getActivity()).showScreen(fragment, detailArgs);
                }
            }


            // A result tap: the item is stored, a null item ends handling, a tracking event with
            // "id-title" is sent, and the screen is chosen by the item's type. Every branch except
            // ACTOR and TEACHER records REC_SEARCH as the recommendation source.
            if (event.getType() == SearchEvent.Type.FAVORITE_CLICK) {
                Intent intent;
                clickedItem = (SearchObject) (event.getSearch());

                SearchObject searchObject = (SearchObject) (event.getSearch());
                this.clickedItem = searchObject;
                if (searchObject == null) {
                    return;
                }
                TrackingUtil.getInstant(getActivity()).sendHomeClick(getString(R.string.favorite), clickedItem.getId() + "-" + clickedItem.getTitle());

                // Films and courses open FilmDetailActivity by id; pos is stored here so onResume
                // can redraw this row.
                if (clickedItem.getType() == Type.FILM || clickedItem.getType() == Type.COURSE) {
                    pos = clickedItem.getPos();
                    intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", clickedItem.getId());
                    getActivity().startActivity(intent);
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);

                } else if (clickedItem.getType() == Type.SHOW) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", clickedItem.getId());
                    getActivity().startActivity(intent);


                } else if (clickedItem.getType() == Type.LIVE_CHANNEL) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    Card card = new Card();
                    card.setId(clickedItem.getId());
                    card.setDataType(clickedItem.getType());
                    card.setPayLoad(clickedItem);
                    intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                    Bundle liveBundle = new Bundle();
                    liveBundle.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(liveBundle);
                    startActivity(intent);
                } else if (clickedItem.getType() == Type.CLIP) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    Card card = new Card();
                    card.setId(clickedItem.getId());
                    // The film id is the suggestion's parent id, or 0 without a suggestion; the
                    // continue flag is true only when a suggestion exists.
                    card.setIDFilm(clickedItem.getSuggest() != null ? clickedItem.getSuggest().getParentId() : 0);
                    card.setDataType(clickedItem.getType());
                    card.setPayLoad(clickedItem);
                    if (clickedItem.getSuggest() != null) {
                        card.setContinue(true);
                    } else {
                        card.setContinue(false);
                    }
                    Intent playerIntent = new Intent(getActivity(), FilmPlayerActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    playerIntent.putExtras(bundle);
                    startActivity(playerIntent);
                } else if (clickedItem.getType() == Type.SHOW) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", clickedItem.getId());
                    getActivity().startActivity(intent);
                } else if (clickedItem.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                    MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_SEARCH);
                    SearchObject scheduleItem = this.clickedItem;
                    if (scheduleItem != null) {
                        this.doWithSchedule(scheduleItem);
                    }

                } else if (clickedItem.getType() == Type.ACTOR) {
                    intent = new Intent(getActivity(), ActorActivity.class);
                    intent.putExtra("ACTOR_ID", clickedItem.getId());
                    startActivity(intent);
                } else if (clickedItem.getType() == Type.TEACHER) {
                    TeacherActivity.startTeacherActivity(getActivity(), clickedItem.getId());
                }

            }
        }


        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            event.getType();
        }

        if (object instanceof ClickEvent) {
            ClickEvent event = (ClickEvent) object;
            // A retry click is ignored once the fragment has no activity.
            if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (getActivity() == null) {
                    return;
                }
                // A retry reloads when the host is not a HomeActivity, or when the HomeActivity's
                // current fragment is a ListFavoriteFragment, and the network is connected again.
                if (!(getActivity() instanceof HomeActivity)
                        || ((HomeActivity) getActivity()).getCurrentFragment() instanceof ListFavoriteFragment) {
                    if (NetworkUtil.isConnected(getActivity())) {
                        // The network error view is removed before the page is requested again.
                        removeErrorNetwork();
                        if (!key.isEmpty() && searchHeader != null) {
                            // The retry sends the current mOffset, so it repeats the page that
                            // last failed.
                            this.loadDataSearchObjectDetail(key, searchHeader.getType() + "");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from a film screen, the stored item gets Utils.TOTAL_RATE as its rating and
        // only the row at pos is redrawn, with clickedItem as the payload.
        if (clickedItem != null && clickedItem.getType() == Type.FILM) {
            clickedItem.setAverage_rate(Utils.TOTAL_RATE);
            adapter.notifyItemChanged(pos, clickedItem);
        }
    }

    /**
     * Fetches program details for the schedule item and opens one of three screens. Code 0 with
     * data is required; any other code, null data or an error opens nothing. A program not yet
     * recorded opens either the waiting alert or the live player; a recorded one opens the film
     * player.
     */
    private void doWithSchedule(final SearchObject item) {
        new ApiGetTvProgramDetail(item.getId())
                .addCallBack(new FaRequest.RequestCallBack<VegaObject<ScheduleData>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<ScheduleData> response) {
                        if (response.getCode() == 0) {
                            if (response.getData() != null) {
                                ScheduleData program = response.getData();
                                TvProgram tvProgram = new TvProgram();
                                // A program whose end time DateTimeUtil does not count as recorded
                                // is handled as live, with a LIVE_CHANNEL card keyed by the
                                // channel id.
                                if (!DateTimeUtil.isRecorded(program.getEnd_time())) {
                                    tvProgram.setEnd_timestamp(program.getEnd_time());
                                    tvProgram.setStart_timestamp(program.getStart_time());
                                    tvProgram.setLive_channel_id(program.getLive_channel_id());
                                    tvProgram.setLive_channel_name(program.getChannel_name());
                                    tvProgram.setTitle(program.getTitle());
                                    Card card = new Card();
                                    card.setId(tvProgram.getLive_channel_id());
                                    card.setDataType(Type.LIVE_CHANNEL);
                                    card.setPayLoad(tvProgram);
                                    // isInNext is given the start and end timestamps and the
                                    // TvProgram's system time; when true, the waiting alert opens
                                    // with PROGRAM_END set from isInEnd.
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
                                        // Otherwise the live player opens directly on the channel
                                        // card.
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("BUNDER_CARD", card);
                                        Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } else {
                                    // A recorded program opens the film player with a
                                    // LIVE_CHANNEL_SCHEDULE card keyed by the schedule item's id,
                                    // whose payload carries only the title.
                                    Card card = new Card();
                                    card.setId(item.getId());
                                    card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                                    tvProgram.setTitle(program.getTitle());
                                    card.setPayLoad(tvProgram);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("BUNDER_CARD", card);
                                    Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Called by the list wrapper when it wants more rows; the three counts are not used, and the
     * next page always starts at mOffset.
     */
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (hasMore) {
            loadDataSearchObjectDetail(key, searchHeader.getType() + "");
        } else {
            // With no more data the footer is ended again instead of sending a request.
            mListFavoriteDetail.endData();
        }
    }
}
