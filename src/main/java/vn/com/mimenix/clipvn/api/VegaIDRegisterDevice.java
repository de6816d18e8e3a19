/*
 * Sends a "quickregister" request that signs up the current device as an account, then applies the
 * server's reply. The constructor picks the shared `ApplicationBase.baseUrl` by service type and
 * keeps the Activity. The setters fill optional fields; `mRequestTime` and `mSalt` must be set
 * before `doRegisterDevice`, because both go into the signature. `doRegisterDevice` builds the
 * encrypted payload and its MD5 sign. The `listener` then either stores the returned account in
 * the `NativeVegaID` singleton and hands control on by service type, or clears the login flag and
 * reports the error.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.AccountPassObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateNickNameFragment;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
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

/**
 * Campaign, channel, platform and version stay null unless set, and `doRegisterDevice` then falls
 * back to the matching `NativeVegaID` values.
 */
public class VegaIDRegisterDevice implements ConstantAPI {
    private Activity mAct = null;
    private AddRequestTag mTag;
    private String mRequestTime;
    private String mSalt;
    private String mAdsCampaignId;
    private String mChannelId;
    private String mPlatform;
    private String mIosVersion;
    /**
     * Both callbacks return at once when `mAct` is null, and `mAct` is assigned only in the
     * constructor.
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String error) {
            if (mAct == null) {
                return;
            }
            // A transport error leaves the singleton marked as not logged in before the progress
            // dialog closes.
            NativeVegaID.getInstance().isLogined = false;
            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            // The fixed code -404 goes with the error text, since this path has no server error
            // code.
            Utils.showToastError(mAct, -404, error);
            Common.eventGA("REGISTER", "ERROR", error);
        }

        @Override
        public void onFinish(boolean succesed, VegaObject data, VegaJsonV1 json) {
            if (mAct == null) {
                return;
            }
            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            if (succesed) {
                NativeVegaID.getInstance().isLogined = true;
                SDKUtils.hideSoftKeyboard(mAct);
                Common.eventGA("REGISTER", "SUCCESS", json.message);
                // `json.data` is read twice: Gson maps it into the account object, and a separate
                // `JSONObject` pulls `password_md5`. A missing key throws inside the try and skips
                // any remaining password save, while the rest of the success path still runs.
                AccountPassObject itemG = new Gson().fromJson(json.data, AccountPassObject.class);
                try {
                    PreferenceUtil.saveRememberPassword(mAct, itemG, (new JSONObject(json.data).getString("password_md5")));
                    PreferenceUtil.savePassDevice(mAct, itemG.mName, (new JSONObject(json.data).getString("password_md5")));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // Fields are copied one by one into a fresh `VegaIDAccountObject`, which becomes
                // the singleton's `mAccount` for the listeners called below.
                VegaIDAccountObject account = new VegaIDAccountObject();
                account.mId = itemG.mId;
                account.mName = itemG.mName;
                account.mAccess_Token = itemG.mAccess_Token;
                account.mRefresh_Token = itemG.mRefresh_Token;
                account.mFullName = itemG.mFullName;
                account.mEmail = itemG.mEmail;
                account.mMobile = itemG.mMobile;
                account.mSex = itemG.mSex;

                account.mVerify_Mobile_Status = itemG.mVerify_Mobile_Status;
                account.mVerify_Email_Status = itemG.mVerify_Email_Status;
                account.mTotal_Coin = itemG.mTotal_Coin;
                account.mTotal_Pay = itemG.mTotal_Pay;
                account.mVerify_Mobile_Status = itemG.mVerify_Mobile_Status;
                account.mVerify_Email_Status = itemG.mVerify_Email_Status;
                account.mLast_Change = itemG.mLast_Change;
                account.mCreate_Date = itemG.mCreate_Date;
                account.mAvatar = itemG.mAvatar;
                account.mIdentity_Card = itemG.mIdentity_Card;
                account.mIdentity_Card = itemG.mIdentity_Card;
                account.mIdentity_card_date = itemG.mIdentity_card_date;
                account.mIdentity_card_loc = itemG.mIdentity_card_loc;

                account.mIs_Verify = itemG.mIs_Verify;
                account.mBirdthday = itemG.mBirdthday;
                account.mAddress = itemG.mAddress;
                account.mLinkAccount = itemG.mLinkAccount;
                account.mOriginalId = itemG.mOriginalId;
                NativeVegaID.getInstance().mAccount = account;
                // Login type 0 and the raw `json.data` string are saved next to the account, so
                // they hold the same reply.
                PreferenceUtil.saveLoginType(mAct, 0);
                PreferenceUtil.saveAccountInformation(mAct, json.data);
                // The analytics call is wrapped so that any exception in logging cannot stop the
                // hand-off below.
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
                    Bundle parameters = new Bundle();
                    parameters.putString("User ID", account.mId);
                    parameters.putString("User Name", account.mName);
                    parameters.putString("date time", mRequestTime);
                    logger.logEvent("Login", parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Three hand-offs. VEGAGAME passes the reply's "code" and "message" to
                    // `mLoginGameListener` and finishes the Activity. ZENID opens the nickname
                    // fragment and keeps the Activity open. Every other type passes "message" to
                    // `mLoginListener` and finishes. A `JSONException` from reparsing
                    // `json.toString()` skips both the listener call and `finish`.
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                        NativeVegaID.getInstance().mLoginGameListener
                                .onLogin(new JSONObject(json.toString()).getInt("code"), new JSONObject(json.toString())
                                                .getString("message"), NativeVegaID.getInstance().mAccount,
                                        SDKHelper.VegaIDLoginType.LOGIN_QUICK);
                        mAct.finish();
                    } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        Bundle params = new Bundle();
                        params.putString("type login", "Action login by Intent");
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).showHomeScreenContent(new VegaIDUpdateNickNameFragment(),
                                    params);
                        }
                    } else {
                        NativeVegaID.getInstance().mLoginListener.onLogin(new JSONObject(json.toString())
                                .getString("message"), NativeVegaID.getInstance().mAccount,
                                SDKHelper.VegaIDLoginType.LOGIN_QUICK);
                        mAct.finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // Only error -668 shows a toast. Every other failed reply is only recorded through
                // `Common.eventGA`, with no message on screen.
                if (json.error == -668) {
                    try {
                        Utils.showToastError(mAct, json.error,
                                new JSONObject(json.toString()).getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Common.eventGA("REGISTER", "ERROR", json.message);
            }
        }
    };

    /**
     * `baseUrl` is a static on `ApplicationBase`, so setting it here changes the base URL for
     * every later request that reads it, not just this one.
     */
    public VegaIDRegisterDevice(Activity act) {
        // Pick the API base URL for the current service type
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setTime(String mRequestTime) {
        this.mRequestTime = mRequestTime;
    }

    public void setTag(AddRequestTag tag) {
        this.mTag = tag;
    }

    public void setSalt(String mSalt) {
        this.mSalt = mSalt;
    }

    public void setCampaignId(String mAdsCampaignId) {
        this.mAdsCampaignId = mAdsCampaignId;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public void setVersion(String mIosVersion) {
        this.mIosVersion = mIosVersion;
    }

    /**
     * Call after the setters. A null `mRequestTime` or `mSalt` is sent and signed as the text
     * "null", because Java string concatenation turns null into that word.
     */
    public void doRegisterDevice() {
        String type_request = "quickregister";
        NewApiBaseV1 request = new NewApiBaseV1(type_request, new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject json) {
                return super.getTypeClass(json);
            }
        }, mAct, mTag);

        ParaItem p1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem p2 = ParaItem.buildItem("request_time", mRequestTime);
        // `EncriptData` runs twice. The URL-encoded form is sent as "data", and the unencoded form
        // is what gets signed, so the sign covers the cipher text before encoding. The device id
        // and local IP are read again on each call.
        ParaItem p3 = ParaItem.buildItem("data", EncriptData(true));
        ParaItem p4 = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem p5 = ParaItem.buildItem("PartnerId", NativeVegaID.getInstance().mPartnerId);

        ParaItem p6 = ParaItem.buildItem("Refcode", NativeVegaID.getInstance().mRefcode);
        ParaItem p7 = ParaItem.buildItem("AppId", NativeVegaID.getInstance().mAppId);
        ParaItem p8 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem p9 = ParaItem.buildItem("Ads_CampaignId",
                mAdsCampaignId != null ? mAdsCampaignId : NativeVegaID.getInstance().mCampaignId);
        ParaItem p10 = ParaItem.buildItem("Ads_ChannelId",
                mChannelId != null ? mChannelId : NativeVegaID.getInstance().mChannelId);
        ParaItem p11 = ParaItem.buildItem("Platform",
                mPlatform != null ? mPlatform : NativeVegaID.getInstance().mPlatform);
        ParaItem p12 = ParaItem.buildItem("IosVersion",
                mIosVersion != null ? mIosVersion : NativeVegaID.getInstance().mIosVersion);

        // Caching is turned off, so every call goes to the server. The parameters are handed to
        // `RequestUtil.buildPara` in the order listed, and the reply goes to `listener`.
        request.setRequestMethod(1).setNeedCache(false)
                .setPara(RequestUtil.buildPara(p1, p6, p2, p3, p4, p5, p7, p8, p9, p10, p11, p12));
        request.loadObject(listener);
    }

    // Triple-DES encrypts client key, device id, local IP and client secret; URL-encodes the result when enCode is set
    private String EncriptData(boolean enCode) {
        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mAct) + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (enCode) {
            return URLEncoder
                    .encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
        }
    }

    /**
     * Returns the MD5 of six parts joined by "|": client key, encrypted data, salt, local IP,
     * request time and client secret. For example, with key K, data D, salt S, IP I, time T and
     * secret C, it hashes "K|D|S|I|T|C". The IP is read again here, so it should match the one in
     * the payload only if it has not changed between the two reads.
     */
    private String doSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt
                + "|" + VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
