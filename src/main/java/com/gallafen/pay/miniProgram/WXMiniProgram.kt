/*
 * Wraps one IWXAPI handle to open WeChat mini programs and report the outcome. The shared instance
 * comes from getInstance, whose lazy initializer runs the init block once. That block creates the
 * handle, or leaves it null when the WeChat SDK classes are missing. launchMiniProgram checks
 * support, stores the caller's callback and sends a launch request; handleResponse later passes
 * the reply to that stored callback and clears it, so the callback field is the state linking
 * these two calls. launchPrePay sends a request with no callback and records unsupported cases as
 * a statistics event. Each method, and the wxApi and support getters, can be diverted to
 * $ipChange.
 */
package com.gallafen.pay.miniProgram

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.pay.api.IOpenMiniProgramCallback
import com.gallafen.pay.api.WxMiniProgramPayInfo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger

class WXMiniProgram {
    /**
     * wxApi stays null when the SDK classes are missing, and every use goes through ?., so a null
     * handle makes the support check return false.
     */
    var wxApi: IWXAPI? = null
        private set
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-485543789")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-485543789",
                arrayOf(
                    this
                )
            ) as IWXAPI?
        } else field
    /**
     * Set by launchMiniProgram and consumed once by handleResponse; a second launch before a
     * response replaces the earlier callback.
     */
    private var callback: IOpenMiniProgramCallback? = null

    init {
        // Only NoClassDefFoundError is caught here, so any other failure propagates out of the
        // constructor and out of getInstance's lazy initializer.
        try {
            var environmentSettings = EnvironmentSettings.getInstance()
            wxApi =
                WXAPIFactory.createWXAPI(environmentSettings.getContext(), "YOUR_WECHAT_APP_ID")
        } catch (e: NoClassDefFoundError) {
            Logger.log("未找到微信小程序SDK")
        }
    }

    fun launchMiniProgram(payInfo: WxMiniProgramPayInfo, callback: IOpenMiniProgramCallback?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1108478522")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1108478522",
                arrayOf(
                    this,
                    payInfo,
                    callback
                )
            )
        } else if (!isWxMiniProgramSupported) {
            // When WeChat is unsupported, the result is code 10002 and the callback is not stored,
            // so handleResponse will never reach it.
            callback?.onFail("10002", "暂不支持微信小程序")
        } else {
            this.callback = callback
            val req = WXLaunchMiniProgram.Req()
            req.userName = payInfo.userName
            req.path = payInfo.path
            req.miniprogramType = 0
            val isSuccess = wxApi?.sendReq(req)
            // Only true counts as success, so a null result from a missing handle and a false send
            // both take the failure branch. On success, the callback is kept for the later
            // response.
            if (isSuccess == true) {
                this.callback?.onResp("10000", "打开成功")
            } else {
                this.callback?.onFail("10001", "打开失败")
                this.callback = null
            }
        }
    }

    /**
     * 先判断是否支持微信小程序，再打开小程序的预支付页面
     */
    fun launchPrePay(payInfo: WxMiniProgramPayInfo) {

        if (AndroidInstantRuntime.support(`$ipChange`, "1165721501")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1165721501", arrayOf(
                    this, payInfo
                )
            )
        } else if (!isWxMiniProgramSupported) {
            StatEventBuilder.create("mini_program_fail").put("type", "wchat_mini_program")
                .put("code", "10002")
                .put("message", "暂不支持微信小程序").commit()
        } else {
            // Unlike launchMiniProgram, the target mini program here is fixed and the sendReq
            // result is not checked. For url = abc the path becomes pages/PrePay/index?url=abc.
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.path = "pages/PrePay/index?url=${payInfo.url}"
            req.miniprogramType = 0
            wxApi?.sendReq(req)
        }
    }

    fun handleResponse(resp: BaseResp?) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1153100227")) {
            `$ipChange`!!.`ipc$dispatch`(
                "1153100227",
                arrayOf(
                    this,
                    resp
                )
            )
        } else {
            // resp must be a WXLaunchMiniProgram.Resp; a null or differently typed response makes
            // this cast throw before the callback is touched.
            val launchResp = resp as WXLaunchMiniProgram.Resp
            val extMsg = launchResp.extMsg
            // After already getting 10000 from launchMiniProgram, the stored callback now gets
            // code 100000 with the reply's extMsg. It is then cleared, so later responses reach no
            // one.
            callback?.onResp("100000", extMsg)
            callback = null
        }
    }

    private val isWxMiniProgramSupported: Boolean
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-2135712955")) {
                return `$ipChange`!!.`ipc$dispatch`(
                    "-2135712955",
                    arrayOf(
                        this
                    )
                ) as Boolean
            }
            // Requires WeChat to be installed and its reported API level to be at least 620756993,
            // with the level read as 0 if the handle is null. Elvis binds tighter than >=, so the
            // comparison applies to the defaulted value.
            return if (wxApi?.isWXAppInstalled == true) {
                wxApi?.wxAppSupportAPI ?: 0 >= 620756993
            } else {
                false
            }

        }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null

        //单例
        fun getInstance(): WXMiniProgram {
            return if (AndroidInstantRuntime.support(`$ipChange`, "1904796835")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "1904796835",
                    arrayOf(
                        this
                    )
                ) as WXMiniProgram
            } else instanceLazy.value
        }

        /**
         * SYNCHRONIZED lazy builds the instance under a lock on the first getInstance call, so
         * concurrent first callers receive the same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WXMiniProgram() }
    }
}
