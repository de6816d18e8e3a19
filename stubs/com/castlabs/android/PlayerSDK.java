// Stand-in for the castLabs player SDK (not served): the SDK-wide settings and the plugins registered with it.
package com.castlabs.android;

import android.content.Context;

import com.castlabs.android.drm.MemoryKeyStore;

import java.util.ArrayList;
import java.util.List;

public final class PlayerSDK {
    public static MemoryKeyStore DEFAULT_KEY_STORE;
    public static boolean FORCE_WIDEVINE_L3;
    public static int PLAYBACK_HD_CONTENT;

    private static final List<Plugin> plugins = new ArrayList<>();
    private static Context context;

    private PlayerSDK() {
    }

    public static synchronized void register(Plugin plugin) {
        plugins.add(plugin);
        plugin.register();
    }

    public static synchronized void init(Context context) {
        PlayerSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The first registered plugin of the given type, or null. */
    public static synchronized <T extends Plugin> T getPlugin(Class<T> type) {
        for (Plugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }
}
