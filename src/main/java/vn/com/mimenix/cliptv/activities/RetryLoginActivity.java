/*
 * Shows a retry button that sends a RetryLoginEvent on each tap. The activity does not close
 * itself, so whatever handles the event decides what follows.
 */
package vn.com.mimenix.cliptv.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.RetryLoginEvent;

public class RetryLoginActivity extends BaseActivity {
    @BindView(R.id.btn_retry)
    Button btnRetry;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new RetryLoginEvent());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.retry_login_activity;
    }
}
