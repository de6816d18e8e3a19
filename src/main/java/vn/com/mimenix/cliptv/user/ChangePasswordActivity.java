/*
 * Hosts the change-password flow in a single container. On creation it reads a boolean extra to
 * choose the first fragment. Both the toolbar back button and the system back key pop the fragment
 * back stack while more than one entry remains, and otherwise finish the activity.
 */
package vn.com.mimenix.cliptv.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Defaults to false, so a launch with no extras opens ChangePasswordFragment.
     */
    private boolean isFromForgotPassword = false;

    @Override
    protected int getLayoutId() {
        return R.layout.change_password_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The key read is LOGOUT_DEVICE_STATUS; getBoolean returns false when the key is
            // absent.
            isFromForgotPassword = getIntent().getExtras().getBoolean("LOGOUT_DEVICE_STATUS");
        }
        if (isFromForgotPassword) {
            showScreen(new LogoutOtherDeviceAfterChangePasswordFragment(), null);
        } else {
            showScreen(new ChangePasswordFragment(), null);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more entries, one entry is popped; with one entry or none, the
                // activity finishes.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            return;
        }

        finish();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Fixes the target to R.id.container, so callers only choose the fragment and its arguments.
     */
    public void showScreen(Fragment fragment, Bundle data) {
        showScreen(fragment, data, R.id.container);
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }
}
