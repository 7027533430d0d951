/*
 * Fetches the domain configuration when AppConfig enables it, then always sets up CookieUtil with
 * the Application and the synchronous httpClient from JymaoHttpClient.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.startup.api.IInitTask
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.gallafen.mall.common.utils.common.CookieUtil
import app.domain.DomainInitConfig
import com.gallafen.mall.common.AppConfig
class DomainTask : IInitTask {
    override fun taskId(): String {
        return "DomainTask"
    }

    override fun taskPriority(): Int {
        return 100
    }

    /**
     * Dependencies are given as task ids; "jym" is the id that JymTask returns.
     */
    override fun taskDepend(): List<String> {
        return listOf("jym", "security")
    }

    override fun executeTask() {
        if (AppConfig.isDomainEnabled()) {
            DomainInitConfig.fetchDomainConfig(AppContextHolder.getInstance().application, null)
        }
        // Runs whether or not the domain fetch above happened.
        CookieUtil.init(AppContextHolder.getInstance().application, JymaoHttpClient.getJymHttpInstance().httpClient)
    }
}
