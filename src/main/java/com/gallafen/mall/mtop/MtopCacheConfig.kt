/*
 * Holds the cache settings read by MtopCacheUtils: a map from api name to cache lifetime in
 * milliseconds, used when putString is called without an explicit expireTime, and a Gson type
 * adapter factory that lets cached JSON be read back as specific BaseOutDo subtypes.
 */
package com.gallafen.mall.mtop

import android.util.ArrayMap
import com.gallafen.commonlibrary.utils.DeviceInfoUtil
import com.gallafen.mall.common.RuntimeTypeAdapterFactory
import com.gallafen.mall.mtop.pojo.CommonResponse
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeConfigResponse
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeRecommendGoodsListResponse
import mtopsdk.mtop.domain.BaseOutDo

class MtopCacheConfig {
    companion object {
        // 获取首页布局缓存时间(毫秒) 此处表示3个小时
        private var HOME_PAGE_LAYOUT_CONFIG_EXPIRE_TIME_INTERVAL: Long = (1000 * 60 * 60 * 3).toLong()
        /**
         * 1000 * 60 * 5 = 300,000 ms, five minutes; the home layout lifetime above is 10,800,000
         * ms, which still fits in Int before toLong.
         */
        private var HOME_GET_HOME_RECOMMEND_GOODS_LIST_INTERVAL: Long = (1000 * 60 * 5).toLong()

        /**
         * MtopCacheUtils.putString matches these names as substrings of the cache key, so any key
         * that contains one of them gets that lifetime.
         */
        private var HOME_LAYOUT_GET_CONFIG_SHOW_LAYOUT_REQUEST: String = "mtop.jym.appserver.home.getHomeConfig"
        private var HOME_GET_HOME_RECOMMEND_GOODS_LIST_REQUEST: String = "mtop.jym.appserver.home.getHomeRecommendGoodsList"

        //接口名对应的缓存时间
        lateinit var mExpireTimeMap: MutableMap<String, Long>

        init {
            // Uses ArrayMap when DeviceInfoUtil.isGreaterThanK() is true and HashMap otherwise;
            // callers see only MutableMap.
            mExpireTimeMap =
                if (DeviceInfoUtil.isGreaterThanK()) ArrayMap() else HashMap()
            mExpireTimeMap.put(
                HOME_LAYOUT_GET_CONFIG_SHOW_LAYOUT_REQUEST,
                HOME_PAGE_LAYOUT_CONFIG_EXPIRE_TIME_INTERVAL
            )
            mExpireTimeMap.put(
                HOME_GET_HOME_RECOMMEND_GOODS_LIST_REQUEST,
                HOME_GET_HOME_RECOMMEND_GOODS_LIST_INTERVAL
            )
        }

        /**
         * A new factory is built on every call, with three BaseOutDo subtypes registered so
         * deserialization can choose among them.
         */
        fun getFactory(): RuntimeTypeAdapterFactory<BaseOutDo> {
            val factory = RuntimeTypeAdapterFactory.of(BaseOutDo::class.java)
            factory.registerSubtype(MtopJymAppserverHomeGetHomeConfigResponse::class.java)
            factory.registerSubtype(MtopJymAppserverHomeGetHomeRecommendGoodsListResponse::class.java)
            factory.registerSubtype(CommonResponse::class.java)
            return factory
        }
    }
}
