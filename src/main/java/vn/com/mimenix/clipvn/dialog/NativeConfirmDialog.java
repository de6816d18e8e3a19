/*
 * Shows a confirmation dialog that names the signed-in account and, once confirmed, opens the
 * protected-OTP screen in the home activity. initViewObject reads the account from the
 * NativeVegaID singleton and builds HTML from three string resources, with the account name in a
 * blue font tag. It renders that HTML through Html.fromHtml and wires the button. onStart then
 * sets how strongly the screen behind the dialog is dimmed.
 */
package vn.com.mimenix.clipvn.dialog;

import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDConfirmProtectedOtpFragment;
import vn.com.mimenix.projectbase.DialogFragmentBase;

public class NativeConfirmDialog extends DialogFragmentBase {
    private TextView mConfirm;
    private TextView mContent;

    public static final String TAG = "NativeConfirmDialog";

    @Override
    protected int getLayoutId() {
        return R.layout.native_confirm_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // dimAmount runs from 0 (no dimming) to 1 (fully dark), and it takes effect only once
        // written back through setAttributes.
        layoutParams.dimAmount = 0.4f;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initViewObject() {
        // Window features count only when requested before the window content is set, so this must
        // run before any content is attached; it removes the dialog's title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContent = root.findViewById(R.id.native_confirm_content);
        mConfirm = root.findViewById(R.id.native_confirm_button);
        // The singleton must already hold an account, since its mName is read directly into the
        // markup.
        VegaIDAccountObject mAccount = NativeVegaID.getInstance().mAccount;
        String content = getString(R.string.protected_first_content_label) + " " +
                "<font color=\"#008fd5\">" + mAccount.mName + "</font>." +
                "<br>" + getString(R.string.protected_second_content_label) + "<br>" + getString(R.string.protected_last_content_label);
        mContent.setText(Html.fromHtml(content));

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VegaIDActivityHome)getActivity()).showDetailScreen(new VegaIDConfirmProtectedOtpFragment(), null);
                dismiss();
            }
        });
    }
}
