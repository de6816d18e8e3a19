/*
 * Deducts an amount from the user's billing balance through the billing/deduct endpoint. The
 * constructor takes all the inputs and sets the shared static base URL to the non-ZenID billing
 * URL, whatever the service type. doDeduct sets the token-refresh type on the singleton, waits for
 * a server time, and then sends encrypted, signed parameters with SDKBaseRequest. Its callback
 * hides the progress dialog when the host is a NativeActivityBase and does nothing more on
 * success. On error -103 it hands the same arguments to VegaIDRefreshToken; on any other error it
 * shows a toast. The listener field handles a VegaJsonV1-style result in a similar way.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;
import android.util.Log;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.VegaIDRefreshToken;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Tầng thực hiện request api trừ Xu hoặc Vàng
 */
public class VegaIDDeduct implements ConstantAPI {

    private AddRequestTag mTag;
    private Activity mAct;
    /**
     * The amount to deduct, kept as text. It goes into the encrypted data and is passed on
     * unchanged when a token refresh is started.
     */
    private String mVxu;
    private String mDescription;
    private String mReferenceTransactionID;
    private String mSalt;
    /**
     * Assigned in doDeduct's time callback before getParams runs, because request_time and sign
     * both depend on it.
     */
    private String mRequestTime;

    /**
     * Handler for VegaJsonV1 results. Error -102 reports a bad access token and flags the
     * activity, -103 starts a token refresh, and any other error shows the server's message field.
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onRequestError(String errormessage) {
            Log.e("error", errormessage);
            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            // -404 is the code used for transport failures here, the same as in the onError
            // handler of doDeduct.
            Utils.showToastError(mAct, -404, errormessage);
        }

        @Override
        public void onFinish(boolean isSuccess, VegaObject result, VegaJsonV1 errorobj) {
            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            if (!isSuccess) {
                if (errorobj.error == -102) {
                    Utils.showToastError(mAct, -102, mAct.getString(R.string.accesstoken_error));
                    if (mAct instanceof NativeActivityBase) {
                        ((NativeActivityBase) mAct).isError = -102;
                    }
                } else if (errorobj.error == -103) {
                    // Passes the amount, description, reference and salt with the tag "deduct", so
                    // the refresh carries the deduction context; no listener object is given.
                    new VegaIDRefreshToken(mAct, null, mVxu, mDescription, mReferenceTransactionID, mSalt, "deduct").doRefreshToken();
                } else {
                    try {
                        // Parses the error object's text as JSON. If there is no "message" field,
                        // the JSONException is only printed and no toast appears.
                        Utils.showToastError(mAct, errorobj.error, new JSONObject(errorobj.toString()).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public VegaIDDeduct(Activity act, AddRequestTag tag, String total_vxu, String description, String referenceTransactionID, String salt) {
        // Unlike the other billing requests, this one ignores the ZenID service type and always
        // uses the standard billing URL.
        ApplicationBase.baseUrl = SDKUtils.getUrlBilling();
        mAct = act;
        mTag = tag;
        mVxu = total_vxu;
        mDescription = description;
        mReferenceTransactionID = referenceTransactionID;
        mSalt = salt;
    }

    /**
     * The amount and reference transaction id appear only inside the encrypted "data" field; the
     * description is sent in clear text.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem para_clientkey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem para_requesttime = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem para_data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem para_sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        ParaItem para_access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem para_mode = ParaItem.buildItem("mode", "client");
        ParaItem para_MerchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem para_description = ParaItem.buildItem("description", mDescription);

        return RequestUtil.buildPara(para_clientkey, para_mode, para_requesttime, para_data, para_MerchantId, para_sign, para_access_token, para_description);
    }

    /**
     * Get thời gian hiện tại
     * send request
     */
    public void doDeduct() {
        // Stored on the singleton before the request, so a later token refresh knows which kind of
        // call failed.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                mRequestTime = time;
                SDKBaseRequest request = new SDKBaseRequest(mAct);
                request.setUrl("billing/deduct").setParams(getParams()).setJsonConverter(new JSONConverter()).setCallback(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int error, String message, String responseData) {
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        // On success the only action is hiding the dialog, which is done above.
                        if (error == 0) {

                        } else {
                            if (error == -103) {
                                new VegaIDRefreshToken(mAct, null, mVxu, mDescription, mReferenceTransactionID, mSalt, "deduct").doRefreshToken();
                            } else {
                                Utils.showToastError(mAct, error, message);
                            }
                        }
                    }

                    @Override
                    public void onError(String errormessage) {
                        // With no activity there is nothing to hide a dialog on or show a toast
                        // in, so the error is dropped.
                        if (mAct == null) {
                            return;
                        }
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        Utils.showToastError(mAct, -404, errormessage);
                    }
                }).doRequest();
            }
        });
    }

    /**
     * The plaintext is CLIENT_KEY|amount|reference|localIp|CLIENT_SECRET. For example, amount 100
     * and reference R1 give KEY|100|R1|IP|SECRET before triple-DES encryption with CLIENT_SECRET.
     */
    private String EncriptData(boolean isNeedEncode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mVxu + "|" + mReferenceTransactionID + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isNeedEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
        }
    }

    /**
     * MD5 of CLIENT_KEY|cipher|salt|ip|requestTime|CLIENT_SECRET, using the raw ciphertext rather
     * than the URL-encoded form.
     */
    private String doSign(String encriptData) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
}
