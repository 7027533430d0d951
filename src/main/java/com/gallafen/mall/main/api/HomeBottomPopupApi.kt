/*
 * Declares the network call that fetches the home bottom popup configurations; each returned
 * HomeBottomConfig is a candidate banner for HomeFloatAdManager.
 */
package com.gallafen.mall.main.api

import com.gallafen.mall.main.bean.HomeBottomConfig

import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi as Api
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion as Version
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker as Request
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopCall
interface HomeBottomPopupApi {
    /**
     * Marked as needing a logged-in user; HomeFloatAdManager passes bizId, platform and channel in
     * params.
     */
    @Request
    @Api("mtop.jym.appserver.home.root.popup.config.get")
    @Version("1.0")
    @NeedLogin
    fun getHomeBottomPopupConfig(@Params params: Map<String, String?>): MtopCall<List<HomeBottomConfig>>
}
