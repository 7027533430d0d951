package foundation.framework.arch.component.library.core

import com.gallafen.mall.common.AppConfig

/** The agoo push settings of the app: its app key, the one the start's AgooTask registers with. */
object AgooConfig {
    @JvmStatic
    val appKey: String
        get() = if (AppConfig.isDebug()) "DEBUG_PUSH_APP_KEY" else "RELEASE_PUSH_APP_KEY"
}
