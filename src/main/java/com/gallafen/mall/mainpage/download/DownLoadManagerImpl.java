package com.gallafen.mall.mainpage.download;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.FileDirUtil;

public class DownLoadManagerImpl implements IDownLoadManager {

    @Override

    public void downloadGame(final String id, String url, String type, IGameDownLoadCallback gameDownLoadCallback) {

        Loger.d("fwApk", "downloadGame: id=" + id + ", url=" + url);
        // run() executes on the calling thread. The download directory is the game id's folder in
        // the download folder.
        new DownloadTask(this, id, url, gameDownLoadCallback, FileDirUtil.getDownloadDir(JymApplication.getAppContext()) + id).run();

    }

}
