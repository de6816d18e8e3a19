/*
 * Supplies a base activity with shared screen behaviour: lazy request tracking, a reused progress
 * dialog and toast, action bar title and logo, keyboard visibility broadcasts and layered back
 * handling. onCreate requires the subclass to return true from the force-kill hook. It then runs
 * the GCM and update-check hooks and, on a home screen outside dev mode, starts an asynchronous
 * security provider install. While resumed, the activity registers itself as the static
 * session-timeout handler on VegaRequest and clears it on pause, so only the foreground activity
 * reacts.
 */
package vn.com.mimenix.projectbase;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.OnSessionTimeout;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import vn.com.mimenix.projectbase.checkupdate.CheckUpdateApi;
import vn.com.mimenix.projectbase.homescreen.BaseNavigationController;
import vn.com.mimenix.projectbase.mainMenu.MainMenuStack;
import vn.com.mimenix.projectbase.network.AutoValidateListener;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.AddRequestUtil;
import vn.com.mimenix.projectbase.util.ConstantBase;
import vn.com.mimenix.projectbase.util.VLog;
import vn.com.mimenix.projectbase.util.VolleyUtil;

public abstract class ActivitiBase extends AppCompatActivity implements AddRequestTag, BaseNavigationController, ProviderInstaller.ProviderInstallListener, OnSessionTimeout {

    /**
     * Starts true, is set false in onCreate and true again in onDestroy; the action bar setters do
     * nothing while it is true.
     */
    public boolean isDestroyed = true;
    protected ProgressDialog progressDialog;
    public AddRequestUtil addRequestUtil;
    protected Toast toast;
    protected ArrayList<BaseNavigationController> listNavigationController;
    /**
     * Ids of callers that currently want the action bar spinner; the spinner stays on while the
     * set is non-empty, and a repeated id counts once.
     */
    private Set<Long> progressActionBarIds;

    private boolean mRetryProviderInstall = false;
    /**
     * Request code passed to the Play services error dialog and matched in onActivityResult to
     * schedule a provider install retry.
     */
    private int ERROR_DIALOG_REQUEST_CODE = 1;

    /**
     * True once keyboardLayoutListener is registered; it blocks a second registration on later
     * resumes and tells onDestroy whether to remove the listener.
     */
    private boolean isAttackListenKeyboardShow = false;
    /**
     * Last height computed by the layout listener, 0 while the keyboard is judged hidden.
     */
    private int keyboardHeight;
    private boolean isKeyboradShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default handlAppForceKilled returning false, every creation ends in this
        // exception, so each subclass has to override it to return true.
        if (!handlAppForceKilled()) {
            throw new RuntimeException("Devuser You need handle activity force killed by sameple code below hehe");
        }

        // Created here, so a showActionbarProgress call before onCreate would hit a null set.
        progressActionBarIds = new HashSet<>();
        isDestroyed = false;

        initGcm();
        doCheckUpdate();
        // The provider install is requested only from a home screen and only when the dev_mode
        // resource is false; every other case just logs.
        if (isHomeScreen() && !getResources().getBoolean(R.bool.dev_mode)) {
            ProviderInstaller.installIfNeededAsync(this, this);
        } else {
            Log.e("mKid","You in dev mode, please change when release config.xml");
        }
    }

    protected boolean handlAppForceKilled() {
        return false;
    }

    @Override
    public AddRequestUtil getAddRequestTag() {
        // Built once under the class lock and then returned each time; onDestroy cancels its
        // requests.
        if (addRequestUtil == null) {
            synchronized (ActivitiBase.class) {
                if (addRequestUtil == null) {
                    addRequestUtil = new AddRequestUtil();
                }
            }
        }
        return addRequestUtil;
    }

    /**
     * The spinner is switched on only for the first id. Example: show(1), show(2), hide(1) leaves
     * it on; hide(2) empties the set and turns it off.
     */
    public void showActionbarProgress(long id) {
        if (progressActionBarIds.size() == 0) {
            setSupportProgressBarIndeterminateVisibility(true);
        }
        progressActionBarIds.add(id);
    }

    public void hideActionBarProgress(long id) {
        // Removing an id that is not in the set changes nothing, and the spinner goes off only
        // once the last id is gone.
        progressActionBarIds.remove(id);
        if (progressActionBarIds.isEmpty())
            setSupportProgressBarIndeterminateVisibility(false);
    }

	/*
	 * GCM
	 */

    protected boolean isEnableGcm() {
        // GCM counts as enabled whenever the gcm_id string resource is non-empty.
        return !TextUtils.isEmpty(getString(R.string.gcm_id));
    }


    protected boolean isCreenRegisterGcm() {
        return false;
    }

    protected void initGcm() {
    }

    protected CheckUpdateApi getCheckUpdateApi() {
        return null;
    }

    protected void doCheckUpdate() {
        // Runs only when a subclass returns a non-null api, passing this activity as both
        // arguments.
        if (getCheckUpdateApi() != null)
            getCheckUpdateApi().checkUpdate(this, this);
    }

	/*
	 * Helper Function
	 */

    public void showProgressDialog(String message, boolean isCancelable, DialogInterface.OnCancelListener cancelListener) {
        // The dialog is built once and reused; later calls only update the message, cancel
        // listener and cancelability before showing it again.
        if (progressDialog == null) {
            synchronized (getClass()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    if (getProgressDialogDrawable() != null)
                        progressDialog.setIndeterminateDrawable(getProgressDialogDrawable());
                }
            }
        }

        progressDialog.setMessage(message);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.setCancelable(isCancelable);
        // Touching outside never cancels it, even when isCancelable is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Drawable getProgressDialogDrawable() {
        return null;
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        // Shorthand that always makes the dialog cancelable.
        showProgressDialog(message, true, cancelListener);
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever shown, which lets onDestroy call it
        // unconditionally.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showToast(int resourceString) {
        showToast(getString(resourceString));
    }

    public void showToast(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // One Toast is kept and only its text is replaced, so repeated messages reuse it instead
        // of creating new toasts.
        if (toast == null) {
            synchronized (getClass()) {
                toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
            }
        }
        toast.setText(message);
        toast.show();
    }

    public void showAlert(String message) {
        // Shows a one-button dialog whose button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Add the buttons
        builder.setMessage(message).setPositiveButton(R.string.close_dialog_update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {

        // Removes the listener only if attachKeyboardListeners registered it.
        if (isAttackListenKeyboardShow)
            getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        if (addRequestUtil != null) {
            // Cancels requests tagged through getAddRequestTag before the activity goes away.
            addRequestUtil.cancelAllRequest();
        }
        hideProgressDialog();
        // From here on, the action bar setters ignore calls.
        isDestroyed = true;
        // Only a home screen calls VolleyUtil.finishApp; other screens just log a reminder.
        if (isHomeScreen()) {
            VolleyUtil.finishApp(getApplication());
        } else {
            VLog.e("Please set this is home?");
        }
        super.onDestroy();
    }

    @Override
    public void onSessionTimeout() {
        try {
            // Reached through the static VegaRequest.onSessionTimeout set in onResume. The work is
            // posted so that autoLoginWhenSesstionTimeout runs on the UI thread whichever thread
            // calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AutoValidateListener autoValidateListener = new AutoValidateListener() {
                        @Override
                        public void onValidateFinish() {
                            // Clears the static VegaRequest flag when the subclass reports that
                            // validation finished.
                            VegaRequest.isAlreadyHandleSessionExpired = false;
                        }
                    };
                    autoLoginWhenSesstionTimeout(autoValidateListener);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * The session flag is cleared only through listener.onValidateFinish, so an implementation
     * that never calls it leaves VegaRequest.isAlreadyHandleSessionExpired unchanged.
     */
    public abstract void autoLoginWhenSesstionTimeout(AutoValidateListener listener);

    @Override
    protected void onResume() {
        super.onResume();

        // Set on each resume and cleared on pause, so a timeout reaches only the foreground
        // activity.
        VegaRequest.onSessionTimeout = this;
        // Called on every resume; the guard inside keeps it to one registration.
        attachKeyboardListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VegaRequest.onSessionTimeout = null;
    }

    protected boolean isHomeScreen() {
        return false;
    }

    @Override
    public boolean onBackHardButtonPress() {
        return false;
    }


    @Override
    public boolean onNavigationClick() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Each controller is asked in list order, and the first one that returns true consumes the
        // press. After that comes the main-menu stack. With more than one fragment back-stack
        // entry, the top entry is popped. Otherwise the activity finishes.
        if (listNavigationController != null) {
            for (BaseNavigationController baseNavigationController : listNavigationController) {
                if (baseNavigationController.onBackHardButtonPress())
                    return;
            }
        }
        if (MainMenuStack.getInstant().onbackPress()) {
            // A back step consumed by the main-menu stack is announced by a local broadcast with
            // this fixed action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("base_main_menu_change_1205"));
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public abstract int getMainContentViewId();

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(String title) {
        setActionBarTitle(title, false);
    }

    public void setActionBarTitle(String title, boolean isAllCaps) {
        // Ignored while isDestroyed is true, when there is no support action bar, or for a null
        // title.
        if (!isDestroyed && getSupportActionBar() != null) {
            if (title == null)
                return;

            // Switches the bar from logo mode back to title mode, undoing setActionBarLogo;
            // upper-casing below uses the default locale.
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            if (isAllCaps) {
                getSupportActionBar().setTitle(title.toUpperCase(Locale.getDefault()));
            } else {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    public void setActionBarLogo(int logo) {
        if (!isDestroyed && getSupportActionBar() != null) {
            // The opposite of the title setters: hides the title and shows the logo.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setLogo(logo);
        }
    }

    public synchronized void setNavigationController(BaseNavigationController... controller) {
        // Replaces any earlier list; passing null leaves an empty list. List order sets priority
        // in onBackPressed.
        listNavigationController = new ArrayList<>();
        if (controller != null) {
            for (BaseNavigationController baseNavigationController : controller) {
                listNavigationController.add(baseNavigationController);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every saved state carries this key, so a bundle handed back to onCreate after recreation
        // contains it.
        outState.putBoolean(ConstantBase.APP_IS_KILLED, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onProviderInstalled() {
        Log.e("SSL", "ProviderInstalled");

    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        Log.e("SSL", "ProviderInstallFailed");
        // Called after a failed async install; the dialog's request code brings its result back to
        // onActivityResult.
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            // Recoverable error. Show a dialog prompting the user to
            // install/update/enable Google Play services.
            GooglePlayServicesUtil.showErrorDialogFragment(
                    errorCode,
                    this,
                    ERROR_DIALOG_REQUEST_CODE,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The user chose not to take the recovery action
                            onProviderInstallerNotAvailable();
                        }
                    });
        } else {
            onProviderInstallerNotAvailable();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            // Set a flag so the installation is retried in onPostResume.
            mRetryProviderInstall = true;
        }
    }

    /**
     * On resume, check to see if we flagged that we need to reinstall the
     * provider.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mRetryProviderInstall) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        // Cleared whether or not it was set, so each returned dialog triggers at most one retry.
        mRetryProviderInstall = false;
    }

    private void onProviderInstallerNotAvailable() {
        // This is reached if the provider cannot be updated.
        Log.e("SSL", "ProviderInstallerNotAvailable");
    }

	/*
	 * hide show keyboard listen
	 */

    protected boolean needListenKeyboardShow() {
        return false;
    }

    public boolean isShowSoftKeyboard() {
        return isKeyboradShow;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    protected void attachKeyboardListeners() {
        if (isAttackListenKeyboardShow) {
            return;
        }
        // Only subclasses that override needListenKeyboardShow to return true get keyboard
        // broadcasts.
        if (needListenKeyboardShow()) {
            getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            isAttackListenKeyboardShow = true;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            // Window root height minus content height: small when nothing covers the content,
            // large when the keyboard shrinks it. Example: a 1920 root and 1100 content give 820.
            int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
            int contentViewTop = getWindow().findViewById(android.R.id.content).getTop();
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ActivitiBase.this);
            // Differences up to 150 pixels are treated as hidden keyboard.
            if (heightDiff <= 150) {
                broadcastManager.sendBroadcast(new Intent(BROADCAST_ACTION_KEYBOARD_HIDE));
                isKeyboradShow = false;
                keyboardHeight = 0;

            } else {
                // Subtracts the content's top offset, e.g. 820 - 75 = 745. This local shadows the
                // field, which is written through ActivitiBase.this below.
                int keyboardHeight = heightDiff - contentViewTop;
                Intent intent = new Intent(BROADCAST_ACTION_KEYBOARD_VISIBLE);
                intent.putExtra(BROADCAST_EXTRA_KEYBOARD_HEIGHT, keyboardHeight);
                broadcastManager.sendBroadcast(intent);
                isKeyboradShow = true;
                ActivitiBase.this.keyboardHeight = keyboardHeight;

            }
        }
    };

    /**
     * Action and extra keys sent through LocalBroadcastManager by keyboardLayoutListener, so
     * receivers must register locally to see them.
     */
    protected static final String BROADCAST_ACTION_KEYBOARD_VISIBLE = "keyboard_visible";
    protected static final String BROADCAST_EXTRA_KEYBOARD_HEIGHT = "keyboard_height";
    protected static final String BROADCAST_ACTION_KEYBOARD_HIDE = "keyboard_hide";

    /*
     * Croton api
     */
    public boolean isEnableCroton() {
        return false;
    }

}
