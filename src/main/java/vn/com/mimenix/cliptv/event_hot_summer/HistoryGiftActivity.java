/*
 * Lists the user's hot-summer gift history and opens the detail screen for an item the user picks.
 * initView first sets the RecyclerView's spacing and layout manager, then requests the history,
 * then attaches the back button and app-bar listeners. A successful reply that is not empty fills
 * a new adapter. Otherwise the no-data notice replaces the list. A HistoryGiftScreenEvent of type
 * SELECT_ITEM starts DetailGiftActivity with the selected object.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ItemPadding;
import vn.com.mimenix.cliptv.event.HistoryGiftScreenEvent;
import vn.com.mimenix.cliptv.model.HistoryGiftObject;

public class HistoryGiftActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.items_view)
    RecyclerViewWrapper itemsView;

    @BindView(R.id.main_appbar)
    AppBarLayout toolbarLayout;

    @BindView(R.id.id_logo_hot_summer)
    ImageView imgLogo;

    @BindView(R.id.tv_notice_no_data)
    TextView tvNoticeNodata;

    /**
     * Replaced by a new instance on each successful load, and null until then.
     */
    private VegaBindAdapter adapter;

    private List<HistoryGiftObject> arrItems;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initData();

        listener();
    }

    private void listener() {

        btnBack.setOnClickListener(this);

        //collapse toolbar
        toolbarLayout.addOnOffsetChangedListener((toolbarLayout, verticalOffset) -> {
            // The bar is fully collapsed when the offset's size equals the total scroll range.
            // Example: with range 300 and offset -300 the difference is 0, so the logo hides. At
            // offset -120 it shows again.
            if (Math.abs(verticalOffset) - toolbarLayout.getTotalScrollRange() == 0) {
                //  Collapsed
                imgLogo.setVisibility(View.GONE);
            } else {
                //Expanded
                if (imgLogo.getVisibility() == View.GONE) {
                    imgLogo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadHistory() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.HISTORY_GIFT_HOT_SUMMER)
                .dataType(new TypeToken<VegaObject<List<HistoryGiftObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HistoryGiftObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        showToastMessage(getString(R.string.err_connect_server));
                        // Any failure toggles the same pair of views: the notice is shown and the
                        // list is hidden.
                        tvNoticeNodata.setVisibility(View.VISIBLE);
                        itemsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish(VegaObject<List<HistoryGiftObject>> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // A null or zero-size list counts as no data, even with code 0.
                                if (result.getData() != null && result.getData().size() != 0) {
                                    tvNoticeNodata.setVisibility(View.GONE);
                                    itemsView.setVisibility(View.VISIBLE);

                                    arrItems = result.getData();
                                    adapter = new VegaBindAdapter();
                                    // The raw List type lets the typed gift list go into the
                                    // adapter's data method.
                                    List arrResult = arrItems;
                                    adapter.addAllDataObject(arrResult);

                                    itemsView.setAdapter(adapter);
                                } else {
                                    tvNoticeNodata.setVisibility(View.VISIBLE);
                                    itemsView.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-zero code shows the server's own message rather than the
                                // connection error.
                                showToastMessage(result.getMessage());
                                tvNoticeNodata.setVisibility(View.VISIBLE);
                                itemsView.setVisibility(View.GONE);
                            }
                        } else {
                            showToastMessage(getString(R.string.err_connect_server));
                            tvNoticeNodata.setVisibility(View.VISIBLE);
                            itemsView.setVisibility(View.GONE);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }


    private void initData() {
        // The same horizontal and vertical paddings are used on both sides of each item.
        int itemPaddingLeftRight = getResources().getDimensionPixelOffset(R.dimen.item_padding_left_right);
        int itemPaddingTopBottom = getResources().getDimensionPixelOffset(R.dimen.item_padding_top_bottom);
        itemsView.addItemDecoration(new ItemPadding(itemPaddingLeftRight, itemPaddingTopBottom, itemPaddingLeftRight, itemPaddingTopBottom));

        itemsView.setLayoutManager(new LinearLayoutManager(this));

        loadHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_gift_activity;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof HistoryGiftScreenEvent) {
            HistoryGiftScreenEvent historyGiftScreenEvent = (HistoryGiftScreenEvent) event;

            // The object is cast before the type check. Only SELECT_ITEM uses it, passing it under
            // the extra key "SEND_GIFT".
            HistoryGiftObject historyGiftObject = (HistoryGiftObject) historyGiftScreenEvent.getHistoryObj();
            if (historyGiftScreenEvent.getType() == HistoryGiftScreenEvent.Type.SELECT_ITEM) {
                Intent intent = new Intent(this, DetailGiftActivity.class);
                intent.putExtra("SEND_GIFT", historyGiftObject);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener, so only its id is
        // handled.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
