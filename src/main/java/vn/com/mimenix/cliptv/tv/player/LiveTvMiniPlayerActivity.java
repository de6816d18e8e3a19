/*
 * Shows a player container either as a 300 dp strip in portrait or filling the screen in
 * landscape, and switches between the two on each PLAYER_ZOOM click event and on back presses.
 * isFullScreen records the current mode, while showFullScreen and showMiniScreen only change the
 * layout, window flags and orientation, so each caller flips the flag itself after calling them. A
 * ScreenReceiver for screen on and off broadcasts is registered in initView and unregistered in
 * finish.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.vn.fa.base.ui.FaActivity;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.receiver.ScreenReceiver;
import vn.com.mimenix.cliptv.utils.Utils;

public class LiveTvMiniPlayerActivity extends FaActivity {

    private ScreenReceiver mReceiver;

    @BindView(R.id.player_container)
    View playerContainer;

    private boolean isFullScreen = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // A failure here is only logged, so the activity still opens without the screen receiver.
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mReceiver = new ScreenReceiver();
            Utils.registerReceiverNotExported(this, mReceiver, intentFilter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setFocusPlayer(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_player_mini;
    }

    @Override
    public void onBackPressed() {
        // Back from full screen returns to the mini layout instead of closing; only a back press
        // in the mini layout finishes the activity.
        if(isFullScreen) {
            showMiniScreen();
            isFullScreen = !isFullScreen;
        }
        else {
            finish();
        }
    }

    @Override
    public void finish() {
            // Unregistering in finish ties it to every exit that goes through finish; a receiver
            // that was never registered makes this throw, which the catch only logs.
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        super.finish();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent) {
            if (((ClickEvent) event).getType() == ClickEvent.Type.PLAYER_ZOOM) {
                if(!isFullScreen) {
                    showFullScreen();
                }
                else {
                    showMiniScreen();
                }
                isFullScreen = !isFullScreen;
            }
        }
    }

    /**
     * Makes the container match its parent both ways, hides the status bar, locks to sensor
     * landscape and sends CHANGE_ICON_TO_ZOOM_OUT; the params are LinearLayout ones, so the
     * container's parent must be a LinearLayout.
     */
    private void showFullScreen() {
        // Set fullscreen
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        playerContainer.setLayoutParams(params);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_OUT));
    }

    /**
     * Restores the mini layout at full width and 300 dp tall, converted to pixels (600 px at
     * density 2), then clears FLAG_FULLSCREEN, forces portrait and sends CHANGE_ICON_TO_ZOOM_IN.
     */
    private void showMiniScreen() {
        // Set small window
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UIUtil.convertDpToPx(this, 300));

        playerContainer.setLayoutParams(params);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_IN));
    }


}
