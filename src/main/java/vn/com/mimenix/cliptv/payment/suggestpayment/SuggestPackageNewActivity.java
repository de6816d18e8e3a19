/*
 * Shows the detail screen for one paid package, or for a Kol channel, with a grid of suggested
 * purchase options, and runs the purchase when an option is picked. initView picks the data
 * source. A package passed in the intent bundle is drawn at once. Otherwise the package or Kol
 * object is fetched by id, and the matching update method and suggestion loader run when the
 * response arrives. Loaders fill the shared arrSuggest list, and showView renders it. A pick
 * arrives as a local broadcast and goes through sendEventForListPayment. That method either checks
 * the server payment flag first or opens the payment SDK directly, and a successful payment posts
 * a PaymentEvent and closes the screen. A password dialog can log the user in again and then
 * re-enter the same purchase path.
 */
package vn.com.mimenix.cliptv.payment.suggestpayment;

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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.useinsider.insider.Insider;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.base.widget.CircularImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.activities.WebviewActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.CheckPromotionKPlus;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

/**
 * The receiver is registered in initView and unregistered in onDestroy, so it lives exactly as
 * long as this activity. Purchase state such as isStatus, getPackagePaymentSuccess and
 * needShowClipCode is written to static fields on ClipApplication, not kept here.
 */
public class SuggestPackageNewActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.text_footer)
    TextView tvFooter;
    @BindView(R.id.scroll_off_k_plus)
    FrameLayout scroll_off_k_plus;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.constraintPackage)
    ConstraintLayout constraintPackage;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.text_rule)
    TextView text_rule;
    @BindView(R.id.btn_rule)
    TextView btn_rule;
    @BindView(R.id.view_promotion)
    ImageView viewPromotion;
    @BindView(R.id.tvDescription)
    VectorSupportTextView tvDescription;
    @BindView(R.id.tvShortDescription)
    VectorSupportTextView tvShortDescription;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.constraintPackageKol)
    ConstraintLayout constraintPackageKol;
    @BindView(R.id.ivBannerKol)
    ImageView ivBannerKol;
    @BindView(R.id.ivAvatarKol)
    CircularImageView ivAvatarKol;
    @BindView(R.id.tvShortDescriptionKol)
    VectorSupportTextView tvShortDescriptionKol;
    /**
     * A single adapter for the suggestion grid; showView clears it and refills it from arrSuggest
     * each time it runs.
     */
    VegaBindAdapter adapter = new VegaBindAdapter();
    /**
     * The package whose details are shown. It comes from the intent bundle or from the
     * GET_PACKAGE_DETAIL response. listSuggestPackage and checkPromotion read its id, so they must
     * run only after it is set.
     */
    private PaymentPackage aPackage;
    /**
     * Filled from the intent JSON or from the Kol detail response. Its own suggestion list feeds
     * listSuggestPackageKol without a network call.
     */
    private KolObject kolObject;
    /**
     * Read from the intent bundle and also copied to ClipApplication.typeShowScreen. It may be
     * null if the bundle lacks the key.
     */
    public String typeShowScreen = "";
    private Boolean isKol = false;
    /**
     * Shared result buffer. Each loader resets it to an empty list before filling it, and showView
     * copies whatever it holds at that moment into the adapter.
     */
    private List<SuggestPackage> arrSuggest = new ArrayList();
    /**
     * Set when the password field's Enter or Done key triggers login. It is cleared by a
     * successful validation, or by handleEvent, which then drops that one event.
     */
    private boolean isIMEAction;

    @Override
    protected int getLayoutId() {
        // Tablets get a separate layout. Both layouts must contain every view bound above, or
        // ButterKnife binding fails.
        return ClipApplication.getInstance().isTablet() ? R.layout.fragment_suggest_package_tablet_new : R.layout.fragment_suggest_package_new;
    }

    @Override
    protected int getMenuLayout() {
        return R.menu.menu_collapse_kplus;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (ClipApplication.getInstance().isTablet()) {
            // Orientation is locked per device class, landscape on tablets and portrait on phones.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setSupportActionBar(toolbar);

        // Registered before any data loads, so a pick broadcast can be handled as soon as the grid
        // shows items.
        Utils.registerReceiverNotExported(this, broadCast, new IntentFilter("sendEventForListPayment"));

        // The grid has 2 columns on phones and 4 on tablets.
        GridLayoutManager manager = new GridLayoutManager(this,
                !ClipApplication.getInstance().isTablet() ? 2 : 4,
                GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(adapter);
        // The bundle path means the caller already has the full PaymentPackage, so no detail
        // request is needed.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_INTENT_SELECT_PACKAGE");
        if (bundle != null) {
            aPackage = (PaymentPackage) bundle.getSerializable("PACKAGE_CHOOSE");
            typeShowScreen = bundle.getString("BUNDLE_TYPE_SHOW_SCREEN");
            // Published to static fields on ClipApplication so other code can read the currently
            // chosen package and screen type.
            ClipApplication.packageChoose = aPackage;
            ClipApplication.typeShowScreen = typeShowScreen;
            updateUI();
            initData();
            // Logs the package view by name. It needs the bundle to actually contain
            // PACKAGE_CHOOSE, otherwise getName is called on null.
            InsiderLogEventUtils.logEventPackageView(aPackage.getName());
        } else if (aPackage == null) {
            try {
                setTitle("");
                // getExtras() returns null when the intent has no extras. The resulting exception,
                // like any other in this block, lands in the catch and shows the login_fail toast.
                isKol = getIntent().getExtras().getBoolean(Const.IS_KOL);
                if (isKol) {
                    // Kol mode swaps the package header for the Kol header before any data
                    // arrives.
                    constraintPackage.setVisibility(View.GONE);
                    constraintPackageKol.setVisibility(View.VISIBLE);
                    String kolObjectString = getIntent().getExtras().getString(Const.KOL_OBJECT);
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty JSON string. The code below then falls
                    // back to the plain idPackage extra.
                    kolObject = gson.fromJson(kolObjectString, KolObject.class);
                    if (kolObject != null) {
                        // The Kol detail is always fetched again by its original id, even when the
                        // intent already carried a parsed KolObject. The response then replaces
                        // kolObject.
                        getPackageKol(kolObject.getOriginalId());
                    } else {
                        getPackageKol(getIntent().getExtras().getInt("idPackage"));
                    }
                } else {
                    constraintPackage.setVisibility(View.VISIBLE);
                    constraintPackageKol.setVisibility(View.GONE);
                    // A missing idPackage extra reads as 0, and that 0 is used in the request
                    // path.
                    getPackage(getIntent().getExtras().getInt("idPackage"));
                }
            } catch (Exception e) {
                showToastMessage(ClipApplication.getInstance().getString(R.string.login_fail));
            }
        } else {
            updateUI();
            initData();
        }

        // Added once here; adding it again on a reload would stack the padding.
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(16, 16, 16, 16);
        mRecycler.addItemDecoration(itemPaddingDecoration);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Hides the Kol avatar near full collapse and shows it again only after the bar
                // opens past half. For example, with a range of 400, an offset of -340 gives 0.85
                // and hides it, and -180 gives 0.45 and shows it. Between 0.5 and 0.8 the
                // visibility is left as it was, so the avatar does not flicker at one threshold.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                float collapseRatio = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
                if (collapseRatio >= 0.8f && constraintPackageKol.getVisibility() == View.VISIBLE) {
                    ivAvatarKol.setVisibility(View.INVISIBLE);
                } else {
                    if (collapseRatio <= 0.5f && constraintPackageKol.getVisibility() == View.VISIBLE) {
                        ivAvatarKol.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The footer string resource holds HTML markup, so it is parsed rather than set as plain
        // text.
        text_rule.setText(Html.fromHtml(getString(R.string.footer_payment)));
        // Opens the terms of use page in the in-app web view, passing a fixed title and URL
        // through extras.
        btn_rule.setOnClickListener(view -> {
            Intent termsIntent = new Intent(this, WebviewActivity.class);
            termsIntent.putExtra("KEY_WEB_VIEW_TITLE", "Điều khoản sử dụng");
            termsIntent.putExtra("KEY_WEB_VIEW_URL", "https://video.example/dieu-khoan-su-dung");
            startActivity(termsIntent);
        });
    }

    /**
     * Both steps read aPackage.getId(), so this runs only after aPackage is set. The two requests
     * run at the same time, and only listSuggestPackage fills the grid.
     */
    private void initData() {
        checkPromotion();
        listSuggestPackage();
    }

    /**
     * Picks a header banner from fixed groups of package ids, with a tablet variant for each, and
     * fills the description and title. It does nothing when aPackage is null.
     */
    private void updateUI() {
        if (aPackage != null) {
            int banner = R.drawable.banner_default_suggest;
            switch (aPackage.getId()) {
                case 1:
                case 4:
                case 7:
                case 10:
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_basic_suggest_tablet : R.drawable.banner_basic_suggest;
                    break;
                case 26:
                case 80:
                case 81:
                case 82:
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_combo_tablet_suggest : R.drawable.banner_combo_suggest;
                    break;
                case 120:
                case 121:
                case 122:
                case 123:
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_international_tablet_suggest : R.drawable.banner_international_suggest;
                    break;
                case 107:
                case 109:
                case 111:
                case 113:
                    // This group of ids also starts the on/off check, which may replace the whole
                    // scroll content with the off view.
                    checkKPlus();
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_kplus_tablet_suggest : R.drawable.banner_kplus_suggest;
                    break;
                case 333:
                case 418: {
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_hbo_go_tablet_suggest : R.drawable.banner_hbo_go_suggest;
                }
                break;
                case 114:
                case 115:
                case 116:
                case 117: {
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_course_suggest_tablet : R.drawable.banner_course_suggest;
                }
                break;
                case 124:
                case 125:
                case 126:
                case 127: {
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_news_tablet_suggest : R.drawable.banner_news_suggest;
                }
                break;
                default:
                    banner = ClipApplication.getInstance().isTablet() ? R.drawable.banner_default_tablet_suggest : R.drawable.banner_default_suggest;
                    break;
            }
            // The banner is drawn from resources synchronously, with no image loader.
            imgBanner.setImageDrawable(imgBanner.getResources().getDrawable(banner));
            // getDescription() must be non-null here, because trim() is called unconditionally.
            tvDescription.setText(Commons.asHtml(aPackage.getDescription().trim()));
            // An empty or missing short description hides its view instead of showing an empty
            // line.
            if (aPackage.getShort_description() != null && !aPackage.getShort_description().isEmpty()) {
                tvShortDescription.setText(Commons.asHtml(aPackage.getShort_description().trim()));
            } else {
                tvShortDescription.setVisibility(View.GONE);
            }
            // Posted so it runs after layout, when getLineCount() is known. On phones, a short
            // description wrapping to two or more lines pushes the expanded title up by 12. For
            // example, a bottom margin of 24 becomes 36.
            tvShortDescription.post(() -> {
                if (tvShortDescription.getLineCount() > 1) {
                    if (!ClipApplication.getInstance().isTablet()) {
                        int size = 12;
                        int marginBottom = collapsingToolbar.getExpandedTitleMarginBottom() + size;
                        collapsingToolbar.setExpandedTitleMarginBottom(marginBottom);
                    }
                }
            });
            setTitle(aPackage.getName());
        }
    }

    /**
     * Fills the Kol header. The frame and avatar images load through Glide with placeholder and
     * error drawables. The short description is always hidden, and the expanded title margin is
     * set to 0 on tablets and 24 on phones whether or not kolObject is present.
     */
    private void updateUIKol() {
        if (kolObject != null) {
            tvShortDescriptionKol.setVisibility(View.GONE);
            if (ClipApplication.getInstance().isTablet()) {
                collapsingToolbar.setExpandedTitleMarginBottom(0);
            } else {
                collapsingToolbar.setExpandedTitleMarginBottom(24);
            }
            // The frame image uses a tablet or phone drawable as both the placeholder and the
            // error image.
            Glide.with(ivBannerKol.getContext()).load(kolObject.getFrame()).apply(new RequestOptions().error(ClipApplication.getInstance().isTablet() ? R.drawable.thumb_kol_frame_channel_tablet : R.drawable.thumb_kol_frame_channel).placeholder(!ClipApplication.getInstance().isTablet() ? R.drawable.thumb_kol_frame_channel : R.drawable.thumb_kol_frame_channel_tablet)).into(ivBannerKol);
            Glide.with(ivAvatarKol.getContext()).load(kolObject.getThumb()).apply(new RequestOptions().error(R.drawable.thumb_kol_channel).placeholder(R.drawable.thumb_kol_channel)).into(ivAvatarKol);
            // getDesc() must be non-null, because it is trimmed before the HTML is parsed.
            tvDescription.setText(Html.fromHtml(kolObject.getDesc().trim()));
            setTitle(kolObject.getName());
        } else {
            tvShortDescriptionKol.setVisibility(View.GONE);
            if (ClipApplication.getInstance().isTablet()) {
                collapsingToolbar.setExpandedTitleMarginBottom(0);
            } else {
                collapsingToolbar.setExpandedTitleMarginBottom(24);
            }
        }
    }

    /**
     * Requests suggestions for aPackage, sending the app version name and the package id as
     * parameters.
     */
    private void listSuggestPackage() {
        // Reset first so a failed request renders an empty grid instead of stale items.
        arrSuggest = new ArrayList<>();
        String version = PakageUtil.getVersionName(this, this.getPackageName());
        HashMap<String, String> params = new HashMap();
        params.put("version", version);
        params.put("id", aPackage.getId() + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SUGGEST_PAYMENT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<SuggestPackage>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SuggestPackage>>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        // Even on error the view is refreshed. The grid ends up empty, but the
                        // support footer text still gets set.
                        showView();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SuggestPackage>> object) {
                        hideLoading();
                        // Only code 0 with non-null data replaces the list and redraws. Any other
                        // result just hides the loader and leaves the grid as it was.
                        if (object.getData() != null && object.getCode() == 0) {
                            arrSuggest = object.getData();
                            showView();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * The Kol screen takes its suggestions from the Kol object itself. With no object, or a null
     * or empty list, showView is not called, so the footer stays unset.
     */
    private void listSuggestPackageKol() {
        arrSuggest = new ArrayList<>();
        if (kolObject != null && kolObject.getSuggestPackages() != null && !kolObject.getSuggestPackages().isEmpty()) {
            arrSuggest = kolObject.getSuggestPackages();
            showView();
        }
    }

    /**
     * Asks whether the package has a promotion banner, sending a 16:9 image size. A phone uses the
     * full screen width, so 1080 px gives 1080x607. A tablet uses a third of the width, so 1920 px
     * gives 640x360.
     */
    private void checkPromotion() {
        arrSuggest = new ArrayList<>();
        HashMap<String, String> params = new HashMap();
        params.put("package_id", aPackage.getId() + "");
        if (ClipApplication.getInstance().isTablet()) {
            int sizeW = ClipApplication.getInstance().getWidthScreen() / 3;
            // Dividing by 1.777777777 and truncating gives the height for a 16:9 ratio.
            int sizeH = (int) (sizeW / 1.777777777);
            params.put("width", sizeW + "");
            params.put("height", sizeH + "");
        } else {
            params.put("width", ClipApplication.getInstance().getWidthScreen() + "");
            params.put("height", (int) (ClipApplication.getInstance().getWidthScreen() / 1.777777777) + "");
        }

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHECK_PROMOTION)
                .params(params)
                .dataType(new TypeToken<VegaObject<CheckPromotionKPlus>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<CheckPromotionKPlus>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject<CheckPromotionKPlus> object) {
                        // The promotion image is shown only when the flag equals 1. Otherwise
                        // viewPromotion keeps its layout visibility.
                        if (object.getData() != null && object.getCode() == 0 && object.getData().getIsPromotion() == 1) {
                            viewPromotion.setVisibility(View.VISIBLE);
                            Glide.with(viewPromotion.getContext()).load(object.getData().getImagePromotion()).into(viewPromotion);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Clears the adapter and copies arrSuggest into it, so calling it twice does not duplicate
     * items.
     */
    private void showView() {
        adapter.clear();
        adapter.addAllDataObject(arrSuggest);
        // Newlines in the resource are turned into <br/> because Html.fromHtml collapses raw
        // newlines into spaces.
        tvFooter.setText(Html.fromHtml(getString(R.string.text_service_support).replaceAll("\n", "<br/>")));
    }

    /**
     * Loads package details by id through a path segment. On code 0 it stores the package and then
     * runs updateUI followed by initData. That order matters because initData needs aPackage set.
     */
    private void getPackage(int id) {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_PACKAGE_DETAIL)
                .path("app/package/" + id)
                .dataType(new TypeToken<VegaObject<PaymentPackage>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<PaymentPackage>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<PaymentPackage> object) {
                        hideLoading();
                        // A code other than 0, or a null response, ends with an API error toast,
                        // and the screen keeps its empty header.
                        if (object != null && object.getCode() == 0) {
                            aPackage = object.getData();
                            updateUI();
                            initData();
                        } else {
                            showToastMessage(getString(R.string.api_error));
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Loads the Kol detail, including its suggested packages, by kol_id. A successful response
     * replaces kolObject before the header and grid are filled.
     */
    private void getPackageKol(int id) {
        HashMap<String, String> params = new HashMap();
        params.put("kol_id", id + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_SUGGEST_DURATION_KOL_DETAIL)
                .params(params)
                .dataType(new TypeToken<VegaObject<KolObject>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<KolObject>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                    }

                    @Override
                    public void onFinish(VegaObject<KolObject> object) {
                        hideLoading();
                        if (object != null && object.getCode() == 0) {
                            kolObject = object.getData();
                            updateUIKol();
                            listSuggestPackageKol();
                        } else {
                            showToastMessage(getString(R.string.api_error));
                            // On failure the title margin is set to the same values updateUIKol
                            // would use, so the header layout stays consistent without data.
                            if (ClipApplication.getInstance().isTablet()) {
                                collapsingToolbar.setExpandedTitleMarginBottom(0);
                            } else {
                                collapsingToolbar.setExpandedTitleMarginBottom(24);
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Handles a grid pick. The sender puts a SuggestPackage as JSON under the data extra. Parse
     * failures, including a missing extras bundle, are printed and ignored.
     */
    private BroadcastReceiver broadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("sendEventForListPayment".equals(action)) {
                try {
                    Gson gson = new Gson();
                    String extraString = intent.getExtras().getString("data");
                    SuggestPackage sp = gson.fromJson(extraString, SuggestPackage.class);
                    if (sp != null) {
                        sendEventForListPayment(sp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure too, so the sticky broadcast is removed whether or
                // not the pick was handled.
                removeStickyBroadcast(intent);
            }
        }
    };

    /**
     * Routes a chosen suggestion. A trial user with 3 or fewer days left, and every non-trial
     * user, goes through the server payment flag check first. A trial user with more days left
     * opens the payment SDK straight away, with purchase display set to 1.
     */
    public void sendEventForListPayment(SuggestPackage sp) {
        if (Utils.isTrialUser()) {
            if (getNowday() <= 3) {
                getPaymentFlag(sp);
            } else {
                SDKHelper.setEnableShowPurchase(1);
                PaymentPackage paymentPackage = new PaymentPackage();
                // Ids may arrive as decimals. For example, "107.0" contains ".0", is parsed as a
                // float and cast to 107. A plain "107" goes through Integer.parseInt.
                if (sp.getPackage_id().contains(".0")) {
                    paymentPackage.setId((int) Float.parseFloat(sp.getPackage_id()));
                } else {
                    paymentPackage.setId(Integer.parseInt(sp.getPackage_id()));
                }
                // On this direct path the product name is the package name alone. The flag path in
                // getPaymentFlag appends the title.
                paymentPackage.setName(sp.getPackage_name());
                paymentPackage.setPrice(sp.getPrice());
                showVegaIdPayment(sp, paymentPackage, sp.getPrice());
            }
        } else {
            getPaymentFlag(sp);
        }
    }

    // Days left until the current account expires
    private float getNowday() {
        // The result is fractional and goes negative once the account has expired. With no account
        // it stays 0, which counts as 3 or fewer days. For example, expiry 36 hours ahead gives
        // 1.5.
        float nowDay = 0;
        if (ClipApplication.account != null) {
            long timeLong = System.currentTimeMillis();
            Date date = new Date(timeLong);
            // The expiry value is in seconds, so it is multiplied by 1000L as a long to avoid int
            // overflow before building the Date.
            Date expiredDate = new Date(ClipApplication.account.getExpired_timestamp() * 1000L);
            Calendar calendar = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            calendar.setTime(date);
            cal.setTime(expiredDate);
            long time = cal.getTime().getTime() - calendar.getTime().getTime();
            nowDay = time / (1000.0f * 60 * 60 * 24);
        }
        return nowDay;
    }

    /**
     * Sets the SDK role and product, then launches the store purchase. It needs
     * ClipApplication.account to be non-null, because the account name is read directly.
     */
    private void showVegaIdPayment(SuggestPackage sp, PaymentPackage paymentPackage, int price) {
        SDKRoleObject roleObject = new SDKRoleObject();
        roleObject.setRoleId(sp.getPackage_id() + "");
        // The role name is set only for a non-empty account name; otherwise the role keeps no
        // name.
        if (!ClipApplication.account.getAccount_name().isEmpty()) {
            roleObject.setRoleName(ClipApplication.account.getAccount_name() + "");
        }
        roleObject.setServerId("0");
        SDKHelper.setRole(roleObject);
        OnVegaIdPaymentListener listener = (i, s, s1, s2) -> {
            // A listener code of 0 means the purchase succeeded. The package is logged to
            // analytics, the SDK is closed, a PAYMENT_SUCCESS event is posted, the success dialog
            // activity opens, and this screen finishes. Any other code is only logged.
            if (i == 0) {
                InsiderLogEventUtils.logEventPackageSuccess(sp.getPackage_name(), sp.getTitle());
                Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_purchased_package", sp.getPackage_name());
                SDKHelper.closeSDK(ClipApplication.getInstance());
                sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                Intent modeIntent3 = new Intent(this, DialogPaymentSuccessActivity.class);
                startActivity(modeIntent3);
                finish();
            } else {
                Log.e("123123123", i + "/" + s);
            }
        };
        SDKProductObject paymentObject = new SDKProductObject();
        paymentObject.setProductId(sp.getId() + "");
        paymentObject.setProductName(paymentPackage.getName() + "");
        // A price of 0 falls back to the package's getP_Price(). For example, price 0 with p_price
        // 49000 sends 49000.
        paymentObject.setProductRequestPrice(price == 0 ? paymentPackage.getP_Price() : price);
        paymentObject.setProductType("1");
        paymentObject.setFee(sp.getFee());
        paymentObject.setAmountCompare(sp.getAmountCompare());
        Log.e("123123123", new Gson().toJson(paymentObject));
        int idPk = sp.getId();
        // The forced store call is picked by sp.getId(), the suggestion id, not by package_id.
        // Only ids 107, 109, 111 and 113 take the forced path, passing false as the last argument.
        if (idPk == 107 || idPk == 109 || idPk == 111 || idPk == 113) {
            SDKHelper.callGoogleForce(this, null, paymentObject, listener, false);
        } else {
            SDKHelper.callGoogle(this, null, paymentObject, listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadCast != null) {
            unregisterReceiver(broadCast);
        }
    }

    /**
     * Asks the server whether payment is enabled for this app version and OS, with a blocking
     * progress dialog shown. Every outcome other than code 0 clears the two ClipApplication flags,
     * sets purchase display to 1 and launches nothing.
     */
    private void getPaymentFlag(SuggestPackage data) {
        HashMap<String, String> params = new HashMap<>();
        // The version sent is read for a fixed package name, not for this app's own package.
        String version = PakageUtil.getVersionName(this, "vn.com.mimenix.clipvn");
        params.put("version", version);
        params.put("os", "android");

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STATUS_PAYMENT_REQUEST)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgressDialog();
                        ClipApplication.isStatus = false;
                        ClipApplication.getPackagePaymentSuccess = false;
                        SDKHelper.setEnableShowPurchase(1);
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        hideProgressDialog();
                        if (object != null) {
                            if (object.getCode() == 0) {
                                ClipApplication.isStatus = true;
                                ClipApplication.getPackagePaymentSuccess = true;

                                // Starts the payment method lookup without waiting for it. The
                                // purchase below can open before needShowClipCode and the SDK card
                                // setting are updated.
                                showAllPaymentMethod();
                                try {
                                    PaymentPackage paymentPackage = new PaymentPackage();
                                    // Same id normalization as in sendEventForListPayment. A
                                    // malformed id throws, and the catch turns that into a generic
                                    // error toast instead of a crash.
                                    if (data.getPackage_id().contains(".0")) {
                                        paymentPackage.setId((int) Float.parseFloat(data.getPackage_id()));
                                    } else {
                                        paymentPackage.setId(Integer.parseInt(data.getPackage_id()));
                                    }
                                    paymentPackage.setName(data.getPackage_name() + " " + data.getTitle());
                                    paymentPackage.setPrice(data.getPrice());
                                    showVegaIdPayment(data, paymentPackage, data.getPrice());
                                } catch (Exception e) {
                                    Log.e("getPaymentFlag", e.toString());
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
     * Sets purchase display to 0 and then checks asynchronously whether the card method should be
     * offered.
     */
    private void showAllPaymentMethod() {
        SDKHelper.setEnableShowPurchase(0);
        checkShowClipCard();
    }

    /**
     * Enables the card option in the SDK only if some payment method's type equals clip_card,
     * compared in lower case. An error, a null response or an empty list all disable it. No
     * container is attached to this request, unlike the other requests here.
     */
    private void checkShowClipCard() {
        HashMap<String, String> params = new HashMap<>();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIST_PAYMENT_METHODS)
                .params(params)
                .dataType(new TypeToken<VegaObject<ArrayList<PaymentMethod>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<PaymentMethod>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ClipApplication.needShowClipCode = false;
                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentMethod>> object) {
                        // hideLoading runs here even though onStart showed nothing. It can hide a
                        // loader started by another request.
                        hideLoading();
                        if (object != null) {
                            List<PaymentMethod> paymentMethods = object.getData();
                            if (paymentMethods != null && paymentMethods.size() > 0) {
                                boolean found = false;
                                for (int i = 0; i < paymentMethods.size(); i++) {
                                    if (paymentMethods.get(i).getType().toLowerCase().equals("clip_card")) {
                                        ClipApplication.needShowClipCode = true;
                                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_EN_CLIPK);
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    ClipApplication.needShowClipCode = false;
                                    SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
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
    public void sendEventShowDiaglogSuggestPassword(SuggestPackage data) {
        showDialogSuggestPassword(data);
    }

    /**
     * Builds a new password dialog on each call, used to log the stored phone number in again
     * before retrying a purchase. Tapping outside cancels it, but the back key does not, because
     * setCancelable is false.
     */
    private void showDialogSuggestPassword(SuggestPackage suggestPackage) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_NoTitle);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_suggest_password);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);

            final TextView tvNote = (TextView) dialog.findViewById(R.id.tvNote);
            final ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
            final EditText edtPassword = (EditText) dialog.findViewById(R.id.edtPassword);
            final Button btnLogin = (Button) dialog.findViewById(R.id.btnLogin);
            final ImageView tvClearPassword = (ImageView) dialog.findViewById(R.id.btn_clear_pass_word);
            final ImageView btnShowPasswordLine1 = (ImageView) dialog.findViewById(R.id.btn_show_password_line1);
            // The input is set up as a password field with a show/hide toggle. The default
            // typeface is applied so the masked text does not switch to a monospace font.
            Utils.setCharInputPassword(edtPassword);
            edtPassword.setTypeface(Typeface.DEFAULT);
            Utils.setStatePassword(edtPassword, btnShowPasswordLine1);
            edtPassword.setTransformationMethod(new PasswordTransformationMethod());

            ivClose.setOnClickListener(view -> dialog.dismiss());

            // Done or an Enter key-down marks the action as keyboard-driven and submits through
            // the login button. Returning true consumes every editor action, including ones that
            // do not submit.
            edtPassword.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    isIMEAction = true;
                    btnLogin.performClick();
                }
                return true;
            });

            tvClearPassword.setOnClickListener(view -> {
                edtPassword.setText("");
                edtPassword.requestFocus();
            });

            edtPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The button looks active only from 6 characters up, matching the isValidate
                    // threshold. It stays clickable either way, and validation reports short
                    // input.
                    if (edtPassword.getText().toString().length() < 6) {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_gray_button_suggest_password));
                    } else {
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_button_red_button_suggest_password));
                    }
                    // Empty text uses the smaller hint-sized font; typed text uses the larger
                    // size.
                    if (s.length() == 0) {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_14));
                    } else {
                        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_20));
                    }
                    // The clear and show-password buttons appear only while the field has text.
                    int visiable = s.length() == 0 ? View.GONE : View.VISIBLE;
                    tvClearPassword.setVisibility(visiable);
                    btnShowPasswordLine1.setVisibility(visiable);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            btnLogin.setOnClickListener(v -> {
                if (isValidate(edtPassword, tvNote)) {
                    // Disabled on submit to block repeated logins. Every failure path below
                    // enables it again.
                    btnLogin.setEnabled(false);
                    // The username is the stored phone number, so the dialog asks only for the
                    // password.
                    final String username = PreferenceUtil.getPhoneNumber(SuggestPackageNewActivity.this);
                    vn.com.mimenix.cliptvsdk.control.SDKHelper.doLoginClipWithPassword(SuggestPackageNewActivity.this, username, edtPassword.getText().toString().trim(), new SDKOnResultRequestListener<SDKAccountObject>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int code, String message, SDKAccountObject data) {
                            // SDK code 0 means the credentials were accepted. The SDK account is
                            // saved to preferences and to ClipApplication, and then the app server
                            // login is called with params built from it. Any other code shows the
                            // SDK message under the field.
                            if (code == 0) {
                                SharedPrefsUtils.setIntegerPreference(SuggestPackageNewActivity.this, "USE_3G", 0);
                                Gson gson = new Gson();
                                String json = gson.toJson(data);
                                SharedPrefsUtils.setStringPreference(SuggestPackageNewActivity.this, "vega_user", json);
                                ClipApplication.accountSDK = data;
                                SDKHelper.checkGoogleIAP(SuggestPackageNewActivity.this);
                                Utils.convertAccount(data);
                                String deviceId = Utils.getDeviceId(SuggestPackageNewActivity.this);
                                ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                                        .params(params(data, deviceId))
                                        .type(RequestType.POST)
                                        .dataType(new TypeToken<VegaObject<Account>>() {
                                        }.getType())
                                        .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                if (btnLogin != null) {
                                                    btnLogin.setEnabled(true);
                                                }
                                            }

                                            @Override
                                            public void onFinish(VegaObject<Account> object) {
                                                // Set before the code check so the phone number is
                                                // part of the JSON saved on success.
                                                data.phone = username;
                                                if (object != null && object.getCode() != 0) {
                                                    if (btnLogin != null) {
                                                        btnLogin.setEnabled(true);
                                                    }
                                                    tvNote.setText(object.getMessage());
                                                }
                                                if (object != null && object.getCode() == 0) {
                                                    SharedPrefsUtils.setIntegerPreference(SuggestPackageNewActivity.this, "USE_3G", 0);
                                                    // The app server token from the response is stored
                                                    // on the SDK account object before that object is
                                                    // saved again, so the saved copy carries it.
                                                    data.token = object.getData().getCltvatk();
                                                    String json = new Gson().toJson(data);
                                                    SharedPrefsUtils.setStringPreference(SuggestPackageNewActivity.this, "vega_user", json);

                                                    ClipApplication.accountSDK = data;
                                                    ClipApplication.account = object.getData();
                                                    ClipApplication.getInstance().accessToken = data.mAccessToken;
                                                    ClipApplication.getInstance().refreshToken = data.mRefreshToken;

                                                    PreferenceUtil.saveAccessToken(SuggestPackageNewActivity.this, data.mAccessToken);
                                                    PreferenceUtil.saveRefreshToken(SuggestPackageNewActivity.this, data.mRefreshToken);
                                                    Utils.convertAccount(data);
                                                    // After a fresh login, the same suggestion goes
                                                    // through the normal routing again, this time with
                                                    // the updated account and trial state, and only then
                                                    // does the dialog close.
                                                    sendEventForListPayment(suggestPackage);
                                                    dialog.dismiss();
                                                }
                                            }
                                        }).container(SuggestPackageNewActivity.this).doRequest();
                            } else {
                                if (btnLogin != null) {
                                    btnLogin.setEnabled(true);
                                }
                                tvNote.setText(message);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (btnLogin != null) {
                                btnLogin.setEnabled(true);
                            }
                            e.printStackTrace();
                            // A transport failure shows the generic login failure text, not a
                            // server message.
                            String text = ClipApplication.getInstance().getString(R.string.login_fail);
                            tvNote.setText(text);
                        }
                    });
                }
            });

            ivClose.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Requires at least 6 characters after trimming, otherwise shows the too-short message.
     * Passing also clears isIMEAction, so that flag stays set only after a keyboard submit that
     * failed validation.
     */
    private boolean isValidate(EditText edtPassword, TextView tvNote) {
        if (edtPassword.getText().toString().trim().length() < 6) {
            tvNote.setText(tvNote.getContext().getString(R.string.password_not_enough_char));
            return false;
        }
        this.isIMEAction = false;
        return true;
    }

    /**
     * The base class handles the event first. If the last password submit came from the keyboard
     * and failed validation, this one event is skipped and the flag is cleared. Otherwise a
     * PAYMENT_SUCCESS event finishes the screen.
     */
    @Override
    public void handleEvent(Object data) {
        super.handleEvent(data);
        if (isIMEAction) {
            this.isIMEAction = false;
            return;
        }
        if (data instanceof PaymentEvent) {
            if (((PaymentEvent) data).getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                finish();
            }
        }
    }

    /**
     * Places the fragment into the container_home view through the base class helper.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }

    /**
     * Both back buttons, one for each header variant, behave like the system back key.
     */
    @OnClick(R.id.btn_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_back_2)
    void onBack2() {
        onBackPressed();
    }

    /**
     * Turns an SDK account into app login request params. A null account yields null. A null
     * string field becomes an empty string, and a verify status of 0 also becomes empty. For
     * example, mVerifyMobileStatus 1 gives "1". The address and birth_day keys are always empty,
     * and platform is fixed.
     */
    public HashMap<String, String> params(SDKAccountObject accountSDK, String deviceId) {
        if (accountSDK == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        if (accountSDK.mAccountId != null) {
            map.put("account_id", accountSDK.mAccountId);
        } else {
            map.put("account_id", "");
        }
        if (accountSDK.mName != null) {
            map.put("account_name", accountSDK.mName);
        } else {
            map.put("account_name", "");
        }
        if (accountSDK.mAccessToken != null) {
            map.put("access_token", accountSDK.mAccessToken);
        } else {
            map.put("access_token", "");
        }
        if (accountSDK.phone != null && accountSDK.phone.length() > 0) {
            map.put("phone", accountSDK.phone);
        } else {
            map.put("phone", "");
        }
        map.put("device_id", deviceId == null ? "" : deviceId);

        if (accountSDK.email != null) {
            map.put("email", accountSDK.email);
        } else {
            map.put("email", "");
        }
        if (accountSDK.mName != null) {
            map.put("username", accountSDK.mName);
        } else {
            map.put("username", "");
        }
        if (accountSDK.mFullName != null) {
            map.put("fullname", accountSDK.mFullName);
        } else {
            map.put("fullname", "");
        }
        if (accountSDK.mVerifyMobileStatus != 0) {
            map.put("is_verify_mobile", accountSDK.mVerifyMobileStatus + "");
        } else {
            map.put("is_verify_mobile", "");
        }
        if (accountSDK.mVerifyEmailStatus != 0) {
            map.put("is_verify_email", accountSDK.mVerifyEmailStatus + "");
        } else {
            map.put("is_verify_email", "");
        }
        if (accountSDK.mAvatar != null) {
            map.put("avatar", accountSDK.mAvatar);
        } else {
            map.put("avatar", "");
        }
        map.put("address", "");
        map.put("birth_day", "");

        if (accountSDK.mRefreshToken != null) {
            map.put("refresh_token", accountSDK.mRefreshToken);
        } else {
            map.put("refresh_token", "");
        }
        map.put("platform", "smart_phone");
        // The serial_number key is added only when Build.BRAND contains the checked lowercase
        // string. In that case it holds the IMEI if READ_PHONE_STATE is granted, and the device id
        // otherwise.
        if (Build.BRAND.contains("xiaomi")) {
            if (ContextCompat.checkSelfPermission(ClipApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                map.put("serial_number", Utils.getImei(ClipApplication.getInstance()));
            } else {
                map.put("serial_number", Utils.getDeviceId(ClipApplication.getInstance()));
            }
        }
        map.put("manufacturer", Build.MANUFACTURER);
        return map;
    }

    /**
     * Checks whether this package group is switched on. Code 0 or a request error shows the off
     * view in place of the package content. Any other code shows the content. It runs alongside
     * initData's requests and shares the same loading indicator.
     */
    private void checkKPlus() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHECK_ON_OFF_KPLUS)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        scroll.setVisibility(View.GONE);
                        scroll_off_k_plus.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        hideLoading();
                        // Code 0 here selects the off view. That is the opposite of the other
                        // requests here, where code 0 means data can be shown.
                        if (object.getCode() == 0) {
                            scroll.setVisibility(View.GONE);
                            scroll_off_k_plus.setVisibility(View.VISIBLE);
                        } else {
                            scroll.setVisibility(View.VISIBLE);
                            scroll_off_k_plus.setVisibility(View.GONE);
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }
}
