/*
 * Lets the user enter or view the identity card (code, issue date, issue place) of the account
 * held by the NativeVegaID singleton. init() picks one of two modes: if the stored card is empty
 * or contains "-69696", the fields are editable and an update button is shown; otherwise they are
 * filled read-only and a hotline string is fetched for the support label. On submit, isValidate()
 * copies the trimmed inputs into mCode, mDate and mLocation. SDKUtils.setOnTime then supplies a
 * time value, and VegaIDAddCard sends the request. The shared callback saves the values to the
 * account and navigates according to mFlag, retries after a token refresh on -103, or shows an
 * error.
 */
package vn.com.mimenix.clipvn.screen;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.SDKRefreshToken;
import vn.com.mimenix.clipvn.api.VegaIDAddCard;
import vn.com.mimenix.clipvn.api.VegaIDGetHotline;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnRefreshTokenListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

/**
 * Screen built on the network-checking base fragment; the base supplies mRoot and mAct, and this
 * class fills them in through getLayoutId and initViewObject.
 */
public class VegaIDFragmentAddCard extends NativeFragmentBaseCheckNetwork {
	private RelativeLayout mRCmtCode, mRCmtAddress, mRCmtDate;
	private EditText mEtCardCode, mEtCardLocation;
	private TextView mEtCardDate;
	private ImageView mBtnClearTextCmt, mBtnClearTextAddress;
	private TextView mBtnCmtSupport, mBtnUpdate;
	/**
	 * Set by isValidate() on every submit attempt, even one that fails, and read again later by
	 * the callback on success and by the retry after a token refresh.
	 */
	private String mCode, mDate, mLocation;
	private LinearLayout mTvMessage;
	private TextView mTvTitle;
	private SimpleDateFormat mDateFormatter;
	private DatePickerDialog mDialogDate;
	private Calendar newCalendar ;
	/**
	 * Read from the "Change username" argument key; the callback switches on it to choose the
	 * screen shown after a successful save and to decide whether errors are shown.
	 */
	private String mFlag;
	/**
	 * Hotline text returned by the config request; it only replaces the support label when
	 * non-empty.
	 */
	private String mHoline;
	
	@Override
	protected int getLayoutId() {
		return R.layout.native_fragment_add_card;
	}

	@Override
	public int getLogoScreen() {
		return R.drawable.logo_information_user;
	}

	@Override
	protected void initViewObject() {
		// Skips setup when the fragment is not attached, since everything below needs mAct, mRoot
		// and resources.
		if (!isAdded())
			return;

		mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getArguments() != null)
			mFlag = getArguments().getString("Change username");
			
		// init() must run before listener(), because listener() attaches handlers to the views
		// that init() looks up.
		init();
		listener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The focus list is rebuilt on each resume, because another screen may have replaced the
		// activity's list while this one was hidden; listener() registers the same three views on
		// first creation.
		ArrayList<View> arrViewIdFocus = new ArrayList<>();
		arrViewIdFocus.add(mRCmtCode);
		arrViewIdFocus.add(mRCmtAddress);
		arrViewIdFocus.add(mBtnUpdate);
		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrViewIdFocus);
	}
	
	private void listener(){
		ArrayList<View> arrViewIdFocus = new ArrayList<>();
		arrViewIdFocus.add(mRCmtCode);
		arrViewIdFocus.add(mRCmtAddress);
		arrViewIdFocus.add(mBtnUpdate);
		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrViewIdFocus);
		mEtCardDate.setOnClickListener(mOnShowCalendar);
		mBtnUpdate.setOnClickListener(mOnUpdateCardListener);
		mEtCardLocation.setOnEditorActionListener(mOnEnterListener);
		mRCmtCode.setOnClickListener(onFocusEditText(mEtCardCode));
		mRCmtAddress.setOnClickListener(onFocusEditText(mEtCardLocation));
	}

	private void init(){
		if (mAct != null)
			mAct.setVisibilityBackButton(View.VISIBLE);
		mRCmtCode = (RelativeLayout) mRoot.findViewById(R.id.relative_cmt_code);
		mRCmtAddress = (RelativeLayout) mRoot.findViewById(R.id.relative_cmt_address);
		mRCmtDate = (RelativeLayout) mRoot.findViewById(R.id.relative_cmt_date);
		mTvTitle = (TextView) mRoot.findViewById(R.id.cmt_title);
		mTvMessage = (LinearLayout) mRoot.findViewById(R.id.cmt_message);
		mBtnCmtSupport = (TextView) mRoot.findViewById(R.id.cmt_support);
		mEtCardDate = (TextView) mRoot.findViewById(R.id.et_card_date);
		mEtCardCode = (EditText) mRoot.findViewById(R.id.et_card_code);
		mEtCardLocation = (EditText) mRoot.findViewById(R.id.et_card_location);
		mBtnUpdate = (TextView) mRoot.findViewById(R.id.btn_update_card);
		mBtnClearTextCmt = (ImageView) mRoot.findViewById(R.id.clear_text_cmt);
		mBtnClearTextAddress = (ImageView) mRoot.findViewById(R.id.clear_text_address);


		// Editable mode when the stored card number is empty or contains "-69696"; any other value
		// is treated as an existing card and shown read-only.
		if (NativeVegaID.getInstance().mAccount.mIdentity_Card.contains("-69696") || NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")) {
			mRCmtCode.setBackgroundResource(R.drawable.vg_border_edittext);
			mRCmtDate.setBackgroundResource(R.drawable.vg_border_edittext);
			mRCmtAddress.setBackgroundResource(R.drawable.vg_border_edittext);
			mTvMessage.setVisibility(View.GONE);
			mTvTitle.setVisibility(View.GONE);
			mBtnUpdate.setVisibility(View.VISIBLE);
			mEtCardCode.setEnabled(true);
			mEtCardDate.setEnabled(true);
			mEtCardLocation.setEnabled(true);
			mAct.setVisibility(mEtCardCode, mBtnClearTextCmt);
			mAct.setVisibility(mEtCardLocation, mBtnClearTextAddress);
			// Focus and the soft keyboard are requested 300 ms later rather than at once, and the
			// runnable returns early if the fragment has lost its activity by then.
			mEtCardCode.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtCardCode.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtCardCode, 0);
				}
			}, 300);

		} else {
			mRCmtCode.setBackgroundResource(R.drawable.bg_enable_true);
			mRCmtDate.setBackgroundResource(R.drawable.bg_enable_true);
			mRCmtAddress.setBackgroundResource(R.drawable.bg_enable_true);
			mTvMessage.setVisibility(View.VISIBLE);
			mTvTitle.setVisibility(View.VISIBLE);
			mEtCardCode.setText(Utils.showPhoneNumber(NativeVegaID.getInstance().mAccount.mIdentity_Card, 2));
			mEtCardDate.setText(Utils.showDate(NativeVegaID.getInstance().mAccount.mIdentity_card_date));
			mEtCardLocation.setText(Utils.showPhoneNumber(NativeVegaID.getInstance().mAccount.mIdentity_card_loc, 2));
			mEtCardCode.setTextColor(getResources().getColor(R.color.black_fake));
			mEtCardLocation.setTextColor(getResources().getColor(R.color.black_fake));
			mEtCardDate.setTextColor(getResources().getColor(R.color.black_fake));
			mEtCardCode.setEnabled(false);
			mEtCardDate.setEnabled(false);
			mEtCardLocation.setEnabled(false);
			mBtnClearTextCmt.setVisibility(View.GONE);
			mBtnClearTextAddress.setVisibility(View.GONE);
			mBtnUpdate.setVisibility(View.GONE);
			// The progress dialog opened here is closed by mOnLoadHotlineListener on both the
			// error path and the finish path.
			mAct.showProgressDialog(getString(R.string.loading_please), null);
			VegaIDGetHotline mSDKGetHotline = new VegaIDGetHotline(mAct);
			mSDKGetHotline.setKey("hotline");
			mSDKGetHotline.setListener(mOnLoadHotlineListener);
			mSDKGetHotline.getInfoConfig();
		}
	}

	/**
	 * Handles the hotline lookup; a failed or empty result leaves the support label with its
	 * layout text.
	 */
	private LoadObjectListenerV1 mOnLoadHotlineListener = new LoadObjectListenerV1() {

		@Override
		public void onRequestError(String errorMsg) {
			mAct.hideProgressDialog();
		}

		@Override
		public void onFinish(boolean isSuccess, VegaObject object, VegaJsonV1 json) {
			mAct.hideProgressDialog();
			if (isSuccess) {
				mHoline = json.data;
				if (mHoline != null && !mHoline.isEmpty())
					mBtnCmtSupport.setText(mHoline);
			}
		}
	};

	/**
	 * Only attached to the support label from onRequestPermissionsResult, once request code 103
	 * reports a granted permission.
	 */
	private View.OnClickListener mSuportListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String mSupportPhoneTitle = getString(R.string.support_phone);
			String ok = getString(R.string.ok);
			String cancel = getString(R.string.cancel);
			mAct.showAlertWithEvent(mSupportPhoneTitle, ok, mOnCallListener, cancel, null);
		}
	};

	private DialogInterface.OnClickListener mOnCallListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};

	/**
	 * Treats the IME Search or Done action, or a hardware Enter key-down, as pressing update. &&
	 * binds tighter than ||, so the event checks apply only to the key case: Done with a null
	 * event still submits. It always returns true, so the editor action is consumed either way.
	 */
	private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| event != null
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				mBtnUpdate.performClick();
			}
			return true;
		}
	};

	/**
	 * Builds a click handler so tapping the surrounding row focuses its text field and opens the
	 * keyboard for it.
	 */
	private View.OnClickListener onFocusEditText(final EditText field) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				field.requestFocus();
				mAct.showKeyBoard(field);
			}
		};
	}

	/**
	 * grantResults is indexed in step with permissions. Any granted entry under code 103 enables
	 * the support click handler; setting it again for a second granted entry has no further
	 * effect.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 103:
				for(int i = 0 ; i < permissions.length ; i++){
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						mBtnCmtSupport.setOnClickListener(mSuportListener);
					}
				}

				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	private View.OnClickListener mOnUpdateCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The start event is logged on every tap, before validation, so it also counts
			// attempts that fail validation.
			Common.eventGA("CMT", "START", "");
			if (isValidate()) {
				mAct.showProgressDialog(getString(R.string.loading_please), null);
				
				// The request is built only inside the time callback, because VegaIDAddCard needs
				// that time value; the progress dialog stays open until the shared callback hides
				// it.
				SDKUtils.setOnTime(mAct, new OnTimeListener() {
					@Override
					public void onResult(String time) {
						VegaIDAddCard mAddCard = new VegaIDAddCard(mAct);
						mAddCard.setCardCode(mCode);
						mAddCard.setTime(time);
						mAddCard.setCardDate(mDate);
						mAddCard.setCardLocation(mLocation);
						mAddCard.setFlag(mFlag);
						mAddCard.setCallbackNew(callback);
						mAddCard.doAddCard();
					}
				});
			}
		}
	};

	/**
	 * Checks code, then date, then location, and stops at the first empty one: it refocuses that
	 * field after 300 ms and shows its alert. For example, a code of "   " trims to "", so only
	 * the code alert appears even if the other fields are empty too.
	 */
	private boolean isValidate() {
		mCode = mEtCardCode.getText().toString().trim();
		mDate = mEtCardDate.getText().toString().trim();
		mLocation = mEtCardLocation.getText().toString().trim();
		if (mCode.equals("")) {
			mEtCardCode.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtCardCode.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtCardCode, 0);
				}
			}, 300);
			mAct.showAlert(getString(R.string.add_card_code_empty));
			return false;
		} else if (mDate.equals("")) {
			mEtCardDate.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtCardDate.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtCardDate, 0);
				}
			}, 300);
			mAct.showAlert(getString(R.string.add_card_date_empty));
			return false;
		} else if (mLocation.equals("")) {
			mEtCardLocation.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtCardLocation.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtCardLocation, 0);
				}
			}, 300);
			mAct.showAlert(getString(R.string.add_card_location_empty));
			return false;
		}

		return true;
	}

	private View.OnClickListener mOnShowCalendar = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showCalendar();
		}
	};

	/**
	 * A new dialog is created on each tap and always opens on today's date, not on the previously
	 * chosen one.
	 */
	public void showCalendar() {
		// Locale.US keeps the digits ASCII. The picker's month is zero-based, so choosing year
		// 2020, month index 2, day 5 formats as "05/03/2020".
		mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		newCalendar = Calendar.getInstance();
		mDialogDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar newDate = Calendar.getInstance();
						newDate.set(year, monthOfYear, dayOfMonth);
						mEtCardDate.setText(mDateFormatter.format(newDate.getTime()));
					}
				}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));
		mDialogDate.show();
	}

	/**
	 * Single response handler shared by the first submit and by the retry after a token refresh,
	 * so a retry's result follows the same status rules.
	 */
	private OnResponseBaseRequestListener callback = new OnResponseBaseRequestListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onResult(int status, String description, String message) {
			mAct.hideProgressDialog();
			// Status 0 is success, -103 triggers a token refresh and resend, and any other status
			// is a failure.
			if (status == 0) {
				// update account
				SDKUtils.hideSoftKeyboard(mAct);
				mAct.setLogEventFirebase("1", "ADD-CARD-SUCCESS", "ACCOUNT-INFORMATION");
				Common.eventGA("CMT", "SUCCESS", description);
				// Writing the trimmed inputs into the shared account makes the card non-empty, so
				// the next time this screen opens it takes the read-only branch.
				NativeVegaID.getInstance().mAccount.mIdentity_Card = mCode;
				NativeVegaID.getInstance().mAccount.mIdentity_card_date = mDate;
				NativeVegaID.getInstance().mAccount.mIdentity_card_loc = mLocation;
				// Only these three flag values lead to another screen; for any other value the
				// saved card is kept and the screen stays put.
				switch (mFlag) {
					case "Change username":
						// Notifies the account listener with UPDATE_IDENTITY, then returns to the
						// controller screen that matches the foreign or domestic account type.
						NativeVegaID.getInstance().mShowAccountListener.onChanged(description, NativeVegaID.getInstance().mAccount, SDKHelper.VegaIDUpdateAccountType.UPDATE_IDENTITY);
						if(NativeVegaID.getInstance().isForeign){
							mAct.showDetailScreen(new VegaIDAccountControllerForeignFragment(), null);
						}else {
							mAct.showDetailScreen(new VegaIDFragmentAccountController(), null);
						}
						break;
					case "change phone": {
						Bundle bundle = new Bundle();
						// The boolean under "send email or phone number" selects the mode of the
						// next screen: false here for the phone path, true in the email case
						// below.
						bundle.putBoolean("send email or phone number", false);
						// Game-service accounts go to the game variant of the update screen; every
						// other service type gets the standard one.
						if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME){
							mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumberForGame(), bundle);
						}else {
							mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumber(), bundle);
						}
						break;
					}
					case "change email": {
						Bundle bundle = new Bundle();
						bundle.putBoolean("send email or phone number", true);
						if(NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME){
							mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumberForGame(), bundle);
						}else {
							mAct.showDetailScreen(new VegaIDFragmentUpdatePhoneNumber(), bundle);
						}
						break;
					}
				}
			} else if (status == -103) {
				// refresh token
				SDKRefreshToken sdkRefreshToken = new SDKRefreshToken(mAct);
				// After a refresh succeeds, the same field values are resent with a fresh time and
				// the same callback.
				sdkRefreshToken.doRefreshToken(new OnRefreshTokenListener() {
					@Override
					public void onSuccess() {
						SDKUtils.setOnTime(mAct, new OnTimeListener() {
							@Override
							public void onResult(String time) {
								VegaIDAddCard mAddCard = new VegaIDAddCard(mAct);
								mAddCard.setCardCode(mCode);
								mAddCard.setTime(time);
								mAddCard.setCardDate(mDate);
								mAddCard.setCardLocation(mLocation);
								mAddCard.setFlag(mFlag);
								mAddCard.setCallbackNew(callback);
								mAddCard.doAddCard();
							}
						});
					}

					@Override
					public void onFail(int status, String description) {
					}
				});
			} else {
				// failure
				if(!mFlag.equals("REGISTER GAME")){
					Common.eventGA("CMT", "ERROR", description);
					mAct.showToastError(status, description);
				}
			}
		}
		
		@Override
		public void onError(String error) {
			// Transport errors arrive without a server status, so -404 is passed to the toast as
			// the status code.
			mAct.showToastError(-404, error);
			mAct.hideProgressDialog();
			Common.eventGA("CMT", "ERROR", error);
		}
	};

	@Override
	protected String titleActionBar() {
		// Action bar title taken from the add_card string resource.
		return getString(R.string.add_card);
	}

	@Override
	protected String setTagAddRequestUtil() {
		// Tag under which the base fragment groups this screen's network requests.
		return "addcard";
	}
}
