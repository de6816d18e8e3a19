/*
 * Fragment that lists the user's payment transactions in pages of LIMIT items, loaded through the
 * HISTORY_TRANSACTION request with limit and offset parameters. initView sets the orientation and
 * back handling for tablet or phone, then loads the first page. The recycler's load-more callback,
 * onMoreAsked, requests the next page while hasMore holds. Each finished page is appended to the
 * adapter, and mOffset becomes the adapter's item count, so the next request starts after the rows
 * already shown.
 */
package vn.com.mimenix.cliptv.history;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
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
import vn.com.mimenix.cliptv.model.PaymentTransaction;

public class HistoryTransactionActivity extends BaseFragment implements OnMoreListener {
    /**
     * Page size: a page shorter than this is taken as the last one.
     */
    private static final int LIMIT = 6;
    @BindView(R.id.home_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.list_login_history)
    RecyclerViewWrapper mRecycler;
    private VegaBindAdapter adapter;
    /**
     * Offset of the next page, equal to the number of rows loaded; 0 marks the first page, whose
     * result clears the adapter first.
     */
    private int mOffset = 0;
    private boolean hasMore = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_history;
    }

    @Override
    protected void initView(Bundle save) {
        if(ClipApplication.getInstance().isTablet()){
            btnBack.setVisibility(View.GONE);
            mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mRecycler.setScrollBarSize(0);
        mRecycler.supportLoadMore(true);
        mRecycler.setupMoreListener(this);
        loadData();
        mOffset = 0;

        mTitle.setText(getString(R.string.history_transaction_screen_title));
        btnBack.setOnClickListener(mOnSelectMenuListener);
    }

    private View.OnClickListener mOnSelectMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On tablets, back is posted as a BACK_PRESS event for the host to handle; on phones,
            // the fragment removes itself.
            if(ClipApplication.getInstance().isTablet()){
                sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
            }else {
                closeFragment();
            }
        }
    };

    public void closeFragment() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(HistoryTransactionActivity.this);
        fragmentTransaction.commit();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", LIMIT + "");
        map.put("offset", mOffset + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_TRANSACTION)
                .params(map)

                .dataType(new TypeToken<VegaObject<ArrayList<PaymentTransaction>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<PaymentTransaction>>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // An error leaves mOffset and hasMore unchanged, so the next load-more
                        // asks for the same page again.
                        ex.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentTransaction>> data) {
                        hideLoading();
                        // A null or empty page ends paging. With hasMore false, onMoreAsked stops
                        // requesting.
                        if (data.getData() == null || data.getData().size() == 0) {
                            hasMore = false;
                            mRecycler.endData();
                            return;
                        }
                        // A short page is the last one: with LIMIT 6, pages of 6 and then 4 rows
                        // give mOffset 6 and then 10, and the 4-row page sets hasMore false, so no
                        // further page is requested.
                        if (data.getData().size() < LIMIT) {
                            mRecycler.endData();
                            hasMore = false;
                            mRecycler.endData();
                        }
                        List list = data.getData();
                        if (adapter == null) {
                            adapter = new VegaBindAdapter();
                        }
                        if (mOffset == 0) {
                            adapter.clear();
                        }
                        // The adapter is attached to the recycler only while it is empty, which
                        // happens on the first page or after the clear above.
                        if (adapter.getItemCount() < 1) {
                            mRecycler.setAdapter(adapter);
                        }
                        adapter.addAllDataObject(list, true);
                        mOffset = adapter.getItemCount();
                    }
                }).container(this).doRequest();

    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The recycler's position arguments are ignored; paging depends only on hasMore and
        // mOffset.
        if (hasMore) {
            loadData();
        } else {
            this.mRecycler.endData();
        }
    }
}
