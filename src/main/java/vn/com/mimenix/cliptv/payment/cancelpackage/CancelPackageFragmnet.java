/*
 * Shows the cancel-package prompt inside HomeActivity and wires its two buttons in initView.
 * Closing removes this screen. Confirming removes it and then opens SeasonCancelPackageFragment
 * through showScreenNoAddBackStack with null arguments. Both handlers act only while HomeActivity
 * reports this fragment as its current screen.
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
import vn.com.mimenix.cliptv.model.Account;

/**
 * manager cancel package
 */

public class CancelPackageFragmnet extends FaFragment {
    //user
    private Account account;

    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.btn_confirm)
    Button   btn_confirm;
    @BindView(R.id.btn_closec)
    Button   btn_closec;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_package;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        btn_closec.setOnClickListener(closeFragmentCancelPackage);
        btn_confirm.setOnClickListener(confirmFragmentCancelPackage);
    }

    private View.OnClickListener closeFragmentCancelPackage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The instanceof check keeps a late click from removing whatever other screen has
            // become current. The cast requires the host activity to be a HomeActivity, or it
            // throws ClassCastException.
            if (((HomeActivity) getActivity()).getCurrentFragment() instanceof CancelPackageFragmnet) {
                ((HomeActivity) getActivity()).remoScreen(((HomeActivity) getActivity()).getCurrentFragment());
            }
        }
    };

    private View.OnClickListener confirmFragmentCancelPackage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same current-screen guard as close. This prompt is removed first, and only then is
            // the season screen shown, so the two steps run in that order on every confirm.
            if (((HomeActivity) getActivity()).getCurrentFragment() instanceof CancelPackageFragmnet) {
                ((HomeActivity) getActivity()).remoScreen(((HomeActivity) getActivity()).getCurrentFragment());
                ((HomeActivity) getActivity()).showScreenNoAddBackStack(new SeasonCancelPackageFragment(), null);
            }
        }
    };
}
