/*
 * Registers an account identified by an email or phone value in two network steps. First
 * SDKSaltAPI fetches a salt for that value, and only if that succeeds is the "otpregister" request
 * built and sent with the salt folded into its signature. The value set through setEmailPhone
 * feeds the salt lookup, the encrypted data field and every analytics log line. The request time
 * fixed in the constructor is shared by the sent parameters and the signature. Each success and
 * failure is logged to Firebase Analytics and passed to the caller's OnRegisterMailPhoneListener.
 */
package vn.com.mimenix.clipvn.api.register;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKRegisterMailPhoneAPI implements ConstantAPI {

    private Context mCtx;
    /**
     * Taken once at construction, so the request_time parameter and the value hashed in doSign
     * always match; reusing one instance for a later call resends the same time.
     */
    private String mRequestTime;
    /**
     * The email or phone value. It stays null until setEmailPhone runs, and it is read by the salt
     * lookup, EncriptData and the log strings.
     */
    private String mData;

    public SDKRegisterMailPhoneAPI(Context context) {
        // Writes the process-wide static ApplicationBase.baseUrl, so building this object also
        // changes the base URL for every other reader of that field. ZENID picks
        // SDKUtils.getUrlZenID(); any other service type picks SDKUtils.getUrl().
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mCtx = context;
        mRequestTime = VegaUtil.getCurrentTime();
    }


    /**
     * Call this before doRegisterPhone; the same value is used as the salt account and inside the
     * encrypted payload.
     */
    public SDKRegisterMailPhoneAPI setEmailPhone(String email) {
        mData = email;
        return this;
    }

    /**
     * Returns as soon as the salt request is started. Results reach onListener only through its
     * callbacks, and onStart comes from the salt step.
     */
    public SDKRegisterMailPhoneAPI doRegisterPhone(final OnRegisterMailPhoneListener onListener) {
        new SDKSaltAPI(mCtx).setAccount(mData).setCallback(new OngetSaltListener() {
            @Override
            public void onStart() {
                onListener.onStart();
            }

            @Override
            public void onFail(int code, String mes) {
                String logData = "N-" + code + "-" + mes + "-" + mData;
                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                        "Đăng ký",
                        "Nhập phone Đăng ký phone - Trước API",
                        logData,
                        1036
                );
                onListener.onFail(code, mes);
            }

            @Override
            public void onSuccess(String salt) {
                String logData = mData + "-" + salt;
                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                        "Đăng ký",
                        "Nhập phone Đăng ký phone - Trước API",
                        logData,
                        1035
                );

                // The anonymous converter only defers to JSONConverter; caching is turned off and
                // request method 1 is set before the parameters are attached.
                NewApiBaseV1 baseApi = new NewApiBaseV1("otpregister", new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject obj) {
                        return super.getTypeClass(obj);
                    }
                }, mCtx, null).setNeedCache(false).setRequestMethod(1);

                // The data parameter carries the URL-encoded ciphertext, while the sign is
                // computed over the raw ciphertext. EncriptData runs separately for each, so the
                // two agree only while tripleDesEncrypt, the device id and the local IP give the
                // same results on both calls.
                baseApi.setPara(RequestUtil.buildPara(
                        ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY),
                        ParaItem.buildItem("MerchanrId",NativeVegaID.getInstance().mMerchantId),
                        ParaItem.buildItem("request_time", mRequestTime),
                        ParaItem.buildItem("data", EncriptData(true)),
                        ParaItem.buildItem("sign", doSign(EncriptData(false), salt))));

                baseApi.loadObject(new LoadObjectListenerV1() {
                    @Override
                    public void onRequestError(String error) {
                        // Transport errors reach the caller as code -404 with the error text as
                        // the message.
                        onListener.onFail(-404, error);
                        String logData = "N-" + "404" + "-" + error + "-" + mData + "-" + salt;
                        FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                "Đăng ký",
                                "Nhập phone Đăng ký phone - Sau API",
                                logData,
                                1036
                        );
                    }

                    @Override
                    public void onFinish(boolean isSuccess, VegaObject obj, VegaJsonV1 json) {
                        if (isSuccess) {
                            String logData = "Y-" + mData + "-" + salt;
                            FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                    "Đăng ký",
                                    "Nhập phone Đăng ký phone - Sau API",
                                    logData,
                                    1037
                            );
                            // The raw data field of the response is passed on unparsed; unlike the
                            // username/password registration, nothing is stored here.
                            onListener.onSuccess(json.data);
                        } else {
                            String logData = "N-" + json.error + "-" + mData + "-" + salt;
                            FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                    "Đăng ký",
                                    "Nhập phone Đăng ký phone - Trước API",
                                    logData,
                                    1036
                            );
                            onListener.onFail(json.error, json.message);
                        }
                    }
                });
            }
        }).getSalt();
        return this;
    }

    private String EncriptData(boolean isUrlEncrypt) {
        String source = NativeVegaID.getInstance().CLIENT_KEY
                + "|" + mData + "|" + Utils.getDeviceId(mCtx) + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isUrlEncrypt)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, source));
        else
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, source);
    }

    /**
     * MD5 of CLIENT_KEY|data|salt|localIp|mRequestTime|CLIENT_SECRET, so a different salt, IP or
     * request time produces a different signature for the same data.
     */
    private String doSign(String data, String salt) {
        String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + salt + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign);
    }
}
