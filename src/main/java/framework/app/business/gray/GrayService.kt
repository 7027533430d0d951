package framework.app.business.gray

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiMarker
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.onboard.GrayInfo
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/** The gray test the user falls in (which home, goods list and detail styles); the name is ours. */
interface GrayService {
    @ApiMarker
    @ApiVersion("1.0")
    @ApiName("mtop.jym.appserver.gray.info.get")
    suspend fun fetchGrayInfo(): ApiResult<DiabloDataResult<GrayInfo>>
}
