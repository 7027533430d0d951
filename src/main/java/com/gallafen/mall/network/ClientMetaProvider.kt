package com.gallafen.mall.network

import org.json.JSONObject
import com.gallafen.mall.mtop.AppClientInfo

/** The client description (app, device, channel) that requests carry as jym-meta. */
object ClientMetaProvider {
    @JvmStatic
    fun getMeta(): JSONObject = AppClientInfo.buildClientInfo()
}
