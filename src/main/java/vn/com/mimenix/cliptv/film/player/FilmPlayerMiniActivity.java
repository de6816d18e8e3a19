/*
 * Shows the film player in a 300 dp portrait box and switches it to full-screen landscape and back
 * on PLAYER_ZOOM events. isFullScreen tracks the mode: back from full screen returns to the box,
 * and back from the box finishes. A ScreenReceiver for screen on and off is registered in initView
 * and unregistered in finish. Each switch sends an event that changes the zoom icon.
 */
package vn.com.mimenix.cliptv.film.player;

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

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.receiver.ScreenReceiver;

public class FilmPlayerMiniActivity extends BaseActivity {

    @BindView(R.id.player_container)
    View playerContainer;
    /**
     * True only while the full-screen layout is shown; flipped after every switch.
     */
    private boolean isFullScreen = false;
    private ScreenReceiver mReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_film_player_mini;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This replaces all system UI flags with the fullscreen flag alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mReceiver = new ScreenReceiver();
            Utils.registerReceiverNotExported(this, mReceiver, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back in full screen returns to the box and flips the flag, the same as a zoom event
        // does.
        if (isFullScreen) {
            showMiniScreen();
            isFullScreen = !isFullScreen;
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent && ((ClickEvent) event).getType() == ClickEvent.Type.PLAYER_ZOOM) {
            if (!isFullScreen) {
                showFullScreen();
            } else {
                showMiniScreen();
            }
            isFullScreen = !isFullScreen;
        }
    }

    private void showFullScreen() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        playerContainer.setLayoutParams(params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Landscape follows the sensor, so either landscape direction is allowed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_OUT));
    }

    private void showMiniScreen() {
        // The box takes the full width and 300 dp of height, converted to pixels for this screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UIUtil.convertDpToPx(this, 300));
        playerContainer.setLayoutParams(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sendEvent(new NotifyEvent(NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_IN));
    }
}
