package lib.arch.core.base.library.common.util

import android.os.Process
import com.gallafen.commonlibrary.utils.AppInfoUtil
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** Which process of the app this is. */
object ProcessUtils {
    /** The main process is the one named as the package. */
    @JvmStatic
    fun isMainProcess(): Boolean {
        val application = EnvironmentSettings.getInstance().application
        return application.packageName == AppInfoUtil.getProcessName(application, Process.myPid())
    }
}
