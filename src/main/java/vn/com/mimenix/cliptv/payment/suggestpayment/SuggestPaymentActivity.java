/*
 * Hosts the screen where a user picks a suggested payment package and routes that choice to the
 * right purchase flow. initView resolves the package from the launching intent, from static
 * ClipApplication fields or from the account's current package, and fragments are swapped into a
 * container through showScreen. sendEventForListPayment sends a choice to one of three places: the
 * clip-code screen, a server payment-status check that enables payment methods and then opens the
 * SDK payment, or, for trial accounts more than three days from expiry, straight to the SDK
 * payment. A password dialog can log the user in again (SDK login, then server login), store the
 * tokens, and then re-enter that same routing. State is shared through static ClipApplication
 * fields, and onResume refreshes the profile after an SMS payment so the screen closes once the
 * account is VIP.
 */
package vn.com.mimenix.cliptv.payment.suggestpayment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.event.UpdateMenuEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.payment.ClipCodeActivity;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class SuggestPaymentActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title_suggest)
    TextView btnTitleSuggest;
    /**
     * Package used for names, ids and prices in purchase analytics and SDK payment. initView fills
     * it from the intent bundle, then from ClipApplication.packageChoose, then from the account's
     * current package. It stays null if all of these are absent.
     */
    private PaymentPackage aPackage;
    private SuggestPackage suggestPackage;
    /**
     * Screen mode read from the intent bundle. The value "paycodeclip" sends a choice to
     * ClipCodeActivity. It can be null when the bundle lacks the key, which is why
     * getTypeShowScreen guards it.
     */
    public String typeShowScreen = "";
    private boolean isRegisterPackage;
    private Bundle bundle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Copies a bundled package and mode into ClipApplication statics so a later launch without
        // the bundle can recover the same choice.
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("BUNDLE_INTENT_SELECT_PACKAGE");
            isRegisterPackage = getIntent().getExtras().getBoolean("REGISTER_STATUS");
            if (bundle != null) {
                aPackage = (PaymentPackage) bundle.getSerializable("PACKAGE_CHOOSE");
                typeShowScreen = bundle.getString("BUNDLE_TYPE_SHOW_SCREEN");
                ClipApplication.packageChoose = aPackage;
                ClipApplication.typeShowScreen = typeShowScreen;
            } else {
                // Used only when the intent has no bundle: restores the package and mode saved by
                // an earlier launch.
                if (ClipApplication.packageChoose != null && aPackage == null) {
                    aPackage = ClipApplication.packageChoose;
                    typeShowScreen = ClipApplication.typeShowScreen;
                }
            }
        }
        // The back listener is installed before the early return below, so back still works when
        // no package or account can be found.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Last fallback: the account's current package. With no account, the method returns and
        // aPackage stays null.
        if (aPackage == null) {
            if (ClipApplication.account == null) {
                return;
            }
            aPackage = ClipApplication.account.getCurrentPackage();
        }
    }

    /**
     * Never returns null, so callers can call equals on the result directly.
     */
    public String getTypeShowScreen() {
        return typeShowScreen == null ? "" : typeShowScreen;
    }

    /**
     * Uses R.id.container_home as the default container.
     */
    public void showScreen(Fragment screen, Bundle bundle) {
        showScreen(screen, bundle, R.id.container_home);
    }

    @Override
    public void showScreen(Fragment screen, Bundle bundle, int containerId) {
        // Arguments are attached before the transaction. Each screen is pushed onto the back stack
        // under its class name. commitAllowingStateLoss lets a commit made after state saving go
        // through instead of throwing, at the risk that the change is not restored.
        screen.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(containerId, screen).addToBackStack(screen.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout. All other devices use the phone layout.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.suggest_payment_activity_for_tablet;
        }
        return R.layout.suggest_payment_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set elsewhere when the SMS method is chosen. Refreshing the profile on
        // return is how this screen detects that the purchase completed.
        if (ClipApplication.isSmsPaymentMethodSelected) {
            getProfileUser();
        }
    }

    private void getProfileUser() {
        // The flag is cleared before the request, so each SMS selection triggers one refresh even
        // if the request fails.
        ClipApplication.isSmsPaymentMethodSelected = false;
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Account> accountVegaObject) {
                        hideLoading();
                        // A null response or a non-zero code leaves ClipApplication.account
                        // unchanged.
                        if (accountVegaObject == null || accountVegaObject.getCode() != 0) {
                            return;
                        }
                        ClipApplication.account = accountVegaObject.getData();
                        // Only a refreshed VIP account counts as a finished purchase. It triggers
                        // the menu update, the payment-success event, two purchase analytics
                        // events and closing the screen. A non-VIP result keeps the screen open.
                        if (Utils.isUserVip()) {
                            sendEvent(new UpdateMenuEvent());
                            sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                            Utils.sendEventPurchase(aPackage.getP_Price(), SuggestPaymentActivity.this);
                            Utils.sendEventPurchase(String.valueOf(aPackage.getId()), aPackage.getName(), aPackage.getP_Price(), SuggestPaymentActivity.this);
                            if (!isFinishing()) {
                                SuggestPaymentActivity.this.finish();
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Registers a role and a product with SDKHelper and opens the SDK purchase through callGoogle.
     * Expects ClipApplication.account and its account name to be non-null, because the name is
     * read directly. The listener finishes this activity only on a result of 0.
     */
    private void showVegaIdPayment(final SuggestPackage suggestPackage, final PaymentPackage paymentPackage, int price) {
        SDKRoleObject role = new SDKRoleObject();
        role.setRoleId("" + paymentPackage.getId());

        // Sets the role name only when the account name is non-empty. The role id is the package
        // id as a string, and the server id is fixed at "0".
        if (!ClipApplication.account.getAccount_name().isEmpty())
            role.setRoleName("" + ClipApplication.account.getAccount_name());

        role.setServerId("0");
        SDKHelper.setRole(role);
        OnVegaIdPaymentListener listener = new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int result, String type, SDKHelper.VegaIDPaymentWay vegaIDPaymentWay, int resourceId) {
                // Only result 0 is handled as success. Any other result leaves the SDK and this
                // screen as they are.
                if (result == 0) {
                    // On success: closes the SDK, broadcasts PAYMENT_SUCCESS, sends analytics,
                    // shows the success dialog activity, then finishes. The second analytics call
                    // combines aPackage's id and name with the price of the package that was paid.
                    SDKHelper.closeSDK(ClipApplication.getInstance());
                    sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                    Utils.sendEventPurchase(aPackage.getP_Price(), SuggestPaymentActivity.this);
                    Utils.sendEventPurchase(String.valueOf(aPackage.getId()), aPackage.getName(), paymentPackage.getP_Price(), SuggestPaymentActivity.this);
                    Intent intentDialogToast = new Intent(SuggestPaymentActivity.this, DialogPaymentSuccessActivity.class);
                    startActivity(intentDialogToast);
                    finish();
                }


            }

        };
        SDKProductObject product = new SDKProductObject();
        product.setProductId("" + paymentPackage.getId());
        product.setProductName("" + paymentPackage.getName());
        // A price of 0 falls back to the package's P_Price. For example, a price of 0 uses
        // getP_Price(), while a price of 50000 is sent as 50000.
        product.setProductRequestPrice(price == 0 ? paymentPackage.getP_Price() : price);
        product.setProductType("" + 1);
        product.setFee(suggestPackage.getFee());
        product.setAmountCompare(suggestPackage.getAmountCompare());
        // Logs the SDK's telco-payment flag before launching the payment.
        Log.e(this.getClass().getSimpleName(), "showing sms payment method flag ===> " + NativeVegaID.getInstance().mCanPaymentTelco);
        SDKHelper.callGoogle(this, null, product, listener);

    }

    /**
     * Lets hosted fragments read the resolved package.
     */
    public PaymentPackage getaPackage() {
        return aPackage;
    }

    public void sendEventShowDiaglogSuggestPassword(SuggestPackage suggestPackage) {
        showDialogSuggestPassword(suggestPackage);
    }

    /**
     * Entry point when a suggested package is chosen, and also where the password dialog resumes
     * after a successful login. compareCase is always passed as "", so getPaymentFlag takes its
     * default branch and opens the SDK payment.
     */
    public void sendEventForListPayment(SuggestPackage suggestPackage) {
        if (getIntent() != null) {
            int paymentPackageID = suggestPackage.getId();
            boolean isHomeExtend = getIntent().getBooleanExtra("isHomeExtend", false);
            boolean isAccountExtend = getIntent().getBooleanExtra("isAccountExtend", false);
            // An id of 0 means no package, and nothing happens.
            if (paymentPackageID != 0) {
                // In clip-code mode, the package id is passed as a string extra to
                // ClipCodeActivity. This screen stays open underneath.
                if (getTypeShowScreen().equals("paycodeclip")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", "" + paymentPackageID);
                    Intent intent = new Intent(this, ClipCodeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Accounts that are not trial accounts always go through the server
                    // payment-status check first.
                    if (!Utils.isTrialUser()) {
                        getPaymentFlag(suggestPackage, paymentPackageID, "");
                    } else {
                        // getNowday gives the fractional days until expiry. For example, 2.5 takes
                        // the status-check path and 3.2 goes straight to the SDK payment. With no
                        // account, getNowday returns 0, so the status-check path is taken.
                        if (getNowday() <= 3) {
                            getPaymentFlag(suggestPackage, paymentPackageID, "");
                        } else {
                            // Sets the SDK purchase option to 1 before the direct payment. This is
                            // the same value the status check uses on failure.
                            SDKHelper.setEnableShowPurchase(1);
                            // Đưa vào trang Payment của VegaID
                            PaymentPackage paymentPackage = new PaymentPackage();
                            paymentPackage.setId(paymentPackageID);
                            paymentPackage.setName(aPackage.getName());
                            paymentPackage.setPrice(suggestPackage.getPrice());
                            showVegaIdPayment(suggestPackage, paymentPackage, suggestPackage.getPrice());
                        }
                    }
                }
            }
        }
    }


    private void showDialogSuggestPassword(SuggestPackage suggestPackage) {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog_NoTitle);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_suggest_password);
            // Back cannot dismiss the dialog, but a touch outside it can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            TextView tvNote = (TextView) dialog.findViewById(R.id.tvNote);
            ImageView btnClose = (ImageView) dialog.findViewById(R.id.ivClose);
            EditText edtPassword = dialog.findViewById(R.id.edtPassword);
            Button btnLogin = dialog.findViewById(R.id.btnLogin);
            ImageView btnClear = dialog.findViewById(R.id.btn_clear_pass_word);
            ImageView btnShowPassword = dialog.findViewById(R.id.btn_show_password_line1);

            // Utils sets the allowed input characters and wires the show/hide toggle. The default
            // typeface and password masking are applied afterwards.
            Utils.setCharInputPassword(edtPassword);
            edtPassword.setTypeface(Typeface.DEFAULT);
            Utils.setStatePassword(edtPassword, btnShowPassword);

            edtPassword.setTransformationMethod(new PasswordTransformationMethod());
            btnClose.setOnClickListener(view -> {
                dialog.dismiss();
            });
            // Both the IME Done action and a hardware Enter key-down trigger the login button.
            // isIMEAction stays true only if validation then fails, and in that case handleEvent
            // discards the next event.
            edtPassword.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isIMEAction = true;
                    btnLogin.performClick();
                }
                // Returns true for every editor action, including ones that did not trigger login.
                return true;
            });
            btnClear.setOnClickListener(view -> {
                edtPassword.setText("");
                edtPassword.requestFocus();
            });
            edtPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The button style reflects the six-character minimum that isValidate
                    // enforces, but it counts untrimmed text.
                    if (edtPassword.getText().toString().length() < 6) {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_gray_button_suggest_password));
                    } else {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_button_suggest_password));
                    }
                    // Uses a smaller text size while the field is empty and a larger one once
                    // there is input.
                    if (charSequence.length() == 0) {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_14));
                    } else {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
                    }
                    // The clear and show-password buttons appear only when there is text.
                    btnClear.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
                    btnShowPassword.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Disables the button before the asynchronous login so it cannot be submitted twice.
            // Every failure path below enables it again. The phone number comes from stored
            // preferences, and the password is trimmed.
            btnLogin.setOnClickListener(view -> {
                if (isValidate(edtPassword, tvNote)) {
                    btnLogin.setEnabled(false);
                    String phoneNumber = PreferenceUtil.getPhoneNumber(this);
                    vn.com.mimenix.cliptvsdk.control.SDKHelper.doLoginClipWithPassword(SuggestPaymentActivity.this, phoneNumber, edtPassword.getText().toString().trim(), new SDKOnResultRequestListener<SDKAccountObject>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or SDK error shows the generic login-failed text.
                            if (btnLogin != null) {
                                btnLogin.setEnabled(true);
                            }
                            e.printStackTrace();
                            String errorMessage = ClipApplication.getInstance().getString(R.string.login_fail);
                            tvNote.setText(errorMessage);
                        }

                        @Override
                        public void onSuccess(int resultCode, String message, SDKAccountObject sdkAccountObject) {
                            // SDK result code 0: saves the SDK account as JSON under "vega_user"
                            // and resets USE_3G to 0. It then checks Google IAP and converts the
                            // account before the server login POST, which uses the fields built by
                            // params().
                            if (resultCode == 0) {
                                SharedPrefsUtils.setIntegerPreference(SuggestPaymentActivity.this, "USE_3G", 0);

                                Gson gson = new Gson();
                                String userJson = gson.toJson(sdkAccountObject);
                                SharedPrefsUtils.setStringPreference(SuggestPaymentActivity.this, "vega_user", userJson);
                                ClipApplication.accountSDK = sdkAccountObject;

                                SDKHelper.checkGoogleIAP(SuggestPaymentActivity.this);

                                Utils.convertAccount(sdkAccountObject);
                                String deviceId = Utils.getDeviceId(SuggestPaymentActivity.this);
                                ClipRequestFactory.getInstance()
                                        .getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                                        .params(params(sdkAccountObject, deviceId))
                                        .type(RequestType.POST)
                                        .dataType(new TypeToken<VegaObject<Account>>() {
                                        }.getType())
                                        .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                if (btnLogin != null) {
                                                    btnLogin.setEnabled(true);
                                                }
                                            }

                                            @Override
                                            public void onFinish(VegaObject<Account> accountVegaObject) {
                                                // Copies the phone number into the SDK account
                                                // object before it is serialized again on success.
                                                sdkAccountObject.phone = phoneNumber;
                                                // A non-zero server code enables the button again
                                                // and shows the server's message. The dialog stays
                                                // open.
                                                if (accountVegaObject != null && accountVegaObject.getCode() != 0) {
                                                    if (btnLogin != null) {
                                                        btnLogin.setEnabled(true);
                                                    }
                                                    tvNote.setText(accountVegaObject.getMessage());
                                                }
                                                // Server success: the server token (getCltvatk)
                                                // replaces the SDK object's token before it is
                                                // stored again. The account, access token and
                                                // refresh token are saved to ClipApplication and to
                                                // preferences. Routing then resumes with this
                                                // dialog's suggestPackage, and the dialog is
                                                // dismissed.
                                                if (accountVegaObject != null && accountVegaObject.getCode() == 0) {
                                                    SharedPrefsUtils.setIntegerPreference(SuggestPaymentActivity.this, "USE_3G", 0);

                                                    sdkAccountObject.token = accountVegaObject.getData().getCltvatk();
                                                    Gson gson = new Gson();
                                                    String sdkAccountJson = gson.toJson(sdkAccountObject);
                                                    SharedPrefsUtils.setStringPreference(SuggestPaymentActivity.this, "vega_user", sdkAccountJson);
                                                    ClipApplication.accountSDK = sdkAccountObject;

                                                    ClipApplication.account = accountVegaObject.getData();
                                                    ClipApplication.getInstance().accessToken = sdkAccountObject.mAccessToken;
                                                    ClipApplication.getInstance().refreshToken = sdkAccountObject.mRefreshToken;
                                                    PreferenceUtil.saveAccessToken(SuggestPaymentActivity.this, (sdkAccountObject.mAccessToken));
                                                    PreferenceUtil.saveRefreshToken(SuggestPaymentActivity.this, (sdkAccountObject.mRefreshToken));
                                                    Utils.convertAccount(sdkAccountObject);
                                                    sendEventForListPayment(suggestPackage);
                                                    dialog.dismiss();
                                                }
                                            }
                                        }).container(this)
                                        .doRequest();
                            } else {
                                // A non-zero SDK result shows the SDK's message and allows another
                                // attempt.
                                if (btnLogin != null) {
                                    btnLogin.setEnabled(true);
                                }
                                tvNote.setText(message);
                            }
                        }
                    });
                }
            });

            btnClose.setOnClickListener(view -> {
                dialog.dismiss();
            });

            dialog.show();
        }
    }


    /**
     * Requires at least six characters after trimming. For example, " abc12 " trims to five
     * characters and fails. Passing clears isIMEAction.
     */
    private boolean isValidate(EditText edtPassword, TextView tvNote) {
        if (edtPassword.getText().toString().trim().length() < 6) {
            tvNote.setText(tvNote.getContext().getString(R.string.password_not_enough_char));
            return false;
        }
        isIMEAction = false;
        return true;
    }

    /**
     * Returns the days from now until the account expires, as a float. For example, an expiry 36
     * hours away gives 1.5. The value is negative once expired and 0 when there is no account.
     */
    private float getNowday() {
        float date = 0;
        if (ClipApplication.account != null) {
            long start = System.currentTimeMillis();
            // getExpired_timestamp is treated as seconds. Multiplying by a long literal converts
            // it to milliseconds in long arithmetic.
            long end = ClipApplication.account.getExpired_timestamp() * 1000L;

            Date date1 = new Date(start);
            Date date2 = new Date(end);

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            cal1.setTime(date1);
            cal2.setTime(date2);
            long result = cal2.getTime().getTime() - cal1.getTime().getTime();
            // The float divisor keeps the fraction of a day. Integer division would turn 1.5 into
            // 1.
            date = result / (24 * 60 * 60 * 1000f);
        }
        return date;
    }

    /**
     * Asks the server whether payment is enabled, sending the installed version of the named
     * package and "android". The progress dialog is shown on start and hidden when the request
     * finishes. On success, the static status flags and the SDK purchase setting are updated
     * before routing by compareCase.
     */
    private void getPaymentFlag(SuggestPackage suggestPackage, int paymentPackageID, String compareCase) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", PakageUtil.getVersionName(this, "vn.com.mimenix.clipvn"));
        params.put("os", "android");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STATUS_PAYMENT_REQUEST).params(params).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure, both status flags become false and the SDK purchase setting becomes
                // 1.
                ClipApplication.isStatus = false;
                ClipApplication.getPackagePaymentSuccess = false;
                SDKHelper.setEnableShowPurchase(1);
            }

            @Override
            public void onFinish(VegaObject response) {
                hideProgressDialog();
                // Code 0 sets both flags, starts the asynchronous clip-card check, and routes only
                // when an account exists. The routing does not wait for the clip-card result.
                if (response != null && response.getCode() == 0) {
                    ClipApplication.isStatus = true;
                    ClipApplication.getPackagePaymentSuccess = true;
                    showAllPaymentMethod();
                    if (ClipApplication.account != null) {
                        // The two extend cases only broadcast a close event carrying the package's
                        // price and name. Any other value opens the SDK payment with the
                        // suggestion's id, name and price.
                        switch (compareCase) {
                            case "isHomeExtend":
                                PaymentPackage paymentPackage = new PaymentPackage();
                                paymentPackage.setPrice(suggestPackage.getPrice());
                                paymentPackage.setName(suggestPackage.getPackage_name());
                                sendEvent(new PaymentEvent(PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_HOME_FOR_EXTEND, paymentPackage));
                                break;
                            case "isAccountExtend":
                                PaymentPackage paymentPackageAccount = new PaymentPackage();
                                paymentPackageAccount.setPrice(suggestPackage.getPrice());
                                paymentPackageAccount.setName(suggestPackage.getPackage_name());
                                sendEvent(new PaymentEvent(PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_ACCOUNT_FOR_EXTEND, paymentPackageAccount));
                                break;
                            default:
                                PaymentPackage paymentPackageNormal = new PaymentPackage();
                                paymentPackageNormal.setId(paymentPackageID);
                                paymentPackageNormal.setName(suggestPackage.getPackage_name());
                                paymentPackageNormal.setPrice(suggestPackage.getPrice());
                                showVegaIdPayment(suggestPackage, paymentPackageNormal, suggestPackage.getPrice());
                                break;
                        }
                    }
                } else {
                    // A null response or a non-zero code has the same effect as a request error.
                    ClipApplication.getPackagePaymentSuccess = false;
                    ClipApplication.isStatus = false;
                    SDKHelper.setEnableShowPurchase(1);
                }
            }
        }).container(this).doRequest();
    }


    /**
     * Sets the SDK purchase setting to 0, then decides whether the clip-card option is offered.
     */
    private void showAllPaymentMethod() {
        SDKHelper.setEnableShowPurchase(0);
        checkShowClipCard();
    }

    /**
     * Enables the clip-card option only if the server's payment-method list contains the type
     * "clip_card", compared in lowercase. An error, a null response or an empty list all disable
     * it.
     */
    private void checkShowClipCard() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIST_PAYMENT_METHODS)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<ArrayList<PaymentMethod>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<PaymentMethod>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ClipApplication.needShowClipCode = false;
                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentMethod>> response) {
                        hideLoading();
                        if (response != null) {
                            List<PaymentMethod> list = response.getData();
                            if (list == null || list.size() <= 0) {
                                ClipApplication.needShowClipCode = false;
                                SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                                return;
                            }
                            // For example, types [sms, CLIP_CARD] match at the second entry and
                            // enable the option, while [sms, bank] reach the last index and
                            // disable it. Every entry's type must be non-null.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getType().toLowerCase().equals("clip_card")) {
                                    ClipApplication.needShowClipCode = true;
                                    SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_EN_CLIPK);
                                    break;
                                } else if (i == list.size() - 1) {
                                    ClipApplication.needShowClipCode = false;
                                    SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                                    break;
                                }
                            }
                        } else {
                            ClipApplication.needShowClipCode = false;
                            SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                        }
                    }
                }).doRequest();
    }

    /**
     * After the base handling, an event that arrives while isIMEAction is set is consumed and the
     * flag is cleared. Otherwise, PAYMENT_SUCCESS stores its payload as a SuggestPackage and
     * closes the screen.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (isIMEAction) {
            isIMEAction = false;
            return;
        }
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                suggestPackage = (SuggestPackage) paymentEvent.getPayment();
                finish();
            }
        }
    }


    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * Set by an IME login action. Cleared when isValidate passes or when handleEvent discards one
     * event.
     */
    private boolean isIMEAction;

    /**
     * Builds the server login form from the SDK account. A null account yields a null map. Every
     * null string becomes "", and a zero verification status becomes "".
     */
    public HashMap<String, String> params(SDKAccountObject sdkAccountObject, String deviceId) {
        if (sdkAccountObject == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<>();
        if (sdkAccountObject.mAccountId != null) {
            params.put("account_id", sdkAccountObject.mAccountId);
        } else {
            params.put("account_id", "");
        }

        if (sdkAccountObject.mName != null) {
            params.put("account_name", sdkAccountObject.mName);
        } else {
            params.put("account_name", "");
        }

        if (sdkAccountObject.mAccessToken != null) {
            params.put("access_token", sdkAccountObject.mAccessToken);
        } else {
            params.put("access_token", "");

        }
        // A phone that is null or empty is sent as "".
        if (sdkAccountObject.phone != null && sdkAccountObject.phone.length() > 0) {
            params.put("phone", sdkAccountObject.phone);
        } else {
            params.put("phone", "");
        }

        params.put("device_id", (deviceId == null ? "" : deviceId));
        if (sdkAccountObject.email != null) {
            params.put("email", sdkAccountObject.email);
        } else {
            params.put("email", "");
        }

        if (sdkAccountObject.mName != null) {
            params.put("username", sdkAccountObject.mName);
        } else {
            params.put("username", "");
        }

        if (sdkAccountObject.mFullName != null) {
            params.put("fullname", sdkAccountObject.mFullName);
        } else {
            params.put("fullname", "");
        }
        // For example, a status of 1 is sent as "1", while 0 is sent as "".
        if (sdkAccountObject.mVerifyMobileStatus != 0) {
            params.put("is_verify_mobile", "" + sdkAccountObject.mVerifyMobileStatus);
        } else {
            params.put("is_verify_mobile", "");
        }
        if (sdkAccountObject.mVerifyEmailStatus != 0) {
            params.put("is_verify_email", "" + sdkAccountObject.mVerifyEmailStatus);
        } else {
            params.put("is_verify_email", "");
        }

        if (sdkAccountObject.mAvatar != null) {
            params.put("avatar", sdkAccountObject.mAvatar);
        } else {
            params.put("avatar", "");
        }

        // address and birth_day are always sent empty, and platform is always "smart_phone".
        params.put("address", "");
        params.put("birth_day", "");

        if (sdkAccountObject.mRefreshToken != null) {
            params.put("refresh_token", sdkAccountObject.mRefreshToken);
        } else {
            params.put("refresh_token", "");
        }
        params.put("platform", "smart_phone");
        // serial_number is added only when Build.BRAND contains the lowercase text "xiaomi". It is
        // the IMEI when READ_PHONE_STATE is granted and the device id otherwise. Other brands omit
        // the key.
        if (Build.BRAND.contains("xiaomi")) {
            int hasReadPhonePermission = ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
            if (hasReadPhonePermission == PackageManager.PERMISSION_GRANTED) {
                String serialNumber = Utils.getImei(ClipApplication.getInstance());
                params.put("serial_number", serialNumber);
            } else {
                String serialNumber = Utils.getDeviceId(ClipApplication.getInstance());
                params.put("serial_number", serialNumber);
            }
        }
        // The manufacturer is added for every device.
        params.put("manufacturer", Build.MANUFACTURER);

        return params;
    }
}
