/*
 * Tests the upgrade popup against the server account that SignedIn registers, whose packages map
 * the tests both set and read. Each test starts from a registered account with the basic package
 * and clears the static account afterwards. The popup is built from an intent that carries the
 * stream's message and packages; a click on upgrade starts the next screen, which next() waits for
 * and returns. The full test starts from the film player, then checks the trade of days through to
 * the change screen's confirm.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * From the player's "not in your package" popup to changing package. A film above the
 * account's package (VIP, which upgrades the account's basic package) gets a 411 from the stream
 * and opens the upgrade popup with that package; the days left of the account's package are traded
 * for days of the new one at the same value. Without a package to trade, the failure screen gives
 * the server's reason; a trial account is sent to the family package's offers instead.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PopupErrorCode411UpgradePackageActivityTest {

    /**
     * One day in milliseconds, used for package expiry times and the days-left checks.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        // Registers an account on the server and signs it in, which sets ClipApplication.account
        // so setPackage can change it.
        user = SignedIn.register(app);
        setPackage("{\"id\":4,\"code\":\"BASIC\",\"name\":\"Gói Cơ Bản\",\"type\":\"basic\",\"p_type\":\"ott\"}");
    }

    /**
     * Replaces the signed-in account's current package with one parsed from JSON, as the app's
     * account would hold it.
     */
    private static void setPackage(String json) {
        ClipApplication.account.setCurrentPackage(new Gson().fromJson(json, PaymentPackage.class));
    }

    @After
    public void tearDown() throws Exception {
        // The account statics outlive the test in the same JVM, so they are cleared here.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        TestSupport.resetPicasso();
    }

    /** The activity started next. */
    private Intent next() throws Exception {
        // A one-element array lets the lambda store the started intent it finds.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The popup as VideoPlayerFragment opens it on a stream answer 411 (with its packages); a click on upgrade. */
    private Intent upgrade(String packages) throws Exception {
        Intent intent = new Intent(app, PopupErrorCode411UpgradePackageActivity.class);
        intent.putExtra(Const.MESSAGE_ERROR_API_STREAMS, "Gói của bạn không xem được nội dung này");
        // The packages argument is passed as the stream error data, in the same string form the
        // player hands to the popup.
        intent.putExtra(Const.DATA_ERROR_API_STREAMS, packages);
        return click(intent);
    }

    private Intent click(Intent popupIntent) throws Exception {
        // The popup is fully set up so its button is laid out before the click.
        PopupErrorCode411UpgradePackageActivity popup = Robolectric.buildActivity(PopupErrorCode411UpgradePackageActivity.class, popupIntent).setup().get();
        Button button = popup.findViewById(R.id.btn_upgrade_package);
        button.performClick();
        return next();
    }

    @Test
    public void filmAboveThePackageOpensTheUpgradeFromThePlayerAndChangesThePackage() throws Exception {
        // The server account's live packages map, keyed by package code; putting a key here makes
        // the server see the package as bought.
        Map<String, Long> owned = user.serverAccount().packages;
        // The extra hour keeps the days left at a full 30 while the test runs.
        owned.put("BASIC", System.currentTimeMillis() + 30 * DAY + 3_600_000L); // bought, as only a test may say
        Card card = new Card();
        card.setId(2031); // the film Trận Chiến Cuối, in Gói VIP
        card.setDataType(Type.CLIP);
        ActivityController<FilmPlayerActivity> player = Robolectric.buildActivity(FilmPlayerActivity.class, new Intent(app, FilmPlayerActivity.class).putExtra("BUNDER_CARD", card)).setup();
        // The player asks for the stream, gets 411 for this film and starts the popup; this is
        // that intent.
        Intent popupIntent = next();
        TestSupport.forget(player.get()); // its requests end here, not in a later test
        assertEquals(PopupErrorCode411UpgradePackageActivity.class.getName(), popupIntent.getComponent().getClassName());
        assertEquals("Gói của bạn chưa xem được nội dung này. Nâng cấp lên Gói VIP để xem", popupIntent.getStringExtra(Const.MESSAGE_ERROR_API_STREAMS));
        // A second popup is built from the same intent only to read the button's label.
        assertEquals(app.getString(R.string.upgrade_package_button), ((Button) Robolectric.buildActivity(PopupErrorCode411UpgradePackageActivity.class, popupIntent)
                .setup().get().findViewById(R.id.btn_upgrade_package)).getText().toString());

        // Clicking upgrade on the player's popup starts ChangePackageActivity with the computed
        // trade.
        Intent next = click(popupIntent);
        assertEquals(ChangePackageActivity.class.getName(), next.getComponent().getClassName());
        ChangePackageActivity change = Robolectric.buildActivity(ChangePackageActivity.class, next).setup().get();
        assertEquals("Gói Cơ Bản", ((TextView) change.findViewById(R.id.tv_current_package_name)).getText().toString());
        assertEquals("Gói VIP", ((TextView) change.findViewById(R.id.tv_new_package_name)).getText().toString());
        // 30 days of 30000 per 30 days buy 12 days of 70000 per 30 days
        assertTrue(((TextView) change.findViewById(R.id.tv_duration_new_package)).getText().toString().contains("12 ngày"));

        change.findViewById(R.id.btn_confirm).performClick();
        // The confirm request runs on the network; the screen finishes once the change is done.
        await(change::isFinishing);
        assertEquals("Bạn đã chuyển sang Gói VIP thành công", ShadowToast.getTextOfLatestToast());
        // The traded package is removed from the server account and VIP takes its place.
        assertFalse(owned.containsKey("BASIC"));
        long left = owned.get("VIP") - System.currentTimeMillis();
        // 30 days at 30000 are worth 900000, which at 70000 per 30 days buys about 12.86 days, so
        // VIP must expire between 12 and 13 days from now.
        assertTrue(left > 12 * DAY && left < 13 * DAY);
    }

    @Test
    public void withoutAPackageToTradeTheFailureScreenSaysWhy() throws Exception {
        // The packages string names no package the account owns, so there is nothing to trade.
        Intent next = upgrade("list_package={1}");
        assertEquals(ChangePackageFaildActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(ChangePackageFaildActivity.class, next).setup();
        // The failure screen shows the server's reason in a dialog, in the tv_cancel text.
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals("Tài khoản chưa có gói khác để chuyển sang Gói VIP", reason.getText().toString());
        // Nothing was bought or changed on the server.
        assertTrue(user.serverAccount().packages.isEmpty());
    }

    @Test
    public void aTrialAccountIsSentToTheFamilyPackageOffers() throws Exception {
        // A trial package replaces the basic one, so the popup offers packages instead of a trade.
        setPackage("{\"id\":14,\"code\":\"trial\",\"name\":\"Dùng thử\",\"type\":\"trial\"}");
        Intent next = upgrade("list_package={1}");
        assertEquals(SuggestPackageNewActivity.class.getName(), next.getComponent().getClassName());
        SuggestPackageNewActivity offers = Robolectric.buildActivity(SuggestPackageNewActivity.class, next).setup().get();
        RecyclerView list = offers.findViewById(R.id.recycler);
        // The offers list fills from the network; the title is checked once items have arrived.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Gói Gia Đình", offers.getTitle().toString());
    }
}
