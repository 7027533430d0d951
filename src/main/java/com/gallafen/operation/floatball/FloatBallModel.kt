/*
 * Fetches float ball entries from FloatBallService inside the owner's lifecycle scope and converts
 * the response. A successful response delivers its first entry, or null when there is none, to the
 * callback on the main thread.
 */
package com.gallafen.operation.floatball

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.operation.api.FloatBallBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import lib.app.operation.floatball.FloatBallCallback
import lib.app.operation.floatball.FloatBallService
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.log.Logger

class FloatBallModel {
    private val floatBallService = ApiServiceFactory.create(FloatBallService::class.java)

    fun loadFloatBallConfig(owner : LifecycleOwner?, onFloatBallCallback : FloatBallCallback?) {
        Logger.info("FloatBallModel loadFloatBallBean() start")
        // With a null owner nothing launches and the callback is never called. The coroutine is
        // cancelled along with the owner's lifecycle.
        owner?.lifecycleScope?.let { scope ->
            scope.launch {
                val requestParams = RequestParams.builder().build()
                val apiResult = floatBallService.queryFloatBall(requestParams)
                val result = ResultConverter.convert(apiResult)
                if (result is ResultState.ResultSuccess) {
                    val value = (result.data as DiabloDataResult<List<FloatBallBean>>?)
                    Logger.info("FloatBallModel loadFloatBallBean() load ${value?.result}")
                    val floatBalls = value?.result
                    // The callback runs on the main thread because it changes view visibility and
                    // listeners.
                    withContext(Dispatchers.Main) {
                        // A missing or empty list reports null, which hides the view.
                        if (floatBalls.isNullOrEmpty()) {
                            onFloatBallCallback?.onResult(null)
                            Logger.error("FloatBallModel loadFloatBallBean() fail null result, ${result.code} ${result.message}")
                        } else {
                            // Only the first entry is used and any others are ignored.
                            onFloatBallCallback?.onResult(floatBalls[0])
                            Logger.info("FloatBallModel loadFloatBallBean() success")
                        }
                    }
                } else {
                    // On failure the callback is not called, so the view keeps its current
                    // visibility.
                    Logger.error("FloatBallModel loadFloatBallBean() fail ${result.code} ${result.message}")
                }
            }
        }
    }
}
