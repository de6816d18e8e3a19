/*
 * Shows the user's favourite live channels in a recycler sized to one item row. They are fetched
 * through ApiGetListFavorite when the view is created and again on each REFRESH_HOME notification.
 * Each response replaces the whole list, and the fragment sends SHOW_RELATE_CHANNEL or
 * HIDE_RELATE_CHANNEL to say whether the panel should appear. The close button sends
 * RELATE_CLOSE_CLICK. isLoading and isEnd gate onMoreAsked, so scroll-triggered loads are skipped
 * while a request runs or after an empty or failed result.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetListFavorite;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class FavouriteChannelFragment extends BaseFragment implements OnMoreListener {

    @BindView(R.id.txt_season)
    TextView txtSeason;

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;

    private boolean isEnd = false;
    private boolean isLoading = false;
    private static final int LIMIT = 200;
    /**
     * Size of the last non-empty result, reset to 0 after an empty or failed one.
     */
    private int loadedCount = 0;
    private int offset = 0;

    private VegaBindAdapter mAdapter;

    @OnClick(R.id.btn_close)
    public void closeClick() {
        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favourite_channel;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Once isEnd is set by an empty or failed response, nothing here resets it, so later
        // scroll requests are ignored. REFRESH_HOME bypasses this check by calling loadData
        // directly.
        if (isLoading || isEnd) {
            return;
        }
        loadData();
    }

    @Override
    protected void initView(Bundle state) {
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(10, 10, 10, 10);
        if (!this.isAddPaddingForRecyclerView()) {
            this.setAddPaddingForRecyclerViewState(true);
            this.mRecycler.addItemDecoration(itemPaddingDecoration);
        }

        // The height is one landscape item plus 20, truncated to int, e.g. 180.5 becomes 200.
        this.mRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (SizeUtils.getInstance().heightItemLanscapeNoLine(getContext()) + 20.0)));
        this.mRecycler.getRecyclerView().setScrollBarSize(0);
        this.mRecycler.setHapticFeedbackEnabled(false);
        // The first fetch starts as soon as the view is set up rather than waiting for an event.
        loadData();
    }

    /**
     * Stamps each channel with its index (0, 1, 2 for three items) and the favourite display type,
     * changing the response objects themselves. It then replaces the adapter contents. The raw
     * List cast lets List<Channel> pass as the adapter's item list.
     */
    private void loadDataToview(List<Channel> dataToPush) {
        int position = 0;
        for (Channel channel : dataToPush) {
            channel.setPosition(position);
            channel.setDisPlayType(Channel.DisplayType.FAVOURITE_CHANNEL);
            position++;
        }

        if (mAdapter == null) {
            mAdapter = new VegaBindAdapter();
            mRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
        }
        mAdapter.addAllDataObject((List) dataToPush);
    }

    private void loadData() {
        new ApiGetListFavorite("LIVE_CHANNEL", LIMIT, offset).addCallBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onError(Throwable throwable) {
                showToastMessage(getString(R.string.api_error));

                loadDataToview(new ArrayList<>());
                loadedCount = 0;

                isEnd = true;
                isLoading = false;
                mRecycler.endData();

                // The list above has just been emptied and loadedCount reset, so the panel is
                // hidden.
                if (loadedCount == 0) {
                    sendEvent(new NotifyEvent(NotifyEvent.Type.HIDE_RELATE_CHANNEL));
                }
            }

            @Override
            public void onFinish(VegaObject<List<Channel>> listVegaObject) {
                isLoading = false;

                // Null, missing or empty data is handled like the error path without the toast:
                // the list is cleared, loading ends and the panel is hidden.
                if (listVegaObject == null || listVegaObject.getData() == null || listVegaObject.getData().size() <= 0) {
                    loadDataToview(new ArrayList<>());
                    loadedCount = 0;

                    isEnd = true;
                    mRecycler.endData();
                    if (loadedCount == 0) {
                        sendEvent(new NotifyEvent(NotifyEvent.Type.HIDE_RELATE_CHANNEL));
                    }
                } else {
                    // Recorded before the view update.
                    loadedCount = listVegaObject.getData().size();
                    loadDataToview(listVegaObject.getData());
                    // A non-empty result always asks the panel to show, even if an earlier
                    // response hid it.
                    sendEvent(new NotifyEvent(NotifyEvent.Type.SHOW_RELATE_CHANNEL));
                }

            }
        }).container(this).doRequest();
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            if (event.getType() == NotifyEvent.Type.REFRESH_HOME) {
                loadData();
            }
        }
    }

}
