// Stand-in for StandOut (not served): a service that shows each window a subclass builds over WindowManager.
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {
    public static final int DEFAULT_ID = 0;
    static final String ACTION_SHOW = "SHOW";
    static final String ACTION_CLOSE = "CLOSE";
    static final String ACTION_CLOSE_ALL = "CLOSE_ALL";

    private final SparseArray<Window> windows = new SparseArray<>();

    public abstract int getAppIcon();

    public abstract String getAppName();

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    public int getFlags(int id) {
        return 0;
    }

    public Intent getPersistentNotificationIntent(int id) {
        return null;
    }

    public String getPersistentNotificationMessage(int id) {
        return "";
    }

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(intent(context, cls, ACTION_SHOW, id));
    }

    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(intent(context, cls, ACTION_CLOSE_ALL, DEFAULT_ID));
    }

    public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return intent(context, cls, ACTION_CLOSE, id);
    }

    private static Intent intent(Context context, Class<? extends StandOutWindow> cls, String action, int id) {
        return new Intent(context, cls).setAction(action).putExtra("id", id);
    }

    public final Window getWindow(int id) {
        return windows.get(id);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra("id", DEFAULT_ID);
            if (ACTION_SHOW.equals(intent.getAction())) {
                show(id);
            } else if (ACTION_CLOSE.equals(intent.getAction())) {
                close(id);
            } else if (ACTION_CLOSE_ALL.equals(intent.getAction())) {
                while (windows.size() > 0) {
                    close(windows.keyAt(0));
                }
            }
        }
        if (windows.size() == 0) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void show(int id) {
        if (windows.get(id) != null) {
            return;
        }
        Window window = new Window(this, id, getFlags(id));
        createAndAttachView(id, window);
        StandOutLayoutParams params = getParams(id, window);
        if (Utils.isSet(window.flags, StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE)) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        window.setLayoutParams(params);
        windows.put(id, window);
        windowManager().addView(window, params);
    }

    private void close(int id) {
        Window window = windows.get(id);
        windows.remove(id);
        if (window != null && window.isAttachedToWindow()) {
            windowManager().removeView(window);
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void onDestroy() {
        while (windows.size() > 0) {
            close(windows.keyAt(0));
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A floating window's size and place on the screen, and how far a touch moves before it drags. */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {
        public int threshold = 10;

        public StandOutLayoutParams(int id, int width, int height, int x, int y) {
            super(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            this.x = x;
            this.y = y;
        }
    }
}
