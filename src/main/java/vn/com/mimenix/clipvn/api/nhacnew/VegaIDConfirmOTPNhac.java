/*
 * Submits a one-time code and a new password to the VerifyOtpReg endpoint, after first fetching a
 * salt for the account. Callers set the code, request time, mail or phone, new password and
 * response callback, then call sendOTP. The parameters are built only when the salt arrives, so
 * field changes made before then still take effect. The salt enters only the MD5 sign. The
 * triple-DES data carries the key, account, code, hashed password, local IP and secret. A salt
 * failure goes straight to the callback's onError, so the callback has to be set before sendOTP.
 */
package vn.com.mimenix.clipvn.api.nhacnew;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmOTPNhac implements ConstantAPI {
    private Activity mAct;
    /**
     * mNewPass holds the MD5 of the password, not the password itself. mRequestTime comes from the
     * caller, not from the clock.
     */
    private String mRequestTime, mNewPass, mOtp, mMobileOrMail;
    private OnResponseBaseRequestListener callbackNew;


    /**
     * Overwrites the shared static ApplicationBase.baseUrl, choosing the ZenID URL or the default
     * URL from the singleton's service type.
     */
    public VegaIDConfirmOTPNhac(Activity act) {
        if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setmOtp(String otp) {
        mOtp = otp;
    }

    public void setTime(String time) {
        mRequestTime = time;
    }

    public void setMailPhone(String mailOrPhone) {
        mMobileOrMail = mailOrPhone;
    }

    /**
     * Called only inside the salt callback, because the sign needs the salt. EncriptData runs
     * twice here: URL-encoded for the data parameter and raw for the sign input.
     */
    private LinkedHashMap<String, String> getParams(String salt) {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem DeviceId = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mAct));
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false), salt));
        ParaItem mParterId = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem mRefcode = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem mAppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem mMerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem mCamId = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
        ParaItem mChanId = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
        ParaItem mPlatform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
        ParaItem mIosVersionId = ParaItem.buildItem("IosVersion",  NativeVegaID.getInstance().mIosVersion);
        ParaItem client = ParaItem.buildItem("mode", "client");
        LinkedHashMap<String, String> params = RequestUtil.buildPara(client_key, data, request_time, client, sign, mParterId,
                mRefcode, DeviceId, mAppId, mMerchanrId, mCamId, mChanId, mPlatform,mIosVersionId);
        return params;
    }

    /**
     * Hashes at once, so the encrypted data carries the digest rather than the plain password;
     * call this before sendOTP.
     */
    public void setNewPass(String newPass) {
        mNewPass = VegaUtil.MD5(newPass);
    }

    public void setCallbackNew(OnResponseBaseRequestListener mCallbackNew) {
        callbackNew = mCallbackNew;
    }

    /**
     * Works in two steps: it asks SDKSaltAPI for a salt keyed by mMobileOrMail, and only when that
     * succeeds does it post to VerifyOtpReg, with callbackNew handling the reply.
     */
    public void sendOTP() {
        SDKSaltAPI mSaltAPI = new SDKSaltAPI(mAct);
        mSaltAPI.setAccount(mMobileOrMail).setCallback(new OngetSaltListener() {

            @Override
            public void onSuccess(String salt) {
                SDKBaseRequest request = new SDKBaseRequest(mAct);
                request.setUrl("VerifyOtpReg")
                        .setJsonConverter(new JSONConverter() {
                            @Override
                            public Class getTypeClass(JSONObject data) {
                                return super.getTypeClass(data);
                            }
                        }).setRequestMethod(1)
                        .setParams(getParams(salt))
                        .setCallback(callbackNew)
                        .doRequest();
            }

            @Override
            public void onFail(int status, String msg) {
                // A salt failure ends the flow here; the status code is dropped and only the
                // message reaches the callback.
                callbackNew.onError(msg);
            }

            // No start notice is passed on to callbackNew.
            @Override
            public void onStart() {

            }
        }).getSalt();

    }

    /**
     * Plaintext is CLIENT_KEY|mail or phone|otp|MD5 of new pass|local IP|CLIENT_SECRET. For
     * example, phone 0901 and code 1234 give K|0901|1234|hash|ip|S. Any field left unset appears
     * as "null".
     */
    private String EncriptData(boolean isEncoded) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(mMobileOrMail);
        builder.append("|");
        builder.append(mOtp);
        builder.append("|");
        builder.append(mNewPass);
        builder.append("|");
        builder.append(VegaUtil.getLocalIpAddress());
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        if (isEncoded) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, builder.toString()));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, builder.toString());
        }
    }

    /**
     * The field order is key, raw ciphertext, salt, local IP, request time, secret; IP comes
     * before time here, whereas the send-OTP sign puts time before type and IP.
     */
    private String getSign(String data, String salt) {
        StringBuilder builder = new StringBuilder();
        builder.append(NativeVegaID.getInstance().CLIENT_KEY);
        builder.append("|");
        builder.append(data);
        builder.append("|");
        builder.append(salt);
        builder.append("|");
        builder.append(VegaUtil.getLocalIpAddress());
        builder.append("|");
        builder.append(mRequestTime);
        builder.append("|");
        builder.append(NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(builder.toString());
    }
}
