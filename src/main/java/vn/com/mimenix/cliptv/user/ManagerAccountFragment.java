/*
 * Shows the signed-in user's account screen: name, avatar, points, the current package with its
 * expiry, a K-plus package block, and buttons for account actions. Each onResume sends a PROFILE
 * request; a successful reply replaces ClipApplication.account and calls initData, which fills
 * every view from that cached account, so the views show data only after a fetch succeeds. A
 * single onClick switch routes taps to other activities or to the logout and account-info flows.
 * Logout sends LOG_OUT_REQUEST, then clears the static session fields on ClipApplication, the
 * "vega_user" preference and the SDK data before leaving for the welcome or auth screen.
 * handleEvent reacts to bus events for package extension, network retry and menu options.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.LogUtil;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.base.widget.CircularImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.bonuspoint.BonusPointActivity;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.OptionInManagerUserEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.event.UpdateInfoEvent;
import vn.com.mimenix.cliptv.history.LoginHistoryActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.logout_device.LogoutDeviceActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.ClipCodeActivity;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.token.TokenTvActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;

/**
 * Get information about account and manager account
 */
public class ManagerAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The views below are bound by ButterKnife from whichever layout getLayoutId returns, so the
     * phone and tablet layouts both have to provide every id used here.
     */
    @BindView(R.id.img_account_type)
    ImageView imgAccountType;
    @BindView(R.id.btn_account_info_button)
    Button btnAccountInfo;
    @BindView(R.id.btn_manager_of_parent_button)
    Button btnManagerOfParent;
    @BindView(R.id.btn_manager_device_button) //logout cac thiet bi
    Button btnManagerDevice;
    @BindView(R.id.btn_manager_token_button)
    Button btnManagerToken;
    @BindView(R.id.btn_change_password_button) // doi mat khau
    Button btnChangePassword;
    @BindView(R.id.btn_input_gift_code_button)
    Button btnInputGiftCode;
    @BindView(R.id.btn_quick_login_on_other_device_button)
    Button btnQuickLogin;
    @BindView(R.id.btn_history_login_button) //lich su dang nhap
    Button btnHistoryLogin;
    @BindView(R.id.btn_history_transaction_button) // lich su giao dich
    Button btnHistoryTransaction;
    @BindView(R.id.btn_logout_button)
    Button btnLogout;
    @BindView(R.id.tv_package_time)
    TextView tvTimePackageRegister;
    @BindView(R.id.tv_package_registed)
    TextView tvPackageNameRegisted;
    @BindView(R.id.btn_register_package)
    Button btnRegisterPackage;
    @BindView(R.id.btn_input_gift_code)
    LinearLayout frmGiftCode;
    @BindView(R.id.btn_account_info)
    LinearLayout frmAccountInfo;
    @BindView(R.id.btn_manager_of_parent)
    LinearLayout frmManagerOfParent;
    @BindView(R.id.btn_manager_device)
    LinearLayout frmManagerDevice;
    @BindView(R.id.btn_change_password)
    LinearLayout frmChangePassword;
    @BindView(R.id.btn_quick_login_on_other_device)
    LinearLayout frmQuickLogin;
    @BindView(R.id.btn_history_login)
    LinearLayout frmHistoryLogin;
    @BindView(R.id.btn_history_transaction)
    LinearLayout frmHistoryTransaction;
    @BindView(R.id.btn_logout)
    LinearLayout frmLogout;
    @BindView(R.id.img_icon)
    CircularImageView imgAvatar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_recharge_clip_card)
    TextView btnRechargeClipCard;
    @BindView(R.id.btn_exchange_package)
    TextView btnExchangePackage;
    /**
     * Shows the point total written by setAccountName; tapping it opens the bonus-point screen
     * with the account passed as JSON.
     */
    @BindView(R.id.tv_point)
    VectorSupportTextView tv_point;
    /**
     * Wraps the K-plus block; initData hides it only when the K-plus package reports a display
     * flag other than 1.
     */
    @BindView(R.id.linear_k_plus)
    LinearLayout linear_k_plus;
    @BindView(R.id.btn_register_k_package)
    Button btnRegisterPackageKPlus;
    @BindView(R.id.btn_switch_account)
    ImageView btnSwitchAccount;
    @BindView(R.id.tv_package_time_k_plus)
    TextView tvTimePackageRegisterKPlus;
    @BindView(R.id.tv_package_registed_k_plus)
    TextView tvPackageNameRegistedKPlush;
    /**
     * Snapshot of ClipApplication.account taken in initData; used for the K-plus block and
     * serialized for the bonus-point screen, so it stays null until the first profile fetch
     * succeeds.
     */
    Account account;
    /**
     * Package of the cached account, refreshed by initData only when an account exists; the
     * recharge branch in onClick treats null, id 0 or code "dt" alike.
     */
    private PaymentPackage mCurrentPackage;
    /**
     * Set in initData and read by the btn_register_package click: true sends the user to
     * registerPackage, false to extendsPackage. The telco branch leaves it unchanged, but that
     * branch also hides the button.
     */
    private boolean isRegisterPackage = false;
    @Override
    protected int getLayoutId() {
        // The tablet flag comes from the application singleton, so the choice is made once per
        // view creation.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.manager_account_fragment_tablet;
        } else {
            return R.layout.manager_account_fragment;
        }
    }

    @Override
    public void onDestroyView() {
        // Restores the host toolbar state that onResume changed (search hidden, cast button
        // hidden), and does so before super tears the view down.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setEventClickSearch();
                ((HomeActivity) getActivity()).setTitleOnBackPage();
                ((HomeActivity) getActivity()).hideSearch(false);
                ((HomeActivity) getActivity()).setVisibilityCastButton(true);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Puts the host's search click handling back while this screen is not in front.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setEventClickSearch();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu icon follows the global notification count: for example numberNotify 3 selects
        // ic_menu_left_24dp and 0 selects the no-notify variant.
        if(getActivity() instanceof HomeActivity){
            ((HomeActivity) getActivity()).hideSearch(true);
            ((HomeActivity) getActivity()).setVisibilityCastButton(false);
            if (ClipApplication.numberNotify>0) {
                ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_24dp);
            }else{
                ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_no_notify_24dp);
            }
        }
        // Refetches the profile each time the screen returns, so changes made in the activities
        // opened from here (password, payment, device logout) show up on return.
        updateAccountInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Sets the screen title on the host when it is a HomeActivity.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.account_info_title));
            }
        }
        listener();
        // The loading state started here is hidden by updateAccountInfo's onFinish or onError,
        // which the following onResume triggers.
        showLoading();
    }

    /**
     * Registers this fragment as the click handler of these views, which makes them the only
     * source of onClick calls; the frm* row layouts get no listener.
     */
    private void listener() {
        btnInputGiftCode.setOnClickListener(this);
        btnQuickLogin.setOnClickListener(this);
        btnHistoryLogin.setOnClickListener(this);
        btnHistoryTransaction.setOnClickListener(this);
        btnManagerOfParent.setOnClickListener(this);
        btnManagerDevice.setOnClickListener(this);
        btnManagerToken.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        btnRechargeClipCard.setOnClickListener(this);
        btnRegisterPackage.setOnClickListener(this);
        btnExchangePackage.setOnClickListener(this);
        btnRegisterPackageKPlus.setOnClickListener(this);
        btnAccountInfo.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tv_point.setOnClickListener(this);
    }

    /**
     * Fills all views from ClipApplication.account; its only caller is the successful profile
     * callback. It expects the account to carry a current package, since mCurrentPackage is read
     * below without a null check.
     */
    private void initData() {
        // The profile callback can arrive after the fragment has left its activity, when getString
        // and getContext can no longer be used.
        if (getActivity() == null) {
            return;
        }
        account = ClipApplication.account;
        if(ClipApplication.account != null) {
            mCurrentPackage = ClipApplication.account.getCurrentPackage();
        }

        // The same isStatus flag later decides whether logout goes to the welcome screen or to the
        // auth screen.
        if(ClipApplication.isStatus){
            frmHistoryTransaction.setVisibility(View.VISIBLE);
        }else {
            frmHistoryTransaction.setVisibility(View.GONE);
        }
        // The avatar URL is used only when the SDK account has a non-empty one; Picasso swaps in
        // ic_avatar if that load fails, otherwise the bundled avatar drawable is shown.
        if (ClipApplication.accountSDK != null && ClipApplication.accountSDK.mAvatar != null && !ClipApplication.accountSDK.mAvatar.isEmpty()) {
            String urlAvatar = ClipApplication.accountSDK.mAvatar;
            Picasso.with(getContext()).load(urlAvatar).error(R.drawable.ic_avatar).into(imgAvatar);
        } else {
            Picasso.with(getContext()).load(R.drawable.avatar).into(imgAvatar);
        }

        setAccountName();
        // A non-empty brief wins; otherwise the label is the you_signed_up text, a space and the
        // package name.
        if (mCurrentPackage.getBrief() != null && !mCurrentPackage.getBrief().isEmpty()) {
            tvPackageNameRegisted.setText(mCurrentPackage.getBrief());
        } else {
            tvPackageNameRegisted.setText(getString(R.string.you_signed_up) + " " + mCurrentPackage.getName());
        }

        // The expiry line is hidden when the package has no expiry string, instead of being shown
        // empty.
        if (mCurrentPackage.getExpire_string().isEmpty() || mCurrentPackage.getExpire_string().length() <= 0) {
            tvTimePackageRegister.setVisibility(View.GONE);
        } else {
            tvTimePackageRegister.setVisibility(View.VISIBLE);
            tvTimePackageRegister.setText(mCurrentPackage.getExpire_string());
        }
        // Three layouts of the package buttons: telco users get neither button, VIP non-trial
        // users get the recharge text plus an exchange button, and everyone else gets the register
        // text with the exchange button disabled and hidden.
        if(!Utils.isTelcoUser()){
            if (Utils.isUserVip() && !Utils.isTrialUser()) {
            isRegisterPackage = false;
            btnRegisterPackage.setVisibility(View.VISIBLE);
            btnRegisterPackage.setText(getContext().getResources().getString(R.string.text_nap_tien));
            btnExchangePackage.setVisibility(View.VISIBLE);
            btnExchangePackage.setEnabled(true);
            // For example a package whose id equals Const.FAMILY_PACKAGE gets the downgrade label,
            // and any other id gets the upgrade label.
            if (mCurrentPackage.getId() != Const.FAMILY_PACKAGE)
                btnExchangePackage.setText(getString(R.string.upgrade_package_button));
            else
                btnExchangePackage.setText(getString(R.string.downgrade_package_button));
            } else {
                isRegisterPackage = true;
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                btnExchangePackage.setVisibility(View.INVISIBLE);
                btnExchangePackage.setEnabled(false);
                btnRegisterPackage.setVisibility(View.VISIBLE);
                btnRegisterPackage.setText(getContext().getResources().getString(R.string.register_package_text));
            }

        }else{
            //user DT
            btnExchangePackage.setVisibility(View.GONE);
            btnRegisterPackage.setVisibility(View.GONE);
        }
        // K-plus states: status 0 shows the not-registered text and the buy label; status 1 with a
        // non-zero expiry timestamp shows the registered text, the renew label and the expiry;
        // status 1 with timestamp 0 shows the expired text and the buy label. Other status values
        // leave the texts as they were but still show the button.
        if (account != null && account.getKplusPackage() != null) {
            if (account.getKplusPackage().getDisplay() == 1) {
                if (account.getKplusPackage().getStatus() == 0) {
                    tvPackageNameRegistedKPlush.setText("Bạn chưa đăng ký gói K+");
                    btnRegisterPackageKPlus.setText(getResources().getString(R.string.k_plus_buy));
                    tvTimePackageRegisterKPlus.setVisibility(View.GONE);
                } else if (account.getKplusPackage().getStatus() == 1) {
                    if (account.getKplusPackage().getExpiredTimestamp() != 0L) {
                        tvPackageNameRegistedKPlush.setText("Bạn đã đăng ký gói K+");
                        btnRegisterPackageKPlus.setText("Gia hạn K+");
                        tvTimePackageRegisterKPlus.setVisibility(View.VISIBLE);
                        tvTimePackageRegisterKPlus.setText(account.getKplusPackage().getExpiredTime());
                    } else {
                        tvPackageNameRegistedKPlush.setText("Bạn đã hết hạn gói K+");
                        btnRegisterPackageKPlus.setText(getResources().getString(R.string.k_plus_buy));
                        tvTimePackageRegisterKPlus.setVisibility(View.GONE);
                    }
                }
                btnRegisterPackageKPlus.setVisibility(View.VISIBLE);
            } else {
                linear_k_plus.setVisibility(View.GONE);
            }
        }else{
            // Without K-plus data only the button is hidden; the surrounding linear_k_plus block
            // keeps its current visibility.
            btnRegisterPackageKPlus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so each case must match an id registered in listener().
        switch (v.getId()) {
            case R.id.btn_manager_device_button:
                Intent intentLogoutDevice = new Intent(getActivity(), LogoutDeviceActivity.class);
                getActivity().startActivity(intentLogoutDevice);
                break;
            case R.id.btn_manager_token_button:
                Intent intentManagerToken = new Intent(getActivity(), TokenTvActivity.class);
                getActivity().startActivity(intentManagerToken);
                break;
            case R.id.btn_history_login_button:
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click lịch sử đăng nhập",66,"");
                Intent intentLogin = new Intent(getActivity(), LoginHistoryActivity.class);
                getActivity().startActivity(intentLogin);
                break;
            case R.id.btn_change_password_button:
                // The loading shown here is cleared by the profile refresh that onResume starts
                // when the user comes back.
                showLoading();
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                // Opens the password screen with the LOGOUT_DEVICE_STATUS extra set to false.
                intent.putExtra("LOGOUT_DEVICE_STATUS",false);
                getActivity().startActivity(intent);
                break;
            case R.id.btn_register_package:
                if (isRegisterPackage) {
                    registerPackage();
                } else {
                    extendsPackage();
                }
                break;
            case R.id.btn_account_info_button:
                changeInfoAcc();
                break;
            case R.id.btn_logout_button:
                showDialogLogout();
                break;
            case R.id.btn_recharge_clip_card:
                TrackingUtil.getInstant(getActivity()).sendAccountClick("Click Nạp Thẻ Clip");
                // Users without a paid package (null, id 0 or code "dt" in any letter case) go to
                // the package list in "paycodeclip" mode; others go straight to the card-code
                // screen for their package. For example package id 12 is passed as the string
                // "12".
                if(mCurrentPackage == null || mCurrentPackage.getId() == 0 || mCurrentPackage.getCode().toLowerCase().equals("dt")){
                        Intent intentPackage = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
                        intentPackage.putExtra("passing type package action", "paycodeclip");
                        getActivity().startActivity(intentPackage);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", mCurrentPackage.getId() + "");
                    if (getActivity() instanceof HomeActivity) {
                        // Inside HomeActivity the global isShowPayCodeClip flag is reset before
                        // the card-code screen opens; apart from that the two branches start the
                        // same activity.
                        ClipApplication.isShowPayCodeClip = false;
                        Intent intentClipCode = new Intent(getActivity(), ClipCodeActivity.class);
                        intentClipCode.putExtras(bundle);
                        getActivity().startActivity(intentClipCode);
                    } else {
                        Intent intentClipCode = new Intent(getActivity(), ClipCodeActivity.class);
                        intentClipCode.putExtras(bundle);
                        getActivity().startActivity(intentClipCode);
                    }
                }
                break;
            case R.id.btn_history_transaction_button:
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click lịch sử giao dịch",60,"");

                break;
            case R.id.btn_exchange_package:
                Intent intentExchange = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
                // Opens the package list with the CHANGE_VIP_PACKAGE_STATUS extra set to true.
                intentExchange.putExtra(Const.CHANGE_VIP_PACKAGE_STATUS, true);
                getActivity().startActivity(intentExchange);
                break;
            case R.id.tv_point:
                Intent intentBonusPoint = new Intent(getContext(), BonusPointActivity.class);
                // The whole account goes across as a Gson JSON string; when the profile has not
                // loaded yet, account is null and Gson writes the text "null".
                intentBonusPoint.putExtra("accountObject", new Gson().toJson(account));
                startActivity(intentBonusPoint);
                break;
            case R.id.btn_register_k_package:
                Intent intentKPlus = new Intent(getActivity(), SuggestPackageNewActivity.class);
                // The package id for this flow is fixed here rather than read from the account's
                // K-plus data.
                intentKPlus.putExtra("idPackage", 107);
                startActivity(intentKPlus);
                break;
        }
    }

    /**
     * Reads the globals directly instead of the account field, so it also works when called from
     * the account-info callback before initData runs again.
     */
    private void setAccountName() {
        Account account = ClipApplication.account;
        SDKAccountObject accountSDK = ClipApplication.accountSDK;
        // Name priority: SDK full name, then account full name, then phone. If none is present,
        // the name view keeps its previous text.
        if (accountSDK != null && accountSDK.mFullName != null && !accountSDK.mFullName.isEmpty()) {
            tvName.setText(accountSDK.mFullName);
        } else if (account != null && account.getFullname() != null && !account.getFullname().isEmpty()) {
            tvName.setText(account.getFullname());
        } else if (account != null && account.getPhone() != null && !account.getPhone().isEmpty()) {
            tvName.setText(account.getPhone());
        }
        tvPhone.setVisibility(View.GONE);
        // Points arrive as a string and are parsed as a float, then truncated: "125.7" is shown as
        // 125 followed by the points suffix. A null or empty value shows 0.
        if(account !=null  && account.getPoint()!=null && !account.getPoint().isEmpty()) {
            tv_point.setText((int) Float.parseFloat(account.getPoint()) +" điểm");
        }else{
            tv_point.setText("0 điểm");
        }
    }

    /**
     * Returns the milliseconds left until the account expires; the result is negative once expiry
     * has passed.
     */
    private long currentNumberDateTimePackage(Account account) {
        Date currentDate = new Date(System.currentTimeMillis());
        // The stored timestamp is in seconds, so it is scaled to milliseconds; the long literal
        // keeps the product in long arithmetic. For example 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms.
        Date expiredDate = new Date(account.getExpired_timestamp() * 1000L);
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarExpired = Calendar.getInstance();
        calendarCurrent.setTime(currentDate);
        calendarExpired.setTime(expiredDate);
        // Going through Calendar does not change either instant, so this equals expiry millis
        // minus current millis.
        return calendarExpired.getTime().getTime() - calendarCurrent.getTime().getTime();
    }

    /**
     * Opens the suggestion screen for the user's current package in extend mode; nothing happens
     * when no account is cached.
     */
    private void extendsPackage() {
        if (ClipApplication.account == null) {
            return;
        }
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click gia hạn gói", 61, "");
        Intent intent = new Intent(getActivity(), SuggestPackageNewActivity.class);
        intent.putExtra("idPackage", ClipApplication.account.getCurrentPackage().getId());
        intent.putExtra("isAccountExtend", true);
        // isAccountExtend true together with REGISTER_STATUS false tells the suggestion screen
        // this is a renewal, not a new subscription.
        intent.putExtra("REGISTER_STATUS",false);
        startActivity(intent);
    }

    /**
     * Opens the package list in "subscribepackagevega" mode for users who can register.
     */
    private void registerPackage() {
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click đăng ký gói", 64, "");
        Intent intentPackage = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
        intentPackage.putExtra("passing type package action", "subscribepackagevega");
        getActivity().startActivity(intentPackage);
    }

    private void showDialogLogout() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        // On tablets the dialog gets a fixed width from dialog_logout_acc and is centered; phones
        // keep the theme's window size.
        if (ClipApplication.getInstance().isTablet()) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            int widthDialog = (int) getResources().getDimension(R.dimen.dialog_logout_acc);
            layoutParams.width = widthDialog;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // Both views are looked up in dialog_logout, so that layout must contain these two ids.
        TextView txtLogin = (TextView) dialog.findViewById(R.id.btn_accept_logout);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.btn_cancel_logout);

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // doLogout runs before the dismiss; it may finish the host activity while the
                // dialog is still showing.
                doLogout();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Logs out in a fixed order: build analytics labels, send the logout request, then clear the
     * local session and navigate right away without waiting for the server. It expects
     * ClipApplication.account and accountSDK to be set, because both are read before any null
     * check.
     */
    private void doLogout() {
        if (getActivity() == null) {
            return;
        }
        if (ClipApplication.isStatus){
            String label = TrackingUtil.getLabel(getActivity(),(this.getClass().getSimpleName()+"-doLogout"));
            GASend.sendEventLogin(getActivity(),"VỀ WELCOME",label);
        }
        // Only the state words from tokenState reach the labels, never the stored tokens
        // themselves.
        final String accesstoken = tokenState(PreferenceUtil.getRememberAccessToken(getActivity()));
        final String refreshtoken = tokenState(PreferenceUtil.getRememberRefreshToken(getActivity()));
        final String DoLoginScreen = "doLogout";
        String accountName = "";
        String accountIdSDK = "";
        // Phone and account id are copied into finals now because the request callbacks use them
        // after the globals below have been set to null.
        final String phone = ClipApplication.account.getPhone();//Use for phone number, username.
        final String accountID = ClipApplication.accountSDK.mAccountId;  //accountID
        String accessTokenSDK = vn.com.mimenix.cliptvsdk.util.PreferenceUtil.getAccessToken(ClipApplication.getInstance());
        String refToken = vn.com.mimenix.cliptvsdk.util.PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
        SDKAccountObject accountSDK = vn.com.mimenix.cliptvsdk.util.PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
        if (accountSDK != null) {
            // The SDK account name prefers the phone and falls back to mName when the phone is
            // null or empty.
            accountName = accountSDK.phone != null && !accountSDK.phone.isEmpty() ? accountSDK.phone : accountSDK.mName;
            accountIdSDK = accountSDK.mAccountId;
        }
        // only report whether the tokens are present, never their values
        String accessTokenState = accessTokenSDK != null && !accessTokenSDK.isEmpty() ? "token" : "empty";
        String refTokenState = refToken != null && !refToken.isEmpty() ? "token" : "empty";
        // The label joins build number, account name, SDK account id, network class, both token
        // states and the two screen names with hyphens.
        String labelAccountSDK = NativeVegaID.getInstance().build_number + "-" + accountName + "-" + accountIdSDK + "-" +
                NetworkUtil.getNetworkClass(ClipApplication.getInstance())+ "-" + accessTokenState + "-" + refTokenState + "-" + DoLoginScreen + "-ManagerAccountScreen";
        GASend.send(ClipApplication.getInstance(),GASend.CATEGORY_LOGIN,"CLEAR DATA SDK",labelAccountSDK);
        // POST with an empty parameter map; the server learns who is logging out from the request
        // itself, not from these params.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
                .params(new HashMap<String, Object>()).type(RequestType.POST).dataType(new TypeToken<VegaObject<Account>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
            @Override
            public void onStart() {
                String label = TrackingUtil.getLabel(getActivity(),accesstoken,refreshtoken,phone,accountID,"request_time_and_sign_can't_get - app/account/logout");
                GASend.sendEventLogin(getActivity(),"LOGOUT - TRƯỚC API",label);
            }

            @Override
            public void onFinish(VegaObject<Account> data) {
                hideLoading();
                // data is read without a null check, so this path assumes the request layer always
                // delivers a response object.
                String label = TrackingUtil.getLabel(getActivity(),accesstoken,refreshtoken,phone,accountID,"request_time_and_sign_can't_get0 - "+data.getMessage()+" - app/account/logout");
                GASend.sendEventLogin(getActivity(),"OUT TÀI KHOẢN",label);
                String labelLogout = TrackingUtil.getLabel(getActivity(),accesstoken,refreshtoken,phone,accountID,"request_time_and_sign_can't_get" + data.getCode() + "-" + data.getMessage() + " - app/account/logout");
                GASend.sendEventLogin(getActivity(),"LOGOUT - SAU API",labelLogout);
                // Only a completed request posts these two events to reset the stored position and
                // close the mini player; the error path skips them.
                sendEvent(new NotifyEvent(NotifyEvent.Type.CLEAN_POTISION));
                sendEvent(new NotifyEvent(NotifyEvent.Type.CLOSE_MINI_PLAYER));
                // Repeats the same local clearing as the code after the request, so the session is
                // empty whichever path runs.
                SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", null);
                SDKHelper.clearDataSDK(getActivity());
                ClipApplication.account = null;
                ClipApplication.accountSDK = null;
                ClipApplication.isExpired = true;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideLoading();
                String label = TrackingUtil.getLabel(getActivity(),accesstoken,refreshtoken,phone,accountID,"request_time_and_sign_can't_get - 404" + "-" + LogUtil.getExceptionStackTrace(e) + " - app/account/logout");
                GASend.sendEventLogin(getActivity(),"LOGOUT - SAU API",label);
                SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", null);
                SDKHelper.clearDataSDK(getActivity());
                ClipApplication.account = null;
                ClipApplication.accountSDK = null;
                ClipApplication.isExpired = true;
            }
        }).container(this).doRequest();
        // Re-checked because the request setup above runs between the first check and the clearing
        // below.
        if (getActivity() == null) {
            return;
        }
        // The local session is cleared here as well, since the callbacks may not run once the
        // activity finishes.
        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", null);
        SDKHelper.clearDataSDK(getActivity());
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isExpired = true;

        // The isStatus flag picks the exit: set means the welcome screen, unset means the auth
        // screen with the trial flag off. Either way the host activity is finished so the user
        // cannot go back into the account screen.
        if (ClipApplication.isStatus) {
            ClipApplication.isStatus = true;
            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            ClipApplication.isStatus = false;
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            intent.putExtra("BUNDLE_LOGIN_IS_TRIAL", false);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Reduces a token to a presence word for analytics: null or "" gives "empty", and any
     * non-empty token gives "token".
     */
    private static String tokenState(String token) {
        return token != null && !token.isEmpty() ? "token" : "empty";
    }

    /**
     * Fetches the profile. Only a non-null reply with code 0 replaces the global account and
     * repaints through initData; any other code or an error just hides the loading, so the views
     * keep their previous values.
     */
    private void updateAccountInfo() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<String, Object>()).dataType(new TypeToken<VegaObject<Account>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<Account> data) {
                hideLoading();
                if (data != null && data.getCode() == 0) {
                    ClipApplication.account = data.getData();
                    initData();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideLoading();
            }
        }).container(this).doRequest();
    }

    /**
     * Starts an in-app purchase for item through the clipvn SDKHelper. A price of 0 means use the
     * item's own P_Price; any other value overrides it. For example an extension event carrying a
     * package priced 99000 charges 99000 for the current package.
     */
    private void showVegaid(final PaymentPackage item,int price) {
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click đăng ký gói",64,"");
        SDKRoleObject sdkRoleObject = new SDKRoleObject();
        sdkRoleObject.setRoleId((item.getId()+""));
        // String concatenation turns a null account name into the text "null" rather than failing.
        sdkRoleObject.setRoleName(ClipApplication.account.getAccount_name()+"");
        sdkRoleObject.setServerId("0");
        vn.com.mimenix.clipvn.home.SDKHelper.setRole(sdkRoleObject);
        // Only result code 0 counts as success: it closes the SDK, posts PAYMENT_SUCCESS, logs the
        // purchase twice (value alone, then id, name and value) and opens the success dialog. Any
        // other code is ignored.
        OnVegaIdPaymentListener onVegaIdPaymentListener = (code, transId, code_sdk, point) -> {
            if (code == 0) {
                vn.com.mimenix.clipvn.home.SDKHelper.closeSDK(ClipApplication.getInstance());
                sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                Utils.sendEventPurchase(item.getP_Price() ,getActivity());
                Utils.sendEventPurchase(String.valueOf(item.getId()) , item.getName() , item.getP_Price(), getActivity());
                Intent intent = new Intent(getActivity(), DialogPaymentSuccessActivity.class);
                getActivity().startActivity(intent);
            }
        };
        SDKProductObject sdkProductObject = new SDKProductObject();
        sdkProductObject.setProductId((item.getId()+""));
        sdkProductObject.setProductName((item.getName()+""));
        if(price == 0) {
            sdkProductObject.setProductRequestPrice(item.getP_Price());
        }else{
            sdkProductObject.setProductRequestPrice(price);

        }
        // The role set above and this product object are both handed to the SDK before callGoogle
        // starts the purchase.
        sdkProductObject.setProductType("1");
        vn.com.mimenix.clipvn.home.SDKHelper.callGoogle(getActivity(), null, sdkProductObject, onVegaIdPaymentListener);
    }
    /**
     * Opens the SDK account-info screen and applies whatever it reports back to the global SDK
     * account and to this screen.
     */
    private void changeInfoAcc() {
        TrackingUtil.getInstant(getActivity()).sendAccountClick("VegaID");
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click edit profile",65,"");
        // Calls setNeedShowPayment(false) on the host before the account screen opens.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setNeedShowPayment(false);
        }
        vn.com.mimenix.clipvn.home.SDKHelper.showAccountInfo(new OnVegaIDShowAccountInfoListener() {
            @Override
            public void onChanged(String
                                          message, VegaIDAccountObject accountSDK, vn.com.mimenix.clipvn.home.SDKHelper.VegaIDUpdateAccountType
                                          accountTypeSDK) {
                // A logout or a cancelled connection in the SDK screen runs the same doLogout path
                // as the dialog.
                if (accountTypeSDK == vn.com.mimenix.clipvn.home.SDKHelper.VegaIDUpdateAccountType.LOGOUT || accountTypeSDK == vn.com.mimenix.clipvn.home.SDKHelper.VegaIDUpdateAccountType.CANCEL_CONNECT) {
                    doLogout();
                } else if (accountTypeSDK == vn.com.mimenix.clipvn.home.SDKHelper.VegaIDUpdateAccountType.CHANGE_AVATAR) {
                    // Only the avatar is copied; the new object is then saved as JSON under
                    // "vega_user", the same key that logout clears.
                    ClipApplication.accountSDK.mAvatar = accountSDK.mAvatar;
                    // save SP
                    String json = new Gson().toJson(ClipApplication.accountSDK);
                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", json);

                    if (ClipApplication.accountSDK != null && !ClipApplication.accountSDK.mAvatar.isEmpty()) {
                        String urlAvatar = ClipApplication.accountSDK.mAvatar;
                        Picasso.with(getContext()).load(urlAvatar).error(R.drawable.ic_avatar).into(imgAvatar);
                    }

                    sendEvent(new UpdateInfoEvent(UpdateInfoEvent.Type.CHANGE_AVATAR));
                } else if (accountTypeSDK == vn.com.mimenix.clipvn.home.SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO  && accountSDK != null) {
                    // Each field is copied only when non-empty, so a blank value from the SDK
                    // never erases a stored one; the incoming mAddress goes into the stored
                    // address field.
                    if (accountSDK.mFullName != null && accountSDK.mFullName.length() >0) {
                        ClipApplication.accountSDK.mFullName = accountSDK.mFullName;
                    }
                    if (accountSDK.mBirdthday !=null && accountSDK.mBirdthday.length()> 0) {
                        ClipApplication.accountSDK.mBirdthday = accountSDK.mBirdthday;
                    }
                    if (accountSDK.mAddress !=null && accountSDK.mAddress.length()>0) {
                        ClipApplication.accountSDK.address = accountSDK.mAddress;
                    }
                    // save SP
                    String json = new Gson().toJson(ClipApplication.accountSDK);
                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", json);
                    // CHANGE_AVATAR is posted for info updates as well, next to UPDATE_POINT_HOME,
                    // so listeners refresh both.
                    sendEvent(new UpdateInfoEvent(UpdateInfoEvent.Type.CHANGE_AVATAR));
                    sendEvent(new UpdateInfoEvent(UpdateInfoEvent.Type.UPDATE_POINT_HOME));
                    setAccountName();
                }
            }
        });
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        // The base class handles the event first; each block below then checks its own event type.
        super.handleEvent(event);
    if (event instanceof PaymentEvent) {
        PaymentEvent e = (PaymentEvent) event;
        // The extension always charges the account's current package; the event's package only
        // supplies the price, and a missing package leaves the price at 0, which showVegaid turns
        // into the package's own price.
        if (e.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_ACCOUNT_FOR_EXTEND ){
            PaymentPackage paymentPackage = (PaymentPackage) e.getPayment();
            int price = 0;
            if (paymentPackage !=null) {
                price = paymentPackage.getPrice();
            }
            showVegaid(ClipApplication.account.getCurrentPackage(),price);
            FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click gia hạn gói",61,"");
        }
    }
        if (event instanceof ClickEvent) {
            ClickEvent data = (ClickEvent) event;
            if (data.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                // This return leaves the whole method, which is harmless because the event is a
                // ClickEvent and matches no later block.
                if (getActivity() == null) {
                    return;
                }
                // The retry click refetches only when connected; while offline the error view
                // stays and nothing is sent.
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    updateAccountInfo();
                }
            }
        }
        if(event instanceof OptionInManagerUserEvent){
            OptionInManagerUserEvent data = (OptionInManagerUserEvent) event;
            // Host menu options reach the same account-info and logout flows as the buttons on
            // this screen.
            if(data.getType() == OptionInManagerUserEvent.Type.SHOW_ACCOUNT_INFORMATION){
                changeInfoAcc();
            }else if(data.getType() == OptionInManagerUserEvent.Type.LOGOUT){
                showDialogLogout();
            }
        }
    }

}
