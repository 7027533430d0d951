/*
 * Wraps one suspending mtop call that searches games by keyword, one page at a time. Callers pass
 * a page number and a keyword and get back the raw API result wrapper.
 */
package lib.mall.onboard.api

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.onboard.model.OnBoardSearchResult
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as ApiParam
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** The onboarding's game search (the api IOnBoardAPI names for it), one page at a time. */
object SearchRepository {
    interface SearchApi {
        @ApiMarker
        @ApiVersion("1.0")
        @ApiName("mtop.jym.appserver.newuser.guide.game.search")
        suspend fun search(@ApiParam params: RequestParams): ApiResult<DiabloDataResult<OnBoardSearchResult>>
    }

    /**
     * The service proxy is created on the first search and reused after that; the default mode of
     * lazy synchronizes creation across threads.
     */
    private val api by lazy { ApiServiceManager.create(SearchApi::class.java) }

    /**
     * Page and keyword go into the request params under the keys "page" and "keyword", unchecked,
     * so an empty keyword is sent as it is.
     */
    suspend fun search(page: Int, keyword: String): ApiResult<DiabloDataResult<OnBoardSearchResult>> =
        api.search(RequestParams.newBuilder().put("page", page).put("keyword", keyword).build())
}
