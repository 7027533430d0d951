package shared.stream.app.live.room.util

import android.os.MessageQueue

/** Runs a task once, the next time the looper is idle, unless it was cancelled first. */
class LooperIdleHandler(private val task: Runnable) : MessageQueue.IdleHandler {
    var isDone = false
        private set

    override fun queueIdle(): Boolean {
        if (!isDone) {
            isDone = true
            task.run()
        }
        return false
    }

    fun cancel() {
        isDone = true
    }
}
