/*
 * Registers GoodsService with the axis framework as the provider of IGoodsService, using the
 * GoodsService class name as the point name.
 */
package com.gallafen.mall.goods.api

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.GoodsService

import com.gallafen.arch.core.axis.AxisProvider

class `IGoodsService$$AxisBinder` : AxisProvider<IGoodsService> {
    override fun getAxisPointName(): String = GoodsService::class.java.name

    override fun buildAxisPoint(aClass: Class<IGoodsService>): IGoodsService {
        val change = `$ipChange`
        // If the instant runtime supports this key, the whole call goes through the change's
        // dispatch; otherwise each call returns a new GoodsService.
        return if (AndroidInstantRuntime.support(change, "677468039")) {
            change!!.`ipc$dispatch`("677468039", arrayOf(this, aClass)) as IGoodsService
        } else GoodsService()
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
