/*
 * A screen that confirms a pending change of an account's email or mobile number, using one or two
 * OTP codes and, when the account has an identity card on file, that card number. initViewObject
 * reads the fragment arguments, then init binds views and sets titles, hints and row visibility
 * from the mode flag and the account's verification status, then listener wires the buttons and
 * the enter key. A confirm tap runs isValidate, which copies the trimmed field texts into mOtp,
 * mOldOtp and mCmt; onConfirm then gets a request time from SDKUtils.setOnTime and sends the
 * confirm request from that callback. Account data is read from the NativeVegaID singleton
 * throughout.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.api.VegaIDConfirmChangePhone;
import vn.com.mimenix.clipvn.api.VegaIDConfirmEmail;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDFragmentConfirmUpdateEmailOrPhone extends NativeFragmentBaseCheckNetwork {

	private TextView mTvTitle = null;

	private RelativeLayout mRNewOtp = null;
	private EditText mEtOtp = null;
	private ImageView mBtnClearTextOtp = null;

	private RelativeLayout mROldOtp = null;
	private TextView mTvTitle1 = null;

	private RelativeLayout mShowIdentityCard = null;

	private TextView mTvMailPhone = null;
	private TextView mBtnResendOtp = null;

	private TextView mBtnComplete = null;

	private EditText mEtCMT = null;

	/**
	 * Trimmed old-address OTP, filled by isValidate and read later in the asynchronous confirm
	 * callback.
	 */
	private String mOldOtp = null;

	private ImageView mBtnClearTextCMT = null;

	private EditText mEtOldOtp = null;
	private ImageView mBtnClearOldOtp = null;

	private String mOtp = null;
	private String mCmt = null;
	private String mMessage;
	private String mEmailOrPhone;
	/**
	 * True for the email flow, false for the phone flow; taken from the arguments and used for
	 * layout, logo and resend, while onConfirm picks the flow from the address itself.
	 */
	private boolean mMailOrPhoneStatus;
	private TextView tvLogo;
	private ImageView mImgOtpLogo;


	/**
	 * Submits on the keyboard's search or done action, or on an Enter key-down; it returns true in
	 * every case, so the editor never handles the event itself.
	 */
	private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				onConfirm();
			}
			return true;
		}
	};


	/**
	 * Asks for a new OTP to be sent to the target address, using the email or phone request
	 * depending on mMailOrPhoneStatus.
	 */
	private View.OnClickListener mOnResendOtpListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The button stays disabled for 1500 ms so repeated taps cannot fire several resend
			// requests; the delayed runnable checks for null before re-enabling it.
			mBtnResendOtp.setEnabled(false);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (mBtnResendOtp != null)
						mBtnResendOtp.setEnabled(true);
				}
			}, 1500);

			if (mMailOrPhoneStatus) {
				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String timeRequest) {

						VegaIDChangeEmail vegaIDChangeEmail = new VegaIDChangeEmail(mAct);
						vegaIDChangeEmail.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
						vegaIDChangeEmail.setResendStatus(true);
						vegaIDChangeEmail.setTime(timeRequest);
						vegaIDChangeEmail.setNewMail(mEmailOrPhone);
						vegaIDChangeEmail.setFlag("resend otp email");
						vegaIDChangeEmail.doChangeMail();
					}
				});
			} else {
				// Only the phone branch opens a progress dialog here, before the time request
				// starts.
				mAct.showProgressDialog(getString(R.string.loading_please),
						null);

				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String timeRequest) {

						VegaIDChangeMobile vegaIDChangeMobile = new VegaIDChangeMobile(
								mAct);
						vegaIDChangeMobile
								.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
						vegaIDChangeMobile.setResendStatus(false);
						vegaIDChangeMobile.setTime(timeRequest);
						vegaIDChangeMobile.setMobile(mEmailOrPhone);
						vegaIDChangeMobile.doChangePhone();
					}
				});
			}

		}
	};

	private View.OnClickListener mOnContinueListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onConfirm();
		}
	};

	@Override
	protected String setTagAddRequestUtil() {
		// Returns the endpoint tag that onConfirm sets just before it sends a request.
		return mCheckRequestCurrent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.confirm_update_info;
	}

	@Override
	protected String titleActionBar() {
		return null;
	}

	@Override
	protected void initViewObject() {

		// Setup is skipped when the fragment is not attached, because the steps below read
		// arguments and the host activity.
		if (!isAdded())
			return;

		if (mAct != null)
			mAct.setVisibilityBackButton(View.VISIBLE);

		// The arguments must be read before init(), since init branches on mMailOrPhoneStatus and
		// formats mEmailOrPhone.
		mMessage = getArguments().getString("message");
		mMailOrPhoneStatus = getArguments().getBoolean("send email or phone number");
		mEmailOrPhone = getArguments().getString("confirm update email or phone");
		init();
		listener();

	}

	/**
	 * Until initViewObject sets the flag it is still false, so this returns the phone logo.
	 */
	@Override
	public int getLogoScreen() {
		if (mMailOrPhoneStatus) {
			return R.drawable.logo_update_email;
		} else
			return R.drawable.logo_update_phone_number;
	}


	/**
	 * Builds the same focus list as listener() again, because the host activity's list is cleared
	 * and replaced whenever a screen resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ArrayList<View> arrViewId = new ArrayList<>();
		arrViewId.add(mRNewOtp);
		arrViewId.add(mROldOtp);
		arrViewId.add(mShowIdentityCard);
		arrViewId.add(mBtnComplete);
		arrViewId.add(mBtnResendOtp);


		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrViewId);

		// Focus goes to the old-OTP field even when its row is hidden.
		mEtOldOtp.requestFocus();
	}

	/**
	 * Must run after init(), because every view it uses is bound there.
	 */
	private void listener() {
		ArrayList<View> arrViewId = new ArrayList<>();
		arrViewId.add(mRNewOtp);
		arrViewId.add(mROldOtp);
		arrViewId.add(mShowIdentityCard);
		arrViewId.add(mBtnComplete);
		arrViewId.add(mBtnResendOtp);


		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrViewId);


		mBtnComplete.setOnClickListener(mOnContinueListener);
		// The Enter key submits from the last visible field: the new-OTP field when the
		// identity-card row is hidden (card empty or equal to the fixed value), otherwise the card
		// field.
		if(NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969")
				|| NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")){
			mEtOtp.setOnEditorActionListener(mOnEnterListener);
		}else {
			mEtCMT.setOnEditorActionListener(mOnEnterListener);
		}
		mBtnResendOtp.setOnClickListener(mOnResendOtpListener);

		// Tapping a row focuses its field and opens the keyboard through onFocus.
		mRNewOtp.setOnClickListener(onFocus(mEtOtp));
		mROldOtp.setOnClickListener(onFocus(mEtOldOtp));
		mShowIdentityCard.setOnClickListener(onFocus(mEtCMT));
	}

	/**
	 * Binds the views and sets texts and visibility; mEmailOrPhone and mMailOrPhoneStatus must be
	 * set before this runs.
	 */
	private void init() {

		mTvTitle = (TextView) mRoot.findViewById(R.id.confirm_update_title);

		mRNewOtp = (RelativeLayout) mRoot.findViewById(R.id.relative_new_otp);
		mROldOtp = (RelativeLayout) mRoot.findViewById(R.id.relative_old_otp);
		mBtnClearOldOtp = (ImageView) mRoot.findViewById(R.id.clear_otp_old);
		mEtOldOtp = (EditText) mRoot.findViewById(R.id.et_otp_old);
		mImgOtpLogo = (ImageView) mRoot.findViewById(R.id.otp_logo);

		mShowIdentityCard = (RelativeLayout) mRoot
				.findViewById(R.id.identity_card);
		mTvTitle1 = (TextView) mRoot.findViewById(R.id.confirm_update_title1);
		mTvMailPhone = (TextView) mRoot.findViewById(R.id.mail_phone);
		mBtnResendOtp = (TextView) mRoot.findViewById(R.id.btn_resendotp);

		mBtnComplete = (TextView) mRoot.findViewById(R.id.btn_confirm_complete);

		mEtCMT = (EditText) mRoot.findViewById(R.id.et_cmt);
		mEtOtp = (EditText) mRoot.findViewById(R.id.et_otp);

		mBtnClearTextCMT = (ImageView) mRoot.findViewById(R.id.clear_cmt);
		mBtnClearTextOtp = (ImageView) mRoot
				.findViewById(R.id.clear_phone_number);

		mAct.setVisibility(mEtOtp, mBtnClearTextOtp);
		mAct.setVisibility(mEtCMT, mBtnClearTextCMT);
		mAct.setVisibility(mEtOldOtp, mBtnClearOldOtp);

		if (mMailOrPhoneStatus) {
			mTvTitle1.setText(getString(R.string.confirm_update_email_title));
			mTvTitle.setText(getString(R.string.update_email));
			// A verify status of 0 means no old-address OTP is asked for, so its row is hidden;
			// otherwise the new and current addresses are shown together, joined by " - ".
			if(NativeVegaID.getInstance().mAccount.mVerify_Email_Status == 0){
				mEtOtp.setHint(getString(R.string.input_otp));
				mROldOtp.setVisibility(View.GONE);
				mTvMailPhone.setText(Utils.showEmail(mEmailOrPhone));
			}else {
				mROldOtp.setVisibility(View.VISIBLE);
				mEtOtp.setHint(getString(R.string.new_otp_email_code));
				mEtOldOtp.setHint(getString(R.string.old_otp_email_code));
				mTvMailPhone.setText(Utils.showEmail(mEmailOrPhone) + " - " + Utils.showEmail(NativeVegaID.getInstance().mAccount.mEmail));
			}
			// check change cmnd

			if(NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969")
					|| NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")){
				mShowIdentityCard.setVisibility(View.GONE);
			}else {
				mShowIdentityCard.setVisibility(View.VISIBLE);
			}
			//show keyboard in edittext

			mEtOldOtp.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtOldOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(
							mEtOldOtp, 0);
				}
			}, 300);
		} else {
			// Phone version of the same rule: the old-OTP row appears only when the mobile verify
			// status is nonzero.
			if(NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status == 0){
				mROldOtp.setVisibility(View.GONE);
				mTvMailPhone.setText(Utils.showPhoneNumber(mEmailOrPhone, 2));
			}else {
				mROldOtp.setVisibility(View.VISIBLE);
				mTvMailPhone.setText(Utils.showPhoneNumber(mEmailOrPhone , 2)+ " - " + Utils.showPhoneNumber(NativeVegaID.getInstance().mAccount.mMobile, 2));
			}
			// check change cmnd
			if(NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969")
					|| NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")){
				mShowIdentityCard.setVisibility(View.GONE);
			}else {
				mShowIdentityCard.setVisibility(View.VISIBLE);
			}
			mEtOtp.setHint(getString(R.string.new_otp_code));
			mEtOldOtp.setHint(getString(R.string.old_otp_code));
			mTvTitle1.setText(getString(R.string.confirm_update_phone_title1));
			mTvTitle.setText(getString(R.string.update_phone_number));

			//show keyboard in edittext

			mEtOldOtp.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtOldOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(
							mEtOldOtp, 0);
				}
			}, 300);
		}
	}

	/**
	 * Builds a click listener bound to one field, so each row tap focuses its own EditText.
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

	/**
	 * Nothing is sent unless isValidate passes; the request is built inside the time callback, so
	 * it reads field values saved earlier by isValidate.
	 */
	private void onConfirm() {
		if (isValidate()) {
			mAct.showProgressDialog(getString(R.string.loading_please), null);
			// The flow is chosen by testing the address with VegaUtil.isEmail, not by
			// mMailOrPhoneStatus.
			if (VegaUtil.isEmail(mEmailOrPhone)) {
				mCheckRequestCurrent = "authorize/verifyotp";
				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String timeRequest) {
						final VegaIDConfirmEmail vegaIDConfirmEmail = new VegaIDConfirmEmail(mAct);
						vegaIDConfirmEmail.setNewEmail(mEmailOrPhone);
						vegaIDConfirmEmail.setNewCode(mOtp);
						vegaIDConfirmEmail.setVerifyAction(false);
						vegaIDConfirmEmail.setTime(timeRequest);
						vegaIDConfirmEmail.setOldCode(mOldOtp);
						vegaIDConfirmEmail.setIdentityCard(mCmt);

						vegaIDConfirmEmail.doConfirm();
					}
				});
			} else {
				mCheckRequestCurrent = "verifymobile";
				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String timeRequest) {

						VegaIDConfirmChangePhone vegaIDConfirmChangePhone = new VegaIDConfirmChangePhone(mAct);
						vegaIDConfirmChangePhone.setNewMobile(mEmailOrPhone);
						// Only the phone request is given this fragment through setTag.
						vegaIDConfirmChangePhone.setTag(VegaIDFragmentConfirmUpdateEmailOrPhone.this);
						vegaIDConfirmChangePhone.setCodeNew(mOtp);
						vegaIDConfirmChangePhone.setTime(timeRequest);
						vegaIDConfirmChangePhone.setVerifyAction(false);
						vegaIDConfirmChangePhone.setCodeOld(mOldOtp);
						vegaIDConfirmChangePhone.setIdentityCard(mCmt);

						vegaIDConfirmChangePhone
								.doConfirmChangePhone();
					}
				});
			}
		}
	}

	/**
	 * Returns true only if every check passes; on the first failure it shows a toast, focuses the
	 * failing field after 300 ms and returns false.
	 */
	private boolean isValidate() {

		// The field values are trimmed and stored before any check runs, so onConfirm sends
		// exactly what was validated.
		mOtp = mEtOtp.getText().toString().trim();
		mCmt = mEtCMT.getText().toString().trim();
		mOldOtp = mEtOldOtp.getText().toString().trim();

		if (VegaUtil.isEmail(mEmailOrPhone)) {
			// The old OTP is checked only when the email verify status is nonzero; both it and the
			// new OTP must be 4 to 10 characters, so "123" fails and "12345" passes.
			if(NativeVegaID.getInstance().mAccount.mVerify_Email_Status != 0){ // if verf email = 0 => no show edit text & no check old otp
				if (mOldOtp.isEmpty()) {
					mEtOldOtp.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) return;
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(
									mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.old_otp_email_empty));
					return false;
				} else if (mOldOtp.length() < 4 || mOldOtp.length() > 10) {
					mEtOldOtp.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) return;
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(
									mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.otp_length_4_10));
					return false;
				}
			}
		} else {
			// The phone branch applies the same old-OTP rules, keyed on the mobile verify status.
			if(NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status != 0){
				if (mOldOtp.isEmpty()) {
					mEtOldOtp.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) return;
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(
									mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.old_otp_phone_empty));
					return false;
				} else if (mOldOtp.length() < 4 || mOldOtp.length() > 10) {
					mEtOldOtp.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) return;
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(
									mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.otp_length_4_10));
					return false;
				}
			}
		}
		// The new OTP is always required and is checked after the old one, so an empty old OTP is
		// reported first.
		if (mOtp.isEmpty()) {
			mEtOtp.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(
							mEtOtp, 0);
				}
			}, 300);
			if (VegaUtil.isEmail(mEmailOrPhone)) {
				mAct.showToast(getString(R.string.new_otp_email_empty));
			} else {
				mAct.showToast(getString(R.string.new_otp_phone_empty));
			}
			return false;
		} else if (mOtp.length() < 4 || mOtp.length() > 10) {
			// The same 4 to 10 length range applies here; "12345678901" has 11 characters and is
			// rejected.
			mEtOtp.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(
							mEtOtp, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.otp_length_4_10));
			return false;
		}

		// The card is checked only when a card is on file; the entered value must match the stored
		// card exactly after trimming.
		if(!NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969")
				&& !NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")){
			if (mCmt.isEmpty()) {
				mEtCMT.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getActivity() == null) return;
						mEtCMT.requestFocusFromTouch();
						InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						lManager.showSoftInput(
								mEtCMT, 0);
					}
				}, 300);
				mAct.showToast(getString(R.string.cmt_empty));
				return false;
			} else {
				// Unlike the other failures, this one shows its toast first and focuses the field
				// later, without checking whether the activity is still there.
				if (!mCmt.equals(NativeVegaID.getInstance().mAccount.mIdentity_Card)) {
					mAct.showToast(getString(R.string.identity_card_not_true));
					mEtCMT.postDelayed(new Runnable() {

						@Override
						public void run() {
							mEtCMT.requestFocus();
							mAct.showKeyBoard(mEtCMT);
						}
					}, 300);
					return false;
				}
			}
		}

		// All checks passed, and mOtp, mOldOtp and mCmt hold the values to send.
		return true;
	}
}
