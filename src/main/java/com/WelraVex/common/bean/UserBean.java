/*
 * Plain holder that fastjson fills from the first info entry of a getBaseInfo reply.
 */
package com.WelraVex.common.bean;

public class UserBean {
    public String id;
    public String nickname;
}
