package vn.com.mimenix.cliptv.film.player;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.branovex.android.adverts.Ad;
import com.branovex.android.adverts.AdInterface;
import com.branovex.android.player.PlayerView;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.views.PlayerViewProvider;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.receiver.NetworkStatusReceiver;
import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetService;
import vn.com.mimenix.cliptv.api.retrofitqnet.ApiQnetUtils;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;

/**
 * Plays main content in playerView and ads in a separate playerViewAd layered in frameAds, with
 * casting, seek-tap accumulation and network-loss handling.
 */
public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Log.d("ExoPlayerFragment", "initView: ");
        registerScreenReceiver();
        mServices = ApiQnetUtils.getAPIService();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            getActivity().registerReceiver(broadcastChromeCastReceiver, new IntentFilter("TURN_OFF_CHROME_CAST"), Context.RECEIVER_NOT_EXPORTED);
        }else{
            getActivity().registerReceiver(broadcastChromeCastReceiver, new IntentFilter("TURN_OFF_CHROME_CAST"));
        }

        rootView = root.findViewById(R.id.root);
        FrameLayout frame_root_media_control = rootView.findViewById(R.id.root_media_control);
        tvSkipAds = rootView.findViewById(R.id.tv_skip_ads);
        mediaController = new VideoControllerView(getActivity());
        mediaController.setAnchorView(frame_root_media_control);
        rootControl = rootView.findViewById(R.id.root_controls);
        mLoading = rootView.findViewById(R.id.loading_progress);
        subtitleText = rootView.findViewById(R.id.offLine_subtitleText);
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, so the controller is hidden only when the
            // value 1 is passed.
            int isHide = getArguments().getInt(Const.BUNDLE_SHOW_CONTROLLER);
            if (isHide == 1) {
                //Get player view when show trailer to hide Media Controller
                mediaController.setVisibility(View.GONE);

            }
        }
        try {
            // If this call throws, the next line is skipped and mDisplayManager stays null.
            ClipApplication.mCastContext = CastContext.getSharedInstance(getContext());
            mDisplayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
        } catch (Exception e) {
            Log.e("DisplayManagerException", e.toString());
        }
        nameText = mediaController.getName();
        nameText.setSelected(true);
        desText = rootView.findViewById(R.id.des);
        // getDimension returns pixels as a float; the cast truncates toward zero.
        textSizeSub = (int) getResources().getDimension(R.dimen.text_size_clip_player_drm);
        // The subtitle bottom padding follows control visibility: 60 px clears the controls and 5
        // px sits near the bottom edge. The touch handlers keep the same pairing.
        if (rootControl.getVisibility() == View.VISIBLE) {
            subtitleText.setPadding(0, 0, 0, 60);
        } else {
            subtitleText.setPadding(0, 0, 0, 5);
        }
        loadData();

        // During the first VOD viewing the tutorial stays visible, and neither the mask touch
        // handler nor the initial hide runs.
        if (!VegaSharePreferenceUtils.isTheFirstTimeWatchVODs(getContext())) {
            viewBgTutorial.setVisibility(View.GONE);

            // Returns false so the touch is not consumed and views underneath still receive it.
            fullScreenMask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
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
                    return false;
                }
            });
            hideMediaControl();
        }

        // The first tracking run comes 10 s (10 * 1000 ms) after the view is set up.
        playerTrackHandler.postDelayed(playerTrackRunnable, 10 * 1000);
        profileCountLog();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSignal.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                // Needs card to be set; the reload uses its id.
                loadChannel(card.getId());
            }
        });
        setOnNetWorkStatusChanged(new OnNetWorkStatusChanged() {
            @Override
            public void onStatusChanged(NetworkStatusReceiver.NetWorkConnectionStatus status) {
                if (status == NetworkStatusReceiver.NetWorkConnectionStatus.CONNECTION_TYPE_OFF) {
                    pause();
                    noSignal.setVisibility(View.VISIBLE);
                    // Focus moves to retry so a key press can reach it without touching the
                    // screen.
                    btnRetry.requestFocus();
                    // Pending retries are cancelled and the count reset, so the next attempt
                    // starts from zero.
                    retryHander.removeCallbacks(retryRunnable);
                    Log.e("ExoPlayerFragment", "Listener Network Status   ====> CONNECTION_TYPE_OFF");
                    mLoading.setVisibility(View.GONE);
                    retryCount = 0;
                }
            }
        });
        // Unlike the mask, this consumes the touch and only ever shows the controls, never hides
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
        try {
            // Fetched again with the activity as context. Only a failure here turns isCastChrome
            // off; a failure in the earlier call does not.
            ClipApplication.mCastContext = CastContext.getSharedInstance(getActivity());
        } catch (Exception exception) {
            exception.printStackTrace();
            isCastChrome = false;
        }
        initCast();

        // Trailer handling for the controller applies only inside these three activity types.
        if(getActivity() instanceof FilmDetailActivity||getActivity() instanceof ShowDetailActivity||getActivity() instanceof HomeActivity){
            Log.d("ExoPlayerFragment", "FilmDetailActivity: ");
            mediaController.HandlePlayerViewWhenTrailerShow();
        }
        initSpeedDialog();

    }

    public static void shareLink(Context context, String content) {
        context.getPackageName();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    public static boolean isSystemAlertPermissionGranted(Context context) {
        // Settings.canDrawOverlays exists from API 23.
        return Settings.canDrawOverlays(context);
    }


    static {
        // Runs once when the class loads, before any instance inflates vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so the flag is shared by every instance and outlives each fragment.
     */
    public static boolean isComFromBackground = false;

    private int textSizeSub;
    private ApiQnetService mServices;
    private Card card;
    private boolean isCastChrome = true;
    /**
     * Handlers and timers built here bind to the looper of the thread constructing the fragment.
     */
    private Handler retryHander = new Handler();
    private Handler playerTrackHandler = new Handler();
    private int retryCount = 0;
    /**
     * Static, so the setting is shared across all player instances.
     */
    private static boolean autoPlay = true;
    private CastSession mCastSession;
    private int countAds = 6;
    private boolean isShowSkipAds = true;

    @BindView(R.id.img_no_signal)
    View noSignal;
    @BindView(R.id.btn_try)
    Button btnRetry;
    @BindView(R.id.frameAds)
    FrameLayout frameAds;
    @BindView(R.id.screen_full)
    View fullScreenMask;
    @BindView(R.id.play_completed)
    View playCompletedView;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;
    @BindView(R.id.video_relate_tablet)
    View relateVideoTablet;
    @BindView(R.id.sound_sub_frame)
    View soundSubView;
    @BindView(R.id.txt_warning)
    TextView txtWarning;
    @BindView(R.id.bg_tutorial)
    View viewBgTutorial;

    private TextView desText;
    private View mLoading;
    private VideoControllerView mediaController;
    private TextView nameText;
    private View rootControl;
    private View rootView;
    private StreamingData stream;
    private TextView subtitleText;
    private TextView tvSkipAds;

    private static boolean isPlayStastTimeSuggest = false;


    private DisplayManager mDisplayManager;

    private AdInterface.Listener adListener = new AdInterface.Listener() {
        @Override
        public void onAdWillStart(Ad ad) {

        }

        @Override
        public void onAdStarted(Ad ad) {
            disableController();
            Log.d("ExoPlayerFragment", "onAdStarted: ");
            if (playerViewAd != null) {
                if (frameAds != null) {
                    // The ad frame is shown only while the main player is not itself playing an
                    // ad. Otherwise the separate ad view is paused and hidden so two ads never
                    // overlap.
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

                // When the ad view is mid-ad the main content is held paused; otherwise the main
                // content resumes and the ad layer is dropped.
                if (playerViewAd != null && playerViewAd.getPlayerController().getPlayer() != null && playerViewAd.getPlayerController().getPlayer().isPlayingAd()) { // TH2: ads
                    playerView.getPlayerController().pause();
                } else { // TH1: không có ads
                    frameAds.setVisibility(View.GONE);
                    playerViewAd.getPlayerController().pause();
                    playerView.getPlayerController().play();

                }
            }

            if (tvSkipAds != null) {
                // A skip status of 0 turns on the skip countdown; any other value keeps the skip
                // label hidden for this ad.
                if (stream.getSkipAdsStatus() == 0) {
                    countAds = 6;
                    // Whole seconds by integer division: a 4999 ms ad gives 4 and no countdown,
                    // while a 5000 ms ad gives 5 and enables it.
                    isShowSkipAds = ad.durationMs / 1000 >= 5;
                    tvSkipAds.setVisibility(View.VISIBLE);
                    // Clears any skip handler left from an earlier ad, so tapping during the
                    // countdown does nothing until countAds reaches 0.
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
            // Completion, skip and error all end an ad the same way: re-enable controls, resume
            // main content, pause and hide the ad layer, and hide the skip label.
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
        public void onAdError(Ad ad, BranovexPlayerException e) {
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
            // Swallows failures such as a null stream or label, so a position tick never escapes
            // this listener.
            try {
                if (stream.getSkipAdsStatus() == 0) {
                    tvSkipAds.requestFocus();
                    if (isShowSkipAds) {
                        if (countAds <= 0) {
                            tvSkipAds.setText("Bỏ qua quảng cáo");
                            tvSkipAds.setOnClickListener(view -> {
                                if (playerView != null && playerView.getPlayerController().getPlayer() != null) {
                                    // Seeks only when the main player reports an ad in progress.
                                    // Play and enableController run in either case.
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
                            // Counts down once per position callback. From 6 it takes six calls to
                            // reach 0, and the seventh call swaps the label for the skip action.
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


    private int clickNextRewind = 0;
    private int clickPrevRewind = 0;
    private long clickDelayTime = 1500;
    /**
     * These timers are built during field initialisation, so clickDelayTime must stay declared
     * above them; moved below, they would be built with 0 ms. With interval equal to duration,
     * onTick runs once at start and onFinish 1500 ms later.
     */
    private CountDownTimer mCountDownTimerNext = new CountDownTimer(clickDelayTime, clickDelayTime) {
        @Override
        public void onTick(long l) {
            rootControl.setVisibility(View.VISIBLE);
        }

        // Applies the accumulated forward seek once the taps stop, then resets both counters and
        // the "+10" label. The backward counter is also cleared so mixed directions do not carry
        // over.
        @Override
        public void onFinish() {
            rootControl.setVisibility(View.GONE);
            mediaController.showProcess(false);
            clickPrevRewind = 0;
            nextRewind();
            mediaController.getTvTuaLen().setText("+10");
            mediaController.getTvTuaLen().setVisibility(View.INVISIBLE);
            mediaController.getNextRewind().setImageResource(R.drawable.ic_tua_len);
            clickNextRewind = 0;
        }
    };
    private CountDownTimer mCountDownTimerPrev = new CountDownTimer(clickDelayTime, clickDelayTime) {

        @Override
        public void onTick(long l) {
            rootControl.setVisibility(View.VISIBLE);
        }

        // Mirror of the forward timer: applies the backward seek, then restores the "-10" label
        // and icon.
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
     * Resets both directions after one second without seeking.
     */
    private CountDownTimer mResetCounntDown = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long l) {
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
    private Handler qnetPingHandler = new Handler();
    private boolean isPostHistoryTrack = true;
    private Runnable qnetPingRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps pinging only while the fragment is attached and the stream is marked with 1.
            // Otherwise pending posts of this runnable are removed.
            if (getActivity() != null && isAdded() && stream != null && stream.getIs_qnet() == 1) {
                pingQnet(stream);
            } else {
                qnetPingHandler.removeCallbacks(this);
            }
        }
    };
    private int timeOutTurn = 0;
    private BroadcastReceiver broadcastChromeCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops the session reference and resets the cast icon whenever this app's
            // "TURN_OFF_CHROME_CAST" broadcast arrives.
            mCastSession = null;
            if (mediaController.getCastBtn() != null) {
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into((ImageView) mediaController.getCastBtn());
            }
        }
    };

    private final Runnable runnableAdult = new Runnable() {
        @Override
        public void run() {
            if (txtWarning != null) {
                txtWarning.setVisibility(View.GONE);
            }
            mediaController.showTextName();
        }
    };


    private boolean isKolFullScreen = false;
    private List<Clip> listKolMaybeEnjoy = new ArrayList<>();


    //If value = null => no change setting(current setting)
    private String audioTrackPosition = null;
    private String subTrackPosition = null;

    int checkSeason = 0;

}
