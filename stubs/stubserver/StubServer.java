package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (which can't be had here): one HTTPS server on port 443 of the
 * loopback address where the build's hosts file (app/prepare.sh: target/server/hosts, read by the
 * JVM through -Djdk.net.hosts.file) points the hosts that the code names. It answers the
 * login library's account requests (id-api.example, account-api.example: form fields signed and
 * AES-encrypted as cliptvsdk util.SDKUtils makes them) and the app's requests
 * (api.video-service.example: ClipRequestFactory paths, headers of api.BaseRequest) from the
 * catalogue in catalogue.json and from accounts that live while it runs. Start: StubServer.start()
 * (tests) or main (stand-alone).
 */
public final class StubServer {

    /** Codes of the app's api.BaseRequest / base.Const. */
    static final int OK = 0, REFRESH_TOKEN = 401, SIGN_FAIL = 402, REQUIRE_LOGIN = 403, NEED_PACKAGE = 405, NEED_EXTEND_PACKAGE = 406;
    /** Code of an expired token in the login library (SDKHelper refreshes on it). */
    static final int SDK_EXPIRED = -103;

    private static StubServer instance;
    private static final java.util.concurrent.atomic.AtomicInteger SESSION_NUMBERS = new java.util.concurrent.atomic.AtomicInteger();

    /** One account; only a purchase that Google Play signed adds to its packages (billing stays behind its check). */
    public static final class Account {
        public final String id, phone;
        String passwordMd5, name;
        public final Map<String, Long> packages = new ConcurrentHashMap<>();
        public boolean trialUsed;
        /** When the account's trial (package 14, code DT) ends; 0: it never had one. */
        public volatile long trialUntil;
        /** Whether an account answer has told of the trial (first_trial is 1 until then). */
        volatile boolean trialTold;
        public final List<String> favourites = new ArrayList<>();
        /** What the account library's Google Play purchase path logged (gp/log), oldest first. */
        public final List<String> purchaseLog = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final Map<String, JsonObject> history = new LinkedHashMap<>();
        /** The sound and subtitle chosen in the player (app/sub_vod) for each stream, by its content type and id; the stream it last asked for. */
        public final Map<String, JsonObject> subVods = new ConcurrentHashMap<>();
        volatile String streaming = "";
        public final Map<String, Session> devices = new ConcurrentHashMap<>();
        public final Map<String, String> pushIds = new ConcurrentHashMap<>();
        public final Map<Integer, Integer> ratings = new ConcurrentHashMap<>();
        final List<Integer> readNotifications = new ArrayList<>();
        /** Search keywords by id, oldest first. */
        final Map<String, String> searches = new LinkedHashMap<>();
        /** Every login, newest first (its device as the app last told of it), for the login history. */
        final List<Session> logins = new ArrayList<>();
        /** The profile that app/profile/update_profile keeps; the avatar that change_avatar uploaded and its version. */
        volatile String email = "", birthday = "";
        volatile int gender;
        volatile byte[] avatar;
        volatile int avatarVersion;
        /** The token of fingerprint sign-in while the account has it on (app/account/toggle_biometrics), or null. */
        public volatile String biometricToken;
        /** The Facebook user that signs in to this account (account library's authorizeOpenid), or null. */
        public JsonObject facebook;

        Account(String id, String phone) {
            this.id = id;
            this.phone = phone;
            this.name = phone;
        }
    }

    /** A login on one device: its tokens and when the access token expires. */
    public static final class Session {
        public final Account account;
        public final String deviceId, deviceName;
        public volatile String accessToken, refreshToken;
        public volatile long expires;
        /** The device maker that app/account/auth named. */
        volatile String manufacturer = "";
        final long since = System.currentTimeMillis();
        /** The number app/account/online_lists shows and logout_others takes. */
        final int number = SESSION_NUMBERS.incrementAndGet();
        /** The device as the app's request headers tell of it (platform, os, device_model) and the address it called from. */
        volatile String platform = "", os = "", model = "", ip = "";

        Session(Account account, String deviceId, String deviceName) {
            this.account = account;
            this.deviceId = deviceId == null ? "" : deviceId;
            this.deviceName = deviceName == null ? "" : deviceName;
        }
    }

    public final JsonObject catalogue;
    /** The ad library's servers (AdServer): what they received. */
    public final AdServer ads;
    public final String address;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Session> byAccess = new ConcurrentHashMap<>(), byRefresh = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>(), salts = new ConcurrentHashMap<>();
    /** Numbers offered a trial (app/account/trial_subscribe) that haven't signed in since. */
    private final java.util.Set<String> offered = ConcurrentHashMap.newKeySet();
    /** Life of an access token; a test may shorten it to see a refresh. */
    public volatile long tokenLifetimeMs = 30 * 60_000L;
    private final String clientKey, secretKey, clientSecret, appSignKey;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final SSLContext ssl;
    private HttpsServer server;
    private Runnable stopper;

    /**
     * Starts the server of this JVM (again and again: the same one). Each Robolectric sandbox loads
     * its own copy of this class; the copy that starts takes the port over from the one serving.
     */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) instance = new StubServer();
        synchronized (System.getProperties()) {
            Object serving = System.getProperties().get("stubserver.serving");
            if (instance.stopper == null || serving != instance.stopper) {
                if (serving instanceof Runnable) ((Runnable) serving).run();
                instance.listen();
                System.getProperties().put("stubserver.serving", instance.stopper);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stubserver: serving the app's hosts on " + start().address + ":443");
        Thread.currentThread().join();
    }

    private StubServer() throws Exception {
        File top = top();
        catalogue = JsonParser.parseString(read(new File(top, "stubs/stubserver/catalogue.json"))).getAsJsonObject();
        ads = new AdServer(catalogue, top);
        String strings = read(new File(top, "src/main/res/values/strings.xml"));
        clientKey = resource(strings, "client_key");
        secretKey = resource(strings, "secret_key");
        clientSecret = resource(strings, "client_secret");
        appSignKey = appSignKey();
        char[] password = "stubserver".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        File store = new File(System.getProperty("stubserver.keystore", "app/target/server/server.p12"));
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        address = address(new File(store.getAbsoluteFile().getParentFile(), "hosts")).getHostAddress();
    }

    private void listen() throws IOException {
        server = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("stubserver.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        // The plain-http file that the welcome screen fetches to tell whether the network is up.
        com.sun.net.httpserver.HttpServer probe = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(address, 80), 0);
        probe.createContext("/tvbox/file/network_testx.json", this::handle);
        probe.start();
        // The carrier SSO host (auth-sso.ralrerio.vn) is reached on its own port.
        HttpsServer sso = HttpsServer.create(new InetSocketAddress(address, SSO_PORT), 0);
        sso.setHttpsConfigurator(new HttpsConfigurator(ssl));
        sso.createContext("/", this::handle);
        sso.start();
        HttpsServer https = server;
        stopper = () -> { https.stop(0); probe.stop(0); sso.stop(0); };
    }

    /** Where the build's hosts file (beside the key store) points the app's host; else 127.0.0.1. */
    private static java.net.InetAddress address(File hosts) throws IOException {
        Matcher m = Pattern.compile("(?m)^(\\S+)\\s+api\\.video-service\\.example\\s*$").matcher(hosts.isFile() ? read(hosts) : "");
        return java.net.InetAddress.getByName(m.find() ? m.group(1) : "127.0.0.1");
    }

    /** The OTP last issued for a phone (what an SMS would carry). */
    public String otpFor(String phone) {
        return otps.get(phone);
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange exchange) throws IOException {
        String adHost = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (ads.serves(adHost)) { // the ad library's hosts
            ads.handle(exchange, adHost);
            return;
        }
        JsonObject answer;
        int status = 200;
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
            if (host.equals("salepoints.example")) { salePoints(exchange, path); return; }
            Map<String, String> in = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), in);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type.replaceFirst(".*boundary=", ""), in);
            else if (body.length > 0 && body[0] == '{') json(new String(body, StandardCharsets.UTF_8), in);
            else form(new String(body, StandardCharsets.UTF_8), in);
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.US), v.get(0)));
            headers.put(":remote", exchange.getRemoteAddress().getAddress().getHostAddress()); // not a header name a client can send
            Matcher image = Pattern.compile("img/(\\d+)\\.jpg").matcher(path);
            if (host.equals("api.video-service.example") && image.matches() && thumb(exchange, Integer.parseInt(image.group(1)))) return;
            Matcher playlist = Pattern.compile("stream/([a-z_]+)/(\\d+)/(\\w+)\\.m3u8").matcher(path);
            if (host.equals("api.video-service.example") && playlist.matches() && playlist(exchange, playlist.group(1).toUpperCase(Locale.US), Integer.parseInt(playlist.group(2)), playlist.group(3))) return;
            Matcher subtitle = Pattern.compile("sub/(\\d+)/(\\w+)\\.srt").matcher(path);
            if (host.equals("api.video-service.example") && subtitle.matches() && subtitleFile(exchange, Integer.parseInt(subtitle.group(1)), subtitle.group(2))) return;
            if (path.startsWith("avatar/") && avatarImage(exchange, path)) return;
            host = host.replaceFirst("^sandbox-", "").replaceFirst("^zenid-", ""); // the account library's other base_url* hosts
            if (host.equals(SSO_HOST) && path.equals("authorize")) {
                ssoAuthorize(exchange, in);
                return;
            }
            if (path.equals("authorize/salt") && in.containsKey("MerchanrId")) answer = billing(path, in); // the account library's
            else if (host.equals("id-api.example") && vegaData(in) != null || host.equals("id-api.example") && path.equalsIgnoreCase("checkReview")) answer = vega(path.toLowerCase(Locale.US), in);
            else if (host.equals("billing-api.example") && path.equals("getHistory")) answer = vegaHistory(in);
            else if (host.equals("beta-api.app.example") && path.equals("gp/log")) answer = purchaseLog(in);
            else if (host.equals("graph.facebook.com") && path.endsWith("/me")) answer = facebookMe(in);
            else if (host.equals(SSO_HOST) || host.equals("apis.service.example") || host.endsWith("geoip.example")) answer = sso(host, path, in, headers, exchange);
            else if (host.equals("id-api.example") || host.equals("account-api.example")) answer = account(path.toLowerCase(Locale.US), in);
            else if (host.equals("api.video-service.example") || host.equals("api.streaming.example")
                    || path.equals("app/account/refresh")) answer = app(path, in, headers); // the 3G token refresh, on its own host
            else if (host.equals("tvbox.example")) answer = result(0, "OK", null);
            else if (host.equals("log-collector.example") && path.equals("clip_collect")) answer = playerLog(in);
            else if (host.equals("billing-api.example")) answer = billing(path, in);
            else answer = null;
            if (answer == null) {
                status = 404;
                answer = result(404, "Not found", null);
            }
            if (answer.has(STATUS)) status = answer.remove(STATUS).getAsInt();
        } catch (RuntimeException e) {
            status = 500;
            answer = result(500, String.valueOf(e), null);
        }
        if (Boolean.getBoolean("stubserver.log")) System.err.println("stubserver: " + exchange.getRequestURI() + " -> " + status + " " + answer.get("code"));
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The parts of a multipart form: text as is, a file's bytes as ISO-8859-1 text under its part's name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            into.put(name.group(1), part.substring(0, head).contains("filename=") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** An account's avatar as change_avatar uploaded it (avatar/{account id}.jpg); false: none. */
    private boolean avatarImage(HttpExchange exchange, String path) throws IOException {
        for (Account a : accounts.values()) {
            byte[] image = a.avatar;
            if (image == null || !path.equals("avatar/" + a.id + ".jpg")) continue;
            exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(image);
            }
            return true;
        }
        return false;
    }

    /** The prepaid code screen's web page of sale points (salepoint.SearchSalePointBaseFragment): the catalogue's sale_points. */
    private void salePoints(HttpExchange exchange, String path) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Điểm bán thẻ</title></head><body><h1>Điểm bán thẻ</h1><ul>");
        for (JsonElement e : catalogue.getAsJsonArray("sale_points")) {
            JsonObject p = e.getAsJsonObject();
            html.append("<li><b>").append(p.get("name").getAsString()).append("</b><br>").append(p.get("address").getAsString())
                    .append("<br>Điện thoại: ").append(p.get("phone").getAsString()).append("</li>");
        }
        byte[] out = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(path.equals("search-location") ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The picture of a catalogue item (its "thumb"): a tile in a colour of its own with its title
     * written on it, so that lists of logos and posters tell their items apart. False: no such item.
     */
    private boolean thumb(HttpExchange exchange, int id) throws IOException {
        JsonObject item = findAny(id);
        if (item == null) item = find("kols", id);
        if (item == null) item = find("actors", id);
        if (item == null) item = owner(id); // an episode: its film or show
        if (item == null) return false;
        String title = item.has("title") ? item.get("title").getAsString() : item.get("name").getAsString();
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage tile = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = tile.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((id * 0.137f) % 1f, 0.55f, 0.55f));
        g.fillRect(0, 0, 320, 180);
        g.setColor(java.awt.Color.WHITE);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 34));
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int width = g.getFontMetrics().stringWidth(title);
        g.drawString(title, Math.max(8, (320 - width) / 2), 102);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(tile, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(png.toByteArray());
        }
        return true;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void json(String body, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
    }

    /** The VegaObject envelope: code, message, data. */
    private JsonObject result(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    // ------------------------------------------------------------------ login library (cliptvsdk)

    private JsonObject account(String path, Map<String, String> in) {
        if (!clientKey.equals(in.get("client_key"))) return result(-1, "Client key không hợp lệ", null);
        String time = in.getOrDefault("request_time", "");
        String hex = hex(Base64.getDecoder().decode(in.getOrDefault("data", "")));
        String sign = in.getOrDefault("sign", "");
        switch (path) {
            case "getid": {
                String phone = decrypt(clientKey, in.get("data"));
                if (!sign.equals(md5(hex + "|" + time + "|" + clientKey))) return signFail();
                Account a = accounts.get(phone);
                if (a == null) return result(0, "Tài khoản chưa tồn tại", null);
                JsonObject id = new JsonObject();
                id.addProperty("AccountId", a.id);
                id.addProperty("AccountName", a.name);
                return result(-46, "Tài khoản đã tồn tại", id.toString());
            }
            case "authorize/refreshtoken": {
                if (!sign.equals(md5(time + "|" + hex + "|" + secretKey))) return signFail();
                Session s = byRefresh.remove(in.getOrDefault("refresh_token", ""));
                if (s == null) return result(-104, "Phiên làm việc hết hạn. Bạn vui lòng đăng nhập lại", null);
                byAccess.remove(s.accessToken);
                return result(0, "Thành công", profile(issue(s), true));
            }
            case "getprofile": case "logout": case "changepwd": {
                Session s = byAccess.get(in.getOrDefault("access_token", ""));
                if (s == null) return result(-102, "Bạn chưa đăng nhập", null);
                if (s.expires < System.currentTimeMillis()) return result(SDK_EXPIRED, "Token hết hạn", null);
                if (path.equals("changepwd")) {
                    String[] p = decrypt(secretKey, in.get("data")).split("\\|");
                    if (!sign.equals(md5(hex + "|" + time + "|" + secretKey))) return signFail();
                    if (!p[0].equals(s.account.passwordMd5)) return result(-2, "Mật khẩu cũ không đúng", null);
                    s.account.passwordMd5 = p[1];
                    return result(0, "Đổi mật khẩu thành công", null);
                }
                if (!sign.equals(md5(time + "|" + hex + "|" + secretKey))) return signFail();
                if (path.equals("logout")) {
                    end(s);
                    return result(0, "Đăng xuất thành công", null);
                }
                return result(0, "Thành công", profile(s, false));
            }
            default:
        }
        String plain = decrypt(secretKey, in.get("data"));
        String[] p = plain.split("\\|", -1);
        if (path.equals("authorize/salt")) {
            if (!sign.equals(md5(time + "|" + plain + "|" + secretKey))) return signFail();
            String salt = Long.toHexString(random.nextLong());
            salts.put(p[0], salt); // its first field: the login screens send "phone|"
            return result(0, "Thành công", salt);
        }
        if (path.equals("authorize/sendotp")) {
            if (!sign.equals(md5(hex + "|" + time + "|" + in.get("type") + "|" + secretKey))) return signFail();
            return sendOtp(p[0]);
        }
        if (path.equals("authorize/verifyotp")) {
            return p.length > 1 && p[1].equals(otps.get(p[0])) ? result(0, "Xác thực thành công", null) : result(-3, "Mã OTP không đúng", null);
        }
        // The calls signed with the salt of their first field (phone or user name; ResetPwd: the third).
        String user = path.equals("resetpwd") ? p[2] : p[0];
        String salt = salts.remove(user);
        if (salt == null || !sign.equals(md5(hex + "|" + salt + "|" + time + "|" + secretKey))) return signFail();
        Account a = accounts.get(user);
        switch (path) {
            case "authenticate":
                return sendOtp(user);
            case "verifyauthenticate":
                if (!p[1].equals(otps.get(user))) return result(-3, "Mã OTP không đúng", null);
                otps.remove(user);
                if (a == null) a = register(user, null);
                return result(0, "Đăng nhập thành công", profile(login(a, in), true));
            case "authorize/login":
                if (a == null || !p[1].equals(a.passwordMd5)) return result(-2, "Sai tên đăng nhập hoặc mật khẩu", null);
                return result(0, "Đăng nhập thành công", profile(login(a, in), true));
            case "verifyotpreg":
                if (a != null) return result(-46, "Số điện thoại đã được đăng ký", null);
                if (!p[1].equals(otps.get(user))) return result(-3, "Mã OTP không đúng", null);
                otps.remove(user);
                return result(0, "Đăng ký thành công", profile(login(register(user, p[2]), in), true));
            case "resetpwd":
                if (a == null) return result(-4, "Tài khoản không tồn tại", null);
                if (!p[0].equals(otps.get(user))) return result(-3, "Mã OTP không đúng", null);
                otps.remove(user);
                a.passwordMd5 = p[1];
                return result(0, "Đặt lại mật khẩu thành công", profile(login(a, in), true));
            default:
                return null;
        }
    }

    /**
     * The mobile network's side: msisdn signs in the account of the number that the operator's
     * lines (catalogue "operator_lines": the address a subscriber's mobile data comes from) tie
     * to the connection, registering a new subscriber, and refuses a connection it can't tie (an
     * address of no line, or not over mobile data: header is-3g); app/account/refresh (the 3G
     * token refresh) renews the expired access token of the refresh-token header's session.
     */
    private JsonObject mobile(String path, Map<String, String> h) {
        Session s;
        if (path.equals("msisdn")) {
            String phone = null;
            for (JsonElement e : catalogue.getAsJsonArray("operator_lines")) {
                if (e.getAsJsonObject().get("address").getAsString().equals(h.get(":remote"))) phone = e.getAsJsonObject().get("msisdn").getAsString();
            }
            if (phone == null || !"1".equals(h.get("is-3g"))) {
                return result(1, "Không nhận diện được số thuê bao của kết nối này. Hãy dùng 3G/4G hoặc đăng nhập bằng số điện thoại.", null);
            }
            Account a = accounts.containsKey(phone) ? accounts.get(phone) : register(phone, null);
            Map<String, String> device = new HashMap<>();
            device.put("DeviceId", h.get("device-id"));
            device.put("Platform", h.get("platform"));
            s = login(a, device);
        } else {
            // the refresh token stays (each request that met the expired token asks at once): an expired access token is renewed
            s = byRefresh.get(h.getOrDefault("refresh-token", ""));
            if (s == null) return result(REQUIRE_LOGIN, "Phiên đăng nhập hết hạn. Bạn vui lòng đăng nhập lại", null);
            if (s.expires < System.currentTimeMillis()) { // the old token stays known: a request still carrying it is told to refresh
                s.accessToken = "at-" + Long.toHexString(random.nextLong());
                s.expires = System.currentTimeMillis() + tokenLifetimeMs;
                byAccess.put(s.accessToken, s);
            }
        }
        return mine(s.account, s, "account", new HashMap<>());
    }

    private JsonObject signFail() {
        return result(-5, "Chữ ký không hợp lệ", null);
    }

    private JsonObject sendOtp(String phone) {
        otps.put(phone, String.format(Locale.US, "%04d", random.nextInt(10_000)));
        return result(0, "Mã OTP đã được gửi tới " + phone, null);
    }

    private Account register(String phone, String passwordMd5) {
        Account a = new Account(String.valueOf(100000 + accounts.size()), phone);
        a.passwordMd5 = passwordMd5;
        accounts.put(phone, a);
        return a;
    }

    private Session login(Account a, Map<String, String> in) {
        if (offered.remove(a.phone) && a.trialUntil == 0) {
            a.trialUntil = System.currentTimeMillis() + catalogue.getAsJsonObject("app").get("trial_days").getAsLong() * 86_400_000L;
        }
        String device = in.get("DeviceId");
        Session old = a.devices.get(String.valueOf(device));
        if (old != null) end(old);
        Session s = new Session(a, device, in.get("Platform"));
        a.devices.put(s.deviceId, s);
        synchronized (a.logins) {
            a.logins.add(0, s);
        }
        return issue(s);
    }

    private Session issue(Session s) {
        s.accessToken = "at-" + Long.toHexString(random.nextLong());
        s.refreshToken = "rt-" + Long.toHexString(random.nextLong());
        s.expires = System.currentTimeMillis() + tokenLifetimeMs;
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    private void end(Session s) {
        byAccess.remove(s.accessToken);
        byRefresh.remove(s.refreshToken);
        s.account.devices.remove(s.deviceId);
    }

    /** The account as SDKAccountObject reads it, sent as a JSON string inside data. */
    private String profile(Session s, boolean tokens) {
        return profileJson(s, tokens).toString();
    }

    /**
     * The account as both libraries read it (cliptvsdk SDKAccountObject, clipvn VegaIDAccountObject):
     * every field, empty where the account holds nothing (no identity card is kept here).
     */
    private JsonObject profileJson(Session s, boolean tokens) {
        Account a = s.account;
        JsonObject o = new JsonObject();
        o.addProperty("accountid", a.id);
        o.addProperty("name", a.name);
        o.addProperty("fullname", a.name);
        o.addProperty("nickname", a.name);
        o.addProperty("avatar", "");
        o.addProperty("email", !a.email.isEmpty() || a.facebook == null || !a.facebook.has("email") ? a.email : a.facebook.get("email").getAsString());
        o.addProperty("mobile", a.phone);
        o.addProperty("address", "");
        o.addProperty("bird_day", a.birthday);
        o.addProperty("sex", a.gender);
        o.addProperty("identity_card", "");
        o.addProperty("identity_card_date", "");
        o.addProperty("identity_card_loc", "");
        o.addProperty("createdate", "");
        o.addProperty("listchange", "");
        o.addProperty("OriginalId", a.id);
        o.addProperty("IsVerify", a.phone.isEmpty() ? 0 : 1);
        o.addProperty("verifymobilestatus", a.phone.isEmpty() ? 0 : 1);
        o.addProperty("verifyemailstatus", 0);
        o.addProperty("total_coin", "0");
        o.addProperty("total_pay", "0");
        o.addProperty("link_account", a.facebook == null ? "" : a.facebook.get("id").getAsString());
        if (tokens) {
            o.addProperty("access_token", s.accessToken);
            o.addProperty("refresh_token", s.refreshToken);
        }
        return o;
    }

    // ------------------------------------------------------------------ the account library (clipvn)

    /** Issued by the account library's salt request (the ID host): user name → salt. */
    private final Map<String, String> vegaSalts = new ConcurrentHashMap<>();

    /**
     * The fields of the account library's data, as that library sends them (api.VegaIDLogin,
     * SDKSaltAPI): "client_key|...|ip|client_secret", 3DES with the client secret, Base64 with line
     * breaks, URL-encoded before the form encodes it again. Null when data is not the library's.
     */
    private String[] vegaData(Map<String, String> in) {
        String des3 = vegaDes3(in);
        if (des3 == null) return null;
        try {
            byte[] key = Arrays.copyOf(md5(clientSecret).getBytes(StandardCharsets.US_ASCII), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(des3)), StandardCharsets.UTF_8);
            return plain.startsWith(clientKey + "|") && plain.endsWith("|" + clientSecret) ? plain.split("\\|", -1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The data field once its own URL-encoding is undone: what the library signs. */
    private static String vegaDes3(Map<String, String> in) {
        try {
            return in.containsKey("data") ? URLDecoder.decode(in.get("data"), "UTF-8") : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether sign is MD5 of the fields joined by "|" with the client key first and the secret last. */
    private boolean vegaSigned(Map<String, String> in, String... between) {
        return in.getOrDefault("sign", "").equals(md5(clientKey + "|" + String.join("|", between) + "|" + clientSecret));
    }

    /** The account library's salt request: a salt for the user name that its data names. */
    private String vegaSalt(Map<String, String> in) {
        String[] f = vegaData(in);
        String salt = Long.toHexString(random.nextLong());
        if (f != null && f.length == 4 && vegaSigned(in, f[1], in.getOrDefault("request_time", ""), f[2])) vegaSalts.put(f[1], salt);
        return salt;
    }

    /**
     * The account library's requests to the ID host (base_url_vegaid): checkReview, its login
     * (authorize/login with a salt), the social login (authorizeOpenid: a Facebook token signs in
     * or creates the account of that Facebook user), getprofile, getinfoconnectsocial, logout.
     */
    private JsonObject vega(String path, Map<String, String> in) {
        if (!clientKey.equals(in.get("client_key"))) return result(-1, "Client key không hợp lệ", null);
        String time = in.getOrDefault("request_time", "");
        if (path.equals("checkreview")) {
            // A build that the store hasn't released yet (newer than the catalogue's latest) is under review.
            String latest = catalogue.getAsJsonObject("app").get("latest_version").getAsString();
            return result(OK, "Thành công", older(latest, in.getOrDefault("Build_Version", "0")) ? 1 : 0);
        }
        String[] f = vegaData(in);
        String des3 = vegaDes3(in), ip = f[f.length - 2];
        switch (path) {
            case "authorize/login": {
                String salt = vegaSalts.remove(f[1]);
                if (salt == null || !vegaSigned(in, des3, salt, ip, time)) return signFail();
                Account a = accounts.get(f[1]);
                if (a == null || !f[2].equals(a.passwordMd5)) return result(-2, "Sai tên đăng nhập hoặc mật khẩu", null);
                return result(OK, "Đăng nhập thành công", profileJson(login(a, in), true));
            }
            case "authorizeopenid": {
                if (!vegaSigned(in, des3, in.getOrDefault("login_type", ""), time, ip)) return signFail();
                JsonObject user = "4".equals(in.get("login_type")) ? facebookUsers.get(f[1]) : null;
                if (user == null) return result(-6, "Tài khoản mạng xã hội không hợp lệ", null);
                Account a = accounts.computeIfAbsent("facebook:" + user.get("id").getAsString(), k -> {
                    Account created = new Account(String.valueOf(100000 + accounts.size()), "");
                    created.name = user.get("name").getAsString();
                    created.facebook = user;
                    return created;
                });
                return result(OK, "Đăng nhập thành công", profileJson(login(a, in), true));
            }
            default:
        }
        if (!vegaSigned(in, des3, time, ip)) return signFail();
        Session s = byAccess.get(in.getOrDefault("access_token", ""));
        if (s == null) return result(-102, "Bạn chưa đăng nhập", null);
        if (s.expires < System.currentTimeMillis()) return result(SDK_EXPIRED, "Token hết hạn", null);
        switch (path) {
            case "getprofile": return result(OK, "Thành công", profileJson(s, false));
            case "getinfoconnectsocial": {
                JsonArray out = new JsonArray();
                if (s.account.facebook != null) {
                    JsonObject link = new JsonObject();
                    link.addProperty("connect_type", "4");
                    link.add("social_id", s.account.facebook.get("id"));
                    link.add("social_name", s.account.facebook.get("name"));
                    link.addProperty("social_email", s.account.facebook.has("email") ? s.account.facebook.get("email").getAsString() : "");
                    out.add(link);
                }
                return result(OK, "Thành công", out);
            }
            case "logout":
                end(s);
                return result(OK, "Đăng xuất thành công", null);
            default:
                return null;
        }
    }

    /**
     * A line of the account library's Google Play purchase log (gp/log): kept for the account of its
     * id when signed as GoogleIAPUtil signs it (MD5 of the Base64 key text, the id and the time).
     */
    private JsonObject purchaseLog(Map<String, String> in) {
        String id = in.getOrDefault("id", ""), key = Base64.getEncoder().encodeToString("YOUR_IAP_LOG_SECRET".getBytes(StandardCharsets.UTF_8));
        if (!md5(key + "|" + id + "|" + in.getOrDefault("t", "")).equals(in.get("s"))) return signFail();
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) {
                a.purchaseLog.add(in.getOrDefault("data", ""));
                return result(OK, "Đã ghi", null);
            }
        }
        return result(404, "Tài khoản không tồn tại", null);
    }

    /**
     * The account library's recharge history (getHistory on its billing host): one line a package
     * that the account holds, from the day it was bought at the package's price, newest first.
     */
    private JsonObject vegaHistory(Map<String, String> in) {
        String[] f = vegaData(in);
        if (f == null || !vegaSigned(in, vegaDes3(in), f[1], in.getOrDefault("request_time", ""))) return signFail();
        Session s = byAccess.get(in.getOrDefault("access_token", ""));
        if (s == null) return result(-102, "Bạn chưa đăng nhập", null);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject(), line = new JsonObject();
            Long until = s.account.packages.get(p.get("code").getAsString());
            if (until == null) continue;
            long bought = until - p.get("days").getAsLong() * 86_400_000L;
            line.addProperty("Amount", p.get("price").getAsString());
            line.add("ServiceID", p.get("id"));
            line.add("ServiceName", p.get("name"));
            line.addProperty("CreatedTime", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new java.util.Date(bought)));
            line.addProperty("Description", "Mua " + p.get("name").getAsString());
            line.addProperty("ReferenceID", s.account.id + "-" + p.get("id").getAsString());
            line.addProperty("bought", bought);
            lines.add(line);
        }
        lines.sort((x, y) -> Long.compare(y.get("bought").getAsLong(), x.get("bought").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject line : lines) {
            line.remove("bought");
            out.add(line);
        }
        return result(OK, "Thành công", page(out, in));
    }

    // ------------------------------------------------------------------ Facebook, carrier SSO, country check

    /** Facebook users by the access token that Facebook's login handed the app. */
    private final Map<String, JsonObject> facebookUsers = new ConcurrentHashMap<>();

    /** What Facebook's login dialog hands the app for one of its users: an access token (a test plays the user). */
    public String facebookToken(String facebookId, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", facebookId);
        user.addProperty("name", name);
        String token = "EAA" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        facebookUsers.put(token, user);
        return token;
    }

    /** Facebook's Graph API "me": the user of the access token (null, 404: a token Facebook didn't issue). */
    private JsonObject facebookMe(Map<String, String> in) {
        JsonObject user = facebookUsers.get(in.getOrDefault("access_token", ""));
        return user == null ? null : user.deepCopy();
    }

    static final String SSO_HOST = "auth-sso.ralrerio.vn";
    static final int SSO_PORT = 8015;
    /** An answer's HTTP status when not 200 (taken out before it is sent). */
    private static final String STATUS = "_status";
    /** Authorization codes of the SSO host → the phone that signed in; its access tokens → the phone. */
    private final Map<String, String> ssoCodes = new ConcurrentHashMap<>(), ssoTokens = new ConcurrentHashMap<>();
    private final java.util.Set<String> geoTokens = ConcurrentHashMap.newKeySet();

    /**
     * The carrier's sign-in page (GET authorize): for a client that the catalogue's sso_clients
     * registers, with its redirect_uri, a carrier number (msisdn, what the user types in the page)
     * gets a one-time code and the page redirects there with it; without a number it shows the form.
     */
    private void ssoAuthorize(HttpExchange exchange, Map<String, String> in) throws IOException {
        JsonObject client = ssoClient(in.get("client_id"));
        String phone = in.getOrDefault("msisdn", ""), page;
        int status = 200;
        if (client == null || !client.get("redirect_uri").getAsString().equals(in.get("redirect_uri")) || !"code".equals(in.get("response_type"))) {
            status = 400;
            page = "<p>Yêu cầu đăng nhập không hợp lệ</p>";
        } else if (phone.matches("0\\d{9}")) {
            String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            ssoCodes.put(code, phone);
            exchange.getResponseHeaders().add("Location", in.get("redirect_uri") + "?code=" + code);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        } else {
            page = "<form method=\"get\"><input name=\"msisdn\" placeholder=\"Số điện thoại\">"
                    + "<input type=\"hidden\" name=\"response_type\" value=\"code\">"
                    + "<input type=\"hidden\" name=\"client_id\" value=\"" + in.get("client_id") + "\">"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + in.get("redirect_uri") + "\">"
                    + "<button>Đăng nhập</button></form>";
        }
        byte[] out = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject ssoClient(String id) {
        for (JsonElement c : catalogue.getAsJsonArray("sso_clients")) {
            if (c.getAsJsonObject().get("client_id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private JsonObject status(int status, JsonObject answer) {
        answer.addProperty(STATUS, status);
        return answer;
    }

    /**
     * The SSO host's code-to-token (a code is used up once), the app's decode_by_code_mbf (an SSO
     * token → the account of its phone, created on first sign-in, signed in as app/account answers),
     * and the country check (a token for the catalogue's geoip client, then the country of the
     * caller's address: this machine's is the catalogue's).
     */
    private JsonObject sso(String host, String path, Map<String, String> in, Map<String, String> h, HttpExchange exchange) {
        JsonObject o = new JsonObject();
        if (host.equals(SSO_HOST) && path.equals("code-to-token")) {
            JsonObject client = ssoClient(in.get("client_id"));
            String phone = ssoCodes.remove(in.getOrDefault("code", ""));
            if (client == null || !client.get("client_secret").getAsString().equals(in.getOrDefault("client_secret", ""))) {
                o.addProperty("error", "invalid_client");
                return status(401, o);
            }
            if (phone == null || !"authorization_code".equals(in.get("grant_type")) || !client.get("redirect_uri").getAsString().equals(in.get("redirect_uri"))) {
                o.addProperty("error", "invalid_grant");
                return status(400, o);
            }
            String token = "sso-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            ssoTokens.put(token, phone);
            o.addProperty("access_token", token);
            o.addProperty("token_type", "Bearer");
            o.addProperty("expires_in", 3600);
            return o;
        }
        if (host.equals("apis.service.example") && path.endsWith("decode_by_code_mbf")) { // its URL has "//app/", read as a host
            String phone = ssoTokens.get(in.getOrDefault("code", ""));
            if (phone == null) return result(-1, "Phiên đăng nhập nhà mạng không hợp lệ", null);
            Account a = accounts.containsKey(phone) ? accounts.get(phone) : register(phone, null);
            Session s = login(a, in);
            return mine(a, s, "account", in);
        }
        JsonObject geo = catalogue.getAsJsonObject("geoip");
        if (host.equals("cms-geoip.example") && path.equals("api/token")) {
            if (!geo.get("username").getAsString().equals(in.get("username")) || !geo.get("password").getAsString().equals(in.get("password"))) {
                o.addProperty("error", "invalid_client");
                return status(401, o);
            }
            String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            geoTokens.add(token);
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            return o;
        }
        if (host.equals("api-geoip.example") && path.equals("geoip/json")) {
            if (!geoTokens.contains(h.getOrDefault("authorization", "").replaceFirst("^Bearer ", ""))) {
                o.addProperty("error", "unauthorized");
                return status(401, o);
            }
            JsonObject where = new JsonObject();
            where.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            where.add("country_code", geo.get("local_country"));
            o.add("data", where);
            return o;
        }
        return null;
    }

    // ------------------------------------------------------------------ the app (cliptv api)

    private JsonObject app(String path, Map<String, String> in, Map<String, String> h) {
        Session s = byAccess.get(h.getOrDefault("access-token", ""));
        // app/account/auth signs in with the token of the library's login, handed in its body (LoginFragment.params)
        if (path.equals("app/account/auth") && in.containsKey("access_token")) s = byAccess.get(in.get("access_token"));
        if (appSignKey != null && h.containsKey("sign") && !h.get("sign").equals(md5(h.get("platform") + "|" + h.get("os") + "|"
                + h.get("request-time") + "|" + (h.containsKey("account-id") ? h.get("access-token") + "|" + h.get("account-id") : "|") + "|" + appSignKey))) {
            return result(SIGN_FAIL, "Chữ ký không hợp lệ", null);
        }
        if (s != null && (!s.account.id.equals(h.get("account-id")) || h.containsKey(":signed-out"))) s = null;
        if (path.equals("msisdn") || path.equals("app/account/refresh")) return mobile(path, h);
        if (s != null && (s.expires < System.currentTimeMillis() || !s.accessToken.equals(h.get("access-token")))) {
            // the code that has the app renew its token, over what a signed-out viewer is answered (the app reads its data)
            Map<String, String> signedOut = new HashMap<>(h);
            signedOut.put(":signed-out", "1");
            JsonObject answer = app(path, in, signedOut);
            return result(REFRESH_TOKEN, "Token hết hạn", answer == null ? null : answer.get("data"));
        }
        if (s != null) seen(s, h);
        Account a = s == null ? null : s.account;
        Matcher m = Pattern.compile("app/([a-z_-]+)(?:/(\\d+))?(?:/([a-z_-]+))?").matcher(path);
        if (!m.matches() && !path.startsWith("app/")) return null;
        String what = m.matches() ? m.group(1) : "";
        int id = m.matches() && m.group(2) != null ? Integer.parseInt(m.group(2)) : -1;
        String sub = m.matches() && m.group(3) != null ? m.group(3) : "";
        String rest = path.substring(4);
        JsonObject live = liveTv(a, rest, in); if (live != null) return live;
        JsonObject listed = lists(a, rest, in); if (listed != null) return listed;
        if (what.equals("topic_detail") && id > 0) return topic(a, id, in);
        if (rest.equals("history/view-count")) return viewCount(a, in);
        if (what.equals("payment") || rest.startsWith("account/package_") || rest.equals("check_on_off_kplus") || rest.equals("info/status") || what.equals("package") && id > 0) return payment(a, s, rest, id, in);
        switch (rest) {
            case "home": return result(OK, "", homeRows(a, false));
            case "home/recommendation": return result(OK, "", homeRows(a, true));
            case "live_channel/features": case "live_channel": return result(OK, "", page(list("channels", "LIVE_CHANNEL"), in));
            case "live_channel_schedule/lists":
                return result(OK, "", programmes(find("channels", num(in, "live_channel_id")), num(in, "day")));
            case "get_streams": return stream(a, in);
            case "search": return result(OK, "", page(in.getOrDefault("type", "").isEmpty() ? searchGroups(in.getOrDefault("keyword", "")) : search(in.getOrDefault("keyword", ""), in.get("type")), in));
            case "film/get_list_film": return result(OK, "", page(filter(in), in));
            case "film/filter": return result(OK, "", filmFilter());
            case "favorite/make": case "favorite/lists": case "favorite/last_item": case "history": case "history/track": case "history/remove": case "sub_vod":
            case "notify/update": case "package-lists": case "account/auth":
            case "account": case "account/online_lists": case "account/logout_others": case "account/logout":
            case "device/subscribe": case "device/exist": case "account/login_qrcode":
                return a == null ? result(REQUIRE_LOGIN, "Bạn cần đăng nhập", null) : mine(a, s, rest, in);
            case "account/login_history": case "transaction_histories": case "profile/update_profile": case "profile/change_avatar":
            case "ssa/get_otp_to_delete_account": case "ssa/send_otp_to_delete_account": case "account/toggle_biometrics":
                return a == null ? result(REQUIRE_LOGIN, "Bạn cần đăng nhập", null) : personal(a, s, rest, in);
            case "notify": case "notify/count": case "notify/view": return mine(a, s, rest, in); // the app reads them signed in or not
            case "package": return result(OK, "", packages(null));
            case "account/trial_subscribe": {
                // a number that never had a trial is offered one (code 200, its text); it starts when the number signs in
                String mobile = in.getOrDefault("mobile", "");
                Account owner = accounts.get(mobile);
                if (owner != null && (owner.trialUsed || owner.trialUntil > 0)) return result(OK, "", null);
                offered.add(mobile);
                return result(200, "Số " + mobile + " được dùng thử miễn phí " + catalogue.getAsJsonObject("app").get("trial_days").getAsInt()
                        + " ngày. Tiếp tục đăng nhập để nhận.", null);
            }
            case "info/force_update": {
                JsonObject v = catalogue.getAsJsonObject("app"), u = new JsonObject();
                String version = in.getOrDefault("version", "0");
                u.addProperty("update", older(version, v.get("latest_version").getAsString()) ? 1 : 0);
                u.addProperty("required", older(version, v.get("min_version").getAsString()) ? 1 : 0);
                u.addProperty("message", u.get("update").getAsInt() == 1 ? "Đã có phiên bản " + v.get("latest_version").getAsString() : "");
                u.add("url_update", v.get("url_update"));
                return result(OK, "", u);
            }
            case "menu/main": { // the menus but those the app opens by id alone ("main": false: the sport tab's)
                JsonArray main = new JsonArray();
                for (JsonElement menu : catalogue.getAsJsonArray("menus")) if (!menu.getAsJsonObject().has("main")) main.add(menu);
                return result(OK, "", main);
            }
            case "menu/live_follow_provider/subs": // the Channels tab "by supplier": the channels' groups, as the live TV menu's
                for (JsonElement menu : catalogue.getAsJsonArray("menus")) {
                    if (menu.getAsJsonObject().has("lists")) return liveTv(a, "menu/" + menu.getAsJsonObject().get("id").getAsInt() + "/subs", in);
                }
                return result(OK, "", new JsonArray());
            case "splash_screen": return result(OK, "", catalogue.get("splash_screen"));
            case "clip/may_be_enjoy": return find("clips", num(in, "id")) == null ? result(404, "Không tìm thấy clip", null) : result(OK, "", page(clipsToEnjoy(a, num(in, "id")), in));
            case "film/may_be_enjoy": {
                JsonObject f = filmOrCourse(num(in, "id"));
                return f == null ? result(404, "Không tìm thấy phim", null) : result(OK, "", page(film(f, a, true).getAsJsonArray("youlikeList"), in));
            }
            case "vote/check": case "rating": {
                int content = num(in, "content_id");
                if (rest.equals("rating")) {
                    if (a == null) return result(REQUIRE_LOGIN, "Bạn cần đăng nhập", null);
                    a.ratings.put(content, Math.max(1, Math.min(10, num(in, "star")))); // the app's ten-point scale: two a star
                }
                JsonObject v = new JsonObject();
                int sum = 0, count = 0;
                for (Account any : accounts.values()) if (any.ratings.containsKey(content)) { sum += any.ratings.get(content); count++; }
                v.addProperty("total_rate", count);
                v.addProperty("average_rate", count == 0 ? "0" : String.format(Locale.US, "%.1f", sum / (double) count));
                v.addProperty("your_rate", a == null ? 0 : a.ratings.getOrDefault(content, 0));
                return result(OK, "", v);
            }
            case "extend_streams": return result(OK, "", null);
            case "add_point_history": return a == null ? result(REQUIRE_LOGIN, "Bạn cần đăng nhập", null) : result(OK, "", page(bonus(a), in));
            case "actor/detail": return actor(num(in, "id"));
            default:
        }
        JsonObject shown = shows(a, rest, in);
        if (shown != null) return shown;
        JsonObject found = searchAndKol(a, rest, in);
        if (found != null) return found;
        if (what.equals("film") && id >= 0 && sub.isEmpty()) { // home asks for film 0 when no row introduces a film
            JsonObject f = find("films", id), c = find("courses", id);
            return f != null ? result(OK, "", film(f, a, true)) : c != null ? result(OK, "", course(c, a)) : result(404, "Không tìm thấy phim", null);
        }
        if (what.equals("film") && sub.equals("seasons")) {
            JsonObject list = new JsonObject();
            list.add("lists", seasons(filmOrCourse(id))); // a course's lessons: its season
            return result(OK, "", list);
        }
        if (what.equals("live_channel") && sub.equals("schedule_days")) {
            JsonArray days = new JsonArray();
            for (int d = 0; d < 3; d++) days.add(day(d).get("timestamp"));
            return result(OK, "", days);
        }
        if (what.equals("lists") && sub.equals("clips")) return result(OK, "", episodes(id));
        if (what.equals("live_channel_schedule") && id > 0 && sub.isEmpty()) {
            // a programme id is channel * 1000 + (day + 2) * 100 + its place in the day (see programmes)
            for (JsonElement e : programmes(find("channels", id / 1000), id % 1000 / 100 - 2)) {
                JsonObject p = e.getAsJsonObject(), d = new JsonObject();
                if (p.get("id").getAsInt() != id) continue;
                d.addProperty("id", id);
                d.add("title", p.get("title"));
                d.add("live_channel_id", p.get("live_channel_id"));
                d.add("channel_name", p.get("live_channel_name"));
                d.add("start_time", p.get("start_timestamp"));
                d.add("end_time", p.get("end_timestamp"));
                return result(OK, "", d);
            }
            return result(404, "Không tìm thấy chương trình", null);
        }
        if (what.equals("kol") && rest.equals("kol/list")) {
            JsonArray kols = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray("kols")) {
                JsonObject k = kolCard(e.getAsJsonObject(), a);
                k.addProperty("type", "ADMIN_CP");
                kols.add(k);
            }
            return result(OK, "", page(kols, in));
        }
        if (what.equals("clip") && id > 0 && sub.equals("relate")) return clip(id, a) == null ? null : result(OK, "", relate(id, a));
        if (what.equals("clip") && id > 0) return clip(id, a) == null ? null : result(OK, "", clip(id, a)); // unknown: HTTP 404
        if (what.equals("show") && id > 0) {
            JsonObject entry = find("shows", id), show = item(entry, "SHOW", a); // "Xem ngay" plays its first episode
            show.add("default_clip_id", entry.getAsJsonArray("seasons").get(0).getAsJsonObject().getAsJsonArray("episodes").get(0));
            return result(OK, "", show);
        }
        return null;
    }

    /**
     * Search aids and KOL channels: hot keywords (the catalogue's titles), the account's search
     * history (what its searches logged), suggestions whose title has a word starting with the
     * keyword, a channel's detail (its clips by category) and all its clips, newest (highest id),
     * oldest or most watched first.
     */
    private JsonObject searchAndKol(Account a, String rest, Map<String, String> in) {
        JsonArray out = new JsonArray();
        Matcher kol = Pattern.compile("kol/(all-clip/)?(\\d+)").matcher(rest);
        if (rest.equals("hot_search")) {
            for (String kind : new String[] {"films", "shows"}) for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                JsonObject k = new JsonObject();
                k.add("keywords", e.getAsJsonObject().get("title"));
                out.add(k);
            }
        } else if (rest.equals("search/prefix")) {
            String k = " " + in.getOrDefault("keyword", "").toLowerCase(Locale.ROOT).trim();
            String[][] kinds = {{"films", "FILM"}, {"shows", "SHOW"}, {"clips", "CLIP"}, {"channels", "LIVE_CHANNEL"}};
            for (String[] kind : kinds) for (JsonElement e : catalogue.getAsJsonArray(kind[0])) {
                JsonObject o = e.getAsJsonObject(), s = new JsonObject();
                if (k.isBlank() || !(" " + o.get("title").getAsString().toLowerCase(Locale.ROOT)).contains(k)) continue;
                s.add("content_id", o.get("id"));
                s.addProperty("content_type", kind[1]);
                s.add("title", o.get("title"));
                s.addProperty("thumb_url", "https://api.video-service.example/img/" + o.get("id").getAsInt() + ".jpg");
                out.add(s);
            }
            out = page(out, in);
        } else if (rest.startsWith("search_history")) {
            Map<String, String> searches = a == null ? new LinkedHashMap<>() : a.searches;
            String key = in.getOrDefault("keyword", "").trim(), id = Integer.toHexString(key.hashCode());
            if (rest.equals("search_history/log_history") && !key.isEmpty()) {
                searches.remove(id);
                searches.put(id, key);
            } else if (rest.equals("search_history/delete_all")) searches.clear();
            else if (rest.startsWith("search_history/delete/")) searches.remove(rest.substring(22));
            List<String> ids = new ArrayList<>(searches.keySet());
            for (int i = ids.size() - 1; i >= 0 && rest.equals("search_history"); i--) {
                JsonObject h = new JsonObject();
                h.addProperty("id", ids.get(i));
                h.addProperty("search_key", searches.get(ids.get(i)));
                out.add(h);
            }
        } else if (kol.matches()) {
            JsonObject k = find("kols", Integer.parseInt(kol.group(2)));
            if (k == null) return result(404, "Không tìm thấy kênh", null);
            List<JsonObject> clips = new ArrayList<>();
            for (JsonElement e : catalogue.getAsJsonArray("clips")) {
                JsonObject c = e.getAsJsonObject(), v = new JsonObject();
                if (!k.get("id").equals(c.get("kol"))) continue;
                int views = views(c.get("id"));
                for (String f : new String[] {"id", "title", "duration", "category"}) v.add(f, c.get(f));
                v.addProperty("thumb", "https://api.video-service.example/img/" + c.get("id").getAsInt() + ".jpg");
                v.add("admin_cp", k.get("name"));
                v.addProperty("time_diff", timeDiff(c));
                v.addProperty("watch_number", views + " lượt xem");
                v.addProperty("views", views);
                clips.add(v);
            }
            String sort = in.getOrDefault("sort_text", "moi-nhat");
            clips.sort(java.util.Comparator.comparingInt(v -> sort.equals("cu-nhat") ? v.get("id").getAsInt()
                    : sort.equals("xem-nhieu") ? -v.get("views").getAsInt() : -v.get("id").getAsInt()));
            if (kol.group(1) != null) {
                clips.forEach(out::add);
                return result(OK, "", out);
            }
            JsonObject d = kolCard(k, a);
            d.addProperty("watch_number", clips.stream().mapToInt(v -> v.get("views").getAsInt()).sum());
            JsonArray categories = new JsonArray();
            for (JsonElement c : refs("categories", k.getAsJsonArray("categories"))) {
                JsonObject row = new JsonObject();
                row.add("name", c.getAsJsonObject().get("title"));
                row.add("clips", new JsonArray());
                for (JsonObject v : clips) if (v.getAsJsonArray("category").contains(c.getAsJsonObject().get("id"))) row.getAsJsonArray("clips").add(v);
                categories.add(row);
            }
            d.add("categories", categories);
            return result(OK, "", d);
        } else return null;
        return result(OK, "", out);
    }

    /** A KOL channel as KolObject reads it: its subscribers (accounts holding its package) and whether the account is one. */
    private JsonObject kolCard(JsonObject k, Account a) {
        JsonObject d = new JsonObject();
        for (String f : new String[] {"id", "name", "desc"}) d.add(f, k.get(f));
        d.add("original_id", k.get("id"));
        d.addProperty("thumb", "https://api.video-service.example/img/" + k.get("id").getAsInt() + ".jpg");
        int subscribers = 0;
        for (Account any : accounts.values()) if (any.packages.getOrDefault("KOL" + k.get("id"), 0L) > System.currentTimeMillis()) subscribers++;
        d.addProperty("subscribe_number", subscribers + " người đăng ký");
        d.addProperty("has_subscribe", a != null && a.packages.getOrDefault("KOL" + k.get("id"), 0L) > System.currentTimeMillis() ? 1 : 0);
        return d;
    }

    /** How long ago a clip came out (its catalogue "days_ago"). */
    private static String timeDiff(JsonObject clip) {
        int days = clip.has("days_ago") ? clip.get("days_ago").getAsInt() : 0;
        return days == 0 ? "Hôm nay" : days + " ngày trước";
    }

    /**
     * Clips a viewer of a clip may enjoy (app/clip/may_be_enjoy): the other clips of its channel,
     * newest first, then the other channels' clips.
     */
    private JsonArray clipsToEnjoy(Account a, int id) {
        JsonObject c = find("clips", id);
        List<JsonObject> same = new ArrayList<>(), other = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("clips")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == id) continue;
            (c != null && o.has("kol") && o.get("kol").equals(c.get("kol")) ? same : other).add(o);
        }
        same.sort(java.util.Comparator.comparingInt(o -> -o.get("id").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject o : same) out.add(clip(o.get("id").getAsInt(), a));
        for (JsonObject o : other) out.add(clip(o.get("id").getAsInt(), a));
        return out;
    }

    /**
     * Shows: a show's seasons, the episodes of several seasons at once (ids joined by "-"), shows
     * sharing a category, and which clips of a list the account has watched and how far.
     */
    private JsonObject shows(Account a, String rest, Map<String, String> in) {
        Matcher m = Pattern.compile("show/(\\d+)/seasons|lists/(\\d+(?:-\\d+)+)/clips").matcher(rest), one = Pattern.compile("show/(\\d+)").matcher(rest);
        if (one.matches() && find("shows", Integer.parseInt(one.group(1))) == null) return result(404, "Không tìm thấy chương trình", null);
        if (m.matches() && m.group(1) != null) {
            JsonObject list = new JsonObject();
            list.add("lists", seasons(find("shows", Integer.parseInt(m.group(1)))));
            return result(OK, "", list);
        }
        JsonArray out = new JsonArray();
        if (m.matches()) for (String season : m.group(2).split("-")) out.add(episodes(Integer.parseInt(season)));
        else if (rest.equals("show/may_be_enjoy")) {
            JsonObject show = find("shows", num(in, "id"));
            for (JsonElement e : list("shows", "SHOW")) {
                JsonObject o = e.getAsJsonObject();
                if (show != null && o.get("id").getAsInt() != show.get("id").getAsInt() && o.get("category").toString().equals(
                        refs("categories", show.getAsJsonArray("category")).toString())) out.add(o);
            }
            out = page(out, in);
        } else if (rest.equals("history/exists")) {
            for (JsonElement e : JsonParser.parseString(in.getOrDefault("contents", "").isEmpty() ? "[]" : in.get("contents")).getAsJsonArray()) {
                String clipId = e.getAsJsonObject().get("id").getAsString();
                JsonObject h = a == null ? null : a.history.get("CLIP:" + clipId);
                if (h == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(clipId)); // a series' detail matches its episodes by it
                o.addProperty("clip_id", Integer.parseInt(clipId));
                o.add("his_duration", h.get("duration"));
                o.addProperty("content_total_duration", length(Integer.parseInt(clipId)));
                out.add(o);
            }
        } else return null;
        return result(OK, "", out);
    }

    /**
     * Payment: a package's detail, the durations offered for a package or a KOL channel, whether
     * K+ is on sale, whether payment is open and its methods, changing and cancelling the
     * account's package. None makes an account paid: a
     * change trades the days left of the account's package for days of another at the same value,
     * and a prepaid code adds its package only once (see card).
     */
    private JsonObject payment(Account a, Session s, String rest, int id, Map<String, String> in) {
        long now = System.currentTimeMillis(), day = 86_400_000L;
        if (rest.startsWith("package/")) {
            JsonObject p = find("packages", id);
            if (p == null) return result(404, "Không tìm thấy gói", null);
            JsonObject d = p.deepCopy();
            d.add("title", p.get("name"));
            if (!d.has("description")) d.add("description", p.get("name"));
            return result(OK, "", d);
        }
        switch (rest) {
            case "payment/suggest_duration": return result(OK, "", durations(find("packages", num(in, "id"))));
            case "payment/suggest_duration_kol": {
                JsonObject k = find("kols", num(in, "kol_id"));
                if (k == null) return result(404, "Không tìm thấy kênh", null);
                JsonObject o = item(k, "ADMIN_CP", a);
                o.add("original_id", k.get("id"));
                o.add("package", durations(k));
                return result(OK, "", o);
            }
            case "check_on_off_kplus": {
                // the app shows its "K+ is closed" panel on code 0
                boolean open = false;
                for (JsonElement e : catalogue.getAsJsonArray("packages")) open |= e.getAsJsonObject().has("on_sale") && e.getAsJsonObject().get("on_sale").getAsBoolean();
                return open ? result(1, "K+ đang mở bán", null) : result(OK, "K+ tạm ngừng bán", null);
            }
            case "info/status": return result(OK, "Thanh toán đang mở", null);
            case "payment/check_promotion": {
                JsonObject o = new JsonObject();
                o.addProperty("is_promotion", 0);
                return result(OK, "", o);
            }
            case "payment/methods": {
                JsonArray out = new JsonArray();
                for (String type : new String[]{"google_play", "clip_card", "sms"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", type);
                    out.add(o);
                }
                return result(OK, "", out);
            }
            default:
        }
        if (a == null) return result(REQUIRE_LOGIN, "Bạn cần đăng nhập", null);
        String from = null;
        for (Map.Entry<String, Long> e : a.packages.entrySet()) if (e.getValue() > now) from = e.getKey();
        JsonObject cur = packageOf(from);
        if (rest.equals("account/package_action") && "clip_card".equals(in.get("type"))) return card(a, s, in);
        if (rest.equals("account/package_action")) {
            if (!"cancel".equals(in.get("action"))) return result(1, "Mã thẻ không hợp lệ", null);
            if (cur == null) return result(1, "Bạn chưa đăng ký gói nào", null);
            a.packages.remove(from);
            return result(OK, "Bạn đã hủy " + cur.get("name").getAsString() + " thành công", mine(a, s, "account", in).get("data"));
        }
        if (!rest.equals("payment/change_package_confirm") && !rest.equals("account/package_change")) return null;
        JsonObject to = find("packages", num(in, "new_package_id"));
        if (to == null) return result(404, "Không tìm thấy gói", null);
        if (cur == null || cur == to) return result(408, "Tài khoản chưa có gói khác để chuyển sang " + to.get("name").getAsString(), null);
        long left = a.packages.get(from) - now;
        long given = left * cur.get("p_price").getAsLong() * to.get("days").getAsLong() / (cur.get("days").getAsLong() * to.get("p_price").getAsLong());
        if (rest.equals("account/package_change")) {
            if (num(in, "current_package_id") != cur.get("id").getAsInt()) return result(408, "Gói hiện tại đã thay đổi", null);
            a.packages.remove(from);
            a.packages.put(to.get("code").getAsString(), now + given);
            return result(OK, "Bạn đã chuyển sang " + to.get("name").getAsString() + " thành công", null);
        }
        JsonObject c = new JsonObject(), n = new JsonObject(), m = new JsonObject();
        c.add("id", cur.get("id"));
        c.add("name", cur.get("name"));
        c.addProperty("current_remain_days_text", left / day + " ngày");
        n.add("id", to.get("id"));
        n.add("name", to.get("name"));
        n.addProperty("exchange_days_text", given / day + " ngày");
        n.addProperty("expire_time", new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new java.util.Date(now + given)));
        m.addProperty("note", "");
        m.add("current_package", c);
        m.add("new_package", n);
        return result(OK, "", m);
    }

    /** What a package or a KOL channel is sold for: 1, 3, 6 and 12 times its days, a tenth off the longer ones. */
    private JsonArray durations(JsonObject p) {
        JsonArray out = new JsonArray();
        if (p == null || !p.has("p_price")) return out;
        for (int t : new int[]{1, 3, 6, 12}) {
            JsonObject o = new JsonObject();
            int days = p.get("days").getAsInt() * t;
            o.addProperty("id", p.get("id").getAsInt() * 100 + t);
            o.addProperty("package_id", p.get("id").getAsString());
            o.addProperty("package_name", p.get("name").getAsString());
            o.addProperty("title", days + " ngày");
            o.addProperty("package_duration", days);
            o.addProperty("price", p.get("p_price").getAsInt() * t * (t == 1 ? 10 : 9) / 10);
            o.addProperty("fee", 0);
            o.addProperty("type", "ott");
            o.addProperty("title_promotion", t == 1 ? "" : "Giảm 10%");
            out.add(o);
        }
        return out;
    }

    /** Prepaid codes used: code → the id of the account that used it. */
    private final Map<String, String> usedCards = new ConcurrentHashMap<>();

    /**
     * A prepaid code (app/account/package_action, type clip_card): a code of the catalogue's cards
     * (none ship: only a test adds one) adds its package's days to the account, once; an unknown or
     * used code is refused. The answer is the account with what the code paid.
     */
    private JsonObject card(Account a, Session s, Map<String, String> in) {
        String code = in.getOrDefault("card_code", "").trim();
        JsonObject card = null;
        for (JsonElement e : catalogue.getAsJsonArray("cards")) if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) card = e.getAsJsonObject();
        if (card == null) return result(1, "Mã thẻ không hợp lệ", null);
        if (usedCards.putIfAbsent(card.get("code").getAsString(), a.id) != null) return result(2, "Mã thẻ đã được sử dụng", null);
        JsonObject p = packageOf(card.get("package").getAsString());
        String pkg = p.get("code").getAsString();
        long until = Math.max(System.currentTimeMillis(), a.packages.getOrDefault(pkg, 0L)) + p.get("days").getAsLong() * 86_400_000L;
        a.packages.put(pkg, until);
        JsonObject o = mine(a, s, "account", in).getAsJsonObject("data");
        o.add("last_payment_package_id", p.get("id"));
        o.add("last_payment_package_name", p.get("name"));
        o.add("last_transaction_price", p.get("p_price"));
        o.addProperty("last_add_point", p.get("p_price").getAsInt() / 1000);
        o.addProperty("expired_timestamp", until / 1000);
        return result(OK, "Bạn đã nạp thành công " + p.get("name").getAsString(), o);
    }

    /** Google Play orders of the billing host: order number → the id of the account that opened it. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    /** Purchase tokens already counted: a purchase pays once. */
    private final java.util.Set<String> counted = ConcurrentHashMap.newKeySet();

    /**
     * The account library's billing host (clipvn api_billing): its Google Play products (one an
     * offer of each package's durations, at its price, cheapest first, as the library picks one by
     * price), a salt (asked of the ID host), an order, and the report of
     * a purchase. A purchase counts only when Google Play's signature of it verifies with the
     * app's licence key (string licensekey_google); otherwise the account stays as it was.
     */
    private JsonObject billing(String path, Map<String, String> in) throws IOException {
        Session s = byAccess.get(in.getOrDefault("access_token", ""));
        switch (path.toLowerCase(Locale.US)) {
            case "listinappproducts": {
                JsonArray out = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("packages")) for (JsonElement d : durations(e.getAsJsonObject())) {
                    JsonObject p = e.getAsJsonObject(), offer = d.getAsJsonObject(), o = new JsonObject();
                    if ("telco".equals(p.get("p_type").getAsString())) continue; // sold by SMS only
                    o.add("id", offer.get("id"));
                    o.addProperty("product_id", product(p, offer));
                    o.addProperty("product_name", p.get("name").getAsString() + " " + offer.get("title").getAsString());
                    o.addProperty("price_usa", String.format(Locale.US, "%.2f", offer.get("price").getAsInt() / 25000.0));
                    o.add("price_vnd", offer.get("price"));
                    o.addProperty("price_vega", offer.get("price").getAsString());
                    o.addProperty("issub", "0");
                    out.add(o);
                }
                out.asList().sort(java.util.Comparator.comparingInt(o -> o.getAsJsonObject().get("price_vnd").getAsInt()));
                return result(OK, "", out);
            }
            case "authorize/salt": return result(OK, "", new com.google.gson.JsonPrimitive(vegaSalt(in)));
            case "rechargepackagemobileinit": {
                if (s == null) return result(-1, "Bạn cần đăng nhập", null);
                String no = Long.toString(random.nextLong() & Long.MAX_VALUE);
                orders.put(no, s.account.id);
                return result(OK, "", new com.google.gson.JsonPrimitive(no));
            }
            case "rechargegoogleplayconfirm": case "rechargegoogleplaydailyconfirm": {
                String data = URLDecoder.decode(in.getOrDefault("inapp_purchase_data", ""), "UTF-8");
                String signature = URLDecoder.decode(in.getOrDefault("inapp_data_signature", ""), "UTF-8");
                if (s == null) return result(-1, "Bạn cần đăng nhập", null);
                if (!playSigned(data, signature)) return result(-2, "Giao dịch Google Play không hợp lệ", null);
                JsonObject purchase = JsonParser.parseString(data).getAsJsonObject();
                String order = null;
                for (Map.Entry<String, String> o : orders.entrySet()) if (o.getValue().equals(s.account.id)) order = o.getKey();
                if (order == null || !counted.add(purchase.get("purchaseToken").getAsString())) return result(-2, "Không tìm thấy đơn hàng", null);
                orders.remove(order);
                for (JsonElement e : catalogue.getAsJsonArray("packages")) for (JsonElement d : durations(e.getAsJsonObject())) {
                    JsonObject p = e.getAsJsonObject();
                    String code = p.get("code").getAsString();
                    if (!product(p, d.getAsJsonObject()).equals(purchase.get("productId").getAsString())) continue;
                    long from = Math.max(System.currentTimeMillis(), s.account.packages.getOrDefault(code, 0L));
                    s.account.packages.put(code, from + d.getAsJsonObject().get("package_duration").getAsLong() * 86_400_000L);
                    return result(OK, "Thanh toán thành công", null);
                }
                return result(-2, "Không tìm thấy gói", null);
            }
            default: return null;
        }
    }

    /** The Google Play product of a package's offer (its durations): package.{code}.{days}. */
    private static String product(JsonObject p, JsonObject offer) {
        return "package." + p.get("code").getAsString().toLowerCase(Locale.US) + "." + offer.get("package_duration").getAsInt();
    }

    /** Whether Google Play signed a purchase: SHA1withRSA with the app's licence key. */
    private static boolean playSigned(String data, String signature) {
        try {
            String key = resource(read(new File(top(), "src/main/res/values/strings.xml")), "licensekey_google");
            java.security.Signature verifier = java.security.Signature.getInstance("SHA1withRSA");
            verifier.initVerify(java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(Base64.getMimeDecoder().decode(key))));
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /** What a user calls a kind of content: the title of the menu of that type, else Kênh / Clip. */
    private String kindTitle(String type) {
        for (JsonElement m : catalogue.getAsJsonArray("menus")) {
            if (m.getAsJsonObject().has("type") && m.getAsJsonObject().get("type").getAsString().equals(type)) return m.getAsJsonObject().get("title").getAsString();
        }
        return type.startsWith("LIVE_CHANNEL") ? "Kênh" : type.equals("CLIP") ? "Clip" : type;
    }

    /** What needs the account: favourites, history, notifications, packages, devices. */
    private JsonObject mine(Account a, Session s, String rest, Map<String, String> in) {
        switch (rest) {
            case "favorite/make": {
                String key = in.getOrDefault("content_type", in.getOrDefault("type", "LIVE_CHANNEL")).toUpperCase(Locale.US) + ":" + in.getOrDefault("content_id", in.get("id"));
                boolean on = in.containsKey("action") ? in.get("action").equals("add") : !a.favourites.contains(key);
                a.favourites.remove(key);
                if (on) a.favourites.add(0, key);
                JsonArray item = new JsonArray(); // the item itself (a show's heart reads its title)
                addItem(item, key.split(":")[0], key.split(":")[1], a);
                return result(OK, on ? "Đã thêm vào danh sách yêu thích" : "Đã xóa khỏi danh sách yêu thích", item.isEmpty() ? null : item.get(0));
            }
            case "favorite/lists": {
                JsonArray out = new JsonArray();
                for (String key : a.favourites) {
                    String[] k = key.split(":");
                    if (in.get("type") == null || in.get("type").isEmpty() || in.get("type").equals(k[0])) addItem(out, k[0], k[1], a);
                }
                // one kind asked (favorite.FavoriteDetailFragment): its items themselves
                if (in.get("type") != null && !in.get("type").isEmpty()) return result(OK, "", page(out, in));
                // grouped by kind: the app's FavoriteObject (title, type, lists)
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                for (JsonElement e : out) {
                    String type = e.getAsJsonObject().has("type") ? e.getAsJsonObject().get("type").getAsString() : "FILM";
                    JsonObject g = groups.computeIfAbsent(type, t -> { JsonObject o = new JsonObject(); o.addProperty("title", kindTitle(t)); o.addProperty("type", t); o.add("lists", new JsonArray()); return o; });
                    g.getAsJsonArray("lists").add(e);
                }
                JsonArray grouped = new JsonArray();
                for (JsonObject g : groups.values()) grouped.add(g);
                return result(OK, "", page(grouped, in));
            }
            case "favorite/last_item": {
                // the latest favourite (home reads its title), as a favourites group of one
                JsonArray last = new JsonArray();
                if (!a.favourites.isEmpty()) addItem(last, a.favourites.get(0).split(":")[0], a.favourites.get(0).split(":")[1], a);
                if (last.isEmpty()) return result(OK, "", null);
                JsonObject o = new JsonObject();
                o.add("title", last.get(0).getAsJsonObject().get("title"));
                o.add("type", last.get(0).getAsJsonObject().get("type"));
                o.add("lists", last);
                return result(OK, "", o);
            }
            case "history/track": {
                JsonObject e = new JsonObject();
                e.addProperty("content_id", in.get("content_id"));
                e.addProperty("content_type", in.get("content_type"));
                e.addProperty("duration", num(in, "duration"));
                String key = in.get("content_type") + ":" + in.get("content_id");
                a.history.remove(key);
                a.history.put(key, e);
                return result(OK, "", null);
            }
            case "sub_vod": { // the player's choice, for the stream the account asked for last
                JsonObject choice = new JsonObject();
                for (String field : new String[] {"content_audio", "index_audio", "content_sub", "index_sub"}) choice.addProperty(field, in.get(field));
                a.subVods.put(a.streaming, choice);
                return result(OK, "", null);
            }
            case "history/remove": {
                // the history rows send id and action=remove
                String id = in.getOrDefault("content_id", in.get("id"));
                a.history.keySet().removeIf(k -> k.endsWith(":" + id) || "1".equals(in.get("all")));
                return result(OK, "Đã xóa", null);
            }
            case "history": {
                JsonArray out = new JsonArray();
                List<String> keys = new ArrayList<>(a.history.keySet());
                for (int i = keys.size() - 1; i >= 0; i--) {
                    String[] k = keys.get(i).split(":");
                    addItem(out, k[0], k[1], a);
                    if (out.size() > 0 && out.get(out.size() - 1).getAsJsonObject().get("id").getAsString().equals(k[1])) {
                        watched(out.get(out.size() - 1).getAsJsonObject(), k[0], a.history.get(keys.get(i)));
                    }
                }
                return result(OK, "", page(out, in));
            }
            case "notify/count": case "notify": {
                JsonArray all = catalogue.getAsJsonArray("notifications").deepCopy();
                int unread = 0;
                for (JsonElement e : all) {
                    boolean read = a != null && a.readNotifications.contains(e.getAsJsonObject().get("id").getAsInt());
                    e.getAsJsonObject().addProperty("is_read", read ? 1 : 0);
                    if (!read) unread++;
                }
                JsonArray shown = rest.equals("notify") ? page(all, in) : all;
                JsonObject c = new JsonObject();
                c.addProperty("total_notification", all.size());
                c.addProperty("total_notification_new", unread);
                c.add("data", shown);
                return result(OK, "", c);
            }
            case "notify/update":
                a.readNotifications.add(num(in, "id"));
                return result(OK, "", null);
            case "notify/view": {
                for (JsonElement e : catalogue.getAsJsonArray("notifications")) {
                    JsonObject n = e.getAsJsonObject().deepCopy();
                    if (n.get("id").getAsInt() != num(in, "id")) continue;
                    n.addProperty("is_read", a != null && a.readNotifications.contains(n.get("id").getAsInt()) ? 1 : 0);
                    return result(OK, "", n);
                }
                return result(404, "Không tìm thấy thông báo", null);
            }
            case "package-lists": return result(OK, "", packages(a));
            case "device/subscribe":
                a.pushIds.put(in.getOrDefault("device_id", ""), in.getOrDefault("push_id", ""));
                return result(OK, "", null);
            case "device/exist":
                return a.pushIds.containsKey(in.getOrDefault("device_id", "")) ? result(OK, "", null) : result(1, "Thiết bị chưa đăng ký", null);
            case "account/online_lists": {
                JsonArray out = new JsonArray();
                for (Session d : a.devices.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("device_id", d.deviceId);
                    o.addProperty("id", d.number);
                    o.addProperty("name_device", d.model);
                    o.addProperty("platform", d.platform);
                    o.addProperty("platform_name", d.platform.equals("smart_phone") ? "Điện thoại" : d.platform.equals("web") ? "Trình duyệt web"
                            : d.platform.isEmpty() ? "" : "Smart TV");
                    o.addProperty("os", d.os);
                    o.addProperty("is_me", d == s ? 1 : 0);
                    o.addProperty("device_name", d.deviceName);
                    o.addProperty("is_current", d == s ? 1 : 0);
                    o.addProperty("login_time", d.since / 1000);
                    out.add(o);
                }
                return result(OK, "", out);
            }
            case "account/login_qrcode": return qrLogin(a, in);
            case "account/logout_others": {
                // type=all: every other device; else the devices whose numbers id lists ("5,9,")
                List<String> picked = java.util.Arrays.asList(in.getOrDefault("id", "").split(","));
                for (Session d : new ArrayList<>(a.devices.values())) {
                    if (d != s && ("all".equals(in.get("type")) || picked.contains(String.valueOf(d.number)))) end(d);
                }
                return result(OK, "Đã đăng xuất các thiết bị đã chọn", null);
            }
            case "account/logout":
                end(s);
                return result(OK, "Đăng xuất thành công", null);
            default: {
                // app/account/auth (after a login of the login library) and app/account: the app's Account model
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("account_id", a.id);
                o.addProperty("username", a.name);
                o.addProperty("account_name", a.name); // the purchase code names the account by it
                o.addProperty("fullname", a.name);
                o.addProperty("phone", a.phone);
                o.addProperty("mobile", a.phone);
                o.addProperty("email", a.email);
                o.addProperty("birthday", a.birthday);
                o.addProperty("gender", a.gender);
                // the avatar that change_avatar uploaded (its version tells a new upload apart)
                o.addProperty("avatar", a.avatar == null ? "" : "https://api.video-service.example/avatar/" + a.id + ".jpg?v=" + a.avatarVersion);
                o.addProperty("avatar_version", a.avatarVersion);
                o.addProperty("access_token", s.accessToken);
                o.addProperty("refresh_token", s.refreshToken);
                if (rest.equals("account/auth")) s.manufacturer = in.getOrDefault("manufacturer", "");
                state(o, a, s);
                boolean vip = false;
                for (Long until : a.packages.values()) vip |= until > System.currentTimeMillis();
                o.addProperty("is_vip", vip);
                int points = 0;
                for (JsonElement e : bonus(a)) points += e.getAsJsonObject().get("point").getAsInt();
                o.addProperty("point", String.valueOf(points));
                return result(OK, "", o);
            }
        }
    }

    /** What the app's headers tell of the device of a session, and the address it calls from. */
    private static void seen(Session s, Map<String, String> h) {
        s.platform = h.getOrDefault("platform", s.platform);
        s.os = h.getOrDefault("os", s.os);
        s.model = h.getOrDefault("device_model", h.getOrDefault("device-model", s.model));
        s.ip = h.getOrDefault(":remote", s.ip);
    }

    /** A history row's film or show (parent) and how far it was watched (suggest), as the history rows read them. */
    private void watched(JsonObject row, String type, JsonObject entry) {
        int id = row.get("id").getAsInt();
        JsonObject owner = type.equals("CLIP") ? owner(id) : null, parent = new JsonObject(), suggest = new JsonObject();
        String parentType = owner == null ? type : catalogue.getAsJsonArray("films").contains(owner) ? "FILM" : "SHOW";
        int parentId = owner == null ? id : owner.get("id").getAsInt();
        long total = type.equals("CLIP") ? length(id) : 0;
        for (JsonObject o : new JsonObject[] {parent, suggest}) {
            o.addProperty("parent_id", parentId);
            o.addProperty("parent_type", parentType);
            o.addProperty("content_parent_id", parentId);
            o.addProperty("content_parent_type", parentType);
            o.addProperty("content_parent_title", owner == null ? row.get("title").getAsString() : owner.get("title").getAsString());
            o.addProperty("his_duration", entry.has("duration") ? entry.get("duration").getAsInt() : 0);
            o.addProperty("content_total_duration", total);
        }
        row.add("parent", parent);
        row.add("suggest", suggest);
        if (!row.has("thumb")) row.addProperty("thumb", "https://api.video-service.example/img/" + parentId + ".jpg");
    }

    /**
     * The account's profile and records: its login history (each login, newest first), its
     * transactions (each package it holds, bought when its time began, at the package's price),
     * updating the profile and the avatar, and deleting the account with an OTP sent to its phone.
     */
    private JsonObject personal(Account a, Session s, String rest, Map<String, String> in) {
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JsonArray out = new JsonArray();
        switch (rest) {
            case "account/login_history":
                synchronized (a.logins) {
                    for (Session l : a.logins) {
                        JsonObject o = new JsonObject();
                        o.addProperty("created_time", time.format(new java.util.Date(l.since)));
                        o.addProperty("os", (l.os + " " + l.model).trim());
                        o.addProperty("ip", l.ip);
                        out.add(o);
                    }
                }
                return result(OK, "", page(out, in));
            case "transaction_histories": {
                List<JsonObject> bought = new ArrayList<>();
                for (JsonElement e : catalogue.getAsJsonArray("packages")) {
                    JsonObject p = e.getAsJsonObject(), t = new JsonObject();
                    Long until = a.packages.get(p.get("code").getAsString());
                    if (until == null) continue;
                    t.add("name", p.get("name"));
                    t.add("price", p.get("p_price"));
                    t.addProperty("time", time.format(new java.util.Date(until - p.get("days").getAsLong() * 86_400_000L)));
                    bought.add(t);
                }
                bought.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
                bought.forEach(out::add);
                return result(OK, "", page(out, in));
            }
            case "profile/update_profile": {
                String name = in.getOrDefault("fullname", "").trim(), email = in.getOrDefault("email", "").trim();
                if (name.isEmpty()) return result(1, "Bạn chưa nhập tên", null);
                if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return result(1, "Email không hợp lệ", null);
                a.name = name;
                a.email = email;
                a.birthday = in.getOrDefault("birthday", a.birthday);
                a.gender = num(in, "gender");
                return result(OK, "Cập nhật thông tin thành công", null);
            }
            case "profile/change_avatar": {
                String image = in.get("avatar");
                if (image == null || image.isEmpty()) return result(1, "Chưa có ảnh đại diện", null);
                a.avatar = image.getBytes(StandardCharsets.ISO_8859_1);
                a.avatarVersion++;
                return result(OK, "Cập nhật ảnh đại diện thành công", null);
            }
            case "account/toggle_biometrics": {
                // on ("1") needs the account's password and answers the token of fingerprint sign-in; off ("0") drops it
                if (!md5(in.getOrDefault("password", "")).equals(a.passwordMd5)) return result(1, "Mật khẩu không đúng", null);
                a.biometricToken = "1".equals(in.get("is_verify_biometrics")) ? "bt-" + Long.toHexString(random.nextLong()) : null;
                JsonObject token = new JsonObject();
                token.addProperty("access_token", a.biometricToken);
                return result(OK, a.biometricToken == null ? "Đã tắt đăng nhập bằng sinh trắc học" : "Đã bật đăng nhập bằng sinh trắc học", token);
            }
            case "ssa/get_otp_to_delete_account":
                return sendOtp(a.phone);
            case "ssa/send_otp_to_delete_account": {
                String otp = otps.get(a.phone);
                if (otp == null || !otp.equals(in.getOrDefault("otp", "").trim())) return result(1, "Mã OTP không đúng", null);
                otps.remove(a.phone);
                accounts.remove(a.phone);
                for (Session d : new ArrayList<>(a.devices.values())) end(d);
                return result(OK, "Tài khoản của bạn đã được xóa", null);
            }
            default:
                return null;
        }
    }

    /**
     * The account's packages as the Account model and its callers read them: "package" the current
     * one (the paid package that lasts longest, else the trial, else the one that ended last with
     * its expiry message, else none: id 0), kplus_package and qnet_package (never null), the
     * expiry, the trial flags and is_notify (a Xiaomi device's notice).
     */
    private void state(JsonObject o, Account a, Session s) {
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.US);
        JsonObject cur = null, kplus = null;
        long until = 0;
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            Long u = a.packages.get(p.get("code").getAsString());
            if (p.get("code").getAsString().equals("KPLUS")) kplus = p;
            else if (u != null && (cur == null || u > until)) { cur = p; until = u; }
        }
        if (a.trialUntil > 0 && (cur == null || until < now && a.trialUntil > until)) {
            cur = new JsonObject();
            cur.addProperty("id", String.valueOf(14));
            cur.addProperty("code", "DT");
            cur.addProperty("name", "Gói dùng thử");
            cur.addProperty("type", "trial");
            until = a.trialUntil;
        }
        JsonObject p = cur == null ? new JsonObject() : cur.deepCopy();
        if (cur == null) {
            p.addProperty("id", "0");
            p.addProperty("code", "");
            p.addProperty("name", "Chưa đăng ký gói");
        }
        if (!p.has("type")) p.addProperty("type", cur == null ? "" : "vip");
        if (!p.has("p_type")) p.addProperty("p_type", cur == null ? "" : "ott");
        p.addProperty("expired_time", until == 0 ? "" : date.format(until));
        p.addProperty("expire_string", until == 0 ? "" : until < now ? "Đã hết hạn" : "Hết hạn ngày " + date.format(until));
        boolean ended = until != 0 && until < now, trial = cur != null && "trial".equals(p.get("type").getAsString());
        p.addProperty("waring_type", !ended ? "" : trial ? "trial_expired" : "package_expired");
        p.addProperty("message_expired", !ended ? "" : p.get("name").getAsString() + " của bạn đã hết hạn ngày " + date.format(until) + ". Đăng ký gói để tiếp tục xem.");
        o.add("package", p);
        o.addProperty("expired_time", until == 0 ? "" : date.format(until));
        o.addProperty("expired_timestamp", until / 1000);
        o.addProperty("sys_timestamp", now / 1000);
        o.addProperty("vip_expired_date", until == 0 || trial ? "" : date.format(until));
        o.addProperty("is_vip_trial", trial && !ended ? 1 : 0);
        o.addProperty("vip_trial_expired_date", a.trialUntil == 0 ? "" : date.format(a.trialUntil));
        o.addProperty("first_trial", a.trialUntil > now && !a.trialTold ? 1 : 0);
        a.trialTold |= a.trialUntil > now;
        Long k = kplus == null ? null : a.packages.get("KPLUS");
        JsonObject kp = new JsonObject(), qnet = new JsonObject();
        kp.addProperty("display", k == null ? 0 : 1); // had K+: the app offers to renew rather than to buy
        kp.addProperty("id", kplus == null ? 0 : kplus.get("id").getAsInt());
        kp.addProperty("code", "KPLUS");
        kp.addProperty("source", "ott");
        kp.addProperty("name", kplus == null ? "" : kplus.get("name").getAsString());
        kp.addProperty("p_price", kplus == null ? 0 : kplus.get("p_price").getAsInt());
        kp.addProperty("expired_time", k == null ? "" : date.format(k));
        kp.addProperty("expired_timestamp", k == null ? 0 : k / 1000);
        kp.addProperty("status", k != null && k > now ? 1 : 0);
        // K+ plays on as many devices at once as its package allows: one more signed in is told to sign one out
        int allowed = kplus == null || !kplus.has("number_device_allow") ? Integer.MAX_VALUE : kplus.get("number_device_allow").getAsInt();
        boolean kick = k != null && k > now && a.devices.size() > allowed;
        kp.addProperty("kickoff_device", kick ? 1 : 0);
        kp.addProperty("kickoff_message", kick ? "Gói K+ chỉ xem được trên " + allowed + " thiết bị cùng lúc. Hãy đăng xuất một thiết bị." : "");
        o.add("kplus_package", kp);
        qnet.addProperty("id", ""); // no account here holds a Qnet package
        qnet.addProperty("expired_time", "");
        qnet.addProperty("expired_timestamp", 0);
        qnet.addProperty("status", 0);
        qnet.addProperty("kickoff_device", 0);
        qnet.addProperty("kickoff_message", "");
        qnet.addProperty("display", 0);
        o.add("qnet_package", qnet);
        boolean xiaomi = s.manufacturer.equalsIgnoreCase("xiaomi");
        o.addProperty("is_notify", xiaomi ? 1 : 0);
        o.addProperty("notify_msg", xiaomi ? "Chúc mừng bạn đã đăng nhập trên thiết bị Xiaomi." : "");
        o.addProperty("kickoff_device", 0);
        o.addProperty("kickoff_message", "");
    }

    /** The codes that TVs show as QR codes, each with the TV's name, until a signed-in phone links it. */
    private final Map<String, String> tvCodes = new ConcurrentHashMap<>();
    /** A linked code → the TV's session on the account that scanned it. */
    private final Map<String, Session> tvSessions = new ConcurrentHashMap<>();

    /** What a TV asking to be signed in shows as its QR code (the TV's side, which the app doesn't send). */
    public String tvQrCode(String tvName) {
        String code = "tv-login:" + Long.toHexString(random.nextLong());
        tvCodes.put(code, tvName);
        return code;
    }

    /** The session that a TV got once its code was linked, or null. */
    public Session tvSession(String code) {
        return tvSessions.get(code);
    }

    /**
     * A signed-in phone links the TV session that a scanned code names (app/account/login_qrcode):
     * the TV is signed in to the phone's account as another device, and the code is used up.
     */
    private JsonObject qrLogin(Account a, Map<String, String> in) {
        if (!a.id.equals(in.get("account_id"))) return result(1, "Tài khoản không khớp với phiên đăng nhập", null);
        String tv = tvCodes.remove(in.getOrDefault("qr_data", ""));
        if (tv == null) return result(1, "Mã QR không hợp lệ hoặc đã được dùng", null);
        Map<String, String> device = new HashMap<>();
        device.put("DeviceId", in.get("qr_data"));
        device.put("Platform", tv);
        tvSessions.put(in.get("qr_data"), login(a, device));
        return result(OK, "Đăng nhập TV thành công", null);
    }

    /** Bonus points (app/add_point_history): a package the account holds earns 1 point a 1,000 VND of its price. */
    private JsonArray bonus(Account a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject(), h = new JsonObject();
            Long until = a.packages.get(p.get("code").getAsString());
            if (until == null) continue;
            h.addProperty("title", "Nạp " + p.get("name").getAsString());
            h.addProperty("datetime", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(until - p.get("days").getAsLong() * 86_400_000L));
            h.addProperty("point", String.valueOf(p.get("p_price").getAsInt() / 1000));
            h.addProperty("payment", p.get("p_price").getAsInt() + " VND");
            out.add(h);
        }
        return out;
    }

    /** A stream for what the account may watch; else the code the player handles. */
    private JsonObject stream(Account a, Map<String, String> in) {
        String type = in.getOrDefault("content_type", "LIVE_CHANNEL");
        int id = num(in, "content_id");
        JsonObject item = streamed(type, id);
        if (item == null) return result(404, "Nội dung không tồn tại", null);
        String pkg = item.get("package").getAsString();
        if (!pkg.equals("free")) {
            if (a == null) return result(REQUIRE_LOGIN, "Bạn cần đăng nhập để xem nội dung này", null);
            Long until = a.packages.get(pkg);
            if (until == null || until < System.currentTimeMillis()) {
                JsonObject need = new JsonObject(), up = upgrade(a, pkg);
                if (up != null) need.addProperty("list_package", up.get("id").getAsString());
                if (up != null) return result(411, "Gói của bạn chưa xem được nội dung này. Nâng cấp lên " + up.get("name").getAsString() + " để xem", need);
                // the package that shows it, by id as the player compares it; one that the account held and let lapse is to be renewed
                JsonObject p = packageOf(pkg);
                need.add("list_package", p.get("id"));
                if (until != null) return result(NEED_EXTEND_PACKAGE, p.get("name").getAsString() + " của bạn đã hết hạn. Gia hạn để xem nội dung này", need);
                return result(NEED_PACKAGE, "Bạn cần đăng ký " + p.get("name").getAsString() + " để xem nội dung này", need);
            }
        }
        JsonObject st = new JsonObject();
        st.addProperty("type", type);
        st.addProperty("url", "https://api.video-service.example/stream/" + type.toLowerCase(Locale.US) + "/" + id + "/index.m3u8");
        st.addProperty("url_m3u8", st.get("url").getAsString());
        st.addProperty("is_drm", 0);
        st.addProperty("enable_drm", 0);
        st.addProperty("isDefault", 1);
        st.addProperty("ads_member", adsMember(a));
        st.addProperty("ads_code", ads.inventory("video")); // the pre-roll's inventory
        // a KOL clip counts a view once played this many seconds (VideoControllerView posts VIEW_COUNT)
        if (item.has("kol")) st.addProperty("suggest_push_log", Math.min(30, item.get("duration").getAsInt()));
        long trialLeft = a == null || a.packages.values().stream().anyMatch(u -> u > System.currentTimeMillis()) ? 0 : a.trialUntil - System.currentTimeMillis();
        st.addProperty("popup_code", trialLeft > 0 ? 1 : 0); // a trial account's prompt to buy (PopupTrialAccountWatchingActivity)
        if (trialLeft > 0) st.addProperty("popup_content", "Bạn đang dùng thử, còn " + (trialLeft / 86_400_000L + 1) + " ngày. Mua gói để xem tiếp khi hết hạn.");
        if (a != null) a.streaming = type + ":" + id;
        if (a != null) st.add("sub_vod", a.subVods.get(a.streaming)); // the sound and subtitle it chose there last
        return result(OK, "", st);
    }

    /** What a stream of that content type and id plays: a channel (live, or a recording's), a film, a clip, an episode's film or show. */
    private JsonObject streamed(String type, int id) {
        JsonObject item = type.equals("LIVE_CHANNEL_SCHEDULE") ? recorded(id) : type.startsWith("LIVE_CHANNEL") ? find("channels", id)
                : type.equals("FILM") ? find("films", id) : findAny(id);
        return item == null && !type.equals("LIVE_CHANNEL_SCHEDULE") ? owner(id) : item;
    }

    /**
     * The HLS playlists (RFC 8216) behind the URL that a stream answer hands out (stream/{type}/{id}/): index is the
     * master playlist, a variant per quality of the item ({height}p) and an audio rendition per audio track
     * (audio_{language}), the catalogue's stream defaults where the item names none; each of those is a media
     * playlist of 10 s segments over the item's duration, ended; a live channel's holds its latest three segments
     * and no end. False: no such item or playlist.
     */
    private boolean playlist(HttpExchange exchange, String type, int id, String name) throws IOException {
        JsonObject item = streamed(type, id), defaults = catalogue.getAsJsonObject("stream");
        if (item == null) return false;
        JsonArray qualities = (item.has("qualities") ? item : defaults).getAsJsonArray("qualities"), audio = (item.has("audio") ? item : defaults).getAsJsonArray("audio");
        StringBuilder out = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        java.util.Set<String> media = new java.util.HashSet<>();
        for (JsonElement q : qualities) media.add(q.getAsInt() + "p");
        for (JsonElement t : audio) media.add("audio_" + t.getAsJsonObject().get("language").getAsString());
        if (name.equals("index")) {
            for (JsonElement e : audio) {
                JsonObject t = e.getAsJsonObject();
                out.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"").append(t.get("language").getAsString()).append("\",NAME=\"")
                        .append(t.get("name").getAsString()).append("\",DEFAULT=").append(e == audio.get(0) ? "YES" : "NO")
                        .append(",AUTOSELECT=YES,URI=\"audio_").append(t.get("language").getAsString()).append(".m3u8\"\n");
            }
            for (JsonElement q : qualities) {
                int height = q.getAsInt();
                out.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(height * height * 6).append(",RESOLUTION=").append(height * 16 / 9).append('x')
                        .append(height).append(",AUDIO=\"audio\"\n").append(height).append("p.m3u8\n");
            }
        } else if (media.contains(name)) {
            boolean live = type.startsWith("LIVE_CHANNEL") && !type.equals("LIVE_CHANNEL_SCHEDULE");
            long first = live ? System.currentTimeMillis() / 10_000 - 2 : 0, seconds = live ? 30 : streamSeconds(type, id, item);
            out.append("#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n').append(live ? "" : "#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (long s = 0; s < seconds; s += 10) {
                out.append(String.format(Locale.US, "#EXTINF:%.3f,\n%s_%d.ts\n", (double) Math.min(10, seconds - s), name, first + s / 10));
            }
            out.append(live ? "" : "#EXT-X-ENDLIST\n");
        } else {
            return false;
        }
        return text(exchange, "application/vnd.apple.mpegurl", out);
    }

    /** Answers 200 with the text in the content type given; true. */
    private static boolean text(HttpExchange exchange, String type, CharSequence text) throws IOException {
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
        return true;
    }

    /** How long a stream lasts: a recording its programme, a clip its duration (seconds), a film, show or course theirs (minutes). */
    private long streamSeconds(String type, int id, JsonObject item) {
        if (type.equals("LIVE_CHANNEL_SCHEDULE")) {
            for (JsonElement e : programmes(item, id % 1000 / 100 - 2)) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsInt() == id) return p.get("end_timestamp").getAsLong() - p.get("start_timestamp").getAsLong();
            }
        }
        return item.get("duration").getAsJsonPrimitive().isNumber() ? item.get("duration").getAsLong() : seconds(item);
    }

    /** The player's log (clip_collect, its data a DataLog as unpadded Base64 JSON): kept as received. */
    private JsonObject playerLog(Map<String, String> in) {
        try {
            playerLogs.add(JsonParser.parseString(new String(Base64.getDecoder().decode(in.getOrDefault("data", "")), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IllegalArgumentException | IllegalStateException | com.google.gson.JsonParseException e) {
            return result(1, "Dữ liệu không hợp lệ", null);
        }
        return result(OK, "", null);
    }

    /** The catalogue's package of that code, or null. */
    private JsonObject packageOf(String code) {
        for (JsonElement e : catalogue.getAsJsonArray("packages")) if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    /** The package of code pkg when the account holds one that it upgrades (its upgrade_from), else null. */
    private JsonObject upgrade(Account a, String pkg) {
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("code").getAsString().equals(pkg) || !p.has("upgrade_from")) continue;
            for (JsonElement from : p.getAsJsonArray("upgrade_from")) if (a.packages.getOrDefault(from.getAsString(), 0L) > System.currentTimeMillis()) return p;
        }
        return null;
    }

    /** 1 (ads shown) for a viewer without a package in force, else 0. */
    private static int adsMember(Account a) {
        if (a != null) for (Long until : a.packages.values()) if (until > System.currentTimeMillis()) return 0;
        return 1;
    }

    // ------------------------------------------------------------------ catalogue views

    /**
     * A film/show menu's page: a row and a sub-menu (id menu * 100 + category) per category, a
     * (sub-)menu's contents (of its "categories" if it names them, the items its "filter" fields
     * match); a menu with "matches" heads its
     * page with the sport schedule's row; slides, sport, collections. Null: not these requests.
     */
    private JsonObject lists(Account a, String rest, Map<String, String> in) {
        Matcher m = Pattern.compile("menu/(\\d+)/(subs|contents)").matcher(rest);
        int id = m.matches() ? Integer.parseInt(m.group(1)) : rest.equals("home") ? num(in, "id") : 0;
        JsonObject top = find("menus", id), menu = top != null ? top : find("categories", id % 100) != null ? find("menus", id / 100) : null;
        if (id > 0 && menu != null && menu.has("type")) {
            String type = menu.get("type").getAsString();
            // a menu lists films, shows, or what its "contents_of" names (the course menu: courses)
            String kind = menu.has("contents_of") ? menu.get("contents_of").getAsString() : type.equals("SHOW") ? "shows" : "films";
            JsonArray rows = new JsonArray(), subs = new JsonArray(), contents = new JsonArray();
            if (menu.has("matches")) rows.add(row("MATCHES", menu.get("matches").getAsString(), new JsonArray())); // its leagues and matches come by their own requests
            for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                if (menu.has("categories") && !menu.getAsJsonArray("categories").contains(c.getAsJsonObject().get("id"))) continue;
                int sub = menu.get("id").getAsInt() * 100 + c.getAsJsonObject().get("id").getAsInt();
                JsonArray items = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                    JsonObject src = e.getAsJsonObject();
                    boolean fits = !menu.has("filter") || menu.getAsJsonObject("filter").entrySet().stream().allMatch(f -> f.getValue().equals(src.get(f.getKey())));
                    if (fits && src.getAsJsonArray("category").contains(c.getAsJsonObject().get("id"))) items.add(kind.equals("courses") ? course(src, a)
                            : type.equals("FILM") ? film(src, a, false) : item(src, kind.equals("clips") ? "CLIP" : type, a));
                }
                if (items.isEmpty()) continue;
                if (top != null || id == sub) contents.addAll(items);
                JsonObject row = row("TOPOIC", c.getAsJsonObject().get("title").getAsString(), items), subMenu = new JsonObject();
                row.addProperty("topic_id", String.valueOf(sub));
                subMenu.addProperty("id", sub);
                subMenu.add("title", c.getAsJsonObject().get("title"));
                subMenu.addProperty("type", type);
                rows.add(row);
                subs.add(subMenu);
            }
            return result(OK, "", !m.matches() ? rows : m.group(2).equals("subs") ? subs : page(contents, in));
        }
        Matcher league = Pattern.compile("matches/(\\d+)").matcher(rest);
        if (rest.equals("leagues")) {
            JsonArray out = new JsonArray();
            for (JsonElement l : catalogue.getAsJsonArray("leagues")) out.add(l.deepCopy());
            for (JsonElement l : out) l.getAsJsonObject().remove("matches");
            return result(OK, "", out);
        }
        if (league.matches()) {
            JsonObject l = find("leagues", Integer.parseInt(league.group(1)));
            if (l == null) return result(404, "Không tìm thấy giải đấu", null);
            Map<Integer, JsonObject> days = new java.util.TreeMap<>();
            for (JsonElement e : l.getAsJsonArray("matches")) {
                JsonObject src = e.getAsJsonObject(), o = new JsonObject(), d = days.computeIfAbsent(src.get("day").getAsInt(), n -> new JsonObject());
                if (!d.has("day")) {
                    java.time.LocalDate date = java.time.LocalDate.now().plusDays(src.get("day").getAsInt());
                    d.addProperty("day", date.toString());
                    d.addProperty("dayOfWeek", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, new Locale("vi")));
                    d.add("matches", new JsonArray());
                }
                o.add("id", src.get("id"));
                o.add("league_id", l.get("id"));
                o.add("league_name", l.get("name"));
                o.add("home_team_name", src.get("home"));
                o.add("away_team_name", src.get("away"));
                o.addProperty("start_time", d.get("day").getAsString() + " " + src.get("start").getAsString() + ":00");
                if (src.has("score")) o.addProperty("home_score", src.get("score").getAsString().split("-")[0]);
                if (src.has("score")) o.addProperty("away_score", src.get("score").getAsString().split("-")[1]);
                d.getAsJsonArray("matches").add(o);
            }
            JsonArray out = new JsonArray();
            days.values().forEach(out::add);
            return result(OK, "", out);
        }
        if (rest.equals("slider/get_by_category")) return result(OK, "", new JsonArray());
        if (!rest.equals("collection/detail")) return null;
        JsonObject c = find("collections", num(in, "id"));
        if (c == null) return result(404, "Không tìm thấy bộ sưu tập", null);
        JsonArray items = new JsonArray();
        for (JsonElement f : c.getAsJsonArray("films")) items.add(film(find("films", f.getAsInt()), a, false));
        JsonObject o = result(OK, "", page(items, in));
        o.add("title", c.get("title"));
        o.addProperty("share_link", "https://www.service.example/collection/" + c.get("id").getAsInt());
        return o;
    }

    /**
     * A topic (app/topic_detail/{id}): the items of the home row that the catalogue's topics give
     * that id, or of a film/show menu's category row (its topic_id, menu * 100 + category).
     */
    private JsonObject topic(Account a, int id, Map<String, String> in) {
        JsonArray rows = homeRows(a, false);
        rows.addAll(homeRows(a, true));
        for (JsonElement r : rows) {
            JsonObject row = r.getAsJsonObject();
            if (row.has("topic_id") && row.get("topic_id").getAsInt() == id) return result(OK, "", page(row.getAsJsonArray("lists"), in));
        }
        JsonObject sub = id >= 100 ? lists(a, "menu/" + id + "/contents", in) : null;
        return sub != null ? sub : result(404, "Không tìm thấy chủ đề", null);
    }

    /**
     * Live TV: the menu that lists the channels (its sub-menus, one per channel category, id menu *
     * 100 + category, and their channels; the Channels tab's own tabs 999, 1000, 1002), featured programmes (type 1 events, 2 films) of
     * yesterday to tomorrow, the days with recordings of a channel (the last record_days days whose
     * programmes have ended) and a day's recordings; trouble reports of what plays. Null: not these
     * requests.
     */
    private JsonObject liveTv(Account a, String rest, Map<String, String> in) {
        Matcher m = Pattern.compile("menu/(\\d+)/(subs|contents)").matcher(rest);
        if (m.matches()) {
            int id = Integer.parseInt(m.group(1));
            if (m.group(2).equals("contents") && (id == 999 || id == 1000 || id == 1002)) {
                // the Channels tab's own tabs: films on TV (999), hot channels (1000), events (1002)
                if (id == 1000) return result(OK, "", page(list("channels", "LIVE_CHANNEL"), in));
                Map<String, String> feature = new HashMap<>(in);
                feature.put("type", id == 999 ? "2" : "1");
                return liveTv(a, "live_channel_schedule/features", feature);
            }
            for (JsonElement e : catalogue.getAsJsonArray("menus")) {
                JsonObject menu = e.getAsJsonObject();
                int menuId = menu.get("id").getAsInt();
                if (!menu.has("lists") || menuId != id && menuId != id / 100) continue;
                JsonArray subs = new JsonArray(), contents = new JsonArray();
                for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                    int sub = menuId * 100 + c.getAsJsonObject().get("id").getAsInt();
                    JsonArray items = new JsonArray();
                    for (JsonElement ch : catalogue.getAsJsonArray("channels")) {
                        if (ch.getAsJsonObject().getAsJsonArray("category").contains(c.getAsJsonObject().get("id"))) items.add(item(ch.getAsJsonObject(), "LIVE_CHANNEL", a));
                    }
                    if (items.isEmpty()) continue;
                    if (id == menuId || id == sub) contents.addAll(items);
                    JsonObject subMenu = new JsonObject();
                    subMenu.addProperty("id", sub);
                    subMenu.add("title", c.getAsJsonObject().get("title"));
                    subMenu.addProperty("type", "LIVE_CHANNEL");
                    subs.add(subMenu);
                }
                return result(OK, "", m.group(2).equals("subs") ? subs : page(contents, in));
            }
            return null;
        }
        JsonArray out = new JsonArray();
        JsonObject channel = find("channels", num(in, "live_channel_id"));
        switch (rest) {
            case "live_channel_schedule/features":
                for (int day = -1; day <= 1; day++) for (JsonElement ch : catalogue.getAsJsonArray("channels")) {
                    JsonArray all = programmes(ch.getAsJsonObject(), day);
                    for (int i = 0; i < all.size(); i++) {
                        JsonObject p = ch.getAsJsonObject().getAsJsonArray("programmes").get(i).getAsJsonObject();
                        if (p.has("feature") && p.get("feature").getAsInt() == num(in, "type")) out.add(all.get(i));
                    }
                }
                return result(OK, "", page(out, in));
            case "live_channel_schedule/record_days":
                for (int day = 0; channel != null && channel.has("record_days") && day >= -channel.get("record_days").getAsInt(); day--) {
                    JsonArray ended = records(channel, day);
                    if (!ended.isEmpty()) out.add(day(day).get("timestamp"));
                }
                return result(OK, "", page(out, in));
            case "live_channel_schedule/records":
                return result(OK, "", page(channel == null ? out : records(channel, num(in, "day")), in));
            case "trouble_report/lists": return result(OK, "", catalogue.get("report_reasons"));
            case "trouble_report/make": {
                if (!catalogue.getAsJsonArray("report_reasons").contains(new com.google.gson.JsonPrimitive(in.getOrDefault("reason", "")))) {
                    return result(400, "Bạn hãy chọn một lỗi trong danh sách", null);
                }
                String type = in.getOrDefault("content_type", "");
                int id = num(in, "content_id");
                // a film plays as its clip: the player reports the clip's id with the film's type
                if ((type.equals("LIVE_CHANNEL_SCHEDULE") ? recorded(id) : type.startsWith("LIVE_CHANNEL") ? find("channels", id)
                        : findAny(id) != null ? findAny(id) : owner(id)) == null) {
                    return result(404, "Nội dung không tồn tại", null);
                }
                reports.add(type + ":" + id + ":" + in.get("reason") + ":" + (a == null ? "" : a.id));
                return result(OK, "Cảm ơn bạn đã báo lỗi, chúng tôi sẽ kiểm tra sớm", null);
            }
            default: return null;
        }
    }

    /** Trouble reports received: content type, id, reason and account. */
    public final List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The player logs that clip_collect received. */
    public final List<JsonObject> playerLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A channel's programmes of a day that have ended and are recorded. */
    private JsonArray records(JsonObject channel, int day) {
        JsonArray out = new JsonArray();
        for (JsonElement e : programmes(channel, day)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("is_recorded").getAsInt() == 1 && p.get("end_timestamp").getAsLong() < System.currentTimeMillis() / 1000) out.add(p);
        }
        return out;
    }

    /** The channel of a recorded programme (its id, see programmes), or null while it is not one. */
    private JsonObject recorded(int programmeId) {
        JsonObject channel = find("channels", programmeId / 1000);
        if (channel == null) return null;
        for (JsonElement e : records(channel, programmeId % 1000 / 100 - 2)) {
            if (e.getAsJsonObject().get("id").getAsInt() == programmeId) return channel;
        }
        return null;
    }

    /** Views of each clip (app/history/view-count): the distinct "uniq" keys the player posted for it. */
    private final Map<String, java.util.Set<String>> views = new ConcurrentHashMap<>();

    private int views(JsonElement clipId) {
        return views.getOrDefault(clipId.getAsString(), java.util.Set.of()).size();
    }

    private JsonObject viewCount(Account a, Map<String, String> in) {
        if (a == null) return result(REQUIRE_LOGIN, "Bạn cần đăng nhập", null);
        String id = String.valueOf(num(in, "content_id"));
        views.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(in.getOrDefault("uniq", a.id + "|" + System.nanoTime()));
        JsonObject o = new JsonObject();
        o.addProperty("content_id", Integer.parseInt(id));
        o.addProperty("view", views(new com.google.gson.JsonPrimitive(id)));
        return result(OK, "", o);
    }

    private JsonArray homeRows(Account a, boolean recommended) {
        JsonArray rows = new JsonArray();
        if (!recommended && a != null && !a.history.isEmpty()) { // what the account watched, newest first: Home's continue-watching row (topic 254)
            JsonObject watching = row("TOPOIC", "Đang xem", mine(a, null, "history", new HashMap<>()).getAsJsonArray("data"));
            watching.addProperty("topic_id", "254");
            watching.addProperty("need_progress_bar", 1);
            rows.add(watching);
        }
        if (recommended) { // what film/ or show/may_be_enjoy suggests for the newest item watched, shown after the continue-watching row
            JsonArray seen = a == null ? new JsonArray() : mine(a, null, "history", new HashMap<>()).getAsJsonArray("data");
            JsonObject last = seen.isEmpty() ? null : seen.get(0).getAsJsonObject().getAsJsonObject("parent"); // its film or show
            String kind = last == null ? "" : last.get("parent_type").getAsString();
            JsonObject enjoy = row("RECOMMENT", "Có thể bạn thích", kind.equals("FILM") ? film(find("films", last.get("parent_id").getAsInt()), a, true).getAsJsonArray("youlikeList")
                    : kind.equals("SHOW") ? shows(a, "show/may_be_enjoy", Map.of("id", last.get("parent_id").getAsString())).getAsJsonArray("data") : new JsonArray());
            enjoy.addProperty("suggest_for_topic", "254");
            enjoy.addProperty("topic_id", "255"); // its own topic, as every row has (its "see all" lists it)
            rows.add(enjoy);
            return rows;
        }
        rows.add(row("TOPOIC", "Kênh truyền hình", list("channels", "LIVE_CHANNEL")));
        JsonArray single = new JsonArray(), series = new JsonArray();
        for (JsonElement e : list("films", "FILM")) (e.getAsJsonObject().get("is_series").getAsInt() == 1 ? series : single).add(e);
        rows.add(row("SINGLE_FILM", "Phim lẻ", single));
        rows.add(row("SERIES_FILM", "Phim bộ", series));
        rows.add(row("TOPOIC", "Chương trình", list("shows", "SHOW")));
        rows.add(row("ADMIN_CP_CLIP", "Clip", list("clips", "CLIP")));
        for (JsonElement t : catalogue.has("topics") ? catalogue.getAsJsonArray("topics") : new JsonArray()) for (JsonElement r : rows) {
            if (r.getAsJsonObject().get("title").equals(t.getAsJsonObject().get("title"))) r.getAsJsonObject().addProperty("topic_id", t.getAsJsonObject().get("id").getAsString());
        }
        JsonObject ad = row("ADS_BANNER", "Quảng cáo", new JsonArray()); // the interstitial that Home asks the ad library for
        ad.addProperty("ads_member", adsMember(a));
        ad.addProperty("ads_code", ads.inventory("interstitial"));
        rows.add(ad);
        return rows;
    }

    private static JsonObject row(String type, String title, JsonArray items) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("title", title);
        r.add("lists", items);
        return r;
    }

    private JsonArray list(String kind, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray(kind)) out.add(item(e.getAsJsonObject(), type, null));
        return out;
    }

    /** A catalogue item as the list models read it (ids of categories/actors become StubObjects). */
    private JsonObject item(JsonObject src, String type, Account a) {
        if (src == null) return null;
        JsonObject o = src.deepCopy();
        o.addProperty("type", type);
        o.addProperty("thumb", "https://api.video-service.example/img/" + src.get("id").getAsInt() + ".jpg");
        if (o.has("name") && !o.has("title")) o.addProperty("title", o.get("name").getAsString());
        if (src.has("category")) o.add("category", refs("categories", src.getAsJsonArray("category")));
        if (src.has("categories")) o.add("categories", refs("categories", src.getAsJsonArray("categories")));
        if (src.has("actors")) o.add("actors", refs("actors", src.getAsJsonArray("actors")));
        if (src.has("kol")) o.add("admin_cp_id", src.get("kol")); // a KOL clip names its channel, which the lists open it by
        if (a != null) o.addProperty("is_favorite", a.favourites.contains(type + ":" + src.get("id").getAsInt()) ? 1 : 0);
        o.remove("programmes");
        o.remove("seasons");
        o.remove("episodes");
        return o;
    }

    private JsonObject film(JsonObject f, Account a, boolean detail) {
        JsonObject o = item(f, "FILM", a);
        o.addProperty("is_like", o.has("is_favorite") ? o.get("is_favorite").getAsInt() : 0);
        o.addProperty("share", "https://www.service.example/open?id=" + f.get("id").getAsInt() + "&type=FILM&action=0");
        o.add("cover", o.get("thumb"));
        o.addProperty("default_clip_id", f.has("clip_id") ? f.get("clip_id").getAsInt() : f.getAsJsonArray("seasons").get(0).getAsJsonObject().getAsJsonArray("episodes").get(0).getAsInt());
        if (detail && f.has("seasons")) o.add("seasonList", seasons(f));
        if (detail) {
            JsonArray like = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray(f.has("teacher") ? "courses" : "films")) { // a course: the courses like it
                JsonObject other = e.getAsJsonObject();
                if (other != f && other.getAsJsonArray("category").equals(f.getAsJsonArray("category"))) like.add(f.has("teacher") ? course(other, a) : film(other, a, false));
            }
            o.add("youlikeList", like);
        }
        return o;
    }

    /**
     * An actor or a teacher (app/actor/detail): the films and shows they play in and the courses
     * they teach, a group each (ActorObject: title, lists); an unknown id is answered with HTTP
     * 404, which the actor page reports.
     */
    private JsonObject actor(int id) {
        JsonObject actor = find("actors", id);
        if (actor == null) return null;
        JsonObject d = new JsonObject();
        d.add("id", actor.get("id"));
        d.add("name", actor.get("title"));
        d.addProperty("country_name", "");
        d.addProperty("thumb_url", "");
        d.addProperty("share", "https://www.service.example/open?id=" + id + "&type=ACTOR&action=1");
        JsonArray groups = new JsonArray();
        String[][] kinds = {{"films", "FILM", "Phim"}, {"shows", "SHOW", "Chương trình"}, {"courses", "COURSE", "Khóa học"}};
        for (String[] kind : kinds) {
            JsonArray lists = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray(kind[0])) {
                JsonObject src = e.getAsJsonObject();
                boolean in = kind[0].equals("courses") ? src.get("teacher").getAsInt() == id
                        : src.has("actors") && src.getAsJsonArray("actors").contains(actor.get("id"));
                if (in) lists.add(summary(src, kind[1]));
            }
            if (lists.isEmpty()) continue;
            JsonObject g = new JsonObject();
            g.addProperty("title", kind[2]);
            g.add("lists", lists);
            groups.add(g);
        }
        d.add("data", groups);
        return result(OK, "", d);
    }

    /**
     * A film, show, course, channel or clip as the actor page and search rows read it
     * (ActorObjectDetail, SearchObject): names of its actors (a course: its teacher) and
     * categories as text.
     */
    private JsonObject summary(JsonObject src, String type) {
        JsonObject o = new JsonObject();
        StringBuilder names = new StringBuilder(), categories = new StringBuilder();
        JsonArray people = src.has("teacher") ? new JsonArray() : src.has("actors") ? src.getAsJsonArray("actors") : new JsonArray();
        if (src.has("teacher")) people.add(src.get("teacher"));
        for (JsonElement p : refs("actors", people)) names.append(names.length() > 0 ? ", " : "").append(p.getAsJsonObject().get("title").getAsString());
        for (JsonElement c : refs("categories", src.getAsJsonArray("category"))) categories.append(categories.length() > 0 ? ", " : "").append(c.getAsJsonObject().get("title").getAsString());
        o.add("id", src.get("id"));
        o.add("title", src.get("title"));
        if (src.has("title_english")) o.add("title_english", src.get("title_english"));
        o.addProperty("thumb", "https://api.video-service.example/img/" + src.get("id").getAsInt() + ".jpg");
        o.addProperty("type", type);
        o.addProperty("is_series", src.has("is_series") ? src.get("is_series").getAsInt() : 0);
        o.addProperty("actors", names.toString());
        o.addProperty("category_name", categories.toString());
        o.addProperty("country_name", src.has("nation") ? src.get("nation").getAsString() : "");
        o.addProperty("duration", src.has("duration") ? src.get("duration").getAsString() : "");
        return o;
    }

    /** A course, listed and opened as a film is, with its teacher's name as its actors. */
    private JsonObject course(JsonObject c, Account a) {
        JsonObject o = film(c, a, false);
        o.addProperty("type", "COURSE");
        o.remove("teacher");
        JsonObject teacher = find("actors", c.get("teacher").getAsInt());
        JsonArray actors = new JsonArray();
        if (teacher != null) actors.add(teacher);
        o.add("actors", actors);
        return o;
    }

    /** A clip, or an episode of a film or show with its neighbours. */
    private JsonObject clip(int id, Account a) {
        JsonObject c = find("clips", id);
        if (c != null) {
            JsonObject o = item(c, "CLIP", a); // as the Clip model reads it: is_favorite a boolean, a KOL clip's views
            if (o.has("is_favorite")) o.addProperty("is_favorite", o.get("is_favorite").getAsInt() == 1);
            if (c.has("kol")) {
                // a KOL clip: its channel, age, and the channel's next (older) and previous (newer) clips
                JsonObject k = find("kols", c.get("kol").getAsInt());
                o.addProperty("watch_number", views(c.get("id")) + " lượt xem");
                o.addProperty("time_diff", timeDiff(c));
                o.add("admin_cp", kolCard(k, a));
                o.add("admin_cp_name", k.get("name"));
                o.remove("kol");
                int next = 0, prev = 0;
                for (JsonElement e : catalogue.getAsJsonArray("clips")) {
                    int other = e.getAsJsonObject().get("id").getAsInt();
                    if (!c.get("kol").equals(e.getAsJsonObject().get("kol"))) continue;
                    if (other < id && other > next) next = other;
                    if (other > id && (prev == 0 || other < prev)) prev = other;
                }
                o.addProperty("next_id", next);
                o.addProperty("prev_id", prev);
            }
            return o;
        }
        JsonObject owner = owner(id);
        if (owner == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", "CLIP");
        o.addProperty("title", owner.get("title").getAsString());
        JsonArray eps = owner.has("episodes") ? owner.getAsJsonArray("episodes") : new JsonArray();
        if (owner.has("seasons")) for (JsonElement s : owner.getAsJsonArray("seasons")) {
            if (s.getAsJsonObject().getAsJsonArray("episodes").contains(new com.google.gson.JsonPrimitive(id))) {
                eps = s.getAsJsonObject().getAsJsonArray("episodes");
                o.add("season_id", s.getAsJsonObject().get("id"));
                o.add("season_title", s.getAsJsonObject().get("title"));
            }
        }
        int i = eps.asList().indexOf(new com.google.gson.JsonPrimitive(id));
        if (i >= 0) o.addProperty("title", owner.get("title").getAsString() + " - Tập " + (i + 1));
        o.add("parent", parent(owner, o));
        o.addProperty("thumb", "https://api.video-service.example/img/" + id + ".jpg");
        o.addProperty("duration", seconds(owner));
        o.addProperty("duration_second", seconds(owner));
        o.addProperty("next_id", i >= 0 && i + 1 < eps.size() ? eps.get(i + 1).getAsInt() : 0);
        o.addProperty("prev_id", i > 0 ? eps.get(i - 1).getAsInt() : 0);
        JsonObject h = a == null ? null : a.history.get("CLIP:" + id);
        o.addProperty("his_duration", h == null ? 0 : h.get("duration").getAsInt());
        if (owner.has("subtitles")) o.add("sub", subtitles(owner, id));
        return o;
    }

    /** The subtitle list of a clip (Sub) from its film's or show's "subtitles": one a language, the first on, each file at sub/{clip}/{language}.srt. */
    private JsonArray subtitles(JsonObject owner, int clipId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : owner.getAsJsonArray("subtitles")) {
            JsonObject t = e.getAsJsonObject(), sub = new JsonObject();
            sub.addProperty("id", out.size() + 1);
            sub.add("title", t.get("name"));
            sub.add("short_title", t.get("language"));
            sub.addProperty("url", "https://api.video-service.example/sub/" + clipId + "/" + t.get("language").getAsString() + ".srt");
            sub.addProperty("is_default", out.size() == 0 ? 1 : 0);
            out.add(sub);
        }
        return out;
    }

    /**
     * A subtitle file (SubRip) of a clip in one of its film's or show's languages: a cue every 10 s over the clip's
     * length, 8 s long, naming the language, the title and the time. False: no such clip or language.
     */
    private boolean subtitleFile(HttpExchange exchange, int clipId, String language) throws IOException {
        JsonObject owner = owner(clipId), track = null;
        for (JsonElement e : owner != null && owner.has("subtitles") ? owner.getAsJsonArray("subtitles") : new JsonArray()) {
            if (e.getAsJsonObject().get("language").getAsString().equals(language)) track = e.getAsJsonObject();
        }
        if (track == null) return false;
        StringBuilder out = new StringBuilder();
        for (long s = 0; s < length(clipId); s += 10) {
            out.append(String.format(Locale.US, "%d\n%02d:%02d:%02d,000 --> %02d:%02d:%02d,000\n%s: %s (%d:%02d)\n\n", s / 10 + 1, s / 3600, s / 60 % 60, s % 60,
                    (s + 8) / 3600, (s + 8) / 60 % 60, (s + 8) % 60, track.get("name").getAsString(), owner.get("title").getAsString(), s / 60, s % 60));
        }
        return text(exchange, "application/x-subrip; charset=utf-8", out);
    }

    /**
     * Clips like a clip (app/clip/{id}/relate, the suggestions at a clip's end): a clip's others of
     * its KOL or category; an episode's others of its season; a film's clip, the clips of the films
     * of its category.
     */
    private JsonArray relate(int id, Account a) {
        JsonArray out = new JsonArray();
        JsonObject c = find("clips", id), owner = owner(id);
        if (c != null) {
            for (JsonElement e : catalogue.getAsJsonArray("clips")) {
                JsonObject o = e.getAsJsonObject();
                if (o != c && (o.get("kol").equals(c.get("kol")) || o.get("category").equals(c.get("category")))) out.add(clip(o.get("id").getAsInt(), a));
            }
        } else if (owner != null && owner.has("seasons") || owner != null && owner.has("episodes")) {
            JsonObject self = clip(id, a);
            JsonArray eps = owner.has("episodes") ? owner.getAsJsonArray("episodes") : new JsonArray();
            if (owner.has("seasons")) for (JsonElement season : owner.getAsJsonArray("seasons")) {
                if (season.getAsJsonObject().get("id").equals(self.get("season_id"))) eps = season.getAsJsonObject().getAsJsonArray("episodes");
            }
            for (JsonElement ep : eps) if (ep.getAsInt() != id) out.add(clip(ep.getAsInt(), a));
        } else if (owner != null) {
            for (JsonElement e : catalogue.getAsJsonArray("films")) {
                JsonObject f = e.getAsJsonObject();
                if (f != owner && f.has("clip_id") && f.get("category").equals(owner.get("category"))) out.add(clip(f.get("clip_id").getAsInt(), a));
            }
        }
        return out;
    }

    /** A clip's length in seconds: its own duration, else its film's or show's, as its stream lasts (0: no such clip). */
    private long length(int clipId) {
        JsonObject c = findAny(clipId), owner = owner(clipId);
        return c != null && c.has("duration") && c.get("duration").getAsJsonPrimitive().isNumber() ? c.get("duration").getAsLong() : owner != null ? seconds(owner) : 0;
    }

    /** How long an episode or a film's clip of this film or show lasts, in seconds: the minutes its "duration" starts with (else 30). */
    private static int seconds(JsonObject owner) {
        Matcher minutes = Pattern.compile("^(\\d+)").matcher(owner.has("duration") ? owner.get("duration").getAsString() : "");
        return (minutes.find() ? Integer.parseInt(minutes.group(1)) : 30) * 60;
    }

    /** The parent list of an episode or a film's clip: the film or show it belongs to, and its season. */
    private JsonArray parent(JsonObject owner, JsonObject clip) {
        boolean film = catalogue.getAsJsonArray("films").contains(owner);
        JsonObject p = new JsonObject();
        p.add("id", owner.get("id"));
        p.addProperty("type", film ? "FILM" : "SHOW");
        p.add("content_id", clip.get("id"));
        p.addProperty("content_type", "CLIP");
        p.add("content_title", clip.get("title"));
        p.add("content_parent_id", owner.get("id"));
        p.addProperty("content_parent_type", film ? "FILM" : "SHOW");
        p.add("content_parent_title", owner.get("title"));
        p.addProperty("content_parent_is_series", owner.has("seasons") ? 1 : 0);
        if (clip.has("season_id")) p.add("season_id", clip.get("season_id"));
        if (clip.has("season_title")) p.add("season_title", clip.get("season_title"));
        JsonArray out = new JsonArray();
        out.add(p);
        return out;
    }

    private static boolean older(String version, String than) {
        String[] v = version.split("\\."), t = than.split("\\.");
        for (int i = 0; i < Math.max(v.length, t.length); i++) {
            int x = i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "0")) : 0, y = i < t.length ? Integer.parseInt(t[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private JsonArray seasons(JsonObject film) {
        JsonArray out = new JsonArray();
        if (film != null && film.has("seasons")) for (JsonElement e : film.getAsJsonArray("seasons")) {
            JsonObject s = new JsonObject();
            s.add("id", e.getAsJsonObject().get("id"));
            s.add("title", e.getAsJsonObject().get("title"));
            s.addProperty("type", "LIST");
            out.add(s);
        }
        return out;
    }

    /** The episodes of a season, as DetailFilmObject and DetailShowObject read them (a show's season section: type SEASON). */
    private JsonObject episodes(int seasonId) {
        JsonObject d = new JsonObject();
        d.addProperty("type", "SEASON");
        JsonArray eps = new JsonArray(), owners = catalogue.getAsJsonArray("films").deepCopy();
        owners.addAll(catalogue.getAsJsonArray("shows"));
        owners.addAll(catalogue.getAsJsonArray("courses"));
        for (JsonElement e : owners) {
            if (!e.getAsJsonObject().has("seasons")) continue;
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("seasons")) {
                if (s.getAsJsonObject().get("id").getAsInt() != seasonId) continue;
                int n = 1;
                for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject o = new JsonObject();
                    o.add("id", ep);
                    o.addProperty("title", "Tập " + n++);
                    o.addProperty("type", "CLIP");
                    o.addProperty("is_series", 1);
                    o.addProperty("thumb", "https://api.video-service.example/img/" + ep.getAsInt() + ".jpg");
                    o.addProperty("title_display", "Tập " + (n - 1));
                    o.addProperty("duration", String.valueOf(seconds(e.getAsJsonObject())));
                    eps.add(o);
                }
                d.addProperty("title", s.getAsJsonObject().get("title").getAsString());
            }
        }
        d.addProperty("id", seasonId);
        d.addProperty("total", eps.size());
        d.add("lists", eps);
        return d;
    }

    /** A channel's programmes of a day (0 today, 1 tomorrow, -1 yesterday...; also a day's epoch seconds). */
    private JsonArray programmes(JsonObject channel, int day) {
        JsonArray out = new JsonArray();
        if (channel == null) return out;
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int offset = day > 1000 ? (int) ((day - midnight) / 86400) : day;
        long start0 = midnight + offset * 86400L;
        int n = 0;
        for (JsonElement e : channel.getAsJsonArray("programmes")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            long start = start0 + p.get("start").getAsInt() * 60L;
            o.addProperty("id", channel.get("id").getAsInt() * 1000 + (offset + 2) * 100 + n++);
            o.add("title", p.get("title"));
            o.addProperty("day", day(offset).get("day").getAsString());
            o.addProperty("start_time", String.format(Locale.US, "%02d:%02d", p.get("start").getAsInt() / 60, p.get("start").getAsInt() % 60));
            o.addProperty("start_timestamp", start);
            o.addProperty("end_timestamp", start + p.get("minutes").getAsInt() * 60L);
            o.addProperty("system_time", System.currentTimeMillis() / 1000);
            o.add("live_channel_id", channel.get("id"));
            o.add("live_channel_name", channel.get("title"));
            o.addProperty("type", "LIVE_CHANNEL_SCHEDULE");
            o.addProperty("is_recorded", channel.has("record_days") && -offset <= channel.get("record_days").getAsInt() ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static JsonObject day(int offset) {
        java.time.LocalDate d = java.time.LocalDate.now().plusDays(offset);
        JsonObject o = new JsonObject();
        o.addProperty("day", d.toString());
        o.addProperty("timestamp", d.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
        return o;
    }

    /** Titles (any case), actors' names and categories containing the keyword; people by name (teachers: those who teach a course). */
    private JsonArray search(String keyword, String type) {
        String k = keyword.toLowerCase(Locale.ROOT).trim();
        JsonArray out = new JsonArray();
        String[][] kinds = {{"films", "FILM"}, {"channels", "LIVE_CHANNEL"}, {"shows", "SHOW"}, {"clips", "CLIP"}};
        for (String[] kind : kinds) {
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(kind[1])) continue;
            for (JsonElement e : catalogue.getAsJsonArray(kind[0])) {
                JsonObject o = summary(e.getAsJsonObject(), kind[1]);
                String text = (o.get("title") + " " + o.get("title_english") + " " + o.get("actors") + " " + o.get("category_name")).toLowerCase(Locale.ROOT);
                if (!k.isEmpty() && text.contains(k)) out.add(o);
            }
        }
        for (JsonElement e : catalogue.getAsJsonArray("actors")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            boolean teaches = false;
            for (JsonElement c : catalogue.getAsJsonArray("courses")) teaches |= c.getAsJsonObject().get("teacher").equals(p.get("id"));
            String kind = teaches ? "TEACHER" : "ACTOR";
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(kind) || k.isEmpty() || !p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(k)) continue;
            o.add("id", p.get("id"));
            o.add("title", p.get("title"));
            o.add("name", p.get("title"));
            o.addProperty("type", kind);
            o.addProperty("thumb", "https://api.video-service.example/img/" + p.get("id").getAsInt() + ".jpg");
            out.add(o);
        }
        return out;
    }

    /** The search screen's answer (app/search without a type): a group per kind that matched (SearchHeader: title, type, total, lists). */
    private JsonArray searchGroups(String keyword) {
        JsonArray out = new JsonArray();
        for (String type : new String[] {"FILM", "SHOW", "LIVE_CHANNEL", "CLIP", "ACTOR", "TEACHER"}) {
            JsonArray found = search(keyword, type);
            if (found.isEmpty()) continue;
            JsonObject g = new JsonObject();
            g.addProperty("title", type.equals("ACTOR") ? "Diễn viên" : type.equals("TEACHER") ? "Giảng viên" : kindTitle(type));
            g.addProperty("type", type);
            g.addProperty("total", found.size());
            g.add("lists", found);
            out.add(g);
        }
        return out;
    }

    /** Films by category, nation, year and series/single. */
    private JsonArray filter(Map<String, String> in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("films")) {
            JsonObject f = e.getAsJsonObject();
            if (in.containsKey("category_id") && !f.getAsJsonArray("category").toString().matches(".*\\b" + in.get("category_id") + "\\b.*")) continue;
            if (in.containsKey("nation") && !f.get("nation").getAsString().equals(in.get("nation"))
                    && !in.get("nation").equals(String.valueOf(nations().indexOf(f.get("nation")) + 1))) continue;
            if (in.containsKey("year") && !f.get("published_year").getAsString().equals(in.get("year"))) continue;
            if (in.containsKey("is_series") && f.get("is_series").getAsInt() != num(in, "is_series")) continue;
            out.add(film(f, null, false));
        }
        return out;
    }

    /**
     * The film filter's rows (Genre: title, param, list of {id, title}) from the films' own
     * categories, nations, years and kinds; a nation's id is its place among them from 1.
     */
    private JsonArray filmFilter() {
        Map<String, JsonArray> opts = new LinkedHashMap<>();
        for (String p : new String[] {"category_id", "nation", "year", "is_series"}) opts.put(p, new JsonArray());
        for (JsonElement e : catalogue.getAsJsonArray("films")) {
            JsonObject f = e.getAsJsonObject();
            for (JsonElement c : refs("categories", f.getAsJsonArray("category"))) option(opts.get("category_id"), c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("title").getAsString());
            option(opts.get("nation"), nations().indexOf(f.get("nation")) + 1, f.get("nation").getAsString());
            option(opts.get("year"), f.get("published_year").getAsInt(), f.get("published_year").getAsString());
            option(opts.get("is_series"), f.get("is_series").getAsInt(), f.get("is_series").getAsInt() == 1 ? "Phim bộ" : "Phim lẻ");
        }
        JsonArray rows = new JsonArray();
        String[] titles = {"Thể loại", "Quốc gia", "Năm phát hành", "Loại phim"};
        for (String p : opts.keySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("title", titles[rows.size()]);
            row.addProperty("param", p);
            row.add("list", opts.get(p));
            rows.add(row);
        }
        return rows;
    }

    private static void option(JsonArray into, int id, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        if (!into.contains(o)) into.add(o);
    }

    private List<JsonElement> nations() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("films")) if (!out.contains(e.getAsJsonObject().get("nation"))) out.add(e.getAsJsonObject().get("nation"));
        return out;
    }

    /** The packages on sale (a == null) or the account's own, with their expiry. */
    private JsonArray packages(Account a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            Long until = a == null ? null : a.packages.get(p.get("code").getAsString());
            if (a != null && until == null) continue;
            p.addProperty("title", p.get("name").getAsString());
            p.addProperty("status", until != null && until > System.currentTimeMillis() ? 1 : 0);
            // the account's rows (package-lists): when it ends, as the profile's rows read it, and whether it is still running
            if (until != null) p.addProperty("expired_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(until));
            if (until != null) p.addProperty("enable", until > System.currentTimeMillis() ? 1 : 0);
            // a package that the account holds is of the kind the account answer's package is (state())
            if (until != null && !p.has("p_type")) p.addProperty("p_type", "ott");
            if (until != null) p.addProperty("expire_string", until > System.currentTimeMillis() ? "Hết hạn ngày "
                    + new java.text.SimpleDateFormat("dd/MM/yyyy", Locale.US).format(until) : "Đã hết hạn");
            p.addProperty("is_trial", a != null && !a.trialUsed);
            out.add(p);
        }
        return out;
    }

    private void addItem(JsonArray out, String type, String id, Account a) {
        int n = Integer.parseInt(id);
        JsonObject src = type.startsWith("LIVE_CHANNEL") ? find("channels", n) : type.equals("FILM") ? find("films", n)
                : type.equals("SHOW") ? find("shows", n) : find("clips", n);
        if (src != null) out.add(type.equals("FILM") ? film(src, a, false) : item(src, type, a));
        else if (type.equals("CLIP") && clip(n, a) != null) out.add(clip(n, a));
    }

    private JsonArray refs(String kind, JsonArray ids) {
        JsonArray out = new JsonArray();
        if (ids != null) for (JsonElement id : ids) out.add(find(kind, id.getAsInt()));
        return out;
    }

    private JsonObject find(String kind, int id) {
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject findAny(int id) {
        for (String kind : new String[] {"clips", "shows", "films", "channels"}) {
            JsonObject o = find(kind, id);
            if (o != null) return o;
        }
        return null;
    }

    /** A film, else a course (film/ routes open both); null: neither. */
    private JsonObject filmOrCourse(int id) {
        JsonObject f = find("films", id);
        return f != null ? f : find("courses", id);
    }

    /** The film or show an episode or a film's clip belongs to. */
    private JsonObject owner(int clipId) {
        for (String kind : new String[] {"films", "shows", "courses"}) {
            for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                String text = e.toString();
                if (text.matches(".*(\"clip_id\":|\"episodes\":\\[(\\d+,)*)" + clipId + "[\\],}].*")) return e.getAsJsonObject(); // its clip or an episode
            }
        }
        return null;
    }

    private static JsonArray page(JsonArray all, Map<String, String> in) {
        int offset = num(in, "offset"), limit = in.containsKey("limit") ? num(in, "limit") : all.size();
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && out.size() < limit; i++) out.add(all.get(i));
        return out;
    }

    private static int num(Map<String, String> in, String key) {
        try {
            return Integer.parseInt(in.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ keys, crypto, files

    private static File top() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            if (new File(dir, "stubs/stubserver/catalogue.json").isFile()) return dir;
        }
        throw new IllegalStateException("stubs/stubserver/catalogue.json not found above " + System.getProperty("user.dir"));
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String resource(String strings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(strings);
        if (!m.find()) throw new IllegalStateException("no string " + name);
        return m.group(1);
    }

    /** The app's request sign key (api.BaseRequest.KEY), when that class is on the class path. */
    private static String appSignKey() {
        try {
            java.lang.reflect.Field key = Class.forName("vn.com.mimenix.cliptv.api.BaseRequest", false,
                    StubServer.class.getClassLoader()).getDeclaredField("KEY");
            key.setAccessible(true);
            return (String) key.get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static String decrypt(String key, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64 == null ? "" : base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("data not readable", e);
        }
    }

    static String md5(String value) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format(Locale.US, "%02x", b & 0xFF));
        return out.toString();
    }
}
