/*
 * Shows the current package's expiry message, rendered from HTML. The register button opens the
 * package list activity with a subscribe-action extra and finishes the host. The later button only
 * finishes the host.
 */
package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;

public class ExpiredTrialPackeageFragment extends BaseFragment {
    @BindView(R.id.btn_desau)
    Button btndesau;
    @BindView(R.id.btn_dangky)
    Button btndangky;
    @BindView(R.id.tv_expired)
    TextView tvexpired;
    private String messageExpired;

    /**
     * With no account or no current package the method returns before any listener is set, so both
     * buttons then do nothing.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        if (ClipApplication.account == null) {
            return;
        }
        PaymentPackage proPackage = ClipApplication.account.getCurrentPackage();

        if (proPackage == null) {
            return;
        }

        messageExpired = proPackage.getMessageExpired();
        tvexpired.setText(Html.fromHtml(messageExpired));
        btndangky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
                // Intent extras are matched by exact key, so this key, spaces included, must stay
                // as written for the receiver to find it.
                intent.putExtra("passing type package action", "subscribepackagevega");
                getActivity().startActivity(intent);
                // Finishing the host keeps the expired screen from sitting beneath the package
                // list.
                getActivity().finish();
            }
        });

        btndesau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_expired_package;
    }
}
