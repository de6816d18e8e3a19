/*
 * Shows the K+ subscription packages and takes the user through buying one. The screen is set up
 * first, and then two requests run in parallel: one fetches a promotion banner and one fetches the
 * suggested packages, which fill a grid. A chosen package arrives as JSON through a local
 * broadcast. sendEventForListPayment screens out trial users, and then getPaymentFlag asks the
 * server whether payment is open, sets shared flags on ClipApplication, and opens the SDK's Google
 * payment through showVegaIdPayment. Success posts a PaymentEvent, opens the success screen and
 * closes this one. A password dialog logs in through the SDK and then the backend, stores the
 * tokens, and restarts the same payment flow.
 */
package vn.com.mimenix.cliptv.payment.packagekplus;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.ClipRequestFactory.DemoRequestType;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.CheckPromotionKPlus;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.SDKHelper.VGSDKCLType;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class KPlusPackageActivity extends BaseActivity {

    @BindView(R.id.text_footer)
    TextView tvFooter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * One adapter instance serves the whole lifetime of the screen: showView clears it and refills
     * it from arrSuggest, instead of creating a new one.
     */
    VegaBindAdapter adapter = new VegaBindAdapter();
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.view_promotion)
    ImageView viewPromotion;

    @Override
    protected int getMenuLayout() {
        return R.menu.menu_collapse_kplus;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The same tablet flag also locks the orientation in initView and picks the span count in
        // showView, so the three choices always agree.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_k_plus_package_tablet;
        } else {
            return R.layout.fragment_k_plus_package;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // From Lollipop on, the window may draw under the system bars. On older versions the flag
        // is not set, so the toolbar's top margin is set to 0 instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // The cast requires the toolbar's parent to give it MarginLayoutParams. Any other kind
            // would throw a ClassCastException here.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            mlp.topMargin = 0;
            toolbar.setLayoutParams(mlp);
        }


        if (ClipApplication.getInstance().isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        // The toolbar becomes the action bar before setTitle, so the title goes onto that toolbar.
        setSupportActionBar(toolbar);
        setTitle("Gói K+");

        // Called last, so that the bound views exist before the requests and the receiver can
        // touch them.
        initData();
    }

    /**
     * Set to true when the keyboard Done or Enter key submits the password dialog. isValidate
     * clears it when the password passes. If the password fails, it stays set, and handleEvent
     * swallows the next event it receives.
     */
    private boolean isIMEAction;

    private void initData() {
        // The action string must match the one checked in onReceive. The receiver is released in
        // onDestroy.
        Utils.registerReceiverNotExported(this, broadCast, new IntentFilter("sendEventForListPayment"));
        // Both calls start asynchronous requests and do not wait for each other. Each one replaces
        // arrSuggest, but only listSuggestPackage fills it, inside its onFinish.
        checkPromotion();
        listSuggestPackage();
    }

    /**
     * Backing list for the grid. Each request method swaps in a new list instead of clearing the
     * old one.
     */
    private List<SuggestPackage> arrSuggest = new ArrayList<>();

    private void listSuggestPackage() {
        // A fresh list means that a repeated call starts empty and does not add the same packages
        // twice.
        arrSuggest = new ArrayList<>();
        String version_tv = PakageUtil.getVersionName(this, this.getPackageName());
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version_tv);
        // The same "107" literal is sent as package_id in checkPromotion and used as the product
        // type in showVegaIdPayment.
        params.put("id", "107");
        ClipRequestFactory.getInstance().getRequest(DemoRequestType.SUGGEST_PAYMENT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<SuggestPackage>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SuggestPackage>>>() {
                    @Override
                    public void onStart() {
                        // The loading indicator shown here is hidden in both onError and onFinish.
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                        // Even on failure the grid is rebuilt, from whatever arrSuggest holds,
                        // which is empty after the reset above, and the footer text is set.
                        showView();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SuggestPackage>> data) {
                        hideLoading();
                        // The grid is rebuilt only when the code is 0 and data is present. Each
                        // package is tagged Const.TYPE_K before it is added to the list.
                        if (data.getData() != null && data.getCode() == 0) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                for (int i = 0; i < data.getData().size(); i++) {
                                    data.getData().get(i).setType(Const.TYPE_K);
                                    arrSuggest.add(data.getData().get(i));
                                }
                            }
                            showView();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void checkPromotion() {
        arrSuggest = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        params.put("package_id", "107");
        // Asks for a 16:9 banner. A tablet uses a third of the screen width and a phone uses the
        // full width. For example, a 1080-pixel phone gives height 1080 / 1.777777777 = 607.5,
        // which the int cast cuts to 607. A 1920-pixel tablet gives width 640 and height 360.
        if (ClipApplication.getInstance().isTablet()) {
            int width = ClipApplication.getInstance().getWidthScreen() / 3;
            params.put("width", width + "");
            double height = width / 1.777777777;
            params.put("height", (int) height + "");
        } else {
            params.put("width", ClipApplication.getInstance().getWidthScreen() + "");
            double height = ClipApplication.getInstance().getWidthScreen() / 1.777777777;
            params.put("height", (int) height + "");
        }
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CHECK_PROMOTION)
                .params(params)
                .dataType(new TypeToken<VegaObject<CheckPromotionKPlus>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<CheckPromotionKPlus>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure is only logged, so the banner keeps the visibility set by the
                        // layout.
                        t.printStackTrace();

                    }

                    @Override
                    public void onFinish(VegaObject<CheckPromotionKPlus> object) {
                        // The banner is shown and loaded by Glide only when isPromotion equals 1.
                        // Any other value leaves the view as the layout defined it.
                        if (object.getData() != null && object.getCode() == 0
                                && object.getData().getIsPromotion() == 1) {
                            viewPromotion.setVisibility(View.VISIBLE);
                            Glide.with(viewPromotion.getContext())
                                    .load(object.getData().getImagePromotion())
                                    .into(viewPromotion);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void showView() {
        // Rebuilds the adapter contents and a new layout manager on each call.
        adapter.clear();
        List<Object> list2 = new ArrayList<Object>(arrSuggest);
        adapter.addAllDataObject(list2);
        // A tablet gets one span per package so that all of them fit in one row; for example, 3
        // packages give 3 spans. Math.max keeps an empty list at 1 span, because GridLayoutManager
        // rejects a span count below 1. A phone always uses 2 columns.
        NpaGridLayoutManager npaGridLayoutManager = new NpaGridLayoutManager(this,
                ClipApplication.getInstance().isTablet() ? Math.max(1, arrSuggest.size()) : 2,
                RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(npaGridLayoutManager);
        mRecycler.setAdapter(adapter);
        // Newlines in the string resource become <br/>, because Html.fromHtml treats raw newlines
        // as plain whitespace.
        tvFooter.setText(Html.fromHtml(getString(R.string.text_service_support).replaceAll("\n", "<br/>")));
    }

    /**
     * Receives the package the user picked, as JSON in the "data" extra. Missing extras and bad
     * JSON both throw inside the try, and are logged instead of starting a payment.
     */
    private BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("sendEventForListPayment".equals(intent.getAction())) {
                SuggestPackage data = null;
                try {
                    Gson gson = new Gson();
                    String object = intent.getExtras().getString("data");
                    data = gson.fromJson(object, SuggestPackage.class);
                    if (data != null) {
                        sendEventForListPayment(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the sticky broadcast is removed even when parsing
                // fails, and a later registration does not receive it again.
                removeStickyBroadcast(intent);
            }
        }
    };

    /**
     * A trial user may buy only when getNowday is 3 or less. For example, an expiry 2.5 days ahead
     * passes and one 4 days ahead shows the toast. An account that has already expired gives a
     * negative value, and a null account gives 0, so both pass.
     */
    public void sendEventForListPayment(SuggestPackage data) {
        if (Utils.isTrialUser()) {
            if (getNowday() <= 3) {
                getPaymentFlag(data);
            } else {
                showToastMessage("Tài khoản của bạn chưa đủ điều kiện để mua gói cước này.");
            }
        } else {
            getPaymentFlag(data);
        }
    }

    private float getNowday() {
        // Returns the number of days, as a float, from now until the account's expiry timestamp.
        // It stays 0 when there is no account.
        float ds = 0;
        if (ClipApplication.account != null) {
            Date dateNow = new Date(System.currentTimeMillis());
            /// req expire timestamp
            Date dateExpire = new Date(ClipApplication.account.getExpired_timestamp() * 1000L);

            Calendar calExpire = Calendar.getInstance();
            Calendar calNow = Calendar.getInstance();

            calNow.setTime(dateNow);
            calExpire.setTime(dateExpire);

            long milis1 = calNow.getTime().getTime();
            long milis2 = calExpire.getTime().getTime();

            // The float divisor keeps fractional days. For example, an expiry 36 hours ahead gives
            // 129,600,000 / 86,400,000 = 1.5.
            ds = (milis2 - milis1) / (24 * 60 * 60 * 1000.00f);
        }

        return ds;
    }

    /**
     * Sends the package to the SDK as a role and a product, and then opens the Google payment.
     * ClipApplication.account must be non-null here. In the only call shown, a
     * NullPointerException would be caught by getPaymentFlag's try block and shown as the error
     * toast.
     */
    private void showVegaIdPayment(SuggestPackage data, PaymentPackage packageSelected, int requestAmount) {
        SDKRoleObject role = new SDKRoleObject();
        role.setRoleId(packageSelected.getId() + "");

        // The role name is set only for a non-empty account name. Otherwise the SDK role keeps no
        // name.
        if (!ClipApplication.account.getAccount_name().isEmpty()) {
            role.setRoleName(ClipApplication.account.getAccount_name() + "");
        }

        role.setServerId("0");
        SDKHelper.setRole(role);

        // Only resultCode 0 is acted on. It closes the SDK, broadcasts PAYMENT_SUCCESS, opens the
        // success screen and finishes this activity. Other codes are ignored and leave the screen
        // open.
        OnVegaIdPaymentListener callback = (resultCode, message, way, extra) -> {
            if (resultCode == 0) {
                SDKHelper.closeSDK(ClipApplication.getInstance());
                sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                Intent intent = new Intent(KPlusPackageActivity.this, DialogPaymentSuccessActivity.class);
                startActivity(intent);
                KPlusPackageActivity.this.finish();
            }
        };

        SDKProductObject productList = new SDKProductObject();
        productList.setProductId(packageSelected.getId() + "");

        productList.setProductName(packageSelected.getName() + "");

        // falls back to the package price when no amount is requested
        productList.setProductRequestPrice(requestAmount == 0 ? packageSelected.getP_Price() : requestAmount);
        // This is the same "107" literal that the package requests use.
        productList.setProductType("107");
        SDKHelper.callGoogle(this, null, productList, callback);

    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initData is released here, so it cannot outlive the activity.
        super.onDestroy();
        if (broadCast != null) {
            unregisterReceiver(broadCast);
        }
    }

    /**
     * Asks the server whether payment is enabled, sending the version of the fixed package name
     * and "android" as the OS. On code 0 it sets both global flags to true, starts the check for
     * payment methods, and opens the payment for the chosen package. On an error or a non-zero
     * code it sets both flags to false and passes 1 to setEnableShowPurchase.
     */
    private void getPaymentFlag(SuggestPackage data) {
        Map<String, String> params = new HashMap<>();
        params.put("version", PakageUtil.getVersionName(this, "vn.com.mimenix.clipvn"));
        params.put("os", "android");
        ClipRequestFactory.getInstance()
                .getRequest(DemoRequestType.GET_STATUS_PAYMENT_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideProgressDialog();
                        ClipApplication.isStatus = false;
                        ClipApplication.getPackagePaymentSuccess = false;
                        SDKHelper.setEnableShowPurchase(1);
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        hideProgressDialog();
                        if (result != null && result.getCode() == 0) {
                            ClipApplication.isStatus = true;
                            ClipApplication.getPackagePaymentSuccess = true;
                            // The request for the list of methods is not awaited.
                            // showVegaIdPayment runs right after that request is sent.
                            showAllPaymentMethod();
                            try {
                                PaymentPackage packageItem = new PaymentPackage();
                                // A non-numeric package_id throws NumberFormatException. The catch
                                // below turns it into a log line and a toast.
                                packageItem.setId(Integer.parseInt(data.getPackage_id()));
                                // The product name is the package name and its title joined by one
                                // space.
                                packageItem.setName(data.getPackage_name() + " " + data.getTitle());
                                packageItem.setPrice(data.getPrice());
                                showVegaIdPayment(data, packageItem, data.getPrice());
                            } catch (Exception e) {
                                Log.d("KPlusPackageActivity", e.toString());
                                showToastMessage("Có lỗi xảy ra");
                            }
                        } else {
                            ClipApplication.getPackagePaymentSuccess = false;
                            ClipApplication.isStatus = false;
                            SDKHelper.setEnableShowPurchase(1);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void showAllPaymentMethod() {
        // Passes 0 here, while the failure paths in getPaymentFlag pass 1.
        SDKHelper.setEnableShowPurchase(0);
        checkShowClipCard();
    }

    /**
     * Fetches the available payment methods and looks for one whose type is "clip_card", ignoring
     * case. If one is found, needShowClipCode becomes true and the SDK gets VGSDK_EN_CLIPK. An
     * empty list, a null response, no match or a request error all set false and VGSDK_AN_CLIPK.
     */
    private void checkShowClipCard() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIST_PAYMENT_METHODS)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<ArrayList<PaymentMethod>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<PaymentMethod>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ClipApplication.needShowClipCode = false;
                        SDKHelper.setShowClipK(VGSDKCLType.VGSDK_AN_CLIPK);
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentMethod>> data) {
                        hideLoading();
                        if (data != null) {
                            List<PaymentMethod> methods = data.getData();
                            boolean existClipCard = false;
                            if (methods != null && methods.size() > 0) {
                                for (PaymentMethod paymentMethod : methods) {
                                    if (paymentMethod.getType().toLowerCase().equals("clip_card")) {
                                        existClipCard = true;
                                        // EN
                                        ClipApplication.needShowClipCode = true;
                                        SDKHelper.setShowClipK(VGSDKCLType.VGSDK_EN_CLIPK);
                                        // The first match is enough, so the loop stops there.
                                        break;
                                    }
                                }
                                if (!existClipCard) {
                                    // AN
                                    ClipApplication.needShowClipCode = false;
                                    SDKHelper.setShowClipK(VGSDKCLType.VGSDK_AN_CLIPK);
                                }
                            } else {
                                // AN
                                ClipApplication.needShowClipCode = false;
                                SDKHelper.setShowClipK(VGSDKCLType.VGSDK_AN_CLIPK);
                                return;
                            }
                        } else {
                            // AN
                            ClipApplication.needShowClipCode = false;
                            SDKHelper.setShowClipK(VGSDKCLType.VGSDK_AN_CLIPK);
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Public entry point for the password dialog, which takes the package that should be bought
     * after login.
     */
    public void sendEventShowDiaglogSuggestPassword(SuggestPackage data) {
        showDialogSuggestPassword(data);
    }

    private void showDialogSuggestPassword(SuggestPackage packageData) {
        // A new Dialog is created on each call, together with its own listeners.
        Dialog dialog = new Dialog(KPlusPackageActivity.this, R.style.Theme_Dialog_NoTitle);
        if (!dialog.isShowing()) {
            int layoutId = R.layout.dialog_suggest_password;
            dialog.setContentView(layoutId);
            dialog.setCancelable(false);
            // setCanceledOnTouchOutside(true) also turns the cancelable flag back on, so the back
            // key and taps outside both dismiss the dialog despite the line above.
            dialog.setCanceledOnTouchOutside(true);

            TextView tvNote = dialog.findViewById(R.id.tvNote);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            EditText edtPassword = dialog.findViewById(R.id.edtPassword);
            Button btnLogin = dialog.findViewById(R.id.btnLogin);
            ImageView tvClearPassword = dialog.findViewById(R.id.btn_clear_pass_word);
            ImageView btn_show_password_line1 = dialog.findViewById(R.id.btn_show_password_line1);
            Utils.setCharInputPassword(edtPassword);
            edtPassword.setTypeface(Typeface.DEFAULT);
            Utils.setStatePassword(edtPassword, btn_show_password_line1);
            // The masking transformation is applied after the helper calls, so the field starts
            // masked.
            edtPassword.setTransformationMethod(new PasswordTransformationMethod());
            /** close form **/
            ivClose.setOnClickListener(v -> dialog.dismiss());

            /** action when done input from keyboard (click button Done keyboard ) **/
            edtPassword.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    isIMEAction = true;
                    btnLogin.performClick();
                }
                return true;
            });
            tvClearPassword.setOnClickListener(v -> {
                edtPassword.setText("");
                edtPassword.requestFocus();
            });
            edtPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The red background appears from 6 characters, the same minimum that
                    // isValidate enforces.
                    if (edtPassword.getText().toString().length() < 6) {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_gray_button_suggest_password));
                    } else {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_button_suggest_password));
                    }
                    // An empty field uses the smaller text size and hides the clear and
                    // show-password icons. Typing switches to the larger size and shows both
                    // icons.
                    if (s.length() == 0) {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_14));
                    } else {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
                    }
                    tvClearPassword.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                    btn_show_password_line1.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            /** action when click button Login **/
            btnLogin.setOnClickListener(v -> {
                if (isValidate(edtPassword, tvNote)) {
                    // The button is disabled so that a repeated tap cannot start a second login.
                    // Every failure path below enables it again, except a null backend response.
                    btnLogin.setEnabled(false);
                    String phone = PreferenceUtil.getPhoneNumber(KPlusPackageActivity.this);
                    vn.com.mimenix.cliptvsdk.control.SDKHelper.doLoginClipWithPassword(KPlusPackageActivity.this, phone, edtPassword.getText().toString().trim(), new SDKOnResultRequestListener<SDKAccountObject>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable t) {
                            if (btnLogin != null) {
                                btnLogin.setEnabled(true);
                            }
                            t.printStackTrace();

                            String loginFail = ClipApplication.getInstance().getString(R.string.login_fail);
                            tvNote.setText(loginFail);
                        }

                        @Override
                        public void onSuccess(int errCode, String message, SDKAccountObject result) {
                            if (errCode == 0) {
                                // The SDK account is stored here before the backend login. It is
                                // stored again at the success step, that time with the backend
                                // token and the phone number.
                                SharedPrefsUtils.setIntegerPreference(KPlusPackageActivity.this, "USE_3G", 0);
                                Gson gson = new Gson();
                                String accountObject = gson.toJson(result);
                                SharedPrefsUtils.setStringPreference(KPlusPackageActivity.this, "vega_user", accountObject);
                                ClipApplication.accountSDK = result;
                                SDKHelper.checkGoogleIAP(KPlusPackageActivity.this);
                                Utils.convertAccount(result);
                                String deviceId = Utils.getDeviceId(KPlusPackageActivity.this);
                                // The backend login is built from the SDK result by params(). The
                                // request is sent as a POST.
                                ClipRequestFactory.getInstance().getRequest(DemoRequestType.LOGIN_REQUEST)
                                        .params(params(result, deviceId))
                                        .type(RequestType.POST)
                                        .dataType(new TypeToken<VegaObject<Account>>() {
                                        }.getType())
                                        .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                t.printStackTrace();
                                                if (btnLogin != null) {
                                                    btnLogin.setEnabled(true);
                                                }
                                            }

                                            @Override
                                            public void onFinish(VegaObject<Account> response) {
                                                // The phone number from the preferences is attached
                                                // after the backend replies, so the JSON saved below
                                                // includes it.
                                                result.phone = phone;
                                                // A non-zero code shows the server's message in the
                                                // dialog and enables the button again, so the user
                                                // can try again.
                                                if (response != null && response.getCode() != 0) {
                                                    if (btnLogin != null) {
                                                        btnLogin.setEnabled(true);
                                                    }
                                                    tvNote.setText(response.getMessage());
                                                }
                                                if (response != null && response.getCode() == 0) {

                                                    SharedPrefsUtils.setIntegerPreference(KPlusPackageActivity.this, "USE_3G", 0);
                                                    // The token stored with the account comes from the
                                                    // backend's cltvatk field, not from the SDK.
                                                    result.token = response.getData().getCltvatk();
                                                    Gson gson = new Gson();
                                                    String accountObject = gson.toJson(result);
                                                    SharedPrefsUtils.setStringPreference(KPlusPackageActivity.this, "vega_user", accountObject);
                                                    ClipApplication.accountSDK = result;
                                                    ClipApplication.account = response.getData();
                                                    ClipApplication.getInstance().accessToken = result.mAccessToken;
                                                    ClipApplication.getInstance().refreshToken = result.mRefreshToken;
                                                    PreferenceUtil.saveAccessToken(KPlusPackageActivity.this, result.mAccessToken);
                                                    PreferenceUtil.saveRefreshToken(KPlusPackageActivity.this, result.mRefreshToken);
                                                    Utils.convertAccount(result);
                                                    // Once the account and tokens are saved, the same
                                                    // package goes back through the payment checks, and
                                                    // then the dialog closes.
                                                    sendEventForListPayment(packageData);
                                                    dialog.dismiss();
                                                }
                                            }
                                        })
                                        .container(this)
                                        .doRequest();
                            } else {
                                // A non-zero SDK code shows the SDK's message and enables the
                                // button again.
                                if (btnLogin != null) {
                                    btnLogin.setEnabled(true);
                                }
                                tvNote.setText(message);
                            }
                        }
                    });
                }
            });
            // This replaces the close listener set earlier, and does the same thing.
            ivClose.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Passes when the trimmed text has at least 6 characters. For example, "  abc12 " trims to
     * "abc12", which has 5 characters and fails with the too-short message. A pass also clears
     * isIMEAction.
     */
    private boolean isValidate(EditText mEdtInput, TextView tvNote) {
        if (mEdtInput.getText().toString().trim().length() < 6) {
            tvNote.setText(tvNote.getContext().getString(R.string.password_not_enough_char));
            return false;
        } else {
            isIMEAction = false;
            return true;
        }
    }

    /**
     * The parent handles the event first. If a keyboard submit left isIMEAction set, that one
     * event is dropped and the flag is cleared. Otherwise PAYMENT_SUCCESS closes the screen.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);

        if (isIMEAction) {
            isIMEAction = false;
            return;
        }
        if (event instanceof PaymentEvent && ((PaymentEvent) event).getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
            finish();
        }
    }

    /**
     * Both back views do the same thing as the system back action.
     */
    @OnClick(R.id.view_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.view_back2)
    void onBack2() {
        onBackPressed();
    }

    /**
     * Builds the backend login fields from the SDK account and returns null when there is no
     * account. Every key is always present, and any missing value is sent as "". name fills both
     * account_name and username, and address and birth_day are always empty.
     */
    public HashMap<String, String> params(SDKAccountObject data, String deviceId) {
        if (data == null)
            return null;
        HashMap<String, String> param = new HashMap<>();

        if (data.mAccountId != null) {
            param.put("account_id", data.mAccountId);
        } else {
            param.put("account_id", "");
        }

        if (data.mName != null) {
            param.put("account_name", data.mName);
        } else {
            param.put("account_name", "");
        }

        if (data.mAccessToken != null) {
            param.put("access_token", data.mAccessToken);
        } else {
            param.put("access_token", "");
        }

        // An empty phone number is treated the same as a missing one.
        if (data.phone != null && data.phone.length() > 0) {
            param.put("phone", data.phone);
        } else {
            param.put("phone", "");
        }

        param.put("device_id", deviceId == null ? "" : deviceId);

        if (data.email != null) {
            param.put("email", data.email);
        } else {
            param.put("email", "");
        }

        if (data.mName != null) {
            param.put("username", data.mName);
        } else {
            param.put("username", "");
        }

        if (data.mFullName != null) {
            param.put("fullname", data.mFullName);
        } else {
            param.put("fullname", "");
        }

        // A verification status of 0 is sent as "". Any other value is sent as its number; for
        // example, 1 becomes "1".
        if (data.mVerifyMobileStatus != 0) {
            param.put("is_verify_mobile", data.mVerifyMobileStatus + "");
        } else {
            param.put("is_verify_mobile", "");
        }

        if (data.mVerifyEmailStatus != 0) {
            param.put("is_verify_email", data.mVerifyEmailStatus + "");
        } else {
            param.put("is_verify_email", "");
        }

        if (data.mAvatar != null) {
            param.put("avatar", data.mAvatar);
        } else {
            param.put("avatar", "");
        }
        param.put("address", "");
        param.put("birth_day", "");

        if (data.mRefreshToken != null) {
            param.put("refresh_token", data.mRefreshToken);
        } else {
            param.put("refresh_token", "");
        }
        param.put("platform", "smart_phone");
        // contains is case-sensitive, so serial_number is added only when BRAND holds lowercase
        // "xiaomi". It uses the IMEI when READ_PHONE_STATE is granted and the device id otherwise.
        if (android.os.Build.BRAND.contains("xiaomi")) {
            int permissionCheck = ContextCompat
                    .checkSelfPermission(ClipApplication.getInstance(),
                            Manifest.permission.READ_PHONE_STATE);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                param.put("serial_number", Utils.getImei(ClipApplication.getInstance()));
            } else {
                param.put("serial_number", Utils.getDeviceId(ClipApplication.getInstance()));
            }
        }
        param.put("manufacturer", Build.MANUFACTURER);
        return param;
    }

    /**
     * Shortcut that shows the fragment in the container_home view.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }
}
