/*
 * Hosts the bonus-point screen: a single activity with a back button and title bar that locks
 * orientation by device type, reads an account JSON extra and opens BonusPointFragment in its
 * container with that account encoded again in the arguments. Every fragment shown through
 * showFragment replaces the container and is pushed on the back stack, so onBackPressed pops
 * fragments until one remains and then finishes. Touch events pass through a keyboard check that
 * uses the focus-view list, which fragments may replace or clear through the two focus methods.
 */
package vn.com.mimenix.cliptv.bonuspoint;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.utils.Utils;

public class BonusPointActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView imgBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts an empty focus list for this activity; dispatchTouchEvent hands this list to the
        // keyboard check.
        mArrViewIdFocus = new ArrayList<>();
        if (ClipApplication.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        imgBack.setOnClickListener(view -> onBackPressed());
        String accountString = getIntent().getStringExtra("accountObject");
        Gson gson = new Gson();
        // Gson returns null when the extra is missing, which leads to the branch that shows the
        // fragment with no arguments.
        Account account = gson.fromJson(accountString, Account.class);
        if (account != null) {
            Bundle mBundle = new Bundle();
            // The parsed account is written back as JSON under the same key that
            // BonusPointFragment reads.
            mBundle.putString("accountObject", gson.toJson(account));
            showFragment(new BonusPointFragment(), mBundle);
        } else {
            showFragment(new BonusPointFragment(), null);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus_point;
    }

    public void showFragment(Fragment fragment, Bundle bundle) {
        showFragment(fragment, bundle, R.id.container_bonus_point);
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
        // Stores the caller's list itself, not a copy, so a later clearArrViewIdFocus empties that
        // same list.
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

    /**
     * display fragment
     */
    @Override
    public void showFragment(Fragment fragment, Bundle args, int idLayout) {
        // Arguments are attached before the transaction; a null bundle leaves the fragment with no
        // arguments at all.
        fragment.setArguments(args);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but then
        // the change can be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().
                replace(idLayout, fragment).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is also on the back stack, so with one entry, e.g. only
        // BonusPointFragment, popping would leave the container empty; the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
