/*
 * Popup that tells a trial user about their account and offers a package purchase. initView shows
 * the POPUP_CONTENT_CONTENT extra as HTML when it is present and non-empty. Otherwise fillMessage
 * computes the whole days left before the account's expiry. Buying opens
 * ListPaymentPackageNewActivity, while ignoring or the back icon closes the popup, and a
 * PAYMENT_SUCCESS event closes it too.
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

import java.util.Calendar;
import java.util.Date;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;

public class PopupTrialAccountWatchingActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_buy_package)
    Button btnBuyPackage;
    @BindView(R.id.btn_ignore)
    Button btnIgnore;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if(getIntent() != null && getIntent().getExtras() != null){
            String popupContent = getIntent().getExtras().getString(Const.POPUP_CONTENT_CONTENT);
            if(popupContent != null && !popupContent.isEmpty()){
                tvContent.setText(Html.fromHtml(popupContent));
            } else {
                fillMessage();
            }
        } else{
            fillMessage();
        }
        btnBuyPackage.setOnClickListener(onBuyPackageListener);
        btnIgnore.setOnClickListener(onIgnoreListener);
        btnBack.setOnClickListener(onIgnoreListener);
    }

    /**
     * Builds the fallback text from the account's expiry, which is read from
     * ClipApplication.account with no null check.
     */
    private void fillMessage(){
        Date current = new Date(System.currentTimeMillis());
        // The timestamp is in seconds; the long cast binds before the multiplication, so seconds
        // times 1000 cannot overflow int.
        Date expire = new Date((long) ClipApplication.account.getExpired_timestamp() * 1000);
        Calendar currentCal = Calendar.getInstance();
        Calendar expireCal = Calendar.getInstance();
        currentCal.setTime(current);
        expireCal.setTime(expire);
        // Holds the remaining time in milliseconds; the Calendar round trip leaves both instants
        // unchanged.
        float hour = expireCal.getTime().getTime() - currentCal.getTime().getTime();
        Log.e("timeUser","" + hour);
        // remaining time in whole days
        String content = getString(R.string.notice_for_trial_account, (int) (hour/86400000F));
        tvContent.setText(content);
    }

    private View.OnClickListener onBuyPackageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(PopupTrialAccountWatchingActivity.this, ListPaymentPackageNewActivity.class);
            intent.putExtra("passing type package action", "subscribepackagevega");
            startActivity(intent);
        }
    };

    /**
     * Shared by the ignore button and the back icon; it only closes this popup.
     */
    private View.OnClickListener onIgnoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        // Only a successful payment closes the popup; other events go to the base class alone.
        if(object instanceof PaymentEvent){
            if(((PaymentEvent)object).getType() == PaymentEvent.Type.PAYMENT_SUCCESS){
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_trial_account_watching_activity;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
