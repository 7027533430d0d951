package base.device.id

import android.content.Context
import com.gallafen.commonlibrary.utils.DeviceUuidUtil

/**
 * Reads this device's id: the app's persistent device uuid.
 */
object DeviceIdReader {
    @JvmStatic
    fun read(context: Context): String? = DeviceUuidUtil.getUUID(context)
}
