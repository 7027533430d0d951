package com.gallafen.mall.manager

import com.gallafen.common.stat.BizLogBuilder

/** A technical event with up to three values (action, then k1..k3). */
object TrackManager {
    @JvmStatic
    fun track(action: String, k1: String?, k2: String?, k3: String?) {
        BizLogBuilder.makeTech(action).put("k1", k1).put("k2", k2).put("k3", k3).commit()
    }
}
