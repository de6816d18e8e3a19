/*
 * Collects a new password twice for the phone number passed in the fragment arguments, checks both
 * entries and hands them to a one-time-code confirmation screen. initView reads the arguments,
 * init styles the fields and focuses line one, and listener wires the text, keyboard-action and
 * focus callbacks, which keep the underline colours, clear and eye icons, text size and
 * continue-button style in step with what is typed. The continue button runs isValidate. On
 * failure it records viewNeedFocus and shows a popup, and handleEvent puts focus back there once
 * the popup is dismissed. On success the data goes to one of two confirmation fragments, chosen by
 * isExistInSystem, which also drives the toolbar set up in onResume.
 */
package vn.com.mimenix.cliptv.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.event.PopupEvent;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

public class CreatePasswordFragment extends BaseFragment {
    /**
     * Phone number from the "phone number" argument, forwarded unchanged to the next screen.
     */
    private String phone;
    /**
     * Set only by a successful isValidate, to the trimmed text of line one, which then equals line
     * two.
     */
    private String password;
    @BindView(R.id.rlLogo)
    ViewGroup rlLogo;
    @BindView(R.id.textView1)
    TextView tvSologan;
    @BindView(R.id.btn_continue)
    Button btnLogin;
    /**
     * Its click listener is attached in listener() but has an empty body.
     */
    @BindView(R.id.btn_loginandsendinfotophone)
    Button btnLoginAndSend;
    /**
     * Real password input for line one; its text is what gets validated and sent on.
     */
    @BindView(R.id.et_line1_hide)
    EditText etLine1Hide;
    @BindView(R.id.et_line2_hide)
    EditText etLine2Hide;
    @BindView(R.id.view_line_1)
    View viewLineOne;
    @BindView(R.id.view_line_2)
    View viewLineTwo;

    @BindView(R.id.layout_line1)
    RelativeLayout layoutLineOne;
    @BindView(R.id.layout_line2)
    RelativeLayout layoutLineTwo;

    @BindView(R.id.btn_clear_text_phone1)
    ImageView tvClearPassword1;
    @BindView(R.id.btn_clear_text_phone2)
    ImageView tvClearPassword2;

    @BindView(R.id.btn_show_password_line1)
    ImageView btnShowPasswordLineOne;
    @BindView(R.id.btn_show_password_line2)
    ImageView btnShowPasswordLineTwo;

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

    private boolean isIMEAction;// Login started from the keyboard action, skip refocusing after popup

    private int lastCharLineOne = 0;
    private int lastCharLineTwo = 0;
    /**
     * True when the account already exists; it picks the toolbar layout and which confirmation
     * fragment follows.
     */
    private boolean isExistInSystem = false;
    /**
     * Read from the arguments only when isExistInSystem is true, otherwise null, and forwarded
     * either way.
     */
    private SDKAccountObject accountExist;

    /**
     * Field to refocus after a validation popup is dismissed; only ever assigned etLine1Hide or
     * etLine2Hide.
     */
    private View viewNeedFocus;

    @Override
    protected int getLayoutId() {
        return R.layout.create_password_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        // Registers the focus order with the activity: line one, line two, continue button, then
        // the second button. The activity's list is cleared first so only this screen's views are
        // held.
        ArrayList<View> listViewIDFocus = new ArrayList<>();
        listViewIDFocus.add(layoutLineOne);
        listViewIDFocus.add(layoutLineTwo);
        listViewIDFocus.add(btnLogin);
        listViewIDFocus.add(btnLoginAndSend);
        ((BaseActivity) getActivity()).clearArrViewIdFocus();
        ((BaseActivity) getActivity()).setViewIdFocus(listViewIDFocus);
    }

    //Setup ui for header
    private void setupToolbar() {
        ((AuthActivity)getActivity()).setVisibilityLogo(false);
        ((AuthActivity) getActivity()).setVisibilityBack(true);
        ((AuthActivity) getActivity()).setVisibilityClose(false);
        ((AuthActivity)getActivity()).setIconBack(R.drawable.ic_back_slight);
        // An existing account gets the create-password title with the in-page logo hidden; a new
        // account gets an empty title with the logo block shown.
        if (isExistInSystem) {
            ((AuthActivity)getActivity()).setHomeTitle(getString(R.string.create_password_title));
            ((AuthActivity)getActivity()).setupForShowLogoOrNot(false);
            rlLogo.setVisibility(View.GONE);
        } else {
            ((AuthActivity)getActivity()).setHomeTitle("");
            rlLogo.setVisibility(View.VISIBLE);
            ((AuthActivity)getActivity()).setupForShowLogoOrNot(true);
        }
        ((AuthActivity)getActivity()).setOnClickBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply pops this fragment off the back stack; the entered passwords are not
                // kept.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onDestroy() {
        ((AuthActivity)getActivity()).setupForShowLogoOrNot(true);
        super.onDestroy();
    }

    /**
     * Only restyles the button, it never disables it; a click with short input still reaches
     * isValidate, which shows the popup.
     */
    private void setEnableButton() {

        int length1 = etLine1Hide.getText().toString().length();
        int length2 = etLine2Hide.getText().toString().length();

        // Both fields need at least 6 characters for the active style. For example, lengths 8 and
        // 5 keep the not-focused background.
        if (length1 < 6 || length2 < 6) {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_not_focus));
        } else {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_input_password));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if(getActivity() instanceof AuthActivity) {
            ((AuthActivity) getActivity()).setupForShowLogoOrNot(true);
        }
        // getArguments() must be non-null here, or this line throws.
        phone = getArguments().getString("phone number");
        isExistInSystem = getArguments().getBoolean("IS_EXIST_IN_SYSTEM");
        if(isExistInSystem) {
            // The account object is only needed to continue an existing-account flow.
            accountExist = (SDKAccountObject) getArguments().getSerializable("ACCOUNT_EXIST");
        }
        init();
        listener();
    }

    private void listener() {
        etLine1Hide.addTextChangedListener(onTextChangeLineOneListener);
        etLine2Hide.addTextChangedListener(onTextChangeLineTwoListener);
        etLine1Hide.setOnEditorActionListener(onKeyActionLineOneListener);
        etLine2Hide.setOnEditorActionListener(onKeyActionLineTwoListener);
        etLine1Hide.setOnFocusChangeListener(onFocusLineOneListener);
        etLine2Hide.setOnFocusChangeListener(onFocusLineTwoListener);
        btnLogin.setOnClickListener(onLoginListener);
        btnLoginAndSend.setOnClickListener(onLoginAndSendInfoListener);
        // Links each password field to its eye icon through the shared helper, which owns the show
        // and hide behaviour.
        Utils.setStatePassword(etLine1Hide, btnShowPasswordLineOne);
        Utils.setStatePassword(etLine2Hide, btnShowPasswordLineTwo);
    }

    private TextView.OnEditorActionListener onKeyActionLineOneListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
            // IME NEXT or a hardware Enter press moves to line two. Only ACTION_DOWN is matched,
            // so one key press triggers once, not on both down and up.
            if (actionID == EditorInfo.IME_ACTION_NEXT ||
                    (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //switch to line two
                focusLineTwo();
            }

            // Returning true consumes the action, so the framework does not move focus itself on
            // top of focusLineTwo.
            return true;
        }
    };

    private TextView.OnEditorActionListener onKeyActionLineTwoListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
            if (actionID == EditorInfo.IME_ACTION_DONE ||
                    (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Marks the attempt as keyboard-started, so if validation fails,
                // doFocusInputPassword skips refocusing after the popup closes. A successful
                // validation clears the flag again.
                isIMEAction = true;
                // Routes through the same click listener as the button, so keyboard and touch
                // share one validation path.
                btnLogin.performClick();
            }

            // Returning false lets the framework still apply its default handling of the action.
            return false;
        }
    };

    private View.OnClickListener onLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isValidate has the side effect of setting password, which must happen before the
            // bundle below is built.
            if (isValidate()) {
                Bundle data = new Bundle();
                data.putString("phone number", phone);
                data.putString("PASSWORD", password);
                // Put even when null, for new accounts, so the receiver always finds the key.
                data.putSerializable("ACCOUNT_EXIST", accountExist);
                // Existing accounts go to the forgot-password confirmation; new accounts go to the
                // create-password confirmation, and only that path logs the password-success
                // event.
                if(isExistInSystem) {
                    ((AuthActivity) getActivity()).showScreen(new ConfirmOTPForgotPasswordFragment(), data);
                } else {
                    ((AuthActivity) getActivity()).showScreen(new ConfirmOTPConfirmCreatePasswordFragment(), data);
                    InsiderLogEventUtils.logEventPwdSuccess();
                }

            }
        }
    };
    private View.OnClickListener onLoginAndSendInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnTouchListener onTouchEyeInLineOneListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setCharForLineOne();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setDotForLineOne();
            }
            return true;
        }

    };
    private View.OnTouchListener onTouchEyeInLineTwoListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setCharForLineTwo();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setDotForLineTwo();
            }
            return true;
        }

    };

    private View.OnClickListener onLineOneFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The 300 ms delay lets the tap finish before focus and keyboard are requested; the
            // same delay is used for line two and at start-up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusLineOne();
                    Utils.showSoftKeyboard(getActivity(), etLine1Hide);
                }
            }, 300);

        }
    };
    private View.OnClickListener onLineTwoFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The explicit requestFocus before focusLineTwo is redundant with the one
                    // inside it but harmless, since a second request on a focused view changes
                    // nothing.
                    etLine2Hide.requestFocus();
                    focusLineTwo();
                    Utils.showSoftKeyboard(getActivity(), etLine2Hide);
                }
            }, 300);
        }
    };
    /**
     * Focus gained by any route, tap, keyboard or code, recolours the underlines, so the highlight
     * always follows the focused field.
     */
    private View.OnFocusChangeListener onFocusLineOneListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusLineOne();
            }
        }
    };
    private View.OnFocusChangeListener onFocusLineTwoListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusLineTwo();
            }
        }
    };

    private TextWatcher onTextChangeLineOneListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Restyle first so the button always matches both current lengths, whichever field
            // changed.
            setEnableButton();
            // When line one reaches exactly 20 characters, focus jumps to line two after 300 ms.
            // The null check stops the delayed callback from touching a field that is no longer
            // set.
            if (charSequence.length() == 20) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (etLine2Hide == null) {
                            return;
                        }
                        etLine2Hide.requestFocus();
                        focusLineTwo();
                        Utils.showSoftKeyboard(getActivity(), etLine2Hide);
                    }
                }, 300);

            }

            // The clear and eye icons show only while the field has text; deleting the last
            // character hides both again.
            tvClearPassword1.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
            btnShowPasswordLineOne.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
            // Switches between the smaller empty-state size and the larger typing size.
            setTextInputPasswordForEdittext(etLine1Hide, charSequence.length());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher onTextChangeLineTwoListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setEnableButton();
            // Line two updates its icons in afterTextChanged instead of here; the visible result
            // is the same, since both see the new length.
            setTextInputPasswordForEdittext(etLine2Hide, charSequence.length());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            tvClearPassword2.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
            btnShowPasswordLineTwo.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
        }
    };

    private boolean isValidate() {
        // Both entries are trimmed, so surrounding spaces are neither counted nor compared. For
        // example, " abcdef " passes as "abcdef".
        String passOne = etLine1Hide.getText().toString().trim();
        String passTwo = etLine2Hide.getText().toString().trim();

        // Checks run in order and stop at the first failure, so a short line one is reported even
        // when line two is also wrong.
        if (passOne.length() < 6) {
            viewNeedFocus = etLine1Hide;
            popupMessage(getString(R.string.password_not_enough_char));
            return false;
        }
        if (passTwo.length() < 6) {
            viewNeedFocus = etLine2Hide;
            popupMessage(getString(R.string.password_not_enough_char));
            return false;
        }
        // Case-sensitive comparison of the trimmed texts. For example, "abcdef" and "abcdeg" fail
        // here, and focus returns to line two, not line one.
        if (!passOne.equals(passTwo)) {
            String message = getString(R.string.password_not_match);
            viewNeedFocus = etLine2Hide;
            popupMessage(message);
            return false;
        }

        // Clears the keyboard flag on success so a later popup dismissal is not wrongly skipped.
        isIMEAction = false;
        // Either line could be used, since they were just shown equal after trimming.
        password = etLine1Hide.getText().toString().trim();

        return true;
    }

    /**
     * The focused line's underline gets gray_light and the other line's gets guide_text.
     * requestFocus here fires onFocusLineOneListener, which calls this method again; the second
     * requestFocus finds the field already focused, so nothing more happens and there is no loop.
     */
    private void focusLineOne() {
        if (etLine1Hide != null) {
            etLine1Hide.requestFocus();
        }
        if (viewLineOne != null) {
            viewLineOne.setBackgroundColor(getResources().getColor(R.color.gray_light));
        }
        if (viewLineTwo != null) {
            viewLineTwo.setBackgroundColor(getResources().getColor(R.color.guide_text));
        }
    }

    /**
     * Mirror of focusLineOne, with the two colours swapped between the lines.
     */
    private void focusLineTwo() {
        if (etLine2Hide != null) {
            etLine2Hide.requestFocus();
        }
        if (viewLineOne != null) {
            viewLineOne.setBackgroundColor(getResources().getColor(R.color.guide_text));
        }
        if (viewLineTwo != null) {
            viewLineTwo.setBackgroundColor(getResources().getColor(R.color.gray_light));
        }
    }

    private void clearFocus() {
        viewLineOne.setBackgroundColor(getResources().getColor(R.color.guide_text));
        viewLineTwo.setBackgroundColor(getResources().getColor(R.color.guide_text));
    }

    /**
     * getDimensionPixelSize already returns pixels, so the size is applied with the PX unit to
     * avoid scaling it a second time. Empty fields use textsize_13 and non-empty fields use
     * textsize_20.
     */
    private void setTextInputPasswordForEdittext(EditText editText, int length) {
        if (length == 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_13));
        } else {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
        }
    }

    @OnClick(R.id.btn_clear_text_phone1)
    void clearPass1() {
        // Clearing the text runs the text watcher, which hides the icons, shrinks the text size
        // and restyles the button. requestFocus then recolours the underlines through the focus
        // listener.
        etLine1Hide.setText("");
        etLine1Hide.requestFocus();
    }

    @OnClick(R.id.btn_clear_text_phone2)
    void clearPass2() {
        etLine2Hide.setText("");
        etLine2Hide.requestFocus();
    }

    private void init() {
        // Loads the slogan font from the app assets on each init; the file must exist there, or
        // createFromAsset throws.
        Typeface tp = Typeface.createFromAsset(getContext().getAssets(), "fonts/UTM_Libel_KT.ttf");
        tvSologan.setTypeface(tp);

        // Both fields are still empty here, so the button starts in its not-focused style.
        setEnableButton();
        // Line one is focused and the keyboard shown after 300 ms, and only if the field is still
        // set when the callback runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etLine1Hide == null) {
                    return;
                }
                etLine1Hide.requestFocus();
                focusLineOne();
                Utils.showSoftKeyboard(getActivity(), etLine1Hide);
            }
        }, 300);

        Utils.setCharInputPassword(etLine1Hide);
        Utils.setCharInputPassword(etLine2Hide);
        etLine1Hide.setTypeface(Typeface.DEFAULT);
        // Masking comes from PasswordTransformationMethod, which draws dots while the field keeps
        // the real text, so getText still returns the plain password for validation.
        etLine1Hide.setTransformationMethod(new PasswordTransformationMethod());
        etLine2Hide.setTypeface(Typeface.DEFAULT);
        etLine2Hide.setTransformationMethod(new PasswordTransformationMethod());

    }

    private void setTextLineOne(TextView textView, int currentLength, char c) {
        if (textView == null) {
            return;
        }
        if (lastCharLineOne < currentLength) {
            textView.setText(c + "");
            handlerLineOne.postDelayed(runnableLineOne, 300);
        }
    }

    private void setTextLineTwo(TextView textView, int currentLength, char c) {
        if (textView == null) {
            return;
        }
        if (lastCharLineTwo < currentLength) {
            textView.setText(c + "");
            handlerLineTwo.postDelayed(runnableLineTwo, 300);
        }
    }

    private Handler handlerLineOne = new Handler();
    private Runnable runnableLineOne = new Runnable() {
        @Override
        public void run() {
            setDotForLineOne();
        }
    };

    private Handler handlerLineTwo = new Handler();
    private Runnable runnableLineTwo = new Runnable() {
        @Override
        public void run() {
            setDotForLineTwo();
        }
    };

    /**
     * Each case deliberately has no break, so a length n falls through every lower case: for
     * length 3, slots three, two and one all get the dot. A length of 0, or above 8, matches no
     * case and leaves the slots unchanged.
     */
    private void setDotForLineTwo() {
        int length = etLine2Hide != null ? etLine2Hide.getText().toString().trim().length() : 0;
        switch (length) {
            case 8: {
                setDotForView(etLineTwoNumEight);
            }
            case 7: {
                setDotForView(etLineTwoNumSeven);
            }
            case 6: {
                setDotForView(etLineTwoNumSix);
            }
            case 5: {
                setDotForView(etLineTwoNumFive);
            }
            case 4: {
                setDotForView(etLineTwoNumFour);
            }
            case 3: {
                setDotForView(etLineTwoNumThree);
            }
            case 2: {
                setDotForView(etLineTwoNumTwo);
            }
            case 1: {
                setDotForView(etLineTwoNumOne);
            }
            default:
                break;
        }
    }

    /**
     * Same fall-through as setDotForLineTwo, but each slot gets its real character, at index slot
     * minus one. For example, "abc" puts c in slot three, b in slot two and a in slot one.
     */
    private void setCharForLineTwo() {
        if (etLine2Hide == null) {
            return;
        }
        String text = etLine2Hide.getText().toString().trim();
        switch (text.length()) {
            case 8: {
                setCharForView(etLineTwoNumEight, text.charAt(7));
            }
            case 7: {
                setCharForView(etLineTwoNumSeven, text.charAt(6));
            }
            case 6: {
                setCharForView(etLineTwoNumSix, text.charAt(5));
            }
            case 5: {
                setCharForView(etLineTwoNumFive, text.charAt(4));
            }
            case 4: {
                setCharForView(etLineTwoNumFour, text.charAt(3));
            }
            case 3: {
                setCharForView(etLineTwoNumThree, text.charAt(2));
            }
            case 2: {
                setCharForView(etLineTwoNumTwo, text.charAt(1));
            }
            case 1: {
                setCharForView(etLineTwoNumOne, text.charAt(0));
            }
            default:
                break;
        }
    }

    /**
     * Shows the hint_password string in a single slot in place of its character.
     */
    private void setDotForView(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setText(getString(R.string.hint_password));
    }

    private void setCharForView(TextView textView, char c) {
        if (textView == null) {
            return;
        }
        textView.setText(c + "");
    }

    /**
     * Line one version of setDotForLineTwo, with the same fall-through and the same 0-to-8 range.
     */
    private void setDotForLineOne() {
        int length = etLine1Hide != null ? etLine1Hide.getText().toString().trim().length() : 0;
        switch (length) {
            case 8: {
                setDotForView(etLineOneNumEight);
            }
            case 7: {
                setDotForView(etLineOneNumSeven);
            }
            case 6: {
                setDotForView(etLineOneNumSix);
            }
            case 5: {
                setDotForView(etLineOneNumFive);
            }
            case 4: {
                setDotForView(etLineOneNumFour);
            }
            case 3: {
                setDotForView(etLineOneNumThree);
            }
            case 2: {
                setDotForView(etLineOneNumTwo);
            }
            case 1: {
                setDotForView(etLineOneNumOne);
            }
            default:
                break;
        }
    }

    /**
     * Line one version of setCharForLineTwo; the same length n fills slots n down to 1.
     */
    private void setCharForLineOne() {
        if (etLine1Hide == null) {
            return;
        }
        String text = etLine1Hide.getText().toString().trim();
        switch (text.length()) {
            case 8: {
                setCharForView(etLineOneNumEight, text.charAt(7));
            }
            case 7: {
                setCharForView(etLineOneNumSeven, text.charAt(6));
            }
            case 6: {
                setCharForView(etLineOneNumSix, text.charAt(5));
            }
            case 5: {
                setCharForView(etLineOneNumFive, text.charAt(4));
            }
            case 4: {
                setCharForView(etLineOneNumFour, text.charAt(3));
            }
            case 3: {
                setCharForView(etLineOneNumThree, text.charAt(2));
            }
            case 2: {
                setCharForView(etLineOneNumTwo, text.charAt(1));
            }
            case 1: {
                setCharForView(etLineOneNumOne, text.charAt(0));
            }
            default:
                break;
        }
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        // Reacts to any popup dismissal event reaching this fragment, not only the validation
        // popups shown here.
        if (event instanceof PopupEvent) {
            if (((PopupEvent) event).getType() == PopupEvent.Type.POPUP_DISMISS) {
                doFocusInputPassword();
            }

        }

    }

    private void doFocusInputPassword() {
        // The 250 ms delay lets the popup finish closing before focus and the keyboard are
        // requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A keyboard-started attempt consumes the flag and skips refocusing, so the next
                // dismissal refocuses normally.
                if (isIMEAction) {
                    isIMEAction = false;
                    return;
                }
                // Nothing to refocus if validation has never failed on this screen.
                if(viewNeedFocus == null) {
                    return;
                }
                viewNeedFocus.requestFocus();
                // The cast holds because viewNeedFocus is only ever assigned one of the two
                // EditText fields.
                Utils.showSoftKeyboard(getActivity(), (EditText) viewNeedFocus);
            }
        }, 250);
    }
}
