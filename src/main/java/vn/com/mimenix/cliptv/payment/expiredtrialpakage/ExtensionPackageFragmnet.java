/*
 * Shows an expiry message taken from the host intent's MESSAGE_PACKAGE_EXPIRED extra, rendered as
 * HTML, and wires the layout's buttons. The later button finishes the host. The renew button opens
 * the suggested-package activity for the account's current package id, with REGISTER_STATUS set to
 * false, and then finishes the host, so only the new activity remains.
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
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;

public class ExtensionPackageFragmnet extends BaseFragment {
    @BindView(R.id.btn_desa)
    Button btndesa;
    @BindView(R.id.btn_giahan)
    Button btngiahan;
    @BindView(R.id.btn_change_package)
    Button btnchangepackage;
    @BindView(R.id.tv_expiredee)
    TextView tvexpiredee;
    private Bundle bundle;
    private String messageExpired;
    private int noDay;

    {
        noDay=0;
    }

    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            // Tablet and phone layouts must both contain the four ids that the view binding
            // requires.
            return R.layout.fragmnet_extension_package_tablet;
        } else {
            return R.layout.fragmnet_extension_package;
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a host activity or its intent the method returns before setting the text or any
        // listener.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getIntent() == null) {
            return;
        }
        messageExpired = getActivity().getIntent().getExtras().getString("MESSAGE_PACKAGE_EXPIRED");

        tvexpiredee.setText(Html.fromHtml(messageExpired));
        btnchangepackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btndesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        btngiahan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The renew button does nothing until both an account and its current package are
                // loaded.
                if (ClipApplication.account == null) {
                    return;
                }
                if (ClipApplication.account.getCurrentPackage() == null) {
                    return;
                }
                PaymentPackage proPackage = ClipApplication.account.getCurrentPackage();
                Intent intent = new Intent(getActivity(), SuggestPackageNewActivity.class);
                intent.putExtra("idPackage", proPackage.getId());
                intent.putExtra("REGISTER_STATUS",false);


                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
    }
}
