/*
 * One-method callback carrying a single typed result, such as the UserBean from getBaseInfo.
 */
package com.WelraVex.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
