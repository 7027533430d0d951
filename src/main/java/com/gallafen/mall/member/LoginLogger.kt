package com.gallafen.mall.member

import com.gallafen.common.stat.BizLogBuilder

/** Events of the third-party authorisations and logins (platform names such as "qq", "taobao"). */
object LoginLogger {
    @JvmField
    val loginTracker = LoginTracker()

    fun logAuthStart(platform: String) {
        BizLogBuilder.makeTech("login_auth_start").put("k1", platform).commit()
    }

    fun logAuthFail(platform: String?, code: String?, message: String?) {
        BizLogBuilder.makeTech("login_auth_fail").put("k1", platform).put("code", code).put("message", message).commit()
    }

    fun logLoginSuccess(platform: String?) {
        BizLogBuilder.makeTech("login_success").put("k1", platform).commit()
    }

    /** The name of an external platform code (UserLoginContants.ExternalPlatform), or the code itself. */
    fun getPlatformName(code: Long): String =
        UserLoginContants.ExternalPlatform.get(code.toInt())?.name ?: code.toString()

    /** Binding (bind true) or unbinding of external accounts. */
    class LoginTracker {
        @JvmOverloads
        fun log(bind: Boolean, platform: String?, code: String? = null) {
            BizLogBuilder.makeTech(if (bind) "bind_account_start" else "unbind_account_start")
                .put("k1", platform).put("code", code).commit()
        }

        fun logSuccess(bind: Boolean, platform: String?) {
            BizLogBuilder.makeTech(if (bind) "bind_account_success" else "unbind_account_success")
                .put("k1", platform).commit()
        }

        fun platformName(code: Long): String = getPlatformName(code)
    }
}
