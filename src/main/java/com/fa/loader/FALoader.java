package com.fa.loader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the shared Universal Image Loader that FAImageView displays through. An application
 * that configures the loader itself (ApplicationBase) overrides the hook that calls this.
 */
public class FALoader {

    private FALoader() {
    }

    /**
     * Gives the loader a default configuration (memory and disk cache) unless it already has one,
     * so calling it again, or after the application's own init, changes nothing.
     */
    public static void initialize(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
    }
}
