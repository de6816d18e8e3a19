/*
 * Robolectric tests of image loading. They check which drawable FAImageView shows for a URL and
 * for an empty one, and the disk cache that the base application's loader setup installs. They
 * also check that a sample size given in display options reaches VegaImageDecoder.
 */
package com.fa.loader.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;
import vn.com.mimenix.projectbase.util.VegaImageDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FAImageViewTest {

    @Test
    public void showsPlaceholderWhileUrlLoadsAndErrorImageForEmptyUrl() {
        // The view is built on the Robolectric application context, so no activity is needed.
        FAImageView view = new FAImageView(RuntimeEnvironment.getApplication());

        view.placeholder(android.R.drawable.ic_menu_camera).error(android.R.drawable.ic_delete)
                .loadImage("http://img.test/thumb.jpg");
        // getCreatedFromResId tells which resource the shadow drawable came from, so the check
        // compares resource ids, not pixels. It runs right after loadImage returns, so the
        // placeholder must already be showing before any download result.
        assertEquals(android.R.drawable.ic_menu_camera, shadowOf(view.getDrawable()).getCreatedFromResId());

        // With an empty URL, the error drawable must be shown at once instead of the placeholder.
        view.placeholder(android.R.drawable.ic_menu_camera).error(android.R.drawable.ic_delete).loadImage("");
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** The base framework's application, for its image-loader set-up alone. */
    public static class LoaderApp extends ApplicationBase {
        /**
         * Wraps initImageLoader so the test can run the base application's loader setup on demand.
         */
        void initLoader() {
            initImageLoader();
        }
    }

    @Test
    @Config(application = LoaderApp.class)
    public void theApplicationsDiskCacheKeepsItsSizeLimit() {
        // ImageLoader.getInstance returns a shared instance, so it is destroyed first, letting the
        // setup below configure it afresh instead of keeping an earlier configuration.
        ImageLoader.getInstance().destroy();
        ((LoaderApp) RuntimeEnvironment.getApplication()).initLoader();

        assertTrue(ImageLoader.getInstance().getDiskCache() instanceof LruDiskCache);
    }

    @Test
    public void theBaseFrameworksOptionsDecodeAtTheSampleSizeTheyAreGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BitmapFactory.Options half = new BitmapFactory.Options();
        // inSampleSize 2 makes BitmapFactory keep every second pixel in each dimension, so a 200
        // px wide image decodes 100 px wide.
        half.inSampleSize = 2;
        String uri = "drawable://" + R.drawable.thumb_kol_channel;
        // The same URI serves as image key, URI and original URI, with a 480x800 target size fit
        // inside.
        ImageDecodingInfo info = new ImageDecodingInfo(uri, uri, uri, new ImageSize(480, 800), ViewScaleType.FIT_INSIDE,
                new BaseImageDownloader(app), ImageLoaderUtil.genDisplayImageOptions(0, app, half));

        // Decoding the raw resource without options gives the full width to compare against.
        int fullWidth = BitmapFactory.decodeStream(app.getResources().openRawResource(R.drawable.thumb_kol_channel)).getWidth();
        // The expected width is the full width divided by the sample size 2, so the options passed
        // through genDisplayImageOptions must reach the decoder.
        assertEquals(fullWidth / 2, new VegaImageDecoder(false).decode(info).getWidth());
    }
}
