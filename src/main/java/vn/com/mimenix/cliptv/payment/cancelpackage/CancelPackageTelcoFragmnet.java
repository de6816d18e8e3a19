/*
 * Shows the telco cancel prompt for one PaymentPackage read in initView from the
 * "CANCELPACKAGETELCO" argument. Close pops the activity's back stack. Confirm pops it and opens
 * ConfirmCancelPackageTelco, passing the same package under the same key. Confirm does nothing
 * when no package arrived.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.os.Bundle;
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

public class CancelPackageTelcoFragmnet extends FaFragment {
    /**
     * A new Bundle is built on each confirm click; it carries aPackage to the next screen.
     */
    private Bundle         bundle;
    /**
     * Stays null when there are no arguments or the key is absent, and the confirm handler then
     * ignores clicks.
     */
    private PaymentPackage aPackage;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.btn_confirm_telco)
    Button   btn_confirm_telco;
    @BindView(R.id.btn_closec_telco)
    Button   btn_closec_telco;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_package_telco;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            aPackage = (PaymentPackage) getArguments().getSerializable("CANCELPACKAGETELCO");
        }

        btn_closec_telco.setOnClickListener(closeFragmentCancelPackage);
        btn_confirm_telco.setOnClickListener(confirmFragmentCancelPackage);
    }

    private View.OnClickListener closeFragmentCancelPackage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    };

    private View.OnClickListener confirmFragmentCancelPackage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a package, ConfirmCancelPackageTelco would have no cancel text to read, so
            // the click is dropped.
            if (aPackage != null) {
                bundle = new Bundle();
                bundle.putSerializable("CANCELPACKAGETELCO", aPackage);
                // The back-stack pop is issued before the confirmation is shown. The bundle key
                // matches the one ConfirmCancelPackageTelco reads.
                getActivity().getSupportFragmentManager().popBackStack();
                ((HomeActivity) getActivity()).showScreen(new ConfirmCancelPackageTelco(), bundle);
            }
        }
    };
}
