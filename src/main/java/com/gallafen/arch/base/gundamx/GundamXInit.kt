/*
 * Builds the GundamX framework configuration and starts the framework with it, using the given
 * activity class as the default host. Debug mode and the stack debug tool are switched off, global
 * animation is on, and deep fragments are not hidden.
 */
package com.gallafen.arch.base.gundamx

import android.content.Context
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkConfig
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.IExceptionHandler

object GundamXInit {
    fun init(context: Context, defaultActivity: Class<out BaseActivity?>, debug: Boolean) {
        val builder = FrameworkConfig.Builder()
        builder.setOpenStackDebugTool(false)
        builder.setIsDebug(false)
        builder.setOpenGlobalAnim(true)
        builder.setHideDeepFragment(false)
        builder.setDefaultHostActivity(defaultActivity)
        // Relies on the handler's default behaviour
        builder.setExceptionHandler(object : IExceptionHandler {})
        val config = builder.build()
        FrameworkFacade.getInstance().start(context, config)
    }
}
