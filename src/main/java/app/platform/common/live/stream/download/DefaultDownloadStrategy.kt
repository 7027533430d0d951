package app.platform.common.live.stream.download

import cn.uc.downloadlib.task.DownloadTask
import com.r2.diablo.live.livestream.download.DownloadStrategy
import com.r2.diablo.live.livestream.download.LiveStreamDownloader
import com.r2.diablo.live.livestream.room.download.DownloadEntity

/**
 * The order of the live stream downloader's queue: high (1), then normal (0), then low (2), then any other
 * priority; oldest first within one priority. An entity that is downloading already (state 1) is skipped.
 * At most [MAX_DOWNLOADING] downloads run at once.
 */
@Suppress("UNUSED_PARAMETER")
class DefaultDownloadStrategy(downloader: LiveStreamDownloader) : DownloadStrategy {

    override fun selectNext(waiting: Map<Int, MutableList<DownloadEntity>>): DownloadEntity? {
        val order = listOf(1, 0, 2) + waiting.keys.filter { it !in listOf(1, 0, 2) }.sorted()
        for (priority in order) {
            val entity = waiting[priority]?.toList()?.firstOrNull { it.downloadState == 0 }
            if (entity != null) {
                return entity
            }
        }
        return null
    }

    override fun getMaxDownloadingCount(): Int = MAX_DOWNLOADING

    override fun getTaskPriority(downloadTask: DownloadTask, entity: DownloadEntity): Int = entity.downloadPriority

    companion object {
        const val MAX_DOWNLOADING = 3
    }
}
