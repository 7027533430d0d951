package com.gallafen.mall.mainpage.download;

import com.gallafen.mall.common.DownloadState;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Tells the old home page's game list how a game package download goes: each event is posted on the
 * default EventBus as a DownloadInfoBean (GameListView.refreshDownLoadProgress), whose file name is the
 * package's path under the download folder ("gameId/name.apk" once done). As in DownLoad, progress below
 * 100 is reported while downloading; the end is left to onSuccess, which makes the package installable.
 */
public class DownloadCallback implements IGameDownLoadCallback {

    @Override
    public void onProgress(int progress, int statusCode, String message, String gameId) {
        if (progress < 100) {
            post(gameId, DownloadState.DOWNLOADING, progress, gameId + File.separator);
        }
    }

    @Override
    public void onSuccess(int responseCode, String dirPath, String gameId) {
        File newest = null;
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk") && !file.getName().endsWith("_tmp.apk")
                        && (newest == null || file.lastModified() >= newest.lastModified())) {
                    newest = file;
                }
            }
        }
        post(gameId, DownloadState.INSTALLABLE, 100, newest == null ? null : gameId + File.separator + newest.getName());
    }

    @Override
    public void onFailure(int responseCode, Throwable e, String errMsg, String gameId) {
        post(gameId, DownloadState.IDLE, 0, gameId + File.separator);
    }

    void post(String gameId, int state, int progress, String fileName) {
        DownloadInfoBean info = new DownloadInfoBean();
        info.setGameId(gameId);
        info.setDownloadStatu(state);
        info.setProcess(progress);
        info.setFileName(fileName);
        EventBus.getDefault().post(info);
    }
}
