package com.r2.diablo.live.livestream.download

import cn.uc.downloadlib.task.DownloadTask
import com.r2.diablo.live.livestream.room.download.DownloadEntity

/** How the live room's downloader orders its queue: which record goes next, how many run at once. */
interface DownloadStrategy {
    /** The next record to start from the waiting records grouped by priority, or null. */
    fun selectNext(waiting: Map<Int, MutableList<DownloadEntity>>): DownloadEntity?

    fun getMaxDownloadingCount(): Int

    fun getTaskPriority(downloadTask: DownloadTask, entity: DownloadEntity): Int
}
