/*
 * Runs a screen where the user redeems a prepaid card code for a chosen package. `initView` reads
 * the package id and price from the fragment arguments or the host intent, shows the price, and
 * wires the input and buttons. The submit button is enabled only once the code is longer than nine
 * characters. `loadUserDetails` then sends a POST whose `action` depends on how the chosen package
 * compares with the account's current one. It logs analytics before and after the call and opens a
 * success or failure dialog from the response. The id and price set in `initView` are the state
 * the request later reads.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class PayCodeClipKPlusFragment extends BaseFragment {
    @BindView(R.id.tvSearchSalePoint)
    TextView tvSearchSalePoint;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_mess)
    TextView tvmess;
    @BindView(R.id.edt_codeclip)
    EditText edtpaycode;
    @BindView(R.id.btn_paycodeclip)
    TextView btncodeclip;
    @BindView(R.id.message_footer)
    TextView messageFooter;
    /**
     * Package id chosen before this screen opened, filled in `initView`; `loadUserDetails` sends
     * it as `package_id` and compares it with the current package id to choose the action.
     */
    private String idpackagepresent;
    /**
     * Only used for the price hint text; it is never sent with the request.
     */
    private int price;
    /**
     * The runnable hides `tvmess`; `onPause` removes any pending post of it from this handler.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Set true when a request starts and back to false in `onError`.
     */
    boolean isLoading = false;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_cliptv_code_k_plus_tablet;
        }
        return  R.layout.fragment_cliptv_code_k_plus;
    }

    /**
     * The 300 ms delay lets the view settle before focus and the soft keyboard are requested;
     * `getActivity()` is checked again inside because the fragment may detach during the delay.
     */
    public void showKeyBoard(EditText et) {
        if (et == null) {
            return;
        }
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et != null && getActivity() != null) {
                    et.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(et, 0);
                }
            }
        }, 300);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showKeyBoard(edtpaycode);
        edtpaycode.requestFocus();

            // When hosted by `ClipCodeActivity`, hands the input field to that activity;
            // `Utils.scanForActivity` resolves the activity from the context.
            if (getActivity() instanceof ClipCodeActivity) {
                ClipCodeActivity clipCodeActivity = (ClipCodeActivity) Utils.scanForActivity(getContext());
                clipCodeActivity.anhxaedt(edtpaycode);
            }

        // Không nhảy layout khi bàn phím hiển thi
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setHomeTitle(getString(R.string.clip_screen_title));
        }
        // Chiều rộng của màn hình.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width in pixels of the default display; for example 1080 gives 1080 * 275 / 540 = 550
        // below, and multiplying before dividing keeps integer precision.
        int widthscreen = size.x;
        //  Tính ra được độ cao khi giữ nguyên tỷ lệ ảnh dựa vào chiều rộng của màn
        // hình  (275 / 540)
        int heighttext = widthscreen * 275 / 540;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heighttext);
        // Fragment arguments win over the host intent's extras; if neither exists, the id stays
        // null and the price stays 0.
        if (getArguments() != null) {
            idpackagepresent = getArguments().getString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD");
            price = getArguments().getInt("BUNDLE_PRICE_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD");
        } else if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            idpackagepresent = getActivity().getIntent().getExtras().
                    getString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD");
            price = getActivity().getIntent().getExtras().
                    getInt("BUNDLE_PRICE_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", 0);
        }

        tvPrice.setText("Bạn cần nhập thẻ đúng mệnh giá " + Commons.asMoney(price));
        messageFooter.setText(Html.fromHtml(getString(R.string.text_service_support)));
        runnable = new Runnable() {
            @Override
            public void run() {
                tvmess.setVisibility(View.GONE);
            }
        };

        edtpaycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, spaces included: nine characters keep the button disabled
                // and grey, ten enable it with the highlighted background.
                if (s.length() <= 9) {
                    btncodeclip.setEnabled(false);
                    btncodeclip.setBackgroundResource(R.drawable.button_normal);

                } else {
                    btncodeclip.setBackgroundResource(R.drawable.bg_button_gray_yellow);
                    btncodeclip.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSearchSalePoint.setOnClickListener(v -> {
            Intent searchSalePoint = new Intent(v.getContext(), SearchSalePointActivity.class);
            startActivity(searchSalePoint);
        });

        // A second guard on top of the length rule: a code made only of spaces passes the watcher
        // but is rejected here after trimming.
        btncodeclip.setOnClickListener(v -> {
            if (edtpaycode != null && edtpaycode.getText().toString() != null && edtpaycode.getText().toString().trim().length() > 0) {
                    loadUserDetails();
            }

        });
        // IME Done or a hardware Enter key-down go through `performClick`, so they face the same
        // checks as a tap. Returning true consumes every editor action, so the keyboard's default
        // handling never runs.
        edtpaycode.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                btncodeclip.performClick();
            }
            return true;
        });
        // Sets only the initial background; the enabled flag is left as the layout defines it
        // until the first text change fires the watcher.
        if (edtpaycode.getText().toString().isEmpty()) {
            btncodeclip.setBackgroundResource(R.drawable.button_normal);

        }




    }


    @Override
    public void onPause() {
        // Hides the keyboard before pausing when the host is `HomeActivity`.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideKeyBoard();
        }
        super.onPause();
        // Drops any queued hide of `tvmess` so it cannot run while the fragment is paused.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        // Restores the `HomeActivity` title that `initView` replaced, and hides the keyboard.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideKeyBoard();
            ((HomeActivity) getActivity()).setTitleOnBackPage();
        }
        super.onDestroy();
    }

    /**
     * Builds the payment parameters from the trimmed code, account token, device id and partner
     * id, then sends one POST request. The callback restores the button and shows a dialog for the
     * outcome.
     */
    private void loadUserDetails() {
        isLoading = true;
        btncodeclip.setEnabled(false);
        String code = edtpaycode.getText().toString().trim();
        ClipApplication.getApi();
        HashMap<String, String> params = new HashMap<>();
        PaymentPackage oldPackage = null;
        // Without a current package on the account, no request is sent.
        if (ClipApplication.account.getCurrentPackage() == null) {
            return;
        }else{
            oldPackage = ClipApplication.account.getCurrentPackage();
        }
        PaymentPackage finalOldPackage = oldPackage;

        params.put("type", "clip_card");
        params.put("card_code", code);
        params.put("access_token", ClipApplication.accountSDK.mAccessToken);
        params.put("device_id", Utils.getDeviceId(getActivity()));
        params.put("partner_id", getResources().getString(R.string.partner_id));
        // Picks the action for the chosen package. No current package, id 0 or code "dt" (any
        // case) gives "subscribe". A different id gives "change", and the same id gives "extend".
        // For example, with current id 12, "15" gives change and "12" gives extend. An empty id
        // sends neither `package_id` nor `action`.
        if (!idpackagepresent.isEmpty()) {
            params.put("package_id", idpackagepresent);
            PaymentPackage packageClip = finalOldPackage;
            if (packageClip == null || packageClip.getId() == 0 ||
                    packageClip.getCode().toLowerCase().equals("dt")) {
                params.put("action", "subscribe");
            } else if (!idpackagepresent.equals(String.valueOf(packageClip.getId()))) {
                params.put("action", "change");
            } else {
                params.put("action", "extend");
            }
        }
        // Label is phone plus expiry. `finalOldPackage` cannot be null here because of the early
        // return, so its expire string is used.
        String packageName = ClipApplication.account.getPhone() + "-" + (finalOldPackage == null ? ClipApplication.account.getExpired_time() : finalOldPackage.getExpire_string());
        // Event value 81 marks the pre-call log; the callbacks log the outcome with 82.
        FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Trước khi gọi API", packageName, 81);
        Log.e("GA-CLIP-CODE-ONSTART", packageName);

        showLoading();
        // Sends a POST for the account payment endpoint and parses the body as
        // `VegaObject<Account>`; `container(this)` ties the request to this fragment.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.ACCOUNT_PAYMENT_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                    }

                    // Network or parse failure: restores the button, clears the loading flag and
                    // shows a generic API error toast.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        btncodeclip.setEnabled(true);
                        isLoading = false;
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<Account> data) {
                        hideLoading();
                        btncodeclip.setEnabled(true);
                        // A non-zero response code is a failure and shows the server message; code
                        // 0 is treated as success.
                        if (data != null && data.getCode() != 0) {
                            showDialogFail(data);
                            String packageNames = ClipApplication.account.getPhone() + "-" + (finalOldPackage == null ? ClipApplication.account.getExpired_time() : finalOldPackage.getExpire_string()) + "-" + data.getCode() + "-" + data.getMessage();
                            FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Sau khi gọi API", packageNames, 82);

                        } else {

                            // The purchase events report the package held before this call, not
                            // the one returned by the server.
                            Utils.sendEventPurchase(finalOldPackage.getP_Price(), getActivity());
                            Utils.sendEventPurchase(String.valueOf(finalOldPackage.getId()), finalOldPackage.getName(), finalOldPackage.getP_Price(), getActivity());

                            tvmess.setVisibility(View.GONE);
                            showDialog(data);
                            // The success log label is built from the updated account in the
                            // response rather than the cached account.
                            String packageNames = data.getData().getPhone() + "-" + (data.getData().getCurrentPackage() == null ? data.getData().getExpired_time() : data.getData().getCurrentPackage().getExpire_string()) + "-" + data.getCode() + "-" + data.getMessage();
                            FirebaseAnalyticsLogEvent.getInstant(getActivity()).sendEvent("THANH TOÁN", "Mã Thẻ Clip - Sau khi gọi API", packageNames, 82);

                        }

                    }
                })
                .container(this)
                .doRequest();

    }

    /**
     * Full-screen, non-cancelable dialog, so the user must choose one of its two buttons. Close
     * clears the input and sets the shared `checkPaymentSuccess` flag. Return home leaves via
     * `closeDialog`, closes the SDK and posts `PAYMENT_SUCCESS`.
     */
    private void showDialog(VegaObject data) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (ClipApplication.getInstance().isTablet()) {
            dialog.setContentView(R.layout.dialog_paycode_cliptv_success_final_tablet);
        }else {
            dialog.setContentView(R.layout.dialog_paycode_cliptv_success_final);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView btnClose = dialog.findViewById(R.id.btnClose);
        TextView btnReturnHome = dialog.findViewById(R.id.btnReturnHome);
        if (data.getData() != null) {
            Account account = (Account) data.getData();
            TextView msg = dialog.findViewById(R.id.message);
            // `Commons.asHtml` renders the server message as formatted text.
            msg.setText(Commons.asHtml(data.getMessage()));
        }
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
            edtpaycode.setText("");
            vn.com.mimenix.cliptv.circleprogress.Utils.checkPaymentSuccess = true;
        });
        btnReturnHome.setOnClickListener(view -> {
            closeDialog(dialog);
            SDKHelper.closeSDK(ClipApplication.getInstance());
            sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
        });
        dialog.show();
    }

    /**
     * Non-cancelable dialog with a transparent window background showing the server's failure
     * message; closing it clears the input so a new code can be typed.
     */
    private void showDialogFail(VegaObject data) {
        final Dialog dialog = new Dialog(getActivity());
        if (!dialog.isShowing()) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_paycode_cliptv_fail);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView btnClose = dialog.findViewById(R.id.btnClose);
            TextView tvPaymentContent = dialog.findViewById(R.id.message);
            tvPaymentContent.setText(Commons.asHtml(data.getMessage()));
            btnClose.setOnClickListener(v -> {
                edtpaycode.setText("");
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Inside `HomeActivity`, posts an event that opens the profile menu and dismisses the dialog;
     * any other host activity is finished instead.
     */
    private void closeDialog(Dialog dialog) {
        if (getActivity() instanceof HomeActivity) {
            sendEvent(new DirectMenuLeftEvent(DirectMenuLeftEvent.Type.PROFILE));
            dialog.dismiss();
        } else {
            getActivity().finish();
        }
    }

}
