/*
 * Runs FaRequest against a JDK HttpServer on a free loopback port. The server's single handler
 * records the method, URI, body and account-id header of the last request, then replies with the
 * current status and answer. Each test builds a request with the fluent setters and starts it with
 * doRequest. It then polls until the Recorder has seen two callbacks and checks both what reached
 * the server and the callback order. These fields are volatile because the server thread and the
 * test thread each write values that the other reads.
 */
package com.vn.fa.base.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaRequestTest {

    static class Item {
        String name;
    }

    private HttpServer server;
    private String baseUrl;
    /**
     * These are the defaults for every test; a test that wants a failure changes status and answer
     * before it sends its request.
     */
    private volatile int status = 200;
    private volatile String answer = "{\"code\":0,\"message\":\"ok\",\"data\":{\"name\":\"film\"}}";
    private volatile String method, uri, body, header;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back into baseUrl once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI().toString();
            header = exchange.getRequestHeaders().getFirst("account-id");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the request body in 1024-byte chunks until read yields no more bytes; a
            // request without a body records an empty string.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            body = bytes.toString("UTF-8");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent before the body is written, so the client receives a fixed
            // Content-Length matching these bytes.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so each test's server is closed before the next
        // test creates its own.
        server.stop(0);
    }

    /** Records what the request hands to its callback, in order. */
    static class Recorder implements FaRequest.RequestCallBack<VegaObject<Item>> {
        /**
         * Holds the callback names in arrival order, so a test can check that onStart came first
         * and that only one of onFinish or onError followed.
         */
        final List<String> calls = new ArrayList<>();
        VegaObject<Item> result;
        Throwable error;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onFinish(VegaObject<Item> result) {
            calls.add("finish");
            this.result = result;
        }

        @Override
        public void onError(Throwable e) {
            calls.add("error");
            error = e;
        }
    }

    /**
     * Waits up to about five seconds (500 rounds of 10 ms) for two callbacks, idling Robolectric's
     * paused main looper each round so that work queued on it runs. It returns quietly on timeout
     * and leaves the failure to the assertions.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private FaRequest<VegaObject<Item>> request() {
        // The anonymous TypeToken subclass keeps the full generic type VegaObject<Item> available
        // at runtime, which a class literal cannot express.
        return new FaRequest<VegaObject<Item>>()
                .baseUrl(baseUrl)
                .dataType(new TypeToken<VegaObject<Item>>() {
                }.getType());
    }

    @Test
    public void getSendsPathAndQueryAndParsesTheAnswer() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        // The null parameter is expected to be left out of the query, and addSubPath to add "12"
        // as a further path segment, giving /app/film/12?limit=10.
        params.put("skipped", null);
        Recorder recorder = new Recorder();
        request().path("app/film").addSubPath("12").params(params).callBack(recorder).doRequest();
        await(recorder);

        assertEquals("GET", method);
        assertEquals("/app/film/12?limit=10", uri);
        assertEquals(List.of("start", "finish"), recorder.calls);
        assertEquals(0, recorder.result.getCode());
        assertEquals("ok", recorder.result.getMessage());
        assertEquals("film", recorder.result.getData().name);
    }

    @Test
    public void postSendsFormAndHeadersOfTheSubclass() throws Exception {
        Recorder recorder = new Recorder();
        FaRequest<VegaObject<Item>> request = new FaRequest<VegaObject<Item>>() {
            // Extra headers come from a subclass that overrides getHeaders, and the test expects
            // them on the outgoing request.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("account-id", "42");
                return headers;
            }
        };
        request.baseUrl(baseUrl).path("app/favorite/make").type(RequestType.POST)
                .addParams("action", "add").callBack(recorder).doRequest();
        await(recorder);

        assertEquals("POST", method);
        assertEquals("/app/favorite/make", uri);
        // A POST is expected to carry its params as a form-encoded body rather than in the URL.
        assertEquals("action=add", body);
        assertEquals("42", header);
        assertEquals(List.of("start", "finish"), recorder.calls);
    }

    @Test
    public void serverErrorGoesToOnErrorOnly() throws Exception {
        // A 500 status is expected to reach onError as a retrofit HttpException carrying that
        // code, and result is expected to stay null.
        status = 500;
        answer = "{}";
        Recorder recorder = new Recorder();
        request().path("app/home").callBack(recorder).doRequest();
        await(recorder);

        assertEquals(List.of("start", "error"), recorder.calls);
        assertTrue(recorder.error instanceof HttpException);
        assertEquals(500, ((HttpException) recorder.error).code());
        assertNull(recorder.result);
    }

    @Test
    public void unreadableAnswerGoesToOnError() throws Exception {
        answer = "not json";
        Recorder recorder = new Recorder();
        request().path("app/home").callBack(recorder).doRequest();
        await(recorder);

        assertEquals(List.of("start", "error"), recorder.calls);
        // A body that is not JSON should fail while being read, so the error is expected to be
        // some exception other than HttpException.
        assertFalse(recorder.error instanceof HttpException);
    }
}
