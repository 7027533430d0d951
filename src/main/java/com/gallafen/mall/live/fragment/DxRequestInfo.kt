/*
 * Carries the fields of one request: a required api name, optional JSON business parameters, and
 * string settings for version, need-wua, biz and page code that have fixed defaults. Only
 * bizParams can change after construction.
 */
package com.gallafen.mall.live.fragment

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject

@Keep
class DxRequestInfo(api: String, bizParams: JSONObject? = null, ver: String = "1.0", isNeedWua: String = "true", biz: String = "jymall", pageCode: String = "JymSearchLivePage") {

    private val api: String
    internal var bizParams: JSONObject? = null
    fun getApi() = api
    fun getBizParams() = bizParams
    fun setBizParams(bizParams: JSONObject?) {
        this.bizParams = bizParams
    }

    private val ver: String
    fun getVer() = ver
    /**
     * This flag is a String, not a Boolean, and defaults to "true".
     */
    private val isNeedWua: String
    fun isNeedWua() = isNeedWua
    private val biz: String
    fun getBiz() = biz
    private val pageCode: String
    fun getPageCode() = pageCode

    init {
        this.api = api
        this.bizParams = bizParams
        this.ver = ver
        this.isNeedWua = isNeedWua
        this.biz = biz
        this.pageCode = pageCode
    }


}
