/*
 * Confirms a phone-number change by sending the new number, the codes for the new and old numbers
 * and the identity card, encrypted and signed, to "verifymobile". The request handles its own
 * reply. On success it stores the returned account in the singleton, then either reports to the
 * verify listener and closes the activity, or reports a CHANGE_PHONE update and returns to the
 * foreign or domestic account screen. On code -103 it fetches the server time and hands every
 * input to VegaIDRefreshToken under the flag "CONFIRM_PHONE". Any other code, and any transport
 * error, shows a toast.
 */
package vn.com.mimenix.clipvn.api;

import android.app.Activity;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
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

public class VegaIDConfirmChangePhone implements ConstantAPI {

    private Activity mAct;
    private String mRequestTime;
    private AddRequestTag mTag;
    private String mNewMobile, mCodeOldMobile, mIdentityCard, mCodeNewMobile;
    /**
     * false by default, which picks the account-management branch on success. true picks the
     * verify-listener branch, which finishes the activity.
     */
    private boolean isVerifyAction = false;

    /**
     * baseUrl is static, so this choice of ZenID or default host applies to every later request.
     */
    public VegaIDConfirmChangePhone(Activity act) {
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
            ApplicationBase.baseUrl = SDKUtils.getUrlZenID();
        } else {
            ApplicationBase.baseUrl = SDKUtils.getUrl();
        }
        this.mAct = act;
    }

    public void setTime(String requestTime) {
        this.mRequestTime = requestTime;
    }

    public void setVerifyAction(boolean isVerifyAction) {
        this.isVerifyAction = isVerifyAction;
    }

    public void setNewMobile(String newMobile) {
        this.mNewMobile = newMobile;
    }

    public void setCodeOld(String codeOld) {
        this.mCodeOldMobile = codeOld;
    }

    public void setCodeNew(String codeNew) {
        this.mCodeNewMobile = codeNew;
    }

    public void setTag(AddRequestTag tag) {
        this.mTag = tag;
    }

    public void setIdentityCard(String identityCard) {
        this.mIdentityCard = identityCard;
    }

    /**
     * mRequestTime and the phone fields must be set before doConfirmChangePhone, because they are
     * read here. The access token comes from preferences at call time.
     */
    private LinkedHashMap<String, String> getParams() {
        ParaItem client_key = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
        ParaItem request_time = ParaItem.buildItem("request_time", mRequestTime);
        ParaItem access_token = ParaItem.buildItem("access_token", PreferenceUtil.getRememberAccessToken(mAct));

        // The URL-encoded ciphertext goes into "data", and the signature is taken over the raw
        // ciphertext.
        ParaItem data = ParaItem.buildItem("data", EncriptData(true));
        ParaItem sign = ParaItem.buildItem("sign", doSign(EncriptData(false)));
        ParaItem mode = ParaItem.buildItem("mode", "client");

        ParaItem merchantId = ParaItem.buildItem("MerchanrId", NativeVegaID.getInstance().mMerchantId);
        return RequestUtil.buildPara(client_key, merchantId, request_time, mode, access_token, data, sign);
    }

    public void doConfirmChangePhone() {
        new SDKBaseRequest(mAct).setUrl("verifymobile").setParams(getParams()).setRequestMethod(1).setJsonConverter(new JSONConverter()).setCallback(new OnResponseBaseRequestListener() {
            @Override
            public void onResult(int code, String description, String data) {
                // A null activity stops all handling, including the UI calls below.
                if (mAct == null) return;
                // Only NativeActivityBase has a progress dialog to hide. Other activities go
                // straight on to the result code.
                if (mAct instanceof NativeActivityBase)
                    ((NativeActivityBase) mAct).hideProgressDialog();
                if (code == 0) {
                    SDKUtils.hideSoftKeyboard(mAct);
                    Gson gson = new Gson();
                    // The data string is parsed as a VegaIDAccountObject and stored before the
                    // listeners run, so they receive the updated account.
                    VegaIDAccountObject account = gson.fromJson(data, VegaIDAccountObject.class);
                    NativeVegaID.getInstance().mAccount = account;
                    // The verify flow reports the stored verify type and closes the activity. The
                    // other flow keeps the activity and swaps its content fragment.
                    if (isVerifyAction) {
                        if (NativeVegaID.getInstance().mVerifyListener != null)
                            NativeVegaID.getInstance().mVerifyListener.onResult(description, NativeVegaID.getInstance().mAccount, NativeVegaID.getInstance().mVerifyType);
                        mAct.finish();
                    } else {
                        if (NativeVegaID.getInstance().mShowAccountListener != null)
                            NativeVegaID.getInstance().mShowAccountListener.onChanged(description, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CHANGE_PHONE);
                        // isForeign picks which account controller fragment is shown. A
                        // non-NativeActivityBase activity gets no navigation.
                        if (NativeVegaID.getInstance().isForeign) {
                            if (mAct instanceof NativeActivityBase)
                                ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                        } else {
                            if (mAct instanceof NativeActivityBase)
                                ((NativeActivityBase) mAct).backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                        }
                    }
                } else if (code == -103) {
                    // Token expired: fetch the server time, then refresh the token and retry the confirmation
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            // The refresh request carries every confirmation input so it can
                            // repeat the confirmation. It uses the freshly fetched server time
                            // instead of mRequestTime.
                            VegaIDRefreshToken refreshToken = new VegaIDRefreshToken(mAct);
                            refreshToken.setFlag("CONFIRM_PHONE");
                            refreshToken.setMobile(mNewMobile);
                            refreshToken.setNewCode(mCodeNewMobile);
                            refreshToken.setOldCode(mCodeOldMobile);
                            refreshToken.setTime(time);
                            refreshToken.setVerifyAction(isVerifyAction);
                            refreshToken.setIdentityCard(mIdentityCard);
                            refreshToken.doRefreshToken();
                        }
                    });

                } else {
                    // Any non-zero code other than -103 is shown with the server's description.
                    Utils.showToastError(mAct, code, description);
                }
            }

            @Override
            public void onError(String message) {
                if (mAct == null) return;
                if (mAct instanceof NativeActivityBase)
                    ((NativeActivityBase) mAct).hideProgressDialog();
                // Transport failures are shown through the same toast path, with -404 passed as
                // the code.
                Utils.showToastError(mAct, -404, message);
            }

            @Override
            public void onStart() {

            }
        }).doRequest();
    }

    // Pipe-joined payload, 3DES-encrypted with the client secret; URL-encoded when requested.
    private String EncriptData(boolean isEncode) {
        // The field order here is client key, new mobile, new-number code, old-number code,
        // identity card, local IP and secret. The new code comes before the old one, unlike the
        // setter order.
        StringBuilder values = new StringBuilder();
        values.append(NativeVegaID.getInstance().CLIENT_KEY).append("|")
                .append(mNewMobile).append("|")
                .append(mCodeNewMobile).append("|")
                .append(mCodeOldMobile).append("|")
                .append(mIdentityCard).append("|")
                .append(VegaUtil.getLocalIpAddress()).append("|")
                .append(NativeVegaID.getInstance().CLIENT_SECRET);
        if (isEncode) {
            return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, values.toString()));
        } else {
            return (VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, values.toString()));
        }
    }

    /**
     * The MD5 input is client key, ciphertext, request time, local IP and secret, joined by pipes.
     */
    private String doSign(String data) {
        StringBuilder values = new StringBuilder();
        values.append(NativeVegaID.getInstance().CLIENT_KEY).append("|")
                .append(data).append("|")
                .append(mRequestTime).append("|")
                .append(VegaUtil.getLocalIpAddress()).append("|")
                .append(NativeVegaID.getInstance().CLIENT_SECRET);
        return VegaUtil.MD5(values.toString());
    }
}
