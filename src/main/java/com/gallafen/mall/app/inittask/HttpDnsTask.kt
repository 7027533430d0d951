/*
 * Initializes the HTTP DNS client with the Application when the task registered under the id
 * "httpDns" runs.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient
import com.gallafen.startup.api.IInitTask
import com.r2.diablo.arch.library.base.environment.AppContextHolder

class HttpDnsTask : IInitTask {
    override fun taskId() = "httpDns"

    override fun executeTask() {
        HttpDNSClient.initHttpDNS(AppContextHolder.getInstance().application)
    }
}
