/*
 * Runs a quick-registration screen where the user enters a phone number, an email, or either one,
 * depending on NativeVegaID's mQuickRegisterType. When the view is created, it reads the
 * register-way setting, binds the views, and sets the hint and cancel text. It then shows a
 * progress dialog while VegaIDGetConfig fetches icons for other apps. mLoadImageListener fills up
 * to three icon slots, or falls back to bundled icons on error, and hides the dialog in both
 * cases. Continue, or Done/Enter on the keyboard, validates the trimmed input into mEmailPhone,
 * gets a time value through SDKUtils.setOnTime, and hands both to VegaIDSaltLogin.getSalt. Cancel
 * either opens a fuller registration screen or pops the back stack.
 */
package vn.com.mimenix.clipvn.screen.nhac;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDGetConfig;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.InfoAnotherAppObject;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentRegister;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentShowInfoAnotherApps;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

public class VegaIDRegisterByPhoneOrEmailNhac extends NativeFragmentBaseCheckNetwork {

    private TextView mBtnCancel, mBtnContinue;
    private EditText mEtPhoneOrEmail;
    private RelativeLayout mRPhoneOrEmail;
    /**
     * Set on each view creation from NativeVegaID and read when Cancel is clicked: QUICK_REGISTER
     * opens another registration screen, and any other value simply goes back.
     */
    private SDKHelper.VegaIDRegisterWayFirst typeScreen;
    /**
     * Written only by isValidate and read by the salt request, so the request always uses the text
     * exactly as it was validated.
     */
    private String mEmailPhone;
    private ImageView mImgIcon1, mImgIcon2, mImgIcon3, mBtnClearText;

    @Override
    public void onStart() {
        super.onStart();
        // The back button is shown only when the host activity reference is already set.
        if (mAct != null)
            mAct.setVisibilityBackButton(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_phone_nhac_layout_v2;
    }

    @Override
    protected void initViewObject() {
        // Read before init and listener, so typeScreen is in place before the Cancel handler can
        // run.
        typeScreen = NativeVegaID.getInstance().mTypeFirstRegister;
        // init must come first, because listener attaches handlers to the views that init looks
        // up; in the reverse order those fields would still be null.
        init();
        listener();
    }


    private void listener() {
        // Shown before the config request starts; both callbacks of mLoadImageListener hide it
        // again, so it does not stay open on either outcome.
        mAct.showProgressDialog(getString(R.string.loading_please), null);
        VegaIDGetConfig config = new VegaIDGetConfig(mAct);
        config.setListener(mLoadImageListener);
        config.doGetImage();
        mEtPhoneOrEmail.setOnEditorActionListener(mOnEnterListener);
        mBtnCancel.setOnClickListener(mOnCancelRegisterByPhoneListener);
        mBtnContinue.setOnClickListener(mOnRegisterListener);
    }

    private void init() {
        mEtPhoneOrEmail = (EditText) mRoot.findViewById(R.id.et_register_phone);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_register_phone);
        mBtnCancel = (TextView) mRoot.findViewById(R.id.btn_register_no_phone);
        mRPhoneOrEmail = (RelativeLayout) mRoot.findViewById(R.id.show_email_or_phone);
        mImgIcon1 = (ImageView) mRoot.findViewById(R.id.icon1);
        mImgIcon2 = (ImageView) mRoot.findViewById(R.id.icon2);
        mImgIcon3 = (ImageView) mRoot.findViewById(R.id.icon3);
        mBtnClearText = (ImageView) mRoot.findViewById(R.id.clear_text_phone);
        ((VegaIDActivityHome) getActivity()).setVisibility(mEtPhoneOrEmail, mBtnClearText);
        SDKHelper.VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
        // If the type matches none of the three values (null included), the hint and the cancel
        // text keep whatever the layout defines.
        if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.EMAIL_REGISTER) {
            mEtPhoneOrEmail.setHint(R.string.register_by_email_hint);
            mBtnCancel.setText(getString(R.string.not_need_email));
        } else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONE_REGISTER) {
            mEtPhoneOrEmail.setHint(R.string.register_by_phone_hint);
            mBtnCancel.setText(getString(R.string.not_need_phone));
        } else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            mEtPhoneOrEmail.setHint(R.string.register_by_email_or_phone_hint);
            mBtnCancel.setText(getString(R.string.not_need_phone_or_email));
        }
    }

    /**
     * Each icon gets its own listener that captures its URL and passes it, under the key "url
     * payment", to the info screen for other apps.
     */
    private View.OnClickListener onClickIcon(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url payment", url);
                mAct.showDetailScreen(new VegaIDFragmentShowInfoAnotherApps(),
                        bundle);
            }
        };
    }

    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires Continue for the IME Done action, or for a hardware Enter key-down; event is
            // null for plain IME actions, hence the null check before reading it.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                mBtnContinue.performClick();
            }

            // Returns true for every action, including ones that match neither case, so the field
            // never falls back to its default editor handling.
            return true;
        }
    };

    private View.OnClickListener mOnCancelRegisterByPhoneListener = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // In quick-register mode, Cancel leads to full registration: the Nhac variant when the
            // service is NHAC, the generic register fragment otherwise.
            if (typeScreen == SDKHelper.VegaIDRegisterWayFirst.QUICK_REGISTER) {
                if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                    mAct.showDetailScreen(new VegaIDFragmentRegister(), null);
                } else {
                    mAct.showDetailScreen(new VegaIDRegisterNormalNhacFragment(), null);
                }
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };


    /**
     * Checks are per type, first for empty and then for format. On failure it shows a toast and
     * posts a 300 ms delayed refocus and keyboard call on the layout, so the user can retype at
     * once. It returns false without touching the network.
     */
    private boolean isValidate() {
        mEmailPhone = mEtPhoneOrEmail.getText().toString().trim();
        SDKHelper.VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
        if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.EMAIL_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);

                return false;
            }
            if (!VegaUtil.isEmail(mEmailPhone)) {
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
        } else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONE_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.phone_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);

                return false;
            }
            if (!VegaUtil.isPhone(mEmailPhone)) {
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
        } else if (mQuickRegisterType == SDKHelper.VegaIDQuickRegisterType.PHONEORMAIL_REGISTER) {
            if (mEmailPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_phone_empty));
                mRPhoneOrEmail.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mEtPhoneOrEmail.requestFocus();
                        mAct.showKeyBoard(mEtPhoneOrEmail);
                    }
                }, 300);
                return false;
            }
            // Rejects only when both checks fail. Text that passes isPhone but not isEmail is
            // accepted, and the reverse is accepted as well.
            if (!VegaUtil.isEmail(mEmailPhone) && !VegaUtil.isPhone(mEmailPhone)) {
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
        // Also reached when the type is none of the three, in which case even empty input passes.
        return true;
    }

    /**
     * Loads the icons of the other apps; falls back to bundled icons on error
     **/
    private LoadObjectListenerV1 mLoadImageListener = new LoadObjectListenerV1() {

        @Override
        public void onRequestError(String error) {
            // On error, each slot gets a bundled drawable and a fixed link, so the three icons
            // stay usable without server data.
            mImgIcon1.setImageResource(R.drawable.iconclip);
            mImgIcon1.setOnClickListener(onClickIcon("https://app-one.example"));
            mImgIcon2.setImageResource(R.drawable.iconwaka);
            mImgIcon2.setOnClickListener(onClickIcon("https://app-two.example"));
            mImgIcon3.setImageResource(R.drawable.iconnhacvn);
            mImgIcon3.setOnClickListener(onClickIcon("https://app-three.example"));
            if (mAct instanceof VegaIDActivityHome) {
                if (!mAct.isFinishing()) {
                    ((VegaIDActivityHome) mAct).hideProgressDialog();
                }
            }
        }

        @Override
        public void onFinish(boolean success, VegaObject data, VegaJsonV1 response) {
            Log.e("get icon another app", response.toString());
            if (success) {
                try {
                    // Expects response.data to be a JSON array of objects with Name, PathIcon and
                    // URL. A missing key throws JSONException, which ends the loop: earlier slots
                    // keep the icons already set, and later slots keep the layout defaults.
                    JSONArray array = new JSONArray(response.data);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            InfoAnotherAppObject item = new InfoAnotherAppObject();
                            item.mName = object.getString("Name");
                            item.mPathIcon = object.getString("PathIcon");
                            item.mUrl = object.getString("URL");
                            // Clear cache
                            ImageLoader mImageLoader = ImageLoader.getInstance();
                            // Both disk and memory caches are cleared for every entry before it is
                            // displayed, so the library cannot show a cached image for a path.
                            mImageLoader.clearDiskCache();
                            mImageLoader.clearMemoryCache();
                            Log.e("url", item.mPathIcon);
                            // Only indexes 0 to 2 have a case; entries beyond the third are parsed
                            // but not shown.
                            switch (i) {
                                case 0:
                                    mImageLoader.displayImage(item.mPathIcon, mImgIcon1, ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon1.setOnClickListener(onClickIcon(item.mUrl));
                                    break;
                                case 1:
                                    mImageLoader.displayImage(item.mPathIcon, mImgIcon2, ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon2.setOnClickListener(onClickIcon(item.mUrl));
                                    break;
                                case 2:
                                    mImageLoader.displayImage(item.mPathIcon, mImgIcon3, ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
                                    mImgIcon3.setOnClickListener(onClickIcon(item.mUrl));
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the request succeeded or parsing threw, and only while the
            // activity is not finishing, so no dialog call reaches a closing activity.
            if (mAct instanceof VegaIDActivityHome) {
                if (!mAct.isFinishing()) {
                    ((VegaIDActivityHome) mAct).hideProgressDialog();
                }
            }
        }

    };

    /**
     * Listener Register Button
     **/

    private View.OnClickListener mOnRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A failed check returns before the dialog is shown, so none is left open.
            if (isValidate()) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // The salt request is built only inside onResult, after the time value has
                // arrived.
                SDKUtils.setOnTime(mAct, new OnTimeListener() {

                    @Override
                    public void onResult(String resultTime) {
                        /**Request Web Service SDK**/
                        VegaIDSaltLogin sdk = new VegaIDSaltLogin(mAct);
                        sdk.setScreen(2);
                        sdk.setTime(resultTime);
                        // The same validated text is used as both the account and the
                        // mail-or-phone value, and the resend status is false for this first
                        // request.
                        sdk.setAccount(mEmailPhone);
                        sdk.setMailOrPhone(mEmailPhone);
                        sdk.setResendStatus(false);
                        sdk.getSalt();
                    }
                });
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The focus targets are rebuilt on each resume: the input container, then Continue. The
        // activity's previous list is cleared first, so targets from other screens are not kept.
        ArrayList<View> arr = new ArrayList<>();
        arr.add(mRPhoneOrEmail);
        arr.add(mBtnContinue);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arr);
    }

    @Override
    protected String titleActionBar() {
        // Title shown in the action bar while this screen is displayed.
        return getString(R.string.register_nhac);
    }
}
