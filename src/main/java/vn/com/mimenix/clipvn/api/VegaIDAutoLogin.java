/*
 * Fetches the signed-in user's profile with the remembered access token and reports the outcome to
 * whichever NativeVegaID listener fits the current service type. The constructor points the shared
 * static ApplicationBase.baseUrl at the ZenID or the default server, so every later request from
 * the app goes there too. Call setTime before getProfile, because mRequestTime goes into both the
 * request_time field and the signature. On success the parsed account is stored in the
 * NativeVegaID singleton and in preferences, and analytics events are logged. A ZenID account with
 * no nickname opens the home activity for a nickname update instead of calling the listener.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDAutoLogin implements ConstantAPI {
    private AddRequestTag mTag;
    /**
     * Caller-supplied request time. It is sent as request_time, mixed into the sign digest and
     * logged as the "date time" of the Facebook event, so it must be set before getProfile.
     */
    private String mRequestTime;
    private Context mAct;
    private SDKHelper.VegaIDLoginType loginType;

    public VegaIDAutoLogin(Context act, AddRequestTag tag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
        // The preference holds an enum ordinal. A stored value outside the range of
        // VegaIDLoginType.values() throws ArrayIndexOutOfBoundsException while the object is being
        // built.
        loginType = SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)];
        mTag = tag;
    }

    public void setTime(String time) {
        this.mRequestTime = time;
    }


    private LinkedHashMap<String, String> getParams() {
        ParaItem p1 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem p2 = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        // The data field carries the URL-encoded ciphertext, while the sign on the next line is
        // computed over the same ciphertext before URL encoding.
        ParaItem p3 = ParaItem.buildItem("data", EncriptData(true));
        ParaItem p4 = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem MerchanrId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem mode = ParaItem.buildItem("mode", "client");
        return RequestUtil.buildPara(p1, MerchanrId, p2, mode, p3, p4, client_key);
    }

    public void getProfile() {
        // The converter maps every response to VegaIDAccountObject, whatever the JSON holds.
        new SDKBaseRequest(mAct).setUrl("getprofile").setParams(getParams()).setJsonConverter(new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject json) {
                return VegaIDAccountObject.class;
            }
        }).setRequestMethod(1).setCallback(new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                // This is the transport-failure path. Listeners get the fixed code -404 and the
                // error text whatever the real cause was, and the session is marked as not logged
                // in.
                NativeVegaID.getInstance().isLogined = false;
                // The analytics event is tagged with the id of the previously saved account when
                // one exists, and with an empty string otherwise.
                VegaIDAccountObject accountObject = PreferenceUtil.getAccountInformation(mAct);
                if (accountObject != null) {
                    Common.eventGA("AUTOLOGIN_ANDROID", "FAIL-404", accountObject.mId);
                } else {
                    Common.eventGA("AUTOLOGIN_ANDROID", "FAIL-404", "");
                }
                // VEGAGAME and ZENID both report through mLoginGameListener, and every other
                // service type uses mAutoLoginListener. If the chosen listener is null, the result
                // is dropped.
                if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                    // merchant auto login
                    if (NativeVegaID.getInstance().mLoginGameListener != null) {
                        NativeVegaID.getInstance().mLoginGameListener.onLogin(-404, error, null, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                    }
                } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                    // Zen auto login
                    if (NativeVegaID.getInstance().mLoginGameListener != null) {
                        NativeVegaID.getInstance().mLoginGameListener.onLogin(-404, error, null, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                    }
                } else {
                    // local auto login
                    if (NativeVegaID.getInstance().mAutoLoginListener != null) {
                        NativeVegaID.getInstance().mAutoLoginListener.onResult(-404, error, null, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                    }
                }
            }

            @Override
            public void onResult(int code, String msg, String data) {
                // Server code 0 means success. Any other code goes to the failure branch below.
                if (code == 0) {
                    NativeVegaID.getInstance().isLogined = true;
                    VegaIDAccountObject info = new Gson().fromJson(data, VegaIDAccountObject.class);
                    // When the server returns an empty access token, the remembered token is kept
                    // on the account, so later requests still have one.
                    if (info.mAccess_Token.isEmpty()){
                        info.mAccess_Token = PreferenceUtil.getRememberAccessToken(mAct);
                    }

                    // Facebook App Events logging is wrapped so that any exception there is only
                    // printed and does not stop the login flow.
                    try {
                        // Log the auto login event
                        AppEventsLogger logger = AppEventsLogger.newLogger(mAct);

                        Bundle parameters = new Bundle();
                        parameters.putString("User ID", info.mId);
                        parameters.putString("User Name", info.mName);
                        parameters.putString("date time", mRequestTime);

                        logger.logEvent("Auto Login", parameters);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // mAccount must be assigned before the ZenID nickname check below, which reads
                    // it from the singleton. Preferences store the raw JSON string, not the parsed
                    // object.
                    NativeVegaID.getInstance().mAccount = info;
                    PreferenceUtil.saveAccountInformation(mAct, data);
                    Common.loginEvent(Common.TypeLogin.AUTO_LOGIN);
                    Common.eventGA("AUTOLOGIN_ANDROID", "SUCCESS", info.mId);

                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                        if (NativeVegaID.getInstance().mLoginGameListener != null) {
                            NativeVegaID.getInstance().mLoginGameListener.onLogin(code, msg, info, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        }
                    } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        // If the nickname is empty, no listener is called here. The register and
                        // floating-event flags are cleared, and VegaIDActivityHome is started with
                        // the extra "screen show" = "show update nickname".
                        if (!NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {
                            if (NativeVegaID.getInstance().mLoginGameListener != null) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(code, msg, info, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                            }
                        } else {
                            NativeVegaID.getInstance().isShowRegister = false;
                            NativeVegaID.getInstance().isFloatingEventClick = false;
                            Intent intent = new Intent(mAct, VegaIDActivityHome.class);
                            intent.putExtra("screen show", "show update nickname");
                            mAct.startActivity(intent);
                        }
                    }else {
                        if (NativeVegaID.getInstance().mAutoLoginListener != null) {
                            // The literal 0 passed here equals code in this branch.
                            NativeVegaID.getInstance().mAutoLoginListener.onResult(0, msg, info, SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        }
                    }
                } else {
                    // login failed
                    NativeVegaID.getInstance().isLogined = false;
                    VegaIDAccountObject accountObject = PreferenceUtil.getAccountInformation(mAct);
                    if (accountObject != null) {
                        // The label is "FAIL" plus the code with no separator, so code 5 gives
                        // "FAIL5". This differs from the "FAIL-404" used on transport errors.
                        Common.eventGA("AUTOLOGIN_ANDROID", "FAIL" + code, accountObject.mId);
                    } else {
                        Common.eventGA("AUTOLOGIN_ANDROID", "FAIL" + code, "");
                    }
                    // Game and ZenID listeners get -1 and a null login type, losing the server
                    // code. The auto-login listener gets the server's own code.
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                        if (NativeVegaID.getInstance().mLoginGameListener != null) {
                            NativeVegaID.getInstance().mLoginGameListener.onLogin(-1, msg, null, null);
                        }
                    } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        if (NativeVegaID.getInstance().mLoginGameListener != null) {
                            NativeVegaID.getInstance().mLoginGameListener.onLogin(-1, msg, null, null);
                        }
                    } else {
                        if (NativeVegaID.getInstance().mAutoLoginListener != null) {
                            NativeVegaID.getInstance().mAutoLoginListener.onResult(code, msg, null, null);
                        }
                    }

                }
            }
        }).doRequest();
    }

    /**
     * The plaintext is CLIENT_KEY|localIp|CLIENT_SECRET, passed to tripleDesEncrypt with
     * CLIENT_SECRET as its first argument. With isEncode true the result is URL-encoded for use as
     * a form value.
     */
    private String EncriptData(boolean isEncode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|"
                + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    /**
     * The digested string is CLIENT_KEY|encriptData|mRequestTime|localIp|CLIENT_SECRET. For
     * example, key k, ciphertext c, time t and ip a give "k|c|t|a|" followed by the secret, and
     * that string goes to VegaUtil.MD5.
     */
    private String getSign(String encriptData) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + encriptData + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(data);
    }
}
