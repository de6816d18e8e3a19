package com.fa.loader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fa.loader.FALoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that loads an image URL into itself:
 * {@code view.placeholder(R.drawable.x).error(R.drawable.y).loadImage(url)}.
 * The placeholder shows while loading; the error image shows when the URL is empty or the load
 * fails. A resource id of 0 means none.
 */
public class FAImageView extends ImageView {

    private int placeholderRes;
    private int errorRes;

    public FAImageView(Context context) {
        super(context);
    }

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FAImageView placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public FAImageView error(int resId) {
        errorRes = resId;
        return this;
    }

    /**
     * Cancels any earlier load into this view (a recycled list item) and starts this one.
     */
    public void loadImage(String url) {
        FALoader.initialize(getContext());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(errorRes)
                .showImageOnFail(errorRes)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
