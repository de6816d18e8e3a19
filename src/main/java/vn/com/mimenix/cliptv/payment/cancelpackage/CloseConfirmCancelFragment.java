/*
 * Shows the outcome of a cancel request with a single close button. When arguments exist, the
 * message is the HTML text of the VegaObject under "CONFIRM_ACTION", and closing pops every
 * back-stack entry if there is more than one. Without arguments, the cancel_package_fail string is
 * shown and closing pops one entry.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.ui.FaFragment;

import vn.com.mimenix.cliptv.R;

public class CloseConfirmCancelFragment extends FaFragment {

    private String      actionCancel;
    private VegaObject vegaObject;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_close_confirm_cancel;
    }

    @BindView(R.id.messagec)
    TextView messagec;
    @BindView(R.id.btn_closec)
    Button   btn_closec;

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Bundle extras = getArguments();
            vegaObject = (VegaObject) getArguments().getSerializable("CONFIRM_ACTION");
            // Any arguments bundle must carry a VegaObject under "CONFIRM_ACTION", because
            // vegaObject is dereferenced here without a check.
            messagec.setText(Html.fromHtml(vegaObject.getMessage()));
        } else {
            messagec.setText(getString(R.string.cancel_package_fail));
        }
        btn_closec.setOnClickListener(closeConfirmCancelOnclick);
    }

    private View.OnClickListener closeConfirmCancelOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getArguments() != null) {
                if (getActivity() != null) {
                    // Only a count above one enters the loop; a count of exactly one pops nothing
                    // on this branch.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        // For a count of 3 the loop runs with i = 2, 1, 0, which gives three
                        // popBackStack calls, one per entry present when the click happened.
                        for (int i = getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1; i >= 0; --i) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            } else {
                // The failure-message case closes just the top back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };
}
