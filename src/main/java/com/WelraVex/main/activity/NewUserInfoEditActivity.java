/*
 * Profile form for a new user. forward carries fromLogin, a suggested name and an avatar as
 * extras, and the name prefills the field. editClick saves the nickname plus the unchanged avatar
 * through MainHttpUtil.updateUserInfo. On success it goes on to the main screen when reached from
 * login, and otherwise just closes.
 */
package com.WelraVex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.WelraVex.common.activity.AbsActivity;
import com.WelraVex.common.http.HttpCallback;
import com.WelraVex.common.utils.ToastUtil;
import com.WelraVex.main.R;
import com.WelraVex.main.http.MainHttpUtil;

/**
 * 新用户完善资料
 */
public class NewUserInfoEditActivity extends AbsActivity {

    /**
     * Bound in main and read by editClick; AbsActivity.onCreate runs main before any click can
     * arrive.
     */
    private EditText mName;

    public static void forward(Context context, boolean fromLogin, String name, String avatar) {
        context.startActivity(new Intent(context, NewUserInfoEditActivity.class)
                .putExtra("fromLogin", fromLogin).putExtra("name", name).putExtra("avatar", avatar));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_info_edit;
    }

    @Override
    protected void main() {
        setTitle("完善资料");
        mName = findViewById(R.id.et_name);
        // A missing name extra is null, which a TextView shows as empty.
        mName.setText(getIntent().getStringExtra("name"));
    }

    public void editClick(View v) {
        // The avatar is reread from the intent on each click. A null avatar reaches the server as
        // "", because CommonHttpUtil turns null values into empty strings.
        MainHttpUtil.updateUserInfo(mName.getText().toString().trim(), getIntent().getStringExtra("avatar"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Opening main with firstLogin true triggers its welcome toast. When the form
                    // was not reached from login, it only closes and returns to the caller.
                    if (getIntent().getBooleanExtra("fromLogin", false)) {
                        AMainActivity.forward(mContext, true);
                    }
                    finish();
                } else {
                    // A failure keeps the form open with the server's message, for example when
                    // the nickname is empty.
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
