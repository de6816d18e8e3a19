/*
 * A fragment that informs the user about changing to a payment package. It picks a phone or tablet
 * layout and fills its message from a PaymentPackage passed in its arguments. Its close button
 * pops the back stack only when the host is HomeActivity.
 */
package vn.com.mimenix.cliptv.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class ChangePackage extends FaFragment {
    private PaymentPackage aPackage;
    @BindView(R.id.btn_close_change) Button btn_close_change;
    @BindView(R.id.tv_cancel_telco) TextView tv_cancel_telco;
    @Override
    protected int getLayoutId() {
        // Both layouts must contain btn_close_change and tv_cancel_telco, since those views are
        // bound whichever layout is chosen.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_change_package_tablet;
        }
        return R.layout.fragment_change_package;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btn_close_change.setOnClickListener(onClickClose);
        if (getArguments() != null){
            getArguments();
            // The package is read under the key "changepackage". Its name sits between two string
            // resources, with a space before the name and none after it.
            aPackage=(PaymentPackage) getArguments().getSerializable("changepackage");
            tv_cancel_telco.setText(getString(R.string.text_conten_change_package)+" "+aPackage.getName()+getString(R.string.text_conten_change_package1));
        }

    }
    View.OnClickListener onClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In any other host activity the click does nothing.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }
        }
    };

}
