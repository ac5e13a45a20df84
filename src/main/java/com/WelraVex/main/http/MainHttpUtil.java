/*
 * Named API calls over CommonHttpUtil.request. Each method fixes the action path and passes its
 * own name as the tag, which is the string cancel needs to drop that call's pending reply.
 * getBaseInfo alone unwraps the reply into a UserBean and handles the failure message itself.
 */
package com.WelraVex.main.http;

import com.WelraVex.common.bean.UserBean;
import com.WelraVex.common.http.CommonHttpUtil;
import com.WelraVex.common.http.HttpCallback;
import com.WelraVex.common.interfaces.CommonCallback;
import com.WelraVex.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;

public class MainHttpUtil {

    /**
     * Tags are the method names, for example cancel("getBaseInfo").
     */
    public static void cancel(String tag) {
        CommonHttpUtil.cancel(tag);
    }

    public static void getLoginCode(String mobile, HttpCallback callback) {
        CommonHttpUtil.request("Login.getCode", "getLoginCode", callback, "mobile", mobile);
    }

    public static void login(String mobile, String code, HttpCallback callback) {
        CommonHttpUtil.request("Login.userLogin", "login", callback, "mobile", mobile, "code", code);
    }

    public static void getBaseInfo(final CommonCallback<UserBean> commonCallback) {
        CommonHttpUtil.request("User.getBaseInfo", "getBaseInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Requires code 0 and at least one info entry. info[0] is a JSON object's text
                // parsed into UserBean, so id and nickname come from its keys.
                if (code == 0 && info.length > 0) {
                    commonCallback.callback(JSON.parseObject(info[0], UserBean.class));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Sends only the uid and token that every request carries.
     */
    public static void checkEditStatus(HttpCallback callback) {
        CommonHttpUtil.request("User.checkEditStatus", "checkEditStatus", callback);
    }

    public static void updateUserInfo(String name, String avatar, HttpCallback callback) {
        // A null avatar is sent as empty.
        CommonHttpUtil.request("User.updateFields", "updateUserInfo", callback, "nickname", name, "avatar", avatar);
    }

    public static void setFeedBack(String content, HttpCallback callback) {
        CommonHttpUtil.request("Home.setFeedBack", "setFeedBack", callback, "content", content);
    }
}
