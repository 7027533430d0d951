package lib.mall.goods.search.data

import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.mall.legacy.goodslist.GoodSearchAPI
import com.gallafen.mall.legacy.goodslist.bean.HotSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The hot search words of the old goods list's search panel (mtop ...goods.search.hotkey). */
object GoodsSearchRepository {
    /** Params with a null value are left out of the request. */
    suspend fun loadRecommend(params: Map<String, String?>): Response<HotSearchResult> =
        withContext(Dispatchers.IO) {
            val sent = params.filterValues { it != null }.mapValues { it.value!! }
            ApiServiceManager.create(GoodSearchAPI::class.java).loadRecommend(sent).execute()
        }
}
