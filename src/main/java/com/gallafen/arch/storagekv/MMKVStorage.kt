/*
 * Key-value storage backed by the default MMKV instance. init must run before any other call,
 * because it initializes MMKV and then opens the default instance into kv. Writes skip a null key,
 * while reads return the given default for a null or empty key.
 */
package com.gallafen.arch.storagekv

import android.content.Context
import android.text.TextUtils
import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage
import com.tencent.mmkv.MMKV

class MMKVStorage : IKeyValueStorage {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var kv: MMKV

    fun init(context: Context) {
        MMKV.initialize(context)

        kv = MMKV.defaultMMKV()
    }

    override fun put(key: String?, value: Int) {
        key?.let {
            kv.encode(key, value)
        }
    }

    override fun put(key: String?, value: Long) {
        key?.let {
            kv.encode(key, value)
        }
    }

    override fun remove(key: String?) {
        key?.let {
            kv.removeValueForKey(key)
        }
    }

    override fun put(key: String?, value: Boolean) {
        key?.let {
            kv.encode(key, value)
        }
    }


    /**
     * An empty key is not filtered here, so it reaches MMKV, unlike in the get methods.
     */
    override fun put(key: String?, value: String?) {
        key?.let {
            kv.encode(key, value)
        }
    }

    /**
     * The second argument is the default, returned when the key is empty or has no stored value.
     */
    override fun get(key: String?, value: String?): String? {
        return if (!TextUtils.isEmpty(key)) {
            kv.decodeString(key, value)
        } else {
            value
        }
    }

    override fun get(key: String?, value: Int): Int {
        return if (!TextUtils.isEmpty(key)) {
            kv.decodeInt(key, value)
        } else {
            value
        }
    }

    override fun get(key: String?, value: Long): Long {
        return if (!TextUtils.isEmpty(key)) {
            kv.decodeLong(key, value)
        } else {
            value
        }
    }

    override fun get(key: String?, value: Boolean): Boolean {

        return if (!TextUtils.isEmpty(key)) {
            kv.decodeBool(key, value)
        } else {
            value
        }
    }
}
