/*
 * Phone entry screen that starts the login. Continue, Done or Enter validates the trimmed phone,
 * shows progress, then chains a salt request into a signed OTP request. On code 0 it opens
 * SDKConfirmLoginFragment with the phone under "mobile". Any other code shows the server message,
 * and a failed request shows a connection error toast. The back arrow stays hidden on this screen.
 */
package vn.com.mimenix.cliptvsdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.net.ApiService;
import com.vn.fa.net.RequestLoader;

import java.util.ArrayList;
import java.util.HashMap;

import vn.com.mimenix.cliptvsdk.R;
import vn.com.mimenix.cliptvsdk.activity.SDKHomeActivity;
import vn.com.mimenix.cliptvsdk.api.RequestAPI;
import vn.com.mimenix.cliptvsdk.base.SDKBaseFragment;
import vn.com.mimenix.cliptvsdk.util.SDKUtils;

public class SDKLoginFragment extends SDKBaseFragment {

	EditText mEtPhone;

	ImageView mBtnClearPhone;

	Button mBtnContinue;

	RelativeLayout mRPhone;

	/**
	 * Filled by isValidate on each continue press; doLogin copies it so both request bodies use
	 * one value.
	 */
	private String mPhone;

	private View.OnClickListener mOnCompleteLoginListener = (View view) -> {
		if (isValidate()) {
			mAct.showProgressDialog(getString(R.string.loading), null);
			doLogin();
		}
	};

	/**
	 * Done, or an Enter key-down, clicks continue so validation stays in one path; every editor
	 * action is consumed.
	 */
	private TextView.OnEditorActionListener mOnEnterListener = (TextView textView, int id, KeyEvent keyEvent) -> {
		if (id == EditorInfo.IME_ACTION_DONE ||
				(keyEvent != null && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			mBtnContinue.performClick();
		}
		return true;
	};

	@Override
	protected int setLayoutId() {
		return R.layout.sdk_login_fragment;
	}

	private void init() {
		mEtPhone = root.findViewById(R.id.et_register_phone);
		mBtnClearPhone = root.findViewById(R.id.clear_text_phone);
		mBtnContinue = root.findViewById(R.id.btn_continue);
		mRPhone = root.findViewById(R.id.show_email_or_phone);
	}

	@Override
	protected void initViewObject() {
		init();

		mAct.setHideBackNavigation();

		mAct.setVisibility(mEtPhone, mBtnClearPhone);

		// Raises the keyboard at once, unlike the OTP screen's 300 ms delay.
		mAct.showKeyBoard(mEtPhone);

		mBtnContinue.setOnClickListener(mOnCompleteLoginListener);

		mEtPhone.setOnEditorActionListener(mOnEnterListener);
	}

	@Override
	protected String getTitle() {
		return getString(R.string.login_title_bar);
	}

	/**
	 * Plain is "phone|", e.g. "0912345678|". The same text is both encoded into data and signed
	 * after request_time, as control.SDKHelper signs its salt request.
	 */
	private HashMap<String, String> getItemSalt(String phone) {
		String plain = phone + "|";
		// One timestamp feeds both request_time and the signature, so they match.
		String processTime = SDKUtils.getCurrentTime();
		HashMap<String, String> map = new HashMap<>();
		map.put("client_key", getString(R.string.client_key));
		map.put("data", SDKUtils.getData(getContext(), plain, true));
		map.put("sign", SDKUtils.getSignCurrentimeBefore(getContext(), plain, processTime));
		map.put("request_time", processTime);
		return map;
	}

	/**
	 * The signature covers getData(plain, false) plus the salt as "<data>|<salt>", so a salt must
	 * be fetched before this body can be built.
	 */
	private HashMap<String, String> getItemAuthen(String phone, String salt) {
		String plain = phone + "|";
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
	 * Asks for an OTP for mPhone (a salt first, then the OTP request signed with it); on code 0
	 * the OTP screen opens with the phone as its "mobile" argument.
	 */
	private void doLogin() {
		RequestAPI api = new ApiService.Builder()
				.baseUrl(RequestAPI.BASE_URL_TV)
				.logging(true)
				.build()
				.create(RequestAPI.class);
		// Held in a final local so the flatMap lambda and the callback use the phone validated for
		// this press, even if mPhone changes before the replies arrive.
		final String phone = mPhone;
		// A failure in either request skips onFinish and goes to onError, which only hides
		// progress and shows a connection error toast.
		new RequestLoader.Builder<VegaObject<String>>()
				.api(api.getSalt(getItemSalt(phone))
						.flatMap((VegaObject<String> saltResponse) -> api.getOtp(getItemAuthen(phone, saltResponse.getData()))))
				.callback(new RequestLoader.CallBack<VegaObject<String>>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onError(Throwable error) {
						mAct.hideProgressDialog();
						mAct.showToast(getString(R.string.error_to_connect_server));
					}

					@Override
					public void onFinish(VegaObject<String> data) {
						mAct.hideProgressDialog();
						// Any nonzero code keeps the user on this screen and toasts the server's
						// message.
						if (data.getCode() == 0) {
							Bundle bundle = new Bundle();
							bundle.putString("mobile", phone);
							mAct.showDetailScreen(new SDKConfirmLoginFragment(), bundle);
						} else {
							mAct.showToast(data.getMessage());
						}
					}
				})
				.container(this)
				.build();
	}

	/**
	 * Sets mPhone from the trimmed input. An empty value, or one that fails SDKUtils.isPhone,
	 * shows its own toast, refocuses the field after 300 ms and returns false, so no request is
	 * sent.
	 */
	private boolean isValidate() {
		mPhone = mEtPhone.getText().toString().trim();
		if (mPhone.isEmpty()) {
			mAct.showToast(getString(R.string.phone_empty));
			mRPhone.postDelayed(() -> {
				mEtPhone.requestFocus();
				mAct.showKeyBoard(mEtPhone);
			}, 300);
			return false;
		} else {
			if (!SDKUtils.isPhone(mPhone)) {
				mAct.showToast(getString(R.string.phone_format_error));
				mRPhone.postDelayed(() -> {
					mEtPhone.requestFocus();
					mAct.showKeyBoard(mEtPhone);
				}, 300);
				return false;
			}
		}
		return true;
	}


	@Override
	public void onResume() {
		super.onResume();

		// Hides the back arrow on every resume, since the OTP screen shows it in both its
		// initViewObject and its onResume.
		mAct.setHideBackNavigation();

		// Only the phone row and the continue button become focus targets, replacing the
		// previously registered set.
		ArrayList<View> origins = new ArrayList<>();
		origins.add(mRPhone);
		origins.add(mBtnContinue);

		((SDKHomeActivity) getActivity()).clearArrViewIdFocus();

		((SDKHomeActivity) getActivity()).setViewIdFocus(origins);
	}
}
