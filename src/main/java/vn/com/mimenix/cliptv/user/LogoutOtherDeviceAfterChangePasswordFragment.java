/*
 * Shown after a password change to ask whether other devices should stay signed in. initView puts
 * the user's phone number into an HTML message and attaches two button listeners. Keep login
 * closes the host activity. The logout button shows loading and sends a POST to the LOGOUT_OTHERS
 * request with type=all; the callback hides loading and shows an error popup on failure or a
 * nonzero code, or shows a toast and closes the activity on code 0. onResume sets the header title
 * when the host is ChangePasswordActivity.
 */
package vn.com.mimenix.cliptv.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;

public class LogoutOtherDeviceAfterChangePasswordFragment extends BaseFragment {

    /**
     * Bound by the companion binding class, so these fields are null until binding runs and after
     * unbind.
     */
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.btn_keep_login)
    Button btnKeepLogin;

    @BindView(R.id.btn_logout_other_device)
    Button btnLogoutOtherDevice;

    /**
     * Finishing the activity is the whole keep-login action; no request is sent, and a detached
     * fragment does nothing.
     */
    private View.OnClickListener onKeepLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * Loading is shown before the request and hidden in both onError and onFinish, so it does not
     * stay on screen after either outcome.
     */
    private View.OnClickListener onLogoutOtherDeviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            logoutDevice();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever the screen returns to the
        // foreground.
        setupHeader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logout_other_device_after_change_password_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Reads the phone from the static account, so that account must be set before this
        // fragment's view is created; Html.fromHtml applies any markup in the formatted string.
        String message = ClipApplication.getInstance().getString(R.string.confirm_logout_other_device, ClipApplication.account.getPhone());
        tvMessage.setText(Html.fromHtml(message));
        listener();
    }

    private void setupHeader(){
        if (getActivity() instanceof ChangePasswordActivity) {
            ((ChangePasswordActivity)getActivity()).setTitle(getString(R.string.change_password_title));
        }
    }

    private void listener(){
        btnKeepLogin.setOnClickListener(onKeepLoginListener);
        btnLogoutOtherDevice.setOnClickListener(onLogoutOtherDeviceListener);
    }

    /**
     * Sends the request without waiting; the result comes back through the callback below.
     */
    private void logoutDevice(){
        HashMap<String, String> params = new HashMap<String, String>();
        // The value all is sent as the type parameter of the logout request.
        params.put("type", "all");

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LOGOUT_OTHERS)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {

                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onError(Throwable error) {
                // Hides loading before the getActivity check, so the spinner is cleared even when
                // the fragment has been detached.
                hideLoading();
                error.printStackTrace();
                // getString needs an attached fragment, so a detached one only logs the error.
                if(getActivity() == null) return ;
                String message = getString(R.string.logout_other_device_error);
                popupMessage(message);
            }

            @Override
            public void onFinish(VegaObject object) {
                hideLoading();
                // A null response, or a fragment that has left, only hides loading. Code 0 shows a
                // toast and closes the activity. Any other code shows the error popup and keeps the
                // screen open.
                if (object != null && getActivity() != null) {
                    if (object.getCode() == 0) {
                        String message = getString(R.string.logout_other_device_success);
                        showToastMessage(message);
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        String message = getString(R.string.logout_other_device_error);
                        popupMessage(message);
                    }
                }
            }

            // Nothing happens at request start, because loading is already shown by the click
            // listener.
            @Override
            public void onStart() {
            }
        }).doRequest();
    }
}
