package vn.com.mimenix.cliptv.payment.salepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import vn.com.mimenix.cliptv.R;

/**
 * Sale points: the screen shows the web page that finds where prepaid cards are sold,
 * with scripts on and links kept inside the screen; the page (Robolectric's WebView loads
 * nothing, so the test asks for it as the WebView would) lists the sale points; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSalePointActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @Test
    public void showsTheSalePointPage() throws Exception {
        StubServer server = StubServer.start();
        SearchSalePointActivity screen = Robolectric.buildActivity(SearchSalePointActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.mWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://salepoints.example/search-location", url);
        assertTrue(page.getSettings().getJavaScriptEnabled());

        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        String html;
        try (InputStream in = get.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (JsonElement point : server.catalogue.getAsJsonArray("sale_points")) {
            assertTrue(html.contains(point.getAsJsonObject().get("name").getAsString()));
            assertTrue(html.contains(point.getAsJsonObject().get("address").getAsString()));
        }

        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
