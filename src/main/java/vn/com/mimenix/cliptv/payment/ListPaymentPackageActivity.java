/*
 * Hosts the payment-package screen: it sets the toolbar as the action bar, sets the title, and
 * then chooses a setup path from the account's current package. Fragments are swapped into a
 * container through showScreen. The activity finishes when handleEvent receives a successful
 * payment or VIP-package change event, or when the back image is tapped. The matching binding
 * class wires the views and that tap.
 */
package vn.com.mimenix.cliptv.payment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class ListPaymentPackageActivity extends BaseActivity {

    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.7f;
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.llExpand)
    LinearLayout llExpand;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            PaymentPackage paymentPackage = ClipApplication.account.getCurrentPackage();
            setSupportActionBar(mToolbar);
            setTitle(getResources().getString(R.string.select_package_payment_title));
            // A package counts as current only when it is non-null, its id is nonzero and its code
            // is not "dt" in any letter case. For example, id 0 or code "DT" takes the register
            // branch.
            if (paymentPackage != null && paymentPackage.getId() != 0 && !paymentPackage.getCode().toLowerCase().equals("dt")){
                setupChangePackageView();
            } else {
                setupRegisterPackageView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupChangePackageView() {
    }

    private void setupRegisterPackageView() {
    }

    public void showScreen(Fragment fragment, Bundle bundle) {
        // The one-argument form always targets R.id.container_home.
        showScreen(fragment, bundle, R.id.container_home);
    }

    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int id) {
        fragment.setArguments(bundle);
        // The back-stack entry is named after the fragment class, so Back pops the replaced
        // fragment. commitAllowingStateLoss lets the swap run even after state is saved, and that
        // change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(id, fragment)
                .addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public void handleEvent(Object object) {
        // Base handling runs first for every event, and only then are the two payment types
        // checked.
        super.handleEvent(object);
        if (object instanceof PaymentEvent) {
            PaymentEvent event = (PaymentEvent) object;
            // The isFinishing check keeps a second matching event from calling finish again on a
            // closing activity.
            if (event.getType() == PaymentEvent.Type.PAYMENT_SUCCESS && !isFinishing()) {
                finish();
            }
        }
        if (object instanceof ChangeVipPackageEvent) {
            ChangeVipPackageEvent event = (ChangeVipPackageEvent) object;
            if (event.getType() == ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS && !isFinishing()) {
                finish();
            }
        }
    }

    @OnClick(R.id.img_back)
    void onBack() {
        finish();
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.menu_collapse_kplus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_activity;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
