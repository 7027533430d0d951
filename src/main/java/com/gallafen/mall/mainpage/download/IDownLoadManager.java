/*
 * Starts a game download and reports its outcome to the given callback.
 */
package com.gallafen.mall.mainpage.download;

public interface IDownLoadManager {
    /**
     * 下载游戏
     */
    void downloadGame(String id, String url,String type, IGameDownLoadCallback gameDownLoadCallback);
}
