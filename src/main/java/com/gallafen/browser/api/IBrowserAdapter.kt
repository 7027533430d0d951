package com.gallafen.browser.api

import android.content.Context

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
}
