package com.gallafen.mall.user;

import java.util.HashMap;

/**
 * 用户管理类
 */
public interface IUserManager {
    /**
     * 获取用户信息
     * @param needUpdate：是否是从服务器获取
     */
    public void getUserInfo(boolean needUpdate);

    /**
     * 设置用户信息
     * @param key：具体的key值
     * @param j：具体的value值
     */
    public void setUserInfo(String key, String j);

    /**
     * 获取个人中心相关信息
     * @param needUpdate
     * @param type：传递个人中心福利显示状态0;买家中心 1;卖家中心 2
     */
    public void getManagerInfo(boolean needUpdate, int type);

    /**
     * Shop data counterpart of getManagerInfo, taking the same needUpdate flag.
     */
    public void getShopManger(boolean needUpdate);

    /**
     * 清理用户信息
     */
    public void cleanUserInfo();

    /**
     * TargetUserPresenterImpl passes a template url here and expects a TargetUrlBean event back.
     */
    public void getTargetUrl(String id);

    void saveQQSDKUserInfo(HashMap<String, Object> objectHashMap);
}
