package com.gallafen.mall.main.api

import com.gallafen.mall.main.bean.HomeBottomConfig

import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi as Api
import foundation.common.network.mtop.client.annotation.api.NeedLogin
import foundation.common.network.mtop.client.annotation.api.Version
import foundation.common.network.mtop.client.annotation.method.Request
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.base.Caller as MtopCall
/**
 * Requires login; the manager shows only the first eligible entry, so list order sets priority.
 */
interface HomeBottomPopupApi {
    @Request
    @Api("mtop.jym.appserver.home.root.popup.config.get")
    @Version("1.0")
    @NeedLogin
    fun getHomeBottomPopupConfig(@Params params: Map<String, String?>): MtopCall<List<HomeBottomConfig>>
}
