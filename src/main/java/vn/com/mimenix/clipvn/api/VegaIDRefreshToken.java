/*
 * Renews the signed-in session by calling the "authorize/refreshtoken" endpoint, then, on success,
 * replays the one account or billing request that the mFlag string names. Each constructor points
 * the shared base URL at the right server and records the parameters one follow-up request needs;
 * the setters fill in the rest. doRefreshToken builds a request from the client key, the encrypted
 * client data, the request time, an MD5 sign and the remembered refresh token, and passes the
 * reply to listener. On success, listener stores the new account and tokens and then dispatches on
 * mFlag. On failure it reports token expiry through NativeVegaID's onTokenExpired callback, or
 * shows a re-login toast. The state shared with the rest of the SDK is global:
 * ApplicationBase.baseUrl, NativeVegaID's account and callback fields, and the tokens kept in
 * PreferenceUtil.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api_billing.VegaIDDeduct;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetBalance;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetProduct;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetRechargeTypePackage;
import vn.com.mimenix.clipvn.api_billing.VegaIDHistory;
import vn.com.mimenix.clipvn.api_billing.VegaIDRechargeMobileInit;
import vn.com.mimenix.clipvn.api_billing.VegaIDRechargePackage;
import vn.com.mimenix.clipvn.api_billing.VegaIDRechargeType;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateNickNameFragment;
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
 * Each instance carries one refresh-then-retry. Most fields are used by only one or two of the
 * mFlag cases in listener, and fields a case does not read can stay null. No instance is meant to
 * be shared between flows, because the fields are plain mutable state.
 */
public class VegaIDRefreshToken implements ConstantAPI {
    private Activity mAct;
    private AddRequestTag mTag;
    /**
     * Chooses the follow-up request in listener.onFinish, and is also passed on as the login type
     * for the nickname screen. It must be non-null by the time a refresh succeeds, since switching
     * on a null String throws NullPointerException. A value that matches no case simply stores the
     * refreshed account and does nothing else.
     */
    private String mFlag;
    private String mVxu;
    private String mSalt;
    private String mNickname;
    private String mUrl;
    private String mItemId;
    private LoadObjectListenerV1 mListener;
    private String mOffset;
    private String mLimit;
    private String mMobileOrMail;
    private String mIsRemove;
    private String mType;
    private String mVerifyType;
    private String mCode;
    private boolean isResend;
    private String mCmt;
    private String mOldOtp;
    private String mOtp;
    private boolean isVerify;
    private OnResponseBaseRequestListener callbackNew;
    private String mAppId;
    private String mPartnerId;
    private String mServerId;
    private String mRefcode;
    private String mRoleID;
    private String mRoleName;
    private String mProductID;
    private String mQuantity;
    private String mProductName;
    private String mAmount;
    private String mGname;
    private String mPlayer;
    /**
     * Sent as the request_time parameter and also hashed into the sign, so both must see the same
     * value. It is captured at construction and can be overridden by setTime before doRefreshToken
     * runs.
     */
    private String mRequestTime;
    private String mMerchant;
    private String mDescription;
    private String mReferenceTransactionID;
    private String mProductType;
    private String mVisa;
    private boolean isShowLoginScreen;
    /**
     * Holds the new phone number for CHANGE_MOBILE and CONFIRM_PHONE, and the new email address
     * for "change email" and CONFIRM_EMAIL.
     */
    private String mobile;

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    /**
     * Used by the verification flows. Even so, the refresh-success switch reads only mFlag, mTag
     * and the activity from this set; mobile, OTPs and the identity card arrive through their own
     * setters.
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mVerifyType, String mType, String mIsRemove, String mMobileOrMail, String mCode, String mFlag) {
        // ApplicationBase.baseUrl is static, so building any instance switches the server for
        // every later request made through that base, not just this one. The ZENID service type
        // selects SDKUtils.getUrlZenID(); every other type selects SDKUtils.getUrl(). The same
        // branch is repeated in each constructor.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mMobileOrMail = mMobileOrMail;
        this.mIsRemove = mIsRemove;
        this.mType = mType;
        this.mVerifyType = mVerifyType;
        this.mCode = mCode;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    public void setTag(AddRequestTag mTag) {
        this.mTag = mTag;
    }

    public void setVxu(String mVxu) {
        this.mVxu = mVxu;
    }

    public void setSalt(String mSalt) {
        this.mSalt = mSalt;
    }

    /**
     * Leaves mTag, mFlag and mRequestTime null. Before doRefreshToken, the caller must supply a
     * flag through setFlag and a time through setTime. Otherwise request_time is sent as null and
     * the sign text contains "null".
     */
    public VegaIDRefreshToken(Activity mAct) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
    }

    public void setPartnerId(String mPartnerId) {
        this.mPartnerId = mPartnerId;
    }

    public void setRefcode(String mRefcode) {
        this.mRefcode = mRefcode;
    }

    public void setMerchantId(String mMerchant) {
        this.mMerchant = mMerchant;
    }

    public void setServerId(String mServerId) {
        this.mServerId = mServerId;
    }

    public void setRole(String mRoleID, String mRoleName) {
        this.mRoleID = mRoleID;
        this.mRoleName = mRoleName;
    }

    /**
     * Has effect only if called before doRefreshToken, because the sign is computed from
     * mRequestTime when the request is built.
     */
    public void setTime(String mRequestTime) {
        this.mRequestTime = mRequestTime;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setFlag(String mFlag) {
        this.mFlag = mFlag;
    }

    public void setShowLoginScreen(boolean isShowLoginScreen) {
        this.isShowLoginScreen = isShowLoginScreen;
    }

    public void setListener(LoadObjectListenerV1 mListener) {
        this.mListener = mListener;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Keeps only the merchant id and the flag. Among the success cases, only "get history" reads
     * mMerchant, and that case also needs mOffset, mLimit and mListener, which this constructor
     * does not set.
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mMerchant, String mFlag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mMerchant = mMerchant;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Fits the "get history" case: the merchant, offset, limit and mListener are passed unchanged
     * to VegaIDHistory once the refresh succeeds.
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mMerchant, String mOffset, String mLimit, LoadObjectListenerV1 mListener, String mFlag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mMerchant = mMerchant;
        this.mOffset = mOffset;
        this.mLimit = mLimit;
        this.mListener = mListener;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Stores the vxu amount, gname and salt. Of these, the success switch reads mGname and mSalt
     * in "recharge package", and mVxu and mSalt in "deduct".
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mVxu, String mGname, String mSalt, String mFlag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mVxu = mVxu;
        this.mGname = mGname;
        this.mSalt = mSalt;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mFlag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Fits the "deduct" case, which rebuilds VegaIDDeduct from mVxu, mDescription,
     * mReferenceTransactionID and mSalt after the new token is saved.
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mVxu,
                              String mDescription, String mReferenceTransactionID, String mSalt, String mFlag) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mVxu = mVxu;
        this.mDescription = mDescription;
        this.mReferenceTransactionID = mReferenceTransactionID;
        this.mSalt = mSalt;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Stores product details and the listener. Of these fields, the success switch reads
     * mProductID in "recharge mobile init", and mAmount, mGname and mSalt in "recharge package".
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mProductID, String mProductType, String mProductName,
                              String mAmount, String mVisa, String mGname, String mSalt, String mFlag, LoadObjectListenerV1 mListener) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mProductID = mProductID;
        this.mProductType = mProductType;
        this.mAmount = mAmount;
        this.mProductName = mProductName;
        this.mVisa = mVisa;
        this.mListener = mListener;
        this.mGname = mGname;
        this.mFlag = mFlag;
        this.mSalt = mSalt;
        mRequestTime = VegaUtil.getCurrentTime();
    }

    /**
     * Fits the "recharge package" case, which forwards mUrl, mItemId, mQuantity, mAmount, mGname
     * and mSalt to VegaIDRechargePackage.setParam in that order. The role and player fields are
     * stored, but that case does not read them.
     */
    public VegaIDRefreshToken(Activity mAct, AddRequestTag mTag, String mUrl, String mItemId, String mProductID, String mProductType, String mProductName,
                              String mAmount, String mQuantity, String mRoleID, String mRoleName, String mGname, String mPlayer, String mSalt, String mFlag, LoadObjectListenerV1 mListener) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        this.mAct = mAct;
        this.mTag = mTag;
        this.mProductID = mProductID;
        this.mQuantity = mQuantity;
        this.mRoleID = mRoleID;
        this.mRoleName = mRoleName;
        this.mPlayer = mPlayer;
        this.mItemId = mItemId;
        this.mProductType = mProductType;
        this.mProductName = mProductName;
        this.mAmount = mAmount;
        this.mGname = mGname;
        this.mSalt = mSalt;
        this.mUrl = mUrl;
        this.mListener = mListener;
        this.mFlag = mFlag;
        mRequestTime = VegaUtil.getCurrentTime();
    }


    /**
     * Sends the refresh request with caching turned off. The reply goes to the private listener,
     * not straight to mListener. mListener hears back only on a request error, or through the "get
     * history" follow-up.
     */
    public void doRefreshToken() {
        final NewApiBaseV1 api = new NewApiBaseV1("authorize/refreshtoken",
                new JSONConverter() {
                    // Only delegates to the default converter. The override adds no type mapping
                    // of its own.
                    @Override
                    public Class getTypeClass(JSONObject response) {
                        return super.getTypeClass(response);
                    }
                }, mAct, mTag);

        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);

        // The data parameter carries the URL-encoded ciphertext, while the sign on the next lines
        // hashes the raw, unencoded ciphertext. EncriptData runs once for each of these, so the
        // local IP address and the encryption are computed twice.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem sign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
        ParaItem merchantID = ParaItem.buildItem("MerchanrId",NativeVegaID.getInstance().mMerchantId);
        // This is the refresh token saved by an earlier success; listener.onFinish overwrites it
        // with accountObject.mRefresh_Token. Each successful refresh therefore replaces the stored
        // token that the next refresh will send.
        ParaItem refresh_token = ParaItem.buildItem("refresh_token", PreferenceUtil.getRememberRefreshToken(mAct));
        ParaItem mode = ParaItem.buildItem("mode", "client");
        // Every parameter built above is passed to buildPara here; a ParaItem left out of this
        // call is never sent.
        api.setPara(RequestUtil.buildPara(client_key, data, merchantID, request_time, sign, refresh_token, mode))
                .setNeedCache(false).setRequestMethod(1);
        api.loadObject(listener);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setResendStatus(boolean isResend) {
        this.isResend = isResend;
    }

    public void setNewCode(String mOtp) {
        this.mOtp = mOtp;
    }

    public void setOldCode(String mOldOtp) {
        this.mOldOtp = mOldOtp;
    }

    public void setIdentityCard(String mCmt) {
        this.mCmt = mCmt;
    }

    public void setVerifyAction(boolean isVerify) {
        this.isVerify = isVerify;
    }

    private String EncriptData(boolean isEncode) {
        String plainText = String.format("%s|%s|%s", NativeVegaID.getInstance().CLIENT_KEY, VegaUtil.getLocalIpAddress(), NativeVegaID.getInstance().CLIENT_SECRET);
        if (isEncode)
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, plainText));
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, plainText);
    }

    private String getSign(String data) {
        String signText = String.format("%s|%s|%s|%s|%s", NativeVegaID.getInstance().CLIENT_KEY, data, mRequestTime, VegaUtil.getLocalIpAddress(), NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(signText);
    }

    /**
     * Handles an OTP confirmation reply. On success it stores the returned account and tokens, the
     * same way listener does, and then chooses the next screen. On failure it either clears the
     * session or shows the server message.
     */
    private LoadObjectListenerV1 listenerConfirmOtp = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String message) {
            // With no activity there is nowhere to show a dialog or toast, so the reply is
            // dropped.
            if (mAct == null) return;
            if (mAct instanceof NativeActivityBase)
                ((NativeActivityBase) mAct).hideProgressDialog();
        }

        @Override
        public void onFinish(boolean isload, VegaObject object, VegaJsonV1 item) {
            if (mAct == null) return;
            //get account information
            if (mAct instanceof NativeActivityBase)
                ((NativeActivityBase) mAct).hideProgressDialog();
            // The server message is toasted before the branch, so it appears on both success and
            // failure. Note that item is dereferenced here without a null check.
            Utils.showToast(mAct, item.message);
            if (isload) {
                VegaIDAccountObject accountObject = new Gson().fromJson(item.data, VegaIDAccountObject.class);
                NativeVegaID.getInstance().mAccount = accountObject;
                PreferenceUtil.saveRememberToken(mAct, accountObject);
                PreferenceUtil.saveRefreshToken(mAct, accountObject.mRefresh_Token);
                PreferenceUtil.saveAccountInformation(mAct, item.data);
                if (mAct instanceof NativeActivityBase)
                    ((NativeActivityBase) mAct).hideProgressDialog();
                // mNickName must be non-null here. An empty nickname sends the user to the
                // nickname screen, with mFlag under the key "type login". Otherwise isForeign
                // chooses between the foreign and the domestic account controller.
                if (NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type login", mFlag);
                    if (mAct instanceof NativeActivityBase)
                        ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDUpdateNickNameFragment(), bundle);
                } else {
                    if (NativeVegaID.getInstance().isForeign) {
                        if (mAct instanceof NativeActivityBase)
                            ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                    } else {
                        if (mAct instanceof NativeActivityBase)
                            ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                    }
                }
            } else {
                // Error codes -213 and -214 report expiry with VGSDK_EXP_AUTO_LOGIN, but only when
                // a callback is registered. Either way, the in-memory account and the remembered
                // token are cleared.
                if (item.error == -213 || item.error == -214) {
                    if (NativeVegaID.getInstance().onTokenExpired != null)
                        NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mAct.getString(R.string.phienlamviechethan), TypeRefreshToken.VGSDK_EXP_AUTO_LOGIN);
                    NativeVegaID.getInstance().mAccount = null;
                    PreferenceUtil.removeRememberToken(mAct);
                } else {
                    try {
                        // For any other error, the reply's toString() is parsed as JSON and its
                        // "message" field is toasted. A parse failure is only printed and shows
                        // nothing.
                        JSONObject jsonObject = new JSONObject(item.toString());
                        String message = jsonObject.getString("message");
                        Utils.showToast(mAct, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };
    /**
     * Receives the refresh reply that doRefreshToken asked for.
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String message) {
            // Logs the failure, hides the progress dialog and forwards the message to mListener
            // when one is set. A null mAct is tolerated here, because instanceof is false for
            // null.
            Log.e("refresh", "message " + message);
            if (mAct instanceof NativeActivityBase)
                ((NativeActivityBase) mAct).hideProgressDialog();
            if (mListener != null)
                mListener.onRequestError(message);
        }

        @Override
        public void onFinish(boolean isload, VegaObject object, VegaJsonV1 item) {
            // Unlike onRequestError, this path stops at once with no activity, so no account is
            // saved and no follow-up request runs.
            if (mAct == null) return;
            //get account information
            if (mAct instanceof NativeActivityBase)
                ((NativeActivityBase) mAct).hideProgressDialog();
            if (isload) {
                // Gson maps item.data to the account object. It is stored in the singleton and in
                // preferences before the switch, so every follow-up request below reads the new
                // access and refresh tokens.
                VegaIDAccountObject accountObject = new Gson().fromJson(item.data, VegaIDAccountObject.class);
                NativeVegaID.getInstance().mAccount = accountObject;
                PreferenceUtil.saveRememberToken(mAct, accountObject);
                PreferenceUtil.saveRefreshToken(mAct, accountObject.mRefresh_Token);
                PreferenceUtil.saveAccountInformation(mAct, item.data);
                // Each case rebuilds the original request that needed the refresh, using the
                // fields captured at construction.
                switch (mFlag) {
                    case "getprofile":
                        // The follow-up request is created inside OnTimeListener.onResult, so it
                        // runs only when SDKUtils.setOnTime delivers a time. That time replaces
                        // mRequestTime for the new request. The other setOnTime cases below follow
                        // the same pattern.
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDGetProfile mGetProfile = new VegaIDGetProfile(mAct, null);
                                mGetProfile.setType(1);
                                mGetProfile.setTime(time);
                                mGetProfile.setTypeLogin(SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                                mGetProfile.getProfile();
                            }
                        });
                        break;
                    case "recharge package":
                        VegaIDRechargePackage mRecharge = new VegaIDRechargePackage(mAct);
                        mRecharge.setParam(mUrl, mItemId, mQuantity, mAmount, mGname, mSalt);
                        // callbackNew is handed on so that the original caller receives the
                        // recharge result.
                        mRecharge.setCallbackNew(callbackNew);
                        mRecharge.doRechargeApp();
                        break;
                    case "product":
                        VegaIDGetProduct vegaIDGetProduct = new VegaIDGetProduct(mAct);
                        vegaIDGetProduct.setCallbackNew(callbackNew);
                        vegaIDGetProduct.doGetProduct();
                        break;
                    case "get balance":
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDGetBalance getBalance = new VegaIDGetBalance(mAct, mTag);
                                getBalance.setCallbackNew(callbackNew);
                                getBalance.setTime(time);
                                getBalance.doGetBalance();
                            }
                        });
                        break;
                    case "deduct":
                        // No callback is attached in this case, so the deduct result is not passed
                        // back through callbackNew.
                        VegaIDDeduct mDeduct = new VegaIDDeduct(mAct, mTag, mVxu, mDescription, mReferenceTransactionID, mSalt);
                        mDeduct.doDeduct();
                        break;
                    case "recharge mobile init":
                        VegaIDRechargeMobileInit vigaIDRechargeMobileInit = new VegaIDRechargeMobileInit(mAct, mTag, mProductID);
                        vigaIDRechargeMobileInit.setCallbackNew(callbackNew);
                        vigaIDRechargeMobileInit.doRechargeMobileInit();
                        break;
                    case "recharge type package":
                        // The second argument is passed as null; this instance's mTag is not
                        // passed on here.
                        VegaIDGetRechargeTypePackage rechargeTypePackageActivity = new VegaIDGetRechargeTypePackage(mAct, null);
                        rechargeTypePackageActivity.setCallbackNew(callbackNew);
                        rechargeTypePackageActivity.doGetRechargeType();
                        break;
                    case "changenickname":
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDUpdateNickname vegaIDUpdateNickname = new VegaIDUpdateNickname(mAct);
                                vegaIDUpdateNickname.setFlag(mFlag);
                                vegaIDUpdateNickname.setTime(time);
                                vegaIDUpdateNickname.setNickname(mNickname);
                                vegaIDUpdateNickname.doUpdate();
                            }
                        });
                        break;
                    case "get history":
                        // mListener is passed on, so whoever started the refresh receives the
                        // history rows directly.
                        VegaIDHistory vegaIDHistory = new VegaIDHistory(mAct, mTag, mListener, mMerchant, mOffset, mLimit);
                        vegaIDHistory.doHistory();
                        break;
                    case "recharge type":
                        VegaIDRechargeType vegaIDRechargeType = new VegaIDRechargeType(mAct);
                        vegaIDRechargeType.setCallbackNew(callbackNew);
                        vegaIDRechargeType.doGetRechargeType();
                        break;
                    case "change email":
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDChangeEmail vegaIDChangeEmail = new VegaIDChangeEmail(mAct);
                                // Reads the identity card from the account that was stored just
                                // before the switch. The new address itself comes from the mobile
                                // field.
                                vegaIDChangeEmail.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                                vegaIDChangeEmail.setFlag();
                                vegaIDChangeEmail.setTime(time);
                                vegaIDChangeEmail.setNewMail(mobile);
                                vegaIDChangeEmail.setResendStatus(isResend);
                                vegaIDChangeEmail.doChangeMail();
                            }
                        });
                        break;
                    case "CONFIRM_EMAIL":
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDConfirmEmail vegaIDConfirmEmail = new VegaIDConfirmEmail(mAct);
                                // mobile holds the new email address here. The old and new OTPs,
                                // the verify flag and the identity card all come from their
                                // setters.
                                vegaIDConfirmEmail.setNewEmail(mobile);
                                vegaIDConfirmEmail.setNewCode(mOtp);
                                vegaIDConfirmEmail.setTime(time);
                                vegaIDConfirmEmail.setVerifyAction(isVerify);
                                vegaIDConfirmEmail.setOldCode(mOldOtp);
                                vegaIDConfirmEmail.setIdentityCard(mCmt);
                                vegaIDConfirmEmail.doConfirm();
                            }
                        });
                        break;
                    case "CHANGE_MOBILE":
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDChangeMobile vegaIDChangeMobile = new VegaIDChangeMobile(mAct);
                                vegaIDChangeMobile.setMobile(mobile);
                                // The identity card again comes from the freshly stored account.
                                // isResend tells the request whether it is a resend.
                                vegaIDChangeMobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                                vegaIDChangeMobile.setFlag();
                                vegaIDChangeMobile.setTime(time);
                                vegaIDChangeMobile.setResendStatus(isResend);
                                vegaIDChangeMobile.doChangePhone();
                            }
                        });
                        break;
                    case "CONFIRM_PHONE":
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDConfirmChangePhone vegaIDConfirmChangePhone = new VegaIDConfirmChangePhone(mAct);
                                // The new number comes from mobile, and both OTP codes come from
                                // setOldCode and setNewCode.
                                vegaIDConfirmChangePhone.setNewMobile(mobile);
                                vegaIDConfirmChangePhone.setTime(time);
                                vegaIDConfirmChangePhone.setCodeNew(mOtp);
                                vegaIDConfirmChangePhone.setVerifyAction(isVerify);
                                vegaIDConfirmChangePhone.setCodeOld(mOldOtp);
                                vegaIDConfirmChangePhone.setIdentityCard(mCmt);
                                vegaIDConfirmChangePhone.doConfirmChangePhone();
                            }
                        });
                        break;
                }
            } else {
                // Error codes -213 and -214 are reported through onTokenExpired. The method
                // returns without finishing the activity when no callback is registered, or when
                // the message resource resolves to an empty string.
                if (item.error == -213 || item.error == -214) {
                    if (NativeVegaID.getInstance().onTokenExpired == null) return;
                    String mess = mAct.getString(R.string.phienlamviechethan);
                    if (mess.isEmpty()) return;
                    // The type is read from the singleton's typeRefreshToken, so whoever set it
                    // decides which category reaches the callback. A null value, or any constant
                    // not listed here, is reported as VGSDK_EXP_VXU_COIN.
                    if (NativeVegaID.getInstance().typeRefreshToken != null) {
                        switch (NativeVegaID.getInstance().typeRefreshToken) {
                            case VGSDK_EXP_AUTO_LOGIN:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_AUTO_LOGIN);
                                break;
                            case VGSDK_EXP_GET_ACCOUNT:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_GET_ACCOUNT);
                                break;
                            case VGSDK_EXP_GET_BALANCE:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_GET_BALANCE);
                                break;
                            case VGSDK_EXP_PAYMENT:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_PAYMENT);
                                break;
                            case VGSDK_EXP_PROFILE:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_PROFILE);
                                break;
                            case VGSDK_EXP_VERIFY_ACCOUNT:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_VERIFY_ACCOUNT);
                                break;
                            default:
                                NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_VXU_COIN);
                                break;
                        }
                    } else {
                        NativeVegaID.getInstance().onTokenExpired.onToken(item.error, mess, TypeRefreshToken.VGSDK_EXP_VXU_COIN);
                    }
                    // The activity is finished after every callback dispatch in this branch,
                    // whichever expiry type was reported.
                    mAct.finish();
                } else {
                    // Any other error shows the re-login toast and marks the activity with isError
                    // -102. The activity stays open, and no expiry callback is made.
                    Utils.showToast(mAct, mAct.getString(R.string.relogin));
                    if (mAct instanceof NativeActivityBase)
                        ((NativeActivityBase) mAct).isError = -102;
                }
            }
        }
    };

}
