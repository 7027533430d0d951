package com.gallafen.mall.common;

/**
 * The states of a game package download, as the download's info beans carry them (the same
 * numbers as the download task's own status: waiting, downloading, done, failed or cancelled),
 * and a package that is on the device and can be installed.
 */
public final class DownloadState {
    public static final int IDLE = 0;
    public static final int DOWNLOADING = 1;
    public static final int FINISHED = 2;
    public static final int CANCELLED = 3;
    public static final int INSTALLABLE = 4;

    private DownloadState() {
    }
}
