/*
 * Points AsyncHttpUtil at the Application and at the asyncHttpClient held by the JymaoHttpClient
 * instance, so its requests go through that client.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.startup.api.IInitTask
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import app.download2.AsyncHttpUtil

class AsyncHttpTask: IInitTask {
    override fun taskId() = "AsyncHttpTask"

    override fun executeTask() {
        AsyncHttpUtil.configureClient(AppContextHolder.getInstance().application, JymaoHttpClient.getJymHttpInstance().asyncHttpClient)
    }
}
