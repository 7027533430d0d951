package com.gallafen.mall.mainpage.download;

public class DownLoadManagerImpl implements IDownLoadManager {

    @Override

    public void downloadGame(final String id, String url, String type, IGameDownLoadCallback gameDownLoadCallback) {

        Loger.d("fwApk", "downloadGame: id=" + id + ", url=" + url);
        // run() executes on the calling thread. The id is also passed as dirPath, so the download
        // directory is named after the game id.
        new DownloadTask(this, id, url, gameDownLoadCallback, id).run();

    }

}
