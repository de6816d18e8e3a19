/*
 * Routes the login library's HTTPS calls to hosts ending in .example into this process. The
 * constructor first drops the app's cached HTTP clients, then makes a PKCS12 key store with
 * keytool, points the JVM's trust-store properties at it, and starts an HTTPS server on a free
 * loopback port. It then starts a proxy acceptor thread and installs a ProxySelector that sends
 * only .example hosts through that proxy. Each request is parsed as a form, recorded in calls and
 * answered from that path's queue. stop puts the selector and the system properties back and drops
 * the cached clients again.
 */
package vn.com.mimenix.cliptvsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the account servers of the login library (https://*.example/): an HTTPS server on
 * 127.0.0.1 reached through a local CONNECT proxy that the default ProxySelector names, with a
 * keytool certificate for the .example hosts that the JVM's default trust store is pointed at.
 * Answers are queued per path; each request is recorded with its form fields.
 */
public final class FakeIdServer {

    /**
     * One recorded request: its Host header, its path without the query, and its decoded form
     * fields.
     */
    public static final class Call {
        public final String host;
        public final String path;
        public final Map<String, String> form;

        Call(String host, String path, Map<String, String> form) {
            this.host = host;
            this.path = path;
            this.form = form;
        }
    }

    /**
     * Copy-on-write, since the server's threads add to it while a test reads it.
     */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /**
     * Keyed by exact request path; answer fills it and handle reads from it.
     */
    private final Map<String, Deque<String>> answers = new ConcurrentHashMap<>();
    private final HttpsServer server;
    private final ServerSocket proxy;
    /**
     * Captured before the constructor replaces it, so stop can restore it.
     */
    private final ProxySelector previousSelector = ProxySelector.getDefault();
    /**
     * Holds each property's value from before it was set, null when it was unset.
     */
    private final Map<String, String> previousProperties = new LinkedHashMap<>();
    /**
     * Volatile, so the acceptor thread sees the false that stop writes.
     */
    private volatile boolean running = true;

    public FakeIdServer() throws Exception {
        // Clients already cached would keep the old proxy and trust settings, so they are dropped
        // before the settings change.
        forgetAppClients();
        File store = makeKeyStore();
        setProperty("javax.net.ssl.trustStore", store.getPath());
        setProperty("javax.net.ssl.trustStorePassword", "changeit");
        setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Port 0 takes a free port and backlog 0 means the system default; the tunnels read the
        // real port from the server's address.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(store)));
        // Every path goes to handle.
        server.createContext("/", this::handle);
        server.start();
        // Free port, backlog 50, listening on loopback only.
        proxy = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptTunnels, "fake-id-proxy");
        // A daemon thread, so it does not keep the JVM alive.
        acceptor.setDaemon(true);
        acceptor.start();
        final Proxy httpProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", proxy.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // "id-api.example" goes through the proxy; any other host, or a URI with no host,
                // goes direct.
                return uri.getHost() != null && uri.getHost().endsWith(".example")
                        ? Collections.singletonList(httpProxy) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /**
     * Queues an answer body for a path such as "/authorize/salt/"; the last one of a path is
     * repeated. An answer "500" sends an HTTP error instead.
     */
    public FakeIdServer answer(String path, String body) {
        // Creates the path's queue on its first answer; later answers queue behind it.
        answers.computeIfAbsent(path, p -> new ArrayDeque<>()).add(body);
        return this;
    }

    public static String envelope(int code, String message, String data) {
        // envelope(0, "ok", null) gives {"code":0,"message":"ok","data":null}. A non-null data is
        // embedded as a JSON string with its quotes escaped, so {"a":1} becomes "{\"a\":1}".
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":"
                + (data == null ? "null" : "\"" + data.replace("\"", "\\\"") + "\"") + "}";
    }

    public List<Call> callsTo(String path) {
        // A new list of the calls whose path matches exactly, in order of arrival.
        List<Call> result = new CopyOnWriteArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) result.add(call);
        }
        return result;
    }

    public void stop() {
        // Set first, so the acceptor loop stops; closing the proxy makes its blocked accept throw,
        // which ends the loop.
        running = false;
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        ProxySelector.setDefault(previousSelector);
        for (Map.Entry<String, String> entry : previousProperties.entrySet()) {
            // A property that was unset before is cleared, not set to null.
            if (entry.getValue() == null) System.clearProperty(entry.getKey());
            else System.setProperty(entry.getKey(), entry.getValue());
        }
        // Drops the clients built with this server's proxy and trust.
        forgetAppClients();
    }

    /** The app's FaRequest keeps one HTTP client per base URL, holding the proxy and trust of its time. */
    private static void forgetAppClients() {
        try {
            // Clears the static map of clients; if the class or field is not found, nothing
            // happens.
            java.lang.reflect.Field clients = Class.forName("com.vn.fa.base.data.net.FaRequest").getDeclaredField("END_POINTS");
            clients.setAccessible(true);
            ((Map<?, ?>) clients.get(null)).clear();
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first sleep, so a condition that already holds
        // returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            // Runs the callbacks posted to the main thread, where the library's listeners are
            // called.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void setProperty(String key, String value) {
        // Records the old value before overwriting it, so stop can restore it.
        previousProperties.put(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The whole body is read as UTF-8 before parsing.
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        // Splits on '&' and skips empty parts, such as the one an empty body gives. Each pair
        // splits at its first '=' and both sides are URL-decoded, so "a=b+c&d=%41" gives a → "b c"
        // and d → "A"; with a repeated key, the last value wins.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        // Recorded before the answer is chosen, so a request is recorded even when it gets a 500.
        calls.add(new Call(exchange.getRequestHeaders().getFirst("Host"), path, form));
        Deque<String> queue = answers.get(path);
        // With answers A and B queued, the first request gets A, then every later request gets B:
        // the last answer is peeked, not removed.
        String answer = queue == null ? null : (queue.size() > 1 ? queue.poll() : queue.peek());
        // A path with no answer, or with "500", gets status 500 and the body "{}".
        int status = answer == null || answer.equals("500") ? 500 : 200;
        byte[] out = (status == 200 ? answer : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The exact byte length is sent as Content-Length.
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void acceptTunnels() {
        while (running) {
            try {
                // Each accepted connection gets its own daemon tunnel thread; an IOException from
                // accept, as after stop closes the socket, ends the loop.
                Socket client = proxy.accept();
                Thread tunnel = new Thread(() -> tunnel(client), "fake-id-tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the CONNECT request, then pipes bytes both ways to the HTTPS server. */
    private void tunnel(Socket client) {
        // Each tunnel opens its own connection to the HTTPS server; the target named in the
        // CONNECT line is not read, so every tunnel goes there.
        try (Socket target = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            String headerEnd = "\r\n\r\n";
            // Reads one byte at a time up to the blank line that ends the CONNECT headers, so the
            // TLS bytes after it stay in the stream. matched counts terminator bytes seen in a
            // row, and a stray '\r' restarts it at 1: for "\r\n\r\r\n\r\n" it reaches 3, falls to
            // 1, then reaches 4.
            for (int b, matched = 0; matched < 4 && (b = in.read()) != -1; ) {
                matched = b == headerEnd.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            // After this reply the client starts TLS through the tunnel.
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            // Client-to-server bytes are copied on a second thread, and server-to-client bytes on
            // this one; when the server side ends, this method returns and the finally closes the
            // client.
            Thread up = new Thread(() -> pipe(in, target), "fake-id-up");
            up.setDaemon(true);
            up.start();
            pipe(target.getInputStream(), client);
        } catch (IOException ignored) {
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            // Copies until the stream ends, flushing each chunk so that TLS records are not held
            // back.
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            // Half-closes the socket so the other side sees end of stream while its reply can
            // still come back.
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static File makeKeyStore() throws Exception {
        File store = new File(Files.createTempDirectory("id-tls").toFile(), "server.p12");
        // Uses the keytool of the running JDK to make a 2048-bit RSA key valid for two days. Its
        // subject alternative names cover the four .example hosts, so another .example host would
        // be proxied but would not match the certificate.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=id-api.example", "-ext", "san=dns:id-api.example,dns:account-api.example,dns:api.video-service.example,dns:cdn.example",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        // Drains the merged output before waitFor, so the process cannot block on a full pipe.
        readAll(keytool.getInputStream());
        // A non-zero exit fails construction.
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        return store;
    }

    private static SSLContext sslContext(File store) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // No trust managers and no random source are given, so the defaults are used; the server
        // presents the key store's key.
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
