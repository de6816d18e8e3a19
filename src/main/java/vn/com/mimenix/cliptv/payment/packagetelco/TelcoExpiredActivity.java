/*
 * Tells the user their telco package has expired and lets them leave the screen. onCreate fixes
 * the screen orientation. initView fills the message from the globally held account's current
 * package and routes both the back and continue buttons to onClick. onClick simply finishes the
 * activity.
 */
package vn.com.mimenix.cliptv.payment.packagetelco;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class TelcoExpiredActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    PaymentPackage currentPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API level 26 is the orientation left unspecified; every other version is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.telco_expired_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadData();
        listener();
    }

    private void loadData() {
        // With no account, or no current package, loadData returns early and the message view
        // keeps whatever text the layout gives it.
        if (ClipApplication.account == null) {
            return;
        }

        currentPackage = ClipApplication.account.getCurrentPackage();
        if (currentPackage == null) {
            return;
        }

        String message;
        // A package's own expiry message takes precedence. Otherwise the package name is formatted
        // into the telco_payment_expired string, so a package named X yields that template with X
        // filled into its placeholder.
        if(currentPackage.getMessageExpired() == null){
            message = getString(R.string.telco_payment_expired, currentPackage.getName());
        }else{
            message = currentPackage.getMessageExpired();
        }

        tvMessage.setText(message);
    }

    private void listener() {
        btnBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
