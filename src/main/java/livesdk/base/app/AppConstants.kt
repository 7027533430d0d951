package livesdk.base.app

import com.r2.diablo.base.security.DiablobaseSecurity
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager

/**
 * The app's key and its name as the live SDK reports them.
 */
object AppConstants {
    @JvmStatic
    val APP_KEY: String
        get() = DiablobaseSecurity.getInstance().appKey

    @JvmStatic
    val APP_NAME: String
        get() = LiveAdapterManager.getInstance().appName ?: ""
}
