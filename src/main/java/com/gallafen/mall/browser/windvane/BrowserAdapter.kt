package com.gallafen.mall.browser.windvane

import android.content.Context

import com.gallafen.browser.api.IBrowserAdapter
import com.gallafen.browser.api.IHybridContainer

import app.domain.DomainInitConfig
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

class BrowserAdapter :
    IBrowserAdapter {
    override fun getJsInterfaceName(): String = "jiaoyimaoClient"

    override fun replaceJymDomain(url: String?): String? {
        return DomainInitConfig.replaceHost(EnvironmentSettings.getInstance().application, url)
    }

    override fun getInterfaceJsBridge(hybrid: IHybridContainer): Any? {
        return null
    }

    override fun onDownloadStart(
        context: Context?,
        url: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
    }

}
