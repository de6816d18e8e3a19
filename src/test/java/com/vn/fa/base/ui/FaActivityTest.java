/*
 * Checks when FaActivity passes events from the default EventBus to handleEvent. A started screen
 * is expected to receive them, and a stopped one is not, unless isListenOnSleep returns true. A
 * destroyed screen is expected to receive nothing. Robolectric moves both screens through their
 * lifecycles, and events are posted between the steps.
 */
package com.vn.fa.base.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaActivityTest {

    public static class Screen extends FaActivity {
        final List<Object> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate so that it is already in place
            // while the base class creates the activity.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        public void handleEvent(Object event) {
            events.add(event);
        }
    }

    public static class SleepingScreen extends Screen {
        @Override
        protected boolean isListenOnSleep() {
            return true;
        }
    }

    @Test
    public void handlesEventsOnlyWhileStartedUnlessListeningOnSleep() {
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<SleepingScreen> sleeping = Robolectric.buildActivity(SleepingScreen.class).setup();
        EventBus.getDefault().post("click");
        // Both screens are stopped before "late" is posted, which separates the screen that
        // listens only while started from the one that keeps listening.
        screen.pause().stop();
        sleeping.pause().stop();
        EventBus.getDefault().post("late");

        assertEquals(List.of("click"), screen.get().events);
        assertEquals(List.of("click", "late"), sleeping.get().events);

        screen.destroy();
        sleeping.destroy();
        // After destroy, neither screen is expected to be registered, so "gone" reaches neither
        // list.
        EventBus.getDefault().post("gone");
        assertEquals(List.of("click", "late"), sleeping.get().events);
    }
}
