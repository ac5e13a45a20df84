/*
 * Lazily created singleton over one private SharedPreferences file named "SharedPreferences". The
 * file is fetched through CommonAppContext.sInstance on every call, so it works only after the
 * Application's onCreate has run.
 */
package com.WelraVex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.WelraVex.common.CommonAppContext;

public class SpUtil {

    private static SpUtil sInstance;

    public static SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    private SharedPreferences getSp() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        getSp().edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key gives "" rather than null.
        return getSp().getString(key, "");
    }
}
