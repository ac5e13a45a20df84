/*
 * Feedback screen: feedbackClick trims the typed text, sends it through MainHttpUtil.setFeedBack
 * and shows the reply message. It closes only when the server accepts the text.
 */
package com.WelraVex.main.activity;

import android.view.View;
import android.widget.EditText;

import com.WelraVex.common.activity.AbsActivity;
import com.WelraVex.common.http.HttpCallback;
import com.WelraVex.common.utils.ToastUtil;
import com.WelraVex.main.R;
import com.WelraVex.main.http.MainHttpUtil;

/**
 * 意见反馈
 */
public class AFeedBackAct extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void main() {
        setTitle("意见反馈");
    }

    /**
     * Public and taking a View, which is the shape a layout onClick attribute calls.
     */
    public void feedbackClick(View v) {
        EditText content = findViewById(R.id.et_content);
        // Empty text is still sent; rejecting it is left to the server, whose message is then
        // shown.
        MainHttpUtil.setFeedBack(content.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                // Code 0 means accepted. Any other code keeps the screen and the typed text so the
                // user can retry.
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
