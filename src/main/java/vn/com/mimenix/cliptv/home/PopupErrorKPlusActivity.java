/*
 * Shows a block screen in a tablet or phone layout, with message and button label from extras and
 * a fixed support line. When an account exists, CODE_ERROR 406 opens SuggestPackageNewActivity
 * with package id 107, and 111 finishes with RESULT_OK. A PAYMENT_SUCCESS event closes the screen,
 * and the back arrow and back key send CANCEL_PAYMENT.
 */
package vn.com.mimenix.cliptv.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;

public class PopupErrorKPlusActivity extends BaseActivity {
    Button btn_recharge;
    ImageView btn_back;
    TextView txt_content;
    TextView tv_phone_support;
    /**
     * Stays -1 when no bundle or CODE_ERROR is given, so no button action is set.
     */
    int codeError = -1;

    @Override
    protected int getLayoutId() {
        // Both layouts must provide every id used in initView.
        if (ClipApplication.getInstance().isTablet()) return R.layout.activity_k_plus_block_tablet;
        else return R.layout.activity_k_plus_block;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        txt_content = findViewById(R.id.txtContent);
        btn_recharge = findViewById(R.id.btn_register_k_package);
        btn_back = findViewById(R.id.img_back);
        tv_phone_support = findViewById(R.id.txtCall);
        btn_back.setOnClickListener(backClick);
        tv_phone_support.setText(Html.fromHtml("Bạn có vấn đề cần được hỗ trợ, hãy gọi ngay Hotline <font color=#faad07>" + getString(R.string.phone_number_support) + "</font>" + getString(R.string.key_4)));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String errorButton = bundle.getString("MESSAGE_BUTTON");
            String messageError = bundle.getString("MESSAGE_ERROR");
            codeError = bundle.getInt("CODE_ERROR", -1);
            if (messageError != null)
                txt_content.setText(Html.fromHtml(messageError));
            if (errorButton != null)
                btn_recharge.setText(Html.fromHtml(errorButton));
        }

        if (ClipApplication.account != null) {
            // There is no 405 case here, so a 405 code shows the button with no listener set by
            // this code.
            switch (codeError) {
                case 406:
                    btn_recharge.setOnClickListener(giaHanGoi);
                    break;
                case 111:
                    btn_recharge.setOnClickListener(view -> {
                        setResult(RESULT_OK);
                        finish();
                    });
                    break;
            }
            // The button is made visible whatever the code, as long as an account exists.
            btn_recharge.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    /**
     * Needs no current package and sends no REGISTER_STATUS extra; only the fixed id 107 is
     * passed.
     */
    View.OnClickListener giaHanGoi = view -> {
        Intent intent = new Intent(PopupErrorKPlusActivity.this, SuggestPackageNewActivity.class);
        intent.putExtra("idPackage", 107);
        startActivity(intent);
    };

    @Override
    public void onBackPressed() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        // super closes the activity after the cancel event has been sent.
        super.onBackPressed();
    }

    View.OnClickListener backClick = view -> {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        finish();
    };
}
