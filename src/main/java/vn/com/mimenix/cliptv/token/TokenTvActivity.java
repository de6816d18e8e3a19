/*
 * Hosts the token-entry screen. It locks orientation by device type, sets the title, wires the
 * back button and places a TokenTvFragment into the container. It also keeps a list of views in
 * mArrViewIdFocus that fragments can replace or clear, and every touch is passed with that list to
 * Utils.checkHideKeyboard before normal dispatch.
 */
package vn.com.mimenix.cliptv.token;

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

public class TokenTvActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Tablets are locked to landscape and all other devices to portrait.
        if (ClipApplication.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        tvTitle.setText("Nhập mã Token trên Tivi");
        imgBack.setOnClickListener(v -> {
            onBackPressed();
        });
        showFragment(new TokenTvFragment(), null);
    }

    private void showFragment(Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, R.id.container);
    }

    @Override
    public void clearArrViewIdFocus() {
        // Empties the shared list in place, so any caller still holding the same list also sees it
        // emptied.
        if (mArrViewIdFocus.size() != 0) {
            mArrViewIdFocus.clear();
        }
    }

    @Override
    public void setViewIdFocus(ArrayList<View> viewIdFocus) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // are seen here too.
        mArrViewIdFocus = viewIdFocus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before super, so the check sees every event whether or not a child view consumes
        // it.
        Utils.checkHideKeyboard(this, event, mArrViewIdFocus);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
