/*
 * Serves as the shared base activity for the account screens: it owns the toolbar, a full-screen
 * loading overlay, toasts and alert dialogs, and swaps fragments into the main container. onCreate
 * sets orientation, restarts from the splash screen when restored after a kill, inflates the
 * common layout and registers a close listener on the NativeVegaID singleton, which onDestroy
 * removes again. Subclasses choose the splash intent and the main-screen callback, and navigate
 * through showScreen and resumeScreen, which post a replace transaction or let the current
 * fragment of the same class absorb the new bundle. Keyboard visibility is tracked through a
 * global-layout listener and broadcast locally, and some login and account fragments are rebuilt
 * on orientation changes.
 */
package vn.com.mimenix.clipvn.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnBackListener;
import vn.com.mimenix.clipvn.object.OnCloseScreenListener;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.VegaIDAccountControllerForeignFragment;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentAccountController;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.Constant;
import vn.com.mimenix.clipvn.util.VegaIdFragmentTransactionBuilder;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public abstract class NativeActivityBase extends AppCompatActivity {
    protected Toolbar toolbar;
    public OnBackListener onBackListener;
    public ImageView btnClose;
    public ImageView mTvTitle;
    public TextView tvTitleToolBar;
    protected Toast toast;
    /**
     * Starts true and is set false only on the normal onCreate path, so the title and logo setters
     * return early before setup and after the killed-restore path finishes the activity.
     */
    public boolean isDestroyed = true;
    private int ERROR_DIALOG_REQUEST_CODE = 1;
    private boolean needKillApp = true;
    public int isError = 0;
    public ProgressDialog mProgressDialog;
    public RelativeLayout mRlFooter;
    public LinearLayout mLayoutLoading;

    //Handle Navigation Left
    public ImageView mBtnBackNavigationBar;
    public ImageView mBtnCloseNativegationBar;

    /**
     * Set true in onSaveInstanceState and false again at the start of onCreate, so it shows
     * whether state has been saved since this instance was created.
     */
    public boolean isSaveState= false;
    private SharedPreferences prefs = null;
    /**
     * Kept so onDestroy can tell whether the singleton still holds this activity's listener before
     * clearing it.
     */
    private OnCloseScreenListener closeScreenListener;


    public void onValidateFail(String message) {
        showToast(message);
    }
    /**
     * Maps 1 to landscape and 2 to portrait; any other value leaves the requested orientation
     * unchanged, so a resource value of 0 keeps the system default.
     */
    public void setOrientationScreenActivity(Activity activity,int orientation){
        switch (orientation){
            case 1:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * One Toast is created lazily and reused, so a new message replaces the text of the one on
     * screen instead of queueing another toast behind it.
     */
    public void showToast(String message) {
        if (toast == null) {
            synchronized (getClass()) {
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
        }
        toast.setText(message);
        toast.show();
    }

    /**
     * Shares the reused toast with showToast; for code 42 and message "timeout" it shows the
     * R.string.code text followed by " 42 - timeout".
     */
    public void showToastError(int errorCode, String message) {
        if (toast == null) {
            synchronized (getClass()) {
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
        }
        toast.setText(getString(R.string.code) + " " + errorCode + " - " + message);
        toast.show();
    }

    /**
     * Reads the current configuration, so a result taken before a rotation finishes reflects the
     * old orientation.
     */
    public boolean isLanscapeScreen(){
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton((R.string.close_dialog_update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The caller's listener decides whether the dialog is dismissed; a null listener still gets
     * the builder's default dismiss-on-click.
     */
    public void showAlertWithEvent(String message, String textPositive, DialogInterface.OnClickListener onClickPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(textPositive, onClickPositive);
        builder.create().show();
    }

    public void showAlertWithEvent(String message,
                                   String textPositive, DialogInterface.OnClickListener onClickPositive,
                                   String textNegative, DialogInterface.OnClickListener onClickNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(textPositive, onClickPositive)
                .setNegativeButton(textNegative, onClickNegative);
        builder.create().show();
    }

    protected abstract void onMainScreenChangeListener(Fragment fragment);

    /**
     * Masks the size bits of screenLayout, so only the large and xlarge size classes count as
     * tablets; normal and small screens return false.
     */
    private boolean isTablet() {
        return ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSaveState = false;
        // For the WAKA private type only phones are forced to portrait and tablets keep their
        // default; other types take the orientation from the orientation_screen integer resource
        // via setOrientationScreenActivity.
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
            if (!isTablet()) {
                setOrientationScreenActivity(this,2);
            }
        } else {
            setOrientationScreenActivity(this,getResources().getInteger(R.integer.orientation_screen));
        }
        AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(getApplicationContext(),
                getString(R.string.conversion_id_install));
        // Subclasses must keep handlAppForceKilled returning true, otherwise creation aborts with
        // a RuntimeException before any view exists.
        if (!handlAppForceKilled()) {
            throw new RuntimeException("Tuanpd You need handle activity force killed by sameple code below hehe");
        }

        prefs = getSharedPreferences(
                "the first install app", Context.MODE_PRIVATE);
        // A window feature has to be requested before setContentView, which is why this comes
        // before the layout is inflated below.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        isDestroyed = false;
        // onSaveInstanceState always writes is_app_killed as true, so any recreation from saved
        // state, including one caused by process death, takes this branch rather than restoring
        // fragments.
        if (savedInstanceState != null) {
            try {
                // Restored after the app was killed: restart from the splash screen
                if (savedInstanceState.getBoolean("is_app_killed")) {
                    Intent intentSplash = getIntentStartSplash();
                    if (intentSplash != null) {
                        intentSplash.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentSplash);
                    }
                    // Leaves isDestroyed true so the title and logo setters do nothing, and pops
                    // the whole back stack so no restored fragment is left behind before finish.
                    isDestroyed = true;
                    needKillApp = false;
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    finish();
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
        setContentView(R.layout.activity_native_activity_home);

        //consgig view toolbar
        mTvTitle = (ImageView) findViewById(R.id.tittle);
        //Consigg view category Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        //init tvtitittle bar
        tvTitleToolBar = (TextView) findViewById(R.id.text_title);

        // The toolbar is installed only when the theme supplies no window action bar, since
        // appcompat throws otherwise. The catch keeps any failure from aborting onCreate.
        try {
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // These lookups may return null if the layout lacks an id; the setup methods below check
        // for null before using them.
        mLayoutLoading = (LinearLayout) findViewById(R.id.progress_load_layout);
        mBtnBackNavigationBar = (ImageView) findViewById(R.id.back_navigation_fake);
        mBtnCloseNativegationBar = (ImageView) findViewById(R.id.close_navigation_fake);
        //init button close
        btnClose = (ImageView) findViewById(R.id.btnCloseNhac);

        // The navigation listener does nothing, so taps on the toolbar's navigation icon are
        // consumed without any effect.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(onNavigationClickListener);
        }

        try {
            SDKHelper.isHideFloatingButton(false);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Registered on the NativeVegaID singleton so other code can close this activity through
        // it; only the latest activity created holds the slot.
        closeScreenListener = new OnCloseScreenListener() {
            @Override
            public void onClose() {
                finish();
            }
        };
        NativeVegaID.getInstance().onCloseScreenListener = closeScreenListener;
        //Neu la waka thi khong hien title logo
        if (Constant.IS_PRIVATE == Constant.VegaIDPrivateType.WAKA) {
            if (mTvTitle != null) {
                //Tat logoVega
                mTvTitle.setVisibility(View.GONE);
            }
            if (toolbar != null) {
                toolbar.setBackgroundResource(R.color.vg_background_default);
            }
            if (tvTitleToolBar != null) {
                tvTitleToolBar.setVisibility(View.VISIBLE);
                tvTitleToolBar.setTextColor(getResources().getColor(R.color.waka_title));
            }
        }

    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE; the action bar's own
     * up arrow stays off, so only the layout's back image is affected.
     */
    public void setVisibilityBackButton(int visible){
        if(mBtnBackNavigationBar!=null){
            mBtnBackNavigationBar.setVisibility(visible);
        }
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * The empty click listener makes the overlay clickable, so it consumes taps and views
     * underneath cannot be pressed while loading.
     */
    public void startLoadLayout(){
        if(mLayoutLoading!=null){
            mLayoutLoading.setVisibility(View.VISIBLE);
            // Swallow clicks while loading
            mLayoutLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    public void finishLoadLayout(){
        if(mLayoutLoading!=null){
            mLayoutLoading.setVisibility(View.GONE);
        }
    }

    public void setLogEventFirebase(String item_id,String item_name,String content_type){
        try{
            Bundle params = new Bundle();
            params.putString("item_id", item_id);
            params.putString("item_name", item_name);
            params.putString("content_type", content_type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected abstract Intent getIntentStartSplash();

    protected boolean handlAppForceKilled() {
        return true;
    }

    private View.OnClickListener onNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }

    };

    /**
     * Returns without changing anything unless all six toolbar views were found, so a partial
     * layout keeps its current look.
     */
    public void setUpForNhacVN(){
        if(btnClose==null || mBtnCloseNativegationBar == null || mBtnBackNavigationBar == null)return;
        if(toolbar==null || tvTitleToolBar == null || mTvTitle==null)return;
        if(toolbar!=null){
            toolbar.setBackgroundResource(R.color.green);
        }
        btnClose.setVisibility(View.VISIBLE);
        mBtnCloseNativegationBar.setVisibility(View.GONE);
        mBtnBackNavigationBar.setImageResource(R.drawable.ic_btn_back_nhac);
        if(tvTitleToolBar!=null){
            tvTitleToolBar.setVisibility(View.VISIBLE);
        }
        if(mTvTitle!=null){
            mTvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Same all-or-nothing guard as setUpForNhacVN, but only the background and title change; the
     * close and back buttons keep their current state.
     */
    public void setUpToolbarForWaka(){
        if(btnClose==null || mBtnCloseNativegationBar == null || mBtnBackNavigationBar == null)return;
        if(toolbar==null || tvTitleToolBar == null || mTvTitle==null)return;
        if(toolbar!=null){
            toolbar.setBackgroundResource(R.color.vg_background_default);
        }

        if (tvTitleToolBar != null) {
            tvTitleToolBar.setVisibility(View.VISIBLE);
            tvTitleToolBar.setTextColor(getResources().getColor(R.color.waka_title));
        }
    }

    /**
     * Reverses setUpForNhacVN: hides the extra close button, restores the default back icon and
     * shows the logo image instead of the text title.
     */
    public void setUpDefault(){
        if(btnClose==null || mBtnCloseNativegationBar == null || mBtnBackNavigationBar == null)return;
        if(toolbar==null || tvTitleToolBar == null || mTvTitle==null)return;
        btnClose.setVisibility(View.GONE);
        mBtnCloseNativegationBar.setVisibility(View.VISIBLE);
        mBtnBackNavigationBar.setImageResource(R.drawable.vegaid_back);
        if(toolbar!=null){
            toolbar.setBackgroundResource(R.color.vg_actionbar_color);
        }
        if(tvTitleToolBar!=null){
            tvTitleToolBar.setVisibility(View.GONE);
        }
        if(mTvTitle!=null){
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleToolbar(String title){
        if(tvTitleToolBar!=null){
            tvTitleToolBar.setText(title);
        }
    }

    /**
     * Returns whatever fragment sits in the main container, or null when nothing has been
     * committed there yet.
     */
    public Fragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment currentFragment = manager.findFragmentById(getMainContentViewId());
        return currentFragment;
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading overlay left over from before the pause, since the overlay is not
        // tied to a request that is still visible.
        finishLoadLayout();
        NativeVegaID.getInstance().isActivityRunning = true;
        // The flag lives in a private preferences file, so the install conversion is reported once
        // per install; commit writes synchronously so a crash during the report cannot cause a
        // second report.
        if (prefs.getBoolean("firstrun", true)) {
            // Do first run stuff here then set 'firstrun' as false
            // using the following line to edit/commit prefs
            prefs.edit().putBoolean("firstrun", false).commit();
            try {
                AdWordsConversionReporter.reportWithConversionId(
                        getApplicationContext(),
                        getString(R.string.conversion_id_install),
                        getString(R.string.conversion_label_install),
                        getClass().getSimpleName(), true);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }


    }


    /**
     * super is not called, so the system back key neither pops the fragment back stack nor
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
    }


    //##########################SHOWSCREEN###########################################################
    //###############################################################################################
    //###############################################################################################
    private ArrayList<Fragment> mListFragment;

    /**
     * Created lazily, so callers always get a non-null list that they may change directly.
     */
    public ArrayList<Fragment> getListFragment() {
        if (mListFragment == null) {
            mListFragment = new ArrayList<>();
        }
        return mListFragment;
    }

    /**
     * Appends rather than replaces, so the same fragment can be added more than once.
     */
    public void setListFragment(Fragment mFragment) {
        if (mListFragment == null) {
            mListFragment = new ArrayList<>();
        }
        mListFragment.add(mFragment);
    }

    /**
     * Cancelling the dialog cancels every pending request held by RequestUtil, not just the one
     * that opened it.
     */
    private DialogInterface.OnCancelListener onCancelProgressDialog = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            RequestUtil.getInstant().cancelAllRequest();
        }
    };

    /**
     * Shows the shared loading overlay instead of a dialog; message, enableBack and the cancel
     * listener are not used, and nothing happens once the activity is finishing.
     */
    public void showProgressDialog(final String message, final boolean enableBack,
                                   final DialogInterface.OnCancelListener onCancelEvent) {
        if (isFinishing()) {
            return;
        }

        startLoadLayout();
        return;
    }

    public void showProgressDialog(String message,
                                   DialogInterface.OnCancelListener onCancelEvent) {
        showProgressDialog(message, true, onCancelProgressDialog);
    }

    protected Drawable getProgressDialogDrawable() {
        return null;
    }

    /**
     * Hides the same overlay that showProgressDialog and startLoadLayout show, so one call ends
     * all of them.
     */
    public void hideProgressDialog() {
        finishLoadLayout();
    }

    /**
     * Together with keyboardLayoutListener these fields are only updated after
     * attachKeyboardListeners has run in a subclass that opts in.
     */
    private boolean isAttackListenKeyboardShow = false;
    private boolean isKeyboradShow = false;
    private int keyboardHeight;

    protected boolean needListenKeyboardShow() {
        return false;
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            
            View decorView = getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            // The gap between the root view and the content view approximates the keyboard plus
            // system bars, so 150 pixels is the cut-off between bars alone and an open keyboard.
            int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
            View rootview = getWindow().findViewById(android.R.id.content);
            int top = rootview.getTop();
            LocalBroadcastManager l = LocalBroadcastManager.getInstance(NativeActivityBase.this);
            // For example root 1920 and content 1800 give 120, so keyboard_hide is sent; content
            // 1100 gives 820, and with a content top of 75 the broadcast height is 745.
            if (heightDiff <= 150) {
                l.sendBroadcast(new Intent("keyboard_hide"));
                isKeyboradShow = false;
                keyboardHeight = 0;
            } else {
                heightDiff -= top;
                Intent intent = new Intent("keyboard_show");
                intent.putExtra("keyboard_height", heightDiff);
                l.sendBroadcast(intent);
                isKeyboradShow = true;
                keyboardHeight = heightDiff;
            }
        }
    };

    public boolean isShowSoftKeyboard() {
        return isKeyboradShow;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * The flag makes repeated calls harmless, so the listener is added at most once per activity
     * and only when needListenKeyboardShow returns true.
     */
    protected void attachKeyboardListeners() {
        if (isAttackListenKeyboardShow) {
            return;
        }
        if (needListenKeyboardShow()) {
            View decorView = getWindow().getDecorView();
            View contentView = decorView.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            isAttackListenKeyboardShow = true;
        }
    }

    /**
     * Thay da tung Fragment trong MainScreen
     *
     * @param fragment
     * @param bundle
     * @param isHomeScreen       : Dung ki Add to Backstack, Mac dinh la khong add to backstack
     * @param isBackHomeScreen   : Set backstack ve Home
     * @param isAddToBackInstack
     */
    protected void showScreen(final Fragment fragment, final Bundle bundle,
                              final boolean isHomeScreen,
                              final boolean isBackHomeScreen,
                              final boolean isAddToBackInstack) {

        // Posting defers the transaction until after the current message, such as a click or
        // lifecycle callback, has finished on the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment currenDisplay = getSupportFragmentManager().findFragmentById(getMainContentViewId());
                // If the same class is already showing and its updateBundle returns true, the
                // existing fragment takes the new bundle and no transaction is made.
                if (currenDisplay != null && currenDisplay instanceof NativeFragmentBaseCheckNetwork && currenDisplay.getClass() == fragment.getClass()) {
                    NativeFragmentBaseCheckNetwork baseView = (NativeFragmentBaseCheckNetwork) currenDisplay;
                    boolean result = baseView.updateBundle(bundle);
                    if (result) {
                        return;
                    }
                }
                //Replace fragment
                VegaIdFragmentTransactionBuilder builder = new VegaIdFragmentTransactionBuilder(getMainContentViewId(),
                        getSupportFragmentManager(), fragment)
                        .setAgument(bundle)
                        .setAnim(R.anim.enter, R.anim.exit).setAnimPop(R.anim.pop_enter, R.anim.pop_exit)
                        .setType(VegaIdFragmentTransactionBuilder.TransactionType.REPLACE);

                // Within this branch isHomeScreen is false, so the back stack tag is just the
                // fragment's class name.
                if (isAddToBackInstack && !isHomeScreen) {
                    builder.setBacktackTag((isHomeScreen ? "Home_Screen" : "") + fragment.getClass().getName());
                    builder.addToBackStack();
                }

                if (isBackHomeScreen) {
                    builder.clearBackStack();
                }

                // Checked after the post, because the activity may have started finishing between
                // the call and the run of this runnable.
                if (isFinishing()) {
                    return;
                }

                builder.commit();
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);

            }
        });
    }

    /**
     * Thay da tung Fragment trong MainScreen
     *
     * @param fragment
     * @param bundle
     * @param isHomeScreen       : Dung ki Add to Backstack, Mac dinh la khong add to backstack
     * @param isBackHomeScreen   : Set backstack ve Home
     * @param isAddToBackInstack
     */
    protected void resumeScreen(final Fragment fragment, final Bundle bundle,
                                final boolean isHomeScreen,
                                final boolean isBackHomeScreen,
                                final boolean isAddToBackInstack) {

        // Works like showScreen but sets no enter, exit or pop animations and leaves the action
        // bar flags alone.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Fragment currenDisplay = getSupportFragmentManager().findFragmentById(getMainContentViewId());
                if (currenDisplay != null && currenDisplay instanceof NativeFragmentBaseCheckNetwork && currenDisplay.getClass() == fragment.getClass()) {
                    NativeFragmentBaseCheckNetwork baseView = (NativeFragmentBaseCheckNetwork) currenDisplay;
                    boolean result = baseView.updateBundle(bundle);
                    if (result) {
                        return;
                    }
                }

                //Replace fragment
                VegaIdFragmentTransactionBuilder builder = new VegaIdFragmentTransactionBuilder(getMainContentViewId(),
                        getSupportFragmentManager(), fragment)
                        .setAgument(bundle)
                        .setType(VegaIdFragmentTransactionBuilder.TransactionType.REPLACE);

                if (isAddToBackInstack && !isHomeScreen) {
                    builder.setBacktackTag((isHomeScreen ? "Home_Screen" : "") + fragment.getClass().getName());
                    builder.addToBackStack();
                }

                if (isBackHomeScreen) {
                    builder.clearBackStack();
                }

                if (isFinishing()) {
                    return;
                }
                builder.commit();

            }
        });
    }

    /**
     * Clear all Back Instack and Backk to Home Screen
     *
     * @param fragment
     * @param bundle
     */
    public void backHomeScreenContent(final Fragment fragment, Bundle bundle) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        showScreen(fragment, bundle, true, true, true);
    }

    /**
     * Show Home Screen
     *
     * @param fragment
     * @param bundle
     */
    public void showHomeScreenContent(Fragment fragment,
                                      Bundle bundle) {
        // Home screens are never added to the back stack, and nothing is cleared, so earlier
        // entries stay.
        showScreen(fragment, bundle, true, false, true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Show Home Screen without animation
     * Mac dinh la khong add to backstack
     *
     * @param fragment
     * @param bundle
     */
    public void resumeView(Fragment fragment,
                                      Bundle bundle) {
        // Same flags as showHomeScreenContent, but the replace has no animation.
        resumeScreen(fragment, bundle, true, false, true);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showHomeScreenClearBackStack(Fragment fragment,
                                             Bundle bundle) {
        // Replaces without adding to the back stack and clears the back stack, so back has no
        // earlier screen to return to.
        showScreen(fragment, bundle, true, true, false);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Show Sub Screen without adding it to Back Stack
     *
     * @param fragment
     * @param bundle
     */
    public void showScreenNoAddBackstack(Fragment fragment,
                                         Bundle bundle) {
        // The up arrow is shown even though the screen is not added to the back stack.
        showScreen(fragment, bundle, false, false, false);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDetailScreen(final Fragment fragment, final Bundle bundle) {
        // The only shown path that adds to the back stack without clearing it, tagged by the
        // fragment's class name.
        showScreen(fragment, bundle, false, false, true);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDetailScreenClearBackStack(final Fragment fragment, final Bundle bundle) {
        // Adds the new screen to the back stack and also asks the builder to clear the back stack.
        showScreen(fragment, bundle, false, true, true);
    }

    /**
     * Subclasses can override this to use another container; showScreen, resumeScreen and
     * getCurrentFragment all read it, while onConfigurationChanged always uses R.id.container.
     */
    public int getMainContentViewId() {
        return R.id.container;
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(String title) {
        try {
            setActionBarTitle(title, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only switches the action bar to title mode and turns the logo off; the text and isImportant
     * are not applied, and the text view title is set through setTitleToolbar.
     */
    public void setActionBarTitle(String title, boolean isImportant) {
        if (isDestroyed) {
            return;
        }
        if (title != null) {
            try {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the action bar to logo mode; like the title setter it does nothing until onCreate
     * has finished the normal path.
     */
    public void setActionBarLogo(int resId) {
        if (isDestroyed) {
            return;
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setLogo(resId);
    }


    //##########################SHOWSCREEN###########################################################
    //################################################################################################

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag goes into the same bundle that onCreate later checks to
        // detect a restore.
        outState.putBoolean("is_app_killed", true);
        isSaveState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton slot only if it still holds this activity's listener, so a newer
        // activity's listener is not removed.
        if (closeScreenListener != null && NativeVegaID.getInstance().onCloseScreenListener == closeScreenListener) {
            NativeVegaID.getInstance().onCloseScreenListener = null;
        }

    }

    /**
     * btnClick must be an EditText and btnVisibility acts as its clear button; both must be
     * non-null or nothing is attached.
     */
    public void setVisibility(final View btnClick, final View btnVisibility) {
        if (btnClick == null || btnVisibility == null) {
            return;
        }
        EditText editText = (EditText) btnClick;
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the button shows only if the trimmed text is not empty, so a field
                // holding only spaces hides it until the next keystroke.
                if (hasFocus) {
                    if (((EditText) btnClick).getText().toString().trim().isEmpty()) {
                        btnVisibility.setVisibility(View.GONE);
                    } else {
                        btnVisibility.setVisibility(View.VISIBLE);
                    }

                } else {
                    btnVisibility.setVisibility(View.GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing uses the raw length, so a single space shows the clear button while
                // focused.
                if (s.length() == 0) {
                    btnVisibility.setVisibility(View.GONE);
                } else {
                    btnVisibility.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnVisibility.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((EditText) btnClick).setText("");
            }
        });
    }

    /**
     * A non-null transformation means the text is masked, so a tap shows plain text and the
     * open-eye icon; otherwise it masks again; the icon set depends on the NHAC service type.
     */
    public void setStatusPassword(final View btnClick, final View btnVisibility) {
        if (btnVisibility == null || btnClick == null) return;
        btnVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((EditText) btnClick).getTransformationMethod() != null) {
                    ((EditText) btnClick).setTransformationMethod(null);
                    if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                        ((ImageView) btnVisibility).setImageResource(R.drawable.ic_eye_open_nhac);
                    } else {
                        ((ImageView) btnVisibility).setImageResource(R.drawable.ic_eye_open_1);
                    }
                } else {
                    ((EditText) btnClick).setTransformationMethod(new PasswordTransformationMethod());
                    if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                        ((ImageView) btnVisibility).setImageResource(R.drawable.ic_eye_close_nhac);
                    } else {
                        ((ImageView) btnVisibility).setImageResource(R.drawable.ic_eye_close_1);
                    }
                }
                ((EditText) btnClick).setSelection(((EditText) btnClick).getText().length());
            }
        });
    }

    public void showKeyBoard(final EditText et) {
        if (et != null) {
            // The 300 ms delay lets the field be laid out and focused before the input method is
            // asked to show.
            et.postDelayed(new Runnable() {

                @Override
                public void run() {
                    et.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(et, 0);
                }
            }, 300);
        }
    }

    /**
     * Does nothing when no view has focus or when the input method is not taking text, so it is
     * harmless to call repeatedly.
     */
    public void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Called only for configuration changes the activity handles itself; the matching fragments
     * are replaced with new instances so their layouts are inflated again for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The orientation callback gets true for landscape and false otherwise, before the account
        // fragment is replaced; the isForeign flag picks which account fragment class comes back.
        if (fragment instanceof VegaIDFragmentAccountController) {
            if (NativeVegaID.getInstance().mOnChangeOrientation != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    NativeVegaID.getInstance().mOnChangeOrientation.onChanged(true);
                } else {
                    NativeVegaID.getInstance().mOnChangeOrientation.onChanged(false);
                }
            }
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.detach(fragment);
            trans.remove(fragment);
            if (NativeVegaID.getInstance().isForeign) {
                trans.replace(R.id.container, new VegaIDAccountControllerForeignFragment());
            } else {
                trans.replace(R.id.container, new VegaIDFragmentAccountController());
            }
            // commitAllowingStateLoss lets the swap go through even if state was already saved, at
            // the cost of the swap not being kept in that saved state.
            trans.commitAllowingStateLoss();
        }
        // Which login fragment class is recreated depends on the service type: NHAC uses its own
        // login screen, every other type uses the common one.
        if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
            if (fragment instanceof VegaIDFragmentLoginNhac) {
                if (NativeVegaID.getInstance().mOnChangeOrientation != null) {
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        NativeVegaID.getInstance().mOnChangeOrientation.onChanged(true);
                    } else {
                        NativeVegaID.getInstance().mOnChangeOrientation.onChanged(false);
                    }
                }
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(fragment);
                trans.remove(fragment);
                trans.replace(R.id.container, new VegaIDFragmentLoginNhac());
                trans.commitAllowingStateLoss();
            }
        } else {
            if (fragment instanceof VegaIDFragmentLogin) {
                if (NativeVegaID.getInstance().mOnChangeOrientation != null) {
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        NativeVegaID.getInstance().mOnChangeOrientation.onChanged(true);
                    } else {
                        NativeVegaID.getInstance().mOnChangeOrientation.onChanged(false);
                    }
                }
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.detach(fragment);
                trans.remove(fragment);
                trans.replace(R.id.container, new VegaIDFragmentLogin());
                trans.commitAllowingStateLoss();
            }
        }

        // The base class handles the new configuration only after the fragment swaps have been
        // queued.
        super.onConfigurationChanged(newConfig);
    }

}
