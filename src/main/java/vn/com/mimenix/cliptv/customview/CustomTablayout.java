/*
 * A TabLayout with the two usual view constructors and no added behaviour, so it can be created in
 * code or inflated from XML.
 */
package vn.com.mimenix.cliptv.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab bar (declared in layouts).
 */
public class CustomTablayout extends TabLayout {

    public CustomTablayout(Context context) {
        super(context);
    }

    public CustomTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
