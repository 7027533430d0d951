package lib.app.kit.live.stream.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.provider.Settings

/** Screen orientation of the live room's activity. */
object OrientationUtil {

    /** Whether the system lets the screen rotate with the device (auto-rotate on). */
    @JvmStatic
    fun getScreenOrientation(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        return try {
            Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
        } catch (e: Exception) {
            false
        }
    }

    /** Landscape follows the sensor between both landscape sides; portrait is fixed. */
    @JvmStatic
    fun setScreenOrientation(activity: Activity?, landscape: Boolean) {
        activity?.requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
