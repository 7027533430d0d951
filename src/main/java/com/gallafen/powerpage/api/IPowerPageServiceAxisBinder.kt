/*
 * Supplies IPowerPageService instances through the AxisProvider contract: getAxisPointName reports
 * the PowerPageService class name as the lookup key, and buildAxisPoint builds the instance.
 */
package com.gallafen.powerpage.api

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.powerpage.PowerPageService
import com.gallafen.arch.core.axis.AxisProvider

/**
 * Axis 框架依赖注入的服务的绑定器
 */

class `IPowerPageService$$AxisBinder` : AxisProvider<IPowerPageService> {
    override fun getAxisPointName(): String = PowerPageService::class.java.name

    /**
     * Each call returns a new PowerPageService unless the shared IpChange hook supports this key,
     * in which case the hook's result is returned instead.
     */
    override fun buildAxisPoint(c: Class<IPowerPageService>): IPowerPageService {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(ipChange, "-15335151")) {
            ipChange!!.`ipc$dispatch`("-15335151", *arrayOf<Any?>(this, c)) as IPowerPageService
        } else {
            PowerPageService()
        }

    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
