package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.google.mlkit.vision.barcode.BarcodeScanning;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import vn.com.mimenix.cliptv.LocalApi;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptvsdk.model.SDKAccountObject;

/**
 * Job 31, log in a TV by QR: the scanned code is confirmed by the user and sent with the account to
 * the app's API (its host answered by a local server), and the server's message is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class QRLoginTest {
    private LocalApi api;
    private final Map<String, String> form = new ConcurrentHashMap<>();
    private volatile String path;

    @Before
    public void routeApiToLocalServer() throws Exception {
        api = new LocalApi(exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            if (exchange.getRequestURI().getPath().equals("/app/account/login_qrcode")) {
                path = exchange.getRequestURI().getPath();
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            LocalApi.answer(exchange, 200, "{\"code\":0,\"message\":\"TV signed in\"}");
        });
    }

    @After
    public void stop() throws Exception {
        api.stop();
        TestSupport.resetPicasso();
        BarcodeScanning.setBarcodes();
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
    }

    @Test
    public void scannedCodeIsSentWithTheAccountAfterConfirming() throws Exception {
        Account account = new Account();
        account.setAccountId("42");
        account.setPhone("0900000000");
        ClipApplication.account = account;
        ClipApplication.accountSDK = new SDKAccountObject();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanning.setBarcodes("tv-login-code");

        QRScannerActivity activity = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5_000;
        while (activity.findViewById(R.id.rl_home_container).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_home_container).getVisibility());

        activity.findViewById(R.id.btn_confirm_login).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notify_container).getVisibility());
        end = System.currentTimeMillis() + 10_000;
        while (!"TV signed in".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/app/account/login_qrcode", path);
        assertEquals("tv-login-code", form.get("qr_data"));
        assertEquals("42", form.get("account_id"));
        assertTrue(form.containsKey("devide_id"));
        assertEquals("TV signed in", ShadowToast.getTextOfLatestToast());
    }
}
