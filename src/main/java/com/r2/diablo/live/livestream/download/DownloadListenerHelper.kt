/*
 * Keeps download listeners in a map keyed by each listener's hash code and passes completion and
 * error events to every registered listener. Listeners are added one at a time, notified in map
 * iteration order and cleared all at once.
 */
package com.r2.diablo.live.livestream.download

import android.util.ArrayMap
import com.r2.diablo.live.livestream.room.download.DownloadEntity
import cn.uc.downloadlib.task.DownloadTask
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.download.BaseDownloadListener

/**
 * 管理下载回调列表，进行回调分发
 */
class DownloadListenerHelper {

    /**
     * Created on first access; null values are allowed and are skipped during notification.
     */
    private val mDownloadListenerMap: ArrayMap<String, BaseDownloadListener?> by lazy { ArrayMap<String, BaseDownloadListener?>() }

    fun getListenerMap(): ArrayMap<String, BaseDownloadListener?> {
        return mDownloadListenerMap
    }

    /**
     * 添加需要回调的Listener
     */
    fun addDownloadListener(listener: BaseDownloadListener) {
        Logger.log("LiveStreamDownloader DownloadListenerHelper addDownloadListener " + listener.hashCode(), *arrayOfNulls(0))
        // Keyed by hash code, so adding the same listener again overwrites its entry instead of
        // notifying it twice.
        getListenerMap()[listener.hashCode().toString()] = listener
    }

    fun notifyOnComplete(downloadTask: DownloadTask, downloadEntity: DownloadEntity) {
        // Logs once per listener, so an empty map produces no log and no callbacks.
        for ((_, value) in getListenerMap()) {
            Logger.log("LiveStreamDownloader DownloadListenerHelper notifyOnComplete " + downloadEntity.downloadId, *arrayOfNulls(0))
            value?.onDownloadComplete(downloadTask, downloadEntity)
        }
    }

    fun notifyOnError(downloadTask: DownloadTask, downloadEntity: DownloadEntity, e: Exception?) {
        for ((_, value) in getListenerMap()) {
            Logger.log(
                "LiveStreamDownloader DownloadListenerHelper notifyOnError " + downloadEntity.downloadId +
                    " + error = " + e?.message, *arrayOfNulls(0)
            )
            value?.onDownloadError(downloadTask, downloadEntity, e)
        }
    }

    /**
     * 删除所有监听
     */
    fun removeAllListeners() {
        Logger.log("LiveStreamDownloader DownloadListenerHelper unInit listener size = " + getListenerMap().size, *arrayOfNulls(0))
        getListenerMap().clear()
    }
}
