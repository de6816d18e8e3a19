/*
 * Shows a course block screen in a tablet or phone layout, with message and button label from
 * extras and a fixed support line. When an account exists, the CODE_ERROR extra picks the button's
 * action. Codes 405 and 406 open SuggestPackageNewActivity with package id 114, code 111 finishes
 * with RESULT_OK, and other codes set no listener here. A PAYMENT_SUCCESS event closes the screen,
 * and the back paths send CANCEL_PAYMENT.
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
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;

public class PopupErrorCourseActivity extends BaseActivity {
    Button btn_recharge;
    ImageView btn_back;
    TextView txt_content;
    TextView tv_phone_support;
    /**
     * Stays -1 when there is no bundle or no CODE_ERROR, which matches no case in the switch.
     */
    int codeError = -1;
    private PaymentPackage aPackage;

    @Override
    protected int getLayoutId() {
        // Both layouts must define every id looked up in initView, since the lookups are not
        // null-checked.
        if (ClipApplication.getInstance().isTablet()) return R.layout.activity_course_block_tablet;
        else return R.layout.activity_course_block;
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
        // The support text is written inline instead of coming from R.string.support; only the
        // phone number is coloured.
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
            // For example, CODE_ERROR 406 takes the first branch and stores the current package,
            // while 500 matches nothing, so the button is shown without a listener from this code.
            switch (codeError) {
                case 405:
                case 406:
                    aPackage = ClipApplication.account.getCurrentPackage();
                    btn_recharge.setOnClickListener(giaHanGoi);
                    break;
                case 111:
                    btn_recharge.setOnClickListener(view -> {
                        setResult(RESULT_OK);
                        finish();
                    });
                    break;
            }
            // Visibility is set for every code, but only with an account; without one the button
            // keeps its layout visibility.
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

    View.OnClickListener giaHanGoi = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // aPackage only decides whether the click proceeds; the intent always carries the
            // fixed id 114.
            if (aPackage == null) return;
            Intent intent = new Intent(PopupErrorCourseActivity.this, SuggestPackageNewActivity.class);
            intent.putExtra("idPackage", 114);
            intent.putExtra("REGISTER_STATUS", false);
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        super.onBackPressed();
    }

    /**
     * Closes directly, without the super.onBackPressed path used by the back key.
     */
    View.OnClickListener backClick = view -> {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        finish();
    };
}
