/*
 * Shows the signed-in account's phone, takes a one-time code, confirms it through
 * SDKHelper.SDKConfirmLogin, and then refreshes the account on the server before opening the
 * cancel-reason screen. initView keeps the confirm button disabled until the code field has text
 * and copies that text into the static otp field. doLogin sends the phone and otp to the SDK. On
 * error code 0 it posts the fields built by params to the logIn endpoint. When the refreshed
 * account's current package has id 0, the SDK account is saved to shared preferences and
 * ClipApplication, and SeasonCancelPackageFragment is shown.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaFragment;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.net.RequestLoader;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKConfirmLoginListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class ConfirmOTPCancelPackageFragmnet extends FaFragment {
    @BindView(R.id.tv_cancel_otp)
    TextView tv_cancel_otp;
    @BindView(R.id.tv_confirm_otp)
    TextView tv_confirm_otp;
    @BindView(R.id.tv_phone_cancel)
    TextView tv_phone_cancel;
    @BindView(R.id.tv_send_back)
    TextView tv_send_back;
    @BindView(R.id.btn_confirm_otpc)
    Button btn_confirm_otp;
    @BindView(R.id.btn_closec_otpc)
    Button btn_closec_otp;
    /**
     * Holds the one-time code the user types; its watcher copies the text into otp, which doLogin
     * sends as the code.
     */
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    /**
     * Attached to btn_confirm_otp, which the watcher enables only while the code field has text,
     * so doLogin is reached with a non-empty otp.
     */
    private View.OnClickListener confirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doLogin();
        }
    };
    private View.OnClickListener close = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes this fragment only when HomeActivity reports it as the current fragment, so
            // a click after another screen has been pushed leaves that screen alone; the host must
            // be a HomeActivity or the cast fails.
            if (((HomeActivity) getActivity()).getCurrentFragment() instanceof ConfirmOTPCancelPackageFragmnet) {
                ((HomeActivity) getActivity()).remoScreen(((HomeActivity) getActivity()).getCurrentFragment());
            }
        }
    };
    private Account account;
    /**
     * Static, so the entered code is shared by all instances of this fragment; only the text
     * watcher writes it and only doLogin reads it.
     */
    static String otp;
    /**
     * Set from the refreshed account in the logIn callback, or null when that response carries no
     * data.
     */
    private PaymentPackage currentPackage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the shared account, so a user must already be signed in; the phone shown here is
        // the same one doLogin sends to the SDK.
        account = ClipApplication.account;
        tv_phone_cancel.setText(" "+account.getPhone());
        btn_closec_otp.setOnClickListener(close);
        btn_confirm_otp.setOnClickListener(confirm);
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field disables the button but leaves otp at its last value. For
                // example, typing "12" and then deleting both characters sets otp to "1", then
                // "12", then "1", and it stays "1".
                if (s.length() <= 0) {
                    btn_confirm_otp.setBackgroundResource(R.drawable.button_normal);
                    btn_confirm_otp.setEnabled(false);
                } else {
                    otp = s.toString();
                    btn_confirm_otp.setBackgroundResource(R.drawable.bg_button_gray_yellow);
                    btn_confirm_otp.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Only error code 0 with a non-null SDK account goes on to the server call; any other code
     * falls through the switch and nothing happens.
     */
    private void doLogin() {
        // Captured as final so the nested logIn callback can copy it onto the SDK account.
        final String phone = account.getPhone();
        /**
         * request confirm login
         */
        SDKHelper.SDKConfirmLogin(getActivity(), phone, otp, new SDKConfirmLoginListener() {
            @Override
            public void onResult(int errorCode, String message, SDKAccountObject sdkAccountObject) {
                switch (errorCode) {
                    case 0:
                        if (sdkAccountObject != null) {

                            //update account now
                            EndPoints api = ClipApplication.getApi();
                            // The request body comes from params, which gives every key a value
                            // even when the SDK account lacks one.
                            new RequestLoader.Builder().api(api.logIn(params(sdkAccountObject))).
                                    callback(new RequestLoader.CallBack<VegaObject<Account>>() {
                                        @Override
                                        public void onStart() {
                                            showLoading();
                                        }

                                        @Override
                                        public void onError(Throwable ex) {
                                            hideLoading();
                                        }

                                        @Override
                                        public void onFinish(VegaObject<Account> response) {
                                            hideLoading();
                                            // Read before the code check so that currentPackage is
                                            // null whenever the response has no data.
                                            currentPackage = response.getData() != null ? response.getData().getCurrentPackage() : null;
                                            Boolean isRegisterNeed = false;
                                            // A non-zero response code or missing data leaves the
                                            // user on this screen, with loading already hidden.
                                            if (response.getData() != null && response.getCode() == 0) {
                                                    // Only a current package id of 0 leads on to the
                                                    // reason screen. For example, an id of 5 sets
                                                    // isRegisterNeed to false and the callback ends
                                                    // there.
                                                    if(currentPackage.getId()!=0){
                                                        isRegisterNeed = false;
                                                    }
                                                    else isRegisterNeed = true;
                                                if(isRegisterNeed) {
                                                    // The SDK object gets the phone used for
                                                    // confirmation, so the saved JSON and
                                                    // Utils.convertAccount both carry it.
                                                    sdkAccountObject.phone = phone;

                                                    //update account now
                                                    Gson gson = new Gson();
                                                    // Saves the SDK account as JSON under vega_user and
                                                    // then replaces both ClipApplication accounts.
                                                    // SeasonCancelPackageFragment reads
                                                    // ClipApplication.account and the access token in
                                                    // accountSDK, so this must happen before that screen
                                                    // is shown.
                                                    String userString = gson.toJson(sdkAccountObject);
                                                    SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", userString);
                                                    ClipApplication.accountSDK = sdkAccountObject;
                                                    ClipApplication.account = response.getData();
                                                    Utils.convertAccount(sdkAccountObject);
                                                    hideLoading();
                                                    ((HomeActivity) getActivity()).showScreen(new SeasonCancelPackageFragment(),null);
                                                }
                                            }

                                        }
                                    }).container(this).tag("get_list").build();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Maps the SDK account onto the logIn form. A null string becomes "" and a verify status of 0
     * becomes "". For example, mVerifyMobileStatus 1 gives is_verify_mobile "1", while 0 gives "".
     * address and birth_day are always sent empty, and a null device id becomes "".
     */
    private HashMap<String, String> params(SDKAccountObject accountSDK) {
        String deviceId = Utils.getDeviceId(getActivity());
        HashMap<String, String> params = new HashMap<>();

        /**
         * get user attribute
         */
        //get user id
        if (accountSDK.mAccountId != null) {
            // Concatenating with "" turns the id into its string form.
            params.put("account_id", "" + accountSDK.mAccountId);
        } else {
            params.put("account_id", "");
        }

        //get user name
        if (accountSDK.mName != null) {
            params.put("account_name", accountSDK.mName);
        } else {
            params.put("account_name", "");
        }

        //get token
        if (accountSDK.mAccessToken != null) {
            params.put("access_token", accountSDK.mAccessToken);
        } else {
            params.put("access_token", "");
        }

        // An empty phone is sent the same way as a null one.
        if (accountSDK.phone != null && accountSDK.phone.length() > 0) {
            params.put("phone", accountSDK.phone);
        } else {
            params.put("phone", "");
        }

        params.put("device_id", deviceId == null ? "" : deviceId);

        if (accountSDK.email != null) {
            params.put("email", accountSDK.email);
        } else {
            params.put("email", "");
        }

        //add username
        if (accountSDK.mName != null) {
            // username repeats mName, the same value sent as account_name.
            params.put("username", accountSDK.mName);
        } else {
            params.put("username", "");
        }

        //add fullname
        if (accountSDK.mFullName != null) {
            params.put("fullname", accountSDK.mFullName);
        } else {
            params.put("fullname", "");
        }

        //add is_verify_mobile
        if (accountSDK.mVerifyMobileStatus != 0) {
            params.put("is_verify_mobile", "" + accountSDK.mVerifyMobileStatus);
        } else {
            params.put("is_verify_mobile", "");
        }

        //add is_verify_email
        if (accountSDK.mVerifyEmailStatus != 0) {
            params.put("is_verify_email", "" + accountSDK.mVerifyEmailStatus);
        } else {
            params.put("is_verify_email", "");
        }

        //add avatar
        if (accountSDK.mAvatar != null) {
            params.put("avatar", accountSDK.mAvatar);
        } else {
            params.put("avatar", "");
        }

        //add address
        params.put("address", "");

        //add birth_day
        params.put("birth_day", "");

        //add refresh_token
        if (accountSDK.mRefreshToken != null) {
            params.put("refresh_token", accountSDK.mRefreshToken);
        } else {
            params.put("refresh_token", "");
        }

        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_otp_cancel_package;
    }

    /**
     * Builds a smaller login form from the values as given, without replacing nulls, and adds the
     * device id taken from the fragment's context.
     */
    private HashMap<String, String> paramLogin(String accountId, String accountName, String token, String phone, String extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account_id", accountId);
        params.put("account_name", accountName);
        params.put("token", token);
        params.put("phone", phone);
        params.put("device_id", Utils.getDeviceId(getContext()));
        params.put("account_id", accountId);
        return params;
    }

    /**
     * Returns a watcher that moves focus to et whenever the watched field has text; nothing
     * happens when the text is empty or et is null.
     */
    private TextWatcher mOnTextChange(final EditText et) {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                if (value.length() != 0 && et != null) et.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence value, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable value) {
            }
        };
    }
}
