/*
 * Sends a signed change-mobile request and, depending on flags set beforehand, answers success
 * with a confirmation screen or a resend toast, and the expired-token code with a token refresh.
 * The setters must run before doChangePhone, because getParams reads the fields when the request
 * is built. The mobile value and card are encrypted into "data", and "sign" is an MD5 digest over
 * that ciphertext plus the request time. Constructing it rewrites the static
 * ApplicationBase.baseUrl used by other requests.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmUpdateEmailOrPhoneFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentConfirmUpdateEmailOrPhone;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDChangeMobile implements Constant, ConstantAPI {

    /**
     * The new contact value; onResult also accepts an email address here, checked with
     * VegaUtil.isEmail.
     */
    private String mMobile;
    private String mRequestTime;
    private String mCard;
    /**
     * Set only by setFlag(); when true, a first request opens
     * VegaIDConfirmUpdateEmailOrPhoneFragment instead of VegaIDFragmentConfirmUpdateEmailOrPhone.
     */
    private boolean isFlag = false;
    private Activity mAct;
    private AddRequestTag mTag;
    /**
     * In both success branches true marks a resend, answered with a toast; the value is also
     * forwarded to the token refresh.
     */
    private boolean mCheck;

    public VegaIDChangeMobile(Activity mAct) {

        // Because baseUrl is static, choosing the ZenID or default endpoint here affects every
        // request made afterwards.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {

            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();

        } else {

            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = mAct;
    }

    public void setTime(String mRequestTime) {

        this.mRequestTime = mRequestTime;
    }

    public void setFlag() {

        this.isFlag = true;
    }

    public void setMobile(String mMobile) {

        this.mMobile = mMobile;
    }

    public void setCard(String mCard) {
        // Stores "" for null so the joined string gets an empty card field, e.g.
        // "k|0900||ip|secret", instead of the text "null".
        if (mCard == null) {
            this.mCard = "";
        } else {
            this.mCard = mCard;
        }
    }

    public void setTag(AddRequestTag mTag) {

        this.mTag = mTag;
    }

    public void setResendStatus(boolean check) {

        this.mCheck = check;
    }

    private LinkedHashMap<String, String> getParams() {

        ParaItem para1 = ParaItem.buildItem("client_key",
                NativeVegaID.getInstance().CLIENT_KEY);

        ParaItem para2 = ParaItem.buildItem("request_time", mRequestTime);

        ParaItem para3 = ParaItem.buildItem("access_token",
                PreferenceUtil.getRememberAccessToken(mAct));

        ParaItem para4 = ParaItem.buildItem("MerchanrId",
                NativeVegaID.getInstance().mMerchantId);

        ParaItem para5 = ParaItem.buildItem("data", EncriptData(true));

        // The sign is computed over the unencoded ciphertext, while "data" sends the URL-encoded
        // form of the same string.
        ParaItem para6 = ParaItem.buildItem("sign", doSign(EncriptData(false)));

        ParaItem para7 = ParaItem.buildItem("mode", "client");

        // The field order here is client_key, MerchanrId, request_time, access_token, mode, data,
        // sign, which differs from the change-email request.
        return RequestUtil.buildPara(para1, para4, para2, para3, para7, para5, para6);
    }

    public void doChangePhone() {

        new SDKBaseRequest(mAct).setUrl("changemobile")
                .setParams(this.getParams())
                .setRequestMethod(1)
                .setJsonConverter(new JSONConverter() {
                    @Override
                    public Class getTypeClass(JSONObject objJson) {
                        return super.getTypeClass(objJson);
                    }
                })
                .setCallback(new OnResponseBaseRequestListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(int code, String message, String data) {

                        // The callback may arrive after the Activity reference is gone; in that
                        // case nothing is updated.
                        if (mAct == null) return;

                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }

                        if (code == 0) {

                            // Unlike the email flow, the keyboard is hidden and the SUCCESS event
                            // is logged for every success before branching.
                            SDKUtils.hideSoftKeyboard(mAct);

                            Common.eventGA("CHANGE_PHONENUMBER", "SUCCESS", "");

                            if (isFlag == true) {

                                // A first request opens the confirmation fragment with the number
                                // under "phone_or_email"; a resend only shows a toast.
                                if (mCheck == false) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone_or_email", mMobile);

                                    if (mAct instanceof NativeActivityBase) {
                                        ((NativeActivityBase) mAct).showDetailScreen(
                                                new VegaIDConfirmUpdateEmailOrPhoneFragment(), bundle);
                                    }

                                } else {

                                    Utils.showToast(mAct, mAct.getString(R.string.resend_phone_success));
                                }

                            } else {

                                Bundle bundle = new Bundle();

                                // Non-email values also get "update or change email or phone" set
                                // to false; for email values that key is left unset in the bundle.
                                if (VegaUtil.isEmail(mMobile)) {

                                    bundle.putBoolean("send email or phone number", true);

                                } else {

                                    bundle.putBoolean("send email or phone number", false);
                                    bundle.putBoolean("update or change email or phone", false);
                                }

                                bundle.putString("confirm update email or phone", mMobile);
                                bundle.putString("message", data);


                                // The bundle is built even on a resend, but only a first request
                                // shows it; a resend gets the toast.
                                if (mCheck == false) {

                                    if (mAct instanceof NativeActivityBase) {
                                        ((NativeActivityBase) mAct).showDetailScreen(
                                                new VegaIDFragmentConfirmUpdateEmailOrPhone(), bundle);
                                    }

                                } else {

                                    Utils.showToast(mAct, mAct.getString(R.string.resend_phone_success));
                                }

                            }

                        } else {

                            Common.eventGA("CHANGE_PHONENUMBER", "ERROR", message);

                            // expired token: refresh it and retry
                            if (code == -103) {

                                // The refresh is tagged "CHANGE_MOBILE" and takes the current
                                // mCheck, whereas the email flow always passes false; the time
                                // from setOnTime becomes its request time.
                                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                    @Override
                                    public void onResult(String time) {

                                        VegaIDRefreshToken onReFrsh = new VegaIDRefreshToken(mAct);
                                        onReFrsh.setMobile(mMobile);
                                        onReFrsh.setTime(time);
                                        onReFrsh.setFlag("CHANGE_MOBILE");
                                        onReFrsh.setResendStatus(mCheck);
                                        onReFrsh.doRefreshToken();
                                    }
                                });

                            } else {

                                // Any other non-zero code is shown with the server's own code and
                                // message.
                                Utils.showToastError(mAct, code, message);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {

                        if (mAct == null) return;

                        if (mAct instanceof NativeActivityBase) {
                            ((NativeActivityBase) mAct).hideProgressDialog();
                        }

                        // Transport failures have no server code, so -404 is passed to
                        // showToastError.
                        Utils.showToastError(mAct, -404, error);
                        Common.eventGA("CHANGE_PHONENUMBER", "ERROR", error);
                    }
                }).doRequest();
    }

    /**
     * Joins client key, mobile, card, local IP and client secret with "|", passes that to
     * VegaUtil.tripleDesEncrypt with CLIENT_SECRET as the first argument, and URL-encodes the
     * result only when flag is true.
     */
    private String EncriptData(boolean flag) {

        String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + mMobile + "|" + mCard + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        String encript = VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance()
                .CLIENT_SECRET, data);

        if (flag == true) {
            encript = URLEncoder.encode(encript);
        }
        return encript;
    }

    /**
     * Returns VegaUtil.MD5 of client key, unencoded ciphertext, request time, local IP and client
     * secret joined with "|"; the IP is read here again, separately from EncriptData.
     */
    private String doSign(String encriptData) {

        String data = NativeVegaID.getInstance().CLIENT_KEY + "|"
                + encriptData + "|" + mRequestTime + "|"
                + VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;

        return VegaUtil.MD5(data);
    }
}
