package app.platform.common.live.stream.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The one background thread the live stream downloader runs its queue on, so its steps run in order.
 */
object ThreadPoolUtil {
    private val pool: Executor by lazy {
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "live-stream-download").apply { isDaemon = true } }
    }

    @JvmStatic
    fun getExecutor(): Executor = pool
}
