package com.gallafen.mall.request

import com.gallafen.commonlibrary.utils.SecurityGuard
import com.gallafen.mall.mtop.MtopManager
import mtopsdk.mtop.intf.MtopSetting

/**
 * Global headers of the app's mtop requests: [init] the session, device and client meta headers,
 * [initSecurity] the security body (wua) once the security SDK is up.
 */
object MtopRequestSender {

    @JvmStatic
    fun init() {
        MtopManager.updateMtopHeader()
    }

    @JvmStatic
    fun initSecurity() {
        MtopSetting.setParam("INNER", "HEADER", "x-wua", SecurityGuard.getWua())
    }
}
