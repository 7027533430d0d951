/*
 * Each getter builds a RequestParams with nothing set on its builder and suspends until the
 * matching SellerApi call returns its Response. Errors pass up to the caller unhandled.
 */
package platform.app.core.seller.repository

import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.seller.bean.SellerAccountResult
import com.gallafen.mall.seller.bean.SellerGameResult

/** Loads the seller page's data: the recommended games and the seller's accounts to resell. */
class SellerRepository {
    /**
     * The service is fetched from ApiServiceManager on first use only, then shared by both
     * getters.
     */
    private val api: SellerApi by lazy { ApiServiceManager.getService(SellerApi::class.java) }

    suspend fun getGameResult(): Response<DiabloDataResult<SellerGameResult>> =
        api.getRecommendGames(RequestParams.newBuilder().build())

    suspend fun getAccountResult(): Response<DiabloDataResult<SellerAccountResult>> =
        api.getSellAccounts(RequestParams.newBuilder().build())
}
