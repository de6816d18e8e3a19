/*
 * Loads up to 200 favourite live channels from offset 0 when the view is created and on each
 * REFRESH_HOME notification. Each load replaces the list with items in the tablet favourite
 * display type. After each response it sends SHOW_RELATE_CHANNEL when channels came back, and
 * HIDE_RELATE_CHANNEL when the result was empty or the request failed. The close button sends
 * RELATE_CLOSE_CLICK. The recycler keeps its layout size from the layout file, and both scrollbar
 * size and the vertical scrollbar are turned off.
 */
package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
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
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.Channel;

public class FavouriteChannelFragmentTablet extends BaseFragment implements OnMoreListener {

    @BindView(R.id.txt_season)
    TextView txtSeason;

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;

    private boolean isEnd = false;
    private boolean isLoading = false;
    private static final int LIMIT = 200;

    private VegaBindAdapter mAdapter;

    @OnClick(R.id.btn_close)
    public void closeClick() {
        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favourite_channel_tablet;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // isEnd becomes true after an empty or failed response and stays true, blocking further
        // scroll loads. REFRESH_HOME still reloads because it calls loadData directly.
        if (isLoading || isEnd) {
            return;
        }
        loadData();
    }

    @Override
    protected void initView(Bundle state) {
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(10, 10, 10, 10);
        // Guarded by the base-class flag, so a rebuilt view does not get a second padding
        // decoration.
        if (!this.isAddPaddingForRecyclerView()) {
            this.setAddPaddingForRecyclerViewState(true);
            this.mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.getRecyclerView().setVerticalScrollBarEnabled(false);
        loadData();
    }

    /**
     * Renumbers the channels from 0 in list order and sets the tablet display type on the same
     * objects. It then swaps them in as the adapter's full contents, so an empty list leaves the
     * recycler empty.
     */
    private void loadDataToview(List<Channel> dataToPush) {
        int position = 0;
        for (Channel channel : dataToPush) {
            channel.setPosition(position);
            channel.setDisPlayType(Channel.DisplayType.FAVOURITE_CHANNEL_TABLET);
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
        // Always requests offset 0, so every load, including one from onMoreAsked, fetches the
        // same first page.
        new ApiGetListFavorite("LIVE_CHANNEL", LIMIT, 0).addCallBack(new FaRequest.RequestCallBack<VegaObject<List<Channel>>>() {
            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onError(Throwable throwable) {
                showToastMessage(getString(R.string.api_error));

                loadDataToview(new ArrayList<>());

                isEnd = true;
                isLoading = false;
                mRecycler.endData();

                if (0 == 0) {
                    sendEvent(new NotifyEvent(NotifyEvent.Type.HIDE_RELATE_CHANNEL));
                }
            }

            @Override
            public void onFinish(VegaObject<List<Channel>> listVegaObject) {
                isLoading = false;

                // Empty or missing data ends loading and hides the panel, as the error path does,
                // but shows no toast.
                if (listVegaObject == null || listVegaObject.getData() == null || listVegaObject.getData().size() <= 0) {
                    loadDataToview(new ArrayList<>());

                    isEnd = true;
                    mRecycler.endData();
                    if (0 == 0) {
                        sendEvent(new NotifyEvent(NotifyEvent.Type.HIDE_RELATE_CHANNEL));
                    }
                } else {
                    loadDataToview(listVegaObject.getData());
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
