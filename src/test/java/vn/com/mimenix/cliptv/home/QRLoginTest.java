package vn.com.mimenix.cliptv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;

import com.google.mlkit.vision.barcode.BarcodeScanning;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.Screens;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * Log in a TV by QR: a signed-in user scans the code that a TV shows, confirms on the
 * screen that asks, and the app sends it with the account (LOGIN_QR against the server
 * stand-in): the TV is signed in to that account and the server's message is shown; the code is
 * then used up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRLoginTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
        BarcodeScanning.setBarcodes();
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
    }

    /** Scans the code, confirms it, and returns the message shown. */
    private static String scanAndConfirm(String code, boolean draw) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanning.setBarcodes(code);
        ShadowToast.reset();
        QRScannerActivity activity = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        Screens.await(() -> activity.findViewById(R.id.confirm_container).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_home_container).getVisibility());
        Screens.settle();
        View confirm = activity.findViewById(R.id.btn_confirm_login);
        Rect shown = new Rect();
        assertTrue("confirm button on screen", confirm.getGlobalVisibleRect(shown) && shown.height() > 0);
        if (draw) Screens.draw(activity, "qr");

        confirm.performClick();
        assertTrue(activity.findViewById(R.id.notify_container).isShown());
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aScannedTvCodeSignsTheTvInToTheAccountOnce() throws Exception {
        SignedIn user = Screens.signedIn();
        String code = user.server.tvQrCode("TV phòng khách");

        assertEquals("Đăng nhập TV thành công", scanAndConfirm(code, true));
        StubServer.Session tv = user.server.tvSession(code);
        assertNotNull(tv);
        assertEquals(user.serverAccount(), tv.account);
        assertEquals("TV phòng khách", user.serverAccount().devices.get(code).deviceName);

        assertEquals("Mã QR không hợp lệ hoặc đã được dùng", scanAndConfirm(code, false));
    }
}
