/*
 * Implements PushVendorApi with one hook per phone vendor, each starting that vendor's SDK for the
 * PushRegistry that InitAGOO.register passes it to. Tokens reach PushRegistry.setToken by
 * different paths: Huawei's is fetched synchronously here, Oppo's arrives in OppoPushCallback and
 * Vivo's in VivoStateListener, while the Meizu, Honor and Xiaomi calls set no token in this code.
 * Every hook first offers its arguments to the static $ipChange hook and returns if it took them.
 */
package com.gallafen.push.agoo.init

import android.content.Context
import android.content.pm.ApplicationInfo
import channel.vendor.push.register.PushRegistry
import channel.vendor.push.register.PushVendorApi
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.meizu.cloud.pushsdk.PushManager
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException
import com.r2.diablo.arch.library.base.log.Logger
import foundation.thirdparty.xiaomi.mipush.XiaomiPush
import org.android.agoo.honor.HonorRegister

class PushVendorRegister : PushVendorApi {
    /**
     * Only ApiException is caught; on it the error is logged and no token is set.
     */
    override fun onRegisterHuawei(context: Context?, appId: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "487251207")) {
            change!!.`ipc$dispatch`("487251207", arrayOf(this, context, appId))
            return
        }
        Logger.info("InitAGOO onRegisterHuawei ======")
        try {
            val hmsInstanceId = HmsInstanceId.getInstance(context)
            // The token is requested for appId with the "HCM" scope and handed straight to
            // PushRegistry.
            PushRegistry.setToken(hmsInstanceId.getToken(appId, "HCM"))
        } catch (e: ApiException) {
            Logger.error(e)
        }
    }

    override fun onRegisterMeizu(context: Context, appId: String?, appKey: String?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "634909391")) {
            change!!.`ipc$dispatch`("634909391", arrayOf(this, context, appId, appKey))
            return
        }
        PushManager.register(context, appId, appKey)
    }

    override fun onRegisterOppo(context: Context, oppoAppKey: String, oppoAppSecret: String) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1535033974")) {
            change!!.`ipc$dispatch`(
                "-1535033974",
                arrayOf(this, context, oppoAppKey, oppoAppSecret)
            )
            return
        }
        // The debug flag comes from the app's FLAG_DEBUGGABLE bit: a debuggable build gives true
        // and a release build gives false.
        HeytapPushManager.init(context, context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // A new OppoPushCallback receives the result, and its onRegister delivers the token.
        HeytapPushManager.register(context, oppoAppKey, oppoAppSecret, OppoPushCallback())
    }

    override fun onRegisterHonor(context: Context) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1182659110")) {
            change!!.`ipc$dispatch`("-1182659110", arrayOf(this, context))
            return
        }
        Logger.info("InitAGOO onRegisterHonor ======")
        HonorRegister.register(context)
    }

    override fun onRegisterXiaomi(context: Context, xmAppId: String, xmAppKey: String) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1728109083")) {
            change!!.`ipc$dispatch`(
                "-1728109083",
                arrayOf(this, context, xmAppId, xmAppKey)
            )
            return
        }
        XiaomiPush.register(context, xmAppId, xmAppKey)
    }

    override fun onRegisterVivo(context: Context) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "531388034")) {
            change!!.`ipc$dispatch`("531388034", arrayOf(this, context))
            return
        }
        try {
            // The client is initialized before push is turned on; a VivoPushException from either
            // call is logged and the token is never set.
            PushClient.getInstance(context).initialize()
            // The listener keeps the context so it can read the registration id when the state
            // change arrives.
            PushClient.getInstance(context).turnOnPush(VivoStateListener(context))
        } catch (e: VivoPushException) {
            Logger.error(e)
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
