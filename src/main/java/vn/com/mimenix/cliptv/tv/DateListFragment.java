/*
 * Loads the days that have a broadcast schedule for a channel, lists them, and publishes them to
 * the rest of the screen. A LOAD_DATE_LIST event carrying a channel id starts a request for that
 * channel's schedule days, unless that channel was the last one loaded. The response is a list of
 * timestamps, which is turned into DateSchedule rows and shown in the recycler. The rows are also
 * stored in the activity-scoped DateSchedulerViewModel that ChannelProgramHomeFragment reads. The
 * first day is announced as DATE_SELECTED; an empty or failed result is announced as
 * LOAD_PROGRAM_SCHEDULE_BY_DATE1 instead.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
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
import vn.com.mimenix.cliptv.model.DateSchedule;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.viewmodel.DateSchedulerViewModel;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class DateListFragment extends BaseFragment implements OnMoreListener {
    private static final String TAG = "DateListFragment";
    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;
    private VegaBindAdapter mAdapter;
    private boolean isEnd = false;
    private boolean isLoading = false;
    private static final int LIMIT = 200;
    private DateSchedulerViewModel dateSchedulerViewModel;
    /**
     * -1 means no channel has been loaded yet. The field is set only when a request finishes, not
     * when it starts.
     */
    int channelID=-1;

    @Override
    protected void initView(Bundle savedInstanceState) {

        ItemPaddingDecoration itemDecoration = new ItemPaddingDecoration(10, 10,
                10, 10);

        // Adds the padding of 10 on each side only when isAddPaddingForRecyclerView() reports
        // false, and sets that state to true first. This keeps the padding from stacking for as
        // long as that state stays set.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(itemDecoration);
        }
        mRecycler.getRecyclerView().setScrollBarSize(0);
        if (getActivity()!=null){
            dateSchedulerViewModel = new ViewModelProvider(getActivity()).get(DateSchedulerViewModel.class);
        }
    }

    /**
     * Builds one DateSchedule per timestamp, in the order received, so the first timestamp becomes
     * the first row and the default selection. Each timestamp is multiplied by 1000 before
     * formatting; for example, 1000 becomes 1000000. The date is formatted as dd/MM/yyyy, the
     * string that ChannelProgramHomeFragment compares when stepping between days.
     */
    private void loadDataToview(List<Long> mlist) {
        Log.d(TAG, "loadDataToview: ");
        final List<DateSchedule> mlistSchedule = new ArrayList<>();
        if (mlist.size()!=0) {
            for (Long timeStamp : mlist) {
                DateSchedule mSchedule=new DateSchedule();
                mSchedule.setDisplayType(ImageDisplayType.ITEM_LIST_DATESCHEDELE);
                mSchedule.setTimeStamp(timeStamp);
                mSchedule.setDayOfWeek(DateTimeUtil.getDayOfWeekx(timeStamp*1000));
                mSchedule.setDate(DateTimeUtil.getDate(timeStamp*1000,"dd/MM/yyyy"));
                mlistSchedule.add(mSchedule);
            }
            // Announces the first day before the adapter is filled; the rows appear right after.
            sendEvent(new ClickEvent(ClickEvent.Type.DATE_SELECTED,mlistSchedule.get(0)));
            mAdapter = new VegaBindAdapter();
            mRecycler.setAdapter(mAdapter);
            mAdapter.addAllDataObject(mlistSchedule);

        }
        else {
            // An empty adapter still replaces the old one, so the previous channel's days
            // disappear from the list.
            mAdapter = new VegaBindAdapter();
            mRecycler.setAdapter(mAdapter);
            mAdapter.addAllDataObject(mlistSchedule);
            sendEvent(new NotifyEvent(NotifyEvent.Type.LOAD_PROGRAM_SCHEDULE_BY_DATE1));
        }
        // Runs in both branches, so the shared list is also emptied when there are no days, and
        // its observers then receive an empty list.
        dateSchedulerViewModel.setItemList(mlistSchedule);
    }


    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    }

    private void loadData(int channelID) {
        Log.d(TAG, "loadData12121212: ");
        HashMap<String, String> params = new HashMap<>();
        // Requests a single page of up to 200 days from offset 0. onMoreAsked does nothing, so no
        // further pages are ever requested.
        params.put("limit", "200");
        params.put("offset", "0");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_TIME_SCHEDULES_REQUEST)
                .params(params).path("app/live_channel/"+channelID+"/schedule_days")
                .dataType(new TypeToken<VegaObject<List<Long>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Long>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error, the list goes through the empty path of loadDataToview, so
                        // dependents get LOAD_PROGRAM_SCHEDULE_BY_DATE1 rather than keeping the
                        // previous channel's dates. channelID is not updated here, so a later
                        // LOAD_DATE_LIST for the same channel retries the request.
                        showToastMessage(getString(R.string.api_error));
                        loadDataToview(new ArrayList<>());
                        isEnd = true;
                        isLoading = false;
                        mRecycler.endData();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Long>> response) {
                        // Records the channel on any completed response, including an empty one,
                        // so a repeat event for that channel does not start another request.
                        DateListFragment.this.channelID =channelID;
                        isLoading = false;
                        if (response != null && response.getData() != null) {
                            if (response.getData().size() > 0) {
                                loadDataToview(response.getData());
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
                }).container(this).doRequest();
    }


    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getType() == NotifyEvent.Type.LOAD_DATE_LIST) {
                int channelID=(int)notifyEvent.getNotifyObject();
                // Skips the request when this channel's days are already loaded. The id is cast
                // straight from the event object, so a LOAD_DATE_LIST event must carry an Integer.
                if (channelID!=this.channelID){
                    loadData(channelID);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_list;
    }


}
