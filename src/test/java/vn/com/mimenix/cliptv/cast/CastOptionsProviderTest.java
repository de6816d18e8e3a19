/*
 * Tests two cast pieces without the app's own Application class. CastOptionsProvider must name the
 * app's receiver id and send both the expanded controller and the notification to
 * ExpandedControlsActivity, with no extra session providers. SubtitleStyleDialog must pass itself
 * to its submit listener with the colours picked in its drop-downs.
 */
package vn.com.mimenix.cliptv.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.gms.cast.framework.CastOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.com.mimenix.cliptv.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastOptionsProviderTest {

    @Test
    public void castingOpensTheExpandedControlsOnTheAppsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        CastOptionsProvider provider = new CastOptionsProvider();
        // The options are built straight from the provider; no cast session or device is involved.
        CastOptions options = provider.getCastOptions(app);

        assertEquals(app.getString(R.string.app_id1), options.getReceiverApplicationId());
        // a receiver id of the form the cast library takes (it refuses others when it looks for devices)
        String category = com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
        // Passes only if categoryForCast accepts the receiver id and embeds it in the category it
        // returns; the category is also the failure message.
        org.junit.Assert.assertTrue(category, category.contains(options.getReceiverApplicationId()));
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getExpandedControllerActivityClassName());
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
        assertNull(provider.getAdditionalSessionProviders(app));
    }

    @Test
    public void subtitleStyleDialogHandsTheChosenStyleToItsListener() {
        SubtitleStyleDialog dialog = new SubtitleStyleDialog(RuntimeEnvironment.getApplication());
        SubtitleStyleDialog[] submitted = new SubtitleStyleDialog[1];
        // The array holds whatever the listener receives, so the test can check that the dialog
        // hands over itself.
        dialog.setOnDialogSubmitListener(d -> submitted[0] = d);
        // Rows are label + drop-down: text colour first, then background; OK comes last.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Spinner) rows.getChildAt(1)).setSelection(2);
        ((Spinner) rows.getChildAt(3)).setSelection(6);
        rows.getChildAt(rows.getChildCount() - 1).performClick();

        assertEquals(dialog, submitted[0]);
        assertEquals(Color.YELLOW, dialog.getForegroundColor());
        assertEquals(Color.TRANSPARENT, dialog.getBackgroundColor());
        // No font-size control is touched, so the scale is expected to stay at 1 exactly (delta
        // 0).
        assertEquals(1f, dialog.getFontScale(), 0f);
    }
}
