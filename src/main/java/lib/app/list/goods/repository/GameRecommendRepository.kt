package lib.app.list.goods.repository

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.goodslist3.api.GameRecommendApi
import com.gallafen.mall.goodslist3.game.bean.GameRecHomeLayoutResult
import com.gallafen.mall.goodslist3.game.bean.GameRecommendResult
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.r2.diablo.base.data.DiablobaseData

/**
 * The game recommend page's two calls through [GameRecommendApi]: the page layout (banners,
 * entrances, selections and the first goods) and the further goods pages of its goods section.
 */
class GameRecommendRepository(
    private val api: GameRecommendApi = DiablobaseData.getInstance().createMTopInterface(GameRecommendApi::class.java)
) {
    /** An answer as the view model reads it. */
    class Answer<T>(val data: T?, val isSuccess: Boolean, val errorCode: String?, val errorMessage: String?) {
        val extraInfo: Any? get() = null
    }

    suspend fun requestHomeLayout(page: Int, gameId: Long, platformId: Long): Answer<DiabloDataResult<GameRecHomeLayoutResult>> =
        answer(api.getHomeLayout(RequestParams.builder()
            .put("gameId", gameId)
            .put("platformId", platformId)
            .put("page", page)
            .put("pageSize", PAGE_SIZE)
            .build()))

    suspend fun requestGoodsList(page: Int, gameId: Long, platformId: Long, selectId: String?, sortBy: String?): Answer<DiabloDataResult<GameRecommendResult>> =
        answer(api.getGoodsList(RequestParams.builder()
            .put("gameId", gameId)
            .put("platformId", platformId)
            .put("selectId", selectId)
            .put("sortBy", sortBy)
            .put("page", page)
            .put("pageSize", PAGE_SIZE)
            .build()))

    private fun <T> answer(result: ApiResult<T>): Answer<T> =
        Answer(result.data, result.isSuccess, result.errorCode, result.errorMsg)

    companion object {
        /** The goods positions of later pages count 15 a page. */
        const val PAGE_SIZE = 15
    }
}
