package vn.com.mimenix.cliptv.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.com.mimenix.cliptv.LocalApi;
import vn.com.mimenix.cliptv.TestSupport;
import vn.com.mimenix.cliptv.R;

/**
 * Job 10, courses: a teacher found by search opens on the teacher's page, loaded from the app's API
 * (its host answered by a local server), with the courses tab and the info tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {
    private LocalApi api;
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void routeApiToLocalServer() throws Exception {
        api = new LocalApi(exchange -> {
            boolean detail = exchange.getRequestURI().getPath().equals("/app/actor/detail");
            if (detail) queries.add(exchange.getRequestURI().getQuery());
            LocalApi.answer(exchange, detail ? 200 : 404, detail ? "{\"code\":0,\"data\":{\"id\":7,\"name\":\"Teacher Lan\",\"data\":[{\"lists\":[{\"id\":3,\"title\":\"Guitar\",\"type\":\"COURSE\"}]}]}}"
                    : "{}");
        });
    }

    @After
    public void stop() throws Exception {
        api.stop();
        TestSupport.resetPicasso();
    }

    @Test
    public void teacherPageShowsNameAndCourseTabs() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherActivity.startTeacherActivity(caller, 7);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), started.getComponent().getClassName());

        TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.tv_name_actor);
        long end = System.currentTimeMillis() + 10_000;
        while (!"Teacher Lan".contentEquals(name.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("asked for teacher 7: " + queries, queries.size() == 1 && queries.get(0).contains("id=7"));
        assertEquals("Teacher Lan", name.getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.item_menu_4), pager.getAdapter().getPageTitle(1));
    }
}
