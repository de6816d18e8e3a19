package vn.com.mimenix.cliptv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture behind a collapsing header (the actor page's blurred avatar).
 */
public class ImageColapsingLayout extends AppCompatImageView {

    public ImageColapsingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
