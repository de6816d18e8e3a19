/*
 * The fragment confirms account deletion with a one-time code. It requests a code from the server
 * when its view is set up. The user types four digits into a hidden field, which four boxes
 * mirror, and the confirm button sends the code back. A one-second Handler loop keeps the resend
 * button disabled for sixty seconds, and each resend restarts that loop and asks for a new code. A
 * response with code 0 opens a dialog whose button logs out. Other codes count failed tries, and
 * the third failure shows a warning, stores 1 under the phone number and sets a ten-minute alarm.
 */
package vn.com.mimenix.cliptv.user;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.LogUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.clipvn.util.PreferenceUtil;

public class ConfirmOTPDeleteAccountFragment extends BaseFragment {

    private static final String TAG = "ConfirmOTPDeleteAccount";

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.et_otp_hide)
    EditText etOtpHide;
    @BindView(R.id.et_num_one)
    TextView etNumOne;
    @BindView(R.id.et_num_two)
    TextView etNumTwo;
    @BindView(R.id.et_num_three)
    TextView etNumThree;
    @BindView(R.id.et_num_four)
    TextView etNumFour;
    @BindView(R.id.layout_otp)
    LinearLayout layoutOtp;
    @BindView(R.id.btn_confirm_otp)
    ImageButton btnConfirmOtp;
    @BindView(R.id.btn_resend_otp)
    TextView btnResendOtp;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;

    /**
     * Number of sendOTP responses in a row whose code was not 0. A code 0 response resets it, and
     * only the values 1 to 3 change the message.
     */
    private int count = 0;

    // Set up resend OTP variable
    private int ALL_TIME_COUNT = 60000;
    /**
     * Milliseconds left before resend is allowed. setUpResendButton sets it to 60000, and each
     * tick of runnableCountASeconds takes 1000 off.
     */
    private int countDownTimer = 60000;
    private Handler handlerCountASeconds = new Handler();
    /**
     * Each run shows the seconds left and posts itself again one second later. Worked example:
     * setUpResendButton shows 60 and posts the first run; that run shows 60 again and leaves
     * 59000. The run at 1000 shows 1 and leaves 0. The next run, about 61 seconds after the start,
     * enables the button and stops posting.
     */
    private Runnable runnableCountASeconds = new Runnable() {
        @Override
        public void run() {
            // When the button reference is null the tick does nothing and posts no further run,
            // which ends the loop.
            if (btnResendOtp != null) {
                if (countDownTimer > 0) {
                    btnResendOtp.setEnabled(false);
                    btnResendOtp.setText(Html.fromHtml(getString(R.string.count_otp_verify_otp, countDownTimer / 1000)));
                    countDownTimer -= 1000;
                    handlerCountASeconds.postDelayed(runnableCountASeconds, 1000);
                } else {
                    btnResendOtp.setEnabled(true);
                    btnResendOtp.setText(Html.fromHtml(getString(R.string.resend_otp_verify_otp)));
                }
            }
        }
    };

    // On key action listener
    private OnEditorActionListener onKeyActionLineOneListener = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The IME Done action and a hardware Enter key-down both submit. The method returns
            // true for every action, so the editor never handles any action itself.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Going through the confirm button's click listener means keyboard submission and
                // tapping share the same getOtpFromET and sendOTP path.
                btnConfirmOtp.performClick();
            }
            return true;
        }
    };

    /**
     * The hidden EditText holds the code and the four TextViews only mirror its digits. For
     * lengths 2 and 3, only the box for the newest character and the ones after it are rewritten.
     * Earlier boxes keep what earlier calls put there, so those lengths expect characters to
     * arrive one at a time. A length of 4 rewrites all four boxes. A length above 4 leaves all
     * boxes as they are.
     */
    private TextWatcher onInputOtpListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Check continue button state
            checkStateButtonContinue();

            if (s.length() == 0) {
                etNumOne.setText("");
                etNumTwo.setText("");
                etNumThree.setText("");
                etNumFour.setText("");
            } else if (s.length() == 1) {
                // A length of 1 also clears boxes two to four, so deleting back to one character
                // empties the later boxes.
                etNumOne.setText(s.charAt(0) + "");
                etNumTwo.setText("");
                etNumThree.setText("");
                etNumFour.setText("");
            } else if (s.length() == 2) {
                etNumTwo.setText(s.charAt(1) + "");
                etNumThree.setText("");
                etNumFour.setText("");
            } else if (s.length() == 3) {
                etNumThree.setText(s.charAt(2) + "");
                etNumFour.setText("");
            } else if (s.length() == 4) {
                // A full four-character code, such as one pasted in one step, writes every box
                // from the string, whatever the boxes held before.
                etNumOne.setText(s.charAt(0) + "");
                etNumTwo.setText(s.charAt(1) + "");
                etNumThree.setText(s.charAt(2) + "");
                etNumFour.setText(s.charAt(3) + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private OnClickListener onClickPincodeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the box row waits 100 ms, then focuses the hidden field and opens the
            // keyboard. The null check inside returns if the views are gone by then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (etOtpHide == null)
                        return;
                    etOtpHide.requestFocus();
                    Utils.showSoftKeyboard(getActivity(), etOtpHide);

                }
            }, 100);
        }
    };

    @OnClick(R.id.btn_back)
    void onBack() {
        // Other listeners get a BACK_PRESS event before the back stack is popped.
        sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        closeFragment();
    }

    public void closeFragment() {
        // popBackStackImmediate pops the back stack synchronously. requireActivity throws
        // IllegalStateException if the fragment is not attached.
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_otp_delete_acc;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The code request goes out first, before any listener is set up. ClipApplication.account
        // must not be null here, because its phone number feeds the message and the preference
        // key.
        getOtp();
        btnConfirmOtp.setEnabled(false);
        Account account = ClipApplication.account;
        setMessage(getString(R.string.change_password_message, Utils.hidePhoneNumber(account.getPhone())));
        setUpResendEvent();
        setUpBottomScreen();
        setUpInputOtp();
        // Starts the sixty-second lock right away, since a code was just requested.
        setUpResendButton();
        btnConfirmOtp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getOtpFromET();
                sendOTP();
            }
        });
        // Stores 0 under the phone number as the key. sendOTP writes 1 under the same key after
        // the third failed try, so each new setup of this screen sets the value back to 0.
        SharedPrefsUtils.setIntegerPreference(getActivity(), account.getPhone(), 0);
    }

    private void checkStateButtonContinue() {
        // Any text of fewer than four characters disables confirm. Four or more enables it.
        if (etOtpHide.getText().toString().length() < 4) {
            btnConfirmOtp.setEnabled(false);
        } else {
            btnConfirmOtp.setEnabled(true);
        }
    }

    public void setUpResendButton() {
        try {
            // Removing pending ticks first means only one countdown loop runs. Without this, each
            // resend tap would add a loop and the count would drop faster.
            handlerCountASeconds.removeCallbacks(runnableCountASeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        countDownTimer = 60000;
        if (btnResendOtp != null) {
            btnResendOtp.setEnabled(false);
            // The first label comes from ALL_TIME_COUNT, and the first tick comes one second
            // later.
            btnResendOtp.setText(Html.fromHtml(getString(R.string.count_otp_verify_otp, ALL_TIME_COUNT / 1000)));
            handlerCountASeconds.postDelayed(runnableCountASeconds, 1000);
        }
    }

    private void setUpInputOtp() {
        // Same delayed focus and keyboard as the tap handler, so the keyboard opens when the
        // screen first shows.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (etOtpHide == null)
                    return;
                etOtpHide.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etOtpHide);

            }
        }, 100);
        layoutOtp.setOnClickListener(onClickPincodeListener);
        // The text watcher keeps the boxes and the confirm button in step with the hidden field.
        // The editor listener lets the keyboard submit.
        etOtpHide.addTextChangedListener(onInputOtpListener);
        etOtpHide.setOnEditorActionListener(onKeyActionLineOneListener);
    }

    public String getOtpFromET() {
        Log.d(TAG, "getOtpFromET");
        return etOtpHide.getText().toString().trim();
    }

    private void setUpResendEvent() {
        if (btnResendOtp != null) {
            btnResendOtp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown restarts before the new code is requested, so resend is locked
                    // again at once.
                    setUpResendButton();
                    getOtp();
                }
            });
        }
    }

    private void setUpBottomScreen() {
        String bottomText = getString(R.string.confirm_otp_forgot_password_bottom_text);
        tvTextBottom.setText(bottomText);
    }

    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(Html.fromHtml(message));
        }
    }

    private boolean isValidateOTP() {
        if (getOtpFromET() == null) {
            return false;
        } else if (getOtpFromET().isEmpty()) {
            return false;
        } else if (getOtpFromET().length() >= 4) {
            return true;
        }
        return false;
    }

    /**
     * Asks the server to send a delete-account code. The response is not read: the callbacks only
     * show the loading indicator on start and hide it on error or finish.
     */
    private void getOtp() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_DELETE_ACCOUNT)
                .type(RequestType.GET)
                .callBack(new FaRequest.RequestCallBack<Object>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart: ");
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: ");
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object response) {
                        hideLoading();
                        Log.d(TAG, "onFinish: ");
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Sends the typed code as the "otp" parameter, and the response must parse as a VegaObject. A
     * null response changes nothing. On an error the counter stays the same.
     */
    private void sendOTP() {
        HashMap<String, String> map = new HashMap<>();
        map.put("otp", getOtpFromET());

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.POST_DELETE_ACCOUNT)
                .params(map)
                .type(RequestType.GET)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart: ");
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: ");
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        Log.d(TAG, "onFinish: ");
                        hideLoading();
                        if (object != null) {
                            // Example: wrong, wrong, then right gives count 1, then 2, then 0 with
                            // the logout dialog. Three wrong tries in a row reach 3 and set off
                            // the warning path.
                            if (object.getCode() == 0) {
                                count = 0;
                                showDialogLogout();
                            } else {
                                count++;
                            }
                            // These checks read the counter after it has changed, so a code 0
                            // response leaves count at 0 and no wrong-code message appears. A
                            // fourth failure makes count 4, which matches no branch.
                            if (count == 1) {
                                setMessage(getString(R.string.wrong_otp_1));
                            } else if (count == 2) {
                                setMessage(getString(R.string.wrong_otp_2));
                            } else if (count == 3) {
                                setMessage(getString(R.string.wrong_otp_3));
                                showWarningDialog();

                                // Marks the phone number with 1 after the third failure. The
                                // scheduled alarm goes to OTPWrongNotificationReceiver.
                                SharedPrefsUtils.setIntegerPreference(getContext(), ClipApplication.account.getPhone(), 1);
                                setAlarm(getContext());
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void doLogout() {
        // Do logout
        if (getActivity() == null)
            return;

        // The tracking event before logout is sent only when ClipApplication.isStatus is set.
        if (ClipApplication.isStatus) {
            String label = TrackingUtil.getLabel(getActivity(), getClass().getSimpleName() + "-doLogout");
            GASend.sendEventLogin(getActivity(), "VỀ WELCOME", label);
        }

        // For tracking logout purpose
        String accesstoken = PreferenceUtil.getRememberAccessToken(getActivity());
        String refreshtoken = (PreferenceUtil.getRememberRefreshToken(getActivity()));
        // The phone, account id and tokens are read before the static account fields are set to
        // null below. The request callbacks log these saved copies.
        String phone = ClipApplication.account.getPhone();
        String accountID = ClipApplication.accountSDK.mAccountId;
        // The application context is kept because the activity is finished at the end of this
        // method. The onFinish callback still needs a context to clear the default preferences.
        final Context appContext = getActivity().getApplicationContext();
        // Clear stored user data
        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", null);
        SDKHelper.clearDataSDK(getActivity());
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isExpired = true;

        HashMap<String, String> params = new HashMap<>();

        // The logout request runs asynchronously. The navigation below does not wait for it, so
        // its callbacks may run after the activity has finished.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
                .params(params).type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                        String label = TrackingUtil.getLabel(getActivity(), accesstoken, refreshtoken, phone, accountID, "request_time_and_sign_can't_get" + " - app/account/logout");
                        GASend.sendEventLogin(getActivity(), "LOGOUT - TRƯỚC API", label);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        String label = TrackingUtil.getLabel(getActivity(), accesstoken, refreshtoken, phone, accountID, "request_time_and_sign_can't_get" + " - " + "404" + "-" + LogUtil.getExceptionStackTrace(e) + " - app/account/logout");
                        GASend.sendEventLogin(getActivity(), "LOGOUT - SAU API", label);
                    }

                    @Override
                    public void onFinish(VegaObject<Account> response) {
                        hideLoading();
                        String label;
                        label = TrackingUtil.getLabel(getActivity(), accesstoken, refreshtoken, phone, accountID, "request_time_and_sign_can't_get0" + " - " + response.getMessage() + " - app/account/logout");
                        GASend.sendEventLogin(getActivity(), "OUT TÀI KHOẢN", label);
                        label = TrackingUtil.getLabel(getActivity(), accesstoken, refreshtoken, phone, accountID, "request_time_and_sign_can't_get" + response.getCode() + "-" + response.getMessage() + " - app/account/logout");
                        GASend.sendEventLogin(getActivity(), "LOGOUT - SAU API", label);
                        sendEvent(new NotifyEvent(NotifyEvent.Type.CLEAN_POTISION));
                        // Clears the whole default SharedPreferences file, not just the account
                        // entries.
                        PreferenceManager.getDefaultSharedPreferences(appContext).edit().clear().apply();
                    }
                }).container(this)
                .doRequest();

        if (getActivity() == null)
            return;
        // A true isStatus sends the user to WelcomeActivity. Otherwise AuthActivity opens with
        // BUNDLE_LOGIN_IS_TRIAL set to false. In both cases the current activity is finished.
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
     * Builds a dialog with no title and no way to cancel, shown after the server accepts the code.
     * The only way out is its button, which runs doLogout and then dismisses the dialog.
     */
    private void showDialogLogout() {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_del_success);
        // On tablets the window gets a fixed width, centred with wrap-content height. getDimension
        // returns pixels, and the cast drops the fraction.
        if(ClipApplication.getInstance().isTablet()){
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());

            // Convert to px.
            int dialogWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_logout_del_acc);
            layoutParams.width = dialogWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView btnAcceptLogout = (TextView) dialog.findViewById(R.id.btn_accept_logout);
        TextView tvContent1 = (TextView) dialog.findViewById(R.id.date);

        Calendar calendar = Calendar.getInstance();
        // The date shown is today plus seven calendar days, in dd/MM/yyyy form. Calendar.add
        // carries over month and year ends.
        calendar.add(Calendar.DATE, 7);
        Date sevenDaysFromToday = calendar.getTime();
        tvContent1.setText(Html.fromHtml(getString(R.string.dialog_del_account_body, new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(sevenDaysFromToday))));

        // doLogout runs before dismiss. It finishes the activity and starts a new one, so the
        // dialog closes along with its window.
        btnAcceptLogout.setOnClickListener(v -> {
            doLogout();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Builds a dialog with no way to cancel for the third wrong code. Its button dismisses it and
     * finishes the whole activity, not just this fragment.
     */
    private void showWarningDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp_wrong);
        if(ClipApplication.getInstance().isTablet()){
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());

            // Convert to px.
            int dialogWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_warning_3time);
            layoutParams.width = dialogWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;

            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView btnAcceptLogout = (TextView) dialog.findViewById(R.id.btn_accept_logout);

        btnAcceptLogout.setOnClickListener(v -> {
            dialog.dismiss();
            getActivity().finish();
        });
        dialog.show();
    }

    /**
     * Schedules a one-time broadcast to OTPWrongNotificationReceiver. Request code 0 and the same
     * intent give the same PendingIntent on every call. On Android S and later the flag is
     * FLAG_IMMUTABLE; below S it is FLAG_UPDATE_CURRENT.
     */
    private void setAlarm(Context context) {
        AlarmManager am =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, OTPWrongNotificationReceiver.class);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags);
        // Sau 10p nhắc nhở 1 lần, đổi thời gian thành hours nếu cần
        float delayMillis = 10 * 60 * 1000;
        // 10 * 60 * 1000 = 600000 ms. ELAPSED_REALTIME_WAKEUP counts time since boot, including
        // sleep, and wakes the device when the alarm fires. setExact fires once, at that time.
        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (long) delayMillis, pi);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that setUpInputOtp and the tap handler opened, so it does not stay
        // open when the fragment is no longer in front.
        Utils.hideSoftKeyboard(getActivity(), etOtpHide);
    }
}
