/*
 * Requests the signed account profile from "getprofile" and acts on the result code: 0 stores and
 * reports the account and closes the activity, -102 reports an access-token error, -103 fetches
 * the server time and then refreshes the token, and any other code is shown as an error. On
 * success it replaces the singleton's account, logs a Facebook app event, saves the raw JSON to
 * preferences and notifies one of the singleton's listeners. There are two constructors: one takes
 * its base URL from SDKUtils and reads the login type from preferences; the other takes its base
 * URL from string resources and sets the request time and flag itself.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDGetProfile implements ConstantAPI {


    private Activity mAct;
    private AddRequestTag mTag;
    private String mRequestTime;
    private String mFlag;
    private String mTypePayment;
    private SDKHelper.VegaIDPaymentWay typePayment;
    private SDKHelper.VegaIDLoginType loginType;
    /**
     * When set to 2, a successful result goes to the get-account listener instead of the login
     * listeners.
     */
    private int type;


    public VegaIDGetProfile(Activity act, AddRequestTag tag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
        // The login type is stored as an ordinal, so a stored value outside the enum range throws
        // ArrayIndexOutOfBoundsException here.
        loginType = SDKHelper.VegaIDLoginType.values()[PreferenceUtil.getLoginType(mAct)];
        mTag = tag;
    }

    public void setTime(String value) {
        mRequestTime = value;
    }

    public void setType(int value) {
        type = value;

    }

    public void setFlag(String value) {
        mFlag = value;
    }

    public void setTypePayment(String value) {
        mTypePayment = value;
    }

    /**
     * This constructor does not assign loginType, so listeners notified from such an instance
     * receive null as the login type.
     */
    public VegaIDGetProfile(NativeActivityBase act, AddRequestTag tag, String flatform) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = act.getString(R.string.base_url_zenid);
        } else {
            ApplicationBase.baseUrl = act.getString(R.string.base_url_vegaid);
        }

        mAct = act;
        mTag = tag;
        // The request time is fixed at construction and reused in both the request_time field and
        // the signature.
        mRequestTime = VegaUtil.getCurrentTime();
        mFlag = flatform;
    }

    private LinkedHashMap<String, String> getParams() {
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem paraItem = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        // The signature is computed over the unencoded ciphertext, while the "data" field above
        // carries the URL-encoded form.
        ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem item = ParaItem.buildItem("mode", "client");
        LinkedHashMap<String, String> paras = RequestUtil.buildPara(request_time, paraItem, access_token, data, sign, item, client_key);
        return paras;
    }

    public void getProfile() {
        SDKBaseRequest baseRequest = new SDKBaseRequest(mAct)
                .setUrl("getprofile")
                .setParams(getParams())
                .setJsonConverter(new vn.com.mimenix.projectbase.adapterV1.JSONConverter())
                .setCallback(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String message) {
                        // The activity may be gone by the time the callback runs; without it there
                        // is nothing to show a toast on, so the callback returns.
                        if (mAct == null)
                            return;
                        if (mAct instanceof NativeActivityBase)
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        Utils.showToastError(mAct, -404, message);

                    }

                    @Override
                    public void onResult(int resCode, String resMess, String data) {
                        if (mAct == null)
                            return;
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        if (resCode == 0) {
                            VegaIDAccountObject account = new Gson().fromJson(data, VegaIDAccountObject.class);
                            // If the response has an empty token, the remembered token is kept so
                            // the stored account still has one.
                            if (account.mAccess_Token.isEmpty())
                                account.mAccess_Token = PreferenceUtil.getRememberAccessToken(mAct);
                            NativeVegaID.getInstance().mAccount = account;

                            // Analytics is wrapped in a try block so that a logging failure cannot
                            // stop the login from completing.
                            try {
                                AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
                                Bundle parameter = new Bundle();
                                parameter.putString("User ID", account.mId);
                                parameter.putString("User Name", account.mName);
                                parameter.putString("date time", mRequestTime);
                                logger.logEvent("Auto Login", parameter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The raw JSON string is saved, not the parsed object, so the stored
                            // data keeps every field the server returned.
                            PreferenceUtil.saveAccountInformation(mAct, data);
                            if (type == 2) {
                                NativeVegaID.getInstance().mGetAccountLisnter.onReceived(0, resMess, account);
                            } else {
                                if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                                    NativeVegaID.getInstance().mLoginGameListener.onLogin(resCode, resMess, account, loginType);
                                } else {
                                    NativeVegaID.getInstance().mLoginListener.onLogin(resMess, account, loginType);
                                }
                            }
                            // The activity is finished only after the listener has been notified,
                            // so the listener runs while the activity still exists.
                            mAct.finish();
                        } else if (resCode == -102) {
                            Utils.showToastError(mAct, -102, mAct.getString(R.string.accesstoken_error));
                            // Marks the hosting activity with the -102 code so it can react to the
                            // token error later.
                            if (mAct instanceof NativeActivityBase)
                                ((NativeActivityBase) mAct).isError = -102;

                            // Only the VEGAGAME listener hears about -102; under other service
                            // types the user sees only the toast.
                            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(resCode, mAct.getString(R.string.accesstoken_error), null, loginType);
                            }

                        } else if (resCode == -103) {
                            // For -103 the server time is fetched first, then a token refresh is
                            // started with the "getprofile" label; no listener is called on this
                            // path.
                            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                @Override
                                public void onResult(String time) {
                                    VegaIDRefreshToken vegaIDRefreshToken = new VegaIDRefreshToken(mAct, null, "getprofile");
                                    vegaIDRefreshToken.doRefreshToken();

                                }
                            });
                        } else {
                            // Any other code reaches the game listener with a null account when
                            // the service type is VEGAGAME, and is always shown as a toast.
                            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                                NativeVegaID.getInstance().mLoginGameListener.onLogin(resCode, resMess, null, loginType);
                            }
                            Utils.showToastError(mAct, resCode, resMess);
                        }
                    }
                });
        baseRequest.doRequest();
    }

    /**
     * Plaintext key|ip|secret, triple-DES encrypted with the client secret; the true mode
     * URL-encodes the result for the form field.
     */
    private String EncriptData(boolean UrlEncode) {
        String originalString = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        String encrypted;
        if (UrlEncode) {
            encrypted = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, originalString);
            return (URLEncoder.encode(encrypted));
        } else {
            encrypted = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, originalString);
            return (encrypted);
        }
    }

    /**
     * MD5 over key|ciphertext|time|ip|secret, the same field order the server uses to check the
     * request.
     */
    private String getSign(String value) {
        String sign = NativeVegaID.getInstance().CLIENT_KEY + "|" + value + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return VegaUtil.MD5(sign);
    }

    public void setTypeLogin(SDKHelper.VegaIDLoginType loginType) {

    }
}
