package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.packagetelco.TelcoExpiredActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * When the trial has run out the prompt shows the package's expiry message; "register"
 * opens the package list to subscribe and closes the prompt, "later" only closes it. At the next
 * start Home opens the prompt from the account that the server answers: an ended trial leads to
 * the list, an ended package to its own offers.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPackageActtivityTest {

    public static final long DAY = 86_400_000L;

    @After
    public void tearDown() throws Exception {
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        ClipApplication.isStatus = false;
        TestSupport.resetPicasso();
    }

    private ExpiredPackageActtivity openTrialExpired() {
        PaymentPackage trial = new PaymentPackage();
        trial.setId(Const.TRIAL_PACKAGE);
        trial.setCode("trial");
        trial.setMessageExpired("Gói dùng thử đã hết hạn");
        Account account = new Account();
        account.setCurrentPackage(trial);
        ClipApplication.account = account;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpiredPackageActtivity.class);
        intent.putExtra("MESSAGE_PACKAGE_EXPIRED", "Gói dùng thử đã hết hạn");
        ExpiredPackageActtivity prompt = Robolectric.buildActivity(ExpiredPackageActtivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gói dùng thử đã hết hạn",
                ((TextView) prompt.findViewById(R.id.tv_expired)).getText().toString());
        return prompt;
    }

    @Test
    public void registerOpensThePackageList() {
        ExpiredPackageActtivity prompt = openTrialExpired();
        prompt.findViewById(R.id.btn_dangky).performClick();
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(ListPaymentPackageNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("subscribepackagevega", next.getStringExtra("passing type package action"));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void laterOnlyCloses() {
        ExpiredPackageActtivity prompt = openTrialExpired();
        prompt.findViewById(R.id.btn_desau).performClick();
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void showScreenInAContainerAddsOneBackStackEntry() {
        ExpiredPackageActtivity prompt = openTrialExpired();
        int before = prompt.getSupportFragmentManager().getBackStackEntryCount();
        prompt.showScreen(new androidx.fragment.app.Fragment(), null, R.id.container_expired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, prompt.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * The screen that the next start of the app opens for a user signed in on the screens (a new
     * process: only what the sign-in stored remains; the welcome screen asks app/info/status
     * whether payment is open, and Home opens the expiry prompt of the account the server answers).
     */
    public static Activity promptFromHome(SignedIn user) throws Exception {
        user.signInOnTheScreens();
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        return StartHost.launch(null);
    }

    /** The next start of one of these screens (what Home starts besides them is passed over). */
    private static Intent started(Class<?>... screens) throws Exception {
        List<String> names = new java.util.ArrayList<>();
        for (Class<?> screen : screens) names.add(screen.getName());
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && names.contains(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void fromHomeAnEndedTrialOpensThePromptAndRegisterOpensTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn user = SignedIn.register(app);
        user.serverAccount().trialUntil = System.currentTimeMillis() - DAY; // the trial ended yesterday, as only a test may say
        ExpiredPackageActtivity prompt = (ExpiredPackageActtivity) promptFromHome(user);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_expired)).getText().toString().startsWith("Gói dùng thử của bạn đã hết hạn"));

        prompt.findViewById(R.id.btn_dangky).performClick();
        ListPaymentPackageNewActivity list = Robolectric.buildActivity(ListPaymentPackageNewActivity.class, started(ListPaymentPackageNewActivity.class)).setup().get();
        ViewPager2 pager = list.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter().getItemCount() > 0);
        assertEquals(user.server.catalogue.getAsJsonArray("packages").size(), pager.getAdapter().getItemCount());
    }

    @Test
    public void fromHomeAnEndedPackageOpensThePromptAndExtendOpensItsOffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn user = SignedIn.register(app);
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() - DAY); // bought and ended, as only a test may say
        ExpiredPackageActtivity prompt = (ExpiredPackageActtivity) promptFromHome(user);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_expiredee)).getText().toString().startsWith("Gói VIP của bạn đã hết hạn"));

        prompt.findViewById(R.id.btn_giahan).performClick();
        Intent offers = started(SuggestPackageNewActivity.class);
        assertEquals(1, offers.getIntExtra("idPackage", 0));
        assertTrue(prompt.isFinishing());
    }
}
