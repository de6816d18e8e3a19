/*
 * Starts a StubServer for every test and puts an account with a name and phone into
 * ClipApplication. It also gives the NativeVegaID singleton an account object; both are cleared
 * afterwards. open() builds the list as Home opens it and waits until its pager has pages. page()
 * finds a package's index in the PackageUtil list by name, jumps the pager there, and lays out the
 * pager's inner RecyclerView so that the page view exists. It then checks that the page shows that
 * name. Both helpers are public and static, so other tests can reuse them; each one needs the
 * setup of this class to have run.
 */
package vn.com.mimenix.cliptv.payment.listpayment;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.PackageUtil;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * The package list, as Home opens it, shows every package on sale (the way on to an
 * app package's offers: SuggestPackageNewActivityTest); "buy" on a package sold by SMS opens the SMS
 * composer with the package's short number and code and nothing else: no success screen, and the
 * account keeps no package, since only a confirmed purchase changes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPaymentPackageNewActivityTest {

    /**
     * Resets Picasso after each test so no state carries into the next one.
     */
    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }
    /**
     * The server started for each test; its catalogue is the count that the loaded package list is
     * checked against.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Account account = new Account();
        account.setAccount_name("tester");
        account.setPhone("0912345678");
        ClipApplication.account = account;
        // The NativeVegaID singleton is set as well as the static account, and tearDown clears
        // both so that later tests do not inherit them.
        NativeVegaID.getInstance().mAccount = new VegaIDAccountObject();
    }

    @After
    public void tearDown() {
        ClipApplication.account = null;
        NativeVegaID.getInstance().mAccount = null;
    }

    /** The list as HomeActivity.showSuggestPaymentActivity opens it, once its packages are in. */
    public static ListPaymentPackageNewActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPaymentPackageNewActivity.class);
        // The list is opened in the "subscribepackagevega" action mode, the same extra used by the
        // other list tests.
        intent.putExtra("passing type package action", "subscribepackagevega");
        ListPaymentPackageNewActivity screen = Robolectric.buildActivity(ListPaymentPackageNewActivity.class, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        // Visibility is checked right after setup, before any packages have arrived.
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The packages arrive after setup, so this polls until the pager has an adapter with at
        // least one page.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** The page of the package named so, brought to the middle and laid out. */
    public static View page(ListPaymentPackageNewActivity screen, String name) {
        List<PaymentPackage> sold = PackageUtil.getInstance().getListPackge();
        // The loop has no upper bound: for a name that is not in the list, get throws
        // IndexOutOfBoundsException and the test fails there. For example, if the name is the
        // third package, at ends at 2.
        int at = 0;
        while (!sold.get(at).getName().equals(name)) at++;
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        // Passing false jumps straight to the page without a smooth scroll, so idling once is
        // enough to settle it.
        pager.setCurrentItem(at, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is its internal RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // An exact 1080×1920 measure and layout binds the page at `at`; findViewByPosition returns
        // null for a position that has not been laid out.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        View page = pages.getLayoutManager().findViewByPosition(at);
        assertNotNull(page);
        TextView top = page.findViewById(R.id.tvTitleTop), bottom = page.findViewById(R.id.tvTitleBottom);
        // The name may be shown in either the top or the bottom title view, so a match in either
        // one is accepted.
        assertTrue(name.equals(top.getText().toString()) || name.equals(bottom.getText().toString()));
        return page;
    }

    @Test
    public void listShowsEveryPackageOnSale() throws Exception {
        ListPaymentPackageNewActivity screen = open();
        List<PaymentPackage> sold = PackageUtil.getInstance().getListPackge();
        // Every package in the server catalogue must have been loaded, none dropped or added.
        assertEquals(server.catalogue.getAsJsonArray("packages").size(), sold.size());
        assertEquals(sold.size(), ((ViewPager2) screen.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        // Each package name must resolve to a laid-out page whose title shows that name.
        for (PaymentPackage p : sold) page(screen, p.getName());
    }

    @Test
    public void smsPackageOpensTheComposerWithItsNumberAndCodeOnly() throws Exception {
        ListPaymentPackageNewActivity screen = open();
        View page = page(screen, "Gói Combo SMS");
        page.findViewById(R.id.btnBuyVip).performClick();
        // Idling runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertNotNull(sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The composer is addressed to the package's short number through an smsto URI, with its
        // code as the body.
        assertEquals("smsto:9123", sms.getDataString());
        assertEquals("DK COMBO", sms.getStringExtra("sms_body"));
        // A second read finding nothing shows that only the composer was started.
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // The account still has no current package, because no purchase was confirmed.
        assertNull(ClipApplication.account.getCurrentPackage());
    }
}
