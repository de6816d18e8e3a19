/*
 * Collects a four-character one-time code and drives a countdown before the code can be requested
 * again. Keystrokes go into one hidden EditText. A TextWatcher copies them into four display
 * boxes, enables confirm once four are present and clicks confirm automatically at exactly four.
 * Confirm checks the length and then calls the subclass hook onVerifyOtp. Resend restarts a
 * 60-second countdown, run by a Handler that reposts one Runnable each second, and then calls
 * onResendOtp. initView wires the listeners once, and onResume registers the focusable views with
 * the host activity and empties the input.
 */
package vn.com.mimenix.cliptv.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.PopupEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public abstract class VerifyOTPBaseFragment extends BaseFragment {
    /**
     * Total countdown in milliseconds. The label shows it divided by 1000, so it starts at 60.
     */
    private final int ALL_TIME_COUNT = 60000;
    /**
     * Remaining milliseconds, shared by setUpResendButton, which resets it, and the tick Runnable,
     * which lowers it by 1000 per tick.
     */
    private int countDownTimer = ALL_TIME_COUNT;
    private Handler handlerCountASeconds = new Handler();
    // Ticks the resend countdown once per second until it reaches zero
    private Runnable runnableCountASeconds = new Runnable() {
        @Override
        public void run() {
            if (btnResendOtp != null) {
                // setUpResendButton already shows 60, and the first tick one second later shows 60
                // again before subtracting. The label then counts down to 1, and the tick after
                // that finds 0 and re-enables the button, about 61 seconds in all.
                if (countDownTimer > 0) {
                    btnResendOtp.setEnabled(false);
                    btnResendOtp.setText(Html.fromHtml(getString(R.string.count_otp_verify_otp, countDownTimer / 1000)));
                    countDownTimer -= 1000;
                    // The chain stops when the count reaches zero, when btnResendOtp is null, or
                    // when setUpResendButton calls removeCallbacks.
                    handlerCountASeconds.postDelayed(runnableCountASeconds, 1000);
                } else {
                    btnResendOtp.setEnabled(true);
                    btnResendOtp.setText(Html.fromHtml(getString(R.string.resend_otp_verify_otp)));
                }
            }
        }
    };
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.et_num_one)
    TextView etNumOne;
    @BindView(R.id.et_num_two)
    TextView etNumTwo;
    @BindView(R.id.et_num_three)
    TextView etNumThree;
    @BindView(R.id.et_num_four)
    TextView etNumFour;
    @BindView(R.id.btn_confirm_otp)
    ImageButton btnConfirmOtp;
    @BindView(R.id.btn_resend_otp)
    TextView btnResendOtp;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;
    @BindView(R.id.layout_otp)
    LinearLayout layoutOtp;
    @BindView(R.id.et_otp_hide)
    EditText etOtpHide;
    @BindView(R.id.textView1)
    TextView tvSlogan;
    @BindView(R.id.rlLogo)
    protected ViewGroup rlLogo;
    @BindView(R.id.rl_top_back)
    protected ViewGroup rlTopBack;


    /**
     * IME "done" or a pressed Enter key on the hidden field acts like tapping confirm. Returning
     * true consumes every editor action, including ones that match neither case.
     */
    private TextView.OnEditorActionListener onKeyActionLineOneListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                btnConfirmOtp.performClick();
            }
            return true;
        }
    };

    // Mirrors the hidden input into the four digit boxes
    private TextWatcher onInputOtpListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Runs before the boxes are updated, so the confirm button's enabled state already
            // matches the new length when the auto-click below fires.
            checkStateButtonContinue();
            if (charSequence.length() == 0) {
                etNumOne.setText("");
                etNumTwo.setText("");
                etNumThree.setText("");
                etNumFour.setText("");
            } else if (charSequence.length() == 1) {
                etNumOne.setText(charSequence.charAt(0) + "");
                etNumTwo.setText("");
                etNumThree.setText("");
                etNumFour.setText("");
            } else if (charSequence.length() == 2) {
                // Every box up to the newest is written, so a paste of two or more characters
                // fills them all. Input longer than four characters is not mirrored.
                etNumOne.setText(charSequence.charAt(0) + "");
                etNumTwo.setText(charSequence.charAt(1) + "");
                etNumThree.setText("");
                etNumFour.setText("");

            } else if (charSequence.length() == 3) {
                etNumOne.setText(charSequence.charAt(0) + "");
                etNumTwo.setText(charSequence.charAt(1) + "");
                etNumThree.setText(charSequence.charAt(2) + "");
                etNumFour.setText("");
            } else if (charSequence.length() == 4) {
                etNumOne.setText(charSequence.charAt(0) + "");
                etNumTwo.setText(charSequence.charAt(1) + "");
                etNumThree.setText(charSequence.charAt(2) + "");
                etNumFour.setText(charSequence.charAt(3) + "");
                // Four characters submit at once through the same listener as a tap, so
                // isValidateOTP still runs before onVerifyOtp.
                btnConfirmOtp.performClick();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three views are handed to the host activity after its previous set is cleared. The
        // cast assumes the host is a BaseActivity.
        ArrayList<View> viewArrayList = new ArrayList<>();
        viewArrayList.add(layoutOtp);
        viewArrayList.add(btnConfirmOtp);
        viewArrayList.add(btnResendOtp);
        ((BaseActivity) getActivity()).clearArrViewIdFocus();
        ((BaseActivity) getActivity()).setViewIdFocus(viewArrayList);
        // Setting the text calls the watcher, which blanks the four boxes and disables confirm, so
        // each return to the screen starts with empty input.
        etOtpHide.setText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.verify_otp_fragment;
    }

    @Override
    protected void initView(Bundle savedInstances) {
        // The listeners are attached before setUpResendButton starts the countdown, and confirm
        // stays disabled until four characters arrive.
        super.initView(savedInstances);
        setUpResendEvent();
        setUpBottomScreen();
        setUpVerifyEvent();
        setUpInputOtp();
        setUpResendButton();
        setEnableConfirmButton(false);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/UTM_Libel_KT.ttf");
        tvSlogan.setTypeface(typeface);
    }

    /**
     * Enabled at four or more characters and disabled below four. The text is untrimmed here,
     * unlike getOtp.
     */
    private void checkStateButtonContinue() {
        if (etOtpHide.getText().toString().length() < 4) {
            btnConfirmOtp.setEnabled(false);
        } else {
            btnConfirmOtp.setEnabled(true);
        }
    }

    public void setEnableConfirmButton(boolean isEnable) {
        if (btnConfirmOtp != null) {
            btnConfirmOtp.setEnabled(isEnable);
        }
    }

    /**
     * Pending ticks are cancelled before the reset. Otherwise two chains of the same Runnable
     * would each repost, and the count would fall by two seconds every second.
     */
    public void setUpResendButton() {
        try {
            handlerCountASeconds.removeCallbacks(runnableCountASeconds);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        countDownTimer = ALL_TIME_COUNT;
        if (btnResendOtp != null) {
            btnResendOtp.setEnabled(false);
            btnResendOtp.setText(Html.fromHtml(getString(R.string.count_otp_verify_otp, ALL_TIME_COUNT / 1000)));
            handlerCountASeconds.postDelayed(runnableCountASeconds, 1000);
        }
    }

    private void setUpInputOtp() {
        // Focus and keyboard are requested 100 ms later. The views can be unbound by then, which
        // is why etOtpHide is checked for null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etOtpHide == null) {
                    return;
                }
                etOtpHide.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etOtpHide);
            }
        }, 100);
        // The four boxes only display text, so tapping their row sends focus back to the hidden
        // field that really takes input.
        layoutOtp.setOnClickListener(onClickPincodeListener);
        etOtpHide.addTextChangedListener(onInputOtpListener);
        etOtpHide.setOnEditorActionListener(onKeyActionLineOneListener);
    }

    private void setUpVerifyEvent() {
        if (btnConfirmOtp != null) {
            btnConfirmOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidateOTP()) {
                        onVerifyOtp();
                    }
                }
            });
        }
    }

    protected abstract void onVerifyOtp();

    /**
     * Trimmed, so leading or trailing spaces do not count toward the four characters that
     * isValidateOTP needs.
     */
    public String getOtp() {
        return etOtpHide.getText().toString().trim();
    }

    private void setUpResendEvent() {
        if (btnResendOtp != null) {
            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown restarts and disables the button before the subclass sends a
                    // new code.
                    setUpResendButton();
                    onResendOtp();
                }
            });
        }
    }

    protected abstract void onResendOtp();

    private void setUpBottomScreen() {
        String content = getString(R.string.confirm_otp_forgot_password_bottom_text);
        tvTextBottom.setText(content);
    }

    /**
     * The message is parsed as HTML, so markup in it is rendered rather than shown as text.
     */
    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(Html.fromHtml(message));
        }
    }

    private View.OnClickListener onClickPincodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (etOtpHide == null) {
                        return;
                    }
                    etOtpHide.requestFocus();
                    Utils.showSoftKeyboard(getActivity(), etOtpHide);
                }
            }, 100);
        }
    };

    /**
     * Passes when the trimmed code has at least four characters. For example, "12 " trims to "12"
     * and fails, while longer input passes.
     */
    private boolean isValidateOTP() {
        if (getOtp() == null) return false;
        if (getOtp().isEmpty()) {
            return false;
        } else if (getOtp().length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PopupEvent) {
            PopupEvent.Type type = ((PopupEvent) event).getType();
            if (type == PopupEvent.Type.POPUP_DISMISS) {
                etOtpHide.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etOtpHide);
            }
        }
    }
}
