package app.platform.common.live.stream.download

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.room.download.DownloadEntity

/**
 * Logs the live stream downloader's events (start, success, error) with the entity they are about.
 */
object DownloadEvents {
    @JvmStatic
    @JvmOverloads
    fun report(event: String, entity: DownloadEntity, message: String? = null) {
        Logger.log("$event downloadId=${entity.downloadId} url=${entity.url} state=${entity.downloadState}" +
            (if (message != null) " message=$message" else ""))
    }
}
