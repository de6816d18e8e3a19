/*
 * Shows the signed-in user's recharge history as a paged list from a billing endpoint.
 * initViewObject puts a header row into the list and builds a load-more adapter that posts a
 * "getHistory" request carrying the client key, encrypted client data, request time, signature and
 * saved access token. The static ApplicationBase.baseUrl is set to the ZenID or standard billing
 * URL, based on the service type, on resume, during setup and before each page load. If the first
 * page succeeds but the list holds nothing beyond the header, the list is hidden and an
 * empty-state message is shown, at most once per instance.
 */
package vn.com.mimenix.clipvn.screen;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.customview.CustomLinearLayoutManager;
import vn.com.mimenix.clipvn.customview.CustomRecyclerView;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.HistoryObject;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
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

public class VegaIDFragmentRechargeHistory extends NativeFragmentBaseCheckNetwork implements ConstantAPI {
    /**
     * Request time written by getCurrentTime and read by doSign, so the signature covers the same
     * time that is sent as request_time.
     */
    private String mRequestTime;
    /**
     * Rows handed to the adapter; initViewObject adds the header row to it before any history rows
     * load.
     */
    private ArrayList<VegaMediaObject> listInput;
    /**
     * Starts true and is cleared the first time the empty state is shown, so that switch happens
     * only once.
     */
    private boolean isCreated=true;

    public VegaIDFragmentRechargeHistory(){
        listInput= new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_recharge_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        }
    }

    @Override
    protected void initViewObject() {

        // Exits before any view or string lookup when the fragment is not attached to a host.
        if (!isAdded()) return;

        CustomRecyclerView listData = (CustomRecyclerView) mRoot.findViewById(R.id.list_recharge_history);


            Log.e("VEGA", "HISTORY BEFORE REQUEST");
            // Views held by any previous layout manager are removed before a new one replaces it.
            RecyclerView.LayoutManager layoutManager = listData.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.removeAllViews();
            }
            listData.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
            listData.setItemAnimator(null);
        // In landscape with a parent fragment, the header row gets the parent's scroll listener;
        // the cast assumes the parent is a VegaIDFragmentAccountController.
        if (mAct.isLanscapeScreen()){
            Fragment parent=getParentFragment();
            if (parent!=null)
                listInput.add(new HistoryObject(((VegaIDFragmentAccountController)parent).mOnScrollListener).setViewType(R.string.type_header_recharge_history));

            else
                listInput.add(new HistoryObject().setViewType(R.string.type_header_recharge_history));
        }
            else
            listInput.add(new HistoryObject().setViewType(R.string.type_header_recharge_history));
            final RecyleViewAdapterLoadMoreReBuildV1 adapter = new RecyleViewAdapterLoadMoreReBuildV1(getActivity(), listInput);
            adapter.setMarginItemAll(0);
            adapter.setGetOffsetValue(new RecyleViewAdapterLoadMoreReBuildV1.GetOffsetValue() {
                @Override
                public int getOffsetValue() {
                    // The next page offset leaves out the header row, so a header plus 10 history
                    // rows gives an offset of 10.
                    return adapter.getListObject().size() - 1;
                }
            });
            // Each JSON item becomes a HistoryObject shown with the content row type.
            adapter.setCanLoadMore(true).setJsonConverter(new JSONConverter() {
                @Override
                public Class getTypeClass(JSONObject jsonObject) {
                    return HistoryObject.class;
                }

                @Override
                public int getViewType(VegaObject object) {

                    return R.string.type_content_recharge_history;
                }
            });

            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
            } else {
                ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
            }

            // Arguments are evaluated left to right, so request_time calls getCurrentTime and sets
            // mRequestTime before sign calls doSign. The sign is computed over the unencoded
            // ciphertext, while the data field sends its URL-encoded form.
            adapter.setMethod("getHistory").setJsonConverter(new JSONConverter() {
                @Override
                public Class getTypeClass(JSONObject jsonObject) {
                    return HistoryObject.class;
                }
            })
                    .setBaseUrl(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID ? SDKUtils.getUrlBillingZenID() : SDKUtils.getUrlBilling())
                    .setTypeMethodRequest(1)
                    .setPara(RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY),
                            ParaItem.buildItem("data", EncriptData(true)),
                            ParaItem.buildItem("request_time", getCurrentTime()),
                            ParaItem.buildItem("sign", doSign(EncriptData(false))),
                            ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct)), ParaItem.buildItem("mode", "client")));

            listData.setAdapter(adapter);

            adapter.setLoadDataListener(new OnloadDataCallbackV1() {
                @Override
                public void onStartLoad() {

                    // The shared base URL is reset before every page request, so each page goes to
                    // the billing host for the current service type.
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
                    } else {
                        ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
                    }
                    adapter.setTypeMethodRequest(1);
                }

                @Override
                public void onLoadFinish(boolean isLoadFinish, int offset, VegaJsonV1 json) {
                    // error 0 marks success; offset 0 with at most one row in the list means only
                    // the header is present, so the result is empty.
                    if(json!=null&&json.error==0){
                        if(offset==0&&(adapter.getListObject()==null||adapter.getListObject().size()<=1)) {
                            {
                                if (isCreated) {
                                    isCreated=false;
                                    listData.setVisibility(View.GONE);
                                    mRoot.findViewById(R.id.tv_error_recharge_empty).setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                }
            });

    }

    /**
     * Stores the time as well as returning it, because doSign reads the stored value.
     */
    private String getCurrentTime() {
        mRequestTime = VegaUtil.getCurrentTime();
        return mRequestTime;
    }

    /**
     * Builds "key|local IP|secret" and triple-DES encrypts it with the client secret as key; a
     * true flag URL-encodes the result for use as a request field.
     */
    private String EncriptData(boolean isEncode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    /**
     * MD5 over key, data, local IP, stored request time and secret, joined with "|";
     * getCurrentTime must run first so the time matches the request.
     */
    private String doSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }

    @Override
    protected String titleActionBar() {

        // The WAKA private type uses a different title string.
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
            return getString(R.string.profile_title_camel);
        }
        return getString(R.string.account_controler);
    }
}
