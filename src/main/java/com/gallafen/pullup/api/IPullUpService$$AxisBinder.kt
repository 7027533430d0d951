/*
 * Supplies IPullUpService to the AxisProvider lookup under CodeScanService's class name, and
 * buildAxisPoint builds a new CodeScanService on each call.
 */
package com.gallafen.pullup.api

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.codescan.CodeScanService
import com.gallafen.arch.core.axis.AxisProvider

class `IPullUpService$$AxisBinder` : AxisProvider<IPullUpService> {
    override fun getAxisPointName(): String = CodeScanService::class.java.name

    override fun buildAxisPoint(serviceClass: Class<IPullUpService>): IPullUpService {
        val change = `$ipChange`
        // When $ipChange is set and support accepts this id, the dispatcher's result is returned
        // instead of a new instance.
        if (AndroidInstantRuntime.support(change, "-1219470555")) {
            return change!!.`ipc$dispatch`(
                "-1219470555",
                arrayOf(this, serviceClass)
            ) as IPullUpService
        }
        return CodeScanService()
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
