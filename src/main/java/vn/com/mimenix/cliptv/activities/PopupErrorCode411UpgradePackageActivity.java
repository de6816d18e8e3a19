/*
 * Shows a popup for a stream error and lets the user either cancel or move toward a package
 * change. initView reads two intent extras. The data string is parsed into idNewPackage; when
 * several ids are listed, it takes the first one that differs from the account's current package.
 * The message fills the content text and arms the upgrade button. A trial account is sent to
 * SuggestPackageNewActivity for the family package; otherwise loadData asks the server about
 * changing to idNewPackage and opens ChangePackageActivity or ChangePackageFaildActivity. Success
 * events from elsewhere close the popup.
 */
package vn.com.mimenix.cliptv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.ChangePackageModel;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class PopupErrorCode411UpgradePackageActivity extends BaseActivity {
    @BindView((R.id.btn_turn_back))
    Button btnTurnBack;
    @BindView(R.id.btn_upgrade_package)
    Button btnUpgradePackage;
    @BindView(R.id.txt_content)
    TextView tvContent;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_hotline_bottom)
    TextView tvHotline;
    /**
     * messagePopup is HTML rendered into tvContent; dataPassed starts as the raw extra and is
     * trimmed in place while parsing.
     */
    private String messagePopup, dataPassed;

    /**
     * Kept as a string and parsed to int only on tap; it stays null when no id qualifies, and the
     * parse failure then shows the error toast.
     */
    private String idNewPackage;
    private boolean isMorePackage;
    /**
     * True while no change-package request is in flight: loadData's onStart clears it and onError
     * or onFinish set it again, so repeated taps send one request at a time.
     */
    private boolean clickLoadPackage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Flags are reset and the back buttons attached before the early return. A launch without
        // extras then skips all parsing and leaves the upgrade button without a listener.
        isMorePackage = false;
        clickLoadPackage = true;
        // Announces the cancel event before closing, so the handler of that event always learns
        // the popup was dismissed this way.
        btnTurnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new ChangeVipPackageEvent(ChangeVipPackageEvent.Type.CANCEL_UPGRADE_PACKAGE_FROM_PLAYER));
                finish();
            }
        });
        // The close icon and the back key both reuse btnTurnBack's click, so every exit sends the
        // same event.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTurnBack.performClick();
            }
        });
        if (getIntent().getExtras() == null) {
            return;
        }
        messagePopup = getIntent().getExtras().getString(Const.MESSAGE_ERROR_API_STREAMS);
        dataPassed = getIntent().getExtras().getString(Const.DATA_ERROR_API_STREAMS);
        // data may contain list_package={id} or list_package={id1,id2,...}
        if (dataPassed != null && !dataPassed.isEmpty()) {
            try {
                // Single id case: for "list_package={12}" the substring starting at the key, with
                // the key and braces stripped, leaves "12".
                if (!dataPassed.contains(",")) {
                    if (dataPassed.contains("list_package=")) {
                        dataPassed = dataPassed.substring(dataPassed.indexOf("list_package="));
                        dataPassed = dataPassed.replace("list_package=", "").replace("{", "").replace("}", "");
                        try {
                            idNewPackage = dataPassed;
                            isMorePackage = false;
                        } catch (Exception e) {
                            Log.e("123123123",e.toString());
                        }

                    } else {
                        // Without the key the whole string is taken as the id, so a plain "12" is
                        // used as is.
                        idNewPackage = dataPassed;
                        isMorePackage = idNewPackage.contains(",") ? true : false;
                    }
                } else {
                    try {
                        // If the key is missing, indexOf gives -1 and substring throws; the catch
                        // keeps dataPassed unchanged, so a bare "3,7" is split the same way.
                        dataPassed = dataPassed.substring(dataPassed.indexOf("list_package="));
                    } catch (Exception e) {
                        Log.e("123123123",e.toString());
                    }
                    dataPassed = dataPassed.replace("list_package=", "").replace("{", "").replace("}", "");
                    // For "list_package={3,7}" this yields ["3", "7"].
                    String[] tmp = dataPassed.split(",");
                    isMorePackage = false;
                    /*Lấy ra gói nào được add vào list khác với current package*/
                    if (ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null) {
                        // With current package 3 the loop skips "3" and takes "7". If every id
                        // equals the current one, or the account or its package is null,
                        // idNewPackage stays null. A non-numeric entry throws
                        // NumberFormatException, which the outer catch handles.
                        for (int i = 0; i < tmp.length; i++) {
                            if (ClipApplication.account.getCurrentPackage().getId() != Integer.parseInt(tmp[i])) {
                                idNewPackage = tmp[i];
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure ends here; idNewPackage keeps whatever was assigned before the
                // exception.
                e.printStackTrace();
                isMorePackage = false;
            }
        } else {
            isMorePackage = false;
        }
        // in case of message is not null
        if (messagePopup != null && !messagePopup.isEmpty()) {
            tvHotline.setText(Html.fromHtml(getString(R.string.text_service_support)));
            tvContent.setText(Html.fromHtml(messagePopup));

            if(Utils.isTrialUser(ClipApplication.account)){
                btnUpgradePackage.setText(getString(R.string.register_package_text));
            } else {
                btnUpgradePackage.setText(getString(R.string.upgrade_package_button));
            }

            // The button gets a listener only inside this branch, so an empty or absent message
            // leaves it inert.
            btnUpgradePackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // The trial check is repeated at tap time rather than reusing the label
                    // decision above.
                    if(Utils.isTrialUser(ClipApplication.account)){
                        // in case of trial account. Navigate to register family package.
                        Intent intent = new Intent(PopupErrorCode411UpgradePackageActivity.this, SuggestPackageNewActivity.class);
                        intent.putExtra("idPackage",Const.FAMILY_PACKAGE);
                        intent.putExtra("REGISTER_STATUS",false);
                        intent.putExtra("isAccountExtend",false);
                        startActivity(intent);
                    } else {
                        // users with upgradable account
                        if (!isMorePackage) {
                            // Taps are ignored while a request runs; a null or non-numeric
                            // idNewPackage makes parseInt throw, and the catch shows the error
                            // toast instead.
                            if(clickLoadPackage) {
                                try {
                                    loadData(Integer.parseInt(idNewPackage), v);
                                } catch (Exception e) {
                                    showToastMessage("Có lỗi xảy ra!");
                                }
                            }
                        } else {
                            Intent intent = new Intent(PopupErrorCode411UpgradePackageActivity.this, ListPaymentPackageNewActivity.class);
                            intent.putExtra(Const.CHANGE_VIP_PACKAGE_STATUS, true);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a GET with the new package id under PARAM_NEW_PACKAGE_ID and expects a VegaObject
     * wrapping ChangePackageModel. Follow-up screens are started from the context of v, the tapped
     * button.
     */
    private void loadData(int packageId, final View v) {
        HashMap params = new HashMap<>();
        params.put(Const.PARAM_NEW_PACKAGE_ID, packageId);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_INFORMATION_CHANGE_VIP_PACKAGE).params(params).type(RequestType.GET).dataType(new TypeToken<VegaObject<ChangePackageModel>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<ChangePackageModel>>() {
            @Override
            public void onStart() {
                clickLoadPackage = false;
            }

            @Override
            public void onError(Throwable throwable) {
                clickLoadPackage = true;
                throwable.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<ChangePackageModel> model) {
                clickLoadPackage = true;
                // A null model does nothing beyond the flag reset above, leaving the popup open.
                if (model != null) {
                    // Code 0 with data passes the model on as a Gson JSON string under
                    // "changePackageModel", and code 0 with null data does nothing. Any other
                    // code, 408 included, opens the failure screen with the server message.
                    if (model.getCode() == 0) {
                        ChangePackageModel data = model.getData();
                        if (data == null) return;
                        Intent intent = new Intent(v.getContext(), ChangePackageActivity.class);
                        Gson gson = new Gson();
                        String strPackageModel = gson.toJson(data);
                        intent.putExtra("changePackageModel", strPackageModel);
                        v.getContext().startActivity(intent);
                    } else if (model.getCode() == 408) {
                        goChangPackageFail(model.getMessage(), v);
                    } else {
                        goChangPackageFail(model.getMessage(), v);
                    }
                }
            }
        }).container(this).doRequest();
    }

    /**
     * Opens the failure screen with the server text under the "message" extra.
     */
    private void goChangPackageFail(String message, View v) {
        Intent intent = new Intent(v.getContext(), ChangePackageFaildActivity.class);
        intent.putExtra("message", message);
        v.getContext().startActivity(intent);
    }

    /**
     * Super is not called, so the back key follows the same cancel path as btnTurnBack.
     */
    @Override
    public void onBackPressed() {
        btnTurnBack.performClick();
    }

    /**
     * Either a successful package change or a successful payment closes the popup. The isFinishing
     * check skips a second finish when the activity is already closing.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof ChangeVipPackageEvent) {
            if (((ChangeVipPackageEvent) object).getType() == ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
        if(object instanceof PaymentEvent){
            if(((PaymentEvent)object).getType() == PaymentEvent.Type.PAYMENT_SUCCESS){
                if(!isFinishing()){
                    finish();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_error_upgrade_package_activity;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
