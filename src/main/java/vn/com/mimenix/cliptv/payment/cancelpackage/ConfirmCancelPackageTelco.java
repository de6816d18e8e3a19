/*
 * Final step of the telco cancel flow. It reads the PaymentPackage under "CANCELPACKAGETELCO",
 * shows that package's cancel text as HTML, and closes through HomeActivity while it is the
 * current screen. CancelPackageTelcoFragmnet opens it on confirm, and only with a non-null
 * package.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.PaymentPackage;

/**
 * manager cancel package
 */

public class ConfirmCancelPackageTelco extends FaFragment {
    private PaymentPackage aPackage;
    @BindView(R.id.tv_cancel_telco)
    TextView tv_cancel_telco;
    @BindView(R.id.btn_close_telco)
    Button   btn_close_telco;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_cancel_package_telco;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            aPackage = (PaymentPackage) getArguments().getSerializable("CANCELPACKAGETELCO");
            // The package is used without a null check, so the arguments must hold it under this
            // key. Html.fromHtml renders the package's cancel text with its tags.
            tv_cancel_telco.setText(Html.fromHtml(aPackage.getText_cancel()));
            // The close listener is attached inside the arguments branch, after the text has been
            // set.
            btn_close_telco.setOnClickListener(closeConfirmTelco);
        }
    }

    private View.OnClickListener closeConfirmTelco = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes this screen only when HomeActivity reports it as current; the cast assumes
            // the host is a HomeActivity.
            if (((HomeActivity) getActivity()).getCurrentFragment() instanceof ConfirmCancelPackageTelco) {
                ((HomeActivity) getActivity()).remoScreen(((HomeActivity) getActivity()).getCurrentFragment());
            }
        }
    };
}
