/*
 * Runs a floating mini video player as a service that draws two overlay windows: a draggable
 * player window, and a hidden drop target that stops the service when the player is released onto
 * it after a long press. onStartCommand reads the card, stream data, start position and autoplay
 * flag from the intent and tears down any previous player and windows. handleStart then builds the
 * windows, wires touch handling and player listeners, and calls playVideo, which picks a plain or
 * DRM stream and opens it through the castLabs controller with a configuration bundle. A player
 * error starts a retry loop that reopens the stream every ten seconds until playback runs or the
 * service is torn down. A quick tap stops the service and opens the matching full-screen activity;
 * EventBus events close, pause or resume the player; releasing the player posts a watch-history
 * entry when a clip was resolved.
 */
package vn.com.mimenix.cliptv.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.castlabs.android.SdkConsts;
import com.castlabs.android.drm.Drm;
import com.castlabs.android.drm.DrmConfiguration;
import com.castlabs.android.drm.DrmTodayConfiguration;
import com.castlabs.android.drm.DrmUtils;
import com.castlabs.android.player.AbrConfiguration;
import com.castlabs.android.player.AbstractPlayerListener;
import com.castlabs.android.player.BufferConfiguration;
import com.castlabs.android.player.LiveConfiguration;
import com.castlabs.android.player.PlayerController;
import com.castlabs.android.player.PlayerView;
import com.castlabs.android.player.exceptions.CastlabsPlayerException;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.ChangeVipPackageEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.local.DbHelper;
import vn.com.mimenix.cliptv.local.VodSettingModel;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Clip;
import vn.com.mimenix.cliptv.model.Parent;
import vn.com.mimenix.cliptv.model.SoundSubConFigObject;
import vn.com.mimenix.cliptv.model.StreamingData;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.shared.MemoryShared;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class MiniPlayerWindow extends Service {
    private PlayerView playerView;
    private ProgressBar progressBar;
    private WindowManager windowManager;
    private RelativeLayout chatheadView, removeView;
    private ImageView chatheadImg, removeImg;
    private TextView txt1;
    /**
     * Raw touch coordinates and window position captured on ACTION_DOWN; each ACTION_MOVE and
     * ACTION_UP measures its offset from these.
     */
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;
    private WindowManager.LayoutParams params, paramRemove;
    /**
     * Display size in pixels, filled in handleStart and refreshed in onConfigurationChanged; edge
     * snapping and the drop-target bounds are computed from it.
     */
    private Point szWindow = new Point();
    /**
     * Records which edge the last snap went to; set by resetPosition.
     */
    private boolean isLeft = true;
    private String sMsg = "";
    /**
     * Both flags start false. The first call of chathead_longclick or chathead_click sets its flag
     * and returns early; only later calls go on to move the drop target or open the full-screen
     * player.
     */
    private boolean checkLongClick = false;
    private boolean checkClick = false;
    /**
     * Hold the running snap animations so onDestroy can cancel them before the windows are
     * removed.
     */
    private CountDownTimer snapLeftTimer, snapRightTimer;
    /**
     * Cleared by destroyPlayer and set again by onStartCommand; retryRunnable checks it first, so
     * a retry queued before a teardown does nothing.
     */
    private boolean isRunning = true;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * service.
     */
    private Handler retryHander = new Handler();
    /**
     * Retry loop started by retryPlay after a player error. Each run stops if playback is already
     * under way. Otherwise it releases the player, attaches an error listener that re-enters
     * retryPlay, reopens the stream and reschedules itself, so it keeps trying until playback
     * starts or isRunning goes false.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) return;
            if (playerView.getPlayerController() != null && playerView.getPlayerController().isPlaying()) {
                // Drops any other queued copies of this runnable so the loop ends here.
                retryHander.removeCallbacks(this);
                Log.e("PLAYING", "Retry REMOVED");
                return;
            }
            try {
                if (playerView != null && playerView.getLifecycleDelegate() != null) {
                    // Releasing through the lifecycle delegate before playVideo makes the reopen
                    // below start from a released controller; the error listener is attached to
                    // the controller after that release.
                    playerView.getLifecycleDelegate().releasePlayer(false);
                    playerView.getPlayerController().addPlayerListener(new AbstractPlayerListener() {
                        @Override
                        public void onError(CastlabsPlayerException error) {
                            Log.e("CastlabsPlayerException","=====> State 2 "+error.getMessage() + " - "+ error.getType());
                           retryPlay();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("Retry", "Retry");
            if (streamData != null)
                playVideo(streamData);

            // 1000 * 10 ms = 10 s between attempts; this repost also happens when streamData is
            // null.
            retryHander.postDelayed(retryRunnable, 1000 * 10);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(Utils.LogTag, "MiniPlayerWindow.onCreate()");
        // Pairs with unregister in onDestroy; without it onMessageEvent receives no close, screen
        // or package events.
        EventBus.getDefault().register(this);
    }

    /**
     * The parameter type is Object, so with EventBus's default event inheritance this method
     * receives every posted event and sorts them with instanceof.
     */
    @Subscribe
    public void onMessageEvent(Object message) {
        if (message instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) message;
            if (event.getType() == NotifyEvent.Type.CLOSE_MINI_PLAYER) {
                // Passes the startId of the latest onStartCommand, so the stop only takes effect
                // if no newer start request has arrived since.
                stopSelf(startId);
            }
            if (event.getType() == NotifyEvent.Type.ACTION_SCREEN_OFF) {
                // Screen-off pauses and screen-on resumes, whether or not the player was playing
                // before the screen went off.
                if (playerView != null && playerView.getPlayerController() != null)
                    playerView.getPlayerController().pause();
            }
            if (event.getType() == NotifyEvent.Type.ACTION_SCREEN_ON) {
                if (playerView != null && playerView.getPlayerController() != null)
                    playerView.getPlayerController().play();
            }
        }
        if (message instanceof ChangeVipPackageEvent) {
            // A package change re-checks whether the current content may still be streamed; this
            // needs card and typePlayPlayer from the start intent.
            getStreamingToCheck(card.getId()+ "", typePlayPlayer);
        }
    }

    /**
     * Queries the stream endpoint for contentId and contentType. Stops the service when the
     * request fails or the response code is not 0; a null response leaves playback running.
     */
    public void getStreamingToCheck(String contentId, Type contentType){
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id",contentId);
        // contentType+"" sends the enum's toString, so the value is whatever Type prints.
        params.put("content_type",contentType+"");
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STREAMS_CHANNEL)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopSelf(startId);
                    }

                    @Override
                    public void onFinish(VegaObject data) {
                        if(data != null){
                            if(data.getCode() != 0)
                                stopSelf(startId);
                        }
                    }
                }).doRequest();
    }

    /**
     * Builds both overlay windows and starts playback. onStartCommand calls it after removing the
     * previous windows, so each start creates fresh views and a fresh PlayerView.
     */
    private void handleStart() {
        Log.d(Utils.LogTag, "MiniPlayerWindow.handleStart()");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        removeView = (RelativeLayout) inflater.inflate(R.layout.remove, null);
        // Before Android O the overlay uses TYPE_PHONE; from O on, apps must use
        // TYPE_APPLICATION_OVERLAY. The O branch leaves out FLAG_NOT_TOUCH_MODAL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            paramRemove = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            paramRemove = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // Top-left gravity makes x and y absolute pixel offsets from the screen's top-left corner,
        // which all the drag and snap math assumes.
        paramRemove.gravity = Gravity.TOP | Gravity.LEFT;
        // The drop target is added hidden and only shown by the long-press runnable.
        removeView.setVisibility(View.GONE);
        removeImg = (ImageView) removeView.findViewById(R.id.remove_img);
        windowManager.addView(removeView, paramRemove);

        chatheadView = (RelativeLayout) inflater.inflate(R.layout.window_mini_player, null);
        playerView = (PlayerView) chatheadView.findViewById(R.id.player_view);
        progressBar = (ProgressBar) chatheadView.findViewById(R.id.progressBar);
        // Listeners go onto the controller of this freshly inflated PlayerView before any stream
        // is opened.
        initPlayerListenterEvent();

        windowManager.getDefaultDisplay().getSize(szWindow);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display screenSize = wm.getDefaultDisplay();

        final int width = screenSize.getWidth();
        final int heght = (screenSize.getHeight());

        // Width is half the shorter screen side and height is 9/16 of that. On a 1080x1920
        // portrait screen the width is 540 and the height is 540*9/16 = 303 after integer
        // division; a 1920x1080 landscape screen gives the same 540x303.
        int w_width = width/2;

        if(width>heght){
            w_width = heght/2;
        }

        int w_heght = (w_width * 9 / 16);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = w_width;
        params.height = w_heght;
        windowManager.addView(chatheadView, params);

        // Touch handling for the player window: drag to move, tap to open full screen, hold 600 ms
        // to show the drop target, and release over it to stop the service.
        chatheadView.setOnTouchListener(new View.OnTouchListener() {
            // State kept across the events of one gesture: press time, whether the hold fired,
            // whether the finger is over the drop target, and the drop image's original size.
            long time_start = 0, time_end = 0;
            boolean isLongclick = false, inBounded = false;
            int remove_img_width = 0, remove_img_height = 0;
            Handler handler_longClick = new Handler();
            Runnable runnable_longClick = new Runnable() {
                @Override
                public void run() {
                    Log.d(Utils.LogTag, "Into runnable_longClick");
                    isLongclick = true;
                    removeView.setVisibility(View.VISIBLE);
                    chathead_longclick();
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    WindowManager.LayoutParams mParam = (WindowManager.LayoutParams) chatheadView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            time_start = System.currentTimeMillis();
                            // The long-press runnable fires after 600 ms unless ACTION_UP removes
                            // it first; dragging does not cancel it.
                            handler_longClick.postDelayed(runnable_longClick, 600);
                            // The drop image's original size is saved on each press so it can be
                            // restored after the 1.5x enlargement.
                            remove_img_width = removeImg.getLayoutParams().width;
                            remove_img_height = removeImg.getLayoutParams().height;
                            x_init_cord = x_cord;
                            y_init_cord = y_cord;
                            x_init_margin = mParam.x;
                            y_init_margin = mParam.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x_diff_move = x_cord - x_init_cord;
                            int y_diff_move = y_cord - y_init_cord;
                            // The new window position is the press-time position plus finger
                            // travel. For example, a press with window x 0 and finger x 100 that
                            // moves to finger x 250 gives window x 150.
                            x_cord_Destination = x_init_margin + x_diff_move;
                            y_cord_Destination = y_init_margin + y_diff_move;

                            if (isLongclick == true) {
                                // The drop zone is within 1.5 drop-image widths of the horizontal
                                // centre and within 1.5 image heights of the bottom. With a
                                // 1080x1920 screen and a 100x100 image, finger x must be 390..690
                                // and y at least 1770.
                                int x_bound_left = szWindow.x / 2 - (int) (remove_img_width * 1.5);
                                int x_bound_right = szWindow.x / 2 + (int) (remove_img_width * 1.5);
                                int y_bound_top = szWindow.y - (int) (remove_img_height * 1.5);

                                if ((x_cord >= x_bound_left && x_cord <= x_bound_right) && y_cord >= y_bound_top) {
                                    inBounded = true;

                                    int x_cord_remove = (int) ((szWindow.x - (remove_img_height * 1.5)) / 2.0d);
                                    int y_cord_remove = (int) (szWindow.y - ((remove_img_width * 1.5) + getStatusBarHeight()));

                                    // Enlarges the image only once per entry: after enlarging, its
                                    // height no longer equals the saved value.
                                    if (removeImg.getLayoutParams().height == remove_img_height) {
                                        removeImg.getLayoutParams().height = (int) (remove_img_height * 1.5);
                                        removeImg.getLayoutParams().width = (int) (remove_img_width * 1.5);

                                        WindowManager.LayoutParams param_remove = (WindowManager.LayoutParams) removeView.getLayoutParams();
                                        param_remove.x = x_cord_remove;
                                        param_remove.y = y_cord_remove;

                                        windowManager.updateViewLayout(removeView, param_remove);
                                    }

                                    // Centres the player window over the drop target. The break
                                    // below then skips the normal drag update, so the window stays
                                    // snapped while the finger is in the zone.
                                    mParam.x = x_cord_remove + Math.abs(removeView.getWidth() - chatheadView.getWidth()) / 2;
                                    mParam.y = y_cord_remove + Math.abs(removeView.getHeight() - chatheadView.getHeight()) / 2;

                                    windowManager.updateViewLayout(chatheadView, mParam);
                                    break;
                                } else {
                                    // Leaving the zone restores the image size and puts the drop
                                    // target back at bottom centre, above the 25 dp bar allowance.
                                    inBounded = false;
                                    removeImg.getLayoutParams().height = remove_img_height;
                                    removeImg.getLayoutParams().width = remove_img_width;

                                    WindowManager.LayoutParams param_remove = (WindowManager.LayoutParams) removeView.getLayoutParams();
                                    int x_cord_remove = ((szWindow.x - removeView.getWidth())/ 2);
                                    int y_cord_remove = szWindow.y - (removeView.getHeight() + getStatusBarHeight());

                                    param_remove.x = x_cord_remove;
                                    param_remove.y = y_cord_remove;

                                    windowManager.updateViewLayout(removeView, param_remove);
                                }
                            }
                            mParam.x = x_cord_Destination;
                            mParam.y = y_cord_Destination;

                            windowManager.updateViewLayout(chatheadView, mParam);
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release always hides the drop target, restores the image and
                            // cancels a pending long press.
                            isLongclick = false;
                            removeView.setVisibility(View.GONE);
                            removeImg.getLayoutParams().height = remove_img_height;
                            removeImg.getLayoutParams().width = remove_img_width;
                            handler_longClick.removeCallbacks(runnable_longClick);

                            // A release inside the drop zone stops the service and skips snapping.
                            if (inBounded) {
                                stopSelf(startId);
                                inBounded = false;
                                break;
                            }

                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;

                            // Counts as a tap only when the finger moved less than 5 px on both
                            // axes and was down for less than 300 ms.
                            if (Math.abs(x_diff) < 5 && Math.abs(y_diff) < 5) {
                                time_end = System.currentTimeMillis();
                                if ((time_end - time_start) < 300) {
                                    chathead_click();
                                }
                            }
                            y_cord_Destination = y_init_margin + y_diff;

                            int BarHeight = getStatusBarHeight();
                            // Keeps the window between the top edge and the screen bottom minus
                            // its height and the 25 dp bar allowance. For example, screen height
                            // 1920, window height 303 and bar 69 give a maximum y of 1548.
                            if (y_cord_Destination < 0) {
                                y_cord_Destination = 0;
                            } else if (y_cord_Destination + (chatheadView.getHeight() + BarHeight) > szWindow.y) {
                                y_cord_Destination = szWindow.y - (chatheadView.getHeight() + BarHeight);
                            }
                            mParam.y = y_cord_Destination;
                            inBounded = false;
                            // The horizontal position comes from the snap animation, chosen by the
                            // finger's x rather than the dragged window position.
                            resetPosition(x_cord);

                            break;
                        default:
                            Log.d(Utils.LogTag, "chatheadView.setOnTouchListener  -> event.getAction() : default");
                            break;
                    }
                    // Returning true consumes the event so the rest of the gesture keeps arriving
                    // here; an exception anywhere above makes it return false.
                    return true;
                } catch (Exception e) {
                }
                return false;
            }
        });

        // This error listener starts the retry loop; the logging-only listener from
        // initPlayerListenterEvent is a separate one.
        playerView.getPlayerController().addPlayerListener(new AbstractPlayerListener() {
            @Override
            public void onError(CastlabsPlayerException error) {
                Log.e("CastlabsPlayerException","=====> State 1"+error.getMessage() + " - "+ error.getType());
                retryPlay();
            }
        });
        // streamData comes from the start intent; without it the window appears with no stream.
        if (streamData != null)
            playVideo(streamData);
    }

    /**
     * Does nothing until a player controller exists.
     */
    public void seekTo(long time) {

        if (playerView != null && playerView.getPlayerController() != null)
            playerView.getPlayerController().setPosition(time);
    }

    /**
     * Returns 0 when there is no player, so a caller that passes it on as a start position
     * restarts from the beginning.
     */
    public long getCurrentPosition() {
        if (playerView != null && playerView.getPlayerController() != null)
            return playerView.getPlayerController().getPosition();
        return 0;

    }


    /**
     * Sets isRunning false first so a queued retry run exits, then releases the player and reports
     * history. History is sent only when a lifecycle delegate exists.
     */
    private void destroyPlayer() {
        isRunning = false;
        if (playerView != null && playerView.getLifecycleDelegate() != null) {
            playerView.getLifecycleDelegate().releasePlayer(false);
            historyTrack();
        }
    }

    /**
     * Posts the clip's id, type CLIP and current position to the history endpoint, then posts
     * REFRESH_HOME when the request finishes. Only loadSavedSoundSettingByPos sets clip and
     * onStartCommand clears it, so nothing is sent unless that lookup found a Clip payload.
     */
    private void historyTrack() {
        if (clip == null) return;
        Log.e("a", clip.getTitle() + " - " + clip.getId() + " - " + getCurrentPosition());
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", clip.getId() + "");
        params.put("content_type", Type.CLIP + "");
        // Divides the controller position by 1,000,000 and truncates; for example, 95,400,000
        // becomes "95".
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
                    public void onFinish(VegaObject data) {
                        Log.e("a", "history track");
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.Type.REFRESH_HOME));


                    }

                }).doRequest();
    }

    /**
     * Waits 200 ms before the first retry run; each further error queues another run.
     */
    private void retryPlay() {
        retryHander.postDelayed(retryRunnable, 200);
    }

    /**
     * Reads live player state, unlike the isPlaying field, which holds the autoplay flag from the
     * intent.
     */
    private boolean isPlaying() {
        if (playerView.getPlayerController() != null)
            return playerView.getPlayerController().isPlaying();
        return false;
    }

    /**
     * Registers the state and error listeners on the current controller. If registration throws,
     * the error is only logged.
     */
    private void initPlayerListenterEvent() {
        try {
            playerView.getPlayerController().addPlayerListener(new AbstractPlayerListener() {
                @Override
                public void onStateChanged(PlayerController.State newState) {
                    Log.e("Playing state","=====> State "+newState.name());
                    // Every state branch below only hides the progress bar, except Finished, which
                    // stops the service.
                    if (newState == PlayerController.State.Pausing) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (playerView == null) return;
                    if (playerView.getPlayerController().isPlaying()) {
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 1000);
                        Log.e("isPlaying ", "1");
                    } else  {
                        Log.e("Pause ", "2");
                    }

                    if (newState == PlayerController.State.Playing) {
                        progressBar.setVisibility(View.GONE);
                    } else if (newState == PlayerController.State.Pausing) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (newState == PlayerController.State.Preparing || newState == PlayerController.State.Buffering) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (newState == PlayerController.State.Finished) {
                        // The end of the content closes the mini player, using the latest startId.
                        stopSelf(startId);
                    }
                }
            });

            playerView.getPlayerController().addPlayerListener(new AbstractPlayerListener() {
                @Override
                public void onError(CastlabsPlayerException error) {
                    Log.e("CastlabsPlayerException","=====> State "+error.getMessage() + " - "+ error.getType());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the display size, then keeps the window on screen in the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (windowManager == null) return;
            windowManager.getDefaultDisplay().getSize(szWindow);
            int y_cord_Destination;
            WindowManager.LayoutParams mParam = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d(Utils.LogTag, "MiniPlayerWindow.onConfigurationChanged -> landscap");

                // In landscape, a window whose bottom would pass the screen bottom minus the bar
                // allowance is moved up to fit.
                if (mParam.y + (chatheadView.getHeight() + getStatusBarHeight()) > szWindow.y) {
                    y_cord_Destination = szWindow.y - (chatheadView.getHeight() + getStatusBarHeight());
                    mParam.y = y_cord_Destination;
                    windowManager.updateViewLayout(chatheadView, mParam);
                }
                // A window that is not at the left edge (x != 0) but lies within the width snaps
                // right, because passing szWindow.x to resetPosition always takes the right-hand
                // branch.
                if (mParam.x != 0 && mParam.x < szWindow.x) {
                    resetPosition(szWindow.x);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d(Utils.LogTag, "MiniPlayerWindow.onConfigurationChanged -> portrait");

                // In portrait, a window left beyond the narrower width is snapped to the right
                // edge.
                if (mParam.x > szWindow.x) {
                    resetPosition(szWindow.x);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Snaps to the left edge when x is at or left of the screen's middle, otherwise to the right.
     * On a 1080 px wide screen, x 540 goes left and 541 goes right.
     */
    private void resetPosition(int x_cord_now) {
        if (x_cord_now <= szWindow.x / 2) {
            isLeft = true;
            moveToLeft(x_cord_now);
        } else {
            isLeft = false;
            moveToRight(x_cord_now);
        }
    }

    /**
     * Animates x over 500 ms in 5 ms ticks, from -(szWindow.x - current_x_cord) toward 0,
     * oscillating as bounceValue decays, then sets exactly 0. With width 1080 and the finger at
     * 300, the first tick is near -780.
     */
    private void moveToLeft(final int current_x_cord) {
        final int x = szWindow.x - current_x_cord;
        snapLeftTimer = new CountDownTimer(500, 5) {
            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            public void onTick(long millisUntilFinished) {
                try {
                    // step counts elapsed 5 ms ticks, from 0 to about 100 over the 500 ms.
                    long step = (500 - millisUntilFinished) / 5;
                    mParams.x = 0 - (int) bounceValue(step, x);
                    windowManager.updateViewLayout(chatheadView, mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                try {
                    mParams.x = 0;
                    windowManager.updateViewLayout(chatheadView, mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Uses the same timing as moveToLeft. x starts near szWindow.x + current_x_cord - window width
     * and settles at szWindow.x - window width. With width 1080, finger at 800 and a 540 px
     * window, it starts near 1340 and ends at 540.
     */
    private void moveToRight(final int current_x_cord) {
        snapRightTimer = new CountDownTimer(500, 5) {
            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            public void onTick(long millisUntilFinished) {
                try {
                    long step = (500 - millisUntilFinished) / 5;
                    mParams.x = szWindow.x + (int) bounceValue(step, current_x_cord) - chatheadView.getWidth();
                    windowManager.updateViewLayout(chatheadView, mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                try {
                    mParams.x = szWindow.x - chatheadView.getWidth();
                    windowManager.updateViewLayout(chatheadView, mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A damped cosine: it equals scale at step 0 and shrinks by e^(-0.055) per step while
     * oscillating. At step 100 the factor is about e^-5.5 * cos(8), roughly -0.0006, so the window
     * is within a pixel of its target before onFinish.
     */
    private double bounceValue(long step, long scale) {
        return scale * Math.exp(-0.055 * step) * Math.cos(0.08 * step);
    }

    /**
     * Uses a fixed 25 dp, rounded up, in place of the real inset; at density 2.75 this is
     * ceil(68.75) = 69 px.
     */
    private int getStatusBarHeight() {
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Closes the mini player and opens the full-screen player for card, passing the current
     * position and the isPlaying flag so playback can continue there.
     */
    private void chathead_click() {
        if (!checkClick) {
            checkClick = true;
            return;
        }
        // stopSelf only requests the stop; onDestroy, which releases the player, runs later, so
        // the position read below still comes from the live player.
        stopSelf(startId);
        if (card == null) return;
        if (ClipApplication.getInstance() != null) {
            // Live channels and scheduled live items go to the live TV player; every other type
            // goes to the film player.
            if (card.getDataType() == Type.LIVE_CHANNEL || card.getDataType() == Type.LIVE_CHANNEL_SCHEDULE) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                bundle.putLong(Const.POSITION, getCurrentPosition());
                bundle.putBoolean(Const.IS_PLAYING, isPlaying);
                Intent intent = new Intent(ClipApplication.getInstance(), LiveTvPlayerActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                Intent intent = new Intent(ClipApplication.getInstance(), FilmPlayerActivity.class);
                bundle.putSerializable("BUNDER_CARD", card);
                bundle.putLong(Const.POSITION, getCurrentPosition());
                bundle.putBoolean(Const.IS_PLAYING, isPlaying);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Places the drop target at bottom centre. The first call only sets checkLongClick and leaves
     * the target where earlier placement put it.
     */
    private void chathead_longclick() {
        try {
            if (checkLongClick == false) {
                checkLongClick = true;
                return;
            }
            WindowManager.LayoutParams param_remove = (WindowManager.LayoutParams) removeView.getLayoutParams();
            int x_cord_remove = ((szWindow.x - removeView.getWidth()) / 2);
            int y_cord_remove = szWindow.y - (removeView.getHeight() + getStatusBarHeight());

            param_remove.x = x_cord_remove;
            param_remove.y = y_cord_remove;

            windowManager.updateViewLayout(removeView, param_remove);
        }catch(Exception e){
            e.printStackTrace();
        }
        Log.d(Utils.LogTag, "Into MiniPlayerWindow.chathead_longclick() ");
    }

    /**
     * Playback inputs from the latest start intent. card drives the full-screen hand-off and the
     * package check, while streamData and startPos feed playVideo.
     */
    private Card card;
    private Type typePlayPlayer;
    private Clip clip;
    private StreamingData streamData;
    private long startPos;
    /**
     * Id of the latest start request, used by every stopSelf(startId) call.
     */
    int startId;

    /**
     * Each start replaces the inputs, tears down any existing player and windows, and rebuilds
     * everything through handleStart. Without extras, the previous values stay in place.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(Utils.LogTag, "MiniPlayerWindow.onStartCommand() -> startId=" + startId);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                card = (Card) bundle.getSerializable("BUNDER_CARD");
                streamData = (StreamingData) bundle.getSerializable(Const.URL);
                typePlayPlayer = (Type) bundle.getSerializable(Const.TYPE_PLAY_PLAYER);
                startPos = bundle.getLong(Const.POSITION, 0);
                isPlaying = bundle.getBoolean(Const.IS_PLAYING, true);
            }
        }
        try {
            // destroyPlayer sends history for the outgoing clip before clip is cleared below.
            destroyPlayer();
            if (chatheadView != null) windowManager.removeView(chatheadView);
            if (removeView != null) windowManager.removeView(removeView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set back to true after teardown so the new player's retry loop can run.
        isRunning = true;
        clip = null;
        handleStart();
        this.startId = startId;
        // The first start returns the default Service result; later starts return
        // START_NOT_STICKY, so the system does not recreate the service after killing it.
        if (startId == 1) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            return START_NOT_STICKY;
        }
    }

    /**
     * Releases the player (sending history), stops event delivery, cancels the snap animations and
     * removes both overlay windows.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyPlayer();
        EventBus.getDefault().unregister(this);
        if (snapLeftTimer != null) snapLeftTimer.cancel();
        if (snapRightTimer != null) snapRightTimer.cancel();
        if (chatheadView != null) windowManager.removeView(chatheadView);
        if (removeView != null) windowManager.removeView(removeView);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(Utils.LogTag, "MiniPlayerWindow.onBind()");
        // Used only in case of bound services.
        return null;
    }


    /**
     * Does nothing without a signed-in account. DRM playback needs three things: the stream is
     * marked DRM, DRM is enabled for it, and the device supports Widevine or OMA, with Widevine
     * preferred. Otherwise the plain URL opens with no DRM configuration.
     */
    private void playVideo(StreamingData streamData) {
        if (ClipApplication.account == null)
            return;
        DrmConfiguration drmConfiguration;
        if (streamData.getIs_drm() == 1 && streamData.getEnable_drm() == 1 && isDrmSupport()) {
            DrmTodayConfiguration.Builder builderToday = new
                    DrmTodayConfiguration.Builder("https://lic.drmtoday.com",
                    ClipApplication.account.getAccountId(),
                    "sessionId",
                    "MERCHANT_ID_PLACEHOLDER",
                    streamData.getAssetId(), DrmUtils.isDrmSupported(Drm.Widevine) ? Drm.Widevine : Drm.Oma);
            drmConfiguration = builderToday.get();
            // startPos and isPlaying come from the start intent, so playback resumes where, and in
            // the play state, the caller left off.
            open(streamData.getUrl_drm(), startPos, soundContinueSetting(), isPlaying, drmConfiguration);
        } else {
            open(streamData.getUrl(), startPos, soundContinueSetting(), isPlaying, null);
        }
    }

    /**
     * Fluent wrapper over one Bundle; each put returns the same builder, and get returns that
     * Bundle instance itself.
     */
    static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        BundleBuilder put(String k, String val) {
            bundle.putString(k, val);
            return this;
        }

        BundleBuilder put(String k, int val) {
            bundle.putInt(k, val);
            return this;
        }

        BundleBuilder put(String k, boolean val) {
            bundle.putBoolean(k, val);
            return this;
        }

        BundleBuilder put(String k, Parcelable val) {
            bundle.putParcelable(k, val);
            return this;
        }

        BundleBuilder put(String k, long val) {
            bundle.putLong(k, val);
            return this;
        }

        Bundle get() {
            return bundle;
        }
    }


    /**
     * Packs the castLabs open parameters: URL, a 15 s live-edge latency, ABR thresholds of 5 s for
     * raising and 15 s for lowering quality, automatic video-size filtering, 3 s of buffer before
     * playback starts, the DRM configuration (null for plain streams), the autoplay flag and the
     * start position.
     */
    private Bundle configCastlab(String url, long position, boolean isPlay, DrmConfiguration drmConfiguration) {
        return new BundleBuilder()
                .put("INTENT_URL", url)
                .put("INTENT_LIVE_CONFIGURATION", new LiveConfiguration.Builder()
                        .liveEdgeLatencyMs(15000)
                        .get())
                .put("INTENT_ABR_CONFIGURATION", new AbrConfiguration.Builder()
                        .minDurationForQualityIncrease(5, TimeUnit.SECONDS)
                        .maxDurationForQualityDecrease(15, TimeUnit.SECONDS)
                        .get())
                .put("INTENT_VIDEO_SIZE_FILTER", SdkConsts.VIDEO_SIZE_FILTER_AUTO)
                .put("INTENT_HD_CONTENT_FILTER", 30)
                .put("INTENT_BUFFER_CONFIGURATION", new BufferConfiguration.Builder()
                        .minPlaybackStart(3, TimeUnit.SECONDS)
                        .get())
                .put("INTENT_DRM_CONFIGURATION", drmConfiguration)
                .put("INTENT_START_PLAYING", isPlay)
                .put("INTENT_POSITION_TO_PLAY", position)
                .get();
    }


    /**
     * True when either Widevine or OMA DRM is available on the device.
     */
    private boolean isDrmSupport() {
        return DrmUtils.isDrmSupported(Drm.Widevine) || DrmUtils.isDrmSupported(Drm.Oma);
    }

    /**
     * Releases any current controller, then opens url with the bundle from configCastlab. A null
     * or empty url is ignored, and open failures are only logged.
     */
    public void open(String url, long position, boolean isPlay, DrmConfiguration drmConfiguration) {
        if (url == null || url.isEmpty())
            return;
        if (playerView != null && playerView.getPlayerController() != null) {
            Log.e("Play ing", "Replay");
            playerView.getPlayerController().release();
        }
        try {
            playerView.getPlayerController().open(configCastlab(url, position, isPlay, drmConfiguration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same open sequence as the four-argument overload; playVideo calls this one with
     * soundContinueSetting().
     */
    public void open(String url, long position, int soundSetting, boolean isPlay, DrmConfiguration drmConfiguration) {
        if (url == null || url.isEmpty())
            return;
        if (playerView != null && playerView.getPlayerController() != null) {
            Log.e("Playing", "Replay");
            playerView.getPlayerController().release();
        }
        try {
            playerView.getPlayerController().open(configCastlab(url, position, isPlay, drmConfiguration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for original sound and 1 for the other option when a global sound setting exists;
     * otherwise falls back to the sound position saved for the film.
     */
    private int soundContinueSetting() {
        if (MemoryShared.getDefault().getSoundSubConFigObject() != null && MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() != null) {
            if (MemoryShared.getDefault().getSoundSubConFigObject().getSoundConfig() == SoundSubConFigObject.Type.SOUND_ORIGIN) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return loadSavedSoundSettingByPos();
        }
    }

    /**
     * Finds the sound track position saved for the film a clip belongs to. Only CLIP, SHOW and
     * COLLECTION cards are checked, the clip's first parent must be a film, and a saved position
     * counts only when it is 0 or more; every other path gives 0. It also stores the card's Clip
     * payload in clip, which historyTrack relies on.
     */
    private int loadSavedSoundSettingByPos() {
        int uid;
        // card must already be set from the start intent.
        if (card.getDataType() == Type.CLIP || card.getDataType() == Type.SHOW || card.getDataType() == Type.COLLECTION) {
            if (card.getPayLoad() instanceof Clip) {
                clip = (Clip) card.getPayLoad();
            }
            if (clip != null && clip.getParent() != null && clip.getParent().size() > 0 &&
                    (((Parent) clip.getParent().get(0)).getContent_parent_type() == Type.FILM || ((Parent) clip.getParent().get(0)).getType() == Type.FILM)) {
                Parent parent = (Parent) clip.getParent().get(0);
                if (parent != null && parent.getId() > 0 && ClipApplication.account != null) {
                    try {
                        // Parses through double, so an id such as "123.0" becomes 123; an
                        // unparsable id falls back to 0.
                        uid = (int) Double.parseDouble(ClipApplication.account.getAccountId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        uid = 0;
                    }
                    List<VodSettingModel> vodSettingModels = DbHelper.findVodByUserAndId(uid, parent.getId());
                    if (vodSettingModels != null && vodSettingModels.size() != 0) {
                        VodSettingModel vodSettingModel = vodSettingModels.get(0);
                        if (vodSettingModel != null && vodSettingModel.getCurentSoundPos() > -1) {
                            return vodSettingModel.getCurentSoundPos();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Entry point for callers. Without overlay permission it opens the system screen to grant it
     * for this package and does not start the service; with permission it adds id to the caller's
     * bundle, modifying it, and starts the service with those extras.
     */
    public static void show(Context context, int id, Bundle bundle) {
        if (!Utils.canDrawOverlays(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
        } else {
            Intent i = new Intent(context, MiniPlayerWindow.class);
            bundle.putInt("id", id);
            i.putExtras(bundle);
            context.startService(i);
        }
    }

    public void pause() {
        if (playerView != null && playerView.getPlayerController() != null)
            playerView.getPlayerController().pause();
    }

    /**
     * Autoplay flag from the start intent, defaulting to true. It is passed to open and handed to
     * the full-screen player, and player state changes never update it.
     */
    private boolean isPlaying = true;
    Handler myHandler = new Handler();
    private boolean inBackground = false;

    /**
     * Removing the app's task stops the service, then blocks the calling thread for 100 ms before
     * the default handling.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        this.stopSelf();
        Log.e("stopservice", "stopServices");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        super.onTaskRemoved(rootIntent);
    }


}
