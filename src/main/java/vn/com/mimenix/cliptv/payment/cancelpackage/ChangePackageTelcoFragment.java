/*
 * Tells the user how to change to another package and offers only a close button. The package
 * comes from the "changepackage" argument. If the account's current package is OTT, the text is
 * built from two string resources around the new package name. Otherwise the package's own change
 * text is shown, and either text is rendered as HTML. A NullPointerException during setup is
 * caught and printed, and the close button is still wired.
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
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.PaymentPackage;

public class ChangePackageTelcoFragment extends FaFragment {
    @BindView(R.id.tv_conten_telco)
    TextView tv_conten_telco;

    @BindView(R.id.btn_closec)
    Button   btn_closec;
    private PaymentPackage aPackage;

    @Override
    protected int getLayoutId() {
        // Tablets get a separate layout, and both layouts must contain tv_conten_telco and
        // btn_closec because binding requires them.
        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_show_message_change_telco_tablet;
        }
        return R.layout.fragment_show_message_change_telco;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                aPackage = (PaymentPackage) getArguments().getSerializable("changepackage");
                // With no package there is no text to build, so setup stops here.
                if (aPackage == null) {
                    return;
                }
                // Reads the current package from the static account on ClipApplication. A null
                // account or package throws here and lands in the catch below.
                if (ClipApplication.account.getCurrentPackage().isOTT()) {
                    // For a package named "Gold" the text is change_to_package, then "Gold", then
                    // please_cancel_service_package, and Html.fromHtml renders any tags in that
                    // text.
                    String msg = getString(R.string.change_to_package) + aPackage.getName() + getString(R.string.please_cancel_service_package);
                    tv_conten_telco.setText(Html.fromHtml(msg));
                } else {
                    tv_conten_telco.setText(Html.fromHtml(aPackage.getText_change()));
                }
            }

            btn_closec.setOnClickListener(onClickClose);
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Attaching the listener again in the catch keeps the screen closable when the
            // account, package or text is missing.
            btn_closec.setOnClickListener(onClickClose);
        }
    }

    private View.OnClickListener onClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes this screen only while HomeActivity reports it as current, so a late click
            // cannot remove another screen.
            if (((HomeActivity) getActivity()).getCurrentFragment() instanceof ChangePackageTelcoFragment) {
                ((HomeActivity) getActivity()).remoScreen(((HomeActivity) getActivity()).getCurrentFragment());
            }
        }
    };
}
