/*
 * Lists the education course packages from the server in a grid, shows an optional promotion
 * image, and starts a purchase through SDKHelper when a package is picked. initView calls
 * initData, which registers a broadcast receiver and fires two independent requests:
 * checkPromotion for the banner and listSuggestPackage, whose results fill arrSuggest and are
 * drawn by showView. A "sendEventForListPayment" broadcast carrying a SuggestPackage as JSON leads
 * to sendEventForListPayment. That method either opens the purchase at once or first runs the
 * payment-status request in getPaymentFlag. The password dialog logs the user in again and then
 * repeats that decision. Several steps read and write static state on ClipApplication (account,
 * isStatus, getPackagePaymentSuccess, needShowClipCode) that other screens share.
 */
package vn.com.mimenix.cliptv.payment.packagecourse;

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

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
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
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

/**
 * Screen state is the package list in arrSuggest, the shared adapter and the isIMEAction flag;
 * everything else is read from or written to ClipApplication and SDKHelper.
 */
public class CoursePackageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.text_footer)
    TextView tvFooter;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.view_promotion)
    ImageView viewPromotion;

    /**
     * One adapter is kept for the activity's lifetime; showView clears and refills it instead of
     * creating a new one.
     */
    VegaBindAdapter adapter = new VegaBindAdapter();

    /**
     * Both checkPromotion and listSuggestPackage replace this list, but only the list request's
     * callback adds to it, so it holds exactly the packages from the latest list response.
     */
    private List<SuggestPackage> arrSuggest = new ArrayList<>();
    /**
     * Set to true when the keyboard's Done or Enter key triggers the login button; isValidate
     * clears it when the password is valid. If validation fails it stays true, and handleEvent
     * then drops the next event it receives.
     */
    private boolean isIMEAction;

    /**
     * Expects the package as a JSON string under the "data" extra. Missing extras or unparsable
     * JSON throw inside the try; the exception is printed and no purchase starts.
     */
    private BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("sendEventForListPayment".equals(intent.getAction())) {
                try {
                    Bundle mBundle = intent.getExtras();
                    Gson gson = new Gson();
                    String json = mBundle.getString("data");
                    SuggestPackage data = gson.fromJson(json, SuggestPackage.class);
                    if(data != null){
                        sendEventForListPayment(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing worked, so a sticky copy of this intent is not
                // handed again to a later registration of the receiver.
                removeStickyBroadcast(intent);
            }
        }
    };

    /**
     * The tablet layout is paired with the landscape lock and the per-item span count used
     * elsewhere in this class.
     */
    @Override
    protected int getLayoutId() {
        boolean isTablet = ClipApplication.getInstance().isTablet();
        if (isTablet) {
            return R.layout.fragment_course_package_tablet;
        } else {
            return R.layout.fragment_course_package;
        }
    }

    /**
     * Starts the screen with no extras, because everything it shows is fetched in initView.
     */
    public static void startPaymentCourse(Context fragment) {
        Intent intent = new Intent(fragment, CoursePackageActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds, so the banner
        // can sit under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        boolean isTablet = ClipApplication.getInstance().isTablet();
        // The orientation is locked per device type, so the tablet and phone layouts never swap
        // while the screen is open.
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setSupportActionBar(toolbar);
        setTitle("Gói Giáo Dục");
        Glide
                .with(this)
                .load(ClipApplication.getInstance().isTablet() ? R.drawable.ic_elearning_tablet : R.drawable.ic_elearning)
                .into(imgBanner);
        // Runs after the views are bound and the toolbar is set, because the request callbacks
        // write into those views.
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; keep the two calls paired if either one
        // moves.
        IntentFilter filterStatus = new IntentFilter("sendEventForListPayment");
        Utils.registerReceiverNotExported(this, broadCast, filterStatus);

        // The two requests run independently, and neither callback waits for the other.
        checkPromotion();
        listSuggestPackage();
    }

    private void listSuggestPackage() {
        // Starting from a new list keeps a repeated call from adding the same packages twice.
        arrSuggest = new ArrayList<>();
        String versionName = PakageUtil.getVersionName(this, getPackageName());
        HashMap<String, String> map = new HashMap<>();
        map.put("version", versionName);
        // The same value 114 is sent as package_id by checkPromotion; change both together.
        map.put("id", "114");

        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.SUGGEST_PAYMENT)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<SuggestPackage>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SuggestPackage>>>() {
                    @Override
                    public void onStart() {
                        // Both onError and onFinish hide the loading view, so it cannot stay
                        // visible after a response arrives.
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                        // Even on failure the grid is rebuilt from arrSuggest, which was just
                        // emptied, so the user sees an empty grid and the footer text.
                        showView();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SuggestPackage>> response) {
                        hideLoading();
                        // If data is null or the code is non-zero, showView is not called; on the
                        // first load the recycler then has no adapter at all.
                        if (response.getData() != null) {
                            int res = response.getCode();
                            if (res == 0) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    for (int i = 0; i < response.getData().size(); i++) {
                                        // Each item is tagged with Const.TYPE_COURSE before it is
                                        // stored, so every entry the adapter receives carries that
                                        // type.
                                        response.getData().get(i).setType(Const.TYPE_COURSE);
                                        arrSuggest.add(response.getData().get(i));
                                    }
                                }
                                showView();
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }
    private void checkPromotion() {
        // This reset is replaced right away when initData calls listSuggestPackage.
        arrSuggest = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("package_id", "114");
        if (ClipApplication.getInstance().isTablet()) {
            // On tablets the image width is a third of the screen, and the height keeps a 16:9
            // ratio; a 1920 px screen gives width 640 and height 360. On phones, 1080 px gives
            // width 1080 and height 607, because the cast to int truncates.
            int mWidthScreen = ClipApplication.getInstance().getWidthScreen() / 3;
            map.put("width", mWidthScreen + "");
            map.put("height", (int) (mWidthScreen / 1.777777777) + "");
        } else {
            map.put("width", ClipApplication.getInstance().getWidthScreen() + "");
            map.put("height", (int) (ClipApplication.getInstance().getWidthScreen() / 1.777777777) + "");
        }
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CHECK_PROMOTION)
                .params(map)
                .dataType(new TypeToken<VegaObject<CheckPromotionKPlus>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<CheckPromotionKPlus>>() {
                    // No loading indicator is shown for this request, and errors are only printed,
                    // so the screen works without a promotion.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<CheckPromotionKPlus> object) {
                        if (object.getData() != null) {
                            int res = 0;
                            res = object.getCode();
                            if (res == 0) {
                                // The image view is made visible only when isPromotion is 1;
                                // otherwise it keeps the visibility set in the layout.
                                if (object.getData().getIsPromotion() == 1) {
                                    viewPromotion.setVisibility(View.VISIBLE);
                                    Glide.with(viewPromotion.getContext())
                                            .load(object.getData().getImagePromotion())
                                            .into(viewPromotion);
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Rebuilds the grid from arrSuggest. Phones use 2 columns. Tablets use one column per package
     * so all packages share one row: 3 packages give 3 columns, and 0 packages still give 1
     * because a span count must be at least 1.
     */
    private void showView() {
        adapter.clear();
        List<SuggestPackage> arr = arrSuggest;
        // The raw List cast is needed because the adapter's method expects a list of its own item
        // type, not of SuggestPackage.
        adapter.addAllDataObject((List) arr);
        int spanCount = 2;
        if (ClipApplication.getInstance().isTablet()) {
            spanCount = Math.max(1, arr.size());
        }
        // A new layout manager is created on each call, so the span count always matches the
        // current list size.
        NpaGridLayoutManager layout = new NpaGridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layout);
        mRecycler.setAdapter(adapter);
        // Newlines in the string resource become <br/> because Html.fromHtml treats a plain
        // newline as whitespace.
        tvFooter.setText(Html.fromHtml(getString(R.string.text_service_support).replaceAll("\n", "<br/>")));
    }

    /**
     * Chooses how a purchase starts. A trial user with 3 days or fewer left, including a user with
     * no account, for whom getNowday returns 0, goes through the server status check in
     * getPaymentFlag. A trial user with more left, say 10.5 days, goes straight to the purchase.
     * Non-trial users always take the status check.
     */
    public void sendEventForListPayment(SuggestPackage datas) {
        if (Utils.isTrialUser()) {
            if (getNowday() <= 3) {
                getPaymentFlag(datas);
            } else {
                // The direct path sets the purchase flag to 1; the successful status-check path
                // sets it to 0 in showAllPaymentMethod.
                SDKHelper.setEnableShowPurchase(1);
                PaymentPackage item = new PaymentPackage();
                // This path builds the product id from getId() and the name without the title,
                // while getPaymentFlag uses getPackage_id() and appends the title.
                // Integer.parseInt throws from here if the value is not a decimal integer.
                item.setId(Integer.parseInt(datas.getId() + ""));
                item.setName(datas.getPackage_name());
                item.setPrice(datas.getPrice());
                showVegaIdPayment(datas, item, datas.getPrice());
            }
        } else {
            getPaymentFlag(datas);
        }

    }

    // Days left until the account expires.
    private float getNowday() {
        // Converts the expiry from seconds to milliseconds and divides the gap by 86,400,000. An
        // expiry 36 hours ahead gives 1.5, and a past expiry gives a negative number. The Calendar
        // steps leave the times unchanged.
        if (ClipApplication.account != null) {
            Date date1 = new Date(System.currentTimeMillis());
            Date date2 = new Date(ClipApplication.account.getExpired_timestamp() * 1000L);
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTime(date1);
            endCalendar.setTime(date2);

            long diffDate = endCalendar.getTime().getTime() - startCalendar.getTime().getTime();
            return (float) (diffDate / (1000 * 60 * 60 * 24f));
        }
        return 0;
    }

    /**
     * ClipApplication.account must be non-null here, because its account name is read without a
     * null check. The role id is the package_id, and the server id is the fixed string "0".
     */
    private void showVegaIdPayment(SuggestPackage item, PaymentPackage pack, int mPrice) {
        SDKRoleObject role = new SDKRoleObject();
        role.setRoleId(item.getPackage_id() + "");
        if (!ClipApplication.account.getAccount_name().isEmpty()) {
            role.setRoleName(ClipApplication.account.getAccount_name() + "");
        }
        role.setServerId("0");
        SDKHelper.setRole(role);

        // Only result code 0 is handled: the SDK is closed, a PAYMENT_SUCCESS event is sent, the
        // success dialog activity opens, and this screen finishes. Any other code leaves the
        // screen open with nothing changed.
        OnVegaIdPaymentListener mPaymentListener = (resultCode, message, way, amount) -> {
            if (resultCode == 0) {
                SDKHelper.closeSDK(ClipApplication.getInstance());
                sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                startActivity(new Intent(CoursePackageActivity.this, DialogPaymentSuccessActivity.class));
                finish();
            }
        };
        SDKProductObject sdkProductObject = new SDKProductObject();
        sdkProductObject.setProductId("" + item.getId());
        sdkProductObject.setProductName("" + pack.getName());
        // A price of 0 falls back to the package's P_Price: mPrice 0 sends getP_Price(), while
        // mPrice 49000 sends 49000.
        sdkProductObject.setProductRequestPrice(mPrice == 0 ? pack.getP_Price() : mPrice);
        sdkProductObject.setProductType("1");
        sdkProductObject.setFee(item.getFee());
        sdkProductObject.setAmountCompare(item.getAmountCompare());
        SDKHelper.callGoogle(CoursePackageActivity.this, null, sdkProductObject, mPaymentListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadCast != null) {
            unregisterReceiver(broadCast);
        }
    }

    /**
     * Asks the server whether payment is available. On code 0 it sets both ClipApplication flags
     * to true, requests the payment methods, and opens the purchase. On an error, a null response
     * or a non-zero code it sets both flags to false and the purchase flag to 1, and opens no
     * purchase.
     */
    private void getPaymentFlag(SuggestPackage data) {
        HashMap<String, String> map = new HashMap<>();
        // The version is read for the fixed package "vn.com.mimenix.clipvn", not for getPackageName()
        // as in listSuggestPackage.
        map.put("version", PakageUtil.getVersionName(this, "vn.com.mimenix.clipvn"));
        map.put("os", "android");
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_STATUS_PAYMENT_REQUEST)
                .params(map)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {

                    @Override
                    public void onStart() {
                        // Uses the progress dialog rather than showLoading; every callback path
                        // below hides it again.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideProgressDialog();
                        ClipApplication.isStatus = false;
                        ClipApplication.getPackagePaymentSuccess = false;
                        SDKHelper.setEnableShowPurchase(1);

                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        hideProgressDialog();
                        int res = 0;
                        if (object != null) {
                            res = object.getCode();
                            if (res == 0) {
                                ClipApplication.isStatus = true;
                                ClipApplication.getPackagePaymentSuccess = true;
                                // This only starts the payment-method request; its response
                                // arrives on its own, independent of the purchase opened below.
                                showAllPaymentMethod();
                                try {
                                    PaymentPackage item = new PaymentPackage();
                                    // A package_id that is not a number throws here; the catch
                                    // below logs it and shows a generic error toast instead of
                                    // opening the purchase.
                                    item.setId(Integer.parseInt(data.getPackage_id()));
                                    item.setName(data.getPackage_name() + " " + data.getTitle());
                                    item.setPrice(data.getPrice());
                                    showVegaIdPayment(data, item, data.getPrice());
                                } catch (Exception e) {
                                    Log.d(CoursePackageActivity.class.getSimpleName(), e.toString());
                                    showToastMessage("Có lỗi xảy ra");
                                }
                            } else {
                                ClipApplication.getPackagePaymentSuccess = false;
                                ClipApplication.isStatus = false;
                                SDKHelper.setEnableShowPurchase(1);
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

    /**
     * Sets the purchase flag to 0 before finding out whether the clip card option should be shown.
     */
    private void showAllPaymentMethod() {
        SDKHelper.setEnableShowPurchase(0);
        checkShowClipCard();
    }

    /**
     * Sets the clip card switch from the server's payment-method list. It turns on when any
     * method's type, compared in lower case, is "clip_card", and turns off for an empty list, a
     * null response or an error. For [atm, clip_card] the loop breaks at index 1 with the switch
     * on; for [atm, momo] it reaches the last index and turns it off.
     */
    private void checkShowClipCard() {
        HashMap<String, String> params = new HashMap<>();
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LIST_PAYMENT_METHODS)
                .params(params)
                .dataType(new TypeToken<VegaObject<ArrayList<PaymentMethod>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<PaymentMethod>>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ClipApplication.needShowClipCode = false;
                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentMethod>> object) {
                        hideLoading();
                        if (object != null) {
                            ArrayList<PaymentMethod> arr = object.getData();
                            if (arr != null && arr.size() > 0) {
                                for (int i = 0; i < arr.size(); i++) {
                                    if (arr.get(i).getType().toLowerCase().equals("clip_card")) {
                                        ClipApplication.needShowClipCode = true;
                                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_EN_CLIPK);
                                        break;
                                    }
                                    // This reaches the last index only when no earlier entry
                                    // matched, because a match breaks out of the loop first.
                                    if (i == arr.size() - 1) {
                                        ClipApplication.needShowClipCode = false;
                                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                                    }
                                }
                            } else {
                                ClipApplication.needShowClipCode = false;
                                SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                            }
                        } else {
                            ClipApplication.needShowClipCode = false;
                            SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Public entry point that only forwards to the private dialog builder.
     */
    public void sendEventShowDiaglogSuggestPassword(SuggestPackage datas) {
        showDialogSuggestPassword(datas);
    }

    private void showDialogSuggestPassword(SuggestPackage datas) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_NoTitle);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_suggest_password);
            // Android's setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so
            // the back key as well as a touch outside the dialog dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            final TextView tvNote = dialog.findViewById(R.id.tvNote);
            final ImageView ivClose = dialog.findViewById(R.id.ivClose);
            final EditText edtPassword = dialog.findViewById(R.id.edtPassword);
            final Button btnLogin = dialog.findViewById(R.id.btnLogin);
            final ImageView tvClearPassword = dialog.findViewById(R.id.btn_clear_pass_word);
            final ImageView btnShowPasswordLine1 = dialog.findViewById(R.id.btn_show_password_line1);

            Utils.setCharInputPassword(edtPassword);
            edtPassword.setTypeface(Typeface.DEFAULT);
            Utils.setStatePassword(edtPassword, btnShowPasswordLine1);
            edtPassword.setTransformationMethod(new PasswordTransformationMethod());
            ivClose.setOnClickListener(view -> dialog.dismiss());

            edtPassword.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Treats both the keyboard's Done action and a hardware Enter key-down as a
                    // login press. Because it returns true for every action, the keyboard's
                    // default handling never runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        isIMEAction = true;
                        btnLogin.performClick();
                    }
                    return true;
                }
            });

            tvClearPassword.setOnClickListener(v -> {
                edtPassword.setText("");
                edtPassword.requestFocus();
            });

            edtPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The button colour depends on the untrimmed length, while isValidate trims
                    // first, so "12345 " looks ready but is rejected.
                    if (edtPassword.getText().toString().length() < 6) {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_gray_button_suggest_password));
                    } else {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_button_suggest_password));
                    }

                    // The smaller size is used when the field is empty, and the larger size once
                    // the user has typed something.
                    if (charSequence.length() == 0) {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_14));
                    } else {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
                    }

                    // The clear and show-password buttons appear only while the field holds text.
                    int visibility = charSequence.length() == 0 ? View.GONE : View.VISIBLE;
                    tvClearPassword.setVisibility(visibility);
                    btnShowPasswordLine1.setVisibility(visibility);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Logs in again in two steps: an SDK login with the stored phone number and the
            // trimmed password, then a server LOGIN_REQUEST. Full success stores the tokens,
            // repeats sendEventForListPayment for the same package, and closes the dialog; each
            // failure path shown re-enables the button and writes a message to tvNote.
            btnLogin.setOnClickListener(v -> {
                if (isValidate(edtPassword, tvNote)) {
                    // The button is disabled to block double submits until one of the paths below
                    // re-enables it.
                    btnLogin.setEnabled(false);
                    String phone = PreferenceUtil.getPhoneNumber(CoursePackageActivity.this);
                    vn.com.mimenix.cliptvsdk.control.SDKHelper.doLoginClipWithPassword(this, phone, edtPassword.getText().toString().trim(), new SDKOnResultRequestListener<SDKAccountObject>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (btnLogin != null)
                                btnLogin.setEnabled(true);
                            throwable.printStackTrace();
                            String msgErr = ClipApplication.getInstance().getString(R.string.login_fail);
                            tvNote.setText(msgErr);
                        }

                        @Override
                        public void onSuccess(int resultCode, String message, SDKAccountObject data) {
                            if (resultCode == 0) {
                                // These values are written as soon as the SDK login succeeds, so
                                // they stay stored even if the server login below fails.
                                SharedPrefsUtils.setIntegerPreference(CoursePackageActivity.this, "USE_3G", 0);
                                Gson gson = new Gson();
                                String userJsonAfter = gson.toJson(data);
                                SharedPrefsUtils.setStringPreference(CoursePackageActivity.this, "vega_user", userJsonAfter);
                                ClipApplication.accountSDK = data;
                                SDKHelper.checkGoogleIAP(CoursePackageActivity.this);
                                Utils.convertAccount(data);
                                String deviceId = Utils.getDeviceId(CoursePackageActivity.this);
                                ClipRequestFactory
                                        .getInstance()
                                        .getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                                        .params(params(data, deviceId))
                                        .type(RequestType.POST)
                                        .dataType(new TypeToken<VegaObject<Account>>() {
                                        }.getType())
                                        .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                throwable.printStackTrace();
                                                if (btnLogin != null)
                                                    btnLogin.setEnabled(true);
                                            }

                                            @Override
                                            public void onFinish(VegaObject<Account> object) {
                                                // The phone is set only after params(data, deviceId)
                                                // was built for this request, so it reaches the
                                                // stored JSON but not the request parameters.
                                                data.phone = phone;
                                                // When object is null, neither this check nor the
                                                // next one runs, so the button stays disabled and no
                                                // message appears.
                                                if (object != null) {
                                                    int res = object.getCode();
                                                    if (res != 0) {
                                                        if (btnLogin != null)
                                                            btnLogin.setEnabled(true);
                                                        tvNote.setText(object.getMessage());
                                                    }
                                                }
                                                if (object != null) {
                                                    int res = object.getCode();
                                                    if (res == 0) {
                                                        SharedPrefsUtils.setIntegerPreference(CoursePackageActivity.this, "USE_3G", 0);
                                                        // The server's token is stored on the SDK account
                                                        // before it is serialized, so the saved "vega_user"
                                                        // JSON includes it.
                                                        data.token = object.getData().getCltvatk();
                                                        String userJson = new Gson().toJson(data);
                                                        SharedPrefsUtils.setStringPreference(CoursePackageActivity.this, "vega_user", userJson);
                                                        ClipApplication.accountSDK = data;
                                                        ClipApplication.account = object.getData();
                                                        // The tokens go both into the running application
                                                        // instance and into preferences, so they last after
                                                        // the process restarts.
                                                        ClipApplication.getInstance().accessToken = data.mAccessToken;
                                                        ClipApplication.getInstance().refreshToken = data.mRefreshToken;
                                                        PreferenceUtil.saveAccessToken(CoursePackageActivity.this, data.mAccessToken);
                                                        PreferenceUtil.saveRefreshToken(CoursePackageActivity.this, data.mRefreshToken);
                                                        Utils.convertAccount(data);
                                                        // Runs after ClipApplication.account has been
                                                        // replaced, so getNowday sees the new expiry date.
                                                        sendEventForListPayment(datas);
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        })
                                        .container(this)
                                        .doRequest();
                            } else {
                                if (btnLogin != null)
                                    btnLogin.setEnabled(true);
                                tvNote.setText(message);
                            }
                        }
                    });
                }
            });
            ivClose.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * The password must be at least 6 characters after trimming; "  abc12  " trims to 5 and is
     * rejected with a note. The IME flag is cleared only when validation passes.
     */
    private boolean isValidate(EditText edtPassword, TextView tvNote) {
        if (edtPassword.getText().toString().trim().length() < 6) {
            tvNote.setText(tvNote.getContext().getString(R.string.password_not_enough_char));
            return false;
        }
        isIMEAction = false;
        return true;
    }


    /**
     * Drops an event while isIMEAction is still true, which happens only after an Enter/Done press
     * whose validation failed, and resets the flag. Any later PAYMENT_SUCCESS event closes the
     * screen.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);

        if(isIMEAction){
            isIMEAction = false;
            return;
        }
        if( object instanceof PaymentEvent){
            PaymentEvent event = (PaymentEvent) object;
            if(event.getType() == PaymentEvent.Type.PAYMENT_SUCCESS){
                finish();
            }
        }
    }

    /**
     * Places the fragment into the R.id.container_home view through the base class.
     */
    public void showScreen(Fragment fragment, Bundle args) {
        showScreen(fragment, args, R.id.container_home);
    }

    /**
     * The back button follows the same path as the system back key.
     */
    @OnClick(R.id.btnBack)
    void onBack(){
        onBackPressed();
    }

    /**
     * Builds the LOGIN_REQUEST form and returns null when there is no account. Null strings become
     * "", and a verify status of 0 also becomes "". serial_number is added only on devices whose
     * brand contains "xiaomi": it holds the IMEI when READ_PHONE_STATE is granted and the device
     * id otherwise.
     */
    public HashMap<String, String> params(SDKAccountObject object, String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        if (object == null) return null;
        if (object.mAccountId != null) map.put("account_id", object.mAccountId);
        else map.put("account_id", "");
        if (object.mName != null) map.put("account_name", object.mName);
        else map.put("account_name", "");
        if (object.mAccessToken != null) map.put("access_token", object.mAccessToken);
        else map.put("access_token", "");
        if(object.phone != null && object.phone.length()>0) map.put("phone", object.phone);
        else map.put("phone", "");
        map.put("device_id", deviceId != null ? deviceId : "");
        if(object.email !=null) map.put("email", object.email);
        else map.put("email", "");
        if (object.mName != null) map.put("username", object.mName);
        else map.put("username", "");
        if (object.mFullName != null) map.put("fullname", object.mFullName);
        else map.put("fullname", "");
        if (object.mVerifyMobileStatus != 0)
            map.put("is_verify_mobile", object.mVerifyMobileStatus + "");
        else map.put("is_verify_mobile", "");
        if (object.mVerifyEmailStatus != 0)
            map.put("is_verify_email", object.mVerifyEmailStatus + "");
        else map.put("is_verify_email", "");
        if (object.mAvatar != null) map.put("avatar", object.mAvatar);
        else map.put("avatar", "");
        map.put("address", "");
        map.put("birth_day", "");
        if (object.mRefreshToken != null) map.put("refresh_token", object.mRefreshToken);
        else map.put("refresh_token", "");
        map.put("platform", "smart_phone");
        // String.contains is case-sensitive, so a brand reported as "Xiaomi" does not add
        // serial_number.
        if (Build.BRAND.contains("xiaomi")) {
            if (ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = Utils.getImei(ClipApplication.getInstance());
                map.put("serial_number", imei);
            } else {
                String did = Utils.getDeviceId(ClipApplication.getInstance());
                map.put("serial_number", did);
            }
        }
        map.put("manufacturer", Build.MANUFACTURER);
        return map;
    }

    /**
     * Supplies the menu resource that the base class inflates for this screen.
     */
    @Override
    protected int getMenuLayout() {
        return R.menu.menu_collapse_kplus;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
