/*
 * Fetches a server salt and then uses it to start one login, registration, deduction or
 * purchase-confirmation request. A caller builds an instance with the constructor or setters that
 * fit the flow, sets the request time, and calls getSalt. getSalt posts an encrypted, signed
 * payload to "authorize/salt", and the reply goes to the listener field. That listener stores the
 * salt on the NativeVegaID singleton and, according to mScreen, hands the salt to the matching
 * request class. For a username login, the login request reports back through listenerLogin, which
 * saves the account, notifies the host's listeners and chooses the next screen.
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
import vn.com.mimenix.clipvn.api_billing.VegaIDConfirmGoogleUserCancel;
import vn.com.mimenix.clipvn.api_billing.VegaIDConfirmRechargeGoogleBilling;
import vn.com.mimenix.clipvn.api_billing.VegaIDDeduct;
import vn.com.mimenix.clipvn.api_billing.VegaIDRechargeMobileInit;
import vn.com.mimenix.clipvn.api_billing.VegaIDRechargePackage;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.SaltObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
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
 * Holds the inputs of every flow in one object. Each screen code reads only the fields it needs,
 * so fields the chosen flow never sets keep Java's defaults: null, false or zero.
 */
public class VegaIDSaltLogin implements ConstantAPI {
    /**
     * Context for requests, toasts, preferences and navigation. Both listeners return at once when
     * it is null, so a null activity silently drops the response.
     */
    private Activity mAct;
    private LoadObjectListenerV1 mListenerLoadObject;
    private String mAmount;
    private String mUserName;
    private String mPassword;
    private String mGName;
    /**
     * Screen code that getSalt and the salt listener branch on. 0 starts VegaIDLogin, 1
     * VegaIDRegisterNormal, 2 VegaIDRegisterPhone, 3 VegaIDRegisterDevice, 8 VegaIDDeduct, 16
     * VegaIDRechargeMobileInit, 17 VegaIDRechargePackage, 20 VegaIDLoginDevice, 26
     * VegaIDConfirmQuickRegisterByEmailPhone, 30 VegaIDConfirmRechargeGoogleBilling and 37
     * VegaIDConfirmGoogleUserCancel. Any other value stores the salt and starts nothing.
     */
    private int mScreen;
    /**
     * Endpoint handed to VegaIDRechargePackage, only in screen 17.
     */
    private String mUrl;
    /**
     * Request tag given to the salt request and, for screens 8 and 16, to the billing request
     * built afterwards.
     */
    private AddRequestTag mTag;
    private String mItemID;
    private String mQuantity;
    private String mAccount;
    private String mEmail;
    private String mProductID;
    private String mProductType;
    private String mProductName;
    private String mVisa;
    private String mCardCode;
    private String mCardSerial;
    private String mTypeCoin;
    private String mCardType;
    private String mVxu;
    private String mAdsCampaignId;
    private String mChannelId;
    private String mVersion;
    private String mCode;
    private String mDescription;
    private String mOrderNo;
    private String mTransID;
    private String mTypeLogin;
    private String mPlatform;
    private String token;
    private boolean isResendStatus = false;
    private String mAppName;
    private String cardName;
    private String custormerNumber;

    /**
     * Forwarded to the billing requests of screens 16, 17, 30 and 37, which report through it
     * instead of through listenerLogin.
     */
    private OnResponseBaseRequestListener callbackNew;
    private String mStatus;
    private int mIAPStatus;
    private String mPurchaseData;
    private String mSignature;

    /**
     * Time that goes into both the "sign" hash and the "request_time" parameter of the salt
     * request. It is also logged as "date time" in the login analytics event. The later requests
     * get their own time from SDKUtils.setOnTime instead.
     */
    private String mRequestTime;
    private String cmtCode;
    private String cmtDate;
    private String cmtAddress;
    private String birthday;

    /**
     * Every constructor first writes the static ApplicationBase.baseUrl, choosing the ZenID URL or
     * the default one by the singleton's service type. Building any instance therefore overwrites
     * that shared value for requests made after it.
     */
    public VegaIDSaltLogin(Activity mAct) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
    }

    /**
     * Purchase status forwarded to VegaIDConfirmGoogleUserCancel in screen 37.
     */
    public void setmIAPStatus(int mIAPStatus) {
        this.mIAPStatus = mIAPStatus;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Call this before getSalt. If the time is left null, String.format writes the text "null"
     * into the signed string and sends no real time.
     */
    public void setTime(String mRequestTime){
        this.mRequestTime = mRequestTime;
    }
    /**
     * The identity-card fields reach VegaIDRegisterNormal in screen 1 only when cmtCode is
     * non-null and non-empty. Date and address are then passed along with it as they are.
     */
    public void setCmtCode(String cmtCode){
        this.cmtCode = cmtCode;
    }
    public void setCmtDate(String cmtDate){
        this.cmtDate = cmtDate;
    }

    public void setCmtAddress(String cmtAddress){
        this.cmtAddress = cmtAddress;
    }

    /**
     * Passed to VegaIDRegisterNormal in screen 1 only when non-null and non-empty; otherwise that
     * request never receives a birthday.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Google purchase payload, sent together with setSignature's value only for screen 30.
     */
    public void setPurchaseData(String mPurchaseData) {
        this.mPurchaseData = mPurchaseData;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    /**
     * Forwarded to VegaIDRegisterPhone in screen 2.
     */
    public void setResendStatus(boolean isResendStatus) {
        this.isResendStatus = isResendStatus;
    }

    /**
     * Verification code read by screen 26.
     */
    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    /**
     * Amount for the deduction in screen 8, alongside mDescription and mTransID.
     */
    public void setVxu(String mVxu) {
        this.mVxu = mVxu;
    }

    public void setCardCode(String mCardCode) {
        this.mCardCode = mCardCode;
    }

    public void setCardSerial(String mCardSerial) {
        this.mCardSerial = mCardSerial;
    }

    public void setCardType(String mCardType) {
        this.mCardType = mCardType;
    }

    /**
     * Login type forwarded to VegaIDLoginDevice in screen 20.
     */
    public void setTypeLogin(String mTypeLogin) {
        this.mTypeLogin = mTypeLogin;
    }

    public void setQuantity(String mQuantity) {
        this.mQuantity = mQuantity;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
        this.callbackNew = callbackNew;
    }

    public void setProduct(String mProductID, String mProductType, String mProductName) {
        this.mProductID = mProductID;
        this.mProductType = mProductType;
        this.mProductName = mProductName;
    }

    /**
     * Item id is used as the product id in screen 30, passed to VegaIDRechargeMobileInit in screen
     * 16, and passed to the package recharge in screen 17.
     */
    public void setItemId(String mItemID) {
        this.mItemID = mItemID;
    }

    /**
     * Email or phone number read by screens 1, 2 and 26.
     */
    public void setMailOrPhone(String mEmail) {
        this.mEmail = mEmail;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    /**
     * The campaign, channel, version and platform values are forwarded to the requests of screens
     * 0, 1, 3 and 20.
     */
    public void setCampaignId(String mAdsCampaignId) {
        this.mAdsCampaignId = mAdsCampaignId;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    /**
     * Username and password are sent only after the salt arrives, in screen 0. The password is
     * also used by registration in screen 1.
     */
    public void setUsername(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setPass(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setScreen(int mScreen) {
        this.mScreen = mScreen;
    }

    public void setAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    /**
     * Account that getSalt encrypts and signs, for every screen except 3. Screen 1 also registers
     * this value as the username.
     */
    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }

    /**
     * Game name used only by the package recharge in screen 17. Several constructors default it to
     * the account.
     */
    public void setGname(String mGName) {
        this.mGName = mGName;
    }

    public void setListener(LoadObjectListenerV1 mListenerLoadObject) {
        this.mListenerLoadObject = mListenerLoadObject;
    }

    /**
     * Order number read by screens 30 and 37.
     */
    public void setOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setTransId(String mTransID) {
        this.mTransID = mTransID;
    }

    /**
     * Holds what the package recharge of screen 17 reads: URL, item, quantity, amount and game
     * name. The game name starts as the account.
     */
    public VegaIDSaltLogin(Activity mAct, int mScreen, AddRequestTag mTag, String mUrl,
                           String mItemID, String mQuantity, String mAmount, String mAccount,
                           LoadObjectListenerV1 mListenerLoadObject) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mItemID = mItemID;
        this.mAmount = mAmount;
        this.mQuantity = mQuantity;
        this.mAccount = mAccount;
        this.mGName = mAccount;
        this.mScreen = mScreen;
        this.mUrl = mUrl;
        this.mListenerLoadObject = mListenerLoadObject;
    }

    public VegaIDSaltLogin(Activity mAct, int mScreen, AddRequestTag mTag, String mUrl,
                           String mAmount, String mAccount, LoadObjectListenerV1 mListenerLoadObject) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAmount = mAmount;
        this.mAccount = mAccount;
        this.mGName = mAccount;
        this.mScreen = mScreen;
        this.mUrl = mUrl;
        this.mListenerLoadObject = mListenerLoadObject;
    }

    /**
     * Account and amount constructor. The game name is copied from the account here too.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, String mAccount,
						   String mVxu, int mScreen) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mVxu = mVxu;
        this.mGName = mAccount;
        this.mScreen = mScreen;
    }

    /**
     * Product purchase constructor. The game name again defaults to the account.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, String mAccount,
                           String mProductID, String mProductType, String mProductName,
                           String mAmount, String mVisa, int mScreen) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mProductID = mProductID;
        this.mProductType = mProductType;
        this.mProductName = mProductName;
        this.mAmount = mAmount;
        this.mVisa = mVisa;
        this.mGName = mAccount;
        this.mScreen = mScreen;
    }

    /**
     * Carries the amount, description and transaction id that VegaIDDeduct takes in screen 8; the
     * salt is added from the response.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, int mScreen,
						   String mVxu, String mDescription, String mTransID, String mAccount) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mVxu = mVxu;
        this.mDescription = mDescription;
        this.mTransID = mTransID;
        this.mScreen = mScreen;
    }

    /**
     * Account and amount only. This is one of the constructors that leaves the game name unset.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, int mScreen,
						   String mVxu, String mAccount) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mVxu = mVxu;
        this.mScreen = mScreen;
    }

    /**
     * Device-style setup: campaign, channel, version and platform are stored together with the app
     * name and customer number.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, String mAccount,
                           int mScreen, String mAppName, String mAdsCampaignId,
                           String mChannelId, String mVersion, String mPlatform,
                           String card_type, String custormerNumber) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mScreen = mScreen;
        this.mAppName = mAppName;
        this.mAdsCampaignId = mAdsCampaignId;
        this.mChannelId = mChannelId;
        this.mVersion = mVersion;
        this.mPlatform = mPlatform;
        this.custormerNumber = custormerNumber;
    }

    // Login
    public VegaIDSaltLogin(Activity mAct, String mAccount,
                           AddRequestTag mTag, String mUserName,
                           String mPassword, int mScreen) {
        // The account here is what getSalt encrypts and signs. The username and password are sent
        // by VegaIDLogin only after the salt arrives, and the two values need not be equal.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mAccount = mAccount;
        this.mTag = mTag;
        this.mUserName = mUserName;
        this.mPassword = mPassword;
        this.mScreen = mScreen;
    }

    /**
     * Card purchase constructor. Unlike the others, it takes the game name explicitly instead of
     * copying the account.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, String mAccount,
                           String mProductID, String mProductType, String mProductName,
                           String mAmount, String mCardCode, String mCardSerial,
                           String mCardType, String mGName, int mScreen) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mProductID = mProductID;
        this.mProductName = mProductName;
        this.mProductType = mProductType;
        this.mAmount = mAmount;
        this.mCardCode = mCardCode;
        this.mCardSerial = mCardSerial;
        this.mCardType = mCardType;
        this.mGName = mGName;
        this.mScreen = mScreen;
    }

    /**
     * Coin-typed purchase constructor. The game name defaults to the account.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, int mScreen, String mProductID,
                           String mProductType, String mProductName, String mAmount,
                           String mTypeCoin, String mAccount) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mAccount = mAccount;
        this.mProductID = mProductID;
        this.mProductName = mProductName;
        this.mProductType = mProductType;
        this.mAmount = mAmount;
        this.mTypeCoin = mTypeCoin;
        this.mGName = mAccount;
        this.mScreen = mScreen;
    }

    // Check Name Game
    public VegaIDSaltLogin(Activity mAct, int mScreen, AddRequestTag mTag,
                           String mGName, String mAmount) {
        // Sets the game name and amount without an account, so the salt request's data and sign
        // are built from a null account unless setAccount is called first.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mGName = mGName;
        this.mAmount = mAmount;
        this.mScreen = mScreen;
    }

    /**
     * Stores the account and email or phone, as read by registration screens 1, 2 and 26.
     */
    public VegaIDSaltLogin(Activity mAct, String mAccount, String mAmount,
                           String mEmail, int mScreen) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mAccount = mAccount;
        this.mEmail = mEmail;
        this.mScreen = mScreen;
    }

    /**
     * Account plus verification code, the inputs read by screen 26.
     */
    public VegaIDSaltLogin(Activity mAct, String mAccount, String mCode,
                           int mScreen) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mScreen = mScreen;
        this.mAccount = mAccount;
        this.mCode = mCode;
    }

    /**
     * Minimal setup with tag, screen and account; later setters supply whatever the chosen screen
     * needs.
     */
    public VegaIDSaltLogin(NativeActivityBase mAct, AddRequestTag mTag,
                           int mScreen, String mAccount) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mScreen = mScreen;
        this.mAccount = mAccount;
    }

    /**
     * Stores the same campaign, channel, version and platform group used by screens 0, 1, 3 and
     * 20.
     */
    public VegaIDSaltLogin(Activity mAct, AddRequestTag mTag, String data,
                           String mAccount, String mAppName,
                           String mAdsCampaignId, String mChannelId, String mVersion,
                           String mPlatform, int mScreen) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
        this.mTag = mTag;
        this.mScreen = mScreen;
        this.mAccount = mAccount;
        this.mAppName = mAppName;
        this.mAdsCampaignId = mAdsCampaignId;
        this.mChannelId = mChannelId;
        this.mVersion = mVersion;
        this.mPlatform = mPlatform;
    }

    public void getSalt() {
        // The converter maps every response to SaltObject. The salt listener nevertheless reads
        // the raw vegaJson.data string, not the converted object.
        NewApiBaseV1 api = new NewApiBaseV1("authorize/salt",
                new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject jsonObject) {
                        return SaltObject.class;
                    }
                }, mAct, mTag);

        // The client key is sent as a plain value. The data and sign values below are both built
        // from this key, the client secret and the local IP address.
        ParaItem param1 = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);

        ParaItem param2;
        ParaItem param3;
        // The device-registration screen signs the device id instead of the account
        if (mScreen == 3) {
            param2 = ParaItem.buildItem("data",
                    VegaIDSaltLogin.EncripData(VegaUtil.getDeviceId(mAct)));
            param3 = ParaItem.buildItem("sign",
                    VegaIDSaltLogin.Sign(VegaUtil.getDeviceId(mAct), mRequestTime));
        } else {
            // For every screen except 3, the account is encrypted and signed. Example: account
            // "alice" gives data = EncripData("alice") and sign = Sign("alice", mRequestTime).
            param2 = ParaItem.buildItem("data",
                    VegaIDSaltLogin.EncripData(mAccount));
            param3 = ParaItem.buildItem("sign",
                    VegaIDSaltLogin.Sign(mAccount, mRequestTime));
        }

        // The time sent here and the time hashed into sign both come from mRequestTime, so the two
        // always agree within one call.
        ParaItem param5 = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem param6 = ParaItem.buildItem("mode", "client");
        ParaItem param7 = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);

        // Parameters go out in this order: client_key, data, MerchanrId, request_time, mode, sign.
        // Method 1 is used and caching is turned off, so each call makes a fresh request.
        api.setPara(RequestUtil.buildPara(param1, param2, param7, param5,
                param6, param3))
                .setRequestMethod(1).setNeedCache(false);
        // The reply goes to the listener field, not to mListenerLoadObject; the chosen screen's
        // request is started from there.
        api.loadObject(listener);
    }

   public static String EncripData(String account) {
        String strFormat = "%s|%s|%s|%s";
        String a = String.format(strFormat, NativeVegaID.getInstance().CLIENT_KEY,
                account, VegaUtil.getLocalIpAddress(), NativeVegaID.getInstance().CLIENT_SECRET);
        String b = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, a);
        // URL-encoding escapes any reserved characters in the encrypted text, so the value
        // survives being sent as one form parameter.
        return URLEncoder.encode(b);
    }

    public static String Sign(String account, String time) {
        String sign = String.format("%s|%s|%s|%s|%s", NativeVegaID.getInstance().CLIENT_KEY, account,
                time, VegaUtil.getLocalIpAddress(), NativeVegaID.getInstance().CLIENT_SECRET);

        String md5 = VegaUtil.MD5(sign);
        return md5;
    }

    /**
     * Handles VegaIDLogin's result for screen 0. It is the only path here that marks the user as
     * logged in.
     */
    private LoadObjectListenerV1 listenerLogin = new LoadObjectListenerV1() {
        @Override
        public void onFinish(boolean success, VegaObject vegaObject, VegaJsonV1 vegaJson) {

            if (mAct == null) {
                return;
            }

            // The progress dialog is closed before both the success and the failure branch run.
            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            if (success) {
                // The login flag is set first. The parsed account then replaces the singleton's
                // mAccount before any listener runs.
                NativeVegaID.getInstance().isLogined = true;
                SDKUtils.hideSoftKeyboard(mAct);
                Common.eventGA("LOGIN", "SUCCESS", "");
                Gson gson = new Gson();
                // The same data string is parsed by Gson into VegaIDAccountObject and also saved
                // unparsed as the account information.
                String json = vegaJson.data;
                VegaIDAccountObject rAccount = gson.fromJson(json, VegaIDAccountObject.class);
                NativeVegaID.getInstance().mAccount = rAccount;
                // Remember token, refresh token, login type 1 and raw account JSON are all written
                // before the host listeners below are called.
                PreferenceUtil.saveRememberToken(mAct, rAccount);
                PreferenceUtil.saveRefreshToken(mAct, rAccount.mRefresh_Token);
                PreferenceUtil.saveLoginType(mAct, 1);
                PreferenceUtil.saveAccountInformation(mAct, vegaJson.data);
                Common.loginEvent(Common.TypeLogin.USERNAME_LOGIN);
                // Failures in the Facebook event logging are caught and printed, so they never
                // stop the callbacks or navigation that follow.
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(mAct);
                    Bundle parameters = new Bundle();
                    parameters.putString("User ID", rAccount.mId);
                    parameters.putString("User Name", rAccount.mName);
                    parameters.putString("date time", mRequestTime);
                    logger.logEvent("Login", parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Code and message are read by parsing vegaJson.toString() as JSON. VEGAGAME and
                // ZENID hosts get code, message and account through mLoginGameListener; any other
                // service type gets message and account through mLoginListener. A JSONException
                // skips the callback but still lets navigation run.
                try {
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                        if (NativeVegaID.getInstance().mLoginGameListener != null) {
                            NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(vegaJson.toString()).getInt("code"),
                                    new JSONObject(vegaJson.toString()).getString("message"), rAccount,
                                    SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        }
                    } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        if (NativeVegaID.getInstance().mLoginGameListener != null) {
                            NativeVegaID.getInstance().mLoginGameListener.onLogin(new JSONObject(vegaJson.toString()).getInt("code"),
                                    new JSONObject(vegaJson.toString()).getString("message"), rAccount,
                                    SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        }
                    } else {
                        if (NativeVegaID.getInstance().mLoginListener != null) {
                            NativeVegaID.getInstance().mLoginListener.onLogin(new JSONObject(vegaJson.toString()).getString("message"), rAccount,
                                    SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A login started from the floating control closes the activity for non-ZenID
                // services. ZenID instead shows either the nickname screen or the account screen,
                // and every branch clears the flag.
                if (NativeVegaID.getInstance().isFloatingEventClick) {
                    if (NativeVegaID.getInstance().mServiceType != SDKHelper.VegaIDServiceType.ZENID) {
                        mAct.finish();
                        NativeVegaID.getInstance().isFloatingEventClick = false;
                    } else {
                        // A ZenID account with an empty nickname is sent to
                        // VegaIDUpdateNickNameFragment, with a "type login" marker in the bundle.
                        // Fragments are shown only when the activity is a NativeActivityBase.
                        if (NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type login", "Action login by Intent");
                            if(mAct instanceof NativeActivityBase)
                                ((NativeActivityBase)mAct).showHomeScreenContent(new VegaIDUpdateNickNameFragment(), bundle);
                            NativeVegaID.getInstance().isFloatingEventClick = false;
                        } else {
                            if (mAct instanceof NativeActivityBase) {
                                ((NativeActivityBase) mAct).showHomeScreenContent(new VegaIDFragmentAccountController(), null);
                            }
                            NativeVegaID.getInstance().isFloatingEventClick = false;
                        }
                    }
                } else {
                    // For a normal login, only a ZenID account with an empty nickname stays in the
                    // activity to pick a nickname. Every other case finishes the activity.
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        if (NativeVegaID.getInstance().mAccount.mNickName.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type login", "Action login by Intent");
                            if(mAct instanceof NativeActivityBase)
                                ((NativeActivityBase)mAct).showHomeScreenContent(new VegaIDUpdateNickNameFragment(), bundle);

                        } else {
                            mAct.finish();
                        }

                    } else {
                        mAct.finish();
                    }
                }


            } else {
                // On a rejected login, the flag is cleared and the error is logged. The toast
                // takes its code from vegaJson.error and its message from the parsed string form;
                // if parsing throws, no toast is shown.
                NativeVegaID.getInstance().isLogined = false;
                Common.eventGA("LOGIN", "ERROR", vegaJson.message );
                try {
                    Utils.showToastError(mAct, vegaJson.error, new JSONObject(vegaJson.toString()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Network failure: the login flag is cleared and a toast is shown with the fixed code
        // -404. The event is logged as CONNECTION_ERROR.
        @Override
        public void onRequestError(String message) {
            if (mAct == null) {
                return;
            }

            NativeVegaID.getInstance().isLogined = false;

            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            Utils.showToastError(mAct, -404, message);
            Common.eventGA("LOGIN", "CONNECTION_ERROR", message);
        }
    };

    /**
     * Receives the salt response and dispatches on mScreen. On success it never hides the progress
     * dialog; only its failure paths do.
     */
    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onFinish(boolean success, VegaObject vegaObject, VegaJsonV1 vegaJson) {

            if (mAct == null) {
                return;
            }

            if (success) {
                // The salt is kept on the singleton and also passed directly to the request
                // started below.
                NativeVegaID.getInstance().mSalt = vegaJson.data;

                switch (mScreen) {
                    case 0:

                        // Screens 0, 1, 2, 3, 20 and 26 wait for SDKUtils.setOnTime and send the
                        // time it returns. Screens 8, 16, 17, 30 and 37 start at once, without a
                        // new time.
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDLogin login = new VegaIDLogin(mAct);
                                login.setSalt(vegaJson.data);
                                login.setAccount(mUserName);
                                login.setTime(time);
                                login.setPassword(mPassword);
                                // listenerLogin is handed over here, so the login outcome is
                                // handled by the saving and navigation logic above.
                                login.setListener(listenerLogin);
                                login.setAdsCampaign(mAdsCampaignId);
                                login.setChannelId(mChannelId);
                                login.setVersion(mVersion);
                                login.setPlatform(mPlatform);
                                login.doLogin();
                            }
                        });

                        break;

                    case 20:

                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDLoginDevice vegaIDLoginDevice = new VegaIDLoginDevice(mAct);
                                vegaIDLoginDevice.setTypeLogin(mTypeLogin);
                                vegaIDLoginDevice.setSalt(vegaJson.data);
                                vegaIDLoginDevice.setTime(time);
                                vegaIDLoginDevice.setCampaignId(mAdsCampaignId);
                                vegaIDLoginDevice.setChannelId(mChannelId);
                                vegaIDLoginDevice.setVersion(mVersion);
                                vegaIDLoginDevice.setPlatform(mPlatform);
                                vegaIDLoginDevice.doLoginDevice();
                            }
                        });

                        break;

                    case 1:
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDRegisterNormal registerNormal = new VegaIDRegisterNormal(mAct);
                                registerNormal.setUsername(mAccount);

                                if (birthday != null && !birthday.isEmpty())
                                    registerNormal.setBirthday(birthday);
                                // Date and address are copied only together with a non-empty code;
                                // without a code, all three are left out.
                                if (cmtCode != null && !cmtCode.isEmpty()){
                                    registerNormal.setCmtCode(cmtCode);
                                    registerNormal.setCmtDate(cmtDate);
                                    registerNormal.setCmtAddress(cmtAddress);
                                }

                                registerNormal.setPassword(mPassword);
                                registerNormal.setTime(time);
                                registerNormal.setEmailOrPhone(mEmail);
                                registerNormal.setSalt(vegaJson.data);
                                registerNormal.setAdsCampaign(mAdsCampaignId);
                                registerNormal.setChannelId(mChannelId);
                                registerNormal.setVersion(mVersion);
                                registerNormal.setPlatform(mPlatform);
                                registerNormal.doRegister();
                            }
                        });
                        break;

                    case 26:
                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDConfirmQuickRegisterByEmailPhone quickRegisterByEmailPhone = new VegaIDConfirmQuickRegisterByEmailPhone(mAct);
                                quickRegisterByEmailPhone.setSalt(vegaJson.data);
                                quickRegisterByEmailPhone.setCode(mCode);
                                quickRegisterByEmailPhone.setTime(time);
                                quickRegisterByEmailPhone.setEmailOrPhone(mEmail);
                                quickRegisterByEmailPhone.doRegister();


                            }
                        });
                        break;

                    case 2:

                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDRegisterPhone registerPhone = new VegaIDRegisterPhone(mAct);
                                registerPhone.setMailPhone(mEmail);
                                registerPhone.setSalt(vegaJson.data);
                                registerPhone.setTime(time);
                                registerPhone.setResendStatus(isResendStatus);
                                registerPhone.doRegisterPhone();

                            }
                        });

                        break;

                    case 3:

                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                            @Override
                            public void onResult(String time) {
                                VegaIDRegisterDevice registerDevice = new VegaIDRegisterDevice(mAct);
                                registerDevice.setCampaignId(mAdsCampaignId);
                                registerDevice.setChannelId(mChannelId);
                                registerDevice.setVersion(mVersion);
                                registerDevice.setTime(time);
                                registerDevice.setPlatform(mPlatform);
                                registerDevice.setSalt(vegaJson.data);
                                registerDevice.doRegisterDevice();

                            }
                        });

                        break;

                    case 8:

                        // VegaIDDeduct takes the salt as its last constructor argument rather than
                        // through a setter.
                        VegaIDDeduct deduct = new VegaIDDeduct(mAct, mTag, mVxu, mDescription, mTransID, vegaJson.data);
                        deduct.doDeduct();

                        break;

                    case 30:

                        VegaIDConfirmRechargeGoogleBilling confirm = new VegaIDConfirmRechargeGoogleBilling(mAct);
                        confirm.setSalt(vegaJson.data);
                        confirm.setOrderId(mOrderNo);
                        confirm.setProductId(mItemID);
                        confirm.setPurchaseData(mPurchaseData);
                        confirm.setPurchaseSignature(mSignature);
                        confirm.setCallbackNew(callbackNew);
                        confirm.doConfirm();

                        break;

                    case 37:
                        VegaIDConfirmGoogleUserCancel confirmUserCancel = new VegaIDConfirmGoogleUserCancel(mAct);
                        confirmUserCancel.setSalt(vegaJson.data);
                        confirmUserCancel.setOrderId(mOrderNo);
                        confirmUserCancel.setStatus(mIAPStatus);
                        confirmUserCancel.setCallbackNew(callbackNew);
                        confirmUserCancel.doConfirm();
                        break;
                    case 16:
                        VegaIDRechargeMobileInit rechargeDevice = new VegaIDRechargeMobileInit(mAct, mTag, mItemID);
                        rechargeDevice.setSalt(vegaJson.data);
                        rechargeDevice.setCallbackNew(callbackNew);
                        rechargeDevice.doRechargeMobileInit();
                        break;

                    case 17:

                        VegaIDRechargePackage packages = new VegaIDRechargePackage(mAct);
                        // The game name passed here is the explicit value, or the account when a
                        // constructor copied it.
                        packages.setParam(mUrl, mItemID, mQuantity, mAmount, mGName, vegaJson.data);
                        packages.setCallbackNew(callbackNew);
                        packages.doRechargeApp();

                        break;

                    // An unknown screen code only stores the salt on the singleton; no request
                    // follows, and the dialog stays as it is.
                    default:
                        break;

                }
            } else {
                // When the salt request is rejected, the dialog is hidden and the server's message
                // is parsed from the response's string form into a toast. A parse failure is only
                // printed.
                if (mAct instanceof NativeActivityBase) {
                    ((NativeActivityBase) mAct).hideProgressDialog();
                }
                try {
                    Utils.showToast(mAct, new JSONObject(vegaJson.toString()).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }

        // Network failure of the salt request: the dialog is hidden and the same -404 toast as the
        // login path is shown. No analytics event is logged here.
        @Override
        public void onRequestError(String message) {
            if (mAct == null) {
                return;
            }

            if (mAct instanceof NativeActivityBase) {
                ((NativeActivityBase) mAct).hideProgressDialog();
            }
            Utils.showToastError(mAct, -404, message);

        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustormerNumber(String custormerNumber) {
        this.custormerNumber = custormerNumber;
    }
}
