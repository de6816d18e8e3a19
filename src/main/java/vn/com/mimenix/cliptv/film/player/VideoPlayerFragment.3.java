package vn.com.mimenix.cliptv.film.player;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.PlayerView;
import com.branovex.android.views.PlayerViewProvider;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.cast.ExpandedControlsActivity;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.DataEvent;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.receiver.ScreenReceiver;

public class VideoPlayerFragment extends BaseFragment implements PlayerViewProvider {

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.player_viewAD)
    PlayerView playerViewAd;

    public static boolean isComFromBackground = false;

    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastStateListener mCastStateListener;

    private Card card;
    private boolean isCastChrome = true;
    private boolean is8K = false;
    private boolean isVR = false;
    private boolean isKol;


    private VideoControllerView mediaController;

    MediaInfo mediaInfo;

    private StreamingData stream;
    private Clip channel;
    private long startPos;
    private String thumb;
    private static boolean autoPlay;
    private static boolean isPlayStastTimeSuggest = false;

    private DisplayManager mDisplayManager;
    private ScreenReceiver mReceiver;

    private PlayerController.State oldState = null;
    private int oldTime = (int) (System.currentTimeMillis() / 1000L);
    private int lastErrorTime = 0;
    private DataLog playerDataLog = new DataLog();

    private void registerScreenReceiver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            mReceiver = new ScreenReceiver();

            // The flags overload of registerReceiver requires API 26, so older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCast() {
        // true while a Chromecast session is connected; the Miracast display check is skipped then
        boolean castConnected = false;
        if (isCastChrome) {
            if (ClipApplication.mCastContext != null) {
                // The connecting icon is drawn first and then replaced by the idle icon unless a
                // connected session exists.
                Glide.with(mediaController.getCastBtn().getContext())
                        .load(R.drawable.ic_cast_white_connecting_24dp)
                        .into((ImageView) mediaController.getCastBtn());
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

        // Two or more displays means a secondary display is attached, so the icon shows the
        // connecting state for that case as well.
        if (!castConnected) {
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

            if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                Glide.with(ivMira.getContext())
                        .load(R.drawable.ic_cast_white_connecting_24dp)
                        .into(ivMira);
            } else {
                Glide.with(ivMira.getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into(ivMira);
            }

            // DRM streams hide the Miracast option. A null stream leaves it visible.
            if (stream != null) {
                if (stream.getIs_drm() == 1) {
                    linearMira.setVisibility(View.GONE);
                }
            }

            linearMira.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent("android.settings.CAST_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
                }
                dialog.dismiss();
            });

            // The route button must be set up before performClick so that the click opens the Cast
            // route chooser.
            linearCast.setOnClickListener(v -> {
                initCast(btnCast);
                btnCast.performClick();
                dialog.dismiss();
            });
            dialog.show();
        }
    }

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

    private void loadData() {
        Log.d("ExoPlayerFragment", "loadData: ");
        if (getArguments() != null) {
            card = (Card) getArguments().getSerializable("BUNDER_CARD");
            isKol = getArguments().getBoolean(Const.IS_KOL, false);
            mediaController.isKOL = isKol;
            // Tied to this fragment's lifecycle, so back presses post the fullscreen-exit event
            // only while the fragment exists.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FULLSCREEN_EXIT_BUTTON_CLICK));
                }
            });
            if (card != null) {
                if (card.getPayLoad() != null) {
                    if (card.getPayLoad() instanceof HomeObject) {
                        if (((HomeObject) card.getPayLoad()).getProvider_id() == -1) {
                            is8K = true;
                        } else if (((HomeObject) card.getPayLoad()).getProvider_id() == 184) {
                            isVR = true;
                        }
                    }
                }
                if (card.getDataType() == Type.LIVE_CHANNEL_SCHEDULE) {
                    getStreamingData(card.getId(), Type.LIVE_CHANNEL_SCHEDULE);
                    // Assumes a LIVE_CHANNEL_SCHEDULE card carries a TvProgram payload. Any other
                    // payload type fails the cast.
                    TvProgram payLoad = (TvProgram) card.getPayLoad();
                    if (payLoad != null) {
                        if (payLoad.getTitle() != null) {
                            mediaController.getName().setText(payLoad.getTitle());
                        }
                    }
                } else if (card.getDataType() != Type.FILM && card.getDataType() != Type.SHOW && card.getDataType() != Type.COURSE || card.getPayLoad() != null) {
                    loadChannel(card.getId());
                    processViewControl();
                } else {
                    // For films and courses, IDFilm is preferred and the card id is used when
                    // IDFilm is 0.
                    if (card.getDataType() == Type.FILM || card.getDataType() == Type.COURSE) {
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
            mediaController.hideKolVideoNoFullScreen();
        } else {
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
                Bundle bundle = getActivity().getIntent().getExtras();

                card = (Card) bundle.getSerializable("BUNDER_CARD");
                isPlayStastTimeSuggest = bundle.getBoolean("PLAY_CONTINUDE");
                // A position that is already set is kept and not overwritten by the extra.
                if (startPos == 0)
                    startPos = bundle.getLong(Const.POSITION, 0L);
                // autoPlay is true unless IS_PLAYING is explicitly false. It is static, so the
                // value is shared by every instance.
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
                        // The card id is preferred. IDFilm is only a fallback, and when both are 0
                        // no channel is loaded.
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
                // One-shot flag: returning from background suppresses autoplay once, then the flag
                // is reset.
                if (isComFromBackground == true) {
                    autoPlay = false;
                    isComFromBackground = false;
                }
            }
        }
    }

    private void showNeedUpdateGooglePlayServiceDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.upgrade_to_googleplay_services))
                .setMessage(getString(R.string.upgrade_gp_service))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The store app is tried first, and the web page is opened when no
                            // activity handles the market URI. Either way, the host activity
                            // finishes afterwards.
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


    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                // Clears the field only when the ended session is the one being tracked.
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

            private void onApplicationConnected(CastSession castSession) {
                // The session is stored even without a stream, so a later cast attempt can use it.
                mCastSession = castSession;
                if (stream == null) {
                    return;
                }

                // Local playback is paused before the stream is handed to the receiver. The
                // position is read after the pause and passed in either case.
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
     * Does nothing when no Cast session or remote media client exists. The listener below is
     * registered fresh on every call and removes itself only after it fires.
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
                // The first status update opens the expanded controls, detaches this listener so
                // it runs once, and finishes the host activity. The null check covers a fragment
                // that is no longer attached.
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), ExpandedControlsActivity.class);
                startActivity(intent);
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
        // buildMediaInfo leaves mediaInfo null when no URL is usable, which is why a toast is
        // shown instead of a load.
        buildMediaInfo();
        if (mediaInfo != null)
            remoteMediaClient.load(mediaInfo, autoPlay, position / 1000);
        else
            showToastMessage(getActivity().getResources().getString(R.string.url_streaming_empty));
    }

    private void buildMediaInfo() {
        // Needs stream to be non-null, because it is dereferenced without a check. Only
        // onApplicationConnected guards it before calling through loadRemoteMedia.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, "" + mediaController.getName().getText());
        movieMetadata.addImage(new WebImage(Uri.parse(this.thumb)));
        String url;
        // URL choice: when is_drm is 1, url_drm is used. Otherwise url is used, falling back to
        // url_m3u8 only when url is null, so an empty url is not replaced.
        if (this.stream.getIs_drm() == 1) {
            url = stream.getUrl_drm();
        } else {
            if (stream.getUrl() == null) {
                url = stream.getUrl_m3u8();
            } else {
                url = stream.getUrl();
            }
        }

        // A null or empty URL clears mediaInfo rather than keeping the value from a previous
        // build.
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

    private void initPlayerListenterEvent() {
        try {
            runAds();
            mediaController.bindDrmPlayer(playerView);
            // Removing before adding keeps the listener from being registered twice when this runs
            // more than once.
            playerView.getPlayerController().removePlayerListener(abstractPlayerListener);
            playerView.getPlayerController().addPlayerListener(abstractPlayerListener);

            // The same ad listener is attached to both the ad view and the main view.
            if (playerViewAd != null) {
                playerViewAd.getPlayerController().getAdInterface().addAdListener(adListener);
            }
            if (playerView != null) {
                playerView.getPlayerController().getAdInterface().addAdListener(adListener);
            }
        } catch (Exception e) {
            initPlayerListenterEvent();
        }
    }

    /**
     * Adds the whole seconds spent in the previous state to its counter when the state changes.
     * For example, Buffering at t=100 followed by Playing at t=107 adds 7 to buffer.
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

        // The clock restarts on every call, even when the state did not change, so time between
        // same-state calls is not counted.
        oldTime = newTime;

        // A null state keeps oldState, so time keeps accruing to the last known state.
        if (state != null) {
            oldState = state;
        }

        // lastErrorTime of 0 means no error is pending. Otherwise the seconds since it was set are
        // added to error once, and then it is cleared.
        if (lastErrorTime > 0) {
            playerDataLog.pst.error += System.currentTimeMillis() / 1000 - lastErrorTime;
            lastErrorTime = 0;
        }
    }

    private void processViewControl() {
        if (card != null) {
            if (card.getDataType() == Type.FILM) {
                Film film = (Film) card.getPayLoad();
                if (film != null) {
                    if (film.is_series() == 0) {
                        // Only non-series films hide the related list here. Series and other types
                        // keep it.
                        mediaController.hideRelate();
                    }
                }
            }
        }
    }

    private boolean isShowRelate(Clip clip) {
        if (clip != null) {
            // Related videos need a season and at least one neighbour. The parent list must then
            // have a first element, and a parent of type CLIP suppresses the list.
            if (clip.getSeason_id() > 0 && (clip.getNext_id() > 0 || clip.getPrev_id() > 0)) {
                Parent p = (Parent) clip.getParent().get(0);
                if (p.getType() == Type.CLIP) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private void processRelateVideo(Clip clip) {
        // For KOL content no related event is sent, but the related view is not hidden either.
        if (isShowRelate(clip)) {
            if (!isKol)
                sendEvent(new DataEvent(DataEvent.Type.LOAD_VIDEO_RELATE, clip));
        } else {
            mediaController.hideRelate();
        }
    }

    private int getType() {
        // Integer division of the duration by 60 gives whole minutes for bucketing. For example,
        // 1859 gives 30, which is type 1, and 3060 gives 51, which is type 3.
        int minuts = channel.getDuration() / 60;
        int type;
        if (minuts <= 10) {
            type = 0;
        } else if (minuts <= 30) {
            type = 1;
        } else if (minuts <= 50) {
            type = 2;
        } else {
            // Only the longest bucket passes its minute count to the controller.
            mediaController.setMinute(minuts);
            type = 3;
        }
        return type;
    }
}
