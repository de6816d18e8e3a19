/*
 * Binds the fragment's views by id and routes clicks on the back image to onBack through
 * ButterKnife's debouncing click listener. unbind reverses this by clearing every bound field and
 * the listener, and may be called only once.
 */
package vn.com.mimenix.cliptv.logout_device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.mimenix.cliptv.R;

public class ConfirmDeviceLogoutFragment_ViewBinding implements Unbinder {
    private ConfirmDeviceLogoutFragment target;

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    private View view2131297211;

    public ConfirmDeviceLogoutFragment_ViewBinding(final ConfirmDeviceLogoutFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing or has the wrong view type, so both
        // layouts need all of these views.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.etNo1 = Utils.findRequiredViewAsType(source, R.id.et_no1, "field 'etNo1'", EditText.class);
        target.etNo2 = Utils.findRequiredViewAsType(source, R.id.et_no2, "field 'etNo2'", EditText.class);
        target.etNo3 = Utils.findRequiredViewAsType(source, R.id.et_no3, "field 'etNo3'", EditText.class);
        target.etNo4 = Utils.findRequiredViewAsType(source, R.id.et_no4, "field 'etNo4'", EditText.class);
        target.mPinHiddenEditText = Utils.findRequiredViewAsType(source, R.id.pin_hidden_edittext, "field 'mPinHiddenEditText'", EditText.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", ImageView.class);
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
        view2131297211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmDeviceLogoutFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;
        target.etNo1 = null;
        target.etNo2 = null;
        target.etNo3 = null;
        target.etNo4 = null;
        target.mPinHiddenEditText = null;
        target.btnContinue = null;
        target.btnResend = null;

        // Removing the listener drops the view's reference to the fragment held in the click
        // handler.
        view2131297211.setOnClickListener(null);
        view2131297211 = null;
    }
}
