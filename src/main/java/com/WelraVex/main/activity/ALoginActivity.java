/*
 * Login screen that pans a tall background image, opens phone sign-in from a button and shows
 * protocol pages from links. When a login result reaches onLoginSuccess, the credentials are
 * stored, base user info is fetched, and then the edit status decides between the profile-edit
 * screen and the main screen. Both routes close this screen. A LoginSuccessEvent posted elsewhere
 * also closes it. onDestroy stops the animation, unregisters from EventBus and cancels pending
 * requests by tag.
 */
package com.WelraVex.main.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelraVex.common.CommonAppConfig;
import com.WelraVex.common.CommonAppContext;
import com.WelraVex.common.activity.AWebViewActivity;
import com.WelraVex.common.activity.AbsActivity;
import com.WelraVex.common.bean.UserBean;
import com.WelraVex.common.event.LoginSuccessEvent;
import com.WelraVex.common.http.CommonHttpUtil;
import com.WelraVex.common.http.HttpCallback;
import com.WelraVex.common.interfaces.CommonCallback;
import com.WelraVex.common.utils.SpUtil;
import com.WelraVex.common.utils.ToastUtil;
import com.WelraVex.main.R;
import com.WelraVex.main.http.MainHttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class ALoginActivity extends AbsActivity {


    private ImageView mBg;
    private View mRoot;
    private TextView mTip;
    private ObjectAnimator mAnimator;
    private LinearLayout mPhoneBtn;
    private boolean mFirstLogin;
    private String mUserName,mUserAvatar,mLoginType="phone";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_login;
    }


    @Override
    protected void main() {
        mRoot = findViewById(R.id.root);
        mTip = findViewById(R.id.btn_tip);
        mPhoneBtn = findViewById(R.id.ll_phoneBtn);
        mBg = findViewById(R.id.bg);
        // Posting defers the measurement until after layout, since view heights are still 0 while
        // main() runs.
        mBg.post(new Runnable() {
            @Override
            public void run() {
                if (mBg != null && mRoot != null) {
                    int rootHeight = mBg.getHeight();
                    int height = mRoot.getHeight();
                    // Example: a background 2400 px tall in a 2000 px root slides up 400 px over 4
                    // s, then back down, forever. If the background is not taller, mAnimator stays
                    // null.
                    int dHeight = rootHeight - height;
                    if (dHeight > 0) {
                        mAnimator = ObjectAnimator.ofFloat(mBg, "translationY", 0, -dHeight);
                        mAnimator.setInterpolator(new LinearInterpolator());
                        mAnimator.setDuration(4 * 1000);
                        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        mAnimator.start();
                    }
                }
            }
        });
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SignPhoneActivity.forward(mContext);
            }
        });
        // Paired with the unregister in onDestroy, so the bus does not keep a finished activity as
        // a subscriber.
        EventBus.getDefault().register(this);


    }

    /**
     * Starts from the application context, which is why FLOOR NEW_TASK is added: a start from
     * outside an activity needs it.
     */
    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, ALoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }


    public void loginClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_tip) {
            AWebViewActivity.forward(mContext, "file:///android_asset/user_protocol.html",false);
        } else if (viewId == R.id.tv_btn) {
            AWebViewActivity.forward(mContext, "file:///android_asset/比心隐私政策.html",false);
        }
    }

    private void forwardTip() {
        AWebViewActivity.forward(mContext, "https://app.example/appapi/page/detail?id=1");
    }


    /**
     * info[0] must be JSON with id, token, isreg and usersig. isreg equal to 1 marks a first
     * login, which is later passed to AMainActivity. The length check sends an empty result to the
     * toast branch.
     */
    protected void onLoginSuccess(int code, String msg, String[] info) {
        if (code == 0 && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            String uid = obj.getString("id");
            String token = obj.getString("token");
            mFirstLogin = obj.getIntValue("isreg") == 1;
            // Credentials are saved before the follow-up requests so that they are already stored
            // when those calls run.
            CommonAppConfig.getInstance().setLoginInfo(uid, token, true);
            SpUtil.getInstance().setStringValue("txImUserSign", obj.getString("usersig"));
            // The callback ignores the returned bean and always goes on to checkIsNewUser.
            getBaseUserInfo();
        } else {
            ToastUtil.show(msg);
        }
    }


    private void getBaseUserInfo() {
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                checkIsNewUser();
            }
        });
    }

    private void checkIsNewUser() {
        MainHttpUtil.checkEditStatus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // A status of "0" opens profile editing, and any other value opens the main
                    // screen. Both branches finish, so Back does not return here.
                    if ("0".equals(obj.getString("status"))) {
                        NewUserInfoEditActivity.forward(mContext, true, mUserName, mUserAvatar);
                        finish();
                    } else {
                        AMainActivity.forward(mContext, mFirstLogin);
                        finish();
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * MAIN thread mode makes finish() run on the UI thread even if the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Cleared so the posted runnable and any later code see no stale animator.
        mAnimator = null;
        EventBus.getDefault().unregister(this);
        // Cancels requests by tag so their callbacks do not fire after the activity is gone.
        CommonHttpUtil.cancel("getQQLoginUnionID");
        MainHttpUtil.cancel("loginByThird");
        MainHttpUtil.cancel("getBaseInfo");
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarWhite() {
        return true;
    }
}
