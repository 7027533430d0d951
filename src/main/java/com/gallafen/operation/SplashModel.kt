/*
 * Fetches the splash list from the operation API in a background coroutine, starts an image load
 * for every entry, and saves the list as JSON in the environment store. Each image load logs a
 * start event, then a failure event or a success event with its load time. getCachedSplashList
 * reads that stored JSON back, so it reflects the last list that loadSplash saved. Home popup
 * config is fetched separately through a lifecycle-bound collector. A loading flag stops a second
 * loadSplash from starting while one is running.
 */
package com.gallafen.operation

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import app.api.OperationApiService
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.common.mtop.launchAndCollect
import com.gallafen.operation.api.HomePopupConfig
import com.gallafen.operation.splash.SplashBean
import com.gallafen.operation.splash.SplashResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.r2.diablo.arch.component.imageloader.LoadImageCallback
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.ExceptionUtils
import com.r2.diablo.arch.library.base.util.JsonUtils

class SplashModel {
    /**
     * Set before the coroutine starts and cleared at the end of its block; a call made while it is
     * true returns at once.
     */
    private var loading = false
    private val api = ApiServiceFactory.create(OperationApiService::class.java)

    // Storage key of the cached splash list
    private val spKey = "sp_key_splash_data"

    fun loadSplash() {
        if (loading) {
            Logger.warn("OperationModel loadSplash already loading...")
            return
        }
        loading = true
        Logger.info("OperationModel loadSplash start")
        // GlobalScope ties the fetch to no screen, so it keeps running after the caller is gone.
        GlobalScope.launch {
            val state = ResultConverter.convert(api.getSplash(RequestParams.newBuilder().build()))
            if (state is ResultState.ResultSuccess) {
                // A success with null data or a null result skips both the image loads and the
                // store, so the previously cached list stays.
                val list = (state.data as SplashResult?)?.result
                Logger.info("OperationModel loadSplash success $list")
                if (list != null) {
                    for (bean in list) {
                        // Captured separately for each bean so each callback times its own image,
                        // e.g. start at 1000 ms and completion at 1350 ms logs a duration of 350.
                        val startTime = SystemClock.uptimeMillis()
                        StatEventBuilder.create("load_splash_img_start").put("id", bean.id)
                            .put("url", bean.imgUrl).commit()
                        // Loads are started for every bean without waiting, so the list is stored
                        // next, before any image has finished.
                        ImageHelper.loadBitmap(bean.imgUrl, object : LoadImageCallback.SimpleLoadImageCallback() {
                            override fun onLoadingFailed(url: String?, e: Throwable?) {
                                StatEventBuilder.create("load_splash_img_fail").put("id", bean.id)
                                    .put("url", bean.imgUrl).put("message", ExceptionUtils.getMessage(e)).commit()
                            }

                            override fun onLoadingComplete(url: String?, bitmap: Bitmap?) {
                                StatEventBuilder.create("load_splash_img_success").put("id", bean.id)
                                    .put("url", bean.imgUrl)
                                    .put("duration", SystemClock.uptimeMillis() - startTime).commit()
                            }

                            override fun onLoadingStarted(url: String?) {
                                // not tracked
                            }

                            override fun onLoadingCancelled(url: String?) {
                                // not tracked
                            }
                        })
                    }
                    val settings: EnvironmentSettings = EnvironmentSettings.getInstance()
                    // Replaces whatever list was cached under spKey before.
                    settings.getStore().put(spKey, JsonUtils.toJson(list))
                }
            } else {
                Logger.warn("OperationModel loadSplash failed, ${state?.code} ${state?.message}")
            }
            loading = false
            Logger.info("OperationModel loadSplash finish")
        }
    }

    /**
     * Reads only the stored JSON and starts no network fetch.
     */
    fun getCachedSplashList(): List<SplashBean>? {
        val settings: EnvironmentSettings = EnvironmentSettings.getInstance()
        return JsonUtils.parseArray(settings.getStore().get(spKey, null), SplashBean::class.java)
    }

    fun loadHomeConfig(
        owner: LifecycleOwner,
        data: RequestParams,
        listenerBuilder: ResultBuilder<HomePopupConfig>.() -> Unit
    ) {
        // The request and delivery of its result are bound to owner through launchAndCollect;
        // listenerBuilder runs on a ResultBuilder to set the result handlers.
        owner.launchAndCollect({ api.getHomeConfig(data) }, listenerBuilder)
    }
}
