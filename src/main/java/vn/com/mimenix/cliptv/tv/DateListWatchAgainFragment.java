/*
 * Shows one entry per day for a live channel's recorded schedule, built from the day timestamps
 * the server returns, and marks the day that was last selected. A NotifyEvent of type
 * LOAD_DATE_LIST carries the channel id and starts loadData. The callback of loadData rebuilds the
 * adapter through loadDataToview and keeps the returned list in listDateChannelAgian. A later
 * WATCH_AGAIN_DATE_SELECTED click stores the chosen DateSchedule in dateFocus and redraws that
 * kept list, so the focus mark moves without a new request.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;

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
import vn.com.mimenix.cliptv.model.DateSchedule;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class DateListWatchAgainFragment extends BaseFragment implements OnMoreListener {

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;

    private VegaBindAdapter mAdapter;
    private boolean isEnd = false;
    private boolean isLoading = false;
    private static final int LIMIT = 200;
    /**
     * Last non-empty day list from the server, reused when a date is selected. It is null until a
     * load succeeds, and empty or failed responses leave it unchanged.
     */
    private List<Long> listDateChannelAgian;
    private DateSchedule dateFocus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_list;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle state) {
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(10, 10, 10, 10);
        // The flag lives on the base fragment, so a rebuilt view does not stack a second padding
        // decoration.
        if (!this.isAddPaddingForRecyclerView()) {
            this.setAddPaddingForRecyclerViewState(true);
            this.mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        mRecycler.getRecyclerView().setScrollBarSize(0);
    }

    /**
     * Replaces the adapter's whole contents with one DateSchedule per timestamp, so each call
     * redraws from scratch. Timestamps are multiplied by 1000 before formatting, e.g. 86400
     * becomes 86400000.
     */
    private void loadDataToview(List<Long> dayTimestamps) {
        List<IViewBinder> objects = new ArrayList<>();

        for (Long timeStamp : dayTimestamps) {
            DateSchedule dateSchedule = new DateSchedule();
            // A null focus or a focus timestamp of 0 flags no entry.
            if (dateFocus != null && dateFocus.getTimeStamp() != 0L && dateFocus.getTimeStamp() == timeStamp) {
                dateSchedule.setFocus(true);
            }
            dateSchedule.setDisplayType(ImageDisplayType.ITEM_LIST_DATE_WATCH_AGAIN_PROGRAM);
            dateSchedule.setTimeStamp(timeStamp);
            dateSchedule.setDayOfWeek(DateTimeUtil.getDayOfWeekx(timeStamp * 1000));
            dateSchedule.setDate(DateTimeUtil.getDate(timeStamp * 1000, "dd/MM/yyyy"));
            objects.add(dateSchedule);
        }

        if (mAdapter == null) {
            mAdapter = new VegaBindAdapter();
            mRecycler.setAdapter(mAdapter);
        }

        mAdapter.clear();
        mAdapter.addAllDataObject(objects);
    }

    /**
     * Asks for the first page, offset 0 and up to LIMIT (200) timestamps, with every value sent as
     * a string. The callback always redraws the list, showing an empty one on error or empty data.
     */
    private void loadData(int live_channel_id) {
        Map<String, String> paramaters = new HashMap<>();
        paramaters.put("live_channel_id", live_channel_id + "");
        paramaters.put("limit", LIMIT + "");
        paramaters.put("offset", "0");

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_LIVE_CHANNEL_SHEDULE_RECORDS_DAY)
                .params(paramaters)
                .dataType(new TypeToken<VegaObject<List<Long>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Long>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToastMessage(getString(R.string.api_error));

                        loadDataToview(new ArrayList<>());

                        isEnd = true;
                        isLoading = false;
                        mRecycler.endData();
                    }

                    @Override
                    public void onFinish(VegaObject<List<Long>> listVegaObject) {
                        isLoading = false;

                        // A null wrapper, null data and an empty list are treated alike, and all
                        // leave listDateChannelAgian as it was.
                        if (listVegaObject == null || listVegaObject.getData() == null || listVegaObject.getData().size() <= 0) {
                            loadDataToview(new ArrayList<>());

                            isEnd = true;
                            mRecycler.endData();
                        } else {
                            loadDataToview(listVegaObject.getData());
                            listDateChannelAgian = listVegaObject.getData();
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getType() == NotifyEvent.Type.LOAD_DATE_LIST) {
                // The notify object is unboxed to int, so it must be a non-null Integer channel id
                // or a runtime exception follows.
                loadData((int) event.getNotifyObject());
            }
        }

        if (object instanceof ClickEvent) {
            ClickEvent event = (ClickEvent) object;

            if (event.getType() == ClickEvent.Type.WATCH_AGAIN_DATE_SELECTED) {
                // Without a kept list the focus is only stored, and it shows on the next
                // successful load.
                dateFocus = (DateSchedule) event.getPayLoad();
                if (listDateChannelAgian != null) {
                    loadDataToview(listDateChannelAgian);
                }

            }
        }

    }

}
