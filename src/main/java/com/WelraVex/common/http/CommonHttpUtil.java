/*
 * Sends GET requests to HOST/appapi/<action> on a background executor and hands the parsed JSON
 * reply to a callback on the main thread. Each request registers its callback in sPending under a
 * tag. The main-thread step delivers the reply only if that entry still exists, so cancel(tag)
 * silences replies that have not yet arrived. Network, parse and argument errors all end in a
 * toast instead of a callback.
 */
package com.WelraVex.common.http;

import android.os.Handler;
import android.os.Looper;

import com.WelraVex.common.CommonAppConfig;
import com.WelraVex.common.utils.AsyncTaskExecutor;
import com.WelraVex.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class CommonHttpUtil {

    /**
     * Bound to the main looper, so callbacks and toasts run on the UI thread even though the
     * request itself runs on a worker.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    //等待回调的请求和它的tag
    private static final Map<HttpCallback, String> sPending = new HashMap<>();

    //params 为参数名和值交替
    public static void request(final String action, String tag, final HttpCallback callback, final String... params) {
        // The callback is registered before the work is queued, so a cancel issued right after
        // request still takes effect. A callback object reused for a second request is keyed only
        // once, so whichever reply lands first removes the entry and the other reply is dropped.
        sPending.put(callback, tag);
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                CommonAppConfig config = CommonAppConfig.getInstance();
                // Every request carries the current uid and token, read on the worker thread at
                // send time. With nothing in memory and nothing saved, both are "", for example
                // HOST/appapi/User.getBaseInfo?uid=&token=.
                StringBuilder url = new StringBuilder(CommonAppConfig.HOST + "/appapi/" + action + "?uid=" + config.getUid() + "&token=" + config.getToken());
                try {
                    // Params alternate name and value, so ("mobile","13800000001") adds
                    // &mobile=13800000001. Names go in as given, values are UTF-8 URL-encoded, and
                    // a null value becomes empty. An odd count throws inside the try and ends as
                    // the failure toast.
                    for (int i = 0; i < params.length; i += 2) {
                        url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    URLConnection conn = new URL(url.toString()).openConnection();
                    // Ten-second connect and read limits; exceeding either throws into the catch
                    // below, leaving reply null.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try (Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8")) {
                        // The \A delimiter makes the whole body a single token. An empty body
                        // throws and counts as a failure like any other.
                        reply = JSON.parseObject(scanner.useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                }
                // Copied to a final local so that the posted Runnable can capture it.
                final JSONObject obj = reply;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing entry means cancel(tag) removed it, so the reply is dropped
                        // silently, and that includes the failure toast.
                        if (sPending.remove(callback) == null) {
                            return;
                        }
                        if (obj == null) {
                            ToastUtil.show("网络请求失败");
                            return;
                        }
                        // Each info element is passed on as a string; object elements arrive as
                        // their JSON text, which getBaseInfo parses back into a bean.
                        String[] info = obj.getJSONArray("info").toJavaList(String.class).toArray(new String[0]);
                        callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info);
                    }
                });
            }
        });
    }

    /**
     * Removes every pending entry whose tag equals the given tag. Requests already in flight still
     * finish, but their replies find no entry and are discarded.
     */
    public static void cancel(String tag) {
        sPending.values().removeAll(Collections.singleton(tag));
    }
}
