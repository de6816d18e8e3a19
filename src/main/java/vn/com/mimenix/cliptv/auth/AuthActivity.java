/*
 * Hosts the login flow. initView reads a trial flag from the launching intent and posts a
 * LoginFragment into the container. Fragments then call the public setters to adjust toolbar
 * colours, logo, title, back and close buttons and the keyboard. They can also register a
 * BiometricChange that receives fingerprint results relayed from the FingerLock callbacks. Back
 * presses pop the fragment stack until one entry is left, then finish the activity, opening
 * WelcomeActivity first when ClipApplication.isStatus is set. The isDestroyed flag stops delayed
 * posts from acting after onDestroy.
 */
package vn.com.mimenix.cliptv.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aitorvs.android.fingerlock.FingerLock;
import com.aitorvs.android.fingerlock.FingerLockManager;
import com.aitorvs.android.fingerlock.FingerLockResultCallback;
import com.squareup.picasso.Picasso;
import com.vn.fa.base.helper.FragmentTransactionBuilder;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.auth.mobi.LoginFragment;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;

public class AuthActivity extends BaseActivity implements FingerLockResultCallback {

    private static final String TAG = "AuthActivity";
    public Toolbar toolbar;
    ImageView mBackground;
    private ImageView mLogo;
    private TextView mTitle;
    private ViewGroup rlRoot;
    private ImageView btnBack;
    private ImageView btnClose;
    /**
     * Views handed to Utils.checkHideKeyboard on every touch; initView starts it empty and
     * setViewIdFocus swaps in the caller's list.
     */
    private ArrayList<View> mArrViewIdFocus;
    /**
     * Stays false when the launching intent has no extras; it is passed on to LoginFragment.
     */
    private boolean isTrial = false;
    /**
     * Set in onDestroy and checked by the runnables posted from onBackPressed and showScreen, so
     * they neither start activities nor commit fragments once the activity is gone.
     */
    private boolean isDestroyed = false;
    private FingerLockManager mFingerLockManager;
    /**
     * Single listener for fingerprint results; while null, errors and successes are only logged.
     */
    private BiometricChange mBiometricChange;

    @Override
    public void onBackPressed() {
        // showScreen adds every fragment to the back stack, including the first LoginFragment. So
        // more than one entry means a later screen is showing. With one entry, popping would empty
        // the container, so the activity closes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (ClipApplication.isStatus) {
                // Waits 300 ms before opening WelcomeActivity and finishing; the isDestroyed check
                // drops this if the activity was destroyed during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            return;
                        }
                        Intent mIntent = new Intent(AuthActivity.this, WelcomeActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                }, 300);
            } else {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_user;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set for biometric
        mFingerLockManager = FingerLock.initialize(AuthActivity.this, "ClipTV");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Get bundle from pre-activity
        if (getIntent().getExtras() != null) {
            isTrial = getIntent().getExtras().getBoolean("BUNDLE_LOGIN_IS_TRIAL");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_user_activity);
        setSupportActionBar(toolbar);

        mLogo = (ImageView) findViewById(R.id.logo);
        rlRoot = (ViewGroup) findViewById(R.id.rl_auth_activity_root);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        mTitle = (TextView) findViewById(R.id.home_title);
        mTitle.setText(getResources().getString(R.string.text_title_login));
        mArrViewIdFocus = new ArrayList<>();
        mBackground = (ImageView) findViewById(R.id.img_bg);

        // The trial flag is forwarded under the same key it was read from.
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_LOGIN_IS_TRIAL", isTrial);
        // showScreen posts the transaction, so the fragment is committed only after initView
        // returns.
        showScreen(new LoginFragment(), bundle);

        // Stores the display size in preferences; any failure is logged and ignored so the login
        // screen still appears.
        try {
            PreferenceUtil.saveWidthDisplay(this, getWidthScreen());
            PreferenceUtil.saveHeightDisplay(this, getHeightScreen());
            Log.e("SCREEN", "W:" + getWidthScreen() + "- H" + ":" + getHeightScreen());
        } catch (Exception exception) {
            Log.e("GetSizeScreen", exception.toString());
        }

        // Tablets get a separate background drawable; the Picasso tag is this activity.
        if (ClipApplication.getInstance().isTablet()) {
            Picasso.with(this).load(R.drawable.ic_bg_password_tablet).tag(this).into(mBackground);
        } else {
            Picasso.with(this).load(R.drawable.ic_bg_password).tag(this).into(mBackground);
        }

    }

    private int getWidthScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    private int getHeightScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Show logo or not
     *
     * @param isVisible: false --- No logo
     */
    public void setupForShowLogoOrNot(boolean isVisible) {

        int bgColor;
        int toolbarColor;

        // #CC000000 is black at alpha 204 of 255, about 80% opacity, laid over the visible
        // background image under a transparent toolbar. Otherwise the root is solid bg_new, the
        // toolbar black, and the image is removed from layout.
        if (isVisible) {
            bgColor = Color.parseColor("#CC000000");
            toolbarColor = Color.TRANSPARENT;
        } else {
            bgColor = getResources().getColor(R.color.bg_new);
            toolbarColor = Color.BLACK;
        }

        rlRoot.setBackgroundColor(bgColor);
        toolbar.setBackgroundColor(toolbarColor);
        if (isVisible) {
            mBackground.setVisibility(View.VISIBLE);
        } else {
            mBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Passes every result to whichever fragment now occupies the container. It requires a
        // fragment there, since the call is made on the lookup result without a check.
        Fragment fragment = fragmentManager.findFragmentById(getMainContentViewId());
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to Utils.checkHideKeyboard with the registered views before normal
        // dispatch, and the event is still passed on.
        Utils.checkHideKeyboard(this, ev, mArrViewIdFocus);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }

    @Override
    public void setViewIdFocus(ArrayList<View> arrView) {
        // Keeps the caller's list itself, not a copy, so clearArrViewIdFocus later empties that
        // same list.
        mArrViewIdFocus = arrView;
    }

    @Override
    public void clearArrViewIdFocus() {
        if (mArrViewIdFocus.size() != 0) {
            mArrViewIdFocus.clear();
        }
    }

    public void setVisibilityLogo(boolean isVisible) {
        if (isVisible) {
            mLogo.setVisibility(View.VISIBLE);
        } else {
            mLogo.setVisibility(View.GONE);
        }
    }

    public void setVisibilityBack(boolean isVisible) {
        if (isVisible) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    public void setIconClose(int res) {
        btnClose.setImageResource(res);
    }

    public void setIconBack(int res) {
        btnBack.setImageResource(res);
    }

    public void setOnClickClose(View.OnClickListener onClickListener) {
        btnClose.setOnClickListener(onClickListener);
    }

    public void setOnClickBack(View.OnClickListener onClickListener) {
        btnBack.setOnClickListener(onClickListener);
    }

    public void setVisibilityClose(boolean isVisible) {
        if (isVisible) {
            btnClose.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.GONE);
        }
    }

    public void showKeyBoard(final EditText et) {
        // Runs 300 ms later through the EditText's own post. Focus is requested first so that
        // showSoftInput targets the focused view.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                lManager.showSoftInput(et, 0);
            }
        }, 300);
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens. Hiding
        // is also skipped when the input method is not accepting text.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Show screen at user activity
     *
     * @param bundle
     */
    public void showScreen(final Fragment fragment, final Bundle bundle) {
        // Posting defers the transaction to a later turn of the calling thread's looper. REPLACE
        // plus addToBackStack makes each shown screen exactly one back-stack entry, which
        // onBackPressed counts. commitAllowingStateLoss lets the commit run even after state has
        // been saved.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                new FragmentTransactionBuilder(getMainContentViewId(),
                        getSupportFragmentManager(),
                        fragment)
                        .setAgument(bundle)
                        .setBacktackTag(fragment.getTag())
                        .addToBackStack()
                        .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
                        .commitAllowingStateLoss();
            }
        });
    }

    public Fragment getCurrentFragment() {
        // Same container id that getMainContentViewId returns, so this finds the fragment that
        // onActivityResult forwards to.
        return getSupportFragmentManager().findFragmentById(R.id.container_user_activity);
    }

    private int getMainContentViewId() {
        return R.id.container_user_activity;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so runnables still queued see it and return early.
        isDestroyed = true;
        super.onDestroy();
    }

    public void setVisibilityTitle(int visibility) {
        if (mTitle != null) {
            mTitle.setVisibility(visibility);
        }
    }

    public void setHomeTitle(String title) {
        if (mTitle == null) return;
        // Shows the title again even if setVisibilityTitle hid it. String.valueOf turns a null
        // title into the text "null".
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }
        mTitle.setText(String.valueOf(title));
    }

    public void startBiometric() {
        // Does nothing if FingerLock initialization gave back null.
        if (null != mFingerLockManager) {
            mFingerLockManager.start();
        }
    }

    @Override
    public void onFingerLockReady() {
        Log.d(TAG, "onFingerLockReady: ");
    }

    @Override
    public void onFingerLockScanning(boolean started) {
        // The same prompt is shown on every scanning callback; the started flag is ignored.
        showToastMessage("Vui lòng quét vân tay");
    }

    @Override
    public void onFingerLockError(int errorCode, Exception e) {
        Log.d(TAG, "onFingerLockError: " + errorCode);
        // The error code is passed to the listener unchanged, but only when one is registered.
        if (null != mBiometricChange) {
            mBiometricChange.onError(errorCode);
        }
    }

    @Override
    public void onFingerLockAuthenticationSucceeded() {
        Log.d(TAG, "onFingerLockAuthenticationSucceeded: ");
        // Success reaches the listener only when one has been set through setBiometricChange.
        if (null != mBiometricChange) {
            mBiometricChange.onSuccess();
        }
    }

    /**
     * Void to set biometric callback
     *
     * @param mBiometricChange {@link vn.com.mimenix.cliptv.auth.AuthActivity.BiometricChange}
     */
    public void setBiometricChange(BiometricChange mBiometricChange) {
        this.mBiometricChange = mBiometricChange;
    }

    /**
     * @description: callback for biometric
     */
    public interface BiometricChange {
        /**
         * Receives the FingerLock error code exactly as onFingerLockError got it.
         */
        void onError(int errorCode);

        void onSuccess();
    }
}
