/*
 * Robolectric tests of sprite-sheet thumbnails. getSub picks the cue whose time span holds a
 * position, and getThumb cuts that cue's region from a sheet file registered with the shared
 * manager. The cues share one sheet URL and are 10 by 8 pixel regions placed side by side.
 */
package com.vega.webvttparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.vn.fa.base.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteSheetManagerTest {

    private static final String SHEET = "http://cdn.test/sprite_0.png";

    /**
     * Builds a cue from startMillis to endMillis whose 10 by 8 region starts at column x of the
     * shared sheet.
     */
    private static SubVtt cue(long startMillis, long endMillis, int x) {
        SubVtt cue = new SubVtt();
        cue.setStartMillis(startMillis);
        cue.setEndMillis(endMillis);
        cue.setSpriteSheetUrl(SHEET);
        cue.setRegion(x, 0, 10, 8);
        return cue;
    }

    @Test
    public void picksTheCueCoveringThePositionAndCutsItsRegion() throws Exception {
        // Two back-to-back cues: 0 to 5000 ms maps to columns 0 to 9, and 5000 to 10000 ms maps to
        // columns 10 to 19.
        List<SubVtt> cues = Arrays.asList(cue(0, 5000, 0), cue(5000, 10000, 10));
        // Positions are seconds against millisecond bounds. 4 is 4000 ms, inside the first cue,
        // and 5 is 5000 ms, the second cue's start, so starts are inclusive. 10 equals the last
        // end and gives null, so ends are exclusive.
        assertSame(cues.get(0), SpriteSheetManager.getSub(4, cues));
        assertSame(cues.get(1), SpriteSheetManager.getSub(5, cues));
        assertNull(SpriteSheetManager.getSub(10, cues));

        Application app = RuntimeEnvironment.getApplication();
        // Not downloaded yet: no thumbnail.
        assertNull(SpriteSheetManager.getThumb(app, 6, cues));

        // A 20x8 sheet, red in columns 0 to 9 and blue in columns 10 to 19, so each cue's region
        // has a single colour.
        Bitmap sheet = Bitmap.createBitmap(20, 8, Bitmap.Config.ARGB_8888);
        sheet.eraseColor(Color.RED);
        for (int y = 0; y < 8; y++) {
            for (int x = 10; x < 20; x++) {
                sheet.setPixel(x, y, Color.BLUE);
            }
        }
        // The sheet is written to the cache dir under a name derived from its URL with
        // StringUtil.getBase64.
        File file = new File(app.getCacheDir(), StringUtil.getBase64(SHEET));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixel colours checked below survive the round trip.
        sheet.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        // Registers the written sheet's path with the manager's shared instance before the lookup
        // is retried.
        SpriteSheetManager.getDefault(app).put(file.getAbsolutePath());

        // Position 6 falls in the second cue, whose region starts at column 10, so the thumbnail
        // is the blue half.
        Bitmap thumb = SpriteSheetManager.getThumb(app, 6, cues);
        assertEquals(10, thumb.getWidth());
        assertEquals(8, thumb.getHeight());
        assertEquals(Color.BLUE, thumb.getPixel(0, 0));
        // Position 1 selects the first cue; its last pixel (9, 7) is still red, so the cut stops
        // before column 10.
        assertEquals(Color.RED, SpriteSheetManager.getThumb(app, 1, cues).getPixel(9, 7));
    }
}
