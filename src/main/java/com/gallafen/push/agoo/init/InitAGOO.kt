/*
 * Runs the push startup task: register() signs the app up with the Agoo channel and then hands a
 * PushVendorRegister to PushRegistry for the phone vendors' own channels. Agoo's success callback
 * chains bindAgoo and then bindUser, which sets the device utdid as alias, and each step reports
 * to AgooStats and the trace log. Every method and callback first checks the static $ipChange hook
 * and, if support accepts its id, forwards its arguments there and returns without running its own
 * body.
 */
package com.gallafen.push.agoo.init

import android.content.Context
import channel.vendor.push.register.PushRegistry
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.taobao.accs.AccsException
import com.taobao.agoo.ICallback
import com.taobao.agoo.IRegister
import com.taobao.agoo.TaobaoRegister
import foundation.framework.arch.component.library.core.AgooConfig
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DeviceUtil
import foundation.launch.startup.task.PushInit
import com.r2.diablo.arch.library.base.log.Logger as TraceLog
import foundation.push.agoo.trace.stats.AgooStats
import kotlin.Throws

class InitAGOO : PushInit("InitAGOO") {

    /**
     * Only the Agoo registration call is left uncaught, so an AccsException from it leaves
     * register() before the vendor channels are registered; bindAgoo and bindUser catch every
     * Throwable themselves.
     */
    @Throws(AccsException::class)
    override fun register() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1397934016")) {
            change!!.`ipc$dispatch`("-1397934016", arrayOf(this))
            return
        }
        TraceLog.info("AgooAdapter register strat")
        // Registers with the application context, the "default" tag, the AgooConfig app key, a
        // null and an empty string. Its outcome comes only through the IRegister callbacks below,
        // and the vendor registration after this call does not depend on them.
        TaobaoRegister.register(
            EnvironmentSettings.getInstance().application,
            "default",
            AgooConfig.appKey,
            null,
            "",
            object : IRegister() {
                // The device token is only logged here; the stats report, the bind and the alias
                // all need this successful registration.
                override fun onSuccess(deviceToken: String) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(
                            change, "562097373"
                        )
                    ) {
                        change!!.`ipc$dispatch`(
                            "562097373",
                            arrayOf(this, deviceToken)
                        )
                        return
                    }
                    TraceLog.info("AgooAdapter register app onSuccess deviceToken=$deviceToken")
                    AgooStats.reportSuccess()
                    this@InitAGOO.bindAgoo(
                        EnvironmentSettings.getInstance().application
                    )
                    // Reported as soon as bindAgoo returns, whatever its ICallback says, because
                    // bindAgoo catches its own errors and sends its outcome only to the log.
                    AgooStats.reportBindDone()
                    // The alias is the device utdid from DeviceUtil, not an account id, so it
                    // identifies the device.
                    this@InitAGOO.bindUser(
                        EnvironmentSettings.getInstance().application,
                        DeviceUtil.getUtdid()
                    )
                }

                // Failure ends the chain: neither bindAgoo nor bindUser runs, and the code and
                // description go to AgooStats before the warning is logged.
                override fun onFailure(errCode: String, errDesc: String) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(
                            change, "700411392"
                        )
                    ) {
                        change!!.`ipc$dispatch`(
                            "700411392",
                            arrayOf(this, errCode, errDesc)
                        )
                        return
                    }
                    AgooStats.reportFailure(errCode, errDesc)

                    TraceLog.warn("AgooAdapter register app onFailure $errCode $errDesc")
                }
            })

        // Register the phone vendors' own push channels
        PushRegistry.register(
            EnvironmentSettings.getInstance().application,
            PushVendorRegister()
        )
    }

    /**
     * Binds the device to the Agoo channel. The outcome only reaches the trace log, and a throw
     * from the SDK call is caught and logged so it cannot break the onSuccess chain that called
     * it.
     */
    private fun bindAgoo(context: Context) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(
                change, "-617354612"
            )
        ) {
            change!!.`ipc$dispatch`(
                "-617354612",
                arrayOf(this, context)
            )
            return
        }
        try {
            TaobaoRegister.bindAgoo(context, object : ICallback() {
                override fun onSuccess() {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(
                            change,
                            "-1489522337"
                        )
                    ) {
                        change!!.`ipc$dispatch`(
                            "-1489522337",
                            arrayOf(
                                this
                            )
                        )
                        return
                    }
                    TraceLog.info("AgooAdapter bindAgoo onSuccess")
                }

                override fun onFailure(errCode: String, errDesc: String) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(
                            change,
                            "-2082220148"
                        )
                    ) {
                        change!!.`ipc$dispatch`(
                            "-2082220148",
                            arrayOf(
                                this,
                                errCode,
                                errDesc
                            )
                        )
                        return
                    }
                    TraceLog.info("AgooAdapter bindAgoo onFailure:$errCode , $errDesc")
                }
            })
        } catch (e: Throwable) {
            TraceLog.error(e)
        }
    }

    /**
     * Sets userId as the Agoo alias. Both callbacks capture userId, so the stats report names the
     * alias that was tried, and a throw from the SDK call is caught and logged.
     */
    private fun bindUser(context: Context, userId: String) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(
                change, "1207458779"
            )
        ) {
            change!!.`ipc$dispatch`(
                "1207458779",
                arrayOf(this, context, userId)
            )
            return
        }
        try {
            TaobaoRegister.setAlias(context, userId, object : ICallback() {
                override fun onSuccess() {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(
                            change,
                            "-1009860422"
                        )
                    ) {
                        change!!.`ipc$dispatch`(
                            "-1009860422",
                            arrayOf(
                                this
                            )
                        )
                        return
                    }
                    TraceLog.info("AgooAdapter setAlias onSuccess userId=$userId")
                    // Success is logged before it is reported; the failure path below reports
                    // after the warning.
                    AgooStats.reportAliasSuccess(userId)
                }

                override fun onFailure(errCode: String, errDesc: String) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(
                            change,
                            "856135015"
                        )
                    ) {
                        change!!.`ipc$dispatch`(
                            "856135015",
                            arrayOf(
                                this,
                                errCode,
                                errDesc
                            )
                        )
                        return
                    }
                    TraceLog.warn("AgooAdapter setAlias onFailure userId=$userId, $errCode $errDesc")
                    AgooStats.reportAliasFailure(
                        userId,
                        errCode,
                        errDesc
                    )
                }
            })
        } catch (e: Throwable) {
            TraceLog.error(e)
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
