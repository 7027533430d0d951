package com.gallafen.mall.app.browser

import android.content.Context
import android.view.View
import com.gallafen.browser.api.IBrowserAdapter
import com.gallafen.commonlibrary.cookie.SsidsUtil
import com.gallafen.mall.ui.CommonActionBarComponent
import com.r2.diablo.base.webview.IWVBridgeSource
import lib.browser.web.env.WebEnvironment

class BrowserAdapter : IBrowserAdapter {
    override fun getJSBridgeClassName(): String {
        // This is the name under which the JymaoClient bridge from getInterfaceJsBridge is exposed
        // to pages, so page scripts depend on this exact string.
        return "jiaoyimaoClient"
    }

    override fun getInterfaceJsBridge(wvBridgeSource: IWVBridgeSource): Any {
        return JymaoClient(wvBridgeSource)
    }

    override fun getWebHost(): String {
        return WebEnvironment.getWebHost()
    }

    override fun getSsids(): String? {
        return SsidsUtil.getSsids()
    }

    override fun createToolBar(context: Context?): View {
        return CommonActionBarComponent(context)
    }
}
