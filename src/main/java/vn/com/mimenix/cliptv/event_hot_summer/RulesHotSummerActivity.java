/*
 * Loads the event rules from the server and shows them as a vertical list. initView reads the
 * display mode from the launching intent. Then initData creates the adapter, the backing list and
 * the spacing, listener wires the back icon, and loadRule sends the request. That order matters
 * because the request callbacks use adapter, arrItems and typeShowContent. Each returned rule is
 * stamped with the display mode before it is added. The adapter is attached on success, on error
 * and on a null response, but not when the server returns a non-zero code; in that case only a
 * toast appears.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ItemPadding;
import vn.com.mimenix.cliptv.model.RulesHotSummerObject;

public class RulesHotSummerActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.items_view)
    RecyclerViewWrapper itemsView;


    @Override
    protected int getLayoutId() {
        return R.layout.rule_hot_summer_activity;
    }

    /**
     * Display mode read from the intent extra GET_GIFT and copied onto each loaded rule with
     * setTypeShow, where the row view compares it against FROM_DETAIL_GIFT.
     */
    private String typeShowContent;
    private VegaBindAdapter adapter;
    /**
     * Rules collected from the response; it stays empty when the request fails, so the error path
     * attaches an adapter with no rows.
     */
    private List<RulesHotSummerObject> arrItems;

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle; getString gives null if GET_GIFT itself is absent.
        typeShowContent = getIntent().getExtras().getString("GET_GIFT");
        initData();
        listener();
        // loadRule runs last because its callbacks write into the adapter and list that initData
        // creates.
        loadRule();
    }

    private void loadRule() {
        // Query parameters sent with the rule request.
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "rule");
        param.put("dev", "1");
        // The request type, the result type token and the callback are chained on one builder and
        // sent by doRequest. dataType tells the parser to read the body as a VegaObject that wraps
        // a list of rules.
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.HOT_SUMMER_RULE)
                .params(param)
                .dataType(new TypeToken<VegaObject<ArrayList<RulesHotSummerObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<RulesHotSummerObject>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // On failure the adapter is attached with whatever arrItems holds, which
                        // is empty on a first load.
                        adapter.addAllDataObject(arrItems);
                        itemsView.setAdapter(adapter);
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<RulesHotSummerObject>> data) {
                        if (data != null) {
                            // Code 0 counts as success. Any other code shows the server's message
                            // and leaves the list without an adapter.
                            if (data.getCode() == 0) {
                                if (data.getData() != null && data.getData().size() > 0) {
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        RulesHotSummerObject rulesHotSummerObject = data.getData().get(i);
                                        // Stamping each rule with the intent's mode lets every row
                                        // decide whether to auto-expand, for example the row at
                                        // index 2 when the mode is FROM_DETAIL_GIFT.
                                        rulesHotSummerObject.setTypeShow(typeShowContent);
                                        arrItems.add(rulesHotSummerObject);
                                    }
                                }
                                // Runs even when the data list is null or empty, so a successful
                                // empty response still attaches an adapter with zero rows.
                                adapter.addAllDataObject(arrItems);
                                itemsView.setAdapter(adapter);
                            } else {
                                showToastMessage(data.getMessage());
                            }
                        } else {
                            // A null response is handled the same way as an error.
                            adapter.addAllDataObject(arrItems);
                            itemsView.setAdapter(adapter);
                        }
                    }
                })
                .container(RulesHotSummerActivity.this)
                .doRequest();
    }

    private void listener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        adapter = new VegaBindAdapter();
        arrItems = new ArrayList<>();

        // A LinearLayoutManager built with only a context lays items out vertically.
        itemsView.setLayoutManager(new LinearLayoutManager(this));
        int horizontalSpacing = getResources().getDimensionPixelOffset(R.dimen.margin_small);
        int verticalSpacing = getResources().getDimensionPixelOffset(R.dimen.margin_mini);
        // Spacing values are resolved to whole pixels by getDimensionPixelOffset and passed as
        // horizontal, vertical, horizontal, vertical.
        itemsView.addItemDecoration(new ItemPadding(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing));
    }

}
