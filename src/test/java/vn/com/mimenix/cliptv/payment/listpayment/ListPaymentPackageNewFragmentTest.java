/*
 * Runs the package list at a tablet size (w800dp-h1280dp). Native graphics mode lets
 * StartHost.draw render the screen to target/payment/package_list_tablet.png. After registering a
 * user, the test opens the list and checks that the multi-page pager is visible. It then polls the
 * fragment manager for the ListPaymentPackageNewFragment whose arguments hold the VIP package.
 * Clicking its buy button has to start SuggestPackageNewActivity carrying that package's id twice,
 * as an int extra and inside a serialized package. The host must stay open and the account must
 * still have no package.
 */
package vn.com.mimenix.cliptv.payment.listpayment;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.StartHost;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPackageNewActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * The package list on a tablet, where its pages are ListPaymentPackageNewFragments in the
 * screen's MultiViewPager (as the account centre opens it, against the server stand-in): "buy" on
 * an app (OTT) package leads to the screen that takes the purchase to Google Play, carrying the
 * chosen package, and leaves the account without a package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
public class ListPaymentPackageNewFragmentTest {

    /**
     * Resets Picasso and clears the static account after each test.
     */
    @After
    public void tearDown() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
        ClipApplication.account = null;
    }

    @Test
    public void buyOnAnAppPackagesPageGoesToThePurchaseScreen() throws Exception {
        // Registering first gives the screen a signed-in user; the last assertion reads
        // ClipApplication.account.
        SignedIn.register(RuntimeEnvironment.getApplication());
        // as ManagerAccountActivity.registerPackage opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPaymentPackageNewActivity.class)
                .putExtra("passing type package action", "subscribepackagevega");
        ListPaymentPackageNewActivity host = Robolectric.buildActivity(ListPaymentPackageNewActivity.class, intent).setup().get();
        // At this tablet width the list is shown in mutilPager.
        assertEquals(View.VISIBLE, host.findViewById(R.id.mutilPager).getVisibility());
        Fragment[] vip = new Fragment[1];
        // The pages are created after setup, so this polls. Only page fragments that already have
        // a view count, and the match is held in a one-element array because the lambda cannot
        // assign a local variable.
        await(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof ListPaymentPackageNewFragment && f.getView() != null
                        && "VIP".equals(chosen(f).getCode())) vip[0] = f;
            }
            return vip[0] != null;
        });
        // Renders the host to an image file before the click, using the native graphics mode set
        // on the class.
        StartHost.draw(host, new File("target/payment/package_list_tablet.png").getAbsoluteFile());

        vip[0].getView().findViewById(R.id.btnBuyVip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SuggestPackageNewActivity.class.getName(), next.getComponent().getClassName());
        // The id goes out twice, as the idPackage int extra and as the serialized PACKAGE_CHOOSE
        // package, and both must equal the chosen page's id.
        assertEquals(chosen(vip[0]).getId(), next.getIntExtra("idPackage", 0));
        assertEquals(chosen(vip[0]).getId(), ((PaymentPackage) next.getBundleExtra("BUNDLE_INTENT_SELECT_PACKAGE").getSerializable("PACKAGE_CHOOSE")).getId());
        // Unlike the expiry prompt, the list stays open while the purchase screen starts.
        assertFalse(host.isFinishing());
        assertNull(ClipApplication.account.getCurrentPackage());
    }

    /**
     * Rebuilds the page's package from the JSON string that the fragment keeps under
     * "PaymentPackage" in its arguments; a fragment without arguments makes this throw a
     * NullPointerException.
     */
    private static PaymentPackage chosen(Fragment page) {
        return new Gson().fromJson(page.getArguments().getString("PaymentPackage"), PaymentPackage.class);
    }
}
