package com.gallafen.browser.api

import android.content.Context
import android.view.View
import com.r2.diablo.base.webview.IWVBridgeSource
import app.core.container.PageCallback
import com.gallafen.browser.ucwebview.JymUcWebView

interface IBrowserAdapter {
    /**
     * 获取JS接口对象
     */
    fun getInterfaceJsBridge(hybrid: IHybridContainer?): Any?
    /**
     * JS接口对象名称
     */
    fun getJsInterfaceName():String
    /**
     * 根据入参替换域名链接
     */
    fun replaceJymDomain(url: String?): String?
    /**
     * 下载文件操作
     */
    fun onDownloadStart(context:Context, url:String,contentDisposition:String,mimetype: String, contentLength:Long)
    /**
     * The JS interface object for a page that is a bridge source (the UC page version); none unless
     * the adapter gives one.
     */
    fun getInterfaceJsBridge(source: IWVBridgeSource): Any? = null
    /**
     * The same for a page of the UC version, as the bridge source its web view hands on.
     */
    fun getInterfaceJsBridge(page: PageCallback): Any? = getInterfaceJsBridge(JymUcWebView.PageBridgeSource(page))
    /**
     * The app's web host, for pages that complete a relative target.
     */
    fun getWebHost(): String? = null
    /**
     * The ssids the app keeps for its pages' cookies.
     */
    fun getSsids(): String? = null
    /**
     * The page's own tool bar; none keeps the page's plain one.
     */
    fun createToolBar(context: Context?): View? = null
}
