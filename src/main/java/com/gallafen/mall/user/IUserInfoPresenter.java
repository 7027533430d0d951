/*
 * Presenter contract for fetching or clearing user info and for releasing its view.
 */
package com.gallafen.mall.user;

public interface IUserInfoPresenter {
    /**
     * 获取用户信息
     * @param needUpdate:是否从服务器
     */
    public void getUserInfo(boolean needUpdate);
    public void cleanUserInfo(String account);
    /**
     * 清理资源
     */
    public void clean();
}
