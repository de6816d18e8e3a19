/*
 * Sends a social sign-in request to the account server and applies the result to the shared
 * NativeVegaID singleton. Callers fill the fields through the setters and then call doLoginSocial.
 * doLoginSocial sends an encrypted "data" block together with an MD5 "sign" computed over the same
 * ciphertext before URL encoding. The response goes to the listener. On success it saves the
 * account and tokens, logs analytics, calls the login listener that matches the service type, then
 * opens an account screen or a nickname screen, or finishes the activity; on failure it clears the
 * logged-in flag and shows an error. The constructor writes the static ApplicationBase.baseUrl, so
 * it changes the host for every request built after it.
 */
package vn.com.mimenix.clipvn.api;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateNickNameFragment;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDLoginSocial implements ConstantAPI, Constant {

    private String socialId;
    private String player;
    /**
     * Defaults to "0", so the "resultIn" parameter is always sent, even when setResultIn is never
     * called.
     */
    private String resultIn = "0";
    private String userInfo;
    /**
     * Must be set before a response arrives, because both listener callbacks call equals on it:
     * "8" takes the Google branch, and any other value takes the Facebook branch. It is also part
     * of the sign.
     */
    private String mLogin_type;
    /**
     * Read at request time for request_time and the sign, and read again in the listener as the
     * "date time" of the login event.
     */
    private String mRequestTime;
    /**
     * Sent only inside the encrypted data block, never as a plain parameter.
     */
    private String mSocial_token;
    private NativeActivityBase mAct;
    private AddRequestTag mTag;

    public VegaIDLoginSocial(NativeActivityBase act) {

        // Picks the base URL by service type before any request exists; the value is global, so
        // the most recently constructed API object decides the host.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = act;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setResultIn(String resultIn) {
        this.resultIn = resultIn;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setTime(String requestTime) {
        mRequestTime = requestTime;
    }

    public void setTag(AddRequestTag mTag) {
        this.mTag = mTag;
    }

    public void setToken(String token) {
        mSocial_token = token;
    }

    public void setTypeLogin(String login_type) {//Google:8, otherwise Facebook
        mLogin_type = login_type;
    }

    /**
     * Reads the fields at call time, so every setter the request needs must run first; the result
     * is delivered only through the listener.
     */
    public void doLoginSocial() {

        NewApiBaseV1 mApiLogin = new NewApiBaseV1("authorizeOpenid", new JSONConverter() {

            @Override
            public Class<?> getTypeClass(JSONObject obj) {
                return super.getTypeClass(obj);
            }
        }, mAct, mTag);

        ParaItem mClientKeyParaLogin = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        // The data parameter uses the URL-encoded ciphertext, while the sign is computed over the
        // raw ciphertext from EncriptData(false). Each call rebuilds the text and encrypts it
        // again.
        ParaItem mDataParaLogin = ParaItem.buildItem("data", EncriptData(true));
        ParaItem mLoginTypePara = ParaItem.buildItem("login_type", mLogin_type);
        ParaItem mRequestTimePara = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem mSignLoginPara = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mPartnerIdParaLogin = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);
        ParaItem mRefcodeLogin = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        // This variable carries the resultIn value; the local IP address travels only inside data
        // and sign.
        ParaItem mIpAddressLoginPara = ParaItem.buildItem("resultIn", resultIn);
        ParaItem mDeviceIdPara = ParaItem.buildItem("DeviceId", VegaUtil.getDeviceId(mAct));
        ParaItem mUser_infoParaLogin = ParaItem.buildItem("user_info", userInfo);
        ParaItem mPlayerParaLogin = ParaItem.buildItem("player", player);

        ParaItem mAppId = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem mMechantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem mCamId = ParaItem.buildItem("Ads_CampaignId", NativeVegaID.getInstance().mCampaignId);
        ParaItem mChannelId = ParaItem.buildItem("Ads_ChannelId", NativeVegaID.getInstance().mChannelId);
        ParaItem mPlatform = ParaItem.buildItem("Platform", NativeVegaID.getInstance().mPlatform);
        ParaItem mIosVersion = ParaItem.buildItem("IosVersion", NativeVegaID.getInstance().mIosVersion);
        ParaItem mMode = ParaItem.buildItem("mode", "client");

        // Caching is off, so each call reaches the server instead of reusing an earlier login
        // answer.
        mApiLogin.setNeedCache(false).setRequestMethod(1)
                .setPara(RequestUtil.buildPara(mClientKeyParaLogin, mDataParaLogin, mLoginTypePara, mRequestTimePara, mSignLoginPara, mPartnerIdParaLogin, mRefcodeLogin, mDeviceIdPara, mAppId, mMechantId, mCamId, mIpAddressLoginPara, mUser_infoParaLogin, mPlayerParaLogin, mChannelId, mPlatform, mMode, mIosVersion));

        mApiLogin.loadObject(listener);
    }

    private String EncriptData(boolean isEncode) {

        String infomation = NativeVegaID.getInstance().CLIENT_KEY
                + "|" + mSocial_token
                + "|" + VegaUtil.getLocalIpAddress()
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, infomation));
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, infomation);
    }

    /**
     * Computes MD5 over key|data|login_type|request_time|ip|secret, so the sign is bound to the
     * exact ciphertext, login type and time sent in the same request.
     */
    private String doSign(String data) {
        String infomation = NativeVegaID.getInstance().CLIENT_KEY
                + "|" + data
                + "|" + mLogin_type
                + "|" + mRequestTime
                + "|" + VegaUtil.getLocalIpAddress()
                + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(infomation);
    }

    /**
     * Created with the instance, and reads the instance fields only when a callback runs, so
     * setters called after doLoginSocial change what the callbacks see.
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String err) {

            // Cleared before the null check, so the shared flag is reset even when no activity is
            // attached.
            NativeVegaID.getInstance().isLogined = false;

            if (mAct == null)
                return;

            mAct.hideProgressDialog();
            mAct.showToastError(-404, err);

            // The login type chooses the GA category ("LOGIN_GG" or "LOGIN_FB") for the transport
            // error.
            if (mLogin_type.equals("8")) {
                Common.eventGA("LOGIN_GG", "ERROR", err);
            } else {
                Common.eventGA("LOGIN_FB", "ERROR", err);
            }
        }

        @Override
        public void onFinish(boolean isBO, VegaObject object, VegaJsonV1 json) {

            if (mAct == null)
                return;

            mAct.hideProgressDialog();

            try {
                // RequestNo is stored in mSocialType and decides below between login and register.
                // If the key is missing, the exception is swallowed and mSocialType keeps whatever
                // value it held before.
                NativeVegaID.getInstance().mSocialType = json.getString("RequestNo");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isBO) {
                NativeVegaID.getInstance().isLogined = true;
                // The account from json.data is placed in the singleton and in preferences before
                // any login listener runs, so listeners already see the saved session.
                VegaIDAccountObject accountObject = new Gson().fromJson(json.data, VegaIDAccountObject.class);
                NativeVegaID.getInstance().mAccount = accountObject;
                PreferenceUtil.saveRememberToken(mAct, accountObject);
                PreferenceUtil.saveRefreshToken(mAct, accountObject.mRefresh_Token);
                PreferenceUtil.saveAccountInformation(mAct, json.data);

                // Failures in the app-events logging are caught, so analytics cannot interrupt the
                // login flow.
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
                    Bundle parameters = new Bundle();
                    parameters.putString("User ID", accountObject.mId);
                    parameters.putString("User Name", accountObject.mName);
                    parameters.putString("date time", mRequestTime);

                    logger.logEvent("Login", parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SDKHelper.VegaIDLoginType loginType;
                // Google ("8") saves login type 3; the other branch saves 2.
                if (mLogin_type.equals("8")) {

                    Common.loginEvent(Common.TypeLogin.GOOGLE_LOGIN);

                    PreferenceUtil.saveLoginType(mAct, 3);
                    Common.eventGA("LOGIN_GG", "SUCCESS", "");

                    try {

                        // A RequestNo of null or "3" reports LOGIN_GOOGLE, and any other value,
                        // such as "1", reports REGISTER_GOOGLE.
                        if (NativeVegaID.getInstance().mSocialType == null || NativeVegaID.getInstance().mSocialType.equals("3")) {
                            loginType = SDKHelper.VegaIDLoginType.LOGIN_GOOGLE;
                        } else {
                            loginType = SDKHelper.VegaIDLoginType.REGISTER_GOOGLE;
                        }

                        // VEGAGAME and ZENID both call mLoginGameListener with code and message;
                        // any other service type calls mLoginListener with the message only. The
                        // response is parsed again from json.toString() for each field, so a
                        // missing code or message skips the listener call.
                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                            if (NativeVegaID.getInstance().mLoginGameListener != null) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(json.toString()).getInt("code"), new JSONObject(json.toString()).getString("message"), accountObject, loginType);
                            }
                        } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                            if (NativeVegaID.getInstance().mLoginGameListener != null) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(json.toString()).getInt("code"), new JSONObject(json.toString()).getString("message"), accountObject, loginType);
                            }
                        } else {
                            if (NativeVegaID.getInstance().mLoginListener != null) {
                                NativeVegaID.getInstance().mLoginListener.onLogin(new JSONObject(json.toString()).getString("message"), accountObject, loginType);
                            }
                        }

                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                } else {

                    Common.loginEvent(Common.TypeLogin.FACEBOOK_LOGIN);

                    PreferenceUtil.saveLoginType(mAct, 2);
                    Common.eventGA("LOGIN_FB", "SUCCESS", "");

                    try {
                        // Same rule as the Google branch: null or "3" reports a login, anything
                        // else a registration.
                        if (NativeVegaID.getInstance().mSocialType == null || NativeVegaID.getInstance().mSocialType.equals("3")) {
                            loginType = SDKHelper.VegaIDLoginType.LOGIN_FACEBOOK;
                        } else {
                            loginType = SDKHelper.VegaIDLoginType.REGISTER_FACEBOOK;
                        }

                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                            if (NativeVegaID.getInstance().mLoginGameListener != null) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(json.toString()).getInt("code"), new JSONObject(json.toString()).getString("message"), accountObject, loginType);
                            }
                        } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                            if (NativeVegaID.getInstance().mLoginGameListener != null) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(json.toString()).getInt("code"), new JSONObject(json.toString()).getString("message"), accountObject, loginType);
                            }
                        } else {
                            if (NativeVegaID.getInstance().mLoginListener != null) {
                                NativeVegaID.getInstance().mLoginListener.onLogin(new JSONObject(json.toString()).getString("message"), accountObject, loginType);
                            }
                        }
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                }

                // After a login started from the floating button, both service-type branches show
                // the account controller, using the foreign variant when isForeign is set.
                if (NativeVegaID.getInstance().isFloatingEventClick) {

                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {

                        if (NativeVegaID.getInstance().isForeign) {
                            mAct.showHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                        } else {
                            mAct.showHomeScreenContent(new VegaIDFragmentAccountController(), null);
                        }

                    } else {//dùng floating button để login sau đó show dialog thông tin user (điều khiển user)
                        if (NativeVegaID.getInstance().isForeign) {
                            mAct.showHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                        } else {
                            mAct.showHomeScreenContent(new VegaIDFragmentAccountController(), null);
                        }
                    }
                } else {

                    // For other logins, ZENID opens the nickname screen while the saved account
                    // has an empty nickname; otherwise, and for every other service type, the
                    // activity closes.
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {

                        if (NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {//dùng sdk để login and kiểm tra User đã update nickname chưa , chưa thì show nickname
                            Bundle bundle = new Bundle();
                            bundle.putString("type login", "Action login by Intent");
                            mAct.showHomeScreenContent(new VegaIDUpdateNickNameFragment(), bundle);
                        } else {
                            mAct.finish();
                        }

                    } else {
                        mAct.finish();
                    }
                }

            } else {

                // Server rejection: the flag is cleared, but saved tokens and mAccount are left as
                // they were.
                NativeVegaID.getInstance().isLogined = false;


                try {
                    // Shows json.error as the code with the response message; if the message is
                    // missing, no error toast is shown.
                    mAct.showToastError(json.error ,new JSONObject(json.toString()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The GA error event carries json.data as its label, and a matching Firebase event
                // is logged for each social type.
                if (mLogin_type.equals("8")) {
                    Common.eventGA("LOGIN_GG", "ERROR", json.data);

                    //Firebase
                    mAct.setLogEventFirebase("39", "LOGIN-GG-ERROR", "ACCOUNT-INFORMATION");
                } else {
                    Common.eventGA("LOGIN_FB", "ERROR", json.data);

                    //Firebase
                    mAct.setLogEventFirebase("40", "LOGIN-FACEBOOK-ERROR", "ACCOUNT-INFORMATION");
                }
            }
        }
    };
}
