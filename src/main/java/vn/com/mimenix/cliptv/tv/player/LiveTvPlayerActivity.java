/*
 * Hosts the live TV player fragment full screen with the status and navigation bars hidden, and
 * hides them again 3 seconds after they reappear. It also runs the overlay permission flow: a
 * REQUEST_OVERLAY_PERMISSION_CLICK event opens the system settings screen, and onActivityResult,
 * once the permission is granted, sends REQUEST_OVERLAY_PERMISSION_CLICK_OK after 200 ms. Resume
 * and destroy set and clear ClipApplication.inSideLiveTV, and destroy also resets static state
 * shared with LiveTvPlayerFragment.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.fa.base.ui.FaActivity;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.utils.Utils;

public class LiveTvPlayerActivity extends FaActivity {
    public static final int REQUEST_CODE = 0;
    private LiveTvPlayerFragment fragment;

    /**
     * Exposed through the getter and setter below; reset to 0 whenever initView runs.
     */
    private int currentProgramIDPlaying = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        currentProgramIDPlaying = 0;

        hideSystemControls();

        try {
            // A fragment of the wrong type is caught here and leaves fragment null.
            fragment = (LiveTvPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.live_tv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Reacts only when the navigation bar has become visible, meaning the
                // HIDE_NAVIGATION bit is clear; visibility 0 schedules a re-hide, while a value
                // still carrying the bit does nothing.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    delayedHideSystemControls();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check if received result code
        //  is equal our requested code for draw permission
        if (requestCode == REQUEST_CODE) {
            // if so check once again if we have permission
            if (Settings.canDrawOverlays(this)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent(new ClickEvent(ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK_OK));
                    }
                }, 200);

            }
        }

        // Every attached fragment receives the result, whatever the request code and whether or
        // not the permission was granted.
        for (Fragment fr : getSupportFragmentManager().getFragments()) {
            fr.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void requestSystemAlertPermission(Activity activity, Fragment fragment, int code) {
        // Either argument may be null but not both: the package name comes from the activity, or
        // from the fragment's activity when activity is null, and a given fragment starts the
        // request itself so the result reaches its own onActivityResult.
        final String packageName = activity == null ? fragment.getActivity().getPackageName() : activity.getPackageName();
        final Intent intent = new Intent(Settings.
                ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + packageName));
        if (fragment != null) {
            fragment.startActivityForResult(intent, code);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Checks whether the app may draw overlays.
     */
    public static boolean isSystemAlertPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);

    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_livetv_player;
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setFocusPlayer(this);
        ClipApplication.inSideLiveTV = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");
    }

    @Override
    public void onBackPressed() {
        // Both notifications go out on every back press; the activity then stays open while the
        // report or channel list flag is set, sending REPORT_AND_LIST_CHANNEL_VISIBILITY instead.
        sendEvent(new NotifyEvent(NotifyEvent.Type.BACK_PRESS));
        sendEvent(new NotifyEvent(NotifyEvent.Type.EXIT_LIVE_TV_FULL_SCREEN));
        if (ClipApplication.isReportOrListChannelFragmentVisibility) {
            sendEvent(new NotifyEvent(NotifyEvent.Type.REPORT_AND_LIST_CHANNEL_VISIBILITY));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The static fragment fields are reset 100 ms later, while inSideLiveTV and Utils.uniq are
        // cleared at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveTvPlayerFragment.isComFromBackground = false;
                LiveTvPlayerFragment.lastPos = 0;
            }
        }, 100);
        ClipApplication.inSideLiveTV = false;
        Utils.uniq = "";
        super.onDestroy();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);

        if (event instanceof ClickEvent) {
            // Requests the permission only when it is missing, using REQUEST_CODE so the result is
            // matched in onActivityResult.
            if (((ClickEvent) event).getType() == ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK)
                if (!isSystemAlertPermissionGranted(this)) {
                    requestSystemAlertPermission(this, null, REQUEST_CODE);
                }
        }
    }

    /**
     * The flags are ORed into the current state, so repeated calls keep the bars hidden. The listener calls
     * it only when HIDE_NAVIGATION is clear, which sets that flag again.
     */
    private void hideSystemControls() {
        // sets the navigation bar, status bar and sticky immersive flags
        int flags = getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // must be executed in main thread :)
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void delayedHideSystemControls() {
        // Each call posts its own 3000 ms runnable; nothing cancels earlier ones.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemControls();
            }
        }, 3000);
    }

    public void setCurrentProgramIDPlaying(int currentProgramIDPlaying) {
        this.currentProgramIDPlaying = currentProgramIDPlaying;
    }

    public int getCurrentProgramIDPlaying() {
        return currentProgramIDPlaying;
    }
}
