/*
 * Empty EventBus message; SignPhoneActivity posts it when it finishes after a successful login.
 */
package com.WelraVex.common.event;

public class LoginSuccessEvent {
}
