/*
 * Shows the signed-in account's details (password, phone, email, identity card, guard state) and
 * lets the user link or unlink a Facebook or Google account. initViewObject binds the views, picks
 * which rows are visible and enabled, fills them from NativeVegaID's account, then asks the server
 * which social accounts are linked, and `listener` gives each social row either a connect or a
 * cancel handler. Both social flows first get a fresh provider token, then read a mode flag set by
 * the click handler that started them. In connect mode they send a connect request followed by a
 * confirm request and return to the account controller screen. In cancel mode they send a cancel
 * request with the social id saved from the info response; on success this clears the local
 * session and finishes the activity.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import vn.com.mimenix.clipvn.ApplicationBaseVegaID;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDCancelConnect;
import vn.com.mimenix.clipvn.api.VegaIDConfirmConnect;
import vn.com.mimenix.clipvn.api.VegaIDConnectSocial;
import vn.com.mimenix.clipvn.api.VegaIDGetInfoConnectSocial;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.base.ObservableScrollView;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnDisableScrollListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ScrollViewListener;
import vn.com.mimenix.clipvn.object.SocialObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.vegagoogle.GetTokenListen;
import vn.com.mimenix.vegagoogle.GooglePlusGetToken;

/**
 * Fragment hosting the account detail rows; its social rows change handlers depending on the
 * server's linked-account list.
 */
public class VegaIDFragmentUserDetail extends NativeFragmentBaseCheckNetwork implements ScrollViewListener {

    private TextView mPass, mPhone, mEmail, mFacebook, mGmail, mProtected, mTvIdentityNumber;
    private TextView mTvConvert, mTvTitleConnectSocial, tvVersion;
    private RelativeLayout mRConvert, mRPass, mRPhone, mRMail, mRUpdateAccount;
    private RelativeLayout mRFacebook, mRGoogle, mRGuard, mRIdentity;
    private ImageView mImgPass, mImgPhone, mImgEmail, mImgProtected, mImgFacebook, mImgGmail, imgIdentityNumber;
    private FrameLayout frmFacebook;
    private LoginButton mBtnLoginFacebook;
    /**
     * Rebuilt empty in initViewObject before each info request; only the multi-entry branch of
     * `listener` fills them, and only index 0 of each is shown.
     */
    private ArrayList<SocialObject> arrFace, arrGoogle;
    /**
     * Mode flags read by the login callbacks. isConnectFacebook true means the next Facebook login
     * connects, and false means it cancels. isConnectGoogle has the opposite sense: false connects
     * and true cancels.
     */
    private boolean isConnectFacebook = false, isConnectGoogle = false;
    /**
     * Ids taken from the info response and sent with cancel requests; they stay null until the
     * response lists that provider.
     */
    private String mSocialIdFacebook, mSocialIdGoogle;
    /**
     * Token from the latest Facebook or Google login; both flows write the same field, so a later
     * login overwrites an earlier one.
     */
    private String mSocialToken;
    /**
     * Set only when the info response holds exactly one entry.
     */
    private SocialObject mConnectSocial;
    public OnDisableScrollListener mScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_user_detail;
    }

    @Override
    protected void initViewObject() {
        // A detached fragment skips all setup, so no views are bound and no listeners are
        // attached.
        if (!isAdded()) {
            return;
        }

        imgIdentityNumber = (ImageView) mRoot.findViewById(R.id.img_update_identity_card);
        mTvIdentityNumber = (TextView) mRoot.findViewById(R.id.tv_identity_card);
        mRIdentity = (RelativeLayout) mRoot.findViewById(R.id.relative_identity_card);
        mRUpdateAccount = (RelativeLayout) mRoot.findViewById(R.id.relative_update_user_information);
        mTvConvert = (TextView)mRoot.findViewById(R.id.user_detail_convert);
        tvVersion = (TextView) mRoot.findViewById(R.id.tv_version);

        mRConvert = (RelativeLayout)mRoot.findViewById(R.id.relative_convert);
        mRPass = (RelativeLayout)mRoot.findViewById(R.id.relative_pass);
        mRPhone = (RelativeLayout)mRoot.findViewById(R.id.relative_phone);
        mRMail = (RelativeLayout)mRoot.findViewById(R.id.relative_mail);
        mRGuard = (RelativeLayout)mRoot.findViewById(R.id.relative_guard);
        mTvTitleConnectSocial = (TextView)mRoot.findViewById(R.id.title_connect_account);
        frmFacebook = (FrameLayout)mRoot.findViewById(R.id.frame_facebook);
        mRFacebook = (RelativeLayout)mRoot.findViewById(R.id.relative_facebook);
        mRGoogle = (RelativeLayout)mRoot.findViewById(R.id.relative_google);
        mBtnLoginFacebook = (LoginButton)mRoot.findViewById(R.id.btn_loginFacebook);

        //textview
        mPass = (TextView)mRoot.findViewById(R.id.user_detail_password);
        mPhone = (TextView)mRoot.findViewById(R.id.user_detail_phone);
        mEmail = (TextView)mRoot.findViewById(R.id.user_detail_email);
        mFacebook = (TextView)mRoot.findViewById(R.id.user_detail_facebook);
        mGmail = (TextView)mRoot.findViewById(R.id.user_detail_gmail);
        mProtected = (TextView)mRoot.findViewById(R.id.user_detail_protected);

        //image
        mImgPass = (ImageView)mRoot.findViewById(R.id.user_detail_password_img);
        mImgPhone = (ImageView)mRoot.findViewById(R.id.user_detail_phone_img);
        mImgEmail = (ImageView)mRoot.findViewById(R.id.user_detail_email_img);
        mImgProtected = (ImageView)mRoot.findViewById(R.id.user_detail_protected_img);
        mImgFacebook = (ImageView)mRoot.findViewById(R.id.user_detail_facebook_img);
        mImgGmail = (ImageView)mRoot.findViewById(R.id.user_detail_gmail_img);

        // Foreign or review mode hides the phone, email, social, identity and update rows. The
        // password and guard rows stay, and the convert row is decided further down.
        if (NativeVegaID.getInstance().isForeign || NativeVegaID.getInstance().checkReview == 1) {
            mRPhone.setVisibility(View.GONE);
            mRMail.setVisibility(View.GONE);
            mRFacebook.setVisibility(View.GONE);
            mRGoogle.setVisibility(View.GONE);
            mTvTitleConnectSocial.setVisibility(View.GONE);
            mBtnLoginFacebook.setVisibility(View.GONE);
            mRIdentity.setVisibility(View.GONE);
            mRUpdateAccount.setVisibility(View.GONE);
        } else {
            mRPhone.setVisibility(View.VISIBLE);
            mRMail.setVisibility(View.VISIBLE);
            mRFacebook.setVisibility(View.VISIBLE);
            mRGoogle.setVisibility(View.VISIBLE);
            mTvTitleConnectSocial.setVisibility(View.VISIBLE);
            mBtnLoginFacebook.setVisibility(View.VISIBLE);
            mRIdentity.setVisibility(View.VISIBLE);
            mRUpdateAccount.setVisibility(View.VISIBLE);
            // Even in normal mode, Utils.isClip hides the social title, the Facebook frame and the
            // Google row.
            if (Utils.isClip(getActivity())) {
                mTvTitleConnectSocial.setVisibility(View.GONE);
                frmFacebook.setVisibility(View.GONE);
                mRGoogle.setVisibility(View.GONE);
            } else {
                mTvTitleConnectSocial.setVisibility(View.VISIBLE);
                frmFacebook.setVisibility(View.VISIBLE);
                mRGoogle.setVisibility(View.VISIBLE);
            }
            // With no account, or with a card value that is empty or contains "-69696", the
            // identity row shows the "not set" style (edit border and next arrow). Any other value
            // is masked through Utils.showPhoneNumber with argument 2 and gets a check mark.
            if (NativeVegaID.getInstance().mAccount == null) {
                mRIdentity.setBackgroundResource(R.drawable.vg_border_edittext);
                imgIdentityNumber.setImageResource(R.drawable.ic_user_detail_next);
            } else if (NativeVegaID.getInstance().mAccount.mIdentity_Card.contains("-69696")  || NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")) {
                mRIdentity.setBackgroundResource(R.drawable.vg_border_edittext);
                imgIdentityNumber.setImageResource(R.drawable.ic_user_detail_next);
            } else {
                mTvIdentityNumber.setText(Utils.showPhoneNumber(NativeVegaID.getInstance().mAccount.mIdentity_Card, 2));
                mRIdentity.setBackgroundResource(R.drawable.bg_bt_user_detail_no_border);
                imgIdentityNumber.setImageResource(R.drawable.check_ok);
            }
        }

        // Registers the Facebook callback before any row can trigger the login button. The arrays
        // must exist before the info response arrives, because its multi-entry branch appends to
        // them.
        LoginFacebook();
        arrFace = new ArrayList<>();
        arrGoogle = new ArrayList<>();
        initData();

        // Accounts whose name contains "_device" get the convert row and have every detail row
        // disabled. Listeners attached in initData stay on those views, but disabled views do not
        // fire them. Other accounts hide the convert row and also get the password row listener.
        if (NativeVegaID.getInstance().mAccount != null
                && NativeVegaID.getInstance().mAccount.mName != null
                && NativeVegaID.getInstance().mAccount.mName.contains("_device")) {
            mRConvert.setVisibility(View.VISIBLE);
            mTvConvert.setOnClickListener(onConvertAccountListener);

            mRPass.setEnabled(false);
            mRFacebook.setEnabled(false);
            mRPhone.setEnabled(false);
            mRMail.setEnabled(false);
            mRGoogle.setEnabled(false);
            mImgPass.setEnabled(false);
            mImgPhone.setEnabled(false);
            mImgEmail.setEnabled(false);
            mImgProtected.setEnabled(false);
            mImgFacebook.setEnabled(false);
            mImgGmail.setEnabled(false);
            mRIdentity.setEnabled(false);
            mRUpdateAccount.setEnabled(false);
        } else {
            mRConvert.setVisibility(View.GONE);
            mRPass .setOnClickListener(mChangePassListener);
            mRPass .setEnabled(true);
            mRFacebook .setEnabled(true);
            mRPhone .setEnabled(true);
            mRMail .setEnabled(true);
            mRGoogle .setEnabled(true);
            mImgPass .setEnabled(true);
            mImgPhone .setEnabled(true);
            mImgEmail .setEnabled(true);
            mImgProtected .setEnabled(true);
            mImgFacebook .setEnabled(true);
            mImgGmail .setEnabled(true);
            mRIdentity .setEnabled(true);
            mRUpdateAccount .setEnabled(true);
        }
        // Like every request in this class, the info request first gets a time value from
        // SDKUtils.setOnTime and sends it with the request. The reply arrives asynchronously in
        // `listener`.
        SDKUtils.setOnTime(mAct, new OnTimeListener() {
            @Override
            public void onResult(String time) {
                VegaIDGetInfoConnectSocial mCheck = new VegaIDGetInfoConnectSocial(mAct);
                mCheck.setCallbackNew(listener);
                mCheck.setTime(time);
                mCheck.doGetConnectInfo();
            }
        });
        // Appends NativeVegaID's build_version to the fixed "version " prefix.
        tvVersion.setText("version " + NativeVegaID.getInstance().build_version);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any stored Facebook session so that the next button press starts a new login and
        // produces a new token for the callback.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs out again and calls LoginFacebook again, which re-registers the callback on the
        // login button after the fragment comes back.
        LoginManager.getInstance().logOut();
        LoginFacebook();
    }

    /**
     * Handles the linked-socials reply by parsing resultJson as a JSON array and giving each
     * social row a connect or cancel handler based on the entries.
     */
    private OnResponseBaseRequestListener listener = new OnResponseBaseRequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(int errorCode, String message, String resultJson) {
            // The activity is needed for the dialog and for the handlers set below, so a missing
            // activity ends processing.
            if (mAct == null) {
                return;
            }
            mAct.hideProgressDialog();
            if (errorCode == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(resultJson);
                    // Branches on entry count: 0 entries offers connect on both rows, 1 entry is
                    // either Facebook or Google, and 2 or more are split by provider. Connect type
                    // "4" is treated as Facebook, and any other type is treated as Google.
                    switch (jsonArray.length()) {
                        case 0:
                            mImgFacebook.setImageResource(R.drawable.ic_user_detail_next);
                            mRFacebook.setOnClickListener(mOnConnectFacebook);
                            mImgGmail.setImageResource(R.drawable.ic_user_detail_next);
                            mRGoogle.setOnClickListener(mOnConnectGoogle);
                            break;
                        case 1:
                            Gson gson = new Gson();
                            mConnectSocial = gson.fromJson(jsonArray.getJSONObject(0).toString(), SocialObject.class);
                            // Example: a single entry with type "4" marks Facebook as linked and
                            // shows its masked email, or its name when the email is empty. The
                            // Facebook row then opens the cancel dialog and the Google row still
                            // offers connect. Any other type, such as "8", does the mirror image.
                            if (mConnectSocial.mConnectType.equals("4")) {
                                mImgFacebook.setImageResource(R.drawable.cancel_connect);
                                mImgGmail.setImageResource(R.drawable.ic_user_detail_next);
                                mRGoogle.setOnClickListener(mOnConnectGoogle);
                                if (!mConnectSocial.mSocialEmail.isEmpty()) {
                                    mFacebook.setText(Utils.showEmail(mConnectSocial.mSocialEmail));
                                } else {
                                    mFacebook.setText(mConnectSocial.mSocialName);
                                }
                                mRFacebook.setOnClickListener(mChangeFacebookListener);
                                mSocialIdFacebook = mConnectSocial.mSocialID;
                            } else {
                                mImgFacebook.setImageResource(R.drawable.ic_user_detail_next);
                                mImgGmail.setImageResource(R.drawable.cancel_connect);
                                mRFacebook.setOnClickListener(mOnConnectFacebook);

                                if (!mConnectSocial.mSocialEmail.isEmpty()) {
                                    mGmail.setText(Utils.showEmail(mConnectSocial.mSocialEmail));
                                } else {
                                    // Unlike the Facebook branch, the name fallback here also goes
                                    // through Utils.showEmail.
                                    mGmail.setText(Utils.showEmail(mConnectSocial.mSocialName));
                                }
                                // For Google, both the icon and the row get the cancel dialog; for
                                // Facebook, only the row does.
                                mImgGmail.setOnClickListener(mChangeGmailListener);
                                mRGoogle.setOnClickListener(mChangeGmailListener);
                                mSocialIdGoogle = mConnectSocial.mSocialID;
                            }
                            break;
                        default:
                            // Example: types "4", "8", "8" give arrFace one entry and arrGoogle
                            // two. Each row then shows its first entry and saves that entry's
                            // social id.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson g = new Gson();
                                SocialObject mConnectSocial = g.fromJson(jsonArray.getJSONObject(i).toString(), SocialObject.class);
                                if (mConnectSocial.mConnectType.equals("4")) {
                                    arrFace.add(mConnectSocial);
                                } else {
                                    arrGoogle.add(mConnectSocial);
                                }
                            }
                            if (arrFace.size() != 0) {
                                mImgFacebook.setImageResource(R.drawable.cancel_connect);
                                if (!arrFace.get(0).mSocialEmail.isEmpty()) {
                                    mFacebook.setText(Utils.showEmail(arrFace.get(0).mSocialEmail));
                                } else {
                                    mFacebook.setText(Utils.showEmail(arrFace.get(0).mSocialName));
                                }
                                mSocialIdFacebook = arrFace.get(0).mSocialID;
                                mRFacebook.setOnClickListener(mChangeFacebookListener);
                            } else {
                                mImgFacebook.setImageResource(R.drawable.ic_user_detail_next);
                                mRFacebook.setOnClickListener(mOnConnectFacebook);
                            }
                            if (arrGoogle.size() != 0) {
                                mImgGmail.setImageResource(R.drawable.cancel_connect);
                                mSocialIdGoogle = arrGoogle.get(0).mSocialID;
                                if (!arrGoogle.get(0).mSocialEmail.isEmpty()) {
                                    mGmail.setText(Utils.showEmail(arrGoogle.get(0).mSocialEmail));
                                } else {
                                    mGmail.setText(Utils.showEmail(arrGoogle.get(0).mSocialName));
                                }
                                mImgGmail.setOnClickListener(mChangeGmailListener);
                                mRGoogle.setOnClickListener(mChangeGmailListener);
                                // Only this branch sets isConnectGoogle here. The Google click
                                // handlers set it again before LoginGoogle runs.
                                isConnectGoogle = true;
                            } else {
                                mImgGmail.setImageResource(R.drawable.ic_user_detail_next);
                                mRGoogle.setOnClickListener(mOnConnectGoogle);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // new JSONArray("") throws, so an empty body is handled here as "nothing
                    // linked". Any other unparsable body leaves the social rows without the
                    // handlers set by this listener.
                    if (resultJson.isEmpty()) {
                        mImgFacebook.setImageResource(R.drawable.ic_user_detail_next);
                        mImgGmail.setImageResource(R.drawable.ic_user_detail_next);
                        mRFacebook.setOnClickListener(mOnConnectFacebook);
                        mRGoogle.setOnClickListener(mOnConnectGoogle);
                    }
                    e.printStackTrace();
                }
                // Outside foreign mode, the parent fragment must be a
                // VegaIDFragmentAccountController, because it is cast and its adapter refreshed
                // after every successful reply.
                if (!NativeVegaID.getInstance().isForeign)
                    ((VegaIDFragmentAccountController) getParentFragment()).updateAdapter();
            } else {
                // Server errors are shown only while the fragment is attached.
                if (!isAdded()) {
                    return;
                }
                mAct.showToastError(errorCode, message);
            }
        }

        @Override
        public void onError(String message) {
            if (mAct == null) {
                return;
            }
            mAct.hideProgressDialog();
            // Transport failures are reported with the fixed code -404, separate from server error
            // codes.
            mAct.showToastError(-404, message);
        }
    };

    /**
     * The flag must be set before performClick, because the Facebook callback reads it to choose
     * connect over cancel.
     */
    private View.OnClickListener mOnConnectFacebook = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isConnectFacebook = true;
            mBtnLoginFacebook.performClick();
        }
    };

    /**
     * false selects the connect branch in LoginGoogle (the opposite sense of the Facebook flag).
     */
    private View.OnClickListener mOnConnectGoogle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isConnectGoogle = false;
            LoginGoogle();
        }
    };

    /**
     * Last step of both connect flows. On success it notifies mShowAccountListener with
     * CONNECT_SOCIAL and replaces the content with the foreign or regular account controller.
     */
    private OnResponseBaseRequestListener mOnConfirmConnectListener = new OnResponseBaseRequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult(int errorCode, String message, String resultJson) {
            if (mAct == null) {
                return;
            }
            mAct.hideProgressDialog();
            if (errorCode == 0) {
                NativeVegaID.getInstance().mShowAccountListener.onChanged(message, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CONNECT_SOCIAL);
                if (NativeVegaID.getInstance().isForeign) {
                    mAct.backHomeScreenContent(new VegaIDAccountControllerForeignFragment(), null);
                } else {
                    mAct.backHomeScreenContent(new VegaIDFragmentAccountController(), null);
                }

            } else {
                mAct.hideProgressDialog();
                mAct.showToastError(errorCode, message);
            }
        }

        @Override
        public void onError(String message) {
            if (mAct == null) {
                return;
            }
            mAct.hideProgressDialog();
            mAct.showToastError(-404, message);
        }
    };

    /**
     * Only setProtectState reads this, through initData, to choose the guard icon.
     */
    private boolean isProtected = false;

    private View.OnClickListener onUpdateAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new screen is opened only when both an activity and an attachment are present.
            if (mAct != null && isAdded()) {
                mAct.showDetailScreen(new VegaIDFragmentUpdateAccount(), null);
            }
        }
    };

    private View.OnClickListener onUpdateIdentityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The identity card screen receives a bundle whose "Change username" key holds the
            // same text as its value.
            Bundle bundle = new Bundle();
            bundle.putString("Change username", "Change username");
            mAct.showDetailScreen(new VegaIDFragmentAddCard(), bundle);
        }
    };

    private View.OnClickListener onConvertAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAct.showDetailScreen(new VegaIDFragmentConvertAccount(), null);
        }
    };

    /**
     * Builds the reply handler for both cancel flows. On success it clears the login flag, the
     * account and the remembered token, notifies CANCEL_CONNECT and finishes the host activity, so
     * unlinking a social account ends the local session. On a server error or transport failure it
     * sets isLogined to true instead.
     */
    private OnResponseBaseRequestListener onCancelConnectListener(final boolean isFacebook) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int errorCode, String message, String resultJson) {
                if (mAct == null) {
                    return;
                }
                mAct.hideProgressDialog();
                if (errorCode == 0) {
                    NativeVegaID.getInstance().isLogined = false;
                    NativeVegaID.getInstance().mAccount = null;
                    PreferenceUtil.removeRememberToken(mAct);
                    NativeVegaID.getInstance().mShowAccountListener.onChanged(message, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CANCEL_CONNECT);
                    mAct.finish();
                } else {
                    NativeVegaID.getInstance().isLogined = true;
                    mAct.showToastError(errorCode, message);
                }
            }

            @Override
            public void onError(String message) {
                // isLogined is set before the activity check, so it changes even when no activity
                // is left to show the error.
                NativeVegaID.getInstance().isLogined = true;
                if (mAct == null) {
                    return;
                }
                mAct.hideProgressDialog();
                mAct.showToastError(-404, message);
            }
        };
    }


    private View.OnClickListener mChangePassListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAct.showDetailScreen(new VegaIDFragmentChangePassword(), null);
        }
    };

    /**
     * The phone screen gets both bundle flags. For the VEGAGAME service type it opens the game
     * variant of the screen, otherwise the regular one.
     */
    private View.OnClickListener mChangePhoneListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle b = new Bundle();
            b.putBoolean("send email or phone number", false);
            b.putBoolean("update or change email or phone", true);
            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumberForGame(), b);
            } else {
                mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumber(), b);
            }
        }
    };

    /**
     * Opens the same screens as the phone handler but passes only the email flag.
     */
    private View.OnClickListener mChangeEmailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle b = new Bundle();
            b.putBoolean("send email or phone number", true);
            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumberForGame(), b);
            } else {
                mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumber(), b);
            }
        }
    };

    /**
     * Attached by initData to the email icon and row; it sends the same bundle as
     * mChangeEmailListener.
     */
    private View.OnClickListener mUpdateEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle b = new Bundle();
            b.putBoolean("send email or phone number", true);
            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumberForGame(), b);
            } else {
                mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumber(), b);
            }
        }
    };

    /**
     * The guard row and icon only show the "developing" toast.
     */
    private View.OnClickListener mChangeProtectedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mAct.showToast(getString(R.string.developing));
        }
    };

    /**
     * Set only when the info reply shows Google as linked; it asks for confirmation before
     * cancelling.
     */
    private View.OnClickListener mChangeGmailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDialogCancelGoogle();
        }
    };

    /**
     * Set only when the info reply shows Facebook as linked.
     */
    private View.OnClickListener mChangeFacebookListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDialogCancelFacebook();
        }
    };

    /**
     * The dialog gets a null listener for the cancel label and onCancelFacebook for the accept
     * label, so only accepting starts the cancel flow.
     */
    private void showDialogCancelFacebook() {
        mAct.showAlertWithEvent(getString(R.string.cancel_facebook_message),
                getString(R.string.cancel_cancel_connect),
                null,
                getString(R.string.accept_cancel_connect),
                onCancelFacebook());
    }

    /**
     * Same dialog layout as the Facebook one, with the Google message and handler.
     */
    private void showDialogCancelGoogle() {
        mAct.showAlertWithEvent(getString(R.string.cancel_google_message), getString(R.string.cancel_cancel_connect), null, getString(R.string.accept_cancel_connect), onCancelGoogle());
    }

    /**
     * Sets cancel mode, then starts a Facebook login so that the fresh token goes with the cancel
     * request.
     */
    private android.content.DialogInterface.OnClickListener onCancelFacebook() {
        return new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VegaIDFragmentUserDetail.this.isConnectFacebook = false;
                mBtnLoginFacebook.performClick();
            }
        };
    }

    /**
     * true selects the cancel branch in LoginGoogle.
     */
    private android.content.DialogInterface.OnClickListener onCancelGoogle() {
        return new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                VegaIDFragmentUserDetail.this.isConnectGoogle = true;
                LoginGoogle();
            }
        };
    }

    /**
     * The host activity must be a VegaIDActivityHome. Its GooglePlusGetToken is created on first
     * use and kept on the activity, so later calls reuse it. The mode flag is read only after the
     * token arrives.
     */
    private void LoginGoogle() {
        if (((VegaIDActivityHome) getActivity()).doGetToken == null) {
            ((VegaIDActivityHome) getActivity()).doGetToken = new GooglePlusGetToken(mAct);
        }
        ((VegaIDActivityHome) getActivity()).doGetToken.getToken(new GetTokenListen() {

            @Override
            public void onGetTokenSuccess(final String token) {
                Log.e("success", "google");
                mSocialToken = token;
                // getString needs an attached fragment, so a detached one shows a hard-coded
                // message instead.
                if (isAdded())
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                else
                    mAct.showProgressDialog("Xin vui lòng chờ trong giây lát!", null);
                // Cancel path: sends connect type "8" with the saved Google social id and the new
                // token, and its reply goes to onCancelConnectListener.
                if (VegaIDFragmentUserDetail.this.isConnectGoogle) {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDCancelConnect mCancel = new VegaIDCancelConnect(mAct);
                            mCancel.setTime(time);
                            mCancel.setConnectType("8");
                            mCancel.setCallbackNew(onCancelConnectListener(false));
                            mCancel.setSocialId(mSocialIdGoogle);
                            mCancel.setToken(mSocialToken);
                            mCancel.doCancel();
                        }
                    });
                } else {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            // Connect path, step one. This request sends the captured token, while
                            // the confirm step sends mSocialToken; these differ only if another
                            // login has happened in between.
                            VegaIDConnectSocial doConnectSocial = new VegaIDConnectSocial(mAct);
                            doConnectSocial.setToken(token);
                            doConnectSocial.setTime(time);
                            doConnectSocial.setConnectType("8");
                            doConnectSocial.setCallbackNew(new OnResponseBaseRequestListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onResult(int errorCode, String message, String resultJson) {
                                    if (mAct == null) {
                                        return;
                                    }
                                    // The progress dialog stays open on success and is closed by
                                    // mOnConfirmConnectListener after the confirm step.
                                    if (errorCode == 0) {
                                        Common.eventGA("CONNECT_GG", "SUCCESS", "");
                                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                            @Override
                                            public void onResult(String time) {
                                                VegaIDConfirmConnect mConfirm = new VegaIDConfirmConnect(mAct);
                                                mConfirm.setConnectType("8");
                                                mConfirm.setToken(mSocialToken);
                                                mConfirm.setTime(time);
                                                mConfirm.setCallbackNew(mOnConfirmConnectListener);
                                                mConfirm.doConfirm();
                                            }
                                        });
                                    } else {
                                        mAct.hideProgressDialog();
                                        mAct.showToastError(errorCode, message);
                                        Common.eventGA("CONNECT_GG", "ERROR", message);
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    if (mAct == null) {
                                        return;
                                    }
                                    mAct.hideProgressDialog();
                                    mAct.showToastError(-404, message);
                                    Common.eventGA("CONNECT_GG", "ERROR", message);
                                }
                            });
                            doConnectSocial.doConnectSocial();
                        }
                    });
                }
            }

            // Failure and cancel only log; no progress dialog has been shown yet, because it
            // appears only after a token arrives.
            @Override
            public void onGetTokenFail() {
                Log.e("fail", "google");
            }

            @Override
            public void onCancelGetToken() {
                Log.e("Cancel", "google");
            }

            // This four-argument overload has no body and no @Override, so it does nothing here.
            public void onGetTokenSuccess(final String userId, final String displayName, final String email) {
            }
        });
    }

    /**
     * Starts Facebook logins from the parent fragment, so the login result returns to that
     * fragment's onActivityResult. The callback is registered on the application-wide
     * CallbackManager, and reads isConnectFacebook to choose cancel or connect.
     */
    public void LoginFacebook() {
        mBtnLoginFacebook.setFragment(this.getParentFragment());
        List<String> permissionNeeds = Arrays.asList("public_profile", "email", "user_friends");
        mBtnLoginFacebook.setReadPermissions(permissionNeeds);
        mBtnLoginFacebook.registerCallback(ApplicationBaseVegaID.mCallBackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Saved in the shared field that the cancel and confirm requests read later.
                VegaIDFragmentUserDetail.this.mSocialToken = loginResult.getAccessToken().getToken();
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                // Cancel mode sends connect type "4" with the Facebook social id saved from the
                // info reply.
                if (!VegaIDFragmentUserDetail.this.isConnectFacebook) {
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDCancelConnect mCancel = new VegaIDCancelConnect(mAct);
                            mCancel.setConnectType("4");
                            mCancel.setTime(time);
                            mCancel.setCallbackNew(onCancelConnectListener(true));
                            mCancel.setSocialId(mSocialIdFacebook);
                            mCancel.setToken(mSocialToken);
                            mCancel.doCancel();
                        }
                    });
                } else {
                    Common.eventGA("LOGIN_FB", "START", "");
                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                        @Override
                        public void onResult(String time) {
                            VegaIDConnectSocial doConnectSocial = new VegaIDConnectSocial(mAct);
                            doConnectSocial.setToken(mSocialToken);
                            doConnectSocial.setTime(time);
                            doConnectSocial.setConnectType("4");
                            doConnectSocial.setCallbackNew(new OnResponseBaseRequestListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onResult(int errorCode, String message, String resultJson) {
                                    if (mAct == null) {
                                        return;
                                    }
                                    // Unlike the Google flow, the dialog is hidden before the
                                    // confirm step; the confirm listener hides it again when it
                                    // finishes.
                                    mAct.hideProgressDialog();
                                    if (errorCode == 0) {
                                        Common.eventGA("CONNECT_FB", "SUCCESS", "");
                                        SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                            @Override
                                            public void onResult(String time) {
                                                VegaIDConfirmConnect mConfirm = new VegaIDConfirmConnect(mAct);
                                                mConfirm.setConnectType("4");
                                                mConfirm.setToken(mSocialToken);
                                                mConfirm.setTime(time);
                                                mConfirm.setCallbackNew(mOnConfirmConnectListener);
                                                mConfirm.doConfirm();
                                            }
                                        });
                                    } else {
                                        mAct.showToastError(errorCode, message);
                                        Common.eventGA("CONNECT_FB", "ERROR", message);
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    if (mAct == null) {
                                        return;
                                    }
                                    mAct.hideProgressDialog();
                                    mAct.showToastError(-404, message);
                                    Common.eventGA("CONNECT_FB", "ERROR", message);
                                }
                            });
                            doConnectSocial.doConnectSocial();
                        }
                    });
                }
            }

            // Cancel and Facebook errors only send analytics; no dialog or progress state changes.
            @Override
            public void onCancel() {
                Common.eventGA("LOGIN_FB", "ERROR", "login facebook cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Common.eventGA("LOGIN_FB", "ERROR", "can't connect to facebook");
            }
        });
    }

    /**
     * Fills the phone and email rows from the account and attaches the handlers for the detail
     * rows. With no account it returns before attaching any of them.
     */
    private void initData() {
        VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
        if (mAccount == null) {
            return;
        }
        // A phone number needs more than 7 characters to be shown. Example: a 10-digit number is
        // masked with Utils.showPhoneNumber(…, 3) and the icon changes, while a 7-character value
        // leaves the row at its default.
        if (mAccount.mMobile != null && mAccount.mMobile.length() > 7) {
            setDrawableConfig(mImgPhone);
            mPhone.setText(Utils.showPhoneNumber(mAccount.mMobile, 3));
        }

        // Any non-empty email is shown masked and switches the icon.
        if (mAccount.mEmail != null && mAccount.mEmail.length() > 0) {
            setDrawableConfig(mImgEmail);
            mEmail.setText(Utils.showEmail(mAccount.mEmail));
        }

        // The email and phone handlers are attached whether or not a value exists, so the same
        // screens serve both adding and changing.
        mImgEmail.setOnClickListener(mUpdateEmailListener);
        mRMail.setOnClickListener(mUpdateEmailListener);

        setProtectState(isProtected);

        mImgPhone.setOnClickListener(mChangePhoneListener);
        mImgPass.setOnClickListener(mChangePassListener);
        mImgProtected.setOnClickListener(mChangeProtectedListener);
        mRPhone.setOnClickListener(mChangePhoneListener);

        mRGuard.setOnClickListener(mChangeProtectedListener);
        mRIdentity.setOnClickListener(onUpdateIdentityListener);
        mRUpdateAccount.setOnClickListener(onUpdateAccountListener);

    }

    /**
     * Switches a row icon to the style used when a value is present.
     */
    private void setDrawableConfig(ImageView img) {
        img.setImageResource(R.drawable.ic_user_detail_fix);
    }

    /**
     * true shows the active guard icon, false the default one.
     */
    private void setProtectState(boolean state) {
        if (state)
            mImgProtected.setImageResource(R.drawable.ic_protected_state_active);
        else
            mImgProtected.setImageResource(R.drawable.ic_protected_state_default);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

    }

    /**
     * The WAKA private type uses the profile title; every other type uses the account controller
     * title.
     */
    @Override
    protected String titleActionBar() {
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA)
            return getString(R.string.profile_title_camel);
        else
            return getString(R.string.account_controler);
    }

    /**
     * Passes the result to the shared Facebook CallbackManager. Without this, the callback
     * registered in LoginFacebook would not receive login results that arrive here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ApplicationBaseVegaID.mCallBackManager.onActivityResult(requestCode, resultCode, data);
    }

}
