package com.vn.fa.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PakageUtil {

    private PakageUtil() {
    }

    /**
     * The versionName of an installed package, or "" when it is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
