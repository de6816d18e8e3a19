package com.fa.loader.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FAImageViewTest {

    @Test
    public void showsPlaceholderWhileUrlLoadsAndErrorImageForEmptyUrl() {
        FAImageView view = new FAImageView(RuntimeEnvironment.getApplication());

        view.placeholder(android.R.drawable.ic_menu_camera).error(android.R.drawable.ic_delete)
                .loadImage("http://img.test/thumb.jpg");
        assertEquals(android.R.drawable.ic_menu_camera, shadowOf(view.getDrawable()).getCreatedFromResId());

        view.placeholder(android.R.drawable.ic_menu_camera).error(android.R.drawable.ic_delete).loadImage("");
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
