/*
 * Runs the account sign-up screen. It builds the form, picks which optional fields and navigation
 * buttons to show from the NativeVegaID singleton's settings, and checks the input in a fixed
 * order when the user submits. When every check passes, it fetches a time string through
 * SDKUtils.setOnTime and passes the form values to VegaIDSaltLogin, whose getSalt call starts the
 * request. The username, password, email, ID-card and birthday strings are fields on the class:
 * isValidate fills them and the asynchronous time callback in onRegister reads them. Date pickers
 * write the birthday and ID-card date both as dd/MM/yyyy text and as epoch milliseconds, and the
 * age check reads the millis.
 */
package vn.com.mimenix.clipvn.screen;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.TextView.OnEditorActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDQuickRegisterType;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDRegisterWayFirst;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDServiceType;
import vn.com.mimenix.clipvn.object.InfoAnotherAppObject;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterByPhoneOrEmailNhac;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.Constant.VegaIDPrivateType;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

/**
 * Sign-up fragment built on NativeFragmentBaseCheckNetwork, which supplies mRoot, mAct and the
 * hooks getLayoutId, initViewObject and titleActionBar.
 */
public class VegaIDFragmentRegister extends NativeFragmentBaseCheckNetwork {
    private DatePickerDialog mDialogDate;
    /**
     * Created again on every showCalendar call. The onDateSet callback captures it to write
     * dd/MM/yyyy text, and showCalendar later splits that same text on "/" to seed the picker.
     */
    private SimpleDateFormat mDateFormatter;
    private RelativeLayout mREmailPhone, mRIconUser, mRIconPass, mRIconRePass, mRCmtCode, mRCmtDate, mRCmtAddress, mRBirthday;
    private ImageView mImgIcon1, mImgIcon2, mImgIcon3, mBtnClearTextUsername, mBtnClearTextPass, mBtnClearTextRePass, mBtnClearTextMailPhone, mBtnClearCmtCode, mBtnClearCmtDate, mBtnClearCmtAddress, mBtnClearBirthday;
    private TextView mBtnRegister, btnRegisterByPhone, mTvBackLogin;
    private EditText mEtUsername, mEtPassword, mEtRePassword, mEtEmailPhone;
    EditText mEtCmtAddress, mEtCmtCode;
    private Button mBtnPolicy;
    private TextView mEtCmtDate, mEtBirthday;
    private TextView mTvPolicy;
    /**
     * isValidate fills these from the trimmed field text, and the onRegister time callback reads
     * them. The ID-card and birthday strings start empty and are read from the form only for
     * VEGAGAME or when checkReview is 2, so otherwise they keep their last value.
     */
    private String username, password, rePassword, email = "", mAppName = "waka", cmtCode = "", cmtDate = "", cmtAddress = "", birthday = "";
    private Calendar newCalendar;

    /**
     * Epoch milliseconds of the picked date, set in onDateSet. A mBirthday of 0 means no birthday
     * was picked, and isValidate then skips the age check.
     */
    private long mBirthday, mCmtDate;
    /**
     * Flags passed to showCalendar. Their values 0 and 1 must match the case labels in both
     * switches there.
     */
    private int CMTDATE = 0, BIRTHDAY = 1;
    /**
     * Copied in init and read by mOnRegisterByPhoneListener to decide between opening a new screen
     * and popping back.
     */
    private VegaIDRegisterWayFirst typeScreen;

    @Override
    protected int getLayoutId() {
        // init dereferences many views without null checks, such as btnRegisterByPhone, the
        // ScrollView and the password fields. Whichever layout is returned must therefore contain
        // those ids.
        if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID) {
            return R.layout.zenid_register_normal_fragment;
        } else {
            return R.layout.native_fragment_register;
        }
    }

    @Override
    protected void initViewObject() {
        // init calls getString and reads mRoot, so it runs only while the fragment is attached.
        // init has to run before mListener, because mListener attaches handlers to the views init
        // resolves and relies on init having set mTvPolicy to null when there is no policy button.
        if (!isAdded()) {
            return;
        }
        init();
        mListener();
    }

    /**
     * Resolves every view from mRoot, pairs text fields with their clear icons, and decides which
     * optional rows and buttons are visible. The order matters: the quick-register block near the
     * end can override the earlier ZENID visibility choice.
     */
    public void init() {
        typeScreen = NativeVegaID.getInstance().mTypeFirstRegister;
        mRCmtCode = (RelativeLayout) mRoot.findViewById(R.id.show_cmt_code);
        mRCmtDate = (RelativeLayout) mRoot.findViewById(R.id.show_cmt_date);
        mRCmtAddress = (RelativeLayout) mRoot.findViewById(R.id.show_cmt_address);
        mRBirthday = (RelativeLayout) mRoot.findViewById(R.id.show_birthday);

        mREmailPhone = (RelativeLayout) mRoot.findViewById(R.id.show_email_phone);
        mRIconUser = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mRIconPass = (RelativeLayout) mRoot.findViewById(R.id.relative_password);
        mRIconRePass = (RelativeLayout) mRoot.findViewById(R.id.relative_repassword);

        mEtCmtCode = (EditText) mRoot.findViewById(R.id.et_cmt_code);
        mEtCmtDate = (TextView) mRoot.findViewById(R.id.et_cmt_date);
        mEtCmtAddress = (EditText) mRoot.findViewById(R.id.et_cmt_address);
        mEtBirthday = (TextView) mRoot.findViewById(R.id.et_birthday);

        mEtUsername = (EditText) mRoot.findViewById(R.id.et_register_username);
        mEtPassword = (EditText) mRoot.findViewById(R.id.et_register_password);
        mEtRePassword = (EditText) mRoot.findViewById(R.id.et_register_repassword);
        mEtEmailPhone = (EditText) mRoot.findViewById(R.id.et_register_mail_or_phone);

        mBtnClearCmtCode = (ImageView) mRoot.findViewById(R.id.clear_cmt_code);
        mBtnClearCmtDate = (ImageView) mRoot.findViewById(R.id.clear_cmt_date);
        mBtnClearCmtAddress = (ImageView) mRoot.findViewById(R.id.clear__cmt_address);
        mBtnClearBirthday = (ImageView) mRoot.findViewById(R.id.clear_birthday);

        mImgIcon1 = (ImageView) mRoot.findViewById(R.id.icon1);
        mImgIcon2 = (ImageView) mRoot.findViewById(R.id.icon2);
        mImgIcon3 = (ImageView) mRoot.findViewById(R.id.icon3);
        mTvBackLogin = (TextView) mRoot.findViewById(R.id.btn_back_login);
        mBtnRegister = (TextView) mRoot.findViewById(R.id.btn_register);
        mBtnClearTextUsername = (ImageView) mRoot.findViewById(R.id.clear_register_username);
        mBtnClearTextMailPhone = (ImageView) mRoot.findViewById(R.id.clear_register_mail_phone);
        mBtnClearTextPass = (ImageView) mRoot.findViewById(R.id.clear_register_pass);
        mBtnClearTextRePass = (ImageView) mRoot.findViewById(R.id.clear_register_repass);
        btnRegisterByPhone = (TextView) mRoot.findViewById(R.id.btn_register_phone);

        Utils.clearTextForEdittext(mEtCmtCode, mBtnClearCmtCode);
        Utils.clearTextForEdittext(mEtCmtAddress, mBtnClearCmtAddress);
        Utils.clearTextForEdittext(mEtUsername, mBtnClearTextUsername);
        Utils.clearTextForEdittext(mEtEmailPhone, mBtnClearTextMailPhone);
        mAct.setStatusPassword(mEtPassword, mBtnClearTextPass);
        mAct.setStatusPassword(mEtRePassword, mBtnClearTextRePass);

        // Typing is capped at 20 characters, which matches the upper bound isValidate enforces.
        // The 6-character minimum is checked only on submit.
        if (mEtPassword != null) {
            mEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        if (mEtRePassword != null) {
            mEtRePassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

        // The policy label and checkbox are set up only outside TTTC. isValidate and mListener
        // apply the same condition.
        if (Constant.IS_PRIVATE != VegaIDPrivateType.TTTC) {
            mTvPolicy = (TextView) mRoot.findViewById(R.id.tv_dieukhoan);
            if (mTvPolicy != null) {
                try {
                    // The span colours the words for terms of use. If Html.fromHtml throws, the
                    // same sentence is shown as plain text so the label never ends up empty.
                    mTvPolicy.setText(Html.fromHtml("Tôi đồng ý với các <font color='#48a4fa'>điều khoản</font> sử dụng"), BufferType.SPANNABLE);
                } catch (Exception e) {
                    mTvPolicy.setText("Tôi đồng ý với các điều khoản sử dụng");
                }
                mBtnPolicy = (Button) mRoot.findViewById(R.id.btn_dieukhoan);
                // The checkbox starts selected, so the policy check in isValidate passes unless
                // the user unticks it. Without a checkbox the label is made transparent and
                // mTvPolicy is set to null, so mListener gives it no click handler.
                if (mBtnPolicy != null) {
                    mBtnPolicy.setAlpha(1);
                    mBtnPolicy.setSelected(true);
                } else {
                    mTvPolicy.setAlpha(0);
                    mTvPolicy = null;
                }
            }
        }

        // When checkReview is 2, the ID code, ID date, ID address and birthday rows are revealed
        // and given hints. Pressing enter in the address field then submits the form, as the
        // re-password field does.
        if (NativeVegaID.getInstance().checkReview == 2) {
            mRCmtCode.setVisibility(View.VISIBLE);
            mRCmtDate.setVisibility(View.VISIBLE);
            mRCmtAddress.setVisibility(View.VISIBLE);
            mRBirthday.setVisibility(View.VISIBLE);
            mEtCmtAddress.setOnEditorActionListener(mOnEnterListener);
            mEtCmtCode.setHint(getString(R.string.register_cmt_code_hint));
            mEtCmtDate.setHint(getString(R.string.register_cmt_date_hint));
            mEtCmtAddress.setHint(getString(R.string.register_cmt_address_hint));
            mEtBirthday.setHint(getString(R.string.register_birthday_hint));
        }

        // First choice of visibility, by service type. The quick-register block below replaces it
        // for any of its four types, so ZENID with EMAIL_REGISTER, for example, ends up visible.
        if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID) {
            btnRegisterByPhone.setVisibility(View.GONE);
        } else {
            btnRegisterByPhone.setVisibility(View.VISIBLE);
        }

        mEtPassword.setTypeface(Typeface.DEFAULT);
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());
        mEtRePassword.setTypeface(Typeface.DEFAULT);
        mEtRePassword.setTransformationMethod(new PasswordTransformationMethod());

        // Sets the label and visibility of the secondary register button. A type outside these
        // four leaves the visibility chosen above and the layout's own text.
        VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
        if (mQuickRegisterType == VegaIDQuickRegisterType.GONE_REGISTER_VIA_MAIL_PHONE) {
            btnRegisterByPhone.setVisibility(View.GONE);
        } else if (mQuickRegisterType == VegaIDQuickRegisterType.EMAIL_REGISTER) {
            btnRegisterByPhone.setVisibility(View.VISIBLE);
            btnRegisterByPhone.setText(R.string.register_by_email);
        } else if (mQuickRegisterType == VegaIDQuickRegisterType.PHONE_REGISTER) {
            btnRegisterByPhone.setVisibility(View.VISIBLE);
            btnRegisterByPhone.setText(R.string.register_by_phone);
        } else if (mQuickRegisterType == VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            btnRegisterByPhone.setVisibility(View.VISIBLE);
            btnRegisterByPhone.setText(R.string.register_by_email_or_phone);
        }


        // The ScrollView takes focus before its children and asks for focus on every touch, so
        // tapping outside a field moves focus away from the edit texts. onTouch returns false, so
        // the ScrollView still processes the touch and keeps scrolling.
        ScrollView scrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

    }


    /**
     * In NORMAL_REGISTER mode, opens a phone-or-email register screen. VEGAGAME is checked before
     * NHAC, and any other service gets the generic screen. In any other mode this screen was
     * opened from that flow, so popping the back stack returns to it.
     */
    private OnClickListener mOnRegisterByPhoneListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (typeScreen == VegaIDRegisterWayFirst.NORMAL_REGISTER) {
                if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME) {
                    mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailForGame(), null);
                } else if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                    mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailNhac(), null);
                } else {
                    mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmail(), null);
                }
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };

    @Override
    protected String titleActionBar() {
        // Only WAKA uses the register_title_camel string; every other private type shows
        // register_notice1.
        if (Constant.IS_PRIVATE == VegaIDPrivateType.WAKA) {
            return getString(R.string.register_title_camel);
        } else {
            return getString(R.string.register_notice1);
        }
    }

    /**
     * Attaches all click and editor handlers to views resolved in init, and sets the base class's
     * mCheckRequestCurrent key.
     */
    private void mListener() {
        // The date rows are TextView-backed and filled only through the picker, so tapping a row
        // opens showCalendar with the matching flag.
        if (mRCmtDate != null) {
            mRCmtDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalendar(CMTDATE);
                }
            });
        }

        if (mRBirthday != null) {
            mRBirthday.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCalendar(BIRTHDAY);
                }
            });
        }

        mTvBackLogin.setOnClickListener(mBackLoginListener);
        mBtnRegister.setOnClickListener(mOnRegisterListener);
        // For VEGAGAME, pressing enter in the re-password field does not submit. Every other
        // service submits from there through mOnEnterListener.
        if (NativeVegaID.getInstance().mServiceType != VegaIDServiceType.VEGAGAME) {
            mEtRePassword.setOnEditorActionListener(mOnEnterListener);
        }
        btnRegisterByPhone.setOnClickListener(mOnRegisterByPhoneListener);
        mCheckRequestCurrent = "getconfig/getservicewithout";

        if (Constant.IS_PRIVATE != VegaIDPrivateType.TTTC) {
            if (mTvPolicy != null) {
                mTvPolicy.setOnClickListener(mOnPolicyListener);
            }

            if (mBtnPolicy != null) {
                mBtnPolicy.setOnClickListener(mOnBtnPolicyListener);
            }
        }

    }

    /**
     * Parses json.data as a JSON array of objects with Name, PathIcon and URL. Entries at index 0,
     * 1 and 2 set the image and click target of icon1, icon2 and icon3, and later entries are
     * parsed but fall outside the switch. A missing key makes getString throw, the catch ends the
     * loop, and icons not yet reached keep their previous state.
     */
    private LoadObjectListenerV1 mLoadImageListener = new LoadObjectListenerV1() {

        @Override
        public void onFinish(boolean isHaveData, VegaObject result,
                             VegaJsonV1 json) {
            if (isHaveData == true) {
                try {
                    JSONArray arr = new JSONArray(json.data);
                    if (arr.length() > 0) {
                        InfoAnotherAppObject infoAnotherAppObject;
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            infoAnotherAppObject = new InfoAnotherAppObject();
                            infoAnotherAppObject.mName = object.getString("Name");
                            infoAnotherAppObject.mPathIcon = object.getString("PathIcon");
                            infoAnotherAppObject.mUrl = object.getString("URL");

                            ImageLoader loader = ImageLoader.getInstance();
                            // Both image caches are cleared on each pass of the loop, so every
                            // icon is downloaded again rather than served from cache.
                            loader.clearDiskCache();
                            loader.clearMemoryCache();

                            switch (i) {
                                case 0:
                                    loader.displayImage(infoAnotherAppObject.mPathIcon, mImgIcon1, ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon1.setOnClickListener(onClickIcon(infoAnotherAppObject.mUrl));
                                    break;
                                case 1:
                                    loader.displayImage(infoAnotherAppObject.mPathIcon, mImgIcon2, ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon2.setOnClickListener(onClickIcon(infoAnotherAppObject.mUrl));
                                    break;
                                case 2:
                                    loader.displayImage(infoAnotherAppObject.mPathIcon, mImgIcon3, ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon3.setOnClickListener(onClickIcon(infoAnotherAppObject.mUrl));
                                    break;

                            }// End of switch

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRequestError(String code) {
            mImgIcon1.setImageResource(R.drawable.iconclip);
            mImgIcon1.setOnClickListener(onClickIcon("https://app-one.example"));

            mImgIcon2.setImageResource(R.drawable.iconwaka);
            mImgIcon2.setOnClickListener(onClickIcon("https://app-two.example"));

            mImgIcon3.setImageResource(R.drawable.iconnhacvn);
            mImgIcon3.setOnClickListener(onClickIcon("https://app-three.example"));
        }

    };

    /**
     * Each listener captures its own url. On click it opens VegaIDFragmentShowInfoAnotherApps with
     * the url in a Bundle under the key "url payment".
     */
    private OnClickListener onClickIcon(final String url) {
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url payment", url);
                mAct.showDetailScreen(new VegaIDFragmentShowInfoAnotherApps(), bundle);
            }
        };

        return onClickListener;
    }

    /**
     * Reads the form into the shared string fields, then checks in this order: username empty,
     * space, length; password empty, length, space, same as username; re-password empty, mismatch;
     * age; ID-card trio; policy. The first failure shows a toast, usually schedules focus and the
     * soft keyboard on the offending field, and returns false. The email or phone field is only
     * read here, not validated.
     */
    private boolean isValidate() {
        if (getActivity() == null || !isAdded())
            return false;

        // Trimming happens first, so leading and trailing spaces never reach the checks. For
        // example, " user01 " is treated as "user01", and only inner spaces can trip the space
        // checks.
        username = mEtUsername.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        rePassword = mEtRePassword.getText().toString().trim();
        email = mEtEmailPhone.getText().toString().trim();

        if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME
                || NativeVegaID.getInstance().checkReview == 2) {
            cmtCode = mEtCmtCode.getText().toString().trim();
            cmtDate = mEtCmtDate.getText().toString().trim();
            cmtAddress = mEtCmtAddress.getText().toString().trim();
            birthday = mEtBirthday.getText().toString().trim();
        }

        if (username.isEmpty()) {
            mAct.showToast(getString(R.string.username_empty));
            // Focus and the keyboard are requested 300 ms later on the row's message queue. The
            // getActivity check skips this if the fragment was detached in the meantime.
            mRIconUser.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    mEtUsername.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtUsername, 0);
                }
            }, 300);
            return false;
        } else {
            // After trimming, any inner space yields more than one part. For example, "ab cd"
            // splits into 2 parts and is rejected, while "abcd" gives 1 part.
            String[] temp = username.split(" ");
            if (temp.length > 1) {
                mAct.showToast(getString(R.string.username_has_space));
                mRIconUser.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtUsername.requestFocusFromTouch();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEtUsername, 0);
                    }
                }, 300);
                return false;
            }

            // Both bounds are inclusive: 5 characters are rejected, 6 through 20 are accepted, and
            // 21 are rejected.
            if (username.length() < 6 || username.length() > 20) {
                mRIconUser.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        mEtUsername.requestFocusFromTouch();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEtUsername, 0);
                    }
                }, 300);

                mAct.showToast(getString(R.string.username_6_to_16_old));
                return false;
            } else {
                if (password.isEmpty()) {
                    mAct.showToast(getString(R.string.pass_empty));
                    mRIconPass.post(new Runnable() {
                        @Override
                        public void run() {
                            mEtPassword.requestFocusFromTouch();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mEtPassword, 0);
                        }
                    });
                    return false;
                } else {
                    // Same inclusive 6 to 20 range as the username. Because the LengthFilter stops
                    // typing at 20, the upper bound mostly matters for text that reaches the field
                    // by other routes.
                    if (password.length() < 6 || password.length() > 20) {
                        mRIconPass.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                mEtPassword.requestFocusFromTouch();
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(mEtPassword, 0);
                            }
                        }, 300);

                        mAct.showToast(getString(R.string.pass_6_to_16_old));
                        return false;
                    } else {
                        String[] tempPass = password.split(" ");
                        if (tempPass.length > 1) {
                            mRIconPass.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    mEtPassword.requestFocusFromTouch();
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(mEtPassword, 0);
                                }
                            }, 300);

                            mAct.showToast(getString(R.string.pass_has_space));
                            return false;
                        }

                        // The comparison is exact and case-sensitive, so "abcdef" with "abcdef" is
                        // rejected but "Abcdef" with "abcdef" passes.
                        if (username.equals(password)) {
                            mAct.showToast(getString(R.string.username_same_pass));
                            mRIconPass.post(new Runnable() {
                                @Override
                                public void run() {
                                    mEtPassword.requestFocusFromTouch();
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(mEtPassword, 0);
                                }
                            });
                            return false;
                        }

                        if (rePassword.isEmpty()) {
                            mAct.showToast(getString(R.string.renew_password_empty));
                            mRIconRePass.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    mEtRePassword.requestFocusFromTouch();
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(mEtRePassword, 0);
                                }
                            }, 300);
                            return false;
                        } else {
                            // Both values are compared after trimming, so "secret1 " and "secret1"
                            // count as equal.
                            if (!password.equals(rePassword)) {
                                mAct.showToast(getString(R.string.password_not_same));
                                mRIconRePass.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        mEtRePassword.requestFocusFromTouch();
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(mEtRePassword, 0);
                                    }
                                }, 300);
                                return false;
                            } else {
                                // mBirthday carries the current time of day, because onDateSet
                                // changes only year, month and day on Calendar.getInstance().
                                // Zeroing the clock fields below makes the threshold midnight of
                                // the day 18 calendar years after the picked date.
                                if (mBirthday != 0) {
                                    Date currentDate = Calendar.getInstance().getTime();
                                    // Years are counted on the calendar, so the check passes from
                                    // the start of the 18th birthday onward.
                                    Calendar adult = Calendar.getInstance();
                                    adult.setTimeInMillis(mBirthday);
                                    adult.add(Calendar.YEAR, 18);
                                    adult.set(Calendar.HOUR_OF_DAY, 0);
                                    adult.set(Calendar.MINUTE, 0);
                                    adult.set(Calendar.SECOND, 0);
                                    adult.set(Calendar.MILLISECOND, 0);
                                    if (adult.getTime().after(currentDate)) {
                                        mAct.showToast(getString(R.string.not_enough_18_old));
                                        return false;
                                    }
                                }
                                // The three ID-card fields are all-or-nothing: once any one is
                                // filled, all three are required, checked in the order code, date,
                                // address. Unless the service is VEGAGAME or checkReview is 2,
                                // these strings are never read from the form and keep their
                                // earlier values.
                                if (!cmtCode.isEmpty() || !cmtDate.isEmpty() || !cmtAddress.isEmpty()) {
                                    if (cmtCode.isEmpty()) {
                                        mAct.showToast(getString(R.string.cmt_empty));
                                        mRCmtCode.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mEtCmtCode.requestFocus();
                                                mAct.showKeyBoard(mEtCmtCode);
                                            }
                                        }, 300);
                                        return false;
                                    } else {
                                        // No focus or keyboard is scheduled here, because this
                                        // date is set only through the picker dialog, not by
                                        // typing.
                                        if (cmtDate.isEmpty()) {
                                            mAct.showToast(getString(R.string.cmt_date_empty));
                                            return false;
                                        } else {
                                            if (cmtAddress.isEmpty()) {
                                                mAct.showToast(getString(R.string.cmt_address_empty));
                                                mRCmtAddress.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mEtCmtAddress.requestFocus();
                                                        mAct.showKeyBoard(mEtCmtAddress);
                                                    }
                                                }, 300);
                                                return false;
                                            }
                                        }
                                    }
                                }
                                // The policy must be accepted only outside TTTC and only when the
                                // layout has the checkbox. Without the checkbox this check is
                                // skipped.
                                if (Constant.IS_PRIVATE != VegaIDPrivateType.TTTC) {
                                    if (mBtnPolicy != null && mBtnPolicy.isSelected() == false) {
                                        mAct.showToast(getString(R.string.register_warning_policy));
                                        return false;
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a date picker for the ID date (flag 0) or the birthday (flag 1), seeded with the
     * field's current date or with today if the field is empty. For example, "05/03/1990" splits
     * into year 1990, month 3 - 1 = 2 and day 5. Any other flag leaves year, month and day at 0.
     */
    public void showCalendar(final int flag) {
        mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        newCalendar = Calendar.getInstance();

        int year = 0, month = 0, day = 0;

        // The text field holds a 1-based month, the picker expects a 0-based one
        switch (flag) {
            case 0:
                String time = mEtCmtDate.getText().toString();
                if (!time.isEmpty()) {
                    year = Integer.parseInt(time.split("/")[2]);
                    month = Integer.parseInt(time.split("/")[1]) - 1;
                    day = Integer.parseInt(time.split("/")[0]);
                } else {
                    year = newCalendar.get(Calendar.YEAR);
                    month = newCalendar.get(Calendar.MONTH);
                    day = newCalendar.get(Calendar.DAY_OF_MONTH);
                }
                break;

            case 1:
                String birthday = mEtBirthday.getText().toString();
                if (!birthday.isEmpty()) {
                    year = Integer.parseInt(birthday.split("/")[2]);
                    month = Integer.parseInt(birthday.split("/")[1]) - 1;
                    day = Integer.parseInt(birthday.split("/")[0]);
                } else {
                    year = newCalendar.get(Calendar.YEAR);
                    month = newCalendar.get(Calendar.MONTH);
                    day = newCalendar.get(Calendar.DAY_OF_MONTH);

                }
                break;

            default:
                break;
        }

        // The callback sets year, month and day on a Calendar for now, writes the dd/MM/yyyy text
        // back to the matching field, and stores the epoch milliseconds. That text is what the
        // next showCalendar call parses.
        mDialogDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                switch (flag) {
                    case 0:
                        mEtCmtDate.setText(mDateFormatter.format(newDate.getTime()));
                        mCmtDate = newDate.getTime().getTime();
                        break;

                    case 1:
                        mEtBirthday.setText(mDateFormatter.format(newDate.getTime()));
                        mBirthday = newDate.getTime().getTime();

                    default:
                        break;
                }
            }

        }, year, month, day);

        mDialogDate.show();
    }


    /**
     * Returns to the login screen, using the NHAC variant when that OTT service is set. When
     * isShowRegister is true the login screen is opened with showDetailScreen; otherwise it goes
     * through backHomeScreenContent.
     */
    private OnClickListener mBackLoginListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (NativeVegaID.getInstance().isShowRegister) {
                if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                    mAct.showDetailScreen(new VegaIDFragmentLoginNhac(), null);
                } else {
                    mAct.showDetailScreen(new VegaIDFragmentLogin(), null);
                }
            } else
                if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                    mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
                } else {
                    mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
                }
        }
    };

    /**
     * The IME Done action or a hardware Enter key-down triggers mBtnRegister.performClick, which
     * runs the same analytics event and validation as a tap. The listener returns true for every
     * action id, so the editor's default handling never runs.
     */
    private OnEditorActionListener mOnEnterListener = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mBtnRegister.performClick();
            }
            return true;
        }
    };

    private OnClickListener mOnRegisterListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The START event is logged before validation, so it is recorded even when isValidate
            // rejects the input.
            Common.eventGA("REGISTER", "START", "");
            onRegister();
        }
    };

    private OnClickListener mOnBtnPolicyListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mBtnPolicy != null) {
                // Toggles the selected state, which isValidate reads as whether the policy was
                // accepted.
                mBtnPolicy.setSelected(!mBtnPolicy.isSelected());
            }
        }
    };

    private OnClickListener mOnPolicyListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the terms page in whatever app handles ACTION_VIEW for the URI.
            Uri uri = Uri.parse("https://billing.example/web/dieu-khoan-su-dung/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * If validation passes, shows a progress dialog and waits for SDKUtils.setOnTime to deliver a
     * time string. The callback then builds the salt request from the fields isValidate just
     * filled.
     */
    private void onRegister() {
        if (isValidate()) {
            mAct.showProgressDialog(getString(R.string.loading_please), null);
            SDKUtils.setOnTime(mAct, new OnTimeListener() {

                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin saltLogin = new VegaIDSaltLogin(mAct);
                    // The username is sent both as username and as account, and the email or phone
                    // text goes through setMailOrPhone without having been validated.
                    saltLogin.setScreen(1);
                    saltLogin.setUsername(username);
                    saltLogin.setAccount(username);
                    saltLogin.setPass(password);
                    saltLogin.setMailOrPhone(email);
                    saltLogin.setTime(time);
                    // birthday is the dd/MM/yyyy text from the picker, sent only when one was
                    // picked or read.
                    if (!birthday.isEmpty()) {
                        saltLogin.setBirthday(birthday);
                    }

                    // Only cmtCode is tested, because isValidate has already required the date and
                    // address whenever the code is non-empty.
                    if (!cmtCode.isEmpty()) {
                        saltLogin.setCmtCode(cmtCode);
                        saltLogin.setCmtDate(cmtDate);
                        saltLogin.setCmtAddress(cmtAddress);
                    }
                    saltLogin.getSalt();
                }
            });


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<View> mListViewEdittext = new ArrayList<View>();
        mListViewEdittext.add(mREmailPhone);
        mListViewEdittext.add(mRIconPass);
        mListViewEdittext.add(mRIconRePass);
        mListViewEdittext.add(mRIconUser);
        mListViewEdittext.add(mBtnRegister);

        if (NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME) {
            mListViewEdittext.add(mRCmtCode);
            mListViewEdittext.add(mRCmtDate);
            mListViewEdittext.add(mRCmtAddress);
            mListViewEdittext.add(mRBirthday);
        }

        // The action bar's home-as-up arrow is disabled, and the activity's own back button is
        // shown only when isShowRegister is false.
        mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        if (NativeVegaID.getInstance().isShowRegister == false) {
            if (mAct != null) {
                mAct.setVisibilityBackButton(View.VISIBLE);
            }

        } else {
            if (mAct != null) {
                mAct.setVisibilityBackButton(View.GONE);
            }

        }

        // The username and mail or phone clear icons are hidden each time the screen resumes.
        if (mBtnClearTextMailPhone != null) {
            mBtnClearTextMailPhone.setVisibility(View.GONE);
        }

        if (mBtnClearTextUsername != null) {
            mBtnClearTextUsername.setVisibility(View.GONE);
        }
    }

}
