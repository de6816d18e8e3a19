/*
 * Sends a request that confirms a change of the signed-in account's email, then updates shared SDK
 * state and the screen from the reply. A caller builds the object with an Activity, fills the
 * fields through the setters, and calls doConfirm. doConfirm reads the fields through getParams,
 * which builds an encrypted data field with EncriptData and a signature over it with doSign. The
 * reply is handled on the Activity: on status 0 the new email is written into the NativeVegaID
 * account, and either the verify flow is closed or the account screen is shown again; other
 * statuses and transport errors end in an error toast.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDConfirmEmail implements ConstantAPI {
    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private boolean isVerifyAction;
    private String mNewEmail;
    private String mNewCode;
    private String mOldCode;
    private String mIdentityCard;

    /**
     * Writes the static ApplicationBase.baseUrl, choosing the ZenID host when the service type is
     * ZENID and the default host otherwise; being static, the value is seen by every later reader,
     * not only this object.
     */
    public VegaIDConfirmEmail(Activity act) {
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

    public void setNewEmail(String newEmail) {
        mNewEmail = newEmail;
    }

    public void setNewCode(String code) {
        mNewCode = code;
    }

    public void setOldCode(String code) {
        mOldCode = code;
    }

    public void setIdentityCard(String identityCard) {
        mIdentityCard = identityCard;
    }

    public void setTag(AddRequestTag tag) {
        mTag = tag;
    }

    public void setVerifyAction(boolean isVerifyAction) {
        this.isVerifyAction = isVerifyAction;
    }

    /**
     * Fields are read here when the request is built, so every setter must run before doConfirm; a
     * String left unset is joined into the payload and signature as the text "null" by string
     * concatenation. LinkedHashMap keeps the parameters in the order passed to buildPara.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem accessToken = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));
        // EncriptData runs twice: the URL-encoded ciphertext goes into the data parameter, while
        // the signature on the next line is taken over the raw ciphertext, so the two differ
        // wherever URL encoding changes a character.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mode = ParaItem.buildItem("mode", "client");
        ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        LinkedHashMap<String, String> params = RequestUtil.buildPara(client_key, mode, merchantId, request_time, accessToken, data, sign);
        return params;
    }

    public void doConfirm() {
        new SDKBaseRequest(mAct)
                .setUrl("verifyemail")
                .setParams(getParams())
                .setRequestMethod(1)
                .setJsonConverter(new JSONConverter())
                .setCallback(new OnResponseBaseRequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(int status, String message, String json) {

                        // The Activity is the only target for UI updates, so nothing is done when
                        // it is null.
                        if (mAct == null) {
                            return;
                        }
                        // The progress dialog is hidden only when the Activity is a
                        // NativeActivityBase; other Activities get no dialog handling.
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        // Status 0 is treated as success; any other value is shown to the user
                        // together with the server message.
                        if (status == 0) {
                            // Writes into the shared account object so that later readers see the
                            // new email, and marks the email as verified with status 1.
                            NativeVegaID.getInstance().mAccount.mEmail = mNewEmail;
                            NativeVegaID.getInstance().mAccount.mVerify_Email_Status = 1;

                            // isVerifyAction picks the flow: true reports to mVerifyListener and
                            // closes the Activity, false reports a CHANGE_EMAIL update to
                            // mShowAccountListener and returns to the account screen.
                            if (isVerifyAction) {
                                if (NativeVegaID.getInstance().mVerifyListener != null) {
                                    NativeVegaID.getInstance().mVerifyListener.onResult(message, NativeVegaID.getInstance().mAccount, NativeVegaID.getInstance().mVerifyType);
                                }
                                mAct.finish();
                            } else {
                                if (NativeVegaID.getInstance().mShowAccountListener != null) {
                                    NativeVegaID.getInstance().mShowAccountListener.onChanged(message, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CHANGE_EMAIL);
                                }
                                // isForeign picks which account controller fragment replaces the
                                // home content.
                                if (NativeVegaID.getInstance().isForeign) {
                                    if (mAct instanceof NativeActivityBase) {
                                        ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                                    }
                                } else {
                                    if (mAct instanceof NativeActivityBase) {
                                        ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                                    }
                                }
                            }
                        } else {

                            Utils.showToastError(mAct, status, message);
                        }
                    }

                    @Override
                    public void onError(String status) {
                        if (mAct == null) {
                            return;
                        }
                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }
                        // A transport error has no server status, so -404 is passed to the toast,
                        // and the error text is also logged as a CHANGE_EMAIL analytics event.
                        Utils.showToastError(mAct, -404, status);
                        Common.eventGA("CHANGE_EMAIL", "ERROR", status);
                    }
                })
                .doRequest();
    }


    // Pipe-joined payload, 3DES-encrypted with the client secret; URL-encoded when sent as a parameter.
    private String EncriptData(boolean isEncode) {

        String data = NativeVegaID.getInstance().CLIENT_KEY + "|" + mNewEmail + "|" + mNewCode + "|" + mOldCode + "|" + mIdentityCard + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
        if (isEncode) {

            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data));
        }
        return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, data);
    }

    // MD5 signature over the encrypted payload and request fields.
    private String doSign(String data) {
        // The signature input is CLIENT_KEY|ciphertext|requestTime|localIp|CLIENT_SECRET. The same
        // mRequestTime is sent as the request_time parameter, so the signature ties the encrypted
        // data to that time value.
        return VegaUtil.MD5(NativeVegaID.getInstance().CLIENT_KEY + "|" + data + "|" + mRequestTime + "|" + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET);
    }
}
