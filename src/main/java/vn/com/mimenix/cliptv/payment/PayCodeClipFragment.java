/*
 * Lets the user redeem a card code. The code field enables the submit button only once it holds at
 * least ten characters, and a tap, Done or Enter leads to loadUserDetails. That method builds a
 * POST payment request from the code, access token and device id, plus a package id and action
 * when one was passed in. It logs analytics before and after the call and routes the reply to a
 * success dialog, a failure dialog or an inline message that hides itself after a delay. The
 * success dialog's return-home button posts PaymentEvent, which ListPaymentPackageActivity answers
 * by finishing.
 */
package vn.com.mimenix.cliptv.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.event.DirectMenuLeftEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.salepoint.SearchSalePointActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.clipvn.home.SDKHelper;

public class PayCodeClipFragment extends BaseFragment {

    @BindView(R.id.edt_codeclip)
    EditText edtpaycode;
    @BindView(R.id.btn_paycodeclip)
    TextView btncodeclip;
    @BindView(R.id.tv_mess)
    TextView tvmess;
    @BindView(R.id.message_footer)
    TextView messageFooter;
    @BindView(R.id.tvSearchSalePoint)
    TextView tvSearchSalePoint;
    /**
     * handler and runnable hide tvmess after an error. onPause cancels any pending hide.
     */
    Handler handler = new Handler();
    Runnable runnable;
    boolean isLoading = false;
    private String idpackagepresent;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        // Tablets get their own layout, and both layouts must contain every view bound by
        // PayCodeClipFragment_ViewBinding.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_pay_codeclip_tablet;
        } else
        return R.layout.fragment_pay_codeclip_new;
    }

    public void showKeyBoard(final EditText et) {
        if (et == null) {
            return;
        }
        // The 300 ms delay gives the field time to be laid out before focus and the keyboard are
        // requested. The activity is checked again because the fragment may have been detached by
        // then.
        et.postDelayed(new Runnable() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void run() {
                if (et != null && getActivity() != null) {
                    et.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, 0);
                }
            }
        }, 300);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showKeyBoard(edtpaycode);
        edtpaycode.requestFocus();

        // Hand the code field to the hosting ClipCodeActivity
        if (getActivity() instanceof ClipCodeActivity) {
            ClipCodeActivity clipCodeActivity = (ClipCodeActivity) Utils
                    .scanForActivity(getContext());
            clipCodeActivity.anhxaedt(edtpaycode);
        }
        // With ADJUST_PAN the window slides up to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.clip_screen_title));
        }
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                width * 275 / 540);
        // The support text resource holds HTML markup, so it is parsed before display.
        messageFooter.setText(Html.fromHtml(getString(R.string.text_service_support)));

        runnable = new Runnable() {
            public void run() {
                tvmess.setVisibility(View.GONE);
            }
        };
        edtpaycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw length is counted, spaces included. Nine characters keep the button
                // disabled with the normal background, while ten enable it with the yellow
                // background.
                if (s.length() <= 9) {
                    btncodeclip.setEnabled(false);
                    btncodeclip.setBackgroundResource(R.drawable.button_normal);
                } else {
                    btncodeclip.setBackgroundResource(R.drawable.bg_button_gray_yellow);
                    btncodeclip.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvSearchSalePoint.setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), SearchSalePointActivity.class));
        });

        btncodeclip.setOnClickListener(view -> {
            // The click handler sends only non-blank input, so a field holding only spaces does
            // nothing.
            if (edtpaycode != null && edtpaycode.getText().toString() != null
                    && edtpaycode.getText().toString().trim().length() > 0) {
                loadUserDetails();
            }
        });

        edtpaycode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done from the soft keyboard or a hardware Enter press both act as a tap on the
                // button. Returning true consumes every editor action, including ones that match
                // neither case.
                if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent != null
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    btncodeclip.performClick();
                }
                return true;
            }
        });
        // onTextChanged runs only on edits, so the starting background for an empty field is set
        // here.
        if (edtpaycode.getText().toString().isEmpty()) {
            btncodeclip.setBackgroundResource(R.drawable.button_normal);
        }
    }

    @Override
    public void onPause() {
        // Hiding the keyboard goes through HomeActivity and happens only when that is the host.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideKeyBoard();
        }
        super.onPause();
        if (runnable != null) {
            // Removing the pending runnable stops tvmess from being touched after the fragment
            // leaves the foreground.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        // Restores the HomeActivity title for the page shown after this fragment.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideKeyBoard();
            ((HomeActivity) getActivity()).setTitleOnBackPage();
        }
        super.onDestroy();
    }

    private void loadUserDetails() {
        // Clicks are blocked until onError or onFinish turns the button back on.
        isLoading = true;
        btncodeclip.setEnabled(false);
        String pwd = edtpaycode.getText().toString().trim();
        FaRequest request;
        ClipApplication.getApi();
        HashMap<String, String> map = new HashMap<>();

        PaymentPackage currentPackage = ClipApplication.account.getCurrentPackage();

        // Without a current package, no request is sent and the method returns here.
        if (currentPackage == null) {
            return;
        }

        map.put("type", "clip_card");
        map.put("card_code", pwd);
        map.put("access_token", ClipApplication.accountSDK.mAccessToken);
        map.put("device_id", Utils.getDeviceId(getActivity()));
        map.put("partner_id", "" + getResources().getString(R.string.partner_id));
        // Bundle arguments take priority over the activity's intent extras. If arguments exist but
        // lack the key, the id becomes null and the intent is not read. idpackagepresent is a
        // field, so with neither source present it keeps the value from the previous call.
        if (getArguments() != null) {
            idpackagepresent = getArguments().getString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD");
        } else if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null ) {
            idpackagepresent = getActivity().getIntent().getExtras().getString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD");
        }
        // package_id and action are sent only when a package id was supplied. Otherwise the server
        // receives just the card data.
        if (idpackagepresent != null && !idpackagepresent.isEmpty()) {
            map.put("package_id", idpackagepresent);
            // With a current package of id 5 whose code is not "dt", a requested "7" gives
            // "change" and "5" gives "extend". If the current id is 0 or the code is "dt", the
            // action is "subscribe".
            if (currentPackage != null && currentPackage.getId() != 0 && !currentPackage.getCode().toLowerCase().equals("dt")){
                if (!idpackagepresent.equals(String.valueOf(currentPackage.getId()))){
                    map.put("action", "change");
                } else {
                    map.put("action", "extend");
                }

            } else {
                map.put("action", "subscribe");
            }
        }

        // The label joins the phone number and an expiry string, for example phone-expiry. The
        // same prefix is reused in the after-call events with the result code and message
        // appended.
        String strLabel = ClipApplication.account.getPhone() + "-" + (currentPackage == null ? ClipApplication.account.getExpired_time() : currentPackage.getExpire_string());
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Trước khi gọi API", strLabel, 81);
        Log.e("GA-CLIP-CODE-ONSTART", strLabel);

        showLoading();
        request = ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.ACCOUNT_PAYMENT_REQUEST);
        ((FaRequest) request).params(map).type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    // On network or parse failure, the loading state and button are restored and a
                    // generic API error toast is shown.
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Log.d("123123123", t.toString());
                        hideLoading();
                        btncodeclip.setEnabled(true);
                        isLoading = false;
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<Account> entry) {
                        hideLoading();
                        btncodeclip.setEnabled(true);
                        // Any nonzero code is a failure. Code 515 opens the fail dialog, and every
                        // other code shows the server message inline for 8000 ms through the
                        // shared runnable.
                        if (entry != null && entry.getCode() != 0) {
                            if (entry.getCode() == 515) {
                                showDialogFail(entry);

                                String strLabelAfter = ClipApplication.account.getPhone() + "-" + (currentPackage == null ? ClipApplication.account.getExpired_time(): currentPackage.getExpire_string()) + "-" + entry.getCode() + "-" + entry.getMessage();
                                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Sau khi gọi API", strLabelAfter, 82);
                            } else {
                                String strTextError = entry.getMessage();
                                tvmess.setVisibility(View.VISIBLE);
                                tvmess.setText(Html.fromHtml(strTextError));
                                handler.postDelayed(runnable, 8000);

                                String strLabelAfter = ClipApplication.account.getPhone() + "-" + (currentPackage == null ? ClipApplication.account.getExpired_time() : currentPackage.getExpire_string()) + "-" + entry.getCode() + "-" + entry.getMessage();
                                FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Sau khi gọi API", strLabelAfter, 82);
                            }
                        } else {

                            // Both purchase events use the package held before this payment, taken
                            // at request time, not the package in the reply.
                            Utils.sendEventPurchase(currentPackage.getP_Price(), getActivity());
                            Utils.sendEventPurchase(String.valueOf(currentPackage.getId()), currentPackage.getName(), currentPackage.getP_Price(), getActivity());

                            tvmess.setVisibility(View.GONE);
                            showDialog(entry);

                            // The success label is built from the Account returned in the reply,
                            // so it reflects the post-payment phone and expiry.
                            String strLabelAfter = entry.getData().getPhone() + "-" + (entry.getData().getCurrentPackage() == null ? entry.getData().getExpired_time() : entry.getData().getCurrentPackage().getExpire_string()) + "-" + entry.getCode() + "-" + entry.getMessage();
                            FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Sau khi gọi API", strLabelAfter, 82);
                        }

                    }

                }).container(this).doRequest();
    }

    private void showDialog(VegaObject entry) {
        // The dialog is full-screen and cannot be cancelled by Back or an outside touch, so the
        // user must choose Close or Return home.
        final Dialog dialogfinal = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialogfinal.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (ClipApplication.getInstance().isTablet()) {
            dialogfinal.setContentView(R.layout.dialog_paycode_cliptv_success_final_tablet);
        } else {
            dialogfinal.setContentView(R.layout.dialog_paycode_cliptv_success_final);
        }
        dialogfinal.setCancelable(false);
        dialogfinal.setCanceledOnTouchOutside(false);

        TextView btnClose = dialogfinal.findViewById(R.id.btnClose);
        TextView btnReturnHome = dialogfinal.findViewById(R.id.btnReturnHome);

        if (entry.getData() != null) {
            Account accountModel = (Account) entry.getData();

            TextView tvMessage = dialogfinal.findViewById(R.id.message);

            String strRegex;
            // For last package ids 114 to 117, the server message is shown. Any other id shows the
            // amount paid, the points added and an expiry date formatted from the returned
            // timestamp.
            switch (accountModel.getLast_payment_package_id()) {
                case 114:
                case 115:
                case 116:
                case 117:
                    strRegex = "<b><font color=\"#FFFFFF\">NHẬP MÃ THẺ THÀNH CÔNG</font></b> <br /><br />" +
                            "<font color=\"#747373\">" + entry.getMessage() + "------------<br />Chúc các bạn có những phút giây thư giãn thoải mái trên ClipTV</font>";
                    tvMessage.setText(Commons.asHtml(strRegex));
                    break;
                default:
                    strRegex = "<b><font color=\"#FFFFFF\">NHẬP MÃ THẺ THÀNH CÔNG</font></b> <br /><br />" +
                            "<font color=\"#747373\">Bạn vừa nạp thành công " + Commons.asMoney(accountModel.getLast_transaction_price()) + "<br />" +
                            "Bạn nhận được " + accountModel.getLast_add_point() + " điểm. <br />" +
                            "Thời hạn sử dụng dịch vụ đến " + Commons.formatLongToDate(Long.valueOf(accountModel.getExpired_timestamp())) + "<br />" +
                            "------------<br />Chúc các bạn có những phút giây thư giãn thoải mái trên ClipTV</font>";
                    tvMessage.setText(Commons.asHtml(strRegex));
                    break;
            }

        }

        // Close keeps the user on this screen with an empty field. It sets the shared
        // checkPaymentSuccess flag to true for code elsewhere to read.
        btnClose.setOnClickListener(view -> {
            dialogfinal.dismiss();
            edtpaycode.setText("");
            vn.com.mimenix.cliptv.circleprogress.Utils.checkPaymentSuccess = true;
        });

        // Return home first leaves the screen through closeDialog, then closes the SDK, then
        // broadcasts the successful payment.
        btnReturnHome.setOnClickListener(view -> {
            closeDialog(dialogfinal);
            SDKHelper.closeSDK(ClipApplication.getInstance());
            sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
        });

        dialogfinal.show();
    }

    private void showDialogFail(VegaObject entry) {
        // The fail dialog has a transparent window background and cannot be cancelled, so only its
        // Close button dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        if (!dialog.isShowing()) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_paycode_cliptv_fail);
            dialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnClose = dialog.findViewById(R.id.btnClose);
            TextView tvMessage = dialog.findViewById(R.id.message);

            // The server message is rendered as HTML, the same way as the inline error text.
            tvMessage.setText(Commons.asHtml(entry.getMessage()));

            btnClose.setOnClickListener(view -> {
                edtpaycode.setText("");
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    private void closeDialog(Dialog dialog) {
        // Inside HomeActivity, the left menu is directed to the profile page and the dialog is
        // dismissed. In any other host, the whole activity is finished instead.
        if (getActivity() instanceof HomeActivity) {
            sendEvent(new DirectMenuLeftEvent(DirectMenuLeftEvent.Type.PROFILE));
            dialog.dismiss();
        } else {
            getActivity().finish();
        }
    }
}
