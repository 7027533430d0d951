package shared.app.home.main.repository

import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.main3.api.MainAPI
import com.gallafen.mall.main3.bean.MainConfig
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult

/**
 * The home page layout of the v3 feed (MainViewModel3), asked of the backend through MainAPI.
 */
object ConfigRepository {

    private val api: MainAPI by lazy { ApiServiceManager.create(MainAPI::class.java) }

    suspend fun loadConfig(): ApiResult<DiabloDataResult<MainConfig>> =
        api.getHomeConfig(RequestParams.newBuilder().build())
}
