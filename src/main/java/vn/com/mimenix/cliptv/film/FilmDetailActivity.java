/*
 * Hosts a film's detail screen: it reads a film id and optional category names from the launching
 * intent, fetches that film from the server and puts a series or single-film detail fragment in
 * the content area, with a trailer player on phones. Losing the network shows a retry panel whose
 * button reruns the same fetch. A cast button, held in a static field, shows Google Cast session
 * state and the number of attached displays, and tapping it posts an event that opens a dialog
 * offering the system cast settings or a Cast route picker. initView wires views and receivers,
 * handleEvent reacts to click, notify and fullscreen events, and onPause and onResume unregister
 * and re-register the update-version receiver as a pair.
 */
package vn.com.mimenix.cliptv.film;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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

import java.util.ArrayList;
import java.util.HashMap;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.BackPressedEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.KolEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.film.player.VideoPlayerFragment;
import vn.com.mimenix.cliptv.film.series.mobi.SeriesFilmDetailFragment;
import vn.com.mimenix.cliptv.film.single.mobi.SingleFilmDetailFragment;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.Utils;

/**
 * Detail activity; getLayoutId, initView, handleEvent and showScreen override hooks of
 * BaseActivity.
 */
public class FilmDetailActivity extends BaseActivity {
    private static final String TAG = FilmDetailActivity.class.getName();
    /**
     * Static, so it is shared by every open instance; onCastListener assigns it, and onDestroy
     * clears it only when it belongs to the instance being destroyed.
     */
    public static ImageView btnCast;
    /**
     * Set to the fragment back-stack depth in initView, and only on tablets.
     */
    public static int countFagmentDisplay;
    /**
     * Incremented in onCreate and set back to 0 in onDestroy.
     */
    public static int countActivity;
    /**
     * Added to the Cast session manager in resumeCast and removed in onPause; it keeps
     * mCastSession up to date.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener =
            new MySessionManagerListener();
    private ArrayList<View> mArrViewIdFocus;
    private FrameLayout trailer_player_view;
    /**
     * Starts true and becomes false if initCast throws; once false, the dialog and resumeCast skip
     * the Cast branch and go by display count only.
     */
    private boolean isCastChrome = true;
    private ImageView btn_close;
    /**
     * Null when no Cast session is known; set by the session listener or read from the shared
     * context in resumeCast, and cleared by the turn-off receiver or when the held session ends.
     */
    private CastSession mCastSession;
    private DisplayManager mDisplayManager;
    /**
     * Registered in initView for the "TURN_OFF_CHROME_CAST" action and unregistered in onDestroy;
     * it drops the held session and resets the cast icon to its idle drawable.
     */
    private BroadcastReceiver broadcastChromeCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCastSession = null;
            if (btnCast != null) {
                Glide.with(btnCast.getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into(btnCast);
            }
        }
    };
    private String subCategoryName;
    private String categoryName;
    private int id;
    private FAImageView imgThumb;
    /**
     * Set to true in onResume; handleEvent reads it for the home-refresh notification.
     */
    private boolean isOnScreen;
    /**
     * True after onPause has unregistered the update-version receiver, so that onResume registers
     * it again just once.
     */
    private boolean isUpdateReceiverPaused;
    private CastStateListener mCastStateListener;
    private RelativeLayout rlContainer;
    boolean isFullScreen = false;
    /**
     * Height of the trailer area as laid out, read in initView; fullscreen exit restores the
     * player and the container to this value.
     */
    int playerHeight;
    private ImageView imgBottomBlur;
    /**
     * Callback that receives the cast button view; onCreate's implementation stores it and
     * refreshes its icon.
     */
    public interface OnClickCastButtonListener
    {
        public void onClick(ImageView btnCast);
    }
    private boolean isTablet = false;
    public LinearLayout img_no_signal;
    public Button btn_try;
    /**
     * Assigned in onCreate; initView calls it with the layout's cast button.
     */
    public OnClickCastButtonListener onCastListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Counts created instances; onDestroy resets it to zero rather than decrementing.
        countActivity++;
        try {
            // Stores the button in the static field before resumeCast, because resumeCast does
            // nothing while btnCast is null.
            onCastListener = new OnClickCastButtonListener() {
                @Override
                public void onClick(ImageView btnCast) {
                    FilmDetailActivity.btnCast = btnCast;
                    resumeCast();
                }
            };
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // Also records isTablet, which loadFilmDetail uses later to skip the trailer player on
        // tablets.
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.activity_detail_tablet;
        }else{
            isTablet = false;
            return R.layout.activity_detail;
        }
    }



    /**
     * Waits 300 ms, then pops one back-stack entry if there is one and otherwise finishes the
     * activity.
     */
    private View.OnClickListener mOnCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0){
                        getSupportFragmentManager().popBackStack();
                    } else {
                        finish();
                    }
                }
            }, 300);
        }
    };

    private void showDialogCast() {
        final Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {

            dialog.setContentView(R.layout.dialog_cast);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout lnMiraCast = (LinearLayout) dialog.findViewById(R.id.linear_mira_cast);
            LinearLayout lnChromeCast = (LinearLayout) dialog.findViewById(R.id.linear_chrome_cast);
            ImageView ivMiraCast = (ImageView) dialog.findViewById(R.id.iv_cast_mira);
            MediaRouteButton mMediaRouteButton = (MediaRouteButton) dialog.findViewById(R.id.btn_cast);
            // The indicator first gets the connecting drawable, then is reset to the idle drawable
            // when no session is held or the held one is disconnected, so the connecting look
            // stays only for a live session.
            if (isCastChrome) {
                if (ClipApplication.mCastContext != null) {
                    mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_connecting_24dp));
                    if (mCastSession == null) {
                        mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                    } else if (mCastSession.isDisconnected()) {
                        mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                    }
                } else {
                    mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
                }
            } else {
                mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.ic_cast_white_24dp));
            }

            // getDisplays includes the built-in screen, so a count of two or more means a second
            // display is attached, and the Miracast row then shows the connecting icon.
            if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                Glide.with(ivMiraCast.getContext())
                        .load(R.drawable.ic_cast_white_connecting_24dp)
                        .into(ivMiraCast);
            } else {
                Glide.with(ivMiraCast.getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into(ivMiraCast);
            }

            // Opens the system cast settings; if starting the activity throws, a toast is shown
            // instead, and the dialog closes either way.
            lnMiraCast.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_CAST_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
                }
                dialog.dismiss();
            });

            // initCast must run first so the button is bound to the Cast framework; performClick
            // then opens the route chooser without the user touching the button itself.
            lnChromeCast.setOnClickListener(view -> {
                initCast(mMediaRouteButton);
                mMediaRouteButton.performClick();
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    /**
     * Binds the route button to the Cast framework and creates the state listener that resumeCast
     * needs before it registers any listeners. If setup throws, Cast handling stays off for the
     * rest of this activity's life.
     */
    public void initCast(MediaRouteButton mMediaRouteButton) {
        try {
            CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
            mCastStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int newState) {
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            isCastChrome = false;
        }
    }

    /**
     * Chooses the cast button icon: connecting while a Cast session is live, idle when none is
     * held or it is disconnected, and otherwise by display count. When no session is held it reads
     * the current one from the shared context but still shows the idle icon, so a found session
     * only shows as connecting on the next call. Errors are logged and leave the icon as it was.
     */
    private void resumeCast() {
        try {
            if (btnCast != null) {
                boolean isHandleByChromecast = false;
                if (isCastChrome) {
                    if (ClipApplication.mCastContext != null) {
                        Glide.with(btnCast.getContext())
                                .load(R.drawable.ic_cast_white_connecting_24dp)
                                .into(btnCast);
                        // mCastStateListener exists only after initCast has run, which happens
                        // when the Chromecast row is tapped, so session changes are not observed
                        // before the first use of the dialog.
                        if (mCastStateListener != null) {
                            ClipApplication.mCastContext.addCastStateListener(mCastStateListener);
                            ClipApplication.mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
                        }

                        if (mCastSession == null) {
                            mCastSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
                            Glide.with(btnCast.getContext())
                                    .load(R.drawable.ic_cast_white_24dp)
                                    .into(btnCast);
                        } else if (mCastSession.isDisconnected()) {
                            Glide.with(btnCast.getContext())
                                    .load(R.drawable.ic_cast_white_24dp)
                                    .into(btnCast);
                        } else {
                            isHandleByChromecast = true;
                        }
                    } else {
                        Glide.with(btnCast.getContext())
                                .load(R.drawable.ic_cast_white_24dp)
                                .into(btnCast);
                    }
                }

                // Reached when Cast is off, unavailable or has no live session; a second display
                // then marks the button as connecting.
                if (!isHandleByChromecast) {
                    if (mDisplayManager != null && mDisplayManager.getDisplays().length >= 2) {
                        Glide.with(btnCast.getContext())
                                .load(R.drawable.ic_cast_white_connecting_24dp)
                                .into(btnCast);
                    } else {
                        try {
                            Glide.with(btnCast.getContext())
                                    .load(R.drawable.ic_cast_white_24dp)
                                    .into(btnCast);
                        } catch (Exception e) {
                            Log.d("Exception2", e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }


    @Override
    protected void onResume() {
        // Set before resumeCast so handleEvent sees the screen as visible while the cast icon is
        // refreshed.
        isOnScreen = true;
        resumeCast();
        // Only re-registers after a pause actually unregistered it, so the receiver is never
        // registered twice.
        if (isUpdateReceiverPaused && broadcastReceiverUpdateVerSion != null) {
            isUpdateReceiverPaused = false;
            Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Uses the same conditions under which resumeCast registered the listeners.
        if (isCastChrome && ClipApplication.mCastContext != null && mCastStateListener != null) {
            ClipApplication.mCastContext.removeCastStateListener(mCastStateListener);
            ClipApplication.mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }

        // Registration happens in initView and again in onResume after a pause. A second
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
        Log.i(TAG, "onPause");
        super.onPause();
    }

    /**
     * Returns whatever fragment occupies the content area, or null before loadFilmDetail has shown
     * one.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    @Override
    public void onBackPressed() {
        // A series detail on top closes the whole activity even when back-stack entries remain;
        // any other fragment pops one entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getCurrentFragment() instanceof SeriesFilmDetailFragment) {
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
        super.initView(savedInstanceState);

        try {
            // If this throws, mDisplayManager stays null as well, and the cast code treats a null
            // display manager as a single display.
            ClipApplication.mCastContext = CastContext.getSharedInstance(this);
            mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; an absent id reads as 0 and becomes the request sub-path.
        id = getIntent().getExtras().getInt("id category detail");
        Log.d(TAG, "initView: "+id);
        categoryName = getIntent().getExtras().getString("category_name");
        subCategoryName = getIntent().getExtras().getString("subcategory_name");

        img_no_signal = (LinearLayout) findViewById(R.id.img_no_signal);
        btn_try = (Button) findViewById(R.id.btn_try);
        trailer_player_view = (FrameLayout) findViewById(R.id.trailer_player_view);
        imgThumb = (FAImageView) findViewById(R.id.img_thumb_detail_category);
        btn_close = (ImageView) findViewById(R.id.btn_close);
        imgBottomBlur = (ImageView)findViewById(R.id.img_bottom_blur);
        rlContainer = (RelativeLayout)findViewById(R.id.rl_container);
        // Captured before any fullscreen change so that exiting fullscreen can restore the
        // original size.
        playerHeight = trailer_player_view.getLayoutParams().height;
        // Each network change waits one second, then reloads the film when connected or shows the
        // retry panel when not.
        setOnNetWorkStatusChanged(networkStatus -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.isConnected(FilmDetailActivity.this)) {
                    loadFilmDetail(true);
                } else {
                    gotoNoNetworkScreen();
                }
            }
        }, 1000));

        // Remembers how many fragments were already on the back stack when this tablet screen
        // opened.
        if(ClipApplication.getInstance().isTablet()){
            countFagmentDisplay = getSupportFragmentManager().getBackStackEntryCount();
        }

        // While connected, a reachability probe runs first, and its result callback loads the film
        // whatever the probe reports; with no connection the retry panel appears at once.
        if(NetworkUtil.isConnected(FilmDetailActivity.this)) {
            NetworkUtil.checkNetWorkStatus(getApplicationContext(), "http://cdn.example/file/network_testx.json", new NetworkUtil.OnNetWorkResult() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(boolean isSuccess) {
                    loadFilmDetail(true);
                }
            });
        } else {
            gotoNoNetworkScreen();
        }

        // The update-version receiver is paired with onPause and onResume, and the cast receiver
        // with onDestroy.
        Utils.registerReceiverNotExported(this, broadcastReceiverUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        Utils.registerReceiverNotExported(this, broadcastChromeCastReceiver, new IntentFilter("TURN_OFF_CHROME_CAST"));


        if (btn_close != null) {
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEvent(new ClickEvent(ClickEvent.Type.CLICK_CLOSE));
                }
            });
        }

        btnCast = (ImageView) findViewById(R.id.btn_cast);

        // Finds the activity behind the button's context and calls its onCastListener, which
        // stores the button and refreshes its icon; a failed cast or lookup is caught and only
        // printed.
        try {
            ((FilmDetailActivity)Utils.scanForActivity(btnCast.getContext())).onCastListener.onClick(btnCast);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tap posts an event, and handleEvent answers DETAIL_INIT_CAST by opening the cast
        // dialog.
        btnCast.setOnClickListener(view -> {
            sendEvent(new NotifyEvent(NotifyEvent.Type.DETAIL_INIT_CAST));
        });
    }

    /**
     * Ensures the content-view analytics events are sent once per activity, even though network
     * changes and retries call loadFilmDetail again.
     */
    public boolean sentEvent = false;

    /**
     * Shows the retry panel and sets up its button; a tap while offline calls this method again,
     * which only re-shows the panel and sets the same kind of listener.
     */
    private void gotoNoNetworkScreen() {
        img_no_signal.setVisibility(View.VISIBLE);
        btn_try.setOnClickListener((View v) ->{
            if(NetworkUtil.isConnected(FilmDetailActivity.this)){
                NetworkUtil.checkNetWorkStatus(getApplicationContext(), "http://cdn.example/file/network_testx.json", new NetworkUtil.OnNetWorkResult() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(boolean isSuccess) {
                        loadFilmDetail(true);
                    }
                });
            }else {
                gotoNoNetworkScreen();
            }
        });
    }
    /**
     * Requests the film detail with the id as a sub-path and parses it into VegaObject<Film>;
     * isLoading controls only the spinner in onStart. A response with code 0 builds the fragments,
     * a non-zero code shows its message and finishes, a null response finishes, and a network
     * error only hides the spinner.
     */
    private void loadFilmDetail(final boolean isLoading) {
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.GET_FILM_DETAIL_REQUEST)
                .params(new HashMap<String, String>())
                .addSubPath(id + "")
                .dataType(new TypeToken<VegaObject<Film>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Film>>() {
                    @Override
                    public void onStart() {
                        if (isLoading) {
                            showLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Film> response) {
                        hideLoading();
                        if (response != null) {
                            // Code 0 is the only success case; it also hides the no-signal panel
                            // that an earlier failure may have shown.
                            if (response.getCode() == 0) {
                                img_no_signal.setVisibility(View.GONE);
                                Film data = response.getData();

                                // Only the first successful load reaches this block, since the
                                // flag is set before the events are sent.
                                if (!sentEvent) {
                                    sentEvent = true;

                                    Bundle params = new Bundle();
                                    params.putString("fb_content_type", "product");
                                    params.putInt("fb_content_id", data.getId());
                                    params.putString("content_name", data.getTitle());
                                    Utils.trackEvent(FilmDetailActivity.this.getApplicationContext(), "fb_mobile_content_view", params);


                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(FilmDetailActivity.this.getApplicationContext());
                                    Bundle firebaseParams = new Bundle();
                                    firebaseParams.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(data.getId()));
                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, firebaseParams);
                                }

                                // The detail fragments read these keys; the category names are
                                // copied only when categoryName is non-empty.
                                Bundle bundle = new Bundle();
                                bundle.putInt("id category detail", data.getId());
                                bundle.putSerializable("film", data);

                                if (!Utils.isEmpty(categoryName)) {
                                    bundle.putString("category_name", categoryName);
                                    bundle.putString("subcategory_name", subCategoryName);
                                }

                                // Course-type films always use the series layout. Otherwise
                                // is_series 0 shows the single-film fragment, then the trailer,
                                // and any other value shows the trailer, then the series fragment;
                                // on tablets the trailer step is skipped.
                                if (data.getType() == Film.Type.COURSE) {
                                    showFragment(new SeriesFilmDetailFragment(), bundle, R.id.content_view);
                                } else {
                                    if (data.getIs_series() == 0) {
                                        showFragment(new SingleFilmDetailFragment(), bundle, R.id.content_view);
                                        if(!isTablet) {
                                            showVideoTrailer(data);
                                        }
                                    } else {
                                        if(!isTablet) {
                                            showVideoTrailer(data);
                                        }
                                        showFragment(new SeriesFilmDetailFragment(), bundle, R.id.content_view);
                                    }
                                }


                            } else {
                                showToastMessage(response.getMessage());
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Builds a trailer Card for the player from the film's id, trailer id and cover. If the film
     * has no trailer flag or a zero trailer id, the cover image is shown in imgThumb and the
     * player stays hidden; for example has_trailer 1 with trailer_id 0 still takes the cover path.
     */
    private void showVideoTrailer(Film data) {
        VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
        Card card = new Card();
        card.setTrailer(true);
        card.setIDFilm(data.getId());
        card.setId(data.getTrailer_id());
        card.setDataType(Type.CLIP);
        card.setThumb(data.getCover());
        card.setPayLoad(null);

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        if (data.getHas_trailer() == 0 || data.getTrailer_id() == 0) {
            imgThumb.setVisibility(View.VISIBLE);
            // The cover is loaded only when its URL is non-null and non-empty, so an empty cover
            // leaves the thumb view visible but unloaded.
            if(data.getCover() != null && data.getCover().length() > 0) {
                imgThumb.placeholder(R.drawable.ic_thumb_default)
                        .error(R.drawable.ic_thumb_default)
                        .loadImage(data.getCover());
            }
            return;
        }
        // The player container is made visible before the fragment goes into it.
        trailer_player_view.setVisibility(View.VISIBLE);
        showFragment(videoPlayerFragment, bundle, R.id.trailer_player_view);
    }

    /**
     * Dispatches click, notify and fullscreen events after the base class has handled them.
     */
    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof ClickEvent) {
            final ClickEvent clickEvent = (ClickEvent) event;

            // A retry while still offline is ignored, and the error view stays up.
            if (clickEvent.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                if (NetworkUtil.isConnected(FilmDetailActivity.this)) {
                    removeErrorNetwork();
                    loadFilmDetail(true);
                }
            }else if (clickEvent.getType() == ClickEvent.Type.BACK_CLICK) {
                this.onBackPressed();
            } else if (clickEvent.getType() == ClickEvent.Type.CLICK_CLOSE) {
                finish();
            }
        }

        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getType() == NotifyEvent.Type.REFRESH_HOME_FILM_DETAIL_ACTIVITY) {
                // Nothing is reloaded here; the event is only logged while the screen is not
                // visible.
                if(!isOnScreen) {
                    Log.d(TAG, "handleEvent: REFRESH_HOME_FILM_DETAIL_ACTIVITY");
                }
            }

            if (notifyEvent.getType() == NotifyEvent.Type.DETAIL_INIT_CAST) {
                showDialogCast();
            }

            if (notifyEvent.getType() == NotifyEvent.Type.REFRESH_HOME) {
                Log.d(TAG, "handleEvent: REFRESH_HOME");
            }
        }

        if (event instanceof BackPressedEvent) {
            BackPressedEvent notifyEvent = (BackPressedEvent) event;
        }

        // The fullscreen button expands the player and its container to MATCH_PARENT, hides the
        // status bar and forces landscape. The exit button gives both back playerHeight, clears
        // the flag and forces portrait.
        if (event instanceof KolEvent) {
            KolEvent notifyEvent = (KolEvent) event;

            ViewGroup.LayoutParams playerParams = trailer_player_view.getLayoutParams();
            ViewGroup.LayoutParams containerParams = rlContainer.getLayoutParams();

            if (notifyEvent.getType() == KolEvent.Type.FULLSCREEN_BUTTON_CLICK) {
                isFullScreen = true;
                playerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                containerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                trailer_player_view.setLayoutParams(playerParams);
                rlContainer.setLayoutParams(containerParams);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(notifyEvent.getType() == KolEvent.Type.FULLSCREEN_EXIT_BUTTON_CLICK) {
                isFullScreen = false;
                playerParams.height = playerHeight;
                // The container also takes the player's height, so both end up the size the
                // trailer area had at initView.
                containerParams.height = playerHeight;
                trailer_player_view.setLayoutParams(playerParams);
                rlContainer.setLayoutParams(containerParams);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Adds on top of the current content without a back-stack entry, so back press does not remove
     * it.
     */
    public void addScreen(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_view, fragment).commitAllowingStateLoss();
    }

    /**
     * Shortcut that targets the content area.
     */
    public void showScreen(Fragment fragment, Bundle args) {
        showScreen(fragment, args, R.id.content_view);
    }

    /**
     * Replaces the target container and adds a back-stack entry named after the fragment class, so
     * back press restores the previous fragment. commitAllowingStateLoss lets this run even after
     * the state has been saved.
     */
    @Override
    public void showScreen(Fragment fragment, Bundle args, int addLayoutId) {
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(addLayoutId, fragment).addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Unregisters the cast receiver here because it was registered once in initView.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        if (broadcastChromeCastReceiver != null) {
            unregisterReceiver(broadcastChromeCastReceiver);
        }
        // Clears the static button only if it still belongs to this instance, so a newer detail
        // screen keeps its own.
        if (btnCast != null && Utils.scanForActivity(btnCast.getContext()) == this) {
            btnCast = null;
        }
        countActivity = 0;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * Tests whether a screen point lies within the view's on-screen bounds, edges included; for a
     * view at (100, 200) sized 50x40, (150, 240) is inside and (151, 240) is not. Any error counts
     * as outside.
     */
    private boolean isViewContains(View view, int rx, int ry) {
        int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];
            int w = view.getWidth();
            int h = view.getHeight();
            if (rx < x || rx > x + w || ry < y || ry > y + h) {
                return false;
            }
        } catch (Exception e) {
            Log.e("exception", e.toString());
            return false;
        }

        return true;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    // Chromecast session callbacks
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {
        /**
         * Listener for Cast session callbacks; only end, resume and start change state.
         */
        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Clears the field only when the ending session is the one held, so a different
            // session being held is left alone.
            if (session == mCastSession) {
                mCastSession = null;
            }
            if (btnCast != null) {
                Glide.with(btnCast.getContext())
                        .load(R.drawable.ic_cast_white_24dp)
                        .into(btnCast);
            }
            // Refreshes the options menu so any cast entries there are redrawn.
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // A resumed session becomes the held one, and resumeCast will then show the connecting
            // icon.
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            invalidateOptionsMenu();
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
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }

    /**
     * Receiver cập nhật App Version
     */
    private BroadcastReceiver broadcastReceiverUpdateVerSion = new BroadcastReceiver() {
        // Handles the update notice, then removes the sticky broadcast so it is not delivered
        // again to receivers registered later.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleNotificationUpdateVerSion(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeStickyBroadcast(intent);
        }
    };

    /**
     * Shows the update dialog only for an item of type UPDATE_VERSION with a non-empty title; an
     * item with a non-zero id passes the outer check but still needs that type. A missing or
     * malformed item throws inside the try and is only printed.
     */
    private void handleNotificationUpdateVerSion(Intent intent) {
        Bundle bundle = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (bundle != null) {
            try {
                SlideItem item = (SlideItem) bundle.getSerializable("clip_data");
                if (item.getId() != 0 || item.getType() == Type.UPDATE_VERSION) {
                    if (item.getType() == Type.UPDATE_VERSION && !item.getTitle().isEmpty()) {
                        Utils.showDialogUpdateVersion(item.getTitle(), FilmDetailActivity.this);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Phones only: true shows the bottom blur overlay and false hides it; on tablets the view is
     * left as it is.
     */
    public void updateThumb(boolean isListFisicCard) {
        if(!ClipApplication.getInstance().isTablet())
        {
            if(isListFisicCard)
            {
                imgBottomBlur.setVisibility(View.VISIBLE);
            }
            else
            {
                imgBottomBlur.setVisibility(View.GONE);
            }
        }
    }
}
