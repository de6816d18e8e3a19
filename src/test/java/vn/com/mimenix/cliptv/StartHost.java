package vn.com.mimenix.cliptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The host's part of the start: Robolectric has created the manifest's application; this starts an
 * activity the way Android does, runs the main looper until it is idle (letting network answers in),
 * follows the activities that it starts, and prints and draws the screen that stays visible.
 */
public final class StartHost {
    private StartHost() {}

    /** Starts the manifest's MAIN/LAUNCHER activity with the given data (null for none). */
    public static Activity launch(android.net.Uri data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID (the login library sends it as DeviceId); Robolectric's has none.
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "start-host-device");
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(data);
        return run(intent);
    }

    /** Puts the device on mobile data (LTE), as a phone's NetworkInfo tells it: type name MOBILE, connected. */
    public static void onMobileData() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    /** Starts the activity of the intent, then each activity that starts after it, and returns the last. */
    public static Activity run(Intent intent) throws Exception {
        return follow(start(intent));
    }

    /** Runs the main looper, starting each activity that starts after the given one, and returns the last. */
    public static Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0, started = 0; quiet < 30 && started < 10; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
            Intent next = shadowOf(app).getNextStartedActivity();
            // a start that clears the task (FLAG_ACTIVITY_CLEAR_TASK) leaves only the last such one waiting
            for (Intent later; next != null && (later = shadowOf(app).peekNextStartedActivity()) != null
                    && (later.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0; ) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
                started++;
                quiet = 0;
            }
        }
        return current;
    }

    /** Runs the main looper until the condition holds (network answers come in meanwhile), for at most 15 s. */
    public static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity's class and the visible text of its views, in order. */
    public static String describe(Activity activity) {
        return activity.getClass().getName() + text(activity.getWindow().getDecorView());
    }

    /** The visible text of a view and its children, in order, a line each. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append('\n').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG file and returns it. */
    public static File draw(Activity activity, File file) throws IOException {
        return draw(activity.getWindow().getDecorView(), file);
    }

    /** Draws a window's root view (a dialog's too) to the PNG file. */
    public static File draw(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
