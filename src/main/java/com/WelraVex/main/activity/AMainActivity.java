/*
 * Home screen: forward passes a firstLogin flag that main turns into a one-time welcome toast.
 * mainClick opens UserHomeActivity or AAbout depending on the clicked view's id.
 */
package com.WelraVex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.WelraVex.common.activity.AbsActivity;
import com.WelraVex.common.utils.ToastUtil;
import com.WelraVex.main.R;

/**
 * 首页
 */
public class AMainActivity extends AbsActivity {

    public static void forward(Context context, boolean firstLogin) {
        context.startActivity(new Intent(context, AMainActivity.class).putExtra("firstLogin", firstLogin));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        setTitle("首页");
        // In the shown code this is true only when NewUserInfoEditActivity forwards after a login.
        // AppLoading passes false, and a missing extra also counts as false.
        if (getIntent().getBooleanExtra("firstLogin", false)) {
            ToastUtil.show("欢迎加入，祝你玩得开心");
        }
    }

    /**
     * Clicks on any other id do nothing.
     */
    public void mainClick(View v) {
        if (v.getId() == R.id.btn_home) {
            startActivity(new Intent(mContext, UserHomeActivity.class));
        } else if (v.getId() == R.id.btn_about) {
            AAbout.forward(mContext);
        }
    }
}
