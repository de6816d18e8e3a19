/*
 * Shows the trial days left, read as a long from the BUNDLE_TIME_PACKAGE argument, inside
 * HomeActivity. It reuses the trial-expired layout but replaces the register button's label. The
 * register button opens the package list without finishing the host. The later button asks
 * HomeActivity to remove its current fragment, so this fragment only works when hosted by
 * HomeActivity; any other host makes the cast throw.
 */
package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;

public class TrialNumberOfDaysFragment extends FaFragment {
    @BindView(R.id.btn_desau)
    Button btndesau;
    @BindView(R.id.btn_dangky)
    Button btndangky;
    @BindView(R.id.tv_expired)
    TextView tvexpired;
    private long noDay ;

    {
        noDay=0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_expired_package;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no arguments the text view keeps its layout text, but both buttons are still wired.
        if (getArguments() != null) {
            noDay = getArguments().getLong(Const.BUNDLE_TIME_PACKAGE);
            CharSequence message;
            // Zero or negative days take the plain ended message. A missing key also lands here,
            // because Bundle.getLong returns 0 for an absent key.
            if (noDay <= 0) {
                message = getString(R.string.text_end1) + " " + getString(R.string.text_end3);
                tvexpired.setText(message);
            } else {
                // Example: noDay 3 gives text_end, " 3 ngày ", then end1. setText receives the
                // styled text from fromHtml().
                message = Html.fromHtml(getString(R.string.text_end) + " " + "<font color='#f79a28'>" + noDay + "</font>" + " " + "ngày" + " " + getString(R.string.end1));
                tvexpired.setText(message);
            }
        }
        // This layout is shared with ExpiredTrialPackeageFragment, so the register label is set
        // here in code.
        btndangky.setText(getResources().getString(R.string.register_package_text));
        btndangky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ListPaymentPackageNewActivity.class);
                intent.putExtra("passing type package action", "subscribepackagevega");
                getActivity().startActivity(intent);
            }
        });

        btndesau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes whatever HomeActivity reports as its current fragment, not this fragment
                // directly.
                HomeActivity activity = (HomeActivity) getActivity();
                Fragment currentFragment = activity.getCurrentFragment();
                activity.remoScreen(currentFragment);
            }
        });
    }
}
