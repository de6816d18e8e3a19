/*
 * OTP entry screen that completes a phone login for the phone passed in the "mobile" argument.
 * Continue, Done or Enter reads the OTP, then chains a salt request into a signed confirm request.
 * On code 0 the JSON data becomes an SDKAccountObject, which is stored on SDKClipTV and in
 * preferences and reported to the activity's login listener, and then the activity finishes. Other
 * codes and request errors go to the same listener. Resend reuses the salt step to ask for a new
 * OTP.
 */
package vn.com.mimenix.cliptvsdk.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.net.ApiService;
import com.vn.fa.net.RequestLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import vn.com.mimenix.cliptvsdk.R;
import vn.com.mimenix.cliptvsdk.SDKClipTV;
import vn.com.mimenix.cliptvsdk.activity.SDKHomeActivity;
import vn.com.mimenix.cliptvsdk.api.RequestAPI;
import vn.com.mimenix.cliptvsdk.base.SDKBaseFragment;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.cliptvsdk.util.SDKUtils;

public class SDKConfirmLoginFragment extends SDKBaseFragment {


	EditText mEtOtp;

	ImageView mBtnClearOtp;

	Button mBtnContinue;

	RelativeLayout mROtp;

	TextView mBtnResend;

	TextView mBtnMessage;

	/**
	 * mPhone is set once from the arguments, while isValidate refreshes mOtp on every continue
	 * press, so the confirm body always reads the latest input.
	 */
	private String mPhone,mOtp;

	private View.OnClickListener mOnCompleteLoginListener = (View view) -> {
		if (isValidate()) {
			mAct.showProgressDialog(getString(R.string.loading), null);
			doConfirm();
		}
	};

	/**
	 * Done, or an Enter key-down, clicks continue so that validation runs in one place; returning
	 * true consumes every editor action, even ones that trigger nothing.
	 */
	private TextView.OnEditorActionListener mOnEnterListener = (TextView textView, int id, KeyEvent keyEvent) -> {
		if (id == EditorInfo.IME_ACTION_DONE ||
				(keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			mBtnContinue.performClick();
		}
		return true;
	};

	private View.OnClickListener mOnResendListener = (View view) -> {

		mAct.showToast("send gì mà nhiều thế. đợi tí nhá.");

		mAct.showProgressDialog(getString(R.string.loading),null);

		doResend();
	};

	private void init() {
		mEtOtp = root.findViewById(R.id.et_otp);
		mBtnClearOtp = root.findViewById(R.id.clear_register_username);
		mBtnContinue = root.findViewById(R.id.btn_continue);
		mROtp = root.findViewById(R.id.relative_otp);
		mBtnResend = root.findViewById(R.id.btn_resendotp);
		mBtnMessage = root.findViewById(R.id.message);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.sdk_confirm_fragment;
	}

	@Override
	protected void initViewObject() {
		init();

		mAct.setShowBackNavigation();

		// Requires arguments carrying "mobile"; SDKLoginFragment supplies them when it opens this
		// screen.
		mPhone = getArguments().getString("mobile");

		mAct.setVisibility(mEtOtp, mBtnClearOtp);

		// Waits 300 ms on the view's queue before focusing the OTP field and raising the keyboard.
		mROtp.postDelayed(() -> {
			mEtOtp.requestFocus();
			mAct.showKeyBoard(mEtOtp);
		}, 300);

        mBtnMessage.setText(getString(R.string.header_message) + " " + SDKUtils.showPhoneNumber(mPhone, 2));

		mEtOtp.setOnEditorActionListener(mOnEnterListener);

		mBtnContinue.setOnClickListener(mOnCompleteLoginListener);

		mBtnResend.setOnClickListener(mOnResendListener);
	}

	private void doConfirm() {
		RequestAPI api = new ApiService.Builder()
				.baseUrl(RequestAPI.BASE_URL_TV)
				.logging(true)
				.build()
				.create(RequestAPI.class);

		// confirm is sent only after getSalt emits, with the salt response's data passed to
		// getItemConfirm; if the salt call fails, confirm is never sent and onError runs.
		Observable<VegaObject<String>> observable = api
				.getSalt(getItemSalt())
				.flatMap((VegaObject<String> saltResponse) -> api.confirm(getItemConfirm(saltResponse.getData())));

		new RequestLoader.Builder<VegaObject<String>>()
				.api(observable)
				.callback(new RequestLoader.CallBack<VegaObject<String>>() {
					@Override
					public void onError(Throwable error) {
						mAct.hideProgressDialog();
						Log.e("error", error.toString());
						// An error from either request in the chain reports code -1 to the
						// activity's login listener with no account.
						mAct.mOnLoginListener.onResult(-1, getString(R.string.error_to_connect_server),null);
						mAct.showToast(getString(R.string.error_to_connect_server));
					}

					@Override
					public void onFinish(VegaObject<String> data) {
						mAct.hideProgressDialog();
						// the response data holds the account tokens, so only the code is logged
						Log.e("data - code", String.valueOf(data.getCode()));

						mAct.showToast(data.getMessage());

						// Code 0 means success. The data string is parsed as SDKAccountObject JSON
						// and kept on SDKClipTV.getInstance(); both tokens and the raw JSON are
						// saved, the listener gets code 0, and then the activity closes.
						if (data.getCode() == 0) {
							SDKAccountObject accountObject = new Gson().fromJson(data.getData(),SDKAccountObject.class);
							SDKClipTV.getInstance().mAccount = accountObject;

							PreferenceUtil.saveAccessToken(mAct, accountObject.mAccessToken);

							PreferenceUtil.saveRefreshToken(mAct, accountObject.mRefreshToken);

							PreferenceUtil.saveAccountInformation(mAct,data.getData());

							mAct.mOnLoginListener.onResult(0, data.getMessage(), accountObject);

							mAct.finish();
						} else mAct.mOnLoginListener.onResult(data.getCode(), data.getMessage(), null);
					}

					@Override
					public void onStart() {

					}
				})
				.container(this)
				.build();
	}

	/**
	 * Salt request body: data encodes "phone|" and sign covers the same text after request_time.
	 * For example, phone 0912345678 gives "0912345678|".
	 */
	private HashMap<String, String> getItemSalt() {
		String plain = mPhone + "|";
		// One timestamp feeds both request_time and the signature, so the two always agree.
		String processTime = SDKUtils.getCurrentTime();
		HashMap<String, String> map = new HashMap<>();
		map.put("client_key", getString(R.string.client_key));
		map.put("data", SDKUtils.getData(getContext(), plain, true));
		map.put("sign", SDKUtils.getSignCurrentimeBefore(getContext(), plain, processTime));
		map.put("request_time", processTime);
		return map;
	}

	/**
	 * Plain is "phone|otp|", e.g. "0912345678|123456|". The signature covers getData(plain, false)
	 * joined with the salt as "<data>|<salt>", not the plain text itself.
	 */
	private HashMap<String, String> getItemConfirm(String salt) {
		HashMap<String, String> map = new HashMap<>();
		String plain = mPhone + "|" +mOtp+"|", plainAfter = SDKUtils.getData(getContext(), plain, false) + "|" + salt;
		String processTime = SDKUtils.getCurrentTime();
		map.put("client_key", getString(R.string.client_key));
		map.put("data", SDKUtils.getData(getContext(), plain, true));
		map.put("sign", SDKUtils.getSign(getContext(), plainAfter, processTime));
		map.put("request_time", processTime);

		// Besides the signed fields, confirm carries the device id and fixed identifiers from
		// string resources; none of them enter the signature.
		map.put("DeviceId", SDKUtils.getDeviceId(mAct));

		map.put("PartnerId", getString(R.string.partnerid));
		map.put("Refcode", getString(R.string.refcode));

		map.put("AppId", getString(R.string.appid));
		map.put("MerchanrId", getString(R.string.merchantid));
		map.put("Ads_CampaignId", getString(R.string.ads_campaignid));

		map.put("Ads_ChannelId", getString(R.string.ads_channelid));
		map.put("Platform", getString(R.string.platform));
		map.put("IosVersion", getString(R.string.iosversion));
		return map;
	}

	/**
	 * Asks for a fresh OTP for mPhone through the same salt-then-sign chain as
	 * SDKLoginFragment.doLogin. The outcome only produces a toast; the login listener is not told.
	 */
	private void doResend() {
		RequestAPI api = new ApiService.Builder()
				.baseUrl(RequestAPI.BASE_URL_TV)
				.logging(true)
				.build()
				.create(RequestAPI.class);

		Observable<VegaObject<String>> observable = api
				.getSalt(getItemSalt())
				.flatMap((VegaObject<String> saltResponse) -> api.getOtp(getItemAuthen(saltResponse.getData())));

		RequestLoader.Builder<VegaObject<String>> builder = new RequestLoader.Builder<>();

		builder.api(observable);

		builder.callback(new RequestLoader.CallBack<VegaObject<String>>() {
			@Override
			public void onError(Throwable error) {
				mAct.hideProgressDialog();

				Log.e("error", error.toString());

				mAct.showToast(getString(R.string.error_to_connect_server));
			}

			@Override
			public void onFinish(VegaObject<String> data) {
				mAct.hideProgressDialog();

				Log.e("data - code", data.getData() + "|" + data.getCode());

				mAct.showToast(data.getMessage());
			}

			@Override
			public void onStart() {

			}
		});
		builder.container(this);

		builder.build();
	}

	/**
	 * Signs "<getData(plain, false)>|<salt>" with getSign. For example, phone 0912345678 with salt
	 * s signs the encoded "0912345678|" followed by "|s".
	 */
	private HashMap<String, String> getItemAuthen(String salt) {
		String plain = mPhone + "|";
		String processTime = SDKUtils.getCurrentTime();
		String plainAfter = SDKUtils.getData(getContext(), plain, false) + "|" + salt;
		HashMap<String, String> map = new HashMap<>();
		map.put("client_key", getString(R.string.client_key));
		map.put("data", SDKUtils.getData(getContext(), plain, true));
		map.put("sign", SDKUtils.getSign(getContext(), plainAfter, processTime));
		map.put("request_time", processTime);
		return map;
	}

	/**
	 * Trims the OTP into mOtp as a side effect. An empty value shows a toast, refocuses the field
	 * after 300 ms and blocks the request; no length or digit check is made.
	 */
	private boolean isValidate() {
		mOtp = mEtOtp.getText().toString().trim();
		if (mOtp.isEmpty()) {
			mAct.showToast(getString(R.string.otp_empty));
			mROtp.postDelayed(() -> {
				mEtOtp.requestFocus();
				mAct.showKeyBoard(mEtOtp);
			}, 300);
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shown on every resume, since SDKLoginFragment hides the back arrow in its own onResume.
		mAct.setShowBackNavigation();

		// Registers the OTP row, continue and resend as the activity's focus targets, after
		// clearing those of the previous screen.
		ArrayList<View> origins = new ArrayList<>();
		origins.add(mROtp);
		origins.add(mBtnContinue);
		origins.add(mBtnResend);

		((SDKHomeActivity) getActivity()).clearArrViewIdFocus();

		((SDKHomeActivity) getActivity()).setViewIdFocus(origins);
	}

	@Override
	protected String getTitle() {
		return getString(R.string.login_title_bar);
	}
}
