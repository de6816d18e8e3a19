/*
 * Shows the detail screen for one program. initView reads an id and category names from the intent
 * extras and requests that program's details by id. On the first successful response it logs
 * analytics once, places ShowDetailFragment in content_view, and shows either a trailer
 * VideoPlayerFragment or the cover image. The cast button icon follows a Cast session that the
 * session listener, the TURN_OFF_CHROME_CAST broadcast and the display count keep current.
 * handleEvent turns bus events into reloads, closing, the cast dialog and fullscreen changes, and
 * a notification receiver can raise an update-version dialog.
 */
package vn.com.mimenix.cliptv.show;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.fa.loader.widget.FAImageView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;

import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.BackPressedEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.VideoPlayerFragment;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Program;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.Utils;

public class ShowDetailActivity extends BaseActivity {

    /**
     * Used as the log tag when onPause finds the update receiver already unregistered.
     */
    private static final String TAG = ShowDetailActivity.class.getSimpleName();
    private String categoryName, subCategoryName;
    /**
     * Comes from the "id category detail" extra and is appended as the sub-path of every detail
     * request.
     */
    private int id;
    /**
     * Trailer container height as laid out, read once in initView and put back when fullscreen is
     * exited.
     */
    int playerHeight;
    private ImageView btn_close;
    private ImageView imgBottomBlur;
    private FAImageView imgThumb;
    private FrameLayout trailer_player_view;
    private CastSession mCastSession;
    private DisplayManager mDisplayManager;
    /**
     * Kept in one final field so the object given to addSessionManagerListener in resumeCast is
     * the same one removed in onPause.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new MySessionManagerListener();
    /**
     * Static, so it is shared by every instance; the cast listener replaces it and then redraws it
     * through resumeCast.
     */
    public static ImageView btnCast;
    public FilmDetailActivity.OnClickCastButtonListener onCastListener;
    /**
     * Starts true and is cleared only when initCast throws; while false, resumeCast skips the Cast
     * branch and the dialog always shows the idle icon.
     */
    private boolean isCastChrome = true;
    boolean isFullScreen = false;
    /**
     * Static counter raised in each onCreate and set back to zero, not lowered, in onDestroy.
     */
    public static int countActivity;
    private boolean isTablet = false;
    /**
     * True between onResume and onPause; a REFRESH_SHOW_DETAIL_ACTIVITY event reloads only while
     * this is false.
     */
    private boolean isOnScreen;
    /**
     * Set when onPause unregisters the update receiver, so onResume registers it again only after
     * such a pause.
     */
    private boolean isUpdateReceiverPaused;
    private View.OnClickListener mOnCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Waits 300 ms, then pops one back stack entry if any exist, otherwise finishes the
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        finish();
                    }
                }
            }, 300L);
        }
    };

    @Override
    protected int getLayoutId() {
        // The tablet check picks the layout and also sets isTablet as a side effect.
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.activity_show_detail_tablet;
        }
       isTablet=false;
        return R.layout.activity_show_detail;
    }

    /**
     * Non-null only after initCast succeeds, and resumeCast and onPause add or remove both Cast
     * listeners only then, so session tracking starts after the user picks Chrome cast in the
     * dialog.
     */
    private CastStateListener mCastStateListener;

    public void initCast(MediaRouteButton btnCast) {
        try {
            CastButtonFactory.setUpMediaRouteButton(this, btnCast);
            // The lambda does nothing; what matters is that it exists, because that gates listener
            // registration in resumeCast.
            mCastStateListener = i -> {
            };
        } catch (Exception e) {
            e.printStackTrace();
            isCastChrome = false;
        }
    }

    /**
     * Picks the cast button icon. The connecting icon is kept only for a live session. Otherwise
     * the display count below decides the final icon and overrides what the Cast branch loaded.
     * Every exception is logged and swallowed.
     */
    private void resumeCast() {
        try {
            if (btnCast != null) {
                if (isCastChrome) {
                    if (ClipApplication.mCastContext != null) {
                        Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_connecting_24dp).into(btnCast);
                        if (mCastStateListener != null) {
                            ClipApplication.mCastContext.addCastStateListener(mCastStateListener);
                            ClipApplication.mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
                        }
                        // With no tracked session yet, asks the shared CastContext for the current
                        // one.
                        if (mCastSession == null) {
                            mCastSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
                            Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
                        } else if (mCastSession.isDisconnected()) {
                            Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
                        } else {
                            // connected session: keep the connecting icon
                            return;
                        }
                    } else {
                        Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
                    }
                }
                // Two or more displays, for example a phone with a mirrored screen attached, show
                // the connecting icon.
                if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                    Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_connecting_24dp).into(btnCast);
                } else {
                    try {
                        Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
                    } catch (Exception e) {
                        Log.d("Exception2", e.toString());

                    }

                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the pairing kept by onDestroy, which resets the counter to zero.
        countActivity += 1;
        try {
            // Assigned on every create, so a click handed an ImageView makes it the shared btnCast
            // and refreshes its icon.
            onCastListener = new FilmDetailActivity.OnClickCastButtonListener() {
                @Override
                public void onClick(ImageView v) {
                    btnCast = v;
                    resumeCast();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered here and unregistered in onDestroy, so cast-off broadcasts are heard for the
        // activity's whole life, even while paused.
        Utils.registerReceiverNotExported(this, broadcastChromeCastReceiver, new IntentFilter("TURN_OFF_CHROME_CAST"));


    }

    /**
     * Offers two cast routes in a cancelable dialog: screen mirroring through system settings, or
     * Chrome cast through a MediaRouteButton.
     */
    private void showDialogCast() {
        Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_cast);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout llMira = dialog.findViewById(R.id.linear_mira_cast);
            LinearLayout llChrome = dialog.findViewById(R.id.linear_chrome_cast);
            ImageView imgMira = dialog.findViewById(R.id.iv_cast_mira);
            // Local button in the dialog that hides the static btnCast field inside this method.
            MediaRouteButton btnCast = dialog.findViewById(R.id.btn_cast);
            // Same icon rules as resumeCast, applied through setRemoteIndicatorDrawable. Only a
            // tracked session that is not disconnected keeps the connecting drawable.
            if (isCastChrome) {
                if (ClipApplication.mCastContext != null) {
                    btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_connecting_24dp));
                    if (mCastSession == null) {
                        btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                    } else if (mCastSession.isDisconnected()) {
                        btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                    }
                } else {
                    btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                }
            } else {
                btnCast.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
            }
            // The mirroring icon turns to connecting when two or more displays are reported.
            if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                Glide.with(imgMira.getContext()).load(R.drawable.ic_cast_white_connecting_24dp).into(imgMira);
            } else {
                Glide.with(imgMira.getContext()).load(R.drawable.ic_cast_white_24dp).into(imgMira);
            }
            llMira.setOnClickListener(view -> {
                try {
                    // If no activity handles the cast settings action, startActivity throws and a
                    // toast is shown instead. The dialog is dismissed either way.
                    ShowDetailActivity.this.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                } catch (Exception e) {
                    showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
                }
                dialog.dismiss();
            });
            llChrome.setOnClickListener(view -> {
                // initCast binds the button to the Cast framework and creates the state listener,
                // then performClick opens the route chooser without a second tap.
                initCast(btnCast);
                btnCast.performClick();
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Keeps mCastSession in step with the Cast framework. Only ended, resumed and started change
     * state; the other callbacks are empty.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Clears the field only when the ended session is the one being tracked, so a stale
            // end event cannot drop a newer session.
            if (session == mCastSession) {
                mCastSession = null;
            }
            if (btnCast != null) {

                Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
            }
            // Asks for the options menu to be rebuilt so it reflects the session change.
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }

    @Override
    protected void onResume() {
        isOnScreen = true;
        // The icon is refreshed before the update receiver is restored and before super.onResume
        // runs.
        resumeCast();
        if (isUpdateReceiverPaused && broadcastReceiverUpdateVerSion != null) {
            isUpdateReceiverPaused = false;
            Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isOnScreen = false;
        // Removal uses the same conditions as registration in resumeCast, so listeners are removed
        // only when they could have been added.
        if (isCastChrome) {
            if (ClipApplication.mCastContext != null) {
                if (mCastStateListener != null) {
                    ClipApplication.mCastContext.removeCastStateListener(mCastStateListener);
                    ClipApplication.mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
                }
            }
        }
        // The receiver is registered in initView and again in onResume after a pause. A second
        // unregister throws IllegalArgumentException, and nulling the field makes later pauses
        // skip the call.
        try {
            if (broadcastReceiverUpdateVerSion != null) {
                unregisterReceiver(broadcastReceiverUpdateVerSion);
                isUpdateReceiverPaused = true;
            }
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "epicReciver is already unregistered");
            broadcastReceiverUpdateVerSion = null;
        }
        super.onPause();
    }

    public Fragment getCurrentFragment() {
        // Returns whatever is in content_view, or null when nothing has been placed there yet.
        return getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // With ShowDetailFragment on top, back closes the whole screen instead of popping,
            // even when back stack entries exist.
            if (getCurrentFragment() instanceof ShowDetailFragment) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }

        } else {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The three extras are read before anything else, and the request starts here, before the
        // views used by showVideoTrailer are looked up.
        id = getIntent().getExtras().getInt("id category detail");
        categoryName = getIntent().getExtras().getString("category_name");
        subCategoryName = getIntent().getExtras().getString("subcategory_name");
        loadShowDetail();
        Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        trailer_player_view = findViewById(R.id.trailer_player_view);
        imgThumb = findViewById(R.id.img_thumb_detail_category);
        btn_close = findViewById(R.id.btn_close);
        imgBottomBlur = findViewById(R.id.img_bottom_blur);
        // This may be a fixed pixel size or a layout constant such as WRAP_CONTENT; either is
        // restored as-is on fullscreen exit.
        playerHeight = trailer_player_view.getLayoutParams().height;
        if (btn_close != null)
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close goes through the event bus, and handleEvent finishes the activity on
                    // CLICK_CLOSE.
                    sendEvent(new ClickEvent(ClickEvent.Type.CLICK_CLOSE));
                }
            });
        btnCast = (ImageView) findViewById(R.id.btn_cast);
        try {
            // Finds the activity behind the button's context and calls that FilmDetailActivity's
            // cast listener. A failed cast or a null listener is caught and printed, and setup
            // goes on.
            FilmDetailActivity f = (FilmDetailActivity) Utils.scanForActivity(btnCast.getContext());
            f.onCastListener.onClick(btnCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A tap posts DETAIL_INIT_CAST, which handleEvent turns into showDialogCast.
        btnCast.setOnClickListener(view -> {
            sendEvent(new NotifyEvent(NotifyEvent.Type.DETAIL_INIT_CAST));
        });
    }

    private void loadShowDetail() {
        // Sends GET_SHOW_DETAIL_REQUEST with empty params and the id as sub-path, and parses the
        // reply into VegaObject<Program> through the TypeToken.
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_SHOW_DETAIL_REQUEST)
                .params(new HashMap<>())
                .addSubPath("" + id)
                .dataType(new TypeToken<VegaObject<Program>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Program>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Program> response) {
                        // Loading is hidden before the null check, so a null response still clears
                        // it and is then ignored.
                        hideLoading();
                        if (response == null) {
                            return;
                        }
                        // Code 0 means success; any other code shows the server message as a toast
                        // and closes the screen.
                        if (response.getCode() == 0) {
                            Program shows = response.getData();

                            // sentEvent guards the fragment and trailer setup too, not just
                            // analytics. A reload after the first success (retry, refresh or
                            // player back) therefore changes nothing on screen.
                            if (!sentEvent) {
                                Bundle params = new Bundle();
                                params.putString("fb_content_type", "product");
                                params.putInt("fb_content_id", shows.getId());
                                params.putString("content_name", shows.getTitle());
                                sentEvent = true;

                                Utils.trackEvent(getApplicationContext(), "fb_mobile_content_view", params);
                                FirebaseAnalytics _firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                                Bundle bundle = new Bundle();
                                // Firebase VIEW_ITEM gets the program id as a string, for example
                                // 42 becomes "42".
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(shows.getId()));
                                _firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


                                Bundle fragmentArgs = new Bundle();
                                fragmentArgs.putSerializable("shows", shows);
                                // Both names are forwarded only when categoryName is non-empty;
                                // subCategoryName goes along even if it is null or empty.
                                if (!Utils.isEmpty(categoryName)) {
                                    fragmentArgs.putString("category_name", categoryName);
                                    fragmentArgs.putString("subcategory_name", subCategoryName);

                                }
                                ShowDetailActivity.this.showFragment(new ShowDetailFragment(), fragmentArgs, R.id.content_view);
                                showVideoTrailer(shows);
                            }
                        } else {
                            showToastMessage(response.getMessage());
                            finish();
                        }


                    }

                    @Override
                    public void onError(Throwable error) {
                        // Unlike a non-zero code, a transport error keeps the activity open after
                        // the api_error toast.
                        error.printStackTrace();
                        hideLoading();
                        showToastMessage(getString(R.string.api_error));
                    }
                })
                .container(this)
                .doRequest();
    }

    private void showVideoTrailer(Program shows) {
        VideoPlayerFragment playerFragment = new VideoPlayerFragment();
        // The card marks the trailer as a clip. It carries the program id as IDFilm, the trailer
        // id as its own id, and the cover as thumb, with a null payload.
        Card card = new Card();
        card.setTrailer(true);
        card.setIDFilm(shows.getId());
        card.setId(shows.getTrailer_id());
        card.setDataType(Type.CLIP);
        card.setThumb(shows.getCover());
        card.setPayLoad(null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        // Either flag at zero means no trailer. For example, has_trailer 1 with trailer_id 0 still
        // shows the cover image and the bottom blur.
        if (shows.getHas_trailer() == 0 || shows.getTrailer_id() == 0) {
            imgThumb.setVisibility(View.VISIBLE);
            imgBottomBlur.setVisibility(View.VISIBLE);
            // The cover is loaded only when non-empty; the default thumbnail serves as placeholder
            // and as error image.
            if (shows.getCover() != null && shows.getCover().length() > 0)
                imgThumb.placeholder(R.drawable.ic_thumb_default)
                        .error(R.drawable.ic_thumb_default)
                        .loadImage(shows.getCover());
        } else {
            trailer_player_view.setVisibility(View.VISIBLE);
            // The trailer player goes into its own container, so it does not replace
            // ShowDetailFragment in content_view.
            this.showFragment(playerFragment, bundle, R.id.trailer_player_view);
            imgBottomBlur.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleEvent(Object evt) {
        // Base handling runs first, then each event type is checked on its own, so one event can
        // match more than one branch.
        super.handleEvent(evt);
        if (evt instanceof ClickEvent) {
            // A retry with no connection is ignored; with a connection the error view is removed
            // and the detail is requested again.
            if (((ClickEvent) evt).getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK
                    && NetworkUtil.isConnected(this)) {
                removeErrorNetwork();
                loadShowDetail();
            }
            if (((ClickEvent) evt).getType() == ClickEvent.Type.BACK_CLICK_SHOW) {
                onBackPressed();
            } else if (((ClickEvent) evt).getType() == ClickEvent.Type.CLICK_CLOSE) {
                finish();
            }
        }
        if (evt instanceof NotifyEvent) {
            // This refresh runs only while the screen is not in the foreground.
            if (((NotifyEvent) evt).getType() == NotifyEvent.Type.REFRESH_SHOW_DETAIL_ACTIVITY && !isOnScreen) {
                loadShowDetail();
            }
            if (((NotifyEvent) evt).getType() == NotifyEvent.Type.DETAIL_INIT_CAST) {
                showDialogCast();
            }
            if (((NotifyEvent) evt).getType() == NotifyEvent.Type.REFRESH_HOME) {
                loadShowDetail();
            }
        }
        if (evt instanceof BackPressedEvent) {
            // Coming back from the player triggers a new detail request.
            if (((BackPressedEvent) evt).getType() == BackPressedEvent.Type.PLAYER_BACKPRESSED) {
                loadShowDetail();
            }
        }
        if (evt instanceof KolEvent) {
            if (((KolEvent) evt).getType() == KolEvent.Type.FULLSCREEN_BUTTON_CLICK) {
                // Fullscreen stretches the trailer container to MATCH_PARENT and forces landscape;
                // exit puts back playerHeight and forces portrait.
                isFullScreen = true;
                // show Fullscreen
                ViewGroup.LayoutParams lp = trailer_player_view.getLayoutParams();
                lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                trailer_player_view.setLayoutParams(lp);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (((KolEvent) evt).getType() == KolEvent.Type.FULLSCREEN_EXIT_BUTTON_CLICK) {
                isFullScreen = false;
//                show normal screen
                ViewGroup.LayoutParams lp = trailer_player_view.getLayoutParams();
                lp.height = playerHeight;

                trailer_player_view.setLayoutParams(lp);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * Shorthand that targets content_view.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.content_view);
    }

    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int id) {
        fragment.setArguments(bundle);
        // Each screen replaces the container and is pushed on the back stack under its class name.
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // not being kept in that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(id, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cast-off receiver registered in onCreate; then the shared counter goes to
        // zero whatever other instances exist.
        if (broadcastChromeCastReceiver != null) {
            unregisterReceiver(broadcastChromeCastReceiver);
        }
        countActivity = 0;
    }


    /**
     * create broadcastReceiver turn off chrome cast
     */
    private BroadcastReceiver broadcastChromeCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCastSession = null;
            if (btnCast != null) {
                Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);

            }
        }
    };


    /**
     * Set on the first successful detail response and never cleared in this activity.
     */
    private boolean sentEvent = false;

    /**
     * create broadcastReceiver
     */
    private BroadcastReceiver broadcastReceiverUpdateVerSion = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handling errors are caught so that removeStickyBroadcast below still runs for every
            // received intent.
            try {
                handleNotificationUpdateVerSion(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeStickyBroadcast(intent); // remove after received
        }
    };

    /**
     * handle receive notification
     */
    private void handleNotificationUpdateVerSion(Intent intent) {
        // The update payload is a Bundle under UPDATE_VERSION that holds a SlideItem as
        // "clip_data"; without that bundle nothing happens.
        Bundle data = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (data != null) {
            try {

                SlideItem slideItem = (SlideItem) data.getSerializable("clip_data");
                // Only an UPDATE_VERSION item with a non-empty title reaches the dialog; a
                // non-zero id alone passes the first test but not the second.
                if (slideItem.getId() != 0 || slideItem.getType() == Type.UPDATE_VERSION) {
                    if (slideItem.getType() == Type.UPDATE_VERSION) {
                        if (!slideItem.getTitle().isEmpty()) {
                            Utils.showDialogUpdateVersion(slideItem.getTitle(), ShowDetailActivity.this);
                        }
                    }
                }
            } catch (Exception e) {
                // A missing or wrong-typed "clip_data" or a null title ends here and is only
                // printed.
                e.printStackTrace();
            }

        }
    }
}
