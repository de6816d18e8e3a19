/*
 * Shows a NativeMessageDialog with a message on a FragmentActivity and lets the main looper run
 * the fragment transaction. It then recreates the activity and reads the title view of the dialog,
 * found again by its tag.
 */
package vn.com.mimenix.clipvn.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import vn.com.mimenix.clipvn.R;

/**
 * The account library's notice dialog keeps its message when the system recreates it, as after a
 * rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeMessageDialogTest {

    @Test
    public void aRecreatedNoticeShowsItsMessageAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new NativeMessageDialog("Session expired").show(controller.get().getSupportFragmentManager(), NativeMessageDialog.TAG);
        // show commits asynchronously; idling the main looper makes the dialog exist before the
        // recreate.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, so the dialog found afterwards is
        // the one the fragment manager restored from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(NativeMessageDialog.TAG);
        TextView message = dialog.getView().findViewById(R.id.dialog_title);
        assertEquals("Session expired", message.getText().toString());
        // Ends the recreated activity once the check is done.
        controller.pause().stop().destroy();
    }
}
