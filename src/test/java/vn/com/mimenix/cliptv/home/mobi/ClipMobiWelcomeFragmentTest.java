/*
 * Each test gets a WelcomeActivity started offline, with the intent from its start checks thrown
 * away and the WELCOME fragment swapped into main_view. The test presses one of that fragment's
 * buttons and reads the intent recorded by the activity's shadow. The two tests differ in the
 * button they press and in the BUNDLE_LOGIN_IS_TRIAL value they expect; only the trial test also
 * checks that the welcome activity finishes.
 */
package vn.com.mimenix.cliptv.home.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.auth.AuthActivity;
import vn.com.mimenix.cliptv.base.ClipControllerFragment;
import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.TestSupport;

/** The welcome screen offers the free trial and the normal sign-in, each through AuthActivity. */
@RunWith(RobolectricTestRunner.class)
public class ClipMobiWelcomeFragmentTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }
    private WelcomeActivity welcome;
    private View screen;

    /**
     * Runs before each test, so each one gets a new activity and a new fragment.
     */
    @Before
    public void showWelcome() {
        // Offline, so the start checks stop at the no-network screen and send no request.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Takes the NoNetworkActivity intent off the queue; left there, the tests'
        // getNextStartedActivity would return it instead of the AuthActivity intent.
        shadowOf(welcome).getNextStartedActivity();
        // commitNow attaches the fragment synchronously, so its view already exists when it is
        // read just below.
        welcome.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_view, ClipControllerFragment.getFragment(ClipControllerFragment.FragmentType.WELCOME))
                .commitNow();
        screen = welcome.getSupportFragmentManager().findFragmentById(R.id.main_view).getView();
    }

    @Test
    public void freeTrialOpensSignInAsTrial() {
        screen.findViewById(R.id.btnfreeamonth).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // Default false: a missing extra fails the test instead of passing it.
        assertTrue(next.getBooleanExtra("BUNDLE_LOGIN_IS_TRIAL", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signInOpensNormalLogin() {
        screen.findViewById(R.id.btnLogin).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // Default true, so this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("BUNDLE_LOGIN_IS_TRIAL", true));
    }
}
