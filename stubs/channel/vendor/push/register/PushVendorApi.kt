/* Stand-in for the maker's vendor push registration library (not served): the hooks the app gives it, one per
 * phone vendor's push channel. */
package channel.vendor.push.register

import android.content.Context

interface PushVendorApi {
    fun onRegisterHuawei(context: Context?, appId: String?)

    fun onRegisterMeizu(context: Context, appId: String?, appKey: String?)

    fun onRegisterOppo(context: Context, oppoAppKey: String, oppoAppSecret: String)

    fun onRegisterHonor(context: Context)

    fun onRegisterXiaomi(context: Context, xmAppId: String, xmAppKey: String)

    fun onRegisterVivo(context: Context)
}
