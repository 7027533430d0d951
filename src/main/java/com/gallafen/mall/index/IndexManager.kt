/*
 * Sends the map through getPwdAnalyze and suspends on ApiCalls.await for an ApiResult; a null at
 * any of the three steps yields the same Error with code "-999".
 */
package com.gallafen.mall.index

import core.lib.business.api.IndexApi
import core.lib.network.remote.call.result.ApiCalls
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.ApiServiceManager as ServiceFactory

object IndexManager {

	/**
	 * Built once when the object loads; if create returns null, analyzePwd never tries to build it
	 * again.
	 */
	@JvmField
	val api: IndexApi? = ServiceFactory.create(IndexApi::class.java)

	suspend fun analyzePwd(map: HashMap<String, String>) : ApiResult<Any> {

		val api = api ?: return ApiResult.Error("mineAPI mRetrofit.create fail", "-999")

		val result = api.getPwdAnalyze(map) ?: return ApiResult.Error("mineAPI mRetrofit.create fail", "-999")

		return ApiCalls.await(result) ?: ApiResult.Error("mineAPI mRetrofit.create fail", "-999")
	}
}
