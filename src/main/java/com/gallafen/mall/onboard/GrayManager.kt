/*
 * Holds one process-wide page-style selection for home, goods list and goods detail, and offers
 * several sources for it: a forced override string in key-value storage, a dash-separated system
 * property, a cached JSON copy, and a network fetch that refreshes that cache. loadGray currently
 * runs the given task at once without loading anything. forceSetGrayInfo flips the stored override
 * based on isNewIndex, which reads the in-memory grayInfo, and the toast asks the user to restart
 * the app for the change to take effect.
 */
package com.gallafen.mall.onboard

import android.os.SystemClock
import android.text.TextUtils
import com.ta.utdid2.android.utils.SystemProperties
import framework.app.business.gray.GrayService
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils
import app.util.ToastUtils as ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object GrayManager {

    /**
     * Shared in-memory selection; null means nothing has been assigned in this process.
     */
    private var grayInfo: GrayInfo? = null

    /**
     * Service proxy built once when the object is first touched and reused by every loadNet call.
     */
    private val grayService = ApiServiceFactory.instance.create(GrayService::class.java)

    /**
     * Runs runnable synchronously on the caller's thread and returns, so nothing is loaded or
     * assigned to grayInfo here.
     */
    fun loadGray(runnable: Runnable) {
        //灰度加载暂不执行，直接运行任务
        runnable.run()
        return
        GlobalScope.launch(Dispatchers.Main) {
            Logger.debug("GrayManager, loadGray start $grayInfo")
            if (grayInfo == null) {
                //检测灰度值
                grayInfo = loadForceSet()
                Logger.debug("GrayManager, loadGray force set = $grayInfo")
                if (grayInfo == null) {
                    grayInfo = loadSystemProperty()
                    Logger.debug("GrayManager, loadGray system property = $grayInfo")
                }
                if (grayInfo == null) {
                    grayInfo = loadLocal()
                    Logger.debug("GrayManager, loadGray local = $grayInfo")
                }
                val deferred = GlobalScope.async(Dispatchers.IO) { loadNet() }
                //本地没有灰度设置先请求3秒，超时则跳过灰度继续走
                if (grayInfo == null) {
                    try {
                        StatEventBuilder.create("on_board_gray_start").commit()
                        withTimeout(3000L) {
                            Logger.debug("GrayManager, await start")
                            grayInfo = deferred.await()
                            StatEventBuilder.create("on_board_gray_end")
                                .put("k1", grayInfo?.homeStyle)
                                .put("k2", grayInfo?.goodsListStyle)
                                .put("k3", grayInfo?.goodsDetailStyle)
                                .commit()
                            Logger.debug("GrayManager, await end")
                        }
                    } catch (e: TimeoutCancellationException) {
                        StatEventBuilder.create("on_board_gray_timeout").commit()
                        Logger.warn("GrayManager, await timeout")
                    }
                }
            }
            if (grayInfo == null) {
                grayInfo = GrayInfo()
            }
            runnable.run()
            Logger.debug("GrayManager, loadGray end: $grayInfo")
        }
    }

    /**
     * Suspends for the request and returns the fetched selection only on success, or null
     * otherwise; it never touches the in-memory grayInfo.
     */
    suspend fun loadNet(): GrayInfo? {
        Logger.debug("GrayManager loadNet start")
        val now = SystemClock.uptimeMillis()
        val result = ResultConverter.convert(grayService.fetchGrayInfo())
        // Elapsed time is measured with uptime so wall-clock changes during the request do not
        // distort it.
        Logger.debug("GrayManager loadNet response time: ${SystemClock.uptimeMillis() - now}")
        // Only a ResultSuccess carrying a non-null result yields a value; any other state leaves
        // this null and falls into the failure branch.
        val grayInfo = (result as? ResultState.ResultSuccess)?.data?.result
        if (result.isSuccess() && grayInfo != null) {
            Logger.debug("GrayManager loadNet success, result = $grayInfo")
            // Caches the response as JSON under the key loadLocal reads, so a later start can
            // reuse it without the network.
            EnvironmentSettings.getInstance().keyValueStorage.put("on_board_gray_info", JsonUtils.toJson(grayInfo))
            return grayInfo
        } else {
            Logger.warn("GrayManager loadNet failed, ${result.code} ${result.message}")
        }
        return null
    }

    private fun loadForceSet(): GrayInfo? {
        // Only the exact values "old" (all styles 0) and "new" (all styles 1) produce a selection;
        // any other stored value returns null.
        val force = EnvironmentSettings.getInstance().keyValueStorage.get("force_set_gray_info", "")
        when (force) {
            "old" -> {
                return GrayInfo().apply {
                    homeStyle = 0
                    goodsListStyle = 0
                    goodsDetailStyle = 0
                }
            }
            "new" -> {
                return GrayInfo().apply {
                    homeStyle = 1
                    goodsListStyle = 1
                    goodsDetailStyle = 1
                }
            }
        }
        return null
    }

    fun forceSetGrayInfo() {
        // Acts only when this flag is stored as the string "true"; otherwise the call does
        // nothing.
        val setting = EnvironmentSettings.getInstance().keyValueStorage.get("setting_can_force_set_gray", "")
        if (setting == "true") {
            Logger.debug("GrayManager, forceSetGrayInfo")
            val newIndex = isNewIndex()
            // Toggles the override: if isNewIndex is false, "new" is stored, so a later
            // loadForceSet yields all three styles as 1.
            EnvironmentSettings.getInstance().keyValueStorage.put("force_set_gray_info", if (newIndex) "old" else "new")
            ToastHelper.show("已切换到【${if (newIndex) "老" else "新"}】页面，请杀掉App进程后重新进入。")
        }
    }

    private fun loadLocal(): GrayInfo? {
        // Reads the JSON written by loadNet; the parse result is returned as is.
        val localJson = EnvironmentSettings.getInstance().keyValueStorage.get("on_board_gray_info", null)
        Logger.debug("GrayManager, loadLocal localJson: $localJson")
        return JsonUtils.parseObject(localJson, GrayInfo::class.java)
    }

    private fun loadSystemProperty(): GrayInfo? {
        try {
            val readSystemProperty = SystemProperties.get("debug.com.jym.mall.gray")
            Logger.debug("GrayManager, loadGray readSystemProperty = $readSystemProperty")
            readSystemProperty?.let {
                if (TextUtils.isEmpty(it)) return null
                // For example, "1-0-1" splits into three parts giving homeStyle 1, goodsListStyle
                // 0 and goodsDetailStyle 1; any other number of parts returns null.
                val mappingLIst = it.split("-")
                if (mappingLIst.size == 3) {
                    val home = mappingLIst[0]
                    val goodsList = mappingLIst[1]
                    val goodsDetail = mappingLIst[2]
                    return GrayInfo().apply {
                        // A non-numeric part throws NumberFormatException here, which the catch
                        // below logs before returning null.
                        homeStyle = home.toInt()
                        goodsListStyle = goodsList.toInt()
                        goodsDetailStyle = goodsDetail.toInt()
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.warn(e)
        }
        return null
    }

    fun isNewIndex(): Boolean {
        // Delegates to GrayInfo.newIndex and reports false while no selection is held.
        return grayInfo?.newIndex() ?: false
    }

}
