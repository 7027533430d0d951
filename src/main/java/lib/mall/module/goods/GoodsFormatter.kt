package lib.mall.module.goods

import android.text.SpannableString
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.util.PriceFormatter

/** Text of a goods card: its title and its price with the currency sign. */
object GoodsFormatter {
    @JvmStatic
    fun formatTitle(goods: GoodsListBean): String = goods.title ?: ""

    @JvmStatic
    fun formatPrice(price: String?): SpannableString = PriceFormatter.format(price)
}
