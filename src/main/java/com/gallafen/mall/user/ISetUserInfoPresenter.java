package com.gallafen.mall.user;

/**
 * Presenter that checks user info writes and forwards them.
 */
public interface ISetUserInfoPresenter {
    /**
     * 设置用户信息
     * @param key：存储的key值
     * @param j：存储的具体内容的json字符串
     */
    public void setUserInfo(String key, String j);

    /**
     * 清理资源
     */
    public void clean();

}
