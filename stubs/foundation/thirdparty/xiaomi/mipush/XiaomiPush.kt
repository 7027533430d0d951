/* Stand-in for the maker's Xiaomi push wrapper (Xiaomi's push SDK is not served): registration does nothing, as
 * there is no Xiaomi push service here. */
package foundation.thirdparty.xiaomi.mipush

import android.content.Context

object XiaomiPush {
    @JvmStatic
    fun register(context: Context, appId: String, appKey: String) {
    }
}
