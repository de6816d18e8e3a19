/*
 * Shows the account's recharge history in a paging list run by a load-more adapter. initViewObject
 * points the shared base URL at billing, seeds the list with one header row, and gives the adapter
 * the "getHistory" method with signed request parameters. The adapter loads pages itself and
 * reports each result to the load callback. When the first successful load adds no rows, that
 * callback replaces the list with an empty-state message. getCurrentTime, EncriptData and doSign
 * build the parameters and share mRequestTime.
 */
package vn.com.mimenix.clipvn.screen;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.HistoryObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.OnloadDataCallbackV1;
import vn.com.mimenix.projectbase.adapterV1.RecyleViewAdapterLoadMoreReBuildV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDHistoryGaba extends NativeFragmentBaseCheckNetwork implements ConstantAPI {

    private ArrayList<VegaMediaObject> listInput = new ArrayList<>();
    private String mRequestTime;
    private boolean isCreated = true;

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_history_gaba_fragment;
    }

    @Override
    protected void initViewObject() {
        if (!this.isAdded()) return;
        if (mAct != null)
            mAct.setVisibilityBackButton(View.GONE);
        ApplicationBase.baseUrl = getString(R.string.base_url_billing);
        RecyclerView listData = mRoot.findViewById(R.id.list_recharge_history);
        listData.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Index 0 holds the header row, which the offset and empty checks below count on.
        listInput.add(new HistoryObject().setViewType(R.string.type_header_recharge_history));
        RecyleViewAdapterLoadMoreReBuildV1 adapter = new RecyleViewAdapterLoadMoreReBuildV1(getActivity(), listInput);
        adapter.setMarginItemAll(0);
        // The offset leaves out the header: a header plus 20 history rows gives offset 20 for the
        // next page.
        adapter.setGetOffsetValue(() -> adapter.getListObject().size() - 1);
        // Every JSON item is parsed as a HistoryObject and shown as a content row.
        adapter.setCanLoadMore(true).setJsonConverter(new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject jsonItem) {
                return HistoryObject.class;
            }

            @Override
            public int getViewType(VegaObject data) {
                return R.string.type_content_recharge_history;
            }
        });

        ApplicationBase.baseUrl = getString(R.string.base_url_billing);
        adapter.setMethod("getHistory").
                setTypeMethodRequest(1).setPara(
                RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY),
                        ParaItem.buildItem("data", EncriptData(true)),
                        ParaItem.buildItem("request_time", getCurrentTime()),
                        ParaItem.buildItem("sign", doSign(EncriptData(false))),
                        ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct)))
        );
        listData.setAdapter(adapter);

        adapter.setLoadDataListener(new OnloadDataCallbackV1() {
            @Override
            public void onLoadFinish(boolean isRefresh, int code, VegaJsonV1 response) {
                // Counts as empty only on a response with error 0 and code 0 that leaves just the
                // header (size <= 1); isCreated limits this to one switch.
                if (response != null && response.error == 0 && code == 0 && isCreated
                        && adapter.getListObject().size() <= 1) {
                    isCreated = false;
                    listData.setVisibility(View.GONE);
                    mRoot.findViewById(R.id.tv_error_recharge_empty).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.GONE);
        }
    }

    private String getCurrentTime() {
        mRequestTime = VegaUtil.getCurrentTime();
        return mRequestTime;
    }

    /**
     * Encrypts "client key|local IP|client secret" with triple DES keyed by the client secret; the
     * URL-encoded form goes in the data parameter and the raw form into the signature.
     */
    private String EncriptData(boolean isURLEncoder) {
        String dataEncrypt = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isURLEncoder) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, dataEncrypt));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, dataEncrypt);
        }
    }

    /**
     * MD5 of client key, raw cipher text, local IP, request time and client secret joined by "|";
     * getCurrentTime must run first so mRequestTime matches the sent request_time.
     */
    private String doSign(String dataEncrypt) {
        String dataSignature = NativeVegaID.getInstance().CLIENT_KEY + "|" +
                dataEncrypt + "|" +
                VegaUtil.getLocalIpAddress() + "|" +
                mRequestTime + "|" +
                NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(dataSignature);
    }

    @Override
    protected String titleActionBar() {
        return null;
    }
}
