/*
 * About screen that shows the app version in two labels and sends button clicks to local HTML
 * pages in a web view or to the feedback screen. Clicks go through aboutClick, which chooses the
 * action by the clicked view's id.
 */
package com.WelraVex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.WelraVex.common.activity.AWebViewActivity;
import com.WelraVex.common.activity.AbsActivity;
import com.WelraVex.common.utils.ToastUtil;
import com.WelraVex.common.utils.VersionUtil;
import com.WelraVex.main.R;

/**
 * 关于我们
 */

public class AAbout extends AbsActivity {

    private TextView mVersion;
    private TextView tv_version;


    public static void forward(Context context) {
        context.startActivity(new Intent(context, AAbout.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.a_about_lay;
    }


    @Override
    protected void main() {
        setTitle("关于我们");
        tv_version = findViewById(R.id.tv_version);

        mVersion = findViewById(R.id.version);

        // Both labels show the same VersionUtil value with different prefixes, "V" and "版本".
        tv_version.setText("V" + VersionUtil.getVersion());
        mVersion.setText("版本" + VersionUtil.getVersion());
    }

    public void aboutClick(View v) {
        int viewId = v.getId();
        // The update button checks nothing and always shows the "latest version" message.
        if (viewId == R.id.btn_check_update) {
            ToastUtil.show(R.string.version_latest);
        } else if (viewId == R.id.btn_user) {
            Intent intent = new Intent(mContext, AWebViewActivity.class);
            // The page is passed as the "url" extra, while ALoginActivity opens the same pages
            // through AWebViewActivity.forward.
            intent.putExtra("url", "file:///android_asset/user_protocol.html");
            startActivity(intent);
        } else if (viewId == R.id.btn_yinsi) {
            Intent intent = new Intent(mContext, AWebViewActivity.class);
            intent.putExtra("url", "file:///android_asset/比心隐私政策.html");
            startActivity(intent);
        } else if (viewId == R.id.btn_fankui) {
            startActivity(new Intent(mContext, AFeedBackAct.class));
        }
    }
}
