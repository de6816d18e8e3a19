/*
 * Shows an error popup with a message from the MESSAGE_ERROR extra and a support line, plus a
 * renew button only when an account exists. The button opens SuggestPackageNewActivity for the
 * current package's id with REGISTER_STATUS false. The popup stays open behind it until a
 * PAYMENT_SUCCESS event finishes it. The back arrow and back key send a CANCEL_PAYMENT
 * PaymentEvent before closing.
 */
package vn.com.mimenix.cliptv.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;

public class PopupErrorCode406Activity extends BaseActivity {
    Button btn_recharge;
    ImageView btn_back;
    TextView txt_content;
    TextView tv_phone_support;
    /**
     * Snapshot of the account's current package taken in initView; it stays null without an
     * account.
     */
    private PaymentPackage aPackage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_exprired_ott;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        txt_content = (TextView) findViewById(R.id.txt_content);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_phone_support = (TextView) findViewById(R.id.tv_phone_support);
        btn_back.setOnClickListener(backClick);
        tv_phone_support.setText(Html.fromHtml(getString(R.string.support) + "  " + "<font " + "color=" + "#faad07" + ">" + getString(R.string.phone_number_support) + "</font>" + getString(R.string.key_4)));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String messageError = bundle.getString("MESSAGE_ERROR");
            if (messageError != null)
                txt_content.setText(Html.fromHtml(messageError));
        }

        // Without an account there is no package to renew, so the button is hidden rather than
        // left without a listener.
        if (ClipApplication.account != null) {
            aPackage = ClipApplication.account.getCurrentPackage();
            btn_recharge.setOnClickListener(giaHanGoi);
            btn_recharge.setVisibility(View.VISIBLE);
        } else {
            btn_recharge.setVisibility(View.GONE);
        }

    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                // The isFinishing check avoids finishing twice if the popup is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    View.OnClickListener giaHanGoi = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Covers an account that exists but has no current package; the click then does
            // nothing.
            if (aPackage == null) return;
            Intent intent = new Intent(PopupErrorCode406Activity.this, SuggestPackageNewActivity.class);
            intent.putExtra("idPackage", aPackage.getId());
            intent.putExtra("REGISTER_STATUS",false);
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        // super closes the activity after the cancel event has been sent.
        super.onBackPressed();
    }

    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
            finish();
        }
    };
}
