/*
 * Receives a download's progress, success and failure, each tagged with the game id it concerns.
 */
package com.gallafen.mall.mainpage.download;

public interface IGameDownLoadCallback {
    void onSuccess(final int responseCode, String dirPath, String gameId);

    void onFailure(int responseCode, Throwable e, String errMsg, String gameId);


    void onProgress(int progress, int statusCode, String message, String gameId);

}
