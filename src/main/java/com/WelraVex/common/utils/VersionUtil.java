/*
 * Returns the app's own versionName from PackageManager, or "" when the package lookup throws
 * NameNotFoundException.
 */
package com.WelraVex.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.WelraVex.common.CommonAppContext;

public class VersionUtil {

    public static String getVersion() {
        Context context = CommonAppContext.sInstance;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
