/*
 * Launch router: opens the login screen when no usable uid and token exist in memory or saved,
 * otherwise opens the main screen, then closes itself.
 */
package com.tm.bixinywd.view.activity.home;

import android.app.Activity;
import android.os.Bundle;

import com.WelraVex.common.CommonAppConfig;
import com.WelraVex.common.utils.StringUtils;
import com.WelraVex.main.activity.ALoginActivity;
import com.WelraVex.main.activity.AMainActivity;

public class AppLoading extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonAppConfig config = CommonAppConfig.getInstance();
        // As UtilsTest pins it, isEmpty with several arguments is true when any one of them is
        // blank or "null", so a missing value in either sends the user to login.
        if (StringUtils.isEmpty(config.getUid(), config.getToken())) {
            ALoginActivity.forward();
        } else {
            // firstLogin is false here, so an ordinary start shows no welcome toast.
            AMainActivity.forward(this, false);
        }
        // Finished at once so that Back from the next screen does not land here.
        finish();
    }
}
