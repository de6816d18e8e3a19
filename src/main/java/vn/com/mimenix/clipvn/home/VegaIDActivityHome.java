/*
 * Hosts the account SDK screens: the Intent extra "screen show" chooses which fragment to open or
 * which action to run. Callback listeners are taken from the TransportData holder and stored on
 * the NativeVegaID singleton, where the opened screens can reach them. onCreate picks the title
 * logo by service type, wires the navigation buttons, runs showHomeScreen and registers a
 * close-SDK receiver that onDestroy unregisters. Back navigation pops the fragment back stack
 * before it closes the activity. Results from other activities go to the current container
 * fragment and the Google token helper. Touches are passed to the account controller fragment and
 * turned into scroll callbacks for the host.
 */
package vn.com.mimenix.clipvn.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.clipvn.ApplicationBaseVegaID;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDGetProfile;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.OnLogoutListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.OnVegaIDGetAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIDLoginGameListener;
import vn.com.mimenix.clipvn.object.OnVegaIDShowAccountInfoListener;
import vn.com.mimenix.clipvn.object.OnVegaIdLoginListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.OnVegaIdVerifyListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentChangePassword;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentInappProduct;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentRegister;
import vn.com.mimenix.clipvn.screen.VegaIDHistoryGaba;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateEmailOrPhoneFragment;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateNickNameFragment;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDRegisterNormalNhacFragment;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.TransportData;
import vn.com.mimenix.vegagoogle.GooglePlusGetToken;

public class VegaIDActivityHome extends NativeActivityBase implements Constant {
    private OnVegaIdLoginListener mListener;

    public CallbackManager mCallBackManager;
    /**
     * Replaced in onCreate by the "screen show" extra; getStringExtra gives null when the extra is
     * absent, and showHomeScreen then closes the activity.
     */
    private String mAction = "";

    private boolean mStatusPlayFast = true;

    private FragmentManager mFragmentManager;
    /**
     * Set to R.drawable.logo in onCreate; setIcon and getIcon let screens swap it and read it
     * back.
     */
    private int mLogo = 0;
    private boolean isEnableRegisterWithPhoneMail = true;

    /**
     * Assigned in onCreate, so getScreenWidth and getScreenHeight throw a NullPointerException if
     * they are called before it.
     */
    private Display display;

    @Override
    protected Intent getIntentStartSplash() {
        return new Intent(this, VegaIDActivityHome.class);
    }

    /**
     * After the default back handling has run, the back stack count is read again: an entry that
     * remains is popped, otherwise the close listener is told and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mFragmentManager = getSupportFragmentManager();
        int backStackCount = mFragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            mFragmentManager.popBackStack();
        } else {
            // Posting defers the close callback and finish to a later turn of the main thread's
            // message loop.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (NativeVegaID.getInstance().mOnCloseSDKListener != null) {
                        NativeVegaID.getInstance().mOnCloseSDKListener.onClose();
                    }
                    finish();
                }
            });
        }
    }

    public int getScreenWidth() {
        return display.getWidth();
    }

    public int getScreenHeight() {
        return display.getHeight();
    }

    public int getToolbarHeight() {
        return toolbar.getHeight();
    }

    private TextView mBtnIntro, mBtnRule, mBtnHelp;
    public GooglePlusGetToken doGetToken;
    public boolean isFocusPassword = false;

    private void checkPhonePermission() {
        int hasPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        List<String> permissions = new ArrayList<String>();
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
        }
    }

    /**
     * A public, non-final field; its value must stay equal to the literal case 10393 in
     * onRequestPermissionsResult.
     */
    public int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 10393;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            // Granted permissions are only logged here; a denial has no effect.
            case 10393: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("open permission", permissions[i].toString());
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VegaIDActivityHome.this.overridePendingTransition(R.anim.enter, R.anim.exit);
        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Reuses the Facebook callback manager kept statically on the application base class.
        mCallBackManager = ApplicationBaseVegaID.mCallBackManager;

        display = getWindowManager().getDefaultDisplay();

        mLogo = R.drawable.logo;
        Intent intent = getIntent();
        if (intent != null) {
            // The extra's key and one of its accepted values share the same text: the value
            // "screen show" opens the change-password screen.
            mAction = intent.getStringExtra("screen show");
        }

        // A base-class flag; when it is set, onCreate stops before the token helper, the views and
        // the close receiver are set up.
        if (isDestroyed) return;
        doGetToken = new GooglePlusGetToken(this);

        // A VEGAID service on CLIP gets the white logo. A service type that matches none of the
        // four branches keeps the image from the layout.
        if (mTvTitle != null) {
            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAID) {
                if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.CLIP) {
                    mTvTitle.setImageResource(R.drawable.vegaid_white);
                } else {
                    mTvTitle.setImageResource(R.drawable.vegaid);
                }
            } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
                mTvTitle.setImageResource(R.drawable.logo_game);
            } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                mTvTitle.setImageResource(R.drawable.zenid);
            } else if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.GABAID) {
                mTvTitle.setImageResource(R.drawable.gaba);
            }

        }
        mBtnBackNavigationBar.setOnClickListener(mOnBackNavigationBarListener);
        mBtnCloseNativegationBar.setOnClickListener(mOnCloseNavigationBarListener);
        if (btnClose != null) btnClose.setOnClickListener(mOnCloseNavigationBarListener);
        // init only looks up footer views, so it must run before any screen that relies on them is
        // shown.
        init();

        showHomeScreen();
        // This runs even when showHomeScreen has already called finish, so every path that reaches
        // this point has a registration for onDestroy to remove.
        registerReceiver(onCloseSDKBroadcast, new IntentFilter("com.action.CLOSE_SDK"));
    }


    public void setLogo(int logo) {
        mTvTitle.setImageResource(logo);
    }

    private void init() {
        mBtnIntro = (TextView) findViewById(R.id.btn_intro);
        mBtnRule = (TextView) findViewById(R.id.btn_rules);
        mBtnHelp = (TextView) findViewById(R.id.btn_help);
        mRlFooter= (RelativeLayout) findViewById(R.id.footer);
    }

    public void setIcon(int icon) {
        mLogo = icon;
    }

    public int getIcon() {
        return mLogo;
    }

    /**
     * Reads the quick-login flag from the singleton.
     */
    public boolean enablePlayFast() {
        return NativeVegaID.getInstance().isQuickLogin;
    }

    public void setStatusPlayFast(boolean status) {
        mStatusPlayFast = status;
    }

    /**
     * A null or empty action closes the activity at once. Each case casts the object stored under
     * "put callback interface" to the listener type of the screen it opens, so an object of
     * another type throws ClassCastException. For example, "show login" on a service other than
     * NHAC stores an OnVegaIdLoginListener and opens VegaIDFragmentLogin.
     */
    private void showHomeScreen() {
        if (mAction == null || mAction.isEmpty()) {
            finish();
            return;
        }
        switch (mAction) {
            case "show login":
                NativeVegaID.getInstance().mLoginListener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback interface");
                if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                    resumeView(new VegaIDFragmentLogin(), null);
                } else {
                    resumeView(new VegaIDFragmentLoginNhac(), null);
                }
                break;
            case "verify":
                // With no account on the singleton nothing is opened, and the activity stays open
                // without a fragment.
                if (NativeVegaID.getInstance().mAccount != null) {
                    NativeVegaID.getInstance().mVerifyListener = (OnVegaIdVerifyListener) TransportData.getInstant().getObject("put callback interface");
                    resumeView(new VegaIDUpdateEmailOrPhoneFragment(), null);

                }
                break;
            case "show update nickname":
                Bundle bundle = new Bundle();
                // The nickname screen receives "type login" set to "auto login" in its arguments.
                bundle.putString("type login", "auto login");
                resumeView(new VegaIDUpdateNickNameFragment(), bundle);
                break;
            // Clears the account and the remembered token, reports the success text to the
            // caller's OnLogoutListener, then closes without showing a screen.
            case "Action logout by Intent":
                NativeVegaID.getInstance().mAccount = null;
                PreferenceUtil.removeRememberToken(this);
                OnLogoutListener logoutListener = (OnLogoutListener) TransportData.getInstant().getObject("put callback interface");
                logoutListener.onResult(getString(R.string.logout_success));
                finish();
                break;
            case "show history":
                NativeVegaID.getInstance().mShowAccountListener = (OnVegaIDShowAccountInfoListener) TransportData.getInstant().getObject("put callback interface");
                // The payment listener comes from a separate key, "passing callback payment".
                NativeVegaID.getInstance().mPaymentListener = (OnVegaIdPaymentListener) TransportData.getInstant().getObject("passing callback payment");
                if (NativeVegaID.getInstance().isForeign) {
                    resumeView(new VegaIDAccountControllerForeignFragment(), null);
                } else {
                    resumeView(new VegaIDFragmentAccountController(), null);
                }
                break;
            case "screen show":
                resumeView(new VegaIDFragmentChangePassword(), null);
                break;
            case "show account information":
                NativeVegaID.getInstance().mShowAccountListener = (OnVegaIDShowAccountInfoListener) TransportData.getInstant().getObject("put callback interface");
                NativeVegaID.getInstance().mPaymentListener = (OnVegaIdPaymentListener) TransportData.getInstant().getObject("passing callback payment");

                if (NativeVegaID.getInstance().isForeign) {
                    resumeView(new VegaIDAccountControllerForeignFragment(), null);
                } else {
                    resumeView(new VegaIDFragmentAccountController(), null);
                }
                break;
            case "show register screen":
                NativeVegaID.getInstance().mLoginListener = (OnVegaIdLoginListener) TransportData.getInstant().getObject("put callback interface");
                if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                    resumeView(new VegaIDFragmentRegister(), null);
                } else {
                    resumeView(new VegaIDRegisterNormalNhacFragment(), null);
                }
                break;
            // Asynchronous: the listener is read and the profile is requested only after
            // SDKUtils.setOnTime delivers a time string. No screen is opened in the meantime.
            case "get account information":
                SDKUtils.setOnTime(this, new OnTimeListener() {
                    @Override
                    public void onResult(String time) {
                        NativeVegaID.getInstance().mGetAccountLisnter = (OnVegaIDGetAccountInfoListener) TransportData.getInstant().getObject("put callback interface");
                        VegaIDGetProfile getProfile = new VegaIDGetProfile(VegaIDActivityHome.this, null, "");
                        getProfile.setTime(time);
                        getProfile.setType(2);
                        getProfile.getProfile();
                    }
                });
                break;

            // Opens the same login screens as "show login" but stores the callback as the
            // game-login listener.
            case "show login game":
                NativeVegaID.getInstance().mLoginGameListener = (OnVegaIDLoginGameListener) TransportData.getInstant().getObject("put callback interface");
                if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
                    resumeView(new VegaIDFragmentLogin(), null);
                } else {
                    resumeView(new VegaIDFragmentLoginNhac(), null);
                }

                break;
            case "gaba show history":
                resumeView(new VegaIDHistoryGaba(), null);
                break;
            // Unknown actions open nothing and leave the activity open.
            default:
                break;
        }
    }

    /**
     * Closes the whole activity, whatever is on the back stack, after notifying the close
     * listener.
     */
    private View.OnClickListener mOnCloseNavigationBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NativeVegaID.getInstance().mOnCloseSDKListener != null) {
                NativeVegaID.getInstance().mOnCloseSDKListener.onClose();
            }
            finish();
        }
    };

    private View.OnClickListener mOnBackNavigationBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackNavigationClick();
        }


    };

    /**
     * Unlike onBackPressed, this pops one entry or finishes directly and does not notify the close
     * listener.
     */
    private void onBackNavigationClick() {
        mFragmentManager = getSupportFragmentManager();
        if(mFragmentManager != null) {
            int backStackCount = mFragmentManager.getBackStackEntryCount();
            if (backStackCount > 0) {
                mFragmentManager.popBackStack();
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a missing Intent goes only to the base class; the fragments and
        // the token helper never see it.
        if (resultCode == RESULT_CANCELED || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The three checks are independent, so a fragment that is an instance of more than one of
        // these types gets the result once per matching check.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof VegaIDFragmentAccountController) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (fragment instanceof NativeFragmentBaseCheckNetwork) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (fragment instanceof VegaIDFragmentInappProduct) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // A NullPointerException, whether from a null helper or thrown inside it, leads to a new
        // helper that is given the same result once more.
        try {
            doGetToken.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException ex) {
            doGetToken = new GooglePlusGetToken(this);
            doGetToken.onActivityResult(requestCode, resultCode, data);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onMainScreenChangeListener(Fragment fragment) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * On the access-token-expired action, reruns the request stored on the singleton.
     */
    public BroadcastReceiver tokenExpired = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.action.accesstoken.EXPIRED".equals(intent.getAction())) {
                NativeVegaID.getInstance().instanceRequest.doRequest();
            }
        }
    };


    /**
     * Raw Y of the latest ACTION_DOWN; every later move in the same gesture is measured from it.
     */
    private float oldy = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f instanceof VegaIDFragmentAccountController) {

            // Any exception, including one from a null mTouch, is only logged, so dispatch goes
            // on.
            try {
                VegaIDFragmentAccountController mainAccount = (VegaIDFragmentAccountController) f;
                mainAccount.mTouch.onTouch(ev);
            } catch (Exception ex) {
                Log.e("ex", ex.toString());
            }
        }

        // Each new press hides the keyboard from the root view's window.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            oldy = ev.getRawY();
            View v = getWindow().getDecorView().getRootView();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Only applies while the account controller is shown. Downward: a press within the top 100
        // px that moves more than 40 px gives onScroll(true), so a press at 80 moving to 130 fires
        // (50 > 40), and a press at 150 never does. Upward: a move of more than 40 px from any
        // start gives onScroll(false), so 500 to 450 fires. Both fire only in landscape, and they
        // fire again on every further move past the threshold.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            if (f instanceof VegaIDFragmentAccountController) {
                if (ev.getRawY() > oldy) {
                    if (oldy < 100 && ev.getRawY() - oldy > 40) {
                        Log.e("EVENT MOTION", "oldy : " + oldy + " - event.getRawY() : " + ev.getRawY());
                        if (isLanscapeScreen() && NativeVegaID.getInstance().mOnScrollListener != null) {
                            NativeVegaID.getInstance().mOnScrollListener.onScroll(true);
                        }
                        // di chuyển màn hình

                    }
                } else if (ev.getRawY() < oldy) {
                    if (oldy - ev.getRawY() > 40) {
                        Log.e("EVENT MOTION", "oldy : " + oldy + " - event.getRawY() : " + ev.getRawY());
                        // di chuyển màn hình
                        if (isLanscapeScreen() && NativeVegaID.getInstance().mOnScrollListener != null) {
                            NativeVegaID.getInstance().mOnScrollListener.onScroll(false);
                        }
                    }
                }
            }
        }
        // Events are always passed on, so the handling above observes touches but never consumes
        // them.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The edges count as inside. A view at (10,20) sized 100x50 contains (110,70), but not
     * (111,70). Any exception gives false.
     */
    private boolean isViewContains(View layout, int x, int y) {
        try {
            int[] l = new int[2];
            layout.getLocationOnScreen(l);
            int x2 = l[0];
            int y2 = l[1];
            int w = layout.getWidth();
            int h = layout.getHeight();

            if (x < x2 || x > x2 + w || y < y2 || y > y2 + h) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            Log.e("exception", ex.toString());
            return false;
        }
    }

    /**
     * The show-account listener hears of the LOGOUT before the singleton's data and the remembered
     * token are cleared.
     */
    public void logoutApp() {
        if (NativeVegaID.getInstance().mShowAccountListener != null)
            NativeVegaID.getInstance().mShowAccountListener.onChanged("Đăng xuất thành công", null, SDKHelper.VegaIDUpdateAccountType.LOGOUT);
        NativeVegaID.getInstance().destroyData();
        PreferenceUtil.removeRememberToken(getApplicationContext());
        this.finish();
    }

    public void enableRegisterWithPhoneMail(boolean isEnable) {
        isEnableRegisterWithPhoneMail = isEnable;
    }

    /**
     * Registering with phone or mail is allowed only when this activity's switch and the
     * singleton's verify flag are both true.
     */
    public boolean checkEnableRegisterWithPhoneMail() {
        return isEnableRegisterWithPhoneMail && NativeVegaID.getInstance().isVerifyMailPhone;
    }

    /**
     * Chooses the login screen by service type, as showHomeScreen does.
     */
    public void showLoginScreen() {
        if (NativeVegaID.getInstance().mServiceOTT != ServiceOTT.NHAC) {
            showHomeScreenContent(new VegaIDFragmentLogin(), null);
        } else {
            resumeView(new VegaIDFragmentLoginNhac(), null);
        }

    }


    private BroadcastReceiver onCloseSDKBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.action.CLOSE_SDK")) {
                    // A broadcast that arrives while the activity is already finishing is ignored.
                    if (!VegaIDActivityHome.this.isFinishing()) {
                        VegaIDActivityHome.this.finish();
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A one-shot flag: it is reset before finishing, so only the first resume after it is set
        // closes the activity.
        if (NativeVegaID.getInstance().isCloseSDK) {
            NativeVegaID.getInstance().isCloseSDK = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering throws when onCreate returned early and never registered the receiver, so
        // the exception is caught and destruction continues.
        try {
            unregisterReceiver(onCloseSDKBroadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void setViewIdFocus(ArrayList<View> focus) {

    }

    public void clearArrViewIdFocus() {

    }

    public interface TouchLayout {
        public boolean onTouch(MotionEvent ev);
    }
}
