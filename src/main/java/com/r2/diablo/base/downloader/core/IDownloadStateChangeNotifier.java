package com.r2.diablo.base.downloader.core;

/**
 * Told how one download of DownloadManager goes: prepared, progress (bytes so far of the file
 * size, speed), complete, or failed.
 */
public interface IDownloadStateChangeNotifier {

    void onPrepare();

    void onProgressUpdate(long downloadedBytes, long fileSize, long speed);

    void onComplete(long downloadedBytes, long fileSize, long duration, String url);

    void onError(long downloadedBytes, int errorCode, int httpCode, Throwable error);
}
