/*
 * Starts a JDK HttpServer on a free local port before each test and points ApiGetSlide at it by
 * overriding getBaseUrl in an anonymous subclass. The server's single handler records each request
 * line and its headers, then answers with whatever JSON the test put in answer. One test calls the
 * request synchronously and inspects what was sent and parsed. The other runs it asynchronously
 * inside an activity and polls until the sign-out screen is started.
 */
package vn.com.mimenix.cliptv.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vn.fa.base.model.VegaObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.com.mimenix.cliptv.home.WelcomeActivity;
import vn.com.mimenix.cliptv.model.SlideShow;
import vn.com.mimenix.cliptv.model.Type;

/**
 * A request of the app's API against a local server: the path, query and signed headers it
 * sends, the answer parsed into the models, and the sign-out that an auth error (403) causes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer server;
    /**
     * Written from the server's handler thread and read from the test thread, hence the
     * thread-safe list; answer is volatile for the same reason.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Map<String, List<String>>> headers = new CopyOnWriteArrayList<>();
    private volatile String answer;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; localUrl reads the one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path reaches this handler; answer must be set before a request arrives or getBytes
        // throws.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            headers.add(exchange.getRequestHeaders());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is that of the UTF-8 bytes, not the count of the string's characters.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    private String localUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void slideRequestIsSignedAndParsedIntoModels() {
        answer = "{\"code\":0,\"message\":\"ok\",\"data\":[{\"id\":7,\"title\":\"Banner\",\"thumb\":\"t.jpg\","
                + "\"item\":{\"id\":42,\"type\":\"FILM\",\"action\":1}}]}";
        ApiGetSlide request = new ApiGetSlide("12") {
            @Override
            public String getBaseUrl() {
                return localUrl();
            }
        };

        @SuppressWarnings("unchecked")
        VegaObject<List<SlideShow>> result = (VegaObject<List<SlideShow>>) request.getApi().blockingFirst();

        assertEquals("GET /app/slider/get_by_category?id=12", requests.get(0));
        Map<String, List<String>> sent = headers.get(0);
        // HttpServer stores header names with only the first letter capitalised, so they are
        // looked up as Os, Platform and Sign whatever case the app sent.
        assertEquals("android", sent.get("Os").get(0));
        assertEquals("smart_phone", sent.get("Platform").get(0));
        assertNotNull(sent.get("Sign"));
        assertEquals(0, result.getCode());
        SlideShow slide = result.getData().get(0);
        assertEquals("Banner", slide.getTitle());
        assertEquals(42, slide.getItem().getId());
        assertEquals(Type.FILM, slide.getItem().getType());
    }

    @Test
    public void authErrorSignsOutToTheWelcomeScreen() {
        answer = "{\"code\":403,\"message\":\"expired\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRequest request = new ApiGetSlide("") {
            @Override
            public String getBaseUrl() {
                return localUrl();
            }
        };
        request.container(activity);
        request.doRequest();
        // First waits up to 100 × 20 ms = 2 s for the server to see the request.
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            sleep();
        }
        // Then idles the main looper for up to another 2 s so the answer's callback runs; peek
        // leaves the intent queued for the read below.
        for (int i = 0; i < 100 && shadowOf(activity.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }

        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which catching the exception clears; the polling loops
            // simply go on.
            Thread.currentThread().interrupt();
        }
    }
}
