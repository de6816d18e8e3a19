/*
 * A static helper that reports the account balance total to an OnGetBalanceListener. In clip mode
 * it returns 0 at once. Otherwise it gets a request time, then runs VegaIDGetBalance with a
 * callback that hides any progress dialog and passes on the parsed total. A non-zero status or an
 * error reports 0.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;

public class getBalance {

    public static void getBalance(final Activity act, final OnGetBalanceListener listener) {
        // Utils.isClip short-circuits with a total of 0, and no request is made.
        if (Utils.isClip(act)) {
            listener.onResult(0);
            return;
        }
        SDKUtils.setOnTime(act, new OnTimeListener() {
            @Override
            public void onResult(String requestTime) {
                VegaIDGetBalance getBalance = new VegaIDGetBalance(act, null);
                getBalance.setTime(requestTime);
                getBalance.setCallbackNew(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int statusCode, String message, String data) {
                        // The dialog is hidden only when the activity is a NativeActivityBase; for
                        // other activities this step is a no-op.
                        if (act instanceof NativeActivityBase) {
                            ((NativeActivityBase) act).hideProgressDialog();
                        }
                        // Status 0 is treated as success, and the integer total field is read from
                        // the data JSON; for example, data {"total":500} reports 500.
                        if (statusCode == 0) {
                            try {
                                JSONObject objectResult = new JSONObject(data);
                                int total = objectResult.getInt("total");
                                listener.onResult(total);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            listener.onResult(0);
                        }

                    }

                    @Override
                    public void onError(String messageError) {
                        if (act instanceof NativeActivityBase) {
                            ((NativeActivityBase) act).hideProgressDialog();
                        }
                        listener.onResult(0);
                    }
                });
                getBalance.doGetBalance();
            }
        });
    }

    public interface OnGetBalanceListener {
        void onResult(int total);
    }

}
