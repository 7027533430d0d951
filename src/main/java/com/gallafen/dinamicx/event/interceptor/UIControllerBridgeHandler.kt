/*
 * Maps bridge methods from page script to UI actions on the hybrid container: title and action
 * bars, translate mode, status bar, back handling and pull-to-refresh. Some calls act on the
 * container directly. Others wrap the work in a task, hand it to TaskExecutor and return at once,
 * so success there means the work was handed off, not finished. Status bar height is returned by
 * dividing the pixel height by the display density. Unknown methods return false.
 */
package com.gallafen.dinamicx.event.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.browser.api.BridgeResult
import com.r2.diablo.arch.component.navigation.Navigation as PageNavigator
import com.gallafen.commonlibrary.utils.StatusBarUtil as StatusBarUtils
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.r2.diablo.arch.library.base.util.DeviceUtil

@BridgeHandler.ObserveMethods(value = [
    "hideTitleBar",
    "goBack",
    "closeWindow",
    "setTitleBar",
    "setAppPullRefresh",
    "setActivityTranslate",
    "setActivityTranslateAndHideActionBar",
    "setWhetherCanCallback",
    "clearTranslate",
    "interceptBack",
    "getStatusBarHeight",
    "setStatusBarStyle",
    "setStatusBarColor",
    "isPullToRefresh",
    "hideActionBar",
    "showActionBar"
])
class UIControllerBridgeHandler : BridgeHandler {
    override fun execute(method: String?, params: String?, view: IHybridContainer?): BridgeResult {
        val paramsObj: JSONObject?
        when (method) {
            "hideTitleBar" -> {
                // Boolean flags arrive as the raw params string, and only exactly "true" counts as
                // true.
                view?.hideToolBar("true" == params)
                return BridgeResult(true)
            }
            "goBack" -> {
                if (view != null) {
                    // The navigator goes back only when the container does not report true; a null
                    // result counts as not handled. A null container does nothing but still
                    // returns true.
                    if (view.back() != true) {
                        PageNavigator.back()
                    }
                }
                return BridgeResult(true)
            }
            "closeWindow" -> {
                TaskExecutor.execute(CloseWindowTask(view))
                return BridgeResult(true)
            }
            "setTitleBar" -> {
                TaskExecutor.execute(SetTitleTask(view, params))
                return BridgeResult(true)
            }
            "setAppPullRefresh" -> {
                view?.setNeedRefresh("true" == params)
                return BridgeResult(true)
            }
            "setActivityTranslate" -> {
                TaskExecutor.execute(SetActivityTranslateTask(view, params))
                // The height is returned scaled by density; for example, 72 px at density 3.0
                // gives 24.
                return BridgeResult(true, (DeviceUtil.getStatusBarHeight() / (getDisplayDensity())).toInt())
            }
            "setActivityTranslateAndHideActionBar" -> {
                TaskExecutor.execute(SetActivityTranslateAndHideActionBarTask(view, params))
                return BridgeResult(true, (DeviceUtil.getStatusBarHeight() / (getDisplayDensity())).toInt())
            }
            "setWhetherCanCallback" -> {
                paramsObj = JSON.parseObject(params)
                view?.setWhetherCanCallback(
                        paramsObj?.getBoolean("listenOnBackPress") ?: false,
                        paramsObj?.getString("callbackName"))
                // Unlike the other height results, this value is not divided by density here and
                // is returned as a string.
                return BridgeResult(true, StatusBarUtils.getStatusBarHeight(EnvironmentSettings.getInstance().context).toString())
            }
            "clearTranslate" -> {
                TaskExecutor.execute(ClearTranslateTask(view))
                return BridgeResult(true)
            }
            "interceptBack" -> {
                paramsObj = JSON.parseObject(params)
                // A null intercept flag or callback name is passed through as null.
                view?.interceptBack(paramsObj?.getBoolean("intercept"), paramsObj?.getString("callbackMethod"))
                return BridgeResult(true)
            }
            "getStatusBarHeight" -> {
                // toInt truncates: 73 px at density 2.75 is about 26.5, which is returned as 26.
                val statusBarHeight = (DeviceUtil.getStatusBarHeight() / getDisplayDensity()).toInt()
                return BridgeResult(true, statusBarHeight)
            }
            "setStatusBarStyle" -> {
                paramsObj = JSON.parseObject(params)
                // Null params give a null object, which the task turns into color 0 and not dark.
                TaskExecutor.execute(SetStatusBarStyleTask(view, paramsObj))
                return BridgeResult( true)
            }
            "setStatusBarColor" -> {
                // The raw string is handed on, and the task does the parsing.
                TaskExecutor.execute(SetStatusBarColorTask(view, params))
                return BridgeResult(true)
            }
            "isPullToRefresh" -> return BridgeResult( true, view?.isPullToRefresh())
            "hideActionBar" -> {
                TaskExecutor.execute(HideActionBarTask(view, params))
                return BridgeResult(true)
            }
            "showActionBar" -> {
                TaskExecutor.execute(ShowActionBarTask(view, params))
                return BridgeResult(true)
            }
        }
        return BridgeResult( false)
    }

    private fun getDisplayDensity(): Float {
        var scale = DeviceUtil.getDensity()
        // The test is written so that NaN also fails it and falls back to 1, along with zero and
        // negative values. This keeps the divisions above finite.
        if (!(scale > 0)) {
            scale = 1f
        }
        return scale
    }

}
