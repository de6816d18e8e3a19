/*
 * Shows a paged list of notifications and opens whatever a tapped item points to. initView reads a
 * serialized total from the arguments, sets up the recycler in init, then calls loadNotifiData.
 * That method requests LIMIT items starting at mOffset, appends them to a VegaBindAdapter and
 * moves mOffset to the adapter's item count. onMoreAsked repeats the request while hasMore holds.
 * Taps arrive as CLICK_ITEM_NOTIFI_MENU events in handleEvent, which starts an activity chosen by
 * content type and, for unread items, calls loadNotifi to mark them read on the server.
 */
package vn.com.mimenix.cliptv.notify;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Notify;
import vn.com.mimenix.cliptv.model.NotifyCount;
import vn.com.mimenix.cliptv.model.TotalNotifiMenu;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.viewholder.ItemOfCategoryInChannelHomeViewHolder;

public class NotifiMenuFragment extends BaseFragment implements OnMoreListener {

    private static final String TAG = NotifiMenuFragment.class.getSimpleName();
    private VegaBindAdapter adapter;
    /**
     * Page size sent as the limit parameter; it also sets the short-page threshold checked in
     * onFinish.
     */
    private static final int LIMIT = 10;
    /**
     * Cleared when a page comes back empty or short, after which onMoreAsked only closes
     * load-more.
     */
    private boolean hasMore = true;
    /**
     * Offset of the next page. It is reset after each page to the adapter's item count, and a
     * value of 0 makes the next result clear the adapter first.
     */
    private int mOffset = 0;
    /**
     * Sent as notify_film on both the list request and the mark-read request; nothing in this
     * class changes it.
     */
    private int mNotify_film = 1;

    private RecyclerViewWrapper mRecycler;
    /**
     * Read from the TOTAL_NOTIFICATION argument; stays null when there are no arguments or the
     * cast fails.
     */
    private TotalNotifiMenu totalNotifiMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notifi_menu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            // A value of another type under the key throws ClassCastException, which is logged so
            // the screen still opens.
            try {
                totalNotifiMenu = (TotalNotifiMenu) mBundle.getSerializable("TOTAL_NOTIFICATION");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // init must run before loadNotifiData because the request callback writes to mRecycler.
        init();
        showLoading();
        loadNotifiData();
    }

    private void init() {
        mRecycler = root.findViewById(R.id.list_notifi_menu);
        int bottomPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
        int leftPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_item_notifi_recyclerview);

        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(0, leftPadding, bottomPadding, leftPadding);
        // Decoration offsets add up, so the flag kept by the base class stops the padding from
        // being applied to the list twice.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        mRecycler.getRecyclerView().setVerticalScrollBarEnabled(false);
        // With load-more enabled, the recycler calls onMoreAsked when the list nears its end.
        mRecycler.supportLoadMore(true);
        mRecycler.setOnMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(linearLayoutManager);
    }

    private void loadNotifiData() {
        // The first call sends offset 0; later calls send the row count reached after the previous
        // page.
        Map<String, String> params = new HashMap<>();
        params.put("limit", "" + LIMIT);
        params.put("offset", mOffset + "");
        params.put("notify_film", mNotify_film + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_NOTIFY_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject<NotifyCount>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<NotifyCount>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: ");
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<NotifyCount> notifyObject) {
                        hideLoading();
                        Log.d(TAG, "onFinish1: " + new Gson().toJson(notifyObject));

                        // A null reply, missing data, a null list or an empty list all end paging.
                        if (notifyObject == null || notifyObject.getData() == null || notifyObject.getData().getNotifies() == null || notifyObject.getData().getNotifies().size() == 0) {
                            // An adapter with at most one row is detached so no stale row stays
                            // visible; a longer list is kept as it is.
                            if (mRecycler.getAdapter() == null || mRecycler.getAdapter().getItemCount() <= 1) {
                                mRecycler.setAdapter(null);
                            }
                            hasMore = false;
                            mRecycler.endData();
                            return;
                        }

                        // a short page means there is nothing more to load
                        if (notifyObject.getData().getNotifies().size() > 0 && notifyObject.getData().getNotifies().size() < (LIMIT / 2 + 1)) {
                            // With LIMIT 10 the bound is 10 / 2 + 1 = 6, so pages of 1 to 5 items
                            // close load-more, while pages of 6 to 10 items leave hasMore set for
                            // another request.
                            mRecycler.endData();
                            hasMore = false;
                        }

                        List<Notify> notifies = notifyObject.getData().getNotifies();
                        // Created on the first non-empty page and reused for every later page.
                        if (adapter == null) {
                            adapter = new VegaBindAdapter();
                        }
                        // Offset 0 means this is the first page, so rows from an earlier load are
                        // removed before adding.
                        if (mOffset == 0) {
                            adapter.clear();
                        }
                        // The adapter is attached only while it is empty, so later pages append to
                        // it without resetting the list.
                        if (adapter.getItemCount() < 1) {
                            mRecycler.setAdapter(adapter);
                        }
                        adapter.addAllDataObject(notifies, true);
                        // The next request starts after every row now shown.
                        mOffset = adapter.getItemCount();
                    }
                }).container(this).doRequest();
    }

    /**
     * Sends the new is_read value for one notification. On a reply with code 0 it marks the local
     * Notify read, redraws all rows so the row background changes, and posts
     * UPDATE_COUNT_NOTIFI_MENU.
     */
    private void loadNotifi(int notifyId, int value, Notify notify) {
        Map<String, String> params = new HashMap<>();
        params.put("id", notifyId + "");
        params.put("is_read", value + "");
        params.put("notify_film", "" + mNotify_film);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.UPDATE_STATUS_NOTIFY_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject notifyObject) {
                        hideLoading();
                        // A null reply or any non-zero code leaves the item marked unread.
                        if (notifyObject == null || notifyObject.getCode() != 0) {
                            notify.setIs_read(0);
                        } else {
                            notify.setIs_read(1);
                            adapter.notifyDataSetChanged();
                            sendEvent(new ClickEvent(ClickEvent.Type.UPDATE_COUNT_NOTIFI_MENU));
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);

        if (object == null) return;

        if (object instanceof ClickEvent) {
            ClickEvent event = (ClickEvent) object;

            if (event != null) {
                // Routes by content_type. LIVE_CHANNEL and CLIP pass a Card with the parsed id
                // under BUNDER_CARD. SHOW passes the id as a String. Any other type passes it as
                // an int to the film detail screen.
                if (event.getType() == ClickEvent.Type.CLICK_ITEM_NOTIFI_MENU) {
                    Notify notify = (Notify) event.getPayLoad();
                    Log.d(TAG, "handleEvent: " + notify.getContent_type());

                    if (notify.getContent_type().equals("LIVE_CHANNEL")) {
                        Card card = new Card();
                        card.setId(Integer.parseInt(notify.getContent_id()));
                        // The channel id is stored in the static field before the player starts.
                        ItemOfCategoryInChannelHomeViewHolder.focusedChannelId = Integer.parseInt(notify.getContent_id());
                        Intent intent = new Intent(getActivity(), LiveTvPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (notify.getContent_type().equals("SHOW")) {
                        Intent intent = new Intent(getActivity(), ShowDetailActivity.class);
                        intent.putExtra("id category detail", notify.getContent_id());
                        getActivity().startActivity(intent);
                    } else if (notify.getContent_type().equals("CLIP")) {
                        Card card = new Card();
                        card.setId(Integer.parseInt(notify.getContent_id()));
                        Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        // An empty id is caught here because Integer.parseInt would throw on it;
                        // the user sees a toast instead.
                        if (notify.getContent_id().isEmpty()) {
                            showToastMessage("Không tìm thấy nội dung yêu cầu!");
                        } else {
                            Intent intent = new Intent(getActivity(), FilmDetailActivity.class);
                            intent.putExtra("id category detail", Integer.parseInt(notify.getContent_id()));
                            getActivity().startActivity(intent);
                        }
                    }
                    // The target activity is started first in every case; only unread items also
                    // trigger the server update.
                    if (notify.getIs_read() == 0)
                        loadNotifi(notify.getId(), 1, notify);
                } else if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                    // The fragment may be detached when the event arrives, and getActivity then
                    // returns null.
                    if (getActivity() == null) {
                        return;
                    }
                    // Without a connection nothing happens, so a later retry tap checks again.
                    if (NetworkUtil.isConnected(getActivity())) {
                        removeErrorNetwork();
                        loadNotifiData();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // totalNotifiMenu may still be null at this point.
        setTitleScreen(totalNotifiMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setTitleScreen(TotalNotifiMenu totalNotifiMenu) {
    }

    /**
     * Called by the recycler near the end of the list; once hasMore is false it just closes
     * load-more.
     */
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (hasMore)
            loadNotifiData();
        else
            mRecycler.endData();
    }

}
