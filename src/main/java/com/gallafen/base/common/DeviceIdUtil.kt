/*
 * Provides a device identifier that stays the same across launches, held in memory and persisted
 * in key-value storage, and forwards OAID lookups to OaidAdapter with the application context.
 */
package com.gallafen.base.common

import android.text.TextUtils

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

import java.util.UUID

object DeviceIdUtil {
    private var uuid: String? = null

    fun getUUID(): String? {
        // Unlocked fast path once the id is cached in memory.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid
        }
        synchronized(javaClass) {

            // Reloads from storage inside the lock, so a thread that waited gets the id already
            // saved instead of creating a second one.
            uuid = EnvironmentSettings.getInstance().keyValueStorage.get("pref_device_uuid", "")
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString()
                EnvironmentSettings.getInstance().keyValueStorage.put(
                    "pref_device_uuid",
                    uuid ?: ""
                )
            }
            return uuid
        }
    }

    /**
     * Uses the application context from EnvironmentSettings, so callers need not pass one.
     */
    fun getOaid(): String? {

        return OaidAdapter.getOaid(EnvironmentSettings.getInstance().application)
    }

}
