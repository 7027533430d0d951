package com.gallafen.base.net.host

/** The server environment the app runs against. */
enum class Env {
    ONLINE, PREPARE, TEST;

    companion object {
        /** Whether the developer tools are on: only in a debug build. */
        @JvmStatic
        fun isDeveloperMode(): Boolean = com.gallafen.mall.common.AppEnvironment.isDebug()
    }
}
