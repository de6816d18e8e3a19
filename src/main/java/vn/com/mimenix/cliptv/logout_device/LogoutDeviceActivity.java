/*
 * Hosts the logged-in-device list in container_logout_device and locks orientation to landscape on
 * tablets and portrait on phones. Every fragment shown replaces the container and is added to the
 * back stack, and back pops that stack until one entry is left, then closes the activity. Each
 * touch first passes through a keyboard-hiding check that uses the views registered with
 * setViewIdFocus.
 */
package vn.com.mimenix.cliptv.logout_device;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.utils.Utils;

public class LogoutDeviceActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ArrayList<View> mArrViewIdFocus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mArrViewIdFocus = new ArrayList<>();

        if (ClipApplication.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(new ListDeviceLoginingFragment(), null);
        }
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void showFragment(Fragment fr, Bundle b) {
        showFragment(fr, b, R.id.container_logout_device);
    }

    /**
     * Clears the list in place; after setViewIdFocus this is the caller's own list, which is
     * cleared too.
     */
    @Override
    public void clearArrViewIdFocus() {
        if (mArrViewIdFocus.size() != 0) {
            mArrViewIdFocus.clear();
        }
    }

    @Override
    public void setViewIdFocus(ArrayList<View> views) {
        mArrViewIdFocus = views;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Utils.checkHideKeyboard(this, ev, mArrViewIdFocus);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showFragment(Fragment fr, Bundle b, int layoutId) {
        // commitAllowingStateLoss lets the transaction commit even after state is saved, at the
        // cost that it may be missing when the activity is restored.
        fr.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(layoutId, fr)
                .addToBackStack(fr.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is also on the back stack, so popping at a count of 1 would leave an
        // empty container; the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
