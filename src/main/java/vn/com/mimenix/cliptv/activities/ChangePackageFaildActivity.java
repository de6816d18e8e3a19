/*
 * Shows a message passed in the launching intent inside a dialog that cannot be cancelled, and
 * closes this screen when the dialog's close button is pressed. onCreate reads the message and
 * builds the dialog straight away. Any exception while building the dialog is printed and
 * swallowed, and the activity then stays open with only its own layout.
 */
package vn.com.mimenix.cliptv.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;

public class ChangePackageFaildActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message comes from the "message" extra. It defaults to an empty string when that key
        // is absent.
        String message = getIntent().getExtras().getString("message", "");
        dialogError408(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_package_faild;
    }

    private void dialogError408(String message) {
        try {
            Dialog dialog;
            // Phones get the Theme_Dialog_60 style and tablets get Theme_Dialog_40, so the
            // dialog's look depends on the device class reported by the application.
            if (!ClipApplication.getInstance().isTablet()) {
                dialog = new Dialog(this, R.style.Theme_Dialog_60);
            } else {
                dialog = new Dialog(this, R.style.Theme_Dialog_40);
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_package_faild);
            // With back and outside touches both disabled, the close button is the only way out of
            // the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView textCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            textCancel.setText(message);

            final Dialog finalDialog = dialog;
            Button btnClose = (Button) dialog.findViewById(R.id.btn_closec_telco);
            btnClose.setOnClickListener(v -> {
                finalDialog.dismiss();
                // Finishing here closes the hosting activity along with the dialog, so the user
                // returns to whatever screen launched it.
                finish();
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
