/*
 * Sets up the real-person verification SDK for the build environment and starts a native
 * verification flow from a server-issued verifyToken. The SDK's result code is turned into the
 * app's own status string, and a start event plus a success or failure event are logged with
 * BizLogBuilder. The caller's callback then receives that status. init is expected to run before
 * startVerifyByActivity, because the flow relies on RPVerify being initialised.
 */
package com.gallafen.authenticate

import android.content.Context

import com.alibaba.security.realidentity.RPEnv
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.gallafen.authenticate.api.IAuthenticateCallback
import com.gallafen.base.net.host.Env
import com.gallafen.common.stat.BizLogBuilder
import com.r2.diablo.arch.library.base.log.L

/**
 * @description 实人认证SDK管理
 */
object RPSdkManager {


    /**
     * 根据打包环境选择对应实人认证SDK环境
     * @param context
     * @param envMode
     */
    fun init(context: Context?, envMode: Env) {
        // 线上环境
        var environment = RPEnv.ONLINE
        // TEST maps to DAILY and PREPARE maps to PRE; ONLINE and every other mode keep the
        // RPEnv.ONLINE default.
        if (envMode == Env.TEST) {
            environment = RPEnv.DAILY
        } else if (envMode == Env.PREPARE) {
            environment = RPEnv.PRE
        }
        RPVerify.init(context, environment)
    }

    /**
     * Activity方式启动认证
     * @param context
     * @param verifyToken 服务器返回的verifyToken
     * @param listener 认证完成后的回调监听器
     */
    fun startVerifyByActivity(
        context: Context?,
        verifyToken: String?,
        listener: IAuthenticateCallback?
    ) {
        // 记录开始调用认证SDK的业务日志
        BizLogBuilder.makeTech("authenticate_start").commit()
        // 记录开始调用认证SDK的时间
        val startTime = System.currentTimeMillis()
        // startTime is captured before the flow starts, so the success duration covers the whole
        // user interaction, not just the callback.
        RPVerify.startByNative(context, verifyToken,
            object : RPEventListener() {
                // Converts the SDK code into the status handed to the listener: "0" becomes "2",
                // "1" becomes "3", "-1" becomes "1", "2" becomes "4", and anything else, including
                // a null code, becomes "0".
                override fun onFinish(rpResult: RPResult?, code: String?, msg: String?) {
                    L.d("cptt 实人认证结果码 $code")
                    // 简单处理认证状态码
                    val result: String = when (code) {
                        "0" -> {
                            "2"
                        }
                        // 成功
                        "1" -> {
                            "3"
                        }
                        // 失败
                        "-1" -> {
                            "1"
                        }
                        "2" -> {
                            "4"
                        }
                        // 未识别/失败
                        else -> {
                            "0"
                        }
                    }
                    // 记录结束调用认证SDK的业务日志
                    if (result == "3") {
                        // Only status "3", from SDK code "1", counts as success here. For example,
                        // a flow that finishes 4200 ms after start logs a duration of 4200.
                        BizLogBuilder.makeTech("authenticate_success")
                            .putArg("duration", System.currentTimeMillis() - startTime).commit()
                    } else {
                        // Every other status is logged as a failure with the raw SDK code, message
                        // and token, so failures can be traced back to the SDK's own values.
                        BizLogBuilder.makeTech("authenticate_fail").putArg("message", msg)
                            .putArg("code", code).putArg("verifyToken", verifyToken).commit()
                    }
                    // The listener gets the converted status, not the raw code. With a null
                    // listener the events above are still logged.
                    listener?.onFinish(result, msg)
                }
            })
    }

}
