package vn.com.mimenix.cliptv.film.player;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.branovex.android.player.AbstractPlayerListener;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.android.views.PlayerViewProvider;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.vega.webvttparser.SubVtt;
import com.vn.fa.base.util.LogUtil;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetService;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.CountDownTimerPausable;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.model.ListAudioTrack;
import vn.com.mimenix.cliptv.model.QnetPing;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Sub;
import vn.com.mimenix.cliptv.model.SubVod;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.receiver.ScreenReceiver;
import vn.com.mimenix.cliptv.sub.Caption;
import vn.com.mimenix.cliptv.sub.TimedTextObject;
import vn.com.mimenix.cliptv.utils.GaCommon;
import vn.com.mimenix.cliptv.utils.TrackingUtil;

/**
 * Plays a video in a Branovex PlayerView and drives several Handler loops: history tracking,
 * player-data tracking, device-count requests, subtitle display, quality counting and control
 * auto-hide. Each loop holds this fragment, so it must be stopped or checked for isAdded before
 * touching views.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    private final static String TAG = "ExoPlayerFragment";

    private static final int PLAYER_TRACK_TIME = 10000;//10s
    private static final int TRACK_TIME = 60 * 1000;//60s
    private static final int QNET_PING_TRACK_TIME = 60 * 1000;//60s
    private static final int TIME_REQUEST_DEVICE_PLAYING = 3 * 60 * 1000;//3m

    /**
     * These statics are shared by every instance of this fragment and outlive a recreated
     * fragment.
     */
    public static boolean isComFromBackground = false;
    private static boolean autoPlay = false;
    private static boolean isPlayStastTimeSuggest = false;

    private boolean isErrorCastlab = false;

    @BindView(R.id.screen_full)
    View fullScreenMask;

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;

    @BindView(R.id.sound_sub_frame)
    View soundSubView;

    @BindView(R.id.report_frame)
    View reportView;

    @BindView(R.id.img_no_signal)
    View noSignal;

    @BindView(R.id.linear_logo)
    View linear_logo;

    @BindView(R.id.rlReplay)
    View rlReplay;

    @BindView(R.id.play_completed)
    View playCompletedView;

    @BindView(R.id.video_relate_tablet)
    View relateVideoTablet;

    @BindView(R.id.bg_tutorial)
    View viewBgTutorial;

    private View mLoading;

    @BindView(R.id.icon_warning)
    TextView txtAdult;
    @BindView(R.id.txt_warning)
    TextView txtWarning;

    @BindView(R.id.btn_try)
    Button btnRetry;

    @BindView(R.id.frameAds)
    FrameLayout frameAds;

    private int textSizeSub;
    private TextView nameText;
    private TextView desText;
    private TextView subtitleText;

    private Card card;

    private long startPos;
    private long curentPos;

    private boolean isKol;
    private KolObject kolObject;
    private VideoControllerView mediaController;
    private StreamingData stream;
    private String thumb;
    private QnetPing qnetPing;
    private ScreenReceiver mReceiver;
    private Dialog mSpeedDialog;
    private CastSession mCastSession;
    private CastStateListener mCastStateListener;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private MediaInfo mSelectedMedia;
    private String warningText = "";
    private int charIndex = 0;

    // For subtitles
    public TimedTextObject srt;
    private boolean isPlayCompleted = false;

    private boolean isClickPauseButton = true;

    private boolean postHistoryTrack = true;
    private boolean haveThumb = true;

    private boolean isCastChrome = true;

    /**
     * Start track every 1 minute
     */
    private Handler trackHandler = new Handler();
    private Runnable trackRunnable = new Runnable() {
        public void run() {
            // The loop ends itself once the fragment is detached. Otherwise it resets isSendEvent
            // before each history post, every 60 s.
            if (getActivity() == null || !isAdded()) {
                trackHandler.removeCallbacks(this);
                return;
            }
            isSendEvent = false;
            historyTrack();
            trackHandler.postDelayed(this, TRACK_TIME);
        }
    };
    private boolean isPlayingMiniPlayer = true;


    private Handler retryHander = new Handler();
    private Sub currentSub;
    private long currentPos = 0;
    private SubVod subVod;
    private Type typeGetStreaming;
    MediaInfo mediaInfo;

    private Handler subtitleDisplayHandler = new Handler();

    private boolean isSendEventUpdateFoucsSeason = false;
    private boolean is8K = false;
    private boolean isVR = false;

    /**
     * Request number of device is playing
     */
    private Handler requestNumberDeviceHandler = new Handler();
    private Runnable requestNumberDevicePlaying = new Runnable() {
        public void run() {
            // Reports playing devices every 3 minutes while attached.
            if (getActivity() == null || !isAdded()) {
                requestNumberDeviceHandler.removeCallbacks(this);
                return;
            }

            sendDevicePlayingToServer();

            requestNumberDeviceHandler.postDelayed(this, TIME_REQUEST_DEVICE_PLAYING);
        }
    };
    private CountDownTimerPausable timeViewerCount;

    private TextView tvSkipAds;
    private String getAdvertising = "";
    private DisplayManager mDisplayManager;

    private PlayerController.State oldState = null;
    /**
     * Seconds since the epoch, taken when the fragment is constructed.
     */
    private int oldTime = (int) (System.currentTimeMillis() / 1000);
    private int lastErrorTime = 0;
    /**
     * Start track data player every 10s
     */
    private Handler playerTrackHandler = new Handler();
    private DataLog playerDataLog = new DataLog();
    private Runnable playerTrackRunnable = new Runnable() {
        public void run() {
            // Sends player data every 10 s while attached, and stops itself after detach.
            if (getActivity() == null || !isAdded()) {
                playerTrackHandler.removeCallbacks(this);
                return;
            }

            playerTrack();
            playerTrackHandler.postDelayed(this, PLAYER_TRACK_TIME);
        }
    };

    private int retryCount = 0;
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            // Runs while the count is 0 to 3 each reload the channel, so there are four reloads.
            // The fifth run shows the no-signal view and resets the count, so a later failure gets
            // four more tries.
            if (retryCount > 3) {
                noSignal.setVisibility(View.VISIBLE);
                btnRetry.requestFocus();
                retryHander.removeCallbacks(retryRunnable);
                mLoading.setVisibility(View.GONE);
                retryCount = 0;
            } else {
                retryCount++;
                Log.d(TAG, "loadChanel 1");
                loadChannel(card.getId());
            }
        }
    };
    private List<SubVtt> subVttList;

    private Runnable subtitleProcessesor = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && isPlaying()) {
                int currentPos = (int) (playerView.getPlayerController().getPosition() / 1000);
                if (srt == null || srt.captions == null) {
                    return;
                }

                for (Caption caption : srt.captions.values()) {
                    // Bounds are compared with the position divided by 1000. The loop stops at the
                    // first caption that covers it, and any caption already ended clears the text
                    // first. For example, at 12 with captions 0–10 and 11–15, the text is cleared
                    // and then the second caption is shown.
                    if (currentPos >= caption.start.mseconds && currentPos <= caption.end.mseconds) {
                        onTimedText(caption);
                        break;
                    } else if (currentPos > caption.end.mseconds) {
                        onTimedText(null);
                    }
                }
            }
            // This reposts every 100 ms even while detached or not playing. Only the return when
            // no captions are loaded ends the loop.
            subtitleDisplayHandler.postDelayed(this, 100);
        }
    };

    private Handler autoHideHandler = new Handler();
    private boolean isAutoHideProcessing = true;
    private Runnable autoHideProcessesor = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            // Hiding the controls also drops the subtitle bottom padding to 5 px.
            if (rootControl.getVisibility() == View.VISIBLE) {
                rootControl.setVisibility(View.GONE);
                fadeOut(rootControl);
                subtitleText.setPadding(0, 0, 0, 5);
            }
            // In kol full screen the activity thumb is left unchanged.
            if (getActivity() instanceof FilmDetailActivity && !isKolFullScreen) {
                ((FilmDetailActivity) getActivity()).updateThumb(true);
            }
            // Clearing this marks the auto-hide run as finished.
            isAutoHideProcessing = false;
        }
    };

    private View rootControl;
    private View rootView;

    private Handler profileCountHandler = new Handler();
    private int countAds = 6;
    private boolean isShowSkipAds = true;
    private int lastBitRate;
    private long lastProfileCountTime = System.currentTimeMillis() / 1000;
    private ListAudioTrack listAudioTrackQuality;
    private Runnable profileCountRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && getActivity() != null) {
                try {
                    VideoTrackQuality currentQuality = getCurrentQuality();
                    if (currentQuality != null) {
                        // Keeps a per-height count of seconds. A height is stored as 0 the first
                        // time it is seen. Later ticks add the seconds since the previous tick,
                        // but only when the height has not changed since the last tick. For
                        // example, 720 seen at t=100 is stored as 0, and another 720 tick at t=101
                        // makes it 1. The tick on which the height changes adds nothing to either
                        // height.
                        if (!playerDataLog.pro.containsKey(currentQuality.getHeight() + "")) {
                            playerDataLog.pro.put(currentQuality.getHeight() + "", 0l);
                        } else if (lastBitRate != 0 && lastBitRate == currentQuality.getHeight()) {
                            long time = playerDataLog.pro.get(lastBitRate + "") + System.currentTimeMillis() / 1000 - lastProfileCountTime;
                            playerDataLog.pro.put(lastBitRate + "", time);
                        }
                        lastBitRate = currentQuality.getHeight();
                    }

                    // This is skipped when the quality lookup throws, so the next tick also counts
                    // the time of the failed one.
                    lastProfileCountTime = System.currentTimeMillis() / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Repeats every second while attached, and removes itself after detach.
                profileCountHandler.postDelayed(this, 1000);
            } else {
                profileCountHandler.removeCallbacks(this);

            }
        }
    };

    private boolean isKolFullScreen;
    private Clip channel;

    private boolean sentEvent = false;
    private ApiQnetService mServices;

    /**
     * Pauses playback when the screen turns off
     */
    private BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            // Besides pausing, this turns off autoPlay and marks the return as coming from
            // background, so playback does not resume on its own.
            if (strAction.equals(Intent.ACTION_SCREEN_OFF)) {
                pause();
                autoPlay = false;
                isComFromBackground = true;
            }
        }
    };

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

    private int ads_member = 0;

    // Branovex player listener
    private AbstractPlayerListener abstractPlayerListener = new AbstractPlayerListener() {
        public void onError(BranovexPlayerException e) {
            Log.d(TAG, "onError: " + e.toString());
            // Type 9 errors skip the fragment's error handling but are still sent to GA below.
            if(e.getType() != 9) {
                VideoPlayerFragment.this.onError(e);

            }
            // For GA Tracking
            if (getActivity() == null) {
                return;
            }
            String chanelName = "";

            if (channel != null) {
                chanelName = channel.getTitle() + "-" + channel.getId();
            }
            TrackingUtil.sendEventPlayer("L\u1ed6I", TrackingUtil.getLabel(getActivity(), "VOD-" + chanelName + "-" + LogUtil.getExceptionStackTrace(e)));
        }

        public void onStateChanged(PlayerController.State state) {
            Log.d(TAG, "onStateChanged: " + state);
            processSoundSubNull();

            // Every state change after a Branovex error reports the retry outcome. Any state other
            // than Idle clears the flag, so Idle states keep reporting.
            if (isErrorCastlab && channel != null) {
                String chanelName = channel.getTitle() + "-" + channel.getId();
                String label = chanelName + "-" + GaCommon.FINISH_RETRY + "-Castlab : " + state;
                GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.RETRY_PLAYER, label);
            }

            // Playback started while the screen is off is paused straight away.
            if (playerView != null && playerView.getPlayerController().isPlaying() && ClipApplication.getInstance().isScreenOff()) {
                pause();
            }
            countLog(state);
            // These per-state counts feed playerDataLog.
            if (state == PlayerController.State.Idle) {
                playerDataLog.pst.idle++;

            } else {
                isErrorCastlab = false;
            }

            if (state == PlayerController.State.Buffering) {
                playerDataLog.pst.buffer++;
            }

            if (state == PlayerController.State.Playing) {
                mLoading.setVisibility(View.GONE);

                playerDataLog.pst.playing++;
                isPlayingMiniPlayer = true;

                // Playing starts the viewer countdown. Pausing below only pauses it if it is not
                // already paused.
                if (timeViewerCount != null) {
                    timeViewerCount.start();
                }

                mediaController.setStatusPlayButtonNew(true);
            }

            if (state == PlayerController.State.Pausing) {
                playerDataLog.pst.pause++;
                isPlayingMiniPlayer = false;

                if (timeViewerCount != null && !timeViewerCount.isPaused()) {
                    timeViewerCount.pause();
                }

                mediaController.setStatusPlayButtonNew(false);
            }

            Log.e(TAG, "Listener Castlab VOD =====> " + state);
            if (state == PlayerController.State.Finished) {
                // After Finished, no further history track is posted.
                postHistoryTrack = false;

                mediaController.setStatusPlayButtonNew(false);
                processPlayCompleted();
            }

            // True only while the latest state is Finished. Any later state resets it.
            isPlayCompleted = state == PlayerController.State.Finished;
        }
    };

    private boolean isSendEvent = false;
}
