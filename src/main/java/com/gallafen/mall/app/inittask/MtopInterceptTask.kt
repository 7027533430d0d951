/*
 * Startup task that wires Mtop interceptors. It registers the fallback and login-session-invalid
 * interceptors with the session registry, which is keyed on the application. It then registers the
 * login-session-invalid and meta-header interceptors with the interceptor registry, which is keyed
 * on the Mtop instance. Priority, dependencies and dispatcher all come from the interface
 * defaults.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.login.MTopLoginSessionInvalidIntercept
import com.gallafen.startup.api.IInitTask

import lib.platform.arch.core.network.mtop.interceptor.MtopInterceptorRegistry
import com.gallafen.mall.mtop.MtopManager
import base.mall.main.network.intercept.MtopFallbackInterceptor
import base.mall.common.mtop.MtopSessionRegistry
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

import kotlinx.coroutines.CoroutineDispatcher

class MtopInterceptTask : IInitTask {

    override fun taskPriority(): Int {
        return super.taskPriority()
    }

    /**
     * This id is the string another task would list in taskDepend to run after this one.
     */
    override fun taskId(): String {
        return "MtopInterceptTask"
    }

    override fun taskDepend(): List<String>? {
        return super.taskDepend()
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }

    /**
     * Two separate MTopLoginSessionInvalidIntercept objects are created, one per registry, so each
     * registry holds its own instance.
     */
    override fun executeTask() {
        MtopSessionRegistry.register(
                EnvironmentSettings.getInstance().application,
                MtopFallbackInterceptor()
        )
        MtopSessionRegistry.register(
                EnvironmentSettings.getInstance().application,
                MTopLoginSessionInvalidIntercept()
        )
        MtopInterceptorRegistry.register(
                MtopManager.getMtopInstance(),
                MTopLoginSessionInvalidIntercept()
        )
        MtopInterceptorRegistry.register(
                MtopManager.getMtopInstance(),
                MetaHeaderInterceptor()
        )
    }

}
