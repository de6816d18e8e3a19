/*
 * Runs the first step of changing the account password. Three masked inputs take the current
 * password, the new password and the new password again. The continue button checks them locally,
 * then asks the SDK to log in with the phone of ClipApplication.account and the current password.
 * Each input line is a hidden EditText whose TextWatcher updates the clear and eye icons, the text
 * size and the continue button's background, while helper methods can mirror up to eight
 * characters or dots into that line's boxes. Validation records which field to refocus, and
 * handleEvent refocuses it when a popup is dismissed; on a zero result inside
 * ManagerAccountActivity both passwords go in a bundle to the OTP confirmation screen.
 */
package vn.com.mimenix.cliptv.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PopupEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class ChangePasswordFragment extends BaseFragment {

    /**
     * Eight boxes for line one, which isValidate treats as the current password. The typed text
     * lives in etLine1Hide; these boxes only receive a character or a dot from the setChar and
     * setDot helpers.
     */
    @BindView(R.id.et_line1_num1)
    TextView etLineOneNumOne;

    @BindView(R.id.et_line1_num2)
    TextView etLineOneNumTwo;

    @BindView(R.id.et_line1_num3)
    TextView etLineOneNumThree;

    @BindView(R.id.et_line1_num4)
    TextView etLineOneNumFour;

    @BindView(R.id.et_line1_num5)
    TextView etLineOneNumFive;

    @BindView(R.id.et_line1_num6)
    TextView etLineOneNumSix;

    @BindView(R.id.et_line1_num7)
    TextView etLineOneNumSeven;

    @BindView(R.id.et_line1_num8)
    TextView etLineOneNumEight;

    /**
     * Holds the real current-password text. Its watcher, focus listener and editor-action listener
     * are attached in listener(), and its length is what both validation and the button background
     * read.
     */
    @BindView(R.id.et_line1_hide)
    EditText etLine1Hide;

    /**
     * Underline under line one, painted gray_light while the line is active and guide_text
     * otherwise by the focusLine methods.
     */
    @BindView(R.id.view_line_1)
    View viewLineOne;

    /**
     * Added first to the list of focusable views that onResume registers with the activity.
     */
    @BindView(R.id.layout_line1)
    RelativeLayout layoutLineOne;

    /**
     * Boxes for line two, the new password, filled from etLine2Hide the same way line one is
     * filled.
     */
    @BindView(R.id.et_line2_num1)
    TextView etLineTwoNumOne;

    @BindView(R.id.et_line2_num2)
    TextView etLineTwoNumTwo;

    @BindView(R.id.et_line2_num3)
    TextView etLineTwoNumThree;

    @BindView(R.id.et_line2_num4)
    TextView etLineTwoNumFour;

    @BindView(R.id.et_line2_num5)
    TextView etLineTwoNumFive;

    @BindView(R.id.et_line2_num6)
    TextView etLineTwoNumSix;

    @BindView(R.id.et_line2_num7)
    TextView etLineTwoNumSeven;

    @BindView(R.id.et_line2_num8)
    TextView etLineTwoNumEight;

    /**
     * Holds the new password; isValidate requires it to differ from line one and to equal line
     * three.
     */
    @BindView(R.id.et_line2_hide)
    EditText etLine2Hide;

    @BindView(R.id.view_line_2)
    View viewLineTwo;

    @BindView(R.id.layout_line2)
    RelativeLayout layoutLineTwo;

    /**
     * Boxes for line three, the re-entered new password.
     */
    @BindView(R.id.et_line3_num1)
    TextView etLineThreeNumOne;

    @BindView(R.id.et_line3_num2)
    TextView etLineThreeNumTwo;

    @BindView(R.id.et_line3_num3)
    TextView etLineThreeNumThree;

    @BindView(R.id.et_line3_num4)
    TextView etLineThreeNumFour;

    @BindView(R.id.et_line3_num5)
    TextView etLineThreeNumFive;

    @BindView(R.id.et_line3_num6)
    TextView etLineThreeNumSix;

    @BindView(R.id.et_line3_num7)
    TextView etLineThreeNumSeven;

    @BindView(R.id.et_line3_num8)
    TextView etLineThreeNumEight;

    /**
     * Holds the re-entered new password; its Done action clicks the continue button.
     */
    @BindView(R.id.et_line3_hide)
    EditText etLine3Hide;

    @BindView(R.id.view_line_3)
    View viewLineThree;

    @BindView(R.id.layout_line3)
    RelativeLayout layoutLineThree;

    /**
     * One clear button per line, visible only while that line has text; a click empties the line
     * and puts focus back on it.
     */
    @BindView(R.id.btn_clear_text_phone1)
    ImageView btnClearPass1;

    @BindView(R.id.btn_clear_text_phone2)
    ImageView btnClearPass2;

    @BindView(R.id.btn_clear_text_phone3)
    ImageView btnClearPass3;

    /**
     * Starts validation and the SDK request; it is disabled while a request is in flight.
     */
    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.btn_loginandsendinfotophone)
    Button btnLoginAndSend;

    @BindView(R.id.tv_message_suggest_get_password)
    TextView tvMesageSuggestGetPassword;

    /**
     * Eye icons, shown and hidden together with the clear button of the same line.
     */
    @BindView(R.id.btn_show_password_line1)
    ImageView btnShowPasswordLineOne;

    @BindView(R.id.btn_show_password_line2)
    ImageView btnShowPasswordLineTwo;

    @BindView(R.id.btn_show_password_line3)
    ImageView btnShowPasswordLineThree;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * Compared with the new length in setTextLineOne to Three: a character is written only when
     * the length exceeds this value, so with the starting 0 any non-empty length qualifies.
     */
    private int lastCharLineOne = 0;
    private int lastCharLineTwo = 0;
    private int lastCharLineThree = 0;

    /**
     * Set only by a successful isValidate and read by the login callback and the OTP bundle, so
     * the request uses the values that passed validation rather than rereading the fields later.
     */
    private String oldPassword;
    private String newPassword;
    /**
     * Set just before line three's Done action clicks continue; handleEvent then drops the next
     * event it receives and clears the flag.
     */
    boolean isIMEAction;

    @OnClick(R.id.imgBack)
    void onBack() {
        // On tablets the fragment asks its host to go back by posting a BACK_PRESS event; on
        // phones it removes itself directly.
        if (ClipApplication.getInstance().isTablet()) {
            // Tablet
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else {
            closeFragment();
        }
    }

    /***
     * close fragment
     */
    public void closeFragment() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must only run while it is attached to an activity.
        final FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * Points at the input that failed the latest validation. doFocusInputPassword casts it to
     * EditText, which holds because isValidate only ever assigns the three hidden EditTexts.
     */
    private View viewNeedFocus;

    /***
     * register focusable views and set up the header
     */
    @Override
    public void onResume() {
        super.onResume();


        // Registered in this order: the three line layouts, then continue, then the login-and-send
        // button.
        final ArrayList<View> arrViewIdFocus = new ArrayList<>();
        arrViewIdFocus.add(layoutLineOne);
        arrViewIdFocus.add(layoutLineTwo);
        arrViewIdFocus.add(layoutLineThree);
        arrViewIdFocus.add(btnContinue);
        arrViewIdFocus.add(btnLoginAndSend);

        ((BaseActivity) getActivity()).clearArrViewIdFocus();
        ((BaseActivity) getActivity()).setViewIdFocus(arrViewIdFocus);

        setupHeader();
    }

    private void setupHeader() {
        // The title is set only when the host is ChangePasswordActivity; any other host keeps its
        // own header.
        if (this.getActivity() instanceof ChangePasswordActivity) {
            ((ChangePasswordActivity) this.getActivity()).setTitle(getString(R.string.change_password_title));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_password_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        init();
        listener();

        // Tablets center the title and hide the back arrow, so onBack cannot be reached from this
        // icon there.
        if (ClipApplication.getInstance().isTablet()) {
            title.setGravity(Gravity.CENTER);
            imgBack.setVisibility(View.GONE);
        }
    }

    private void listener() {
        // add change text event
        etLine1Hide.addTextChangedListener(onTextChangeLineOneListener);
        etLine2Hide.addTextChangedListener(onTextChangeLineTwoListener);
        etLine3Hide.addTextChangedListener(onTextChangeLineThreeListener);

        etLine1Hide.setOnFocusChangeListener(onFocusChangeLineOneListener);
        etLine2Hide.setOnFocusChangeListener(onFocusChangeLineTwoListener);
        etLine3Hide.setOnFocusChangeListener(onFocusChangeLineThreeListener);

        etLine1Hide.setOnEditorActionListener(onKeyActionLineOneListener);
        etLine2Hide.setOnEditorActionListener(onKeyActionLineTwoListener);
        etLine3Hide.setOnEditorActionListener(onKeyActionLineThreeListener);

        // Continue and login-and-send are wired with plain listeners here, while the clear buttons
        // and back arrow use OnClick bindings.
        btnContinue.setOnClickListener(onContinueListener);
        btnLoginAndSend.setOnClickListener(onLoginAndSendInfoListener);

        Utils.setStatePassword(etLine1Hide, btnShowPasswordLineOne);
        Utils.setStatePassword(etLine2Hide, btnShowPasswordLineTwo);
        Utils.setStatePassword(etLine3Hide, btnShowPasswordLineThree);
    }

    @OnClick(R.id.btn_clear_text_phone1)
    void clearPass1() {
        // Setting empty text fires this line's watcher, which hides the clear and eye icons and
        // returns the text to hint size.
        etLine1Hide.setText("");
        etLine1Hide.requestFocus();
    }

    @OnClick(R.id.btn_clear_text_phone2)
    void clearPass2() {
        etLine2Hide.setText("");
        etLine2Hide.requestFocus();
    }

    @OnClick(R.id.btn_clear_text_phone3)
    void clearPass3() {
        etLine3Hide.setText("");
        etLine3Hide.requestFocus();
    }

    /**
     * set enable button continue
     */
    private void setEnableButton() {
        // The highlighted background needs at least 6 characters in lines one and three and at
        // least 8 in line two; lengths 6, 7, 6 keep the not-focus background. Only the background
        // changes, so the button stays clickable, and isValidate applies its own 6-character
        // minimum to all three lines.
        if (etLine1Hide.getText().toString().length() >= 6 && etLine2Hide.getText().toString().length() >= 8 && etLine3Hide.getText().toString().length() >= 6) {
            btnContinue.setBackground(getResources().getDrawable(R.drawable.bg_button_input_password));
        } else {
            // set disable button
            btnContinue.setBackground(getResources().getDrawable(R.drawable.bg_button_not_focus));
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: each length at least 6, then line
     * two equal to line three, then line two different from line one. Each failure shows a popup
     * and records the field to refocus; success stores both passwords for the request.
     */
    private boolean isValidate() {
        String passwordRoot = etLine1Hide.getText().toString();
        String passwordInput = etLine2Hide.getText().toString();
        String passwordReInput = etLine3Hide.getText().toString();


        if (passwordRoot.length() < 6) {
            popupMessage(getString(R.string.password_not_enough_char));
            viewNeedFocus = etLine1Hide;
            return false;
        } else if (passwordInput.length() < 6) {
            popupMessage(getString(R.string.password_not_enough_char));
            viewNeedFocus = etLine2Hide;
            return false;
        } else if (passwordReInput.length() < 6) {
            popupMessage(getString(R.string.password_not_enough_char));
            viewNeedFocus = etLine3Hide;
            return false;
        } else if (!passwordInput.equals(passwordReInput)) { // re-entered password does not match
            popupMessage(getString(R.string.password_not_match));
            viewNeedFocus = etLine3Hide;
            return false;
        } else if (passwordRoot.equals(passwordInput)) {
            popupMessage(getString(R.string.new_password_not_match));
            viewNeedFocus = etLine2Hide;
            return false;
        }

        oldPassword = passwordRoot;
        newPassword = passwordInput;

        return true;
    }

    /***
     * on click continue
     */
    private View.OnClickListener onContinueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Disabling first stops a second tap from starting a parallel request. Each exit below
            // re-enables it: no activity, failed validation, onError and the end of onSuccess.
            btnContinue.setEnabled(false);

            if (getActivity() == null) {
                btnContinue.setEnabled(true);
                return;
            }

            if (isValidate()) {
                // The current password is checked by logging in with the stored account's phone;
                // the new password is not sent here, only forwarded to the next screen.
                SDKHelper.doLoginClipWithPassword(getActivity(), ClipApplication.account.getPhone(), oldPassword, new SDKOnResultRequestListener<SDKAccountObject>() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // Re-enabled before the popup so the user can retry; the popup shows a
                        // generic message, not the error's own text.
                        btnContinue.setEnabled(true);

                        String message = ClipApplication.getInstance().getString(R.string.error_unknown_reason);
                        popupMessage(message);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int resultCode, String message, SDKAccountObject account) {
                        // Zero moves on to the OTP screen only when the host is
                        // ManagerAccountActivity. -49 and -510 each map to their own string
                        // resource, and -510 also returns focus and the keyboard to line one. Any
                        // other code shows the message passed to onSuccess.
                        if (resultCode == 0) {
                            if (getActivity() instanceof ManagerAccountActivity) {
                                final Bundle bundle = new Bundle();
                                // Keys under which both passwords are handed to the OTP
                                // confirmation fragment.
                                bundle.putString("NEW_PASSWORD", newPassword);
                                bundle.putString("OLD_PASSWORD", oldPassword);

                                ((ManagerAccountActivity) getActivity())
                                        .showScreen(new ConfirmOTPChangePasswordFragment(), bundle);
                            }
                        } else if (resultCode == -49) {
                            final String messageIdentifyFailureTenTimes = ClipApplication.getInstance().getString(R.string.old_password_invalid_ten_times);
                            popupMessage(messageIdentifyFailureTenTimes);
                        } else if (resultCode == -510) {
                            final String messagePassInvalid = ClipApplication.getInstance().getString(R.string.old_password_wrong);
                            popupMessage(messagePassInvalid);

                            if (etLine1Hide != null) {
                                etLine1Hide.requestFocus();
                                Utils.showSoftKeyboard(getActivity(), etLine1Hide);
                            }
                        } else {
                            popupMessage(message);
                        }

                        // Runs after every branch, including the navigation to the OTP screen.
                        btnContinue.setEnabled(true);
                    }
                });
            } else {
                btnContinue.setEnabled(true);
            }
        }
    };

    /***
     * on Login and send info
     */
    private View.OnClickListener onLoginAndSendInfoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * on behavior change text form 1
     */
    private TextWatcher onTextChangeLineOneListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button background is refreshed on every change, before the icon visibility is
            // updated.
            setEnableButton();

            // Both icons are shown by default and hidden again just below when the text is empty.
            btnClearPass1.setVisibility(View.VISIBLE);
            btnShowPasswordLineOne.setVisibility(View.VISIBLE);

            if (s.length() == 0) {
                btnClearPass1.setVisibility(View.GONE);
                btnShowPasswordLineOne.setVisibility(View.GONE);
            }

            // Exactly 20 characters moves focus to line two after 200 ms. Longer text does not
            // trigger it again, and a paste that jumps from below 20 to above 20 skips the move.
            // The null check covers the field being cleared before the post runs.
            if (s.length() == 20) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (etLine2Hide == null) {
                            return;
                        }

                        etLine2Hide.requestFocus();

                        // requestFocus above already fires line two's focus listener; this call
                        // repaints the underlines for line two directly as well.
                        focusLineTwo();

                        Utils.showSoftKeyboard(getActivity(), etLine2Hide);
                    }
                }, 200);
            }

            // Text size follows emptiness: hint size when empty, the larger input size otherwise.
            setTextInputPasswordForEdittext(etLine1Hide, s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * on behavior change text form 2
     */
    private TextWatcher onTextChangeLineTwoListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setEnableButton();
            btnClearPass2.setVisibility(View.VISIBLE);
            btnShowPasswordLineTwo.setVisibility(View.VISIBLE);

            if (s.length() == 0) {
                btnClearPass2.setVisibility(View.GONE);
                btnShowPasswordLineTwo.setVisibility(View.GONE);
            }

            // The same 20-character rule moves focus to line three. No focusLineThree call is
            // needed here, because line three's focus listener repaints the underlines when
            // requestFocus gives it focus.
            if (s.length() == 20) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (etLine3Hide == null) {
                            return;
                        }

                        etLine3Hide.requestFocus();

                        Utils.showSoftKeyboard(getActivity(), etLine3Hide);
                    }
                }, 200);
            }

            setTextInputPasswordForEdittext(etLine2Hide, s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * on behavior change text form 3
     */
    private TextWatcher onTextChangeLineThreeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Line three has no auto-advance; its Done action submits instead.
            setEnableButton();

            btnClearPass3.setVisibility(View.VISIBLE);
            btnShowPasswordLineThree.setVisibility(View.VISIBLE);

            if (s.length() == 0) {
                btnClearPass3.setVisibility(View.GONE);
                btnShowPasswordLineThree.setVisibility(View.GONE);
            }

            setTextInputPasswordForEdittext(etLine3Hide, s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * mask line one with dots
     */
    private Handler handlerLineOne = new Handler();
    /**
     * Posted 300 ms after a character is written into a box, and replaces line one's visible
     * characters with dots. Each line has its own handler and runnable. The handlers use the
     * no-argument constructor, so they post to the looper of the thread that builds the fragment.
     */
    private Runnable runnableLineOne = new Runnable() {
        @Override
        public void run() {
            setDotForLineOne();
        }
    };

    /**
     * mask line two with dots
     */
    private Handler handlerLineTwo = new Handler();
    private Runnable runnableLineTwo = new Runnable() {
        @Override
        public void run() {
            setDotForLineTwo();
        }
    };

    /**
     * mask line three with dots
     */
    private Handler handlerLineThree = new Handler();
    private Runnable runnableLineThree = new Runnable() {
        @Override
        public void run() {
            setDotForLineThree();
        }
    };

    /**
     * register action next IME button
     */
    private TextView.OnEditorActionListener onKeyActionLineOneListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both the Next action and a hardware Enter key-down move to line two. Returning true
            // consumes every editor action, including ones that match neither test.
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getAction() == KeyEvent
                    .ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                focusLineTwo();
            }
            return true;
        }
    };

    /**
     * register action next IME button
     */
    private TextView.OnEditorActionListener onKeyActionLineTwoListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Next or Enter key-down moves to line three; like line one, every action is consumed.
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getAction() == KeyEvent
                    .ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                focusLineThree();
            }
            return true;
        }
    };

    /**
     * register action done IME button
     */
    private TextView.OnEditorActionListener onKeyActionLineThreeListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done or Enter key-down marks isIMEAction and clicks continue, which runs the same
            // validation and request as a tap. Returning false lets default handling run as well.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (btnContinue != null) {
                    isIMEAction = true;
                    btnContinue.performClick();
                }
            }
            return false;
        }
    };

    /**
     * on focus change line one
     */
    private View.OnFocusChangeListener onFocusChangeLineOneListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is handled; a line that loses focus keeps its underline color
            // until another line gains focus.
            if (hasFocus) {
                focusLineOne();
            }
        }
    };

    /**
     * on focus change line two
     */
    private View.OnFocusChangeListener onFocusChangeLineTwoListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusLineTwo();
            }
        }
    };

    /**
     * on focus change line three
     */
    private View.OnFocusChangeListener onFocusChangeLineThreeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusLineThree();
            }
        }
    };

    /**
     * set line one be focus and clear all focus other
     */
    private void focusLineOne() {
        // Called from the focus listener, the field already has focus, so this request changes
        // nothing. Called elsewhere, it can fire the listener, which calls back here once while
        // focus is already on this field.
        etLine1Hide.requestFocus();
        // The active line's underline becomes gray_light and both others guide_text, so only one
        // line looks active.
        viewLineOne.setBackgroundColor(getResources().getColor(R.color.gray_light));
        viewLineTwo.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineThree.setBackgroundColor(getResources().getColor(R.color.guide_text));
    }

    /**
     * set line two be focus and clear all focus other
     */
    private void focusLineTwo() {
        etLine2Hide.requestFocus();
        viewLineOne.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineTwo.setBackgroundColor(getResources().getColor(R.color.gray_light));
        viewLineThree.setBackgroundColor(getResources().getColor(R.color.guide_text));
    }

    /**
     * set line three be focus and clear all focus other
     */
    private void focusLineThree() {
        etLine3Hide.requestFocus();
        viewLineOne.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineTwo.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineThree.setBackgroundColor(getResources().getColor(R.color.gray_light));
    }

    /**
     * clear focus all control
     */
    private void clearFocus() {
        // Returns early when the underlines are not bound; only viewLineOne is checked before all
        // three are reset to guide_text.
        if (viewLineOne == null) {
            return;
        }

        viewLineOne.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineTwo.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineThree.setBackgroundColor(getResources().getColor(R.color.guide_text));
    }

    private void setTextInputPasswordForEdittext(EditText editText, int length) {
        if (length == 0) {
            // getDimensionPixelSize returns pixels, so the unit must be COMPLEX_UNIT_PX; a scaled
            // unit would scale the size a second time.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_13));
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
        }
    }

    private void init() {
        // Focus and the keyboard for line one are posted with a 250 ms delay rather than requested
        // during initView. The null check covers the field being cleared before the post runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etLine1Hide == null) {
                    return;
                }

                etLine1Hide.requestFocus();
                Utils.showSoftKeyboard(getActivity(), etLine1Hide);
            }
        }, 250);


        String message = getString(R.string.message_change_password_the_first_time);

        // The resource text is parsed as HTML, so markup in it is rendered rather than shown as
        // tags.
        tvMesageSuggestGetPassword.setText(Html.fromHtml(message));

        // Sets the starting background; with all three lines empty this is the not-focus drawable.
        setEnableButton();

        Utils.setCharInputPassword(etLine1Hide);
        Utils.setCharInputPassword(etLine2Hide);
        Utils.setCharInputPassword(etLine3Hide);

        // Typeface.DEFAULT keeps the regular font. PasswordTransformationMethod only changes what
        // is drawn, so getText still returns the real characters that validation compares.
        etLine1Hide.setTypeface(Typeface.DEFAULT);
        etLine1Hide.setTransformationMethod(new PasswordTransformationMethod());

        etLine2Hide.setTypeface(Typeface.DEFAULT);
        etLine2Hide.setTransformationMethod(new PasswordTransformationMethod());


        etLine3Hide.setTypeface(Typeface.DEFAULT);
        etLine3Hide.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void setTextLineOne(TextView et, int len, char txtChar) {
        if (et == null) {
            return;
        }

        // The character is written only when the new length exceeds lastCharLineOne.
        // runnableLineOne then masks line one 300 ms later, so the typed character stays readable
        // briefly before its dot replaces it.
        if (lastCharLineOne < len) {
            et.setText("" + txtChar);

            handlerLineOne.postDelayed(runnableLineOne, 300);
        }
    }

    private void setTextLineTwo(TextView et, int len, char txtChar) {
        if (et == null) {
            return;
        }

        // Same rule for line two, masked by runnableLineTwo after 300 ms.
        if (lastCharLineTwo < len) {
            et.setText("" + txtChar);

            handlerLineTwo.postDelayed(runnableLineTwo, 300);
        }
    }

    private void setTextLineThree(TextView et, int len, char txtChar) {
        if (et == null) {
            return;
        }

        // Same rule for line three, masked by runnableLineThree after 300 ms.
        if (lastCharLineThree < len) {
            et.setText("" + txtChar);

            handlerLineThree.postDelayed(runnableLineThree, 300);
        }
    }

    private void setDotForLineThree() {
        // Each case falls through into all lower cases, so a length of 5 dots boxes five down to
        // one. A length of 0 or above 8 matches no case and leaves the boxes unchanged. Trimming
        // means leading and trailing spaces are not counted.
        int lenEdittext = etLine3Hide == null? 0 : etLine3Hide.getText().toString().trim().length();
        switch (lenEdittext) {
            case 8:
                setDotForView(etLineThreeNumEight);

            case 7:
                setDotForView(etLineThreeNumSeven);

            case 6:
                setDotForView(etLineThreeNumSix);

            case 5:
                setDotForView(etLineThreeNumFive);

            case 4:
                setDotForView(etLineThreeNumFour);


            case 3:

                setDotForView(etLineThreeNumThree);

            case 2:
                setDotForView(etLineThreeNumTwo);

            case 1:
                setDotForView(etLineThreeNumOne);
        }
    }

    private void setCharForLineThree() {
        if (etLine3Hide == null) {
            return;
        }

        String txt = etLine3Hide.getText().toString().trim();
        // Same fall-through as the dot method: a length of 3 writes charAt(2), charAt(1) and
        // charAt(0) into boxes three, two and one. The text is trimmed first, so leading spaces
        // shift characters into lower boxes; above 8 characters nothing is written.
        switch (txt.length()) {
            case 8:
                setCharForView(etLineThreeNumEight, txt.charAt(7));

            case 7:
                setCharForView(etLineThreeNumSeven, txt.charAt(6));

            case 6:
                setCharForView(etLineThreeNumSix, txt.charAt(5));

            case 5:
                setCharForView(etLineThreeNumFive, txt.charAt(4));

            case 4:
                setCharForView(etLineThreeNumFour, txt.charAt(3));


            case 3:

                setCharForView(etLineThreeNumThree, txt.charAt(2));

            case 2:
                setCharForView(etLineThreeNumTwo, txt.charAt(1));

            case 1:
                setCharForView(etLineThreeNumOne, txt.charAt(0));
        }
    }

    private void setDotForLineTwo() {
        int lenEdittext = etLine2Hide == null? 0 : etLine2Hide.getText().toString().trim().length();
        // A length of 8 runs all eight cases and dots every box of line two; a length of 1 dots
        // only box one.
        switch (lenEdittext) {
            case 8:
                setDotForView(etLineTwoNumEight);

            case 7:
                setDotForView(etLineTwoNumSeven);

            case 6:
                setDotForView(etLineTwoNumSix);

            case 5:
                setDotForView(etLineTwoNumFive);

            case 4:
                setDotForView(etLineTwoNumFour);


            case 3:
                setDotForView(etLineTwoNumThree);

            case 2:
                setDotForView(etLineTwoNumTwo);

            case 1:
                setDotForView(etLineTwoNumOne);
        }
    }

    private void setCharForLineTwo() {
        if (etLine2Hide == null) {
            return;
        }

        String txt = etLine2Hide.getText().toString().trim();
        // A length of 8 writes every character of line two into its box; indices are one less than
        // the box number.
        switch (txt.length()) {
            case 8:
                setCharForView(etLineTwoNumEight, txt.charAt(7));

            case 7:
                setCharForView(etLineTwoNumSeven, txt.charAt(6));

            case 6:
                setCharForView(etLineTwoNumSix, txt.charAt(5));

            case 5:
                setCharForView(etLineTwoNumFive, txt.charAt(4));

            case 4:
                setCharForView(etLineTwoNumFour, txt.charAt(3));


            case 3:
                setCharForView(etLineTwoNumThree, txt.charAt(2));

            case 2:
                setCharForView(etLineTwoNumTwo, txt.charAt(1));

            case 1:
                setCharForView(etLineTwoNumOne, txt.charAt(0));
        }
    }

    private void setDotForLineOne() {
        int lenEdittext = etLine1Hide == null? 0 : etLine1Hide.getText().toString().trim().length();
        // Same fall-through for line one: a length of 4 dots boxes four, three, two and one.
        switch (lenEdittext) {
            case 8:
                setDotForView(etLineOneNumEight);

            case 7:
                setDotForView(etLineOneNumSeven);

            case 6:
                setDotForView(etLineOneNumSix);

            case 5:
                setDotForView(etLineOneNumFive);

            case 4:
                setDotForView(etLineOneNumFour);


            case 3:
                setDotForView(etLineOneNumThree);

            case 2:
                setDotForView(etLineOneNumTwo);

            case 1:
                setDotForView(etLineOneNumOne);
        }
    }

    private void setCharForLineOne() {
        if (etLine1Hide == null) {
            return;
        }

        String txt = etLine1Hide.getText().toString().trim();
        // Same fall-through for line one: a length of 2 writes charAt(1) into box two and
        // charAt(0) into box one.
        switch (txt.length()) {
            case 8:
                setCharForView(etLineOneNumEight, txt.charAt(7));

            case 7:
                setCharForView(etLineOneNumSeven, txt.charAt(6));

            case 6:
                setCharForView(etLineOneNumSix, txt.charAt(5));

            case 5:
                setCharForView(etLineOneNumFive, txt.charAt(4));

            case 4:
                setCharForView(etLineOneNumFour, txt.charAt(3));


            case 3:
                setCharForView(etLineOneNumThree, txt.charAt(2));

            case 2:
                setCharForView(etLineOneNumTwo, txt.charAt(1));

            case 1:
                setCharForView(etLineOneNumOne, txt.charAt(0));
        }
    }


    private void setDotForView(TextView textView) {
        if (textView == null) {
            return;
        }

        // Every masked box shows the hint_password string.
        textView.setText(getString(R.string.hint_password));
    }

    private void setCharForView(TextView textView, char value) {
        if (textView == null) {
            return;
        }

        // Concatenating with "" turns the char into a one-character string for setText.
        textView.setText(value + "");
    }

    /***
     * on touch show password for line one
     */
    private View.OnTouchListener onTouchEyeInLineOneListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A null event is not consumed. ACTION_DOWN reveals line one's characters and
            // ACTION_UP masks them again. Returning true on ACTION_DOWN is what makes the view
            // deliver the later ACTION_UP to this listener.
            if (motionEvent == null) {
                return false;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                setCharForLineOne();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setDotForLineOne();
            }

            return true;
        }
    };

    /***
     * on touch show password for line two
     */
    private View.OnTouchListener onTouchEyeInLineTwoListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent == null) {
                return false;
            }

            // Press reveals line two in its boxes and release restores the dots; the event is
            // consumed for the same reason as line one.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                setCharForLineTwo();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setDotForLineTwo();
            }

            return true;
        }
    };

    /***
     * on touch show password for line three
     */
    private View.OnTouchListener onTouchEyeInLineThreeListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent == null) {
                return false;
            }

            // Press reveals line three in its boxes and release restores the dots.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                setCharForLineThree();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setDotForLineThree();
            }

            return true;
        }
    };

    /***
     * on focus line one in any place
     */
    private View.OnClickListener onLineOneFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click only schedules focus and the keyboard for line one 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etLine1Hide.requestFocus();
                    Utils.showSoftKeyboard(getActivity(), etLine1Hide);
                }
            }, 200);
        }
    };

    /***
     * on focus line two in any place
     */
    private View.OnClickListener onLineTwoFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same 200 ms delayed focus and keyboard, for line two.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etLine2Hide.requestFocus();
                    Utils.showSoftKeyboard(getActivity(), etLine2Hide);
                }
            }, 200);
        }
    };

    /***
     * on focus line three in any place
     */
    private View.OnClickListener onLineThreeFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same 200 ms delayed focus and keyboard, for line three.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etLine3Hide.requestFocus();
                    Utils.showSoftKeyboard(getActivity(), etLine3Hide);
                }
            }, 200);
        }
    };

    @Override
    public void handleEvent(Object event) {
        // The base class handles every event first; only then is the IME flag checked.
        super.handleEvent(event);

        // After a Done-triggered submit, the next event of any type is dropped and the flag
        // cleared, so a popup dismiss arriving then does not refocus a field.
        if (isIMEAction) {
            isIMEAction = false;
            return;
        }

        if (event instanceof PopupEvent) {
            final PopupEvent popupEvent = (PopupEvent) event;
            // Only a dismiss triggers the refocus; other popup types and other events pass
            // through.
            if (popupEvent.getType() == PopupEvent.Type.POPUP_DISMISS) {
                doFocusInputPassword();
            }
        }
    }

    private void doFocusInputPassword() {
        // The refocus runs 250 ms after the dismiss, and nothing happens if no validation failure
        // has been recorded yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewNeedFocus == null) {
                    return;
                }

                viewNeedFocus.requestFocus();
                Utils.showSoftKeyboard(getActivity(), (EditText) viewNeedFocus);
            }
        }, 250);
    }
}
