package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.bean.FavGoodsInfo
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean

/**
 * Because this is a data class, equals, hashCode and copy use all four constructor values,
 * including isSelected and selectEnable. Toggling selection changes an item's hash, which matters
 * inside hash-based sets or maps.
 */
@Keep
data class FavGoodsItem(private val _goodsListBean: GoodsListBean,
                        private val _favGoodsInfo: FavGoodsInfo?,
                        private var isSelected: Boolean,
                        private var selectEnable:Boolean):IGoodsListBean{


    override fun getFavGoodsInfo(): FavGoodsInfo? {
        if (AndroidInstantRuntime.support(`$ipChange`, "-759017956")) {
            return `$ipChange`!!.`ipc$dispatch`("-759017956", arrayOf(this)) as FavGoodsInfo?
        } else {
            return _favGoodsInfo
        }
    }

    override fun getSelectEnable(): Boolean {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1561650439")) {
            // The cast to non-null Boolean throws if the dispatch returns null.
            return `$ipChange`!!.`ipc$dispatch`("-1561650439", arrayOf(this)) as Boolean
        } else {
            return selectEnable
        }
    }

    override fun isSelected(): Boolean {
        if (AndroidInstantRuntime.support(`$ipChange`, "2106531487")) {
            return `$ipChange`!!.`ipc$dispatch`("2106531487", arrayOf(this)) as Boolean
        } else {
            return isSelected
        }
    }


    /**
     * Always non-null, unlike getFavGoodsInfo.
     */
    override fun getGoodListBean(): GoodsListBean {
        if (AndroidInstantRuntime.support(`$ipChange`, "2048222283")) {
            return `$ipChange`!!.`ipc$dispatch`("2048222283", arrayOf(this)) as GoodsListBean
        } else {
            return _goodsListBean
        }
    }

    override fun setSelectEnable(selectEnable: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1584761739")) {
            `$ipChange`!!.`ipc$dispatch`("1584761739", arrayOf(this, selectEnable))
        } else {
            this.selectEnable = selectEnable
        }
    }

    override fun setSelected(isSelected: Boolean) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1343306489")) {
            `$ipChange`!!.`ipc$dispatch`("-1343306489", arrayOf(this, isSelected))
        } else {
            // This changes the item in place; copies made earlier keep the old value.
            this.isSelected = isSelected
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
