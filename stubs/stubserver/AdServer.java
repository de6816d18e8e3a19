package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the ad network's servers that the ad library (vn.ralrerio.sdk, hosts of its
 * internal/Configuration.kt), which can't be had here. On the ad-network host: the container of the
 * app's write key (the inventories of catalogue.json's "ad_inventories", the bid server, the
 * capping), bids in OpenRTB form for those inventories (an interstitial gets a plain placeholder
 * page with a close control in an iframe, a video a plain VAST 3 ad whose media is a tiny
 * placeholder file of its own; a request for an unknown inventory or the wrong kind gets no bid),
 * and the trackers they carry.
 * On the analytics host: the batches of tracked events (gzip JSON, as the library's BatchDispatcher
 * sends them). It keeps what it received, for a test to read. StubServer's HTTPS server hands it
 * the requests for its hosts.
 */
public final class AdServer {

    static final String AD_HOST = "adnetwork-core.sdk-vendor.example", ANALYTICS_HOST = "hub.operator.example";
    private static final String AD = "https://" + AD_HOST;

    /** Bid requests received, as sent. */
    public final List<JsonObject> bidRequests = new CopyOnWriteArrayList<>();
    /** Batches of tracked events that the analytics host took, as sent. */
    public final List<JsonObject> batches = new CopyOnWriteArrayList<>();
    /** Calls of the trackers that the bids and the VAST carry (path and query), and fetches of the media file. */
    public final List<String> trackerCalls = new CopyOnWriteArrayList<>();

    private final JsonArray inventories;
    private final String writeKey;

    /** Over the catalogue's ad inventories, for the write key of the app's manifest (top: the project's folder). */
    AdServer(JsonObject catalogue, File top) throws IOException {
        this.inventories = catalogue.has("ad_inventories") ? catalogue.getAsJsonArray("ad_inventories") : new JsonArray();
        Matcher m = Pattern.compile("android:name=\"vn\\.ralrerio\\.sdk\\.WRITE_KEY\"\\s+android:value=\"([^\"]*)\"")
                .matcher(new String(Files.readAllBytes(new File(top, "src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8));
        this.writeKey = m.find() ? m.group(1) : "";
    }

    boolean serves(String host) {
        return host.equals(AD_HOST) || host.equals(ANALYTICS_HOST);
    }

    /** The id of the first inventory of a type ("interstitial", "video"); 0 without one. */
    int inventory(String type) {
        for (JsonElement e : inventories) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) return e.getAsJsonObject().get("id").getAsInt();
        }
        return 0;
    }

    /** The names of the events that the batches carried, in the order they were sent. */
    public List<String> trackedEvents() {
        List<String> events = new ArrayList<>();
        for (JsonObject batch : batches) {
            for (JsonElement p : batch.getAsJsonArray("batch")) events.add(p.getAsJsonObject().get("event").getAsString());
        }
        return events;
    }

    void handle(HttpExchange exchange, String host) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean keyed = (writeKey + "@android").equals(exchange.getRequestHeaders().getFirst("Authorization"));
        int code = 200;
        String type = "application/json";
        byte[] out = new byte[0];
        if (host.equals(ANALYTICS_HOST) && path.equals("/v1/b")) {
            String text = new String("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes() : body, StandardCharsets.UTF_8);
            if (keyed) batches.add(JsonParser.parseString(text).getAsJsonObject());
            code = keyed ? 200 : 400;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (host.equals(ANALYTICS_HOST)) {
            code = 404;
        } else if (path.equals("/")) {
            code = keyed ? 200 : 401;
            out = (keyed ? container() : "{\"message\":\"unknown write key\"}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/bid")) {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            bidRequests.add(request);
            String answer = bid(request);
            code = answer == null ? 204 : 200;
            if (answer != null) out = answer.getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/creative/\\d+\\.html")) {
            type = "text/html; charset=utf-8";
            out = creative(find(Integer.parseInt(path.replaceAll("\\D", "")))).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/vast/\\d+\\.xml")) {
            JsonObject inventory = find(Integer.parseInt(path.replaceAll("\\D", "")));
            code = inventory == null ? 404 : 200;
            type = "application/xml; charset=utf-8";
            if (inventory != null) out = vast(inventory, query(exchange, "r")).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/media/placeholder.mp4")) {
            trackerCalls.add(path);
            type = "video/mp4";
            out = PLACEHOLDER_MP4;
        } else if (path.equals("/track")) {
            trackerCalls.add(exchange.getRequestURI().toString());
        } else {
            code = 404;
        }
        if (Boolean.getBoolean("stubserver.log")) System.err.println("stubserver (ads): " + host + exchange.getRequestURI() + " -> " + code);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, code == 204 || out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out.length > 0) os.write(out);
        }
    }

    private JsonObject find(int id) {
        for (JsonElement e : inventories) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The container of the write key: the bid server, the inventories (without the ad each serves) and no capping. */
    private String container() {
        JsonObject c = new JsonObject(), core = new JsonObject(), capping = new JsonObject();
        c.addProperty("id", 1);
        c.addProperty("name", "Android app");
        c.addProperty("status", "active");
        core.addProperty("url", AD + "/bid");
        core.addProperty("type", "openrtb");
        core.addProperty("name", "core");
        core.addProperty("domain", AD_HOST);
        c.add("core", core);
        JsonArray list = new JsonArray();
        for (JsonElement e : inventories) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.remove("ad");
            list.add(i);
        }
        c.add("inventories", list);
        capping.addProperty("blacklist", 0);
        c.add("capping", capping);
        return c.toString();
    }

    /**
     * One bid for the request's impression when its tagid names an inventory of the kind it asks
     * for (a banner for an interstitial, a video for a video); null (no bid) otherwise.
     */
    private String bid(JsonObject request) {
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        JsonObject inventory = imp.has("tagid") ? find(Integer.parseInt(imp.get("tagid").getAsString())) : null;
        if (inventory == null) return null;
        String kind = inventory.get("type").getAsString();
        int id = inventory.get("id").getAsInt();
        JsonObject bid = new JsonObject(), ext = new JsonObject();
        bid.addProperty("id", UUID.randomUUID().toString());
        bid.addProperty("impid", imp.get("id").getAsString());
        bid.addProperty("price", inventory.getAsJsonObject("ad").get("price").getAsFloat());
        bid.addProperty("crid", "placeholder-" + id);
        if (kind.equals("interstitial") && imp.has("banner")) {
            JsonObject size = inventory.getAsJsonObject("metadata");
            bid.addProperty("adm", "<iframe src=\"" + AD + "/creative/" + id + ".html?r={{REQUEST_ID}}&p={{AUCTION_PRICE}}\" width=\""
                    + size.get("width").getAsInt() + "\" height=\"" + size.get("height").getAsInt() + "\" frameborder=\"0\"></iframe>");
            bid.addProperty("w", size.get("width").getAsInt());
            bid.addProperty("h", size.get("height").getAsInt());
        } else if (kind.equals("video") && imp.has("video")) {
            bid.addProperty("adm", AD + "/vast/" + id + ".xml?r=" + request.get("id").getAsString());
        } else {
            return null;
        }
        ext.addProperty("viewable_url", AD + "/track?event=viewable&inventory=" + id + "&r={{REQUEST_ID}}");
        bid.add("ext", ext);
        JsonObject seat = new JsonObject(), response = new JsonObject();
        JsonArray bids = new JsonArray(), seats = new JsonArray();
        bids.add(bid);
        seat.add("bid", bids);
        seat.addProperty("seat", "stand-in");
        seats.add(seat);
        response.addProperty("id", request.get("id").getAsString());
        response.add("seatbid", seats);
        response.addProperty("cur", "USD");
        return response.toString();
    }

    /**
     * The placeholder interstitial: a plain page with the ad's title on a solid colour, and a close
     * control that calls the close bridge ("Inject") that the ad library's page gives every frame.
     */
    private static String creative(JsonObject inventory) {
        String title = inventory == null ? "" : inventory.getAsJsonObject("ad").get("title").getAsString();
        return "<!DOCTYPE html><html><body style=\"margin:0;background:#3F51B5;color:#FFFFFF;font:24px sans-serif;"
                + "display:flex;align-items:center;justify-content:center;height:100vh\">" + title
                + "<button onclick=\"Inject.close()\" style=\"position:fixed;top:8px;right:8px;padding:8px 12px;border:0;"
                + "background:#FFFFFF;color:#3F51B5;font:16px sans-serif\">Đóng</button></body></html>";
    }

    /** A VAST 3 inline linear ad: its impression and start/complete trackers, its duration and its placeholder media. */
    private static String vast(JsonObject inventory, String requestId) {
        JsonObject ad = inventory.getAsJsonObject("ad");
        int id = inventory.get("id").getAsInt(), seconds = ad.get("duration").getAsInt();
        String track = AD + "/track?inventory=" + id + "&amp;r=" + requestId + "&amp;event=";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\"><Ad id=\"placeholder-" + id + "\"><InLine>"
                + "<AdSystem>stand-in</AdSystem><AdTitle>" + ad.get("title").getAsString() + "</AdTitle>"
                + "<Impression><![CDATA[" + track.replace("&amp;", "&") + "impression]]></Impression>"
                + "<Creatives><Creative id=\"" + id + "\"><Linear><Duration>" + String.format("00:00:%02d", seconds) + "</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">" + track + "start</Tracking>"
                + "<Tracking event=\"complete\">" + track + "complete</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"480\" height=\"360\">"
                + AD + "/media/placeholder.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        }
        return "";
    }

    /** The placeholder media: an MP4 file type box and nothing to play (32 bytes). */
    private static final byte[] PLACEHOLDER_MP4 = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
            0, 0, 0, 8, 'f', 'r', 'e', 'e'};
}
