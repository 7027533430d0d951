package com.gallafen.mall.mainpage.download;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.DownloadState;
import com.gallafen.mall.common.FileDirUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One game package download of the old home page's game list. The list's download button starts it;
 * while it runs it stands in downloadEvents under its game id, so the list shows its progress, and a
 * tap on the progress bar cancels it. The package goes into the game's folder of the download folder
 * (DownloadTask), and each event is handed on to the DownloadCallback.
 */
public class DownloadManager implements IGameDownLoadCallback {
    public static final Map<String, DownloadManager> downloadEvents = new ConcurrentHashMap<>();

    private final DownloadCallback callback;
    private volatile int progress;
    private volatile boolean cancelled;
    private String gameId;

    public DownloadManager(DownloadCallback callback) {
        this.callback = callback;
    }

    /** Starts downloading url for gameId on a thread of its own. */
    public void start(final String url, final String gameId) {
        this.gameId = gameId;
        downloadEvents.put(gameId, this);
        final String dirPath = FileDirUtil.getDownloadDir(JymApplication.getAppContext()) + gameId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new DownloadTask(new DownLoadManagerImpl(), gameId, url, DownloadManager.this, dirPath).run();
            }
        }, "game-download-" + gameId).start();
    }

    public int getProgress() {
        return progress;
    }

    /** Stops reporting this download (state: DownloadState.CANCELLED) and takes it out of downloadEvents. */
    public void cancel(int state) {
        cancelled = true;
        downloadEvents.remove(gameId, this);
        callback.post(gameId, state, progress, gameId + java.io.File.separator);
    }

    @Override
    public void onProgress(int progress, int statusCode, String message, String gameId) {
        if (cancelled) {
            return;
        }
        this.progress = progress;
        callback.onProgress(progress, statusCode, message, gameId);
    }

    @Override
    public void onSuccess(int responseCode, String dirPath, String gameId) {
        if (cancelled) {
            return;
        }
        progress = 100;
        callback.onSuccess(responseCode, dirPath, gameId);
    }

    @Override
    public void onFailure(int responseCode, Throwable e, String errMsg, String gameId) {
        downloadEvents.remove(gameId, this);
        if (!cancelled) {
            callback.onFailure(responseCode, e, errMsg, gameId);
        }
    }
}
