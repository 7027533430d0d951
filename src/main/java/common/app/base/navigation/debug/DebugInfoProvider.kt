/*
 * Builds the developer badge label from the AppEnvironment checks, tested online first, then
 * prepare, otherwise TEST. The session tag is added in parentheses: PREPARE with tag a gives
 * "PREPARE (a)", and a null or empty tag gives just "PREPARE".
 */
package common.app.base.navigation.debug

import com.gallafen.mall.common.AppEnvironment
import lib.app.common.env.session.Global

/** What the developer badge shows: the server environment the app runs against and its tag. */
class DebugInfoProvider private constructor() {

    class Info(private val environment: String, private val tag: String?) {
        fun label(): String = if (tag.isNullOrEmpty()) environment else "$environment ($tag)"
    }

    fun info(): Info {
        val environment = when {
            AppEnvironment.isOnlineEnvironment() -> "ONLINE"
            AppEnvironment.isPrepareEnvironment() -> "PREPARE"
            else -> "TEST"
        }
        return Info(environment, Global.session.getInstance().getTag())
    }

    companion object {
        @JvmStatic
        val instance = DebugInfoProvider()
    }
}
