/*
 * Asks for the payment status for this app version on the android platform. The whole request is
 * set up in the constructor with an Activity as container, and the raw VegaObject reply goes to
 * the callback.
 */
package vn.com.mimenix.cliptv.api;

import android.app.Activity;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.net.RequestLoader;

import vn.com.mimenix.cliptv.base.ClipApplication;

public class ApiGetStatusPayment {

    public ApiGetStatusPayment(Activity activity, RequestLoader.CallBack<VegaObject> callBack) {
        EndPoints endPoint = ClipApplication.getApi();
        // The version name is looked up for the package string given here, not for the running
        // package, and the platform is always "android". The fixed tag "status_payment" is the
        // same for every caller.
        new RequestLoader.Builder()
                .api(endPoint
                        .getStatusPayment(PakageUtil.getVersionName(activity, "vn.com.mimenix.clipvn"),"android")
                )
                .callback(callBack)
                .container(activity)
                .tag("status_payment")
                .build();
    }
}
