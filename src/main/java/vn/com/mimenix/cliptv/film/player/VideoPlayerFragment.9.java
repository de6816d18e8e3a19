package vn.com.mimenix.cliptv.film.player;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.branovex.android.player.PlayerView;
import com.branovex.android.views.PlayerViewProvider;
import com.facebook.FacebookSdk;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.io.File;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.CountDownTimerPausable;
import vn.com.mimenix.cliptv.event.BackPressedEvent;
import vn.com.mimenix.cliptv.event.KeyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.receiver.ScreenReceiver;
import vn.com.mimenix.cliptv.sub.Caption;
import vn.com.mimenix.cliptv.utils.GaCommon;

public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    private VideoControllerView mediaController;
    private boolean isErrorCastlab = false;

    private View rootControl;

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.sound_sub_frame)
    View soundSubView;

    private TextView subtitleText;
    private Clip channel;

    @BindView(R.id.txt_warning)
    TextView txtWarning;
    private String warningText = "";
    private int charIndex = 0;


    @BindView(R.id.icon_warning)
    TextView txtAdult;

    private Dialog mSpeedDialog;

    private CastSession mCastSession;
    private CastStateListener mCastStateListener;
    private SessionManagerListener<CastSession> mSessionManagerListener;

    private CountDownTimerPausable timeViewerCount;

    //variable check disconnect chromecast.
    private boolean isCastChrome = true;

    private Handler trackHandler = new Handler();
    private Handler retryHander = new Handler();
    private Handler subtitleDisplayHandler = new Handler();
    private Handler requestNumberDeviceHandler = new Handler();

    private ScreenReceiver mReceiver;
    private boolean isSendEvent = false;
    private View mLoading;

    private DisplayManager mDisplayManager;

    private DataLog playerDataLog = new DataLog();

    private final DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }
    };

    private BroadcastReceiver broadcastChromeCastReceiver;

    private Sub currentSub;


    private Handler qnetPingHandler;
    private boolean isAutoHideProcessing = true;


    private final Runnable runnableAdult;
    private boolean isKolFullScreen;


    @Override
    public void onResume() {

        Log.d("ExoPlayerFragment", "onResume: ");
        super.onResume();
        Log.e("ExoPlayerFragment", "VideoPlayerFragment");
        // Cast or display registration failures are caught, so player listeners and play state are
        // still restored below.
        try {
            mDisplayManager.registerDisplayListener(mDisplayListener, null);
            if (mediaController != null) {
                // Cast listeners are attached only when the controller exists and casting is
                // enabled. onPause detaches them under the same flags.
                if (isCastChrome) {
                    if (ClipApplication.mCastContext != null) {
                        if (mCastStateListener != null) {
                            ClipApplication.mCastContext.addCastStateListener(mCastStateListener);
                        }
                        ClipApplication.mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
                        if (mCastSession == null) {
                            mCastSession = CastContext.getSharedInstance(getContext()).getSessionManager()
                                    .getCurrentCastSession();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPlayerListenterEvent();
        // The shared isPlay flag decides whether playback continues after resume. onDestroy resets
        // it to true, so the next player starts in the playing state.
        if (VideoControllerView.isPlay) {
            play();
        } else {
            pause();
        }
        if (mediaController != null) {

            SeekBar seekBar = mediaController.getSbBrightness();
            // The default is 0 when the brightness setting cannot be read, so the slider then
            // starts at its minimum.
            int curBrightnessValue = android.provider.Settings.System.getInt(
                    FacebookSdk.getApplicationContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);

            seekBar.setProgress(curBrightnessValue);
            // The listener is replaced on every resume, so only one listener is active at a time.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seekBar.setProgress(progress);
                    // Without the write-settings grant, the system settings screen is opened. The
                    // putInt below then throws SecurityException, which is caught, so the slider
                    // moves but the screen does not change.
                    if (!Settings.System.canWrite(FacebookSdk.getApplicationContext())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" +
                                FacebookSdk.getApplicationContext().getPackageName()));
                        if (getActivity() != null)
                            getActivity().startActivity(intent);
                    }
                    try {
                        Settings.System.putInt(
                                FacebookSdk.getApplicationContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, progress);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    rootControl.setVisibility(View.VISIBLE);
                    // The thresholds apply to the 0–255 system brightness scale: 0–26 shows the
                    // low icon, 27–228 the normal icon, and 229 and above the high icon.
                    if (progress <= 26) {
                        mediaController.getImgBrightness().setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_low));
                    } else if (progress < 229) {
                        mediaController.getImgBrightness().setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_normal));
                    } else {
                        mediaController.getImgBrightness().setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_height));
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (!Settings.System.canWrite(FacebookSdk.getApplicationContext())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" +
                                FacebookSdk.getApplicationContext().getPackageName()));
                        if (getActivity() != null)
                            getActivity().startActivity(intent);
                    }
                    mediaController.getRlRootControl().setVisibility(View.GONE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    rootControl.setVisibility(View.GONE);
                    mediaController.getRlRootControl().setVisibility(View.VISIBLE);
                }
            });
        }
    }


    // Reveals the warning text one character at a time.
    private void animateText() {
        final Handler handler = new Handler();

        if (charIndex < warningText.length()) {
            String txt = warningText.substring(0, charIndex + 1);

            if (txtWarning != null) {
                txtWarning.setText(txt);
            }

            charIndex++;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateText();
                }
            }, 20);
        }
    }


    private void play() {
        if (playerView != null) {
            Log.d("ExoPlayerFragment", "play: ");
            playerView.getPlayerController().play();
        }
    }


    /**
     * Both arguments must be non-null, because isEmpty is called on them. An empty adult label
     * hides its badge, and an empty warning leaves the warning view untouched.
     */
    private void setAdult(String adult, String warning) {

        if (txtAdult != null && !adult.isEmpty()) {
            txtAdult.setVisibility(View.VISIBLE);
            txtAdult.setText(adult);
        } else {
            if (txtAdult != null)
                txtAdult.setVisibility(View.GONE);
        }


        if (txtWarning != null && !warning.isEmpty()) {
            txtWarning.setVisibility(View.VISIBLE);
            warningText = warning;
            animateText();
            // qnetPingHandler must be set before a non-empty warning arrives. Re-posting drops any
            // earlier pending runnable, so it runs once, 10 s after the latest warning.
            qnetPingHandler.removeCallbacks(runnableAdult);
            qnetPingHandler.postDelayed(runnableAdult, 10000);
        }
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("ExoPlayerFragment", "onAttach: ");
    }

    @Override
    public void onStart() {
        Log.d("ExoPlayerFragment", "onStart: ");
        super.onStart();
        if(playerView!=null && playerView.getLifecycleDelegate()!=null){
            playerView.getLifecycleDelegate().resume();
        }

    }

    @Override
    public void onStop() {
        Log.d("ExoPlayerFragment", "onStop: ");
        // The player is released on stop and resumed by the lifecycle delegate in onStart. The
        // false argument is passed the same way in onDestroy.
        try {
            if(playerView!=null && playerView.getLifecycleDelegate()!=null)
                playerView.getLifecycleDelegate().releasePlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();

    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onPause() {
        Log.d("ExoPlayerFragment", "onPause: ");
        if (isCastChrome) {
            if (ClipApplication.mCastContext != null) {
                if (mCastStateListener != null) {
                    ClipApplication.mCastContext.removeCastStateListener(mCastStateListener);
                    ClipApplication.mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
                }
            }
        }
        mLoading.setVisibility(View.GONE);
        // The flag is set before the back-pressed event is sent, so handlers of that event can see
        // it.
        isSendEvent = true;
        sendEvent(new BackPressedEvent(BackPressedEvent.Type.PLAYER_BACKPRESSED));
        historyTrack();
        super.onPause();
        if (mSpeedDialog != null)
            mSpeedDialog.dismiss();
        // Playback is paused here only inside HomeActivity. In other hosts it keeps the state that
        // onResume restores.
        if (getActivity() instanceof HomeActivity) {
            pause();
        }
    }

    /**
     * This returns true when a process named after this package is listed with any of the
     * importance values checked below. It returns false when the list is null or no such process
     * appears.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            Log.e("RunningAppProcessInfo", appProcess.importance + "");
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_BACKGROUND");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_FOREGROUND");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_FOREGROUND_SERVICE");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_TOP_SLEEPING");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_VISIBLE");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_PERCEPTIBLE");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_SERVICE");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_EMPTY");
                return true;
            }
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE && appProcess.processName.equals(packageName)) {
                Log.e("isAppOnForeground", "IMPORTANCE_GONE");
                return true;
            }

        }
        return false;
    }

    @Override
    public void onDestroy() {
        Log.d("ExoPlayerFragment", "onDestroy: ");
        // The catch covers a null playerView or a player already released in onStop.
        try {
            playerView.getLifecycleDelegate().releasePlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending runnables and timers are cancelled so none of them runs after the fragment is
        // destroyed.
        if (trackHandler != null)
            trackHandler.removeCallbacks(trackRunnable);

        if (timeViewerCount != null) {
            timeViewerCount.cancel();
        }

        if (requestNumberDeviceHandler != null)
            requestNumberDeviceHandler.removeCallbacks(requestNumberDevicePlaying);

        if (qnetPingHandler != null) {
            qnetPingHandler.removeCallbacks(runnableAdult);
        }

        if (broadcastChromeCastReceiver != null) {
            getActivity().unregisterReceiver(broadcastChromeCastReceiver);
        }

        if (mediaController != null) {
            if (mediaController.timer != null) {
                mediaController.timer.cancel();
                mediaController.timer = null;
                mediaController.timeCount = 0;
            }
        }


        getActivity().unregisterReceiver(mReceiver);
        // The shared play flag is reset so the next player instance starts playing.
        VideoControllerView.isPlay = true;
        if (mSpeedDialog != null)
            mSpeedDialog.dismiss();

        super.onDestroy();
    }

    private void retryPlay() {
        retryHander.postDelayed(retryRunnable, 5000);
    }

    /**
     * Each error posts its own retry 5 s later, so repeated errors before a retry runs queue
     * several retries. A null exception is logged with the fixed fallback message.
     */
    public void onError(Exception e) {
        playerDataLog.pst.error++;
        isErrorCastlab = true;
        if (channel != null) {
            String error = channel.getTitle() + "-" + channel.getId() + "-" + GaCommon.START_RETRY + "-" + (e != null ? e.getMessage() : "Castlab : Lỗi không xác định");
            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.RETRY_PLAYER, error);
        }
        retryPlay();
    }


    /**
     * These accessors return 0, false or do nothing while the player or its controller is absent.
     */
    public long getCurrentPosition() {
        if (playerView != null && playerView.getPlayerController() != null) {
            return playerView.getPlayerController().getPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (playerView != null && playerView.getPlayerController() != null) {
            return playerView.getPlayerController().getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (playerView != null && playerView.getPlayerController() != null) {
            return playerView.getPlayerController().isPlaying();
        }
        return false;
    }

    public void pause() {
        if (playerView != null && playerView.getPlayerController() != null) {
            playerView.getPlayerController().pause();
        }
    }

    public void seekTo(long pos) {
        // A seek is counted in the log even when no controller is present to apply it.
        playerDataLog.event.seek++;
        if (playerView != null && playerView.getPlayerController() != null) {
            playerView.getPlayerController().setPosition(pos);
        }
        Log.d("ExoPlayerFragment", "seekTo: " + pos);
    }

    public void setSpeed(float speed) {
        Log.d("ExoPlayerFragment", "setSpeed: " + speed);
        if (playerView != null && playerView.getPlayerController() != null) {
            playerView.getPlayerController().setSpeed(speed);
        }
    }

    public void start() {
        if (playerView != null && playerView.getPlayerController() != null) {
            playerView.getPlayerController().play();
        }
    }

    /**
     * Any failure, including a detached fragment with no activity, is reported as a missing file.
     */
    private boolean checkFileExist(String name) {
        try {
            if (new File(getActivity().getCacheDir(), name).exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Caption content is rendered as HTML. INVISIBLE, rather than GONE, keeps the subtitle area's
     * layout space when there is no caption.
     */
    public void onTimedText(Caption caption) {
        if (caption != null && !TextUtils.isEmpty(caption.content)) {
            subtitleText.setText(Html.fromHtml(caption.content));
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A missing file is created empty in the cache directory and returned. Null is returned only
     * when creation or lookup throws.
     */
    public File getExternalFile(String name) {
        try {
            File subtitleFile = new File(getActivity().getCacheDir(), name);
            if (subtitleFile.exists()) {
                return subtitleFile;
            } else {
                subtitleFile.createNewFile();
                return subtitleFile;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void hideMediaControl() {
        // This keeps at most one auto-hide pending. Any earlier one is cancelled when the controls
        // are gone or a hide is already scheduled, and then a fresh 5 s hide is posted.
        if (rootControl.getVisibility() == View.GONE || isAutoHideProcessing) {
            autoHideHandler.removeCallbacks(autoHideProcessesor);
        }
        autoHideHandler.postDelayed(autoHideProcessesor, 5 * 1000);
        // The thumbnail update is skipped while in the fullscreen mode tracked by isKolFullScreen.
        if (getActivity() instanceof FilmDetailActivity && !isKolFullScreen)
            ((FilmDetailActivity) getActivity()).updateThumb(false);
        isAutoHideProcessing = true;

    }

    private Handler autoHideHandler = new Handler();

    private void fadeIn(View controls) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the controls are fully shown, the 5 s auto-hide countdown starts.
                hideMediaControl();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        controls.startAnimation(fadeIn);
    }

    private void fadeOut(View controls) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isAdded();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200);
        controls.startAnimation(fadeOut);
    }

    /**
     * The pending subtitle runnable is cancelled before the current subtitle is cleared.
     */
    private void removeSub() {
        if (subtitleDisplayHandler != null)
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        currentSub = null;
    }

    private void processKeyEvent(Object event) {
        KeyEvent keyEvent = (KeyEvent) event;
        if ((keyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_ESCAPE)) {
            // The first back or escape press only hides whichever overlays are visible. The
            // activity finishes only when both overlays are already gone.
            if (soundSubView.getVisibility() == View.VISIBLE
                    || rootControl.getVisibility() == View.VISIBLE) {
                if ((rootControl.getVisibility() == View.VISIBLE)) {
                    // Visibility becomes GONE before the fade starts, so the view state is already
                    // final and the 200 ms fade is only visual.
                    rootControl.setVisibility(View.GONE);
                    fadeOut(rootControl);
                }
                if (soundSubView.getVisibility() == View.VISIBLE) {
                    soundSubView.setVisibility(View.GONE);
                    fadeOut(soundSubView);
                }
            } else {
                // click back exit
                if (channel != null)
                    updateLastTrack((int) (getCurrentPosition() / (1000 * 1000)));
                getActivity().finish();
            }
        }
        // Any other key shows the controls only when both overlays are hidden. It never toggles
        // them off.
        if (keyEvent.getKeyCode() != android.view.KeyEvent.KEYCODE_BACK
                && keyEvent.getKeyCode() != android.view.KeyEvent.KEYCODE_ESCAPE) {
            if (rootControl.getVisibility() == View.GONE && soundSubView.getVisibility() == View.GONE) {
                rootControl.setVisibility(View.VISIBLE);
                fadeIn(rootControl);
            }
        }
    }
}
