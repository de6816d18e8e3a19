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
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(data);
        return run(intent);
    }

    /** Starts the activity of the intent, then each activity that starts after it, and returns the last. */
    public static Activity run(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = start(intent);
        for (int quiet = 0, started = 0; quiet < 30 && started < 10; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                started++;
                quiet = 0;
            }
        }
        return current;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity's class and the visible text of its views, in order. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getName());
        collect(activity.getWindow().getDecorView(), text);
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
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
