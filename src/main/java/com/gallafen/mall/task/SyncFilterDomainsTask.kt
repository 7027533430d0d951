package com.gallafen.mall.task

import android.app.Activity
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient
import com.gallafen.startup.api.IDelayTask

/** Loads the http-dns domain filter list saved by the last config into memory. */
class SyncFilterDomainsTask : IDelayTask {
    override fun executeTask(activity: Activity?) {
        HttpDNSClient.syncFilterDomains()
    }

    override fun taskId(): String = "SyncFilterDomainsTask"
}
