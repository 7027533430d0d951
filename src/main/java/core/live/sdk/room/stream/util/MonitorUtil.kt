package core.live.sdk.room.stream.util

import com.r2.diablo.base.monitor.AppMonitorUtil

/** The live room's failure points, handed to the app's monitor. */
object MonitorUtil {

    @JvmStatic
    fun commitFail(point: String, errorCode: String?, args: Map<String, String>?) {
        AppMonitorUtil.commitFail(point, errorCode ?: "", args?.toString() ?: "", "live")
    }
}
