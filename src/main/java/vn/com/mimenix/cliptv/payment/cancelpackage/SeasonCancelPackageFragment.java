/*
 * Collects a reason for cancelling the current package and posts the cancellation. Confirm stays
 * disabled until a radio button is checked, and the checked button's text is kept in Checked and
 * sent as the reason. loadUserDetails posts action cancel with the access token from
 * ClipApplication.accountSDK, the device id and the partner id. On code 0 it replaces
 * ClipApplication.account. Whenever the server answers, a dialog reports the result, and closing
 * that dialog finishes the host activity.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaFragment;
import com.vn.fa.base.util.DeviceUtil;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class SeasonCancelPackageFragment extends FaFragment {
    @BindView(R.id.tv_reason_cancel)
    TextView tv_reason_cancel;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.rbtn1)
    RadioButton rbtn1;
    @BindView(R.id.rbtn2)
    RadioButton rbtn2;
    @BindView(R.id.rbtn3)
    RadioButton rbtn3;
    @BindView(R.id.rbtn4)
    RadioButton rbtn4;
    @BindView(R.id.rbtn5)
    RadioButton rbtn5;
    @BindView(R.id.btn_confirm_otp)
    Button btn_confirm_otp;
    @BindView(R.id.btn_closec_otp)
    Button btn_closec_otp;
    /**
     * Text of the selected reason; it starts empty, which keeps loadUserDetails from sending
     * anything.
     */
    private String Checked = "";
    private Bundle bundle;

    private Account account;

    /**
     * Tablets get their own layout, and both layouts must hold every id bound in
     * SeasonCancelPackageFragment_ViewBinding.
     */
    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_reason_cancel_package_tablet;
        } else {
            return R.layout.fragment_reason_cancel_package;
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        radioGroup.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);

        btn_closec_otp.setOnClickListener(closeDialog);
        btn_confirm_otp.setOnClickListener(confrimDialog);
        btn_closec_otp.setBackgroundResource(R.drawable.button_normal);
        btn_confirm_otp.setBackgroundResource(R.drawable.button_normal);
        // Confirm starts disabled; only checking a radio button whose text is non-empty enables
        // it.
        btn_confirm_otp.setEnabled( false );
    }

    private RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // When the selection is cleared, RadioGroup passes -1, findViewById returns null, and
            // the button state is left as it was.
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(id);
            if (null != radioButton) {
                Checked = radioButton.getText().toString();
                if (Checked != null && Checked.length()>0) {
                    btn_confirm_otp.setBackgroundResource(R.drawable.bg_button_gray_yellow);
                    btn_confirm_otp.setEnabled( true );
                }
                else
                {
                    // A radio button with empty text disables confirm again.
                    btn_confirm_otp.setBackgroundResource(R.drawable.button_normal);
                    btn_confirm_otp.setEnabled( false );
                }
            }
        }
    };

    private View.OnClickListener closeDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns to the screen beneath without sending the cancellation.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    };
    private View.OnClickListener confrimDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadUserDetails();
        }
    };

    private void loadUserDetails() {
        // Guards direct calls as well as clicks: with no reason chosen, a hint is shown and no
        // request is sent.
        if (Checked.isEmpty()) {
            showToastMessage(getString(R.string.choose_answer_cancel_package));
            return;
        }
        EndPoints api = ClipApplication.getApi();
        account = ClipApplication.account;
        PaymentPackage pa = account.getCurrentPackage();
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("action", "cancel");
        stringObjectHashMap.put("reason", Checked);
        // String.valueOf turns a null token into the text "null" rather than throwing.
        stringObjectHashMap.put("access_token", String.valueOf(ClipApplication.accountSDK.mAccessToken));
        stringObjectHashMap.put("device_id", DeviceUtil.getDeviceId(getActivity()));
        stringObjectHashMap.put("partner_id", getResources().getString(R.string.partner_id));
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.ACCOUNT_PAYMENT_REQUEST)
                .params(stringObjectHashMap)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    // A transport failure only shows a toast and leaves the reason screen open; it
                    // never opens the result dialog.
                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<Account> response) {
                        hideLoading();
                        // Only code 0 counts as success. The server's message is then shown in the
                        // dialog, while any other response, or a null one, shows the fixed failure
                        // text.
                        if (response != null && response.getCode() == 0) {
                            try {
                                ClipApplication.account = response.getData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showDialogCloseConfirmCancelFragment(response);
                        } else {
                            showDialogCloseConfirmCancelFragment(null);
                        }
                    }
                }).container(this)
                .doRequest();
    }

    /**
     * Builds a cancelable dialog. Tapping outside it, backing out of it, or pressing its close
     * button all finish the whole activity, not just this fragment. Any exception while building
     * the dialog is printed, and then no dialog appears.
     */
    private void showDialogCloseConfirmCancelFragment(VegaObject response) {
       try{
           Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.setContentView(R.layout.fragment_close_confirm_cancel);
           dialog.setCancelable(true);
           dialog.setCanceledOnTouchOutside(true);
           dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
               @Override
               public void onCancel(DialogInterface dialogInterface) {
                   getActivity().finish();
               }
           });

           TextView textView = (TextView) dialog.findViewById(R.id.messagec);
           Button dialogButton = (Button) dialog.findViewById(R.id.btn_closec);
           if(response!=null)
            textView.setText(Html.fromHtml(response.getMessage()));
           else textView.setText(getString(R.string.cancel_package_fail));
           dialogButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   getActivity().finish();
               }
           });
           dialog.show();
       }
       catch (Exception e){
           e.printStackTrace();
       }

    }

}
