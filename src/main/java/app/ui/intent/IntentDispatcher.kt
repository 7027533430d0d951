package app.ui.intent

import android.app.Activity
import android.content.Intent
import com.gallafen.mall.common.MainIntentParser

/**
 * Hands the intent a screen was opened with to the jump parser: the channel's first-launch jump,
 * or a jump link (jymcode, auth result) that started the app.
 */
object IntentDispatcher {
    @JvmStatic
    fun dispatch(activity: Activity, intent: Intent?) {
        if (intent?.component == null) {
            MainIntentParser(activity).parse()
        } else {
            MainIntentParser(activity, intent).parse()
        }
    }
}
