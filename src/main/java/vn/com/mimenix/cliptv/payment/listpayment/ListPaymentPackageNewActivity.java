/*
 * Shows a pager of purchasable VIP packages. When the view is initialised it reads the launch
 * extras and the account's current package, then sets up one of two pagers: a fragment-backed
 * multi-page pager on tablets, or a ViewPager2 with a bind adapter on phones. It then requests the
 * package list and, on success, filters and flags the packages according to the flow key before
 * handing them to the visible pager and attaching the dots indicator. A token-expiry callback
 * clears the stored account and posts a logout request, and a payment-success event closes the
 * screen.
 */
package vn.com.mimenix.cliptv.payment.listpayment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiListPackagePayment;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.PackageUtil;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.widget.MultiViewPager;
import vn.com.mimenix.cliptv.widget.ScalePageTransformer;
import vn.com.mimenix.cliptv.widget.viewpagerdotsindicator.DotsIndicator;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.projectbase.customview.viewpagerTransformer.ZoomOutPageTransformer;

public class ListPaymentPackageNewActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.mutilPager)
    MultiViewPager mutilPager;
    @BindView(R.id.dots_indicator)
    DotsIndicator dots_indicator;
    private VegaBindAdapter adapter;
    private MultiPagerAdapter multiAdapter;
    /**
     * Default flow key, used whenever no action extra is supplied.
     */
    private String SUBSCRIBEPACKAGEVEGA="subscribepackagevega";
    /**
     * Flow key: "paycodeclip" limits the list to OTT packages with trial flags, and any other
     * value shows every package with both flags cleared.
     */
    private String keyEvent;
    /**
     * Filter passed unchanged to the package-list request; it stays null if the extra is absent.
     */
    private String listPackageCanView;
    /**
     * Snapshot of the account's package. It is only read in the pay-code flow, and it stays null
     * when there is no account or no package.
     */
    private PaymentPackage currentPackage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("Mua Gói VIP");
        if(getIntent()!=null){
            listPackageCanView = getIntent().getExtras().getString(Const.LIST_PACKAGE_CAN_VIEW);
            keyEvent= getIntent().getExtras().getString("passing type package action");

            // The fallback keeps keyEvent non-null, which the response handler relies on when it
            // calls equals on it.
            if(keyEvent==null){
                keyEvent=SUBSCRIBEPACKAGEVEGA;
            }
        }
        else{
            keyEvent=SUBSCRIBEPACKAGEVEGA;
        }
        if(ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null){
            currentPackage = ClipApplication.account.getCurrentPackage();
        }
        SDKHelper.initContext(this);
        // The code, message and refresh token are ignored; any expiry simply logs out.
        SDKHelper.setOnTokenExpired((code, msg, refreshToken) -> {
            doLogout();
        });
        // Runs last because the response handler reads keyEvent and currentPackage, which are set
        // above.
        initData();
    }

    private void initData() {
        // Empty list, so the phone adapter starts with no pages until the response fills it.
        List<IViewBinder> datas = new ArrayList<>();
        if (ClipApplication.getInstance().isTablet()) {
            viewPager.setVisibility(View.GONE);
            mutilPager.setVisibility(View.VISIBLE);
            mutilPager.setPageTransformer(true, new ScalePageTransformer());
            mutilPager.setOffscreenPageLimit(5);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            mutilPager.setVisibility(View.GONE);
            adapter = new VegaBindAdapter();
            adapter.addAllDataObject(datas, true);
            viewPager.setAdapter(adapter);
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(3);
            // The first child of a ViewPager2 is its internal RecyclerView; this turns off the
            // overscroll glow at both ends.
            viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
            viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

            float pageMarginPx = getResources().getDimensionPixelOffset(R.dimen.pageMargin);
            float offsetPx = getResources().getDimensionPixelOffset(R.dimen.offset);
            // Shift neighbouring pages so that they peek in from the sides
            viewPager.setPageTransformer((page, position) -> {
                new ZoomOutPageTransformer().transformPage(page, position);
                // For example, with a pageMargin of 16px and an offset of 40px, the page at
                // position 1 shifts by 1 × -(80 + 16) = -96px, pulling it left so its edge shows.
                // The page at -1 shifts by +96px, and the centred page at 0 does not move.
                float offset = position * -(2 * offsetPx + pageMarginPx);
                if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the next page sits on the left, so the shift is
                    // negated.
                    if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.setTranslationX(-offset);
                    } else {
                        page.setTranslationX(offset);
                    }
                } else {
                    page.setTranslationY(offset);
                }
            });
        }
        // Both layouts load through the same request; only the response handling differs.
        loadlistPackage();
    }

    private void loadlistPackage(){
        ApiListPackagePayment mApiRequestListPackage = new ApiListPackagePayment();
        mApiRequestListPackage.setListPackageCanView(listPackageCanView);
        mApiRequestListPackage.addCallBack(new FaRequest.RequestCallBack<VegaObject<List<PaymentPackage>>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                hideLoading();
            }

            @Override
            public void onFinish(VegaObject<List<PaymentPackage>> response) {
                hideLoading();
                // Success needs non-null data and code 0. Any other response only hides the
                // loading indicator and leaves the pagers as they were.
                if (response != null && response.getData() != null && response.getCode() == 0) {
                    // The full, unfiltered list is stored before any filtering.
                    PackageUtil.getInstance().setListPackge(response.getData());
                    List<PaymentPackage> listP;
                    // Pay-code flow only offers OTT packages
                    if(keyEvent.equals("paycodeclip")){
                        // A new list drops non-OTT packages. The package objects themselves are
                        // shared with the stored list, so the flags set here also show there.
                        listP = new ArrayList<>();
                        if(response.getData().size()>0){
                            for(int i =0;i<response.getData().size();i++){
                                PaymentPackage pp=response.getData().get(i);
                                if(pp.isOTT()){
                                    pp.setChangePackageStatus(false);
                                    // Every OTT package gets the same trial flag: it is true only
                                    // when the current package's id equals TRIAL_PACKAGE.
                                    if(currentPackage != null && currentPackage.getId()==Const.TRIAL_PACKAGE){
                                        pp.setTrialState(true);
                                    }
                                    else {
                                        pp.setTrialState(false);
                                    }
                                    listP.add(pp);
                                }

                            }
                        }

                    }
                    else {
                        // Other flows use the response list as-is and clear both flags on each
                        // item.
                        listP = response.getData();
                        if(listP.size()>0){
                            for(int i=0;i<listP.size();i++){
                                listP.get(i).setChangePackageStatus(false);
                                listP.get(i).setTrialState(false);
                            }
                        }
                    }
                    if (ClipApplication.getInstance().isTablet()) {
                        // The adapter is built only once. On a later response the existing adapter
                        // is set again and keeps the list it was first built with.
                        if (multiAdapter == null) {
                            multiAdapter = new MultiPagerAdapter(getSupportFragmentManager(), listP);
                            mutilPager.setAdapter(multiAdapter);
                            dots_indicator.setViewPager(mutilPager);
                        } else {
                            mutilPager.setAdapter(multiAdapter);
                            dots_indicator.setViewPager(mutilPager);
                        }
                    } else {
                        adapter.addAllDataObject(listP);
                        // The indicator is attached only after a successful response, so it never
                        // binds to the pager before data arrives.
                        dots_indicator.setViewPager2(viewPager);
                    }
                }
            }
        }).container(this).doRequest();
    }

    /**
     * Local state is cleared before the request is sent, so the user is logged out locally even if
     * the POST fails. Completion only shows a toast and does not close the screen.
     */
    private void doLogout() {
        SharedPrefsUtils.setStringPreference(this, "vega_user", null);
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
            .params(new HashMap<>())
            .type(RequestType.POST)
            .dataType(new TypeToken<VegaObject<Account>>() {
            }.getType())
            .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    hideLoading();
                }

                @Override
                public void onFinish(VegaObject<Account> response) {
                    hideLoading();
                    showToastMessage(getString(R.string.logout_success));
                }
            })
            .container(this).doRequest();
    }

    public void showScreen(Fragment screen, Bundle bundle) {
        // Defaults the target container to container_home.
        showScreen(screen, bundle, R.id.container_home);
    }

    @Override
    public void showScreen(Fragment screen, Bundle bundle, int container) {
        screen.setArguments(bundle);
        // commitAllowingStateLoss avoids the exception a normal commit throws after the state has
        // been saved. The back-stack entry is named by the fragment's class.
        getSupportFragmentManager().beginTransaction().replace(container, screen).addToBackStack(screen.getClass().getName()).commitAllowingStateLoss();
    }

    @OnClick(R.id.img_back)
    void onBack() {
        finish();
    }

    /**
     * Supplies one fragment per package to the tablet pager. Each fragment is built from its
     * package's data, not from the shared object.
     */
    class MultiPagerAdapter extends FragmentStatePagerAdapter {
        private List<PaymentPackage> listPackage;

        public MultiPagerAdapter(FragmentManager fm, List<PaymentPackage> listPackage) {
            super(fm);
            this.listPackage = listPackage;
        }

        @Override
        public int getCount() {
            // Returns the list size; an empty list gives zero pages.
            if (listPackage.size() > 0) {
                return listPackage.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The package is serialised to JSON together with its index, so the fragment receives
            // a copy, and later changes to the flags do not reach pages that were already created.
            String json = new Gson().toJson(listPackage.get(position));
            bundle.putString("PaymentPackage", json);
            bundle.putInt("position", position);
            return ListPaymentPackageNewFragment.newInstance(bundle);
        }
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            if(paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                // The guard skips finish when the activity is already closing, for example when a
                // second success event arrives.
                if(!isFinishing()) {
                    finish();
                }
            }
        }
    }
}
