/*
 * Calls LoginSSOActivity's redirect handler directly with URLs instead of loading a web page, then
 * reads the finish state and the result from its shadow.
 */
package vn.com.mimenix.cliptv.auth.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import vn.com.mimenix.cliptv.TestSupport;

/** Carrier sign-on hands the authorization code back once the SSO page redirects to the app. */
@RunWith(RobolectricTestRunner.class)
public class LoginSSOActivityTest {

    @After
    public void resetPicasso() throws Exception {
        TestSupport.resetPicasso();
    }

    @Test
    public void redirectWithCodeReturnsIt() {
        LoginSSOActivity sso = Robolectric.buildActivity(LoginSSOActivity.class).setup().get();
        assertTrue(sso.authorizeUrl().contains("client_id=" + LoginSSOActivity.Companion.getCLIENT_ID()));

        // A URL other than the OAuth redirect returns false and leaves the activity open.
        assertFalse(sso.onRedirect("https://auth-sso.ralrerio.vn:8015/login"));
        assertFalse(sso.isFinishing());

        // The redirect carrying code=abc123 is taken: it finishes the activity with RESULT_OK and
        // puts abc123 in the code extra.
        assertTrue(sso.onRedirect(LoginSSOActivity.Companion.getOAUTH_URL() + "?code=abc123"));
        assertTrue(sso.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sso).getResultCode());
        assertEquals("abc123", shadowOf(sso).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void redirectWithoutCodeCancels() {
        LoginSSOActivity sso = Robolectric.buildActivity(LoginSSOActivity.class).setup().get();
        // A redirect without a code is still handled and returns true, but the activity ends with
        // RESULT_CANCELED.
        assertTrue(sso.onRedirect(LoginSSOActivity.Companion.getOAUTH_URL() + "?error=access_denied"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sso).getResultCode());
    }
}
