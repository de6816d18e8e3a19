/*
 * Shows the launch screen, sometimes with a per-account promotional image, then opens the screen
 * for whatever item the launch intent carries. initView either waits a plain 1 s or calls
 * showSplash, which waits for Glide's image load; both end in goWelcome. goWelcome reads a
 * deep-link URI or plain string extras into a SlideItem. When ClipApplication.account is null it
 * posts the item as a sticky broadcast and opens WelcomeActivity; otherwise handleNotification
 * starts a detail, player, list or collection screen. Schedule items pass through doWithSchedule,
 * which may fetch the schedule first and uses scheduleStart so the screen is started once.
 */
package vn.com.mimenix.cliptv.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiGetTvProgramDetail;
import vn.com.mimenix.cliptv.base.BaseActivity;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.base.HomeUlti;
import vn.com.mimenix.cliptv.collection.CollectionActivity;
import vn.com.mimenix.cliptv.film.FilmDetailActivity;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.firebase.fcm.ClipFCMService;
import vn.com.mimenix.cliptv.firebase.fcm.ClipProcessDataService;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.list.ListActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.ScheduleData;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.SplashScreen;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.show.ShowDetailActivity;
import vn.com.mimenix.cliptv.tv.WaitingTvProgramAlertActivity;
import vn.com.mimenix.cliptv.tv.player.LiveTvPlayerActivity;
import vn.com.mimenix.cliptv.user.ManagerAccountActivity;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.cliptvsdk.util.GASend;
import vn.com.mimenix.cliptvsdk.util.PreferenceUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnCheckReviewListener;
import vn.com.mimenix.projectbase.gcm.GcmIntentService;

/**
 * Exactly one route ends each launch, and almost every route calls finish() once the next screen
 * has started.
 */
public class SplashActivity extends BaseActivity {
    /**
     * The three image fields are assigned by SplashActivity_ViewBinding, and they stay null until
     * that binder has run.
     */
    @BindView(R.id.imgBackgroundTablet)
    ImageView imgBackgroundTablet;
    @BindView(R.id.imgCenter)
    ImageView imgCenter;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    private String TAG = SplashActivity.class.getName();
    /**
     * Set by the first pass through the schedule branch of doWithSchedule, so a second pass in the
     * same session returns early. onResume clears it.
     */
    private boolean scheduleStart = false;

    /**
     * Every path but a notification tap while Home runs ends in goWelcome, either after a fixed
     * 1 s delay or after the splash image finishes loading.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // A notification tap opens the splash with its item, and ClipProcessDataService passes the
        // item on. With Home already running, the splash closes and Home opens the item.
        if (getIntent().hasExtra(ClipFCMService.NOTIFY_DATA)) {
            startService(new Intent(this, ClipProcessDataService.class).putExtras(getIntent()));
            if (HomeActivity.isInited()) {
                finish();
                return;
            }
        }
        // These application-wide flags are reset on every launch that gets this far. A
        // notification tap while Home runs returns before reaching here.
        ClipApplication.getPackagePaymentSuccess = false;
        ClipApplication.xiaomiAddPromotion = false;
        // Stores the default display's width and height, in pixels, on the application object for
        // other screens to read.
        Display display = getWindowManager().getDefaultDisplay();
        ClipApplication.getInstance().setWidthScreen(display.getWidth());
        ClipApplication.getInstance().setHeightScreen(display.getHeight());
        SDKHelper.initContext(this);
        FirebaseApp.initializeApp(getApplicationContext());
        // The saved account is JSON under "vega_user". If that JSON is absent or decodes to null,
        // no per-account splash is looked up.
        SDKAccountObject account = new Gson().fromJson(SharedPrefsUtils.getStringPreference(this, "vega_user"), SDKAccountObject.class);
        if (account != null) {
            // Each account has its own splash record, stored under "splashScreen_" plus its
            // account id.
            SplashScreen screen = new Gson().fromJson(SharedPrefsUtils.getStringPreference(this, "splashScreen_" + account.mAccountId), SplashScreen.class);
            if (screen == null) {
                new Handler().postDelayed(this::goWelcome, 1000);
            } else {
                // The image shows only while its count stays below its turn limit. For example,
                // with turn 3 and turnCount 0 it shows on three launches (count 1, 2, 3), and from
                // the fourth launch it falls back to the 1 s wait.
                if (screen.getTurn() > screen.getTurnCount()) {
                    screen.setTurnCount(screen.getTurnCount() + 1);
                    // The raised count is saved before the image loads, so a failed load still
                    // uses up one turn.
                    SharedPrefsUtils.setStringPreference(this, "splashScreen_" + account.mAccountId, new Gson().toJson(screen));
                    showSplash(screen);
                } else {
                    new Handler().postDelayed(this::goWelcome, 1000);
                }
            }
        } else {
            new Handler().postDelayed(this::goWelcome, 1000);
        }

    }

    @Override
    protected int getLayoutId() {
        // The tablet layout holds imgBackgroundTablet, which showSplash uses on tablets instead of
        // imgBackground.
        if (ClipApplication.getInstance().isTablet())
            return R.layout.activity_splash_tablet;
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closed by initView on a notification tap while Home runs: Home keeps the SDK's context.
        if (isFinishing()) {
            return;
        }
        setTheme(R.style.HomeTheme);

        // Called again after initView has already done it. onCreate runs this second call only
        // when the activity is not finishing.
        SDKHelper.initContext(this);
        // The review status is only logged; nothing on this screen depends on it.
        SDKHelper.checkStatus(new OnCheckReviewListener() {
            @Override
            public void onResultReview(int status_code, String status_message, int vip_duration) {
                Log.d(TAG, "status " + vip_duration + ", message : " + status_message);
            }
        });
    }

    /**
     * The image's outcome decides how long the splash stays up before goWelcome. On tablets the
     * wait is 3.5 s after a load and 2.5 s after a failure, and the view is hidden on failure. On
     * phones the wait is 1.5 s after a load and 2.5 s after a failure, with ic_bg_splash shown
     * while loading and on error.
     */
    private void showSplash(SplashScreen splashScreen) {
        imgCenter.setVisibility(View.GONE);
        if (ClipApplication.getInstance().isTablet()) {
            imgBackgroundTablet.setVisibility(View.VISIBLE);
            Glide.with(imgBackgroundTablet.getContext())
                    .load(splashScreen.getThumbUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imgBackgroundTablet.setVisibility(View.GONE);
                            new Handler().postDelayed(() -> goWelcome(), 2500);
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target after this callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler().postDelayed(() -> goWelcome(), 3500);
                            // Returning false lets Glide still set the loaded drawable into
                            // imgBackgroundTablet.
                            return false;
                        }
                    })
                    .into(imgBackgroundTablet);
        } else {
            // The phone path keeps imgBackground visible, because its placeholder and error images
            // fill it whatever the outcome.
            Glide.with(imgBackground.getContext())
                    .load(splashScreen.getThumbUrl())
                    .placeholder(R.drawable.ic_bg_splash)
                    .error(R.drawable.ic_bg_splash)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d(TAG, "onLoadFailed: ");
                            new Handler().postDelayed(() -> goWelcome(), 2500);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(TAG, "onResourceReady: ");
                            new Handler().postDelayed(() -> goWelcome(), 1500);
                            return false;
                        }
                    })
                    .into(imgBackground);
        }
    }

    /**
     * The intent is read in a fixed order: a URI from getData() first, then string extras, then
     * nothing. The two branches parse alike but differ in where the item goes. With no account the
     * item is broadcast and Welcome always opens afterwards, even after a parse error. With an
     * account the item is routed directly, and any error falls back to Welcome.
     */
    private void goWelcome() {
        if (ClipApplication.account == null) {
            try {
                if (getIntent() != null && getIntent().getData() != null) {
                    String link = getIntent().getData().toString();
                    if (!link.isEmpty()) {
                        Log.e("123123123", link);

                        // Any link containing this text opens account management instead of
                        // parsing. The return skips the Welcome screen.
                        if (link.contains("xoa-tai-khoan")) {
                            startActivity(new Intent(this, ManagerAccountActivity.class));
                            finish();
                            return;
                        }

                        // Deep link query parameters are read into a SlideItem
                        String subData = link.split("\\?")[1];
                        try {
                            // Drops "&target_url" and everything after it. For example,
                            // "id=5&type=FILM&target_url=x&title=y" becomes "id=5&type=FILM", so
                            // the title is lost.
                            if (subData.contains("&target_url"))
                                subData = subData.substring(0, subData.indexOf("&target_url"));
                        } catch (Exception e) {
                        }

                        String[] array = subData.split("&");
                        SlideItem slideItem = new SlideItem();

                        // Matching is a substring test, on the key alone for id and on the whole
                        // "key=value" text otherwise, checked in the order id, type, action,
                        // title. The first match decides, and any pair that matches none is
                        // ignored.
                        for (int i = 0; i < array.length; i++) {
                            // A key such as "video_id" counts as id too. A non-numeric value
                            // throws NumberFormatException and abandons the rest of the parse.
                            if (array[i].split("=")[0].toLowerCase().contains("id")) {
                                slideItem.setId(Integer.valueOf(array[i].split("=")[1]));
                            } else if (array[i].toLowerCase().contains("type")) {
                                // Type.valueOf needs the exact constant name, so "film" or an
                                // unknown name throws and abandons the parse. For example,
                                // "?id=12&type=FILM&action=1" gives id 12, FILM and action 1.
                                slideItem.setType(Type.valueOf(array[i].split("=")[1]));
                            } else if (array[i].toLowerCase().contains("action")) {
                                slideItem.setAction(Integer.valueOf(array[i].split("=")[1]));
                            } else if (array[i].toLowerCase().contains("title")) {
                                slideItem.setDeeplinkTitle(String.valueOf(array[i].split("=")[1]));
                            }
                        }

                        // A sticky broadcast stays after it is sent, so a receiver registered
                        // later still receives this item.
                        Intent pushNotify = new Intent(GcmIntentService.ACTION_RECEIVE_NOTIFY);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("clip_data", slideItem);
                        pushNotify.putExtra(GcmIntentService.NOTIFY_DATA, bundle);
                        sendStickyBroadcast(pushNotify);
                    }
                } else if (getIntent() != null && getIntent().getExtras() != null) {
                    SlideItem slideItem = new SlideItem();
                    Bundle bundle = getIntent().getExtras();

                    int id = Integer.parseInt(bundle.getString("id"));
                    String type = bundle.getString("type");
                    String title = bundle.getString("title");

                    slideItem.setAction(Integer.parseInt(bundle.getString("action")));
                    slideItem.setId(id);
                    slideItem.setTitle(title);

                    // Unlike the deep-link path, the type match here ignores case. A name not
                    // listed leaves the type unset, which handleNotification sends to Welcome.
                    if ((type.toUpperCase()).equals("FILM")) {
                        slideItem.setType(Type.FILM);
                    } else if ((type.toUpperCase()).equals("SHOW")) {
                        slideItem.setType(Type.SHOW);
                    } else if ((type.toUpperCase()).equals("LIVE_CHANNEL")) {
                        slideItem.setType(Type.LIVE_CHANNEL);
                    } else if ((type.toUpperCase()).equals("LIVE_CHANNEL_SCHEDULE")) {
                        slideItem.setType(Type.LIVE_CHANNEL_SCHEDULE);
                    } else if ((type.toUpperCase()).equals("CLIP")) {
                        slideItem.setType(Type.CLIP);
                    } else if (type.toUpperCase().equals("COLLECTION")) {
                        slideItem.setType(Type.COLLECTION);
                    } else if ((type.toUpperCase()).equals("LIST")) {
                        slideItem.setType(Type.LIST);
                    } else if (type.toUpperCase().equals("UPDATE_VERSION")) {
                        slideItem.setType(Type.UPDATE_VERSION);
                    } else if (type.toUpperCase().equals("OTHER")) {
                        slideItem.setType(Type.OTHER);
                    } else if (type.toUpperCase().equals("VIP")) {
                        slideItem.setType(Type.VIP);
                    }

                    Intent pushNotify = new Intent(GcmIntentService.ACTION_RECEIVE_NOTIFY);
                    Bundle bundlePush = new Bundle();
                    bundlePush.putSerializable("clip_data", slideItem);
                    pushNotify.putExtra(GcmIntentService.NOTIFY_DATA, bundlePush);
                    sendStickyBroadcast(pushNotify);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after any outcome above, including a caught parse error, so a launch without an
            // account always reaches Welcome.
            goWelcomeActivity();
            finish();
        } else {
            try {
                if (getIntent() != null && getIntent().getData() != null) {
                    String link = getIntent().getData().toString();
                    Log.e("123123123", link);
                    if (!link.isEmpty()) {
                        if (link.contains("xoa-tai-khoan")) {
                            startActivity(new Intent(this, ManagerAccountActivity.class));
                            finish();
                            return;
                        }

                        String subData = link.split("\\?")[1];
                        try {
                            if (subData.contains("&target_url"))
                                subData = subData.substring(0, subData.indexOf("&target_url"));
                        } catch (Exception e) {
                        }

                        String[] array = subData.split("&");
                        SlideItem slideItem = new SlideItem();

                        for (int i = 0; i < array.length; i++) {
                            if (array[i].split("=")[0].toLowerCase().contains("id")) {
                                slideItem.setId(Integer.valueOf(array[i].split("=")[1]));
                            } else if (array[i].toLowerCase().contains("type")) {
                                slideItem.setType(Type.valueOf(array[i].split("=")[1]));
                            } else if (array[i].toLowerCase().contains("action")) {
                                slideItem.setAction(Integer.valueOf(array[i].split("=")[1]));
                            } else if (array[i].toLowerCase().contains("title")) {
                                slideItem.setDeeplinkTitle(String.valueOf(array[i].split("=")[1]));
                            }
                        }

                        // handleNotification starts the next screen and finishes this one itself,
                        // so nothing follows here.
                        handleNotification(slideItem);

                    } else {
                        goWelcomeActivity();
                        finish();
                    }
                } else if (getIntent() != null && getIntent().getExtras() != null) {
                    SlideItem slideItem = new SlideItem();
                    Bundle bundle = getIntent().getExtras();

                    int id = Integer.parseInt(bundle.getString("id"));
                    String type = bundle.getString("type");
                    String title = bundle.getString("title");

                    slideItem.setAction(Integer.parseInt(bundle.getString("action")));
                    slideItem.setId(id);
                    slideItem.setTitle(title);

                    if ((type.toUpperCase()).equals("FILM")) {
                        slideItem.setType(Type.FILM);
                    } else if ((type.toUpperCase()).equals("SHOW")) {
                        slideItem.setType(Type.SHOW);
                    } else if ((type.toUpperCase()).equals("LIVE_CHANNEL")) {
                        slideItem.setType(Type.LIVE_CHANNEL);
                    } else if ((type.toUpperCase()).equals("LIVE_CHANNEL_SCHEDULE")) {
                        slideItem.setType(Type.LIVE_CHANNEL_SCHEDULE);
                    } else if ((type.toUpperCase()).equals("CLIP")) {
                        slideItem.setType(Type.CLIP);
                    } else if (type.toUpperCase().equals("COLLECTION")) {
                        slideItem.setType(Type.COLLECTION);
                    } else if ((type.toUpperCase()).equals("LIST")) {
                        slideItem.setType(Type.LIST);
                    } else if (type.toUpperCase().equals("UPDATE_VERSION")) {
                        slideItem.setType(Type.UPDATE_VERSION);
                    } else if (type.toUpperCase().equals("OTHER")) {
                        slideItem.setType(Type.OTHER);
                    } else if (type.toUpperCase().equals("VIP")) {
                        slideItem.setType(Type.VIP);
                    }

                    handleNotification(slideItem);

                } else {

                    goWelcomeActivity();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                goWelcomeActivity();
                finish();
            }
        }
    }

    /**
     * Logs an analytics event, then opens the screen for the item's type. Types not listed here
     * (e.g. UPDATE_VERSION, OTHER, VIP, or unset) go to the welcome screen. Any exception finishes the
     * activity.
     */
    private void handleNotification(SlideItem slideItem) {
        try {
            if (slideItem.getId() == 0) {
                finish();
            }
            // Only used to build the analytics label below, never for routing.
            SDKAccountObject info = PreferenceUtil.getAccountInformation(ClipApplication.getInstance());
            String phoneNumber = "";
            String userId = "";

            if (info != null) {
                // An empty or null phone falls back to the account name.
                phoneNumber = (info.phone != null && !info.phone.isEmpty()) ? info.phone : info.mName;
                userId = info.mAccountId;
            }

            String network = NetworkUtil.getNetworkClass(ClipApplication.getInstance());
            // For example, build "120", phone "0900", user "abc", network "4G" and id 5 give
            // "120-0900-abc-4G-5". With no account info the label becomes "120---4G-5".
            String content = NativeVegaID.getInstance().build_number + "-" +
                    phoneNumber + "-" +
                    userId + "-" +
                    network + "-" +
                    slideItem.getId();

            GASend.send(ClipApplication.getInstance(), GASend.CATEGORY_LOGIN, "PUSH NOTIFICATION", content);

            // Used only as the collection title when the item has no deep-link title.
            String title = "";

            if (slideItem.getType() == Type.LIVE_CHANNEL_SCHEDULE) {
                doWithSchedule(slideItem);
            } else if (slideItem.getType() == Type.LIST) {
                Bundle bundle = new Bundle();
                bundle.putInt(Const.TYPE_LIST_ID, slideItem.getId());
                Intent mIntent = new Intent(this, ListActivity.class);
                mIntent.putExtra(Const.BUNDLE_LIST_SUB_COLLECTION, bundle);
                startActivity(mIntent);
                finish();
            } else if (slideItem.getType() == Type.SHOW) {
                // Action 0 opens the detail page; any other action starts playback straight away,
                // with a Card whose payload is null.
                if (slideItem.getAction() == 0) {
                    Intent intent = new Intent(this, ShowDetailActivity.class);
                    intent.putExtra("id category detail", slideItem.getId());
                    startActivity(intent);
                } else {
                    Card card = new Card();
                    card.setId(slideItem.getId());
                    card.setDataType(slideItem.getType());
                    card.setPayLoad(null);

                    Intent i = new Intent(this, FilmPlayerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    onlyActivityplayer(i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    i.putExtras(bundle);
                    startActivity(i);
                }
                finish();
            } else if (slideItem.getType() == Type.FILM || slideItem.getType() == Type.COURSE) {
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

                    Intent i = new Intent(this, FilmPlayerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    onlyActivityplayer(i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDER_CARD", card);
                    i.putExtras(bundle);
                    startActivity(i);
                }
                finish();
            } else if (slideItem.getType() == Type.CLIP) {
                Card card = new Card();
                card.setId(slideItem.getId());
                card.setDataType(slideItem.getType());
                card.setPayLoad(slideItem);
                card.setContinue(false);

                Intent i = new Intent(this, FilmPlayerActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                onlyActivityplayer(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            } else if (slideItem.getType() == Type.LIVE_CHANNEL) {
                Card card = new Card();
                card.setId(slideItem.getId());
                card.setDataType(slideItem.getType());
                card.setPayLoad(slideItem);

                Intent i = new Intent(this, LiveTvPlayerActivity.class);
                onlyActivityplayer(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);
                i.putExtras(bundle);
                startActivity(i);
                finish();

            } else if (slideItem.getType() == Type.COLLECTION) {
                Bundle bundle = new Bundle();
                bundle.putInt(Const.BUNDLE_COLLECTION_ID, slideItem.getId());
                bundle.putString(Const.BUNDLE_MENU_HOME_TITLE,
                        slideItem.getDeeplinkTitle() != null ? slideItem.getDeeplinkTitle() : title);
                Intent mIntent = new Intent(this, CollectionActivity.class);
                mIntent.putExtra(Const.BUNDLE_COLLECTION_DATA, bundle);
                startActivity(mIntent);
                finish();
            } else {
                // goWelcomeActivity calls finish itself, so this branch needs no finish of its
                // own.
                goWelcomeActivity();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the guard that doWithSchedule sets, so a schedule item can be handled again after
        // the activity resumes.
        scheduleStart = false;
    }

    @Override
    protected boolean needScreenOrientation() {
        return true;
    }

    private void doWithSchedule(SlideItem slideItem) {
        if (slideItem == null) {
            finish();
        }

        // Only a ScheduleData payload is used directly; with no schedule, or another type, the
        // detail is fetched by item id below.
        if (slideItem.getScheduleData() != null &&
                slideItem.getScheduleData() instanceof ScheduleData) {

            ScheduleData schedule = (ScheduleData) slideItem.getScheduleData();
            if (this.scheduleStart) {
                return;
            } else {
                // Flips the guard from false to true; the early return above covers the true case.
                this.scheduleStart = !this.scheduleStart;
            }

            TvProgram tvProgram = new TvProgram();
            // When DateTimeUtil.isRecorded holds for the end time, the program plays in
            // FilmPlayerActivity. The card keeps the item id and the LIVE_CHANNEL_SCHEDULE type,
            // and carries a TvProgram with the title, channel and start and end times.
            if (DateTimeUtil.isRecorded(schedule.getEnd_time())) {
                Card card = new Card();
                card.setId(slideItem.getId());
                card.setDataType(Type.LIVE_CHANNEL_SCHEDULE);
                tvProgram.setTitle(schedule.getTitle());
                tvProgram.setLive_channel_id(schedule.getLive_channel_id());
                tvProgram.setStart_timestamp(schedule.getStart_time());
                tvProgram.setEnd_timestamp(schedule.getEnd_time());
                card.setPayLoad(tvProgram);

                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDER_CARD", card);

                Intent i = new Intent(this, FilmPlayerActivity.class);

                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                onlyActivityplayer(i);

                i.putExtras(bundle);
                startActivity(i);
            } else {
                // Otherwise the card points at the channel itself: its id is the live channel id
                // and its type is LIVE_CHANNEL, with the program as payload.
                tvProgram.setEnd_timestamp(schedule.getEnd_time());
                tvProgram.setStart_timestamp(schedule.getStart_time());
                tvProgram.setLive_channel_id(schedule.getLive_channel_id());
                tvProgram.setLive_channel_name(schedule.getChannel_name());
                tvProgram.setTitle(schedule.getTitle());

                Card card = new Card();
                card.setId(tvProgram.getLive_channel_id());
                card.setDataType(Type.LIVE_CHANNEL);
                card.setPayLoad(tvProgram);

                // When isInNext holds, a waiting alert opens instead of the player. PROGRAM_END
                // tells it whether isInEnd also holds for the same times.
                if (DateTimeUtil.isInNext(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                    Bundle b = new Bundle();
                    if (DateTimeUtil.isInEnd(tvProgram.getStart_timestamp(), tvProgram.getEnd_timestamp(), tvProgram.getSystem_time())) {
                        b.putBoolean("PROGRAM_END", true);
                    } else {
                        b.putBoolean("PROGRAM_END", false);
                    }
                    b.putSerializable("BUNDER_CARD", card);
                    Intent mIntent = new Intent(this, WaitingTvProgramAlertActivity.class);
                    mIntent.putExtras(b);
                    startActivity(mIntent);
                } else {
                    Bundle b = new Bundle();
                    b.putSerializable("BUNDER_CARD", card);
                    Intent mIntent = new Intent(this, LiveTvPlayerActivity.class);
                    onlyActivityplayer(mIntent);
                    mIntent.putExtras(b);
                    startActivity(mIntent);
                }
            }

            // Finishes after either screen is started. The fetch branch below finishes only from
            // its callbacks.
            finish();
        } else {
            // On success the fetched schedule is set and the method re-enters the branch above. A
            // non-zero code or empty data finishes. An error is logged and then finishes.
            ApiGetTvProgramDetail api = new ApiGetTvProgramDetail(slideItem.getId());
            api.addCallBack(new FaRequest.RequestCallBack<VegaObject<ScheduleData>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    finish();
                }

                @Override
                public void onFinish(VegaObject<ScheduleData> data) {
                    // A code of 0 with data counts as success; any other code, or missing data,
                    // closes the splash without opening anything.
                    if (data.getCode() == 0 && data.getData() != null) {
                        slideItem.setScheduleData(data.getData());
                        doWithSchedule(slideItem);
                    } else {
                        finish();
                    }
                }
            }).container(this).tag("get_schedule_detail").doRequest();
        }
    }

    /**
     * Clears the home held by HomeUlti before opening WelcomeActivity, then closes the splash.
     */
    private void goWelcomeActivity() {
        HomeUlti.getInstance().setHome(null);
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    /**
     * With SINGLE_TOP, an instance of the target already at the top of the task gets the intent
     * through onNewIntent rather than a new instance starting.
     */
    private void onlyActivityplayer(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
