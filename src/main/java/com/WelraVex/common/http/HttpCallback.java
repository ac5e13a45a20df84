/*
 * Receives one API reply on the main thread: its code, its msg and its info entries as strings.
 */
package com.WelraVex.common.http;

public interface HttpCallback {
    void onSuccess(int code, String msg, String[] info);
}
