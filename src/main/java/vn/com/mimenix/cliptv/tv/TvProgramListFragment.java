/*
 * Shows one day's programme schedule for a live channel in a scrolling list. A
 * LOAD_PROGRAM_SCHEDULE_BY_DATE event starts a request for the channel and day, and the reply goes
 * to loadDataToview. That method tags each item for display, picks the row to scroll to, refills
 * the adapter and scrolls there a short time later. A TVPROGRAM_SELECTED click marks the clicked
 * programme in the held list mListTvProgram and shows it again. mListTvProgram is null while the
 * list is empty or cleared, so selection clicks are ignored in that state.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.DateProgramData;
import vn.com.mimenix.cliptv.model.DisPlayType;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class TvProgramListFragment extends BaseFragment implements OnMoreListener {

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;
    /**
     * Created on the first non-empty load and reused after that; an empty result or the clear
     * event replaces it with a new empty adapter.
     */
    private VegaBindAdapter mAdapter;
    private boolean isEnd = false;
    private boolean isLoading = false;
    /**
     * The last non-empty list shown; selection clicks only work on this list, so it must stay the
     * same object the adapter displays.
     */
    private List<TvProgram> mListTvProgram;
    /**
     * One page of up to 200 programmes is requested at offset 0, and no later page is ever
     * fetched.
     */
    private static final int LIMIT = 200;

    @Override
    protected void initView(Bundle savedInstanceState) {

        ItemPaddingDecoration dividerSectionItem = new ItemPaddingDecoration(0, 5, 0, 5);

        // The flag is checked and set together, so the decoration is not added again while the
        // flag stays true; item decorations add up on a RecyclerView, so a second add would double
        // the spacing.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(dividerSectionItem);
        }

        mRecycler.getRecyclerView().setScrollBarSize(0);
    }

    /**
     * Marks only the programme whose id equals the clicked one and clears all others, then shows
     * the list again; for ids 3, 7, 9 and a click on 7, only the second item is selected and it
     * becomes the scroll target.
     */
    private void loadDataToview(TvProgram tvProgram, List<TvProgram> data) {

        for (TvProgram item : data) {
            if (item.getId() == tvProgram.getId()) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        loadDataToview(data);
    }

    private void loadDataToview(List<TvProgram> data) {

        // A null or empty list takes the else branch and shows an empty adapter.
        if (data != null && data.size() > 0) {

            mListTvProgram = data;
            // Scroll target: the selected program if any, otherwise the one playing now, otherwise the first
            int targetPosition = 0;
            int selectedIndex = 0;
            boolean foundPlaying = false;
            for (TvProgram tvProgram : mListTvProgram) {
                // Positions are only set up to and including the first playing item, because the
                // loop stops there; for 10 items with index 3 playing, items 0 to 3 get positions
                // 0 to 3 and the target is 3.
                tvProgram.setPosition(targetPosition);
                tvProgram.setType(DisPlayType.TVPROGRAM_LIST_SCHEDULE);
                // Each item carries its own system time, which is passed as the current time to
                // compare against its start and end.
                if (DateTimeUtil.isPlaying(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                    foundPlaying = true;
                    break;
                }
                targetPosition++;
            }
            // With nothing playing, targetPosition has run to the list size, for example 10 for 10 items,
            // which is out of range. It is reset to 0, the first item.
            if (!foundPlaying) {
                targetPosition = 0;
            }
            // A selected item overrides the playing one: with index 3 playing and index 6
            // selected, the target becomes 6; with no selection, selectedIndex runs past the end
            // but the target is left alone.
            for (TvProgram program : mListTvProgram) {
                program.setType(DisPlayType.TVPROGRAM_LIST_SCHEDULE);
                if (program.isSelected()) {
                    targetPosition = selectedIndex;
                    break;
                }
                selectedIndex++;
            }

            if (mAdapter == null) {
                mAdapter = new VegaBindAdapter();
                mRecycler.setAdapter(mAdapter);
            }

            // The adapter is emptied before refilling, so the rows shown are exactly the new list,
            // and setting it again below makes the recycler rebind from scratch.
            mAdapter.clear();
            mAdapter.addAllDataObject((List) mListTvProgram);
            mRecycler.setAdapter(mAdapter);
            // Copied into an effectively final local so the delayed Runnable can read it.
            int finalTargetPosition = targetPosition;
            // The scroll runs 200 ms after the new data is set, and isAdded skips it if the
            // fragment has been detached by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycler.getRecyclerView().getLayoutManager();
                        // An offset of 0 puts the target row at the top edge of the list.
                        mLayoutManager.scrollToPositionWithOffset(finalTargetPosition, 0);
                    }
                }
            }, 200);

        } else {
            // Clearing mListTvProgram here makes later selection clicks do nothing until a
            // non-empty list arrives.
            mListTvProgram = null;
            mAdapter = new VegaBindAdapter();
            mRecycler.setAdapter(mAdapter);
            mAdapter.addAllDataObject((List) data);
        }
    }

    /**
     * Asks for programmes of one channel on one day; every parameter is sent as a string, with the
     * day timestamp passed through unchanged.
     */
    private void loadData(int channelId, long timeStamp) {

        Map<String, String> params = new HashMap<>();
        params.put("live_channel_id", channelId + "");
        params.put("day", timeStamp + "");
        params.put("limit", LIMIT + "");
        params.put("offset", 0 + "");

        // The anonymous TypeToken subclass keeps the full generic type, so the reply is parsed as
        // a VegaObject wrapping a list of TvProgram.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_TVPROGRAM_IN_DAY_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
                    @Override
                    public void onStart() {
                        isLoading = true;

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // On failure the list is emptied and marked as ended, the same as for an
                        // empty reply.
                        loadDataToview(new ArrayList<>());
                        isEnd = true;
                        isLoading = false;
                        mRecycler.endData();
                    }

                    @Override
                    public void onFinish(VegaObject<List<TvProgram>> data) {
                        isLoading = false;
                        // A null wrapper, a null list and an empty list all count as no data.
                        if (data == null || data.getData() == null || !(data.getData().size() > 0)) {
                            loadDataToview(new ArrayList<>());
                            // If the adapter shows at most one item after the empty load, it is
                            // detached from the recycler completely.
                            if (mRecycler.getAdapter() == null || mRecycler.getAdapter().getItemCount() <= 1) {
                                mRecycler.setAdapter(null);
                            }
                            isEnd = true;
                            mRecycler.endData();
                        } else {
                            loadDataToview(data.getData());
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    }

    @Override
    public void handleEvent(Object object) {
        // The base class handles the event first, then this fragment reacts to its own types.
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {

            NotifyEvent event = (NotifyEvent) object;

            if (event.getType() == NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE) {

                // The payload must be a DateProgramData; it gives the channel id and day timestamp
                // for the request.
                DateProgramData data = (DateProgramData) event.getNotifyObject();
                loadData(data.getChannelId(), data.getTimeStamp());
            }

            // This event clears the list, by putting in a new empty adapter, and forgets the
            // programmes loaded before.
            if (event.getType() == NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE1) {

                mListTvProgram = null;
                mAdapter = new VegaBindAdapter();
                mRecycler.setAdapter(mAdapter);
                List<IViewBinder> viewBinds = new ArrayList<>();
                mAdapter.addAllDataObject(viewBinds);
                mRecycler.setAdapter(mAdapter);
            }


        } else if (object instanceof ClickEvent) {
            ClickEvent event = (ClickEvent) object;

            if (event.getType() == ClickEvent.Type.TVPROGRAM_SELECTED) {
                TvProgram tvProgram = (TvProgram) event.getPayLoad();
                // Ignored when there is no list on screen or no programme in the event.
                if (tvProgram != null && mListTvProgram != null) {
                    loadDataToview(tvProgram, mListTvProgram);
                }
            }

            if (event.getType() == ClickEvent.Type.RELATE_CLOSE_CLICK) {
                // Closing pops the top entry from the activity's support fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tvprogram_list;
    }
}
