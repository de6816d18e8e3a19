package vn.ralrerio.sdk.adnetwork.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import vn.ralrerio.sdk.AiactivSetupResult;
import vn.ralrerio.sdk.LocalAdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoadingTest {

    private LocalAdServer server;
    private Application app;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String bidAnswer(String markup) {
        return "{\"id\":\"{{ID}}\",\"seatbid\":[{\"bid\":[{\"id\":\"b1\",\"impid\":\"1\",\"price\":1.5,"
                + "\"adm\":\"" + markup + "\",\"ext\":{\"viewable_url\":\"" + server.url("/track?r={{REQUEST_ID}}") + "\"}}]}]}";
    }

    private InterstitialAd interstitial(Activity activity) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setInventoryId(7);
        ad.setAdLoadCallback(new InterstitialAd.AdManagerInterstitialAdLoadCallback() {
            @Override public void onAdFailedToLoad(int adUnitID, String error) { events.add("failed " + adUnitID + " " + error); }
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public boolean shouldOverrideOnAdClicked(BaseAdView view, Uri uri) { return false; }
        });
        ad.setFullScreenContentCallback(new InterstitialAd.FullScreenContentCallback() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdDismissedFullScreenContent() { events.add("dismissed"); }
            @Override public void onAdFailedToShowFullScreenContent(String error) { events.add("not shown"); }
            @Override public void onAdImpression() { events.add("impression"); }
            @Override public void onAdShowedFullScreenContent() { events.add("showed"); }
        });
        return ad;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void interstitialSendsBidRequestFromAdRequestAndShowsTheBidMarkup() throws Exception {
        assertTrue(server.setUpLibrary(app) instanceof AiactivSetupResult.Success);
        server.bidAnswer = bidAnswer("<iframe>{{REQUEST_ID}} {{AUCTION_PRICE}}</iframe>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = interstitial(activity);
        AdRequest request = new AdRequest.Builder().build();

        ad.loadAd(request);
        // the viewable tracker goes out with the bid's request id once the bid has arrived
        LocalAdServer.await(() -> server.trackerCalls.size() == 1);
        assertEquals("/track?r=" + request.getId(), server.trackerCalls.get(0));

        JsonObject bidRequest = JsonParser.parseString(server.bidRequests.get(0)).getAsJsonObject();
        assertEquals(request.getId(), bidRequest.get("id").getAsString());
        JsonObject impression = bidRequest.getAsJsonArray("imp").get(0).getAsJsonObject();
        assertEquals("7", impression.get("tagid").getAsString());
        assertTrue(impression.has("banner"));
        assertEquals(app.getPackageName(), bidRequest.getAsJsonObject("app").get("bundle").getAsString());

        ad.show(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = findWebView(dialog.getWindow().getDecorView());
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<iframe>" + request.getId() + " 1.5</iframe>"));
        assertEquals(List.of("showed", "impression"), events);
    }

    @Test
    public void interstitialReportsNoBidThroughItsCallback() throws Exception {
        server.setUpLibrary(app);
        server.bidAnswer = null;
        InterstitialAd ad = interstitial(Robolectric.buildActivity(Activity.class).setup().get());

        ad.loadAd(new AdRequest.Builder().build());
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals(List.of("failed 7 Load Ad failed: No bid"), events);
    }

    @Test
    public void blacklistedDeviceSendsNoBidRequest() throws Exception {
        server.blacklist = 1;
        server.setUpLibrary(app);
        server.bidAnswer = bidAnswer("<iframe></iframe>");
        InterstitialAd ad = interstitial(Robolectric.buildActivity(Activity.class).setup().get());

        ad.loadAd(new AdRequest.Builder().build());
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals(List.of("failed 7 Load Ad failed: Ad request is blocked by capping"), events);
        assertTrue(server.bidRequests.isEmpty());
    }

    @Test
    public void videoAdLoaderAsksForVideoOfTheInventoryAndHandsOverTheVastTag() throws Exception {
        server.setUpLibrary(app);
        server.bidAnswer = bidAnswer(server.url("/vast.xml"));
        VideoAdLoader loader = new VideoAdLoader.Builder(app, 9, AdSize.Companion.getVIDEO()).build();
        loader.setListener(new VideoAdListener() {
            @Override public void onVideoAdLoaded(int adUnitID, String vastTagUrl) { events.add("loaded " + adUnitID + " " + vastTagUrl); }
            @Override public void onVideoAdFailedToLoad(int adUnitID, String error) { events.add("failed " + error); }
            @Override public void onVideoEvent(String event) { }
        });

        // the request's context travels as the bid request's "ext"
        loader.loadAd(new AdRequest(Map.of("screen", "player")));
        LocalAdServer.await(() -> !events.isEmpty());
        assertEquals(List.of("loaded 9 " + server.url("/vast.xml")), events);
        JsonObject bidRequest = JsonParser.parseString(server.bidRequests.get(0)).getAsJsonObject();
        assertEquals("player", bidRequest.getAsJsonObject("ext").get("screen").getAsString());
        JsonObject video = bidRequest.getAsJsonArray("imp").get(0).getAsJsonObject().getAsJsonObject("video");
        assertEquals(480, video.get("w").getAsInt());
        assertEquals(360, video.get("h").getAsInt());
        assertEquals(5, video.get("minduration").getAsInt());
        assertEquals(30, video.get("maxduration").getAsInt());
        assertEquals("[2,3,7]", video.get("protocols").toString());
        assertEquals("[\"video/mp4\"]", video.get("mimes").toString());
    }

    @Test
    public void nativeLoaderAsksForTheInventoryAssetsAndBindsTheMarkupById() throws Exception {
        server.setUpLibrary(app);
        String markup = "{\"assets\":[{\"id\":3,\"title\":{\"text\":\"Hello\"}},"
                + "{\"id\":2,\"img\":{\"url\":\"https://img.example/a.png\",\"w\":300,\"h\":250}},"
                + "{\"id\":6,\"data\":{\"value\":\"Sponsor\"}}],\"link\":{\"url\":\"https://click.example\"}}";
        server.bidAnswer = bidAnswer(markup.replace("\"", "\\\""));
        List<NativeAd> ads = new CopyOnWriteArrayList<>();
        NativeAdLoader loader = new NativeAdLoader.Builder(app, 11).forNativeAd(ad -> {
            ads.add(ad);
            return kotlin.Unit.INSTANCE;
        }).build();

        loader.loadAd(new AdRequest.Builder().build());
        LocalAdServer.await(() -> !ads.isEmpty());
        NativeAd ad = ads.get(0);
        assertEquals("Hello", ad.getTitle());
        assertEquals("Sponsor", ad.getSponsored());
        assertEquals("https://img.example/a.png", ad.getMainImageUrl());
        assertEquals("https://click.example", ad.getLink().getUrl());
        String nativeRequest = JsonParser.parseString(server.bidRequests.get(0)).getAsJsonObject()
                .getAsJsonArray("imp").get(0).getAsJsonObject().getAsJsonObject("native").get("request").getAsString();
        assertEquals("[{\"required\":1,\"id\":3,\"title\":{\"len\":90}},"
                        + "{\"required\":0,\"id\":2,\"img\":{\"type\":3,\"w\":300,\"h\":250}},"
                        + "{\"required\":0,\"id\":6,\"data\":{\"type\":1}}]",
                JsonParser.parseString(nativeRequest).getAsJsonObject().getAsJsonArray("assets").toString());
    }
}
