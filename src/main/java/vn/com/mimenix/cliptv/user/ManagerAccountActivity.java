/*
 * Account-management screen: a menu of buttons on the left loads fragments into container_home,
 * and the header area shows the profile fetched from the server. initView wires everything and
 * must run before any click, because it creates the presenter, builds the biometric result dialog
 * and fills the button list. Biometric login is a toggle. A successful scan, through
 * BiometricPrompt on API 28+ or FingerLock below that, calls getBiometric, which asks the server
 * to issue or revoke a token and mirrors the result in the KEY_BIOMETRIC preferences. Payment
 * events arriving through handleEvent start an SDKHelper purchase or reload data. A profile
 * without a phone starts a chain of dialogs: number entry, then OTP confirmation, then a profile
 * refresh.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.aitorvs.android.fingerlock.FingerLock;
import com.aitorvs.android.fingerlock.FingerLockManager;
import com.aitorvs.android.fingerlock.FingerLockResultCallback;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.base.widget.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.favorite.ListFavoriteFragment;
import vn.com.mimenix.cliptv.favorite.WatchedHistoryFragment;
import vn.com.mimenix.cliptv.history.HistoryTransactionActivity;
import vn.com.mimenix.cliptv.history.LoginHistoryActivity;
import vn.com.mimenix.cliptv.home.mobi.InformationDeviceFragment;
import vn.com.mimenix.cliptv.home.mobi.InformationFragment;
import vn.com.mimenix.cliptv.logout_device.ListDeviceLoginingFragment;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.TokenBiometric;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

/**
 * Acts as the presenter's view (AccountContract.IView) and as the FingerLock result callback. The
 * onFingerLock* methods below receive the scan outcome on devices below API 28.
 */
public class ManagerAccountActivity extends BaseActivity implements AccountContract.IView
        , FingerLockResultCallback
{
    private static final String TAG = "ManagerAccountActivity";

    @BindView(R.id.img_icon)
    CircularImageView imgAvatar;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.header)
    LinearLayout llTitle;

    @BindView(R.id.tv_name)
    VectorSupportTextView tvName;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.btn_change_password_button)
    VectorSupportTextView btn_change_password_button;
    @BindView(R.id.btn_buying_button)
    VectorSupportTextView btn_buying_button;
    @BindView(R.id.btn_history_transaction_button)
    VectorSupportTextView btn_history_transaction_button;
    @BindView(R.id.btn_history_login_button)
    VectorSupportTextView btn_history_login_button;
    @BindView(R.id.btn_manager_device_button)
    VectorSupportTextView btn_manager_device_button;

    @BindView(R.id.tv_phone)
    VectorSupportTextView tvPhone;

    @BindView(R.id.relativeLayout)
    ConstraintLayout relativeLayout;

    @BindView(R.id.label_package)
    TextView label_package;

    @BindView(R.id.label_security)
    TextView label_security;

    @BindView(R.id.button_container) LinearLayout buttonContainer;

    /**
     * The menu button currently highlighted in orange. onButtonClicked resets it to white when
     * another button is chosen. It is null until the first menu click.
     */
    private VectorSupportTextView selectedButton;

    private AccountContract.IPresenter presenter;

    /**
     * Filled in initView with the direct VectorSupportTextView children of buttonContainer. Each
     * one found is appended here.
     */
    private List<VectorSupportTextView> vectorSupportTextViews = new ArrayList<>();
    /**
     * Created in onCreate. It is only used on pre-API-28 devices, and the switch click handler
     * checks it for null before use.
     */
    private FingerLockManager mFingerLockManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity as the FingerLock host. Results come back through the
        // FingerLockResultCallback methods implemented below.
        mFingerLockManager = FingerLock.initialize(this, "ClipTV");
    }

    @Override
    protected int getLayoutId() {
        // Tablets get a separate layout. The same @BindView ids must exist in both layouts.
        return ClipApplication.getInstance().isTablet() ? (R.layout.manager_account_activity_tablet)
                : (R.layout.manager_account_activity);
    }

    public static void startAccountActivity(Context context) {
        context.startActivity(new Intent(context, ManagerAccountActivity.class));
    }


    @OnClick(R.id.btn_history_transaction_button)
    void onHistoryTransaction() {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click lịch sử giao dịch",60,"");
        // showScreen takes a Fragment, so HistoryTransactionActivity is shown inside
        // container_home rather than started as a separate activity. The same applies to
        // ManagerVipActivity, LoginHistoryActivity and EditAccountActivity.
        showScreen(new HistoryTransactionActivity(), null);
    }

    @OnClick(R.id.btn_buying_button)
    void onBuying() {
        showScreen(new ManagerVipActivity(), null);
    }

    @OnClick(R.id.btn_history_login_button)
    void onHistoryLogin() {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click lịch sử đăng nhập",66,"");
        showScreen(new LoginHistoryActivity(), null);
    }

    @OnClick(R.id.btn_manager_device_button)
    void onManagerDevice() {
        showScreen(new ListDeviceLoginingFragment(), null);
    }

    @OnClick(R.id.btn_change_password_button)
    void onChangePassWord() {
        showScreen(new ChangePasswordFragment(), null);
    }

    /**
     * Every menu screen lands in R.id.container_home through the inherited three-argument
     * overload.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }

    @OnClick(R.id.btn_logout)
    void onLogOut() {
        // The presenter owns the logout flow and may call back finishActivity when it is done.
        presenter.logOut();
    }

    @OnClick(R.id.btn_list_watched)
    void onWatched() {
        showScreen(new WatchedHistoryFragment(), null);
    }

    @OnClick(R.id.btn_list_favorite)
    void onLike() {
        showScreen(new ListFavoriteFragment(), null);
    }

    @OnClick(R.id.btn_info_device)
    void onInfoDevice() {
        showScreen(new InformationDeviceFragment(), null);
    }

    /**
     * InformationFragment receives a page URL under "url webview" and a page index under "page
     * about". onIntro and onRule reuse the same two keys with indices 0 and 1; this handler passes
     * 3.
     */
    @OnClick(R.id.btn_check_speed_internet)
    void onCheckInternet() {
        Bundle data = new Bundle();
        data.putString("url webview", "http://nettest.example/");
        data.putInt("page about", 3);
        showScreen(new InformationFragment(), data);
    }

    @OnClick(R.id.btn_intro)
    void onIntro() {
        Bundle data = new Bundle();
        data.putString("url webview", getString(R.string.url_intro));
        data.putInt("page about", 0);
        showScreen(new InformationFragment(), data);
    }

    @OnClick(R.id.btn_rules)
    void onRule() {
        Bundle data = new Bundle();
        data.putString("url webview", getString(R.string.url_quyche));
        data.putInt("page about", 1);
        showScreen(new InformationFragment(), data);
    }

    /**
     * Maps the presenter's boolean onto the BaseActivity loading indicator.
     */
    @Override
    public void visibleLoading(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setAccountName(String fullName, String accountName, String phone) {
    }

    /**
     * Sets the label, puts the drawable on the left side only, and resolves the color id through
     * the resources.
     */
    private void setPackage(VectorSupportTextView text, String name, int color, int drawable) {
        text.setText(name);
        text.drawableCompat(drawable, 0, 0, 0);
        text.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setPackageKPlus(String name, int color, int drawable) {
    }

    @Override
    public void setTitlePackageVip(String name) {
    }

    @Override
    public void setPackageVip(String title, int color, int drawable) {
    }

    @Override
    public void setPackageEducation(String title, int color, int drawable) {
    }

    @Override
    public void setPackageEducationVisible(int visible) {
    }

    /**
     * Order matters here. The switch reflects the stored KEY_BIOMETRIC flag (default off), the
     * presenter is created before loadData, kid mode hides the purchase and security entries, the
     * menu buttons are collected, the profile request is sent, and finally the biometric dialog is
     * built so getBiometric can fill it later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (SharedPrefsUtils.getBooleanPreference(this, "KEY_BIOMETRIC", false)) {
            switchFingerprint.setBackgroundResource(R.drawable.swich_on);
        } else {
            switchFingerprint.setBackgroundResource(R.drawable.swich_off);
        }
        // Accounts signed in through SSO never see the biometric row, so the fingerprint toggle
        // cannot be reached for them.
        if(PreferenceUtil.getLoginSSO(this)){
            rlBiometric.setVisibility(View.GONE);
        }else{
            rlBiometric.setVisibility(View.VISIBLE);
        }
        presenter = new ManagerAccountPresenter(this, this);
        presenter.loadData();
        tv_version.setText("14.7");
        // On tablets the edit-account screen is loaded into the container immediately, so the
        // content area is not empty at start.
        if (ClipApplication.getInstance().isTablet()) {
            showScreen(new EditAccountActivity(), null);
        }
        // Tapping the profile block opens EditAccountActivity in the container on either device
        // type.
        relativeLayout.setOnClickListener(v -> {
            boolean isTablet = ClipApplication.getInstance().isTablet();
            if (isTablet) {
                showScreen(new EditAccountActivity(), null);
            } else {
                showScreen(new EditAccountActivity(), null);
            }
        });
        // The avatar forwards its tap to the profile block, so both lead to the same screen.
        imgAvatar.setOnClickListener(v->{
            relativeLayout.performClick();
        });
        // Only mKidMode == 1 hides the purchase, transaction-history and change-password entries
        // and their two section labels. Any other value shows them.
        if(ClipApplication.mKidMode == 1) {
            btn_buying_button.setVisibility(View.GONE);
            btn_history_transaction_button.setVisibility(View.GONE);
            btn_change_password_button.setVisibility(View.GONE);
            label_package.setVisibility(View.GONE);
            label_security.setVisibility(View.GONE);
        }else {
            btn_buying_button.setVisibility(View.VISIBLE);
            btn_history_transaction_button.setVisibility(View.VISIBLE);
            btn_change_password_button.setVisibility(View.VISIBLE);
            label_package.setVisibility(View.VISIBLE);
            label_security.setVisibility(View.VISIBLE);
        }
        // Only direct children are scanned. A child that is a plain TextView, or a button nested
        // inside another layout, is neither collected nor given the highlight listener.
        if (buttonContainer != null) {
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                View view = buttonContainer.getChildAt(i);
                if (view instanceof VectorSupportTextView) {
                    VectorSupportTextView button = (VectorSupportTextView) view;
                    vectorSupportTextViews.add(button);
                    // This replaces any earlier click listener on the button, so the click goes
                    // through onButtonClicked. The highlight is applied there before the screen
                    // opens.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onButtonClicked(button);
                        }
                    });
                }
            }
        }
        updateAccountInfo();
        // The fingerprint switch does not flip locally. It first requires an enrolled fingerprint
        // (Utils.checkFingerprint). A successful scan then calls getBiometric with "0" when
        // biometric login is on or "1" when it is off, and the server's answer decides the new
        // state.
        switchFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.checkFingerprint(ManagerAccountActivity.this)) {
                    showToastMessage("Vui lòng cài đặt dấu vân tay");
                    return;
                }
                // API 28 (P) and above use the AndroidX BiometricPrompt. Older versions fall back
                // to FingerLock, whose results arrive in onFingerLockAuthenticationSucceeded or
                // onFingerLockError.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    authenticateFingerprint();
                } else if (mFingerLockManager != null) {
                    mFingerLockManager.start();
                }
            }
        });
        initBioDialog();
    }
    /**
     * Highlights the tapped button orange and turns the previous one white. Tapping the same
     * button twice leaves it orange, because the reset is skipped when selectedButton is the same
     * view. It then routes by view id to the matching handler.
     */
    private void onButtonClicked(VectorSupportTextView button) {
        button.setTextColor(Color.parseColor("#FE9700"));
        if(selectedButton != null) {
            if(selectedButton != button) {
                selectedButton.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        this.selectedButton = button;
        switch (button.getId()) {
            case R.id.btn_buying_button:
                onBuying();
                break;
            case R.id.btn_change_password_button:
                onChangePassWord();
                break;
            case R.id.btn_history_login_button:
                onHistoryLogin();
                break;
            case R.id.btn_history_transaction_button:
                onHistoryTransaction();
                break;
            case R.id.btn_info_device:
                onInfoDevice();
                break;
            case R.id.btn_intro:
                onIntro();
                break;
            case R.id.btn_list_favorite:
                onLike();
                break;
            case R.id.btn_list_watched:
                onWatched();
                break;
            case R.id.btn_manager_device_button:
                onManagerDevice();
                break;
            case R.id.btn_rules:
                onRule();
                break;
            // Any collected button whose id is not listed here opens the edit-account screen.
            default:
                showScreen(new EditAccountActivity(), null);
                break;
        }
    }

    /**
     * Uses the SDK account's avatar URL only when accountSDK exists and the URL is non-empty.
     * R.drawable.ic_avatar shows while loading and on failure. Otherwise the bundled
     * R.drawable.avatar is shown.
     */
    @Override
    public void loadAvatar() {
        if (ClipApplication.accountSDK != null &&
                ClipApplication.accountSDK.mAvatar != null && !ClipApplication.accountSDK.mAvatar.isEmpty()) {
            String urlAvatar = ClipApplication.accountSDK.mAvatar;
            Log.d(TAG, "loadAvatar: " + urlAvatar);
            Glide.with(this)
                    .load(urlAvatar)
                    .error(R.drawable.ic_avatar)
                    .placeholder(R.drawable.ic_avatar)
                    .into(imgAvatar);

        } else {
            Glide.with(this).load(R.drawable.avatar).into(imgAvatar);
        }
    }

    /**
     * The header tap closes the screen. The hardware back key does nothing here, because
     * onBackPressed is overridden as empty.
     */
    @OnClick(R.id.header)
    void onBack() {
        finish();
    }

    /**
     * Does nothing without a logged-in account. Otherwise it opens the suggestion screen in extend
     * mode for the current package id, with REGISTER_STATUS false.
     */
    private void extendsPackage() {
        if (ClipApplication.account == null) {
            return;
        }
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click gia hạn gói",61,"");
        Intent intent = new Intent(this, SuggestPackageNewActivity.class);
        intent.putExtra("idPackage", ClipApplication.account.getCurrentPackage().getId());
        intent.putExtra("isAccountExtend", true);
        intent.putExtra("REGISTER_STATUS", false);
        startActivity(intent);
    }

    /**
     * Opens the package list with the action string "subscribepackagevega", which the list screen
     * receives as its package action.
     */
    private void registerPackage() {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click đăng ký gói",64,"");
        Intent intent = new Intent(this, ListPaymentPackageNewActivity.class);
        intent.putExtra("passing type package action", "subscribepackagevega");
        startActivity(intent);
    }

    /**
     * super runs first so that base-class handling is kept. The three instanceof checks are
     * independent, but an event object matches at most one of them.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) object;
            // Both CLOSE_SUGGEST_PAYMENT_* types start a purchase of the account's current
            // package. The payment's price is used when a payment is attached, and 0 when it is
            // not. The two types differ only in which tracking call follows.
            if (paymentEvent.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_HOME_FOR_EXTEND) {
                int price = 0;
                PaymentPackage payment = (PaymentPackage) paymentEvent.getPayment();
                if (payment != null) {
                    price = payment.getPrice();
                }
                showVegaid(ClipApplication.account.getCurrentPackage(), price);
                TrackingUtil.getInstant(this).sendMenuClick(getString(R.string.giahangoi));
            } else if (paymentEvent.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_ACCOUNT_FOR_EXTEND) {
                int price = 0;
                PaymentPackage payment = (PaymentPackage) paymentEvent.getPayment();
                if (payment != null) {
                    price = payment.getPrice();
                }
                showVegaid(ClipApplication.account.getCurrentPackage(), price);
                FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click gia hạn gói",61,"");

            } else if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                reloadData();
            }
        }
        if (object instanceof ChangeVipPackageEvent) {
            ChangeVipPackageEvent event = (ChangeVipPackageEvent) object;
            if (event.getType() == ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS) {
                reloadData();
            }
        }
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getType() == NotifyEvent.Type.BACK_PRESS) {
                onBackPressed();
            }
            // Opens the delete-account OTP step inside container_home.
            if (notifyEvent.getType() == NotifyEvent.Type.SHOW_FRAGMENT_DEL_ACCOUNT) {
                showScreen(new ConfirmOTPDeleteAccountFragment(), null);
            }
        }
    }

    /**
     * Registers the package id and account name as the SDK role with server id "0", then launches
     * the in-app purchase through SDKHelper.callGoogle. setRole must come before the purchase call
     * so the SDK knows which role is paying.
     */
    private void showVegaid(PaymentPackage paymentPackage, int promotion) {
        FirebaseAnalyticsLogEvent.getInstant(this).sendAccEvent("Click đăng ký gói",64,"");

        SDKRoleObject sdkRoleObject = new SDKRoleObject();
        sdkRoleObject.setRoleId("" + paymentPackage.getId());
        sdkRoleObject.setRoleName("" + ClipApplication.account.getAccount_name());
        sdkRoleObject.setServerId("0");
        SDKHelper.setRole(sdkRoleObject);

        // Only result code 0 counts as success. The SDK is closed, PAYMENT_SUCCESS is broadcast,
        // the purchase is logged twice with two different argument sets, and the success dialog
        // activity opens. Any other code is ignored with no message.
        OnVegaIdPaymentListener onPaymentWithInAppResultEvent = (code, message, way, extraData) -> {
            if (code == 0) {
                SDKHelper.closeSDK(ClipApplication.getInstance());
                sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));

                Utils.sendEventPurchase(paymentPackage.getP_Price(), this);
                Utils.sendEventPurchase(String.valueOf(paymentPackage.getId()), paymentPackage.getName(), paymentPackage.getP_Price(), this);
                Intent i = new Intent(this, DialogPaymentSuccessActivity.class);
                startActivity(i);
            }
        };
        SDKProductObject productObject = new SDKProductObject();
        productObject.setProductId("" + paymentPackage.getId());
        productObject.setProductName("" + paymentPackage.getName());
        // A promotion of 0 means no override, so the package's own getP_Price is requested. For
        // example, a payment price of 0 or no payment object sends getP_Price, while a payment
        // priced 50000 sends 50000.
        productObject.setProductRequestPrice(promotion == 0 ? paymentPackage.getP_Price() : promotion);
        productObject.setProductType("1");
        SDKHelper.callGoogle(this, null, productObject, onPaymentWithInAppResultEvent);
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * Creates the presenter if it is missing, so an event arriving before initView still reloads
     * safely.
     */
    private void reloadData() {
        if (presenter == null) {
            presenter = new ManagerAccountPresenter(this, this);
        }
        presenter.loadData();
    }

    /**
     * Reads the global ClipApplication.account, which must already be set, as updateAccountInfo
     * does. A missing phone shows a placeholder label and opens the phone-linking dialog.
     */
    public void updateProfileUser() {
        Account account = ClipApplication.account;
        tvPhone.setText(account.getPhone() != null && !account.getPhone().isEmpty()
                ? Commons.formatPhoneNumber(account.getPhone()) : "Chưa liên kết số điện thoại");
        // Falls back to the account name when the full name is null or empty.
        tvName.setText(account.getFullname() != null && !account.getFullname().isEmpty()
                ? account.getFullname() : account.getAccount_name());
        // Runs after every successful profile fetch. The linking dialog therefore comes back each
        // time the profile loads without a phone, and stops once the OTP step has saved one.
        if(account.getPhone() == null || account.getPhone().isEmpty()) {
            showDialogLinked();
        }
    }

    /**
     * Fetches the profile with no parameters. Only a response with code 0 replaces
     * ClipApplication.account and refreshes the labels. Errors just hide the loading indicator and
     * leave the old data on screen.
     */
    private void updateAccountInfo() {
        HashMap<String, String> params = new HashMap<>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(params)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Account> response) {
                        hideLoading();
                        if (response != null && response.getCode() == 0) {
                            ClipApplication.account = response.getData();
                            updateProfileUser();
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Empty without calling super, so the back key neither pops fragments nor closes the activity.
     * The header tap is the way out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Hides the left menu and the header together; tabletShowLeftLayout restores both.
     */
    public void tabletHideLeftLayout() {
        scrollView.setVisibility(View.GONE);
        llTitle.setVisibility(View.GONE);
    }

    public void tabletShowLeftLayout() {
        scrollView.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.VISIBLE);
    }


    /**
     * A TextView drawn as a switch. Its background, swich_on or swich_off, mirrors the
     * KEY_BIOMETRIC preference and is changed only by initView and a successful getBiometric
     * response.
     */
    @BindView(R.id.switchFingerprint)
    TextView switchFingerprint;
    @BindView(R.id.rlBiometric)
    View rlBiometric;
    /**
     * Built once by initBioDialog and reused to report each biometric toggle result. The
     * description view set with it holds the message text.
     */
    private Dialog mBioDialog;
    private TextView description;

    // "0" turns biometric login off, "1" turns it on
    private void getBiometric(String is_verify_biometrics) {
        // Sends the SDK account id, the account phone, the stored account_password preference and
        // the on/off flag as a POST. The global account and accountSDK objects must both be loaded
        // before this runs.
        HashMap<String, String> map = new HashMap();
        map.put("account_id",ClipApplication.accountSDK.mAccountId);
        map.put("phone", ClipApplication.account.getPhone());
        map.put("password", SharedPrefsUtils.getStringPreference(this,"account_password"));
        map.put("is_verify_biometrics",is_verify_biometrics);
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_BIOMETRICS_TOKEN)
                .params(map)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<TokenBiometric>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<TokenBiometric>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        t.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<TokenBiometric> data) {
                        // Only code 0 changes anything. A null response, a non-zero code or an
                        // error leaves the switch and all preferences as they were, with no
                        // message.
                        hideLoading();
                        if (data != null) {
                            if (data.getCode() == 0) {
                                // Turning off clears the stored token to an empty string and sets
                                // KEY_BIOMETRIC to false, so the next scan requests "1" again.
                                if(is_verify_biometrics.equals("0")) {
                                    switchFingerprint.setBackgroundResource(R.drawable.swich_off);
                                    SharedPrefsUtils.setBooleanPreference(ManagerAccountActivity.this, "KEY_BIOMETRIC", false);
                                    SharedPrefsUtils.setStringPreference(ManagerAccountActivity.this,"KEY_TOKEN_BIOMETRIC","");
                                    description.setText("Bạn đã tắt đăng nhập bằng sinh trắc học");
                                    mBioDialog.show();
                                }else {
                                    // Turning on stores the returned access token plus the SDK
                                    // user id and phone under KEY_TOKEN_BIOMETRIC, KEY_USER_ID and
                                    // KEY_PHONE, and sets KEY_BIOMETRIC to true. This branch
                                    // requires data.getData() to be non-null.
                                    switchFingerprint.setBackgroundResource(R.drawable.swich_on);
                                    SharedPrefsUtils.setBooleanPreference(ManagerAccountActivity.this, "KEY_BIOMETRIC", true);
                                    SharedPrefsUtils.setStringPreference(ManagerAccountActivity.this,"KEY_TOKEN_BIOMETRIC",data.getData().getAccessToken());
                                    SharedPrefsUtils.setStringPreference(ManagerAccountActivity.this,"KEY_USER_ID",ClipApplication.accountSDK.mAccountId);
                                    SharedPrefsUtils.setStringPreference(ManagerAccountActivity.this,"KEY_PHONE",ClipApplication.accountSDK.phone);
                                    description.setText("Bạn đã kích hoạt thành công đăng nhập bằng sinh trắc học");
                                    mBioDialog.show();
                                }
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Uses a no-title theme with a transparent, wrap-content window centered on screen, so only
     * the dialog_biometric layout shows. The close control only dismisses it, so the dialog can be
     * shown again.
     */
    private void initBioDialog() {
        mBioDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        Window window = mBioDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBioDialog.setContentView(R.layout.dialog_biometric);
        description = mBioDialog.findViewById(R.id.description);
        TextView close = mBioDialog.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBioDialog.dismiss();
            }
        });
    }

    /**
     * Recreated on each authenticateFingerprint call. The callback refers to the field so it can
     * cancel the prompt that is current.
     */
    private BiometricPrompt biometricPrompt;
    private Executor executor;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Builds a fresh prompt whose callbacks run on the main thread through the main executor, so
     * UI updates and getBiometric can be called from them directly.
     */
    private void authenticateFingerprint() {
        executor = ContextCompat.getMainExecutor(this);

        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // The Exit button and a user cancel close silently. A lockout gets its own toast,
                // and any other error code gets a generic retry toast.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    biometricPrompt.cancelAuthentication();
                } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    biometricPrompt.cancelAuthentication();
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    showToastMessage("Quá nhiều lần thử. Hãy thử lại sau");
                } else {
                    showToastMessage("Không nhận dạng được vân tay. Vui lòng thử lại sau");
                }
                Log.d("huhusdgsydgasu", "onAuthenticationError:" + errorCode);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                if (SharedPrefsUtils.getBooleanPreference(ManagerAccountActivity.this,"KEY_BIOMETRIC",false)) {
                    getBiometric("0");
                }else {
                    getBiometric("1");
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // A negative button text is required here, because the builder rejects a prompt that has
        // no negative button and does not allow device credentials.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Xác thực sinh trắc học")
                .setSubtitle("Vui lòng xác nhận bằng sinh trắc học")
                .setNegativeButtonText("Thoát")
                .build();
        Log.d("huhusdgsydgasu", "authenticateFingerprint: ");
        biometricPrompt.authenticate(promptInfo);
    }

    @Override
    public void onFingerLockReady() {
        Log.d(TAG, "onFingerLockReady: ");
    }

    @Override
    public void onFingerLockScanning(boolean isScanning) {
        showToastMessage("Vui lòng quét vân tay");
    }

    @Override
    public void onFingerLockAuthenticationSucceeded() {
        Log.d(TAG, "onFingerLockAuthenticationSucceeded: ");

        if (SharedPrefsUtils.getBooleanPreference(ManagerAccountActivity.this, "KEY_BIOMETRIC", false)) {
            getBiometric("0");
        } else {
            getBiometric("1");
        }
    }

    @Override
    public void onFingerLockError(int errorCode, Exception e) {
        Log.d(TAG, "onFingerLockError: " + errorCode);
        showToastMessage("Vui lòng thử lại dấu vân tay");
    }

    /**
     * Asks for a phone number to link. Each call builds a new dialog. The clear icon shows only
     * while the field has text.
     */
    private void showDialogLinked() {
        Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_linked_phone);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            FrameLayout btnAccept = dialog.findViewById(R.id.btnAccept);
            TextView tvError = dialog.findViewById(R.id.tvError);
            EditText edtPhone = dialog.findViewById(R.id.edtPhone);
            ImageView ivClear = dialog.findViewById(R.id.ivClear);
            edtPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            ivClear.setOnClickListener(view -> {
                edtPhone.setText("");
            });
            // The trimmed input must pass isValidPhoneNumber before any request is sent. The
            // button is disabled from onStart until the response or error returns, so it cannot be
            // submitted twice.
            btnAccept.setOnClickListener(v -> {
                String phone = edtPhone.getText().toString().trim();
                if (isValidPhoneNumber(phone)) {
                    HashMap<String, String> map = new HashMap();
                    map.put("new_mobile", phone);
                    map.put("access_token", PreferenceUtil.getAccessToken(ClipApplication.getInstance()));
                    map.put("identity", NativeVegaID.getInstance().mAccount.mIdentity_Card);
                    ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANGE_PHONE)
                            .params(map)
                            .type(RequestType.POST)
                            .dataType(new TypeToken<VegaObject>() {
                            }.getType())
                            .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                                @Override
                                public void onStart() {
                                    v.setEnabled(false);
                                    showLoading();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    t.printStackTrace();
                                    hideLoading();
                                    tvError.setText(getString(R.string.error_to_connect_server));
                                    v.setEnabled(true);
                                }

                                @Override
                                public void onFinish(VegaObject data) {
                                    v.setEnabled(true);
                                    hideLoading();
                                    if (data != null) {
                                        // Code 0 means an OTP was sent to the new number, so the
                                        // OTP dialog opens and this one closes.
                                        if (data.getCode() == 0) {
                                            showDialogLinkedOTP(phone);
                                            dialog.dismiss();
                                        } else {
                                            tvError.setText(data.getMessage());
                                            // When the server's message matches the
                                            // phone-already-in-use text exactly (ignoring case),
                                            // this dialog is replaced by the message dialog that
                                            // offers to log out. Any other message just stays in
                                            // tvError.
                                            if (data.getMessage().equalsIgnoreCase("Số điện thoại đã được sử dụng")) {
                                                dialog.dismiss();
                                                showDialogLinkedMessage(phone);
                                            }
                                        }
                                    }
                                }
                            }).container(this).doRequest();
                } else {
                    tvError.setText("Số điện thoại sai định dạng");
                }
            });
            dialog.show();
        }
    }

    /**
     * Confirms the new number with the OTP sent to it. The note masks the number through
     * formatPhoneNumber, and the resend link starts at a 30-second wait.
     */
    private void showDialogLinkedOTP(String phone) {
        Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_linked_phone_otp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            FrameLayout btnAccept = dialog.findViewById(R.id.btnAccept);
            TextView tvError = dialog.findViewById(R.id.tvError);
            TextView tvNote = dialog.findViewById(R.id.tvNote);
            TextView tvResentOTP = dialog.findViewById(R.id.tvResentOTP);
            tvNote.setText(Commons.asHtml("<font color=\"#808080\">Nhập mã OTP vừa được gửi về số điện thoại</font> " +
                    "<font color=\"#FFFFFF\">" + formatPhoneNumber(phone) + "</font>"));
            tvResentOTP.setText(Commons.asHtml("<font color=\"#FFFFFF\">Không nhận được mã?</font> " +
                    "<b><font color=\"#f79624\">Gửi lại(30)</font></b>"));
            EditText edtOTP = dialog.findViewById(R.id.edtOTP);
            edtOTP.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Submits automatically as soon as the field holds exactly 4 characters.
                    // Typing a fifth character does not submit again.
                    if (charSequence.length() == 4) {
                        btnAccept.performClick();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Ticks every second for 30 seconds, keeping the resend link disabled and showing the
            // whole seconds left. For example, 12750 ms left shows 12. onFinish enables the link
            // and drops the number.
            CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvResentOTP.setEnabled(false);
                    tvResentOTP.setText(Commons.asHtml("<font color=\"#FFFFFF\">Không nhận được mã?</font> " +
                            "<b><font color=\"#f79624\">Gửi lại(" + (millisUntilFinished / 1000) + ")</font></b>"));
                }

                @Override
                public void onFinish() {
                    tvResentOTP.setEnabled(true);
                    tvResentOTP.setText(Commons.asHtml("<font color=\"#FFFFFF\">Không nhận được mã?</font> " +
                            "<b><font color=\"#f79624\">Gửi lại</font></b>"));
                }
            }.start();
            // A resend repeats the same CHANGE_PHONE request. Only a code 0 restarts the 30-second
            // wait, and cancel comes before start so the timer restarts from the beginning.
            tvResentOTP.setOnClickListener(v -> {
                if (!tvResentOTP.isEnabled()) return;

                HashMap<String, String> map = new HashMap();
                map.put("new_mobile", phone);
                map.put("access_token", PreferenceUtil.getAccessToken(ClipApplication.getInstance()));
                map.put("identity", NativeVegaID.getInstance().mAccount.mIdentity_Card);
                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANGE_PHONE)
                        .params(map)
                        .type(RequestType.POST)
                        .dataType(new TypeToken<VegaObject>() {
                        }.getType())
                        .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                            @Override
                            public void onStart() {
                                v.setEnabled(false);
                                showLoading();
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                                v.setEnabled(true);
                                hideLoading();
                                tvError.setText(getString(R.string.error_to_connect_server));
                            }

                            @Override
                            public void onFinish(VegaObject data) {
                                v.setEnabled(true);
                                hideLoading();
                                if (data != null) {
                                    if (data.getCode() == 0) {
                                        countDownTimer.cancel();
                                        countDownTimer.start();
                                    } else {
                                        tvError.setText(data.getMessage());
                                    }
                                }
                            }
                        }).container(this).doRequest();
            });
            // An empty OTP is rejected locally. Otherwise the token, OTP, new number and identity
            // card are posted to CHANGE_PHONE_CONFIRM.
            btnAccept.setOnClickListener(v -> {
                String otp = edtOTP.getText().toString();
                if (otp.isEmpty()) {
                    tvError.setText("Vui lòng nhập OTP");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("access_token", PreferenceUtil.getAccessToken(ClipApplication.getInstance()));
                map.put("new_otp", otp);
                map.put("new_mobile", phone);
                map.put("identity", NativeVegaID.getInstance().mAccount.mIdentity_Card);
                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANGE_PHONE_CONFIRM)
                        .params(map)
                        .type(RequestType.POST)
                        .dataType(new TypeToken<VegaObject>() {
                        }.getType())
                        .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                            @Override
                            public void onStart() {
                                showLoading();
                                v.setEnabled(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                                hideLoading();
                                v.setEnabled(true);
                                tvError.setText(getString(R.string.error_to_connect_server));
                            }

                            @Override
                            public void onFinish(VegaObject data) {
                                hideLoading();
                                v.setEnabled(true);
                                if (data == null) return;
                                // On success the profile is fetched again before this dialog
                                // closes. The fetched phone is now set, so updateProfileUser does
                                // not reopen the linking dialog.
                                if (data.getCode() == 0) {
                                    updateAccountInfo();
                                    dialog.dismiss();
                                } else {
                                    tvError.setText(data.getMessage());
                                }
                            }
                        }).container(this).doRequest();
            });
            // Cancelling on dismiss stops the timer from updating views of a closed dialog.
            dialog.setOnDismissListener(dialog1 -> {
                countDownTimer.cancel();
            });
            dialog.show();
        }
    }

    /**
     * Tells the user the number already belongs to an account. Accepting logs out through the
     * presenter, which initView has already created; cancelling only closes the dialog.
     */
    private void showDialogLinkedMessage(String phone) {
        Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_linked_message);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            FrameLayout btnAccept = dialog.findViewById(R.id.btnAccept);
            FrameLayout btnCancel = dialog.findViewById(R.id.btnCancel);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvMessage.setText("Số điện thoại này đã được đăng ký tài khoản. " +
                    "Vui lòng sử dụng số điện thoại " + phone + " để đăng nhập vào dịch vụ.");
            btnAccept.setOnClickListener(v -> {
                presenter.doLogOut();
                dialog.dismiss();
            });
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Masks the last four characters. For example, "0912345678" becomes "091234****", and a
     * 4-character input becomes "****". A null value or fewer than 4 characters is returned
     * unchanged.
     */
    public String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 4) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, phoneNumber.length() - 4) + "****";
    }

    /**
     * Accepts exactly 10 digits: a leading 0, then 3 to 9, then eight more digits. For example,
     * "0912345678" passes, while "0212345678" and "912345678" fail. Inner spaces fail because only
     * the ends were trimmed.
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        String pattern = "^0[3-9][0-9]{8}$";
        Pattern regex = Pattern.compile(pattern);
        return regex.matcher(phoneNumber).matches();
    }
}
