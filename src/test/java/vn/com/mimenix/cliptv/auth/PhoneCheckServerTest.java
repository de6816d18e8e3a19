package vn.com.mimenix.cliptv.auth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.TestSupport;

/** Job 3/4 against the server stand-in: a number the account server doesn't know goes on to create a password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckServerTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    @Test
    public void unknownNumberGoesToCreatePassword() throws Exception {
        StubServer.start();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View login = auth.getCurrentFragment().getView();

        ((EditText) login.findViewById(R.id.et_input_phone)).setText("0987000111");
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnContinue).performClick();

        Fragment shown = auth.getCurrentFragment();
        for (int i = 0; i < 100 && !(shown instanceof CreatePasswordFragment); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = auth.getCurrentFragment();
        }
        assertTrue(String.valueOf(shown), shown instanceof CreatePasswordFragment);
    }
}
