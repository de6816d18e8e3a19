/*
 * setUp points the request library at a RequestQueue whose Network returns the text in answer for
 * any request, and whose delivery runs callbacks directly on the queue's thread. It also sets
 * VegaRequestV1's envelope field names to code and message; tearDown puts the old names back.
 * send() issues one getbalance request through SDKBaseRequest. It then blocks on a latch that
 * either the request callback or the token-expired listener counts down, so each test sees which
 * route the answer took.
 */
package vn.com.mimenix.clipvn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTokenExpiredListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.projectbase.adapterV1.VegaRequestV1;

/**
 * How the account library's requests route the server's answer (envelope code, message, data,
 * the field names the app configures at start): a lost session ends the login and tells the app,
 * any other code reaches the caller with the data as JSON text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKBaseRequestTest {

    /**
     * One line per result or error callback, so a test can tell which route was taken.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * One line per expiry report, as code/message/type.
     */
    private final List<String> expired = new ArrayList<>();
    /**
     * A count of one: the first callback of either kind releases send(), and nothing waits for a
     * second one.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * volatile because it is written on the test thread and read on the queue's network thread.
     */
    private volatile String answer;
    private RequestQueue queue;
    private Activity activity;
    /**
     * The global field names, saved here and restored in tearDown so later tests keep their
     * configuration.
     */
    private String error, message;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        error = VegaRequestV1.error;
        message = VegaRequestV1.message;
        VegaRequestV1.error = "code";
        VegaRequestV1.message = "message";
        NativeVegaID.getInstance().mCtx = activity;
        // The expiry listener counts down the same latch, so a lost session also ends the wait in
        // send().
        NativeVegaID.getInstance().onTokenExpired = new OnTokenExpiredListener() {
            @Override
            public void onToken(int code, String msg, TypeRefreshToken type) {
                expired.add(code + "/" + msg + "/" + type);
                done.countDown();
            }
        };
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) {
                // Every request gets the same body, whatever its URL or params.
                return new NetworkResponse(answer.getBytes());
            }
        };
        // NoCache means an earlier answer is never served from cache; one network thread;
        // Runnable::run delivers on that thread instead of the main looper, which these tests
        // never idle.
        queue = new RequestQueue(new NoCache(), network, 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        // Routes the library's requests into this queue; reset to null in tearDown.
        TestSupport.useRequestQueue(queue);
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        TestSupport.useRequestQueue(null);
        VegaRequestV1.error = error;
        VegaRequestV1.message = message;
        NativeVegaID.getInstance().onTokenExpired = null;
    }

    private void send() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("access_token", "at-1");
        new SDKBaseRequest(activity).setUrl("getbalance").setParams(params).setCallback(new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String msg, String data) {
                results.add(code + "/" + msg + "/" + data);
                done.countDown();
            }

            @Override
            public void onError(String msg) {
                results.add("error/" + msg);
                done.countDown();
            }
        }).doRequest();
        // A ten-second bound; if neither callback fires, the test fails with "no answer".
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void answerReachesTheCallerWithDataAsJsonText() throws Exception {
        answer = "{\"code\":0,\"message\":\"OK\",\"data\":{\"total\":5}}";

        send();

        assertEquals(1, results.size());
        // A limit of 3 keeps any slash inside the data part intact.
        String[] parts = results.get(0).split("/", 3);
        assertEquals("0", parts[0]);
        assertEquals("OK", parts[1]);
        // The data object arrives as JSON text, {"total":5}, and is parsed back to check it.
        assertEquals(5, new JSONObject(parts[2]).getInt("total"));
        assertTrue(expired.isEmpty());
    }

    @Test
    public void lostSessionEndsTheLoginAndTellsTheApp() throws Exception {
        // A signed-in account and remembered tokens exist first, so the test can see them removed.
        VegaIDAccountObject account = new VegaIDAccountObject();
        account.mId = "42";
        account.mAccess_Token = "at-1";
        account.mRefresh_Token = "rt-1";
        NativeVegaID.getInstance().mAccount = account;
        // This value comes back as the type in the expiry report.
        NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_GET_BALANCE;
        PreferenceUtil.saveRememberToken(activity, account);
        // Code -102: the expected report shows it routed to the expiry listener and not to the
        // caller.
        answer = "{\"code\":-102,\"message\":\"Session expired\",\"data\":\"\"}";

        send();

        assertEquals("[-102/Session expired/VGSDK_EXP_GET_BALANCE]", expired.toString());
        assertTrue(results.isEmpty());
        // The account is cleared, and both remembered tokens read back as empty strings.
        assertNull(NativeVegaID.getInstance().mAccount);
        assertEquals("", PreferenceUtil.getRememberAccessToken(activity));
        assertEquals("", PreferenceUtil.getRememberRefreshToken(activity));
    }
}
