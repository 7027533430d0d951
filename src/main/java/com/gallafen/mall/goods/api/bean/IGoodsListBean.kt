/*
 * Selectable list items must supply goods data, while favorite info stays null unless overridden.
 */
package com.gallafen.mall.goods.api.bean

import com.gallafen.mall.recyclerview.select.SelectItem

interface IGoodsListBean : SelectItem{
    fun getFavGoodsInfo():FavGoodsInfo?{
        return null
    }

    fun getGoodListBean():GoodsListBean?

}
