package app.push

import android.content.Intent
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** The screen a tapped push notification opens: the app's launcher, which hands the push on (LaunchActivity). */
object PushIntentHelper {
    @JvmStatic
    fun resolveActivityIntent(): Intent? {
        val application = EnvironmentSettings.getInstance().application ?: return null
        return application.packageManager.getLaunchIntentForPackage(application.packageName)
    }
}
