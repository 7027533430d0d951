package shared.app.mall.stat.listener

import com.gallafen.mall.favorite.holder.IShopHolderItemCallback
import com.gallafen.mall.favorite.model.ShopListBean

/** A shop row listener that names the exposure "show". */
interface ShopItemListener : IShopHolderItemCallback {
    fun onItemShow(bean: ShopListBean?, position: Int)

    override fun onItemExpose(bean: ShopListBean?, position: Int) = onItemShow(bean, position)
}
