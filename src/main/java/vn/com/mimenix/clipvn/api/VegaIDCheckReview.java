/*
 * Calls the "checkReview" endpoint with the app's client key, app id, merchant id, build version
 * and build number, and delivers the parsed reply to a LoadObjectListenerV1. The constructor
 * repoints the static ApplicationBase.baseUrl according to the service type. setContext and
 * setListener chain and must come before doCheckReview, which reads both. Unlike the signed calls
 * in this package, these parameters are sent in plain form, with no encryption or signature.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDCheckReview implements ConstantAPI {
    private LoadObjectListenerV1 listener;
    private Context mCtx;

    public VegaIDCheckReview() {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
    }
    public VegaIDCheckReview setContext(Context context){
        this.mCtx = context;
        return this;
    }
    public VegaIDCheckReview setListener(LoadObjectListenerV1 listener) {
        this.listener = listener;
        return this;
    }

    public void doCheckReview() {
        // The anonymous converter only calls super.getTypeClass, so it behaves like a plain
        // JSONConverter.
        NewApiBaseV1 base = new NewApiBaseV1("checkReview", new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject json) {
                return super.getTypeClass(json);
            }
        }, mCtx, null);
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem app_id = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem build_version = ParaItem.buildItem("Build_Version", NativeVegaID.getInstance().build_version);
        ParaItem build_number = ParaItem.buildItem("Build_Number", NativeVegaID.getInstance().build_number);
        // Caching is turned off, so every check reaches the server rather than reusing an earlier
        // reply.
        base.setNeedCache(false).setRequestMethod(1).setPara(RequestUtil.buildPara(client_key,app_id,merchantId,build_version,build_number));
        base.loadObject(listener);
    }
}
