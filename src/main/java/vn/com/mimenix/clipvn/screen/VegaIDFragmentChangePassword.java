/*
 * Drives a change-password screen with three masked fields (old password, new password and its
 * repeat) and an update button. Tapping the button or pressing Enter or Done on the repeat field
 * runs onChange. onChange first calls isValidate, which reads and trims the fields into the string
 * fields and rejects bad input with a toast and a delayed focus jump. If they pass, a time value
 * is fetched through SDKUtils.setOnTime and sent with both passwords by VegaIDChangePassword,
 * whose callback hides the progress dialog and either finishes the activity or shows the error.
 * initViewObject must run init before listener, since listener uses the views init looks up.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangePassword;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDFragmentChangePassword extends NativeFragmentBaseCheckNetwork {
	private RelativeLayout mROldPass, mRNewPass, mRRePass;
	private EditText mEtOldPassword, mEtNewPassword, mEtReNewPassword;
	private TextView mBtnUpdate;
	private ImageView mBtnClearTextOldPass, mBtnClearTextNewPass, mBtnClearTextRePass;
	private ScrollView mScrollView;
	/**
	 * Trimmed field texts written by isValidate and read later inside onChange's request callback,
	 * so they hold the values that passed validation.
	 */
	private String mOldPassword, mNewPassword, mReNewPassword;
	/**
	 * Submits from the keyboard on IME Search or Done, or on a hardware Enter key-down; event may
	 * be null for IME actions, so it is checked before use. It returns true for every action, so
	 * the field consumes all editor actions, including ones that do not submit.
	 */
	private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| ((event != null
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
				Common.eventGA("UPDATE_PASS","START","");
				onChange();
			}
			return true;
		}
	};
	private View.OnClickListener mOnUpdateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.eventGA("UPDATE_PASS","START","");
			onChange();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.native_fragment_change_password;
	}

	@Override
	protected String titleActionBar() {
		return getString(R.string.change_password);
	}

	@Override
	protected void initViewObject() {
		// Skips all view setup when the fragment is not attached to an activity.
		if(!isAdded()){
			return;
		}
		// init must come first: listener dereferences the views init assigns and would throw
		// NullPointerException if the order were reversed.
		init();
		listener();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-registers the same four views with the host activity on each resume, replacing the
		// earlier list; the cast throws ClassCastException if the host is not a
		// VegaIDActivityHome.
		ArrayList<View> list = new ArrayList<>();
		list.add(mRNewPass);
		list.add(mROldPass);
		list.add(mRRePass);
		list.add(mBtnUpdate);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(list);
	}

	@Override
	protected String setTagAddRequestUtil() {
		return "changepwd";
	}

	private void listener() {
		// Same registration as in onResume, also made during view setup.
		ArrayList<View> list = new ArrayList<>();
		list.add(mRNewPass);
		list.add(mROldPass);
		list.add(mRRePass);
		list.add(mBtnUpdate);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(list);

		mBtnUpdate.setOnClickListener(mOnUpdateListener);
		mEtReNewPassword.setOnEditorActionListener(mOnEnterListener);
		mROldPass.setOnClickListener(mOnFocus(mEtOldPassword));
		mRNewPass.setOnClickListener(mOnFocus(mEtNewPassword));
		mRRePass.setOnClickListener(mOnFocus(mEtReNewPassword));

		// Each field gets the default typeface and a password transformation, so typed characters
		// show masked.
		mEtNewPassword.setTypeface(Typeface.DEFAULT);
		mEtNewPassword.setTransformationMethod(new PasswordTransformationMethod());

		mEtOldPassword.setTypeface(Typeface.DEFAULT);
		mEtOldPassword.setTransformationMethod(new PasswordTransformationMethod());

		mEtReNewPassword.setTypeface(Typeface.DEFAULT);
		mEtReNewPassword.setTransformationMethod(new PasswordTransformationMethod());


		// Each field is paired with its own clear icon through mAct.
		mAct.setStatusPassword(mEtNewPassword, mBtnClearTextNewPass);
		mAct.setStatusPassword(mEtOldPassword, mBtnClearTextOldPass);
		mAct.setStatusPassword(mEtReNewPassword, mBtnClearTextRePass);

		// Focus and the soft keyboard are requested 300 ms later rather than at once, and the
		// getActivity check skips the work if the fragment detached in that time.
		mEtOldPassword.postDelayed(new Runnable() {
			public void run() {
				if (getActivity() == null) {
					return;
				}
				mEtOldPassword.requestFocusFromTouch();
				InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEtOldPassword, 0);
			}
		}, 300);

	}

	/**
	 * Builds one click listener per field so that tapping a row's RelativeLayout, not just the
	 * EditText, focuses that field and opens the keyboard through mAct.
	 */
	private View.OnClickListener mOnFocus(final EditText et){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et.requestFocus();
				mAct.showKeyBoard(et);
			}
		};
	}

	private void init() {
		if (mAct != null) {
			mAct.setVisibilityBackButton(View.VISIBLE);
		}

		mROldPass = (RelativeLayout) mRoot.findViewById(R.id.relative_old_pass);
		mRNewPass = (RelativeLayout) mRoot.findViewById(R.id.relative_new_pass);
		mRRePass = (RelativeLayout) mRoot.findViewById(R.id.relative_re_pass);
		mScrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
		mEtOldPassword = (EditText) mRoot.findViewById(R.id.et_old_password);
		mEtNewPassword = (EditText) mRoot.findViewById(R.id.et_new_password);
		mEtReNewPassword = (EditText) mRoot.findViewById(R.id.et_re_new_password);
		mBtnUpdate = (TextView) mRoot.findViewById(R.id.btn_update_password);
		mBtnClearTextNewPass = (ImageView) mRoot.findViewById(R.id.clear_text_new_pass);
		mBtnClearTextOldPass = (ImageView) mRoot.findViewById(R.id.clear_text_old_pass);
		mBtnClearTextRePass = (ImageView) mRoot.findViewById(R.id.clear_text_repass_new);

		// Making the ScrollView itself focusable ahead of its children, and requesting focus on
		// each touch, lets a tap on empty space take focus off the password fields; returning
		// false leaves the touch to normal scroll handling.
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

		// Only the new and repeat fields cap input at 20 characters; the old password has no cap.
		if (mEtNewPassword != null) {
			mEtNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		}

		if (mEtReNewPassword != null) {
			mEtReNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		}
	}

	private void onChange() {
		// Nothing is shown or sent unless validation passes; isValidate also refreshes the
		// password fields this request reads.
		if (isValidate()) {
			mAct.showProgressDialog(getString(R.string.loading_please),null);

			// The request is built only after SDKUtils.setOnTime delivers a time string, which is
			// sent along with the old and new passwords.
			SDKUtils.setOnTime(mAct, new OnTimeListener() {
				@Override
				public void onResult(String time) {

					VegaIDChangePassword mVegaIDChangePassword = new VegaIDChangePassword(mAct);
					mVegaIDChangePassword.setNewPass(mNewPassword);
					mVegaIDChangePassword.setTime(time);
					mVegaIDChangePassword.setOldPass(mOldPassword);
					mVegaIDChangePassword.setCallbackNew(new OnResponseBaseRequestListener() {

						@Override
						public void onError(String msg) {
							// Both callbacks return early when mAct is null.
							if(mAct == null){
								return;
							}

							mAct.hideProgressDialog();
							mAct.showToastError(-404, msg);
							Common.eventGA("UPDATE_PASS","ERROR",msg);
						}

						@Override
						public void onResult(int error, String message, String result) {
							if(mAct == null){
								return;
							}

							// The dialog is hidden before the isAdded check, so it is dismissed
							// even when the fragment has detached and the rest is skipped.
							mAct.hideProgressDialog();
							if(!isAdded()){
								return;
							}

							if (error == 0) {
								SDKUtils.hideSoftKeyboard(mAct);
								Common.eventGA("UPDATE_PASS", "SUCCESS",message);

								mAct.showToast("Cập nhật mật khẩu thành công! Bạn vui lòng đăng nhập lại!");

								// Each of the two optional listeners on the NativeVegaID singleton
								// is notified only if set; the account listener gets the server
								// message, the stored account and the CHANGE_PASSWORD type, and
								// then the activity is finished.
								if (NativeVegaID.getInstance().mShowAccountListener != null) {
									NativeVegaID.getInstance().mShowAccountListener.onChanged(message,NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.CHANGE_PASSWORD);
								}

								if (NativeVegaID.getInstance().mChangePasswordListener != null) {
									NativeVegaID.getInstance().mChangePasswordListener.onChanged();
								}

								mAct.finish();

							} else {
								Common.eventGA("UPDATE_PASS", "ERROR", message);
								mAct.showToastError(error, message);
								// Only for error code -53 do focus and the keyboard return to the
								// old-password field; other errors just show the toast.
								if(error == -53){
									mEtOldPassword.requestFocus();
									mAct.showKeyBoard(mEtOldPassword);
								}
							}
						}

						@Override
						public void onStart() {}
					});

					mVegaIDChangePassword.doChangePassword();
				}
			});
		}
	}

	private boolean isValidate() {
		// All three texts are trimmed, so leading and trailing spaces are never part of a password
		// that is checked or sent.
		mOldPassword = mEtOldPassword.getText().toString().trim();
		mNewPassword = mEtNewPassword.getText().toString().trim();
		mReNewPassword = mEtReNewPassword.getText().toString().trim();

		// Checks run in a fixed order and stop at the first failure, each showing one toast and
		// focusing a field after 300 ms: old empty, new empty, new length, spaces, new equal to
		// old, repeat empty, repeat mismatch. The old password is checked only for emptiness.
		if (mOldPassword.equals("")) {
			mEtOldPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtOldPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtOldPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.old_password_empty));
			return false;
		} else if (mNewPassword.equals("")) {
			mEtNewPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtNewPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtNewPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.new_password_empty));
			return false;
		} else if (mNewPassword.length() < 6 || mNewPassword.length() > 20) {
			mEtNewPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtNewPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtNewPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.pass_6_to_16));
			return false;
		}else if(mNewPassword.split(" ").length > 1){
			mEtNewPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtNewPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtNewPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.pass_has_space));
			return false;
		}else if (mNewPassword.equals(mOldPassword)) {
			mEtNewPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtNewPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtNewPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.old_same_new_pass));
			return false;
		} else if (mReNewPassword.equals("")) {
			mEtReNewPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtReNewPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtReNewPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.renew_password_empty));
			return false;
		} else if (!mReNewPassword.equals(mNewPassword)) {
			mEtNewPassword.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() == null) {
						return;
					}
					mEtNewPassword.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtNewPassword, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.password_not_same));
			return false;
		}

		return true;
	}

	/**
	 * Drawable shown as this screen's logo.
	 */
	@Override
	public int getLogoScreen() {
		return R.drawable.logo_change_password;
	}

}
