/*
 * Hosts the bonus-score explanation screen. On tablets it locks to landscape and on other devices
 * to portrait, then sets a fixed title and puts a BonusScoreFragment into the container when the
 * activity is first created. Each fragment replaces the container's content and pushes a
 * back-stack entry named after its class. Back presses pop those entries until one is left, and
 * then finish the activity. On every touch, the list of focus views is handed to
 * Utils.checkHideKeyboard.
 */
package vn.com.mimenix.cliptv.bonuspoint.score;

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

public class BonusScoreActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus_score;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Gives the touch handler an empty list before any screen supplies its own through
        // setViewIdFocus.
        mArrViewIdFocus = new ArrayList<>();

        if (ClipApplication.getInstance().isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Cách tính điểm thưởng");

        imgBack.setOnClickListener(view -> onBackPressed());

        // On recreation the fragment manager restores the fragment it had, so adding one again
        // here would stack a duplicate.
        if (savedInstanceState == null)
            showFragment(new BonusScoreFragment(), null);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void showFragment(Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, R.id.container_bonus_point);
    }

    @Override
    public void clearArrViewIdFocus() {
        if (mArrViewIdFocus.size() != 0)
            mArrViewIdFocus.clear();
    }

    @Override
    public void setViewIdFocus(ArrayList<View> mArrViewIdFocus) {
        // Keeps the caller's list itself, so clearArrViewIdFocus later empties that same list
        // object.
        this.mArrViewIdFocus = mArrViewIdFocus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Utils.checkHideKeyboard(this, ev, mArrViewIdFocus);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showFragment(Fragment fragment, Bundle bundle, int container) {
        // commitAllowingStateLoss lets the replace run even after state has been saved, but such a
        // change can be lost if the activity is then recreated.
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is also on the back stack, so a count of 1 means it is the only one
        // showing. Popping it would leave the container empty, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            getSupportFragmentManager().popBackStack();
        else finish();
    }
}
