package vn.com.mimenix.cliptv.payment.expiredtrialpakage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.packagetelco.TelcoExpiredActivity;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * When the trial has run out the prompt shows the package's expiry message; "register"
 * opens the package list to subscribe and closes the prompt, "later" only closes it. Home opens
 * the prompt from the account that the server answers: an ended trial leads to the list, an
 * ended package to its own offers.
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

    /** The signed-in user's account as the server answers it (the app's app/account request). */
    public static Account servedAccount() throws Exception {
        Object[] answer = new Object[1];
        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(new HashMap<>())
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override public void onStart() { }
                    @Override public void onFinish(VegaObject<Account> data) { answer[0] = data.getData(); }
                    @Override public void onError(Throwable e) { answer[0] = e; }
                })
                .doRequest();
        await(() -> answer[0] != null);
        return (Account) answer[0];
    }

    /**
     * Home started for the signed-in user with the account that the server answers (as the app's
     * sign-in leaves ClipApplication.account) while payment is open (app/info/status, as the
     * welcome screen leaves it): the expiry prompt that Home opens.
     */
    public static Intent promptFromHome() throws Exception {
        ClipApplication.account = servedAccount();
        ClipApplication.isStatus = true;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent prompt = started(ExpiredPackageActtivity.class, TelcoExpiredActivity.class);
        TestSupport.forget(home.get()); // its requests end here, not in a later test
        return prompt;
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
        Intent intent = promptFromHome();
        assertEquals(ExpiredPackageActtivity.class.getName(), intent.getComponent().getClassName());
        ExpiredPackageActtivity prompt = Robolectric.buildActivity(ExpiredPackageActtivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
        ExpiredPackageActtivity prompt = Robolectric.buildActivity(ExpiredPackageActtivity.class, promptFromHome()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) prompt.findViewById(R.id.tv_expiredee)).getText().toString().startsWith("Gói VIP của bạn đã hết hạn"));

        prompt.findViewById(R.id.btn_giahan).performClick();
        Intent offers = started(SuggestPackageNewActivity.class);
        assertEquals(1, offers.getIntExtra("idPackage", 0));
        assertTrue(prompt.isFinishing());
    }
}
