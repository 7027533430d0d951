/* Stand-in for the maker's base library: whether this is a debug build (the app's BuildInfo). */
package com.shared.android.arch.library.base

import framework.sdk.base.common.environment.build.BuildInfo

object DebugFlags {
    @JvmStatic
    val isDebug: Boolean
        get() = BuildInfo.debug
}
