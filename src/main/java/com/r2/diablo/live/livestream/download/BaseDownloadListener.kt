package com.r2.diablo.live.livestream.download

import cn.uc.downloadlib.task.DownloadTask
import com.r2.diablo.live.livestream.room.download.DownloadEntity

/** Told when one of the live room's resource downloads finishes or fails. */
interface BaseDownloadListener {
    fun onDownloadComplete(downloadTask: DownloadTask, downloadEntity: DownloadEntity) {}

    fun onDownloadError(downloadTask: DownloadTask, downloadEntity: DownloadEntity, e: Exception?) {}
}
