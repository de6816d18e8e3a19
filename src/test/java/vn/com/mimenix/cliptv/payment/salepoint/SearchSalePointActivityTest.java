package vn.com.mimenix.cliptv.payment.salepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.com.mimenix.cliptv.R;

/**
 * Job 35, sale points: the screen shows the web page that finds where prepaid cards are sold,
 * with scripts on and links kept inside the screen; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSalePointActivityTest {

    @org.junit.After
    public void resetPicasso() throws Exception {
        vn.com.mimenix.cliptv.TestSupport.resetPicasso();
    }

    @Test
    public void showsTheSalePointPage() {
        SearchSalePointActivity screen = Robolectric.buildActivity(SearchSalePointActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.mWebView);
        assertEquals("https://salepoints.example/search-location", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
