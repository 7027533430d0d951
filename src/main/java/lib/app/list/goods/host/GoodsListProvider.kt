package lib.app.list.goods.host

import androidx.lifecycle.LiveData
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3

/**
 * The goods of a list page as the large-image browser reads them: the list page's view model
 * implements it, and the browser pages through the same goods, loads more and scrolls the list
 * along. Positions are list positions (goods only); the list's adapter positions add its header
 * rows (toAdapterPosition / toListPosition).
 */
interface GoodsListProvider {
    val itemCountLiveData: LiveData<Int>

    fun getScrollPosLiveData(): LiveData<Int>

    fun getGoodsBean(pos: Int): GoodsListBean?

    fun scrollToPosition(pos: Int)

    fun loadMore()

    fun getGoodsListParams(): GoodsListParams3?

    fun hasNextPage(): Boolean

    fun toAdapterPosition(listPos: Int): Int

    fun toListPosition(realPos: Int): Int

    // the browser's names for the same members

    fun getSizeLiveData(): LiveData<Int> = itemCountLiveData

    fun hasMore(): Boolean = hasNextPage()

    /** The list's adapter position the browser was opened at, as the browser's page. */
    fun getBrowserPosition(adapterPos: Int): Int = toListPosition(adapterPos)

    /** The browser shows another goods: the list scrolls to it. */
    fun onPageSelected(pos: Int) = scrollToPosition(pos)

    fun getGoodsItem(pos: Int): GoodsListBean? = getGoodsBean(pos)
}
