/*
 * Supplies shared behaviour for the app's activities: fragment navigation into a container, a
 * sized message popup, orientation locking, hiding the keyboard on touch, and clearing image
 * caches on destroy. Lifecycle callbacks keep isSaveState in step: it is set true in
 * onSaveInstanceState and false in onResume. Both navigation methods read it and skip fragment
 * transactions once state is saved. Every touch goes through dispatchTouchEvent, which hands the
 * registered focus views to Utils.checkHideKeyboard. Subclasses change the defaults by overriding
 * needScreenOrientation and showNoNetWork.
 */
package vn.com.mimenix.cliptv.base;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.vn.fa.base.ui.FaActivity;
import com.vn.fa.base.util.NetworkUtil;

import java.util.ArrayList;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.event.PopupEvent;
import vn.com.mimenix.cliptv.popup.PopupMessage;
import vn.com.mimenix.cliptv.utils.Utils;

public abstract class BaseActivity extends FaActivity {
    /**
     * Read once from the application when the activity object is constructed.
     */
    protected EndPoints api = ClipApplication.getApi();
    public boolean isSaveState = false;
    /**
     * Holds the views handed to Utils.checkHideKeyboard on each touch; setViewIdFocus replaces the
     * whole list.
     */
    public ArrayList<View> mArrViewIdFocus = new ArrayList<>();

    /**
     * Does nothing, without any signal, if state was already saved or the activity is finishing or
     * destroyed. Otherwise it replaces the container's content and pushes a back-stack entry named
     * after the fragment's class.
     */
    public void showScreen(Fragment fragment, Bundle data, int containerId) {
        if (!isSaveState && !isFinishing() && !isDestroyed()) {
            fragment.setArguments(data);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    public void showScreenClearBackstack(Fragment fragment, Bundle data, int containerId) {
        if (!isSaveState && !isFinishing() && !isDestroyed()) {
            FragmentManager fm = getSupportFragmentManager();

            // popBackStack only queues a pop, so the entry count stays the same through the loop
            // and one pop is queued per entry. For example, 3 entries queue 3 pops, and the new
            // screen then becomes the sole entry.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            fragment.setArguments(data);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }
    public void popupMessage(String message) {
        PopupMessage popup;
        // Tablets and phones get different dialog themes here and different widths below.
        if (ClipApplication.getInstance().isTablet()) {
            popup = new PopupMessage(this, R.style.Theme_Dialog_NoTitle);
        } else {
            popup = new PopupMessage(this, R.style.Theme_Dialog_60_NoTitle);
        }
        popup.setMessage(message);
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                sendEvent(new PopupEvent(PopupEvent.Type.POPUP_DISMISS));
            }
        });
        popup.show();
        // The window is sized after show(), so the layout set below applies to the dialog now on
        // screen.
        Window window = popup.getWindow();
        if (ClipApplication.getInstance().isTablet()) {
            // Tablet width is a third of the screen width from SizeUtils, e.g. 1920 gives 640.
            window.setLayout(SizeUtils.getInstance().getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            // Phone width is the screen width less 80 pixels, e.g. 1080 gives 1000.
            window.setLayout(SizeUtils.getInstance().getWidth() - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Subclasses return true to have onCreate lock orientation: landscape on tablets, portrait on
     * phones.
     */
    protected boolean needScreenOrientation() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tablets are forced to landscape on every start, whatever needScreenOrientation returns.
        if (ClipApplication.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * When a subclass returns true, initView hides the loading indicator if the network is down at
     * that moment.
     */
    protected boolean showNoNetWork() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so navigation works again once the activity is back in the foreground.
        isSaveState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after the base call so that showScreen and showScreenClearBackstack stop issuing
        // transactions once state is saved.
        isSaveState = true;
    }

    public void removeErrorNetwork () {
        removeFragment(R.id.vega_content);
    }

    @Override
    protected void initView(Bundle savedState) {
        if (showNoNetWork()) {
            if (!NetworkUtil.isConnected(this)) {
                hideLoading();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("SCREEN_CLIP", "Activity :" + this.getClass().getSimpleName());
        // Orientation is requested before super.onCreate so it is in place when the base class
        // builds the screen.
        if (needScreenOrientation()) {
            if (ClipApplication.getInstance().isTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getLoadingResource() {
        return R.drawable.new_loadding_icon;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the Fresco image pipeline's caches whenever any activity using this base is
        // destroyed.
        clearImageCache();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch so the keyboard check sees every touch, even ones a child
        // view then consumes.
        Utils.checkHideKeyboard(this, ev, mArrViewIdFocus);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stores the caller's list itself, so later changes to it, including clearArrViewIdFocus, act
     * on the same list.
     */
    public void setViewIdFocus(ArrayList<View> viewIdFocus){
        this.mArrViewIdFocus = viewIdFocus;
    }
    public void clearArrViewIdFocus() {
        if(mArrViewIdFocus.size() != 0){
            mArrViewIdFocus.clear();
        }
    }
    private void clearImageCache() {
        Fresco.getImagePipeline().clearCaches();
    }
}
