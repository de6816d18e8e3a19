/*
 * Provides the on-screen playback controls over a player view. It inflates the controller layout,
 * wires its buttons to post click events on the EventBus, and keeps a 0–1000 seek bar and the time
 * labels in step with the player. Callers need to call setAnchorView first, which inflates the
 * layout and looks up every child view, then bindDrmPlayer, which attaches the seek-bar and player
 * listeners that use those views. While the seek bar moves, its progress drives sprite-sheet
 * preview thumbnails and the mid-roll and end-roll ad requests chosen by typeRuleAD. A Timer,
 * guarded by this view's monitor, counts seconds of playback and posts a view-count event once
 * suggestPushLog ticks have elapsed.
 */
package vn.com.mimenix.cliptv.film.player;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.castlabs.android.player.AbstractPlayerListener;
import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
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
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.FinishTutorialEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tutorial.GuideView;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

public class VideoControllerView extends FrameLayout {

    /**
     * Static, so the last play/pause choice is shared by every instance. The play button listener
     * sets it to false on pause and true on play, while play(PlayerView) leaves it unchanged.
     */
    public static boolean isPlay = true;

    /**
     * Reused buffer for stringForTime. The Formatter appends to it, so it is emptied before each
     * format.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * Toggles playback from either pause button. If the controller reports that it is playing, it
     * pauses; otherwise it plays. Each branch posts a PLAY_BUTTON_CLICK event whose payload is the
     * new playing state. Nothing happens while no player or controller is bound.
     */
    private View.OnClickListener onClickButtonPlay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playerView != null) {
                if (playerView.getPlayerController() != null) {
                    if (playerView.getPlayerController().isPlaying()) {
                        playerView.getPlayerController().pause();
                        ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.PLAY_BUTTON_CLICK);
                        clickEvent.setPayLoad(false);
                        isPlay = false;
                        EventBus.getDefault().post(clickEvent);

                    } else {
                        isPlay = true;
                        playerView.getPlayerController().play();
                        ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.PLAY_BUTTON_CLICK);
                        clickEvent.setPayLoad(true);
                        EventBus.getDefault().post(clickEvent);

                        // Resuming while the replay icon is showing swaps it back for the regular
                        // pause button, the same swap the replay listener does.
                        if (mReply.getVisibility() == VISIBLE) {
                            mPauseButton.setVisibility(VISIBLE);
                            mReply.setVisibility(GONE);
                        }

                    }
                }
            }
        }
    };

    /**
     * Only swaps the replay icon back to the pause button and posts REPLAY_CLICK. Restarting
     * playback is left to whoever handles that event.
     */
    private View.OnClickListener onClickReplyButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playerView != null) {
                if (playerView.getPlayerController() != null) {

                    ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.REPLAY_CLICK);
                    mPauseButton.setVisibility(VISIBLE);
                    mReply.setVisibility(GONE);
                    EventBus.getDefault().post(clickEvent);
                }
            }
        }
    };

    private static final String TAG = "VideoControllerView";
    private View mRoot = null;
    private ProgressBar mProgress;
    private SeekBar sbBrightness;
    private View controlsTop;
    private ProgressBar progress;
    private ImageView imgBrightness;
    private TextView mEndTime, mCurrentTime, mLabel;
    private ImageButton mPauseButton;
    private ImageButton mPauseButtonNew;
    private ImageView mReply;
    private ImageButton btnSoundSub;
    private ImageButton btnQuality;
    private ImageButton btnZoom;
    private ImageButton btnShare;
    private ImageButton btnReport;
    private ImageButton btnSeason;
    private ImageButton btnSpeed;
    private LinearLayout llBrightness;
    private View btnCast;
    private ImageButton btnBack;
    private TextView txtName;
    private ImageView btn_fullScreen;
    private ImageView btn_exitFullScreen;
    private View rightMenu;
    private ImageView thumb;
    private View thumbWrapper;
    private TextView txtThumb;
    private RelativeLayout rlRootControl;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, position
     * callbacks stop overwriting the seek bar so they don't fight the drag, and thumbnails are
     * drawn.
     */
    private boolean isTrackingTouch = false;
    /**
     * When false, dragging the seek bar shows no preview thumbnail.
     */
    private boolean haveThumb = true;
    /**
     * Last seek-bar value reported by onProgressChanged, on the bar's 0–max scale.
     * onStopTrackingTouch converts it into a player position.
     */
    private long seekingProgress;
    /**
     * When true, setTutorial clears the first-time flag but shows no guide.
     */
    public boolean isKOL = false;
    /**
     * Compared against the cue found for the dragged time; a match ends onProgressChanged early.
     */
    private SubVtt currentSub;

    private ImageButton mPreviousButton, mNextButton;

    private ImageView mPreviousRewind, mNextRewind;

    private ConstraintLayout layoutButtonPlay;

    private TextView tvTuaLen, tvTuaXuong;

    private ImageView mBottomBlur;

    private LinearLayout mLlProgressbar;

    /**
     * Start point on the seek bar's per-mille scale (0–1000) used by the ad rules. Under
     * RULE_LESS_THAN_FIFTY it marks the 33% and 66% slots already passed. Under
     * RULE_GREATER_THAN_FIFTY it is rewritten into the next ad threshold.
     */
    private float percentDuration;
    /**
     * Each flag makes its ad request fire at most once; nothing in this class sets them back to
     * false.
     */
    private boolean isRequestDisplayPostAd = false;
    private boolean isRequestDisplayAd = false;
    private boolean isRequestDisplayAd333 = false;
    private boolean isRequestDisplayAd666 = false;

    /**
     * Chooses which branch of the ad switch in onProgressChanged runs. Values other than the three
     * Const rules request no mid-roll.
     */
    private int typeRuleAD;
    /**
     * Length used by RULE_GREATER_THAN_FIFTY to size 20-unit ad slots and to place the cutoff 35
     * units before the end.
     */
    private int minute;

    /**
     * Stays 0 until RULE_GREATER_THAN_FIFTY first runs, so percentDuration is snapped to a slot
     * boundary only once.
     */
    private int count = 0;
    /**
     * Ticks counted by the countDown timer. Within this class it is read and written under this
     * view's monitor. It is reset to 0 on seek and pause but kept across buffering.
     */
    public int timeCount = 0;

    public void setPercentDuration(float percentDuration) {
        Log.d(TAG, "setPercentDuration: " + percentDuration);
        this.percentDuration = percentDuration;
    }

    public void setMinute(int minute) {
        Log.d(TAG, "setMinute: " + minute);
        this.minute = minute;
    }

    public void setTypeRuleAD(int typeRuleAD) {
        this.typeRuleAD = typeRuleAD;
    }


    /**
     * Only stores the context; the child views come later from setAnchorView.
     */
    public VideoControllerView(Context context, boolean useFastForward) {
        super(context);
        mContext = context;
    }

    public VideoControllerView(Context context) {
        this(context, true);
    }

    /**
     * Stores the context without inflating the controller layout, so onFinishInflate finds mRoot
     * null unless makeControllerView has run.
     */
    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private GuideView mGuideView;
    private GuideView.Builder builder;

    private PlayerView playerView;
    /**
     * Current count-down timer. It is set to null whenever it is cancelled, so countDown knows to
     * create a fresh one. Running tasks compare against it to detect that they are stale.
     */
    public Timer timer;

    private Clip clip;

    /**
     * Attaches this controller to a player by wiring the play, pause and replay buttons, a seek
     * bar listener and a player listener. The child views must already exist from setAnchorView.
     * Any exception during wiring is logged and swallowed, which can leave only some of the
     * listeners attached.
     */
    public void bindDrmPlayer(final PlayerView playerView) {

        try {
            this.playerView = playerView;
            mPauseButtonNew.setOnClickListener(onClickButtonPlay);
            mPauseButton.setOnClickListener(onClickButtonPlay);
            mReply.setOnClickListener(onClickReplyButton);
            ((SeekBar) mProgress).setProgress(0);
            ((SeekBar) mProgress).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Log.d(TAG, "onProgressChanged: " + progress);
                    // Stored before any early return, so a later onStopTrackingTouch seeks to the
                    // last value even when no thumbnail was drawn.
                    seekingProgress = progress;
                    if (haveThumb && isTrackingTouch) {
                        // Centers the preview over the thumb. Example: a 1040 px bar with 20 px
                        // padding each side gives a 1000 px track. At progress 500 of 1000 the
                        // thumb sits at 20 + 500 = 520, so a 200 px wrapper is placed at 420 plus
                        // the bar's own x.
                        int mPaddingLeft = seekBar.getPaddingLeft();
                        int mPaddingRight = seekBar.getPaddingRight();
                        final int mScaledWidth = seekBar.getWidth() - mPaddingLeft - mPaddingRight;
                        int offsetLeft = mPaddingLeft + mScaledWidth * seekBar.getProgress() / seekBar.getMax() - thumbWrapper.getWidth() / 2;
                        thumbWrapper.setX(offsetLeft + seekBar.getX());
                        // Duration divided by 1,000,000. The dragged time is progress × duration ÷
                        // max, so progress 250 of 1000 on a scaled duration of 3600 maps to 900.
                        long duration = playerView.getPlayerController().getDuration() / 1000000L;
                        long maxDuration = mProgress.getMax();
                        if (playerView != null && playerView.getPlayerController() != null) {
                            long time = seekingProgress * duration / maxDuration;
                            SubVtt newSub = SpriteSheetManager.getSub(time, MemoryShared.getDefault().getSubVttList());
                            // When no cue covers that time, or it is the cue already held, the
                            // return leaves onProgressChanged at once. For that callback neither
                            // the HIDE_PLAYER_CONTROL_BAR event nor the ad checks below run.
                            if (newSub == null || currentSub == newSub) {
                                return;
                            }

                            Bitmap bitmap = SpriteSheetManager.getThumb(getContext(), time, MemoryShared.getDefault().getSubVttList());
                            if (bitmap != null) {
                                thumb.setImageBitmap(bitmap);
                                thumbWrapper.setVisibility(VISIBLE);
                                // A literal ".000" is removed before splitString reformats the cue
                                // start, so "00:05:07.000" becomes "05:07".
                                String txt = newSub.getStartTime().replace(".000", "");
                                txtThumb.setText(splitString(txt));

                            } else {
                                thumbWrapper.setVisibility(GONE);
                            }

                        }
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.HIDE_PLAYER_CONTROL_BAR));
                    }

                    // Ad checks run on every progress change, whether it came from the user's drag
                    // or from the position updates, since fromUser is not consulted.
                    switch (typeRuleAD) {
                        // Requests one mid-roll once progress reaches 500, half the bar. With no
                        // break after it, that same call continues into the next case's 33% and
                        // 66% checks. At progress 510 with percentDuration 0, this posts a second
                        // mid-roll for the 33% slot in the same call. On later calls the early
                        // break skips them.
                        case Const.RULE_LESS_THAN_THIRTY:
                            if (isRequestDisplayAd || progress < 500) {
                                break;
                            }
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_MID_ROLL_AD));
                            isRequestDisplayAd = true;
                            // rule 1 continues with the 33% / 66% checks
                        case Const.RULE_LESS_THAN_FIFTY:
                            // Slots already behind the start point are marked done first.
                            // percentDuration 400 marks only the 33% slot and 700 marks both, so
                            // resuming past them requests no catch-up ad.
                            if (percentDuration > 666) {
                                isRequestDisplayAd333 = true;
                                isRequestDisplayAd666 = true;
                            } else if (percentDuration > 333) {
                                isRequestDisplayAd333 = true;
                            }

                            // Each threshold posts at most once. A jump from 300 to 700 in one
                            // step posts both the 333 and the 666 requests in the same call.
                            if (!isRequestDisplayAd333 && progress >= 333) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_MID_ROLL_AD));
                                isRequestDisplayAd333 = true;
                            }

                            if (!isRequestDisplayAd666 && progress >= 666) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_MID_ROLL_AD));
                                isRequestDisplayAd666 = true;
                            }
                            break;
                        case Const.RULE_GREATER_THAN_FIFTY:
                            // Slot width on the 0–1000 scale for every 20 units of minute; minute
                            // 100 gives 200. posHasAd, 35 units before the end, is then (100 − 35)
                            // ÷ 100 × 1000 = 650. For minute from 1 to 35, posHasAd is at most
                            // zero, so no mid-roll is posted.
                            float slotSize = (20f / minute) * 1000;

                            float posHasAd = ((float) (minute - 35) / minute) * 1000;
                            Log.d(TAG, "RULE_GREATER_THAN_FIFTY posHasAd: " + posHasAd);

                            // On the first run percentDuration is moved to the next slot boundary
                            // after it. With slot size 200, 0 becomes 200, and 450 (two full slots
                            // passed) becomes 600.
                            if (count == 0) {
                                int slotsPassed = (int) (percentDuration / slotSize);
                                if (slotsPassed == 0) {
                                    percentDuration = slotSize;
                                } else {
                                    percentDuration = slotsPassed * slotSize + slotSize;
                                }
                                count++;
                            }
                            Log.d(TAG, "percentDuration" + percentDuration);
                            // Each time progress reaches the threshold, an ad is requested and the
                            // threshold moves one slot on. With the numbers above, starting from
                            // 0, this posts at 200, 400 and 600, then stops because 800 is not
                            // below 650. A jump over several slots posts one request per callback
                            // until the threshold catches up.
                            if (progress >= percentDuration) {
                                {
                                    Log.d(TAG, "RULE_GREATER_THAN_FIFTY: " + "progress = " + progress);
                                    Log.d(TAG, "RULE_GREATER_THAN_FIFTY: " + "percentDuration = " + percentDuration);
                                    if (percentDuration < posHasAd) {
                                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_MID_ROLL_AD));
                                        percentDuration += slotSize;
                                        Log.d(TAG, "RULE_GREATER_THAN_FIFTY: " + "send percentDuration" + percentDuration);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // The end-roll request fires once, when progress reaches 998 of 1000, a little
                    // before the bar is full.
                    if (progress >= 998 && !isRequestDisplayPostAd) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.LOAD_END_ROLL_AD));
                        isRequestDisplayPostAd = true;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isTrackingTouch = true;
                    if (haveThumb) {
                        thumbWrapper.setVisibility(VISIBLE);
                    }}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks with the unscaled duration rather than the scaled one used for
                    // thumbnails, so progress 250 of 1000 seeks to a quarter of getDuration().
                    isTrackingTouch = false;
                    thumbWrapper.setVisibility(GONE);
                    long duration = playerView.getPlayerController().getDuration();
                    long maxDuration = mProgress.getMax();
                    if (playerView != null && playerView.getPlayerController() != null) {
                        long position = seekingProgress * duration / maxDuration;

                        playerView.getPlayerController().setPosition(position);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.PLAYER_PROGRESSBAR_SEEK));
                    }
                    // Seeking restarts the view-count tally, so it measures playback since the
                    // last seek or pause.
                    synchronized (VideoControllerView.this) {
                        timeCount = 0 ;
                    }

                }
            });
            // Fires on position updates from the player. The seek-bar and label update is posted
            // 200 ms later on a Handler bound to the calling thread's Looper.
            playerView.getPlayerController().addPlayerListener(new AbstractPlayerListener() {
                @Override
                public void onPlaybackPositionChanged(long pts) {
                    if (playerView != null) {
                        if (playerView.getPlayerController() != null) {

                            // Position and duration are divided by 1,000,000 for the suggest-end
                            // check and the labels. The suggestion event is posted on every update
                            // whose scaled position equals the clip's suggest end time exactly.
                            long position = playerView.getPlayerController().getPosition() / 1000000L;
                            long duration = playerView.getPlayerController().getDuration() / 1000000L;

                            if (clip != null) {
                                if (clip.getSuggest_end_time() > 0 && position == clip.getSuggest_end_time()) {
                                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.SHOW_SUGGEST_FILM_CONTINUE));
                                }
                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Exceptions in the delayed update are swallowed, so a failed
                                    // update is skipped silently.
                                    try {
                                        // The zero-duration check keeps the long division from
                                        // throwing. current is the position scaled to the bar: a
                                        // position one third of the duration with max 1000 gives
                                        // 333.
                                        if (playerView != null && playerView.getPlayerController().getDuration() != 0) {
                                            long current = playerView.getPlayerController().getPosition() * mProgress.getMax() / playerView.getPlayerController().getDuration();
                                            // A negative result resets the bar's max to 1000 and
                                            // recomputes with it.
                                            if (current < 0) {
                                                if (mProgress != null) {
                                                    mProgress.setMax(1000);
                                                }
                                                current = playerView.getPlayerController().getPosition() * mProgress.getMax() / playerView.getPlayerController().getDuration();
                                            }
                                            // Skipped while the user drags, so the thumb stays
                                            // under the finger. The labels use the position
                                            // captured when the callback ran, 200 ms earlier, and
                                            // stay unchanged while it or the duration is zero.
                                            if (!isTrackingTouch && mProgress != null) {
                                                mProgress.setProgress((int) current);
                                                if (mCurrentTime != null && position != 0 && duration != 0) {
                                                    mCurrentTime.setText(StringUtils.stringForTime((int) position, false));
                                                    mEndTime.setText(StringUtils.stringForTime((int) duration));
                                                }
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }

                                }
                            }, 200);
                        }
                    }
                }

                @Override
                public void onStateChanged(PlayerController.State state) {
                    super.onStateChanged(state);
                    // Pausing cancels the count-down timer and zeroes the tally. isPauseCount
                    // makes the next countDown tick with no initial delay.
                    if (state == PlayerController.State.Pausing) {
                        setStatusPlayButton(false);
                        synchronized (VideoControllerView.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            isPauseCount = true;
                            timeCount = 0 ;
                        }
                        }
                    }
                    // Every Playing transition calls countDown, which does nothing unless a
                    // suggestPushLog target is still pending.
                    if (state == PlayerController.State.Playing) {
                        setStatusPlayButton(true);
                        countDown();
                    }


                    // During Preparing and Buffering the play layout keeps whatever visibility it
                    // had; any other state shows it.
                    if (state == PlayerController.State.Preparing || state == PlayerController.State.Buffering) {
                        if (getLayoutButtonPlay().getVisibility() == VISIBLE) {
                            isShowLayoutButtonPlay(true);
                        } else {
                            isShowLayoutButtonPlay(false);
                        }

                        // Preparing triggers the first-run tutorial check.
                        if (state == PlayerController.State.Preparing) {
                            setTutorial(mRoot);
                        }

                        // Buffering stops the timer like a pause but keeps timeCount, so counting
                        // resumes from the same tally when playback restarts.
                        if (state == PlayerController.State.Buffering) {
                            synchronized (VideoControllerView.this) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                isPauseCount = true;
                            }
                            }
                        }

                    } else {
                        isShowLayoutButtonPlay(true);
                    }

                }

            });
        } catch (Exception e) {
            Log.e(TAG, "bindDrmPlayer: ", e);
        }

    }

    /**
     * Target number of one-second ticks before VIEW_COUNT is posted. 0 means no count is pending,
     * and it is cleared to 0 once the event fires.
     */
    private long suggestPushLog = 0 ;
    /**
     * True after a pause or buffering cancelled the timer; setSuggestPushLog clears it.
     */
    private boolean isPauseCount = false ;
    /**
     * Schedules a one-second tick on the shared timer. Each task captures the timer it was
     * scheduled on and cancels itself once the field points elsewhere, so tasks left on a
     * cancelled timer stop. When timeCount reaches suggestPushLog, for example 30 ticks for a
     * target of 30, it posts VIEW_COUNT once, clears the target and drops the timer. The first
     * tick is immediate after a pause or buffering, and comes 2300 ms later after a fresh
     * setSuggestPushLog.
     */
    private synchronized void countDown(){
        if(this.suggestPushLog > 0 ){
             if(timer == null){
                 timer = new Timer();
             }
             final Timer current = timer;

             if(isPauseCount){
                  timer.scheduleAtFixedRate(new TimerTask() {
                      @Override
                      public void run() {
                          synchronized (VideoControllerView.this) {
                           if (timer != current) {
                               cancel();
                               return;
                           }
                           timeCount++;
                           if(timeCount == suggestPushLog){
                               // bắn log push noti
                               suggestPushLog = 0 ;
                               timeCount = 0 ;
                               current.cancel();
                               timer = null;
                               // Posted from the Timer's own background thread, not the main
                               // thread.
                               EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.VIEW_COUNT));
                           }
                          }
                      }
                  },0,1000);
             }else{
                  // Same task as above; only the 2300 ms initial delay differs.
                  timer.scheduleAtFixedRate(new TimerTask() {
                      @Override
                      public void run() {
                        synchronized (VideoControllerView.this) {
                          if (timer != current) {
                              cancel();
                              return;
                          }
                          timeCount++;
                          if(timeCount == suggestPushLog){
                              // bắn log push noti
                              suggestPushLog = 0 ;
                              timeCount = 0 ;
                              current.cancel();
                              timer = null;
                              EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.VIEW_COUNT));
                          }
                        }
                      }
                  },2300,1000);
             }
        }
    }

    /**
     * Syncs the bar to the player's current position outside the listener path. It requires a
     * nonzero duration, because the long division throws on zero.
     */
    public void loadProgressFilm() {
        if (playerView != null && mProgress != null) {
            long current = playerView.getPlayerController().getPosition() * mProgress.getMax() / playerView.getPlayerController().getDuration();
            mProgress.setProgress((int) current);
        }
    }

    public boolean isHaveThumb() {
        return haveThumb;
    }

    public void setHaveThumb(boolean haveThumb) {
        this.haveThumb = haveThumb;
    }

    private Context mContext;
    private ViewGroup mAnchor;

    /**
     * Only rebinds the child views when makeControllerView has already filled mRoot.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mRoot != null) {
            initControllerView(mRoot);
        }
    }

    /**
     * Rebuilds the controller. Existing children are removed, the layout is inflated and added at
     * full size, and then this view is attached to the anchor, bottom-aligned with wrap-content
     * height.
     */
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
        LayoutParams frameParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        );
        mAnchor.addView(this, layoutParams);
    }

    /**
     * In the film and show detail screens the sound/sub button stays hidden, whatever show says.
     */
    public void showSoundSub(boolean show) {
        if ((mContext instanceof FilmDetailActivity) || (mContext instanceof ShowDetailActivity)) {
            btnSoundSub.setVisibility(View.GONE);
            return;
        } else {
            if (show) {
                btnSoundSub.setVisibility(VISIBLE);
            } else {
                btnSoundSub.setVisibility(GONE);
            }
        }
    }

    public void showRelate() {
        btnSeason.setVisibility(View.VISIBLE);
    }

    public void hideRelate() {
        btnSeason.setVisibility(View.GONE);
    }

    /**
     * Inflated with no parent, so the layout's root params are not applied; setAnchorView supplies
     * its own.
     */
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRoot = inflate.inflate(R.layout.media_controller_view_drm, null);
        initControllerView(mRoot);
        return mRoot;
    }

    public void changeZoomIcon(int resId) {
        btnZoom.setImageResource(resId);
    }

    /**
     * mSeekTarget is divided by 1000 before it is formatted.
     */
    public void setPreviewTime(long mSeekTarget) {
        mCurrentTime.setText(StringUtils.stringForTime((int) (mSeekTarget / 1000), false));
    }

    public TextView getName() {
        return txtName;
    }

    /**
     * Looks up every child view and attaches listeners that mostly just post ClickEvent or
     * KolEvent types for the hosting screen to handle. It must run before bindDrmPlayer or any
     * show/hide method, since they all dereference these fields.
     */
    private void initControllerView(View v) {
        btnSoundSub = v.findViewById(R.id.btn_sound_sub);
        btnQuality = v.findViewById(R.id.btn_quality);
        btnShare = v.findViewById(R.id.btn_share);
        btnReport = v.findViewById(R.id.btn_report);
        btnSeason = v.findViewById(R.id.btn_season);
        btnCast = v.findViewById(R.id.btn_cast);
        btnBack = v.findViewById(R.id.btn_back);
        txtName = v.findViewById(R.id.txt_name);

        // A single-line TextView only runs a marquee while it is selected.
        txtName.setSelected(true);

        btnZoom = v.findViewById(R.id.btn_zoom);
        mPauseButtonNew = v.findViewById(R.id.pause_new);
        mPauseButton = v.findViewById(R.id.pause);
        mReply = v.findViewById(R.id.reply);
        mPreviousButton = v.findViewById(R.id.skip_previous);
        mNextButton = v.findViewById(R.id.skip_next);
        mPreviousRewind = v.findViewById(R.id.tua_xuong);
        mNextRewind = v.findViewById(R.id.tua_len);
        layoutButtonPlay = v.findViewById(R.id.layout_button_play);

        btn_fullScreen = v.findViewById(R.id.btn_fullScreen);
        btn_exitFullScreen = v.findViewById(R.id.btn_exitFullScreen);
        rightMenu = v.findViewById(R.id.right_menu);

        tvTuaLen = v.findViewById(R.id.tv_tua_len);
        tvTuaXuong = v.findViewById(R.id.tv_tua_xuong);

        progress = v.findViewById(R.id.progress);
        controlsTop = v.findViewById(R.id.controls_top);

        btnSpeed = v.findViewById(R.id.btn_speed);
        llBrightness = v.findViewById(R.id.ll_brightness);

        rlRootControl = v.findViewById(R.id.root_controls);
        imgBrightness = v.findViewById(R.id.img_brightness);
        sbBrightness = v.findViewById(R.id.sb_brightness);

        // The brightness row follows the orientation at the time the views are set up.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llBrightness.setVisibility(View.VISIBLE);
        } else {
            llBrightness.setVisibility(View.GONE);
        }
        btnZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PLAYER_ZOOM));
            }
        });
        // The bar gets a 0–1000 scale that all the seek, thumbnail and ad arithmetic assumes.
        mProgress = v.findViewById(R.id.mediacontroller_progress);
        ((SeekBar)mProgress).setProgress(0);
        if (mProgress != null) {
            SeekBar seeker = (SeekBar) mProgress;
            seeker.setMax(1000);
        }
        mEndTime = v.findViewById(R.id.time);
        mCurrentTime = v.findViewById(R.id.time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        btnSoundSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SOUND_SUB_CLICK));
            }
        });
        btnQuality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.QUALITY_BUTTON_CLICK));
            }
        });
        btnReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.REPORT_BUTTON_CLICK));
            }
        });
        // Switches which fullscreen icon shows before posting the hide-control and click events.
        btn_fullScreen.setOnClickListener(view -> {
            setFullScreen(true);
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.HIDE_CONTROL_FULLSCREEN));
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.FULLSCREEN_BUTTON_CLICK));
        });
        btn_exitFullScreen.setOnClickListener(view -> {
            setFullScreen(false);
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.HIDE_CONTROL_NO_FULLSCREEN));
            EventBus.getDefault().post(new KolEvent(KolEvent.Type.FULLSCREEN_EXIT_BUTTON_CLICK));
        });
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SHARE_CLICK));
                // Disabled for 2 seconds after a tap, so rapid repeats post only one SHARE_CLICK.
                btnShare.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (btnShare != null) {
                            btnShare.setEnabled(true);
                        }
                    }
                }, 2000);
            }
        });
        btnSeason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is logged before the season click is posted.
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn tập/list", 45, "No Action");
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SEASON_BUTTON_CLICK));
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BACK_CLICK_PLAYER));
            }
        });
        // The title is a second tap target for the same back action as btnBack.
        txtName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.BACK_CLICK_PLAYER));
            }
        });

        thumb = v.findViewById(R.id.thumb);
        thumbWrapper = v.findViewById(R.id.thumb_wrapper);
        txtThumb = v.findViewById(R.id.thumb_txt);

        mLlProgressbar = v.findViewById(R.id.llProgressbar);

        // On phones only, the detail screens show the label and the bottom blur. The label is
        // hidden again after 5 seconds; the blur stays.
        if (!ClipApplication.getInstance().isTablet()) {
            mLabel = v.findViewById(R.id.label);
            mBottomBlur = v.findViewById(R.id.img_bottom_blur);
            if (mContext instanceof FilmDetailActivity || mContext instanceof ShowDetailActivity) {
                mLabel.setVisibility(VISIBLE);
                mBottomBlur.setVisibility(VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLabel.setVisibility(GONE);
                    }
                }, 5000);
            }
        }

        btnSpeed.setOnClickListener(clickedView -> EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_SPEED)));
    }

    /**
     * Exactly one of the two fullscreen icons is visible after this call.
     */
    public void setFullScreen(boolean isFullScreen) {
        btn_fullScreen.setVisibility(isFullScreen ? GONE : VISIBLE);
        btn_exitFullScreen.setVisibility(isFullScreen ? VISIBLE : GONE);
    }

    /**
     * In detail screens the trailer layout is applied. Elsewhere the skip buttons return and the
     * rewind, cast and right-menu controls are hidden. Both paths then hide the pause, replay,
     * zoom, season and title views and show the enter-fullscreen icon.
     */
    public void hideKolVideoNoFullScreen() {
        if(mContext instanceof FilmDetailActivity || mContext instanceof ShowDetailActivity){
            Log.d(TAG, "hideKolVideoNoFullScreen: cast VISIBLE");
            HandlePlayerViewWhenTrailerShow();
        }else{
            Log.d(TAG, "hideKolVideoNoFullScreen: "+ "cast gone");
            mPreviousButton.setVisibility(VISIBLE);
            mNextButton.setVisibility(VISIBLE);
            mNextRewind.setVisibility(GONE);
            mPreviousRewind.setVisibility(GONE);
            btnCast.setVisibility(GONE);
            rightMenu.setVisibility(GONE);
        }
        tvTuaLen.setVisibility(GONE);
        tvTuaXuong.setVisibility(GONE);
        btnZoom.setVisibility(GONE);
        mPauseButton.setVisibility(GONE);
        mReply.setVisibility(GONE);

        btn_exitFullScreen.setVisibility(GONE);
        btnSeason.setVisibility(GONE);
        txtName.setVisibility(GONE);
        btn_fullScreen.setVisibility(VISIBLE);
    }

    /**
     * Strips the controller down to rewind and play for a trailer. Share, report, skip, the time
     * labels, cast, speed, back and title are hidden, and the play toggle gets a different
     * background. On tablets the fullscreen icon and the progress row are hidden too.
     */
    public void HandlePlayerViewWhenTrailerShow() {
        Log.d(TAG, "HandlePlayerViewWhenTrailerShow: ");
        if (ClipApplication.getInstance().isTablet()) {
            btn_fullScreen.setVisibility(GONE);
            mLlProgressbar.setVisibility(GONE);
        }
        rightMenu.setVisibility(GONE);
        mNextRewind.setVisibility(VISIBLE);
        mPreviousRewind.setVisibility(VISIBLE);
        mPauseButtonNew.setBackgroundResource(R.drawable.btn_play_pause_toggle_2);

        btnShare.setVisibility(GONE);
        btnReport.setVisibility(GONE);
        mPreviousButton.setVisibility(GONE);
        mNextButton.setVisibility(GONE);
        mCurrentTime.setVisibility(GONE);
        mEndTime.setVisibility(GONE);
        mPauseButton.setVisibility(GONE);
        btnCast.setVisibility(GONE);
        btnSpeed.setVisibility(GONE);
        btnBack.setVisibility(GONE);
        txtName.setVisibility(GONE);
    }

    /**
     * Counterpart of hideKolVideoNoFullScreen for fullscreen. Outside the detail screens it
     * restores the skip, pause, cast and title views. In every case it then shows the right menu
     * and the exit icon.
     */
    public void hideKolVideoFullScreen() {
        if(mContext instanceof FilmDetailActivity || mContext instanceof ShowDetailActivity){
            HandlePlayerViewWhenTrailerShow();
        }else{
            mPreviousButton.setVisibility(VISIBLE);
            mNextButton.setVisibility(VISIBLE);
            mPauseButton.setVisibility(VISIBLE);
            btnCast.setVisibility(VISIBLE);
            txtName.setVisibility(VISIBLE);
        }
        Log.d(TAG, "hideKolVideoFullScreen: ");
        btn_fullScreen.setVisibility(GONE);
        rightMenu.setVisibility(VISIBLE);
        btn_exitFullScreen.setVisibility(VISIBLE);
    }

    /**
     * Runs a chained guide at most once per stored first-time flag. The flag is cleared before the
     * KOL and home-screen checks, so those cases also use it up. Each dismissal retargets the
     * shared builder to the next button.
     */
    private void setTutorial(View v) {
        if (VegaSharePreferenceUtils.isTheFirstTimeWatchVODs(v.getContext())) {
            VegaSharePreferenceUtils.setTheFirstTimeWatchVods(getContext(), false);
            if (isKOL) return;
            if (v.getContext() instanceof HomeActivity) {
                EventBus.getDefault().post(new FinishTutorialEvent(FinishTutorialEvent.Type.END_TUTORIAL_VOD));
                return;
            }
            builder = new GuideView.Builder(v.getContext())
                    .setContentText(v.getContext().getString(R.string.tutorial_report_button))
                    .setGravity(GuideView.Gravity.center)
                    .setDismissType(GuideView.DismissType.auto)
                    .setTargetView(btnReport)
                    .setGuideListener(new GuideView.GuideListener() {
                        @Override
                        public void onDismiss(View view) {
                            // The order is report, then season if visible, then share, then
                            // sound/sub if visible. Any other dismissed view ends the tutorial
                            // with END_TUTORIAL_VOD.
                            switch (view.getId()) {
                                case R.id.btn_report:
                                    // Without a visible season button, control falls through to
                                    // the season case and the guide jumps straight to share.
                                    if (btnSeason.getVisibility() == View.VISIBLE) {
                                        builder.setTargetView(btnSeason)
                                                .setContentText(v.getContext().getString(R.string.tutorial_season_button))
                                                .build();
                                        break;
                                    }
                                case R.id.btn_season:
                                    builder.setTargetView(btnShare)
                                            .setContentText(v.getContext().getString(R.string.tutorial_share_button))
                                            .build();
                                    break;
                                case R.id.btn_share:
                                    // An invisible sound/sub button ends the chain after share.
                                    if (btnSoundSub.getVisibility() != View.VISIBLE) {
                                        EventBus.getDefault().post(new FinishTutorialEvent(FinishTutorialEvent.Type.END_TUTORIAL_VOD));
                                        return;
                                    }
                                    builder.setTargetView(btnSoundSub)
                                            .setContentText(v.getContext().getString(R.string.tutorial_settings_button))
                                            .build();
                                    break;
                                default:
                                    EventBus.getDefault().post(new FinishTutorialEvent(FinishTutorialEvent.Type.END_TUTORIAL_VOD));
                                    return;
                            }
                            // The guide that is shown is the one built here, after retargeting.
                            mGuideView = builder.build();
                            mGuideView.show();
                        }
                    });

            mGuideView = builder.build();
            mGuideView.show();
        }

    }

    public void setIconButtonSub(int iconId) {
        btnSoundSub.setImageResource(iconId);
    }

    /**
     * Hidden views use INVISIBLE so the bar keeps its layout, except the season button, which uses
     * GONE. Showing makes the season button visible even after hideRelate.
     */
    public void topBarShowHide(boolean mShowing) {

        int visibility = View.INVISIBLE;

        if (mShowing) {
            visibility = View.VISIBLE;
        }
        txtName.setVisibility(visibility);
        btnCast.setVisibility(visibility);
        btnSoundSub.setVisibility(visibility);
        if (mShowing) {
            btnSeason.setVisibility(View.VISIBLE);
        } else {
            btnSeason.setVisibility(View.GONE);
        }
    }

    public View getCastBtn() {
        return btnCast;
    }

    /**
     * Formats milliseconds as H:MM:SS or MM:SS: 3,725,000 ms gives 1:02:05, and 65,000 ms gives
     * 01:05.
     */
    private String stringForTime(long timeMs) {

        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (int) (timeMs / 1000 / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the neighbouring controls in place; showButtonNext does the
     * same.
     */
    public void showButtonPrevious(boolean show) {
        if (show) {
            mPreviousButton.setVisibility(View.VISIBLE);
        } else {
            mPreviousButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showButtonNext(boolean show) {
        if (show) {
            mNextButton.setVisibility(View.VISIBLE);
        } else {
            mNextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The loading spinner and the centre play button take turns, one visible while the other is
     * hidden.
     */
    public void showProcess(boolean show) {
        if (show) {
            progress.setVisibility(View.VISIBLE);
            mPauseButtonNew.setVisibility(View.INVISIBLE);
        } else {
            progress.setVisibility(View.GONE);
            mPauseButtonNew.setVisibility(View.VISIBLE);
        }
    }

    public View getPausePlayButton() {
        return mPauseButton;
    }

    public View getReplyButton() {
        return mReply;
    }

    public View getPausePlayButtonNew() {
        return mPauseButtonNew;
    }

    public View getNextButton() {
        return mNextButton;
    }

    public ImageView getNextRewind() {
        return mNextRewind;
    }

    public ImageView getPreviousRewind() {
        return mPreviousRewind;
    }

    public ConstraintLayout getLayoutButtonPlay() {
        return layoutButtonPlay;
    }

    public TextView getTvTuaLen() {
        return tvTuaLen;
    }

    public TextView getTvTuaXuong() {
        return tvTuaXuong;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public ProgressBar getProgressSeek() {
        return mProgress;
    }

    /**
     * The scale used to convert between bar values and player positions.
     */
    public long getProgressMax() {
        return mProgress.getMax();
    }

    public View getPrViewButton() {
        return mPreviousButton;
    }

    public void setImageResource(int resId) {
        mPauseButton.setBackgroundResource(resId);
    }

    public void setImageResourceNew(int resId) {
        mPauseButtonNew.setBackgroundResource(resId);
    }


    public void isShowLayoutButtonPlay(boolean isshow) {
        if (isshow) {
            layoutButtonPlay.setVisibility(View.VISIBLE);
        } else {
            layoutButtonPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the selected state; playback is not touched.
     */
    public void setStatusPlayButton(boolean playing) {
        mPauseButton.setSelected(playing);
    }

    public void setStatusPlayButtonNew(boolean playing) {
        mPauseButtonNew.setSelected(playing);
    }

    /**
     * Starts playback only when it is not already running, and posts the same
     * PLAY_BUTTON_CLICK(true) as the button. It leaves isPlay and the replay icon unchanged.
     */
    public void play(PlayerView playerView) {
        if (playerView != null) {
            if (playerView.getPlayerController() != null) {
                if (!playerView.getPlayerController().isPlaying()) {
                    playerView.getPlayerController().play();
                    ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.PLAY_BUTTON_CLICK);
                    clickEvent.setPayLoad(true);
                    EventBus.getDefault().post(clickEvent);
                }
            }
        }
    }

    /**
     * Reformats an H:M:S string, dropping a zero hour: "01:02:03" gives "1:02:03" and "00:05:07"
     * gives "05:07". The input needs at least three colon-separated integer parts; fewer parts, or
     * a leftover fraction such as "07.500", make it throw. The local minute shadows the field and
     * does not change it.
     */
    private String splitString(String txt) {
        String[] parts = txt.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        int second = Integer.parseInt(parts[2]);
        String result = "";
        if (hours > 0) {
            result = String.format("%d:%02d:%02d", hours, minute, second);
        } else {
            result = String.format("%02d:%02d", minute, second);
        }

        return result;
    }

    /**
     * Stores the clip, whose suggest end time the position callback reads.
     */
    public Clip setClip(Clip clip) {
        this.clip = clip;
        return this.clip;
    }

    /**
     * endTime is passed straight to the formatter, without the 1,000,000 division the position
     * callback applies before it formats the end label.
     */
    public void setEndTime(int endTime) {
        mEndTime.setText(StringUtils.stringForTime(endTime));
    }

    /**
     * Arms the next count-down with its target. Clearing isPauseCount makes the first tick wait
     * 2300 ms. The timer itself starts on the next Playing state.
     */
    public void setSuggestPushLog(int suggestPushLog) {
        isPauseCount = false ;
        this.suggestPushLog = suggestPushLog;
    }

    public void showTextName(){
        txtName.setVisibility(VISIBLE);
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
