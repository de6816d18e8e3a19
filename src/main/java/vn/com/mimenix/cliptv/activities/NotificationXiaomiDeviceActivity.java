/*
 * Shows a message for Xiaomi devices, taken from the intent or from a default string resource,
 * with a close button that finishes the screen.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class NotificationXiaomiDeviceActivity extends BaseActivity {
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private String messageNotify;

    @Override
    protected int getLayoutId() {
        return R.layout.notification_xiaomi_device_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both the intent and its extras are checked, so a launch without extras falls back to the
        // default text.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // When extras exist but lack "MESSAGE_NOTIFY_XIAOMI_DEVICE", getString returns null
            // and the default text is not used.
            messageNotify = getIntent().getExtras().getString("MESSAGE_NOTIFY_XIAOMI_DEVICE");
        } else {
            // The congratulation string resource is used only when there are no extras at all.
            messageNotify = getString(R.string.xiaomi_device_congrat);
        }
        tvMessage.setText(messageNotify);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
