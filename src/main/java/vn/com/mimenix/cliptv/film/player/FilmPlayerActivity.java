/*
 * Hosts film player screens full screen, with the system bars hidden. initView hides the bars,
 * hides them again 3 seconds after the navigation bar reappears, and sends an event that closes
 * the mini player. While resumed it listens for notification broadcasts and shows an update dialog
 * for update-version items. It asks for the draw-over-apps permission on request and reports a
 * grant as an event. showScreen swaps fragments into the container and puts each one on the back
 * stack.
 */
package vn.com.mimenix.cliptv.film.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vn.fa.base.util.FaLog;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.utils.Utils;

public class FilmPlayerActivity extends BaseActivity {

    private static final String TAG = FilmPlayerActivity.class.getName();
    /**
     * Used both to open the overlay settings screen and to recognise its result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 0;
    @BindView(R.id.container)
    FrameLayout frameLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideSystemControls();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The hide-navigation bit is clear when the navigation bar has come back, so a
                // re-hide is scheduled.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    delayedHideSystemControls();
                }
            }
        });

        // Opening the full player closes the mini player through the event bus.
        sendEvent(new NotifyEvent(NotifyEvent.Type.CLOSE_MINI_PLAYER));
        FaLog.e(this.getClass().getSimpleName(), "close miniplayer");
    }

    /**
     * Registered in onResume and unregistered in onPause, so notifications are handled only while
     * this activity is in the foreground.
     */
    private BroadcastReceiver broadcastUpdateVerSion = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleNotificationUpdateVerSion(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when handling throws, so the sticky intent is not delivered again to
            // receivers registered later.
            removeStickyBroadcast(intent);
        }
    };

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent && ((ClickEvent) event).getType() == ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK) {
            // The settings screen opens only if the permission is not already granted.
            if (!isSystemAlertPermissionGranted(this)) {
                requestSystemAlertPermission(this, null, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read; the grant is checked again from Settings, and the OK event goes
        // out 200 ms later.
        if (requestCode == REQUEST_CODE) {
            if (Settings.canDrawOverlays(this)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent(new ClickEvent(ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK_OK));
                    }
                }, 200);
            }
        }
    }

    public static void requestSystemAlertPermission(Activity context, Fragment fragment, int requestCode) {
        // With a null activity, the package name comes from the fragment's activity.
        final String packageName = context == null ? fragment.getActivity().getPackageName() : context.getPackageName();
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        // Starting from the fragment sends the result to the fragment, not to this activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    public static boolean isSystemAlertPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    private void hideSystemControls() {
        // The new flags are added to the current visibility flags, not put in place of them.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void delayedHideSystemControls() {
        // Each call posts a new delayed task, so several visibility changes in a row each hide the
        // bars again after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemControls();
            }
        }, 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_film_player;
    }

    @Override
    protected void onPause() {
        try {
            if (broadcastUpdateVerSion != null)
                unregisterReceiver(broadcastUpdateVerSion);
        } catch (IllegalArgumentException ex) {
            Log.i(TAG, "epicReciver is already unregistered");
            broadcastUpdateVerSion = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setFocusPlayer(this);
        Utils.registerReceiverNotExported(this, broadcastUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recommendation source goes back to RAND once the player is destroyed.
        MemoryShared.getDefault().setSourceRec(DataLog.SourceRec.RAND);
    }

    public void showScreen(Fragment fragment, Bundle bundle) {
        // The container is made visible after the fragment is placed in it.
        showScreen(fragment, bundle, R.id.container);
        isShowFrameFilmSuggestContinue(true);
    }

    public void isShowFrameFilmSuggestContinue(boolean isShow) {
        if (isShow) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int contentId) {
        // The back stack entry is named by the fragment's class, and the commit is allowed after
        // state is saved, at the cost of losing it if state is restored.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(contentId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void handleNotificationUpdateVerSion(Intent intent) {
        // Only an UPDATE_VERSION bundle holding a SlideItem under "clip_data" is handled; any
        // exception while reading it is printed and no dialog shows.
        Bundle bd = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (bd != null) {
            try {
                SlideItem objItem = (SlideItem) bd.getSerializable("clip_data");
                // An item with id 0 that is not an update-version item is ignored.
                if (objItem.getId() == 0 && objItem.getType() != Type.UPDATE_VERSION) {
                    return;
                }
                if (objItem.getType() == Type.UPDATE_VERSION) {
                    // The update dialog shows only when the title is not empty.
                    if (!objItem.getTitle().isEmpty()) {
                        Utils.showDialogUpdateVersion(objItem.getTitle(), FilmPlayerActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
