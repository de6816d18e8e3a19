/*
 * Shows the confirmation screen for switching from a current VIP package to a new one, and submits
 * the switch. initView reads a ChangePackageModel from a JSON string in the Intent extras.
 * fillData copies names, remaining durations and the new expiry into the views, and the confirm
 * button posts both package ids. clickCofirmChangeVipPackage blocks a second submission while one
 * is running; a response code of 0 closes the screen and sends a ChangeVipPackageEvent. Whenever
 * the screen is destroyed, the profile is fetched again into ClipApplication.account.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.ChangePackageModel;
import vn.com.mimenix.cliptv.model.PackageModel;
import vn.com.mimenix.cliptv.utils.Utils;

public class ChangePackageActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_content_message)
    TextView tvContentMessage;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_current_package_name)
    TextView tvCurrentPackageName;
    @BindView(R.id.tv_new_package_name)
    TextView tvNewPackageName;
    @BindView(R.id.tv_duration_current_package)
    TextView tvDurationCurrentPackage;
    @BindView(R.id.tv_duration_new_package)
    TextView tvDurationNewPackage;
    @BindView(R.id.tv_exactly_time_new_package)
    TextView tvExactlyTimeNewPackage;
    @BindView(R.id.text_footer)
    TextView tvFooter;

    private ChangePackageModel changePackageModel;
    /**
     * True while no confirm request is running: onStart clears it, and both onError and onFinish
     * set it back.
     */
    private boolean clickCofirmChangeVipPackage = true;

    @Override
    protected int getLayoutId() {
        // Tablets get a separate layout, and both layouts must hold every id the binding class
        // looks up.
        if (ClipApplication.getInstance().isTablet()) return R.layout.change_package_tablet_activity;
        return R.layout.change_package_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // init control
        init();
        // Runs after init, so the button disabled there is re-enabled only once a model is parsed.
        // A missing "changePackageModel" string makes Gson return null, which leaves the views
        // unfilled and confirm disabled.
        changePackageModel = new Gson().fromJson(getIntent().getExtras().getString("changePackageModel", null), ChangePackageModel.class);
        // fill data
        fillData(changePackageModel);
    }

    private void init() {
        // Newlines become <br/> because HTML parsing treats a bare newline as ordinary whitespace.
        tvFooter.setText(Html.fromHtml(getString(R.string.text_service_support).replaceAll("\n", "<br/>")));

        btnBack.setOnClickListener(view -> {
            if (!isFinishing()) finish();
        });

        btnConfirm.setOnClickListener(view -> {
            if (clickCofirmChangeVipPackage) confirmChangeVipPackage();
        });

        // Stays disabled unless fillData receives a non-null model.
        btnConfirm.setEnabled(false);
    }

    private void fillData(ChangePackageModel changePackageModel) {
        if (changePackageModel != null) {
            btnConfirm.setEnabled(true);
            PackageModel currentPackage = changePackageModel.getCurrentPackage();
            PackageModel newPackage = changePackageModel.getNewPackage();
            // Each package fills only its own views, so a missing package leaves those views as
            // the layout set them.
            if (currentPackage != null) {
                tvCurrentPackageName.setText(currentPackage.getName());
                tvDurationCurrentPackage.setText(Html.fromHtml(getString(R.string.current_duration_text, currentPackage.getCurrent_remain_days_text())));
            }
            if (newPackage != null) {
                tvNewPackageName.setText(newPackage.getName());
                tvDurationNewPackage.setText(
                        Html.fromHtml(getString(R.string.new_duration_text,
                                newPackage.getName(),
                                newPackage.getExchange_days_text())));
                tvExactlyTimeNewPackage.setText(
                        Html.fromHtml(getString(R.string.new_date_text,
                                newPackage.getName(),
                                newPackage.getExpire_time())));
            }
            // The summary line needs both names, so it is set only when both packages are present.
            if(currentPackage != null && newPackage != null){
                tvContentMessage.setText("Bạn đang yêu cầu chuyển đổi từ " + currentPackage.getName() +" sang " + newPackage.getName() );
            }
        }
    }

    private void confirmChangeVipPackage() {
        // Without both package ids there is nothing to send, so the tap is ignored.
        if (changePackageModel == null || changePackageModel.getNewPackage() == null
                || changePackageModel.getCurrentPackage() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Both packages are known to be non-null here.
        params.put(Const.PARAM_NEW_PACKAGE_ID, changePackageModel.getNewPackage().getId());
        params.put(Const.PARAM_CURRENT_PACKAGE_ID, changePackageModel.getCurrentPackage().getId());

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CHANGE_VIP_PACKAGE_CONFIRM)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        // Cleared here so that further taps are ignored until a callback runs.
                        clickCofirmChangeVipPackage = false;
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        clickCofirmChangeVipPackage = true;
                        error.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.error_to_connect_server));
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        clickCofirmChangeVipPackage = true;
                        hideLoading();
                        if (result != null) {
                            // The server's message is shown whatever the code. Only code 0 counts
                            // as success: it closes the screen and sends the event.
                            showToastMessage(result.getMessage());
                            if (result.getCode() == 0) {
                                finish();
                                sendEvent(new ChangeVipPackageEvent(ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS));
                            }
                        }
                    }
                }).container(this).doRequest();
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Reloads the profile each time the screen is destroyed, whether or not a package change
        // went through.
        super.onDestroy();
        // reload profile
        updateAccountInfo();
    }

    /**
     * Fetches the profile with empty parameters. On code 0 it replaces the shared
     * ClipApplication.account and then calls Utils.formetDatTime, whose exceptions are only
     * logged. Any other code or an error keeps the old account.
     */
    private void updateAccountInfo() {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<String, String>())
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Account> object) {
                        hideLoading();
                        if (object != null && object.getCode() == 0) {
                            ClipApplication.account = object.getData();
                            try {
                                Utils.formetDatTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }
                }).doRequest();
    }
}
