/*
 * Sets up the process-wide application object: onCreate records the singleton and then starts the
 * image loaders, the DRM player, analytics, the local database and the Insider SDK. Insider's
 * notification and in-app callbacks are turned into deep links and rebroadcast as a sticky intent.
 * A main-thread runnable checks heap headroom every 100 ms and empties the Fresco caches when
 * memory runs short. Many static fields hold session and screen state shared across the app. A
 * lazily built, cached endpoint client is exposed through the static getApi, next to helpers for
 * network type, RAM, tablet status and a two-button warning dialog.
 */
package vn.com.mimenix.cliptv.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.castlabs.android.PlayerSDK;
import com.castlabs.android.drm.MemoryKeyStore;
import com.castlabs.sdk.oma.OmaPlugin;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.gms.cast.framework.CastContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderCallback;
import com.useinsider.insider.InsiderCallbackType;
import com.vega.fabricgagcm.AppFlyerUtil;
import com.vn.fa.base.util.FaLog;
import com.vn.fa.net.ApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.EndPoints;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.Menu;
import vn.com.mimenix.cliptv.model.PaymentMethod;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SlideItem;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.receiver.ScreenReceiver;
import vn.com.mimenix.cliptv.splash.SplashActivity;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;
import vn.com.mimenix.clipvn.ApplicationBaseVegaID;
import vn.com.mimenix.projectbase.gcm.GcmIntentService;

public class ClipApplication extends ApplicationBaseVegaID {
    /**
     * Assigned in onCreate. getInstance and the static getApi read it, and getApi fills it with a
     * bare instance if it is still null.
     */
    private static ClipApplication mInstance;
    public static HashMap<Integer, Integer> listTopFilm = new HashMap<>();
    /**
     * Both stay 0 until a caller uses the setters; nothing in this class measures the screen.
     */
    private int widthScreen = 0;
    private int heightScreen = 0;

    private FirebaseAnalytics mFirebaseAnalytics;

    public static boolean optionSetting;
    /**
     * Display density, for example 2.0 on a 320 dpi screen, set in onCreate; reads made before
     * then see 0.
     */
    public static float scale = 0;
    public static boolean isShowPopupTrial;
    public static boolean isSmsPaymentMethodSelected;
    public boolean isCloseEvent = false;
    public boolean isForgotPassword = false;

    public static boolean needShowClipCode = false;
    public static int StatusNeedPayCodeClipVegaID = 0;

    public static Account account; // account ClipTV
    public static SDKAccountObject accountSDK;
    public static PaymentPackage packageChoose;
    public static ArrayList<PaymentMethod> paymentMethod;
    public static CastContext mCastContext;
    public String accessToken;
    public String refreshToken;

    public static boolean isStatus = true;

    public static boolean xiaomiAddPromotion = false;

    public static boolean getPackagePaymentSuccess = false;

    public static int idseson = 0;

    public static boolean inSideLiveTV = false;

    /**
     * notification number
     */
    public static int numberNotify = 0;

    public static boolean isExpired = true;
    public static boolean isShowPayCodeClip = false;

    public static boolean isReportOrListChannelFragmentVisibility = false;

    /**
     * Written only through setScreenState, so it holds whatever the caller last reported.
     */
    private boolean isScreenOff = false;

    private Handler handler = new Handler();
    public static List<Channel> listLiveChannel;
    public static Menu menuLiveChannel;
    /**
     * Receiver power off and power on
     */
    private ScreenReceiver mReceiver;

    public static int idpackageInSuggestScreen = 0;
    public static int idInSuggestScreen = 0;
    public static String typeShowScreen;
    public static int sizeSeasonFilm;

    public static List<Integer> listKolVideoPrev = new ArrayList<>();

    public static int mKidMode = 0;

    public static long lastTimeOpenAds = 0;

    /**
     * Free memory here is the room the heap may still grow (maxMemory minus totalMemory) plus the
     * free part of the current heap. Each run reposts itself, so once started in onCreate the
     * check repeats for the life of the process.
     */
    private Runnable checkMemoryRunnable = new Runnable() {
        @Override
        public void run() {
            // Check if free memory is below a threshold and clear the cache if necessary
            long freeMemory =
                    Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime
                            .getRuntime().freeMemory();
            // okMemory always ends at maxMemory / 3: the first check lowers 150 MiB to a third
            // when a third is smaller, and the second raises it to a third otherwise. With a 512
            // MiB heap, 150 MiB is lifted to about 170.7 MiB.
            long okMemory = 150 * 1024 * 1024;
            if (Runtime.getRuntime().maxMemory() / 3 < 150 * 1024 * 1024) {
                okMemory = Runtime.getRuntime().maxMemory() / 3;
            }
            if (okMemory < Runtime.getRuntime().maxMemory() / 3) {
                okMemory = Runtime.getRuntime().maxMemory() / 3;
            }

            // clearImageCache empties both Fresco memory and disk caches, and it can fire again
            // every 100 ms while headroom stays under the threshold.
            if (freeMemory < okMemory) {
                clearImageCache();
            }
            // Schedule the runnable to run again after 100 ms
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Reads a resource flag chosen by resource qualifiers; it is separate from the static isTablet
     * that checkDevices derives from the screen layout.
     */
    public boolean isTablet() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Returns the object recorded by onCreate; before that, it returns a new object that is
     * neither stored nor attached to a context.
     */
    public static ClipApplication getInstance() {
        if (mInstance != null)
            return mInstance;
        else
            return new ClipApplication();
    }

    /**
     * Loops over every network and returns true only when one whose type name equals MOBILE,
     * ignoring case, is connected.
     */
    public boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True whenever the Wi-Fi adapter is switched on, whether or not it has joined a network.
     */
    public boolean isWifiNetwork() {
        boolean status = false;
        WifiManager wifiManager = ((WifiManager) getSystemService(WIFI_SERVICE));

        if (wifiManager.isWifiEnabled()) // Wi-Fi adapter is ON
        {
            status = true;
            return status;
        }
        return status;
    }

    /**
     * Returns the device's total RAM in bytes from ActivityManager.MemoryInfo and logs it under
     * the RAM tag.
     */
    public long totalRam() {
        // get memory info
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long result = memoryInfo.totalMem;
        // log
        Log.i("RAM", result + "");
        return result;
    }

    public int getWidthScreen() {
        return widthScreen;
    }

    public int getHeightScreen() {
        return heightScreen;
    }

    public void setWidthScreen(int widthScreen) {
        this.widthScreen = widthScreen;
    }

    public void setHeightScreen(int heightScreen) {
        this.heightScreen = heightScreen;
    }

    public boolean isScreenOff() {
        return isScreenOff;
    }

    public void setScreenState(boolean screenOff) {
        this.isScreenOff = screenOff;
    }

    private static boolean isTablet;

    /**
     * Treats large and xlarge layouts as tablets by comparing the masked size bucket with
     * SCREENLAYOUT_SIZE_LARGE.
     */
    private void checkDevices() {
        if ((getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE) {
            //Tablet specific code
            isTablet = true;
        } else {
            //Smaller device specific code
            isTablet = false;
        }
    }

    /**
     * volatile so that the double-checked locking in getApi publishes a fully built client to
     * other threads.
     */
    static volatile EndPoints singletonApi;

    /**
     * Builds the endpoint client once under a lock on EndPoints.class and then caches it. The
     * second null check stops two racing threads from each building one. If onCreate has not run
     * yet, a bare instance is created only to supply the base URL and logging flag.
     */
    public static EndPoints getApi() {
        if (singletonApi == null) {
            synchronized (EndPoints.class) {
                if (singletonApi == null) {
                    if (mInstance == null) {
                        mInstance = new ClipApplication();
                    }
                    singletonApi = mInstance.getApi(EndPoints.class);
                }
            }
        }
        return singletonApi;
    }

    public String getBaseUrl() {
        return "https://api.video-service.example/";
    }

    public boolean isLogging() {
        return false;
    }

    protected boolean picassoIndicator() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Recorded before any setup step so that getInstance or getApi calls made during the steps
        // below see this object.
        mInstance = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        AppEventsLogger.newLogger(this);

        scale = getResources().getDisplayMetrics().density;

        checkDevices();
        initPicasso();
        initCastLab();
        initGA();
        initTimber();
        initDb();

        FacebookSdk.sdkInitialize(getApplicationContext());

        // The handler was built on the main thread together with the application, so this runnable
        // cannot run until onCreate returns. By then, Fresco.initialize below has given
        // clearImageCache a pipeline.
        handler.postDelayed(checkMemoryRunnable, 100);

        Fresco.initialize(this);

        FaLog.init(false);

        Log.e("DEVICE",
                "MODEL: " + Build.MODEL +
                        "\nDEVICE: " + Build.DEVICE +
                        "\nBRAND: " + Build.BRAND +
                        "\nDISPLAY: " + Build.DISPLAY +
                        "\nBOARD: " + Build.BOARD +
                        "\nHOST: " + Build.HOST +
                        "\nMANUFACTURER: " + Build.MANUFACTURER +
                        "\nPRODUCT: " + Build.PRODUCT);


        // The partner name, splash activity and callback are set right after init; the callback
        // receives each SDK action with its JSON payload.
        Insider.Instance.init(this, "YOUR_INSIDER_PARTNER_NAME");
        Insider.Instance.setSplashActivity(SplashActivity.class);
        Insider.Instance.registerInsiderCallback(new InsiderCallback() {
            @Override
            public void doAction(JSONObject jsonObject, InsiderCallbackType insiderCallbackType) {
                // Three callback types carry a link in data.insider_deeplink and route it to
                // parseDeepLink. A payload without that field throws JSONException, which is
                // printed, and nothing opens. The purchase and cart types are only logged.
                switch (insiderCallbackType) {
                    case NOTIFICATION_OPEN:
                        String deeplink = null;
                        try {
                            deeplink = jsonObject.getJSONObject("data").getString("insider_deeplink");
                            parseDeepLink(deeplink);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("INSIDER", "[NOTIFICATION_OPEN]: " + jsonObject);
                        break;
                    case INAPP_BUTTON_CLICK:
                        try {
                            // deeplink is the variable declared under NOTIFICATION_OPEN: all cases
                            // of one switch share a scope, so later cases assign it without
                            // declaring it again.
                            deeplink = jsonObject.getJSONObject("data").getString("insider_deeplink");
                            parseDeepLink(deeplink);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("[INSIDER]", "[INAPP_BUTTON_CLICK]: " + jsonObject);
                        break;
                    case TEMP_STORE_PURCHASE:
                        Log.d("[INSIDER]", "[TEMP_STORE_PURCHASE]: " + jsonObject);
                        break;
                    case TEMP_STORE_ADDED_TO_CART:
                        Log.d("[INSIDER]", "[TEMP_STORE_ADDED_TO_CART]: " + jsonObject);
                        break;
                    case TEMP_STORE_CUSTOM_ACTION:
                        try {
                            deeplink = jsonObject.getJSONObject("data").getString("insider_deeplink");
                            parseDeepLink(deeplink);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void parseDeepLink(String deeplink) {
        try {
            if (!deeplink.isEmpty()) {
                Log.e("123123123", deeplink);
                SlideItem clip = new SlideItem();
                // s[1] is the query string, and everything from &target_url onward is cut from it.
                // The inner try guards only that cut, so a missing '?' fails again at the split
                // below and lands in the outer catch.
                String[] s = deeplink.split("\\?");
                try {
                    //if contain extra fields like target_url which is not handled
                    //get everything from index 0 to index of target_url
                    if (s[1].contains("&target_url")) {
                        s[1] = s[1].substring(0, s[1].indexOf("&target_url"));
                    }
                } catch (Exception ignored) {

                }
                String[] data = s[1].split("&");
                for (int i = 0; i < data.length; i++) {
                    // Each pair is tested with contains on its lowercased text in the order id,
                    // type, action, title; the first match wins, and a pair matching none is
                    // ignored.
                    if (data[i].toLowerCase().contains("id"))
                        clip.setId(Integer.valueOf(data[i].split("=")[1]));
                    else if (data[i].toLowerCase().contains("type"))
                        clip.setType(Type.valueOf(data[i].split("=")[1]));
                    else if (data[i].toLowerCase().contains("action"))
                        clip.setAction(Integer.valueOf(data[i].split("=")[1]));
                    else if (data[i].toLowerCase().contains("title"))
                        clip.setDeeplinkTitle(String.valueOf(data[i].split("=")[1]));
                }
                // Sent as a sticky broadcast, so a receiver registered after this call still gets
                // the last intent. The clip travels as a Serializable under clip_data inside the
                // bundle stored under NOTIFY_DATA.
                Intent intent = new Intent(GcmIntentService.ACTION_RECEIVE_NOTIFY);
                Bundle bundle = new Bundle();
                bundle.putSerializable("clip_data", clip);
                intent.putExtra(GcmIntentService.NOTIFY_DATA, bundle);
                sendStickyBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any exception from unregistering is printed and swallowed, so super.onTerminate still runs.
     */
    @Override
    public void onTerminate() {
        // Receiver power off and power on
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onTerminate();
    }

    private void initGA() {
        AppFlyerUtil.initAppflyer(this, getApplicationContext().getString(R.string.key_appsflyers));
    }

    /**
     * Builds a new client for the given interface on every call, using getBaseUrl and isLogging;
     * only the static EndPoints client is cached.
     */
    public <T> T getApi(Class<T> clazz) {
        return new ApiService.Builder().baseUrl(getBaseUrl()).logging(isLogging()).build().create(clazz);
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * during startup on platforms without native multidex.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Empties only Picasso's memory cache and leaves the Fresco caches to the heap check. lruCache
     * stays null until initPicasso runs in onCreate.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lruCache.clear();
        Log.e("Lowmemory", "LOW MEMORY DETECTED");
    }

    /**
     * Picasso's memory cache, set in initPicasso with Picasso's default size. Its LruCache counts
     * bytes.
     */
    private com.squareup.picasso.LruCache lruCache;

    /**
     * Builds one Picasso with an OkHttp downloader backed by a disk cache and the lruCache memory
     * cache, then installs it as the global singleton. Picasso.setSingletonInstance throws if a
     * singleton already exists, so this must run once and before any Picasso.with call. Subclasses
     * can override it along with picassoIndicator and isLogging.
     */
    protected void initPicasso() {
        Log.e("onCreate", "maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory()));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File cacheDirectory = new File(getCacheDir(), "http");
        // 200 * 1024 * 1024 = 209,715,200 bytes, well within int range, kept under cacheDir/http.
        int cacheSize = 200 * 1024 * 1024; // 200 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);
        builder.cache(cache);
        builder.build();
        OkHttpClient okHttpClient = builder.build();
        OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(okHttpClient);
        lruCache = new com.squareup.picasso.LruCache(this);
        Picasso built = new Picasso.Builder(this).downloader(okHttp3Downloader).memoryCache(lruCache).build();
        Picasso.setSingletonInstance(built);
        Picasso.with(this).setIndicatorsEnabled(picassoIndicator());
        Picasso.with(this).setLoggingEnabled(isLogging());
    }

    /**
     * The in-memory key store and the OMA plugin are set before PlayerSDK.init, while the Widevine
     * and HD playback settings are assigned after it.
     */
    private void initCastLab() {
        PlayerSDK.DEFAULT_KEY_STORE = new MemoryKeyStore();
        // The OMA plugin is registered only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PlayerSDK.register(new OmaPlugin(false));
        }

        PlayerSDK.init(this);

        PlayerSDK.FORCE_WIDEVINE_L3 = true;
        PlayerSDK.PLAYBACK_HD_CONTENT = 30;
    }

    /**
     * Posts to the default EventBus; a null message is rejected with IllegalArgumentException
     * instead of being posted.
     */
    public void sendEvent(Object message) {
        if (message != null) {
            EventBus.getDefault().post(message);
        } else {
            throw new IllegalArgumentException("Object message can not be null");
        }
    }

    /**
     * ImagePipeline.clearCaches empties Fresco's memory and disk caches together.
     */
    private void clearImageCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();
    }

    private void initTimber() {
    }

    /**
     * Opens the ActiveAndroid database cliptvx.db during onCreate, so it is ready before any
     * screen queries models.
     */
    private void initDb() {
        // initialize the database
        Configuration configuration = new Configuration.Builder(this)
                .setDatabaseName("cliptvx.db")
                .create();
        ActiveAndroid.initialize(configuration);
    }

    /**
     * Gives the view focus first, then asks for the soft keyboard with SHOW_IMPLICIT; if there is
     * no InputMethodManager, the keyboard step is skipped.
     */
    public static void requestFocus(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows a cancelable, full-screen dialog with a transparent window. The listener is called
     * directly by one button rather than set as the dialog's dismiss listener, so back, an outside
     * touch or the other button closes the dialog without calling it.
     */
    public static void handleWarningDialog(Context context, DialogInterface.OnDismissListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_warning_layout);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.txt_confirm_not_18).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Dismisses first, then passes this dialog to the listener; a null listener throws here on
        // the click.
        dialog.findViewById(R.id.txt_confirm_18).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDismiss(dialog);
        });

        dialog.show();
    }

}
