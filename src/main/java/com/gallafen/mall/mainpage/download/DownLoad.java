/*
 * Tracks download state per game id by reacting to the download manager's callbacks. downGameApk
 * hands a URL to the injected IDownLoadManager with this object as the callback. onProgress,
 * onSuccess and onFailure then look up the game's DownloadInfoBean in the shared static map and
 * update its status and percent. A callback for an id that is not in the map changes nothing, so
 * an entry must be put in downloadManagerMap before the download starts.
 */
package com.gallafen.mall.mainpage.download;

import java.util.HashMap;

public class DownLoad implements IGameDownLoadCallback {


private static final String TAG = "DownLoadPresenter";
/**
 * Static, so every DownLoad instance shares it; keyed by the same game id that the callbacks
 * receive.
 */
public static HashMap<String, DownloadInfoBean> downloadManagerMap = new HashMap<>();
private IDownLoadManager mDownLoadManager = null;

public DownLoad(IDownLoadManager mDownLoadManager) {
    this.mDownLoadManager = mDownLoadManager;
}

public void downGameApk(String url, String gameId) {
    mDownLoadManager.downloadGame(gameId, url, DownLoadType.GAME_TYPE, this);
}

@Override
public void onSuccess(int responseCode, final String dirPath, String gameId) {
    //下载成功，将状态置为SUCCESS

    final DownloadInfoBean info = DownLoad.downloadManagerMap.get(gameId);

    if (info == null) {
        return;
    }

    if (info != null) {
        // Once the status is SUCCESS, doDownLoading takes its SUCCESS branch, which only logs.
        info.setDownloadStatu(DownLoadStatus.SUCCESS);
    }
    doDownLoading(info);
}



@Override
public void onFailure(int responseCode, Throwable e, String errMsg, String gameId) {
    DownloadInfoBean info = downloadManagerMap.get(gameId);
    if (info != null && info.getDownloadStatu() != DownLoadStatus.FAIL) {
        info.setDownloadStatu(DownLoadStatus.FAIL);
    }
}


@Override
public void onProgress(int progress, int statusCode, String message, String gameId) {

    DownloadInfoBean info = downloadManagerMap.get(gameId);
    if (info == null) {
        return;
    }
    // Only percentages below 100 are stored; a report of 100 leaves status and percent as they
    // were, and SUCCESS comes only from onSuccess.
    if (progress < 100) {
        if (info != null) {
            info.setDownloadStatu(DownLoadStatus.DOWULOAD);
            info.setProcess(progress);
        }

    }

}

private void doDownLoading(DownloadInfoBean info) {

    int downloadStatu = info.getDownloadStatu();

    // Every branch only logs, except WAITING, which also moves the status to DOWULOAD.
    switch (downloadStatu) {
        case DownLoadStatus.WAITING:
            // 在等待的时候，临时给初始状态
            info.setDownloadStatu(DownLoadStatus.DOWULOAD);
            Loger.d("fwApk", "开始下载" + info.toString());
            break;
        case DownLoadStatus.DOWULOAD:
            Loger.d("fwApk", "正在下载..." + "ID" + info.getGameId() + "progress" + info.getProcess());

            break;

        case DownLoadStatus.SUCCESS:
            Loger.d("fwApk", "下载完成" + info.toString());
            break;

        default:
            Loger.d("fwApk", info.toString() + "");
            break;
    }
}



}
