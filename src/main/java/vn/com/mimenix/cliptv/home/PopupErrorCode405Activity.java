/*
 * Shows a payment-required popup whose texts come from intent extras and whose register button
 * depends on global ClipApplication state. When IS_KOL is true, the register button opens
 * SuggestPackageNewActivity with the KOL object as JSON. Otherwise it opens
 * ListPaymentPackageNewActivity with the list of packages that can be viewed. Back, close and
 * cancel send a CANCEL_PAYMENT PaymentEvent and finish, while a PAYMENT_SUCCESS event closes the
 * popup. In kid mode, the normal content and back arrow are hidden in favour of a child-mode
 * panel.
 */
package vn.com.mimenix.cliptv.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class PopupErrorCode405Activity extends BaseActivity {
    /**
     * PopupErrorCode405Activity_ViewBinding fills these fields and wires BackClick and closeClick.
     */
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.txt_content)
    TextView content;
    @BindView(R.id.btn_recharge)
    TextView txtRegister;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_phone_support)
    TextView tv_phone_support;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.rl_child_mode)
    RelativeLayout rl_child_mode;

    private PaymentPackage currentPackage;
    private String listPackageCanView;
    private KolObject kolObject;
    /**
     * Boxed so it stays null when there are no extras; the click handler compares with
     * Boolean.TRUE, which treats null as false.
     */
    private Boolean isKol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_exprired_waring;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @OnClick(R.id.btn_back)
    public void BackClick() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        finish();
    }
    @OnClick(R.id.btn_close)
    public void closeClick() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no account nothing is set up here: no texts, listeners or kid-mode switch, so the
        // layout defaults stay.
        if (ClipApplication.account == null)
            return;
        currentPackage = ClipApplication.account.getCurrentPackage();
        tv_phone_support.setText(Html.fromHtml(getString(R.string.support) + "  "
                + "<font color=" + "#faad07" + ">"
                + getString(R.string.phone_number_support)
                + "</font>" + getString(R.string.key_4)));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listPackageCanView = bundle.getString(Const.LIST_PACKAGE_CAN_VIEW);
            String messageError = bundle.getString("MESSAGE_ERROR");
            String errorButton = bundle.getString("MESSAGE_BUTTON");
            if (messageError != null) {
                // The message is shown as plain text, not HTML, so "<br/>" tags are dropped and a
                // literal backslash-n becomes a real newline; for example A<br/>\nB (with a
                // literal backslash) shows as A, a line break, then B.
                String message = messageError.replace("<br/>", "");
                message = message.replace("\\n", "\n");
                content.setText(message);
            }
            if (errorButton != null)
                txtRegister.setText(Html.fromHtml(errorButton));
            try {
                // getBoolean returns false when IS_KOL is absent, so any present bundle sets isKol
                // to a non-null value.
                isKol = bundle.getBoolean(Const.IS_KOL);
                if (isKol) {
                    // For KOL flows the caller decides through SHOW_BUTTON, which defaults to
                    // false and hides the button.
                    boolean canShow = bundle.getBoolean("SHOW_BUTTON");
                    txtRegister.setVisibility(canShow ? View.VISIBLE : View.GONE);
                } else {
                    // For non-KOL flows, the button is shown only to users who are not telco users
                    // and only while ClipApplication.isStatus is true.
                    if (!Utils.isTelcoUser() && ClipApplication.isStatus)
                        txtRegister.setVisibility(View.VISIBLE);
                    else txtRegister.setVisibility(View.GONE);
                }
                // A missing KOL_OBJECT string parses to null, and malformed JSON throws and is
                // caught below; both leave kolObject null, while the visibility set above stays.
                kolObject = new Gson().fromJson(bundle.getString(Const.KOL_OBJECT), KolObject.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txtRegister.setOnClickListener(v -> {
            // In a KOL flow whose object failed to parse, the click does nothing.
            if(Boolean.TRUE.equals(isKol)){
                if(kolObject != null){
                    Intent intent = new Intent(v.getContext(), SuggestPackageNewActivity.class);
                    intent.putExtra(Const.IS_KOL, true);
                    intent.putExtra(Const.KOL_OBJECT, new Gson().toJson(kolObject));
                    startActivity(intent);
                }
            }else {
                // The popup stays open beneath the package list and closes later through
                // handleEvent on PAYMENT_SUCCESS.
                Intent intent = new Intent(this, ListPaymentPackageNewActivity.class);
                intent.putExtra(Const.LIST_PACKAGE_CAN_VIEW, listPackageCanView);
                intent.putExtra("passing type package action", "subscribepackagevega");
                startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(view -> {
            sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
            finish();
        });
        TextView txt_child_register_vip = findViewById(R.id.txt_child_register_vip);
        txt_child_register_vip.setText(Html.fromHtml(getResources().getString(R.string.child_register_vip)));
        // mKidMode 1 switches to the child panel and hides the back arrow, so that exit path is
        // unavailable in this mode.
        if (ClipApplication.mKidMode == 1) {
            llContent.setVisibility(View.GONE);
            btn_back.setVisibility(View.GONE);
            rl_child_mode.setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.VISIBLE);
            rl_child_mode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        // Unlike the button handlers, this path relies on super to close the activity after
        // sending the event.
        super.onBackPressed();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                // The isFinishing check avoids a second finish when the popup is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

}
