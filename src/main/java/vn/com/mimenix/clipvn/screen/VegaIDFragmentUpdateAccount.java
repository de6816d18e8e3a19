/*
 * Shows a form for editing the signed-in account's full name, address, birthday and gender, and
 * sends the changes to the server. It reads its starting values from NativeVegaID's shared
 * account. Setup runs in order: initViewObject calls init to bind the views and fill them, then
 * listener to attach handlers. On submit, isValidate copies the trimmed field text into the
 * m-prefixed info fields, and a server time is fetched before VegaIDChangeUserInfo is called. On
 * success the shared account is replaced with the server's copy, the account listener is notified,
 * and the screen goes back to the account controller.
 */
package vn.com.mimenix.clipvn.screen;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeUserInfo;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;

public class VegaIDFragmentUpdateAccount extends NativeFragmentBaseCheckNetwork {
    /**
     * Created on each showCalendar call and shown straight away, opened at the account's stored
     * birthday rather than the field's current text.
     */
    private DatePickerDialog mDialogDate;
    /**
     * Set in showCalendar before the dialog exists, so it is always ready when the dialog's
     * date-set callback formats the picked date.
     */
    private SimpleDateFormat mDateFormatter;
    private ImageView mBtnCalendar;
    private EditText mEtUsername;
    private EditText mEtFullName;
    private TextView mEtBirthday;
    private EditText mEtAddress;
    private TextView mBtnUpdate;
    private Calendar newCalendar;
    private ScrollView mScrollView;
    private RadioButton mRbFemale;
    private RadioButton mRbMale;
    private RelativeLayout mRUsername;
    private RelativeLayout mRAddress;
    private ImageView mBtnClearTextUsername;
    private ImageView mBtnClearTextFullName;
    private ImageView mBtnClearTextAddress;
    private TextView tvAccountID;

    /**
     * OnClick show calendar when click textview birthday
     */
    private View.OnClickListener mOnClickBirthday = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mBtnCalendar == null) {
                mBtnCalendar = (ImageView) mRoot.findViewById(R.id.btn_calendar);
            }
            mBtnCalendar.performClick();
        }
    };

    /**
     * Sets the gender to female when female is checked
     */
    private CompoundButton.OnCheckedChangeListener mOnChangeFemaleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Gender is sent to the server as a string code: "2" here for female and "1" below
                // for male.
                mGender = "2";
            }
        }
    };

    /**
     * Sets the gender to male when male is checked
     */
    private CompoundButton.OnCheckedChangeListener mOnChangeMaleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mGender = "1";
            }
        }
    };

    /**
     * Info to update account
     */
    private String mFullName;
    /**
     * Only isValidate fills these, and the update request reads them afterwards; mGender is
     * written by the radio button listeners instead.
     */
    private String mBirthday;
    private String mAddress;
    private String mGender;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_infomation_account;
    }

    /**
     * init object and active function
     */
    @Override
    protected void initViewObject() {
        // With no host activity there is nothing to close or draw on, so it just returns; a
        // fragment that is not attached closes its activity instead.
        if (mAct == null) {
            return;
        }
        if (!isAdded()) {
            mAct.finish();
            return;
        }
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }
        try {
            // init returns early when no account is loaded, which leaves the views unbound; the
            // NullPointerException this causes in listener is caught below and closes the
            // activity.
            init();
            listener();
        } catch (NullPointerException ex) {
            mAct.finish();
            return;
        }
    }


    public void onResume() {
        super.onResume();
        if (mAct == null)
            return;
        // Registers the same focus list as listener() each time the screen returns, replacing
        // whatever list the host held before. The host must be a VegaIDActivityHome or the cast
        // fails.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(mRUsername);
        arrayList.add(mRAddress);
        arrayList.add(mBtnUpdate);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arrayList);

        if (mEtFullName != null)
            mEtFullName.requestFocus();
    }

    /**
     * set status click when switching the previous screen , next screen
     * manage stt focus, input, event, ...
     */
    private void listener() {
        // The order here (username row, address row, update button) is the list of focusable views
        // handed to the host activity; clearing first stops entries from an earlier screen staying
        // in the list.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(mRUsername);
        arrayList.add(mRAddress);
        arrayList.add(mBtnUpdate);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arrayList);
        if (mBtnCalendar == null) {
            mBtnCalendar = (ImageView) mRoot.findViewById(R.id.btn_calendar);
        }
        mBtnCalendar.setOnClickListener(mOnShowCalendar);
        if (mBtnUpdate == null) {
            mBtnUpdate = (TextView) mRoot.findViewById(R.id.btn_update_infomation_account);
        }
        mBtnUpdate.setOnClickListener(mOnUpdateAccountListener);
        /**
         * listener click ImageView and show visibility when text of field changed
         */
        mAct.setVisibility(mEtAddress, mBtnClearTextAddress);
        mAct.setVisibility(mEtFullName, mBtnClearTextFullName);
        mAct.setVisibility(mEtUsername, mBtnClearTextUsername);
        // open the calendar when the birthday field is clicked
        mEtBirthday.setOnClickListener(mOnClickBirthday);
        /**
         * listener performClick() on update button from the EditText Address editor action
         */
        mEtAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search or done from the keyboard, or a hardware Enter key-down, submits the
                // form. The method returns true for every action, so the keyboard's default
                // handling never runs for this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mBtnUpdate.performClick();
                }
                return true;
            }
        });
        /**
         * listener to set the gender when female is checked
         */
        mRbFemale.setOnCheckedChangeListener(mOnChangeFemaleListener);
        /**
         * listener to set the gender when male is checked
         */
        mRbMale.setOnCheckedChangeListener(mOnChangeMaleListener);

        // Tapping the username row puts focus in the full name field, not the read-only username.
        mRUsername.setOnClickListener(onFocus(mEtFullName));
        mRAddress.setOnClickListener(onFocus(mEtAddress));
    }

    /**
     * Builds a click listener that keeps hold of the given field, moves focus to it and asks the
     * host to show the keyboard for it.
     */
    private View.OnClickListener onFocus(final EditText et) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.requestFocus();
                mAct.showKeyBoard(et);
            }
        };
    }

    public View.OnClickListener mOnShowCalendar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCalendar();
        }
    };

    /**
     * register event show calendar
     */
    public void showCalendar() {
        // Returns without a dialog when no account is loaded or its stored birthday is empty.
        if (NativeVegaID.getInstance().mAccount == null) {
            return;
        }
        mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        newCalendar = Calendar.getInstance();
        String mBirdthday = NativeVegaID.getInstance().mAccount.mBirdthday;

        if (mBirdthday.isEmpty())
            return;

        try{
            // The stored value is expected as day/month/year, possibly followed by a space and
            // more text. Year is taken from the part before the first space. Example: "05/03/1990
            // 00:00:00" gives day 5, month 3 and year 1990, so the picker opens at month index 2.
            int day = Integer.parseInt(mBirdthday.split("/")[0]);
            int month = Integer.parseInt(mBirdthday.split("/")[1]);
            int year = Integer.parseInt(mBirdthday.split(" ")[0].split("/")[2]);
            // the stored month is 1-based, the picker expects 0-based
            mDialogDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                // Writes the picked date into the birthday field as dd/MM/yyyy; 5 March 1990
                // becomes "05/03/1990". Only this text is read later by isValidate.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    mEtBirthday.setText(mDateFormatter.format(newDate.getTime()));
                }
            }, year, month - 1, day);
            mDialogDate.show();
        }catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * onClick ok update info infomation account
     */
    private View.OnClickListener mOnUpdateAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing is sent unless validation passes. The progress dialog stays up until
            // onResult or onError hides it.
            if (isValidate()) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // The request is built only after the server time arrives, because the time is
                // passed to the API with setTime.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDChangeUserInfo api = new VegaIDChangeUserInfo(mAct);
                        api.setParam(mFullName, mAddress, mBirthday, mGender);
                        api.setTime(time);
                        api.setCallbackNew(new OnResponseBaseRequestListener() {
                            @Override
                            public void onResult(int code, String msg, String data) {
                                // The response may come after the fragment has lost its activity,
                                // so each callback checks mAct before touching the UI.
                                if (mAct == null)
                                    return;
                                mAct.hideProgressDialog();
                                // A code of 0 means success, and data is then the JSON of the
                                // updated account. Any other code is shown through showToastError
                                // along with the server message.
                                if (code == 0) {
                                    VegaIDAccountObject account = new Gson().fromJson(data, VegaIDAccountObject.class);

                                    // Replaces the shared account so other screens and later edits
                                    // see the new values, then tells the registered listener that
                                    // this was an info update.
                                    NativeVegaID.getInstance().mAccount = account;
                                    mAct.showToast(msg);
                                    NativeVegaID.getInstance().mShowAccountListener.onChanged(msg, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO);
                                    // Hides the keyboard before leaving the screen, so it does not
                                    // stay open over the next one.
                                    View view = mAct.getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm != null)
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    // isForeign decides which account controller screen the user
                                    // goes back to.
                                    if (NativeVegaID.getInstance().isForeign) {
                                        mAct.backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                                    } else {
                                        mAct.backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                                    }
                                } else {
                                    mAct.showToastError(code, msg);
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(String msg) {
                                if (mAct == null)
                                    return;
                                mAct.hideProgressDialog();
                                // Transport failures have no server code, so -404 is passed with
                                // the error message.
                                mAct.showToastError(-404, msg);
                            }
                        });
                        api.doChangeUserInfo();
                    }
                });
            }
        }
    };

    /**
     * Validate infomation account
     */
    private boolean isValidate() {
        // Stores trimmed copies that the update request later sends. The checks run in order and
        // stop at the first failure: full name must not be empty, full name must have no special
        // characters, and the address, which may be empty, must have no special characters when
        // filled. The birthday is not checked.
        mFullName = mEtFullName.getText().toString().trim();
        mBirthday = mEtBirthday.getText().toString().trim();
        mAddress = mEtAddress.getText().toString().trim();
        if (mFullName.equals("")) {
            // Focus and the keyboard are requested 300 ms later rather than at once. The
            // getActivity() check skips this if the fragment was detached in the meantime.
            mEtFullName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtFullName.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtFullName, 0);
                }
            }, 300);

            mAct.showToast(getString(R.string.full_name_empty));
            return false;
        } else if (Utils.hasSpecialCharacter(mFullName)) {
            mEtFullName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtFullName.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtFullName, 0);
                }
            }, 300);

            mAct.showToast(getString(R.string.fullname_has_special_char));
            return false;
        } else if (!mAddress.isEmpty() && Utils.hasSpecialCharacter(mAddress)) {
            mEtAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtAddress.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mEtAddress, 0);
                }
            }, 300);
            mAct.showToast(getString(R.string.address_has_special_char));
            return false;
        }
        return true;
    }

    /**
     * manage init view
     */
    private void init() {
        // Without a loaded account no views are bound, and the caller's NullPointerException
        // handling closes the screen.
        if (NativeVegaID.getInstance().mAccount == null) {
            return;
        }
        tvAccountID = (TextView) mRoot.findViewById(R.id.tvAccountID);
        mRUsername = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mRAddress = (RelativeLayout) mRoot.findViewById(R.id.relative_address);
        mRbFemale = (RadioButton) mRoot.findViewById(R.id.rb_gender_female);
        mRbMale = (RadioButton) mRoot.findViewById(R.id.rb_gender_male);
        mBtnClearTextFullName = (ImageView) mRoot.findViewById(R.id.clear_text_fullname);
        mBtnClearTextAddress = (ImageView) mRoot.findViewById(R.id.clear_text_address);
        mEtUsername = (EditText) mRoot.findViewById(R.id.et_username);
        mBtnClearTextUsername = (ImageView) mRoot.findViewById(R.id.clear_text_username);
        mScrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
        mBtnCalendar = (ImageView) mRoot.findViewById(R.id.btn_calendar);
        mEtFullName = (EditText) mRoot.findViewById(R.id.et_full_name);
        mEtBirthday = (TextView) mRoot.findViewById(R.id.et_birthday);
        mEtAddress = (EditText) mRoot.findViewById(R.id.et_address);
        mBtnUpdate = (TextView) mRoot.findViewById(R.id.btn_update_infomation_account);
        mEtFullName.setText(NativeVegaID.getInstance().mAccount.mFullName);
        mEtAddress.setText(NativeVegaID.getInstance().mAccount.mAddress);
        // Shows only the text before the first space of the stored birthday, dropping any trailing
        // part such as a time.
        mEtBirthday.setText(NativeVegaID.getInstance().mAccount.mBirdthday.split(" ")[0]);
        mEtUsername.setText(NativeVegaID.getInstance().mAccount.mName);
        // Lets the scroll view take focus before its children. The touch listener below moves
        // focus to it on any touch, which takes focus out of the inputs. Returning false still
        // lets the touch reach the view, so scrolling keeps working.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Only a stored value of 1 selects male; any other value selects female. The gender
        // listeners are attached later in listener(), so this initial check does not write
        // mGender.
        if (NativeVegaID.getInstance().mAccount.mSex == 1) {
            mRbMale.setChecked(true);
        } else {
            mRbFemale.setChecked(true);
        }
        // After 300 ms, focuses the full name field, hides the address clear button and shows the
        // keyboard, so the screen opens ready for typing.
        mEtFullName.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtFullName.requestFocusFromTouch();
                mBtnClearTextAddress.setVisibility(View.GONE);
                InputMethodManager lManager = (InputMethodManager) mEtFullName.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mEtFullName, 0);
            }
        }, 300);

        tvAccountID.setText(NativeVegaID.getInstance().mAccount.mId);
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.update_account_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for whichever view has focus when the screen is paused, so it does
        // not stay open after leaving.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
