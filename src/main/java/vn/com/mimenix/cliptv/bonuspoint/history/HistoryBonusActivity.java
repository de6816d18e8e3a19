/*
 * Hosts the bonus-point history screen in the same layout as BonusPointActivity, with its own
 * fixed title, and opens HistoryBonusTabFragment in the shared container at start. Fragments shown
 * here replace the container and join the back stack, so the back button pops them until one is
 * left and then closes the activity. Touches go through the same keyboard check against a
 * focus-view list that can be replaced.
 */
package vn.com.mimenix.cliptv.bonuspoint.history;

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

public class HistoryBonusActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView imgBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mArrViewIdFocus = new ArrayList<>();
        if (ClipApplication.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The title is fixed for the whole activity; HistoryBonusTabFragment does not change it.
        setTitle("Lịch sử tích điểm");
        imgBack.setOnClickListener(view -> onBackPressed());
        showFragment(new HistoryBonusTabFragment(), null);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the bonus-point layout, which supplies the back button, title and container ids
        // bound and used here.
        return R.layout.activity_bonus_point;
    }

    public void showFragment(Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, R.id.container_bonus_point);
    }

    @Override
    public void showFragment(Fragment fragment, Bundle bundle, int containerId) {
        fragment.setArguments(bundle);
        // commitAllowingStateLoss avoids an exception after state is saved, at the cost of
        // possibly losing this change on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * clear all view focus
     */
    @Override
    public void clearArrViewIdFocus() {
        if (mArrViewIdFocus.size() != 0) {
            mArrViewIdFocus.clear();
        }
    }

    /**
     * add view focus
     */
    @Override
    public void setViewIdFocus(ArrayList<View> mArrViewIdFocus) {
        // Keeps the caller's list by reference, so clearArrViewIdFocus later empties that list
        // too.
        this.mArrViewIdFocus = mArrViewIdFocus;
    }

    /**
     * event hide keyboard when click outside edittext
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Utils.checkHideKeyboard(this, ev, mArrViewIdFocus);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // One entry means only the starting tab fragment remains; finishing avoids leaving an
        // empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
