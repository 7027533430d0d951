package lib.app.base.live.stream.adapter.interact

import com.r2.diablo.live.livestream.log.InteractLog
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.ralvitix_impl.LogAlias

/** Sends the live room's interactive events as technical live logs, one log per event with its params. */
class InteractLogReporter : InteractLog.Reporter {
    override fun report(eventName: String, params: Map<String, String>?) {
        val builder = LiveLogBuilder(eventName, LogAlias.TECH_STAT)
        params?.let { builder.putAll(it) }
        builder.commitInBackground()
    }
}
