/*
 * Phone sign-in screen built on ALoginActivity. signClick either asks the server for a code or
 * logs in with the typed phone and code, passing the login reply to the inherited onLoginSuccess.
 * The finish override posts LoginSuccessEvent only after a successful login reply.
 */
package com.WelraVex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.WelraVex.common.event.LoginSuccessEvent;
import com.WelraVex.common.http.HttpCallback;
import com.WelraVex.common.utils.ToastUtil;
import com.WelraVex.main.R;
import com.WelraVex.main.http.MainHttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录，登录后的流程与登录页相同
 */
public class SignPhoneActivity extends ALoginActivity {

    /**
     * Starts false and reflects only the latest login reply; requesting a code does not change it.
     */
    private boolean mLoginSuccess;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SignPhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_phone;
    }

    @Override
    protected void main() {
        setTitle("手机号登录");
    }

    public void signClick(View v) {
        // Read for both buttons, because getting a code and logging in both need the number.
        String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
        if (v.getId() == R.id.btn_get_code) {
            // Only the server's message is shown, whatever the outcome; nothing else changes here.
            MainHttpUtil.getLoginCode(phone, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtil.show(msg);
                }
            });
        } else if (v.getId() == R.id.btn_login) {
            String smsCode = ((EditText) findViewById(R.id.et_code)).getText().toString().trim();
            MainHttpUtil.login(phone, smsCode, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Set before onLoginSuccess runs, so a finish reached from inside it already
                    // sees the result.
                    mLoginSuccess = code == 0;
                    onLoginSuccess(code, msg, info);
                }
            });
        }
    }

    //流程走完再关登录页，它关闭时会取消getBaseInfo
    @Override
    public void finish() {
        // Without a successful reply, for example when leaving with Back before logging in, no
        // event is posted.
        if (mLoginSuccess) {
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
        super.finish();
    }
}
