/*
 * Compares generated R constants with literal numbers, and resolves strings and an array through
 * the Robolectric application. It then inflates several layouts under AppTheme and checks each one
 * for the exact view class at a given id. A renumbered resource, a changed format string or a
 * swapped view class fails one of the assertions.
 */
package vn.com.mimenix.cliptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.widget.CircularImageView;

import vn.com.mimenix.cliptv.circleprogress.DonutProgress;
import vn.com.mimenix.cliptv.widget.MultiViewPager;
import vn.com.mimenix.cliptv.widget.VectorSupportTextView;
import vn.com.mimenix.cliptv.widget.viewpagerdotsindicator.DotsIndicator;

/** The resources keep the ids that the code and the given R files fix, and layouts inflate with the views the code binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void numericIdsInCodeNameTheirResources() {
        // The two ids that the first commit wrote as numbers (user/VegaIDChangeMobileNew, base/BaseActivity)
        assertEquals(2131821735, R.string.resend_phone_success);
        // The base library's constant is expected to equal the app's, so one literal number names
        // this view whichever R class the code uses.
        assertEquals(2131298691, R.id.vega_content);
        assertEquals(2131298691, com.vn.fa.base.R.id.vega_content);
    }

    @Test
    public void givenIdsKeepTheirValues() {
        // Each literal must equal the generated constant, so any change that shifts the numbering
        // of these resources fails here.
        assertEquals(0x7f090783, R.id.textView24);
        assertEquals(0x7f1104ac, R.string.retry);
        assertEquals(0x7f060220, R.color.white);
        assertEquals(0x7f120008, R.style.AppTheme);
        assertEquals(0x7f0a0015, R.integer.maximum);
        assertEquals(0x7f0c0061, com.vn.fa.base.R.layout.activity_vega);
        assertEquals(2131820636, com.fa.loader.R.string.app_name);
    }

    @Test
    public void formatStringsTakeTheirArguments() {
        Application app = RuntimeEnvironment.getApplication();
        // Three arguments are passed and each is expected to appear, so the string must hold a
        // placeholder for each of the three.
        String s = app.getString(R.string.tv_waiting_tvprogram_message, "A", "B", "C");
        assertTrue(s, s.contains("A") && s.contains("B") && s.contains("C"));
        assertEquals("ClipTV", app.getString(R.string.app_name));
        // The phone_header array is expected to exist but to be empty.
        assertEquals(0, app.getResources().getStringArray(R.array.phone_header).length);
    }

    @Test
    public void homeLayoutInflatesWithNavTabs() {
        // Inflation runs the custom views' XML constructors with the theme's attributes, so a view
        // that cannot be built from its layout fails here.
        View v = inflate(R.layout.activity_home);
        assertTrue(v.findViewById(R.id.tvNavHome) instanceof VectorSupportTextView);
        assertTrue(v.findViewById(R.id.tvNavChannel) instanceof VectorSupportTextView);
    }

    @Test
    public void accountAndPaymentLayoutsInflateWithCustomViews() {
        assertTrue(inflate(R.layout.activity_edit_account).findViewById(R.id.img_icon) instanceof CircularImageView);
        View payment = inflate(R.layout.activity_payment);
        assertTrue(payment.findViewById(R.id.mutilPager) instanceof MultiViewPager);
        assertTrue(payment.findViewById(R.id.dots_indicator) instanceof DotsIndicator);
        assertTrue(inflate(R.layout.fragment_film_series_play_completed).findViewById(R.id.donut_progress) instanceof DonutProgress);
        assertTrue(inflate(R.layout.item_channel).findViewById(R.id.img_thum) instanceof FAImageView);
    }

    private static View inflate(int layout) {
        // Wrapping the application in AppTheme lets the layouts resolve the theme attributes they
        // reference.
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With a null parent, the layout is inflated as a detached root, which is enough for
        // looking up views by id.
        return LayoutInflater.from(ctx).inflate(layout, null);
    }
}
