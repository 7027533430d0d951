/*
 * Lets the IM chat top banner recognise and decode goods cards. checkType accepts only the
 * "goods_card" type string. mapToItem turns the banner's data payload into a GoodsListBean by way
 * of its "goodsInfo" field. itemType reports view type 3, which GoodsService registers its card
 * holder under. Each method first offers the call to the $ipChange hook and runs its own body only
 * when the hook does not claim that key.
 */
package com.gallafen.mall.goods

import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.ChatTopBannerTypeBean
import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.library.base.util.JsonUtils

class GoodsChatTopBannerTypeStrategy : IChatTopBannerTypeStrategy<GoodsListBean?> {
    companion object {
        // Hot-patch hook, looked up by name at runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null

        /**
         * GoodsService pairs this same value with the chat-top holder factory, so the strategy's
         * itemType and the registered holder stay in step.
         */
        const val CHAT_TOP_BANNER_GOODS_TYPE = 3
    }
    override fun checkType(type: String): Boolean {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "-1836976476")) {
            return ipChangeP!!.`ipc$dispatch`("-1836976476", arrayOf(this, type)) as Boolean
        }
        // The comparison is exact and case-sensitive, so "Goods_Card" or a padded string is not
        // claimed by this strategy.
        return "goods_card" == type
    }
    override fun getTypeEntry(bean: ChatTopBannerTypeBean): HomeItem<ChatTopBannerBean<*>> {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "1087427265")) {
            return ipChangeP!!.`ipc$dispatch`("1087427265", arrayOf(this, bean)) as HomeItem<ChatTopBannerBean<*>>
        }
        return super.getTypeEntry(bean)
    }
    override fun mapToItem(messageInfo: ChatTopBannerTypeBean): GoodsListBean? {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "-1940131386")) {
            return ipChangeP!!.`ipc$dispatch`("-1940131386", arrayOf(this, messageInfo)) as GoodsListBean?
        }
        // Serialises data to a JSON string so that whatever object it holds can be read back as a
        // fastjson JSONObject. The goodsInfo field is then taken as text and parsed into
        // GoodsListBean.
        return  JsonUtils.parseObject(
            JsonUtils.parseObject(
                JsonUtils.toJsonString(messageInfo.data),
                JSONObject::class.java
            ).getString("goodsInfo"),
            GoodsListBean::class.java
        )
    }
    override fun itemType(): Int {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "1288719480")) {
            return ipChangeP!!.`ipc$dispatch`("1288719480", arrayOf(this)) as Int
        }
        return CHAT_TOP_BANNER_GOODS_TYPE
    }
}
