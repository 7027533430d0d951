/*
 * Wraps a GoodsListBean and its optional FavGoodsInfo with selection flags so they can be used as
 * an IGoodsListBean; the two getters return the wrapped beans unless $ipChange takes the call.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.bean.FavGoodsInfo
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean

/**
 * As a data class, equals, hashCode and copy cover all four constructor values, including the
 * mutable isSelected and selectEnable, so toggling them changes equality.
 */
@Keep
data class FavGoodsItem(private val _goodsListBean: GoodsListBean,
                        private val _favGoodsInfo: FavGoodsInfo?,
                        override var isSelected: Boolean,
                        override var selectEnable:Boolean):IGoodsListBean{


    override fun getFavGoodsInfo(): FavGoodsInfo? {
        if (AndroidInstantRuntime.support(`$ipChange`, "-759017956")) {
            return `$ipChange`!!.`ipc$dispatch`("-759017956", arrayOf(this)) as FavGoodsInfo?
        } else {
            return _favGoodsInfo
        }
    }




    override fun getGoodListBean(): GoodsListBean {
        if (AndroidInstantRuntime.support(`$ipChange`, "2048222283")) {
            return `$ipChange`!!.`ipc$dispatch`("2048222283", arrayOf(this)) as GoodsListBean
        } else {
            return _goodsListBean
        }
    }



    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
