/*
 * Shows an error message chosen by the integer "CODE_ERROR" extra from the launching intent: 401
 * and 405 get their own texts and any other value gets a generic one. The recharge button opens
 * HomeActivity and closes this screen. Back posts a cancel-payment event before closing. The
 * screen is kept on while the activity is shown.
 */
package vn.com.mimenix.cliptv.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.PaymentEvent;

public class QnetErrorActivity extends BaseActivity {
    Button btn_recharge;
    TextView txt_content;
    TextView tv_phone_support;
    /**
     * Error code from the intent, 0 when the extra is absent.
     */
    int code =0;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        code = getIntent().getIntExtra("CODE_ERROR",0);
        btn_recharge = (Button)findViewById(R.id.btn_recharge);
        txt_content = (TextView)findViewById(R.id.txt_content);
        Bundle extras = getIntent().getExtras();
        // Without extras the layout's own text stays. The local code declared inside shadows the
        // field but reads the same extra with the same 0 default.
        if (extras != null) {
            int code = extras.getInt("CODE_ERROR");
            if (code == 401) {
                txt_content.setText(Html.fromHtml("Không thể xác thực!"));
            } else if (code == 405){
                txt_content.setText(Html.fromHtml("Tài khoản hiện đang được sử dụng trên một thiết bị khác. Để xem trên thiết bị này, vui lòng dừng xem trên thiết bị khác và thử lại sau 5 phút."));
            } else {
                txt_content.setText(Html.fromHtml("Có lỗi xảy ra, vui lòng thử lại!"));
            }
        }
        btn_recharge.setOnClickListener(btnRecharge);
        btn_recharge.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleEvent(Object obj) {
        super.handleEvent(obj);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qnet_error;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The cancel event is posted before finishing, so listeners learn that the payment flow
        // was abandoned.
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        finish();
        super.onBackPressed();
    }

    /**
     * Opens HomeActivity and finishes this activity, so back does not return to the error screen.
     */
    View.OnClickListener btnRecharge = (view)->{
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    };
}
