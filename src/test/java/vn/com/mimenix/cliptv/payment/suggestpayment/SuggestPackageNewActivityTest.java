package vn.com.mimenix.cliptv.payment.suggestpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.home.HomeActivity;
import vn.com.mimenix.cliptv.home.PopupErrorCourseActivity;
import vn.com.mimenix.cliptv.model.KolObject;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivityTest;
import vn.com.mimenix.cliptv.user.SignedIn;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * The offer screen of a K+ package (as PopupErrorKPlusActivity opens it, by package id),
 * of the course package (from the course popup; its offer orders its own Play product) and of a KOL channel (as the KOL screens open it,
 * with the channel). Each shows its name and the
 * durations the server sells it for; K+ shows its offer only while it is on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestPackageNewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        NativeVegaID.getInstance().mAccount = null;
        NativeVegaID.getInstance().mCtx = null;
        TestSupport.resetPicasso();
    }

    /** The offer at that place once shown, tagged with its name and price. */
    private View offer(SuggestPackageNewActivity screen, int at) throws Exception {
        RecyclerView offers = screen.findViewById(R.id.recycler);
        await(() -> offers.getAdapter().getItemCount() > 0);
        assertEquals(4, offers.getAdapter().getItemCount());
        View offer = vn.com.mimenix.cliptv.Screens.rowsShown(offers, at + 1).getLayoutManager().findViewByPosition(at); // as the window lays it out
        offer.setTag(((TextView) offer.findViewById(R.id.tvSuggestName)).getText() + " / " + ((TextView) offer.findViewById(R.id.tvSuggestPrice)).getText());
        return offer;
    }

    @Test
    public void kPlusPackageShowsItsOffersWhileOnSale() throws Exception {
        Intent intent = new Intent(app, SuggestPackageNewActivity.class);
        intent.putExtra("idPackage", 107);
        SuggestPackageNewActivity screen = Robolectric.buildActivity(SuggestPackageNewActivity.class, intent).setup().get();

        assertEquals("Gói K+ 30 ngày / " + Commons.asMoney(125000), offer(screen, 0).getTag());
        assertEquals("Gói K+", screen.getTitle().toString());
        await(() -> screen.findViewById(R.id.scroll).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.scroll_off_k_plus).getVisibility() == View.GONE);
    }

    @Test
    public void kolChannelShowsTheOffersOfTheChannel() throws Exception {
        Intent intent = new Intent(app, SuggestPackageNewActivity.class);
        intent.putExtra(Const.IS_KOL, true);
        intent.putExtra(Const.KOL_OBJECT, new Gson().toJson(new Gson().fromJson("{\"id\":601,\"original_id\":601,\"name\":\"Góc Thể Thao\"}", KolObject.class)));
        SuggestPackageNewActivity screen = Robolectric.buildActivity(SuggestPackageNewActivity.class, intent).setup().get();

        assertEquals("Góc Thể Thao 30 ngày / " + Commons.asMoney(20000), offer(screen, 0).getTag());
        assertEquals("Góc Thể Thao", screen.getTitle().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.constraintPackageKol).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.constraintPackage).getVisibility());
    }

    @Test
    public void courseShowsItsOffersFromTheCoursePopupAndOrdersTheCoursesPlayProduct() throws Exception {
        SignedIn user = SignedIn.signUpOnTheScreens(Robolectric.buildActivity(AuthActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // as the player opens it on a 405 whose packages are the course's (VideoPlayerFragment)
        Intent popup = new Intent(app, PopupErrorCourseActivity.class);
        popup.putExtra("CODE_ERROR", 405);
        popup.putExtra("MESSAGE_ERROR", "Nội dung thuộc Gói Học Tập");
        Robolectric.buildActivity(PopupErrorCourseActivity.class, popup).setup().get()
                .findViewById(R.id.btn_register_k_package).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SuggestPackageNewActivity screen = Robolectric.buildActivity(SuggestPackageNewActivity.class, intent).setup().get();

        assertEquals("Gói Học Tập 30 ngày / " + Commons.asMoney(50000), offer(screen, 0).getTag());
        assertEquals("Gói Học Tập", screen.getTitle().toString());
        SDKHelper.initContext(screen); // as the app's start leaves it
        offer(screen, 0).performClick(); // Play's product for it, not the SMS package's of the same price
        assertTrue(StartHost.until(() -> user.serverAccount().purchaseLog.stream().anyMatch(l -> l.startsWith("initPayment"))));
        assertTrue(user.serverAccount().purchaseLog.stream().anyMatch(l -> l.startsWith("initPayment") && l.contains("\"mProductIDGoogle\":\"package.course.30\"")));
    }

    /**
     * For a user who signed up on the screens, from the package list as Home opens it to a
     * package's offers: an offer bought through
     * Google Play goes through the app's purchase code (payment status, the billing host's
     * products, an order) to the billing client, which answers unpaid here: the user is told why,
     * no success screen opens and the account stays unpaid. The product ordered is the first at or
     * above the offer's price (K+ for 90 days).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void unpaidGooglePlayPurchaseTellsWhyAndLeavesTheAccountUnpaid() throws Exception {
        SignedIn user = SignedIn.signUpOnTheScreens(Robolectric.buildActivity(AuthActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ClipApplication.account.getCurrentPackage().getId()); // no package
        ListPaymentPackageNewActivity list = ListPaymentPackageNewActivityTest.open();
        ListPaymentPackageNewActivityTest.page(list, "Gói K+").findViewById(R.id.btnBuyVip).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SuggestPackageNewActivity screen = Robolectric.buildActivity(SuggestPackageNewActivity.class, intent).setup().get();
        assertEquals("Gói K+", screen.getTitle().toString());
        SDKHelper.initContext(screen); // as the app's start leaves it
        View offer = offer(screen, 1);
        assertEquals("Gói K+ 90 ngày / " + Commons.asMoney(337500), offer.getTag());

        offer.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Bạn chưa đăng nhập CHPlay hoặc đang sử dụng phiên bản CHPlay cũ!", ShadowToast.getTextOfLatestToast());
        StartHost.draw(screen, new java.io.File("target/screens/offer-unpaid.png"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertTrue(user.serverAccount().packages.isEmpty());
        // the order was accepted (the account library logs its order number to its server)
        assertTrue(StartHost.until(() -> user.serverAccount().purchaseLog.stream().anyMatch(l -> l.startsWith("getOrderNoListener: code 0"))));
        assertTrue(user.serverAccount().purchaseLog.stream().anyMatch(l -> l.startsWith("initPayment")
                && l.contains("\"mProductIDGoogle\":\"package.kplus.90\"") && l.contains("\"mPriceVNDGoogle\":\"337500\"")));
    }
}
