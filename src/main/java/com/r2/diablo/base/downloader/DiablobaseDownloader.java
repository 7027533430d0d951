/*
 * Keeps the downloader's settings and its DownloadManager, and hands out the shared library
 * download manager built from those settings. Callers get the single instance through getInstance,
 * which reads it from the DiablobaseApp component container. initialize must run before
 * getDownloader or start, because both read the stored settings. start builds and starts a new
 * DownloadManager, and the kill, stop and unInit calls forward to that manager under the same
 * lock.
 */
package com.r2.diablo.base.downloader;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.uc.downloadlib.IUCDownloadManager;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.downloader.core.DownloadManager;

import com.r2.diablo.arch.library.base.log.Logger;

public class DiablobaseDownloader {

    public DownloadManager downloadManager;
    public DownloaderSettings downloaderSettings;

    public DiablobaseDownloader() {

    }

    /**
     * Throws NullPointerException with a message when the container has no DiablobaseDownloader,
     * so callers never receive null.
     */
    @NonNull
    public static DiablobaseDownloader getInstance() {
        DiablobaseDownloader diablobaseBaseDownloader = DiablobaseApp.getInstance().get(DiablobaseDownloader.class);
        if (diablobaseBaseDownloader == null) {
            throw new NullPointerException("DiablobaseDownloader component is not present.");
        }
        return diablobaseBaseDownloader;
    }

    public void initialize(@NonNull DownloaderSettings downloaderSettings) {
        this.downloaderSettings = downloaderSettings;
    }

    /**
     * get the downloader.
     */
    public IUCDownloadManager getDownloader() {
        // The library manager is set up only when it is not already running, so the URL proxy from
        // the first call is the one that takes effect.
        return DownloadUtil.getDownloader(this.downloaderSettings.getUrlProxy());
    }

    public DownloadManager getDownloaderManager() {
        return downloadManager;
    }

    /**
     * Any earlier manager is uninitialized and dropped first, so calling start again restarts the
     * manager instead of leaving two running.
     */
    public synchronized void start() {
        if (downloadManager != null) {
            downloadManager.unInit();
            downloadManager = null;
        }
        try {
            downloadManager = new DownloadManager();
            downloadManager.start();
        } catch (Exception e) {
            Logger.warn(e);
        }

        // init runs after start on the new manager and passes the debug flag, user agent and URL
        // proxy from the settings given to initialize.
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        downloadManager.init(context, downloaderSettings.debug, downloaderSettings.userAgent, downloaderSettings.urlProxy);
    }

    /**
     * unInit downloadManager.
     */
    public synchronized void unInit() {
        downloadManager.unInit();
    }

    /**
     * kill one task.
     */
    public synchronized void killDownload(int downId) {
        downloadManager.killDownload(downId);
    }

    /**
     * stop one task.
     */
    public synchronized void stopDownload(int downId) {
        downloadManager.stopDownload(downId);
    }
}
