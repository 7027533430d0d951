package lib.app.mall.goods.list

import androidx.lifecycle.LiveData
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3

/**
 * What the goods list screen asks of its list model: paging, the current params and the category
 * anchors of the loaded goods.
 */
interface GoodsListContract {
    fun hasMoreGoods(): Boolean

    fun getGoodsBean(categoryId: Int): GoodsListBean?

    fun getSelectedCategoryLive(): LiveData<Int>

    fun selectCategory(index: Int)

    fun getCurrentParams(): GoodsListParams3?

    fun loadNextPage()

    fun getCategoryIndex(categoryId: Int): Int
}
