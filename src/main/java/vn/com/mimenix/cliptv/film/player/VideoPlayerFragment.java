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
import com.castlabs.android.player.AbstractPlayerListener;
import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.castlabs.android.player.exceptions.CastlabsPlayerException;
import com.castlabs.android.player.models.VideoTrackQuality;
import com.castlabs.android.views.PlayerViewProvider;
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

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.mediarouter.app.MediaRouteButton;
import com.castlabs.android.PlayerSDK;
import com.castlabs.android.SdkConsts;
import com.castlabs.android.adverts.Ad;
import com.castlabs.android.adverts.AdInterface;
import com.castlabs.android.drm.Drm;
import com.castlabs.android.drm.DrmConfiguration;
import com.castlabs.android.drm.DrmTodayConfiguration;
import com.castlabs.android.drm.DrmUtils;
import com.castlabs.android.player.AbrConfiguration;
import com.castlabs.android.player.BufferConfiguration;
import com.castlabs.android.player.LiveConfiguration;
import com.castlabs.android.player.models.AudioTrack;
import com.castlabs.sdk.ima.ImaAdRequest;
import com.castlabs.sdk.ima.ImaPlugin;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vega.webvttparser.SpriteSheetManager;
import com.vega.webvttparser.WebVttParser;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.receiver.NetworkStatusReceiver;
import com.vn.fa.base.util.FaLog;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.base.util.StringUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vn.com.mimenix.cliptv.activities.PopupErrorAPIStreamsActivity;
import vn.com.mimenix.cliptv.activities.PopupErrorCode411UpgradePackageActivity;
import vn.com.mimenix.cliptv.activities.PopupTrialAccountWatchingActivity;
import vn.com.mimenix.cliptv.api.ApiGetClipDetail;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.api.LogBaseRequest;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetUtils;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.cast.ExpandedControlsActivity;
import vn.com.mimenix.cliptv.event.BackPressedEvent;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.CloseTutorialEvent;
import vn.com.mimenix.cliptv.event.DataEvent;
import vn.com.mimenix.cliptv.event.FinishTutorialEvent;
import vn.com.mimenix.cliptv.event.KeyEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.home.DeviceNotAllowedWarningActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.PopupErrorCode405Activity;
import vn.com.mimenix.cliptv.home.PopupErrorCode406Activity;
import vn.com.mimenix.cliptv.home.PopupErrorCourseActivity;
import vn.com.mimenix.cliptv.home.PopupErrorKPlusActivity;
import vn.com.mimenix.cliptv.home.QnetErrorActivity;
import vn.com.mimenix.cliptv.insider.InsiderLogEventUtils;
import vn.com.mimenix.cliptv.kol.kolplayer.KolPlayerActivity;
import vn.com.mimenix.cliptv.local.DbHelper;
import vn.com.mimenix.cliptv.local.VodSettingModel;
import vn.com.mimenix.cliptv.model.CheckRule;
import vn.com.mimenix.cliptv.model.Detail;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.ListItemDetail;
import vn.com.mimenix.cliptv.model.ListSeason;
import vn.com.mimenix.cliptv.model.ListVideoTrackQuality;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.QnetInfo;
import vn.com.mimenix.cliptv.model.QualityObject;
import vn.com.mimenix.cliptv.model.Season;
import vn.com.mimenix.cliptv.model.SoundSubConFigObject;
import vn.com.mimenix.cliptv.model.StubObject;
import vn.com.mimenix.cliptv.model.Suggest;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.player.MiniPlayerWindow;
import vn.com.mimenix.cliptv.player.OtherIpActivity;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.show.ClipMayBeYouLikeFragment;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.show.ShowMayBeYouLikeActivity;
import vn.com.mimenix.cliptv.sub.FormatSRT;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;
import vn.com.mimenix.cliptv.widget.vrlib.ui.Pano360ConfigBundle;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.ralrerio.sdk.MBF;
import vn.ralrerio.sdk.adnetwork.ads.AdRequest;
import vn.ralrerio.sdk.adnetwork.ads.AdSize;
import vn.ralrerio.sdk.adnetwork.ads.VideoAdListener;
import vn.ralrerio.sdk.adnetwork.ads.VideoAdLoader;
import vn.ralrerio.sdk.internal.Properties;

/**
 * Plays a video in a castLabs PlayerView and drives several Handler loops: history tracking,
 * player-data tracking, device-count requests, subtitle display, quality counting and control
 * auto-hide. Each loop holds this fragment, so it must be stopped or checked for isAdded before
 * touching views.
 *
 * Plays main content in playerView and ads in a separate playerViewAd layered in frameAds, with
 * casting, seek-tap accumulation and network-loss handling.
 *
 * Player fragment that requests the stream for a clip and either plays it, hands it to cast or the
 * 360 player, or opens the popup matching the server's error code.
 *
 * Plays a channel through a main PlayerView and a separate ad PlayerView. It fetches the stream
 * and posts player, history and KOL view-count logs.
 *
 * Player screen fragment that turns bus events into playback, ad, overlay and navigation actions,
 * and provides the player view.
 *
 * Film player screen. Routes ClickEvents from the controller and overlay panels to playback,
 * tracking and navigation, and supplies the player view through PlayerViewProvider.
 *
 * Fragment that hosts the PlayerView. It handles subtitle, audio and quality selection and
 * seeking, and loads film, clip and season details from the API.
 *
 * Player screen for a clip or film. It uses a castLabs PlayerView for content and a second one for
 * video ads, and manages subtitles, sprite-sheet thumbnails and per-film sound and subtitle
 * settings.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    /**
     * Log tag for a few calls; most log lines in this class pass the literal "ExoPlayerFragment"
     * instead, which holds the same text.
     */
    private final static String TAG = "ExoPlayerFragment";

    /**
     * Delay in milliseconds between repeated player-log uploads in playerTrackRunnable; initView
     * schedules the first upload with its own literal of the same length.
     */
    private static final int PLAYER_TRACK_TIME = 10000;//10s
    /**
     * Repost period of trackRunnable in milliseconds; playVideo and playVideoAdPos schedule the
     * first history post with literals of the same length.
     */
    private static final int TRACK_TIME = 60 * 1000;//60s
    private static final int QNET_PING_TRACK_TIME = 60 * 1000;//60s
    /**
     * Repost period of requestNumberDevicePlaying in milliseconds, three minutes; playVideo
     * schedules the first run with 3 * 60 * 1000 and playVideoAdPos with 180000L, both equal to
     * this.
     */
    private static final int TIME_REQUEST_DEVICE_PLAYING = 3 * 60 * 1000;//3m

    /**
     * These statics are shared by every instance of this fragment and outlive a recreated
     * fragment.
     * Static, so the flag is shared by every instance and outlives each fragment.
     */
    public static boolean isComFromBackground = false;
    /**
     * Static, so the setting is shared across all player instances.
     * Static, so the value is shared by every instance of this fragment.
     * Static, so the value outlives this fragment and is shared with any new instance.
     */
    private static boolean autoPlay = false;
    /**
     * Set from the intent extra "PLAY_CONTINUDE" in loadData and by
     * SEASON_BUTTON_CLICK_SUGGEST_FILM. While true, processContinue overwrites startPos with the
     * clip's suggest start time, as long as that time is positive.
     */
    private static boolean isPlayStastTimeSuggest = false;

    /**
     * Set by onError and cleared by any state change other than Idle. While it is set,
     * onStateChanged reports each state to GA as the outcome of the retry.
     */
    private boolean isErrorCastlab = false;

    /**
     * Full-screen touch layer that toggles the controls. disableController hides it while an ad
     * plays and enableController brings it back.
     */
    @BindView(R.id.screen_full)
    View fullScreenMask;

    /**
     * Main content player. Its PlayerController is released and reopened by open, and its position
     * is read for history, logs, seeking and casting.
     */
    @BindView(R.id.player_view)
    PlayerView playerView;

    /**
     * Second player for ad streams from playVideoAdPos. openAd opens it inside frameAds, and the
     * ad listener shows or hides that frame.
     */
    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;

    /**
     * Sound, subtitle and quality panel. SOUND_SUB_CLICK and QUALITY_BUTTON_CLICK open it; its
     * close event, the back key or a tap on the mask hides it.
     */
    @BindView(R.id.sound_sub_frame)
    View soundSubView;

    /**
     * Report panel. REPORT_BUTTON_CLICK pauses playback and opens it; REPORT_CLOSE_BUTTON_CLICK
     * resumes and hides it.
     */
    @BindView(R.id.report_frame)
    View reportView;

    /**
     * No-signal layer. It is shown when the network goes off, when a clip request fails, or once
     * retryRunnable has used up its attempts; btnRetry hides it again.
     */
    @BindView(R.id.img_no_signal)
    View noSignal;

    /**
     * Logo row shown only for streams whose is_qnet flag is 1 in the untyped getStreamingData;
     * every other stream hides it there.
     */
    @BindView(R.id.linear_logo)
    View linear_logo;

    /**
     * Replay layer; REPLAY_CLICK hides it and seeks to 0.
     */
    @BindView(R.id.rlReplay)
    View rlReplay;

    /**
     * Play-completed layer. While it is visible, a tap on the mask does not bring the controls
     * back.
     */
    @BindView(R.id.play_completed)
    View playCompletedView;

    /**
     * Episode and relate list panel opened by the season buttons. A tap on the mask while it is
     * open sends RELATE_CLOSE_CLICK and resumes playback.
     */
    @BindView(R.id.video_relate_tablet)
    View relateVideoTablet;

    /**
     * Tutorial background. initView hides it after the first VOD viewing; otherwise
     * FinishTutorialEvent hides it later.
     */
    @BindView(R.id.bg_tutorial)
    View viewBgTutorial;

    /**
     * Loading spinner, looked up in initView rather than bound. It is hidden when the player
     * reaches Playing, on pause, and whenever an error or network loss is shown.
     */
    private View mLoading;

    /**
     * Age badge filled by setAdult; it is hidden when the stream sends no age.
     */
    @BindView(R.id.icon_warning)
    TextView txtAdult;
    /**
     * Warning line that animateText reveals one character at a time; runnableAdult hides it 10
     * seconds after setAdult.
     */
    @BindView(R.id.txt_warning)
    TextView txtWarning;

    /**
     * Retry button on the no-signal layer. A click hides the layer, shows the spinner and reloads
     * the current card's clip.
     */
    @BindView(R.id.btn_try)
    Button btnRetry;

    /**
     * Container of playerViewAd. onAdStarted shows it only when the ad comes from the ad player;
     * completion, skip and error hide it.
     */
    @BindView(R.id.frameAds)
    FrameLayout frameAds;

    /**
     * Base subtitle size in pixels from the dimension resource. CHANGE_TEXT_SIZE_SUB subtracts or
     * adds 9 pixels around it.
     */
    private int textSizeSub;
    /**
     * Title view taken from the controller; loadViewData writes the composed title into it and it
     * is stored back on the card.
     */
    private TextView nameText;
    /**
     * Description view looked up in initView; nothing else in this class writes to it.
     */
    private TextView desText;
    /**
     * On-screen subtitle line. onTimedText fills it, and its bottom padding moves between 60 and 5
     * with the visibility of the controls.
     */
    private TextView subtitleText;

    /**
     * Item being played. After each successful clip load, loadChannel rewrites its id, type and
     * payload to the loaded clip, so later code sees a CLIP card.
     */
    private Card card;

    /**
     * Read in player position units. It is not cleared after use, so it applies on every open
     * until it is changed.
     */
    // use to seek video
    private long startPos;
    /**
     * Position stored by historyTrack at each history post. processContinue returns it once and
     * resets it to 0, so it only affects the next open.
     */
    private long curentPos;

    /**
     * KOL mode from the fragment arguments. It changes how next and previous are wired, what
     * happens on completion, and which fields go into the restriction popup.
     */
    private boolean isKol;
    /**
     * Set from channel.getAdmin_cp() in KOL mode; restriction popups serialize it with Gson
     * instead of sending the package list.
     */
    private KolObject kolObject;
    /**
     * Controller view created in initView. Most methods here call it without a null check, so it
     * must exist before loadData runs.
     */
    private VideoControllerView mediaController;
    /**
     * Last stream answer parsed from the server. The typed getStreamingData also reparses it from
     * error answers, so after a failure it can hold that answer's data.
     */
    private StreamingData stream;
    /**
     * Image URL for the cast metadata: the small thumbnail, then the large one, else "" when the
     * clip has neither.
     */
    private String thumb;
    /**
     * Last body returned by a Qnet ping with code 202 or by a token refresh with code 200. Its
     * token replaces the session in later pings, and endStreamQnet runs only when it is set.
     */
    private QnetPing qnetPing;
    /**
     * ScreenReceiver registered in registerScreenReceiver and unregistered in onDestroy.
     */
    private ScreenReceiver mReceiver;
    /**
     * Speed picker built once in initSpeedDialog; CLICK_SPEED shows it for non-trailers, and
     * onPause and onDestroy dismiss it.
     */
    private Dialog mSpeedDialog;
    /**
     * Current Chromecast session. It is set by the session listener or in onResume, and cleared
     * when the session ends or the TURN_OFF_CHROME_CAST broadcast arrives.
     */
    private CastSession mCastSession;
    /**
     * Created only by initCast(MediaRouteButton), so onResume registers it with the cast context
     * only after the cast dialog has set up its button.
     */
    private CastStateListener mCastStateListener;
    /**
     * Session listener built in setupCastListener, added in onResume and removed in onPause.
     */
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private MediaInfo mSelectedMedia;
    /**
     * Text that animateText reveals; setAdult replaces it whenever a stream sends a non-empty
     * warning.
     */
    private String warningText = "";
    /**
     * Count of warning characters already revealed. animateText raises it up to warningText's
     * length.
     */
    private int charIndex = 0;

    // For subtitles
    public TimedTextObject srt;
    /**
     * True while the player's last state was Finished. PLAY_BUTTON_CLICK then seeks to 0 and
     * clears it, so pressing play after the end restarts the video.
     */
    private boolean isPlayCompleted = false;

    private boolean isClickPauseButton = true;

    /**
     * Set from the stream's sprite URL in the untyped getStreamingData; when it is false the
     * controller is told there are no preview thumbnails.
     */
    private boolean haveThumb = true;

    //variable check disconnect chromecast.
    private boolean isCastChrome = true;

    /**
     * Start track every 1 minute
     */
    private Handler trackHandler = new Handler();
    /**
     * History loop: each run posts the current position through historyTrack and schedules itself
     * again, as long as the fragment is still attached.
     */
    private Runnable trackRunnable = new Runnable() {
        public void run() {
            // Once the fragment is detached the loop removes itself instead of posting, so no
            // history request is sent without an activity.
            if (getActivity() == null || !isAdded()) {
                trackHandler.removeCallbacks(this);
                return;
            }
            // Clears the flag that onPause sets before it sends its own history post.
            isSendEvent = false;
            historyTrack();
            trackHandler.postDelayed(this, TRACK_TIME);
        }
    };
    /**
     * Mirrors the Playing and Pausing states. PLAYER_ZOOM passes it to the mini player as
     * IS_PLAYING, so the window continues in the same play state.
     */
    private boolean isPlayingMiniPlayer = true;


    /**
     * Handler that runs retryRunnable 5 seconds after a player error; network loss and the end of
     * the retries remove pending runs.
     */
    private Handler retryHander = new Handler();
    /**
     * Subtitle chosen at the moment. SubtitleProcessingTask reads its URL on a background thread,
     * and the sub handlers read its title when they save the choice.
     */
    private Sub currentSub;
    /**
     * Start position passed to ad streams in playVideoAdPos. The next and previous clicks reset it
     * to 0 together with the other positions; the local in subtitleProcessesor shadows this name.
     */
    private long currentPos = 0;
    /**
     * Saved audio and subtitle choice sent with the stream answer. loadSound attaches it to the
     * clip for the panel, and getStreamingData applies its subtitle name.
     */
    private SubVod subVod;
    /**
     * Content type of the last stream request, CLIP or the type passed to the typed overload; the
     * mini player receives it under TYPE_PLAY_PLAYER.
     */
    private Type typeGetStreaming;
    /**
     * Cast media built by buildMediaInfo; it is null when the stream has no usable URL, and
     * loadRemoteMedia then shows a toast instead of loading.
     */
    MediaInfo mediaInfo;

    /**
     * Handler that drives subtitleProcessesor every 100 ms; each sub change and onDestroy remove
     * its callbacks.
     */
    private Handler subtitleDisplayHandler = new Handler();

    /**
     * Set by the next and previous clicks so that the following loadChannel answer resends the
     * relate-video event for the new clip, then clears it.
     */
    private boolean isSendEventUpdateFoucsSeason = false;
    /**
     * Set in loadData when the card's HomeObject provider id is -1; the stream answer then takes
     * the provider check path.
     */
    private boolean is8K = false;
    /**
     * Set in loadData when the provider id is 184; the stream answer then opens the 360 activity
     * with the stream URL and finishes this one.
     */
    private boolean isVR = false;

    /**
     * Request number of device is playing
     */
    private Handler requestNumberDeviceHandler = new Handler();
    /**
     * Every three minutes, sends the device-playing request while the fragment is attached;
     * playVideo restarts it and onDestroy removes it.
     */
    private Runnable requestNumberDevicePlaying = new Runnable() {
        public void run() {
            if (getActivity() == null || !isAdded()) {
                requestNumberDeviceHandler.removeCallbacks(this);
                return;
            }

            sendDevicePlayingToServer();

            requestNumberDeviceHandler.postDelayed(this, TIME_REQUEST_DEVICE_PLAYING);
        }
    };
    /**
     * One-minute pausable countdown created in playVideo. It starts with Playing and pauses with
     * Pausing, so it fires the video-success log after about 60 seconds of play.
     */
    private CountDownTimerPausable timeViewerCount;

    /**
     * Skip label for ads. onAdStarted shows its countdown text only when the stream's skip-ads
     * status is 0.
     */
    private TextView tvSkipAds;
    private String getAdvertising = "";
    /**
     * Display service, used to count displays. Two or more displays without a cast session show
     * the connecting cast icon; it stays null if the cast lookup in initView throws first.
     */
    private DisplayManager mDisplayManager;

    /**
     * Last non-null state seen by countLog; its time bucket gets the seconds spent once a
     * different state arrives.
     */
    private PlayerController.State oldState = null;
    /**
     * Epoch seconds of the last countLog call, the start of the interval countLog adds to the old
     * state's bucket.
     */
    private int oldTime = (int) (System.currentTimeMillis() / 1000);
    private int lastErrorTime = 0;
    /**
     * Start track data player every 10s
     */
    private Handler playerTrackHandler = new Handler();
    /**
     * Counter object sent by playerTrack. The state listener, seeks and panel actions increment
     * its fields, and each upload replaces it with a fresh DataLog.
     */
    private DataLog playerDataLog = new DataLog();
    private Runnable playerTrackRunnable = new Runnable() {
        public void run() {
            // Stops the upload loop once the fragment is detached, because buildPlayerLog needs
            // the activity.
            if (getActivity() == null || !isAdded()) {
                playerTrackHandler.removeCallbacks(this);
                return;
            }

            playerTrack();
            playerTrackHandler.postDelayed(this, PLAYER_TRACK_TIME);
        }
    };

    /**
     * Retry attempts since the last reset; a network loss or giving up resets it to 0.
     */
    private int retryCount = 0;
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            // Each player error posts one run. The first four runs with counts 0 to 3 reload the
            // clip; the fifth, with count 4, shows the no-signal layer and resets the count.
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
    /**
     * Sprite-sheet cues parsed by DownloadWebVttFile and shared through MemoryShared for preview
     * thumbnails.
     */
    private List<SubVtt> subVttList;

    /**
     * Subtitle loop on the main thread. It reads the player position and walks the parsed captions
     * to choose the line to show.
     */
    private Runnable subtitleProcessesor = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && isPlaying()) {
                int currentPos = (int) (playerView.getPlayerController().getPosition() / 1000);
                if (srt == null || srt.captions == null) {
                    return;
                }

                // Scans captions in map order: the first one whose range covers the position is
                // shown and stops the scan, and each caption already ended before the position
                // hides the text. A gap between captions therefore shows nothing.
                for (Caption caption : srt.captions.values()) {
                    if (currentPos >= caption.start.mseconds && currentPos <= caption.end.mseconds) {
                        onTimedText(caption);
                        break;
                    } else if (currentPos > caption.end.mseconds) {
                        onTimedText(null);
                    }
                }
            }
            // This reposts every 100 ms even while detached or not playing. Only the return when
            // no captions are loaded, or the removal in onDestroy, ends the loop.
            subtitleDisplayHandler.postDelayed(this, 100);
        }
    };

    /**
     * Handler for autoHideProcessesor; hideMediaControl schedules the hide 5 seconds ahead.
     */
    private Handler autoHideHandler = new Handler();
    /**
     * True while an auto-hide is scheduled. hideMediaControl sets it and clears the pending run;
     * the runnable clears it after hiding.
     */
    private boolean isAutoHideProcessing = true;
    /**
     * Hides the controls with a fade and drops the subtitle padding from 60 to 5 pixels, so the
     * text moves back down once the controls are gone.
     */
    private Runnable autoHideProcessesor = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            if (rootControl.getVisibility() == View.VISIBLE) {
                rootControl.setVisibility(View.GONE);
                fadeOut(rootControl);
                subtitleText.setPadding(0, 0, 0, 5);
            }
            // Inside FilmDetailActivity, outside KOL full screen, the activity is told to update
            // its thumbnail for hidden controls.
            if (getActivity() instanceof FilmDetailActivity && !isKolFullScreen) {
                ((FilmDetailActivity) getActivity()).updateThumb(true);
            }
            isAutoHideProcessing = false;
        }
    };

    /**
     * Controls overlay. Taps, keys, seek taps and the brightness bar show it, and the auto-hide,
     * ads and taps hide it again.
     */
    private View rootControl;
    private View rootView;

    /**
     * Handler for profileCountRunnable, which reposts itself every second while the fragment is
     * attached.
     */
    private Handler profileCountHandler = new Handler();
    /**
     * Countdown before an ad can be skipped. It is reset to 6 on each ad start and lowered once
     * per ad position callback.
     */
    private int countAds = 6;
    /**
     * True only for ads of at least 5 seconds; shorter ads never count down to a skip button.
     */
    private boolean isShowSkipAds = true;
    /**
     * Height of the video quality seen on the last tick, used as the key whose time grows while
     * the height stays the same.
     */
    private int lastBitRate;
    /**
     * Epoch seconds of the last quality tick, used to add elapsed time to the current height's
     * total.
     */
    private long lastProfileCountTime = System.currentTimeMillis() / 1000;
    /**
     * Audio tracks with the selected index. The sound handlers and loadSound set it; the sub
     * handlers read its selected track id when they save a subtitle choice.
     */
    private ListAudioTrack listAudioTrackQuality;
    /**
     * Each second, credits the elapsed seconds to the current video height in playerDataLog.pro.
     * For example, at height 720 the first tick stores "720"=0 and the next tick adds about 1,
     * making it 1; a tick that first sees a height only creates its key at 0, and credits no time
     * that tick.
     */
    private Runnable profileCountRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && getActivity() != null) {
                try {
                    VideoTrackQuality currentQuality = getCurrentQuality();
                    if (currentQuality != null) {
                        if (!playerDataLog.pro.containsKey(currentQuality.getHeight() + "")) {
                            playerDataLog.pro.put(currentQuality.getHeight() + "", 0l);
                        } else if (lastBitRate != 0 && lastBitRate == currentQuality.getHeight()) {
                            long time = playerDataLog.pro.get(lastBitRate + "") + System.currentTimeMillis() / 1000 - lastProfileCountTime;
                            playerDataLog.pro.put(lastBitRate + "", time);
                        }
                        lastBitRate = currentQuality.getHeight();
                    }

                    lastProfileCountTime = System.currentTimeMillis() / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reposts only while attached; otherwise the else branch removes it, which ends
                // the loop.
                profileCountHandler.postDelayed(this, 1000);
            } else {
                profileCountHandler.removeCallbacks(this);

            }
        }
    };

    /**
     * Full-screen state of KOL playback, set by the KOL hide-control events. It chooses between
     * the reply button, the suggestion list and the non-full-screen completion event.
     */
    private boolean isKolFullScreen;
    // Channel phát nếu có
    private Clip channel;

    /**
     * Keeps the Facebook and Firebase view events to one per clip. The previous click and
     * playCompleted clear it before loading another clip.
     */
    private boolean sentEvent = false;
    /**
     * Retrofit service for the Qnet ping, refresh and end-stream calls, fetched in initView.
     */
    private ApiQnetService mServices;

    /**
     * Pauses playback when the screen turns off
     */
    private BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        // Screen-off pauses playback and sets the same two static flags as the ACTION_SCREEN_OFF
        // bus event, so loadData will not auto-play afterwards.
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (strAction.equals(Intent.ACTION_SCREEN_OFF)) {
                pause();
                autoPlay = false;
                isComFromBackground = true;
            }
        }
    };

    /**
     * All three callbacks are empty; onResume registers the listener and onPause removes it.
     */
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

    /**
     * 0 disables ads for every open.
     * A value of 0 stops mid-roll and end-roll ads from loading.
     * 0 turns off mid-roll and post-roll ads.
     */
    private int ads_member = 0;

    // castLabs player listener
    private AbstractPlayerListener abstractPlayerListener = new AbstractPlayerListener() {
        // Errors of type 9 skip the fragment's onError, so they start no retry and add nothing to
        // the error count, but they are still reported to GA below.
        public void onError(CastlabsPlayerException e) {
            Log.d(TAG, "onError: " + e.toString());
            if(e.getType() != 9) {
                VideoPlayerFragment.this.onError(e);

            }
            // For GA Tracking
            if (getActivity() == null) {
                // GA reporting needs an activity for its label, so it stops here once the fragment
                // is detached.
                return;
            }
            String chanelName = "";

            if (channel != null) {
                chanelName = channel.getTitle() + "-" + channel.getId();
            }
            // The label joins "VOD-", the clip title and id, and the exception's stack trace text.
            TrackingUtil.sendEventPlayer("L\u1ed6I", TrackingUtil.getLabel(getActivity(), "VOD-" + chanelName + "-" + LogUtil.getExceptionStackTrace(e)));
        }

        public void onStateChanged(PlayerController.State state) {
            Log.d(TAG, "onStateChanged: " + state);
            // Runs on every state change, so the sound and subtitle button follows the audio
            // tracks the player has loaded.
            processSoundSubNull();

            // Every state change after a castLabs error reports the retry outcome. Any state other
            // than Idle clears the flag, so Idle states keep reporting.
            if (isErrorCastlab && channel != null) {
                // The label names the clip, the retry-finish marker and the new state.
                String chanelName = channel.getTitle() + "-" + channel.getId();
                String label = chanelName + "-" + GaCommon.FINISH_RETRY + "-Castlab : " + state;
                GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.RETRY_PLAYER, label);
            }

            // Pauses as soon as playback runs while the application reports the screen as off.
            if (playerView != null && playerView.getPlayerController().isPlaying() && ClipApplication.getInstance().isScreenOff()) {
                pause();
            }
            // Runs before the counters below, so the seconds spent in the state being left go into
            // its bucket first.
            countLog(state);
            // Idle is the only state that leaves isErrorCastlab set, so Idle states after an error
            // keep being reported as retry results.
            if (state == PlayerController.State.Idle) {
                playerDataLog.pst.idle++;

            } else {
                isErrorCastlab = false;
            }

            if (state == PlayerController.State.Buffering) {
                playerDataLog.pst.buffer++;
            }

            // Reaching Playing hides the spinner, records that the mini player should resume
            // playing, starts the viewer countdown and shows the play button as playing.
            if (state == PlayerController.State.Playing) {
                mLoading.setVisibility(View.GONE);

                playerDataLog.pst.playing++;
                isPlayingMiniPlayer = true;

                if (timeViewerCount != null) {
                    timeViewerCount.start();
                }

                mediaController.setStatusPlayButtonNew(true);
            }

            // Pausing records a paused mini-player state, pauses a running viewer countdown and
            // shows the play button as paused.
            if (state == PlayerController.State.Pausing) {
                playerDataLog.pst.pause++;
                isPlayingMiniPlayer = false;

                if (timeViewerCount != null && !timeViewerCount.isPaused()) {
                    timeViewerCount.pause();
                }

                mediaController.setStatusPlayButtonNew(false);
            }

            Log.e(TAG, "Listener Castlab VOD =====> " + state);
            // Finished stops later history posts, so historyTrack returns early after this, and
            // the completion flow chooses the next screen.
            if (state == PlayerController.State.Finished) {
                isPostHistoryTrack = false;

                mediaController.setStatusPlayButtonNew(false);
                processPlayCompleted();
            }

            // Every state change recomputes the flag, so any state after Finished clears it.
            isPlayCompleted = state == PlayerController.State.Finished;
        }
    };

    private boolean isSendEvent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defers to BaseFragment, which inflates the layout and calls initView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sets up the screen in order: receivers and the Qnet service, the controller and its views,
     * then loadData, which starts the network calls. Touch handlers, the log loops, retry and
     * network handling and casting come after that.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Log.d("ExoPlayerFragment", "initView: ");
        registerScreenReceiver();
        mServices = ApiQnetUtils.getAPIService();
        // The TURN_OFF_CHROME_CAST broadcast resets the cast icon; onDestroy unregisters this
        // receiver.
        Utils.registerReceiverNotExported(getActivity(), broadcastChromeCastReceiver, new IntentFilter("TURN_OFF_CHROME_CAST"));

        rootView = root.findViewById(R.id.root);
        FrameLayout frame_root_media_control = rootView.findViewById(R.id.root_media_control);
        tvSkipAds = rootView.findViewById(R.id.tv_skip_ads);
        mediaController = new VideoControllerView(getActivity());
        // Anchors the controller on the root_media_control frame before any of its buttons are
        // used.
        mediaController.setAnchorView(frame_root_media_control);
        rootControl = rootView.findViewById(R.id.root_controls);
        mLoading = rootView.findViewById(R.id.loading_progress);
        subtitleText = rootView.findViewById(R.id.offLine_subtitleText);
        // When the argument is 1, the controller is hidden for trailer playback.
        if (getArguments() != null) {
            int isHide = getArguments().getInt(Const.BUNDLE_SHOW_CONTROLLER);
            if (isHide == 1) {
                //Get player view when show trailer to hide Media Controller
                mediaController.setVisibility(View.GONE);

            }
        }
        // If getSharedInstance throws, mDisplayManager also stays null, because it is fetched
        // after it in the same try block.
        try {
            ClipApplication.mCastContext = CastContext.getSharedInstance(getContext());
            mDisplayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
        } catch (Exception e) {
            Log.e("DisplayManagerException", e.toString());
        }
        nameText = mediaController.getName();
        // Selecting the title view is what lets a marquee-ellipsized TextView scroll.
        nameText.setSelected(true);
        desText = rootView.findViewById(R.id.des);
        textSizeSub = (int) getResources().getDimension(R.dimen.text_size_clip_player_drm);
        // Subtitles sit 60 pixels higher while the controls are visible so the two do not overlap,
        // and 5 pixels otherwise.
        if (rootControl.getVisibility() == View.VISIBLE) {
            subtitleText.setPadding(0, 0, 0, 60);
        } else {
            subtitleText.setPadding(0, 0, 0, 5);
        }
        // The controller must exist before this call, because loadData sets its KOL flag and
        // title.
        loadData();

        // Viewers who already saw the VOD tutorial get the tap handler now; first-time viewers get
        // it later from FinishTutorialEvent.
        if (!VegaSharePreferenceUtils.isTheFirstTimeWatchVODs(getContext())) {
            viewBgTutorial.setVisibility(View.GONE);

            fullScreenMask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // A tap while the relate or sound panel is open sends that panel's close event
                    // and resumes playback.
                    if (relateVideoTablet.getVisibility() == View.VISIBLE) {
                        sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                        play(); //auto play when touch

                    }
                    if (soundSubView.getVisibility() == View.VISIBLE) {
                        sendEvent(new ClickEvent(ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK));
                        play(); //auto play when touch
                    }
                    //Check Control frame visible
                    if (rootControl.getVisibility() == View.GONE && playCompletedView.getVisibility() == View.GONE) {
                        rootControl.setVisibility(View.VISIBLE);
                        subtitleText.setPadding(0, 0, 0, 60);
                        hideMediaControl();
                        initCast();
                    } else {
                        subtitleText.setPadding(0, 0, 0, 5);
                        rootControl.setVisibility(View.GONE);
                        if (getActivity() instanceof FilmDetailActivity) {
                            if(!isKolFullScreen){ //hide view when not full screen

                                FilmDetailActivity detailActivity = (FilmDetailActivity) getActivity();
                                detailActivity.updateThumb(true);
                            }
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
            hideMediaControl();
        }

        // The first player-log upload runs 10 seconds after setup; playerTrackRunnable repeats it
        // after that.
        playerTrackHandler.postDelayed(playerTrackRunnable, 10 * 1000);
        profileCountLog();
        // Retry click: hides the no-signal layer, shows the spinner and reloads the clip whose id
        // the card holds.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSignal.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                loadChannel(card.getId());
            }
        });
        setOnNetWorkStatusChanged(new OnNetWorkStatusChanged() {
            @Override
            public void onStatusChanged(NetworkStatusReceiver.NetWorkConnectionStatus status) {
                // Only losing the network is handled: playback pauses, the no-signal layer
                // appears, pending retries are cancelled and the retry count is reset.
                if (status == NetworkStatusReceiver.NetWorkConnectionStatus.CONNECTION_TYPE_OFF) {
                    pause();
                    noSignal.setVisibility(View.VISIBLE);
                    btnRetry.requestFocus();
                    retryHander.removeCallbacks(retryRunnable);
                    Log.e("ExoPlayerFragment", "Listener Network Status   ====> CONNECTION_TYPE_OFF");
                    mLoading.setVisibility(View.GONE);
                    retryCount = 0;
                }
            }
        });
        // Touches on the player view only ever show the controls, and returning true consumes
        // them.
        playerView.setOnTouchListener((view, motionEvent) -> {
            if (rootControl.getVisibility() == View.GONE) {
                rootControl.setVisibility(View.VISIBLE);
                hideMediaControl();
                initCast();
            }
            return true;
        });
        setupCastListener();
        // A second CastContext lookup; if it throws, Chromecast is turned off for this fragment,
        // and initCast then shows only the idle icon.
        try {
            ClipApplication.mCastContext = CastContext.getSharedInstance(getActivity());
        } catch (Exception exception) {
            exception.printStackTrace();
            isCastChrome = false;
        }
        initCast();

        // These three host activities show the player in trailer mode through the controller.
        if(getActivity() instanceof FilmDetailActivity||getActivity() instanceof ShowDetailActivity||getActivity() instanceof HomeActivity){
            Log.d("ExoPlayerFragment", "FilmDetailActivity: ");
            mediaController.HandlePlayerViewWhenTrailerShow();
        }
        // Builds the speed dialog once; CLICK_SPEED only shows it.
        initSpeedDialog();

    }

    public static void shareLink(Context context, String content) {
        // The result of getPackageName is not used.
        context.getPackageName();

        // Sends the text through a plain ACTION_SEND intent with no chooser, so startActivity
        // throws ActivityNotFoundException when no app accepts text/plain.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    public static boolean isSystemAlertPermissionGranted(Context context) {
        // PLAYER_ZOOM checks this overlay permission before opening the floating mini player, and
        // asks for it otherwise.
        return Settings.canDrawOverlays(context);
    }


    static {
        // Runs once when the class loads, so vector drawables referenced from resources can be
        // inflated through AppCompat on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shared by the ad interfaces of both players. It swaps which player is visible and playing,
     * and drives the skip label.
     */
    private AdInterface.Listener adListener = new AdInterface.Listener() {
        @Override
        public void onAdWillStart(Ad ad) {

        }

        @Override
        public void onAdStarted(Ad ad) {
            // Hides the controls and the touch mask for the whole ad, so seeks and taps cannot
            // reach the content.
            disableController();
            Log.d("ExoPlayerFragment", "onAdStarted: ");
            if (playerViewAd != null) {
                if (frameAds != null) {
                    // When the main player is not inside an ad, the ad came from playerViewAd, so
                    // the ad frame is shown and played; otherwise the ad player is paused and
                    // hidden.
                    if (playerView != null && playerView.getPlayerController().getPlayer() != null && !playerView.getPlayerController().getPlayer().isPlayingAd()) {
                        frameAds.setVisibility(View.VISIBLE);
                        playerViewAd.getPlayerController().play();
                    } else {
                        playerViewAd.getPlayerController().pause();
                        frameAds.setVisibility(View.GONE);
                    }
                }
            }

            if (playerView != null) {

                // While the ad player is in an ad, the main player is paused; otherwise the ad
                // layer is hidden and the main player plays.
                if (playerViewAd != null && playerViewAd.getPlayerController().getPlayer() != null && playerViewAd.getPlayerController().getPlayer().isPlayingAd()) { // TH2: ads
                    playerView.getPlayerController().pause();
                } else { // TH1: không có ads
                    frameAds.setVisibility(View.GONE);
                    playerViewAd.getPlayerController().pause();
                    playerView.getPlayerController().play();

                }
            }

            if (tvSkipAds != null) {
                // A skip status of 0 turns on the countdown. For example, a 4000 ms ad gives 4
                // seconds and never shows the skip text, while a 15000 ms ad gives 15 and counts
                // down.
                if (stream.getSkipAdsStatus() == 0) {
                    countAds = 6;
                    isShowSkipAds = ad.durationMs / 1000 >= 5;
                    tvSkipAds.setVisibility(View.VISIBLE);
                    // Clearing the listener keeps the label from skipping anything until the
                    // countdown reaches 0.
                    tvSkipAds.setOnClickListener(null);
                    tvSkipAds.setText("Bỏ qua sau " + countAds + "s");
                    tvSkipAds.requestFocus();
                } else {
                    tvSkipAds.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAdCompleted() { //khi play xong ads
            // When an ad ends, the controls come back, the main player resumes, and the ad layer
            // is hidden and paused.
            Log.d("ExoPlayerFragment", "onAdCompleted: ");
            enableController();
            if (playerView != null) {
                playerView.getPlayerController().play();
            }
            if (playerViewAd != null) {
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                    playerViewAd.getPlayerController().pause();
                }
            }
            if (tvSkipAds != null) {
                tvSkipAds.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdSkipped() {
            // Same recovery as completion: controls back, main player playing, ad layer hidden.
            enableController();
            Log.d("ExoPlayerFragment", "onAdSkipped: ");
            if (playerView != null) {
                playerView.getPlayerController().play();
            }
            if (playerViewAd != null) {
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                    playerViewAd.getPlayerController().pause();
                }
            }
            if (tvSkipAds != null) {
                tvSkipAds.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdError(Ad ad, CastlabsPlayerException e) {
            // A failed ad also falls back to the content, so an ad error never leaves both players
            // stopped.
            enableController();
            Log.d("ExoPlayerFragment", "onAdError: " + e.getMessage());
            if (playerView != null) {
                playerView.getPlayerController().play();
            }
            if (playerViewAd != null) {
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                    playerViewAd.getPlayerController().pause();
                }
            }
            if (tvSkipAds != null) {
                tvSkipAds.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdPlaybackPositionChanged(long position) {
            // Each position callback lowers countAds by one, so the count runs in callbacks, not
            // seconds. Starting from 6, six callbacks bring it to 0 and the seventh installs the
            // skip action.
            try {
                if (stream.getSkipAdsStatus() == 0) {
                    tvSkipAds.requestFocus();
                    if (isShowSkipAds) {
                        if (countAds <= 0) {
                            tvSkipAds.setText("Bỏ qua quảng cáo");
                            // Skipping seeks the main player to its own current position when it
                            // is inside an ad, then plays it, restores the controls and hides the
                            // ad layer.
                            tvSkipAds.setOnClickListener(view -> {
                                if (playerView != null && playerView.getPlayerController().getPlayer() != null) {
                                    if (playerView.getPlayerController().getPlayer().isPlayingAd()) { //TH3: PlayAd
                                        playerView.getPlayerController().getPlayer().seekTo(getCurrentPosition());
                                    }
                                    playerView.getPlayerController().play();
                                    enableController();
                                }
                                tvSkipAds.setVisibility(View.GONE);
                                frameAds.setVisibility(View.GONE);
                            });
                        } else {
                            --countAds;
                            tvSkipAds.setVisibility(View.VISIBLE);
                            tvSkipAds.requestFocus();
                            tvSkipAds.setOnClickListener(null);
                            tvSkipAds.setText("Bỏ qua sau " + countAds + "s");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    /**
     * Taps on the rewind button since the last reset; each tap is worth 10 seconds.
     */
    private int clickNextRewind = 0;
    /**
     * Taps on the back-rewind button since the last reset; each tap is worth 10 seconds.
     */
    private int clickPrevRewind = 0;
    /**
     * Quiet time in ms after the fourth or later tap before the accumulated jump is applied.
     */
    private long clickDelayTime = 1500;
    /**
     * Runs after a fourth or later forward tap. Once 1.5 seconds pass with no new tap, it applies
     * one jump of clickNextRewind * 10 seconds. For example, five quick taps seek +10, +20 and +30
     * at once, then +50 once the taps stop.
     */
    private CountDownTimer mCountDownTimerNext = new CountDownTimer(clickDelayTime, clickDelayTime) {
        @Override
        public void onTick(long millisUntilFinished) {
            rootControl.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            rootControl.setVisibility(View.GONE);
            mediaController.showProcess(false);
            // The opposite counter is cleared before the jump, then the forward counter and its
            // label reset after it.
            clickPrevRewind = 0;
            nextRewind();
            mediaController.getTvTuaLen().setText("+10");
            mediaController.getTvTuaLen().setVisibility(View.INVISIBLE);
            mediaController.getNextRewind().setImageResource(R.drawable.ic_tua_len);
            clickNextRewind = 0;
        }
    };
    /**
     * Backward counterpart of mCountDownTimerNext: after a fourth or later back tap and 1.5 quiet
     * seconds, it rewinds clickPrevRewind * 10 seconds at once.
     */
    private CountDownTimer mCountDownTimerPrev = new CountDownTimer(clickDelayTime, clickDelayTime) {

        @Override
        public void onTick(long millisUntilFinished) {
            rootControl.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            rootControl.setVisibility(View.GONE);
            mediaController.showProcess(false);
            clickNextRewind = 0;
            prevRewind();
            mediaController.getTvTuaXuong().setText("-10");
            mediaController.getTvTuaXuong().setVisibility(View.INVISIBLE);
            mediaController.getPreviousRewind().setImageResource(R.drawable.ic_tua_xuong);
            clickPrevRewind = 0;
        }
    };

    /**
     * Restarted by each of the first three taps. After one quiet second it clears both counters
     * and labels, so taps more than a second apart each start again at 10 seconds.
     */
    private CountDownTimer mResetCounntDown = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            rootControl.setVisibility(View.VISIBLE);
            mediaController.showProcess(false);
        }

        @Override
        public void onFinish() {
            rootControl.setVisibility(View.GONE);

            clickPrevRewind = 0;
            clickNextRewind = 0;

            mediaController.getTvTuaXuong().setText("-10");
            mediaController.getTvTuaXuong().setVisibility(View.INVISIBLE);
            mediaController.getPreviousRewind().setImageResource(R.drawable.ic_tua_xuong);

            mediaController.getTvTuaLen().setText("+10");
            mediaController.getTvTuaLen().setVisibility(View.INVISIBLE);
            mediaController.getNextRewind().setImageResource(R.drawable.ic_tua_len);

        }
    };


    //Call API QNET
    private String qnetSessionId = "";
    /**
     * Runs the Qnet ping runnable and also the adult-warning hide runnable; onDestroy removes only
     * the warning runnable from it.
     */
    private Handler qnetPingHandler = new Handler();
    /**
     * When false, historyTrack returns at once. Finished and stream error answers set it false,
     * and nothing shown here sets it back to true.
     */
    private boolean isPostHistoryTrack = true;
    /**
     * Pings Qnet only while the fragment is attached and the stream's is_qnet flag is 1; otherwise
     * it removes itself. A 200 ping answer reposts it 60 seconds later.
     */
    private Runnable qnetPingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && isAdded() && stream != null && stream.getIs_qnet() == 1) {
                pingQnet(stream);
            } else {
                qnetPingHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Failed pings over the fragment's life; the third failure closes the player through
     * QnetErrorActivity.
     */
    private int timeOutTurn = 0;
    private BroadcastReceiver broadcastChromeCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forgets the cast session and resets the cast button to the idle icon.
            mCastSession = null;
            if (mediaController.getCastBtn() != null) {
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into((ImageView) mediaController.getCastBtn());
            }
        }
    };

    /**
     * Posted 10 seconds after setAdult shows a warning: it hides the warning line and shows the
     * title again in the controller.
     */
    private final Runnable runnableAdult = new Runnable() {
        @Override
        public void run() {
            if (txtWarning != null) {
                txtWarning.setVisibility(View.GONE);
            }
            mediaController.showTextName();
        }
    };
    /**
     * Clips from LIST_VIDEO_MAYBE_ENJOY. At the end of a KOL video in full screen, a non-empty
     * list is serialized to JSON and shown as suggestions.
     */
    private List<Clip> listKolMaybeEnjoy = new ArrayList<>();


    /**
     * Kept as strings and parsed as integers in loadSoundAndSub, so both must hold decimal digits
     * by then.
     */
    //If value = null => no change setting(current setting)
    private String audioTrackPosition = null;
    /**
     * Set together with audioTrackPosition by SOUND_SUB_CLOSE_BUTTON_CLICK. Once both are set, the
     * panel reopens through loadSoundAndSub instead of loadQuality and loadSound.
     */
    private String subTrackPosition = null;

    /**
     * Number of seasons from loadSeries; loadFilmInSeason passes it to the completion screen as
     * "check".
     */
    int checkSeason = 0;

    /**
     * Registers ScreenReceiver for screen on and off. A failure is printed and ignored, but
     * mReceiver is assigned first, and onDestroy unregisters it.
     */
    private void registerScreenReceiver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            mReceiver = new ScreenReceiver();

            Utils.registerReceiverNotExported(getActivity(), mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the cast button icon. A live Chromecast session keeps the connecting icon. With no
     * session the idle icon shows, unless two or more displays exist, which also shows the
     * connecting icon.
     */
    private void initCast() {
        // true while a Chromecast session is connected; the Miracast display check is skipped then
        boolean castConnected = false;
        // With Chromecast turned off or no cast context, the idle icon is set, and only the
        // display count can change it below.
        if (isCastChrome) {
            if (ClipApplication.mCastContext != null) {
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_connecting_24dp)
                        .into((ImageView) mediaController.getCastBtn());
                // The connecting icon set just above stays only when the session exists and is not
                // disconnected.
                if (mCastSession == null) {
                    Glide.with(mediaController.getCastBtn().getContext())
                            .load(R.drawable.ic_cast_white_24dp)
                            .into((ImageView) mediaController.getCastBtn());
                } else {
                    if (mCastSession.isDisconnected()) {
                        Glide.with(mediaController.getCastBtn().getContext())
                                .load(R.drawable.ic_cast_white_24dp)
                                .into((ImageView) mediaController.getCastBtn());
                    } else {
                        castConnected = true;
                    }
                }
            } else {
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into((ImageView) mediaController.getCastBtn());
            }
        } else {
            Glide.with(mediaController.getCastBtn().getContext())
                    .load(R.drawable.ic_cast_white_24dp)
                    .into((ImageView) mediaController.getCastBtn());
        }

        if (!castConnected) {
            // For example, a phone mirroring to one external screen reports two displays and shows
            // the connecting icon.
            if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_connecting_24dp)
                        .into((ImageView) mediaController.getCastBtn());
            } else {
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into((ImageView) mediaController.getCastBtn());
            }
        }
    }

    /**
     * Builds the cast choice dialog: a screen-mirroring row that opens system cast settings, and a
     * Chromecast row that sets up and clicks a MediaRouteButton.
     */
    private void showDialogCast() {
        Dialog dialog = new Dialog(getContext());
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_cast);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout linearMira = (LinearLayout) dialog.findViewById(R.id.linear_mira_cast);
            LinearLayout linearCast = (LinearLayout) dialog.findViewById(R.id.linear_chrome_cast);
            ImageView ivMira = (ImageView) dialog.findViewById(R.id.iv_cast_mira);
            MediaRouteButton btnCast = (MediaRouteButton) dialog.findViewById(R.id.btn_cast);
            // The route button's indicator follows the same rules as initCast's icon: connecting
            // only for a live session.
            if (isCastChrome) {
                if (ClipApplication.mCastContext != null) {
                    btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_connecting_24dp));
                    if (mCastSession == null) {
                        btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                    } else {
                        if (mCastSession.isDisconnected()) {
                            btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                        }
                    }
                } else {
                    btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                }
            } else {
                btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
            }

            // The mirroring row shows the connecting icon when two or more displays exist.
            if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                Glide.with(ivMira.getContext())
                        .load(R.drawable.ic_cast_white_connecting_24dp)
                        .into(ivMira);
            } else {
                Glide.with(ivMira.getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into(ivMira);
            }

            if (stream != null) {
                // DRM streams hide the mirroring row.
                if (stream.getIs_drm() == 1) {
                    linearMira.setVisibility(View.GONE);
                }
            }

            linearMira.setOnClickListener(v -> {
                try {
                    // Not every device has this settings screen, so a failure shows a toast
                    // instead.
                    Intent intent = new Intent("android.settings.CAST_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
                }
                dialog.dismiss();
            });

            linearCast.setOnClickListener(v -> {
                // Binds the route button to the cast framework, then clicks it so the route
                // chooser opens before the dialog closes.
                initCast(btnCast);
                btnCast.performClick();
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Ties the route button to the cast framework and creates an empty cast-state listener. Any
     * failure shows a toast and turns Chromecast off for this fragment.
     */
    private void initCast(MediaRouteButton btnCast) {
        try {
            CastButtonFactory.setUpMediaRouteButton(getContext(), btnCast);
            mCastStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int newState) {

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
            isCastChrome = false;
        }
    }

    /**
     * Reads the card from the fragment arguments (embedded player) or else from the activity
     * intent (full player), then turns it into a clip load, a film or show detail load, or a
     * direct stream request.
     */
    private void loadData() {
        Log.d("ExoPlayerFragment", "loadData: ");
        if (getArguments() != null) {
            card = (Card) getArguments().getSerializable("BUNDER_CARD");
            isKol = getArguments().getBoolean(Const.IS_KOL, false);
            mediaController.isKOL = isKol;
            // Back presses post FULLSCREEN_EXIT_BUTTON_CLICK instead of leaving the screen; the
            // callback is tied to this fragment's lifecycle and ends with it.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FULLSCREEN_EXIT_BUTTON_CLICK));
                }
            });
            if (card != null) {
                if (card.getPayLoad() != null) {
                    if (card.getPayLoad() instanceof HomeObject) {
                        // Provider id -1 sets is8K and 184 sets isVR; getStreamingData reads both
                        // flags.
                        if (((HomeObject) card.getPayLoad()).getProvider_id() == -1) {
                            is8K = true;
                        } else if (((HomeObject) card.getPayLoad()).getProvider_id() == 184) {
                            isVR = true;
                        }
                    }
                }
                // A scheduled live item has no clip detail to load, so its stream is fetched
                // directly and its programme title goes into the controller.
                if (card.getDataType() == Type.LIVE_CHANNEL_SCHEDULE) {
                    getStreamingData(card.getId(), Type.LIVE_CHANNEL_SCHEDULE);
                    TvProgram payLoad = (TvProgram) card.getPayLoad();
                    if (payLoad != null) {
                        if (payLoad.getTitle() != null) {
                            mediaController.getName().setText(payLoad.getTitle());
                        }
                    }
                } else if (card.getDataType() != Type.FILM && card.getDataType() != Type.SHOW && card.getDataType() != Type.COURSE || card.getPayLoad() != null) {
                    // && binds tighter than ||, so any type other than FILM, SHOW and COURSE, or
                    // any card that already has a payload, loads the clip directly. For example, a
                    // FILM card with a payload calls loadChannel, and one without a payload calls
                    // loadFilmDetail.
                    loadChannel(card.getId());
                    processViewControl();
                } else {
                    if (card.getDataType() == Type.FILM || card.getDataType() == Type.COURSE) {
                        // A non-zero film id on the card is preferred over the card id for the
                        // detail request.
                        if (card.getIDFilm() != 0) {
                            loadFilmDetail(card.getIDFilm());
                        } else {
                            loadFilmDetail(card.getId());
                        }
                    } else {
                        loadShowDetail(card.getId());
                    }
                }
            }
            // Embedded players always start with the KOL non-full-screen control layout.
            mediaController.hideKolVideoNoFullScreen();
        } else {
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
                Bundle bundle = getActivity().getIntent().getExtras();

                card = (Card) bundle.getSerializable("BUNDER_CARD");
                isPlayStastTimeSuggest = bundle.getBoolean("PLAY_CONTINUDE");
                // A start position set earlier, for example by a relate selection before a reload,
                // is kept; only 0 takes the bundle's position.
                if (startPos == 0)
                    startPos = bundle.getLong(Const.POSITION, 0L);
                // IS_PLAYING defaults to true, so an intent without it auto-plays.
                if (!bundle.getBoolean(Const.IS_PLAYING, true)) {
                    autoPlay = false;
                } else {
                    autoPlay = true;
                }

                if (card != null) {
                    if (card.getDataType() == Type.LIVE_CHANNEL_SCHEDULE) {
                        getStreamingData(card.getId(), Type.LIVE_CHANNEL_SCHEDULE);
                        TvProgram payLoad = (TvProgram) card.getPayLoad();
                        if (payLoad != null) {
                            if (payLoad.getTitle() != null) {
                                mediaController.getName().setText(payLoad.getTitle());
                            }
                        }
                    } else if (card.getDataType() != Type.FILM && card.getDataType() != Type.SHOW && card.getDataType() != Type.COURSE || card.getPayLoad() != null) {
                        // The card id is used first and the film id only when the card id is 0;
                        // with both 0 no clip loads.
                        if (card.getId() != 0) {
                            loadChannel(card.getId());
                        } else if (card.getIDFilm() != 0) {
                            loadChannel(card.getIDFilm());
                        }
                        processViewControl();
                    } else {
                        if (card.getDataType() == Type.FILM || card.getDataType() == Type.COURSE) {
                            if (card.getIDFilm() != 0) {
                                loadFilmDetail(card.getIDFilm());
                            } else {
                                loadFilmDetail(card.getId());
                            }
                        } else {
                            if (card.getIDFilm() != 0) {
                                loadShowDetail(card.getIDFilm());
                            } else {
                                loadShowDetail(card.getId());
                            }
                        }
                    }
                }
                // Coming back from the background or a screen-off turns auto-play off for this
                // load and clears the flag, so the effect happens only once.
                if (isComFromBackground == true) {
                    autoPlay = false;
                    isComFromBackground = false;
                }
            }
        }
    }

    /**
     * Offers a store page for the Google Play services package. It tries the market: scheme first,
     * falls back to the web store page when no market app exists, and finishes the activity after
     * the positive choice.
     */
    private void showNeedUpdateGooglePlayServiceDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.upgrade_to_googleplay_services))
                .setMessage(getString(R.string.upgrade_gp_service))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.GOOGLEPLAYSERVICE_PACKAGE)));
                        } catch (ActivityNotFoundException ignored) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Const.GOOGLEPLAYSERVICE_PACKAGE)));
                        }
                        getActivity().finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    /**
     * Builds the cast session listener. Started and resumed sessions hand the stream to the
     * receiver; ended sessions clear mCastSession only if they are the session held here.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                // Only the session held here is cleared, so an unrelated session ending does not
                // drop the current one.
                if (session == mCastSession) {
                    mCastSession = null;
                }
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            // Stores the session. Without a stream answer there is nothing to cast yet; otherwise
            // local playback is paused if running, and the current position is sent to the
            // receiver.
            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                if (stream == null) {
                    return;
                }

                if (playerView != null && playerView.getPlayerController().isPlaying()) {
                    pause();
                    loadRemoteMedia(getCurrentPosition(), true);
                } else {
                    loadRemoteMedia(getCurrentPosition(), true);
                }
            }

            private void onApplicationDisconnected() {

            }
        };
    }

    /**
     * Sends the stream to the cast receiver at the given local position. The listener opens
     * ExpandedControlsActivity on the first status update, removes itself and finishes this
     * activity, so local playback ends once the receiver reports.
     */
    private void loadRemoteMedia(long position, boolean autoPlay) {
        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), ExpandedControlsActivity.class);
                startActivity(intent);
                // Removing the listener stops later status updates from opening the controls
                // screen again.
                remoteMediaClient.removeListener(this);
                getActivity().finish();
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        });
        buildMediaInfo();
        // Positions are in player units, and dividing by 1000 gives the milliseconds passed to
        // load. For example, 90,000,000 becomes 90,000, which is 90 seconds.
        if (mediaInfo != null)
            remoteMediaClient.load(mediaInfo, autoPlay, position / 1000);
        else
            showToastMessage(getActivity().getResources().getString(R.string.url_streaming_empty));
    }

    /**
     * Builds HLS cast media. A DRM stream uses url_drm; otherwise it uses url, and falls back to
     * url_m3u8 only when url is null. An empty URL leaves mediaInfo null.
     */
    private void buildMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, "" + mediaController.getName().getText());
        movieMetadata.addImage(new WebImage(Uri.parse(this.thumb)));
        String url;
        if (this.stream.getIs_drm() == 1) {
            url = stream.getUrl_drm();
        } else {
            if (stream.getUrl() == null) {
                url = stream.getUrl_m3u8();
            } else {
                url = stream.getUrl();
            }
        }

        if (TextUtils.isEmpty(url)) {
            mediaInfo = null;
        } else {
            mediaInfo = new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("application/x-mpegURL")
                    .setMetadata(movieMetadata)
                    .build();
        }
    }

    /**
     * Called from onResume. It registers the ad plugin, binds the controller to the player, and
     * attaches the state listener after removing it, so repeated resumes keep one copy. Any
     * exception is printed and ignored.
     */
    private void initPlayerListenterEvent() {
        try {
            runAds();
            mediaController.bindDrmPlayer(playerView);
            playerView.getPlayerController().removePlayerListener(abstractPlayerListener);
            playerView.getPlayerController().addPlayerListener(abstractPlayerListener);

            if (playerViewAd != null) {
                playerViewAd.getPlayerController().getAdInterface().addAdListener(adListener);
            }
            if (playerView != null) {
                playerView.getPlayerController().getAdInterface().addAdListener(adListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the whole seconds since the previous call to the bucket of the state being left. For
     * example, Buffering at second 100 followed by Playing at second 104 adds 4 to buffer.
     */
    private void countLog(PlayerController.State state) {
        int newTime = (int) (System.currentTimeMillis() / 1000);
        int diffTime = newTime - oldTime;
        if (oldState == PlayerController.State.Buffering && state != PlayerController.State.Buffering) {
            playerDataLog.pst.buffer += diffTime;
        }
        if (oldState == PlayerController.State.Playing && state != PlayerController.State.Playing) {
            playerDataLog.pst.playing += diffTime;
        }

        if (oldState == PlayerController.State.Idle && state != PlayerController.State.Idle) {
            playerDataLog.pst.idle += diffTime;
        }

        oldTime = newTime;

        // A null state, sent by playerTrack, adds the running time of the current state but keeps
        // it as the old state, so an upload flushes time without ending the state.
        if (state != null) {
            oldState = state;
        }

        if (lastErrorTime > 0) {
            playerDataLog.pst.error += System.currentTimeMillis() / 1000 - lastErrorTime;
            lastErrorTime = 0;
        }
    }

    /**
     * A single film, one that is not a series, has no episodes, so the relate button is hidden.
     */
    private void processViewControl() {
        if (card != null) {
            if (card.getDataType() == Type.FILM) {
                Film film = (Film) card.getPayLoad();
                if (film != null) {
                    if (film.is_series() == 0) {
                        mediaController.hideRelate();
                    }
                }
            }
        }
    }

    /**
     * Shows the relate list only for a clip in a season that has a next or previous clip, and
     * whose first parent is not itself a CLIP.
     */
    private boolean isShowRelate(Clip clip) {
        if (clip != null) {
            if (clip.getSeason_id() > 0 && (clip.getNext_id() > 0 || clip.getPrev_id() > 0)) {
                Parent p = clip.getParent().get(0);
                if (p.getType() == Type.CLIP) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private void processRelateVideo(Clip clip) {
        // KOL clips never send the relate event; clips that fail the check hide the relate button.
        if (isShowRelate(clip)) {
            if (!isKol)
                sendEvent(new DataEvent(DataEvent.Type.LOAD_VIDEO_RELATE, clip));
        } else {
            mediaController.hideRelate();
        }
    }

    /**
     * Sorts the clip's duration, in seconds, into an ad rule bucket. For example, 2700 s is 45
     * minutes, which falls in the up-to-50 bucket, while 3600 s is 60 minutes, which is over 50
     * and also tells the controller the minute count.
     */
    private int getType() {
        int minuts = channel.getDuration() / 60;
        int type;
        if (minuts <= 10) {
            type = Const.RULE_LESS_THAN_TEN;
        } else if (minuts <= 30) {
            type = Const.RULE_LESS_THAN_THIRTY;
        } else if (minuts <= 50) {
            type = Const.RULE_LESS_THAN_FIFTY;
        } else {
            mediaController.setMinute(minuts);
            type = Const.RULE_GREATER_THAN_FIFTY;
        }
        return type;
    }

    // Tokens are never sent to analytics in clear text; only whether one is present.
    private static String maskToken(String token) {
        // A non-empty token becomes "***"; an empty token stays "", and a null one becomes the
        // text "null" through String.valueOf.
        return token != null && !token.isEmpty() ? "***" : String.valueOf(token);
    }

    /**
     * Fetches clip details by id. onStart, onError and onFinish each send a GA label built from
     * the build number, phone or name, account id, network class and masked tokens. onFinish then
     * sets channel, configures the controller, rewrites the card and starts the stream, subtitle
     * and relate loads.
     */
    private void loadChannel(int id) {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.CLIP_DETAIL_REQUEST)
                .params(new HashMap<>())
                .addSubPath(id + "")
                .dataType(new TypeToken<VegaObject<Clip>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
                    @Override
                    public void onStart() {
                        String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                        String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                        SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                        String phoneNumber = "";
                        String accountId = "";
                        if (accountInformation != null) {
                            // An empty or null phone falls back to the account name.
                            phoneNumber = accountInformation.phone != null && !accountInformation.phone.isEmpty() ? accountInformation.phone : accountInformation.mName;
                            accountId = accountInformation.mAccountId;
                        }
                        String paramAfter = NativeVegaID.getInstance().build_number + "-" + phoneNumber + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + maskToken(accessToken) + "-" + maskToken(refreshToken) + "-app/clip";
                        GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PARAM BEFORE", paramAfter);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        hideLoading();
                        mLoading.setVisibility(View.GONE);
                        // A failed clip request shows the no-signal layer, whose retry button
                        // reloads the clip.
                        noSignal.setVisibility(View.VISIBLE);

                        String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                        String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                        SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                        String phoneNumber = "";
                        String accountId = "";
                        if (accountInformation != null) {
                            phoneNumber = accountInformation.phone != null && !accountInformation.phone.isEmpty() ? accountInformation.phone : accountInformation.mName;
                            accountId = accountInformation.mAccountId;
                        }
                        String paramAfter = NativeVegaID.getInstance().build_number + "-" + phoneNumber + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + maskToken(accessToken) + "-" + maskToken(refreshToken) + "-app/clip : 404 -" + LogUtil.getExceptionStackTrace(ex);
                        GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PARAM AFTER", paramAfter);
                    }

                    @Override
                    public void onFinish(VegaObject<Clip> clipObject) {
                        hideLoading();
                        if (clipObject != null) {
                            String accessToken = PreferenceUtil.getAccessToken(ClipApplication.getInstance());
                            String refreshToken = PreferenceUtil.getRefreshToken(ClipApplication.getInstance());
                            SDKAccountObject accountInformation = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                            String phoneNumber = "";
                            String accountId = "";
                            if (accountInformation != null) {
                                phoneNumber = accountInformation.phone != null && !accountInformation.phone.isEmpty() ? accountInformation.phone : accountInformation.mName;
                                accountId = accountInformation.mAccountId;
                            }
                            String paramAfter = NativeVegaID.getInstance().build_number + "-" + phoneNumber + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + maskToken(accessToken) + "-" + maskToken(refreshToken) + "-app/clip : " + clipObject.getCode() + "-" + clipObject.getMessage();
                            GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PARAM AFTER", paramAfter);
                            channel = clipObject.getData();
                            // The duration bucket decides which ad rule the controller applies.
                            int type = getType();
                            if (mediaController != null) {
                                mediaController.setTypeRuleAD(type);
                                // Watched share in thousandths. For example, 600 seconds watched
                                // of 2400 gives 0.25, which becomes 250.
                                float percent_duration = ((float) channel.getHis_duration() / channel.getDuration());
                                float percent_duration_end = percent_duration * 1000;
                                mediaController.setPercentDuration(percent_duration_end);
                            }
                            // The small thumbnail is preferred for the cast image; with neither
                            // thumbnail the image URL is "".
                            if (channel.getSmall_thumb_url() != null && !channel.getSmall_thumb_url().isEmpty()) {
                                thumb = channel.getSmall_thumb_url();
                            } else if (channel.getLarge_thumb_url() != null && !channel.getLarge_thumb_url().isEmpty()) {
                                thumb = channel.getLarge_thumb_url();
                            } else {
                                thumb = "";
                            }
                            // The Facebook content-view and Firebase VIEW_ITEM events go out once
                            // until sentEvent is cleared again.
                            if (!sentEvent) {
                                sentEvent = true;
                                Bundle params = new Bundle();
                                params.putString("fb_content_type", "product");
                                params.putInt("fb_content_id", channel.getId());
                                params.putString("content_name", channel.getTitle());
                                Utils.trackEvent(FacebookSdk.getApplicationContext(), "fb_mobile_content_view", params);
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(FacebookSdk.getApplicationContext());
                                Bundle analyticParams = new Bundle();
                                analyticParams.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(channel.getId()));
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticParams);
                            }
                            if (channel != null) {
                                if (isKol) {
                                    kolObject = channel.getAdmin_cp();
                                }
                                // After a next or previous click, the relate list is refreshed for
                                // the newly loaded clip.
                                if (isSendEventUpdateFoucsSeason) {
                                    isSendEventUpdateFoucsSeason = false;
                                    processRelateVideo(channel);
                                }
                                // A clip whose parent is not a series shows next and previous only
                                // when it has a neighbour and is not a trailer. A series parent,
                                // or no parent, always shows both buttons.
                                if (channel.getParent() != null) {
                                    if (channel.getParent().get(0).getContent_parent_is_series() == 0) {
                                        if (channel.getNext_id() != 0 || channel.getPrev_id() != 0) {
                                            if (channel.getIs_trailer() == 0) {
                                                mediaController.showButtonPrevious(true);
                                                mediaController.showButtonNext(true);
                                            } else {
                                                mediaController.showButtonPrevious(false);
                                                mediaController.showButtonNext(false);
                                            }
                                        } else {
                                            mediaController.showButtonPrevious(false);
                                            mediaController.showButtonNext(false);
                                        }
                                    } else {
                                        mediaController.showButtonPrevious(true);
                                        mediaController.showButtonNext(true);
                                    }
                                } else {
                                    mediaController.showButtonPrevious(true);
                                    mediaController.showButtonNext(true);
                                }
                                // KOL clips get next, previous and rewind wiring from
                                // SHOW_NEXT_PREV_KOL_VIDEO instead of here.
                                if (!isKol) {
                                    if (channel.getNext_id() != 0) {
                                        mediaController.getNextButton().setEnabled(true);
                                        // The listener is removed now and attached 500 ms later,
                                        // so taps in the first half second after a load do
                                        // nothing.
                                        mediaController.getNextButton().setOnClickListener(null);
                                        new Handler().postDelayed(() -> mediaController.getNextButton().setOnClickListener(v -> {
                                            // A next click disables both buttons until the next
                                            // answer enables them again, and clears all positions
                                            // so the new clip does not start at the old clip's
                                            // offset.
                                            mediaController.getNextButton().setEnabled(false);
                                            mediaController.getPrViewButton().setEnabled(false);
                                            mediaController.showButtonNext(true);
                                            isSendEventUpdateFoucsSeason = true;
                                            seekTo(0);
                                            curentPos = 0;
                                            currentPos = 0;
                                            startPos = 0;
                                            loadChannel(channel.getNext_id());
                                        }), 500);
                                    } else {
                                        mediaController.getNextButton().setEnabled(false);
                                    }

                                    if (channel.getPrev_id() != 0) {
                                        mediaController.getPrViewButton().setEnabled(true);
                                        mediaController.getPrViewButton().setOnClickListener(null);
                                        // Previous works like next, and also clears sentEvent so
                                        // the view event is sent again; next is enabled again 500
                                        // ms after the click.
                                        new Handler().postDelayed(() -> mediaController.getPrViewButton().setOnClickListener(v -> {
                                            mediaController.getNextButton().setEnabled(false);
                                            mediaController.getPrViewButton().setEnabled(false);
                                            seekTo(0);
                                            curentPos = 0;
                                            currentPos = 0;
                                            startPos = 0;
                                            mediaController.showButtonPrevious(true);
                                            isSendEventUpdateFoucsSeason = true;
                                            sentEvent = false;
                                            loadChannel(channel.getPrev_id());
                                            new Handler().postDelayed(() -> mediaController.getNextButton().setEnabled(true), 500);
                                        }), 500);
                                    } else {
                                        mediaController.getPrViewButton().setEnabled(false);
                                    }

                                    // Resets both rewind icons to their idle images for the new
                                    // clip.
                                    mediaController.getPreviousRewind().setImageDrawable(getResources().getDrawable(
                                            R.drawable.ic_tua_xuong));
                                    mediaController.getNextRewind().setImageDrawable(getResources().getDrawable(
                                            R.drawable.ic_tua_len
                                    ));

                                    // Each back tap raises the count and shows "-N". The first
                                    // three taps seek at once and restart the one-second reset;
                                    // from the fourth tap the jump waits in mCountDownTimerPrev.
                                    // For example, the third quick tap shows "-30".
                                    mediaController.getPreviousRewind().setOnClickListener(v -> {
                                        clickPrevRewind++;
                                        mediaController.getTvTuaLen().setText("+10");
                                        mediaController.getTvTuaLen().setVisibility(View.INVISIBLE);
                                        mediaController.getNextRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_tua_len
                                        ));

                                        mediaController.getTvTuaXuong().setText("-" + clickPrevRewind * 10);
                                        mediaController.getTvTuaXuong().setVisibility(View.VISIBLE);
                                        mediaController.getPreviousRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_pre_rewind
                                        ));
                                        if (clickPrevRewind <= 3) {
                                            clickNextRewind = 0;
                                            mResetCounntDown.start();
                                            prevRewind();
                                        } else {
                                            mediaController.showProcess(true);
                                            mResetCounntDown.cancel();
                                            mCountDownTimerPrev.cancel();
                                            mCountDownTimerPrev.start();

                                        }
                                        // Cancels the pending forward jump, so switching direction
                                        // drops it, and clears the controller's timeCount.
                                        mCountDownTimerNext.cancel();
                                        mediaController.timeCount = 0;

                                    });

                                    // Forward counterpart of the back handler: the first three
                                    // taps seek +10, +20 and +30 at once, and later taps wait for
                                    // mCountDownTimerNext.
                                    mediaController.getNextRewind().setOnClickListener(v -> {
                                        clickNextRewind++;
                                        mediaController.getTvTuaXuong().setText("-10");
                                        mediaController.getTvTuaXuong().setVisibility(View.INVISIBLE);
                                        mediaController.getPreviousRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_tua_xuong
                                        ));

                                        mediaController.getTvTuaLen().setText("+" + clickNextRewind * 10);
                                        mediaController.getTvTuaLen().setVisibility(View.VISIBLE);
                                        mediaController.getNextRewind().setImageDrawable(getResources().getDrawable(
                                                R.drawable.ic_next_rewind
                                        ));
                                        if (clickNextRewind <= 3) {
                                            clickPrevRewind = 0;
                                            mResetCounntDown.start();
                                            nextRewind();
                                        } else {
                                            mediaController.showProcess(true);
                                            mResetCounntDown.cancel();
                                            mCountDownTimerNext.cancel();
                                            mCountDownTimerNext.start();
                                        }
                                        mCountDownTimerPrev.cancel();
                                        mediaController.timeCount = 0;

                                    });
                                }

                                // From here on the card describes this clip, so the mini player,
                                // the logs and the type checks all see a CLIP card.
                                mediaController.setClip(channel);
                                card.setId(channel.getId());
                                card.setDataType(Type.CLIP);
                                card.setPayLoad(channel);

                                // Order matters: the title needs the rewritten card, the stream
                                // request needs the clip id, and loadSub appends its off entry to
                                // this clip's subtitle list.
                                loadViewData();
                                getStreamingData();
                                loadSub();
                                processRelateVideo(channel);
                                // KOL screens are told when the clip detail has loaded.
                                if (isKol) {
                                    EventBus.getDefault().post(new KolEvent(KolEvent.Type.LOAD_DETAIL_VIDEO_KOL_SUCCESS));
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void nextRewind() {
        // Converts the tap count to player units. For example, 2 taps make 20 seconds, which is
        // 20,000,000.
        ffWd(TimeUnit.SECONDS.toMicros(clickNextRewind * 10));
    }

    private void prevRewind() {
        // Backward counterpart: 3 taps make 30 seconds, which is 30,000,000 units, passed to rew.
        rew(TimeUnit.SECONDS.toMicros(clickPrevRewind * 10));
    }

    // Requests the clip's stream, then starts playback or shows the popup matching the error code.
    private void getStreamingData() {
        // Always asks for the CLIP stream of the loaded channel and sends the Qnet session id,
        // which is "" until a ping sets it.
        Log.d("ExoPlayerFragment", "getStreamingData: ");
        typeGetStreaming = Type.CLIP;
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", "" + channel.getId());
        params.put("content_type", Type.CLIP.toString());
        params.put("qnetSessionId", "" + qnetSessionId);

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        if (getActivity() != null && channel != null) {
                            String title = channel.getTitle() + "-" + channel.getId();
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_BEFORE_API, title);

                            // The tracking properties come from the card in the activity intent,
                            // not this.card, which loadChannel has already rewritten to a clip.
                            Card cardBundle = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");
                            Properties properties = new Properties();

                            if (cardBundle != null && cardBundle.getDataType() == Type.FILM) {
                                Film film = (Film) cardBundle.getPayLoad();

                                if (film != null) {
                                    Log.d("ExoPlayerFragment", "onStart: MBF tracking film");
                                    if (film.is_series() == 1) {
                                        properties.put(Const.CATEGORY, Const.SERIES_FILM);
                                    } else {
                                        properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                                    }

                                    // The first category title of the film is sent as its genre.
                                    properties.put(Const.GENRE, ((StubObject) film.getCategory().get(0)).getTitle());
                                    properties.put(Const.VIDEO_AGE_LIMIT, film.getAdult());
                                }

                            }

                            if (cardBundle != null && cardBundle.getDataType() == Type.CLIP) {
                                Log.d("ExoPlayerFragment", "onStart: MBF tracking clip");
                                properties.put(Const.CATEGORY, Const.CLIP);
                                properties.put(Const.GENRE, "");
                                properties.put(Const.VIDEO_AGE_LIMIT, "");
                            }

                            if (cardBundle != null && cardBundle.getDataType() == Type.SHOW) {
                                Log.d("ExoPlayerFragment", "onStart: MBF tracking show");
                                Program program = (Program) cardBundle.getPayLoad();

                                properties.put(Const.CATEGORY, Const.SHOW);
                                properties.put(Const.GENRE, "");
                                properties.put(Const.VIDEO_AGE_LIMIT, program.getAge());
                            }

                            MBF.Companion.track(getContext(), Const.VIDEO_LOAD, properties, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();

                        // Uses the exception message when there is one; the label marks the
                        // failure with "(-404)".
                        String error = e != null ? e.getMessage()
                                : getActivity().getResources().getString(R.string.api_error);
                        String title = "";

                        if (getActivity() != null && channel != null) {
                            title = channel.getTitle() + "-" + channel.getId() + "-(-404)-" + error;
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, title);
                        }

                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        hideLoading();
                        if (data == null) {
                            return;
                        }
                        String title = "";
                        if (getActivity() != null && channel != null) {
                            title = channel.getTitle() + "-" + channel.getId() + "-" + data.getCode() + "-" + data.getMessage();
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, title);
                        }

                        // Code 0 means the stream may be played; 407 and the other codes below
                        // open their popups instead.
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                // The generic data is written back to JSON and read again as
                                // StreamingData, because the request is typed only as VegaObject.
                                String object = new Gson().toJson(data.getData());
                                if (object != null && !object.isEmpty()) {
                                    stream = new Gson().fromJson(object, StreamingData.class);
                                    subVod = stream.getSub_vod();

                                    // Streams with ads switch both player views to scaling mode 2.
                                    if (stream != null && stream.getAdsMember() != 0) {
                                        playerView.setScalingMode(2);
                                        playerViewAd.setScalingMode(2);
                                    }
                                }
                            }

                            if (stream != null) {
                                setAdult(stream.getAge() != null ? stream.getAge() : "",
                                        stream.getWarning_text() != null ? stream.getWarning_text() : "");
                                // The ads flag comes from this answer, and ad loading and
                                // configCastlab read it afterwards.
                                ads_member = stream.getAdsMember();

                                // DRM streams cannot be cast; the button shows a toast for them.
                                mediaController.getCastBtn().setOnClickListener(v -> {
                                    if (stream.getIs_drm() == 0) {
                                        showDialogCast();
                                    } else {
                                        showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                    }
                                });

                                // If a cast session already exists, a non-DRM stream goes straight
                                // to the receiver and local playback pauses.
                                if (ClipApplication.mCastContext != null
                                        && ClipApplication.mCastContext.getSessionManager() != null
                                        && ClipApplication.mCastContext.getSessionManager().getCurrentCastSession() != null) {
                                    if (stream.getIs_drm() == 0) {
                                        loadRemoteMedia(getCurrentPosition(), true);
                                        pause();
                                    } else {
                                        showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                    }
                                }

                                // 360 content, provider 184 or isVR, opens the embedded 360
                                // activity with the stream URL and finishes this one. Provider -1
                                // and is8K pass the outer check but change nothing here.
                                if ((channel != null && channel.getProvider_id() == -1) || channel.getProvider_id() == 184 || is8K || isVR) {
                                    if (channel.getProvider_id() == 184 || isVR) {
                                        Pano360ConfigBundle
                                                .newInstance()
                                                .setFilePath(stream.getUrl())
                                                .setPlaneModeEnabled(false)
                                                .setRemoveHotspot(true)
                                                .startEmbeddedActivity(getActivity());
                                        getActivity().finish();
                                    }
                                }

                                // Qnet streams show the logo and go through the ping flow. Other
                                // streams play at once when the clip has history, is a trailer or
                                // has ads off; otherwise a pre-roll ad is loaded first. For
                                // example, no history, not a trailer and ads on leads to
                                // loadVastAdTypePre.
                                if (stream.getIs_qnet() == 1) {
                                    linear_logo.setVisibility(View.VISIBLE);
                                    playVideoQNet(stream);
                                } else {
                                    linear_logo.setVisibility(View.GONE);
                                    if ((channel != null && channel.getHis_duration() > 0) || channel.getIs_trailer() == 1 || ads_member == 0) {
                                        playVideo(stream, "");
                                    } else {
                                        loadVastAdTypePre(stream);
                                    }
                                }

                                // Passes the stream's suggest push-log value to the controller.
                                mediaController.setSuggestPushLog(stream.getSuggest_push_log());

                                // A non-zero popup code opens the trial popup with the stream's
                                // popup content while playback goes on.
                                if (stream.getPopupCode() != 0) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), PopupTrialAccountWatchingActivity.class);
                                    intent.putExtra(Const.POPUP_CONTENT_CONTENT, stream.getPopupContent());
                                    getActivity().startActivity(intent);
                                }

                                // A sprite URL starts the WebVTT and sprite-sheet downloads for
                                // seek previews; without one the controller is told there are no
                                // thumbnails.
                                if (stream.getUrl_sprite() != null && stream.getUrl_sprite().length() > 0) {
                                    haveThumb = true;
                                    loadThumb(stream);
                                } else {
                                    haveThumb = false;

                                    mediaController.setHaveThumb(false);
                                }

                                // The saved choice names a subtitle only for a clip that has some.
                                if (subVod != null && channel.getSub() != null && channel.getSub().size() > 0) {
                                    // Applies the saved subtitle name, which changeSub(String)
                                    // matches by title and which falls back to the first subtitle.
                                    changeSub(subVod.getContentSub());
                                }
                            }

                        } else if (407 == data.getCode()) {
                            // Code 407 opens OtherIpActivity with the code and message and closes
                            // the player.
                            Intent intent = new Intent(getActivity(), OtherIpActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("CODE_ERROR", data.getCode());
                            mBundle.putString("MESSAGE_ERROR", data.getMessage());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            // Other codes: the button flag, button name and package list come from
                            // the earlier stream answer if one exists, else from this answer read
                            // as a CheckRule, with the button always shown.
                            boolean showbutton = false;
                            String buttonName = "";
                            String packageCanView = "";
                            isPostHistoryTrack = false;
                            if (stream != null) {
                                if(stream.getShowButton() == 1){
                                    showbutton = true;
                                }
                                if(stream.getButton_name() != null && !stream.getButton_name().isEmpty()){
                                    buttonName = stream.getButton_name();
                                }
                                packageCanView = stream.getListPackageCanView();
                            } else {
                                try {
                                    String object = new Gson().toJson(data.getData());
                                    packageCanView = new Gson().fromJson(object, CheckRule.class).getListPackage();
                                    buttonName = new Gson().fromJson(object, CheckRule.class).getButtonName();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showbutton = true;
                            }
                            // KOL content gets its own restriction popup
                            if (isKol) {

                                //push log to insider
                                if (card != null) {
                                    // Logs the restricted video to Insider with the card's display
                                    // name and categories.
                                    InsiderLogEventUtils.logEventVideoRestriction(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                                }

                                // The KOL popup gets the KOL object when one exists, and the
                                // package list otherwise.
                                Intent intent = new Intent(getActivity(), PopupErrorCode405Activity.class);
                                Bundle bundle = new Bundle();

                                bundle.putInt("CODE_ERROR", data.getCode());
                                bundle.putString("MESSAGE_ERROR", data.getMessage());
                                bundle.putBoolean("SHOW_BUTTON", showbutton);
                                if(!buttonName.isEmpty()){
                                    bundle.putString("MESSAGE_BUTTON", buttonName);
                                }
                                if (kolObject != null) {
                                    bundle.putString(Const.KOL_OBJECT, new Gson().toJson(kolObject));
                                    bundle.putBoolean(Const.IS_KOL, true);
                                } else {
                                    bundle.putString(Const.LIST_PACKAGE_CAN_VIEW, packageCanView);
                                }

                                intent.putExtras(bundle);
                                // The popup opens only when an account is signed in; the method
                                // returns either way.
                                if (ClipApplication.account != null) {
                                    startActivity(intent);
                                }
                                return;
                            }
                            else {
                                if (data.getCode() == 405
                                        || data.getCode() == 409) {
                                    // Codes 405 and 409 open the course popup when the package
                                    // list is exactly "114", and the generic 405 popup otherwise.
                                    if (packageCanView.equals("114")) {

                                        Intent intent = new Intent(getActivity(), PopupErrorCourseActivity.class);
                                        Bundle bundle = new Bundle();
                                        try {
                                            if (stream != null) {
                                                bundle.putString("MESSAGE_BUTTON", stream.getButton_name());
                                            } else {
                                                if(!buttonName.isEmpty()){
                                                    bundle.putString("MESSAGE_BUTTON", buttonName);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("ExceptionButtonError", e.toString());
                                        }

                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        intent.putExtras(bundle);
                                        if (ClipApplication.account != null) {
                                            startActivity(intent);
                                        }
                                    } else {
                                        //push log to insider
                                        if (card != null) {
                                            InsiderLogEventUtils.logEventVideoRestriction(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                                        }

                                        Intent intent = new Intent(getActivity(), PopupErrorCode405Activity.class);
                                        Bundle bundle = new Bundle();

                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        bundle.putString(Const.LIST_PACKAGE_CAN_VIEW, packageCanView);
                                        intent.putExtras(bundle);
                                        if (ClipApplication.account != null) {
                                            startActivity(intent);
                                        }
                                    }
                                } else if (data.getCode() == 406) {
                                    // Code 406 opens PopupErrorKPlusActivity when the package list
                                    // is exactly "107", and PopupErrorCode406Activity otherwise,
                                    // without the account check.
                                    if (packageCanView.equals("107")) {
                                        Intent intent = new Intent(getActivity(), PopupErrorKPlusActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("MESSAGE_BUTTON", stream != null ? stream.getButton_name() : buttonName);
                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        intent.putExtras(bundle);

                                        if (ClipApplication.account != null) {
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(getActivity(), PopupErrorCode406Activity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("CODE_ERROR", data.getCode());
                                        bundle.putString("MESSAGE_ERROR", data.getMessage());
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                } else if (110 == data.getCode()) {

                                    // Code 110 passes the raw data as JSON together with the card
                                    // to DeviceNotAllowedWarningActivity and closes the player.
                                    String deviceGroup = new Gson().toJson(data.getData());
                                    Intent intent = new Intent(getActivity(), DeviceNotAllowedWarningActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("CODE_ERROR", data.getCode());
                                    mBundle.putString("MESSAGE_ERROR", data.getMessage());
                                    mBundle.putSerializable("CARD_OBJECT", card);
                                    mBundle.putString(Const.DATA, deviceGroup);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else if (407 == data.getCode()) {
                                    Intent intent = new Intent(getActivity(), OtherIpActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("CODE_ERROR", data.getCode());
                                    mBundle.putString("MESSAGE_ERROR", data.getMessage());
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else if (411 == data.getCode()) {
                                    // Code 411 opens the upgrade popup with the message and the
                                    // package list.
                                    Intent intent = new Intent(getActivity(), PopupErrorCode411UpgradePackageActivity.class);
                                    intent.putExtra(Const.MESSAGE_ERROR_API_STREAMS,data.getMessage());
                                    try {
                                        // The package list read above: the earlier stream's, else
                                        // this answer's own.
                                        intent.putExtra(Const.DATA_ERROR_API_STREAMS, packageCanView);
                                    } catch (Exception e) {
                                        Log.e("ExceptionButtonError", e.toString());
                                    }
                                    startActivity(intent);
                                } else {

                                    // Any other code shows the generic stream error popup and
                                    // closes the player.
                                    Intent intent = new Intent(getActivity(), PopupErrorAPIStreamsActivity.class);
                                    intent.putExtra(Const.MESSAGE_ERROR_API_STREAMS,data.getMessage());
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                }
                            }

                        }
                    }
                }).container(this).doRequest();
    }

    /**
     * Stream request for a given id and type, used for scheduled live items. Unlike the untyped
     * overload it never loads a pre-roll ad or subtitles, always starts the thumbnail load,
     * finishes one second after handing off to cast, and sends every error code to the 405 popup.
     */
    private void getStreamingData(int channelId, Type typeGetStreaming) {
        Log.d("ExoPlayerFragment", "getStreamingData: type 2");

        this.typeGetStreaming = typeGetStreaming;
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", channelId + "");
        params.put("content_type", typeGetStreaming + "");
        params.put("qnetSessionId", qnetSessionId + "");

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                        if (getActivity() != null && channel != null) {
                            String label = channel.getTitle() + "-" + channel.getId();
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_BEFORE_API, label);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        String message = e != null ? e.getMessage() : getActivity().getResources().getString(R.string.api_error);
                        if (getActivity() != null && channel != null) {
                            String label = channel.getTitle() + "-" + channel.getId() + "-(-404)-" + message;
                            GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, label);
                        }
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {

                            if (getActivity() != null && channel != null) {
                                String label = channel.getTitle() + "-" + channel.getId() + "-" + vegaObject.getCode() + "-" + vegaObject.getMessage();
                                GaCommon.sendEventPlayerVOD(getActivity(), GaCommon.STREAMING_AFTER_API, label);
                            }

                            // Code 0: parses the stream, shows the age and warning, wires casting,
                            // and opens playback.
                            if (vegaObject.getCode() == 0) {// case 0: no error
                                String json = new Gson().toJson(vegaObject.getData());
                                stream = new Gson().fromJson(json, StreamingData.class);
                                subVod = stream != null ? stream.getSub_vod() : null;
                                if (stream != null) {
                                    setAdult(stream.getAge() != null ? stream.getAge() : "", stream.getWarning_text() != null ? stream.getWarning_text() : "");

                                    if (stream.getAdsMember() != 0) {
                                        playerView.setScalingMode(2);
                                        playerViewAd.setScalingMode(2);
                                    }
                                    mediaController.getCastBtn().setOnClickListener(view -> {
                                        if (stream.getIs_drm() == 0) {
                                            showDialogCast();
                                        } else {
                                            showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                        }
                                    });
                                    if (ClipApplication.mCastContext != null && ClipApplication.mCastContext.getSessionManager() != null
                                            && ClipApplication.mCastContext.getSessionManager().getCurrentCastSession() != null) {
                                        if (stream.getIs_drm() == 0) {
                                            loadRemoteMedia(getCurrentPosition(), true);
                                            pause();
                                            // The activity finishes one second after the cast load
                                            // starts.
                                            new Handler().postDelayed(() -> {
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }, 1000);
                                        } else {
                                            showToastMessage("Bạn không thể thực hiện tính năng này vì lý do bản quyền.");
                                        }
                                    }

                                    // The same 360 routing as the untyped overload: provider 184
                                    // or isVR opens the 360 activity and finishes this one.
                                    if (channel != null && (channel.getProvider_id() == -1 || channel.getProvider_id() == 184 || is8K || isVR)) { //VR

                                        if (channel.getProvider_id() == 184 || isVR) {
                                            Pano360ConfigBundle.newInstance()
                                                    .setFilePath(stream.getUrl())
                                                    .setPlaneModeEnabled(false)
                                                    .setRemoveHotspot(true)
                                                    .startEmbeddedActivity(getActivity());

                                            getActivity().finish();
                                        }
                                    }

                                    if (stream.getIs_qnet() == 1) {
                                        playVideoQNet(stream);
                                    } else if (channel.getHis_duration() > 0) {
                                        playVideo(stream, "");
                                    } else {
                                        playVideo(stream, "");
                                    }
                                    mediaController.setSuggestPushLog(stream.getSuggest_push_log());
                                    loadThumb(stream);

                                    if (stream.getPopupCode() != 0) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), PopupTrialAccountWatchingActivity.class);
                                        intent.putExtra(Const.POPUP_CONTENT_CONTENT, stream.getPopupContent());
                                        getActivity().startActivity(intent);
                                    }
                                }
                            } else {// case != 0: with error
                                // Error answers stop history posts. They then reparse the answer
                                // as a stream, so its button and package fields can fill the
                                // popup.
                                isPostHistoryTrack = false;
                                boolean isShowMoreButton = false;
                                String txtButton = "";
                                String listPackage = "";
                                String modelJsonData;
                                try {
                                    if (vegaObject.getData() != null) {
                                        modelJsonData = new Gson().toJson(vegaObject.getData());
                                        if (modelJsonData != null && !modelJsonData.isEmpty()) {
                                            stream = new Gson().fromJson(modelJsonData, StreamingData.class);
                                            if (stream != null) {
                                                if (stream.getAdsMember() != 0) {
                                                    playerView.setScalingMode(2);
                                                    playerViewAd.setScalingMode(2);
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("ExceptionButtonError", e.toString());
                                }
                                // When parsing fails and stream is still null, the answer is read
                                // as a CheckRule for the package list, and the button is shown.
                                if (stream != null) {
                                    if (stream.getShowButton() == 1) {
                                        isShowMoreButton = true;
                                    }
                                    if (stream.getButton_name() != null && !stream.getButton_name().isEmpty()) {
                                        txtButton = stream.getButton_name();
                                    }
                                    listPackage = stream.getListPackageCanView();
                                } else {

                                    try {
                                        modelJsonData = new Gson().toJson(vegaObject.getData());
                                        CheckRule checkRule = new Gson().fromJson(modelJsonData, CheckRule.class);
                                        listPackage = checkRule.getListPackage();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    isShowMoreButton = true;
                                }

                                if (card != null) {
                                    InsiderLogEventUtils.logEventVideoRestriction(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                                }

                                // Every non-zero code opens PopupErrorCode405Activity here; the
                                // code and message go in the bundle.
                                Intent intentError = new Intent(getActivity(), PopupErrorCode405Activity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("CODE_ERROR", vegaObject.getCode());
                                bundle.putString("MESSAGE_ERROR", vegaObject.getMessage());
                                bundle.putBoolean("SHOW_BUTTON", isShowMoreButton);
                                if (!txtButton.isEmpty()) {
                                    bundle.putString("MESSAGE_BUTTON", txtButton);
                                }
                                if (isKol) {
                                    if (kolObject != null) {
                                        bundle.putString(Const.KOL_OBJECT, new Gson().toJson(kolObject));
                                        bundle.putBoolean(Const.IS_KOL, true);
                                    }
                                } else {
                                    bundle.putString(Const.LIST_PACKAGE_CAN_VIEW, listPackage);
                                }
                                intentError.putExtras(bundle);
                                if (ClipApplication.account != null) {
                                    startActivity(intentError);
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Fills the identifying fields of the player log from the app version, account, package, clip,
     * parent, device and source. A failure such as a non-numeric account id stops the filling
     * there, but fields already set are kept.
     */
    private void buildPlayerLog() {
        if (channel == null) {
            return;
        }
        try {
            playerDataLog.v = PakageUtil.getVersionName(getActivity(), getActivity().getPackageName());
            playerDataLog.ctime = System.currentTimeMillis() / 1000;
            playerDataLog.uid = Integer.parseInt(ClipApplication.account.getAccountId());
            playerDataLog.vid = Integer.parseInt(ClipApplication.accountSDK.mAccountId);
            playerDataLog.pid = ClipApplication.account.getCurrentPackage().getId();
            playerDataLog.cid = channel.getId();
            // cpid starts as the clip id and is replaced by the parent's id when the clip has a
            // parent.
            playerDataLog.cpid = channel.getId();
            playerDataLog.sid = channel.getSeason_id();
            playerDataLog.ctype = card.getDataType().toString();
            playerDataLog.osv = Build.VERSION.RELEASE;
            playerDataLog.os = "ANDROID";
            playerDataLog.c = ClipApplication.getInstance().isTablet() ? "ANDROID_TABLET" : "ANDROID_PHONE";
            // Converts the position to whole seconds; for example, 75,500,000 becomes 75.
            playerDataLog.pos = getCurrentPosition() / 1000000;
            playerDataLog.dti = channel.getDuration_second();
            playerDataLog.etime = ClipApplication.account.getExpired_timestamp();

            if (channel.getParent() != null && channel.getParent().size() > 0) {
                playerDataLog.cpid = channel.getParent().get(0).getContent_parent_id();
            }
            try {
                playerDataLog.did = Utils.getDeviceId(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            playerDataLog.sr = MemoryShared.getDefault().getSourceRec().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playerTrack() {
        // Fills the identity fields, then flushes the running state time into the counters before
        // serializing.
        buildPlayerLog();
        countLog(null);

        String json = new Gson().toJson(playerDataLog);
        // Base64 without line breaks, then trailing '=' padding removed. For example, a 10-byte
        // JSON encodes to 16 characters ending in "==", which become 14.
        String dataEncode = StringUtil.getBase64(json, Base64.NO_WRAP);
        // strip base64 padding
        while (dataEncode.endsWith("=")) {
            dataEncode = dataEncode.substring(0, dataEncode.length() - 1);
        }
        // A fresh log starts right after encoding, so events during the request count toward the
        // next upload.
        playerDataLog = new DataLog();

        HashMap<String, String> params = new HashMap<>();
        params.put("data", dataEncode);

        new LogBaseRequest()
                .baseUrl("https://log-collector.example/")
                .path("clip_collect")
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                        playerDataLog = new DataLog();
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Posts the current position, in seconds, as watch history and asks the home screen to
     * refresh. The position is also stored in curentPos, so the next open resumes there.
     */
    private void historyTrack() {
        if (!isPostHistoryTrack) {
            return;
        }
        // curentPos is stored even when channel is null and nothing is posted.
        curentPos = getCurrentPosition();
        if (channel == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", channel.getId() + "");
        params.put("content_type", Type.CLIP.toString());
        // Converts the player position to whole seconds; for example, 754,000,000 becomes 754.
        params.put("duration", (int) (getCurrentPosition() / 1000000) + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_STRACK_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        sendEvent(new NotifyEvent(NotifyEvent.Type.REFRESH_HOME));
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Posts a final history position in seconds. Values under 60 are not sent; for example, 45
     * returns at once and 60 is posted.
     */
    private void updateLastTrack(int duration) {
        if (duration < 60) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", channel.getId() + "");
        params.put("content_type", Type.CLIP.toString());
        params.put("duration", duration + "");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_STRACK_REQUEST)
                .params(params)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject vegaObject) {
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Posts a KOL view count for signed-in accounts. "uniq" joins the account id read as a number
     * and cut to an int with the current time; for example, account "1234" gives "1234|" plus the
     * time.
     */
    private void historyViewCountKol() {
        if (ClipApplication.account != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("content_id", channel.getId() + "");
            params.put("content_type", Type.CLIP.toString());
            params.put("uniq", (int) Double.parseDouble(ClipApplication.account.getAccountId()) + "|" + VegaUtil.getCurrentTime());
            ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HISTORY_VIEW_COUNT_KOL_REQUEST)
                    .params(params)
                    .type(RequestType.POST)
                    .dataType(new TypeToken<VegaObject>() {
                    }.getType())
                    .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onFinish(VegaObject vegaObject) {
                        }
                    })
                    .container(this)
                    .doRequest();
        }
    }

    /**
     * Chooses the screen after playback ends from the card type, the clip's parent type and series
     * flag, and whether a next clip exists. Branches that open a screen finish the activity and
     * return; the others fall through to the VIDEO_END tracking at the end.
     */
    private void processPlayCompleted() {
        Log.d("ExoPlayerFragment", "processPlayCompleted: ");

        if (card == null)
            return;

        if (card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film != null) {
                // A single film opens its completed screen with the film id.
                if (film.is_series() != 1) {
                    Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(Const.FILM_ID, film.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                } else {
                    // A series with a next episode opens the series-completed screen with the clip
                    // and posts the final history; the last episode gets the single-film completed
                    // screen.
                    if (channel != null && channel.getNext_id() != 0) {
                        Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", channel);
                        bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (channel != null) {
                            updateLastTrack(channel.getDuration());
                        }
                        getActivity().finish();
                        return;
                    } else if (channel != null && channel.getNext_id() == 0) {
                        Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(Const.FILM_ID, film.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                        return;
                    }
                }
            }
        }
        if (card.getDataType() == Type.SHOW) {
            Program program = (Program) card.getPayLoad();
            //Handle for self-play completed in episode
            if (channel != null && channel.getNext_id() != 0) {
                Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", channel);
                bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                intent.putExtras(bundle);
                startActivity(intent);
                if (channel != null) {
                    updateLastTrack(channel.getDuration());
                }
                getActivity().finish();
                return;
            } else if (channel != null && channel.getNext_id() == 0) {
                Intent intent = new Intent(getActivity(), ShowMayBeYouLikeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(Const.FILM_ID, program.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
                return;
            }
        }

        if (card.getDataType() == Type.CLIP) {
            // Clips whose first parent has a season are routed by that parent's type: a film
            // parent by its series flag, a show parent by whether a next clip exists.
            if (channel.getParent() != null && channel.getParent().size() > 0 && channel.getParent().get(0).getSeason_id() > 0) {

                if (channel.getParent().get(0).getContent_parent_type() == Type.FILM) {
                    try {
                        Parent parent = channel.getParent().get(0);
                        if (parent.getContent_parent_is_series() == 0) {
                            Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt(Const.FILM_ID, parent.getContent_parent_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getActivity().finish();
                            return;
                        } else {
                            if (channel != null && channel.getNext_id() != 0) {
                                Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUNDER_CARD", channel);
                                bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                updateLastTrack(channel.getDuration());
                                getActivity().finish();
                                return;
                            } else if (channel != null && channel.getNext_id() == 0) {
                                Intent intent = new Intent(getActivity(), FilmSinglePlayCompletedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt(Const.FILM_ID, parent.getContent_parent_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().finish();
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else if (channel.getParent().get(0).getContent_parent_type() == Type.SHOW) {
                    if (channel != null && channel.getNext_id() != 0) {
                        Intent intent = new Intent(getActivity(), FilmSeriesPlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", channel);
                        bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, "" + card.getIDFilm());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (channel != null) {
                            updateLastTrack(channel.getDuration());
                        }
                        getActivity().finish();
                        return;
                    } else if (channel != null && channel.getNext_id() == 0) {
                        Parent parent = channel.getParent().get(0);
                        Intent intent = new Intent(getActivity(), ShowMayBeYouLikeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(Const.FILM_ID, parent.getContent_parent_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                        return;
                    }
                }
            }
        }


        // Clips that reach this point end here: KOL clips follow the KOL completion rules,
        // non-trailers show suggestions, and trailers loop or move on.
        if (card.getDataType() == Type.CLIP) {
            Clip clip = (Clip) card.getPayLoad();
            if (isKol) {
                mediaController.getPausePlayButton().setVisibility(View.GONE);
                if (isKolFullScreen) {
                    mediaController.getReplyButton().setVisibility(View.VISIBLE);
                }
                // With KOL auto-play turned off, nothing more happens, and VIDEO_END is not
                // tracked either.
                if (!PreferenceUtil.getKolAutoPlay(playerView.getContext())) {
                    return;
                }
                // Outside full screen, KOL screens get the completion event and the controls are
                // hidden.
                if (!isKolFullScreen) {
                    EventBus.getDefault().post(new KolEvent(KolEvent.Type.VIDEO_COMPLETE_NO_FULLSCREEN));
                    if (rootControl.getVisibility() == View.VISIBLE) {
                        rootControl.setVisibility(View.GONE);
                    }
                    return;
                }
                // In full screen, a non-empty suggestion list is serialized and shown in the KOL
                // activity.
                if (listKolMaybeEnjoy.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Const.FILM_ID, channel.getId());
                    bundle.putBoolean(Const.IS_KOL, isKol);
                    Gson gson = new Gson();
                    String json = gson.toJson(listKolMaybeEnjoy);
                    bundle.putString("BUNDLE_CLIP", json);
                    ((KolPlayerActivity) getActivity()).showScreen(new ClipMayBeYouLikeFragment(), bundle);
                }
            } else if (clip.getIs_trailer() == 0) {
                if (getActivity() == null) {
                    return;
                }

                // A finished non-trailer clip shows suggestions inside FilmPlayerActivity and
                // swaps the play button for the reply button.
                Bundle bundle = new Bundle();
                bundle.putInt(Const.FILM_ID, channel.getId());
                bundle.putBoolean(Const.IS_NEWS, channel.isNews());

                ((FilmPlayerActivity) getActivity()).showScreen(new ClipMayBeYouLikeFragment(), bundle);
                mediaController.getPausePlayButton().setVisibility(View.GONE);
                mediaController.getReplyButton().setVisibility(View.VISIBLE);
            } else {
                // A finished trailer restarts from 0 inside the detail activities; elsewhere the
                // next clip's detail decides the next screen.
                if (getActivity() instanceof FilmDetailActivity || getActivity() instanceof ShowDetailActivity) {
                    seekTo(0);
                } else {
                    loadNextClipDetail(clip.getNext_id());
                }
            }
        }

        // Tracking reads the card from the activity intent; this local hides the card field.
        Card card = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");

        Properties properties = new Properties();
        if (card != null && card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film != null) {
                Log.d("ExoPlayerFragment", "processPlayCompleted: MBF tracking_film_not_null");
                if (film.is_series() == 1) {
                    properties.put(Const.CATEGORY, Const.SERIES_FILM);
                } else {
                    properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                }
                properties.put(Const.GENRE, film.getCategory().get(0).getTitle());
                properties.put(Const.VIDEO_AGE_LIMIT, film.getAdult());
            }
        }

        if (card != null && card.getDataType() == Type.CLIP) {
            Log.d("ExoPlayerFragment", "onStart: MBF tracking clip");
            properties.put(Const.CATEGORY, Const.CLIP);
            properties.put(Const.GENRE, "");
            properties.put(Const.VIDEO_AGE_LIMIT, "");
        }

        if (card != null && card.getDataType() == Type.SHOW) {
            Log.d("ExoPlayerFragment", "onStart: MBF tracking show");
            Program program = (Program) card.getPayLoad();
            properties.put(Const.CATEGORY, Const.SHOW);
            properties.put(Const.GENRE, "");
            properties.put(Const.VIDEO_AGE_LIMIT, program.getAge());
        }

        MBF.Companion.track(getContext(), Const.VIDEO_END, properties, null);
    }


    /**
     * Handles the AUTO_PLAY_NEXT_START event. A series film or show with a next clip loads it in
     * place and clears sentEvent; anything else posts the final history and finishes the activity.
     */
    private void playCompleted() {
        if (card == null)
            return;
        if (card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film.is_series() == 1) {
                if (channel != null && channel.getNext_id() != 0) {
                    sentEvent = false;
                    loadChannel(channel.getNext_id());
                    return;
                }
            }
        }

        if (card.getDataType() == Type.SHOW) {
            Program program = (Program) card.getPayLoad();
            if (channel != null && channel.getNext_id() != 0) {
                sentEvent = false;
                loadChannel(channel.getNext_id());
                return;
            }
        }


        if (channel != null) {
            updateLastTrack(channel.getDuration());
        }
        getActivity().finish();
    }

    /**
     * Composes the title. For example, a single film titled "A" with original title "B" shows "A -
     * B", or just "A" when both match. A series episode shows the season title, else the film
     * title, then ": " and the episode's display title, falling back to its title.
     */
    private void loadViewData() {
        if (card == null) return;
        if (card.getDataType() == Type.FILM) {
            Film film = (Film) card.getPayLoad();
            if (film.is_series() == 0) {
                if (film.getTitle() != null && film.getTitle_original() != null) {
                    String nameDisplay = film.getTitle() + " - " + film.getTitle_original();
                    nameText.setText(nameDisplay);
                    if (film.getTitle().equals(film.getTitle_original())) {
                        nameText.setText(film.getTitle());
                    }
                }
            } else {
                String title = channel.getSeason_title();
                String nameDisplay;
                if (title != null && title.length() > 0) {
                    nameDisplay = title + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                } else {
                    nameDisplay = film.getTitle() + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                }
                nameText.setText(nameDisplay);
            }
        }

        // Shows and clips with a season title prefix the episode title with the season title when
        // the season id is positive.
        if ((card.getDataType() == Type.SHOW || card.getDataType() == Type.CLIP) && channel.getSeason_title() != null) {
            String title = channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle();
            String nameDisplay = title;
            if (channel.getSeason_id() > 0) {
                nameDisplay = channel.getSeason_title() + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
            }

            String subNameDisplay = channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle();
            String ts = subNameDisplay.trim();

            // When the season title equals the trimmed episode title, ignoring case, only the
            // season title is shown, so the same name is not shown twice.
            if (channel.getSeason_title().toLowerCase().equals(ts.toLowerCase())) {
                nameText.setText(channel.getSeason_title());
            } else {
                nameText.setText(nameDisplay);
            }

            // A clip whose first parent is a film with a season takes the film's naming rules,
            // using the parent's titles.
            if (card.getDataType() == Type.CLIP) {
                if (channel.getParent() != null && channel.getParent().size() > 0 && channel.getParent().get(0).getSeason_id() > 0 && channel.getParent().get(0).getContent_parent_type() == Type.FILM) {
                    try {
                        Parent parent = channel.getParent().get(0);
                        if (parent.getContent_parent_is_series() == 0) {
                            if (parent.getContent_parent_title() != null && parent.getContent_parent_title_original() != null) {
                                String parentNameDisplay = parent.getContent_parent_title() + " - " + parent.getContent_parent_title_original();
                                nameText.setText(parentNameDisplay);
                                if (parent.getContent_parent_title().equals(parent.getContent_parent_title_original())) {
                                    nameText.setText(parent.getContent_parent_title());
                                }
                            }
                        } else {
                            String seasonTitle = channel.getSeason_title();
                            String parentNameDisplay;
                            if (seasonTitle != null && seasonTitle.length() > 0) {
                                parentNameDisplay = seasonTitle + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                            } else {
                                parentNameDisplay = parent.getContent_parent_title() + ": " + (channel.getTitle_display() != null && channel.getTitle_display().length() > 0 ? channel.getTitle_display() : channel.getTitle());
                            }
                            nameText.setText(parentNameDisplay);
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }

        try {
            if (card != null) {
                // The shown title is stored on the card and logged as the video start.
                card.setVideoNameDisplay(nameText.getText().toString());
                InsiderLogEventUtils.logEventVideoStart(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Appends an off entry with short title "SUB_OFF" to the clip's own subtitle list. It then
     * picks the starting subtitle, shows the size layout and downloads the file. It runs once per
     * clip load, so each loaded clip gets one off entry.
     */
    private void loadSub() {
        if (channel != null && channel.getSub() != null && channel.getSub().size() > 0) {
            Sub offSub = new Sub();
            offSub.setShort_title("SUB_OFF");
            offSub.setTitle(getString(R.string.off));
            channel.getSub().add(offSub);

            currentSub = getDefaultSub(channel.getSub());

            sendEvent(new ClickEvent(ClickEvent.Type.SHOW_LAYOUT_SUB_SIZE));

            downloadSub();
        }
    }

    private void downloadSub() {
        // Entries with no URL, such as the appended off entry, download nothing.
        if (currentSub != null && currentSub.getUrl() != null && currentSub.getUrl().length() > 0) {
            SubtitleProcessingTask subtitleProcessingTask = new SubtitleProcessingTask();
            subtitleProcessingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Chooses the starting subtitle. A saved short title, compared in lower case, wins, and the
     * last matching entry is taken. Otherwise the first entry flagged default wins. Every default
     * flag is then cleared and only the chosen one set, with the first entry used when nothing
     * matched. For example, [en (default), vi, off] with "vi" saved chooses vi and clears en's
     * flag.
     */
    private Sub getDefaultSub(List<Sub> mData) {

        Sub curSub = null;
        VodSettingModel vodSettingModel = getCurrentSetting();

        if (vodSettingModel != null && vodSettingModel.getSubStream() != null) {
            for (Sub sub : mData) {
                if (sub.getShort_title() != null && sub.getShort_title().toLowerCase().equals(vodSettingModel.getSubStream())) {
                    curSub = sub;
                }
            }
        }
        for (Sub sub : mData) {
            if (sub.getIs_default() == 1) {
                if (curSub == null) {
                    curSub = sub;
                }
                sub.setIs_default(0);
            }
        }

        if (curSub != null) {
            curSub.setIs_default(1);
            return curSub;
        } else {
            return mData.get(0);
        }
    }

    /**
     * Releases the previous player and opens the new stream through configCastlab. A news or KOL
     * clip that is not playing also has the controller's play button clicked. The player is then
     * started whatever autoPlay was, and the static autoPlay is set to true.
     */
    public void open(String path, long seekMs, int audioIndex, boolean autoPlay, DrmConfiguration drm, String adsUrl) {

        if (path != null && !path.isEmpty()) {
            // An empty path skips the release and the open, and only the play steps below run.
            if (playerView.getPlayerController() != null) {
                playerView.getPlayerController().release();
            }
            try {

                if (audioIndex >= 0) {
                    playerView.getPlayerController().open(configCastlab(path, adsUrl, seekMs, autoPlay, drm, audioIndex));
                } else {
                    playerView.getPlayerController().open(configCastlab(path, adsUrl, seekMs, autoPlay, drm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!isPlaying()) {
            if (channel != null && (channel.isNews() || isKol)) {
                mediaController.getPausePlayButton().performClick();
            }
        }

        playerView.getPlayerController().play();
        VideoPlayerFragment.autoPlay = true;
    }

    /**
     * An in-memory sound choice wins: the original sound gives track 0 and any other choice track
     * 1. Without one, the per-film saved index is used, or 0.
     */
    private int soundContinueSetting(){
        if (MemoryShared.getDefault().getSoundSubConFigObject() != null && MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() != null ) {

            if (MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() == SoundSubConFigObject.Type.SOUND_ORIGIN) {
                return 0;
            } else  {
                return 1;
            }
        } else {
            return loadSavedSoundSettingByPos();
        }
    }
    /**
     * Opens a mid-roll or end-roll ad stream in the ad player. It restarts the history and device
     * loops, whose delays equal TRACK_TIME and TIME_REQUEST_DEVICE_PLAYING, and sends one device
     * request at once.
     */
    private void playVideoAdPos(StreamingData streamingData, String adsUrl) {
        trackHandler.removeCallbacks(trackRunnable);
        requestNumberDeviceHandler.removeCallbacks(requestNumberDevicePlaying);
        trackHandler.postDelayed(trackRunnable, 60000L);
        requestNumberDeviceHandler.postDelayed(requestNumberDevicePlaying, 180000L);
        sendDevicePlayingToServer();



        // DRM is used only when the stream is marked DRM, DRM is enabled for it, and the device
        // supports Widevine or OMA; Widevine is preferred.
        if (streamingData.getIs_drm() == 1 && streamingData.getEnable_drm() == 1 && isDrmSupport()) {
            DrmTodayConfiguration.Builder builder;

            builder = new DrmTodayConfiguration.Builder(
                    "https://lic.drmtoday.com",
                    ClipApplication.account.getAccountId(),
                    "sessionId",
                    "YOUR_MERCHANT_ID",
                    streamingData.getAssetId(),
                    DrmUtils.isDrmSupported(Drm.Widevine) ? Drm.Widevine : Drm.Oma);

            DrmTodayConfiguration drmConfig = builder.get();
            openAd(streamingData.getUrl_drm(), adsUrl, currentPos, soundContinueSetting(), drmConfig);
        } else {
            openAd(streamingData.getUrl(), adsUrl, currentPos, soundContinueSetting(), null);
        }

    }

    /**
     * Pauses the content, releases any previous ad stream, disables the controls and opens the ad
     * stream with autoplay; an empty path only calls play on the ad player.
     */
    public void openAd(String path, String adsUrl, long seekMs, int audioIndex, DrmConfiguration drm) {

        if (path != null && !path.isEmpty()) {
            if (playerView.getPlayerController() != null) {
                playerView.getPlayerController().pause();
            }
            if (playerViewAd.getPlayerController() != null) {
                playerViewAd.getPlayerController().release();
            }
            try {
                disableController();
                if (audioIndex >= 0) {
                    playerViewAd.getPlayerController().open(configCastlab(path, adsUrl, seekMs, true, drm, audioIndex));
                } else {
                    playerViewAd.getPlayerController().open(configCastlab(path, adsUrl, seekMs, true, drm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        playerViewAd.getPlayerController().play();
        VideoPlayerFragment.autoPlay = true;
    }
    /**
     * Builds the castLabs open bundle. The ad tag is used only for a non-trailer clip with ads on,
     * otherwise the IMA request gets "". The bundle also sets live latency 15 s, quality changes
     * after 5 s up and 15 s down, HD filter 30, and 3 s of buffer before playback starts.
     */
    private Bundle configCastlab(String url, String adsUrl, long positionToPlay, boolean startPlaying, DrmConfiguration drmConfig) {

        String adsTag = "";
        if (this.channel != null && this.channel.getIs_trailer() != 1 && ads_member !=0) {
            adsTag = adsUrl;
        }
        return new BundleBuilder()
                .put("INTENT_URL", url)
                .put("INTENT_ADVERTS_DATA", new ImaAdRequest(adsTag).toAdRequest())
                .put("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder().liveEdgeLatencyMs(15000).get())
                .put("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder().minDurationForQualityIncrease(5, TimeUnit.SECONDS).maxDurationForQualityDecrease(15, TimeUnit.SECONDS).get())
                .put("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO)
                .put("INTENT_HD_CONTENT_FILTER", 30)
                .put("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder().minPlaybackStart(3, TimeUnit.SECONDS).get())
                .put("INTENT_DRM_CONFIGURATION", drmConfig)
                .put("INTENT_START_PLAYING", startPlaying)
                .put("INTENT_POSITION_TO_PLAY", positionToPlay)
                .get();
    }
    /**
     * Builds the same bundle as the five-argument overload; open and openAd choose this one when
     * the audio index is 0 or more.
     */
    private Bundle configCastlab(String url, String adsUrl, long positionToPlay, boolean startPlaying, DrmConfiguration drmConfig,int audioIndex) {
        String adsTag = "";
        if (this.channel != null && this.channel.getIs_trailer() != 1 && ads_member !=0) {
            adsTag = adsUrl;
        }
        return new BundleBuilder()
                .put("INTENT_URL", url)
                .put("INTENT_ADVERTS_DATA", new ImaAdRequest(adsTag).toAdRequest())
                .put("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder().liveEdgeLatencyMs(15000).get())
                .put("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder().minDurationForQualityIncrease(5, TimeUnit.SECONDS).maxDurationForQualityDecrease(15, TimeUnit.SECONDS).get())
                .put("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO)
                .put("INTENT_HD_CONTENT_FILTER", 30)
                .put("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder().minPlaybackStart(3, TimeUnit.SECONDS).get())
                .put("INTENT_DRM_CONFIGURATION", drmConfig)
                .put("INTENT_START_PLAYING", startPlaying)
                .put("INTENT_POSITION_TO_PLAY", positionToPlay)
                .get();
    }
    /**
     * Chooses the start position in player units, in order: the suggest start time overriding
     * startPos when the flag is set, then the one-shot curentPos, then startPos, then the card's
     * history for continue cards, then 0. For example, a suggest start of 120 seconds becomes
     * 120,000,000.
     */
    private long processContinue() {
        if ( isPlayStastTimeSuggest && channel.getSuggest_start_time() > 0) {
            startPos = channel.getSuggest_start_time() * 1000000L;
        }

        if (curentPos > 0) {
            long position = curentPos;
            // Used once: it is cleared so a later open does not reuse it.
            curentPos = 0;
            return position;
        }

        if (startPos > 0) {
            return startPos;
        }

        if ( card != null ) {
            if (card.isContinue()) {
                int hisDuration = 0 ;
                if (card.getDataType() == Type.FILM) {
                    Film item = (Film) card.getPayLoad();
                    if (item != null && item.getSuggest() != null) {
                        Suggest suggest = item.getSuggest();
                        if (suggest != null && suggest.getHisDuration() > 0) {
                            hisDuration = suggest.getHisDuration();
                        }
                    }
                } else if (card.getDataType() == Type.SHOW) {
                    Program item = (Program) card.getPayLoad();
                    if (item != null && item.getSuggest() != null) {
                        Suggest suggest = item.getSuggest();
                        if (suggest != null && suggest.getHisDuration() > 0) {
                            hisDuration = suggest.getHisDuration();
                        }
                    }
                } else if (card.getDataType() == Type.CLIP) {
                    if ((channel != null) && (channel.getHis_duration() > 0)) {
                        hisDuration = channel.getHis_duration();
                    }
                }
                // History seconds become player units; for example, 300 becomes 300,000,000. A
                // continue card with no history returns 0.
                return hisDuration * 1000000L;
            }
        }

        return 0;
    }


    /**
     * Each put overload stores a value with a typed Bundle setter chosen by the argument's static
     * type. An int literal such as 30 is stored as an int and positionToPlay as a long, so readers
     * must use the matching getter.
     * Fluent Bundle filler where each put returns the same builder. get returns the builder's own
     * Bundle instance, so later puts still change it.
     */
    static class BundleBuilder {
        /**
         * A single Bundle held by the builder and returned by get.
         */
        private final Bundle bundle = new Bundle();

        BundleBuilder put(String key, String val) {
            bundle.putString(key, val);
            return this;
        }

        BundleBuilder put(String key, int val) {
            bundle.putInt(key, val);
            return this;
        }

        BundleBuilder put(String key, boolean val) {
            bundle.putBoolean(key, val);
            return this;
        }

        BundleBuilder put(String key, Parcelable val) {
            bundle.putParcelable(key, val);
            return this;
        }

        BundleBuilder put(String key, long val) {
            bundle.putLong(key, val);
            return this;
        }

        Bundle get() {
            return bundle;
        }

    }

    private boolean isDrmSupport() {
        // True when the device supports Widevine or OMA DRM; the DRM branches also need both
        // stream flags.
        return DrmUtils.isDrmSupported(Drm.Widevine) || DrmUtils.isDrmSupported(Drm.Oma);
    }

    /**
     * Shows the sound and subtitle button unless the clip has no subtitles and the player has
     * exactly one audio track, where there is nothing to choose.
     */
    private void processSoundSubNull() {
        if (mediaController == null) {
            return;
        }

        mediaController.showSoundSub(true);
        if (playerView != null && channel != null && playerView.getPlayerController() != null) {
            List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();
            if (audioTracks != null && audioTracks.size() != 0) {
                if (channel.getSub() == null || channel.getSub().size() == 0) {
                    // Ẩn sound nếu chỉ có 1 Sound và Sub no
                    if (audioTracks.size() == 1) {
                        mediaController.showSoundSub(false);
                    }
                }
            }
        }
    }
    /**
     * Restarts the history and device loops with their first runs after one and three minutes,
     * sends one device request at once, and replaces the viewer countdown. It then opens either a
     * DRM stream with a DrmTodayConfiguration or the plain URL.
     */
    private void playVideo(final StreamingData streamingData, final String adstag) {
        trackHandler.removeCallbacks(trackRunnable);
        requestNumberDeviceHandler.removeCallbacks(requestNumberDevicePlaying);

        trackHandler.postDelayed(trackRunnable, 60 * 1000);
        requestNumberDeviceHandler.postDelayed(requestNumberDevicePlaying, 3 * 60 * 1000);

        sendDevicePlayingToServer();

        if (timeViewerCount != null) {
            timeViewerCount.cancel();
        }

        // Sixty seconds of playback, counted with 1 s ticks, log video success for the card.
        timeViewerCount = new CountDownTimerPausable(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (card != null) {
                    InsiderLogEventUtils.logEventVideoSuccess(card.getVideoNameDisplay(), card.getCategoryName(), card.getSubCategoryName());
                }
            }
        }.start();

        if (streamingData.getIs_drm() == 1 && streamingData.getEnable_drm() == 1 && isDrmSupport()) {
            final String requestAccessUrl = "https://lic.drmtoday.com";
            final String userId = ClipApplication.account.getAccountId();
            final String sessionId = "sessionId";
            final String merchant = "MERCHANT_ID";
            final String assetId = streamingData.getAssetId();
            final Drm type;
            if (DrmUtils.isDrmSupported(Drm.Widevine)) {
                type = Drm.Widevine;
            } else {
                type = Drm.Oma;
            }

            DrmTodayConfiguration configuration = new DrmTodayConfiguration.Builder(requestAccessUrl, userId, sessionId, merchant, assetId, type).get();

            // processContinue runs once per open, so its one-shot curentPos is used up here.
            open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, configuration, adstag);
        } else {
            long position = processContinue();
            // An empty plain URL shows the empty-stream toast instead of opening.
            if (streamingData.getUrl() != null && !streamingData.getUrl().isEmpty()) {
                try {
                    open(streamingData.getUrl(), position, soundContinueSetting(), autoPlay, null, adstag);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            } else {
                showToastMessage(getString(R.string.url_streaming_empty));
            }
        }
    }

    /**
     * A Qnet DRM stream with Qnet info starts the ping loop at once, and the player opens when a
     * ping answers 202. Without Qnet info, or without DRM support, url_drm is opened directly with
     * no DRM configuration.
     */
    private void playVideoQNet(StreamingData streamingData) {
      try {
          if (streamingData.getIs_drm() == 1 && isDrmSupport()) {
              if (streamingData.getQnet_info() != null){
                  qnetPingHandler.postDelayed(qnetPingRunnable,0);
              }else {
                  open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, null, "");
              }
          }else {
              open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, null, "");
          }
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * Pings Qnet with the operator id and the last token, or the session when there is no token
     * yet. 200 pings again in 60 s, 202 opens the DRM player and pings again in 10 s, 426
     * refreshes the token, and 401 or 405 close the player. Any other code stops the pinging.
     */
    private void pingQnet(StreamingData streamingData) {
        QnetInfo qnetInfo = streamingData.getQnet_info();
        Map map = new HashMap();
        if (qnetInfo != null) {

            // The session id is stored for later stream requests.
            qnetSessionId = qnetInfo.getSessionId();
            map.put("operatorId",qnetInfo.getOperatorId()+"");
            if (qnetPing != null && qnetPing.getToken() != null) {
                map.put("token", qnetPing.getToken());
            } else {
                map.put("session", qnetInfo.getSessionId() != null ? qnetInfo.getSessionId() : "");
            }
        }

        mServices.getPingQnet(map).enqueue(new Callback<QnetPing>() {
            @Override
            public void onResponse(Call<QnetPing> call, Response<QnetPing> response) {
                switch (response.code()) {
                    case 200: {
                        Log.e("pingQnet", "Code: " + response.code() + " Ping th\u00e0nh c\u00f4ng");
                        qnetPingHandler.postDelayed(qnetPingRunnable,60000);

                    }
                    break;

                    case 401: {
                        Log.e("pingQnet", "Error code: " + response.code() + " chu\u031ba qua bu\u031b\u01a1\u0301c xa\u0301c th\u01b0\u0323c, client \u0111o\u0301ng player");
                        Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("CODE_ERROR", response.code());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;

                    case 405: {
                        Log.e("pingQnet", "Error code: " + response.code() + " Max CCU v\u01a1\u0301i userId na\u0300y, client th\u01b0\u0323c hi\u1eb9\u0302n \u0111o\u0301ng player");
                        try {
                            Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("CODE_ERROR", response.code());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getActivity().finish();
                        }catch (Exception e) {
                            Log.e("pingQnet", e.getMessage());
                        }
                    }
                    break;

                    case 426: {
                        refreshTokenQnet(streamingData);
                    }
                    break;

                    case 202: {
                        // Open the player with the DRMtoday configuration, then keep pinging for the token
                        QnetInfo qnetInfo = streamingData.getQnet_info();
                        // The DRM configuration uses the Qnet user, session and merchant with the
                        // "vod" variant.
                        String requestAccessUrl = "https://lic.drmtoday.com";
                        String userId = qnetInfo.getUserId();
                        String sessionId = qnetInfo.getSessionId();
                        String merchant = qnetInfo.getMerchant();
                        String assetId = streamingData.getAssetId();
                        Drm type;
                        if (DrmUtils.isDrmSupported(Drm.Widevine)) {
                            type = Drm.Widevine;
                        } else {
                            type = Drm.Oma;
                        }

                        DrmTodayConfiguration configuration = new DrmTodayConfiguration.Builder(requestAccessUrl, userId, sessionId, merchant, assetId, type).variantId("vod").get();
                        // Each 202 answer opens the player again from processContinue's position.
                        open(streamingData.getUrl_drm(), processContinue(), soundContinueSetting(), autoPlay, configuration, "");
                        Log.e("pingQnet", "Code: " + response.code() + " Ping l\u1ea5y token th\u00e0nh c\u00f4ng");

                        qnetPing = response.body();
                        // This repeat uses a fresh Handler rather than qnetPingHandler, so
                        // removing callbacks from qnetPingHandler does not cancel it.
                        new Handler().postDelayed(() -> pingQnet(streamingData),10000);
                    }
                    break;
                }
            }

            @Override
            public void onFailure(Call<QnetPing> call, Throwable t) {
                Log.d("pingQnet", t.toString());
                // After 3 failed pings the player is closed
                timeOutTurn++;
                // The check is == 3, so only the third failure closes the player with code 0.
                if (timeOutTurn == 3) {
                    Log.e("pingQnet", "Timeout 3 l\u1ea7n, \u0111\u00f3ng player");
                    Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("CODE_ERROR", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Asks Qnet for a new token with the operator id and session. 200 stores the body and pings
     * again, 426 asks again at once, and 401 or 405 close the player; network failures are only
     * logged.
     */
    private void refreshTokenQnet(StreamingData streamingData) {
        QnetInfo qnetInfo = streamingData.getQnet_info();
        Map map = new HashMap();
        if (qnetInfo != null) {
            map.put("operatorId", qnetInfo.getOperatorId()+"");
            map.put("session", qnetInfo.getSessionId() != null ? qnetInfo.getSessionId() : "");
        }
        mServices.getRefreshTokenQnet(map).enqueue(new Callback<QnetPing>() {
            @Override
            public void onResponse(Call<QnetPing> call, Response<QnetPing> response) {
                switch (response.code()) {
                    case 200: {
                        qnetPing = response.body();
                        Log.e("refreshTokenQnet", "Code: " + response.code() + " Refresh th\u00e0nh c\u00f4ng");
                        pingQnet(streamingData);
                    }
                    break;

                    case 401: {
                        // Đóng player
                        Log.e("refreshTokenQnet", "Error code: " + response.code() + " chu\u031ba qua bu\u031b\u01a1\u0301c xa\u0301c th\u01b0\u0323c, client \u0111o\u0301ng player");
                        Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("CODE_ERROR", response.code());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;

                    case 405: {
                        // Đóng player
                        Log.e("refreshTokenQnet", "Error code: " + response.code() + " Max CCU v\u01a1\u0301i userId na\u0300y, client th\u01b0\u0323c hi\u1eb9\u0302n \u0111o\u0301ng player");
                        Intent intent = new Intent(VideoPlayerFragment.this.getActivity(), QnetErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("CODE_ERROR", response.code());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();

                    }
                    break;

                    case 426: {
                        Log.e("refreshTokenQnet", "Error code: " + response.code() + " Refresh token");

                        refreshTokenQnet(streamingData);
                    }
                    break;
                }
            }

            @Override
            public void onFailure(Call<QnetPing> call, Throwable t) {
                Log.d("refreshTokenQnet", t.toString());
            }
        });
    }

    /**
     * Tells Qnet the stream ended, with the token from the last ping or "", after cancelling the
     * ping loop; it does nothing before a ping or refresh has stored a body.
     */
    private void endStreamQnet() {
        if (qnetPing != null) {
            if (qnetPingHandler != null && qnetPingRunnable != null) {
                qnetPingHandler.removeCallbacks(qnetPingRunnable);
            }
            String token = "";
            if (qnetPing.getToken() != null && !qnetPing.getToken().isEmpty()) {
                token = qnetPing.getToken();
            }
            mServices.getEndStreamQnet(token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        Log.e("endStreamQnet", "Code: " + response.code() + " End th\u00e0nh c\u00f4ng");
                    } else {
                        Log.e("endStreamQnet", "Error code: " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("endStreamQnet", t.toString());
                }
            });
        }
    }


    /**
     * Registers the display and cast listeners, takes any current cast session, reattaches the
     * player and ad listeners, and plays or pauses following the controller's static isPlay. It
     * then wires the brightness bar.
     */
    @Override
    public void onResume() {

        Log.d("ExoPlayerFragment", "onResume: ");
        super.onResume();
        Log.e("ExoPlayerFragment", "VideoPlayerFragment");
        try {
            mDisplayManager.registerDisplayListener(mDisplayListener, null);
            if (mediaController != null) {
                if (isCastChrome) {
                    if (ClipApplication.mCastContext != null) {
                        if (mCastStateListener != null) {
                            ClipApplication.mCastContext.addCastStateListener(mCastStateListener);
                        }
                        ClipApplication.mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
                        if (mCastSession == null) {
                            // Picks up a session that started while this screen was not listening.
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
        // VideoControllerView.isPlay is static, and onDestroy sets it back to true, so a new
        // player starts playing.
        if (VideoControllerView.isPlay) {
            play();
        } else {
            pause();
        }
        if (mediaController != null) {

            SeekBar seekBar = mediaController.getSbBrightness();
            // Reads the system brightness, 0 to 255, defaulting to 0, as the starting position of
            // the bar.
            int curBrightnessValue = android.provider.Settings.System.getInt(
                    FacebookSdk.getApplicationContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);

            seekBar.setProgress(curBrightnessValue);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seekBar.setProgress(progress);
                    // Each move without write-settings permission opens the permission screen
                    // again.
                    if (!Settings.System.canWrite(FacebookSdk.getApplicationContext())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" +
                                FacebookSdk.getApplicationContext().getPackageName()));
                        if (getActivity() != null)
                            getActivity().startActivity(intent);
                    }
                    try {
                        // Writing without permission throws SecurityException, which is printed
                        // and ignored.
                        Settings.System.putInt(
                                FacebookSdk.getApplicationContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, progress);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    rootControl.setVisibility(View.VISIBLE);
                    // The icon follows the brightness: 26 or less is low, below 229 is normal, and
                    // above that is high. For example, 128 shows the normal icon.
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
                    // The controller's own root is hidden while the bar is dragged and shown again
                    // on release.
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
        // Reveals one more character every 20 ms by reposting itself until the whole warning
        // shows. For example, "ABC" shows "A", then "AB", then "ABC" about 40 ms later.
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
        // Does nothing before the view is bound.
        if (playerView != null) {
            Log.d("ExoPlayerFragment", "play: ");
            playerView.getPlayerController().play();
        }
    }


    /**
     * Shows the age badge when the age is non-empty. A non-empty warning is typed out by
     * animateText and hidden by runnableAdult 10 seconds later.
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
            // Removing the pending hide first makes a second warning restart the 10 seconds.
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
        // Lets castLabs restore the player when the fragment becomes visible again.
        if(playerView!=null && playerView.getLifecycleDelegate()!=null){
            playerView.getLifecycleDelegate().resume();
        }

    }

    @Override
    public void onStop() {
        Log.d("ExoPlayerFragment", "onStop: ");
        try {
            // Releases the player when the fragment stops; onStart's resume brings it back.
            if(playerView!=null && playerView.getLifecycleDelegate()!=null)
                playerView.getLifecycleDelegate().releasePlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();

    }

    @Override
    public PlayerView getPlayerView() {
        // Supplies the PlayerView to castLabs through PlayerViewProvider.
        return playerView;
    }

    /**
     * Removes the display and cast listeners, hides the spinner, posts the back-pressed event and
     * a history post, and dismisses the speed dialog. Playback is paused here only when the host
     * is HomeActivity.
     */
    @Override
    public void onPause() {
        Log.d("ExoPlayerFragment", "onPause: ");
        if (mDisplayManager != null) {
            mDisplayManager.unregisterDisplayListener(mDisplayListener);
        }
        if (isCastChrome) {
            if (ClipApplication.mCastContext != null) {
                if (mCastStateListener != null) {
                    ClipApplication.mCastContext.removeCastStateListener(mCastStateListener);
                }
                ClipApplication.mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            }
        }
        mLoading.setVisibility(View.GONE);
        isSendEvent = true;
        sendEvent(new BackPressedEvent(BackPressedEvent.Type.PLAYER_BACKPRESSED));
        historyTrack();
        super.onPause();
        if (mSpeedDialog != null)
            mSpeedDialog.dismiss();
        if (getActivity() instanceof HomeActivity) {
            pause();
        }
    }

    /**
     * Returns true as soon as this app's process appears with any of the listed importance levels;
     * it returns false when the process list is null or has no such entry.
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

    /**
     * Releases the player and stops the history, device, warning and subtitle runnables, the
     * viewer countdown and the controller timer, and unregisters both receivers. The other loops
     * stop on their next run through their isAdded checks.
     */
    @Override
    public void onDestroy() {
        Log.d("ExoPlayerFragment", "onDestroy: ");
        try {
            playerView.getLifecycleDelegate().releasePlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

        subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);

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
        // Resets the static play flag, so the next player screen starts playing.
        VideoControllerView.isPlay = true;
        if (mSpeedDialog != null)
            mSpeedDialog.dismiss();

        super.onDestroy();
    }

    private void retryPlay() {
        // One retry 5 seconds after each player error; retryRunnable decides whether to reload or
        // give up.
        retryHander.postDelayed(retryRunnable, 5000);
    }

    /**
     * Counts the error, marks it so later states report the retry result, reports it to GA, and
     * schedules a retry.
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
     * Player position in player units, which the code divides by 1,000,000 for seconds; 0 before
     * the player exists.
     */
    public long getCurrentPosition() {
        if (playerView != null && playerView.getPlayerController() != null) {
            return playerView.getPlayerController().getPosition();
        }
        return 0;
    }

    /**
     * Duration in the same units as getCurrentPosition; ffWd compares against it.
     */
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
        // Each call counts a seek, even when there is no player to move.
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
     * Checks the cache directory for a cached download; any error counts as missing.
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
     * Caption text may hold HTML and is rendered through Html.fromHtml. A null or empty caption
     * hides the line with INVISIBLE, which keeps its layout space.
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
     * Returns the cache file with this name, creating an empty one if it is missing; it returns
     * null when that fails.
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

    /**
     * Schedules the controls to hide in 5 seconds, first dropping a hide already pending, so each
     * call restarts the delay. It also tells FilmDetailActivity, outside KOL full screen, that the
     * controls are showing.
     */
    private void hideMediaControl() {
        if (rootControl.getVisibility() == View.GONE || isAutoHideProcessing) {
            autoHideHandler.removeCallbacks(autoHideProcessesor);
        }
        autoHideHandler.postDelayed(autoHideProcessesor, 5 * 1000);
        if (getActivity() instanceof FilmDetailActivity && !isKolFullScreen)
            ((FilmDetailActivity) getActivity()).updateThumb(false);
        isAutoHideProcessing = true;

    }

    /**
     * Fades in over 500 ms and schedules the auto-hide once the animation ends.
     */
    private void fadeIn(View controls) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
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

    /**
     * Fades out over 200 ms; callers have already set the view to GONE.
     */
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
     * Stops the subtitle loop and forgets the chosen subtitle.
     */
    private void removeSub() {
        if (subtitleDisplayHandler != null)
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        currentSub = null;
    }

    /**
     * Back or escape hides the open controls or sound panel. When neither is open, it posts the
     * final position in seconds and finishes. Any other key shows hidden controls with a fade.
     */
    private void processKeyEvent(Object event) {
        KeyEvent keyEvent = (KeyEvent) event;
        if ((keyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == android.view.KeyEvent.KEYCODE_ESCAPE)) {
            if (soundSubView.getVisibility() == View.VISIBLE
                    || rootControl.getVisibility() == View.VISIBLE) {
                if ((rootControl.getVisibility() == View.VISIBLE)) {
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
        if (keyEvent.getKeyCode() != android.view.KeyEvent.KEYCODE_BACK
                && keyEvent.getKeyCode() != android.view.KeyEvent.KEYCODE_ESCAPE) {
            if (rootControl.getVisibility() == View.GONE && soundSubView.getVisibility() == View.GONE) {
                rootControl.setVisibility(View.VISIBLE);
                fadeIn(rootControl);
            }
        }
    }


    @Override
    public void handleEvent(Object event) {
        // Runs the base handling first, then checks each event type in turn.
        super.handleEvent(event);
        if (event instanceof KeyEvent) {
            processKeyEvent(event);
        }

        if (event instanceof ClickEvent) {
            processClickEvent(event);
        }

        if (event instanceof NotifyEvent) {
            if (((NotifyEvent) event).getType().equals(NotifyEvent.Type.EVENT_TRAILER)) {
                Log.d("ExoPlayerFragment", "handleEvent: trailer");

            }
            processNotifyEvent(event);
        }
        if (event instanceof KolEvent) {
            processKollEvent(event);
        }


        if (event instanceof PaymentEvent) {
            PaymentEvent paymentEvent = (PaymentEvent) event;
            // After a successful payment the same intent is started again and this one finished,
            // so the clip reloads with the new rights; a cancelled payment just closes the player.
            if (paymentEvent.getType() == PaymentEvent.Type.PAYMENT_SUCCESS) {
                startActivity(getActivity().getIntent());
                getActivity().finish();
            } else if (paymentEvent.getType() == PaymentEvent.Type.CANCEL_PAYMENT) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }

        if (event instanceof CloseTutorialEvent) {
            // Closing the tutorial resumes playback.
            if (((CloseTutorialEvent) event).getType() == CloseTutorialEvent.Type.CLOSE) {
                play();
            }
        }


        if (event instanceof ChangeVipPackageEvent) {
            ChangeVipPackageEvent changeVipPackageEvent = (ChangeVipPackageEvent) event;
            // A VIP package change reloads the screen like a payment; a cancelled upgrade from the
            // player closes it.
            if (changeVipPackageEvent.getType() == ChangeVipPackageEvent.Type.CHANGE_VIP_PACKAGE_SUCCESS) {
                startActivity(getActivity().getIntent());
                getActivity().finish();
            } else if (changeVipPackageEvent.getType() == ChangeVipPackageEvent.Type.CANCEL_UPGRADE_PACKAGE_FROM_PLAYER) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }

        if (event instanceof FinishTutorialEvent) {
            // The end of the tutorial installs the tap handler that initView installs for
            // returning viewers, without its cast and thumbnail updates.
            if (((FinishTutorialEvent) event).getType() == FinishTutorialEvent.Type.END_TUTORIAL_VOD) {
                viewBgTutorial.setVisibility(View.GONE);
                fullScreenMask.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(relateVideoTablet.getVisibility() == View.VISIBLE) {
                            sendEvent(new ClickEvent(ClickEvent.Type.RELATE_CLOSE_CLICK));
                            play();
                        }
                        if(soundSubView.getVisibility() == View.VISIBLE) {
                            sendEvent(new ClickEvent(ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK));
                            play();
                        }
                        if(rootControl.getVisibility() == View.GONE && playCompletedView.getVisibility() == View.GONE) {
                            rootControl.setVisibility(View.VISIBLE);
                            subtitleText.setPadding(0, 0, 0, 60);
                            hideMediaControl();
                        } else {
                            subtitleText.setPadding(0, 0, 0, 5);
                            rootControl.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                hideMediaControl();
            }
        }
    }

    /**
     * Each notify type is checked separately, so one event runs every branch whose type matches.
     */
    private void processNotifyEvent(Object event) {
        NotifyEvent notifyEvent = (NotifyEvent) event;
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.INCOMING_CALL_RECEIVED) {
            //tự tắt nhạc khi có cuộc gọi đến
            Log.d("ExoPlayerFragment", "processNotifyEvent: INCOMING_CALL_RECEIVED");
            // An incoming call pauses playback.
            pause();
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.VIEW_COUNT) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: VIEW_COUNT");
            // VIEW_COUNT posts the KOL view count.
            historyViewCountKol();
        }


        if (notifyEvent.getType() == NotifyEvent.Type.ACTION_SCREEN_OFF) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: ACTION_SCREEN_OFF");
            // Screen-off, going to the background and screen-on all turn off auto-play and mark
            // the return, so the next loadData does not auto-play.
            pause();
            autoPlay = false;
            isComFromBackground = true;
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.GO_BACKGROUND) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: GO_BACKGROUND");
            pause();
            autoPlay = false;
            isComFromBackground = true;

        }
        if (notifyEvent.getType() == NotifyEvent.Type.ACTION_SCREEN_ON) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: ACTION_SCREEN_ON");
            autoPlay = false;
            isComFromBackground = true;
        }

        // Tự động phát bộ phim tiếp theo
        if (notifyEvent.getType() == NotifyEvent.Type.AUTO_PLAY_NEXT_START) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: AUTO_PLAY_NEXT_START");
            // The next episode plays through playCompleted once the completed layer is hidden.
            playCompletedView.setVisibility(View.GONE);
            playCompleted();
        }

        // Tự động dừng phim
        if (notifyEvent.getType() == NotifyEvent.Type.CANCEL_AUTO_PLAY) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CANCEL_AUTO_PLAY");
            // Cancelling auto-play closes the player.
            playCompletedView.setVisibility(View.GONE);
            getActivity().finish();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.RELOAD_VIDEO) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: RELOAD_VIDEO");
            // Runs the whole card load again, including another back-press callback.
            loadData();
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.PLAYER_FILM_SINGLE_MAYBE_YOULIKE_CLOSE) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: PLAYER_FILM_SINGLE_MAYBE_YOULIKE_CLOSE");
            getActivity().finish();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_IN) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CHANGE_ICON_TO_ZOOM_IN");
            // Zoom-in and zoom-out swap the controller icon and its top bar, and log the click.
            mediaController.changeZoomIcon(R.drawable.ic_zoom_in);
            mediaController.topBarShowHide(false);
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click  thu gọn player", 44, "");
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_ICON_TO_ZOOM_OUT) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CHANGE_ICON_TO_ZOOM_OUT");
            mediaController.changeZoomIcon(R.drawable.ic_zoom_out);
            mediaController.topBarShowHide(true);
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click  thu gọn player", 44, "");
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Thu gon Player",
                    card.getId() + channel.getTitle());
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.HIDE_PLAYER_CONTROL_BAR) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: HIDE_PLAYER_CONTROL_BAR");
            hideMediaControl();
        }
        // A seek from the progress bar counts a seek, clears the subtitle line and resumes
        // playback if paused.
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.PLAYER_PROGRESSBAR_SEEK) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: PLAYER_PROGRESSBAR_SEEK");
            playerDataLog.event.seek++;
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Tua nội dung", 52, "");
            subtitleText.setText("");
            if (!playerView.getPlayerController().isPlaying()) play();
        }
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.EVENT_PLAY_VIDEO) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: EVENT_PLAY_VIDEO");
            play();
        }

        // Mid-roll and end-roll ads load only for non-trailer cards with ads on.
        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.LOAD_MID_ROLL_AD && !card.isTrailer()) {
            Log.d("ExoPlayerFragment", "LOAD_MID_ROLL_AD: ");
            if (ads_member != 0) loadVastAdTypeMid();
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.LOAD_END_ROLL_AD && !card.isTrailer()) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: LOAD_END_ROLL_AD");
            if (ads_member != 0) loadVastAdTypePost();
        }


        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.SHOW_SUGGEST_FILM_CONTINUE) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: SHOW_SUGGEST_FILM_CONTINUE");
            // When a next clip exists, the suggest-continue screen opens with the clip and the
            // card.
            if (channel != null && channel.getNext_id() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_CLIP", channel);
                bundle.putSerializable("BUNDER_CARD", card);
                SuggestFilmContinueFragment suggestFilmContinueFragment = new SuggestFilmContinueFragment();
                ((FilmPlayerActivity) getActivity()).showScreen(suggestFilmContinueFragment, bundle);
            }
        }

        if (notifyEvent != null && notifyEvent.getType() == NotifyEvent.Type.CHANGE_TEXT_SIZE_SUB) {
            Log.d("ExoPlayerFragment", "processNotifyEvent: CHANGE_TEXT_SIZE_SUB");
            // Size setting 0 subtracts 9 pixels, 2 adds 9, and anything else uses the base size.
            // For example, a base of 36 gives 27 or 45.
            int sizeSub = SharedPrefsUtils.getIntegerPreference(getContext(), "TEXT_SIZE_SUB", 0);
            if (sizeSub == 0) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub - 9);
            } else if (sizeSub == 2) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub + 9);
            } else {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSub);
            }
        }

    }

    /**
     * Applies KOL events: full-screen state and control layouts, back handling, the suggestion
     * list, and the next and previous wiring.
     */
    private void processKollEvent(Object event) {
        KolEvent kollEvent = (KolEvent) event;
        if (kollEvent != null) {
            switch (kollEvent.getType()) {
                case HIDE_CONTROL_NO_FULLSCREEN: {
                    Log.d("ExoPlayerFragment", "processKollEvent: ");
                    isKolFullScreen = false;
                    mediaController.hideKolVideoNoFullScreen();
                    break;
                }
                case HIDE_ALL_FRAGMENT_PLAYER_FULLSCREEN:
                    // Back in full screen closes the first open panel in this order: sound,
                    // report, relate. With none open, it posts ONBACKPRESS_FULLSCREEN.
                    if (soundSubView.getVisibility() == View.VISIBLE) {
                        soundSubView.setVisibility(View.GONE);
                        fadeOut(soundSubView);
                    } else if (reportView.getVisibility() == View.VISIBLE) {
                        reportView.setVisibility(View.GONE);
                        fadeOut(reportView);
                    } else if (relateVideoTablet.getVisibility() == View.VISIBLE) {
                        relateVideoTablet.setVisibility(View.GONE);
                        fadeOut(relateVideoTablet);
                    } else {
                        EventBus.getDefault().post(new KolEvent(KolEvent.Type.ONBACKPRESS_FULLSCREEN));
                    }
                    break;
                case HIDE_CONTROL_FULLSCREEN:
                    isKolFullScreen = true;
                    mediaController.hideKolVideoFullScreen();
                    break;
                case FULLSCREEN_EXIT_BACK_CLICK:
                    mediaController.setFullScreen(false);
                    break;
                case LIST_VIDEO_MAYBE_ENJOY:
                    try {
                        // An unchecked cast; if it throws, the previous list is kept.
                        listKolMaybeEnjoy = (List<Clip>) kollEvent.getPayLoad();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case SHOW_NEXT_PREV_KOL_VIDEO:
                    try {
                        // KOL next and previous only post click events, and the KOL screen loads
                        // the clip.
                        if (channel != null && channel.getNext_id() != 0) {
                            mediaController.getNextButton().setEnabled(true);
                        } else {
                            mediaController.getNextButton().setEnabled(false);
                        }
                        mediaController.getNextButton().setOnClickListener(view -> {
                            EventBus.getDefault().post(new KolEvent(KolEvent.Type.NEXT_KOL_VIDEO_CLICK));
                        });
                        if (channel != null && channel.getPrev_id() != 0) {
                            mediaController.getPrViewButton().setEnabled(true);
                        } else {
                            mediaController.getPrViewButton().setEnabled(false);
                        }
                        mediaController.getPrViewButton().setOnClickListener(view -> {
                            EventBus.getDefault().post(new KolEvent(KolEvent.Type.PREV_KOL_VIDEO_CLICK));
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Turns controller and panel clicks into playback, panel, tracking and navigation actions.
     */
    private void processClickEvent(Object object) {
        ClickEvent event = (ClickEvent) object;
        if (event.getType() == ClickEvent.Type.SOUND_SUB_CLOSE_BUTTON_CLICK) {
            // The indices arrive as Integers in the quality object and the payload, and are kept
            // as strings for loadSoundAndSub.
            audioTrackPosition = "" + (int) event.getQualityObject();
            subTrackPosition = "" + (int) event.getPayLoad();
            soundSubView.setVisibility(View.GONE);
            play();
            fadeOut(soundSubView);
        }
        if (event.getType() == ClickEvent.Type.REPORT_CLOSE_BUTTON_CLICK) {
            reportView.setVisibility(View.GONE);
            play();
            fadeOut(reportView);
        }
        if (event.getType() == ClickEvent.Type.REPORT_BUTTON_CLICK) {
            // Report opens its panel paused, with the quality list sent to it.
            pause();
            rootControl.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
            fadeIn(reportView);
            loadQuality();

        }
        if (event.getType() == ClickEvent.Type.QUALITY_SELECTED) {
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon chat luong" + event.getPayLoad());
            // The quality list (QualityItemView) sends its row, a QualityObject.
            VideoTrackQuality videoTrack = event.getQualityObject() instanceof QualityObject
                    ? ((QualityObject) event.getQualityObject()).getVideoTrackQuality() : (VideoTrackQuality) event.getQualityObject();
            // With no track, the payload is read as an index instead.
            if (videoTrack != null) {
                changeQuality(videoTrack);
            } else
                changeQuality((Integer) event.getPayLoad());
            playerDataLog.event.user_change_profile++;
        }

        // The quality button opens the same panel: its quality list heads the sound and subtitles.
        if (event.getType() == ClickEvent.Type.SOUND_SUB_CLICK || event.getType() == ClickEvent.Type.QUALITY_BUTTON_CLICK) {
            // Pauses and opens the sound panel, reusing the indices stored on the last close once
            // both are known.
            pause();
            rootControl.setVisibility(View.GONE);
            soundSubView.setVisibility(View.VISIBLE);
            fadeIn(soundSubView);
            if (audioTrackPosition != null && subTrackPosition != null) {
                loadSoundAndSub(audioTrackPosition, subTrackPosition);
            } else {
                loadQuality();
                loadSound();
            }
        }

        if (event.getType() == ClickEvent.Type.SUB_SELECTED) {
            // Counts the caption change, logs the chosen title under Firebase id 48, 47 or 46,
            // which match the sub_tieng_viet string, the sub_tieng_anh string and anything else.
            playerDataLog.event.change_caption++;

            int selectedPosition = (int) event.getPayLoad();
            if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub",
                        48, channel.getSub().get(selectedPosition).getTitle());
            } else if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 47,
                        channel.getSub().get(selectedPosition).getTitle());
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 46,
                        channel.getSub().get(selectedPosition).getTitle());
            }

            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon sub");
            // Switches and downloads the chosen subtitle, then saves the choice with the selected
            // audio track.
            changeSub((int) event.getPayLoad());

            // Only a subtitle titled exactly "[off]" is saved as switched off, with index "-1";
            // any other title is saved with index "0".
            if (currentSub.getTitle().equals("[off]")) {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), "Tắt phụ đề",
                        "-1");
            } else {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), currentSub.getTitle(),
                        "0");
            }

        }

        if (event.getType() == ClickEvent.Type.OFF_SUB_SELECTED) {
            // Same tracking as SUB_SELECTED, but offSub marks the choice without downloading a
            // file, so no text shows.
            playerDataLog.event.change_caption++;
            int selectedPosition = (int) event.getPayLoad();
            if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub",
                        48, channel.getSub().get(selectedPosition).getTitle());
            } else if (channel.getSub().get(selectedPosition).getTitle().toLowerCase()
                    .equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 47,
                        channel.getSub().get(selectedPosition).getTitle());
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn sub", 46,
                        channel.getSub().get(selectedPosition).getTitle());
            }

            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "OFF sub");
            offSub((int) event.getPayLoad());


            if (currentSub.getTitle().equals("[off]")) {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), "Tắt phụ đề",
                        "-1");
            } else {
                saveApiSub(listAudioTrackQuality.getMediaTrackList().get(listAudioTrackQuality.getSelectedPosition()).getId(),
                        "" + listAudioTrackQuality.getSelectedPosition(), currentSub.getTitle(),
                        "0");
            }
        }

        if (event.getType() == ClickEvent.Type.SOUND_SELECTED) {
            // Logs the track's label, then switches to that audio track.
            int selectedPosition = (int) event.getPayLoad();
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Click chon sub", listAudioTrackQuality.getMediaTrackList().get(selectedPosition).getLabel());

            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon am thanh");

            changeSound((int) event.getPayLoad());

        }
        if (event.getType() == ClickEvent.Type.SEASON_BUTTON_CLICK) {
            // Pauses, hides the suggest-continue frame, opens the episode panel for the current
            // clip, and logs the click.
            pause();
            ((FilmPlayerActivity)getActivity()).isShowFrameFilmSuggestContinue(false);

            relateVideoTablet.setVisibility(View.VISIBLE);
            fadeIn(relateVideoTablet);
            sendEvent(new NotifyEvent(NotifyEvent.Type.SELECTED_PROFILE, channel));
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn tập/list",
                    45, channel.getSeason_title() + " : " + channel.getTitle_display());
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Chon tap lien quan");
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Click chon tap list", card.getId() + channel.getTitle());
        }

        if (event.getType() == ClickEvent.Type.SEASON_BUTTON_CLICK_SUGGEST_FILM) {
            pause();
            ((FilmPlayerActivity)getActivity()).isShowFrameFilmSuggestContinue(false);
            // The suggest variant also makes the next start use the suggest start time.
            isPlayStastTimeSuggest = true;
            relateVideoTablet.setVisibility(View.VISIBLE);
            fadeIn(relateVideoTablet);
            sendEvent(new NotifyEvent(NotifyEvent.Type.SELECTED_PROFILE, channel));
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn tập/list",
                    45, channel.getSeason_title() + " : " + channel.getTitle_display());
        }

        if (event.getType() == ClickEvent.Type.RELATE_CLOSE_CLICK) {
            // Closing the relate panel resumes playback and logs the close.
            play();
            relateVideoTablet.setVisibility(View.GONE);
            fadeOut(relateVideoTablet);
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Relate close click");
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Tat chon tap list", card.getId() + channel.getTitle());
        }

        if (event.getType() == ClickEvent.Type.PROGRAM_CLIP_IN_SEASON_CLICK) {
            Program profile = (Program) event.getPayLoad();
            // A different episode loads with continue turned on. startPos is its history times
            // 1,000,000, or 1 without history; 1 is positive, so processContinue takes it instead
            // of the card history. For example, 300 seconds becomes 300,000,000.
            if (profile != null && (channel == null || channel.getId() != (profile.getId()))) {
                card.setContinue(true);
                if (profile.getSuggest() != null) {
                    startPos = profile.getSuggest().getHisDuration() * 1000_000L;
                } else {
                    startPos = 1;
                }
                curentPos = 0;
                loadChannel(profile.getId());
            }
            if (profile != null) {
                TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Relate selected " + profile.getTitle());
            }
        }

        if (event.getType() == ClickEvent.Type.BACK_CLICK_PLAYER) {
            // The back button goes to the KOL or film player activity's own back handling.
            if (isKol && getActivity() instanceof KolPlayerActivity) {
                ((KolPlayerActivity) getActivity()).onBackPress();
            } else if (getActivity() instanceof FilmPlayerActivity) {
                ((FilmPlayerActivity) getActivity()).onBackPressed();
            }
        }

        if (event.getType() == ClickEvent.Type.SHARE_CLICK) {
            // Shares the clip's share link when a clip is loaded.
            if (channel != null) {
                Utils.convertAndShareLink(getActivity(), channel.getShare());
            }
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chia sẻ",
                    44, "");
            TrackingUtil.getInstant(getActivity()).sendPlayerClip("FILM", card.getId(), "Share click");

        }
        if (event.getType() == ClickEvent.Type.CAST_CLICK) {
            // Cast clicks only resend the media when a session is connected.
            if (mCastSession != null && mCastSession.isConnected()) {
                loadRemoteMedia(getCurrentPosition(), true);
            }
        }

        if (event.getType() == ClickEvent.Type.PLAYER_ZOOM) {
            TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Thu gon Player", card.getId() + channel.getTitle());
            FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click  thu gọn player",
                    44, "");
        }
        if (event.getType() == ClickEvent.Type.PLAYER_ZOOM) {
            // With overlay permission, the player closes and a mini window opens with the stream,
            // card, position, type and play state; without it, permission is requested.
            if (isSystemAlertPermissionGranted(getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Const.URL, stream);
                bundle.putSerializable("BUNDER_CARD", card);
                bundle.putLong(Const.POSITION, getCurrentPosition());
                bundle.putSerializable(Const.TYPE_PLAY_PLAYER, typeGetStreaming);
                bundle.putBoolean(Const.IS_PLAYING, isPlayingMiniPlayer);
                getActivity().finish();
                MiniPlayerWindow.show(ClipApplication.getInstance(), 0, bundle);
            } else {
                sendEvent(new ClickEvent(ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK));
            }
        }
        if (event.getType() == ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK_OK) {
            // Once permission is granted, the mini window opens the same way, but without
            // IS_PLAYING.
            Bundle bundle = new Bundle();
            bundle.putSerializable(Const.URL, stream);
            bundle.putSerializable("BUNDER_CARD", card);
            bundle.putSerializable(Const.TYPE_PLAY_PLAYER, typeGetStreaming);
            bundle.putLong(Const.POSITION, getCurrentPosition());
            getActivity().finish();
            MiniPlayerWindow.show(ClipApplication.getInstance(), 0, bundle);
        }

        if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
            if (getActivity() == null) return;
            // Retrying after a network error reloads only when a connection is present.
            if (NetworkUtil.isConnected(getActivity())) {
                removeErrorNetwork();
                loadData();
            }
        }
        if (event.getType() == ClickEvent.Type.REPLAY_CLICK) {
            // Replay hides its layer and seeks to 0.
            rlReplay.setVisibility(View.GONE);
            seekTo(0);
        }
        if (event.getType() == ClickEvent.Type.PLAY_BUTTON_CLICK) {
            // Tracking properties come from the card in the activity intent.
            Card card = (Card) getActivity().getIntent().getExtras().getSerializable("BUNDER_CARD");
            Properties properties = new Properties();
            if (card != null && card.getDataType() == Type.FILM) {
                Film film = (Film) card.getPayLoad();
                if (film != null) {
                    Log.d("ExoPlayerFragment", "processClickEvent: MBF tracking film");
                    if (film.is_series() == 1) {
                        properties.put(Const.CATEGORY, Const.SERIES_FILM);
                    } else {
                        properties.put(Const.CATEGORY, Const.SINGLE_FILM);
                    }
                    properties.put(Const.GENRE, film.getCategory().get(0).getTitle());
                    properties.put(Const.VIDEO_AGE_LIMIT, film.getAdult());
                }
            }
            if (card != null && card.getDataType() == Type.CLIP) {
                Log.d("ExoPlayerFragment", "onStart: MBF tracking clip");
                properties.put(Const.CATEGORY, Const.CLIP);
                properties.put(Const.GENRE, "");
                properties.put(Const.VIDEO_AGE_LIMIT, "");
            }
            if (card != null && card.getDataType() == Type.SHOW) {
                Log.d("ExoPlayerFragment", "onStart: MBF tracking show");
                Program program = (Program) card.getPayLoad();
                properties.put(Const.CATEGORY, Const.SHOW);
                properties.put(Const.GENRE, "");
                properties.put(Const.VIDEO_AGE_LIMIT, program.getAge());
            }
            // The payload is the new play state. true counts a play and starts the countdown;
            // false counts a pause and pauses the countdown; each sends its MBF event.
            boolean isPlaying = (boolean) event.getPayLoad();
            if (isPlayCompleted) {
                seekTo(0);
                isPlayCompleted = false;
            }
            if (isPlaying) {
                playerDataLog.event.play++;
                if (timeViewerCount != null)
                    timeViewerCount.start();
                MBF.Companion.track(getContext(), Const.VIDEO_PAUSE, properties, null);
            } else {
                playerDataLog.event.pause++;
                if (timeViewerCount != null && !timeViewerCount.isPaused()) {
                    timeViewerCount.pause();
                }
                MBF.Companion.track(getContext(), Const.VIDEO_COUNTINUE, properties, null);
            }
        }

        if (event.getType() == ClickEvent.Type.CLICK_SPEED) {
            // Trailers never show the speed dialog.
            if (!card.isTrailer())
                mSpeedDialog.show();
        }

    }

    /**
     * Builds the speed dialog. Tablets get a bottom sheet with a seek bar and phones a full-screen
     * layout; both have a radio group and a close button.
     */
    private void initSpeedDialog() {
        mSpeedDialog = new Dialog(getContext());
        if (ClipApplication.getInstance().isTablet()) {
            mSpeedDialog.setContentView(R.layout.speed_popup_tablet);
            mSpeedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mSpeedDialog.getWindow().setGravity(Gravity.BOTTOM);
            mSpeedDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    (SizeUtils.getInstance().getHeight()/10*2));

            SeekBar seekBar = mSpeedDialog.findViewById(R.id.speed_seekbar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Seek bar bands map to speeds: under 20 is 0.5x, up to 40 is 0.75x, up to 60
                    // is 1x, up to 80 is 1.25x, and up to 100 is 1.75x. For example, 50 gives 1x.
                    if (progress < 20) {
                        setSpeed(0.5f);
                    } else if (progress <= 40) {
                        setSpeed(0.75f);
                    } else if (progress <= 60) {
                        setSpeed(1f);
                    } else if (progress <= 80) {
                        setSpeed(1.25f);
                    } else if (progress <= 100) {
                        setSpeed(1.75f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } else {
            mSpeedDialog.setContentView(R.layout.speed_popup);
            mSpeedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mSpeedDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        mSpeedDialog.setCancelable(true);
        mSpeedDialog.setCanceledOnTouchOutside(true);

        ImageView btnClose = mSpeedDialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            mSpeedDialog.dismiss();
        });

        RadioGroup rbSpeedGroup = mSpeedDialog.findViewById(R.id.rbn_group_speed);
        // Choosing a radio button sets its speed and closes the dialog.
        rbSpeedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbn_speed_05x:
                    setSpeed(0.5f);
                    break;

                case R.id.rbn_speed_075x:
                    setSpeed(0.75f);
                    break;

                case R.id.rbn_speed_125x:
                    setSpeed(1.25f);
                    break;

                case R.id.rbn_speed_175x:
                    setSpeed(1.75f);
                    break;

                case R.id.rbn_speed_1x:
                    setSpeed(1f);
                    break;
            }
            mSpeedDialog.dismiss();
        });
    }

    /**
     * True when the controls are visible and focus is on the play/pause button.
     */
    private boolean canHideControl() {
        return rootControl.getVisibility() == View.VISIBLE && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == mediaController.getPausePlayButton().getId();
    }

    /**
     * Marks the entry as the only default, stops the display loop, selects it and saves it;
     * nothing is downloaded, so the cleared line stays empty.
     */
    private void offSub(int position) {
        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }
        for (int i = 0; i < channel.getSub().size(); i++) {
            if (i == position) channel.getSub().get(i).setIs_default(1);
            else channel.getSub().get(i).setIs_default(0);
        }
        currentSub = channel.getSub().get(position);
        saveSubToDb(channel.getSub().get(position));

    }

    /**
     * Marks the entry at the index as the only default, saves it per film and downloads it; the
     * loop starts again when the file is parsed.
     */
    private void changeSub(int subtitle) {

        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }

        for (int i = 0; i < channel.getSub().size(); i++) {
            if (i == subtitle) {
                channel.getSub().get(i).setIs_default(1);
            } else {
                channel.getSub().get(i).setIs_default(0);
            }
        }
        currentSub = channel.getSub().get(subtitle);
        saveSubToDb(currentSub);
        downloadSub();
    }

    /**
     * Selects a subtitle by title. The name "Tắt phụ đề" is compared as "[off]". If no title
     * matches, the first entry is marked default and chosen. For example, titles [A, B, [off]]
     * with name "C" end on A.
     */
    private void changeSub(String tenSub) {
        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }
        int position = 0;

        for (int i = 0; i < channel.getSub().size(); i++) {
            if (tenSub.equals("Tắt phụ đề")) {
                tenSub = tenSub.replace("Tắt phụ đề", "[off]");
            }
            if (tenSub.equals(channel.getSub().get(i).getTitle())) {
                channel.getSub().get(i).setIs_default(1);
                position = i;
            } else {
                channel.getSub().get(i).setIs_default(0);

            }

            // no subtitle matched the name: fall back to the first one
            if (channel.getSub().size() > 0 && i == channel.getSub().size() - 1 && channel.getSub().get(i).getIs_default() == 0) {
                boolean checkSub = false;
                for (int index = 0; index < channel.getSub().size(); index++) {
                    if (channel.getSub().get(index).getIs_default() == 1) {
                        break;
                    }
                    if (index == channel.getSub().size() - 1) {
                        checkSub = true;
                    }
                    if (checkSub) {
                        channel.getSub().get(0).setIs_default(1);
                        position = 0;
                    }
                }
            }

        }

        // The chosen entry is saved per film and downloaded.
        currentSub = channel.getSub().get(position);
        saveSubToDb(currentSub);
        downloadSub();
    }

    /**
     * Marks and selects the entry at the index without saving or downloading it.
     */
    private void changeSubDefault(int subtitle) {

        subtitleText.setText("");
        if (subtitleDisplayHandler != null && subtitleProcessesor != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }

        for (int i = 0; i < channel.getSub().size(); i++) {
            if (i == subtitle) {
                channel.getSub().get(i).setIs_default(1);
            } else {
                channel.getSub().get(i).setIs_default(0);
            }
        }
        currentSub = channel.getSub().get(subtitle);
    }

    /**
     * Sets the quality at the index, or passes null for -1. An index past the list changes
     * nothing, but playback still resumes.
     */
    private void changeQuality(int index) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        playerDataLog.event.user_change_profile++;

        List<VideoTrackQuality> videoQualities = playerView.getPlayerController().getVideoQualities();
        if (videoQualities.size() > index) {
            playerView.getPlayerController().setVideoQuality(index > -1 ? videoQualities.get(index) : null);
            if (index > -1) {
                TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Quality button click", videoQualities.get(index).getLabel());
            }
        }
        this.play();
    }

    /**
     * Picks the first quality with the same width as the requested track, then resumes playback.
     */
    private void changeQuality(VideoTrackQuality videoTrackQuality) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        playerDataLog.event.user_change_profile++;

        List<VideoTrackQuality> videoQualities = playerView.getPlayerController().getVideoQualities();
        if (videoQualities != null) {
            if (videoQualities.size() > 0) {
                for (int i = 0; i < videoQualities.size(); i++) {
                    if (videoQualities.get(i).getWidth() == videoTrackQuality.getWidth()) {
                        playerView.getPlayerController().setVideoQuality(videoQualities.get(i));
                        TrackingUtil.getInstant(getActivity()).sendVODPlayerClip("Quality button click", videoQualities.get(i).getLabel());
                        break;
                    }
                }
            }
        }
        this.play();
    }

    /**
     * Switches to the audio track at the index, saves it per film, logs its label under Firebase
     * id 49, 50 or 70, and saves the sound and subtitle choice to the server.
     */
    private void changeSound(int index) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();
        if (audioTracks.size() > index) {
            AudioTrack audioTrack = audioTracks.get(index);
            if (audioTrack != null) {
                saveSoundToDb(audioTrack, index);

                playerView.getPlayerController().setAudioTrack(audioTrack);
            }
        }
        try {
            // Label matching is case-insensitive against the string resources; a failure is only
            // logged.
            if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.audio_tieng_goc).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 49, audioTracks.get(index).getLabel());
            } else if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.audio_thuyet_minh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 50, audioTracks.get(index).getLabel());
            } else if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(index).getLabel() + "-Title phim: " + channel.getTitle());
            } else if (audioTracks.get(index).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(index).getLabel() + "-Title phim: " + channel.getTitle());
            }
        } catch (Exception exception) {
            Log.d("123123123", exception.toString());
        }

        listAudioTrackQuality = new ListAudioTrack(audioTracks, index);

        String contentAudio = audioTracks.get(index).getId();
        String indexAudio = index + "";
        // With no subtitle chosen (a clip without subtitles), the off name is sent, as the subtitle
        // panel's off choice sends it.
        String contentSub = currentSub != null ? currentSub.getTitle() : "Tắt phụ đề";
        // An empty subtitle index makes saveApiSub derive it from the subtitle name.
        String indexSub = "";
        saveApiSub(contentAudio, indexAudio, contentSub, indexSub);
    }

    /**
     * Same as the index version, but the track is found by comparing its id with contentAudio, and
     * every track with that id is applied.
     */
    private void changeSound(String contentAudio) {
        if (playerView.getPlayerController() == null) {
            return;
        }
        List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();
        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack audioTrack = audioTracks.get(i);
            if (audioTrack != null && contentAudio.equals(audioTrack.getId())) {
                saveSoundToDb(audioTrack, i);
                playerView.getPlayerController().setAudioTrack(audioTrack);
                try {
                    if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.audio_tieng_goc).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 49, audioTracks.get(i).getLabel());
                    } else if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.audio_thuyet_minh).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 50, audioTracks.get(i).getLabel());
                    } else if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_viet).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(i).getLabel() + "-Title phim: " + channel.getTitle());
                    } else if (audioTracks.get(i).getLabel().toLowerCase().equals(getString(R.string.sub_tieng_anh).toLowerCase())) {
                        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendVodEvent("Click chọn audio", 70, audioTracks.get(i).getLabel() + "-Title phim: " + channel.getTitle());
                    }
                } catch (Exception exception) {
                    Log.d("123123123", exception.toString());
                }

                listAudioTrackQuality = new ListAudioTrack(audioTracks, i);

                String selectedAudioId = audioTracks.get(i).getId();
                String indexAudio = i + "";
                String contentSub = currentSub != null ? currentSub.getTitle() : "Tắt phụ đề";
                String indexSub = "";
                saveApiSub(selectedAudioId, indexAudio, contentSub, indexSub);
            }
        }

    }

    /**
     * Posts the audio and subtitle choice. An empty index is derived from the name: audio "Thuyết
     * minh" gives 0, "Tiếng gốc" gives 1, and other names 0; subtitles "Tắt phụ đề" give -1,
     * "Tiếng Anh" 0, "Tiếng Việt" 1, and other names 0. For example, "Tiếng Việt" with index ""
     * sends "1".
     */
    private void saveApiSub(String contentAudio, String indexAudioInput, String contentSub, String indexSubInput) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_audio", contentAudio);

        if (indexAudioInput.isEmpty()) {
            switch (contentAudio) {
                case "Thuyết minh":
                    params.put("index_audio","0");
                    break;
                case "Tiếng gốc":
                    params.put("index_audio","1");
                    break;
                default:
                    params.put("index_audio","0");
                    break;
            }
        } else {
            params.put("index_audio", indexAudioInput);
        }

        params.put("content_sub", contentSub);

        if (indexSubInput.isEmpty()) {
            switch (contentSub) {
                case "Tắt phụ đề":
                    params.put("index_sub","-1");
                    break;
                case "Tiếng Anh":
                    params.put("index_sub","0");
                    break;
                case "Tiếng Việt":
                    params.put("index_sub","1");
                    break;
                default:
                    params.put("index_sub","0");
                    break;
            }
        } else {
            params.put("index_sub", indexSubInput);
        }

        java.lang.reflect.Type typeToken = new TypeToken<VegaObject>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.SEND_SUB_VOD)
                .params(params)
                .type(RequestType.POST)
                .dataType(typeToken)
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onFinish(final VegaObject vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            if (vegaObject.getCode() == 0) {
                                Log.d("ExoPlayerFragment", "Thay đổi sub vod");
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Sends the audio list with the selected index, and the clip carrying its saved choice, to the
     * panel's sound and subtitle lists.
     */
    private void loadSound() {
        if (playerView != null && playerView.getPlayerController() != null) {
            AudioTrack audioTrack = playerView.getPlayerController().getAudioTrack();
            List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();

            // indexOf gives -1 when the current track is not in the list.
            int selectedIndex = audioTracks.indexOf(audioTrack);
            listAudioTrackQuality = new ListAudioTrack(audioTracks, selectedIndex);


            channel.setSubVod(subVod);
            sendEvent(new ClickEvent(ClickEvent.Type.SOUND_SELECTED_DATA_TRANSFER, listAudioTrackQuality));
            sendEvent(new ClickEvent(ClickEvent.Type.SUB_SELECTED_DATA_TRANSFER, channel));
        }
    }

    /**
     * Rebuilds the panel data from the stored positions. The audio track comes from
     * audioTrackPosition, and a subtitle index of "-1" means "[off]". It then sends the audio list
     * and the clip together.
     */
    private void loadSoundAndSub(String indexAudio, String indexSub) {
        if (playerView != null && playerView.getPlayerController() != null) {
            int audioPos = Integer.parseInt(audioTrackPosition);
            int subPos = Integer.parseInt(subTrackPosition);
            AudioTrack audioTrack = playerView.getPlayerController().getAudioTracks().get(audioPos);

            SubVod selectedSubVod = new SubVod();
            selectedSubVod.setContentAudio(audioTrack.getId());
            selectedSubVod.setIndexAudio(indexAudio);
            if (indexSub.equals("-1")) {
                selectedSubVod.setContentSub("[off]");
            } else {
                selectedSubVod.setContentSub(channel.getSub().get(subPos).getTitle());
            }
            selectedSubVod.setIndexSub(indexSub);

            List<AudioTrack> audioTracks = playerView.getPlayerController().getAudioTracks();

            int selectedIndex = audioTracks.indexOf(audioTrack);
            listAudioTrackQuality = new ListAudioTrack(audioTracks, selectedIndex);

            sendEvent(new ClickEvent(ClickEvent.Type.SOUND_AND_SUB_SELECTED_DATA_TRANSFER, listAudioTrackQuality, channel));
        }
    }

    /**
     * Sends the current quality and the list with its index, which is -1 when the current quality
     * is not listed, to the quality list.
     */
    private void loadQuality() {
        if (playerView != null && playerView.getPlayerController() != null) {
            VideoTrackQuality videoTrackQuality = playerView.getPlayerController().getVideoQuality();
            List<VideoTrackQuality> videoQualities = playerView.getPlayerController().getVideoQualities();

            int selectedIndex = videoQualities.indexOf(videoTrackQuality);
            ListVideoTrackQuality listVideoTrackQuality = new ListVideoTrackQuality(videoQualities, selectedIndex);

            sendEvent(new ClickEvent(ClickEvent.Type.QUALITY_SELECTED_DATA_TRANFER, videoTrackQuality, listVideoTrackQuality));
        }
    }

    /**
     * Seeks forward by the offset in player units and resumes playback. Reaching or passing the
     * end pauses at the duration instead. For example, 100 s plus 30 s with a 120 s duration
     * pauses at 120 s.
     */
    private void ffWd(long offSet) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerController().getPosition() + offSet >= getDuration()) {
            playerView.getPlayerController().pause();
            seekTo(getDuration());
        } else {
            seekTo(playerView.getPlayerController().getPosition() + offSet);
            if (!playerView.getPlayerController().isPlaying()) {
                playerView.getPlayerController().play();
            }
        }

    }

    /**
     * Seeks back by the offset and resumes playback; landing within 1 second (1,000,000 units) of
     * the start or before it goes to 0. For example, 25 s minus 30 s goes to 0.
     */
    private void rew(long offset) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerController().getPosition() - offset <= 1000000) {
            seekTo(0);
        } else {
            seekTo(playerView.getPlayerController().getPosition() - offset);
        }
        if (!playerView.getPlayerController().isPlaying()) {
            playerView.getPlayerController().play();
        }
    }

    /**
     * Loads film details, stores the film on the card, and loads the suggested clip, or the
     * default clip when there is no suggestion.
     */
    private void loadFilmDetail(int id) {
        java.lang.reflect.Type typeToken = new TypeToken<VegaObject<Film>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST)
                .params(new HashMap<>())
                .addSubPath(id + "")
                .dataType(typeToken)
                .callBack(new FaRequest.RequestCallBack<VegaObject<Film>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(final VegaObject<Film> vegaObject) {
                        hideLoading();
                        if (vegaObject != null) {
                            if (vegaObject.getCode() == 0) {
                                Film film = vegaObject.getData();
                                if (film != null) {
                                    if (film.getIs_series() == 0) {
                                        mediaController.showButtonPrevious(true);
                                    }
                                    card.setPayLoad(film);
                                    processViewControl();
                                    int clipId = film.getDefault_clip_id();
                                    if (film.getSuggest() != null) {
                                        clipId = film.getSuggest().getClipId();
                                    }
                                    loadChannel(clipId);
                                }
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Loads the clip after a finished trailer. A non-series parent opens the trailer-completed
     * screen and finishes; a series parent loads its seasons.
     */
    private void loadNextClipDetail(int idClip) {
        new ApiGetClipDetail(idClip).addCallBack(new FaRequest.RequestCallBack<VegaObject<Clip>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
            }

            @Override
            public void onFinish(VegaObject<Clip> clipVegaObject) {
                if (clipVegaObject != null) {
                    Clip clip = clipVegaObject.getData();
                    if (clip == null) {
                        return;
                    }

                    if (!clip.getParent().get(0).isSeries()) {
                        Intent intent = new Intent(getActivity(), FilmTrailerPlayCompletedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDER_CARD", channel);
                        bundle.putString(Const.BUNDLE_ID_FILM_OF_SEASON, clip.getParent().get(0).getContent_parent_id() + "");

                        intent.putExtras(bundle);
                        startActivity(intent);
                        updateLastTrack(channel.getDuration());
                        getActivity().finish();
                    } else {
                        loadSeries(clip.getParent().get(0).getContent_parent_id());
                    }
                }
            }
        }).container(this).doRequest();
    }

    /**
     * Loads the film's seasons, stores their count globally and in checkSeason, and loads the
     * clips of the first season; an empty list stops there.
     */
    private void loadSeries(int id) {
        showLoading();
        java.lang.reflect.Type type = new TypeToken<VegaObject<ListSeason>>() {
        }.getType();
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.FILM_SERIES_SEASON_REQUEST)
                .params(new HashMap<>())
                .path("app/film/" + id + "/seasons")
                .dataType(type)
                .callBack(new FaRequest.RequestCallBack<VegaObject<ListSeason>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.err_connect_server));
                    }

                    @Override
                    public void onFinish(final VegaObject<ListSeason> vegaObject) {
                        if (vegaObject != null) {
                            ClipApplication.sizeSeasonFilm = vegaObject.getData().getLists().size();

                            List<Season> seasonList = vegaObject.getData().getLists();
                            checkSeason = seasonList.size();

                            if (seasonList.size() == 0) {
                                return;
                            }
                            loadFilmInSeason(seasonList.get(0).getId());
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void subContinueSetting() {
    }

    /**
     * Downloads the chosen subtitle once into the cache, under the Base64 of its URL, then parses
     * it with FormatSRT into srt. Any failure leaves srt null, and onPostExecute then shows a
     * toast instead of starting the loop.
     */
    public class SubtitleProcessingTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // currentSub is read on the background thread, so it must not be cleared while
                // this runs.
                String sourceUrl = currentSub.getUrl();
                String name = StringUtil.getBase64(sourceUrl);
                if (!checkFileExist(name)) {
                    URL sourceURL = new URL(sourceUrl);
                    InputStream inputSrc = null;
                    inputSrc = sourceURL.openStream();
                    File outPutFile = getExternalFile(name);
                    FileOutputStream outPut = new FileOutputStream(outPutFile);
                    byte[] buff = new byte[1024];
                    int len = -1;
                    while ((len = inputSrc.read(buff)) != -1) {
                        outPut.write(buff, 0, len);
                    }
                    inputSrc.close();
                    outPut.close();
                }
                File file = new File(getActivity().getCacheDir(), name);
                FileInputStream inputStream = new FileInputStream(file);
                FormatSRT formatSRT = new FormatSRT();
                // srt is assigned on the background thread and read by the main-thread loop, which
                // starts in onPostExecute.
                srt = formatSRT.parseFile(name, inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                srt = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (isAdded() && srt != null) {
                subtitleText.setText("");
                subtitleDisplayHandler.post(subtitleProcessesor);
            } else if (isAdded() && srt == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_cannot_download_sub), Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Downloads and caches the sprite WebVTT file, parses it into cues shared through
     * MemoryShared, then downloads each distinct sprite image; with no cues the controller is told
     * there are no thumbnails.
     */
    public class DownloadWebVttFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                String sourceUrl = params[0];
                if (!checkFileExist(StringUtil.getBase64(sourceUrl))) {
                    URL sourceURL = new URL(sourceUrl);
                    InputStream inputSrc = null;
                    inputSrc = sourceURL.openStream();
                    File outPutFile = getExternalFile(StringUtil.getBase64(sourceUrl));
                    FileOutputStream outPut = new FileOutputStream(outPutFile);
                    byte[] buff = new byte[1024];
                    int len = -1;
                    while ((len = inputSrc.read(buff)) != -1) {
                        outPut.write(buff, 0, len);
                    }
                    inputSrc.close();
                    outPut.close();
                }

                File readFile = new File(getActivity().getCacheDir(), StringUtil.getBase64(sourceUrl));
                subVttList = WebVttParser.parse(getActivity(), readFile.getAbsolutePath());
                MemoryShared.getDefault().setSubVttList(subVttList);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isAdded() && subVttList != null) {
                if (subVttList.size() > 0) {
                    List<String> urlx = new ArrayList<>();
                    for (SubVtt subx : subVttList) {
                        // Keeps each sprite URL once, in order of first use.
                        if (!urlx.contains(subx.getSpriteSheetUrl())) {
                            urlx.add(subx.getSpriteSheetUrl());
                        }
                    }

                    new DownloadSpriteSheet(urlx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                mediaController.setHaveThumb(false);
            }
        }
    }

    /**
     * Downloads each sprite sheet into the cache unless it is already there. A failed URL is
     * skipped without stopping the others; afterwards every cached file is registered with
     * SpriteSheetManager.
     */
    public class DownloadSpriteSheet extends AsyncTask<String, Void, Void> {

        private List<String> urlx;

        public DownloadSpriteSheet(List<String> urlx) {
            this.urlx = urlx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            InputStream inputSrc = null;
            for (String url : urlx) {
                if (url != null) {
                    if (!checkFileExist(StringUtil.getBase64(url))) {
                        try {
                            URL sourceURL = new URL(url);
                            inputSrc = sourceURL.openStream();
                            File outPutFile = getExternalFile(StringUtil.getBase64(url));
                            FileOutputStream outPut = new FileOutputStream(outPutFile);
                            byte buff[] = new byte[1024];

                            int len = -1;
                            while ((len = inputSrc.read(buff)) != -1) {
                                outPut.write(buff, 0, len);
                            }
                            inputSrc.close();
                            outPut.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            for (String url : urlx) {
                if (checkFileExist(StringUtil.getBase64(url))) {
                    File readFile = getExternalFile(StringUtil.getBase64(url));
                    SpriteSheetManager.getDefault(getActivity()).put(readFile.getAbsolutePath());
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout BaseFragment inflates for this fragment.
        return R.layout.fragment_clip_player_drm;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean showNoNetWork() {
        return true;
    }

    /**
     * Loads the clips of the given list. A non-empty list opens the trailer-series completed
     * screen with the list as JSON, the first ":"-separated part of the title and the season
     * count, posts the final history, and finishes.
     */
    private void loadFilmInSeason(int clip_id) {
        HashMap<String, String> param = new HashMap<>();
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.CONTEN_SEASON_FILM_REQUEST)
                .params(param)
                .path("app/lists/" + clip_id + "/clips")
                .dataType(new TypeToken<VegaObject<Detail<List<ListItemDetail>>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Detail<List<ListItemDetail>>>>() {
                    @Override
                    public void onStart() {
                        if (NetworkUtil.isConnected(getActivity())) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Detail<List<ListItemDetail>>> result) {
                        hideLoading();
                        if (result != null) {
                            if (result != null && result.getData() != null && result.getData().getList().size() != 0) {
                                List<ListItemDetail> list = result.getData().getList();
                                Intent intent = new Intent(getActivity(), FilmTrailerSeriesPlayCompletedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("LIST", new Gson().toJson(list));
                                // Only the first piece of the title is passed as TITLE.
                                String[] title = Utils.stringSplit(result.getData().getTitle(), ":");

                                bundle.putString("TITLE", title[0]);
                                bundle.putInt("check", checkSeason);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                updateLastTrack(channel.getDuration());
                                getActivity().finish();
                            }
                        }
                    }
                })
                .container(VideoPlayerFragment.this)
                .doRequest();
    }

    private PlayerController.State getCurrentState() {
        // Current castLabs player state.
        return playerView.getPlayerController().getPlayerState();
    }


    /**
     * Loads show details, stores the programme on the card, and loads its suggested clip, or the
     * default clip when there is no suggestion.
     */
    private void loadShowDetail(int show_id) {
        HashMap<String, String> param = new HashMap<>();
        ClipRequestFactory
                .getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_SHOW_DETAIL_REQUEST)
                .params(param).addSubPath("" + show_id)
                .dataType(new TypeToken<VegaObject<Program>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Program>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Program> result) {
                        hideLoading();
                        if (result == null)
                            return;

                        if (result.getCode() == 0) {
                            Program program = result.getData();
                            if (program != null) {
                                card.setPayLoad(program);
                                processViewControl();

                                int suggestedID = program.getDefault_clip_id();
                                if (program.getSuggest() != null) {
                                    suggestedID = program.getSuggest().getClipId();
                                }

                                loadChannel(suggestedID);
                            }
                        }
                    }
                })
                .container(VideoPlayerFragment.this)
                .doRequest();
    }

    private void loadThumb(StreamingData stream) {
        if (stream != null) {
            // Starts the sprite-preview download from the stream's sprite URL.
            new DownloadWebVttFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream.getUrl_sprite());
        }
    }

    // current video quality of the player
    private VideoTrackQuality getCurrentQuality() {
        return playerView.getPlayerController().getVideoQuality();
    }

    private void profileCountLog() {
        // Removing before posting keeps a single quality loop running.
        profileCountHandler.removeCallbacks(profileCountRunnable);
        profileCountHandler.postDelayed(profileCountRunnable, 1000);
    }

    /**
     * Saves the subtitle short title in lower case for the clip's parent film. It only does so
     * when the first parent is a film with a positive id and an account is signed in. The first
     * saved row is updated, or a new row is keyed by user and film.
     */
    private void saveSubToDb(Sub subItem) {
        if (subItem != null && subItem.getShort_title() != null) {
            if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (channel.getParent().get(0).getContent_parent_type() == Type.FILM || channel.getParent().get(0).getType() == Type.FILM)) {
                Parent parent = channel.getParent().get(0);
                if (parent != null && parent.getId() > 0) {
                    if (ClipApplication.account != null) {
                        VodSettingModel currentSetting = new VodSettingModel();
                        List<VodSettingModel> savedSettings = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                        if (savedSettings != null && savedSettings.size() != 0) {
                            for (VodSettingModel savedSetting : savedSettings) {
                                currentSetting = savedSetting;
                                break;
                            }
                        } else {
                            currentSetting.setFilmId(parent.getId());
                            currentSetting.setUserId(DbHelper.convertUserID(ClipApplication.account.getAccountId()));
                        }
                        currentSetting.setSubStream(subItem.getShort_title().toLowerCase());
                        currentSetting.save();
                    }
                }
            }
        }

    }

    /**
     * Returns the saved sound index for the parent film, or 0 when there is none or it is
     * negative.
     */
    private int loadSavedSoundSettingByPos() {
        if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (channel.getParent().get(0).getContent_parent_type() == Type.FILM || channel.getParent().get(0).getType() == Type.FILM)) {
            Parent parent = channel.getParent().get(0);
            if (parent != null && parent.getId() > 0) {
                if (ClipApplication.account != null) {
                    List<VodSettingModel> savedSettings = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                    if (savedSettings != null && savedSettings.size() != 0) {
                        VodSettingModel savedSetting = savedSettings.get(0);
                        if (savedSetting != null && savedSetting.getCurentSoundPos() > -1) {
                            return savedSetting.getCurentSoundPos();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Saves the track's name, or its label when the name is null, in lower case, together with its
     * index, for the parent film under the same rules as saveSubToDb.
     */
    private void saveSoundToDb(AudioTrack audioTrack, int currentIndex) {
        String selectSound = audioTrack.getName();
        if (selectSound == null) {
            selectSound = audioTrack.getLabel();
        }
        if (selectSound != null) {
            if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (channel.getParent().get(0).getContent_parent_type() == Type.FILM || channel.getParent().get(0).getType() == Type.FILM)) {
                Parent parent = channel.getParent().get(0);
                if (parent != null && parent.getId() > 0) {
                    if (ClipApplication.account != null) {
                        VodSettingModel currentSetting = new VodSettingModel();
                        List<VodSettingModel> savedSettings = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                        if (savedSettings != null && savedSettings.size() != 0) {
                            for (VodSettingModel savedSetting : savedSettings) {
                                currentSetting = savedSetting;
                                break;
                            }
                        } else {
                            currentSetting.setFilmId(parent.getId());
                            currentSetting.setUserId(DbHelper.convertUserID(ClipApplication.account.getAccountId()));
                        }
                        currentSetting.setSoundStream(selectSound.toLowerCase());
                        currentSetting.setCurentSoundPos(currentIndex);

                        currentSetting.save();
                    }
                }
            }
        }
    }

    /**
     * First saved setting row for the parent film, or null when the clip has no film parent, there
     * is no account, or no row exists.
     */
    private VodSettingModel getCurrentSetting() {
        if (channel != null && channel.getParent() != null && channel.getParent().size() > 0 && (channel.getParent().get(0).getContent_parent_type() == Type.FILM || channel.getParent().get(0).getType() == Type.FILM)) {
            Parent parent = channel.getParent().get(0);
            if (parent != null && parent.getId() > 0) {
                if (ClipApplication.account != null) {
                    List<VodSettingModel> savedSettings = DbHelper.findVodByUserAndId(DbHelper.convertUserID(ClipApplication.account.getAccountId()), parent.getId());
                    if (savedSettings != null && savedSettings.size() > 0) {
                        return savedSettings.get(0);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Tells the server this clip is still playing; playVideo sends it at once and the loop every
     * three minutes. The request is tied to the activity, not this fragment.
     */
    private void sendDevicePlayingToServer() {
        if (channel == null) {
            return;
        }
        HashMap<String, String> parames = new HashMap<>();
        parames.put("content_id", channel.getId() + "");
        parames.put("content_type", Type.CLIP.toString());
        parames.put("content_title", channel.getTitle());

        new ClipRequestFactory();
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.EXTEND_STREAMS)
                .params(parames)
                .type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        FaLog.d("extends streams", "result : " + (error == null ? "fail" : error.getMessage()));
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        FaLog.d("extends streams", "result : " + result.getCode());
                    }
                })
                .container(getActivity())
                .doRequest();
    }

    /**
     * Registers an enabled IMA plugin with the castLabs SDK so ad tags in the open bundle play.
     */
    public void runAds (){
        ImaPlugin adPlugin = new ImaPlugin();
        // Enable ad playback
        adPlugin.setEnabled(true);

        // Register ad plugin
        PlayerSDK.register(adPlugin);
    }

    /**
     * Loads a pre-roll tag for the stream's ad code. On success the content opens with the VAST
     * tag, so the IMA ad plays inside the main player. On failure the content opens without ads,
     * the ad player is released and the controls come back.
     */
    private void loadVastAdTypePre(StreamingData stream) {
        VideoAdLoader videoAdLoader = new VideoAdLoader
                .Builder(getContext(), stream.getAdsCode(), AdSize.Companion.getVIDEO())
                .build();
        videoAdLoader.setListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(int i, String vastTag) {
                Log.d("ExoPlayerFragment", "onVideoAdLoaded: " + vastTag);
                playVideo(stream, vastTag);
            }

            @Override
            public void onVideoAdFailedToLoad(int i, String string) {
                Log.d("ExoPlayerFragment", "onVideoAdFailedToLoad: i = " + i + "string = " + string);
                playVideo(stream, "");
                if (playerViewAd != null) {
                    playerViewAd.getPlayerController().release();
                }
                enableController();

            }

            @Override
            public void onVideoEvent(String s) {
                Log.d("ExoPlayerFragment", "onVideoEvent: ");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        videoAdLoader.loadAd(adRequest);
    }

    /**
     * Loads a mid-roll ad for non-trailers with ads on. A loaded tag plays in the ad player
     * through playVideoAdPos; a failure releases the ad player and restores the controls.
     */
    private void loadVastAdTypeMid() {
        if (channel.getIs_trailer() == 1 || ads_member == 0) {
            return;
        }
        VideoAdLoader videoAdLoader = new VideoAdLoader
                .Builder(getContext(), stream.getAdsCode(), AdSize.Companion.getVIDEO())
                .build();
        videoAdLoader.setListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(int i, String vastTag) {
                Log.d("ExoPlayerFragment", "onVideoAdLoaded: " + vastTag);
                playVideoAdPos(stream, vastTag);
            }

            @Override
            public void onVideoAdFailedToLoad(int i, String string) {
                Log.d("ExoPlayerFragment", "onVideoAdFailedToLoad: i = " + i + "string = " + string);
                if (playerViewAd != null) {
                    playerViewAd.getPlayerController().release();

                }
                enableController();
            }

            @Override
            public void onVideoEvent(String s) {
                Log.d("ExoPlayerFragment", "onVideoEvent: ");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        videoAdLoader.loadAd(adRequest);
    }

    /**
     * End-roll counterpart of loadVastAdTypeMid, with the same trailer and ads checks and the same
     * handling.
     */
    private void loadVastAdTypePost() {
        if (channel.getIs_trailer() == 1 || ads_member == 0) {
            return;
        }
        VideoAdLoader videoAdLoader = new VideoAdLoader
                .Builder(getContext(), stream.getAdsCode(), AdSize.Companion.getVIDEO())
                .build();
        videoAdLoader.setListener(new VideoAdListener() {
            @Override
            public void onVideoAdLoaded(int i, String vastTag) {
                Log.d("ExoPlayerFragment", "onVideoAdLoaded: " + vastTag);
                playVideoAdPos(stream, vastTag);
            }

            @Override
            public void onVideoAdFailedToLoad(int i, String string) {
                Log.d("ExoPlayerFragment", "onVideoAdFailedToLoad: i = " + i + "string = " + string);
                if (playerViewAd != null) {
                    playerViewAd.getPlayerController().release();
                }
                enableController();

            }

            @Override
            public void onVideoEvent(String s) {
                Log.d("ExoPlayerFragment", "onVideoEvent: ");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        videoAdLoader.loadAd(adRequest);
    }

    /**
     * Locks seeking and hides the controls and the touch mask for the duration of an ad.
     */
    private void disableController() {
        mediaController.getProgressSeek().setEnabled(false);
        rootControl.setVisibility(View.GONE);
        fadeOut(rootControl);
        fullScreenMask.setVisibility(View.GONE);

    }

    /**
     * Unlocks seeking and brings the touch mask back; the controls stay hidden until the next tap.
     */
    private void enableController() {
        mediaController.getProgressSeek().setEnabled(true);
        fullScreenMask.setVisibility(View.VISIBLE);
    }
}
