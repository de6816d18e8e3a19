/*
 * Lets the user enter a six-character token and send it for verification. A text watcher only
 * changes the send button's background by length, while the click handler checks for empty input
 * and for length before calling verifyToken. verifyToken posts the token, account id and access
 * token, and shows loading while the request runs. On a zero result code it opens a dialog that
 * cannot be cancelled, and that dialog's close button finishes the host activity.
 */
package vn.com.mimenix.cliptv.token;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

public class TokenTvFragment extends BaseFragment {
    @BindView(R.id.edt_token)
    EditText edt_token;

    @BindView(R.id.btn_send)
    LinearLayout btn_send;

    @BindView(R.id.tv_mess)
    TextView tv_mess;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_token_tv;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Focus goes to the token field as soon as the view is set up.
        ClipApplication.requestFocus(edt_token);
        edt_token.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The background only signals readiness. For example, a fifth character keeps the
                // not-focus background and a sixth switches to the enabled one. The button stays
                // clickable either way.
                if (s.length() == 6) {
                    btn_send.setBackground(getResources().getDrawable(R.drawable.bg_button_enable));
                } else {
                    btn_send.setBackground(getResources().getDrawable(R.drawable.bg_button_not_focus));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_send.setOnClickListener( v -> {
            // Empty input is checked first so that it gets its own message. For example, "12345"
            // passes this check but fails the length check, so no request is sent.
            if (!edt_token.getText().toString().isEmpty()) {
                if (edt_token.getText().toString().length() == 6) {
                    verifyToken(v);
                } else {
                    tv_mess.setText("Mã token phải 6 ký tự");
                }
            } else {
                tv_mess.setText("Mã token không được để trống");
            }
        });
    }


    private void verifyToken(View view) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Const.TOKEN_CODE, edt_token.getText().toString());
        SDKAccountObject account = PreferenceUtil.getAccountInformation(view.getContext());
        // The account id key is always sent. When there is no stored account, or its id is null or
        // empty, the key carries an empty string.
        if (account != null && account.mAccountId != null && !account.mAccountId.isEmpty()) {
            params.put(Const.ACCOUNT_ID, account.mAccountId);
        }else {
            params.put(Const.ACCOUNT_ID, "");
        }
        params.put(Const.ACCESS_TOKEN, PreferenceUtil.getAccessToken(view.getContext()));
        // A POST to the verify-token endpoint, with the response body parsed as a VegaObject and
        // passed to the callback below.
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.REQUEST_VERIFY_TOKEN_CODE)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>(){}.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    // The loading indicator is hidden and tv_mess shows a generic error message.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        tv_mess.setText("Có lỗi xảy ra, vui lòng thử lại");
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObjectResponse) {
                        hideLoading();
                        // A null response only hides the loading indicator and leaves tv_mess
                        // unchanged. Code 0 counts as success, and any other code shows the
                        // server's message.
                        if (vegaObjectResponse != null) {
                            if (vegaObjectResponse.getCode() == 0) {
                                showDialog(view);
                                tv_mess.setText("");
                            } else {
                                tv_mess.setText(vegaObjectResponse.getMessage());
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void showDialog(View view) {
        // A new Dialog is built for each successful verification.
        Dialog dialog = new Dialog(view.getContext());
        if(!dialog.isShowing()){
            dialog.setContentView(R.layout.dialog_login_tv_in_token);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Cancelling by back key and by outside touch are both off, so btn_close is the only
            // way to close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView btn_close = dialog.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(v -> {
                dialog.dismiss();
                tv_mess.setText("");
                // If the fragment is no longer attached when close is tapped, only the dialog is
                // dismissed.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            });
            dialog.show();

        }
    }
}
