/*
 * Cancels a package end to end. The test gives the user's server account a VIP package that ends
 * in 30 days and sets the same package as the app account's current package. It then shows a
 * ListPackageFragment inside ListPaymentPackageNewActivity. A CANCEL_PACKAGE event sent to that
 * fragment raises a confirm dialog. Confirming it replaces container_home with
 * SeasonCancelPackageFragment, whose confirm button stays disabled until a reason is checked.
 * After the click, the test waits for a newer dialog, checks its message, and checks that the
 * server's package map is empty.
 */
package vn.com.mimenix.cliptv.payment.cancelpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.Const;
import vn.com.mimenix.cliptv.event.PaymentEvent;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.payment.ListPackageFragment;
import vn.com.mimenix.cliptv.payment.listpayment.ListPaymentPackageNewActivity;
import vn.com.mimenix.cliptv.user.SignedIn;

/**
 * Cancelling the account's package from the package list (the row's cancel button posts
 * CANCEL_PACKAGE): a confirm dialog, then a reason, then the server ends the package and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonCancelPackageFragmentTest {

    /**
     * The Robolectric application, used both to register the user and to build the intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // The accounts live in static fields on ClipApplication, so they are cleared here to keep
        // them out of later tests.
        ClipApplication.account = null;
        ClipApplication.accountSDK = null;
        TestSupport.resetPicasso();
    }

    @Test
    public void cancelWithAReasonEndsThePackage() throws Exception {
        SignedIn user = SignedIn.register(app);
        Map<String, Long> owned = user.serverAccount().packages;
        // 86_400_000 ms is one day, so the entry ends 30 × 86_400_000 = 2,592,000,000 ms after
        // now.
        owned.put("VIP", System.currentTimeMillis() + 86_400_000L * 30); // bought, as only a test may say
        // Gson fills id, code, name and p_type from the JSON; the code "VIP" matches the key put
        // into the server's map.
        PaymentPackage vip = new Gson().fromJson("{\"id\":1,\"code\":\"VIP\",\"name\":\"Gói VIP\",\"p_type\":\"ott\"}", PaymentPackage.class);
        ClipApplication.account.setCurrentPackage(vip);
        Intent intent = new Intent(app, ListPaymentPackageNewActivity.class);
        intent.putExtra(Const.LIST_PACKAGE_CAN_VIEW, "");
        ListPaymentPackageNewActivity host = Robolectric.buildActivity(ListPaymentPackageNewActivity.class, intent).setup().get();
        ListPackageFragment list = new ListPackageFragment();
        // showScreen only queues a fragment transaction; idling the main looper runs it, so the
        // list fragment is attached before it gets the event.
        host.showScreen(list, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The event is handed to the fragment directly instead of clicking the row's cancel
        // button.
        list.handleEvent(new PaymentEvent(PaymentEvent.Type.CANCEL_PACKAGE, vip));
        // The latest dialog at this point is the confirm dialog opened by the event.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.container_home);
        assertTrue(shown instanceof SeasonCancelPackageFragment);
        View form = shown.getView();
        View confirm = form.findViewById(R.id.btn_confirm_otp);
        // No reason is checked yet, so confirm must start disabled.
        assertFalse(confirm.isEnabled());
        ((RadioButton) form.findViewById(R.id.rbtn3)).setChecked(true);
        assertTrue(confirm.isEnabled());

        // The current dialog is kept so that the wait below can tell when a different one has
        // opened.
        Dialog asked = ShadowDialog.getLatestDialog();
        confirm.performClick();
        await(() -> ShadowDialog.getLatestDialog() != asked);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.messagec);
        assertEquals("Bạn đã hủy Gói VIP thành công", message.getText().toString());
        // owned still refers to the map read from the server account at the start, so this check
        // passes only if the cancel removed the entry from that map.
        assertTrue(owned.isEmpty());
    }
}
