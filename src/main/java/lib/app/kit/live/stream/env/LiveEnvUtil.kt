package lib.app.kit.live.stream.env

import com.r2.diablo.base.DiablobaseApp
import com.taobao.orange.OrangeConfig

/** The app's key pair for the live interaction session. */
object LiveEnvUtil {
    @JvmStatic
    fun getAppKey(): String? = DiablobaseApp.getInstance().options.appKey

    /** No secret ships with the app; a remote "liveStream" setting may give one. */
    @JvmStatic
    fun getAppSecret(): String = OrangeConfig.getInstance().getConfig("liveStream", "interactAppSecret", "") ?: ""
}
