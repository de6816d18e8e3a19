/*
 * Shows the hot-summer event guide and a button that sends the user either to register a package
 * or to extend one. initView reads the account's current package and picks the route when the
 * button is tapped. It then loads the guide text from the server and shows it as HTML. When an
 * extend-related PaymentEvent arrives, handleEvent starts an in-app purchase of the account's
 * current package through SDKHelper. The price comes from the event's payment, or from the package
 * itself when the event price is 0.
 */
package vn.com.mimenix.cliptv.event_hot_summer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.firebase.EventIndex;
import vn.com.mimenix.cliptv.model.AddSpinWayObject;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class GuideHotSummerActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn_extension_now)
    Button btnExtensionNow;

    /**
     * Read once in initView from ClipApplication.account, and null when there is no account. The
     * click handler uses it to choose between registering and extending.
     */
    private PaymentPackage currentPackage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (ClipApplication.account != null) {
            currentPackage = ClipApplication.account.getCurrentPackage();
        }

        btnExtensionNow.setOnClickListener(view -> {
            if (currentPackage != null) {
                //Gói OTT không có loại, gói DT hoặc id bằng 0 thì đăng ký mới, còn lại thì gia hạn
                if (currentPackage.isOTT()) {
                    // Example: an OTT package with pType "x", code "dt" and id 5 registers,
                    // because the code is compared in upper case. The same package with code "VIP"
                    // and id 5 extends. An empty pType always registers.
                    if (currentPackage.getPType().isEmpty() || (!currentPackage.getPType().isEmpty() && (currentPackage.getCode().toUpperCase().equals("DT") || currentPackage.getId() == 0))) {
                        registerClick();
                    } else {
                        extendPaymentClick();
                    }
                } else {
                     // Non-OTT packages, and the null-package case below, always go to
                     // registration.
                     registerClick();
                }


            } else {
                registerClick();
            }
        });

        btnBack.setOnClickListener(view -> {
            finish();
        });

        loadGuide();
    }

    /**
     * Sets the SDK role from the package id and the account name, then asks SDKHelper.callGoogle
     * to buy the package as product type "1".
     */
    private void showVegaid(PaymentPackage paymentObject, int priceInput) {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click đăng ký gói", EventIndex.ACCOUNT_CLICK_DANG_KY_GOI, "");

        SDKRoleObject roleObject = new SDKRoleObject();
        roleObject.setRoleId(paymentObject.getId() + "");
        roleObject.setRoleName(ClipApplication.account.getAccount_name() + "");
        roleObject.setServerId("0");
        SDKHelper.setRole(roleObject);


        OnVegaIdPaymentListener callback = (code, message, method, price) -> {
            // Only result code 0 opens the success dialog and closes this screen. Other codes are
            // ignored here.
            if (code == 0) {
                //thành công
                Intent intent = new Intent(GuideHotSummerActivity.this, DialogPaymentSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        };

        SDKProductObject productOject = new SDKProductObject();
        productOject.setProductId(paymentObject.getId() + "");
        productOject.setProductName(paymentObject.getName() + "");

        // Example: an event payment with no object gives priceInput 0, so the package's getP_Price
        // value is requested instead.
        int priceResult = priceInput == 0 ? paymentObject.getP_Price() : priceInput;

        productOject.setProductRequestPrice(priceResult);
        productOject.setProductType("1");
        SDKHelper.callGoogle(this, null, productOject, callback);
    }


    private void extendPaymentClick() {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Gia hạn gói", EventIndex.ACCOUNT_CLICK_GAI_HAN_GOI, "");

        Intent intent = new Intent(this, SuggestPackageNewActivity.class);
        intent.putExtra("REGISTER_STATUS", false);
        // This is reached from the click handler only when currentPackage is non-null, so the
        // package id is what is normally sent.
        intent.putExtra("idPackage", currentPackage == null ? "0" : currentPackage.getId());
        intent.putExtra("isAccountExtend", true);
        startActivity(intent);
    }


    private void registerClick() {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Đăng ký gói", EventIndex.ACCOUNT_CLICK_DANG_KY_GOI, "");

        Intent intent = new Intent(this, ListPaymentPackageNewActivity.class);
        // The key and value strings are passed as they are to the package list screen.
        intent.putExtra("passing type package action", "subscribepackagevega");
        startActivity(intent);
    }

    private void loadGuide() {
        HashMap<String, String> params = new HashMap<>();
        // The guide request sends type "bonus" and dev "1". The reply's content field is treated
        // as HTML.
        params.put("type", "bonus");
        params.put("dev", "1");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOT_SUMMER_RULE)
                .params(params)
                .dataType(new TypeToken<VegaObject<AddSpinWayObject>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<AddSpinWayObject>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable exception) {
                        // A network error shows the same fallback text as a bad reply, so the
                        // screen never stays blank.
                        exception.printStackTrace();
                        tvContent.setText(getString(R.string.guide_hot_summer_error));
                    }

                    @Override
                    public void onFinish(VegaObject<AddSpinWayObject> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // Success needs code 0 and non-null data with non-empty content.
                                // Every other case shows the guide error string.
                                if (result.getData() != null && !result.getData().getContent().isEmpty()) {
                                    tvContent.setText(Html.fromHtml(result.getData().getContent()));
                                } else {
                                    tvContent.setText(getString(R.string.guide_hot_summer_error));
                                }
                            } else {
                                tvContent.setText(getString(R.string.guide_hot_summer_error));
                            }
                        } else {
                            tvContent.setText(getString(R.string.guide_hot_summer_error));
                        }
                    }
                })
                .container(this)
                .doRequest();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide_hot_summer_activity;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;

            // Only this PaymentEvent type triggers a purchase. Other events are left to the
            // superclass.
            if (paymentEvent.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_ACCOUNT_FOR_EXTEND) {
                PaymentPackage paymentObject = (PaymentPackage) paymentEvent.getPayment();

                // The price stays 0 when the event has no payment object, which makes showVegaid
                // use the package price.
                int price = 0;
                if (paymentObject != null) {
                    price = paymentObject.getPrice();
                }

                // The purchase targets the account's current package, not the payment object
                // carried by the event.
                showVegaid(ClipApplication.account.getCurrentPackage(), price);

                FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click gia hạn gói", EventIndex.ACCOUNT_CLICK_GAI_HAN_GOI, "");
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
