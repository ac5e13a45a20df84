/*
 * Keeps the API host and the signed-in uid and token. The login pair is read from memory first and
 * falls back to the values saved through SpUtil, so a new process still sees a saved login.
 */
package com.WelraVex.common;

import com.WelraVex.common.utils.SpUtil;

public class CommonAppConfig {

    /**
     * Read once from the api.host system property when the class loads. It is public and writable,
     * so a later assignment changes the base of every request built after it.
     */
    public static String HOST = System.getProperty("api.host", "https://app.example");

    private static CommonAppConfig sInstance;
    private String mUid;
    private String mToken;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    public String getUid() {
        return mUid != null ? mUid : SpUtil.getInstance().getStringValue("uid");
    }

    public String getToken() {
        return mToken != null ? mToken : SpUtil.getInstance().getStringValue("token");
    }

    /**
     * With save false only memory changes, and passing nulls clears it so the getters return the
     * saved pair again. A never-saved key reads as "".
     */
    public void setLoginInfo(String uid, String token, boolean save) {
        mUid = uid;
        mToken = token;
        if (save) {
            SpUtil.getInstance().setStringValue("uid", uid);
            SpUtil.getInstance().setStringValue("token", token);
        }
    }
}
