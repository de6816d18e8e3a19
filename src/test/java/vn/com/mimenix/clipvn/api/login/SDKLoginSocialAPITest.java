/*
 * Tests SDKLoginSocialAPI.doLoginSocial with Volley's network layer replaced by an in-process
 * Network. That Network records each Request and either answers with the current answer string or
 * throws NoConnectionError when offline is set. The queue runs callbacks directly on the thread
 * that delivers them and is installed through TestSupport.useRequestQueue. setUp fills the
 * NativeVegaID fields that the request is built from. login sends one request and waits on a latch
 * up to 10 seconds, and tests then inspect the sent request, the listener's fields, the singleton
 * account and the remembered tokens.
 */
package vn.com.mimenix.clipvn.api.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.general.LoginSocialType;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.projectbase.adapterV1.VegaRequestV1;

/**
 * The social login request (authorizeOpenid) as the app sends it after a Facebook or Google sign
 * in, against a stand-in server: what the request carries, and what a success, a refusal and a
 * network failure leave behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKLoginSocialAPITest {

    /**
     * Filled on the network dispatcher thread and read by the test only after the latch has
     * opened.
     */
    private final List<Request<?>> sent = new ArrayList<>();
    /**
     * Volatile because the test thread writes these fields before sending and the dispatcher
     * thread reads them.
     */
    private volatile String answer;
    private volatile boolean offline;
    private RequestQueue queue;
    private Activity activity;

    /**
     * One count is enough because each test sends one request and each callback counts down once.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private VegaIDAccountObject success;
    private int failCode;
    private String failMessage;

    private final OnCallbackAPIListener listener = new OnCallbackAPIListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(VegaIDAccountObject account) {
            success = account;
            done.countDown();
        }

        @Override
        public void onFail(int code, String message) {
            failCode = code;
            failMessage = message;
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeVegaID vega = NativeVegaID.getInstance();
        vega.mCtx = activity;
        vega.mAccount = null;
        vega.CLIENT_KEY = "client-key";
        vega.CLIENT_SECRET = "client-secret";
        // What the application fills in from its resources at start.
        vega.mPartnerId = "partner";
        vega.mRefcode = "ref";
        vega.mAppId = "app";
        vega.mMerchantId = "merchant";
        vega.mCampaignId = "0";
        vega.mChannelId = "0";
        vega.mPlatform = "android";
        vega.mIosVersion = "1.0";
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) throws com.android.volley.VolleyError {
                sent.add(request);
                if (offline) {
                    throw new NoConnectionError();
                }
                // Returns the answer string's bytes as the response body, so every test must set
                // answer unless offline is true.
                return new NetworkResponse(answer.getBytes());
            }
        };
        // NoCache makes every request reach the Network; one dispatcher keeps the requests in
        // order; delivering through Runnable::run calls the listener without Robolectric's main
        // looper, so the latch can be awaited without idling it.
        queue = new RequestQueue(new NoCache(), network, 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        TestSupport.useRequestQueue(queue);
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        TestSupport.useRequestQueue(null);
    }

    /**
     * Field names come from VegaRequestV1's constants and data is inserted as raw JSON, so an
     * empty string must be passed already quoted, as in "\"\"".
     */
    private static String envelope(int error, String message, String data) {
        return "{\"" + VegaRequestV1.error + "\":" + error + ",\"" + VegaRequestV1.message + "\":\"" + message
                + "\",\"" + VegaRequestV1.data + "\":" + data + "}";
    }

    private void login(LoginSocialType type) throws Exception {
        new SDKLoginSocialAPI(activity).setSocialToken("social-token").setUserInfor("{}").setLoginType(type)
                .doLoginSocial(listener);
        // A bounded wait turns a listener that is never called into a failure with this message
        // instead of a hang.
        assertTrue("no answer from the login request", done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void facebookLoginSendsSignedRequestAndKeepsTheAccount() throws Exception {
        answer = envelope(0, "OK", "{\"accountid\":\"42\",\"name\":\"fb_42\",\"access_token\":\"at-1\","
                + "\"refresh_token\":\"rt-1\",\"verifymobilestatus\":1}");

        login(LoginSocialType.FACEBOOK);

        assertEquals(1, sent.size());
        Request<?> request = sent.get(0);
        assertEquals(Request.Method.POST, request.getMethod());
        assertTrue(request.getUrl(), request.getUrl().endsWith("authorizeOpenid"));
        String body = new String(request.getBody(), "UTF-8");
        assertTrue(body, body.contains("client_key=client-key"));
        // The type value this test expects for FACEBOOK; the refused-login test expects
        // login_type=8 for GOOGLE.
        assertTrue(body, body.contains("login_type=4"));
        assertTrue(body, body.contains("mode=client"));
        assertTrue(body, body.contains("sign="));

        assertEquals("42", success.mId);
        assertEquals("at-1", success.mAccess_Token);
        assertEquals(1, success.mVerify_Mobile_Status);
        // A successful login becomes the singleton's account, and both tokens are stored in
        // preferences.
        assertEquals(success, NativeVegaID.getInstance().mAccount);
        assertEquals("at-1", PreferenceUtil.getRememberAccessToken(activity));
        assertEquals("rt-1", PreferenceUtil.getRememberRefreshToken(activity));
    }

    @Test
    public void refusedGoogleLoginReportsTheServerErrorAndKeepsNoAccount() throws Exception {
        answer = envelope(5, "Token invalid", "\"\"");

        login(LoginSocialType.GOOGLE);

        assertTrue(new String(sent.get(0).getBody(), "UTF-8").contains("login_type=8"));
        assertNull(success);
        assertEquals(5, failCode);
        assertEquals("Token invalid", failMessage);
        assertNull(NativeVegaID.getInstance().mAccount);
        // After a refusal the remembered access token reads as the empty string.
        assertEquals("", PreferenceUtil.getRememberAccessToken(activity));
    }

    @Test
    public void networkFailureIsReportedAsMinus404() throws Exception {
        // Makes the Network throw NoConnectionError, which the listener is expected to report as
        // code -404.
        offline = true;

        login(LoginSocialType.FACEBOOK);

        assertNull(success);
        assertEquals(-404, failCode);
        assertNull(NativeVegaID.getInstance().mAccount);
    }
}
