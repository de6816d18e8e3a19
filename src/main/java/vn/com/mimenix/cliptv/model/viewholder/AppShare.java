/*
 * Describes one share target: a kind code, a display name, an icon and a package name, all fixed
 * by the constructor and exposed only through getters.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.graphics.drawable.Drawable;

public class AppShare {
    public static final int TYPE_APP = 0;
    public static final int TYPE_COPY = 1;
    public static final int TYPE_OPTION = 2;

    private int type;
    private String appName;
    private Drawable icon;
    private String packageName;

    /**
     * type is not checked against TYPE_APP, TYPE_COPY or TYPE_OPTION; any int is stored as given.
     */
    public AppShare(int type, String appName, Drawable icon, String packageName){
        this.type = type;
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
