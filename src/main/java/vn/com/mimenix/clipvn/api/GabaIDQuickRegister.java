/*
 * Sends a signed device-registration request and, on success, builds an account from the reply,
 * stores it in NativeVegaID and preferences, and reports code and message to NativeVegaID's shared
 * login listener. The constructor picks the base URL and captures the request time; setSalt and
 * setTag must be called before doRegisterDevice because the sign reads the salt. The payload is
 * the pipe-joined client key, device id, local IP and client secret, triple-DES encrypted with the
 * secret. On a failed reply the listener is not called; instead a new GabaIDSalt request is
 * started.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import com.google.gson.Gson;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.AccountPassObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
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

public class GabaIDQuickRegister implements ConstantAPI {
    /**
     * Fixed at construction, so reusing one instance later still signs and sends the original
     * time.
     */
    private String mRequestTime;
    private String mSalt;
    private Activity mAct;
    private AddRequestTag mTag;

    public GabaIDQuickRegister(Activity activity) {
        // Sets the shared static base URL, which also affects other requests reading
        // ApplicationBase.baseUrl.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID)
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        else
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        mAct = activity;
        // Captured once here; unlike the login class there is no setter to change it.
        mRequestTime = VegaUtil.getCurrentTime();
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setSalt(String salt) {
        mSalt = salt;
    }

    public void doRegisterDevice() {
        NewApiBaseV1 api = new NewApiBaseV1(REGISTER_DEVICE, new JSONConverter() {
            @Override
            public Class getTypeClass(JSONObject object) {
                return super.getTypeClass(object);
            }
        }, mAct, mTag);
        ParaItem paraItem1 = ParaItem.buildItem(ConstantAPI.PARA_CLIENTKEY, NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem paraItem2 = ParaItem.buildItem(ConstantAPI.PARA_REQUEST_TIME, mRequestTime);
        // Data carries the URL-encoded ciphertext while the sign below hashes the raw ciphertext,
        // so EncriptData runs twice.
        ParaItem paraItem3 = ParaItem.buildItem(ConstantAPI.PARA_DATA, EncriptData(true));
        ParaItem paraItem4 = ParaItem.buildItem(ConstantAPI.PARA_SIGN, doSign(EncriptData(false)));
        ParaItem paraItemPartner = ParaItem.buildItem(ConstantAPI.PARA_PARTNER_ID, NativeVegaID.getInstance().mPartnerId);
        ParaItem paraItemRefCode = ParaItem.buildItem(ConstantAPI.PARA_REFCODE, NativeVegaID.getInstance().mRefcode);
        ParaItem paraItemAppId = ParaItem.buildItem(ConstantAPI.PARA_APP_ID, NativeVegaID.getInstance().mAppId);
        ParaItem paraItemMerchanId = ParaItem.buildItem(ConstantAPI.PARA_MERCHANR_ID, NativeVegaID.getInstance().mMerchantId);
        ParaItem paraItemCampaignId = ParaItem.buildItem(ConstantAPI.PARA_ADSCAMPAIGN_ID, NativeVegaID.getInstance().mCampaignId);
        ParaItem paraItemChannelId = ParaItem.buildItem(ConstantAPI.PARA_ADSCHANNEL_ID, NativeVegaID.getInstance().mChannelId);
        ParaItem paraItemPlatform = ParaItem.buildItem(ConstantAPI.PARA_PLATFORM, NativeVegaID.getInstance().mPlatform);
        ParaItem paraItemIosVersion = ParaItem.buildItem(ConstantAPI.PARA_IOSVERSION, NativeVegaID.getInstance().mIosVersion);
        // Unlike the login request, no device-id parameter is sent here; the device id travels
        // only inside the encrypted data.
        api.setRequestMethod(1).setNeedCache(false).setPara(RequestUtil.buildPara(paraItem1, paraItemRefCode, paraItem2, paraItem3, paraItem4, paraItemPartner, paraItemAppId, paraItemMerchanId, paraItemCampaignId, paraItemChannelId, paraItemPlatform, paraItemIosVersion));
        api.loadObject(listener);
    }

    private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {
        @Override
        public void onRequestError(String errorMessage) {
            // A transport error is reported as -404 with a null account before the analytics event
            // is sent.
            VegaIDAccountObject vegaIDAccountObject = null;
            NativeVegaID.getInstance().mGabaIdLoginListener.onResult(-404, errorMessage, vegaIDAccountObject);
            Common.eventGA("REGISTER", "ERROR", errorMessage);
        }

        @Override
        public void onFinish(boolean isSuccess, VegaObject obj, VegaJsonV1 response) {
            // With no activity the reply is ignored and no listener is called.
            if (mAct == null) {
                return;
            }
            if (isSuccess) {
                // The keyboard is hidden before any account handling, only on success.
                SDKUtils.hideSoftKeyboard(mAct);
                Common.eventGA("REGISTER", "SUCCESS", response.message);
                VegaIDAccountObject vegaIDAccountObject;
                AccountPassObject accountPassObject;
                Gson gson = new Gson();
                // The reply is parsed as AccountPassObject and then copied field by field into a
                // new VegaIDAccountObject; a field not copied below stays at its default.
                accountPassObject = gson.fromJson(response.data, AccountPassObject.class);
                vegaIDAccountObject = new VegaIDAccountObject();
                vegaIDAccountObject.mId = accountPassObject.mId;
                vegaIDAccountObject.mName = accountPassObject.mName;
                vegaIDAccountObject.mAccess_Token = accountPassObject.mAccess_Token;
                vegaIDAccountObject.mRefresh_Token = accountPassObject.mRefresh_Token;
                vegaIDAccountObject.mFullName = accountPassObject.mFullName;
                vegaIDAccountObject.mEmail = accountPassObject.mEmail;
                vegaIDAccountObject.mMobile = accountPassObject.mMobile;
                vegaIDAccountObject.mSex = accountPassObject.mSex;
                vegaIDAccountObject.mVerify_Mobile_Status = accountPassObject.mVerify_Mobile_Status;
                vegaIDAccountObject.mVerify_Email_Status = accountPassObject.mVerify_Email_Status;
                vegaIDAccountObject.mTotal_Coin = accountPassObject.mTotal_Coin;
                vegaIDAccountObject.mTotal_Pay = accountPassObject.mTotal_Pay;
                vegaIDAccountObject.mVerify_Mobile_Status = accountPassObject.mVerify_Mobile_Status;
                vegaIDAccountObject.mVerify_Email_Status = accountPassObject.mVerify_Email_Status;
                vegaIDAccountObject.mLast_Change = accountPassObject.mLast_Change;
                vegaIDAccountObject.mCreate_Date = accountPassObject.mCreate_Date;
                vegaIDAccountObject.mAvatar = accountPassObject.mAvatar;
                vegaIDAccountObject.mIdentity_Card = accountPassObject.mIdentity_Card;
                vegaIDAccountObject.mIdentity_Card = accountPassObject.mIdentity_Card;
                vegaIDAccountObject.mIdentity_card_date = accountPassObject.mIdentity_card_date;
                vegaIDAccountObject.mIdentity_card_loc = accountPassObject.mIdentity_card_loc;
                vegaIDAccountObject.mIs_Verify = accountPassObject.mIs_Verify;
                vegaIDAccountObject.mBirdthday = accountPassObject.mBirdthday;
                vegaIDAccountObject.mAddress = accountPassObject.mAddress;
                vegaIDAccountObject.mLinkAccount = accountPassObject.mLinkAccount;
                vegaIDAccountObject.mOriginalId = accountPassObject.mOriginalId;
                NativeVegaID.getInstance().mAccount = vegaIDAccountObject;
                PreferenceUtil.saveRememberToken(mAct, vegaIDAccountObject);
                // Registration records login type 0, whereas quick login records 4; no refresh
                // token is saved separately here.
                PreferenceUtil.saveLoginType(mAct, 0);
                PreferenceUtil.saveAccountInformation(mAct, response.data);
                try {
                    // Code and message come from reparsing response.toString(); a JSONException
                    // leaves the listener uncalled after the account is already stored.
                    NativeVegaID.getInstance().mGabaIdLoginListener.onResult(new JSONObject(response.toString()).getInt("code"), new JSONObject(response.toString()).getString("message"), vegaIDAccountObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // This local named mSalt hides the field, so the field's salt stays unchanged; the
                // new GabaIDSalt is given a type and asked for a salt.
                GabaIDSalt mSalt = new GabaIDSalt(mAct);
                mSalt.setType("Action login by Intent");
                mSalt.getSalt();
                Common.eventGA("REGISTER", "ERROR", response.message);
            }
        }
    };

    private String EncriptData(boolean isURLEncoder) {
        // Same layout as the login payload minus the login-type field, e.g. "K|D|I|S" for key K,
        // device D, IP I, secret S.
        String content = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getDeviceId(mAct) + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        return isURLEncoder ? URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content)) : VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, content);
    }

    /**
     * MD5 over key|data|salt|IP|time|secret; an unset salt concatenates as "null", and the IP is
     * read again so it must match the one in the data.
     */
    private String doSign(String data) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mSalt + "|" +
                VegaUtil.getLocalIpAddress() + "|" + mRequestTime + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
