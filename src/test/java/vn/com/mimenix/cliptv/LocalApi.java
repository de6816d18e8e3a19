/*
 * Starts a JDK HttpServer with the given handler on a free loopback port. It then reads
 * FaRequest's private static END_POINTS map by reflection and stores in it a RestEndPoints client
 * whose base URL is this server. The entry stays until stop closes the server and removes it, so
 * each LocalApi must be stopped before another is made for the same key.
 */
package vn.com.mimenix.cliptv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RestEndPoints;
import com.vn.fa.net.ApiService;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import vn.com.mimenix.cliptv.api.BaseRequest;

/**
 * The app's API host answered by a local server, for paths the server stand-in does not serve:
 * FaRequest's cached endpoint of api.BaseRequest is pointed at it until stop().
 */
public final class LocalApi {
    private final HttpServer server;
    private final Map<String, RestEndPoints> endPoints;
    /**
     * Built from BaseRequest's endpoint and logging flag joined by "|", so that the constructor
     * writes and stop removes the same entry.
     */
    private final String key = BaseRequest.API_ENDPOINT + "|" + new BaseRequest().isLogging();

    @SuppressWarnings("unchecked")
    public LocalApi(HttpHandler handler) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        Field field = FaRequest.class.getDeclaredField("END_POINTS");
        field.setAccessible(true);
        endPoints = (Map<String, RestEndPoints>) field.get(null);
        endPoints.put(key, new ApiService.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build().create(RestEndPoints.class));
    }

    /**
     * Sends status together with a UTF-8 body of known length, then closes the response stream,
     * which ends the exchange; a handler should call it once per request.
     */
    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public void stop() {
        server.stop(0);
        // Only this key is removed, so any other cached endpoints are left in place.
        endPoints.remove(key);
    }
}
