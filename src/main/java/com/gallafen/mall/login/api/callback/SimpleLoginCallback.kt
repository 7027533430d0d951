/*
 * Base login callback whose cancel and failure handlers only log, leaving subclasses to implement
 * onSuccess alone.
 */
package com.gallafen.mall.login.api.callback

import com.r2.diablo.arch.library.base.log.Logger

abstract class SimpleLoginCallback: LoginCallback {

    override fun onCancel() {
        Logger.info("Login cancel")
    }

    override fun onFailed(e: java.lang.Exception) {
        Logger.error("Login onFailed:$e")
    }
}
