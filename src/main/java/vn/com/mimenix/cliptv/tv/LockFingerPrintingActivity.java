package vn.com.mimenix.cliptv.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.utils.Constant;

/**
 * Tells the user that playing is locked on this device, with the message given under
 * Constant.MESSAGE_FingerPrinting. Phones and tablets each show it in their own text view; the
 * close button leaves the screen.
 */
public class LockFingerPrintingActivity extends BaseActivity {
    TextView tv_mess;
    TextView tv_mess_tablet;
    ImageView btnClose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_finger_printing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String message = getIntent().getStringExtra(Constant.MESSAGE_FingerPrinting);
        boolean tablet = ClipApplication.getInstance().isTablet();
        TextView shown = tablet ? tv_mess_tablet : tv_mess;
        (tablet ? tv_mess : tv_mess_tablet).setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
        if (message != null) shown.setText(message);
        btnClose.setOnClickListener(v -> finish());
    }
}
