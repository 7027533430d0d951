/*
 * Wraps a handful of remote video-on-demand calls (anchor videos, recommendations, detail, like
 * and unlike, goods) as cold Flows that each emit exactly one RemoteResult. Every method builds
 * RequestParams, calls the shared lazily created ApiService and maps the response the same way: a
 * null response, an unsuccessful response or missing payload becomes Failure, otherwise Success.
 * Work inside each flow runs on Dispatchers.IO through flowOn, so callers may collect from the
 * main thread. Nothing is requested until a flow is collected, and each collection sends a fresh
 * request.
 */
package com.r2.diablo.live.livestream.modules.vod.model

import app.core.lib.live.config.settings.page.PageConfig
import app.core.lib.live.service.vod.ApiService
import com.gallafen.common.mtop.RequestParams
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.gallafen.common.mtop.DiabloDataResult
import com.r2.diablo.live.livestream.modules.vod.entity.VodResponse
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VodRepository {
    /**
     * Built on first access, which happens inside a flow body and therefore on the IO dispatcher;
     * later calls from any method reuse the same service instance.
     */
    private val mApiService by lazy {
        DiablobaseData.getInstance().createMTopInterface(ApiService::class.java)
    }

    companion object

    /**
     * Sends pageSize from PageConfig plus the given ids; null ids are passed to put unchanged and
     * it is up to RequestParams how they are encoded.
     */
    fun getAnchorVideos(anchorId: Long?, contentId: String?): Flow<RemoteResult<VodResponse>> = flow {
        val pageSize = PageConfig.getPageSize()
        val mtopBuilder =
            RequestParams.builder().put("pageSize", pageSize).put("anchorId", anchorId).put("contentId", contentId)
        val mtopResponse: ApiResponse<VodResponse>? = mApiService.getAnchorVideos(mtopBuilder.build())
        when (mtopResponse) {
            null -> {
                // A null response object gets an empty error code and a fixed message, which lets
                // collectors tell it apart from a server-side failure that carries its own code.
                emit(RemoteResult.Failure(DataException("", "数据为空")))
            }
            else -> {
                if (!mtopResponse.isSuccess) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                mtopResponse.errorCode,
                                mtopResponse.errorMsg
                            )
                        )
                    )
                    // Leaves the flow right after the failure is emitted, so a collector never
                    // sees both a Failure and a Success from one request.
                    return@flow
                }
                val result = mtopResponse.data
                when (result) {
                    // A successful response with no data is still reported as a failure, using the
                    // shared data-is-null exception from DataException.
                    null -> emit(RemoteResult.Failure(DataException.throwDataIsNull()))
                    else -> {
                        emit(RemoteResult.Success(result))
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * pageNo is forwarded as given; paging bounds are not checked here, and the page size comes
     * from PageConfig as in the anchor request.
     */
    fun getRecommends(pageNo: Int): Flow<RemoteResult<VodResponse>> = flow {
        val pageSize = PageConfig.getPageSize()
        val mtopBuilder = RequestParams.builder().put("pageNo", pageNo)
            .put("pageSize", pageSize)
        val mtopResponse: ApiResponse<VodResponse>? = mApiService.getRecommends(mtopBuilder.build())
        when (mtopResponse) {
            null -> {
                emit(RemoteResult.Failure(DataException("", "数据为空")))
            }
            else -> {
                if (!mtopResponse.isSuccess) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                mtopResponse.errorCode,
                                mtopResponse.errorMsg
                            )
                        )
                    )
                    return@flow
                }
                val result = mtopResponse.data
                when (result) {
                    null -> emit(RemoteResult.Failure(DataException.throwDataIsNull()))
                    else -> {
                        // One id is computed per response, so every item of a page shares it; a
                        // page fetched at time 1700 would tag all items with live_vod_1700, while
                        // the next page gets a new value.
                        val taskId = "live_vod_" + System.currentTimeMillis()
                        val items = result.items
                        // A null or empty item list skips the tagging but still ends in Success
                        // with the response as received.
                        if (!items.isNullOrEmpty()) {
                            items.forEach {
                                // Copies the page-level recommendation fields onto each item in
                                // place, so item consumers can read them without holding the page
                                // object.
                                it.scenarioId = result.scenarioId
                                it.recId = result.recId
                                it.taskId = taskId
                            }
                        }
                        emit(RemoteResult.Success(result))
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same mapping as the other reads, but the success payload is a single VodVideoContent rather
     * than a page.
     */
    fun getVodDetailByContentId(contentId: String?): Flow<RemoteResult<VodVideoContent>> = flow {
        val mtopBuilder = RequestParams.builder().put("contentId", contentId)
        val mtopResponse: ApiResponse<VodVideoContent>? = mApiService.getVodDetail(mtopBuilder.build())
        when (mtopResponse) {
            null -> {
                emit(RemoteResult.Failure(DataException("", "数据为空")))
            }
            else -> {
                if (!mtopResponse.isSuccess) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                mtopResponse.errorCode,
                                mtopResponse.errorMsg
                            )
                        )
                    )
                    return@flow
                }
                val result = mtopResponse.data
                when (result) {
                    null -> emit(RemoteResult.Failure(DataException.throwDataIsNull()))
                    else -> {
                        emit(RemoteResult.Success(result))
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Succeeds only when the server both reports success and returns a true result flag; the
     * emitted value is then always true.
     */
    fun addLike(contentId: String?): Flow<RemoteResult<Boolean>> = flow {
        val mtopBuilder = RequestParams.builder().put("contentId", contentId)
        val mtopResponse: ApiResponse<BooleanResult?>? = mApiService.addLike(mtopBuilder.build())
        when (mtopResponse) {
            null -> {
                emit(RemoteResult.Failure(DataException("", "数据为空")))
            }
            else -> {
                if (!mtopResponse.isSuccess) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                mtopResponse.errorCode,
                                mtopResponse.errorMsg
                            )
                        )
                    )
                    return@flow
                }
                // A missing payload or missing flag counts as false; for example a successful
                // response with data null falls to the else branch and emits Failure carrying the
                // response's own errorCode and errorMsg.
                val result = mtopResponse.data?.result ?: false
                when (mtopResponse.isSuccess && result) {
                    true -> {
                        emit(RemoteResult.Success(true))
                    }
                    else -> {
                        emit(
                            RemoteResult.Failure(
                                DataException(
                                    mtopResponse.errorCode,
                                    mtopResponse.errorMsg
                                )
                            )
                        )
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Mirrors addLike against the cancel endpoint, with the same rule that only a true result flag
     * yields Success.
     */
    fun cancelLike(contentId: String?): Flow<RemoteResult<Boolean>> = flow {
        val mtopBuilder = RequestParams.builder().put("contentId", contentId)
        val mtopResponse: ApiResponse<BooleanResult?>? = mApiService.cancelLike(mtopBuilder.build())
        when (mtopResponse) {
            null -> {
                emit(RemoteResult.Failure(DataException("", "数据为空")))
            }
            else -> {
                if (!mtopResponse.isSuccess) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                mtopResponse.errorCode,
                                mtopResponse.errorMsg
                            )
                        )
                    )
                    return@flow
                }
                val result = mtopResponse.data?.result ?: false
                when (mtopResponse.isSuccess && result) {
                    true -> {
                        emit(RemoteResult.Success(true))
                    }
                    else -> {
                        emit(
                            RemoteResult.Failure(
                                DataException(
                                    mtopResponse.errorCode,
                                    mtopResponse.errorMsg
                                )
                            )
                        )
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Unwraps the list from the DiabloDataResult wrapper, so either a null wrapper or a null inner
     * result means failure.
     */
    fun getGoodsInfoByContentId(contentId: String?): Flow<RemoteResult<List<LiveGoodsInfo>>> = flow {
        val mtopBuilder = RequestParams.builder().put("contentId", contentId)
        val mtopResponse: ApiResponse<DiabloDataResult<List<LiveGoodsInfo>>?>? =
            mApiService.getGoodsInfo(mtopBuilder.build())
        when (mtopResponse) {
            null -> {
                emit(RemoteResult.Failure(DataException("", "数据为空")))
            }
            else -> {
                if (!mtopResponse.isSuccess) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                mtopResponse.errorCode,
                                mtopResponse.errorMsg
                            )
                        )
                    )
                    return@flow
                }
                val result: List<LiveGoodsInfo>? = mtopResponse.data?.result
                // An empty list is not null and is emitted as Success, so callers must handle zero
                // goods themselves; only an absent list becomes the data-is-null failure.
                when (result) {
                    null -> {
                        emit(RemoteResult.Failure(DataException.throwDataIsNull()))
                    }
                    else -> {
                        emit(RemoteResult.Success(result))
                    }
                }
            }
        }
    }.flowOn(Dispatchers.IO)

}
