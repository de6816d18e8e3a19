/*
 * Hosts the expired-package screen. On creation it places one of two fragments in
 * container_expired, chosen by the account's trial or zero-package state, and wires a close button
 * that ends the activity. When a CLOSE_SUGGEST_PAYMENT PaymentEvent arrives through handleEvent,
 * it starts a Google payment through SDKHelper for the account's current package, using the event
 * package's price. A successful payment callback refreshes the account profile from the server,
 * opens the payment-success activity and finishes this one. Back presses pop fragments until one
 * entry is left, then finish.
 */
package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.helper.FragmentTransactionBuilder;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class ExpiredPackageActtivity extends BaseActivity {
    @BindView(R.id.home_title)
    TextView mTitle;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    private Bundle bundle;
    private PaymentPackage paymentPackage;
    private String messageExpired;

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout. Both layouts need home_title and btn_close, because the
        // view binding requires both views to be present.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.activity_expired_packge_tablet;
        } else {
            return R.layout.activity_expired_packge;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API level 26 exactly is the orientation left unspecified. Every other version is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Trial users and zero-package users see the trial-expired fragment, and everyone else
        // sees the extension fragment. No arguments are passed, so each fragment reads its data
        // from the static account or from the activity intent.
        if (Utils.isTrialUser() || Utils.isPackageZero()) {
            showScreen(new ExpiredTrialPackeageFragment(), null);
        } else {
            showScreen(new ExtensionPackageFragmnet(), null);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Makes the title visible if it was hidden, then sets its text. setSelected(true) is what a
     * TextView needs for marquee scrolling. Returns quietly when the view was never bound.
     */
    public void setHomeTitle(String title) {
        if (mTitle == null) {
            return;
        }
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }
        mTitle.setText(title);
        mTitle.setSelected(true);
    }

    /**
     * Replaces the contents of container_expired and records the transaction on the back stack.
     * The fragment shown from onCreate therefore already counts as one entry, which is why
     * onBackPressed finishes at a count of one. commitAllowingStateLoss lets the commit run after
     * state is saved, but such a commit is not kept on restore.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        new FragmentTransactionBuilder(R.id.container_expired, getSupportFragmentManager(), fragment)
                .setAgument(bundle).addToBackStack()
                .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                .commitAllowingStateLoss();
    }

    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int containerId) {
        // The fragment is committed here once, on the back stack under its class name.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Sets the SDK role before the purchase call: the role id is the package id, the role name is
     * the account name, and the server id is "0". This reads ClipApplication.account, so an
     * account must be loaded. Any error_code other than 0 is ignored and leaves this screen open.
     */
    private void showVegaIdPayment(PaymentPackage pp, int price) {
        SDKRoleObject roleObject = new SDKRoleObject();
        roleObject.setRoleId("" + pp.getId());
        roleObject.setRoleName("" + ClipApplication.account.getAccount_name());
        roleObject.setServerId("" + "0");

        SDKHelper.setRole(roleObject);

        OnVegaIdPaymentListener paymentListener = new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int error_code, java.lang.String descrip, SDKHelper.VegaIDPaymentWay way, int price) {
                // On success the profile refresh is started without waiting for it. The success
                // activity then opens and this one finishes, so the refresh completes after this
                // screen is gone.
                if (error_code == 0) {
                    updateAccountInfo();
                    Intent intent = new Intent(ExpiredPackageActtivity.this, DialogPaymentSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        SDKProductObject productObj = new SDKProductObject();
        productObj.setProductId(pp.getId() + "");
        productObj.setProductName("" + pp.getName());
        // A price of 0 means the package's own price is charged
        productObj.setProductRequestPrice(price == 0 ? pp.getP_Price() : price);
        productObj.setProductType("" + 1);
        SDKHelper.callGoogle(this, null, productObj, paymentListener);
    }

    /**
     * Calls the PROFILE endpoint with empty params and parses the reply as VegaObject<Account>. On
     * code 0 the static ClipApplication.account is replaced and Utils.formetDatTime() runs, and
     * any exception it throws is printed and swallowed. A null reply or a non-zero code keeps the
     * old account. Both the error path and the finish path hide the loading indicator.
     */
    private void updateAccountInfo() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE).params(new HashMap<>()).dataType(new TypeToken<VegaObject<Account>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                hideLoading();
            }

            @Override
            public void onFinish(VegaObject<Account> response) {
                hideLoading();
                if (response != null && response.getCode() == 0) {
                    ClipApplication.account = response.getData();
                    try {
                        Utils.formetDatTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).doRequest();


    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * The base class sees every event first. Only CLOSE_SUGGEST_PAYMENT starts a purchase, and the
     * event's package supplies just the price; the product charged is always the account's current
     * package. Example: an event package with price 50000 charges 50000. A null event package
     * gives 0, which showVegaIdPayment replaces with the current package's getP_Price().
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if (paymentEvent.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT) {
                PaymentPackage paymentPackage = (PaymentPackage) paymentEvent.getPayment();
                int price = paymentPackage != null ? paymentPackage.getPrice() : 0;
                showVegaIdPayment(ClipApplication.account.getCurrentPackage(), price);
                TrackingUtil.getInstant(this).sendMenuClick(getString(R.string.giahangoi));
                FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click gia hạn gói", 6, "");
            }
        }
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * The fragment from onCreate is itself one entry, so only entries above it are popped. At one
     * or zero entries the activity finishes rather than leaving an empty container.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
