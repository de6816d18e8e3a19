/*
 * Collects a phone number or email for a game's quick registration and starts a salt-login request
 * with it. The quick-register type held by NativeVegaID sets the field's logo, hint and cancel
 * text, and the same type picks the checks in isValidate. initViewObject looks up the views in
 * init and only then attaches the listeners, because each listener refers to those views.
 * Continue, whether tapped or fired by the keyboard's Done or Enter, validates the input, stores
 * the trimmed text, shows a progress dialog, fetches a time value and passes both to
 * VegaIDSaltLogin. A separate loader callback fills three app icons from a JSON list, or with
 * bundled icons on error.
 */
package vn.com.mimenix.clipvn.screen;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.InfoAnotherAppObject;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterNormalNhacFragment;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

public class VegaIDRegisterByPhoneOrEmailForGame extends NativeFragmentBaseCheckNetwork {
    private ImageView mImgLogo;
    private EditText mEtPhoneOrEmail;
    private TextView mBtnCancel;
    private TextView mBtnContinue;
    private ImageView mImgIcon1;
    private ImageView mImgIcon2;
    private ImageView mImgIcon3;
    /**
     * Read once in initViewObject; the cancel handler uses it to choose between opening a register
     * screen and popping the back stack.
     */
    private SDKHelper.VegaIDRegisterWayFirst typeScreen;
    private ImageView mBtnClearText;
    /**
     * Trimmed input saved by isValidate; the salt request reads this copy, so clearing the field
     * after validation does not lose the value.
     */
    private String mEmailPhone;
    private RelativeLayout mRPhoneOrEmail;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_register_by_phone_for_game;
    }

    @Override
    protected String titleActionBar() {
        return null;
    }


    @Override
    protected void initViewObject() {
        // Skips setup when the fragment is not attached to an activity, which leaves every view
        // field null.
        if (!isAdded()) return;
        //nhận loại màn hình đầu tiên
        typeScreen = NativeVegaID.getInstance().mTypeFirstRegister;

        // init must run first, because listener() attaches handlers to views that init looks up.
        init();
        listener();
    }


    private void listener() {
        //bắt sự kiện enter action
        mEtPhoneOrEmail.setOnEditorActionListener(mOnEnterListener);

        //bắt sự kiện lúc gõ xong editText
        mEtPhoneOrEmail.addTextChangedListener(mOnTextChangeListener);

        //bắt sự kiện lúc click hủy bỏ
        mBtnCancel.setOnClickListener(mOnCancelRegisterByPhoneListener);

        //bắt sự kiện lúc click nút continue
        mBtnContinue.setOnClickListener(mOnRegisterListener);
    }

    private void init() {
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }
        mImgLogo = (ImageView) mRoot.findViewById(R.id.logo_edt);

        mEtPhoneOrEmail = (EditText) mRoot.findViewById(R.id.et_register_phone);

        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_register_phone);
        mBtnCancel = (TextView) mRoot.findViewById(R.id.btn_register_no_phone);
        mRPhoneOrEmail = (RelativeLayout) mRoot.findViewById(R.id.show_email_or_phone);

        mImgIcon1 = (ImageView) mRoot.findViewById(R.id.icon1);
        mImgIcon2 = (ImageView) mRoot.findViewById(R.id.icon2);
        mImgIcon3 = (ImageView) mRoot.findViewById(R.id.icon3);

        mBtnClearText = (ImageView) mRoot.findViewById(R.id.clear_text_phone);

        ((VegaIDActivityHome) getActivity()).setVisibility(mEtPhoneOrEmail, mBtnClearText);

        //lấy loại đăng ký nhanh
        SDKHelper.VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;

        // Any type other than the three below leaves the layout's default logo, hint and cancel
        // text in place.
        if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.EMAIL_REGISTER) {
            //if loại đăng ký là email
            mImgLogo.setImageResource(R.drawable.email_logo);
            mEtPhoneOrEmail.setHint(R.string.register_by_email_hint);
            mBtnCancel.setText(getString(R.string.not_need_email));
        } else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONE_REGISTER) {
            //if loại đăng ký là điện thoại
            mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
            mEtPhoneOrEmail.setHint(R.string.register_by_phone_hint);
            mBtnCancel.setText(getString(R.string.not_need_phone));
        } else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            //if  loại đăng ký điện thoại hoặc email
            mImgLogo.setImageResource(R.drawable.email_logo);
            mEtPhoneOrEmail.setHint(R.string.register_by_email_or_phone_hint);
            mBtnCancel.setText(getString(R.string.not_need_phone_or_email));
        }

    }

    //lắng nghe sự kiện nhấn hủy bỏ
    private View.OnClickListener mOnCancelRegisterByPhoneListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Under QUICK_REGISTER, cancel opens a full register screen, and the NHAC service gets
            // its own variant; under any other type it returns to the previous screen on the back
            // stack.
            if (typeScreen == SDKHelper.VegaIDRegisterWayFirst.QUICK_REGISTER) {
                //nếu đang ở màn đăng ký ngoài
                if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                    mAct.showHomeScreenContent(new VegaIDFragmentRegister(), null);
                } else {
                    mAct.showHomeScreenContent(new VegaIDRegisterNormalNhacFragment(), null);
                }
            } else {
                //nếu đang ở màn đăng ký trong
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }
    };

    //nghe sự kiện đọc data số tài khoản apps khác
    private LoadObjectListenerV1 mLoadImageListener = new LoadObjectListenerV1() {
        @Override
        public void onFinish(boolean success, VegaObject object,
                             final VegaJsonV1 jsonV1) {

            if (success) {
                try {
                    // jsonV1.data must be JSON array text. Each element needs Name, PathIcon and
                    // URL strings, or getString throws and the loop stops with the earlier icons
                    // already set.
                    final JSONArray mlData = new JSONArray(jsonV1.data);
                    if (mlData.length() > 0) {
                        for (int i = 0; i < mlData.length(); i++) {
                            JSONObject obj = mlData.getJSONObject(i);
                            InfoAnotherAppObject info = new InfoAnotherAppObject();
                            info.mName = obj.getString("Name");
                            info.mPathIcon = obj.getString("PathIcon");
                            info.mUrl = obj.getString("URL");
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            imageLoader.clearDiskCache();
                            imageLoader.clearMemoryCache();
                            // The element index picks the icon slot: 0, 1 and 2 fill icons 1 to 3,
                            // and later elements are parsed but shown nowhere. For a four-element
                            // array, the fourth is read and dropped.
                            switch (i) {
                                case 0:
                                    imageLoader.displayImage(info.mPathIcon, mImgIcon1,
                                            ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon1.setOnClickListener(onClickIcon(info.mUrl));
                                    break;
                                case 1:
                                    imageLoader.displayImage(info.mPathIcon, mImgIcon2,
                                            ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon2.setOnClickListener(onClickIcon(info.mUrl));
                                    break;
                                case 2:
                                    imageLoader.displayImage(info.mPathIcon, mImgIcon3,
                                            ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon3.setOnClickListener(onClickIcon(info.mUrl));
                                    break;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after success, failure and parse errors alike, so the progress dialog is closed
            // on every finish path of this callback.
            mAct.hideProgressDialog();
        }

        @Override
        public void onRequestError(String message) {
            // On a request error each slot gets a bundled drawable and a fixed link, so all three
            // icons stay clickable.
            mImgIcon1.setImageResource(R.drawable.iconclip);
            mImgIcon1.setOnClickListener(onClickIcon("https://app-one.example"));
            mImgIcon2.setImageResource(R.drawable.iconwaka);
            mImgIcon2.setOnClickListener(onClickIcon("https://app-two.example"));
            mImgIcon3.setImageResource(R.drawable.iconnhacvn);
            mImgIcon3.setOnClickListener(onClickIcon("https://app-three.example"));
            mAct.hideProgressDialog();
        }

    };

    /**
     * Each call returns a new listener that closes over its url, so the three icons keep separate
     * targets; the url reaches VegaIDFragmentShowInfoAnotherApps in a Bundle under the key "url
     * payment".
     */
    private View.OnClickListener onClickIcon(final String url) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url payment", url);
                mAct.showDetailScreen(new VegaIDFragmentShowInfoAnotherApps(), bundle);
            }
        };
    }

    private View.OnClickListener mOnRegisterListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // On failure isValidate shows its own toast and refocuses the field, so nothing else
            // happens here when it returns false.
            if (isValidate()) {
                // The button is disabled and the field cleared before the async time lookup.
                // Clearing fires onTextChanged with empty text, which keeps Continue disabled
                // until the user types again.
                mBtnContinue.setEnabled(false);
                mEtPhoneOrEmail.setText("");
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // The request is built only after SDKUtils.setOnTime delivers a time string. The
                // same trimmed input is passed as both account and mail-or-phone, with resend off
                // and screen code 2.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        VegaIDSaltLogin api = new VegaIDSaltLogin(mAct);
                        api.setScreen(2);
                        api.setTime(time);
                        api.setAccount(mEmailPhone);
                        api.setMailOrPhone(mEmailPhone);
                        api.setResendStatus(false);
                        api.getSalt();
                    }
                });
            }
        }
    };

    private TextWatcher mOnTextChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enablement counts raw characters, so input of only spaces enables Continue;
            // isValidate then trims it to empty and shows the empty-input toast.
            if (s.length() > 0) {
                mBtnContinue.setEnabled(true);
            } else {
                mBtnContinue.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done from the soft keyboard, or the down event of an Enter key press, reuses the
            // Continue click handler, so the same validation runs.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                mBtnContinue.performClick();

            }
            // Returning true consumes every editor action, including those that did not trigger a
            // click.
            return true;
        }
    };


    /**
     * kiểm tra dữ liệu
     */
    private boolean isValidate() {
        mEmailPhone = mEtPhoneOrEmail.getText().toString().trim();

        //lấy loại đăng ký  nhanh
        SDKHelper.VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
        //kiểm tra nếu là đăng ký bằng email
        if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.EMAIL_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_empty));
                // Focus and the keyboard are posted 300 ms later on the layout's handler, after
                // the toast is shown; every failing branch below repeats this pattern.
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            } else if (!VegaUtil.isEmail(mEmailPhone)) {
                mAct.showToast(getString(R.string.error_mail_format));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
        }//kiểm tra nếu là đăng ký bằng phone
        else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONE_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.phone_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                    //dealy show bàn phím
                }, 300);
                return false;
            } else if (!VegaUtil.isPhone(mEmailPhone)) {
                mAct.showToast(getString(R.string.error_phone_format));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);

                    }
                }, 300);
                return false;
            }
        }//kiểm tra nếu là đăng ký bằng email hoặc phone
        else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_phone_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                    //dealy show bàn phím
                }, 300);
                return false;
            } else if (!VegaUtil.isEmail(mEmailPhone) && !VegaUtil.isPhone(mEmailPhone)) {
                mAct.showToast(getString(R.string.mail_phone_format_error));
                mRPhoneOrEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
        }
        // Also reached when the quick-register type matches none of the three branches; then no
        // check is made and even empty input passes.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
