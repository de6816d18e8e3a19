/*
 * Lists a channel's programs for one day and marks the selected program. A
 * LOAD_PROGRAM_SCHEDULE_BY_DATE notification starts loadData, and its response is drawn by
 * loadDataToview. A TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED click re-marks the cached list and
 * stores the program id in the LiveTvPlayerActivity host. currentIDProgramSelected, read from the
 * host in initView, overrides the selection on every redraw. After each redraw the list scrolls,
 * 200 ms later, to the selected or currently playing program.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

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

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.DateProgramData;
import vn.com.mimenix.cliptv.model.DisPlayType;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class TvProgramListCalendarChannelFagment extends BaseFragment implements
        OnMoreListener {

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;


    private VegaBindAdapter mAdapter;
    /**
     * At most 200 programs are requested per day, always from offset 0. onMoreAsked is empty, so
     * no further pages are fetched.
     */
    private static final int LIMIT = 200;
    private boolean isEnd = false;
    private boolean isLoading = false;
    /**
     * 0 means no stored selection. Any non-zero id resets the selected flags of the whole list in
     * loadDataToview.
     */
    private int currentIDProgramSelected = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tvprogram_list;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        ItemPaddingDecoration paddingDecoration = new ItemPaddingDecoration(10, 10, 10, 10);
        // The padding decoration is added only while the base flag is unset, and the flag is set
        // at once so that repeated initView calls do not stack the padding.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(paddingDecoration);
        }
        mRecycler.getRecyclerView().setScrollBarSize(0);

        if (getActivity() != null && getActivity() instanceof LiveTvPlayerActivity) {
            // Takes the id of the program the host player is already playing, so that program is
            // marked on the first draw.
            currentIDProgramSelected = ((LiveTvPlayerActivity) getActivity()).getCurrentProgramIDPlaying();
        }
    }

    /**
     * The last non-empty list that was drawn; it stays null until the first response arrives, and
     * the click handler re-marks it.
     */
    private List<TvProgram> mListTvProgram;


    /**
     * Marks only the items whose id equals the program's id, then redraws. data is iterated
     * directly, so it must be non-null.
     */
    private void loadDataToview(TvProgram program, List<TvProgram> data) {
        for (TvProgram item : data) {

            if (item.getId() == program.getId()) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }

        }
        loadDataToview(data);
    }

    private void loadDataToview(List<TvProgram> data) {

        // A null or empty list changes nothing here, so the empty-list calls from onFinish and
        // onError leave the adapter as it is.
        if (data != null && data.size() > 0) {
            this.mListTvProgram = data;
            // scroll target: the program playing now, overridden by a selected one
            int position = 0;
            int i = 0;
            for (TvProgram tvProgram : data) {
                tvProgram.setPosition(i);
                tvProgram.setType(DisPlayType.TVPROGRAM_LIST_WATCH_AGAIN_CHANNEL);
                // Stops at the first program playing now. For programs 0 to 5 with program 3
                // playing, position becomes 3 and only items 0 to 3 get setPosition.
                if (DateTimeUtil.isPlaying(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                    position = i;
                    break;
                }
                i++;
            }


            int j = 0;
            for (TvProgram tvProgram : data) {
                tvProgram.setType(DisPlayType.TVPROGRAM_LIST_WATCH_AGAIN_CHANNEL);
                // The first item already flagged as selected overrides the playing position. These
                // flags are the ones set before the currentIDProgramSelected pass below, so the
                // scroll target uses the earlier flags.
                if (tvProgram.isSelected()) {

                    position = j;

                    break;
                }
                j++;
            }

            // A new adapter is created only when the recycler has none attached; otherwise the
            // existing mAdapter is cleared and refilled.
            if (mRecycler.getAdapter() == null) {
                mAdapter = new VegaBindAdapter();
                mRecycler.setAdapter(mAdapter);
            }
            if (mAdapter != null) {
                mAdapter.clear();
            }

            // A stored non-zero id wins over the flags set by the clicked program. For example, if
            // id 7 is stored, only the item with id 7 stays selected.
            if (currentIDProgramSelected != 0) {
                for (int k = 0; k < data.size(); k++) {
                    if (data.get(k).getId() == currentIDProgramSelected) {
                        data.get(k).setSelected(true);
                    } else {
                        data.get(k).setSelected(false);
                    }
                }
            }

            mAdapter.addAllDataObject((List) data);
            mRecycler.setAdapter(mAdapter);


            final int finalPosition = position;
            // The scroll runs 200 ms later and only if the fragment is still added. The cast
            // requires the recycler to use a LinearLayoutManager.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        ((LinearLayoutManager) mRecycler.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(finalPosition, 0);
                    }
                }
            }, 200);


        }
    }


    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {


    }


    private void loadData(int channelId, long timeStamp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("live_channel_id", "" + channelId);
        // The day is sent as the raw timestamp, with a fixed limit and offset 0.
        params.put("day", "" + timeStamp + "");
        params.put("limit", "" + LIMIT);
        params.put("offset", "" + 0);

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_LIVE_CHANNEL_SHEDULE_RECORDS)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<TvProgram>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<TvProgram>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<TvProgram>> data) {
                        isLoading = false;

                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            loadDataToview(data.getData());
                        } else {

                            // On an empty or null response the list is cleared if it has more than
                            // one item, and detached otherwise. Loading is then marked as ended,
                            // and HIDDEN_ALL is broadcast.
                            if (mRecycler.getAdapter() != null && mRecycler.getAdapter().getItemCount() > 1) {
                                mAdapter.clear();
                            } else {
                                mRecycler.setAdapter(null);
                            }
                            loadDataToview(new ArrayList<TvProgram>());
                            isEnd = true;
                            mRecycler.endData();
                            sendEvent(new NotifyEvent(NotifyEvent.Type.HIDDEN_ALL));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed request shows the api_error toast, ends paging and hides the
                        // spinner. The list keeps its old rows, because an empty list is ignored
                        // by loadDataToview.
                        showToastMessage(getString(R.string.api_error));
                        error.printStackTrace();
                        loadDataToview(new ArrayList<TvProgram>());
                        isEnd = true;
                        isLoading = false;
                        mRecycler.endData();
                        hideLoading();

                    }
                })
                .container(this)
                .doRequest();
    }


    @Override
    public void handleEvent(Object eventData) {
        super.handleEvent(eventData);
        if (eventData instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) eventData;
            if (notifyEvent.getType() == NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE) {
                DateProgramData dateProgramData = (DateProgramData) notifyEvent.getNotifyObject();
                loadData(dateProgramData.getChannelId(), dateProgramData.getTimeStamp());
            }

            if (notifyEvent.getType() == NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE1) {

                // This event replaces the adapter with a new empty one, which blanks the list
                // without making a request.
                mAdapter = new VegaBindAdapter();
                mRecycler.setAdapter(mAdapter);
                List<IViewBinder> data = new ArrayList<>();
                mAdapter.addAllDataObject(data);
                mRecycler.setAdapter(mAdapter);
            }

        } else if (eventData instanceof ClickEvent) {
            ClickEvent clickEvent = (ClickEvent) eventData;

            if (clickEvent.getType() == ClickEvent.Type.TVPROGRAM_WATCH_CHANNEL_AGAIN_SELECTED) {
                TvProgram tvProgram = (TvProgram) clickEvent.getPayLoad();

                if (tvProgram != null && getActivity() != null && getActivity() instanceof LiveTvPlayerActivity) {
                    ((LiveTvPlayerActivity) getActivity()).setCurrentProgramIDPlaying(tvProgram.getId());
                    currentIDProgramSelected = tvProgram.getId();
                }


                // The click re-marks mListTvProgram, which is null if no schedule has loaded yet.
                if (tvProgram != null) {
                    loadDataToview(tvProgram, mListTvProgram);
                }
            }

            if (clickEvent.getType() == ClickEvent.Type.CLICK_CLOSE) {

                // Closing pops the host activity's fragment back stack; getActivity() must be
                // non-null at that point.
                getActivity().getSupportFragmentManager().popBackStack();
                Log.e("Close", "");
            }

        }
    }
}
