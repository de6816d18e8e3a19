/*
 * Provides a playback control overlay for a castlabs PlayerView. It inflates a controller layout,
 * shows play and pause state, a 0–1000 seek bar, time labels and many optional buttons, and
 * forwards most user actions as EventBus ClickEvent, NotifyEvent or KolEvent posts for the host
 * screen to handle. setAnchorView inflates the layout and looks up the views, so it must run
 * before bindDrmPlayer, which wires the seek bar and a player listener to those views. The
 * listener keeps the bar, the labels, seek thumbnails drawn from WebVTT sprite sheets, and a
 * one-second view-count timer in step with playback. The timer fields are shared between the timer
 * thread and the player callbacks under the instance lock.
 */
package vn.com.mimenix.cliptv.tv.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.castlabs.android.player.AbstractPlayerListener;
import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.castlabs.android.player.exceptions.CastlabsPlayerException;
import com.castlabs.utils.StringUtils;
import com.vega.webvttparser.SpriteSheetManager;
import com.vega.webvttparser.SubVtt;

import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.FinishTutorialEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.tutorial.GuideView;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

public class VideoControllerView extends FrameLayout {
    private static final String TAG = "VideoControllerView";
    private View mRoot = null;
    private ProgressBar mProgress;
    private TextView mEndTime;
    /**
     * Labels for the text shown next to the tua_len and tua_xuong icons; they are handed out
     * through getters for the host to fill in.
     */
    private TextView mCurrentTime, tv_tua_len, tv_tua_xuong;
    private ImageView tua_len, tua_xuong, iconLive, btn_fullScreen, btn_exitFullScreen;
    /**
     * When false, dragging the seek bar shows no sprite-sheet preview, and the thumbnail wrapper
     * is never made visible.
     */
    private boolean haveThumb = true;
    private ImageView imgBrightness;
    private ImageButton btnQuality, btnShare, btnZoom, btnCalendar, btnReportLive, btnBack, btnSoundSub, btnList, btnSeason;
    private ImageButton btnWatchChannelAgain, mPause, mPauseButton;
    private TextView textLive, txtName;
    /**
     * Cleared while the user drags the seek bar so that playback position updates do not move the
     * bar under the finger; set again on release.
     */
    private boolean isContinue = true;

    /**
     * Public flag read by upDateForRecordedProgram: for a non-recorded stream it chooses
     * hideViewInPlayerOutside instead of the live bar.
     */
    public boolean isKOL = false;


    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private GuideView mGuideView;
    private GuideView.Builder builder;
    private View tvLiveView, llFullScreen;
    private ProgressBar progress;
    private View tvProgramView;
    private ImageView btnCast, btnCasTvProgram;
    private PlayerView playerView;
    /**
     * Seek-bar value (0–1000) captured in onStopTrackingTouch; it stays 0 until the first release.
     */
    private int releasedProgress;
    private boolean isRequestDisplayPostAd = false;// set once the end-roll ad has been requested
    private boolean isRequestDisplayAd = false;
    private boolean isRequestDisplayAd333 = false,isRequestDisplayAd666 = false;
    /**
     * The fields below mark in order: bar value during a drag (0–1000), playback duration fallback
     * in seconds, and whether the stream is a recorded program.
     */
    private int count = 0;
    /**
     * Number of one-second timer ticks counted so far toward suggestPushLog; reset when the target
     * is reached or on a pause that cancels a running timer.
     */
    private int timeCount = 0;
    private boolean isTrackingTouch = false;
    private ImageView thumb;
    private View thumbWrapper;
    private ViewGroup mAnchor;
    /**
     * Latest seek-bar value reported by onProgressChanged, on the 0–1000 scale; used on release to
     * compute the target position.
     */
    private long seekingProgress;
    private View rightMenu;
    private TextView txtThumb;
    private LinearLayout layout_button_play;
    private Context mContext;
    /**
     * Duration in seconds used whenever the player reports a duration of zero or less, so the bar
     * and the seek math still have a scale.
     */
    private long tvProgramDuaration = 0;
    private boolean isRecordedVideo = false;

    private RelativeLayout rlRootControl;
    private LinearLayout llBrightness;
    private SeekBar sbBrightness;

    /**
     * Static, so the value is shared by every instance and holds the last play or pause choice
     * made through the play button on any controller.
     */
    public static boolean isPlayLiveChanel = true;
    /**
     * Shared by both play buttons. It toggles the player and posts PLAY_BUTTON_CLICK with payload
     * false after a pause and true after a play. For a stream that is not a recorded program it
     * also posts PLAY_CLICK after a play. Nothing happens before bindDrmPlayer has set playerView.
     */
    View.OnClickListener onClickPlayButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playerView != null && playerView.getPlayerController() != null) {
                if (playerView.getPlayerController().isPlaying()) {
                    Log.e(TAG, "playerView => pause() was called");
                    playerView.getPlayerController().pause();
                    isPlayLiveChanel = false;
                    ClickEvent pauseEvent = new ClickEvent(ClickEvent.Type.PLAY_BUTTON_CLICK);
                    pauseEvent.setPayLoad(false);
                    EventBus.getDefault().post(pauseEvent);
                } else {
                    playerView.getPlayerController().play();
                    isPlayLiveChanel = true;
                    ClickEvent playEvent = new ClickEvent(ClickEvent.Type.PLAY_BUTTON_CLICK);
                    playEvent.setPayLoad(true);
                    EventBus.getDefault().post(playEvent);
                    if (!isRecordedVideo){
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PLAY_CLICK));
                        Log.e("LiveTvPlayerFragment", "Action : PLAY_CLICK");
                    }
                }
            }
        }
    };
    /**
     * Target number of one-second ticks before VIEW_COUNT is posted; 0 disables the counter, and
     * it is set back to 0 once the event fires.
     */
    private long suggestPushLog = 0;
    /**
     * Created in countDown and cancelled and nulled on pause, on buffering or when the target is
     * reached; every access goes through the instance lock.
     */
    public Timer timer;
    /**
     * True after a running timer was stopped by a pause or buffering, so the next countDown starts
     * ticking at once instead of after the initial delay.
     */
    private boolean isPauseCount = false;

    public VideoControllerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Log.i(TAG, "VideoControllerView");
    }

    /**
     * The boolean argument is not read; only the context is kept, and the views are created later
     * by setAnchorView.
     */
    public VideoControllerView(Context context, boolean flag) {
        super(context);
        mContext = context;
        Log.i(TAG, "VideoControllerView");
    }

    public void setHaveThumb(boolean b) {
        this.haveThumb = b;
    }

    /**
     * Wires this controller to a player. The views used here (both play buttons, the seek bar, the
     * back button and the name label) come from initControllerView, so setAnchorView must have run
     * first. The seek bar listener turns drags into previews and seeks, and the player listener
     * drives the bar, the labels, the button state and the view-count timer.
     */
    public void bindDrmPlayer(final PlayerView playerView) {
        this.playerView = playerView;
        mPauseButton.setOnClickListener(onClickPlayButton);
        mPause.setOnClickListener(onClickPlayButton);
        ((SeekBar) mProgress).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Runs both for user drags and for setProgress calls from playback updates, so
                // seekingProgress and the end-roll check below see both.
                seekingProgress = progress;
                if (haveThumb && isTrackingTouch) {
                    // Moves the preview centred over the bar's thumb: with width 600, padding 20
                    // on each side and progress 500 of 1000, w is 560 and the thumb sits at 20 +
                    // 280 = 300; a 120-wide wrapper is then placed at 300 - 60 = 240 from the
                    // bar's left edge.
                    int w = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                    int currentThumbX = seekBar.getPaddingLeft() + (w * seekBar.getProgress() / seekBar.getMax()) - thumbWrapper.getWidth() / 2;
                    thumbWrapper.setX(seekBar.getX() + currentThumbX);
                    // The player duration is in microseconds and is turned into whole seconds
                    // here; the sprite-sheet lookup works in seconds.
                    long duration = playerView.getPlayerController().getDuration() / 1000000;
                    long progressStart = seekingProgress;
                    long progressEnd = mProgress.getMax();
                    if (playerView != null && playerView.getPlayerController() != null) {
                        // Maps the bar value to seconds: progress 500 of 1000 on a 3600-second
                        // stream previews second 1800.
                        long positionPreview = progressStart * duration / progressEnd;
                        SubVtt subVtt = SpriteSheetManager.getSub(positionPreview, MemoryShared.getDefault().getSubVttList());
                        // No subtitle cue covers this second, so the wrapper keeps its current
                        // state and no control-bar hide event is posted.
                        if (subVtt == null) {
                            return;
                        }
                        Bitmap bitmap = SpriteSheetManager.getThumb(getContext(), positionPreview, MemoryShared.getDefault().getSubVttList());
                        if (bitmap != null) {
                            thumb.setImageBitmap(bitmap);
                            thumbWrapper.setVisibility(VISIBLE);
                            // The cue start time is reduced to h:mm:ss and reformatted by
                            // splitString, for example "00:04:07.000" becomes "04:07".
                            String startTime = subVtt.getStartTime().replace(".000", "");
                            txtThumb.setText(splitString(startTime));
                        } else {
                            thumbWrapper.setVisibility(GONE);
                        }
                    }
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.HIDE_PLAYER_CONTROL_BAR));
                }

                // Fires once per instance when the bar reaches 998 of 1000 (the last 0.2 percent,
                // about 7 seconds of a one-hour stream), whether playback or a drag got it there;
                // the flag is never cleared again.
                if (progress >= 998 && !isRequestDisplayPostAd) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_END_ROLL_AD));
                    isRequestDisplayPostAd = true;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
                isContinue = false;
                if (haveThumb)
                    thumbWrapper.setVisibility(VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                isContinue = true;
                // Here the duration stays in microseconds because setPosition takes microseconds;
                // the fallback is converted from seconds by multiplying by 1000000.
                long duration = playerView.getPlayerController().getDuration();
                if (duration <= 0 && tvProgramDuaration > 0) {
                    duration = tvProgramDuaration * 1000000;
                }
                thumbWrapper.setVisibility(GONE);
                long progressStart = seekingProgress;
                long progressEnd = mProgress.getMax();
                if (playerView != null && playerView.getPlayerController() != null) {
                    releasedProgress = mProgress.getProgress();
                    // For example a release at 250 on a 7200-second stream gives 250 * 7200000000
                    // / 1000 = 1800000000 microseconds, which is 30 minutes.
                    long positionPreview = progressStart * duration / progressEnd;
                    playerView.getPlayerController().setPosition(positionPreview);
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.PLAYER_PROGRESSBAR_SEEK));

                }
            }
        });

        // Reported position and duration are in microseconds and are reduced to whole seconds
        // before the bar and the labels are computed.
        playerView.getPlayerController().addPlayerListener(new AbstractPlayerListener() {
            @Override
            public void onPlaybackPositionChanged(long timeUs) {
                if (playerView == null) return;
                if (playerView.getPlayerController() == null) return;
                final long position = playerView.getPlayerController().getPosition() / 1000000;
                long duration = playerView.getPlayerController().getDuration() / 1000000;
                long tempDuration;

                // A duration of zero or less uses the program length set through
                // setTvProgramDuaration.
                if (duration <= 0 && tvProgramDuaration > 0) {
                    tempDuration = tvProgramDuaration;
                } else {
                    tempDuration = duration;
                }

                final long fnDuration = tempDuration;

                // The UI update is posted through a Handler on the calling thread's Looper rather
                // than applied directly.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when no duration is known, which also avoids dividing
                        // by zero in the progress math.
                        if (fnDuration == 0) return;
                        // At second 90 of an 1800-second stream this gives 90 * 1000 / 1800 = 50
                        // on the 0–1000 bar.
                        int progress = (int) (position * mProgress.getMax() / fnDuration);
                        // While the user drags, the bar is left alone but the time labels still
                        // update.
                        if (isContinue)
                            mProgress.setProgress(progress);

                        mCurrentTime.setText(StringUtils.stringForTime((int) position, false));
                        mEndTime.setText(StringUtils.stringForTime((int) fnDuration));
                    }
                });
            }

            @Override
            public void onError(CastlabsPlayerException e) {
                super.onError(e);
            }

            @Override
            public void onStateChanged(PlayerController.State state) {
                super.onStateChanged(state);
                // A pause stops the view-count timer and discards the ticks counted so far, while
                // isPauseCount makes the next Playing state resume without the initial delay.
                if (state == PlayerController.State.Pausing) {
                    setStatusPlayButton(false);
                    setStatusPlay(false);
                    synchronized (VideoControllerView.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            isPauseCount = true;
                            timeCount = 0;
                        }
                    }
                }
                // Playing selects both play buttons and starts or resumes the counter, which does
                // nothing unless suggestPushLog is above 0.
                if (state == PlayerController.State.Playing) {
                    setStatusPlayButton(true);
                    setStatusPlay(true);
                    countDown();
                }

                if (state == PlayerController.State.Preparing || state == PlayerController.State.Buffering) {
                    if (layout_button_play.getVisibility() == VISIBLE) {
                        layout_button_play.setVisibility(VISIBLE);
                    } else {
                        layout_button_play.setVisibility(GONE);
                    }
                    // The tutorial is tried only on Preparing while the application flag says the
                    // live TV screen is shown; setTutorial itself limits it to the first live
                    // viewing.
                    if (state == PlayerController.State.Preparing && ClipApplication.inSideLiveTV) {
                        setTutorial(mRoot);
                    }

                    synchronized (VideoControllerView.this) {
                        // Buffering stops the timer but keeps timeCount, unlike a pause, so the
                        // count continues from where it was once Playing returns.
                        if (state == PlayerController.State.Buffering && timer != null) {
                            timer.cancel();
                            timer = null;
                            isPauseCount = true;
                        }
                    }
                } else {
                    layout_button_play.setVisibility(VISIBLE);

                }
            }
        });
        // The back button and the title take space only in landscape; INVISIBLE keeps their room
        // in the layout in portrait.
        if (isLandscape(getContext())) {
            btnBack.setVisibility(VISIBLE);
            txtName.setVisibility(VISIBLE);
        } else {
            btnBack.setVisibility(INVISIBLE);
            txtName.setVisibility(INVISIBLE);
        }
    }

    private boolean isLandscape(Context mContext) {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Counts seconds of actual playback toward suggestPushLog and posts VIEW_COUNT when the target
     * is reached. Ticks run every 1000 ms after a delay of 2300 ms, or 0 ms when resuming after a
     * pause. For example, a target of 30 with no pause fires on the 30th tick, at 2.3 + 29 = 31.3
     * seconds.
     */
    private synchronized void countDown() {
        if (suggestPushLog > 0) {
            if (timer == null) {
                timer = new Timer();
            }
            // Each task keeps the timer it was scheduled on; the check inside run drops ticks from
            // a timer that has since been cancelled or replaced.
            final Timer current = timer;
            // Resuming after a pause counts without the initial delay.
            long delay = isPauseCount ? 0 : 2300;
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    synchronized (VideoControllerView.this) {
                        if (timer != current) return;
                        timeCount++;
                        // Reaching the target clears suggestPushLog, so later Playing states do
                        // not start the counter again until setSuggestPushLog is called.
                        if (timeCount == suggestPushLog) {
                            suggestPushLog = 0;
                            timeCount = 0;
                            timer.cancel();
                            timer = null;
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.VIEW_COUNT));
                        }
                    }
                }
            }, delay, 1000);
        }


    }

    /**
     * Value is in seconds; it is used only when the player reports no duration.
     */
    public void setTvProgramDuaration(long tvProgramDuaration) {
        this.tvProgramDuaration = tvProgramDuaration;
    }

    /**
     * Sets the icon of btnSoundSub, which this class posts as the favourite button click; the
     * caller passes a drawable resource id.
     */
    public void updateLikeStatus(int status) {
        btnSoundSub.setImageResource(status);
        btnSoundSub.requestLayout();
    }

    public boolean isRecordedVideo() {
        return isRecordedVideo;
    }

    public void setRecordedVideo(boolean recordedVideo) {
        isRecordedVideo = recordedVideo;
    }

    /**
     * Recorded programs show the program bar and hide the live bar. Live streams show the live
     * bar, or the reduced KOL layout when isKOL is set, and always hide the program bar.
     */
    public void upDateForRecordedProgram(boolean isRecordedPlayer) {
        isRecordedVideo = isRecordedPlayer;
        if (isRecordedVideo) {
            tvLiveView.setVisibility(GONE);
            tvProgramView.setVisibility(VISIBLE);
        } else {
            if (isKOL) {
                hideViewInPlayerOutside();
            }else {
                tvLiveView.setVisibility(VISIBLE);
                llFullScreen.setVisibility(GONE);
            }

            tvProgramView.setVisibility(GONE);
        }
    }

    public VideoControllerView(Context context) {
        this(context, true);
        Log.i(TAG, "VideoControllerView");
    }

    /**
     * On inflation from XML, mRoot is still null because it is set only by makeControllerView, so
     * the view lookup here runs only after the layout has been inflated.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mRoot != null)
            initControllerView(mRoot);
    }

    /**
     * Replaces any current children with a freshly inflated controller filling this view, then
     * adds this view to the anchor at the bottom, full width with wrapping height. The view must
     * not already have a parent, or addView on the anchor fails.
     */
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);

        FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mAnchor.addView(this, tParams);

    }

    public void showRelate() {
        btnSeason.setVisibility(VISIBLE);
    }

    public void hideRelate() {
        btnSeason.setVisibility(GONE);
    }


    /**
     * Inflates the controller layout without a parent and keeps it in mRoot before looking up all
     * child views.
     */
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflate.inflate(R.layout.media_controller_live_tv, null);
        initControllerView(mRoot);

        return mRoot;
    }

    /**
     * Takes milliseconds and shows whole seconds in the current-time label.
     */
    public void setPreviewTime(long time) {
        mCurrentTime.setText(StringUtils.stringForTime((int) (time / 1000), false));
    }

    public TextView getName() {
        return txtName;
    }

    /**
     * Looks up every child view and installs the click handlers. Most buttons only post an event
     * for the host screen, so this class holds no logic for them. The bar maximum is fixed at
     * 1000, the scale that every progress computation in this class assumes.
     */
    private void initControllerView(View v) {
        rightMenu = v.findViewById(R.id.right_menu);
        btnList = v.findViewById(R.id.btn_list);
        mPauseButton = v.findViewById(R.id.pause);
        mPause = v.findViewById(R.id.pause_button);
        btnSoundSub = v.findViewById(R.id.btn_sound_sub);
        btnQuality = v.findViewById(R.id.btn_quality);
        btnShare = v.findViewById(R.id.btn_share);
        btnSeason = v.findViewById(R.id.btn_season);
        btnBack = v.findViewById(R.id.btn_back);
        txtName = v.findViewById(R.id.txt_name);
        btnReportLive = v.findViewById(R.id.btn_report_live);
        txtName.setSelected(true);
        tvLiveView = v.findViewById(R.id.tv_live);
        llFullScreen = v.findViewById(R.id.llFullScreen);
        btn_fullScreen = v.findViewById(R.id.btn_fullScreen);
        btn_exitFullScreen = v.findViewById(R.id.btn_exitFullScreen);
        tvProgramView = v.findViewById(R.id.tv_program);
        thumb = v.findViewById(R.id.thumb);
        thumbWrapper = v.findViewById(R.id.thumb_wrapper);
        txtThumb = v.findViewById(R.id.thumb_txt);
        SeekBar bar = v.findViewById(R.id.mediacontroller_progress);
        textLive = v.findViewById(R.id.text_live);
        iconLive = v.findViewById(R.id.icon_live);
        btnCast = v.findViewById(R.id.btn_cast);
        btnCasTvProgram = v.findViewById(R.id.btn_cast_tv_program);
        layout_button_play = v.findViewById(R.id.layout_button_play);
        tv_tua_xuong = v.findViewById(R.id.tv_tua_xuong);
        tv_tua_len = v.findViewById(R.id.tv_tua_len);
        tua_len = v.findViewById(R.id.tua_len);
        tua_xuong = v.findViewById(R.id.tua_xuong);
        progress = v.findViewById(R.id.progress);
        mProgress = bar;

        llBrightness = v.findViewById(R.id.ll_brightness);
        rlRootControl = v.findViewById(R.id.root_controls);
        imgBrightness = v.findViewById(R.id.img_brightness);
        sbBrightness = v.findViewById(R.id.sb_brightness);
        // The brightness panel is shown only in landscape at inflation time; it is not updated
        // here on later rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llBrightness.setVisibility(View.VISIBLE);
        } else {
            llBrightness.setVisibility(View.GONE);
        }
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
            }
            mProgress.setMax(1000);
        }

        mEndTime = v.findViewById(R.id.time);
        mCurrentTime = v.findViewById(R.id.time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        btnList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PLAYER_LIST_CHANNEL));
            }
        });


        // Posts the favourite click and then disables the button for 3 seconds so repeated taps
        // cannot send the event again in that window.
        btnSoundSub.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnSoundSub onClick: ");
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FAVOURITE_BUTTON_CLICK));
                btnSoundSub.setEnabled(false);
                Runnable runnable = () -> btnSoundSub.setEnabled(true);
                Handler handler = new Handler();
                handler.postDelayed(runnable, 3000);

            }
        });

        btnQuality.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.QUALITY_BUTTON_CLICK));
            }
        });

        // Same pattern as the favourite button, with a 2-second lock after a share click.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SHARE_CLICK));
                btnShare.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (btnShare != null) {
                            btnShare.setEnabled(true);
                        }
                    }
                }, 2000);
            }
        });

        btnReportLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.REPORT_BUTTON_LIVE_CLICK));
            }
        });
        btnSeason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SEASON_BUTTON_CLICK));
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BACK_CLICK));
            }
        });

        // Tapping the title acts like the back button.
        txtName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BACK_CLICK));
            }
        });

        btnZoom = v.findViewById(R.id.btn_zoom);
        btnZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PLAYER_ZOOM));
            }
        });
        // Two more zoom buttons post the same PLAYER_ZOOM event as btnZoom, so the host handles
        // all three the same way.
        ImageButton btnZoom1 = v.findViewById(R.id.btn_zoom1);
        ImageButton btnZoom2 = v.findViewById(R.id.btn_zoom2);
        btnZoom1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PLAYER_ZOOM));
            }
        });
        btnZoom2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PLAYER_ZOOM));
            }
        });

        btnCalendar = v.findViewById(R.id.btn_calendar);
        btnCalendar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CALENDAR_CLICK));
            }
        });

        btnWatchChannelAgain = v.findViewById(R.id.btn_watch_channel_again);
        btnWatchChannelAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics call and its argument depend on whether the stream is live or a
                // recorded program; the host then receives the same click event in both cases.
                if (!isRecordedVideo) {
                    //For log event
                    FirebaseAnalyticsLogEvent.getInstant(getContext()).sendLivePlayerXemLaiCTTH(30, "No Action");
                } else {

                    FirebaseAnalyticsLogEvent.getInstant(getContext()).sendNotLivePlayerXemLaiCTTH(75, "No Action");
                }
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.WATCH_AGAIN_CHANNEL_PROGRAM_CLICK));
            }
        });
        // Adjusts the exit button locally and then posts KOL events that let the host hide the
        // controls and switch to full screen.
        btn_fullScreen.setOnClickListener(view -> {
            Log.d(TAG, "btn_fullScreen onclick: ");
            setFullScreen(true);
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.HIDE_CONTROL_FULLSCREEN));
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.FULLSCREEN_BUTTON_CLICK));
        });
        btn_exitFullScreen.setOnClickListener(view -> {
            Log.d(TAG, "btn_exitFullScreen onclick: ");
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BACK_CLICK));
        });
    }

    /**
     * True makes the exit button INVISIBLE, keeping its space in the layout; false makes it GONE.
     */
    public void setFullScreen(boolean isFullScreen) {
        Log.d(TAG, "setFullScreen: " + isFullScreen);
        btn_exitFullScreen.setVisibility(isFullScreen ? INVISIBLE : GONE);
    }

    /**
     * Shows a guided tour once, the first time live TV is watched, by clearing the stored flag
     * first. Each dismissal moves the tour on: report, then season if visible or else share, then
     * share, then favourite, then calendar. Dismissing any other view, including the calendar
     * step, posts END_TUTORIAL_LIVE and shows nothing more.
     */
    private void setTutorial(View view) {
        if (VegaSharePreferenceUtils.isTheFirstTimeWatchLive(view.getContext())) {
            VegaSharePreferenceUtils.setTheFirstTimeWatchLive(getContext(), false);

            builder = new GuideView.Builder(view.getContext())
                    .setContentText(view.getContext().getString(R.string.tutorial_report_button))
                    .setGravity(GuideView.Gravity.center)
                    .setDismissType(GuideView.DismissType.auto)
                    .setTargetView(btnReportLive)
                    .setGuideListener(dismissedView -> {
                        switch (dismissedView.getId()) {
                            case R.id.btn_report_live:
                                if (btnSeason.getVisibility() == VISIBLE) {
                                    builder.setTargetView(btnSeason)
                                            .setContentText(view.getContext().getString(R.string.tutorial_favourite_channel_button))
                                            .build();
                                } else {
                                    builder.setTargetView(btnShare)
                                            .setContentText(view.getContext().getString(R.string.tutorial_share_button))
                                            .build();
                                }
                                break;
                            case R.id.btn_season:
                                builder.setTargetView(btnShare)
                                        .setContentText(view.getContext().getString(R.string.tutorial_share_button))
                                        .build();
                                break;
                            case R.id.btn_share:
                                builder.setTargetView(btnSoundSub)
                                        .setContentText(view.getContext().getString(R.string.tutorial_favourite_button))
                                        .build();
                                break;
                            case R.id.btn_sound_sub:
                                builder.setTargetView(btnCalendar)
                                        .setContentText(view.getContext().getString(R.string.tutorial_calendar_button))
                                        .build();
                                break;
                            default:
                                EventBus.getDefault().post(new FinishTutorialEvent(FinishTutorialEvent.Type.END_TUTORIAL_LIVE));
                                return;
                        }
                        // The builder is reused, so each step keeps the gravity, dismiss type and
                        // listener set up for the first one.
                        mGuideView = builder.build();
                        mGuideView.show();

                    });
            mGuideView = builder.build();

            mGuideView.show();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the top bar layout stable while it is hidden; the cast
     * button may be absent from the layout, hence its null check.
     */
    public void topBarShowHide(boolean isShow) {
        int visibility = isShow ? VISIBLE : INVISIBLE;
        btnQuality.setVisibility(visibility);
        btnSeason.setVisibility(visibility);
        if (btnCast != null) {
            btnCast.setVisibility(visibility);
        }
        btnSoundSub.setVisibility(visibility);
    }

    /**
     * Reduced layout for KOL streams: the right menu is removed, the live bar keeps its space but
     * is hidden, and the full-screen controls are shown.
     */
    public void hideViewInPlayerOutside() {
        rightMenu.setVisibility(GONE);
        tvLiveView.setVisibility(INVISIBLE);
        llFullScreen.setVisibility(VISIBLE);
    }

    public void changeZoomIcon(int resId) {
        btnZoom.setImageResource(resId);
    }

    public View getCastBtn() {
        return btnCast;
    }

    public View getCastBtnTvProgram() {
        return btnCasTvProgram;
    }

    public void showRelateStatus(boolean isShow) {
        if (isShow) {
            btnSeason.setVisibility(VISIBLE);
        } else {
            btnSeason.setVisibility(GONE);
        }
    }

    public void showFragmentWatchChannelAgain(boolean isShow) {
        if (isShow) {
            btnWatchChannelAgain.setVisibility(VISIBLE);
        } else {
            btnWatchChannelAgain.setVisibility(GONE);
        }
    }

    public void showButtonNextPrev(boolean isShow) {
        if (isShow) {
            tua_xuong.setVisibility(VISIBLE);
            tua_len.setVisibility(VISIBLE);
        } else {
            tua_xuong.setVisibility(INVISIBLE);
            tua_len.setVisibility(INVISIBLE);
        }
    }

    public void showSeasonButton(boolean isShow) {
        if (isShow) {
            btnSeason.setVisibility(VISIBLE);
        } else {
            btnSeason.setVisibility(GONE);
        }
    }

    public void showSomeButtons(boolean isShow) {
        if (isShow) {
            btnWatchChannelAgain.setVisibility(VISIBLE);
            btnCalendar.setVisibility(VISIBLE);
            btnSoundSub.setVisibility(VISIBLE);
            textLive.setVisibility(VISIBLE);
            iconLive.setVisibility(VISIBLE);
        } else {
            btnWatchChannelAgain.setVisibility(GONE);
            btnCalendar.setVisibility(GONE);
            btnSoundSub.setVisibility(GONE);
            textLive.setVisibility(INVISIBLE);
            iconLive.setVisibility(INVISIBLE);
        }
    }


    /**
     * Formats milliseconds as h:mm:ss or mm:ss; for example 3725000 gives 3725 seconds, so
     * "1:02:05", and 125000 gives "02:05". The shared builder is cleared first so each call
     * returns only its own text.
     */
    private String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        int seconds = (int) totalSeconds % 60;
        int minutes = (int) (totalSeconds / 60) % 60;

        int hours = (int) totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Swaps the loading spinner and the centre play button so only one is visible at a time.
     */
    public void showProcess(boolean isShow) {
        if (isShow) {
            progress.setVisibility(VISIBLE);
            mPause.setVisibility(INVISIBLE);
        } else {
            progress.setVisibility(GONE);
            mPause.setVisibility(VISIBLE);
        }
    }

    public ImageView getNextRewind() {
        return tua_len;
    }

    public ImageView getPreviousRewind() {
        return tua_xuong;
    }

    public TextView getTvTuaLen() {
        return tv_tua_len;
    }

    public TextView getTvTuaXuong() {
        return tv_tua_xuong;
    }

    /**
     * Selected state marks playing; the pair of setters covers the two separate play buttons.
     */
    public void setStatusPlayButton(boolean isPlaying) {
        mPauseButton.setSelected(isPlaying);
        mPauseButton.requestLayout();
    }

    public void setStatusPlay(boolean isPlaying) {
        mPause.setSelected(isPlaying);
        mPause.requestLayout();
    }

    public void setImageResource(int id) {
        mPauseButton.setBackgroundResource(id);
    }

    public void setImageResourcePlayButton(int id) {
        mPause.setBackgroundResource(id);
    }

    /**
     * Expects exactly three colon-separated integer parts, for example "01:05:09" gives "1:05:09"
     * and "00:04:07" gives "04:07"; other input throws from split indexing or parseInt.
     */
    private String splitString(String time) {
        String[] split = time.split(":");
        int h = Integer.parseInt(split[0]);
        int m = Integer.parseInt(split[1]);
        int s = Integer.parseInt(split[2]);
        if (h > 0)
            return String.format("%d:%02d:%02d", h, m, s);
        return String.format("%02d:%02d", m, s);
    }

    /**
     * Returns the 0–1000 progress captured when the user last released the seek bar.
     */
    public int getReleasedProgress() {
        // Set only in onStopTrackingTouch, so it keeps the last release value until the next one.
        return releasedProgress;
    }

    /**
     * Arms the view-count timer for the next Playing state; clearing isPauseCount restores the
     * 2300 ms initial delay for a fresh count.
     */
    public void setSuggestPushLog(int suggestPushLog) {
        isPauseCount = false;
        this.suggestPushLog = suggestPushLog;
    }

    public ImageView getImgBrightness() {
        return imgBrightness;
    }

    public LinearLayout getLlBrightness() {
        return llBrightness;
    }

    public SeekBar getSbBrightness() {
        return sbBrightness;
    }

    public RelativeLayout getRlRootControl() {
        return rlRootControl;
    }
}
