/* Stand-in for the maker's vendor push registration library (not served): registers the device with its
 * vendor's push channel (by Build.MANUFACTURER / BRAND) through the app's hooks, and keeps the token the vendor
 * gives. No vendor push server is reached; the JVM's device is no phone vendor's, so no hook runs there. */
package channel.vendor.push.register

import android.content.Context
import android.os.Build

object PushRegistry {
    /** The token the vendor channel gave last, or null. */
    @JvmStatic
    @Volatile
    var token: String? = null
        private set

    @JvmStatic
    fun register(context: Context, api: PushVendorApi) {
        when {
            isBrand("huawei") -> api.onRegisterHuawei(context, "")
            isBrand("honor") -> api.onRegisterHonor(context)
            isBrand("meizu") -> api.onRegisterMeizu(context, "", "")
            isBrand("oppo") || isBrand("realme") || isBrand("oneplus") -> api.onRegisterOppo(context, "", "")
            isBrand("xiaomi") || isBrand("redmi") -> api.onRegisterXiaomi(context, "", "")
            isBrand("vivo") -> api.onRegisterVivo(context)
        }
    }

    @JvmStatic
    fun setToken(token: String?) {
        this.token = token
    }

    private fun isBrand(brand: String) =
        brand.equals(Build.MANUFACTURER, ignoreCase = true) || brand.equals(Build.BRAND, ignoreCase = true)
}
