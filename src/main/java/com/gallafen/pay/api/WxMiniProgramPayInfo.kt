/*
 * Carries the parameters for opening a WeChat mini program. WXMiniProgram.launchMiniProgram copies
 * userName and path into its launch request, and launchPrePay embeds the deprecated url in a fixed
 * pre-pay page path. Each accessor first checks AndroidInstantRuntime.support for its key and
 * forwards to the shared $ipChange when the key is supported; otherwise it uses the backing field.
 */
package com.gallafen.pay.api

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class WxMiniProgramPayInfo() : IPayInfo {
    /**
     * userName starts null, and launchMiniProgram copies it unchanged into
     * WXLaunchMiniProgram.Req.userName.
     */
    var userName: String? = null
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "641468098")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "641468098",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "848180636")) {
            `$ipChange`!!.`ipc$dispatch`(
                "848180636",
                arrayOf(
                    this
                )
            ) as String?
        } else {
            field
        }
    /**
     * path starts null and is copied unchanged into Req.path by launchMiniProgram.
     */
    var path: String? = null
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1114449779")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "1114449779",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-647342901")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-647342901",
                arrayOf(
                    this
                )
            ) as String?
        } else {
            field
        }

    /**
     * 兼容旧版，我们自己的小程序
     */
    @Deprecated("兼容旧版，我们自己的小程序")
    var url: String? = null
        set(value) {
            // As with the other setters, the field is written only when the key is not dispatched.
            // launchPrePay reads the stored url, and a null url appears there as the text null
            // after url=.
            if (AndroidInstantRuntime.support(`$ipChange`, "1195189335")) {
                `$ipChange`!!.`ipc$dispatch`(
                    "1195189335",
                    arrayOf(
                        this,
                        value
                    )
                )
            } else {
                field = value
            }
        }
        get() = if (AndroidInstantRuntime.support(`$ipChange`, "-7205121")) {
            `$ipChange`!!.`ipc$dispatch`(
                "-7205121", arrayOf(
                    this
                )
            ) as String?
        } else {
            field
        }

    /**
     * One static $ipChange is shared by all instances of this class and is separate from the
     * fields of the same name in other classes.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
