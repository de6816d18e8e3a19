package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptvsdk.callback.OnCancelLoginInSelectedDeviceListener;
import vn.com.mimenix.cliptvsdk.callback.SDKOnResultRequestListener;
import vn.com.mimenix.cliptvsdk.control.SDKHelper;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * A user signed in through the login library against the server stand-in, as the sign-in screens
 * leave the app: ClipApplication.accountSDK and account set.
 */
public final class SignedIn {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    public final StubServer server;
    public final String phone;
    public final String password = "pass123";

    private SignedIn(StubServer server, String phone) {
        this.server = server;
        this.phone = phone;
    }

    public static SignedIn register(Application app) throws Exception {
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it
        // off, and its re-enable was posted to that test's main looper.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-stub");
        // the splash keeps the screen's size, which the lists' rows are sized by (base.SizeUtils)
        ClipApplication.getInstance().setWidthScreen(app.getResources().getDisplayMetrics().widthPixels);
        ClipApplication.getInstance().setHeightScreen(app.getResources().getDisplayMetrics().heightPixels);
        StubServer server = StubServer.start();
        String phone = String.format("092%07d", PHONES.incrementAndGet() % 10_000_000);
        final String[] sent = new String[1];
        SDKHelper.getOtpWithType(app, phone, 1, new OnCancelLoginInSelectedDeviceListener() {
            @Override public void onStart() { }
            @Override public void onSuccess(String account, String mess) { sent[0] = "ok"; }
            @Override public void onFail(int code, String mess) { sent[0] = "fail " + code; }
        });
        await(() -> sent[0] != null);
        assertEquals("ok", sent[0]);
        final Object[] out = new Object[2];
        SDKHelper.doConfirmOtpToRegister(app, phone, server.otpFor(phone), "pass123", new SDKOnResultRequestListener<SDKAccountObject>() {
            @Override public void onStart() { }
            @Override public void onError(Throwable t) { out[0] = -1; }
            @Override public void onSuccess(int code, String message, SDKAccountObject a) { out[1] = a; out[0] = code; }
        });
        await(() -> out[0] != null);
        assertEquals(0, out[0]);
        ClipApplication.accountSDK = (SDKAccountObject) out[1];
        Account account = new Account();
        account.setPhone(phone);
        ClipApplication.account = account;
        return new SignedIn(server, phone);
    }

    public StubServer.Account serverAccount() {
        return server.accounts.get(phone);
    }

}
