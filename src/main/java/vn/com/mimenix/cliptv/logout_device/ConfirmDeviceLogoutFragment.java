/*
 * Confirms a four-digit OTP before signing other devices out of the current account. Arguments
 * choose between a list of selected devices and all devices; initView reads them, focuses a hidden
 * field that holds the whole PIN and wires the listeners. Digits typed into the hidden field are
 * copied into four display boxes by onTextChanged, and a full PIN clicks the continue button
 * itself. Confirming sends the account phone and OTP through SDKHelper; on success logoutDevice
 * posts the logout request and the host activity finishes. A handler-driven countdown, posted in
 * onResume and removed in onPause, keeps the resend button disabled until it reaches zero.
 */
package vn.com.mimenix.cliptv.logout_device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.model.ContainsListDeviceObject;
import vn.com.mimenix.cliptv.model.DeviceLogined;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;

public class ConfirmDeviceLogoutFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    /**
     * Set from the LOGOUT_ALL_DEVICES argument; logoutDevice sends type=all when true and the
     * selected ids otherwise.
     */
    private boolean isLogoutAllDevice = false;
    /**
     * Buffer that convertJsonToStringListID appends comma-terminated device ids to.
     */
    StringBuilder idString = new StringBuilder();
    private static final String TAG = "ConfirmDeviceLogoutFrag";
    @BindView(R.id.tv_notice) TextView tvNotice;
    @BindView(R.id.et_no1) EditText etNo1;
    @BindView(R.id.et_no2) EditText etNo2;
    @BindView(R.id.et_no3) EditText etNo3;
    @BindView(R.id.et_no4) EditText etNo4;
    @BindView(R.id.pin_hidden_edittext) EditText mPinHiddenEditText;
    @BindView(R.id.btnContinue) ImageView btnContinue;
    @BindView(R.id.btnResend) TextView btnResend;
    private String phone;
    /**
     * Concatenation of the four boxes, written by isValidate before its empty checks and then sent
     * by the confirm listener.
     */
    private String otp;
    private Handler resendHandler = new Handler();
    /**
     * Seconds left before resend becomes clickable; each resend click sets it back to 60.
     */
    private int count = 60;

    private List<DeviceLogined> itemsSelected;
    private ContainsListDeviceObject containsListDeviceObject;
    private String logoutAllDevice;
    private List<String> listID ;
    /**
     * One countdown tick. While count > 0 it decrements, shows the label with the seconds left,
     * e.g. "(59s)", and reposts itself one second later. At 0 it shows the plain resend label in
     * white and attaches onResendListener. Starting from 60, the first run gives 59 and the run
     * that sees 0 comes about 60 seconds later.
     */
    private Runnable resendRun = new Runnable() {

        @Override
        public void run() {
            // Once detached from the activity the chain stops, because this return skips the
            // repost.
            if (getActivity() == null)
                return;

            try {
                if (count > 0) {
                    count--;
                    // isAdded guards only the view update; the repost below still happens, so the
                    // countdown keeps going.
                    if (isAdded())
                        btnResend.setText(getActivity().getResources().getString(R.string.resend_otp_code) + " (" + count + "s)");
                    resendHandler.postDelayed(resendRun, 1000);
                } else {
                    if (isAdded()) {
                        btnResend.setText(getActivity().getResources().getString(R.string.resend_code));
                        btnResend.setTextColor(getActivity().getResources().getColor(R.color.white));
                        btnResend.setOnClickListener(onResendListener);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Detaches itself first so further taps cannot request more codes until the countdown ends
     * again; removeCallbacks before post keeps a single ticking chain.
     */
    private View.OnClickListener onResendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnResend.setOnClickListener(null);
            count = 60;
            resendHandler.removeCallbacks(resendRun);
            resendHandler.post(resendRun);
            showLoading();
            doRequestOtp();
        }
    };

    /**
     * Tablets hand back handling to whatever receives the BACK_PRESS event; phones remove this
     * fragment directly.
     */
    @OnClick(R.id.imgBack)
    void onBack() {
        if (ClipApplication.getInstance().isTablet()) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else {
            closeFragment();
        }
    }
    /**
     * Removes only this fragment; requireActivity throws if the fragment is no longer attached.
     */
    public void closeFragment() {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }
    /**
     * Does nothing until isValidate passes, which also fills otp. On success logoutDevice runs and
     * the activity finishes; on failure the loader is hidden and the SDK's message is shown.
     */
    private View.OnClickListener onConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() == null)
                return;

            if (isValidate()) {
                showLoading();
                SDKHelper.confirmOtpToCancelLogin(getActivity(),
                        ClipApplication.account.getPhone(),
                        otp,
                        new OnCancelLoginInSelectedDeviceListener() {
                            @Override
                            public void onSuccess(String successCode, String resultCode) {
                                if(getActivity()==null) return;
                                logoutDevice();
                                getActivity().finish();
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                if (getActivity() == null)
                                    return;

                                hideLoading();
                                showToastMessage(message);
                            }

                            @Override
                            public void onStart() {
                            }
                        });
            }
        }
    };


    /**
     * Both layouts must contain every id the view binding looks up, since it requires each view.
     */
    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.confirm_device_logout_fragment_for_tablet;
        }
        return R.layout.confirm_device_logout_fragment_for_phone;
    }


    /**
     * Returns early when detached. itemsSelected stays an empty list when the argument or its
     * inner list is null; getArguments must be non-null here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!isAdded())
            return;

        if (getActivity() == null)
            return;

        itemsSelected = new ArrayList<>();
        listID = new ArrayList<>();
        containsListDeviceObject = (ContainsListDeviceObject) getArguments().getSerializable("LIST_DEVICE_LOGOUT");
        isLogoutAllDevice = getArguments().getBoolean("LOGOUT_ALL_DEVICES");
        if (containsListDeviceObject != null &&  containsListDeviceObject.getListDeviceLoginingObject() != null) {
            itemsSelected = containsListDeviceObject.getListDeviceLoginingObject();
        }
        // Defers focus and the keyboard request by 200 ms; mPinHiddenEditText is null-checked
        // because the bindings may be cleared before the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPinHiddenEditText == null)
                    return;
                mPinHiddenEditText.requestFocus();
                showSoftKeyboard(mPinHiddenEditText);

            }
        }, 200);
        setPINListeners();
        setTextLogo();
    }

    /**
     * Appends each id followed by a comma, e.g. ids 5 and 9 give "5,9,". A null or empty list
     * returns an empty string.
     */
    public String convertJsonToStringListID (List<DeviceLogined> list) {
            if(list==null || list.size() ==0) return  "";
            for (DeviceLogined objectId : list) {
                idString.append(objectId.getId() + ",");
            }

            if (idString.length() > 0) {
                Log.e(TAG,"====>LIST ID:"+idString);
                return String.valueOf(idString);
            }

        return "";
    }
    /**
     * Posts the tick again from the current count, so after a pause the countdown resumes where it
     * stopped instead of restarting at 60.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ManagerAccountActivity) getActivity()).setTitle("");
       if(getActivity()== null) return;
        initEtFocus();
        resendHandler.post(resendRun);
    }

    @Override
    public void onPause() {
        // Removes pending ticks so none run while the fragment is paused.
        resendHandler.removeCallbacks(resendRun);
        super.onPause();
    }

    /**
     * Asks the SDK to send a new code to the account phone using the SMS message template; success
     * and failure both hide the loader that the resend listener showed.
     */
    private void doRequestOtp() {
        if (getActivity()==null)
            return;
        String smsmessage = getString(R.string.message_sms);

        SDKHelper.getOtpToCancelLogin(getActivity(),
                ClipApplication.account.getPhone(),
                smsmessage,
                new OnCancelLoginInSelectedDeviceListener() {
                    @Override
                    public void onSuccess(String successCode, String resultCode) {
                        if (getActivity()==null)
                            return;
                        hideLoading();
                        showToastMessage("Mã OTP đã được gửi lại thành công.");

                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        hideLoading();
                        showToastMessage(message);
                    }

                    @Override
                    public void onStart() {
                    }
                });



    }

    /**
     * otp is built before the checks, e.g. boxes "1", "2", "", "4" give otp "124" and false; an
     * absent account also gives false.
     */
    private boolean isValidate() {
        String number1 = etNo1.getText().toString();
        String number2 = etNo2.getText().toString();
        String number3 = etNo3.getText().toString();
        String number4 = etNo4.getText().toString();

        otp = number1 + number2 + number3 + number4;

        if (number1.isEmpty() || number2.isEmpty() || number3.isEmpty() || number4.isEmpty()) {
            return false;
        } else if (ClipApplication.account==null) {
            return false;
        }

        return true;
    }

    /**
     * The hidden field receives text, key and focus events; the four boxes only forward focus and
     * keys, and the continue button gets the confirm listener.
     */
    private void setPINListeners() {
        mPinHiddenEditText.addTextChangedListener(this);
        mPinHiddenEditText.setOnFocusChangeListener(this);
        mPinHiddenEditText.setOnKeyListener(this);
        btnContinue.setOnClickListener(onConfirmListener);
        etNo1.setOnFocusChangeListener(this);
        etNo2.setOnFocusChangeListener(this);
        etNo3.setOnFocusChangeListener(this);
        etNo4.setOnFocusChangeListener(this);
        etNo1.setOnKeyListener(this);
        etNo2.setOnKeyListener(this);
        etNo3.setOnKeyListener(this);
        etNo4.setOnKeyListener(this);
    }

    /**
     * Shows the sent-OTP message in grey followed by the phone number in white; nothing is set
     * when there is no account.
     */
    private void setTextLogo() {
        if (ClipApplication.account!=null) {
            String sentOtpMessage = getActivity().getResources().getString(R.string.message_sent_otp);
            String phoneNumber = ClipApplication.account.getPhone();
            tvNotice.setText(
                    Html.fromHtml("<font color='#999999'>" + sentOtpMessage + "</font> <font color='#FFFFFF'>" + phoneNumber + "</font>"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    /**
     * The hidden field holds the whole PIN. For length n, its nth character goes into box n and
     * later boxes are cleared; a full PIN (length 4) fills all four boxes. Length 0 clears only
     * box 1.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() == 0) {
            etNo1.setText("");
        } else if (s.length() == 1) {
            etNo1.setText(s.charAt(0)+"");
            etNo2.setText("");
            etNo3.setText("");
            etNo4.setText("");
        } else if (s.length() == 2) {
            etNo2.setText(s.charAt(1)+"");
            etNo3.setText("");
            etNo4.setText("");
        } else if (s.length() == 3) {
            etNo3.setText(s.charAt(2)+"");
            etNo4.setText("");
        } else if (s.length() == 4) {
            // Length 4 rewrites every box, so a four-digit PIN entered at once still fills all of
            // them.
            etNo1.setText(s.charAt(0)+"");
            etNo2.setText(s.charAt(1)+"");
            etNo3.setText(s.charAt(2)+"");
            etNo4.setText(s.charAt(3)+"");
            hideSoftKeyboard(etNo4);

            // Submits as soon as four digits are present, through the same validation as a tap.
            btnContinue.performClick();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void initEtFocus() {
        List<View> list = new ArrayList<>();
        list.add(etNo1);
        list.add(etNo2);
        list.add(etNo3);
        list.add(etNo4);
        list.add(btnResend);
        list.add(btnContinue);
    }

    /**
     * Focus on the hidden field or on any box is moved to the hidden field, so all typing reaches
     * it and then onTextChanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setFocus(mPinHiddenEditText);
            showSoftKeyboard(mPinHiddenEditText);
        }
    }

    /**
     * Delete on the hidden field clears the box matching the current length and removes the last
     * character, e.g. "123" clears box 3 and leaves "12". That setText also triggers
     * onTextChanged, which clears the later boxes. Returning true consumes the key; other keys and
     * views return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event == null) return false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.pin_hidden_edittext:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if(mPinHiddenEditText.getText().length() == 4) {
                            etNo4.setText("");
                        } else if(mPinHiddenEditText.getText().length() == 3) {
                            etNo3.setText("");
                        }else if(mPinHiddenEditText.getText().length() == 2) {
                            etNo2.setText("");
                        }else if(mPinHiddenEditText.getText().length() == 1) {
                            etNo1.setText("");
                        }

                        if (mPinHiddenEditText.length() > 0) {
                            mPinHiddenEditText.setText(mPinHiddenEditText.getText().subSequence(0, mPinHiddenEditText.length() - 1));
                            // Keeps the cursor at the end so the next digit is appended.
                            mPinHiddenEditText.setSelection(mPinHiddenEditText.length());
                        }
                        return true;
                    }
                    break;
            }
        }

        return false;
    }



    /**
     * Hides the keyboard through the field's window token; does nothing when the field or activity
     * is null.
     */
    public void hideSoftKeyboard(EditText editText) {
        if(editText == null || getActivity() == null)
            return;

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Does nothing when the field or activity is null, as in the delayed call from initView.
     */
    public void showSoftKeyboard(EditText editText) {
        if(editText == null || getActivity() == null)
            return;

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Makes the field focusable in both modes first, because requestFocus has no effect on a view
     * that is not focusable.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
    /**
     * Sends either id with the comma list of selected devices or type=all. An error shows a
     * connection message; completion shows the server's message and finishes the activity.
     */
    private void logoutDevice(){
        HashMap<String, String> map = new HashMap<>();
        if(!isLogoutAllDevice) {
            map.put("id", convertJsonToStringListID(itemsSelected));
        } else {
            map.put("type","all");
        }
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LOGOUT_OTHERS)
                .params(map)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToastMessage("Có lỗi trong quá trình kết nối tới server!");
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        hideLoading();
                        showToastMessage(result.getMessage());
                        getActivity().finish();
                    }

                    @Override
                    public void onStart() {
                    }
                }).container(this).doRequest();
    }

}
