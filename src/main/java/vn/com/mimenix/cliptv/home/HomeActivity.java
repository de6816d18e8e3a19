/*
 * Runs the app's main screen. It hosts a fragment container, the bottom navigation tabs, the
 * toolbar filter panels and the cast controls, and it starts the account, menu, home, package and
 * notification requests. onCreate wires the listeners and fires those requests. The menu request's
 * callback calls setupMenu, which opens the home page through onClickOffline and gotoHomePage, and
 * tab clicks swap the fragment in container_home through showScreen. Many callbacks read and write
 * shared static state on ClipApplication: the account, kid mode, payment status flags and the cast
 * context. onResume and onPause pair the cast listeners, the display listener and a broadcast
 * receiver, and local broadcasts carry push notifications, which are routed by SlideItem type to
 * detail, list or player screens.
 */
package vn.com.mimenix.cliptv.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.menu.IMenu;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.FaLog;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.PakageUtil;
import com.vn.fa.base.util.SharedPrefsUtils;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DialogPaymentSuccessActivity;
import vn.com.mimenix.cliptv.activities.NotificationXiaomiDeviceActivity;
import vn.com.mimenix.cliptv.api.ApiGetTvProgramDetail;
import vn.com.mimenix.cliptv.api.ApiListPackagePayment;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.BaseListVideoFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.HomeUlti;
import vn.com.mimenix.cliptv.base.PackageUtil;
import vn.com.mimenix.cliptv.chanel.ListCategorysNewFragment;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.course.ListCourseActivity;
import vn.com.mimenix.cliptv.event.ChangeTabHomeEvent;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.event.DirectMenuLeftEvent;
import vn.com.mimenix.cliptv.event.NotifyEvent;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.event.UpdateInfoEvent;
import vn.com.mimenix.cliptv.favorite.FavoriteDetailFragment;
import vn.com.mimenix.cliptv.favorite.WatchedHistoryFragment;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.ListFilmActivity;
import vn.com.mimenix.cliptv.film.ListFilmFragment;
import vn.com.mimenix.cliptv.film.ListHBOGoFragment;
import vn.com.mimenix.cliptv.film.ListSportFragment;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.film.single.mobi.ListSeriesFilmFragment;
import vn.com.mimenix.cliptv.filterFilm.FilmFilterActivity;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.home.mobi.HomeFragment;
import vn.com.mimenix.cliptv.home.model.ClipCategory;
import vn.com.mimenix.cliptv.home.viewholder.ItemClipCategoryContent;
import vn.com.mimenix.cliptv.kol.ListKolChannelActivity;
import vn.com.mimenix.cliptv.list.ListActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.CheckEventObject;
import vn.com.mimenix.cliptv.model.DisPlayType;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;
import vn.com.mimenix.cliptv.model.MediaCampaign;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.NotifyCount;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.TotalNotifiMenu;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.notify.NotifiMenuActivity;
import vn.com.mimenix.cliptv.notify.NotifiMenuDetailFragment;
import vn.com.mimenix.cliptv.payment.PayCodeClipFragment;
import vn.com.mimenix.cliptv.payment.expiredtrialpakage.ExpiredPackageActtivity;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.packagetelco.TelcoExpiredActivity;
import vn.com.mimenix.cliptv.payment.salepoint.SearchSalePointBaseFragment;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.search.SearchActivity;
import vn.com.mimenix.cliptv.show.ListShowsActivity;
import vn.com.mimenix.cliptv.show.ListShowsFragment;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.ChangePasswordActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.cliptv.utils.TrackingUtil;
import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.utils.VegaSharePreferenceUtils;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.ralrerio.sdk.adnetwork.ads.AdRequest;
import vn.ralrerio.sdk.adnetwork.ads.BaseAdView;
import vn.ralrerio.sdk.adnetwork.ads.InterstitialAd;

/**
 * HomeActivity is screen is main of app.
 */

public class HomeActivity extends BaseActivity implements IMenu {

    private static int POSITION_PROFILE = 6;
    /**
     * Request code 0. onActivityResult treats it as the overlay-permission result, matching the
     * code passed to requestSystemAlertPermission in handleEvent.
     */
    public static final int REQUEST_CODE = 0;
    /**
     * Assigned in onCreate from toolbar_home. showLinearTop, showLinearTopFilm and
     * selectedNavigationBottom change its background and visibility.
     */
    public Toolbar toolbar;
    /**
     * Looked up only when isTablet is false, so it stays null on the tablet layout. Every use in
     * this class is behind a !isTablet check.
     */
    public ImageView ivToolbar;
    /**
     * Opens the notification screen through onClickOffline. loadAccount hides it in kid mode.
     */
    @BindView(R.id.frNotification)
    FrameLayout btnNotification;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.frameFilter)
    ConstraintLayout frameFilter;

    @BindView(R.id.frameFilterFilm)
    FrameLayout frameFilterFilm;

    @BindView(R.id.rvFilter)
    RecyclerViewWrapper rvFilter;

    @BindView(R.id.rvFilterFilm)
    RecyclerView rvFilterFilm;

    @BindView(R.id.btn_filter)
    ImageView btnFilter;

    @BindView(R.id.btn_cast)
    ImageView btnCast;
    @BindView(R.id.btn_filter_film)
    ImageView btnFilterFilm;

    @BindView(R.id.btnUser)
    ImageView btnUser;

    @BindView(R.id.btnBackFilm)
    ImageView btnBackFilm;


    @BindView(R.id.linearTop)
    View linearTop;

    /**
     * New-notification badge. loadNotifiData shows it when the server reports at least one new
     * notification.
     */
    @BindView(R.id.txt_notify_new)
    TextView txtNotifyNew;
    @BindView(R.id.linearTopFilm)
    View linearTopFilm;

    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.home_title)
    TextView mTitle;

    private PaymentPackage paymentPackage;

    /**
     * Current cast session. The session listener, the lookup in onResume and the
     * TURN_OFF_CHROME_CAST receiver all set it. showDialogCast reads it to pick the cast icon.
     */
    private CastSession mCastSession;

    /**
     * One fixed instance, so the object that onResume adds to the session manager is the same one
     * that onPause removes.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new MySessionManagerListener();
    /**
     * Stays null until initCast runs, which happens only when the user picks the cast option in
     * the cast dialog. onResume and onPause skip all cast-listener work while it is null.
     */
    private CastStateListener mCastStateListener;

    /**
     * Birthday dialog. The countdown runnable dismisses it when its timer reaches zero.
     */
    private Dialog mBirthdayPopup;
    private TextView txtClosePopup;

    private float nowDay;

    @BindView(R.id.btnPackage)
    View btnPackage;

    @BindView(R.id.btnScanner)
    View btnScanner;

    @BindView(R.id.tvNavFilm)
    VectorSupportTextView tvNavFilm;

    @BindView(R.id.tvNavHBO)
    VectorSupportTextView tvNavHBO;
    @BindView(R.id.tvNavSeriesFilm)
    VectorSupportTextView tvNavSeriesFilm;

    @BindView(R.id.tvNavChannel)
    VectorSupportTextView tvNavChannel;

    @BindView(R.id.tvNavHome)
    VectorSupportTextView tvNavHome;

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Only written through setItemHeader. onResume and the avatar or point update events reset it
     * to null.
     */
    private ClipCategory itemHeader;
    /**
     * Serialized with Gson and passed to the notification screen as TOTAL_NOTIFICATION.
     */
    private TotalNotifiMenu totalNoti;
    /**
     * Title of the last selected menu entry. onClickOffline, mOnHomeSelectedListener,
     * gotoAccountScreen and setTitleOnBackPage overwrite it.
     */
    private String itemHandleTitle;

    @BindView(R.id.tvToolbarChannel)
    View tvToolbarChannel;
    @BindView(R.id.tvToolbarFilm)
    View tvToolbarFilm;

    @BindView(R.id.tvToolbarHBOGo)
    View tvToolbarHBOGo;

    @BindView(R.id.tvToolbarKid)
    View tvToolbarKid;
    @BindView(R.id.label_kid_mode)
    ImageView labelKideMode;

    @BindView(R.id.tvToolbarMore)
    View tvToolbarMore;

    @BindView(R.id.tvToolbarFilmMore)
    VectorSupportTextView tvToolbarFilmMore;

    @BindView(R.id.tvToolbarFilmTitle)
    TextView tvToolbarFilmTitle;

    @BindView(R.id.tvToolbarCartoon)
    View tvToolbarCartoon;

    @BindView(R.id.linearBottomNav)
    LinearLayout linearBottomNav;

    @BindView(R.id.ivCloseFilter)
    View ivCloseFilter;
    @BindView(R.id.ivCloseFilterFilm)
    View ivCloseFilterFilm;

    /**
     * Banner offering biometric sign-in. It is shown at most once, on the first launch recorded in
     * preferences, and only when the user did not sign in by SSO.
     */
    @BindView(R.id.bg_biometric)
    ConstraintLayout bgBiometric;

    private CheckEventObject checkEventObject;

    private VegaBindAdapter adapterHomeFilter;
    private VegaBindAdapter adapterHomeFilterFilm;

    /**
     * Set as a side effect of getLayoutId. Every phone-only view access in this class reads this
     * flag.
     */
    private boolean isTablet = false;

    /**
     * Index of the selected bottom tab: 0 for home, 1 for channels, 2 for both the film and sports
     * tabs, and 3 for tvNavHBO.
     */
    private int tabPosition = 0;
    /**
     * Measured height of the toolbar in pixels. It is 0 until the one-shot pre-draw listener in
     * onCreate runs.
     */
    public int finalHeight = 0;
    /**
     * Flag held for other screens through isReloadFavourite and setReloadFavourite. This class
     * only stores it.
     */
    private boolean isReloadFavourite = false;
    private int positionNeedCache = 0;
    /**
     * Stack of page titles. setHomeTitle pushes and setTitleOnBackPage pops. showScreen and
     * setShowHomeLogo replace it with an empty list whenever the home page is shown.
     */
    private ArrayList<String> listTitlePage = new ArrayList<>();
    private String idChoose = "0";
    /**
     * Main menu returned by getListOptionsMenu. It stays null if that request fails, and setupMenu
     * then builds no filter list.
     */
    private List<Menu> menuList;

    /**
     * Holds a single callback. onResume calls it with false and onPause with true, so the home
     * fragment can pause and resume its own work.
     */
    public void setHomeFragmentPauseCallback(HomeFragmentPauseCallback homeFragmentPauseCallback) {
        this.homeFragmentPauseCallback = homeFragmentPauseCallback;
    }

    private HomeFragmentPauseCallback homeFragmentPauseCallback;

    /**
     * Dismisses the first-launch biometric banner without changing any setting.
     */
    @OnClick({R.id.btn_close_biometric})
    public void closeBiometricClick() {
        bgBiometric.setVisibility(View.GONE);
    }

    /**
     * Reuses btnUser's click listener, which opens the account management screen where biometric
     * sign-in can be set up.
     */
    @OnClick({R.id.btn_enable_biometric})
    public void enableBiometricClick() {
        btnUser.callOnClick();
    }

    public boolean isReloadFavourite() {
        return isReloadFavourite;
    }

    public void setReloadFavourite(boolean reloadFavourite) {
        isReloadFavourite = reloadFavourite;
    }

    @Override
    public void onMenuOpened(View view) {

    }

    /**
     * Closing the menu runs the same back-stack handling as openMenu.
     */
    @Override
    public void onMenuClosed(View view) {
        eventMenu();
    }

    /**
     * Bound to the logo. commit() only schedules each removal, one transaction per fragment.
     * gotoHomeFragment(true) then skips the "already on home" shortcut and rebuilds the home page.
     */
    @Override
    @OnClick({R.id.logo})
    public void goHome() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        gotoHomeFragment(true);
    }

    @Override
    public void onMenuItemSelected(View view) {

    }

    ItemClipCategoryContent.TYPE_MENU_OFF leftMenuType = null;

    /**
     * Set true at the end of onCreate's setup and false in onDestroy, so other code can tell
     * whether this screen is alive.
     */
    private static boolean isInited = false;

    /**
     * Its callbacks do nothing. The cast icons read the display count directly with getDisplays
     * each time they are drawn.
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

    private DisplayManager mDisplayManager;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * True between this activity's onCreate setup and its onDestroy.
     */
    public static boolean isInited() {
        return isInited;
    }

    /**
     * Picks the tablet or phone layout from ClipApplication and records the choice in isTablet,
     * which the phone-only view lookups depend on.
     */
    @Override
    protected int getLayoutId() {
        if (ClipApplication.getInstance().isTablet()) {
            isTablet = true;
            return R.layout.activity_home_tablet;
        }
        isTablet = false;
        return R.layout.activity_home;
    }

    /**
     * Binds the dialog's MediaRouteButton to the cast framework and sets a non-null (empty) state
     * listener, which is what lets onResume register cast listeners afterwards.
     */
    private void initCast(MediaRouteButton btnCast) {
        try {
            CastButtonFactory.setUpMediaRouteButton(HomeActivity.this, btnCast);
            mCastStateListener = castState -> {

            };
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
            isCastChrome = false;
        }
    }

    /**
     * Starts true and is cleared only when initCast fails. onResume, onPause and showDialogCast
     * skip cast-session handling while it is false.
     */
    private boolean isCastChrome = true;

    /**
     * Builds a new dialog on every call with two options: a system cast-settings link (mirroring)
     * and a cast route button. Each option's icon reflects the current connection state.
     */
    private void showDialogCast() {
        Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_cast);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout linearMiraCast = dialog.findViewById(R.id.linear_mira_cast);
            LinearLayout linearChromeCast = dialog.findViewById(R.id.linear_chrome_cast);
            ImageView iv_cast_mira = dialog.findViewById(R.id.iv_cast_mira);
            MediaRouteButton btnCast = dialog.findViewById(R.id.btn_cast);
            // The connecting icon survives only when the cast context exists, mCastSession is
            // non-null and it is not disconnected. In every other case a later line swaps in the
            // plain icon.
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

            // Two or more displays means one besides the built-in screen is attached, so the
            // mirroring row shows the connecting icon.
            if (mDisplayManager != null) {
                if (mDisplayManager.getDisplays().length >= 2) {
                    Glide.with(iv_cast_mira.getContext()).load(R.drawable.ic_cast_white_connecting_24dp).into(iv_cast_mira);
                } else {
                    Glide.with(iv_cast_mira.getContext()).load(R.drawable.ic_cast_white_24dp).into(iv_cast_mira);
                }
            } else {
                Glide.with(iv_cast_mira.getContext()).load(R.drawable.ic_cast_white_24dp).into(iv_cast_mira);
            }

            // Opens the system cast settings. On a device without that screen, startActivity
            // throws and the user gets a toast instead. The dialog closes either way.
            linearMiraCast.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    showToastMessage("Thiết bị của bạn không hỗ trợ tính năng này.");
                }
                dialog.dismiss();
            });

            // Cast is bound only when the user picks this option. performClick then opens the
            // route chooser, and mCastStateListener becomes non-null for the next onResume.
            linearChromeCast.setOnClickListener(v -> {
                initCast(btnCast);
                btnCast.performClick();
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    /**
     * Runs on every return to this screen. It reports the resume to the home fragment and
     * re-registers the update-version receiver, refreshes watched history, and may offer the rate
     * dialog. It retries the payment-flag request, refreshes the cast icon, and schedules the
     * delayed log ping.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (homeFragmentPauseCallback != null) {
            homeFragmentPauseCallback.onHomePause(false);
        }


        // receive notify update when application resume
        // Pairs with the unregister in onPause.
        Utils.registerReceiverNotExported(this, broadcastUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));

        // Reloads the history list so items watched on another screen appear when the user comes
        // back.
        if (getCurrentFragment() instanceof WatchedHistoryFragment) {
            ((WatchedHistoryFragment) getCurrentFragment()).loadRe();
        }

        // Example: a VIP user with countShowRateApp 1, timeShowRateApp already in the past and
        // showRateApp true sees the dialog. After three closes, or one tap on rate, the count
        // check blocks it for good.
        if (Utils.checkVip()) {
            if (System.currentTimeMillis() > SharedPrefsUtils.getLongPreference(this, "timeShowRateApp", 0)
                    && SharedPrefsUtils.getIntegerPreference(this, "countShowRateApp", 0) < 3
                    && SharedPrefsUtils.getBooleanPreference(this, "showRateApp", true)) {
                showDialogRateApp();
            }
        }

        // The payment flag is fetched again on each resume until one request succeeds and sets
        // getPackagePaymentSuccess.
        if (!ClipApplication.getPackagePaymentSuccess) {
            getPaymentFlag();
        }

        setItemHeader(null);
        // Paired with the unregister in onPause, so the listener is registered only while the
        // screen is in the foreground.
        mDisplayManager.registerDisplayListener(mDisplayListener, null);
        // Becomes true only when cast listeners were registered. The display-count fallback below
        // then leaves the icon alone.
        boolean chromeCasting = false;
        if (isCastChrome) {
            if (ClipApplication.mCastContext != null
                    && mCastStateListener != null) {
                // The connecting icon is loaded first. If no session is known yet it is replaced
                // by the plain icon, and the session the framework already holds is fetched.
                Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_connecting_24dp).into(btnCast);
                ClipApplication.mCastContext.addCastStateListener(mCastStateListener);
                ClipApplication.mCastContext.getSessionManager().
                        addSessionManagerListener(mSessionManagerListener, CastSession.class);
                if (mCastSession == null) {
                    Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
                    // Picks up a session the cast framework already holds, for example one started
                    // from another screen. The next resume then keeps the connecting icon.
                    mCastSession = CastContext.getSharedInstance(this).getSessionManager().
                            getCurrentCastSession();
                }
                chromeCasting = true;
            } else {
                Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
            }
        }
        // When cast is not in use, the icon reflects only whether a second display is attached.
        if (!chromeCasting) {
            if (mDisplayManager != null) {
                if (mDisplayManager.getDisplays().length >= 2) {
                    Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_connecting_24dp).into(btnCast);
                } else {
                    Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
                }
            } else {
                Glide.with(btnCast.getContext()).load(R.drawable.ic_cast_white_24dp).into(btnCast);
            }
        }
        // 180000 ms is three minutes. The ping runs once per resume, not repeatedly, and onStop
        // cancels it if the screen stops first.
        pingKMMBF.postDelayed(kMMBFRunnable, 180000);
    }

    /**
     * Cast listeners are removed under the same conditions that added them in onResume, so an add
     * is never left without its remove.
     */
    @Override
    protected void onPause() {
        if (isCastChrome && ClipApplication.mCastContext != null
                && mCastStateListener != null) {
            ClipApplication.mCastContext.removeCastStateListener(mCastStateListener);
            ClipApplication.mCastContext.getSessionManager()
                    .removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }

        super.onPause();
        // Matches the registration in onResume.
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        // remove receive notify update when application pause
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // currently registered. The catch lets onPause carry on to the pause callback.
            if (broadcastUpdateVerSion != null)
                unregisterReceiver(broadcastUpdateVerSion);
            if (broadcastChromeCastReceiver != null)
            unregisterReceiver(broadcastChromeCastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "onPause: ");
        // Tells the home fragment the screen is paused. onResume reverses this with false.
        if (homeFragmentPauseCallback != null) {
            homeFragmentPauseCallback.onHomePause(true);
        }
    }

    private static final String TAG = "vn.com.mimenix.cliptv.home.HomeActivity";

    /**
     * Sets up the whole screen in this order: permission request, cast context, toolbar, view
     * listeners, receivers, startup popups and checks, the network requests, and the tab
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any setup when the activity is already finishing.
        if (isFinishing()) {
            return;
        }

        // On Android 13 and later, asks for the notification permission if it has not been
        // granted. On older versions checkPermission is always true.
        if (!checkPermission()) {
            requestPermission();
        }

        // getSharedInstance can throw when cast services are unavailable.
        // ClipApplication.mCastContext then keeps its previous value, and every cast use checks it
        // for null.
        try {
            ClipApplication.mCastContext = CastContext.getSharedInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

        initGcm();
        SDKHelper.initContext(this);
        if (!isTablet) {
            ivToolbar = findViewById(R.id.ivToolbar);
        }

        toolbar = findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        ViewTreeObserver vto = toolbar.getViewTreeObserver();
        // Captures the toolbar height once layout has measured it, before the first draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // The listener removes itself first so it runs only once. Returning true lets the
                // draw go ahead.
                toolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                finalHeight = toolbar.getMeasuredHeight();
                return true;
            }
        });

        rvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvFilterFilm.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        btnClose.setVisibility(View.VISIBLE);
        btnUser.setVisibility(View.VISIBLE);
        btnPackage.setVisibility(View.VISIBLE);
        btnNotification.setOnClickListener(new View.OnClickListener() {
            //btn Notification
            @Override
            public void onClick(View v) {
                onClickOffline("", ItemClipCategoryContent.TYPE_MENU_OFF.NOTIFICATION);
            }
        });
        btnUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ManagerAccountActivity.class);
                startActivity(intent);
            }
        });

        // The extra tells the package list screen which action it was opened for.
        btnPackage.setOnClickListener(v -> {
            Intent intent = new Intent(HomeActivity.this, ListPaymentPackageNewActivity.class);
            intent.putExtra("passing type package action", "subscribepackagevega");
            startActivity(intent);
        });

        // closeMenu logs a search click and opens the search screen. setEventClickSearch can later
        // replace this listener with one that skips the log.
        btnClose.setOnClickListener(new View.OnClickListener() {
            //btn Search
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        // The bound view can be null, so the listener is attached only when it exists.
        if (btnFilterFilm != null)
            btnFilterFilm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    Type type = Type.FILM;

                    // Stays -1 when the current fragment is a channel list or none of the listed
                    // types. The filter then opens with Type.FILM.
                    int category_id = -1;

                    if (getCurrentFragment() instanceof ListCategorysNewFragment) {

                    } else if (getCurrentFragment() instanceof ListShowsFragment) {
                        category_id = ((ListShowsFragment) getCurrentFragment()).getLeftMenu().getId();
                    } else if (getCurrentFragment() instanceof BaseListVideoFragment) {
                        category_id = ((BaseListVideoFragment) getCurrentFragment()).getLeftMenu().getId();
                    } else if (getCurrentFragment() instanceof ListFilmFragment) {
                        category_id = ((ListFilmFragment) getCurrentFragment()).getLeftMenu().getId();
                    }

                    // Example: a list fragment whose left menu id equals Const.NEWS_ID opens the
                    // filter with Type.NEW. Any other id opens it with Type.FILM.
                    if (category_id == Const.NEWS_ID) {
                        type = Type.NEW;
                    }

                    bundle.putSerializable(Const.BUNDLE_MEDIA_TYPE, type);
                    Intent intent = new Intent(HomeActivity.this, FilmFilterActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
                }
            });

        // Both receivers below listen on the same notify action. pushNotificationReceiver reads
        // the NOTIFY_DATA bundle and broadcastUpdateVerSion reads the UPDATE_VERSION bundle, so
        // one broadcast can trigger either handler.
        Utils.registerReceiverNotExported(this, pushNotificationReceiver, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        Utils.registerReceiverNotExported(this, broadcastUpdateVerSion, new IntentFilter(ClipFCMService.ACTION_RECEIVE_NOTIFY));
        Utils.registerReceiverNotExported(this, broadcastChromeCastReceiver, new IntentFilter("TURN_OFF_CHROME_CAST"));
        // Set only after the receivers are registered. onDestroy clears it.
        isInited = true;

        checkXiaomiDevice();

        // The package-expiry check runs only for a signed-in account. When a media campaign with
        // an id is present, it runs only if the stored campaign for this account records the same
        // turn count. Otherwise it always runs.
        if (ClipApplication.account != null && ClipApplication.account.getAccountId() != null) {
            if (getIntent().getStringExtra("mediaCampaign") != null) {
                MediaCampaign m = new Gson().fromJson(getIntent().getStringExtra("mediaCampaign"), MediaCampaign.class);
                if (m != null && m.getId() != null) {
                    MediaCampaign mediaCampaign = new Gson().fromJson(SharedPrefsUtils.getStringPreference(HomeActivity.this,
                            "mediaCampaign" + "_" + m.getId() + "_" + ClipApplication.account.getAccountId()), MediaCampaign.class);
                    if (mediaCampaign != null) {
                        // Example: the campaign in the intent has turn "2" and the stored
                        // "mediaCampaign_<id>_<accountId>" has turnCount 2, so the strings match
                        // and the expiry check runs. With no stored campaign it is skipped.
                        if (m.getTurn().equals(String.valueOf(mediaCampaign.getTurnCount()))) {
                            HomeActivity.this.getListPackagePayment();
                        }
                    }
                } else {
                    HomeActivity.this.getListPackagePayment();
                }
            } else {
                if (ClipApplication.account.getMediaCampaign() != null) {
                    MediaCampaign m = ClipApplication.account.getMediaCampaign();
                    if (m != null && m.getId() != null) {
                        MediaCampaign mediaCampaign = new Gson().fromJson(SharedPrefsUtils.getStringPreference(HomeActivity.this,
                                "mediaCampaign" + "_" + m.getId() + "_" + ClipApplication.account.getAccountId()), MediaCampaign.class);
                        if (mediaCampaign != null && m.getTurn().equals(String.valueOf(mediaCampaign.getTurnCount()))) {
                            HomeActivity.this.getListPackagePayment();
                        }
                    } else {
                        HomeActivity.this.getListPackagePayment();
                    }
                } else {
                    HomeActivity.this.getListPackagePayment();
                }
            }
        }

        // The trial dialog is shown synchronously. The package list, account, menu, home and
        // notification requests that follow are independent asynchronous calls, and none waits for
        // another.
        checkTrailAccount();
        loadlistPackage();

        checkLogoutDevice();
        getListOptionsMenu();
        loadHome();

        btnCast.setOnClickListener(view -> {
            showDialogCast();
        });
        // The home tab shows the home page unless it is already current.
        tvNavHome.setOnClickListener(view -> {
            gotoHomeFragment(false);
        });

        tvNavChannel.setOnClickListener(view -> {
            gotoChannel(0);
        });

        // Does nothing if a film list is already on screen. Otherwise it clears the container and
        // opens ListFilmFragment with a category chosen by kid mode.
        tvNavFilm.setOnClickListener(view -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (getCurrentFragment() instanceof ListFilmFragment) {
                    return;
                }
            }

            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            Menu menuFilm = new Menu();

            // ClipApplication.mKidMode is set by loadAccount, so a tap before that response
            // arrives uses whatever value it already held.
            if (ClipApplication.mKidMode != 1) {
                menuFilm.setId(8);
                menuFilm.setTitle("Phim lẻ");
                menuFilm.setDescription("Phim lẻ");
            } else {
                menuFilm.setId(339);
                menuFilm.setTitle("Thiếu nhi");
                menuFilm.setDescription("Thiếu nhi");
            }
            menuFilm.setType(Type.FILM);
            menuFilm.setDisplay_type(DisPlayType.DEFAULT);
            menuFilm.setImage_display_type(ImageDisplayType.IMAGE_LANDSCAPE);

            Bundle bundle = new Bundle();
            bundle.putSerializable("id category", menuFilm);

            showScreen(new ListFilmFragment(), bundle);

            selectedNavigationBottom(tvNavFilm);
        });

        // This tab opens ListSportFragment with a fixed category and highlights tvNavSeriesFilm.
        tvNavSeriesFilm.setOnClickListener(view -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (getCurrentFragment() instanceof ListSeriesFilmFragment) {
                    return;
                }
            }

            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            Menu menuFilm = new Menu();

            menuFilm.setId(368);
            menuFilm.setTitle("Thể thao");
            menuFilm.setDescription("Thể thao");
            menuFilm.setType(Type.FILM);
            menuFilm.setDisplay_type(DisPlayType.DEFAULT);
            menuFilm.setImage_display_type(ImageDisplayType.IMAGE_LANDSCAPE);

            Bundle bundle = new Bundle();
            bundle.putSerializable("id category", menuFilm);

            showScreen(new ListSportFragment(), bundle);

            selectedNavigationBottom(tvNavSeriesFilm);
        });

        // Same pattern as the film tab, with its own fixed category and ListHBOGoFragment.
        tvNavHBO.setOnClickListener(view -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (getCurrentFragment() instanceof ListHBOGoFragment) {
                    return;
                }
            }

            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            Menu menuFilm = new Menu();

            menuFilm.setId(313);
            menuFilm.setTitle("HBO GO");
            menuFilm.setDescription("HBO GO");
            menuFilm.setType(Type.FILM);
            menuFilm.setDisplay_type(DisPlayType.DEFAULT);
            menuFilm.setImage_display_type(ImageDisplayType.IMAGE_LANDSCAPE);

            Bundle bundle = new Bundle();
            bundle.putSerializable("id category", menuFilm);

            showScreen(new ListHBOGoFragment(), bundle);

            selectedNavigationBottom(tvNavHBO);
        });

        // The toolbar shortcuts below simply click the matching bottom tab, so both paths share
        // one code path.
        tvToolbarChannel.setOnClickListener(view -> {
            tvNavChannel.performClick();
        });

        tvToolbarFilm.setOnClickListener(view -> {
            tvNavFilm.performClick();
        });

        tvToolbarHBOGo.setOnClickListener(view -> {
            tvNavHBO.performClick();
        });

        // Shows the menu filter panel and hides the bottom navigation. ivCloseFilter reverses both
        // changes.
        tvToolbarMore.setOnClickListener(view -> {
            frameFilter.setVisibility(View.VISIBLE);
            linearBottomNav.setVisibility(View.GONE);
        });

        ivCloseFilter.setOnClickListener(view -> {
            frameFilter.setVisibility(View.GONE);
            linearBottomNav.setVisibility(View.VISIBLE);
        });

        tvToolbarFilmMore.setOnClickListener(view -> {
            frameFilterFilm.setVisibility(View.VISIBLE);
        });

        ivCloseFilterFilm.setOnClickListener(view -> {
            frameFilterFilm.setVisibility(View.GONE);
        });

        // Back from a film category is handled by the fragments that subscribe to this event, not
        // by the activity's back stack.
        btnBackFilm.setOnClickListener(view -> {
            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLICK_BACK_FILM_CATEGORY));
        });

        // Category ids 340 and 341 match none of the ids that mOnHomeSelectedListener
        // special-cases. Both entries therefore open ListFilmActivity.
        tvToolbarKid.setOnClickListener(view -> {
            Menu menuFilm = new Menu();

            menuFilm.setId(340);
            menuFilm.setTitle(getString(R.string.item_kid_film));
            menuFilm.setType(Type.FILM);

            mOnHomeSelectedListener(menuFilm);
        });

        tvToolbarCartoon.setOnClickListener(view -> {
            Menu menuFilm = new Menu();

            menuFilm.setId(341);
            menuFilm.setTitle(getString(R.string.item_menu_cartoon));
            menuFilm.setType(Type.FILM);

            mOnHomeSelectedListener(menuFilm);
        });

        // The profile response sets kid mode and may show the birthday popup.
        loadAccount();

        btnScanner.setOnClickListener(view -> {
            Intent intent = new Intent(this, QRScannerActivity.class);
            startActivity(intent);
        });

        loadNotifiData();

        // KEY_FIRST_INSTALL defaults to true, so the banner check runs once. The flag is then
        // stored as false for later launches.
        if (SharedPrefsUtils.getBooleanPreference(this, "KEY_FIRST_INSTALL", true)) {
            if (PreferenceUtil.getLoginSSO(this)) {
                bgBiometric.setVisibility(View.GONE);
            } else {
                bgBiometric.setVisibility(View.VISIBLE);
            }
            SharedPrefsUtils.setBooleanPreference(this, "KEY_FIRST_INSTALL", false);
        }
    }

    /**
     * Loads the profile. On success it records kid mode, switches the tabs and toolbar between kid
     * and normal sets, and shows the birthday popup when today matches the stored birthday.
     */
    private void loadAccount() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE).params(new HashMap<>()).
                dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Account> response) {
                        hideLoading();

                        // Only a response with code 0 changes anything. Errors and other codes
                        // just hide the loading indicator.
                        if (response != null && response.getCode() == 0) {
                            // Stored before the views change, so the film tab and its title pick
                            // the kid category from now on.
                            ClipApplication.mKidMode = response.getData().getKid_mode();
                            try {
                                if (response.getData().getKid_mode() == 1) {
                                    btnPackage.setVisibility(View.GONE);
                                    btnNotification.setVisibility(View.GONE);
                                    tvNavHBO.setVisibility(View.GONE);
                                    tvNavSeriesFilm.setVisibility(View.GONE);
                                    tvToolbarChannel.setVisibility(View.GONE);
                                    tvToolbarFilm.setVisibility(View.GONE);
                                    tvToolbarHBOGo.setVisibility(View.GONE);
                                    tvToolbarKid.setVisibility(View.VISIBLE);
                                    tvToolbarCartoon.setVisibility(View.VISIBLE);
                                    tvNavFilm.setText("Thiếu nhi");
                                    btnUser.setImageResource(R.drawable.icon_header_kid);
                                    labelKideMode.setVisibility(View.VISIBLE);
                                } else {
                                    btnPackage.setVisibility(View.VISIBLE);
                                    btnNotification.setVisibility(View.VISIBLE);
                                    tvNavHBO.setVisibility(View.VISIBLE);
                                    tvNavSeriesFilm.setVisibility(View.VISIBLE);
                                    tvToolbarKid.setVisibility(View.GONE);
                                    tvToolbarCartoon.setVisibility(View.GONE);
                                    tvToolbarChannel.setVisibility(View.VISIBLE);
                                    tvToolbarFilm.setVisibility(View.VISIBLE);
                                    tvToolbarHBOGo.setVisibility(View.VISIBLE);
                                    tvNavFilm.setText("Phim lẻ");
                                    labelKideMode.setVisibility(View.GONE);
                                }
                            }  catch (NullPointerException e) {
                                Log.d(TAG, "onFinish: "+e);
                            }

                            Calendar now = Calendar.getInstance();
                            String birthday_text = response.getData().getBirthday();

                            SimpleDateFormat sfd =  new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            if (birthday_text != null) {
                                try {
                                    Date dDate = sfd.parse(birthday_text);
                                    Calendar birthday = Calendar.getInstance();
                                    if (dDate != null) {
                                        birthday.setTime(dDate);

                                        // Only month and day are compared. Example: a birthday of
                                        // 1990-03-15 matches every March 15, and a February 29
                                        // birthday matches only in leap years.
                                        if (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                                                && now.get(Calendar.DAY_OF_MONTH) == birthday.get(Calendar.DAY_OF_MONTH)) {
                                            initBirthdayPopup(response.getData().getFullname());
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }
                }).container(this)
                .doRequest();
    }


    /**
     * Also used by onBackPressed, which brings the bar back after leaving a list fragment.
     */
    public void showBottomNav(boolean isShow) {
        if (!isShow) {
            linearBottomNav.setVisibility(View.GONE);
        } else {
            linearBottomNav.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the home top bar and always hides the film top bar, so at most one is visible. On
     * tablets the home bar stays visible on a black toolbar whatever isShow says.
     */
    public void showLinearTop(boolean isShow) {
        if (!isTablet) {
            if (!isShow) {
                ivToolbar.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.black_80));
            } else {
                ivToolbar.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            linearTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            linearTop.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        }

        linearTopFilm.setVisibility(View.GONE);
    }

    /**
     * Mirror of showLinearTop for the film bar. isFilmInfo additionally swaps the logo for the
     * film back button when the bar hides.
     */
    public void showLinearTopFilm(boolean isShow, boolean isFilmInfo) {
        if (!isTablet) {
            if (!isShow) {
                if (isFilmInfo) {
                    btnBackFilm.setVisibility(View.VISIBLE);
                    mLogo.setVisibility(View.GONE);
                }
                ivToolbar.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.black_80));
            } else {
                if (isFilmInfo) {
                    btnBackFilm.setVisibility(View.GONE);
                    mLogo.setVisibility(View.VISIBLE);
                }
                ivToolbar.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            linearTopFilm.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            linearTopFilm.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        }

        linearTop.setVisibility(View.GONE);
    }

    /**
     * Without force, the call does nothing when home is already current. With force, the first
     * check still returns early when the back stack is non-empty and home is current.
     */
    public void gotoHomeFragment(boolean force) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getCurrentFragment() instanceof HomeFragment) {
                return;
            }
        }

        try {
            if (!force)
                if (getCurrentFragment() instanceof HomeFragment) {
                    return;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each fragment is removed in its own transaction before gotoHomePage adds the home
        // fragment again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        gotoHomePage();

        selectedNavigationBottom(tvNavHome);
    }

    /**
     * Opens the channel list with a fixed live-channel category and passes channelId along, 0 from
     * the tab or an id from ChangeTabHomeEvent. commitAllowingStateLoss lets it run from an event
     * even after state is saved.
     */
    private void gotoChannel(int channelId) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getCurrentFragment() instanceof ListCategorysNewFragment) {
                return;
            }
        }

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        Menu menuChannel = new Menu();
        menuChannel.setId(175);
        menuChannel.setTitle("Truyền hình");
        menuChannel.setDescription("Truyền hình");
        menuChannel.setType(Type.LIVE_CHANNEL);
        menuChannel.setDisplay_type(DisPlayType.LIST_DATA);
        menuChannel.setImage_display_type(ImageDisplayType.IMAGE_LANDSCAPE);

        Bundle bundle = new Bundle();
        bundle.putSerializable("id category", menuChannel);
        bundle.putInt("channel_id", channelId);

        showScreen(new ListCategorysNewFragment(), bundle);

        selectedNavigationBottom(tvNavChannel);
    }

    /**
     * Resets all five tabs to the grey text and inactive icons, then colours the chosen tab orange
     * and applies that tab's toolbar layout.
     */
    private void selectedNavigationBottom(VectorSupportTextView view) {
        tvNavHome.setTextColor(Color.parseColor("#6C6B6B"));
        tvNavHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_home, 0, 0);

        tvNavChannel.setTextColor(Color.parseColor("#6C6B6B"));
        tvNavChannel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_channel, 0, 0);

        tvNavFilm.setTextColor(Color.parseColor("#6C6B6B"));
        tvNavFilm.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_single_film_focus1, 0, 0);

        tvNavSeriesFilm.setTextColor(Color.parseColor("#6C6B6B"));
        tvNavSeriesFilm.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_sport, 0, 0);

        tvNavHBO.setTextColor(Color.parseColor("#6C6B6B"));
        tvNavHBO.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_hbo_go, 0, 0);

        // Every switch first hides the home bar and phone toolbar image. Each case below turns
        // back on what its tab needs.
        tvToolbarFilmMore.setText("Tất cả");
        linearTop.setVisibility(View.GONE);
        if (!isTablet) {
            ivToolbar.setVisibility(View.GONE);
        }
        view.setTextColor(Color.parseColor("#FE9700"));
        switch (view.getId()) {
            case R.id.tvNavHome:
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_home_active, 0, 0);
                linearTop.setVisibility(View.VISIBLE);
                if (toolbar.getVisibility() != View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }

                if (!isTablet) {
                    toolbar.setVisibility(View.VISIBLE);
                    ivToolbar.setVisibility(View.VISIBLE);
                }

                btnUser.setVisibility(View.VISIBLE);

                tabPosition = 0;

                showLinearTopFilm(false, false);
                break;
            case R.id.tvNavChannel:
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_channel_active, 0, 0);
                if (isTablet) {
                    toolbar.setVisibility(View.GONE);
                }

                tabPosition = 1;
                btnBackFilm.setVisibility(View.GONE);
                mLogo.setVisibility(View.VISIBLE);
                linearTopFilm.setVisibility(View.GONE);

                break;
            case R.id.tvNavFilm:
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_single_film1, 0, 0);

                if (toolbar.getVisibility() != View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }

                if (!isTablet) {
                    ivToolbar.setVisibility(View.VISIBLE);
                }
                showLinearTop(false);
                showLinearTopFilm(true, false);

                if (ClipApplication.mKidMode == 1) {
                    tvToolbarFilmTitle.setText("Thiếu nhi");
                } else {
                    tvToolbarFilmTitle.setText("Phim lẻ");
                }

                tabPosition = 2;
                break;

            case R.id.tvNavSeriesFilm:
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_sport_active, 0, 0);

                if (toolbar.getVisibility() != View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }

                if (!isTablet) {
                    ivToolbar.setVisibility(View.VISIBLE);
                }
                showLinearTop(false);
                showLinearTopFilm(true, false);

                if (ClipApplication.mKidMode == 1) {
                    tvToolbarFilmTitle.setText("Thiếu nhi");
                } else {
                    tvToolbarFilmTitle.setText("Thể thao");
                }

                tabPosition = 2;
                break;

            case R.id.tvNavHBO:
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nav_hbo_go_active, 0, 0);

                if (toolbar.getVisibility() != View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }

                showLinearTop(false);
                showLinearTopFilm(true, false);

                tvToolbarFilmTitle.setText("HBO GO");

                tabPosition = 3;
                break;
        }
    }

    /**
     * Asks the server whether payment is enabled, sending this client's version and OS. The answer
     * sets the static isStatus and getPackagePaymentSuccess flags and decides whether the SDK
     * shows purchases.
     */
    private void getPaymentFlag() {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", PakageUtil.getVersionName(this, "vn.com.mimenix.clipvn"));
        params.put("os", "android");

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_STATUS_PAYMENT_REQUEST).
                params(params).
                dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject response) {
                        // Code 0 means payment is enabled. Every other outcome, including a
                        // network error, sets both flags false and passes 1 to
                        // setEnableShowPurchase.
                        if (response != null && response.getCode() == 0) {
                            ClipApplication.isStatus = true;
                            ClipApplication.getPackagePaymentSuccess = true;
                            // Example: a trial account with 2.4 days left gets all payment
                            // methods. With 5 days left it only gets setEnableShowPurchase(1). A
                            // non-trial account always gets all methods.
                            if (Utils.isTrialUser()) {
                                if (getNowday() <= 3) {
                                    showAllPaymentMethod();
                                } else {
                                    SDKHelper.setEnableShowPurchase(1);
                                }
                            } else {
                                showAllPaymentMethod();
                            }

                        } else {
                            ClipApplication.getPackagePaymentSuccess = false;
                            ClipApplication.isStatus = false;
                            SDKHelper.setEnableShowPurchase(1);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        ClipApplication.isStatus = false;
                        ClipApplication.getPackagePaymentSuccess = false;
                        SDKHelper.setEnableShowPurchase(1);
                    }
                }).container(this).
                doRequest();
    }


    /**
     * Days until the account's expiry as a fraction. Expired_timestamp is in seconds and is
     * multiplied by 1000 to milliseconds. It also stores the current package in paymentPackage.
     */
    private float getNowday() {
        paymentPackage = ClipApplication.account.getCurrentPackage();// luu payment package vao model

        Date nowdate = new Date(System.currentTimeMillis());
        Date expiredDate = new Date(ClipApplication.account.getExpired_timestamp() * 1000L);

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.setTime(nowdate);
        endDate.setTime(expiredDate);

        // 86400000 ms is one day. Example: expiry 36 hours ahead gives 1.5, and an expiry one day
        // ago gives about -1.0, so expired trials also pass the <= 3 test.
        return ((endDate.getTime().getTime() - startDate.getTime().getTime()) / 86400000f);
    }

    /**
     * Enables purchases in the SDK, then asks the server whether the card payment method should be
     * offered.
     */
    private void showAllPaymentMethod() {
        SDKHelper.setEnableShowPurchase(0);
        checkShowClipCard();
    }

    /**
     * Checks whether the server lists a "clip_card" method (any letter case) and sets
     * ClipApplication.needShowClipCode and the SDK's card option to match. An empty list, a null
     * response or an error hides the option.
     */
    private void checkShowClipCard() {
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LIST_PAYMENT_METHODS).
                params(new HashMap<>()).
                dataType(new TypeToken<VegaObject<ArrayList<PaymentMethod>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<PaymentMethod>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<PaymentMethod>> response) {
                        hideLoading();

                        if (response != null) {
                            List<PaymentMethod> paymentMethods = response.getData();
                            if (paymentMethods != null && paymentMethods.size() > 0) {
                                int position = 0;
                                // The loop stops at the first matching method, leaving position
                                // below size.
                                for (position = 0; position < paymentMethods.size(); position++) {
                                    PaymentMethod paymentMethod = paymentMethods.get(position);
                                    if (paymentMethod.getType().toLowerCase().equals("clip_card")) {
                                        // show paymnent card
                                        ClipApplication.needShowClipCode = true;
                                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_EN_CLIPK);
                                        break;
                                    }
                                }
                                // Example: with three methods and none of type clip_card, the loop
                                // ends with position 3, so the card option is hidden.
                                if (position == paymentMethods.size()) {
                                    // khong show payment card
                                    ClipApplication.needShowClipCode = false;
                                    SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                                }
                            } else {
                                // khong show payment card
                                ClipApplication.needShowClipCode = false;
                                SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                            }
                        } else {
                            // khong show payment card
                            ClipApplication.needShowClipCode = false;
                            SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // khong show payment card
                        ClipApplication.needShowClipCode = false;
                        SDKHelper.setShowClipK(SDKHelper.VGSDKCLType.VGSDK_AN_CLIPK);
                    }
                }).doRequest();
    }

    private boolean needShowPayment = true;

    public void setNeedShowPayment(boolean needShowPayment) {
        this.needShowPayment = needShowPayment;
    }

    /**
     * The forgot-password flag is consumed once. It is cleared before the change-password screen
     * opens, so a later start does not open it again.
     */
    private void checkLogoutDevice() {
        if (ClipApplication.getInstance().isForgotPassword) {
            ClipApplication.getInstance().isForgotPassword = false;
            Intent i = new Intent(this, ChangePasswordActivity.class);
            i.putExtra("LOGOUT_DEVICE_STATUS", true);
            startActivity(i);
        }
    }

    private void checkXiaomiDevice() {
        Account account = ClipApplication.account;
        if (account == null) return;
        // Shows the device notice once, while the preference flag for it is unset. It also sets
        // the static promotion flag that getListPackagePayment checks to skip the bonus-expired
        // screen.
        if (account.isNotify() && !VegaSharePreferenceUtils.isShowedPopupNoticeXiaomi(getApplicationContext())) {
            ClipApplication.xiaomiAddPromotion = true;
            Intent intent = new Intent(this, NotificationXiaomiDeviceActivity.class);
            intent.putExtra("MESSAGE_NOTIFY_XIAOMI_DEVICE", account.getNotifyMessage());
            startActivity(intent);
        }
    }

    /**
     * The title view stays hidden. The call mainly pushes the title onto listTitlePage for
     * setTitleOnBackPage.
     */
    public void setHomeTitle(String title) {
        if (mTitle == null) return;
        mTitle.setVisibility(View.GONE);
        if (mTitle != null) {
            mTitle.setText(String.valueOf(title));
            mTitle.setSelected(true);
            listTitlePage.add(String.valueOf(title));
        }

    }

    /**
     * Example: with titles [Films, Action], one call leaves [Films] and shows "Films". The next
     * call empties the stack and resets it through setShowHomeLogo.
     */
    public void setTitleOnBackPage() {
        if (listTitlePage != null && listTitlePage.size() > 0) {
            listTitlePage.remove(listTitlePage.size() - 1);
            if (listTitlePage.size() == 0) {
                setShowHomeLogo();
            } else {
                if (mTitle == null) return;
                mTitle.setText(String.valueOf(listTitlePage.get(listTitlePage.size() - 1)));
                itemHandleTitle = mTitle.getText().toString().trim();
            }
        }
    }

    /**
     * Does nothing when the logo view is null. Otherwise it starts a fresh title stack.
     */
    private void setShowHomeLogo() {
        if (mLogo == null) return;
        listTitlePage = new ArrayList<>();
        if (ClipApplication.account != null) {
            ClipApplication.account.getCurrentPackage();
        }
    }

    /**
     * Stores the default display size in ClipApplication. It also registers the SDK token-expired
     * callback, which logs the user out whatever response code or message it receives.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        ClipApplication.getInstance().setWidthScreen(display.getWidth());
        ClipApplication.getInstance().setHeightScreen(display.getHeight());
        SDKHelper.setOnTokenExpired(new OnTokenExpiredListener() {
            @Override
            public void onToken(int responseCode, String message, TypeRefreshToken type) {
                doLogout();
            }
        });
    }

    /**
     * Shows a full-screen birthday dialog with the user's name. It starts a per-second countdown
     * that dismisses the dialog, and the close button dismisses it at once.
     */
    private void initBirthdayPopup(String userName) {
        mBirthdayPopup = new Dialog(this);
        mBirthdayPopup.setContentView(R.layout.birthday_pop_up_phone);
        mBirthdayPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBirthdayPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBirthdayPopup.setCancelable(true);
        mBirthdayPopup.setCanceledOnTouchOutside(true);
        mBirthdayPopup.show();

        TextView txtClose = mBirthdayPopup.findViewById(R.id.btn_close);
        TextView txtUserName = mBirthdayPopup.findViewById(R.id.txtUserName);
        txtClosePopup = mBirthdayPopup.findViewById(R.id.txt_close_popup);

        txtUserName.setText(userName);

        // tu close sau 5s
        try {
            // Cancels any countdown left from an earlier popup so two countdowns never run
            // together.
            handlerCountASeconds.removeCallbacks(runnableCountASeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        countDownTimer = ALL_TIME_COUNT;

        // Trace: the label first reads 5. The runnable then shows 5, 4, 3, 2, 1 at one-second
        // ticks and dismisses the dialog on the sixth tick, when countDownTimer has reached 0.
        if (txtClosePopup != null) {
            txtClosePopup.setText(Html.fromHtml(getString(R.string.birthday_popup_close, ALL_TIME_COUNT / 1000)));
            handlerCountASeconds.postDelayed(runnableCountASeconds, 1000);
        }

        txtClose.setOnClickListener(v -> mBirthdayPopup.dismiss());
    }

    /**
     * Countdown length in milliseconds. Dividing by 1000 gives the seconds shown.
     */
    private int ALL_TIME_COUNT = 5000;
    private int countDownTimer = ALL_TIME_COUNT;
    private Handler handlerCountASeconds = new Handler();
    /**
     * Each run shows the remaining seconds, subtracts 1000 ms and reschedules itself. Once the
     * count reaches 0 it dismisses the birthday dialog instead.
     */
    private Runnable runnableCountASeconds = new Runnable() {
        @Override
        public void run() {
            if (txtClosePopup != null) {
                if (countDownTimer > 0) {
                    txtClosePopup.setText(Html.fromHtml(getString(R.string.birthday_popup_close, countDownTimer / 1000)));
                    countDownTimer = countDownTimer - 1000;
                    handlerCountASeconds.postDelayed(this, 1000);
                } else {
                    mBirthdayPopup.dismiss();
                    try {
                        handlerCountASeconds.removeCallbacks(runnableCountASeconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Carries the one-shot delayed log ping that onResume posts and onStop removes.
     */
    private Handler pingKMMBF = new Handler();
    /**
     * Posts an open-app log to the server. When the reply has code 0, the server's message is
     * shown in a dialog. The try block only covers building the request.
     */
    private Runnable kMMBFRunnable = () -> {
        try {
            ClipRequestFactory.getInstance().getRequest(
                    ClipRequestFactory.DemoRequestType.LIVE_OPEN_APP_LOG).
                    dataType(new TypeToken<VegaObject<Object>>() {
                    }.getType()).type(RequestType.POST).
                    callBack(new FaRequest.RequestCallBack<VegaObject<Object>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(VegaObject<Object> response) {
                            if (response.getCode() == 0) {
                                dialogKMMBF(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                        }
                    })
                    .container(this)
                    .doRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Logs two tracking events, clears the stored user and the static account objects, and marks
     * the session expired. It then sends a logout request without waiting for the result and moves
     * to the welcome screen.
     */
    private void doLogout() {
        String accesToken = vn.com.mimenix.clipvn.util.PreferenceUtil.getRememberAccessToken(getApplicationContext());
        String refreshToken = vn.com.mimenix.clipvn.util.PreferenceUtil.getRememberRefreshToken(getApplicationContext());
        // The phone and SDK account id are read before the static accounts are nulled below. This
        // order is required because the tracking labels need them.
        String accountPhone = ClipApplication.account.getPhone();
        String accountId = ClipApplication.accountSDK.mAccountId;
        String label = TrackingUtil.getLabel(getApplicationContext(), accesToken, refreshToken, accountPhone, accountId, "onTokenExpired");
        GASend.sendEventLogin(getApplicationContext(), "OUT TÀI KHOẢN", label);
        String label1 = TrackingUtil.getLabel(getApplicationContext(), accesToken, refreshToken, accountPhone, accountId, getClass().getSimpleName() + "-doLogout");
        GASend.sendEventLogin(getApplicationContext(), "VỀ WELCOME", label1);
        SharedPrefsUtils.setStringPreference(this, "vega_user", null);
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isExpired = true;
        // The response is not used. Both callbacks only hide the loading indicator, and the
        // welcome screen opens whatever the result.
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.LOG_OUT_REQUEST).
                params(new HashMap<>()).
                type(RequestType.POST).
                dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<Account> response) {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }
                }).container(this)
                .doRequest();

        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * With fragments on the back stack, a visible non-home fragment sends the user to the home
     * tab. In every other case back asks whether to exit.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_home);
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof HomeFragment) {

                    dialogExitApp();
                } else {

                    tvNavHome.performClick();
                }
            } else {

                dialogExitApp();
            }
        } else {

            dialogExitApp();
        }

        // Restores the bottom navigation when the current fragment is a list fragment, which can
        // hide it.
        if (getCurrentFragment() instanceof BaseListVideoFragment) {
            showBottomNav(true);
        }
    }

    /**
     * Confirms app exit. Accepting closes the mini player, clears the shared preferences through
     * the helper, and ends the process.
     */
    private void dialogExitApp() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_app);
        if (ClipApplication.getInstance().isTablet()) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = (int) getResources().getDimension(R.dimen.dialog_logout_acc);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        final TextView acceptText = (TextView) dialog.findViewById(R.id.btn_accept_logout);
        final TextView cancelText = (TextView) dialog.findViewById(R.id.btn_cancel_logout);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The close event is posted and the preferences are cleared before System.exit(0), because
        // nothing after the exit call runs.
        acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaLog.e(this.getClass().getSimpleName(), "close miniplayer");
                sendEvent(new NotifyEvent(NotifyEvent.Type.CLOSE_MINI_PLAYER));
                VegaSharePreferenceUtils.getSharePreference(HomeActivity.this).edit().clear().apply();
                dialog.dismiss();
                System.exit(0);
            }
        });
        dialog.show();

    }

    /**
     * Shows the message from the open-app log response, rendered as HTML. Tablets get a fixed
     * dialog width.
     */
    private void dialogKMMBF(String message) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_km_mbf);
        if (ClipApplication.getInstance().isTablet()) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = (int) getResources().getDimension(R.dimen.dialog_logout_acc);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(Html.fromHtml(message));

        final TextView acceptText = (TextView) dialog.findViewById(R.id.btn_accept_logout);
        acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs eventMenu's back-stack handling for the current fragment.
     */
    @Override
    public void openMenu() {
        eventMenu();
    }

    /**
     * Logs a search click to analytics and opens the search screen.
     */
    @Override
    public void closeMenu() {
        FirebaseAnalyticsLogEvent.getInstant(getApplicationContext()).sendHomeEvent("Click search", 3, "");
        Intent intentToSearch = new Intent(HomeActivity.this, SearchActivity.class);
        startActivity(intentToSearch);
    }

    /**
     * On the card-code payment fragment it opens a payment suggestion and pops one entry. On the
     * favourite or notification detail fragments it only pops. Each pop needs at least two
     * back-stack entries.
     */
    private void eventMenu() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PayCodeClipFragment) {
            showSuggestPaymentActivity();
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            }
        } else if ((currentFragment instanceof PayCodeClipFragment)
                || (currentFragment instanceof FavoriteDetailFragment) || (currentFragment instanceof NotifiMenuDetailFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Removes the current home fragment, clears it in HomeUlti, and then shows whatever
     * HomeUlti.getHome() returns after that reset.
     */
    public void createHomeScreen() {
        remoScreen(HomeUlti.getInstance().getHome());
        HomeUlti.getInstance().setHome(null);
        showScreen(HomeUlti.getInstance().getHome(), null);

    }

    /**
     * Picks the expiry screen for the current package. It does this only when the package has an
     * expiry message and the static isStatus is true. getPaymentFlag sets isStatus from onResume,
     * after this is called in onCreate.
     */
    private void getListPackagePayment() {
        try {
            if (ClipApplication.account != null) {
                paymentPackage = ClipApplication.account.getCurrentPackage();

                if (ClipApplication.isStatus) {
                    String message = paymentPackage.getMessageExpired();
                    if ((message != null) && (!message.isEmpty())) {
                        if (Utils.isTrialUser(ClipApplication.account)) {
                            // Trial accounts whose warning is bonus-expired see the expiry screen
                            // unless the device promotion flag from checkXiaomiDevice is set.
                            if (paymentPackage.getWarningType().equals(Const.BONUS_EXPIRED)) {
                                if (!ClipApplication.xiaomiAddPromotion) {
                                    Intent intent = new Intent(this, ExpiredPackageActtivity.class);
                                    intent.putExtra("MESSAGE_PACKAGE_EXPIRED", message);
                                    startActivity(intent);
                                }
                            } else if (paymentPackage.getWarningType().equals(Const.TRIAL_EXPIRED)) {
                                // The trial-expired notice is shown once. The preference is
                                // written before the screen opens, so later launches skip it.
                                if (!VegaSharePreferenceUtils.isPopupAccountTrialCanWatchingShowed(getApplicationContext())) {
                                    // show popup tai khoan dung thu het han nhung van xem duoc
                                    VegaSharePreferenceUtils.setCheckPopupAccountTrialCanWatchingShowed(getApplicationContext(), true);
                                    Intent intent = new Intent(this, ExpiredPackageActtivity.class);
                                    intent.putExtra("MESSAGE_PACKAGE_EXPIRED", message);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            // Non-trial accounts always see a screen: the telco one for telco
                            // users, otherwise the expiry screen with the message.
                            if (Utils.isTelcoUser(ClipApplication.account)) {
                                Intent intent = new Intent(this, TelcoExpiredActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, ExpiredPackageActtivity.class);
                                intent.putExtra("MESSAGE_PACKAGE_EXPIRED", message);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilterFilmVisible(boolean isVisible) {
        try {
            btnFilterFilm.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * First_trial equal to 1 marks the first trial login, which gets the full-screen trial notice.
     */
    private void checkTrailAccount() {
        if (ClipApplication.account != null && ClipApplication.account.getFirst_trial() == 1) {
            showDialogTrial();
        }
    }

    /**
     * A full-screen notice that back and outside touches cannot close. Only its button dismisses
     * it.
     */
    private void showDialogTrial() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_trial_notifi);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_mess_succgess);

        tvContent.setText(Html.fromHtml(getResources().getString(R.string.message_notify_login_trial) + "<br>" + getResources().getString(R.string.message_notify_login_tria_1)));

        Button btnAccept = (Button) dialog.findViewById(R.id.btn_close_dialog);

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Replaces btnClose's listener with one that opens search without the analytics event that
     * closeMenu sends.
     */
    public void setEventClickSearch() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToSearch = new Intent(HomeActivity.this, SearchActivity.class);
                startActivity(intentToSearch);
            }
        });

    }

    /**
     * Returns whatever sits in container_home, or null when it is empty.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    /**
     * Returns the account phone when an account exists. Otherwise it returns the SDK account name,
     * or "" when neither exists.
     */
    private String getAccountName() {
        Account mAccount = ClipApplication.account;
        SDKAccountObject mAccountSDK = ClipApplication.accountSDK;

        if (mAccount == null) {
            if (mAccountSDK == null) {
                return "";
            } else {
                return mAccountSDK.mName;
            }
        } else {
            return mAccount.getPhone();
        }
    }

    private void setItemHeader(ClipCategory clipCategory) {
        itemHeader = clipCategory;
    }

    private View.OnClickListener mOnSelectMenuListener = new View.OnClickListener() {
        public void onClick(View v) {
            HomeActivity.this.openMenu();
        }
    };

    /**
     * Builds the two filter adapters and fills the menu filter from menuList. It then wires the
     * back button and opens the home page, so the first home screen appears only after the menu
     * request has finished or failed.
     */
    public void setupMenu() {
        adapterHomeFilter = new VegaBindAdapter();
        adapterHomeFilterFilm = new VegaBindAdapter();
        if (menuList != null && menuList.size() != 0) {
            for (int i = 0; i < menuList.size(); i++) {
                // When several entries are live channels, the last one is kept as
                // ClipApplication.menuLiveChannel.
                if (menuList.get(i).getType() == Type.LIVE_CHANNEL) {
                    ClipApplication.menuLiveChannel = menuList.get(i);
                }
                if (menuList.get(i).getType() != Type.APPLICATION) {
                    ClipCategory itemMenu = new ClipCategory(menuList.get(i).getTitle());
                    itemMenu.setMenu(menuList.get(i));
                    if (menuList.get(i).getIs_admin_cp() == 1) {
                        itemMenu.setTypeClick(ItemClipCategoryContent.TYPE_MENU_OFF.KOL_CHANNEL);
                    }
                    // Only the last entry in the list is flagged to draw a separator line.
                    if (i == (menuList.size() - 1)) {
                        itemMenu.setShowLine(true);
                    } else {
                        itemMenu.setShowLine(false);
                    }
                }

            }
            // The adapter receives menuList itself, APPLICATION entries included.
            adapterHomeFilter.addAllDataObject(menuList);
            rvFilter.setScrollBarSize(0);
            rvFilter.setVerticalScrollBarEnabled(false);
            rvFilter.getRecyclerView().setVerticalScrollBarEnabled(false);
            rvFilter.setProgressInCenter(false);
            rvFilter.setAdapter(adapterHomeFilter);
        }

        // The back button routes to openMenu and then to eventMenu's back-stack handling.
        btnBack.setOnClickListener(mOnSelectMenuListener);

        onClickOffline(getString(R.string.home), ItemClipCategoryContent.TYPE_MENU_OFF.HOME_PAGE);
    }

    /**
     * adapterHomeFilterFilm is created in setupMenu, so this must run after setupMenu has run.
     */
    public void openFilterFilm(List<HomeRowObject> list) {
        adapterHomeFilterFilm.clear();
        adapterHomeFilterFilm.addAllDataObject(list);
        rvFilterFilm.setAdapter(adapterHomeFilterFilm);
    }

    /**
     * Starts an SDK purchase of the current package with the given price. A success result posts
     * PAYMENT_SUCCESS, sends two purchase analytics events and opens the success dialog. Any
     * non-zero result is ignored.
     */
    private void showVegaIdPayment(final PaymentPackage current, int price) {
        SDKRoleObject role = new SDKRoleObject();
        role.setRoleId("" + current.getId());
        role.setRoleName("" + ClipApplication.account.getAccount_name());
        role.setServerId("0");
        SDKHelper.setRole(role);
        OnVegaIdPaymentListener listener = new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int responseCode, String message, SDKHelper.VegaIDPaymentWay paymentWay, int autoRenewable) {
                if (responseCode == 0) {
                    sendEvent(new PaymentEvent(PaymentEvent.Type.PAYMENT_SUCCESS));
                    Utils.sendEventPurchase(current.getP_Price(), HomeActivity.this);
                    Utils.sendEventPurchase("" + current.getId(), current.getName(), current.getP_Price(), HomeActivity.this);
                    Intent intent = new Intent(HomeActivity.this, DialogPaymentSuccessActivity.class);
                    startActivity(intent);
                }
            }
        };

        SDKProductObject product = new SDKProductObject();
        product.setProductId("" + current.getId());
        product.setProductName("" + current.getName());
        // Example: a combo arriving with price 0 is charged at current.getP_Price(). Any non-zero
        // price is sent as given.
        product.setProductRequestPrice(price == 0 ? current.getP_Price() : price); //Voi nhung truong hop combo co price = 0, can send thang p_price
        product.setProductType("1");

        SDKHelper.callGoogle(this, null, product, listener);
    }

    public void setVisivilityFilterButton(boolean isVisible) {
        if (btnFilter != null)
            btnFilter.setVisibility(View.GONE);
    }

    public void setVisibilityCastButton(boolean isVisible) {
        btnCast.setVisibility(View.GONE);
    }

    public void setIconMenuLeft(int iconResId) {
        btnBack.setImageResource(iconResId);
    }

    public void setIconMenuRight(int iconResId) {
        btnClose.setImageResource(iconResId);
    }

    public void setOnClickFilterListener(View.OnClickListener listener) {
        btnFilter.setOnClickListener(listener);
    }

    /**
     * Loads the home rows. Ad rows may show an interstitial. Other rows give each item its row
     * title as parent title, and every row is then marked FILTER_FILM.
     */
    private void loadHome() {
        HashMap<String, String> params = new HashMap<>();

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.HOME_REQUEST).
                params(params).
                dataType(new TypeToken<VegaObject<List<HomeRowObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<HomeRowObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<HomeRowObject>> response) {
                        hideLoading();

                        if (response != null && response.getData().size() > 0) {
                            for (HomeRowObject row : response.getData()) {
                                // An ad row loads only when its member flag is 1 and canDisplayAd
                                // allows it. In one response, the first ad row's daily reset sets
                                // the last display time to now, so a second ad row fails the
                                // 10-minute test.
                                if (row.getRowType() == HomeRowObject.RowType.ADS_BANNER) {
                                    if (row.getAdsMember() == 1 && canDisplayAd())
                                        loadAds(row.getAdsCode());
                                } else {
                                    for (int i = 0; i < row.getLists().size(); i++) {
                                        row.getLists().get(i).setParentTitle(row.getTitle());
                                    }
                                }
                            }

                            for (int i = 0; i < response.getData().size(); i++) {
                                response.getData().get(i).setRowType(HomeRowObject.RowType.FILTER_FILM);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Builds an interstitial for the given inventory code, loads it, and shows it as soon as it
     * loads. The other ad callbacks do nothing.
     */
    private void loadAds(int code) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setInventoryId(code);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdLoadCallback(new InterstitialAd.AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // The show count is increased only after a load succeeds, so failed loads do not
                // use up the daily limit.
                interstitialAd.show(HomeActivity.this);
                // Luu lai lich su hien thong bao quang cao
                saveAdDisplayInfo(SharedPrefsUtils.getIntegerPreference(HomeActivity.this, "AdsDisplayCount", 0) + 1, System.currentTimeMillis());
            }

            @Override
            public void onAdFailedToLoad(int errorCode, String message) {

            }

            @Override
            public boolean shouldOverrideOnAdClicked(BaseAdView ad, Uri uri) {
                return false;
            }
        });

        interstitialAd.setFullScreenContentCallback(new InterstitialAd.FullScreenContentCallback() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissedFullScreenContent() {

            }

            @Override
            public void onAdFailedToShowFullScreenContent(String s) {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdShowedFullScreenContent() {

            }
        });
    }

    /**
     * Called with count 0 by canDisplayAd's daily reset, and with the previous count plus one
     * after each ad that loads.
     */
    private void saveAdDisplayInfo(int count, Long timestamp) {
        // Number of times the advertisement notification msg has been shown.
        SharedPrefsUtils.setIntegerPreference(this, "AdsDisplayCount", count);
        // The last moment in time when the advertisement was shown.
        SharedPrefsUtils.setLongPreference(this, "AdsLastDisplayTime", timestamp);
    }

    /**
     * Allows up to three interstitials per calendar day, at least ten minutes apart. The first
     * check of a new day resets the counter.
     */
    private boolean canDisplayAd() {
        int displayCount = SharedPrefsUtils.getIntegerPreference(this, "AdsDisplayCount", 0);
        long lastDisplay = SharedPrefsUtils.getLongPreference(this, "AdsLastDisplayTime", 0);
        long timeNow = System.currentTimeMillis();
        long displayInterval = timeNow - lastDisplay;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastDisplay);
        int lastDisplayDay = cal.get(Calendar.DAY_OF_YEAR);
        int lastDisplayYear = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(timeNow);
        int nowDay = cal.get(Calendar.DAY_OF_YEAR);

        // Do the timestamp and display count need to be reset?
        if (cal.get(Calendar.YEAR) > lastDisplayYear || nowDay > lastDisplayDay) {
            // Example: the first ever check has lastDisplay 0, which falls in 1970, so the year
            // test resets the counter to 0 with the time set to now and returns true.
            saveAdDisplayInfo(0, timeNow);
            return true;
        }

        // Ad message can be displayed if lastDisplay is old enough or not exist and displays do not exceed the limit count.
        boolean condition1 = displayCount < 3 && (lastDisplay == 0 || displayInterval >= (1000L * 60 * 10));
        // Example: two ads shown today, the last one 12 minutes ago, gives 2 < 3 and 720000 >=
        // 600000, so a third may show. With three shown, every later check the same day returns
        // false.
        if (!condition1) return false;

        return true;
    }


    /**
     * Fetches the main menu. setupMenu runs after both success and error, so the home page opens
     * either way, and menuList stays null after an error.
     */
    private void getListOptionsMenu() {
        HashMap<String, String> params = new HashMap<>();

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_MAIN_MENU_REQUEST).
                params(params).
                dataType(new TypeToken<VegaObject<ArrayList<Menu>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ArrayList<Menu>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<ArrayList<Menu>> response) {

                        if (response.getData() != null) {

                            menuList = response.getData();
                            setupMenu();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        setupMenu();
                    }
                })
                .container(this)
                .doRequest();
    }

    /**
     * Routes a menu pick. Admin entries open the channel list. FILM entries branch on four ids. A
     * second chain then handles COURSE, SHOW, LIVE_CHANNEL and HOME types. Each pick is tracked
     * and logged first.
     */
    private void mOnHomeSelectedListener(Menu menu) {
        Log.d(TAG, "mOnHomeSelectedListener: ");
        itemHandleTitle = menu.getTitle();
        Bundle bundle = null;
        TrackingUtil.getInstant(this).sendMenuClick(menu.getTitle());
        logEventCategoryMenuGA(menu);
        if (menu.getIs_admin_cp() == 1) { // setupMenu's KOL entry
            onClickOffline(menu.getTitle(), ItemClipCategoryContent.TYPE_MENU_OFF.KOL_CHANNEL);
        }
        if (menu.getType() == Type.FILM) {
            bundle = new Bundle();
            bundle.putSerializable("id category", menu);
            // Film ids 308, 313 and 8 go to the course list, tvNavHBO and the film tab. Every
            // other film id opens ListFilmActivity with the menu as JSON.
            if (menu.getId() == 308) {
                Intent courseActivity = new Intent(this, ListCourseActivity.class);
                courseActivity.putExtra("id category", new Gson().toJson(menu));
                startActivity(courseActivity);
            } else if (menu.getId() == 313) {
                tvNavHBO.performClick();
            } else if (menu.getId() == 8) {
                tvNavFilm.performClick();
            } else {
                Intent filmActivity = new Intent(this, ListFilmActivity.class);
                filmActivity.putExtra("id category", new Gson().toJson(menu));
                startActivity(filmActivity);
            }

        }
            // This chain runs whatever the result of the film branch above. A FILM menu matches
            // none of these types, so it opens only one screen.
            if (menu.getType() == Type.COURSE) {
                Intent courseActivity = new Intent(this, ListCourseActivity.class);
                courseActivity.putExtra("id category", new Gson().toJson(menu));
                startActivity(courseActivity);
            } else if (menu.getType() == Type.SHOW) {
                Intent intent = new Intent(HomeActivity.this, ListShowsActivity.class);
                intent.putExtra("id category", new Gson().toJson(menu));
                startActivity(intent);
            } else if (menu.getType() == Type.LIVE_CHANNEL) {
                tvNavChannel.performClick();
            } else if (menu.getType() == Type.HOME) {
                tvNavHome.performClick();
            }
    }

    /**
     * Shows the fragment in container_home using the rules of the three-argument showScreen.
     */
    public void showScreen(Fragment fragment, Bundle bundle) {
        showScreen(fragment, bundle, R.id.container_home);
    }

    /**
     * False while checkEventObject is null.
     */
    public boolean isShowEventOnScreenHome() {
        return checkEventObject != null && checkEventObject.isShowEventOnScreen();
    }

    /**
     * Compares the lower-cased title with six category strings and sends the matching analytics
     * code. Titles matching none of them use code 69.
     */
    private void logEventCategoryMenuGA(Menu menu) {
        if (menu.getTitle().toLowerCase().equals(getString(R.string.title_header_search_Film).toLowerCase())) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 12, menu.getTitle());
        } else if (menu.getTitle().toLowerCase().equals(getString(R.string.category_truyen_hinh).toLowerCase())) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 11, menu.getTitle());
        } else if (menu.getTitle().toLowerCase().equals(getString(R.string.category_thieu_nhi).toLowerCase())) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 13, menu.getTitle());
        } else if (menu.getTitle().toLowerCase().equals(getString(R.string.category_hai).toLowerCase())) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 14, menu.getTitle());
        } else if (menu.getTitle().toLowerCase().equals(getString(R.string.category_nhac).toLowerCase())) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 15, menu.getTitle());
        } else if (menu.getTitle().toLowerCase().equals(getString(R.string.category_khac).toLowerCase())) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 16, menu.getTitle());
        } else {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click menu", 69, menu.getTitle());
        }
    }

    /**
     * Other fragments replace the container and go onto the back stack under their class name. A
     * HomeFragment clears the whole back stack and title stack first and replaces the container
     * without adding a back-stack entry.
     */
    @Override
    public void showScreen(Fragment fragment, Bundle bundle, int containId) {
        if (!(fragment instanceof HomeFragment)) {
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(containId, fragment).
                    addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            try {
                // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, so back from home
                // reaches onBackPressed's exit dialog.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listTitlePage = new ArrayList<>();
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(containId, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void goScreen(Fragment fragment, Bundle bundle, int containId) {

    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * Posting defers showFragment until the current message has finished, instead of running the
     * transaction in the middle of the caller.
     */
    public void showScreenNoAddBackStack(final Fragment fragment, final Bundle bundle) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showFragment(fragment, bundle, R.id.container_home);
            }
        });
    }

    /**
     * commitAllowingStateLoss lets the removal go ahead even after state is saved.
     */
    public void remoScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Hides the soft keyboard only when a view has focus and the input method is accepting text.
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    /**
     * Cancels the pending open-app log ping, so it only fires if the screen stays started for the
     * three minutes after a resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (kMMBFRunnable != null) {
            pingKMMBF.removeCallbacks(kMMBFRunnable);
        }
    }

    /**
     * For REQUEST_CODE, if overlay drawing is now allowed, it posts the overlay OK event. The
     * result is then passed on to each attached fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The OK event is sent 200 ms later, on a new Handler, rather than during result delivery.
        if (requestCode == REQUEST_CODE && Settings.canDrawOverlays(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendEvent(new ClickEvent(ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK_OK));
                }
            }, 200);
        }
        // forward the result to every attached fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches bus events. Several independent checks run in turn, so one event object is tested
     * against every branch below.
     */
    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);


        // A left-menu direction event opens the profile or the home page through onClickOffline.
        if (object instanceof DirectMenuLeftEvent) {
            DirectMenuLeftEvent event = (DirectMenuLeftEvent) object;

            if (event.getType() == DirectMenuLeftEvent.Type.PROFILE) {
                onClickOffline(getString(R.string.text_profile), ItemClipCategoryContent.TYPE_MENU_OFF.PROFILE);
            } else if (event.getType() == DirectMenuLeftEvent.Type.HOME) {
                onClickOffline(getString(R.string.home), ItemClipCategoryContent.TYPE_MENU_OFF.HOME_PAGE);
            }
        }

        if (object instanceof PaymentEvent) {
            PaymentEvent event = (PaymentEvent) object;

            if (event.getType() == PaymentEvent.Type.CLOSE_SUGGEST_PAYMENT_HOME_FOR_EXTEND) {
                PaymentPackage paymentPackage = (PaymentPackage) event.getPayment();
                // The price comes from the event's package, or 0 when it carries none, in which
                // case showVegaIdPayment charges the package's own price.
                int price = paymentPackage != null ? paymentPackage.getPrice() : 0;
                showVegaIdPayment(ClipApplication.account.getCurrentPackage(), price);
                TrackingUtil.getInstant(HomeActivity.this).sendMenuClick(getString(R.string.giahangoi));
            }
        }


        if (object instanceof UpdateInfoEvent
                && ((UpdateInfoEvent) object).getType() == UpdateInfoEvent.Type.CHANGE_AVATAR) {
            setItemHeader(null);
        }

        if (object instanceof UpdateInfoEvent
                && ((UpdateInfoEvent) object).getType() == UpdateInfoEvent.Type.UPDATE_POINT_HOME) {
            setItemHeader(null);
        }

        // Opens the channel tab at the channel id the event carries.
        if (object instanceof ChangeTabHomeEvent) {
            ChangeTabHomeEvent event = (ChangeTabHomeEvent) object;
            if (event.getType() == ChangeTabHomeEvent.Type.CHANGE_TAB_CHANNEL) {
                gotoChannel(event.getChannelId());
            }
        }

        if (object instanceof ClickEvent) {
            ClickEvent event = (ClickEvent) object;
            // Retry is ignored unless home is current. With a connection available, it removes the
            // error view and rebuilds home through goHome.
            if (event.getType() == ClickEvent.Type.NO_NETWORK_RETRY_CLICK) {
                //Neu khong phai fragment home thi khong lam gi ca.
                if (!(getCurrentFragment() instanceof HomeFragment))
                    return;

                if (NetworkUtil.isConnected(this)) {
                    removeErrorNetwork();
                    goHome();
                }
            }

            // The payload is the chosen Menu. It is routed like a menu pick, and then the filter
            // panel closes through its close button.
            if (event.getType() == ClickEvent.Type.CLICK_HOME_FILTER) {
                Menu menu = (Menu) event.getPayLoad();

                Log.d(TAG, "handleEvent:CLICK_HOME_FILTER " + menu);
                mOnHomeSelectedListener(menu);

                ivCloseFilter.performClick();
            }

            // The row detail screen opens only when home is current, but both filter panels close
            // in every case.
            if (event.getType() == ClickEvent.Type.CLICK_FILM_FILTER) {
                HomeRowObject row = (HomeRowObject) event.getPayLoad();
                if (getCurrentFragment() instanceof HomeFragment) {
                    Intent intent = new Intent(this, HomeDetailTopicActivity.class);
                    intent.putExtra("BUNDLE_DETAIl_TOPIC_SCREEN", row);
                    startActivity(intent);
                }

                ivCloseFilterFilm.performClick();
                ivCloseFilter.performClick();
            }

            // Asks for overlay permission only when it is missing. The result comes back to
            // onActivityResult under REQUEST_CODE.
            if (event.getType() == ClickEvent.Type.REQUEST_OVERLAY_PERMISSION_CLICK) {
                if (!LiveTvPlayerActivity.isSystemAlertPermissionGranted(this)) {
                    LiveTvPlayerActivity.requestSystemAlertPermission(this, null, REQUEST_CODE);
                }
            }

            if (event.getType() == ClickEvent.Type.CLICK_SEE_ALL) {
                HomeRowObject row = (HomeRowObject) event.getPayLoad();

                if (getCurrentFragment() instanceof HomeFragment) {

                    Intent intent = new Intent(this, HomeDetailTopicActivity.class);
                    intent.putExtra("BUNDLE_DETAIl_TOPIC_SCREEN", row);
                    startActivity(intent);
                }
            }
        }

        // A FINISH notify event closes this activity.
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getType() == NotifyEvent.Type.FINISH) {
                finish();
            }
        }
    }

    public void hideSearch(boolean isHide) {
        btnClose.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles the fixed menu entries. PROFILE is tested on its own, so it opens the account screen
     * and then falls through the chain without matching anything more. K is also tested separately
     * after the chain.
     */
    private void onClickOffline(String itemHandleTitle, ItemClipCategoryContent.TYPE_MENU_OFF typeOffLine) {
        this.itemHandleTitle = itemHandleTitle;
        if (ItemClipCategoryContent.TYPE_MENU_OFF.PROFILE == typeOffLine) {
            gotoAccountScreen();
        }

        if (ItemClipCategoryContent.TYPE_MENU_OFF.KOL_CHANNEL == typeOffLine) {
            startActivity(new Intent(this, ListKolChannelActivity.class));
        } else if (ItemClipCategoryContent.TYPE_MENU_OFF.HOME_PAGE == typeOffLine) {
            if (isHomeFragment()) {
                FirebaseAnalyticsLogEvent.getInstant(this).sendHomeEvent("Click menu", 10, "trang chủ");
            } else {
                FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click trang chủ", 10, "");
            }
            gotoHomePage();
        } else if (ItemClipCategoryContent.TYPE_MENU_OFF.NOTIFICATION == typeOffLine) {
            this.itemHandleTitle = getString(R.string.notification);
            Intent intentNotification = new Intent(this, NotifiMenuActivity.class);
            intentNotification.putExtra("TOTAL_NOTIFICATION", new Gson().toJson(totalNoti));
            startActivity(intentNotification);
            TrackingUtil.getInstant(this).sendMenuClick(getString(R.string.notification));

            if (isHomeFragment()) {
                FirebaseAnalyticsLogEvent.getInstant(this).sendHomeEvent("Click menu", 20, "Thông báo");
            } else {
                FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click Thông báo", 20, "");
            }
        } else if (ItemClipCategoryContent.TYPE_MENU_OFF.WATCHED == typeOffLine) {
            this.itemHandleTitle = getString(R.string.watcher);
            showScreen(new WatchedHistoryFragment(), null);
            TrackingUtil.getInstant(this).sendMenuClick(getString(R.string.watcher));
            if (isHomeFragment()) {
                FirebaseAnalyticsLogEvent.getInstant(this).sendHomeEvent("Click menu", 9, "đang xem");
            } else {
                FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("click đang xem", 9, "");
            }
        } else if (ItemClipCategoryContent.TYPE_MENU_OFF.LOCATION == typeOffLine) {
            this.itemHandleTitle = "Điểm bán thẻ";
            showScreen(new SearchSalePointBaseFragment(), null);
        }
        // Sets the title to renew or buy depending on whether the account's package flag displays
        // 1, then opens the package suggestion with a fixed package id.
        if (ItemClipCategoryContent.TYPE_MENU_OFF.K == typeOffLine) {

            if (ClipApplication.account != null && ClipApplication.account.getKplusPackage() != null
                    && ClipApplication.account.getKplusPackage().getDisplay() == 1) {
                this.itemHandleTitle = getString(R.string.k_plus_renewed);
            } else {
                this.itemHandleTitle = getString(R.string.k_plus_buy);
            }
            Intent intent = new Intent(this, SuggestPackageNewActivity.class);
            intent.putExtra("idPackage", 107);
            startActivity(intent);
        }
    }

    /**
     * Both branches clear the container and show HomeUlti's home fragment. When the launching
     * intent carries a media campaign, its JSON is passed to the fragment as an argument.
     */
    private void gotoHomePage() {
        setShowHomeLogo();

        if (getIntent().getStringExtra("mediaCampaign") != null) {
            Log.d(TAG, "gotoHomePage: 1");
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            Bundle bundle = new Bundle();
            bundle.putString("mediaCampaign", getIntent().getStringExtra("mediaCampaign"));
            showScreen(HomeUlti.getInstance().getHome(), bundle);
        } else {
            Log.d(TAG, "gotoHomePage: 2");
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            showScreen(HomeUlti.getInstance().getHome(), null);
        }
        TrackingUtil.getInstant(this).sendMenuClick(getString(R.string.home));
    }

    /**
     * Sets the title to the account name, sends one tracking event and one analytics event (home
     * or menu variant), and opens the account screen.
     */
    private void gotoAccountScreen() {
        itemHandleTitle = getAccountName();
        TrackingUtil.getInstant(this).sendMenuClick("Xem thong tin ca nhan");
        if (isHomeFragment()) {
            FirebaseAnalyticsLogEvent.getInstant(this).sendHomeEvent("Click menu", 5, "tài khoản");
        } else {
            FirebaseAnalyticsLogEvent.getInstant(this).sendMenuEvent("Click tài khoản", 5, "");
        }
        ManagerAccountActivity.startAccountActivity(this);
    }

    /**
     * True only when container_home holds a visible HomeFragment.
     */
    private boolean isHomeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_home);
        if (fragment != null && fragment.isVisible()) {
            return fragment instanceof HomeFragment;
        }
        return false;
    }

    /**
     * Shows the rate dialog, which back and outside touches cannot close. "Later" spaces the next
     * prompt a week ahead until it has been shown three times. "Rate" stops all further prompts.
     */
    private void showDialogRateApp() {
        Dialog dialog = new Dialog(this);
        if (!dialog.isShowing()) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate_app);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btn_close_dialog = dialog.findViewById(R.id.btn_close_dialog);
            TextView btn_accept_dialog = dialog.findViewById(R.id.btn_accept_dialog);

            // Example: the first "later" sets countShowRateApp to 1 and schedules the next prompt
            // one week ahead. The third sets it to 3, after which onResume's count check never
            // passes again.
            btn_close_dialog.setOnClickListener(v -> {
                // tang bien dem so lan hien thi dialog len 1
                SharedPrefsUtils.setIntegerPreference(this, "countShowRateApp", SharedPrefsUtils.getIntegerPreference(this, "countShowRateApp", 0) + 1);

                // neu so lan hien thi dialog danh gia it hon 3 lan thi cho no hien tiep 1 tuan sau lan bam "de sau" truoc
                if (SharedPrefsUtils.getIntegerPreference(this, "countShowRateApp", 0) < 3) {
                    // 60*60*24*7*1000 is 604800000 ms, one week, which still fits in an int.
                    SharedPrefsUtils.setLongPreference(this, "timeShowRateApp", System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000);
                } else {
                    // neu hien 3 lan thi thoi, user duoc mo di mo lai app ma ko hien dialog nua
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    SharedPrefsUtils.setLongPreference(this, "timeShowRateApp", cal.getTimeInMillis());
                }
                SharedPrefsUtils.setBooleanPreference(this, "showRateApp", true);
                dialog.dismiss();
            });
            // Setting the count to 3 fails onResume's count < 3 check, so the prompt never
            // returns.
            btn_accept_dialog.setOnClickListener(v -> {
                // nut danh gia thi khong hien dialog nua
                SharedPrefsUtils.setIntegerPreference(this, "countShowRateApp", 3);
                try {
                    // Without an app handling the market scheme, ActivityNotFoundException is
                    // thrown and the store's web page opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                SharedPrefsUtils.setBooleanPreference(this, "showRateApp", true);
                dialog.dismiss();
            });
            // Cleared before the dialog shows, so a resume while it is open cannot stack a second
            // copy. Both buttons set it back to true.
            SharedPrefsUtils.setBooleanPreference(this, "showRateApp", false);
            dialog.show();
        }
    }

    /**
     * Adds NEW_TASK and SINGLE_TOP to intents that open detail or player screens from
     * notifications.
     */
    private void onlyActivityplayer(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Keeps mCastSession in step with the cast framework: it is set on start or resume and cleared
     * on end. Each change refreshes the options menu.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Clears the field only when the ended session is the one held, so an unrelated
            // session ending keeps the current one.
            if (session == mCastSession) {
                mCastSession = null;
            }
            HomeActivity.this.invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mCastSession = session;
            HomeActivity.this.invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            HomeActivity.this.invalidateOptionsMenu();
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


    /**
     * Handles a push notification and then removes the sticky broadcast. Because it is removed
     * even when handling fails, the same notification is not delivered again.
     */
    private BroadcastReceiver pushNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleNotification(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeStickyBroadcast(intent);
        }
    };

    private BroadcastReceiver broadcastUpdateVerSion = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleNotificationUpdateVerSion(intent);
        }
    };

    /**
     * Handles the TURN_OFF_CHROME_CAST broadcast. It drops the held session and resets the cast
     * icon.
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
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. The result itself is ignored.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {
            });

    private void initGcm() {
    }

    /**
     * Reads the SlideItem from the NOTIFY_DATA bundle and logs a tracking event. Id 0 handles URL
     * and category pushes. Any other id is routed by type to a list, account, schedule, show,
     * film, clip, live or collection screen. Any exception is logged.
     */
    private void handleNotification(Intent data) {
        Log.e(TAG, "bắt đầu gọi");
        Bundle bundle = data.getBundleExtra(ClipFCMService.NOTIFY_DATA);
        if (bundle != null) {
            try {
                SlideItem slideItem = (SlideItem) bundle.getSerializable("clip_data");
                String accountName = "";
                String accountId = "";
                SDKAccountObject accountSDK = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
                if (accountSDK != null) {
                    // The account label prefers the SDK phone and falls back to the SDK name when
                    // the phone is null or empty.
                    accountName = ((accountSDK.phone == null || accountSDK.phone.isEmpty()) ? accountSDK.mName : accountSDK.phone);
                    accountId = accountSDK.mAccountId;
                }

                // Label format: build number, account name, account id, network class and item id,
                // joined with hyphens.
                String label = NativeVegaID.getInstance().build_number + "-" + accountName + "-" + accountId + "-" + NetworkUtil.getNetworkClass(ClipApplication.getInstance()) + "-" + slideItem.getId();
                GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PUSH NOTIFICATION", label);

                // Id 0 with any type except UPDATE_VERSION is handled here: URLs open in a viewer,
                // categories are re-broadcast, and other types are dropped.
                if (slideItem.getId() == 0 && slideItem.getType() != Type.UPDATE_VERSION) {
                    if (slideItem.getType() == Type.URL) {
                        Uri uri = Uri.parse(slideItem.getUrl());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);
                    } else if (slideItem.getType() == Type.CATEGORY) {
                        String categoryID = slideItem.getCategoryID();
                        String subID = slideItem.getSubID();

                        Intent intentToClear = new Intent();
                        intentToClear.setAction(Const.ACTION_SHOW_CONTENT_FROM_NOTIFICATION);
                        intentToClear.putExtra(Const.CATEGORY_ID_NOTIFICATION, categoryID);
                        intentToClear.putExtra(Const.SUB_ID_NOTIFICATION, subID);
                        // Sent sticky, so a receiver registered later for this action still gets
                        // the category and sub ids.
                        sendStickyBroadcast(intentToClear);
                    }
                    return;
                }

                if (slideItem.getType() == Type.LIST) {
                    Bundle bundleActivity = new Bundle();
                    bundleActivity.putInt(Const.TYPE_LIST_ID, slideItem.getId());
                    Intent listActivityIntent = new Intent(HomeActivity.this, ListActivity.class);
                    listActivityIntent.putExtra(Const.BUNDLE_LIST_SUB_COLLECTION, bundleActivity);
                    startActivity(listActivityIntent);
                } else if (slideItem.getType() == Type.VIP) {
                    ManagerAccountActivity.startAccountActivity(HomeActivity.this);
                } else if (slideItem.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                    doWithSchedule(slideItem);
                } else if (slideItem.getType() == Type.SHOW) {
                    // Action 0 opens the show's detail screen. Any other action plays it directly
                    // in FilmPlayerActivity with no payload.
                    if (slideItem.getAction() == 0) {
                        Intent showsActivity = new Intent(this, ShowDetailActivity.class);
                        showsActivity.putExtra("id category detail", slideItem.getId());
                        startActivity(showsActivity);
                    } else {
                        Card card = new Card();
                        card.setId(slideItem.getId());
                        card.setDataType(slideItem.getType());
                        card.setPayLoad(null);
                        Intent intent = new Intent(HomeActivity.this, FilmPlayerActivity.class);
                        onlyActivityplayer(intent);
                        Bundle bunderCard = new Bundle();
                        bunderCard.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bunderCard);
                        startActivity(intent);
                    }
                } else if (slideItem.getType() == Type.FILM || slideItem.getType() == Type.COURSE) {
                    // Same split for films and courses. Here the detail intent also gets the
                    // new-task and single-top flags.
                    if (slideItem.getAction() == 0) {
                        Intent intent = new Intent(this, FilmDetailActivity.class);
                        onlyActivityplayer(intent);
                        intent.putExtra("id category detail", slideItem.getId());
                        startActivity(intent);
                    } else {
                        Card card = new Card();
                        card.setId(slideItem.getId());
                        card.setDataType(slideItem.getType());
                        card.setPayLoad(null);
                        Intent intent = new Intent(HomeActivity.this, FilmPlayerActivity.class);
                        onlyActivityplayer(intent);
                        Bundle bunderCard = new Bundle();
                        bunderCard.putSerializable("BUNDER_CARD", card);
                        intent.putExtras(bunderCard);
                        startActivity(intent);
                    }
                } else if (slideItem.getType() == Type.CLIP) {
                    Card card = new Card();
                    card.setId(slideItem.getId());
                    card.setDataType(slideItem.getType());
                    card.setPayLoad(slideItem);
                    card.setContinue(false);

                    Intent intent = new Intent(HomeActivity.this, FilmPlayerActivity.class);
                    onlyActivityplayer(intent);
                    Bundle bunderCard = new Bundle();
                    bunderCard.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bunderCard);
                    startActivity(intent);
                } else if (slideItem.getType() == Type.LIVE_CHANNEL) {
                    Card card = new Card();
                    card.setId(slideItem.getId());
                    card.setDataType(slideItem.getType());
                    card.setPayLoad(slideItem);

                    Intent intent = new Intent(this, LiveTvPlayerActivity.class);
                    onlyActivityplayer(intent);

                    Bundle bunderCard = new Bundle();
                    bunderCard.putSerializable("BUNDER_CARD", card);
                    intent.putExtras(bunderCard);
                    startActivity(intent);
                } else if (slideItem.getType() == Type.COLLECTION) {
                    Bundle bundleCollection = new Bundle();
                    bundleCollection.putInt(Const.BUNDLE_COLLECTION_ID, slideItem.getId());
                    Intent intent = new Intent(this, CollectionActivity.class);
                    intent.putExtra(Const.BUNDLE_COLLECTION_DATA, bundleCollection);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the scheduled program from a notification. A program that DateTimeUtil.isRecorded
     * reports as recorded plays as a schedule item. Otherwise the app opens either a waiting
     * screen or the live channel. A failed lookup only logs.
     */
    private void doWithSchedule(SlideItem slideItem) {
        if (slideItem == null) {
            return;
        }
        new ApiGetTvProgramDetail(slideItem.getId())
                .addCallBack(new FaRequest.RequestCallBack<VegaObject<ScheduleData>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<ScheduleData> object) {
                        if (object.getCode() == 0
                                && object.getData() != null) {
                            ScheduleData data = object.getData();
                            TvProgram program = new TvProgram();
                            // The recorded case plays by the notification's item id as
                            // LIVE_CHANNEL_SCHEDULE.
                            if (DateTimeUtil.isRecorded(data.getEnd_time())) {
                                Card card = new Card();
                                card.setId(slideItem.getId());
                                card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                                program.setTitle(data.getTitle());
                                program.setLive_channel_id(data.getLive_channel_id());
                                program.setStart_timestamp(data.getStart_time());
                                program.setEnd_timestamp(data.getEnd_time());
                                card.setPayLoad(program);
                                Bundle bunderCard = new Bundle();
                                bunderCard.putSerializable("BUNDER_CARD", card);
                                Intent intent = new Intent(HomeActivity.this, LiveTvPlayerActivity.class);
                                intent.putExtras(bunderCard);
                                startActivity(intent);
                            } else {
                                program.setEnd_timestamp(data.getEnd_time());
                                program.setStart_timestamp(data.getStart_time());
                                program.setLive_channel_id(data.getLive_channel_id());
                                program.setLive_channel_name(data.getChannel_name());
                                program.setTitle(data.getTitle());
                                Card card = new Card();
                                // The other cases play by the program's live channel id as
                                // LIVE_CHANNEL, with the program as payload.
                                card.setId(program.getLive_channel_id());
                                card.setDataType(Type.LIVE_CHANNEL);
                                card.setPayLoad(program);
                                // When isInNext holds, the waiting alert opens with PROGRAM_END
                                // set from isInEnd. Otherwise the live player opens at once.
                                if (DateTimeUtil.isInNext(program.getStart_timestamp(), program.getEnd_timestamp(), program.getSystem_time())) {
                                    Bundle bundle = new Bundle();
                                    if (DateTimeUtil.isInEnd(program.getStart_timestamp(), program.getEnd_timestamp(), program.getSystem_time())) {
                                        bundle.putBoolean("PROGRAM_END", true);
                                    } else {
                                        bundle.putBoolean("PROGRAM_END", false);
                                    }
                                    bundle.putSerializable("BUNDER_CARD", card);
                                    Intent intent = new Intent(HomeActivity.this, WaitingTvProgramAlertActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Bundle bunderCard = new Bundle();
                                    bunderCard.putSerializable("BUNDER_CARD", card);
                                    Intent intent = new Intent(HomeActivity.this, LiveTvPlayerActivity.class);
                                    intent.putExtras(bunderCard);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                    }
                }).container(this).doRequest();
    }

    /**
     * Reads the SlideItem from the UPDATE_VERSION bundle and shows the update dialog when its type
     * is UPDATE_VERSION and its title is non-empty. Every other case does nothing.
     */
    private void handleNotificationUpdateVerSion(Intent intent) {
        Bundle bundle = intent.getBundleExtra(ClipFCMService.UPDATE_VERSION);
        if (bundle != null) {
            try {
                SlideItem slideItem = (SlideItem) bundle.getSerializable("clip_data");
                if (slideItem.getId() == 0 && slideItem.getType() != Type.UPDATE_VERSION) {
                    return;
                }
                if (slideItem.getType() == Type.UPDATE_VERSION) {
                    if (!slideItem.getTitle().isEmpty()) {
                        Utils.showDialogUpdateVersion(slideItem.getTitle(), HomeActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Marks the screen as gone, drops the cached home fragment and unregisters the push receiver
     * that onCreate registered. A failed unregister is caught so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        isInited = false;
        // Clearing the cached home fragment means a later home page does not reuse one tied to
        // this destroyed activity.
        HomeUlti.getInstance().setHome(null);
        try {
            if (pushNotificationReceiver != null)
                unregisterReceiver(pushNotificationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

      /*-------   get list package-----------*/

    private void loadlistPackage() {
        // Caches the server's package list in PackageUtil. A failure only logs the error and hides
        // the loading indicator.
        new ApiListPackagePayment()
                .addCallBack(new FaRequest.RequestCallBack<VegaObject<List<PaymentPackage>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<PaymentPackage>> response) {
                        if (response != null && response.getData() != null) {
                            PackageUtil.getInstance().setListPackge(response.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }
                }).container(this).
                doRequest();
    }

    /**
     * Opens a package extension or the package list for the current account. It runs nothing
     * unless the package is missing, has an empty PType, or is OTT.
     */
    private void showSuggestPaymentActivity() {
        PaymentPackage currentPackage = ClipApplication.account.getCurrentPackage();
        // The extension path needs a package with a non-zero id, a code other than "dt", a
        // non-empty PType and isStatus true. Any other account that passes the outer test gets the
        // full package list.
        if (currentPackage == null || currentPackage.getPType().isEmpty() || currentPackage.isOTT()) {
            if (currentPackage != null
                    && currentPackage.getId() != 0
                    && !currentPackage.getCode().toLowerCase().equals("dt")
                    && !currentPackage.getPType().isEmpty()
                    && ClipApplication.isStatus) {
                //Package ngoai telco.
                if (currentPackage.isOTT()) {
                    Intent intent = new Intent(this, SuggestPackageNewActivity.class);
                    intent.putExtra("idPackage", currentPackage.getId());
                    intent.putExtra("REGISTER_STATUS", false);
                    intent.putExtra("isHomeExtend", true);
                    startActivity(intent);
                } else {
                    showToastMessage(getString(R.string.dont_extension_with_telco_package));
                }
            } else {
                TrackingUtil.getInstant(HomeActivity.this).sendMenuClick(getString(R.string.register_package_text));
                Intent intentListPackage = new Intent(HomeActivity.this, ListPaymentPackageNewActivity.class);
                intentListPackage.putExtra("passing type package action", "subscribepackagevega");
                startActivity(intentListPackage);
            }
        }
    }

    /**
     * Implemented by the home fragment through setHomeFragmentPauseCallback. It receives true on
     * pause and false on resume.
     */
    public interface HomeFragmentPauseCallback {
        public void onHomePause(boolean isPause);
    }

    /**
     * Requests the first 24 notifications with the film-notify flag set. The badge is updated only
     * when the list is non-empty.
     */
    private void loadNotifiData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("limit", "24");
        params.put("offset", "0");
        params.put("notify_film","1");

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.GET_NOTIFY_REQUEST).
                params(params).
                dataType(new TypeToken<VegaObject<NotifyCount>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<NotifyCount>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<NotifyCount> response) {
                        hideLoading();

                        // An empty list leaves the badge as it was. Otherwise the badge shows when
                        // the new count is above 0 and hides when it is 0.
                        if (response != null
                                && response.getData().getNotifies() != null
                                && response.getData().getNotifies().size() != 0) {
                            if (response.getData().getTotal_notification_new() > 0) {
                                txtNotifyNew.setVisibility(View.VISIBLE);
                            }else {
                                txtNotifyNew.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        hideLoading();
                    }
                })
                .container(this)
                .doRequest();

    }

    /**
     * POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU), so older versions count as
     * granted.
     */
    private boolean checkPermission(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Launches the permission prompt through requestPermissionLauncher. Below Android 13 it does
     * nothing.
     */
    private void requestPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
        }
    }

}
