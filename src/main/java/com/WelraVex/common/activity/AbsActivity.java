/*
 * Template for screens: onCreate can make the status bar white with dark icons, inflates
 * getLayoutId, sets mContext and then calls main. Subclasses therefore do their setup in main,
 * where the views already exist.
 */
package com.WelraVex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public abstract class AbsActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt in by overriding isStatusBarWhite; the light-status-bar flag keeps the
        // icons readable on the white bar.
        if (isStatusBarWhite()) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutId());
        // Set before main so that main, and any callbacks it creates, can use mContext.
        mContext = this;
        main();
    }

    protected abstract int getLayoutId();

    protected abstract void main();

    protected boolean isStatusBarWhite() {
        return false;
    }
}
