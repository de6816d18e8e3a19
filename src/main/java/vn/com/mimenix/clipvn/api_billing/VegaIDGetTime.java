/*
 * Asks the billing server for its time at billing/gettime via NewApiBaseV1, sending no parameters
 * and using no cache. The constructor chooses the ZenID or the default billing URL by service
 * type. setListener and setTag must be called before doGetTime, because both fields are read only
 * when the request is built.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.content.Context;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

public class VegaIDGetTime implements ConstantAPI {
    private Context mAct;
    private AddRequestTag mTag;
    private LoadObjectListenerV1 listenerV1;

    public VegaIDGetTime(Context mAct) {
        // Sets the static ApplicationBase.baseUrl, which is shared with every other billing
        // request.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlBillingZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        this.mAct = mAct;
    }

    public void setListener(LoadObjectListenerV1 listenerV1) {
        this.listenerV1 = listenerV1;
    }

    public void setTag(AddRequestTag mTag) {
        this.mTag = mTag;
    }

    public void doGetTime() {
        NewApiBaseV1 newApiBaseV1 = new NewApiBaseV1("billing/gettime",
                new JSONConverter(){
                    // Only forwards to JSONConverter, keeping the default parsing.
                    @Override
                    public Class getTypeClass(JSONObject json) {
                        return super.getTypeClass(json);
                    }
                }, mAct, mTag);
        // Caching is off, so each call issues a fresh request.
        newApiBaseV1.setNeedCache(false).setRequestMethod(0);
        newApiBaseV1.loadObject(listenerV1);
    }
}
