/*
 * Sends the request that confirms a change of phone number for the signed-in account, using fields
 * that the setters fill in beforehand. The constructor points the shared ApplicationBase.baseUrl
 * at one of two SDK hosts, chosen by the singleton's service type. doConfirmChangePhone builds
 * parameters through getParams, which packs the fields with EncriptData, signs them with doSign
 * and posts them to verifymobile. The response either stores the returned account on NativeVegaID
 * and moves the screen on, or hands the same fields to VegaIDRefreshToken for a retry, or reports
 * failure through CallbackSDKListener.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Activity;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.VegaIDRefreshToken;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmChangePhoneNew implements ConstantAPI {
    /**
     * Sent as request_time and also folded into the doSign hash, so the parameter and the
     * signature carry the same value.
     */
    private String mRequestTime;

    private String mNewMobile;
    private String mCodeOldMobile;
    private String mCodeNewMobile;
    private String mIdentityCard;
    /**
     * Picks the success path. True notifies the verify listener and finishes the activity. False
     * reports a CHANGE_PHONE update and returns to the account screen.
     */
    private boolean isVerifyAction;
    private AddRequestTag mTag;

    private Activity mAct;

    public void setCallbackDoChangePhoneListener(CallbackSDKListener listener) {
        callbackSDKListener = listener;
    }

    /**
     * Optional, and every use checks it for null. It receives onSuccess or onFail, but is not
     * called on the -103 retry path.
     */
    private CallbackSDKListener callbackSDKListener;

    /**
     * Writes the process-wide ApplicationBase.baseUrl, so building this object also changes the
     * host for any later request that reads it.
     */
    public VegaIDConfirmChangePhoneNew(Activity act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        mAct = act;
    }

    public void setTime(String requestTime) {
        mRequestTime = requestTime;
    }

    public void setVerifyAction(boolean verifyAction) {
        isVerifyAction = verifyAction;
    }

    public void setNewMobile(String newMobile) {
        mNewMobile = newMobile;
    }

    public void setCodeOld(String codeOldMobile) {
        mCodeOldMobile = codeOldMobile;
    }

    public void setCodeNew(String codeNewMobile) {
        mCodeNewMobile = codeNewMobile;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setIdentityCard(String identityCard) {
        mIdentityCard = identityCard;
    }

    /**
     * The fields are read here, so every setter and setTime must run first. A field left null is
     * concatenated into the encrypted text as the word "null".
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem mToken_Key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem mToken_Time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem agenId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        ParaItem mode = ParaItem.buildItem("mode", "client");

        ParaItem mToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        // The data parameter carries the URL-encoded ciphertext, while sign hashes the raw
        // ciphertext. EncriptData therefore runs once each way, reading the same fields and local
        // IP both times.
        ParaItem mData = ParaItem.buildItem("data", EncriptData(true));
        ParaItem mSign = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        return RequestUtil.buildPara(mToken_Key, agenId, mToken_Time, mode, mToken, mData, mSign);
    }


    /**
     * Needs the setters and setTime to have run first; the outcome arrives through the listener
     * below.
     */
    public void doConfirmChangePhone() {
        new SDKBaseRequest(mAct)
                .setUrl("verifymobile")
                .setParams(getParams())
                .setRequestMethod(1)
                .setJsonConverter(new JSONConverter())
                .setCallback(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int status_code, String status_mseg, String json) {
                        // With no activity there is nothing to update, so the response is dropped.
                        if (mAct == null) return;
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }

                        // Status 0 is success. The JSON body is parsed and replaces the
                        // singleton's account before any listener is told.
                        if (status_code == 0) {
                            SDKUtils.hideSoftKeyboard(mAct);

                            VegaIDAccountObject account = new Gson().fromJson(json, VegaIDAccountObject.class);
                            NativeVegaID.getInstance().mAccount = account;

                            if (isVerifyAction) {
                                if (NativeVegaID.getInstance().mVerifyListener != null) {
                                    NativeVegaID.getInstance().mVerifyListener.onResult(status_mseg, NativeVegaID.getInstance().mAccount, NativeVegaID.getInstance().mVerifyType);
                                }
                                // The activity is finished before callbackSDKListener.onSuccess
                                // runs.
                                mAct.finish();
                                if (callbackSDKListener != null) {
                                    callbackSDKListener.onSuccess();
                                }
                            } else {
                                if (NativeVegaID.getInstance().mShowAccountListener != null) {
                                    NativeVegaID.getInstance().mShowAccountListener.onChanged(status_mseg, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CHANGE_PHONE);
                                }

                                // Foreign accounts return to a different account controller
                                // fragment. Neither navigation happens unless the activity is a
                                // NativeActivityBase.
                                if (NativeVegaID.getInstance().isForeign) {
                                    if (mAct instanceof NativeActivityBase) {
                                        ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                                    }
                                } else {
                                    if (mAct instanceof NativeActivityBase) {
                                        ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                                    }
                                }

                                if (callbackSDKListener != null) {
                                    callbackSDKListener.onSuccess();
                                }

                            }
                        } else if (status_code == -103) {
                            // For status -103 a fresh time is fetched first. VegaIDRefreshToken
                            // then gets every field of this request plus the flag CONFIRM_PHONE,
                            // so it can repeat the confirmation itself.
                            SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                @Override
                                public void onResult(String mTime) {
                                    VegaIDRefreshToken refreshToken = new VegaIDRefreshToken(mAct);
                                    refreshToken.setFlag("CONFIRM_PHONE");
                                    refreshToken.setMobile(mNewMobile);
                                    refreshToken.setNewCode(mCodeNewMobile);
                                    refreshToken.setOldCode(mCodeOldMobile);
                                    refreshToken.setTime(mTime);
                                    refreshToken.setVerifyAction(isVerifyAction);
                                    refreshToken.setIdentityCard(mIdentityCard);
                                    refreshToken.doRefreshToken();
                                }
                            });

                        } else {
                            // Any other status shows the server message and reports failure.
                            Utils.showToastError(mAct, status_code, status_mseg);
                            if (callbackSDKListener != null) {
                                callbackSDKListener.onFail(status_mseg);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // onError gives only an error string, so the toast uses the fixed code
                        // -404.
                        if (mAct == null) return;
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        Utils.showToastError(mAct, -404, error);

                        if (callbackSDKListener != null) {
                            callbackSDKListener.onFail(error);
                        }
                    }
                }).doRequest();
    }


    /**
     * Joins the fields as CLIENT_KEY|new mobile|new code|old code|identity card|local
     * IP|CLIENT_SECRET, then passes the text to VegaUtil.tripleDesEncrypt keyed by CLIENT_SECRET.
     * For example, key K, mobile M, codes N and O, card C, IP P and secret S give K|M|N|O|C|P|S
     * before encryption. encode=true URL-encodes the result for the data parameter.
     */
    private String EncriptData(boolean encode) {
        String des = NativeVegaID.getInstance().CLIENT_KEY + "|" + mNewMobile + "|" + mCodeNewMobile + "|" + mCodeOldMobile + "|" + mIdentityCard + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (encode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, des));
        } else {
            return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, des);
        }
    }

    /**
     * Hashes CLIENT_KEY|data|request time|local IP|CLIENT_SECRET with VegaUtil.MD5. getParams
     * passes the unencoded ciphertext, so the sign covers the text before URL-encoding.
     */
    private String doSign(String mData) {
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + mData + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
