/*
 * Reads the running app's own package info from the PackageManager with no extra flags. Each
 * getter swallows NameNotFoundException and returns a fallback instead: 0 for the version code, an
 * empty string for the version name.
 */
package com.prisatec.cainfun.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * 当前版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers cannot tell a failed lookup from a real version code of 0.
            return 0;
        }
    }

    /**
     * 当前版本名
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
