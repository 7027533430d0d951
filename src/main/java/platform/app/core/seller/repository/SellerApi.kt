/*
 * Describes the two calls for the network adapter to implement. Both are suspend functions sent as
 * POST with version 1.0, take one RequestParams as their params, and return a Response wrapping a
 * DiabloDataResult. SellerRepository is the caller of both.
 */
package platform.app.core.seller.repository

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.seller.bean.SellerAccountResult
import com.gallafen.mall.seller.bean.SellerGameResult

/** The seller page's two mtop requests: recommended games to sell, and the seller's own accounts. */
interface SellerApi {
    /**
     * Unlike getSellAccounts, this call carries no NeedLogin mark.
     */
    @MtopApi(value = "mtop.jym.jymsell.seller.getRecommendGoodsGame")
    @Post
    @ApiVersion("1.0")
    suspend fun getRecommendGames(@Params params: RequestParams): Response<DiabloDataResult<SellerGameResult>>

    /**
     * Only this request is marked NeedLogin.
     */
    @MtopApi(value = "mtop.jym.jymsell.seller.getSellAccountInfo")
    @Post
    @ApiVersion("1.0")
    @NeedLogin
    suspend fun getSellAccounts(@Params params: RequestParams): Response<DiabloDataResult<SellerAccountResult>>
}
