/*
 * Profile page: main finds the name and id views, asks MainHttpUtil.getBaseInfo for the current
 * user and fills the views when the bean arrives.
 */
package com.WelraVex.main.activity;

import android.widget.TextView;

import com.WelraVex.common.activity.AbsActivity;
import com.WelraVex.common.bean.UserBean;
import com.WelraVex.common.interfaces.CommonCallback;
import com.WelraVex.main.R;
import com.WelraVex.main.http.MainHttpUtil;

/**
 * 我的主页
 */
public class UserHomeActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void main() {
        setTitle("我的主页");
        final TextView name = findViewById(R.id.tv_name);
        final TextView id = findViewById(R.id.tv_id);
        // Called only for code 0 with a non-empty info; otherwise getBaseInfo shows the message
        // and the views keep their layout text. The id shows as "ID:" plus the user's id, for
        // example "ID:10001".
        MainHttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                name.setText(bean.nickname);
                id.setText("ID:" + bean.id);
            }
        });
    }
}
