/*
 * Shows the payment packages the server offers and lets the user cancel the current package,
 * change package, pay with a code, or buy through the payment SDK. initView reads the launch mode
 * and the change-VIP flag from the intent extras and takes the current package from the static
 * account. initData then builds the list and loadlistPackage fills it. The full server list is
 * cached in PackageUtil and read later by the cancel and change flows, so those flows find nothing
 * until a load has succeeded. handleEvent turns PaymentEvents into dialogs, screen switches or an
 * SDK purchase, and a successful purchase refreshes the static account.
 */
package vn.com.mimenix.cliptv.payment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.api.ApiListPackagePayment;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.PackageUtil;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.cancelpackage.SeasonCancelPackageFragment;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;

public class ListPackageFragment extends BaseFragment {


    /**
     * Created in initData with an empty list, then given the filtered packages in
     * loadlistPackage's success callback.
     */
    VegaBindAdapter adapter;
    /**
     * Filled by ListPackageFragment_ViewBinding from the listpackage view id.
     */
    @BindView(R.id.listpackage)
    RecyclerViewWrapper mRecycler;
    private Bundle bundle;
    /**
     * The account's active package, read once in initView from the static account. It stays null
     * for an account with no package, and the cancel and change paths check for that.
     */
    private PaymentPackage currentPackage;
    /**
     * The package carried by the latest PaymentEvent. handleEvent overwrites it on each such
     * event, and onResume reuses it.
     */
    private PaymentPackage paymentPackage;
    private String phoneNumber;
    /**
     * Launch mode read from the intent extra in initView, defaulting to SUBSCRIBEPACKAGEVEGA. It
     * picks both the list filter in loadlistPackage and the action taken on SELECT_PACKAGE.
     */
    private String keyEvent;
    private String SUBSCRIBEPACKAGEVEGA = "subscribepackagevega";
    private String PAYCODECLIP = "paycodeclip";

    /**
     * When true, loadlistPackage shows only OTT packages marked for change, and this check wins
     * over keyEvent.
     */
    private boolean isChangeVipPackage = false;
    /**
     * Same guards and branching as cancelPackage. A non-OTT package is matched by id against the
     * cached list so the telco dialog gets the server's copy with its cancel text, while an OTT
     * package opens the OTT dialog.
     */
    private View.OnClickListener destroyPackageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click does nothing with no package, an id of 0, or a code equal to dt in any
            // letter case; toLowerCase makes "DT" match too.
            if (currentPackage == null
                    || currentPackage.getId() == 0
                    || currentPackage.getCode().toLowerCase().equals("dt")) return;

            FirebaseAnalyticsLogEvent.getInstant(getActivity())
                    .sendAccEvent("Click hủy dịch vụ", 63, "");

            if (!currentPackage.isOTT()) {
                // If no cached entry has the current id, for example before any load succeeded, no
                // dialog opens.
                for (int i = 0; i < PackageUtil.getInstance().getListPackge().size(); i++) {
                    if (PackageUtil.getInstance().getListPackge().get(i).getId() == currentPackage.getId()) {
                        showDialogConfirmCancelTelco(PackageUtil.getInstance().getListPackge().get(i));
                    }
                }

            } else {
                showDialogConfirmCancelOtt();
            }
        }
    };

    /**
     * When set, the next onResume reopens the SDK purchase for paymentPackage and clears the flag
     * so this happens once.
     */
    private boolean isShowSDK = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_package;
    }

    private String smsBody1;
    private String listPackageCanView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Stops if the fragment is detached, since every step below uses the host activity.
        if (!isAdded()) return;
        if (getActivity() != null
                && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            // Passed unchanged to the package request; it stays null when the extra is missing.
            listPackageCanView = getActivity().getIntent().getExtras().getString(vn.com.mimenix.cliptv.base.Const.LIST_PACKAGE_CAN_VIEW);
        }
        // getExtras() returns null when the intent has no extras, so the call below throws; the
        // catch then treats the screen as a normal listing. A missing key simply gives false.
        try {
            isChangeVipPackage = getActivity().getIntent().getExtras().getBoolean(Const.CHANGE_VIP_PACKAGE_STATUS);
            Log.e("change VIP", "in try => " + isChangeVipPackage);
        } catch (Exception e) {
            e.printStackTrace();
            isChangeVipPackage = false;
            Log.e("change VIP", "in catch => " + isChangeVipPackage);
        }
        // currentPackage keeps the object read here; replacing ClipApplication.account later, as
        // updateAccountInfo does, does not change it.
        if (ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null) {
            currentPackage = ClipApplication.account.getCurrentPackage();
        }
        // The SDK needs the activity context before the role, token listener and purchase calls
        // here and in payPackageWithSDK.
        SDKHelper.initContext(getActivity());

        // Every token-expired report from the SDK, whatever its code or refresh type, logs the
        // user out.
        SDKHelper.setOnTokenExpired(new OnTokenExpiredListener() {
            @Override
            public void onToken(int code, String message, TypeRefreshToken typeRefreshToken) {
                doLogout();
            }
        });
        // A missing intent, missing extras or missing key all fall back to SUBSCRIBEPACKAGEVEGA,
        // so keyEvent is never null after this block.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            keyEvent = getActivity().getIntent().getExtras().getString("passing type package action");

            if (keyEvent == null) keyEvent = SUBSCRIBEPACKAGEVEGA;
        }else     keyEvent = SUBSCRIBEPACKAGEVEGA;
        // Runs last so the list filter sees the final keyEvent, isChangeVipPackage and
        // currentPackage.
        initData();
    }

    private void initData() {
        // The adapter starts empty; real rows arrive only in loadlistPackage's callback.
        ArrayList<IViewBinder> data = new ArrayList<>();
        adapter = new VegaBindAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.getRecyclerView().setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.showEmptyView(false);
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(8, 8, 0, 8);
        // The flag keeps the 8, 8, 0, 8 padding decoration from being added a second time, which
        // would stack the padding.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        mRecycler.setScrollBarSize(0);
        adapter.addAllDataObject(data, true);
        mRecycler.setAdapter(adapter);
        // Started only after the adapter is attached, because the callback adds rows to it.
        loadlistPackage();
    }

    /**
     * Clears the saved user and both static accounts before calling the logout API, so the app is
     * signed out locally even if the request fails. The response body is ignored apart from the
     * success toast.
     */
    private void doLogout() {
        // SDK callbacks can arrive after the fragment is detached, and the preference write needs
        // a context.
        if (getActivity() == null) return;
        SharedPrefsUtils.setStringPreference(getActivity(), "vega_user", null);
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST)
                .params(new HashMap<String, Object>())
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
                    public void onFinish(VegaObject<Account> data) {
                        hideLoading();
                        showToastMessage(getString(R.string.logout_success));
                    }
                })
                .container(this)
                .doRequest();
    }


    /**
     * Fetches the packages, caches the full list in PackageUtil, then shows a filtered view of it.
     * A request error or a failed response shows the empty view.
     */
    private void loadlistPackage() {
        ApiListPackagePayment request = new ApiListPackagePayment();
        request.setListPackageCanView(listPackageCanView);
        request.addCallBack(new FaRequest.RequestCallBack<VegaObject<List<PaymentPackage>>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                hideLoading();
                mRecycler.showEmptyView(true);
            }

            @Override
            public void onFinish(VegaObject<List<PaymentPackage>> data) {
                hideLoading();
                // Code 0 marks success; any other code, a null body or null data shows the empty
                // view, just as a network error does.
                if (data != null && data.getData() != null && data.getCode() == 0) {
                    // The whole unfiltered list is cached, so id lookups in the cancel and change
                    // paths also find packages hidden from this screen.
                    PackageUtil.getInstance().setListPackge(data.getData());
                    // The empty view follows the unfiltered count, not the size of the filtered
                    // list.
                    mRecycler.showEmptyView(data.getData().size() <= 0);
                    List<PaymentPackage> list;
                    // Three cases. Change-VIP keeps only OTT packages, flagged for change.
                    // PAYCODECLIP keeps only OTT packages, unflagged, with trial state set when
                    // the current package is Const.TRIAL_PACKAGE. Any other mode shows every
                    // package with both flags cleared. For example, five packages of which two are
                    // OTT give two rows in the first two cases and five in the last.
                    if (isChangeVipPackage) {
                        list = new ArrayList<>();
                        if(data.getData().size()>0) {
                            PaymentPackage pp;
                            for (int i = 0; i < data.getData().size(); i++) {
                                pp = data.getData().get(i);
                                if (pp.isOTT()) {
                                    // These are the same objects held in the cached list, so the
                                    // flag is visible there too.
                                    pp.setChangePackageStatus(true);
                                    list.add(pp);
                                }

                            }
                        }
                    } else if (keyEvent.equals(PAYCODECLIP)) {
                        list = new ArrayList<>();
                        if(data.getData().size()>0) {
                            PaymentPackage pp;
                            for (int i = 0; i < data.getData().size(); i++) {
                                pp = data.getData().get(i);
                                if (pp.isOTT()) {
                                    pp.setChangePackageStatus(false);
                                    // currentPackage is read without a null check here, so this
                                    // mode expects an account with a current package.
                                    if(currentPackage.getId()==Const.TRIAL_PACKAGE){
                                        pp.setTrialState(true);
                                    }else  pp.setTrialState(false);
                                    list.add(pp);
                                }
                            }
                        }
                    }else {
                        // The response list itself is used, so the flags set below also change the
                        // objects cached in PackageUtil.
                        list = data.getData();
                        if(list.size()>0) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setChangePackageStatus(isChangeVipPackage);
                                list.get(i).setTrialState(false);
                            }
                        }
                    }
                    adapter.addAllDataObject(list);
                } else {
                    mRecycler.showEmptyView(true);
                }
            }
        }).container(this).doRequest();
    }

    /**
     * First of two telco steps: confirming opens showDialogConfirmCancelPackageTelco with the same
     * package and closes this dialog. Any exception while building the dialog, such as one caused
     * by a null activity, is only logged, and no dialog appears.
     */
    private void showDialogConfirmCancelTelco(final PaymentPackage aPackage) {
        try {
            final Dialog dialog;
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog_70);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Each of the two layouts must contain both button ids looked up below.
            if (ClipApplication.getInstance().isTablet())
                dialog.setContentView(R.layout.fragment_cancel_package_telco_tablet);
            else dialog.setContentView(R.layout.fragment_cancel_package_telco);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm_telco);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_closec_telco);
            btnCancel.setBackground(getResources().getDrawable(R.drawable.button_normal));
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // aPackage is captured by the listener, and this check only matters if null
                    // was passed in.
                    if (aPackage != null) {
                        showDialogConfirmCancelPackageTelco(aPackage);
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second telco step: it shows the package's cancel text, parsed as HTML, with only a close
     * button. No request is sent from this dialog.
     */
    private void showDialogConfirmCancelPackageTelco(final PaymentPackage aPackage) {
        try {
            final Dialog dialog;
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog_70);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_confirm_cancel_package_telco);


            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView mTextCancelTelco = (TextView) dialog.findViewById(R.id.tv_cancel_telco);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_close_telco);

            mTextCancelTelco.setText(Html.fromHtml(aPackage.getText_cancel()));

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (aPackage != null) {
                        dialog.dismiss();
                    }
                }
            });


            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OTT cancellation moves to SeasonCancelPackageFragment instead of showing a text notice.
     * Confirm switches screens only when the host is ListPaymentPackageNewActivity, and it closes
     * the dialog either way.
     */
    private void showDialogConfirmCancelOtt() {
        try {
            final Dialog dialog;
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog_70);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (ClipApplication.getInstance().isTablet())
                dialog.setContentView(R.layout.fragment_cancel_package_tablet);
            else dialog.setContentView(R.layout.fragment_cancel_package);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_closec);
            Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
            btnCancel.setBackground(getResources().getDrawable(R.drawable.button_normal));
            btnCancel.setBackgroundResource(R.drawable.button_normal);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof ListPaymentPackageNewActivity) {
                        ((ListPaymentPackageNewActivity) getActivity()).showScreen(new SeasonCancelPackageFragment(), null);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleEvent(Object payload) {
        super.handleEvent(payload);
        int index;
        if (payload instanceof PaymentEvent) {
            PaymentEvent paymentEvent;
            paymentEvent = (PaymentEvent) payload;
            // The cast expects each PaymentEvent to carry a PaymentPackage or null.
            paymentPackage = (PaymentPackage) ((PaymentEvent) payload).getPayment();
            if (paymentEvent.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT) {
                try {
                    if (paymentPackage.getId() == 0) return;
                    index = 0;
                    while (index < PackageUtil.getInstance().getListPackge().size()) {
                        if (PackageUtil.getInstance().getListPackge().get(index).getId() == paymentPackage.getId()) {
                        }
                        index++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (((PaymentEvent) payload).getType() == PaymentEvent.Type.CANCEL_PACKAGE) {
                // Runs the same checks and dialogs as the cancel click listener.
                cancelPackage();
            } else if (((PaymentEvent) payload).getType() == PaymentEvent.Type.SELECT_PACKAGE) {
                // In the default subscribe mode, a selection does nothing here.
                if (keyEvent.equals(SUBSCRIBEPACKAGEVEGA)) {

                } else if (keyEvent.equals(PAYCODECLIP)) {
                    bundle = new Bundle();
                    // The id is passed as text under this key for PayCodeClipFragment to read.
                    bundle.putString("BUNDLE_ID_PAYMENT_PACKAGE_FOR_PAY_CLIP_CARD", paymentPackage.getId() + "");
                    if (getActivity() instanceof ListPaymentPackageNewActivity) {
                        ((ListPaymentPackageNewActivity) getActivity()).showScreen(new PayCodeClipFragment(), bundle);
                    }
                } else if (keyEvent.equals("changepackage")) {
                    // With no current package, or an OTT one, the notice opens with an empty
                    // message. For a telco package the message is the current package's change
                    // text from the cached list, reduced to plain text by HTML parsing. Selecting
                    // the package already active shows nothing.
                    if (currentPackage == null || currentPackage.isOTT()) {
                        showDialogNotice(paymentPackage, "");
                    } else if (paymentPackage.getId() != currentPackage.getId()) {
                        for (index = 0; index < PackageUtil.getInstance().getListPackge().size(); index++) {
                            if (PackageUtil.getInstance().getListPackge().get(index).getId() == currentPackage.getId()) {
                                showDialogNotice(paymentPackage, Html.fromHtml(PackageUtil.getInstance().getListPackge().get(index).getText_change()).toString());
                            }
                        }
                    }
                }
            } else if (keyEvent.equals("extension_package")) {
                // This branch is checked only when the event type matches none of the three above,
                // so in extension_package mode any other PaymentEvent type starts the SDK purchase
                // with the event's package.
                payPackageWithSDK(paymentPackage);
            }

        }
    }

    @Override
    public void onResume() {
        // Picks up a purchase deferred through isShowSDK once the fragment is back in front;
        // clearing the flag afterwards limits it to one attempt.
        super.onResume();
        if (isShowSDK) {
            if (paymentPackage != null) {
                payPackageWithSDK(paymentPackage);
            }
            isShowSDK = false;
        }
    }

    /**
     * Registers the account with the SDK as a role keyed by the package id, then starts a Google
     * Play purchase of the package through SDKHelper. It needs a signed-in account, because
     * ClipApplication.account is read without a null check.
     */
    private void payPackageWithSDK(final PaymentPackage paymentPackage) {
        SDKRoleObject role = new SDKRoleObject();
        role.setRoleId(paymentPackage.getId() + "");
        role.setRoleName(ClipApplication.account.getAccount_name() + "");
        role.setServerId("0");
        SDKHelper.setRole(role);


        /* function which will trigger after payment: */
        OnVegaIdPaymentListener onVegaIdPaymentListener;
        onVegaIdPaymentListener = new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int code, String message, SDKHelper.VegaIDPaymentWay way, int state) {
                // Only code 0 counts as success; other codes are ignored with no message. On
                // success the profile refresh starts in the background, the SDK closes, the
                // success screen opens, a PAYMENT_SUCCESS event goes out, and two purchase
                // analytics events record the price.
                if (code == 0) {
                    updateAccountInfo();
                    SDKHelper.closeSDK(ClipApplication.getInstance());
                    Intent intent = new Intent(getActivity(), DialogPaymentSuccessActivity.class);
                    startActivity(intent);
                    sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                    Utils.sendEventPurchase(paymentPackage.getP_Price(), getActivity());
                    Utils.sendEventPurchase(String.valueOf(paymentPackage.getId()), paymentPackage.getName(), paymentPackage.getP_Price(), getActivity());
                }
            }
        };

        /* prepare things for payment require */
        SDKProductObject sdkProductObject = new SDKProductObject();
        sdkProductObject.setProductId(paymentPackage.getId() + "");
        sdkProductObject.setProductName(paymentPackage.getName() + "");
        sdkProductObject.setProductRequestPrice(paymentPackage.getP_Price());
        sdkProductObject.setProductType("1");
        SDKHelper.callGoogle(getActivity(), null, sdkProductObject, onVegaIdPaymentListener);

    }

    /**
     * Fetches the profile and replaces the static account on code 0; this fragment's
     * currentPackage keeps its earlier value.
     */
    private void updateAccountInfo() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<String, Object>())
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
                    public void onFinish(VegaObject<Account> data) {
                        hideLoading();
                        if (data != null && data.getCode() == 0) {
                            ClipApplication.account = data.getData();
                            try {
                                // A formatting failure is only logged, so the new account already
                                // stored stays in place.
                                Utils.formetDatTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .doRequest();
    }

    /**
     * Full-screen notice for package changes: smsBody becomes the message text, and the only
     * control is a close button.
     */
    private void showDialogNotice(final PaymentPackage paymentPackage, String smsBody) {
        try {
            final Dialog dialog;
            dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (ClipApplication.getInstance().isTablet())
                dialog.setContentView(R.layout.fragment_change_package_telco_tablet);
            else dialog.setContentView(R.layout.fragment_change_package);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView tvNotice = (TextView) dialog.findViewById(R.id.tv_cancel_telco);
            Button btnClose = (Button) dialog.findViewById(R.id.btn_close_change);
            tvNotice.setText(smsBody.toString());

            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void cancelPackage() {
        // Handles CANCEL_PACKAGE events with the same guards and branches as
        // destroyPackageListener, including the analytics event sent before any dialog.
        if (currentPackage == null
                || currentPackage.getId() == 0
                || currentPackage.getCode().toLowerCase().equals("dt")) return;

        FirebaseAnalyticsLogEvent.getInstant(getActivity())
                .sendAccEvent("Click hủy dịch vụ", 63, "");

        if (!currentPackage.isOTT()) {
            for (int i = 0; i < PackageUtil.getInstance().getListPackge().size(); i++) {
                if (PackageUtil.getInstance().getListPackge().get(i).getId() == currentPackage.getId()) {
                    showDialogConfirmCancelTelco(PackageUtil.getInstance().getListPackge().get(i));
                }
            }

        } else {
            showDialogConfirmCancelOtt();
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

}
