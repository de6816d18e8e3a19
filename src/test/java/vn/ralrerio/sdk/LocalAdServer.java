/*
 * Runs a local HTTPS server that the ad library's container, bid and batch requests reach, and
 * records what they send. The constructor makes a self-signed certificate with keytool, installs
 * it as the default socket factory of HttpsURLConnection and listens on a free loopback port; stop
 * shuts the server and puts the earlier factory back. handle dispatches on the path: the container
 * answer points bids back to this server and carries blacklist, bids and batches are stored for
 * tests to read, and batchStatus sets the batch reply code. setUpLibrary points MBF at this host,
 * and await is the shared wait helper.
 */
package vn.ralrerio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import vn.ralrerio.sdk.internal.Configuration;

/**
 * HTTPS server on 127.0.0.1 (the library only talks https) that answers the container, bid and
 * batch requests with what a test sets (MBFTest: the answers the ad stand-in never gives). Its
 * self-signed certificate is made with the JDK's keytool and trusted as the default of
 * HttpsURLConnection.
 */
public final class LocalAdServer {

    public static final String WRITE_KEY = "test-key";

    /**
     * Raw bid bodies and gunzipped batch bodies, appended by the server's handler threads and read
     * by tests.
     */
    public final List<String> bidRequests = new CopyOnWriteArrayList<>();
    public final List<String> batches = new CopyOnWriteArrayList<>();
    /**
     * Echoed into the container answer's capping.blacklist on every container request.
     */
    public volatile int blacklist;
    public volatile int batchStatus = 200;

    private final HttpsServer server;
    private final javax.net.ssl.SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();

    public LocalAdServer() throws Exception {
        SSLContext ssl = sslContext();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // Port 0 lets the system choose a free port, which host() later reads back; a backlog of 0
        // uses the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // A single context at "/" receives every path, and handle sorts them.
        server.createContext("/", this::handle);
        server.start();
    }

    private String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private String url(String path) {
        return "https://" + host() + path;
    }

    public void stop() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(before);
    }

    /**
     * Puts the write key into the app's manifest meta-data (the device id is kept under it) and
     * runs MBF.setup against this server.
     */
    public AiactivSetupResult<?> setUpLibrary(Context context) throws InterruptedException {
        Bundle metaData = new Bundle();
        metaData.putString("vn.ralrerio.sdk.WRITE_KEY", WRITE_KEY);
        // Replaces the whole meta-data bundle of the app's package info in Robolectric's package
        // manager.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        Configuration configuration = new Configuration.Builder()
                .setWriteKey(WRITE_KEY)
                .setNetworkConfig(new Configuration.NetworkConfig(host(), host(), "v1"))
                .build();
        // Calls the suspend setup from Java by passing the continuation, and blocks this thread
        // until setup returns its result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> MBF.Companion.setup(context, configuration, continuation));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any idle, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            // Thrown as AssertionError so that a timeout fails the test.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        String answer = "";
        int code = 200;
        if (path.equals("/")) {
            answer = "{\"id\":1,\"core\":{\"url\":\"" + url("/bid") + "\",\"type\":\"t\",\"name\":\"n\",\"domain\":\"d\"},"
                    + "\"inventories\":[{\"id\":7,\"metadata\":{\"width\":320,\"height\":480}}],"
                    + "\"capping\":{\"blacklist\":" + blacklist + "}}";
            // The container body is still sent with a 401; only the status code marks a wrong or
            // missing Authorization header.
            if (!(WRITE_KEY + "@android").equals(exchange.getRequestHeaders().getFirst("Authorization"))) code = 401;
        } else if (path.equals("/bid")) {
            bidRequests.add(new String(body, StandardCharsets.UTF_8));
            // Bids get no content, so the library sees no ad offered by this server.
            code = 204;
        } else if (path.equals("/v1/b")) {
            // Batch bodies arrive gzipped and are stored decompressed as UTF-8 text.
            batches.add(new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))), StandardCharsets.UTF_8));
            code = batchStatus;
        } else {
            code = 404;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpExchange that no body follows, as a 204 requires; an empty
        // answer passes 0, which it takes as a body of unspecified length.
        exchange.sendResponseHeaders(code, code == 204 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (code != 204) os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        File dir = Files.createTempDirectory("ads-tls").toFile();
        File store = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        // Drains keytool's merged output so the process cannot block on a full pipe before
        // waitFor.
        readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore feeds both the key and the trust managers, so clients using this
        // context trust exactly this self-signed certificate.
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }
}
