/*
 * Declares three login-marked account calls for the Retrofit-style net adapter, each sending an
 * optional string map as its Data payload; the declared Caller type fixes how each response is
 * read.
 */
package com.gallafen.payaccount.net

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.mall.entity.login.UserIncomeAccount

interface PayAccountApi {

    /**
     * Caller of Any leaves the response body untyped.
     */
    @UseWua
    @UseBusiness
    @ApiName("mtop.jym.appserver.account.unbindAlipayAccount")
    @ApiVersion("1.0")
    @NeedLogin
    fun unbindAliPayAccountRequest(@Data data: MutableMap<String, String>?) : Caller<Any>

    /**
     * The response is read straight into UserIncomeAccount.
     */
    @UseWua
    @UseBusiness
    @ApiName("mtop.jym.appserver.account.incomeaccount.get")
    @ApiVersion("1.0")
    @NeedLogin
    fun incomeAccountGetRequest(@Data data: MutableMap<String, String>?) : Caller<UserIncomeAccount>

    /**
     * Unlike the other two calls, this one takes a read-only Map and returns the raw response as a
     * String.
     */
    @UseWua
    @UseBusiness
    @ApiName("mtop.jym.appserver.account.taobao.canchange")
    @ApiVersion("1.0")
    @NeedLogin
    fun canChangeBindTaobaoAccountRequest(@Data data: Map<String, String>?) : Caller<String>
}
