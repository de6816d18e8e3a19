package vn.com.mimenix.cliptv.kicklogin;

import android.app.AlertDialog;
import android.os.Bundle;

import vn.com.mimenix.cliptv.base.BaseActivity;

/**
 * Asks the user to go on signing in here although the package (K+ or Qnet) logs out its other
 * devices. The "message" extra is the server's kickoff message. Agreeing returns RESULT_OK (the
 * caller then goes home, request code 200); cancelling returns RESULT_CANCELED.
 */
public class KickLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        new AlertDialog.Builder(this)
                .setMessage(message == null ? "" : message)
                .setCancelable(false)
                .setPositiveButton("Đồng ý", (dialog, which) -> {
                    setResult(RESULT_OK);
                    finish();
                })
                .setNegativeButton("Hủy", (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .show();
    }
}
