/*
 * Sets up process-wide state when the app starts: a static instance, network status, error codes,
 * request base fields, heap size, package name, base URL, device class and the Universal Image
 * Loader. Other code reads these through public static fields, so they hold their defaults until
 * onCreate runs. MultiDex is installed in attachBaseContext, which comes before onCreate.
 */
package vn.com.mimenix.projectbase;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.device.yearclass.YearClass;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.util.Map;

import vn.com.mimenix.projectbase.adapterV1.VegaRequestV1;
import vn.com.mimenix.projectbase.network.ErrorCode;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.receiver.NetworkStatusReceiver;
import vn.com.mimenix.projectbase.util.ConstantBase;
import vn.com.mimenix.projectbase.util.ImageLoaderVega;
import vn.com.mimenix.projectbase.util.VegaImageDecoder;

public class ApplicationBase extends MultiDexApplication {

    public static ApplicationBase getApplicationInstant() {
        // Returns the instance stored in onCreate, or null before that.
        return instantBase;
    }

    public static ApplicationBase instantBase;
    /**
     * Memory class in megabytes, replaced in onCreate; 32 holds only until then.
     */
    public static int maxHeap = 32;
    public static boolean isLowDevice;
    public static String packageName;
    public static String baseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the init calls below can already reach the instance.
        instantBase = this;
        NetworkStatusReceiver.getNetworkStatus(this);
        ErrorCode.initErrorCode(this);
        VegaRequestV1.initBaseField(this);
        VegaRequest.initBaseField(this);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        maxHeap = activityManager.getMemoryClass();
        packageName = getApplicationContext().getPackageName();
        baseUrl = getString(R.string.base_url);
        NewApiBase.initMethodNotListenTimeout(this);
        initDeviceType();
        initImageLoader();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initDeviceType() {
        int deviceClass = YearClass.get(getApplicationContext());
        // 2013 or later is not low, after 2010 and before 2013 is low, and 2010 or earlier leaves
        // the flag as it was, false by default.
        if (deviceClass >= YearClass.CLASS_2013) {
            isLowDevice = false;
        } else if (deviceClass > YearClass.CLASS_2010) {
            isLowDevice = true;
        }
    }

    protected void initSomeConstant() {
        // Appends the package name to the shared key on each call, so a second call appends it
        // again.
        ConstantBase.APP_IS_KILLED += getPackageName();
    }

    @SuppressWarnings("deprecation")
    protected void initImageLoader() {
        // Integer division scales the caches to the heap. Example: 64 / 32 = 2 halves the disk
        // cache to 25 MB and the low-device bounds to 240x400; 64 / 128 = 0 is raised to 1.
        int factor = getHeapDefault() / maxHeap;
        if (factor < 1) {
            factor = 1;
        }

        // With no disk cache of its own given, the loader keeps an LRU cache under the size and
        // file count below.
        ImageLoaderConfiguration.Builder imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                .imageDecoder(new VegaImageDecoder(false)).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.FIFO)
                .imageDownloader(new ImageLoaderVega(this))
                .denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024 / factor)
                .diskCacheFileCount(100);

        // Low devices also cap the decoded image size kept in memory and on disk.
        if (isLowDevice) {
            // low memory device
            imageLoaderConfig.memoryCacheExtraOptions(480 / factor, 800 / factor)
                    .diskCacheExtraOptions(480 / factor, 800 / factor, null);
        }

        ImageLoader.getInstance().init(imageLoaderConfig.build());
        // Turns off the image library's logging.
        L.writeDebugLogs(false);
        L.writeLogs(false);
    }

    protected int getHeapDefault() {
        // Reference heap in megabytes, used as the numerator of the scaling factor.
        return 64;
    }

    protected boolean isEnableCrashlytic() {
        return true;
    }

    public boolean isMethod401And0isSame(String requestMethod, Map<String, String> header) {
        return false;
    }

}
