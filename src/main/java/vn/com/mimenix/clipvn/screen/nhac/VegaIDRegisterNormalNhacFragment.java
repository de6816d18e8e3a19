/*
 * Registration screen that collects a username, a password and its repeat, and optionally an
 * identity-card number, issue date, address and birthday, then starts account creation through
 * VegaIDSaltLogin. initViewObject runs init, which binds the views and uses the NativeVegaID
 * singleton to choose which rows and buttons show. It then runs mListener, which wires the clicks
 * and requests the row of other-app icons. The register button, or the enter key on the last
 * field, runs onRegister. onRegister calls isValidate to copy the trimmed text into fields and
 * check it, then asks SDKUtils for a time string before building the request. Dates come from a
 * picker dialog that writes both the shown dd/MM/yyyy text and an epoch-millisecond field that the
 * age rule reads.
 */
package vn.com.mimenix.clipvn.screen.nhac;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import vn.com.mimenix.clipvn.api.VegaIDGetConfig;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.customview.AutoResizeTextView;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDQuickRegisterType;
import vn.com.mimenix.clipvn.home.SDKHelper.VegaIDServiceType;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.InfoAnotherAppObject;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentShowInfoAnotherApps;
import vn.com.mimenix.clipvn.screen.VegaIDRegisterByPhoneOrEmail;
import vn.com.mimenix.clipvn.screen.VegaIDRegisterByPhoneOrEmailForGame;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

public class VegaIDRegisterNormalNhacFragment extends NativeFragmentBaseCheckNetwork {
	/**
	 * Sent as the app name with the other-app icon request in mListener.
	 */
	private String mAppName = "nhac";
	private AutoResizeTextView mBtnRegister;
	private TextView mBtnRegisterByPhone;
	/**
	 * Copied from NativeVegaID in init. Only NORMAL_REGISTER makes the phone/email button open a
	 * register screen; any other value makes that button go back instead.
	 */
	private SDKHelper.VegaIDRegisterWayFirst typeScreen;
	
	private RelativeLayout mRCmtCode;
	private RelativeLayout mRCmtDate;
	private RelativeLayout mRCmtAddress;
	private RelativeLayout mRBirthday;
    
	private RelativeLayout mRIconUser;
	private RelativeLayout mRIconRePass;
	private RelativeLayout mRIconPass;
	private ImageView mImgIcon1;
	private ImageView mImgIcon2;
	private ImageView mImgIcon3;
	private TextView mTvBackLogin;
	private EditText mEtUsername;
	
	private TextView mEtCmtDate;
	private TextView mEtBirthday;
	private ImageView mBtnClearTextUsername;
	private ImageView mBtnClearTextMailPhone;
	private ImageView mBtnClearTextPass;
	private ImageView mBtnClearTextRePass;
	private ImageView mBtnClearCmtCode;
	private ImageView mBtnClearCmtDate;
	private ImageView mBtnClearCmtAddress;
	private ImageView mBtnClearBirthday;
	private EditText mEtPassword;
	private EditText mEtRePassword;
	/**
	 * Package-private so that CmtCodeFocusRunnable and CmtAddressFocusRunnable, in the same
	 * package, can reach these two fields.
	 */
	EditText mEtCmtCode;
	EditText mEtCmtAddress;
	/**
	 * All three are rebuilt on every showCalendar call. The formatter is also read later by the
	 * picker callback to write the chosen date as text.
	 */
	private SimpleDateFormat mDateFormatter;
	private DatePickerDialog mDialogDate;
	private Calendar newCalendar;

	/**
	 * Picks the phone/email register screen by checking VEGAGAME first, then the NHAC OTT service,
	 * and otherwise uses the generic screen. When typeScreen is not NORMAL_REGISTER, the button
	 * pops the back stack instead.
	 */
	private OnClickListener mOnRegisterByPhoneListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(typeScreen == SDKHelper.VegaIDRegisterWayFirst.NORMAL_REGISTER){
				if(NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME){
					mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailForGame(), null);
				}else if(NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC){
					mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmailNhac(), null);
				}else{
					mAct.showDetailScreen(new VegaIDRegisterByPhoneOrEmail(), null);
				}
				
			} else {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.register_nhac_layout_v2;
	}

	/**
	 * The three row listeners let a tap anywhere on a row focus that row's field and open the
	 * keyboard through the activity.
	 */
	private OnClickListener mOnFocusUsername = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mEtUsername.requestFocus();
			mAct.showKeyBoard(mEtUsername);
		}
	};

	private OnClickListener mOnFocusPassword = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mEtPassword.requestFocus();
			mAct.showKeyBoard(mEtPassword);
		}
	};
	
	private OnClickListener mOnFocusRepassword = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mEtRePassword.requestFocus();
			mAct.showKeyBoard(mEtRePassword);
		}
	};

	/**
	 * init must run first, because mListener attaches listeners to views that only init looks up.
	 */
	@Override
	protected void initViewObject() {
		init();
		mListener();
	}

	public void init() {
	    mRCmtCode = (RelativeLayout) mRoot.findViewById(R.id.show_cmt_code);
	    mRCmtDate = (RelativeLayout) mRoot.findViewById(R.id.show_cmt_date);
	    mRCmtAddress = (RelativeLayout) mRoot.findViewById(R.id.show_cmt_address);
	    mRBirthday = (RelativeLayout) mRoot.findViewById(R.id.show_birthday);
	    
	    mEtCmtCode = (EditText) mRoot.findViewById(R.id.et_cmt_code);
	    mEtCmtDate = (TextView) mRoot.findViewById(R.id.et_cmt_date);
	    mEtCmtAddress = (EditText) mRoot.findViewById(R.id.et_cmt_address);
	    mEtBirthday = (TextView) mRoot.findViewById(R.id.et_birthday);
	    
	    mBtnClearCmtCode = (ImageView) mRoot.findViewById(R.id.clear_cmt_code);
	    mBtnClearCmtDate = (ImageView) mRoot.findViewById(R.id.clear_cmt_date);
	    mBtnClearCmtAddress = (ImageView) mRoot.findViewById(R.id.clear__cmt_address);
	    mBtnClearBirthday = (ImageView) mRoot.findViewById(R.id.clear_birthday);
	    
	    // Pairs each identity-card field with its clear button through the activity helper, the
	    // same way mListener pairs the username field.
	    mAct.setVisibility(mEtCmtCode, mBtnClearCmtCode);
		mAct.setVisibility(mEtCmtAddress, mBtnClearCmtAddress);
		
		// With the value 2, the four identity and birthday rows are shown with hints. Enter on the
		// address field then triggers registration.
		if(NativeVegaID.getInstance().checkReview == 2){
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
		
		typeScreen = NativeVegaID.getInstance().mTypeFirstRegister;
        mRIconUser = (RelativeLayout) mRoot.findViewById(R.id.relative_username);
        mRIconPass = (RelativeLayout) mRoot.findViewById(R.id.relative_password);
        mRIconRePass = (RelativeLayout) mRoot.findViewById(R.id.relative_repassword);
        
        mImgIcon1 = (ImageView) mRoot.findViewById(R.id.icon1);
        mImgIcon2 = (ImageView) mRoot.findViewById(R.id.icon2);
        mImgIcon3 = (ImageView) mRoot.findViewById(R.id.icon3);
        
        mTvBackLogin = (TextView) mRoot.findViewById(R.id.btn_back_login);
		mBtnRegister = (AutoResizeTextView) mRoot.findViewById(R.id.btn_register);
		mEtUsername = (EditText) mRoot.findViewById(R.id.et_register_username);
		mEtUsername.setFocusable(true);
		mEtPassword = (EditText) mRoot.findViewById(R.id.et_register_password);
		mEtRePassword = (EditText) mRoot.findViewById(R.id.et_register_repassword);
		mBtnClearTextUsername = (ImageView) mRoot.findViewById(R.id.clear_register_username);
		mBtnClearTextMailPhone = (ImageView) mRoot.findViewById(R.id.clear_register_mail_phone);
		mBtnClearTextPass = (ImageView) mRoot.findViewById(R.id.clear_register_pass);
		mBtnClearTextRePass = (ImageView) mRoot.findViewById(R.id.clear_register_repass);
		mBtnRegisterByPhone = (TextView) mRoot.findViewById(R.id.btn_register_phone);
		// This visibility is only a default. The quick-register branch below runs later and
		// overrides it for each of its four types. For example, a ZENID service with
		// EMAIL_REGISTER still ends with the button visible.
		if(NativeVegaID.getInstance().mServiceType == VegaIDServiceType.ZENID){
			mBtnRegisterByPhone.setVisibility(View.GONE);
		} else{
			mBtnRegisterByPhone.setVisibility(View.VISIBLE);
		}
		
		mEtPassword.setTypeface(Typeface.DEFAULT);
		mEtPassword.setTransformationMethod(new PasswordTransformationMethod());

		mEtRePassword.setTypeface(Typeface.DEFAULT);
		mEtRePassword.setTransformationMethod(new PasswordTransformationMethod());
		
		// Views handed to the activity as its focus list. The list is cleared first so that only
		// this screen's views remain; onResume rebuilds the same list.
		ArrayList<View> mArr = new ArrayList<>();
		mArr.add(mRIconPass);
		mArr.add(mRIconRePass);
		mArr.add(mRIconUser);
		mArr.add(mBtnRegister);
		
		// The identity and birthday rows join the focus list only for VEGAGAME, not for the value
		// 2 that makes them visible above.
		if(NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME){
			mArr.add(mRCmtCode);
			mArr.add(mRCmtDate);
			mArr.add(mRCmtAddress);
			mArr.add(mRBirthday);
		}
		((VegaIDActivityHome)getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome)getActivity()).setViewIdFocus(mArr);

		mRIconUser.setOnClickListener(mOnFocusUsername);
		mRIconPass.setOnClickListener(mOnFocusPassword);
		mRIconRePass.setOnClickListener(mOnFocusRepassword);
		
		// Read after the ZENID check, so it decides the final state of the phone/email button. A
		// value outside the four handled types leaves the earlier state and the layout's text.
		VegaIDQuickRegisterType mQuickRegisterType = NativeVegaID.getInstance().mQuickRegisterType;
		
		if(mQuickRegisterType == VegaIDQuickRegisterType.GONE_REGISTER_VIA_MAIL_PHONE){
			mBtnRegisterByPhone.setVisibility(View.GONE);
		} else if(mQuickRegisterType == VegaIDQuickRegisterType.EMAIL_REGISTER){
			mBtnRegisterByPhone.setVisibility(View.VISIBLE);
			mBtnRegisterByPhone.setText(R.string.register_by_email);
		} else if(mQuickRegisterType == VegaIDQuickRegisterType.PHONE_REGISTER){
			mBtnRegisterByPhone.setVisibility(View.VISIBLE);
			mBtnRegisterByPhone.setText(R.string.register_by_phone);
		} else if(mQuickRegisterType == VegaIDQuickRegisterType.PHONEORMAIL_REGISTER){
			mBtnRegisterByPhone.setVisibility(View.VISIBLE);
			mBtnRegisterByPhone.setText(R.string.register_by_email_or_phone);
		}
		
		// Caps typed input at 20 characters, the same upper bound isValidate checks for the
		// password.
		if(mEtPassword != null){
			mEtPassword.setFilters(new InputFilter[] { new LengthFilter(20) });
		}
		if(mEtRePassword != null){
			mEtRePassword.setFilters(new InputFilter[] { new LengthFilter(20) });
		}
	}
	
	/**
	 * Wires the clicks and enter keys, then starts the other-app icon request, whose result
	 * arrives in mLoadImageListener.
	 */
	private void mListener(){
		if(mRCmtDate != null){
			mRCmtDate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// CMTDATE and BIRTHDAY hold 0 and 1, the indexes that showCalendar switches
					// on.
					showCalendar(CMTDATE);
				}
			});
		}
		if(mRBirthday != null){
			mRBirthday.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showCalendar(BIRTHDAY);
				}
			});
		}

        mTvBackLogin.setOnClickListener(mBackLoginListener);
		mBtnRegister.setOnClickListener(mOnRegisterListener);
		// For VEGAGAME, enter on the repeat-password field does not submit. With the value 2, init
		// has already made enter on the address field submit.
		if(NativeVegaID.getInstance().mServiceType != VegaIDServiceType.VEGAGAME){
			mEtRePassword.setOnEditorActionListener(mOnEnterListener);
		}
		mBtnRegisterByPhone.setOnClickListener(mOnRegisterByPhoneListener);
		
		mAct.setVisibility(mEtUsername, mBtnClearTextUsername);
		
		mAct.setStatusPassword(mEtPassword, mBtnClearTextPass);
		mAct.setStatusPassword(mEtRePassword, mBtnClearTextRePass);
		
		VegaIDGetConfig getIconAntAppsWrapper = new VegaIDGetConfig(mAct);
		// Marks this request as the current one before it is sent; the request also carries this
		// fragment as its tag.
		mCheckRequestCurrent = "getconfig/getservicewithout";
		getIconAntAppsWrapper.setTag(this);
		
		getIconAntAppsWrapper.setNameApp(mAppName);
		getIconAntAppsWrapper.setListener(mLoadImageListener);
		getIconAntAppsWrapper.doGetImage();
	}
	
    @Override
    protected String titleActionBar() {
	return getString(R.string.register_nhac);
    }

	/**
	 * On success, json.data is parsed as a JSON array and only its first three entries fill the
	 * three icons. On a request error, bundled drawables and fixed links are used instead.
	 */
	private LoadObjectListenerV1 mLoadImageListener = new LoadObjectListenerV1() {

		@Override
		public void onFinish(boolean success, VegaObject object,VegaJsonV1 json) {
			Log.e("get icon another app", json.toString());
			if (success) {
				try {
					JSONArray data = new JSONArray(json.data);
					// Each entry needs Name, PathIcon and URL. A missing key makes getString throw
					// JSONException, which ends the loop and leaves any later icons as they were.
					if (data.length() > 0) {
					    for (int i = 0; i < data.length(); i++) {
						JSONObject itObj = data.getJSONObject(i);
						InfoAnotherAppObject mObj = new InfoAnotherAppObject();

						mObj.mName = itObj.getString("Name");
						mObj.mPathIcon = itObj.getString("PathIcon");
						mObj.mUrl = itObj.getString("URL");

						ImageLoader im = ImageLoader.getInstance();
						// Both image caches are cleared before each icon is displayed, so every
						// icon is fetched again from its path.
						im.clearDiskCache();
						im.clearMemoryCache();
						// Entry 0 fills icon 1, entry 1 fills icon 2 and entry 2 fills icon 3.
						// Entries from index 3 on are parsed but not shown.
						switch (i) {
						    case 0:
							im.displayImage(mObj.mPathIcon, mImgIcon1,ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
							mImgIcon1.setOnClickListener(onClickIcon(mObj.mUrl));
							break;
						    case 1:
							im.displayImage(mObj.mPathIcon, mImgIcon2,ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
							mImgIcon2.setOnClickListener(onClickIcon(mObj.mUrl));
							break;
						    case 2:
							im.displayImage(mObj.mPathIcon, mImgIcon3,ImageLoaderUtil.genDisplayImageOptions(0, getActivity()));
							mImgIcon3.setOnClickListener(onClickIcon(mObj.mUrl));
							break;
						    default:
							break;
						}
					    }

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onRequestError(String mess) {
			mImgIcon1.setImageResource(R.drawable.iconclip);mImgIcon1.setOnClickListener(onClickIcon("https://app-one.example"));
			mImgIcon2.setImageResource(R.drawable.iconwaka);mImgIcon2.setOnClickListener(onClickIcon("https://app-two.example"));
			mImgIcon3.setImageResource(R.drawable.iconnhacvn);mImgIcon3.setOnClickListener(onClickIcon("https://app-three.example"));
		}
	};

    /**
     * Returns to the login screen that matches the service. With isShowRegister set it opens that
     * screen as a detail screen; otherwise it goes back to the home content with it.
     */
    private OnClickListener mBackLoginListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (NativeVegaID.getInstance().isShowRegister) {
				if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC){
					mAct.showDetailScreen(new VegaIDFragmentLoginNhac(), null);
				} else {
					mAct.showDetailScreen(new VegaIDFragmentLogin(), null);
				}
			} else {
				if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC){
					mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
				} else {
					mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
				}
			}
		}
	};
	
	
	/**
	 * Indexes passed to showCalendar; they must stay 0 and 1 to match its switch cases.
	 */
	private int CMTDATE = 0;
	private int BIRTHDAY = 1;
	
	/**
	 * Filled by isValidate from the trimmed field text and read later by onRegister's time
	 * callback, so they hold the values from the last validation.
	 */
	private String username;
	private String password;
	private String rePassword;
	private String email = "";
	private String cmtCode = "";
	private String cmtDate = "";
	private String cmtAddress = "";
	private String birthday = "";
	/**
	 * Epoch milliseconds of the picked dates, set only by the picker callback. mBirthday stays 0
	 * until a birthday is picked, and 0 skips the age rule.
	 */
	private long mCmtDate;
	private long mBirthday;
	
    /**
     * Submits by clicking the register button. It returns true for every action, so the editor
     * treats any action as handled, even one that does not submit.
     */
    private OnEditorActionListener mOnEnterListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// && binds tighter than ||, so the test reads: the Done action, or a non-null enter
			// key-down event. The null test matters because soft-keyboard actions can arrive
			// without an event.
			if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				mBtnRegister.performClick();
			}
			return true;
		}
	};

	/**
	 * Builds a listener that opens the other-app info screen with the given link stored under the
	 * bundle key "url payment".
	 */
	private OnClickListener onClickIcon(final String mUr) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putString("url payment", mUr);
				mAct.showDetailScreen(new VegaIDFragmentShowInfoAnotherApps(), mBundle);

			}
		};
	}
	
	/**
	 * The start event is logged before validation, so it is sent even when validation fails.
	 */
	private OnClickListener mOnRegisterListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Common.eventGA("REGISTER", "START", "");
			onRegister();
		}
	};

	/**
	 * Copies the trimmed text into the fields, then checks the rules in a fixed order and stops at
	 * the first failure. A failure shows a toast and, for most rules, posts focus and the keyboard
	 * to the field. Returns true only when every rule passes.
	 */
	private boolean isValidate() {
	    	username = mEtUsername.getText().toString().trim();
		password = mEtPassword.getText().toString().trim();
		rePassword = mEtRePassword.getText().toString().trim();
		
		// These are only assigned here. Unless the service is VEGAGAME or checkReview is 2 they
		// stay "", so the identity-card rule and parameters are skipped.
		if(NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME || NativeVegaID.getInstance().checkReview == 2){
			cmtCode = mEtCmtCode.getText().toString().trim();
			cmtDate = mEtCmtDate.getText().toString().trim();
			cmtAddress = mEtCmtAddress.getText().toString().trim();
			birthday = mEtBirthday.getText().toString().trim();
		}
		
		//	username is empty
		if(username.isEmpty()){
			mAct.showToast(getString(R.string.username_empty));
			// Focus and keyboard are requested 300 ms later from the row's message queue. The
			// getActivity check skips them if the fragment has detached by then.
			mRIconUser.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtUsername.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mEtUsername, 0);
				}
			},300);
			return false;
		}
		//	username has space
		String[] mChar = username.split(" ");
		if(mChar.length >1){
			mAct.showToast(getString(R.string.username_has_space));
			mRIconUser.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtUsername.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mEtUsername, 0);
				}
			},300);
			
			return false;
		}
		
		//	Username from 6 to 20 characters
		if (username.length() < 6 || username.length() > 20) {
			mRIconUser.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtUsername.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mEtUsername, 0);
				}
			},300);
			mAct.showToast(getString(R.string.username_6_to_16_old));
			
			return false;
		} 
		
		// Password is empty
		if(password.isEmpty()){	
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
		}
		//	Password from 6 to 20 characters
		else if (password.length() < 6 || password.length() > 20) {
			mRIconPass.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtPassword.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mEtPassword, 0);
				}
			},300);
		    mAct.showToast(getString(R.string.pass_6_to_16_old));
		    
		    return false;
		}
		//	Password has space
		mChar = password.split(" ");
		if(mChar.length >1){
			mRIconPass.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() == null) return;
					mEtPassword.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mEtPassword, 0);
				}
			},300);
			mAct.showToast(getString(R.string.pass_has_space));
			
			return false;
		}
		// The comparison is case-sensitive, so username "User12" with password "user12" passes
		// this rule.
		if(username.equals(password)){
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
		
			// The repeat is only checked after the password itself has passed, so the mismatch
			// toast always compares against a password that obeys the rules above.
			if(rePassword.isEmpty()){
				mAct.showToast(getString(R.string.renew_password_empty));
				mRIconRePass.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (getActivity() == null) return;
						mEtRePassword.requestFocusFromTouch();
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(mEtRePassword, 0);
					}
				},300);
				return false;
			}else if(!password.equals(rePassword)){
				mAct.showToast(getString(R.string.password_not_same));
				mRIconRePass.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (getActivity() == null) return;
						mEtRePassword.requestFocusFromTouch();
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(mEtRePassword, 0);
					}
				},300);
				return false;
			}
		
		// The age rule runs only after a birthday has been picked, since mBirthday is 0 until
		// then.
		if(mBirthday != 0){		
			//---------------------------check old----------------------------------------//
			Calendar nowCal = Calendar.getInstance();
			Calendar birthCal = Calendar.getInstance();
			birthCal.setTimeInMillis(mBirthday);
			
			// Age is counted in calendar years, reaching 18 only on the eighteenth birthday.
			long check = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
			// Example: birth month 5, day 10, and today month 5, day 9, eighteen years on. The
			// year difference is 18, the month is the same and the day is earlier, so check drops
			// to 17 and registration is refused.
			if(nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
					|| (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
						&& nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))){
				check--;
			}
			if(check < 18){
				 mAct.showToast(getString(R.string.not_enough_18_old));
				 Log.e("OLD", check+"|");
	               return false;
			}
			
			//---------------------------check old----------------------------------------//
		}
		
				// identity card fields are all required once any of them is filled
				if(!cmtCode.isEmpty() || !cmtDate.isEmpty() || !cmtAddress.isEmpty()){
					// The rules run in the order number, date, address. The number and address
					// cases also refocus their field; the date case shows only a toast.
					if(cmtCode.isEmpty()){
						mAct.showToast(getString(R.string.cmt_empty));
						mRCmtCode.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mEtCmtCode.requestFocus();
								mAct.showKeyBoard(mEtCmtCode);
							}
						},300);
						return false;
					}else if(cmtDate.isEmpty()){
						mAct.showToast(getString(R.string.cmt_date_empty));
						return false;
					}else if(cmtAddress.isEmpty()){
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
		return true;
	}
	
	

	/**
	 * 
	 * @param index
	 *            0:Cmt date <br/>
	 *            1:Birthday <br/>
	 */
	public void showCalendar(int index) {
		// The dd/MM/yyyy pattern must match the split below, which reads parts 2, 1 and 0 as year,
		// month and day.
		mDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		newCalendar = Calendar.getInstance();
		int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        
        // Existing text seeds the dialog. Calendar months start at 0, so a month part "03" becomes
        // 2. An empty field seeds the dialog with today. An index other than 0 or 1 leaves year,
        // month and day at 0.
        switch (index) {
		case 0:{//cmt date
			String date = mEtCmtDate.getText().toString();
			if(!date.isEmpty()){
				year = Integer.parseInt(date.split("/")[2]);
				month = Integer.parseInt(date.split("/")[1]) - 1;
				dayOfMonth = Integer.parseInt(date.split("/")[0]);
			} else{
				year = newCalendar.get(Calendar.YEAR);
				month = newCalendar.get(Calendar.MONTH);
				dayOfMonth = newCalendar.get(Calendar.DAY_OF_MONTH);
			}
			break;
		}
		
		case 1:{//birthday
			String date = mEtBirthday.getText().toString();
			if(!date.isEmpty()){
				year = Integer.parseInt(date.split("/")[2]);
				month = Integer.parseInt(date.split("/")[1]) - 1;
				dayOfMonth = Integer.parseInt(date.split("/")[0]);
			} else{
				year = newCalendar.get(Calendar.YEAR);
				month = newCalendar.get(Calendar.MONTH);
				dayOfMonth = newCalendar.get(Calendar.DAY_OF_MONTH);
			}
			break;
		}
		
		default:
			break;
		}
        
		// The callback uses index to choose which text and which millisecond field to set. newDate
		// keeps the current time of day; only its date is replaced, so the stored milliseconds
		// include that time.
		mDialogDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker picker,int selectedYear, int selectedMonth, int selectedDay) {
						Calendar newDate = Calendar.getInstance();
						newDate.set(selectedYear, selectedMonth, selectedDay);
						switch (index) {
						case 0://cmt date
							mEtCmtDate.setText(mDateFormatter.format(newDate.getTime()));
							mCmtDate = newDate.getTime().getTime();
							break;
						case 1://birthday
							mEtBirthday.setText(mDateFormatter.format(newDate.getTime()));
							mBirthday = newDate.getTime().getTime();
							break;

						default:
							break;
						}

					}

				},year, month, dayOfMonth);
		mDialogDate.show();
	}

	/**
	 * Does nothing unless isValidate passes. The progress dialog shows while SDKUtils fetches a
	 * time string, and the callback then builds the create request from the fields isValidate
	 * filled.
	 */
	private void onRegister() {
		if (isValidate()) {
			
		mAct.showProgressDialog(getString(R.string.loading_please), null);
		
		SDKUtils.setOnTime(mAct, new OnTimeListener() {
			
			@Override
			public void onResult(String time) {
				VegaIDSaltLogin VegaIDCreateUserNhac = new VegaIDSaltLogin(mAct);
				VegaIDCreateUserNhac.setScreen(1);
				VegaIDCreateUserNhac.setUsername(username);
				// The username is sent as both the username and the account.
				VegaIDCreateUserNhac.setAccount(username);
				VegaIDCreateUserNhac.setTime(time);
				VegaIDCreateUserNhac.setPass(password);
				VegaIDCreateUserNhac.setMailOrPhone(email);
				
				// Optional values are added only when non-empty. The identity number, date and
				// address are sent together, because isValidate requires all three once any one is
				// filled.
				if(!birthday.isEmpty()){
					VegaIDCreateUserNhac.setBirthday(birthday);
				}
				if(!cmtCode.isEmpty()){
					VegaIDCreateUserNhac.setCmtCode(cmtCode);
					VegaIDCreateUserNhac.setCmtDate(cmtDate);
					VegaIDCreateUserNhac.setCmtAddress(cmtAddress);
				}

				VegaIDCreateUserNhac.getSalt();
			}
		});

	    }
	}
	
	/**
	 * Repeats init's focus-list setup on every resume. It then shows the back button only when
	 * isShowRegister is false, hides the username and mail/phone clear buttons, and focuses the
	 * username field.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ArrayList<View> mArr = new ArrayList<>();
		mArr.add(mRIconPass);
		mArr.add(mRIconRePass);
		mArr.add(mRIconUser);
		mArr.add(mBtnRegister);
		
		if(NativeVegaID.getInstance().mServiceType == VegaIDServiceType.VEGAGAME){
			mArr.add(mRCmtCode);
			mArr.add(mRCmtDate);
			mArr.add(mRCmtAddress);
			mArr.add(mRBirthday);
		}
		((VegaIDActivityHome)getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome)getActivity()).setViewIdFocus(mArr);
		if(mAct != null){
			if(!NativeVegaID.getInstance().isShowRegister){
				if(mAct != null){
					mAct.setVisibilityBackButton(View.VISIBLE);
				}
			} else{
				if(mAct != null){
					mAct.setVisibilityBackButton(View.GONE);
				}
			}
		}
		if(mBtnClearTextMailPhone != null){
			mBtnClearTextMailPhone.setVisibility(View.GONE);
		}
		if(mBtnClearTextUsername != null){
			mBtnClearTextUsername.setVisibility(View.GONE);
		}
		if(mEtUsername != null){
			mEtUsername.requestFocus();
		}
	}
}
