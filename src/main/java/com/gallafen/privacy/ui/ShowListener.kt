/*
 * A singleton show listener that logs an exposure event with location privacyupdatedialog each
 * time a dialog using it becomes visible. If the shared IpChange hook supports the key, the call
 * goes to the hook instead of logging.
 */
package com.gallafen.privacy.ui

import android.content.DialogInterface
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

/**
 * 弹层显示时上报曝光
 */
object ShowListener : DialogInterface.OnShowListener {
    @JvmField
    @Transient
    var `$ipChange`: IpChange? = null

    override fun onShow(dialog: DialogInterface?) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-214480030")) {
            ipChange!!.`ipc$dispatch`("-214480030", *arrayOf<Any?>(this, dialog))
        } else {
            //曝光
            StatEventBuilder.makeShow("show").location("privacyupdatedialog", "", "")
                .commit()
        }

    }
}
