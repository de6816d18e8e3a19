/*
 * Drives the trial flow end to end in Robolectric. A registered user gets a trial package and a
 * trial end date, the film player starts with a clip card, and the test polls the started-activity
 * queue until the player opens the prompt. The prompt and then the package list are each built
 * from the intent that opened them, so each gets the extras its caller put in. Account state sits
 * in ClipApplication statics and is cleared after each test.
 */
package vn.com.mimenix.cliptv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.film.player.FilmPlayerActivity;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * While a trial lasts, what the account plays opens the trial prompt over the player with
 * the server's words; "buy a package" opens the package list, which shows the packages on sale.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PopupTrialAccountWatchingActivityTest {

    /**
     * The Robolectric application; its shadow queues the intents that the player and the prompt
     * start, and the test reads them from there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // These statics outlive a test in the same process, so both are cleared; otherwise the
        // next test would start signed in.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        TestSupport.resetPicasso();
    }

    @Test
    public void aTrialAccountPlayingIsPromptedAndBuyOpensThePackageList() throws Exception {
        SignedIn user = SignedIn.register(app);
        // Three days in milliseconds (3 × 86,400,000 = 259,200,000) less one minute, so the trial
        // ends just under three days after this line.
        user.serverAccount().trialUntil = System.currentTimeMillis() + 3 * 86_400_000L - 60_000L; // as only a test may say
        // ClipApplication.account must be set by now or this call throws; the package is parsed
        // from JSON whose type is trial.
        ClipApplication.account.setCurrentPackage(new Gson().fromJson("{\"id\":14,\"code\":\"DT\",\"type\":\"trial\"}", PaymentPackage.class));
        Card card = new Card();
        card.setId(2011); // the free film Đường Đua
        card.setDataType(Type.CLIP);
        ActivityController<FilmPlayerActivity> player = Robolectric.buildActivity(FilmPlayerActivity.class, new Intent(app, FilmPlayerActivity.class).putExtra("BUNDER_CARD", card)).setup();
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the queue, so intents for other screens the player starts
        // first are dropped, and the loop ends only on the prompt's intent.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(PopupTrialAccountWatchingActivity.class.getName()));
        TestSupport.forget(player.get()); // its requests end here, not in a later test

        PopupTrialAccountWatchingActivity popup = Robolectric.buildActivity(PopupTrialAccountWatchingActivity.class, next[0]).setup().get();
        assertEquals("Bạn đang dùng thử, còn 3 ngày. Mua gói để xem tiếp khi hết hạn.", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        popup.findViewById(R.id.btn_buy_package).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ListPaymentPackageNewActivity.class.getName(), list.getComponent().getClassName());
        ListPaymentPackageNewActivity screen = Robolectric.buildActivity(ListPaymentPackageNewActivity.class, list).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        // The packages arrive after setup, so the pager is polled until its adapter holds at least
        // one page.
        await(() -> pager.getAdapter().getItemCount() > 0);
        // Opening the list leaves the prompt running rather than finishing it.
        assertFalse(popup.isFinishing());
    }
}
