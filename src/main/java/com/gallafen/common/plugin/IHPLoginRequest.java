/*
 * Login-state query supplied by the PROXY_LOGIN proxy.
 */
package com.gallafen.common.plugin;

public interface IHPLoginRequest extends IHPRequest {

    boolean isLogin();
}
