package com.gallafen.mall.common.cache

import com.google.gson.Gson
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage

/**
 * Values kept across launches in the app's key-value storage; objects are kept as JSON. Before
 * the storage is registered, reads give the default and writes are dropped.
 */
object CacheStore {

    private val storage: IKeyValueStorage?
        get() = EnvironmentSettings.getInstance().keyValueStorage

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = storage?.get(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        storage?.put(key, value)
    }

    @JvmStatic
    fun getLong(key: String): Long = storage?.get(key, 0L) ?: 0L

    @JvmStatic
    fun putLong(key: String, value: Long) {
        storage?.put(key, value)
    }

    /** The object kept as JSON under key; null when none is kept or it does not parse. */
    @JvmStatic
    @JvmOverloads
    fun <T> get(key: String, type: Class<T>, restore: Boolean = true): T? {
        val json = getString(key, null) ?: return null
        return try {
            Gson().fromJson(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }
}
