/*
 * Shows a grid of the items in one home topic, pages through them from the server, and routes taps
 * on items to the matching player or detail screen. initView reads the row object and favorite
 * from the arguments and sets the column count from image type and device. It then calls loadData,
 * which requests pages of LIMIT items starting at mOffset. onMoreAsked asks for further pages
 * until an empty page clears isMove, or stops at once for the TOP10_CLIP_ID topic. handleEvent
 * routes page clicks by the item's own type and detail clicks by its parent's type. Schedule items
 * go through doWithSchedule, which fetches programme detail and picks recorded playback, a waiting
 * alert or live playback.
 */
package vn.com.mimenix.cliptv.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import vn.com.mimenix.cliptv.api.ApiGetTvProgramDetail;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.ChangeTabHomeEvent;
import vn.com.mimenix.cliptv.event.HomeEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.kol.tab.KolChannelTabFragment;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class TopicDetailHomeFragment extends BaseFragment implements OnMoreListener {
    private static final String TAG = "TopicDetailHomeFragment";
    /**
     * Topic id whose list is never paged past the first response; onMoreAsked ends loading for it.
     */
    private static final String TOP10_CLIP_ID = "378";
    @BindView(R.id.lisfavoritedetail)
    RecyclerViewWrapper mListFavoriteDetail;
    /**
     * When its title is non-empty, initView shows it as the HomeActivity title and onDestroy
     * restores the header.
     */
    private FavoriteObject favoObj;
    private VegaBindAdapter adapter;
    /**
     * Start of the next page. After each non-empty page it is set to the adapter's item count, so
     * a full first page of 24 gives 24.
     */
    private int mOffset = 0;
    private HomeRowObject homeRowObject;
    private Channel.DisplayType mType;
    /**
     * Cleared once a page comes back empty; after that onMoreAsked only ends loading.
     */
    private boolean isMove = true;
    /**
     * Topic id from the row object. It is used in the request path and stamped as parent id on
     * every loaded item.
     */
    private String id;
    /**
     * Page size sent as the "limit" parameter.
     */
    private int LIMIT = 24;

    private String mMenuTitle;
    @Override
    public void onDestroy() {
        // Restores the HomeActivity header only in the case where initView replaced it with the
        // favorite title. The menu icon variant depends on whether ClipApplication.numberNotify is
        // above 0.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (favoObj!=null && favoObj.getTitle() != null && favoObj.getTitle().length() > 0){
                ((HomeActivity)getActivity()).setTitleOnBackPage();
                if (ClipApplication.numberNotify>0)
                    ((HomeActivity)getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_24dp);
                else
                    ((HomeActivity)getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_no_notify_24dp);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d(TAG, "initView: ");
        super.initView(savedInstanceState);
        // The row object supplies the topic id here and its display type later, in onFinish and
        // the column choice.
        if (getArguments()!=null){
            homeRowObject = (HomeRowObject) getArguments().getSerializable("BUNDER_CARD");
            id = homeRowObject.getTopic_id();
        }
        favoObj = (FavoriteObject) getArguments().getSerializable(Const.BUNDLE_FAVORITE);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (favoObj != null && favoObj.getTitle() != null && favoObj.getTitle().length() > 0)
                ((HomeActivity) getActivity()).setHomeTitle(favoObj.getTitle());
        }
        int paddDefault = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        ItemPaddingDecoration decoration = new ItemPaddingDecoration(
                paddDefault,
                paddDefault,
                getContext().getResources().getDimensionPixelOffset(R.dimen.margin_5dp),
                paddDefault);
        // A base-class flag ensures the spacing decoration is added once, so recreating the view
        // does not stack padding.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mListFavoriteDetail.addItemDecoration(decoration);
        }
        // Portrait thumbnails get 3 columns on phones and 5 on tablets; any other display type
        // gets 2 and 4.
        int numberItems = 2;
        if (homeRowObject != null && homeRowObject.getImage_display_type() == ImageDisplayType.IMAGE_PORTRAIT) {
            mType = Channel.DisplayType.THUMB_PORTRAIT;
            if (ClipApplication.getInstance().isTablet())
                numberItems = 5;
            else
                numberItems = 3;
        } else {
            if (ClipApplication.getInstance().isTablet())
                numberItems = 4;
            else
                numberItems = 2;
        }
        mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), numberItems));
        mListFavoriteDetail.getRecyclerView().setVerticalScrollBarEnabled(false);
        // With load-more on, the wrapper calls onMoreAsked as the list nears its end.
        mListFavoriteDetail.supportLoadMore(true);
        mListFavoriteDetail.setOnMoreListener(this);
        // The adapter outlives view recreation, so it is created only once and already loaded
        // items remain.
        if (adapter == null) {
            adapter = new VegaBindAdapter();
            mListFavoriteDetail.setAdapter(adapter);
        }
        loadData();
    }

    /**
     * Requests app/topic_detail/{id} with the limit and offset parameters. For example, mOffset 24
     * with LIMIT 24 asks for the items from 24 onward.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("limit", "" + LIMIT);
        param.put("offset", mOffset + "");
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.FILM_REQUEST_TOPIC_DETAIL)
                .params(param)
                .path("app/topic_detail/" + id)
                .dataType(new TypeToken<VegaObject<List<HomeObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HomeObject>>>() {
                    @Override
                    public void onStart() {
                        NetworkUtil.isConnected(getActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The loading indicator is hidden on the error path as well as on
                        // completion.
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<List<HomeObject>> response) {
                        hideLoading();
                        // A missing or empty page marks the end. Paging stops through isMove and
                        // the list is told there is no more data.
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            // Ensures the list has an adapter to show even when nothing was
                            // returned.
                            if (mListFavoriteDetail.getAdapter() == null) {
                                adapter = new VegaBindAdapter();
                                mListFavoriteDetail.setAdapter(adapter);
                            }
                            isMove = false;
                            mListFavoriteDetail.endData();
                        } else {
                            Log.d(TAG, "onFinish: 2" + homeRowObject.getImage_display_type());
                            // Each item takes the row's display type and the topic id as its
                            // parent before it is bound.
                            for (HomeObject item : response.getData()) {
                                item.setTypeScreen(homeRowObject.getImage_display_type());
                                item.setParent_id(id);
                            }
                            // A page at offset 0 replaces whatever the adapter held; later pages
                            // are appended.
                            if (mOffset == 0) {
                                adapter.clear();
                            }
                            adapter.addAllDataObject(response.getData(), true);
                            // The offset follows the number of bound items, for example 24 after
                            // the first full page and 48 after the second.
                            mOffset = adapter.getItemCount();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Loads the next page only while pages keep arriving and the topic is not TOP10_CLIP_ID;
        // otherwise it closes load-more.
        if (isMove && !id.equals(TOP10_CLIP_ID)) {
            loadData();
        } else {
            mListFavoriteDetail.endData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleEvent(Object obj) {
        super.handleEvent(obj);
        // Only HomeEvent is handled, and its payload is always treated as a HomeObject.
        if (!(obj instanceof HomeEvent)) {
            return;
        }
        HomeEvent event = (HomeEvent) obj;
        HomeObject model = (HomeObject) event.getHome();
        if (event.getType() == HomeEvent.Type.CLICK_ITEM_HOME_PAGE) {
            // Sends the parent title plus an "id-title" label such as "12-Name" to tracking.
            // Firebase is logged only when the parent title is non-empty.
            TrackingUtil.getInstant(getActivity()).sendHomeClick(model.getParentTitle(), model.getId() + "-" + model.getTitle());
            if (!TextUtils.isEmpty(model.getParentTitle()))
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendHomeEvent("Click ", 4, model.getParentTitle());
            switch (model.getType()) {
                case FILM:
                case COURSE:
                    Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", model.getId());
                    getActivity().startActivity(intent);
                    logSourceRecBigData(model);
                    break;
                case LIVE_CHANNEL:
                    // Inside HomeActivity the channel tab is switched by event. Elsewhere
                    // LiveTvPlayerActivity starts with a Card wrapping the item.
                    if (getActivity() instanceof HomeActivity)
                        sendEvent(new ChangeTabHomeEvent(ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL, model.getId()));
                    else {
                        Card card = new Card();
                        card.setId(model.getId());
                        card.setDataType(model.getType());
                        card.setPayLoad(model);
                        intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    logSourceRecBigData(model);
                    break;

                case CLIP: {
                    // Items with a positive admin cp id open KolPlayerActivity after the shared
                    // previous-video list is cleared. Others open FilmPlayerActivity with a Card
                    // whose film id is the parent id, or 0 without a parent. The continue flag is
                    // set when a suggestion exists.
                    if (model.getAdmin_cp_id() > 0) {
                        ClipApplication.listKolVideoPrev.clear();
                        intent = new Intent(getContext(), KolPlayerActivity.class);
                        intent.putExtra("id", model.getId());
                        startActivity(intent);
                    } else {
                        Card card = new Card();
                        card.setId(model.getId());
                        card.setIDFilm(model.getParent()!=null ? model.getParent().getParentId():0);
                        card.setDataType(model.getType());
                        card.setPayLoad(model);
                        if (model.getSuggest() != null)
                            card.setContinue(true);
                        else
                            card.setContinue(false);
                        intent = new Intent(getActivity(), FilmPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bundle);
                        logSourceRecBigData(model);
                        startActivity(intent);
                    }
                }
                break;

                case SHOW:
                    intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", model.getId());
                    getActivity().startActivity(intent);
                    logSourceRecBigData(model);
                    break;
                case ADMIN_CP:
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", model.getId());
                    bundle.putString("TITLE_DETAIL_SCREEN", model.getName());
                    ((HomeActivity) getContext()).showScreen(KolChannelTabFragment.newInstance(bundle), bundle);
                    logSourceRecBigData(model);
                    break;
                case LIVE_CHANNEL_SCHEDULE:
                    // Reached only by schedule items, which request programme detail for the id.
                    if (model != null)
                        doWithSchedule(model);
                    // The source is recorded right away, before the programme request started
                    // above finishes.
                    logSourceRecBigData(model);
                    break;

                default:
                    break;
            }

        } else if (event.getType() == HomeEvent.Type.CLICK_ITEM_HOME_DETAIL) {
            // Detail clicks route by the parent's content type and mostly open the parent's id.
            // The FilmPlayerActivity path still plays the item's own id, with the parent id as
            // film id.
            switch (model.getParent().getContent_parent_type()) {
                case FILM:
                case COURSE:
                    Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                    intent.putExtra("id category detail", model.getParent().getParentId());
                    getActivity().startActivity(intent);
                    logSourceRecBigData(model);
                    break;
                case LIVE_CHANNEL:
                    if (getActivity() instanceof HomeActivity)
                        sendEvent(new ChangeTabHomeEvent(ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL, model.getParent().getParentId()));
                    else {
                        Card card = new Card();
                        card.setId(model.getParent().getParentId());
                        card.setDataType(model.getParent().getContent_parent_type());
                        card.setPayLoad(model);
                        intent = new Intent(getActivity().getBaseContext(), LiveTvPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    logSourceRecBigData(model);
                    break;

                case CLIP: {
                    if (model.getAdmin_cp_id() > 0) {
                        ClipApplication.listKolVideoPrev.clear();
                        intent = new Intent(getContext(), KolPlayerActivity.class);
                        intent.putExtra("id", model.getParent().getParentId());
                        startActivity(intent);
                    } else {
                        Card card = new Card();
                        card.setId(model.getId());
                        card.setIDFilm(model.getParent()!=null ? model.getParent().getParentId():0);
                        card.setDataType(model.getType());
                        card.setPayLoad(model);
                        if (model.getSuggest() != null)
                            card.setContinue(true);
                        else
                            card.setContinue(false);
                        intent = new Intent(getActivity(), FilmPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bundle);
                        logSourceRecBigData(model);
                        startActivity(intent);
                    }
                }
                break;

                case SHOW:
                    intent = new Intent(getActivity(), ShowDetailActivity.class);
                    intent.putExtra("id category detail", model.getParent().getParentId());
                    getActivity().startActivity(intent);
                    logSourceRecBigData(model);
                    break;
                case ADMIN_CP:
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", model.getParent().getParentId());
                    // The tab title here comes from the parent's display title, not the item's
                    // name.
                    bundle.putString("TITLE_DETAIL_SCREEN", model.getParent().getContent_title_display());
                    ((HomeActivity) getContext()).showScreen(KolChannelTabFragment.newInstance(bundle), bundle);
                    logSourceRecBigData(model);
                    break;
                case LIVE_CHANNEL_SCHEDULE:
                    if (model != null)
                        doWithSchedule(model);
                    logSourceRecBigData(model);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Records in MemoryShared where the clicked item came from. RECOMMENT rows give REC_WATCHING;
     * any other row type, including none, gives RAND.
     */
    private void logSourceRecBigData(HomeObject model) {
        if (model.getRowType() == HomeRowObject.RowType.RECOMMENT){
            MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.REC_WATCHING);
        } else {
            MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.RAND);
        }
    }

    /**
     * Fetches programme detail by item id and acts only when the response code is 0 and data is
     * present. Errors are only printed.
     */
    private void doWithSchedule(HomeObject item) {
        new ApiGetTvProgramDetail(item.getId()).addCallBack(new FaRequest.RequestCallBack<VegaObject<ScheduleData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<ScheduleData> res) {
                if (res.getCode() == 0) {
                    if (res.getData() != null) {
                        ScheduleData schedule = res.getData();
                        TvProgram program = new TvProgram();
                        program.setId(item.getId());
                        program.setLive_channel_id(schedule.getLive_channel_id());
                        program.setTitle(schedule.getTitle());
                        // When DateTimeUtil.isRecorded accepts the end time, the programme plays
                        // as a recording. The Card is keyed by the programme id, typed
                        // LIVE_CHANNEL_SCHEDULE, and carries the clicked item's own timestamps.
                        if (DateTimeUtil.isRecorded(schedule.getEnd_time())) {
                            Card card = new Card();
                            card.setId(item.getId());
                            card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                            program.setTitle(schedule.getTitle());
                            program.setLive_channel_id(schedule.getLive_channel_id());
                            program.setStart_timestamp(item.getStart_timestamp());
                            program.setEnd_timestamp(item.getEnd_timestamp());
                            card.setPayLoad(program);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BUNDER_CARD", card);
                            Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Otherwise the Card is keyed by the channel id, typed LIVE_CHANNEL,
                            // and carries the schedule's start and end times and channel name.
                            program.setEnd_timestamp(schedule.getEnd_time());
                            program.setStart_timestamp(schedule.getStart_time());
                            program.setLive_channel_id(schedule.getLive_channel_id());
                            program.setLive_channel_name(schedule.getChannel_name());
                            program.setTitle(schedule.getTitle());
                            Card card = new Card();
                            card.setId(program.getLive_channel_id());
                            card.setDataType(Type.LIVE_CHANNEL);
                            card.setPayLoad(program);
                            // If isInNext holds, the waiting alert opens, with PROGRAM_END taken
                            // from isInEnd. If not, the channel starts playing in
                            // LiveTvPlayerActivity.
                            if (DateTimeUtil.isInNext(program.getStart_timestamp(), program.getEnd_timestamp(), program.getSystem_time())) {
                                Bundle bundle = new Bundle();

                                if (DateTimeUtil.isInEnd(program.getStart_timestamp(), program.getEnd_timestamp(), program.getSystem_time())) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_topic_home;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

}
