/*
 * Serves as a key-value cache for mtop responses, stored as a Properties file in the app cache
 * directory, with each value paired with an expire_time_ entry that holds an absolute timestamp in
 * milliseconds. putObject converts to JSON and passes it to putString, which records the value and
 * its expiry and then rewrites the whole file; getObject reads through getString, which returns
 * null for expired entries unless told to ignore expiry. All methods share isInit, mProperties and
 * mCacheFile, and putString and getString initialize the cache on first use through checkInit.
 */
package com.gallafen.mall.mtop

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.mall.JymApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Properties

class MtopCacheUtils {
    companion object {


        private const val TAG: String = "FileCacheUtils"
        private var isInit = false
        private var mProperties: Properties? = null
        private var mCacheFile: File? = null


        /**
         * Name of the properties file created inside the app cache directory.
         */
        private const val FILE_CACHE_NAME: String = "235fasf88742&&*@#$"

        /**
         * 初始化
         */
        fun init() {
            // Reset first so that any failure below leaves isInit false, and checkInit will then
            // retry on the next access.
            isInit = false
            mProperties = Properties()
            try {
                mCacheFile = File(JymApplication.getInstance().cacheDir, FILE_CACHE_NAME)
                if (!mCacheFile!!.exists()) {
                    // On first run the file is created empty; if creation fails, init returns with
                    // isInit still false.
                    val result: Boolean = mCacheFile!!.createNewFile()
                    if (!result) {
                        LogUtil.e(TAG, "缓存类初始化失败")
                        return
                    }
                }
                // Loads every stored value and expire_time_ entry into memory, where all later
                // reads are served from.
                FileInputStream(mCacheFile).use { mProperties!!.load(it) }
                isInit = true
            } catch (ex: Exception) {
                LogUtil.e(ex)
            }

        }

        /**
         * 缓存对象
         *
         * @param key    key
         * @param obj    对象
         * @return 是否保存成功
         */
        fun  putObject(key: String, obj: Any?): Boolean {
            // An empty key or a null object returns false without touching the cache.
            if (TextUtils.isEmpty(key) || obj == null) {
                return false
            }
            val gson = Gson()
            var json = ""
            try {
                json = gson.toJson(obj)
            } catch (e: Exception) {
                LogUtil.e(e)
            }

            // json stays empty when Gson throws, which also gives false.
            if (!TextUtils.isEmpty(json)) {
                return putString(key, json)
            }
            return false
        }

        /**
         * 获取对象
         * @param key    key
         * @param beanClass  对象类型
         * @param <T>    类型泛型
         * @return
         */
        fun <T> getObject(key: String, beanClass: Class<T>,ignoreExpireTime: Boolean): T? {
            // A missing or expired entry, unless expiry is ignored, gives null before any parsing,
            // and a parse failure is logged and also gives null.
            val json = getString(key,ignoreExpireTime)
            if (TextUtils.isEmpty(json)) {
                return null
            }
            var clo: T? = null
            try {
                val builder= GsonBuilder()
                // Registers the subtypes from MtopCacheConfig so JSON can be read back into a
                // specific BaseOutDo subtype.
                builder.registerTypeAdapterFactory(MtopCacheConfig.getFactory())
                val gson=builder.create()
                clo = gson.fromJson(json, beanClass)
            } catch (e: Exception) {
                LogUtil.e(e)
            }
            return clo
        }

        /**
         * 保存String 类型
         *
         * @param key   值
         * @param value 传递的Value值
         * @param expireTime 缓存时间（毫秒） -1时会从TimeMap中读取默认缓存时间
         * @return 是否成功
         */
        fun putString(key: String, value: String, expireTime: Long = -1): Boolean {
            checkInit()
            if (!isInit || mProperties == null) {
                LogUtil.e(TAG, "FileCacheUtils还没初始化 - putString")
                return false
            }
            try {
                // The value is stored in memory before the lifetime lookup, so on the false return
                // below it stays in mProperties without an expiry entry and is saved to the file
                // by the next successful putString.
                mProperties!!.put(key, value)
                // With the default -1, the lifetime comes from MtopCacheConfig: a key containing
                // mtop.jym.appserver.home.getHomeConfig expires at now + 10,800,000; if several
                // names match, the last one iterated sets the value.
                if (expireTime == -1.toLong()) {
                    val iterator = MtopCacheConfig.mExpireTimeMap.entries.iterator()
                    var success = false
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if(key.contains(entry.key)){
                            //有设置过缓存时间的接口 都保存缓存时间
                            mProperties!!.put(getExpireTimeKey(key),if(entry.value==null) "-1" else (System.currentTimeMillis() + entry.value).toString())
                            success = true;
                        }
                    }
                    if(!success){
                        //没有匹配的缓存时间时 就直接返回false
                        return false
                    }
                } else {
                    // An explicit expireTime is relative: at now = 1,000 with expireTime 500, the
                    // stored timestamp is 1,500.
                    mProperties!!.put(getExpireTimeKey(key), (System.currentTimeMillis() + expireTime).toString())
                }
                // The whole Properties set is rewritten to the file on every successful put; only
                // IOException is caught here.
                FileOutputStream(mCacheFile).use { mProperties!!.store(it, "") }
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * 读取String 类型
         *
         * @param key         值
         * @param ignoreExpireTime 可忽略过期限制 读取即使缓存过期后的数据
         */
        fun getString(key: String, ignoreExpireTime: Boolean): String? {
            // Unlike putString, this does not return when uninitialized; mProperties is always
            // assigned by init, so the read falls through to the in-memory set.
            checkInit()
            if (!isInit || mProperties == null) {
                LogUtil.e(TAG, "FileCacheUtils还没初始化 - getString")
            }
            // An expiry timestamp of 1,500 read at now 2,000 gives null; a missing expiry entry
            // gives -1, so every read that checks expiry returns null for such keys.
            return if (!ignoreExpireTime && System.currentTimeMillis() > getExpireTime(key)) null else mProperties!!.getProperty(
                key
            )
        }

        /**
         * 是否超过缓存时间
         *
         * @param key key
         */
        fun isExpires(key: String): Boolean {
            // Also true when no expiry is recorded or the cache is uninitialized, because
            // getExpireTime then returns -1.
            return System.currentTimeMillis() > getExpireTime(key)
        }

        /**
         * 是否含有缓存
         *
         * @param key key
         */
        fun hasCache(key: String): Boolean {
            // Ignores expiry, so a stored non-empty value counts even when it is stale.
            val cache = getString(key,true)
            return !TextUtils.isEmpty(cache)
        }

        /**
         * 获取缓存过期时间
         *
         * @param key key
         * @return 过期时间(毫秒), 没有时返回-1
         */
        fun getExpireTime(key: String): Long {
            // Does not call checkInit, so before the first putString or getString it reports -1.
            if (!isInit || mProperties == null) {
                LogUtil.e(TAG, "FileCacheUtils还没初始化 - getExpireTime")
                return -1
            }
            try {
                val expireTime = mProperties!!.getProperty(getExpireTimeKey(key))
                if (TextUtils.isEmpty(expireTime)) {
                    return -1
                }
                // A non-numeric stored value throws here and is logged, and -1 is returned.
                return expireTime.toLong()
            } catch (e: Exception) {
                LogUtil.e(e)
            }

            return -1
        }

        /**
         * 过期时间Key
         *
         * @param key key
         * @return 过期key
         */
        fun getExpireTimeKey(key: String): String {
            // Expiry entries live in the same Properties set as the values, kept apart only by
            // this prefix.
            return "expire_time_$key"
        }

        /**
         * check初始化
         */
        private fun checkInit() {
            // Calls init again on every access while isInit is false, for example while file
            // creation keeps failing.
            if (!isInit) {
                init()
            }
        }

    }
}
