/*
 * Base Android application that installs MultiDex when the base context is attached, stores itself
 * as a static singleton and starts the image loader on creation. It also builds API clients from a
 * base URL and logging flag that subclasses override.
 */
package com.vn.fa.base;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fa.loader.FALoader;
import com.vn.fa.net.ApiService;

public abstract class FaApplication extends MultiDexApplication {

    public static volatile FaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initImageLoader runs, so getInstance returns this object from then on;
        // before onCreate it returns null.
        instance = this;
        initImageLoader();
    }

    protected void initImageLoader() {
        FALoader.initialize(this);
    }

    public static FaApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Each call builds a new ApiService; by default the base URL is null and logging is off.
     */
    public <T> T getApi(Class<T> apiCls) {
        return new ApiService.Builder()
                .baseUrl(getBaseUrl())
                .logging(isLogging())
                .build()
                .create(apiCls);
    }

    public String getBaseUrl() {
        return null;
    }

    public boolean isLogging() {
        return false;
    }
}
