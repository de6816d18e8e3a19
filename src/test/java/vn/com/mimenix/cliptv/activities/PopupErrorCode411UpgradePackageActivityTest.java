package vn.com.mimenix.cliptv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * Job 36: from the player's "not in your package" popup to changing package. The days left of the
 * account's package are traded for days of the new one at the same value; without a package to
 * trade, the failure screen gives the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupErrorCode411UpgradePackageActivityTest {

    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(app);
        PaymentPackage vip = new PaymentPackage();
        vip.setId(1);
        vip.setType("vip");
        vip.setName("Gói VIP");
        ClipApplication.account.setCurrentPackage(vip);
    }

    @After
    public void tearDown() throws Exception {
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        TestSupport.resetPicasso();
    }

    /** The popup as VideoPlayerFragment opens it on a stream answer 411, offering package 2; a click on upgrade. */
    private Intent upgrade() throws Exception {
        Intent intent = new Intent(app, PopupErrorCode411UpgradePackageActivity.class);
        intent.putExtra(Const.MESSAGE_ERROR_API_STREAMS, "Gói của bạn không xem được kênh này");
        intent.putExtra(Const.DATA_ERROR_API_STREAMS, "list_package={2}");
        PopupErrorCode411UpgradePackageActivity popup = Robolectric.buildActivity(PopupErrorCode411UpgradePackageActivity.class, intent).setup().get();
        assertEquals("Gói của bạn không xem được kênh này", ((TextView) popup.findViewById(R.id.txt_content)).getText().toString());
        Button button = popup.findViewById(R.id.btn_upgrade_package);
        assertEquals(app.getString(R.string.upgrade_package_button), button.getText().toString());
        button.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void upgradeTradesTheDaysLeftForTheNewPackage() throws Exception {
        Map<String, Long> owned = user.serverAccount().packages;
        owned.put("VIP", System.currentTimeMillis() + 30 * DAY + 3_600_000L); // bought, as only a test may say
        Intent next = upgrade();
        assertEquals(ChangePackageActivity.class.getName(), next.getComponent().getClassName());

        ChangePackageActivity change = Robolectric.buildActivity(ChangePackageActivity.class, next).setup().get();
        assertEquals("Gói VIP", ((TextView) change.findViewById(R.id.tv_current_package_name)).getText().toString());
        assertEquals("Gói VIP 7 ngày", ((TextView) change.findViewById(R.id.tv_new_package_name)).getText().toString());
        // 30 days of 70000 per 30 days buy 24 days of 20000 per 7 days
        assertTrue(((TextView) change.findViewById(R.id.tv_duration_new_package)).getText().toString().contains("24 ngày"));

        change.findViewById(R.id.btn_confirm).performClick();
        await(change::isFinishing);
        assertEquals("Bạn đã chuyển sang Gói VIP 7 ngày thành công", ShadowToast.getTextOfLatestToast());
        assertFalse(owned.containsKey("VIP"));
        long left = owned.get("VIP7") - System.currentTimeMillis();
        assertTrue(left > 24 * DAY && left < 25 * DAY);
    }

    @Test
    public void withoutAPackageToTradeTheFailureScreenSaysWhy() throws Exception {
        Intent next = upgrade();
        assertEquals(ChangePackageFaildActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(ChangePackageFaildActivity.class, next).setup();
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals("Tài khoản chưa có gói khác để chuyển sang Gói VIP 7 ngày", reason.getText().toString());
        assertTrue(user.serverAccount().packages.isEmpty());
    }
}
