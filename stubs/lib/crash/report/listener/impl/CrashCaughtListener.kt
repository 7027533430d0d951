/* Stand-in for the maker's crash report library: what the app adds to a caught crash (the thread's name). */
package lib.crash.report.listener.impl

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener

class CrashCaughtListener : IUTCrashCaughtListener {
    override fun onCrashCaught(thread: Thread?, throwable: Throwable?): Map<String, Any> =
        mapOf("thread" to (thread?.name ?: ""))
}
