package app.mall.goods.list.common.listener

import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean

/** The category quick filter of the game index page: which category shows selected, and taps on one. */
interface CategoryActionListener {
    fun onCategorySelected(gameCategory: GoodsCategoryBean?, s: Int)
    fun isCategorySelected(gameCategory: GoodsCategoryBean?): Boolean
}
