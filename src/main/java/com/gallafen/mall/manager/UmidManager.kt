package com.gallafen.mall.manager

import android.text.TextUtils
import com.gallafen.arch.utils.security.umid.UmidCache
import com.gallafen.commonlibrary.utils.SecurityGuard

/**
 * The device token (umid): [start] makes the last known token current at once; [init] asks the
 * security SDK for a fresh one.
 */
object UmidManager {

    @JvmStatic
    fun start() {
        val cached = UmidCache.getInstance().getUmid()
        if (TextUtils.isEmpty(SecurityGuard.UMID) && !TextUtils.isEmpty(cached)) {
            SecurityGuard.UMID = cached
        }
    }

    @JvmStatic
    fun init() {
        SecurityGuard.initUmidToken()
    }
}
