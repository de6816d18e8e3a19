/*
 * Shows a blocking error popup whose message and button label come from intent extras, plus a
 * support line built as HTML. The main button, the back arrow and the back key all send a
 * CANCEL_PAYMENT PaymentEvent and close the popup. When the intent carries code 1002, a
 * self-restarting CountDownTimer polls the stream-rule endpoint for the given content type and
 * channel every three minutes. Once a response arrives with any other code, the popup finishes
 * with RESULT_OK. The timer is cancelled in onDestroy, so polling ends with the activity.
 */
package vn.com.mimenix.cliptv.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.CheckRule;

public class PopupErrorActivity extends BaseActivity {
    Button btn_recharge;
    ImageView btn_back;
    TextView txt_content;
    TextView tv_phone_support;
    /**
     * Read from the "CODE_ERROR" extra and defaulting to 0, so polling is enabled only for callers
     * that pass 1002.
     */
    int code = 0;

    /**
     * type and channelId are filled only when code is 1002 and are sent as the "type" and "id"
     * request params; otherwise they keep "" and 0.
     */
    String type = "";
    int channelId = 0;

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
        // Keeps the screen awake while the popup waits through the long polling interval.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        code = getIntent().getIntExtra("CODE_ERROR", 0);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        txt_content = (TextView) findViewById(R.id.txt_content);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_phone_support = (TextView) findViewById(R.id.tv_phone_support);
        btn_back.setOnClickListener(backClick);
        // The font tag colours only the phone number; the support text and key_4 keep the default
        // colour.
        tv_phone_support.setText(Html.fromHtml(getString(R.string.support) + "  " + "<font " + "color=" + "#faad07" + ">" + getString(R.string.phone_number_support) + "</font>" + getString(R.string.key_4)));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String messageError = bundle.getString("MESSAGE_ERROR");
            String errorButton = bundle.getString("MESSAGE_BUTTON");
            // The message is parsed as HTML, so tags in the extra are rendered rather than shown
            // literally.
            if (messageError != null)
                txt_content.setText(Html.fromHtml(messageError));
            // The label falls back to "OK" only when an extras bundle exists but lacks
            // MESSAGE_BUTTON; with no bundle at all, the layout's own label stays.
            if (errorButton != null)
                btn_recharge.setText(errorButton);
            else
                btn_recharge.setText("OK");
        }
        btn_recharge.setOnClickListener(btnRecharge);
        btn_recharge.setVisibility(View.VISIBLE);
        // mCountDownTimerCheckRule is created by a field initializer, so it already exists here
        // even though it is declared later in the class.
        if (code == 1002) {
            type = getIntent().getStringExtra(Const.PARAM_CONTENT_TYPE);
            channelId = getIntent().getIntExtra("CHANNEL_ID", 0);
            mCountDownTimerCheckRule.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling is harmless when the timer never started (any code other than 1002), and it
        // stops the restart loop in onFinish.
        mCountDownTimerCheckRule.cancel();
    }


    // Re-checks the streaming rule every 3 minutes while the popup is shown
    private CountDownTimer mCountDownTimerCheckRule = new CountDownTimer(3 * 60 * 1000, 3 * 60 * 1000) {
        // Because the interval equals the duration, onTick fires only at start and does nothing;
        // the work happens in onFinish.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getStreamingCheckRule();
            // Restarting right after queuing the request keeps a steady cadence whatever the
            // request takes: started at 0, checks fire at 3, 6, 9 minutes and so on until cancel.
            mCountDownTimerCheckRule.start();
        }
    };

    private void getStreamingCheckRule() {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(channelId));
        param.put("type", type);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_RULE).params(param).dataType(new TypeToken<VegaObject<CheckRule>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<CheckRule>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject<CheckRule> checkRuleVegaObject) {
                // A null response, or one still reporting 1002, leaves the popup open for the next
                // round.
                if (checkRuleVegaObject != null) {
                    if (checkRuleVegaObject.getCode() != 1002) {
                        // RESULT_OK tells the caller the block is lifted, unlike the
                        // CANCEL_PAYMENT path taken by the buttons.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the timer keeps running, so the next round retries.
                e.printStackTrace();
            }
        }).container(PopupErrorActivity.this).doRequest();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
    }

    View.OnClickListener btnRecharge = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This button does not start any payment; it sends the same cancel event as back and
            // closes.
            sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
            finish();


        }
    };

    @Override
    public void onBackPressed() {
        sendEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PAYMENT));
        finish();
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
