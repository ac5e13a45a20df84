/*
 * Opens a URL in a WebView screen. forward can append the login pair to the URL and passes it as
 * the "url" extra, and main loads that extra after AbsActivity has set the layout.
 */
package com.WelraVex.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.WelraVex.common.CommonAppConfig;
import com.WelraVex.main.R;

public class AWebViewActivity extends AbsActivity {

    //服务器的页面带上uid和token，本地页面不带
    public static void forward(Context context, String url, boolean addArgs) {
        if (addArgs) {
            CommonAppConfig config = CommonAppConfig.getInstance();
            // The separator depends on whether a query already exists: "a.html" gives
            // "a.html?uid=U&token=T", and "a.html?x=1" gives "a.html?x=1&uid=U&token=T". uid and
            // token are appended without URL encoding.
            url += (url.contains("?") ? "&" : "?") + "uid=" + config.getUid() + "&token=" + config.getToken();
        }
        context.startActivity(new Intent(context, AWebViewActivity.class).putExtra("url", url));
    }

    /**
     * The two-argument form always adds the login pair.
     */
    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void main() {
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("url"));
    }
}
