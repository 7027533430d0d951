/*
 * Supplies the IDevelopersService implementation for the axis provider. getAxisPointName reports
 * DevelopersService's class name as the lookup key. buildAxisPoint returns a new DevelopersService
 * on each call, unless AndroidInstantRuntime.support accepts the shared $ipChange hook, which then
 * takes the call and returns the result.
 */
package com.gallafen.developers.api

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.developers.DevelopersService
import com.gallafen.arch.core.axis.AxisProvider

class `IDevelopersService$$AxisBinder` : AxisProvider<IDevelopersService> {

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    override fun getAxisPointName(): String = DevelopersService::class.java.name

    override fun buildAxisPoint(clazz: Class<IDevelopersService>): IDevelopersService {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1402626167")) {
            return change!!.`ipc$dispatch`(
                "-1402626167",
                arrayOf<Any?>(this, clazz)
            ) as IDevelopersService
        } else {
            return DevelopersService()
        }
    }
}
