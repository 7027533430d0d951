package com.gallafen.arch.utils.security.umid

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Keeps the last device token (umid) the security SDK gave, so that it is known at once on the next
 * start.
 */
class UmidCache private constructor() {

    fun saveUmid(umid: String?) {
        EnvironmentSettings.getInstance().keyValueStorage?.put(KEY_UMID, umid)
    }

    fun getUmid(): String? = EnvironmentSettings.getInstance().keyValueStorage?.get(KEY_UMID, "")

    companion object {
        private const val KEY_UMID = "key_umid_token"
        private val INSTANCE = UmidCache()

        @JvmStatic
        fun getInstance(): UmidCache = INSTANCE
    }
}
