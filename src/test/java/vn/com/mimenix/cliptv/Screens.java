package vn.com.mimenix.cliptv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

/**
 * What the screen tests share: a screen laid out in its window as a phone shows it (Robolectric's
 * default size), its rows checked on screen, and its picture drawn to app/target/screens.
 */
public final class Screens {
    private Screens() {}

    /** Waits (bounded) for the condition, running the main looper and its layout passes meanwhile. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            settle();
        }
    }

    /** The screen size that the splash (or home) records for the item sizes (base.SizeUtils). */
    public static void sizedAsTheSplashDoes() {
        android.view.Display display = ((android.view.WindowManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
        vn.com.mimenix.cliptv.base.ClipApplication.getInstance().setWidthScreen(display.getWidth());
        vn.com.mimenix.cliptv.base.ClipApplication.getInstance().setHeightScreen(display.getHeight());
    }

    /**
     * A user signed in as the sign-in screens leave the app: the login library's account
     * (user.SignedIn) and the app's account from its sign-in request (LOGIN_REQUEST) against
     * the server stand-in.
     */
    public static vn.com.mimenix.cliptv.user.SignedIn signedIn() throws Exception {
        vn.com.mimenix.cliptv.user.SignedIn user = vn.com.mimenix.cliptv.user.SignedIn.register(org.robolectric.RuntimeEnvironment.getApplication());
        Object[] answer = new Object[1];
        vn.com.mimenix.cliptv.api.ClipRequestFactory.getInstance().getRequest(vn.com.mimenix.cliptv.api.ClipRequestFactory.DemoRequestType.LOGIN_REQUEST)
                .params(new java.util.HashMap<String, String>())
                .type(com.vn.fa.base.data.net.request.RequestType.POST)
                .dataType(new com.google.gson.reflect.TypeToken<com.vn.fa.base.model.VegaObject<vn.com.mimenix.cliptv.model.Account>>() {
                }.getType())
                .callBack(new com.vn.fa.base.data.net.FaRequest.RequestCallBack<com.vn.fa.base.model.VegaObject<vn.com.mimenix.cliptv.model.Account>>() {
                    @Override public void onStart() { }
                    @Override public void onFinish(com.vn.fa.base.model.VegaObject<vn.com.mimenix.cliptv.model.Account> result) { answer[0] = result; }
                    @Override public void onError(Throwable e) { answer[0] = e; }
                }).doRequest();
        await(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof com.vn.fa.base.model.VegaObject);
        vn.com.mimenix.cliptv.base.ClipApplication.account = ((com.vn.fa.base.model.VegaObject<vn.com.mimenix.cliptv.model.Account>) answer[0]).getData();
        return user;
    }

    /** Lets the window lay out what has changed. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the window's frames for a while (a second of the main looper's clock, drawn as a phone
     * draws them), so that scrolls and page changes in progress end.
     */
    public static void frames(View root) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        settle();
    }

    /** Draws the activity's window to app/target/screens/{name}.png. */
    public static File draw(Activity activity, String name) throws Exception {
        settle();
        return StartHost.draw(activity, new File("target/screens/" + name + ".png"));
    }

    /**
     * Asserts that the list, as its window laid it out, shows at least {@code rows} rows on screen,
     * each with a real height, and returns the list.
     */
    public static RecyclerView rowsShown(RecyclerView list, int rows) {
        frames(list.getRootView());
        Rect seen = new Rect();
        assertTrue("list not shown:\n" + tree(list.getRootView()), list.isShown() && list.getGlobalVisibleRect(seen) && seen.height() > 0);
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Rect r = new Rect();
            if (row.isShown() && row.getGlobalVisibleRect(r) && r.height() > 1 && r.width() > 1) shown++;
        }
        assertTrue(shown + " of " + rows + " rows shown:\n" + tree(list.getRootView()), shown >= rows);
        return list;
    }

    /** The views under root with their ids, sizes and texts (for a failing assertion). */
    public static String tree(View root) {
        StringBuilder out = new StringBuilder();
        tree(root, 0, out);
        return out.toString();
    }

    private static void tree(View view, int depth, StringBuilder out) {
        if (out.length() > 60_000) return;
        String id = "";
        try {
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            id = "#" + Integer.toHexString(view.getId());
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(' ').append(id)
                .append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE")
                .append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getParent() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view.getParent();
            RecyclerView.ViewHolder holder = list.getChildViewHolder(view);
            out.append(" <").append(holder.getClass().getName());
            if (list.getAdapter() instanceof com.vn.fa.adapter.multipleviewtype.VegaBindAdapter && holder.getAdapterPosition() >= 0) {
                out.append(' ').append(((com.vn.fa.adapter.multipleviewtype.VegaBindAdapter) list.getAdapter()).getBinderList().get(holder.getAdapterPosition()).getClass().getName());
            }
            out.append('>');
        }
        out.append('\n');
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tree(((ViewGroup) view).getChildAt(i), depth + 1, out);
        }
    }
}
