/*
 * Shows the programs of the season that the current clip belongs to, with the current clip
 * highlighted. A LOAD_VIDEO_RELATE event supplies the clip and starts the chain: loadData fetches
 * the season's programs, setContent turns their ids into a JSON array, loadHisDuration attaches
 * watch-history suggestions by clip id, and loadDataToview fills the adapter and scrolls toward
 * the selected item. The isLoading and isEnd flags are shared between the request callbacks and
 * onMoreAsked; they keep more-requests from overlapping or repeating after an empty or failed
 * load.
 */
package vn.com.mimenix.cliptv.film.player;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.model.VegaObjectList;
import com.vn.fa.base.util.EventUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetHisDuration;
import vn.com.mimenix.cliptv.api.ApiGetProgramInSeason;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ItemPadding;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.DataEvent;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.ContentHisDuration;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.Suggest;

public class RelateVideoFragment extends BaseFragment implements OnMoreListener {
    private static String TAG = "RelateVideoFragment";

    /**
     * Page size sent with each season request.
     */
    private static final int LIMIT = 200;
    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;
    @BindView(R.id.txt_season)
    TextView txtSeason;

    private VegaBindAdapter mAdapter;
    private Clip clip;
    private int seasonid;

    /**
     * Set once a request returns nothing or fails, and never reset in this class, so later
     * more-requests from scrolling are ignored.
     */
    private boolean isEnd = false;
    private boolean isLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relate_video;
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Only loads when no request is in flight and the end has not been reached.
        if (!isLoading && !isEnd) {
            loadData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecycler.addItemDecoration(new ItemPadding());
        // The list height is set to the landscape item height computed by SizeUtils.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) SizeUtils.getInstance().heightItemLanscape(getContext()));
        mRecycler.setLayoutParams(params);
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.setHapticFeedbackEnabled(false);
    }

    private void loadDataToview(List<Program> listData) {
        // Each program gets its list position and display type. The program whose id equals the
        // current clip's id is marked selected and its index remembered; the index defaults to 0
        // when none match.
        int i = 0;
        int selectedIndex = 0;
        for (Program program : listData) {
            program.setPosition(i);
            program.setType(Program.Type.THUMB_LANSCAPE_WITH_TEXT_RIGHT_TABLET);
            if (program.getId() == clip.getId()) {
                program.setSelected(true);
                selectedIndex = i;
            } else {
                program.setSelected(false);
            }
            i++;
        }
        // The adapter is reused across loads and cleared first, so a new season replaces the old
        // list rather than appending to it.
        if (mAdapter == null) mAdapter = new VegaBindAdapter();
        else mAdapter.clear();
        mAdapter.addAllDataObject((List) listData);
        mRecycler.setAdapter(mAdapter);

        final int index = selectedIndex;
        // The scroll runs 200 ms later and is guarded by isAdded, so it is skipped if the fragment
        // was detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    int max = getActivity().getResources().getInteger(R.integer.maximum);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getRecyclerView().getLayoutManager();
                    // Past index 2, the list is scrolled so that the selected item sits max
                    // positions below the top; e.g. with max 2 and index 5, position 3 becomes the
                    // first shown. Indexes 0 to 2 keep the list at its start.
                    if (index > 2) {
                        linearLayoutManager.scrollToPositionWithOffset(index - max, 0);
                    } else linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }, 200);
    }


    private void loadData() {
        int lastId = 0;
        if (mAdapter != null) {
            mAdapter.getItemCount();
        }
        new ApiGetProgramInSeason(seasonid, LIMIT, lastId).addCallBack(new FaRequest.RequestCallBack<VegaObjectList<Program>>() {

            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onFinish(VegaObjectList<Program> response) {
                isLoading = false;
                // A non-empty list goes on to the history lookup; an empty or missing one clears
                // the list and marks the end.
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    setContent(response.getList());
                } else {
                    loadDataToview(new ArrayList<Program>());
                    isEnd = true;
                    mRecycler.endData();
                }
            }

            @Override
            public void onError(Throwable er) {
                // On failure the list is emptied and paging stopped, so scrolling does not retry
                // the broken request.
                showToastMessage(getString(R.string.api_error));
                loadDataToview(new ArrayList<Program>());
                isEnd = true;
                isLoading = false;
                mRecycler.endData();
            }
        }).container(this).doRequest();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        DataEvent dataEvent = EventUtil.getEventData(event, DataEvent.class);
        // Other event types are handled only by the base class.
        if (dataEvent != null && dataEvent.getType() == DataEvent.Type.LOAD_VIDEO_RELATE) {
            clip = (Clip) dataEvent.getData();
            if (clip != null) {
                seasonid = clip.getSeason_id();
                loadData();

                String subTitle = clip.getTitle_display();
                String title = clip.getSeason_title();
                // The title joins season and display title, e.g. "Season 1 - Episode 3"; with no
                // display title, only the season title shows.
                if (subTitle != null && subTitle.length() > 0)
                    title = title + " - " + subTitle;
                txtSeason.setText(title);
                txtSeason.setSelected(true);
            }
        }
    }

    private void setContent(List<Program> listData) {
        if (listData == null || listData.size() == 0) {
            return;
        }
        // Collects each program's id, wrapped in a ContentHisDuration and serialized with Gson, as
        // a comma-separated string.
        String arrSuggest = "";
        for (Program item : listData) {
            ContentHisDuration history = new ContentHisDuration(String.valueOf(item.getId()));
            String jsonItem = new Gson().toJson(history);
            if (jsonItem.length() > 0)
                arrSuggest += jsonItem + ",";
        }
        if (arrSuggest.length() > 0) {
            // Drops the trailing comma and wraps the result in brackets: items serializing to A
            // and B give "A,B," and then "[A,B]".
            arrSuggest = "[" + arrSuggest.substring(0, arrSuggest.length() - 1) + "]";
            loadHisDuration(arrSuggest, listData);
        }
    }

    private void loadHisDuration(String arrSuggest, List<Program> listInput) {
        final List<Program> listData = listInput;
        new ApiGetHisDuration(arrSuggest).addCallBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Suggest>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<ArrayList<Suggest>> response) {
                // A response counts only with code 0 and non-empty data. Each program takes the
                // first suggestion whose clip id equals its id, and programs without a match keep
                // none.
                if (response != null && response.getCode() == 0
                        && response.getData() != null && response.getData().size() > 0) {
                    for (Program item : listData) {
                        for (Suggest suggest : response.getData()) {
                            if (item.getId() == suggest.getClipId()) {
                                item.setSuggest(suggest);
                                break;
                            }
                        }
                    }
                    initListData(listData);
                } else initListData(listData);
            }

            // A failed history request still shows the programs, just without suggestions.
            @Override
            public void onError(Throwable er) {
                er.printStackTrace();
                initListData(listData);
            }
        }).container(this).doRequest();
    }

    private void initListData(List<Program> listData) {
        // Empty or null input leaves the currently shown list untouched.
        if (listData != null && listData.size() > 0) loadDataToview(listData);
    }
}
