/*
 * Robolectric tests of ManagerAccountActivity against the server state that SignedIn.register sets
 * up. They cover the header, the confirmed and cancelled logout, profile edits of name, birthday
 * and avatar, and the lists of packages, transactions and logins. A screen opens with a button
 * click, then the test waits until container_home holds the expected fragment with its view
 * created. Lists are awaited until the adapter count matches and are then laid out so their rows
 * exist. Server data such as packages is put into serverAccount before the screen that fetches it
 * opens.
 */
package vn.com.mimenix.cliptv.user;

import static vn.com.mimenix.cliptvsdk.FakeIdServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.fa.widget.RecyclerViewWrapper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.commons.Commons;
import vn.com.mimenix.cliptv.history.HistoryTransactionActivity;
import vn.com.mimenix.cliptv.history.LoginHistoryActivity;
import vn.com.mimenix.cliptv.home.WelcomeActivity;

/**
 * The account centre shows the profile of the server and logs out through
 * ManagerAccountPresenter after the user confirms; the profile edits the name and the avatar, and
 * the account's packages, transactions and logins are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccountActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private SignedIn user;
    private ManagerAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        user = SignedIn.register(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ManagerAccountActivity.class).setup().get();
    }

    @Test
    public void showsTheProfileOfTheServer() throws Exception {
        TextView phone = activity.findViewById(R.id.tv_phone);
        // The profile arrives from the server after setup, so the phone text is empty until then.
        await(() -> phone.getText().length() > 0);
        // The phone is shown formatted by Commons.formatPhoneNumber, and the name matches
        // ClipApplication.account.
        assertEquals(Commons.formatPhoneNumber(user.phone), phone.getText().toString());
        assertEquals(ClipApplication.account.getFullname(), ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndGoesToWelcome() throws Exception {
        vn.com.mimenix.cliptv.StartHost.launch(null); // each start's welcome screen asks app/info/status, whose answer picks where a logout leads
        activity.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_accept_logout).performClick();

        // WelcomeActivity is started and this activity finishes. The server's device list and both
        // ClipApplication account fields are awaited, since they may be cleared only after the
        // click returns.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        await(() -> user.serverAccount().devices.isEmpty());
        await(() -> ClipApplication.account == null);
        assertNull(ClipApplication.accountSDK);
    }

    @Test
    public void cancelledLogoutKeepsTheUser() throws Exception {
        activity.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_logout).performClick();
        // Cancelling starts nothing and keeps both the device on the server and the local account.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, user.serverAccount().devices.size());
        assertNotNull(ClipApplication.account);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_home);
    }

    /**
     * This reads any TextView by id under the given root, whether a dialog, a list row or the
     * decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list, laid out as on a phone screen. */
    private static RecyclerView laidOut(RecyclerView list, int rows) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private EditAccountActivity openProfile() throws Exception {
        activity.findViewById(R.id.relativeLayout).performClick();
        // getView is null until the fragment's view is created, so the wait covers both
        // conditions.
        await(() -> current() instanceof EditAccountActivity && current().getView() != null);
        return (EditAccountActivity) current();
    }

    @Test
    public void theProfileSavesANewName() throws Exception {
        View profile = openProfile().getView();
        profile.findViewById(R.id.tvUpdateAccount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_edit_name)).setText("Nguyễn Văn An");
        dialog.findViewById(R.id.tv_save).performClick();

        // the profile shows what the server answers after the save
        await(() -> "Nguyễn Văn An".equals(text(profile, R.id.tvName_updating)));
        // The saved name also reaches tv_name in the activity's header, which is found through the
        // decor view.
        assertEquals("Nguyễn Văn An", text(activity.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void theProfileSavesAPickedBirthday() throws Exception {
        View profile = openProfile().getView();
        profile.findViewById(R.id.tvUpdateBirth).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Birthday).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May, and the server keeps the date shown as
        // "21-05-1990" with a 1-based month.
        picker.updateDate(1990, 4, 21);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only after the looper runs does the picked date reach the profile dialog, so save comes
        // after it.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog hands its button's click on through the main looper
        dialog.findViewById(R.id.tv_save).performClick();

        // the profile shows the day the server keeps after the save
        await(() -> "21-05-1990".equals(text(profile, R.id.tvBirth_updating)));
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        // A 64 by 48 JPEG in the cache directory acts as the picture the gallery returns.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The permission is granted before the click, and the test then expects an ACTION_PICK
        // intent started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfile().getView().findViewById(R.id.img_icon).performClick();
        // the gallery answers with the picture picked
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult hands the file URI back as if the gallery had answered with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        await(() -> ClipApplication.accountSDK.mAvatar != null && !ClipApplication.accountSDK.mAvatar.isEmpty());
        // The avatar URL must hold the server account's id in the form /avatar/<id>.jpg.
        assertTrue(ClipApplication.accountSDK.mAvatar.contains("/avatar/" + user.serverAccount().id + ".jpg"));
    }

    @Test
    public void theBoughtPackagesAreListed() throws Exception {
        // The expiry is 30 days from now in milliseconds: 30 × 86,400,000 = 2,592,000,000, which
        // is beyond int range, so the L suffix keeps the product a long.
        user.serverAccount().packages.put("VIP", System.currentTimeMillis() + 30 * 86_400_000L);
        activity.findViewById(R.id.btn_buying_button).performClick();
        await(() -> current() instanceof ManagerVipActivity && current().getView() != null);
        // The VIP screen lists the one package at row 0. The profile's list has 2 rows, with the
        // heading at 0 and the package at 1.
        View row = laidOut(current().getView().findViewById(R.id.rvPackage), 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gói VIP", text(row, R.id.tvNamePackage));
        assertTrue(text(row, R.id.tvExpired).startsWith("Hết hạn ngày "));
        // The bought package row shows its tvExtension view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvExtension).getVisibility());

        // the profile lists them too, under a heading row
        RecyclerView onProfile = laidOut(openProfile().getView().findViewById(R.id.rvPackage), 2);
        assertEquals("Gói VIP", text(onProfile.findViewHolderForAdapterPosition(1).itemView, R.id.tvNamePackage));
    }

    @Test
    public void transactionsAndLoginsAreListed() throws Exception {
        // A week is 7 × 86,400,000 = 604,800,000 ms. That package shows as "Gói VIP 7 ngày" with a
        // price text starting "20.000".
        user.serverAccount().packages.put("VIP7", System.currentTimeMillis() + 7 * 86_400_000L);
        activity.findViewById(R.id.btn_history_transaction_button).performClick();
        await(() -> current() instanceof HistoryTransactionActivity && current().getView() != null);
        View bought = laidOut(((RecyclerViewWrapper) current().getView().findViewById(R.id.list_login_history)).getRecyclerView(), 1)
                .findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gói VIP 7 ngày", text(bought, R.id.tv_packagee));
        assertTrue(text(bought, R.id.tv_pricee).startsWith("20.000"));

        // The login history uses the same list id inside a RecyclerViewWrapper, so its inner
        // RecyclerView is laid out the same way.
        activity.findViewById(R.id.btn_history_login_button).performClick();
        await(() -> current() instanceof LoginHistoryActivity && current().getView() != null);
        View login = laidOut(((RecyclerViewWrapper) current().getView().findViewById(R.id.list_login_history)).getRecyclerView(), 1)
                .findViewHolderForAdapterPosition(0).itemView;
        // The device row reads "android robolectric", and tv_id must be four dot-separated groups
        // of digits.
        assertEquals("android robolectric", text(login, R.id.tv_name_device));
        // the address it signed in from
        assertTrue(text(login, R.id.tv_id).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
    }
}
