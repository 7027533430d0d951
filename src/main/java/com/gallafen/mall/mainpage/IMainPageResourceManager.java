/*
 * Declares one operation: loading main-page data from the server.
 */
package com.gallafen.mall.mainpage;

public interface IMainPageResourceManager {
    /**
     * 从接口获取首页数据
     */
    void fetchMainPageResourceFromServer();
}
