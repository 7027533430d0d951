package com.gallafen.mall.mainpage.download;

/** The states of a game download (DownloadInfoBean's status). */
final class DownLoadStatus {
    static final int WAITING = 0;
    static final int DOWULOAD = 1;
    static final int SUCCESS = 2;
    static final int FAIL = 3;

    private DownLoadStatus() {
    }
}
