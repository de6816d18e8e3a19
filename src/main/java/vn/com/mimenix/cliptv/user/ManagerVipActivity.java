/*
 * Fetches the signed-in user's purchased packages with a GET_PACKAGE_USER request and shows them
 * in a vertical list, or shows a no-data text instead. initView attaches the shared adapter and
 * then calls loadData, whose callback refills packageList and the adapter only on a successful,
 * non-empty response. On a tablet the back icon is hidden, and a back click posts a BACK_PRESS
 * event instead of removing the fragment itself. handleEvent listens for payment events and sends
 * a menu-click tracking call when the extend-package suggestion closes.
 */
package vn.com.mimenix.cliptv.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

public class ManagerVipActivity extends BaseFragment {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rvPackage)
    RecyclerView rvPackage;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.img_back)
    ImageView imgBack;

    private boolean isRegisterPackage = false;
    /**
     * The same adapter instance is attached in initView and filled in the loadData callback, so
     * rows appear without reattaching it.
     */
    VegaBindAdapter adapter = new VegaBindAdapter();
    /**
     * Holds the packages from the last successful load; it is cleared before each refill so
     * repeated loads do not duplicate rows.
     */
    List<PaymentPackage> packageList = new ArrayList<>();
    private PaymentPackage mCurrentPackage;
    private Account account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_vip;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("Dịch vụ đã mua");


        // The adapter is attached before loadData runs, so the callback can add items straight
        // into a list that is already on screen.
        rvPackage.setAdapter(adapter);
        rvPackage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        loadData();
        if (ClipApplication.getInstance().isTablet()) {
            imgBack.setVisibility(View.GONE);
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }


    /**
     * The callback decides what is visible: exactly one of tvNoData and rvPackage is shown after
     * onError or onFinish, and the loading indicator started in onStart is hidden in both.
     */
    private void loadData() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory
                .DemoRequestType.GET_PACKAGE_USER)
                .dataType(new TypeToken<VegaObject<List<PaymentPackage>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<PaymentPackage>>>() {

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                        tvNoData.setVisibility(View.VISIBLE);
                        rvPackage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish(VegaObject<List<PaymentPackage>> item) {
                        hideLoading();
                        // Success requires code 0 and a non-null list; any other code, or null
                        // data, falls to the no-data branch below.
                        if (item.getData() != null && item.getCode() == 0) {
                            // A successful but empty list also counts as no data; for example,
                            // code 0 with zero packages reaches the else branch and hides the
                            // list.
                            if (item.getData() != null && item.getData().size() > 0) {
                                // Both the adapter and the backing list are emptied first, so a
                                // reload replaces the old rows instead of appending to them.
                                adapter.clear();
                                packageList.clear();
                                for (PaymentPackage pp : item.getData()) {
                                    // Each package is tagged with the MANAGER_VIP screen type
                                    // before it is listed.
                                    pp.setTypeScreen(PaymentPackage.Type.MANAGER_VIP);
                                    packageList.add(pp);
                                }
                                tvNoData.setVisibility(View.GONE);
                                rvPackage.setVisibility(View.VISIBLE);
                                adapter.addAllDataObject(packageList);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                rvPackage.setVisibility(View.GONE);
                            }

                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            rvPackage.setVisibility(View.GONE);

                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * The account is passed as a JSON string under the "account" extra, so a receiver must parse
     * it back with Gson.
     */
    public static void startManagerVip(Context context, Account account) {
        Intent intent = new Intent(context, ManagerVipActivity.class);
        intent.putExtra("account", new Gson().toJson(account));
        context.startActivity(intent);
    }

    /**
     * On a tablet, closing is left to whoever handles the BACK_PRESS event; on a phone, the
     * fragment removes itself.
     */
    @OnClick(R.id.img_back)
    void onBack() {
        if (ClipApplication.getInstance().isTablet()) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        } else {
            closeFragment();
        }
    }


    /**
     * requireActivity throws if the fragment is no longer attached, and commit only schedules the
     * removal, so it runs asynchronously.
     */
    public void closeFragment() {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * The base class handles the event first; only the extend-package suggestion close of a
     * PaymentEvent leads to a visible action here, a tracking call labelled with the giahangoi
     * string.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);

        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;

            if (paymentEvent.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_HOME_FOR_EXTEND) {
                PaymentPackage payment = (PaymentPackage) paymentEvent.getPayment();
                if (payment != null) {
                    payment.getPrice();
                }
                TrackingUtil.getInstant(getActivity()).sendMenuClick(getString(R.string.giahangoi));

            } else if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {

            }
        }
        if (event instanceof ChangeVipPackageEvent) {
            ChangeVipPackageEvent changeVipPackageEvent = (ChangeVipPackageEvent) event;
            if (changeVipPackageEvent.getType() == ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS) {
            }
        }
    }
}
