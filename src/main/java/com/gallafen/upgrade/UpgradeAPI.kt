/*
 * Declares the upgrade check call for the Retrofit-style net adapter, whose response is read as
 * UpgradeBean.
 */
package com.gallafen.upgrade

import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.upgrade.bean.UpgradeBean

/**
 * Unlike the account APIs, this call carries no NeedLogin annotation, and its map accepts null
 * values.
 */
interface UpgradeAPI {

    /**
     * 检测更新
     */
    @ApiName("mtop.jym.appserver.common.upgrade.check")
    @ApiVersion("1.0")
    @UseBusiness
    @UseWua
    fun checkUpgrade(@Data data: Map<String, String?>?): Caller<UpgradeBean>

}
