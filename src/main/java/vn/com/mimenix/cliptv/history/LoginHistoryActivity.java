/*
 * Shows the user's login history as a paged list that fetches more rows as the user scrolls.
 * initView sets the orientation and header for the device type, then starts the first request.
 * loadLoginHistory sends a limit and an offset, and its callback appends each non-empty page to a
 * shared adapter and advances mOffset; an empty or missing page sets hasMore to false and ends the
 * list. onMoreAsked repeats the same request while hasMore is true. On tablets the back button is
 * hidden, and back is signalled with an event instead of removing the fragment.
 */
package vn.com.mimenix.cliptv.history;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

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
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.LoginHistory;

public class LoginHistoryActivity extends BaseFragment implements OnMoreListener {
    /**
     * Page size, sent as the limit parameter of each request.
     */
    private static final int LIMIT = 6;
    @BindView(R.id.home_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.list_login_history)
    RecyclerViewWrapper mRecycler;

    /**
     * Offset sent with the next request. After each non-empty page it becomes the adapter's item
     * count, so it counts the rows already shown.
     */
    private int mOffset = 0;
    /**
     * Set to false only when a page comes back empty or with null data; once false, onMoreAsked
     * stops requesting.
     */
    private boolean hasMore = true;
    /**
     * Created on the first non-empty page and reused for all later pages.
     */
    private VegaBindAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_history;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        // Tablets are forced to landscape, with the back button hidden and the title centred;
        // phones are forced to portrait.
        if (ClipApplication.getInstance().isTablet()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            btnBack.setVisibility(View.GONE);
            mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mRecycler.setScrollBarSize(0);
        // Load-more must be switched on and this fragment registered as its listener before
        // onMoreAsked can drive paging.
        mRecycler.supportLoadMore(true);
        mRecycler.setupMoreListener(this);
        showLoading();
        loadLoginHistory();
        mOffset = 0;
        mTitle.setText(getString(R.string.login_history_title));
        btnBack.setOnClickListener(mOnBackClickListener);
    }

    /**
     * On a tablet, back is sent as a BACK_PRESS event for another component to handle; on a phone
     * the fragment removes itself.
     */
    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClipApplication.getInstance().isTablet()) {
                sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
            } else {
                closeFragment();
            }
        }
    };

    public void closeFragment() {
        // Removes only this fragment through the host activity's support fragment manager;
        // requireActivity throws IllegalStateException if the fragment is detached.
        FragmentTransaction fm = requireActivity().getSupportFragmentManager().beginTransaction();
        fm.remove(this);
        fm.commit();
    }

    private void loadLoginHistory() {
        HashMap<String, String> request = new HashMap<>();
        request.put("limit", LIMIT + "");
        request.put("offset", "" + mOffset);
        // The TypeToken makes the response parse into VegaObject<ArrayList<LoginHistory>>, and
        // container(this) ties the request to this fragment.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_HISTORY)
                .params(request)
                .dataType(new TypeToken<VegaObject<ArrayList<LoginHistory>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<LoginHistory>>>() {
                    @Override
                    public void onError(Throwable e) {
                        // hasMore stays true after an error, so the next load-more tries the same
                        // offset again.
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<LoginHistory>> response) {
                        hideLoading();
                        // Null data and an empty list are both treated as the end of the history.
                        if (response.getData() != null && response.getData().size() != 0) {
                            List<LoginHistory> listData = response.getData();
                            if (adapter == null) {
                                adapter = new VegaBindAdapter();
                            }
                            // An offset of zero marks the first page, so any stale rows are
                            // dropped before the new ones are appended.
                            if (mOffset == 0) {
                                adapter.clear();
                            }
                            // The adapter is attached to the list when it holds no rows, which on
                            // the first page is right after the clear.
                            if (adapter.getItemCount() < 1) {
                                mRecycler.setAdapter(adapter);
                            }
                            adapter.addAllDataObject(listData, true);
                            // Example: a first page of 6 rows sets the offset to 6, a second page
                            // of 4 sets it to 10, and the next request asks from offset 10.
                            mOffset = adapter.getItemCount();
                        } else {
                            hasMore = false;
                            mRecycler.endData();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The scroll position arguments are ignored. Paging depends only on mOffset and hasMore.
        if (hasMore) {
            loadLoginHistory();
        } else mRecycler.endData();
    }
}
