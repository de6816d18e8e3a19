/*
 * Screen fragment where a user who registered by email enters the code sent to that address, asks
 * for it again, or returns to login. initViewObject reads the address from the fragment arguments,
 * then init binds the views before listener wires the handlers, so listener depends on init having
 * run first. Confirming and resending both wait for a time value from SDKUtils.setOnTime and build
 * their request only inside that callback. A confirmation with result code 0 hides the keyboard
 * and fetches the profile as a normal login; other codes and errors are shown as toasts.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDConfirmOTP;
import vn.com.mimenix.clipvn.api.VegaIDGetProfile;
import vn.com.mimenix.clipvn.api.VegaIDSendOTP;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;

public class VegaIDConfirmEmailRegister extends NativeFragmentBaseCheckNetwork {

	private ImageView mBtnClearTextOtp;
	private RelativeLayout mROtp;
	private TextView mBtnCompleteConfirm, mTvEmail, mTvTitle, mTvMessage;
	private EditText mEtConfirmCode;
	private TextView mBtnBackLogin;
	private String mCode;
	private String mEmail;
	private TextView mTvResendOtp;
	private TextView tvLogo;

	/**
	 * The NHAC service returns to its own login fragment; every other service returns to the
	 * default login fragment.
	 */
	private OnClickListener mOnBackLogin = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
				mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
			} else {
				mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
			}
		}
	};

	private OnClickListener mOnResendListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The link stays disabled for 1.5 seconds, so quick repeated taps cannot queue several
			// resend requests; a Handler created on this click thread re-enables it.
			mTvResendOtp.setEnabled(false);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mTvResendOtp != null) {
						mTvResendOtp.setEnabled(true);
					}
				}
			}, 1500);

			mAct.showProgressDialog(getString(R.string.loading_please), null);
			// Type "2" and remove "0" are the same values the confirmation request sends. No
			// result listener is set on this request here.
			SDKUtils.setOnTime(mAct, new OnTimeListener() {
				@Override
				public void onResult(String time) {
					VegaIDSendOTP mSendOTP = new VegaIDSendOTP(mAct);
					mSendOTP.setMailPhone(mEmail);
					mSendOTP.setFlag("resend otp email");
					mSendOTP.setRemove("0");
					mSendOTP.setType("2");
					mSendOTP.setTime(time);
					mSendOTP.isShowCard(false);
					mSendOTP.sendOTP();
				}
			});

		}
	};

	/**
	 * A tap anywhere on the code row focuses the edit text and opens the keyboard.
	 */
	private OnClickListener mOnFocusOtp = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mEtConfirmCode.requestFocus();
			mAct.showKeyBoard(mEtConfirmCode);
		}
	};

	private OnEditorActionListener mOnEnterListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Handles the keyboard Done action or a hardware Enter key-down. Validation fails here
			// before performClick, so an invalid code shows one toast, not two. Returning true
			// consumes every editor action, including ones that match neither case.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
							.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				if (isValidate()) {
					mBtnCompleteConfirm.performClick();
				}
			}
			return true;
		}
	};

	private OnClickListener mOnCompleteConfirm = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// isValidate also stores the trimmed input in mCode, and setCode reads it later inside
			// the time callback. Validation must therefore run before the request is built.
			if (isValidate()) {
				mAct.showProgressDialog(getString(R.string.loading_please),
						null);
				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String time) {
						VegaIDConfirmOTP mVegaIDConfirm = new VegaIDConfirmOTP(
								mAct);
						mVegaIDConfirm.setType("2");
						mVegaIDConfirm.setRemove("0");
						mVegaIDConfirm.setTime(time);
						mVegaIDConfirm.setFlag("register normal");
						mVegaIDConfirm.setMailPhone(mEmail);
						mVegaIDConfirm.setShowCard(false);
						mVegaIDConfirm.setCode(mCode);
						mVegaIDConfirm.setVerifyType("1");
						mVegaIDConfirm.setCallbackNew(callback);
						mVegaIDConfirm.ConfirmOTP();
					}
				});
			}
		}
	};

	/**
	 * Receives the confirmation result. Both result paths close the progress dialog that the
	 * confirm click opened. Nothing runs when mAct is null.
	 */
	private OnResponseBaseRequestListener callback = new OnResponseBaseRequestListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onResult(int code, String message, String data) {
			if (mAct == null) {
				return;
			}
			mAct.hideProgressDialog();
			// The profile fetch also waits for a fresh time value, like the other requests on this
			// screen.
			if (code == 0) {
				SDKUtils.hideSoftKeyboard(mAct);
				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String time) {
						VegaIDGetProfile mVegaIDGetProfile = new VegaIDGetProfile(
								mAct, null);
						mVegaIDGetProfile.setType(0);
						mVegaIDGetProfile.setTime(time);
						mVegaIDGetProfile
								.setTypeLogin(SDKHelper.VegaIDLoginType.NORMAL_LOGIN);
						mVegaIDGetProfile.getProfile();
					}
				});
			} else {
				mAct.showToastError(code, message);
			}
		}

		@Override
		public void onError(String message) {
			if (mAct == null) {
				return;
			}
			// Errors that carry no result code are reported with the fixed code -404.
			mAct.showToastError(-404, message);
			mAct.hideProgressDialog();
		}
	};

	@Override
	public int getLogoScreen() {
		return R.drawable.logo_register;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.confirm_email_register_fragment;
	}

	@Override
	protected void initViewObject() {
		if (mAct != null) {
			mAct.setVisibilityBackButton(View.VISIBLE);
		}
		// If the fragment was created without arguments, getArguments() returns null and this line
		// throws.
		mEmail = getArguments().getString("send email or phone number");
		init();
		listener();
	}

	/**
	 * Replaces the activity's focus list with the code row and the confirm button. onResume later
	 * rebuilds the list with the edit text in place of the row.
	 */
	private void listener() {
		ArrayList<View> mArrviewIdFocus = new ArrayList<View>();
		mArrviewIdFocus.add(mROtp);
		mArrviewIdFocus.add(mBtnCompleteConfirm);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(mArrviewIdFocus);

		mBtnCompleteConfirm.setOnClickListener(mOnCompleteConfirm);
		mROtp.setOnClickListener(mOnFocusOtp);
		mTvResendOtp.setOnClickListener(mOnResendListener);
		mBtnBackLogin.setOnClickListener(mOnBackLogin);
	}

	private void init() {

		mBtnBackLogin = (TextView) mRoot.findViewById(R.id.btn_back_login);
		mROtp = (RelativeLayout) mRoot.findViewById(R.id.relative_otp);
		mBtnClearTextOtp = (ImageView) mRoot
				.findViewById(R.id.clear_register_username);
		mTvResendOtp = (TextView) mRoot.findViewById(R.id.btn_resendotp);
		tvLogo = (TextView) mRoot.findViewById(R.id.logo_register);
		// The logo text is hidden only for the ZENID service type.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			tvLogo.setVisibility(View.GONE);
		}
		mTvTitle = (TextView) mRoot.findViewById(R.id.confirm_title);
		mTvMessage = (TextView) mRoot.findViewById(R.id.message);
		mTvEmail = (TextView) mRoot.findViewById(R.id.tv_email);

		mBtnCompleteConfirm = (TextView) mRoot.findViewById(R.id.btn_complete);

		mEtConfirmCode = (EditText) mRoot.findViewById(R.id.et_otp);

		mTvEmail.setText(Utils.showEmail(mEmail));
		mTvTitle.setText(getString(R.string.confirm_register_email_title));
		mTvMessage.setText(getString(R.string.confirm_register_email_message));

		mEtConfirmCode.setOnEditorActionListener(mOnEnterListener);
		mAct.setVisibility(mEtConfirmCode, mBtnClearTextOtp);
		ScrollView scrollview = (ScrollView) mRoot
				.findViewById(R.id.scrollview);

		// With FOCUS_BEFORE_DESCENDANTS and focus requested on touch, the scroll view takes focus
		// away from the code field when the user taps outside it. Returning false still lets the
		// scroll view handle the touch as usual.
		scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollview.setFocusable(true);
		scrollview.setFocusableInTouchMode(true);
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		// Focus the code field and open the keyboard once the layout is shown
		mROtp.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The runnable fires 300 ms later, so the fragment may already be detached.
				// Without this check, a null activity would fail at getSystemService.
				if (getActivity() == null) {
					return;
				}
				mEtConfirmCode.requestFocusFromTouch();
				InputMethodManager lManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEtConfirmCode, 0);
			}
		}, 300);
	}

	/**
	 * Trims the input into mCode and accepts lengths from 4 to 10 inclusive. For example, " 12345
	 * " becomes "12345" (length 5) and passes, while "123" fails the length check. On failure the
	 * field is refocused with the keyboard after 300 ms and a toast names the problem.
	 */
	public boolean isValidate() {
		mCode = mEtConfirmCode.getText().toString().trim();
		if (mCode.isEmpty()) {
			mROtp.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtConfirmCode.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtConfirmCode, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.code_empty));
			return false;
		}

		// The bounds are inclusive: a 4-character or 10-character code passes, while 3 or 11
		// characters fail.
		if (mCode.length() < 4 || mCode.length() > 10) {
			mROtp.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}

					mEtConfirmCode.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtConfirmCode, 0);
				}
			}, 300);

			mAct.showToast(getString(R.string.otp_length_4_10));
			return false;
		}

		return true;
	}

	/**
	 * The focus list is rebuilt on every resume, so returning to this screen restores the edit
	 * text and button as focus targets. The clear icon is hidden and focus goes back to the code
	 * field.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ArrayList<View> mArrviewIdFocus = new ArrayList<View>();
		mArrviewIdFocus.add(mEtConfirmCode);
		mArrviewIdFocus.add(mBtnCompleteConfirm);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(mArrviewIdFocus);
		mBtnClearTextOtp.setVisibility(View.GONE);
		mEtConfirmCode.requestFocus();
	}

	@Override
	protected String setTagAddRequestUtil() {
		return "authorize/verifyotp";
	}

	@Override
	protected String titleActionBar() {
		return getString(R.string.register_notice1);
	}
}
