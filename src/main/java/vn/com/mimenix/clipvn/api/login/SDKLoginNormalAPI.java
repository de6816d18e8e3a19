/*
 * Performs a username and password login in two network steps: doLogin fetches a salt for the
 * account through SDKSaltAPI, then posts to authorize/login with an encrypted data field and an
 * MD5 sign built from that salt. Callers set the account name and password first, and setPassword
 * keeps only an MD5 hash, which getData embeds. A successful response is stored on the
 * NativeVegaID singleton and persisted via PreferenceUtil, and each stage logs an analytics event.
 * Unlike the device login, a failed response goes to the caller with no fallback.
 */
package vn.com.mimenix.clipvn.api.login;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.general.OngetSaltListener;
import vn.com.mimenix.clipvn.api.general.SDKSaltAPI;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class SDKLoginNormalAPI implements ConstantAPI {

    //Attribute
    private String mAccountName, mPassword, mRequestTime;
    private Context mCtx;

    public SDKLoginNormalAPI(Context act) {
        // Writes the chosen base URL into the static ApplicationBase.baseUrl, so the setting
        // outlives this object; ZENID selects the ZenID URL, any other service type the default
        // one.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mCtx = act;
        // Fixed at construction; both request_time and the sign use this value, while the salt
        // request carries SDKSaltAPI's own time.
        this.mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Required before doLogin: the name is the salt account, is encrypted into data and appears in
     * every analytics event; if unset it is concatenated as the text null.
     */
    public SDKLoginNormalAPI setAccountName(String accountName) {
        this.mAccountName = accountName;
        return this;
    }

    public SDKLoginNormalAPI setPassword(String password) {
        // Only the MD5 hash is kept, so getData encrypts the hash and never the plain password.
        this.mPassword = VegaUtil.MD5(password);
        return this;
    }

    /**
     * The outcome is delivered through listener, not the return value; the login request is built
     * only after the salt request succeeds.
     */
    public SDKLoginNormalAPI doLogin(final OnCallbackAPIListener listener) {
        //Lấy về Salt
        SDKSaltAPI sdkSaltAPI = new SDKSaltAPI(mCtx);
        sdkSaltAPI.setAccount(mAccountName)
                .setCallback(new OngetSaltListener() {
                    @Override
                    public void onStart() {
                        // The caller's onStart comes only from the salt request; the login request
                        // does not signal a start.
                        listener.onStart();
                    }

                    @Override
                    public void onFail(int eCode, String eMessage) {
                        // A salt failure ends the flow with the salt API's code and message, and
                        // no login request is sent.
                        listener.onFail(eCode, eMessage);
                    }

                    @Override
                    public void onSuccess(final String salt) {
                        //Log event
                        String event_content = "";
                        // The pre-request event reads account-salt, e.g. user1-abc for account
                        // user1 and salt abc; the later events repeat the same account and salt.
                        event_content = mAccountName + "-" + salt;
                        FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                "Đăng nhập",
                                "Đăng nhập thường - Trước API",
                                event_content,
                                1030);

                        NewApiBaseV1 mRequest = new NewApiBaseV1("authorize/login",
                                new JSONConverter() {
                                    @Override
                                    public Class getTypeClass(JSONObject jsonObject) {
                                        // The converter names VegaIDAccountObject, yet onFinish
                                        // parses the account itself from fullResponse.data with
                                        // Gson.
                                        return VegaIDAccountObject.class;
                                    }
                                }, mCtx, null);

                        //Tạo Parameter
                        ParaItem pi1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
                        ParaItem pi2 = ParaItem.buildItem("data", getData(true));
                        // data holds the URL-encoded ciphertext, while the sign hashes the same
                        // ciphertext before URL encoding together with the salt, so getData runs
                        // once for each form.
                        ParaItem pi3 = ParaItem.buildItem("sign", getSign(getData(false), salt));
                        ParaItem pi4 = ParaItem.buildItem("request_time", mRequestTime);
                        ParaItem pi5 = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
                        ParaItem pi6 = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
                        ParaItem pi7 = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mCtx));
                        ParaItem pi8 = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
                        ParaItem pi9 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
                        ParaItem pi10 = ParaItem.buildItem("mode", "client");
                        ParaItem pi11 = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
                        ParaItem pi12 = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
                        ParaItem pi13 = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
                        ParaItem pi14 = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);//Parameter dành riêng cho IOS

                        // Items are passed with mode moved right after sign; the rest follow their
                        // numbering.
                        mRequest.setNeedCache(false)
                                .setRequestMethod(1)
                                .setPara(RequestUtil.buildPara(pi1, pi2, pi3, pi10, pi4, pi5, pi6, pi7, pi8, pi9,
                                        pi11, pi12, pi13, pi14));

                        mRequest.loadObject(new LoadObjectListenerV1() {

                            @Override
                            public void onRequestError(String message) {
                                // The caller hears of a transport error as -404 before it is
                                // logged, the reverse of the failure branch below.
                                listener.onFail(-404, message);

                                //Log event
                                String event_content = "";
                                // e.g. N-404-timeout-user1-abc for message timeout, account user1
                                // and salt abc.
                                event_content = "N-404-" + message + "-" + mAccountName + "-" + salt;
                                FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                        "Đăng nhập",
                                        "Đăng nhập thường - Sau API",
                                        event_content,
                                        1031);
                            }

                            @Override
                            public void onFinish(boolean isOK, VegaObject object, VegaJsonV1 fullResponse) {
                                if (isOK == true) {//Thành công
                                    //Parse object
                                    Gson gson = new Gson();
                                    // The account is kept in memory, its tokens, a login-type code
                                    // and the raw JSON are saved, and the Y- event is logged, all
                                    // before onSuccess.
                                    VegaIDAccountObject account = gson.fromJson(fullResponse.data, VegaIDAccountObject.class);

                                    //Lưu account
                                    NativeVegaID.getInstance().mAccount = account;

                                    //Save account
                                    PreferenceUtil.saveRememberToken(mCtx, account);

                                    //Lưu thông tin RefreshToken
                                    PreferenceUtil.saveRefreshToken(mCtx, account.mRefresh_Token);

                                    //Lưu lại loại tài khoản đăng nhập: tài khoản thường
                                    PreferenceUtil.saveLoginType(mCtx, 1);

                                    //Lưu account
                                    PreferenceUtil.saveAccountInformation(mCtx, fullResponse.data);

                                    //Log event
                                    String event_content = "Y-" + account.mName + "-" + account.mId + "-" + salt;
                                    FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                            "Đăng nhập",
                                            "Đăng nhập thường - Sau API",
                                            event_content,
                                            1032);
                                    listener.onSuccess(account);

                                } else {//Không thành công
                                    //Log event
                                    String event_content = "";
                                    // The server's error code and message are logged with the
                                    // account and salt, then forwarded unchanged to the caller.
                                    event_content = "N-" + fullResponse.error + "-" + fullResponse.message + "-" + mAccountName + "-" + salt;
                                    FirebaseAnalyticsLogEvent.newInstance(mCtx).sendEvent(
                                            "Đăng nhập",
                                            "Đăng nhập thường - Sau API",
                                            event_content,
                                            1031);

                                    listener.onFail(fullResponse.error, fullResponse.message);
                                }
                            }
                        });

                    }
                });
        sdkSaltAPI.getSalt();
        return this;
    }

    /**
     * Tạo dữ liệu
     *
     * @param isEncode
     * @return
     */
    public String getData(boolean isEncode) {
        // Encrypts key|account|password hash|IP|secret with the client secret as the key; isEncode
        // true URL-encodes the result for the data parameter, false returns the raw ciphertext for
        // getSign.
        String data_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + this.mAccountName + "|" + this.mPassword + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return isEncode ?
                URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data_string)) :
                VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data_string);
    }

    /**
     * Tạo chữ ký MD5
     *
     * @param data_encrip
     * @param salt
     * @return
     */
    public String getSign(String data_encrip, String salt) {
        // Same layout as the device login sign: key, ciphertext, salt, local IP, request time and
        // secret, e.g. K|C|s|I|T|S, hashed with MD5.
        String sign_string = NativeVegaID.getInstance().CLIENT_KEY + "|" + data_encrip + "|" + salt + "|" + VegaUtil.getLocalIpAddress() + "|" + this.mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign_string);
    }
}
