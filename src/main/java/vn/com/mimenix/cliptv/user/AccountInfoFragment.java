/*
 * Shows the signed-in user's account screen: name, avatar, current package with its expiry, and
 * menu rows that open package lists, clip-code entry, device management, password change and
 * logout. Session state is shared through ClipApplication statics: account, accountSDK, isStatus,
 * needShowClipCode. The SDK account is also kept as JSON under the "vega_user" preference. On each
 * resume a profile request replaces ClipApplication.account, and updateInfoFragment re-renders
 * from it, ending by wiring the register button according to the label it just set. Logout clears
 * local state first, fires the logout request and navigates away at once, while purchases go
 * through SDKHelper.
 */
package vn.com.mimenix.cliptv.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.LogUtil;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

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
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.event.UpdateInfoEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.logout_device.LogoutDeviceActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.ClipCodeActivity;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;

public class AccountInfoFragment extends BaseFragment {

    @BindView(R.id.img_icon)
    ImageView img_icon;

    @BindView(R.id.tv_name)
    TextView tvname;

    @BindView(R.id.btn_dangky)
    TextView btndangky;

    @BindView(R.id.rlt_code_cliptv)
    RelativeLayout rlt_code_cliptv;

    @BindView(R.id.layout_change_package)
    RelativeLayout layout_change_package;

    @BindView(R.id.btn_changepackage)
    TextView btnchangepk;

    @BindView(R.id.btn_codeclip)
    TextView btncodeclip;

    @BindView(R.id.btn_payment_history)
    TextView btnPaymentHistory;

    @BindView(R.id.btn_history_login)
    TextView btnhistorylogin;

    @BindView(R.id.layout_change_password)
    RelativeLayout btnChangePassword;

    @BindView(R.id.relativa_layout_edit_account)
    RelativeLayout btnEditAccount;

    @BindView(R.id.btn_manager_device)
    TextView btnManagerDevice;

    @BindView(R.id.btnBoxDevice)
    TextView btnBoxDevice;

    @BindView(R.id.tv_goicuoc)
    TextView tvPackageName;

    @BindView(R.id.tv_time_package)
    TextView tv_time_package;

    @BindView(R.id.tv_time_package_trail)
    TextView tv_time_package_trail;

    @BindView(R.id.layout_register_package)
    RelativeLayout btnRegister;

    @BindView(R.id.layout_history_transactions)
    RelativeLayout btnHistoryTransaction;

    @BindView(R.id.btn_logout)
    TextView btnLogout;

    @BindView(R.id.btnChangeInfoAcc)
    TextView btnChangeInfoAcc;

    @BindView(R.id.line_relativa_layout_edit_account)
    View line_edit_account;

    @BindView(R.id.line_history_transactions)
    View line_history_transactions;

    @BindView(R.id.line_view_code_clip)
    View line_view_code_clip;

    @BindView(R.id.line_layout_change_package)
    View line_layout_change_package;

    @BindView(R.id.line_layout_register_package)
    View line_layout_register_package;

    @BindView(R.id.layout_manager_device)
    RelativeLayout rManagerDevice;

    /**
     * Package that updateInfoFragment renders; it is re-read from ClipApplication.account at the
     * start of every render.
     */
    private PaymentPackage currentPackage;
    /**
     * Package the click handlers act on; it is re-read from the account in init and in the
     * register and extend handlers, so between those points it can differ from currentPackage.
     */
    PaymentPackage mCurrentPackage;
    /**
     * Extras for ClipCodeActivity, rebuilt on each clip-code click that reaches the
     * ClipCodeActivity branch.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        // The tablet layout is chosen by the application's tablet check; both layouts must contain
        // every view bound above.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_account_infor_tablet;
        } else {
            return R.layout.fragment_account_infor;
        }
    }

    @Override
    public void onPause() {
        // Hands the search click handling back to HomeActivity when this screen leaves the
        // foreground.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setEventClickSearch();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes the HomeActivity chrome this screen changes: search click restored, back-page
        // title set, search shown again, cast button made visible.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setEventClickSearch();
            ((HomeActivity) getActivity()).setTitleOnBackPage();
            ((HomeActivity) getActivity()).hideSearch(false);
            ((HomeActivity) getActivity()).setVisibilityCastButton(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Search is hidden only while this screen is resumed; onPause and onDestroyView restore
        // it.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideSearch(true);
        }
        // The menu icon uses the notification variant when any notifications are counted, e.g.
        // numberNotify 3 gives ic_menu_left_24dp and 0 gives the no-notify icon.
        if (ClipApplication.numberNotify > 0) {
            ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_24dp);
        } else {
            ((HomeActivity) getActivity()).setIconMenuLeft(R.drawable.ic_menu_left_no_notify_24dp);
        }
        // The profile is requested on every resume, so a purchase made in a screen launched from
        // here shows up when the user returns.
        updateAccountInfo();
    }

    @OnClick(R.id.btnChangeInfoAcc)
    void clickChangeInfo() {
        changeInfoAcc();
    }

    private void changeInfoAcc() {
        TrackingUtil.getInstant(getActivity()).sendAccountClick("VegaID");
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click edit profile", 65, "");
        // Clears HomeActivity's payment-prompt flag before the SDK account screen opens.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setNeedShowPayment(false);
        }
        SDKHelper.showAccountInfo(new OnVegaIDShowAccountInfoListener() {
            @Override
            public void onChanged(String accountId, VegaIDAccountObject mAccountObject, SDKHelper.VegaIDUpdateAccountType updateAccountType) {
                // Both a logout and a cancelled connection inside the SDK screen end the local
                // session through doLogout.
                if (updateAccountType == SDKHelper.VegaIDUpdateAccountType.LOGOUT || updateAccountType == SDKHelper.VegaIDUpdateAccountType.CANCEL_CONNECT) {
                    doLogout();
                } else if (updateAccountType == SDKHelper.VegaIDUpdateAccountType.CHANGE_AVATAR) {
                    // Only the avatar is copied into the global SDK account. The whole object is
                    // then serialized again under "vega_user", so a later read of that preference
                    // gets the new URL.
                    ClipApplication.accountSDK.mAvatar = mAccountObject.mAvatar;
                    Gson gson = new Gson();
                    String strAcc = gson.toJson(ClipApplication.accountSDK);
                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", strAcc);

                    // The image is reloaded only for a non-empty URL; Picasso falls back to
                    // ic_avatar if the load fails.
                    if (ClipApplication.accountSDK != null && !ClipApplication.accountSDK.mAvatar.isEmpty()) {
                        String mAvatar = ClipApplication.accountSDK.mAvatar;
                        Picasso.with(getContext())
                            .load(mAvatar)
                            .error(R.drawable.ic_avatar)
                            .into(img_icon);
                    }
                    // Lets other subscribers refresh their copy of the avatar.
                    sendEvent(new UpdateInfoEvent(UpdateInfoEvent.Type.CHANGE_AVATAR));
                } else if (updateAccountType == SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO && mAccountObject != null) {
                    // Each field is copied only when non-null and non-empty, so a blank value from
                    // the SDK keeps the old one; e.g. full name "" with address "Hanoi" changes
                    // only the address.
                    if (mAccountObject.mFullName != null && mAccountObject.mFullName.length() > 0) {
                        ClipApplication.accountSDK.mFullName = mAccountObject.mFullName;
                    }
                    if (mAccountObject.mBirdthday != null && mAccountObject.mBirdthday.length() > 0) {
                        ClipApplication.accountSDK.mBirdthday = mAccountObject.mBirdthday;
                    }
                    if (mAccountObject.mAddress != null && mAccountObject.mAddress.length() > 0) {
                        ClipApplication.accountSDK.address = mAccountObject.mAddress;
                    }
                    Gson gson = new Gson();
                    String strAcc = gson.toJson(ClipApplication.accountSDK);
                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", strAcc);

                    // The same CHANGE_AVATAR event type is posted for an info update, so
                    // subscribers refresh on either change.
                    sendEvent(new UpdateInfoEvent(UpdateInfoEvent.Type.CHANGE_AVATAR));
                    // The name label is refreshed because the full name it prefers may have
                    // changed.
                    setAccountName();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.account_info_title));
        }

        // The SDK gets its context before the token listener is registered and before any click
        // handler calls into it.
        SDKHelper.initContext(getActivity());
        // Any token-expiry report from the SDK ends the session, whatever its code, message or
        // refresh type.
        SDKHelper.setOnTokenExpired(new OnTokenExpiredListener() {
            @Override
            public void onToken(int code, String message, TypeRefreshToken type) {
                doLogout();
            }
        });

        // init binds the listeners and does a first render from the cached account, before the
        // resume-time profile request answers.
        init();

        if (ClipApplication.isStatus) {
            rManagerDevice.setVisibility(View.VISIBLE);
        } else {
            rManagerDevice.setVisibility(View.VISIBLE);
        }

    }

    private void init() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setVisibilityCastButton(true);
        }
        // Without a loaded account mCurrentPackage stays null; the clip-code handler then sends
        // the user to the package list.
        if (ClipApplication.account != null) {
            mCurrentPackage = ClipApplication.account.getCurrentPackage();
        }
        // isStatus selects between two layouts. When true, the history and edit rows are shown and
        // registration goes through btndangky inside the package block. Otherwise a standalone
        // register row is shown instead.
        if (ClipApplication.isStatus) {
            btnHistoryTransaction.setVisibility(View.VISIBLE);
            btnEditAccount.setVisibility(View.VISIBLE);
            line_edit_account.setVisibility(View.VISIBLE);
            line_history_transactions.setVisibility(View.VISIBLE);
            line_layout_register_package.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            btndangky.setVisibility(View.VISIBLE);
            tvPackageName.setVisibility(View.VISIBLE);
        } else {
            btndangky.setVisibility(View.GONE);
            tvPackageName.setVisibility(View.GONE);
            // The register row gets its listener only in this branch, where it is visible.
            btnRegister.setOnClickListener(onclickRegister);
            btnRegister.setVisibility(View.VISIBLE);
            line_layout_register_package.setVisibility(View.VISIBLE);

            btnHistoryTransaction.setVisibility(View.GONE);
            btnEditAccount.setVisibility(View.GONE);
            line_history_transactions.setVisibility(View.GONE);
            line_edit_account.setVisibility(View.GONE);
        }
        // Changing package opens the package list with the action "changepackage".
        btnchangepk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click thay đổi gói", 62, "");
                TrackingUtil.getInstant(getActivity()).sendAccountClick(btnchangepk.getText().toString());
                Intent payment_list = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
                payment_list.putExtra("passing type package action", "changepackage");
                getActivity().startActivity(payment_list);
            }
        });
        // The clip-code listener is attached only if the flag is set when init runs; a later
        // change of the flag does not attach it.
        if (ClipApplication.needShowClipCode) {
            btncodeclip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TrackingUtil.getInstant(getActivity()).sendAccountClick(btncodeclip.getText().toString());
                    // A missing package, id 0, or code "dt" in any case counts as no paid package
                    // and opens the list with "paycodeclip"; e.g. code "DT" takes this branch.
                    if (mCurrentPackage == null || mCurrentPackage.getId() == 0 || mCurrentPackage.getCode().toLowerCase().equals("dt")) {
                        Intent payment_list = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
                        payment_list.putExtra("passing type package action", "paycodeclip");
                        getActivity().startActivity(payment_list);
                    } else {
                        // A paid package is passed to ClipCodeActivity as its id in string form,
                        // e.g. id 12 becomes "12".
                        bundle = new Bundle();
                        bundle.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", mCurrentPackage.getId() + "");
                        if (getActivity() instanceof HomeActivity) {
                            // Inside HomeActivity the global isShowPayCodeClip flag is also
                            // cleared before the launch.
                            ClipApplication.isShowPayCodeClip = false;
                            Intent clipCodeActivity = new Intent(getActivity(), ClipCodeActivity.class);
                            clipCodeActivity.putExtras(bundle);
                            startActivity(clipCodeActivity);
                        } else {
                            Intent clipCodeActivity = new Intent(getActivity(), ClipCodeActivity.class);
                            clipCodeActivity.putExtras(bundle);
                            startActivity(clipCodeActivity);
                        }
                    }
                }
            });
        }

        btnPaymentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click lịch sử giao dịch", 60, "");
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingUtil.getInstant(getActivity()).sendAccountClick(btnLogout.getText().toString());
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("click đăng xuất", 67, "");
                // Logout is confirmed in a dialog rather than performed on the first tap.
                showDialogLogout();
            }
        });

        btnhistorylogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnManagerDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens device management with no extras.
                Intent logoutDevice = new Intent(getActivity(), LogoutDeviceActivity.class);
                startActivity(logoutDevice);
            }
        });

        // The avatar is loaded whenever the URL is non-null; unlike the change-avatar path, an
        // empty string is not filtered here.
        if (ClipApplication.accountSDK != null && ClipApplication.accountSDK.mAvatar != null) {
            String mAvatar = ClipApplication.accountSDK.mAvatar;
            Picasso.with(getContext())
                .load(mAvatar)
                .error(R.drawable.ic_avatar)
                .into(img_icon);
            Log.e("Image Avatar", "" + ClipApplication.accountSDK.mAvatar);
        }
        // Renders package info from the account already cached, so the screen is filled before the
        // profile request returns.
        updateInfoFragment();
        layout_change_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password change with LOGOUT_DEVICE_STATUS set to false.
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                intent.putExtra("LOGOUT_DEVICE_STATUS", false);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Register-row handler: it does nothing without an account, otherwise it opens the package
     * suggestions with the current package id and isHomeExtend true.
     */
    private View.OnClickListener onclickRegister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClipApplication.account == null) return;
            mCurrentPackage = ClipApplication.account.getCurrentPackage();
            Intent intentsuggestpk = new Intent(getContext(), SuggestPackageNewActivity.class);
            intentsuggestpk.putExtra("idPackage", mCurrentPackage.getId());
            intentsuggestpk.putExtra("isHomeExtend", true);
            startActivity(intentsuggestpk);
        }
    };

    /**
     * The handler is chosen by comparing the button's current label with the text_nap_tien string:
     * a match extends, anything else registers. The label is set in updateInfoFragment, which is
     * why this runs at its end.
     */
    private void setupClickRegisterPayment() {
        if (!btndangky.getText().toString().equals(getActivity().getResources().getString(R.string.text_nap_tien))) {
            btndangky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    registerClick();

                }
            });
        } else {
            btndangky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    extendPaymentClick();
                }
            });
        }

    }

    /**
     * Re-reads mCurrentPackage from the loaded account; does nothing while no package is known.
     */
    private void extendPaymentClick() {
        if (ClipApplication.account != null) {
            mCurrentPackage = ClipApplication.account.getCurrentPackage();
        }
        if (mCurrentPackage == null) return;
        // The extend flow opens the package suggestions with isAccountExtend true, while the
        // register row passes isHomeExtend.
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click gia hạn gói", 61, "");
        Intent suggestnew = new Intent(getActivity(), SuggestPackageNewActivity.class);
        suggestnew.putExtra("idPackage", mCurrentPackage.getId());
        suggestnew.putExtra("isAccountExtend", true);
        startActivity(suggestnew);
    }

    private void registerClick() {
        // Without isStatus the register button acts as extend; with it, the package list opens
        // with the action "subscribepackagevega".
        if (!ClipApplication.isStatus) {
            extendPaymentClick();
        } else {
            TrackingUtil.getInstant(getActivity()).sendAccountClick(btndangky.getText().toString());
            FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click đăng ký gói", 64, "");
            Intent payment_list = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
            payment_list.putExtra("passing type package action", "subscribepackagevega");
            getActivity().startActivity(payment_list);
        }
    }

    private void showDialogLogout() {
        // custom dialog
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialogLogout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogout.setContentView(R.layout.dialog_logout);

        // On tablets the width is the dialog_logout_acc dimension in pixels, truncated to int,
        // with wrapped height and centred gravity. Phones keep the theme's size.
        if (ClipApplication.getInstance().isTablet()) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialogLogout.getWindow().getAttributes());
            float widthPx = getResources().getDimension(R.dimen.dialog_logout_acc);
            int width = (int) widthPx;
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialogLogout.getWindow().setAttributes(params);
        }
        dialogLogout.setCancelable(false);
        dialogLogout.setCanceledOnTouchOutside(true);
        TextView btn_accept = (TextView) dialogLogout.findViewById(R.id.btn_accept_logout);
        TextView btn_cancel = (TextView) dialogLogout.findViewById(R.id.btn_cancel_logout);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doLogout runs first and may finish the activity; the dialog is dismissed
                // afterwards.
                doLogout();
                dialogLogout.dismiss();
            }
        });
        dialogLogout.show();
    }

    /**
     * Ends the session in three steps: local state is cleared, the logout request is sent, and the
     * user is navigated away without waiting for its answer. The request callbacks only track the
     * result, hide loading, wipe default preferences and post an event.
     */
    private void doLogout() {
        // Every later step needs the activity, so a detached fragment returns before anything is
        // cleared.
        if (getActivity() == null) return;
        if (ClipApplication.isStatus) {
            String label = TrackingUtil.getLabel(getActivity(), this.getClass().getSimpleName() + "-" + "doLogout");
            GASend.sendEventLogin(getActivity(), "VỀ WELCOME", label);
        }
        // The account id is captured before accountSDK is nulled below, so the request callbacks
        // can still label their tracking with it. accountSDK must be non-null at this point.
        String accountID = ClipApplication.accountSDK.mAccountId;
        final Context appContext = getActivity().getApplicationContext();

        // Local session data goes first: the stored SDK account JSON and the SDK's own data are
        // cleared, the globals are nulled, and isExpired is set to true.
        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", null);
        vn.com.mimenix.cliptvsdk.control.SDKHelper.clearDataSDK(getActivity());
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isExpired = true;
        // tracking logout
        HashMap<String, String> params = new HashMap<>();
        // The logout request is a POST with an empty parameter map; it is bound to this fragment
        // through container(this).
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
            .params(params)
            .type(RequestType.POST)
            .dataType(new TypeToken<VegaObject<Account>>() {
            }.getType())
            .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                @Override
                public void onStart() {
                    String label = TrackingUtil.getLabel(getActivity(), "", "", "", accountID, "request_time_and_sign_can't_get - app/account/logout");
                    GASend.sendEventLogin(getActivity(), "LOGOUT - TRƯỚC API", label);

                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    // An error only tracks and hides loading; the local data cleared above stays
                    // cleared.
                    hideLoading();
                    String label = TrackingUtil.getLabel(getActivity(), "", "", "", accountID, "request_time_and_sign_can't_get - 404-" + LogUtil.getExceptionStackTrace(throwable) + " - app/account/logout");
                    GASend.sendEventLogin(getActivity(), "LOGOUT - SAU API", label);

                }

                @Override
                public void onFinish(final VegaObject<Account> accountVegaObject) {
                    // Default shared preferences are wiped only here, after the server has
                    // answered. An error leaves them in place.
                    //clear data
                    PreferenceManager.getDefaultSharedPreferences(appContext).edit().clear().apply();
                    hideLoading();
                    // Two tracking events are sent, one labelled with the server message and one
                    // with the code and message.
                    String label = TrackingUtil.getLabel(getActivity(), "", "", "", accountID, "request_time_and_sign_can't_get0 - " + accountVegaObject.getMessage() + " - app/account/logout");
                    GASend.sendEventLogin(getActivity(), "OUT TÀI KHOẢN", label);
                    label = TrackingUtil.getLabel(getActivity(), "", "", "", accountID, "request_time_and_sign_can't_get" + accountVegaObject.getCode() + "-" + accountVegaObject.getMessage() + " - app/account/logout");
                    GASend.sendEventLogin(getActivity(), "LOGOUT - SAU API", label);
                    // Posted only after the server has answered.
                    sendEvent(new NotifyEvent(NotifyEvent.Type.CLEAN_POTISION));
                }
            }).container(this).doRequest();

        // Checked again because getActivity() is dereferenced in both navigation branches.
        if (getActivity() == null) return;
        // With isStatus the user goes to WelcomeActivity, otherwise to AuthActivity with
        // BUNDLE_LOGIN_IS_TRIAL false. The current activity is finished in both cases, so back
        // does not return to the signed-in screen.
        if (ClipApplication.isStatus) {
            ClipApplication.isStatus = true;
            Intent intent = new Intent(getActivity(), WelcomeActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            ClipApplication.isStatus = false;
            final Intent intent = new Intent(getActivity(), AuthActivity.class);
            intent.putExtra("BUNDLE_LOGIN_IS_TRIAL", false);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void updateAccountInfo() {
        // Profile request with no parameters and the default request type.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
            .params(new HashMap<>())
            .dataType(new TypeToken<VegaObject<Account>>() {
            }.getType())
            .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    // On error the cached account and the view stay as they were.
                    hideLoading();
                }

                @Override
                public void onFinish(VegaObject<Account> accountVegaObject) {
                    hideLoading();
                    if (accountVegaObject != null) {
                        // Only code 0 replaces the global account and re-renders; a null response
                        // or any other code leaves both unchanged.
                        if (accountVegaObject.getCode() == 0) {
                            ClipApplication.account = accountVegaObject.getData();
                            updateInfoFragment();
                        }
                    }
                }
            }).container(this).doRequest();
    }

    @Override
    public void handleEvent(final Object object) {
        super.handleEvent(object);
        if (object instanceof PaymentEvent) {
            final PaymentEvent event = ((PaymentEvent) object);
            if (event.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_ACCOUNT_FOR_EXTEND) {
                // The price defaults to 0 when the event carries no package; showVegaid then falls
                // back to the current package's P_Price.
                int price = 0;
                if (event.getPayment() != null) {
                    PaymentPackage paymentPackage = ((PaymentPackage) event.getPayment());
                    price = paymentPackage.getPrice();
                }
                // The product bought is the account's current package; the event's package only
                // supplies the price.
                showVegaid(ClipApplication.account.getCurrentPackage(), price);
                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click gia hạn gói", 61, "");
            }
        }
        if (object instanceof ClickEvent) {
            final ClickEvent event = ((ClickEvent) object);
            if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (getActivity() == null) return;
                // Retry reloads only when connected; otherwise the network error view stays up.
                if (NetworkUtil.isConnected(getActivity())) {
                    removeErrorNetwork();
                    updateAccountInfo();
                }
            }
        }

    }

    /**
     * Re-renders package info from ClipApplication.account and returns early when no account is
     * loaded. The view settings come from the package kind (free/trial, OTT, other) combined with
     * isStatus and needShowClipCode.
     */
    private void updateInfoFragment() {
        //get new data of account
        if (ClipApplication.account == null) return;
        currentPackage = ClipApplication.account.getCurrentPackage();
        // With no package at all, the fragment pops the back stack and still wires the register
        // button before returning.
        if (currentPackage == null) {
            //không có gói cước
            getActivity().getSupportFragmentManager().popBackStack();
            setupClickRegisterPayment();
            return;
        }
        // Free or trial test: empty pType, code "DT" in any case, or id 0. E.g. pType "" goes
        // here, pType "OTT" with code "dt" goes here, and code "VIP" with id 5 and a non-empty
        // pType goes to the paid branch.
        if (currentPackage.getPType().isEmpty() || (!currentPackage.getPType().isEmpty() && currentPackage.getCode().toUpperCase().equals("DT")) || currentPackage.getId() == 0) {
            // In this branch the clip-code row is shown only when both needShowClipCode and
            // isStatus are true.
            if (ClipApplication.needShowClipCode) {
                if (ClipApplication.isStatus) {
                    rlt_code_cliptv.setVisibility(View.VISIBLE);
                    line_view_code_clip.setVisibility(View.VISIBLE);
                } else {
                    rlt_code_cliptv.setVisibility(View.GONE);
                    line_view_code_clip.setVisibility(View.GONE);
                }
            } else {
                rlt_code_cliptv.setVisibility(View.GONE);
                line_view_code_clip.setVisibility(View.GONE);
            }
            // Free or trial packages hide change-package and the main expiry field; the brief
            // serves as the package name and a non-empty expiry string goes to the trial field.
            layout_change_package.setVisibility(View.GONE);
            line_layout_change_package.setVisibility(View.GONE);
            tv_time_package.setVisibility(View.GONE);
            tvPackageName.setText(String.valueOf(currentPackage.getBrief()));
            if (currentPackage.getExpire_string() != null && currentPackage.getExpire_string().length() > 0) {
                // kiem tra ngay con lai ngay
                long numberday = currentNumberDateTimePackage(ClipApplication.account);
                if (numberday >= 0) {
                    tv_time_package_trail.setText(String.valueOf(currentPackage.getExpire_string()));
                    tv_time_package_trail.setVisibility(View.VISIBLE);
                } else {
                    tv_time_package_trail.setText(String.valueOf(currentPackage.getExpire_string()));
                    tv_time_package_trail.setVisibility(View.VISIBLE);
                }
            } else {
                tv_time_package_trail.setVisibility(View.GONE);
            }

        } else {
            // Paid packages show the you_signed_up text followed by the package name.
            tvPackageName.setText(getResources().getString(R.string.you_signed_up) + " " + currentPackage.getName());
            // For OTT packages the clip-code row follows isStatus while the flag is set. The
            // button label is set to text_nap_tien with isStatus, else register_package_text, and
            // that label later picks the handler in setupClickRegisterPayment.
            if (currentPackage.isOTT()) {
                if (ClipApplication.needShowClipCode) {
                    if (ClipApplication.isStatus) {
                        rlt_code_cliptv.setVisibility(View.VISIBLE);
                        line_view_code_clip.setVisibility(View.VISIBLE);
                    } else {
                        rlt_code_cliptv.setVisibility(View.GONE);
                        line_view_code_clip.setVisibility(View.GONE);
                    }
                }

                if (ClipApplication.isStatus) {
                    btndangky.setText(getContext().getResources().getString(R.string.text_nap_tien));
                } else {
                    btndangky.setText(getContext().getResources().getString(R.string.register_package_text));
                }
                layout_change_package.setVisibility(View.GONE);
                line_layout_change_package.setVisibility(View.GONE);
                // A non-empty expiry string is shown in the main expiry field and the trial field
                // is hidden; an empty one hides both.
                if (!currentPackage.getExpire_string().isEmpty()) {
                    tv_time_package.setVisibility(View.VISIBLE);
                    // kiem tra ngay con lai ngay
                    long day = currentNumberDateTimePackage(ClipApplication.account);
                    if (day >= 0) {
                        tv_time_package.setText(String.valueOf(currentPackage.getExpire_string()));
                        tv_time_package_trail.setVisibility(View.GONE);
                    } else {
                        tv_time_package.setText(String.valueOf(currentPackage.getExpire_string()));
                        tv_time_package_trail.setVisibility(View.GONE);
                    }
                } else {
                    tv_time_package.setVisibility(View.GONE);
                    tv_time_package_trail.setVisibility(View.GONE);
                }
            } else if (!ClipApplication.needShowClipCode) {
                rlt_code_cliptv.setVisibility(View.GONE);
                line_view_code_clip.setVisibility(View.GONE);
                btndangky.setVisibility(View.GONE);

                if (ClipApplication.isStatus) {
                    layout_change_package.setVisibility(View.VISIBLE);
                    line_layout_change_package.setVisibility(View.VISIBLE);
                } else {
                    layout_change_package.setVisibility(View.GONE);
                    line_layout_change_package.setVisibility(View.GONE);
                }

                tv_time_package_trail.setVisibility(View.GONE);
                if (!currentPackage.getExpire_string().isEmpty()) {
                    tv_time_package.setVisibility(View.VISIBLE);
                    // kiemtra ngay con lai ngay
                    long numberday = currentNumberDateTimePackage(ClipApplication.account);
                    if (numberday >= 0) {
                        tv_time_package.setText(String.valueOf(currentPackage.getExpire_string()));
                        tv_time_package_trail.setVisibility(View.GONE);
                    } else {
                        tv_time_package.setText(String.valueOf(currentPackage.getExpire_string()));
                        tv_time_package_trail.setVisibility(View.GONE);
                    }
                } else {
                    tv_time_package.setVisibility(View.GONE);
                    tv_time_package_trail.setVisibility(View.GONE);
                }
            }

        }
        // The name is refreshed on every render that reaches this point.
        setAccountName();

        // Whatever the branches above did, the clip-code row ends hidden whenever needShowClipCode
        // is false.
        if (!ClipApplication.needShowClipCode) {
            rlt_code_cliptv.setVisibility(View.GONE);
            line_view_code_clip.setVisibility(View.GONE);
        }
        // Wired last, after btndangky's label has been set above.
        setupClickRegisterPayment();
    }

    /**
     * Returns milliseconds until expiry: the expired timestamp in seconds times 1000L, computed as
     * a long, minus now. E.g. an expiry of 100,000 s with now at 13,600,000 ms gives 86,400,000,
     * one day, and the result turns negative once expired. The Calendars are set from and read
     * back to the same Date values, so the result equals that plain difference.
     */
    private long currentNumberDateTimePackage(Account account) {
        Date currentDate = new Date(System.currentTimeMillis());
        Date Expired = new Date(account.getExpired_timestamp() * 1000L);
        Calendar c_current = Calendar.getInstance();
        Calendar c_expired = Calendar.getInstance();
        c_current.setTime(currentDate);
        c_expired.setTime(Expired);
        long time = c_expired.getTime().getTime() - c_current.getTime().getTime();
        return time;
    }

    /**
     * Name priority: a non-empty SDK full name, else the account phone if non-null (even empty),
     * else a non-empty SDK user name. With no account the label is "". accountSDK must be non-null
     * whenever account is set.
     */
    private void setAccountName() {
        Account account = ClipApplication.account;
        SDKAccountObject accountObject = ClipApplication.accountSDK;

        String name = "";
        if (account != null) {
            if (accountObject.mFullName != null && accountObject.mFullName.length() > 0) {
                name = accountObject.mFullName;
            } else if (account.getPhone() != null) {
                name = account.getPhone();
            } else if (accountObject.mName != null && accountObject.mName.length() > 0) {
                name = accountObject.mName;
            }
        }
        tvname.setText(name);
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @OnClick(R.id.btnBoxDevice)
    void clickBoxDevice() {
    }

    /**
     * Registers an SDK role for the package, then starts a Google purchase of it through
     * SDKHelper, reporting success through events and a dialog.
     */
    private void showVegaid(final PaymentPackage current, int aPrice) {
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendAccEvent("Click đăng ký gói", 64, "");
        // role
        final SDKRoleObject mRole = new SDKRoleObject();
        // Role id is the package id, role name is the account name concatenated with "" (giving
        // "null" text for a null name), and the server id is "0".
        mRole.setRoleId(String.valueOf(current.getId()));
        mRole.setRoleName(ClipApplication.account.getAccount_name() + "");
        mRole.setServerId("0");
        SDKHelper.setRole(mRole);

        OnVegaIdPaymentListener paymentCallback = new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int code, String message, SDKHelper.VegaIDPaymentWay paymentWay, int price) {
                // Only code 0 is handled; any other code shows nothing.
                if (code == 0) { //Thanh toán thành công
                    sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                    // Purchase tracking is sent twice, by price and by id, name and price, before
                    // the success dialog opens.
                    Utils.sendEventPurchase(current.getP_Price(), getActivity());
                    Utils.sendEventPurchase(String.valueOf(current.getId()), current.getName(), current.getP_Price(), getActivity());
                    Intent dialog = new Intent(getActivity(), DialogPaymentSuccessActivity.class);
                    getActivity().startActivity(dialog);
                }

            }
        };
        SDKProductObject product = new SDKProductObject();
        product.setProductId(String.valueOf(current.getId()));
        product.setProductName(current.getName() + "");
        // A price of 0 falls back to the package's P_Price; e.g. an event price of 49000 is used
        // as given, while 0 with P_Price 59000 requests 59000.
        product.setProductRequestPrice(aPrice == 0 ? current.getP_Price() : aPrice);
        // Product type "1" is passed to the SDK along with the id and name, which concatenation
        // with "" turns into "null" text when absent.
        product.setProductType("1");
        SDKHelper.callGoogle(getActivity(), null, product, paymentCallback);
    }

    private void loadStatusPayment() {
        SDKHelper.setEnableShowPurchase(2);
        final HashMap<String, String> params = new HashMap<>();
        if (getActivity() == null) return;
        // Sends the installed version name of the "vn.com.mimenix.clipvn" package, with os "android".
        // A failed request leaves both flags unchanged.
        params.put("version", PakageUtil.getVersionName(getActivity(), "vn.com.mimenix.clipvn"));
        params.put("os", "android");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STATUS_PAYMENT_REQUEST)
            .params(params)
            .dataType(new TypeToken<VegaObject>() {
            }.getType())
            .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    hideLoading();
                    SDKHelper.setEnableShowPurchase(2);
                }

                @Override
                public void onFinish(VegaObject object) {
                    hideLoading();
                    if (object != null) {
                        object.setCode(0);
                        if (object != null && object.getCode() == 0) {
                            ClipApplication.isStatus = true;
                            ClipApplication.needShowClipCode = true;
                        } else {
                            SDKHelper.setEnableShowPurchase(2);
                            ClipApplication.needShowClipCode = false;
                            ClipApplication.isStatus = false;

                        }
                    }
                }
            }).container(this).doRequest();
    }
}
