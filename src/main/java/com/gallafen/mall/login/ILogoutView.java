/*
 * Callbacks telling the view whether logout succeeded or failed.
 */
package com.gallafen.mall.login;

public interface ILogoutView {
    /**
     * 登出成功
     */
    void onSuc();

    /**
     * 登出失败
     */
    void onFail(int error);
}
