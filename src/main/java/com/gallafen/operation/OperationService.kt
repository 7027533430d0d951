/*
 * Implements IOperationService for the splash screen, the home popup and float balls. Splash data
 * is a SplashImagesBean JSON cached in preferences under splash_cache_key. dispatchOConfigManager
 * or setLocalSplashInfo write it, and getSplashBean reads it while keeping a per-day counter under
 * splash_show_time_key, so each launch moves to the next usable image. showSplashView runs only in
 * the main process and, through IStartUpService, waits for startup to end before showing the
 * splash. When no splash is due or no startup service exists, the callback gets an empty Bundle.
 * showOperation fetches the popup config through HomePopupApi, throttles it by a stored timestamp
 * and queues an OperationDialogFragment.
 */
package com.gallafen.operation

import android.os.Bundle
import android.view.ViewGroup
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.operation.api.FloatBallBean
import com.gallafen.operation.floatball.FloatBallComponent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.common.mtop.executeLiveData
import com.gallafen.operation.api.HomePopupConfig
import com.gallafen.operation.api.IOperationService
import com.gallafen.operation.api.OperationAdapter
import com.gallafen.operation.api.SplashImagesBean
import com.gallafen.operation.splash.OperationDialogFragment
import com.gallafen.startup.api.IStartUpService
import com.gallafen.startup.api.IStartupCallback
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.taobao.orange.OrangeConfig
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import lib.app.common.navigation.dialog.DialogServiceFactory
import com.gallafen.common.mtop.ApiServiceManager as ApiFactory
import app.home.api.HomePopupApi
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.AppChannel
import com.r2.diablo.arch.library.base.util.JsonUtils
import lib.arch.core.base.library.common.util.ProcessUtils
import lib.arch.core.base.ui.fragment.factory.DialogFragmentFactory
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams
import java.text.SimpleDateFormat
import java.util.Date

@ServiceRegister(serviceInterface = IOperationService::class)
class OperationService : IOperationService {

    /**
     * Created once in init through ApiFactory; if it is null, showOperation does nothing.
     */
    private var operationAPI: HomePopupApi? = null

    /**
     * Supplies the OrangeConfig namespace for dispatchOConfigManager; until setOperationAdapter
     * runs, an empty namespace is used.
     */
    var adapter: OperationAdapter? = null

    private val splashModel by lazy { SplashModel() }

    init {
        initApi()
    }

    /**
     * The day's show count is the index to start from, and entries without an image or link URL
     * are skipped. Example with 3 urls and a count of 1: if urls[1] lacks a link but urls[2] is
     * complete, currentIndex becomes 2 and 3 is stored, so later launches that day return null.
     * Also returns null outside startTime..endTime, compared in seconds.
     */
    private fun getSplashBean(): SplashImagesBean? {
        val cache = EnvironmentSettings.getInstance().preferences.get("splash_cache_key", "")
        val bean = JsonUtils.fromJson(cache, SplashImagesBean::class.java)
        var startTimes = getTodayShowSplashTimes()
        Logger.i("OperationService$: startTimes === $startTimes")
        if (bean != null && !bean.urls.isNullOrEmpty() && startTimes < bean.urls.size) {
            if (System.currentTimeMillis() / 1000 >= bean.startTime && System.currentTimeMillis() / 1000 <= bean.endTime) {
                while (TextUtils.isEmpty(bean.urls[startTimes].imageUrl) ||
                    TextUtils.isEmpty(bean.urls[startTimes].linkUrl)
                ) {
                    // When the last entry is also incomplete, the count still moves past the list,
                    // so the rest of the day returns null without scanning again.
                    if (startTimes == bean.urls.size - 1) {
                        setTodayShowSplashTimes(startTimes + 1)
                        return null
                    }
                    startTimes++
                    if (startTimes >= bean.urls.size) {
                        break
                    }
                }
                bean.currentIndex = startTimes
                setTodayShowSplashTimes(startTimes + 1)
                return bean
            }
        }
        return null
    }

    /**
     * Expects "day-count", for example today's day followed by -2 gives 2. A value from another
     * day, a missing or malformed value, or a parse error gives 0, so the rotation starts over
     * each day.
     */
    private fun getTodayShowSplashTimes(): Int {
        try {
            val sdf = SimpleDateFormat("yyyyMMdd")
            val currentDay = sdf.format(Date())
            val timeInfo = EnvironmentSettings.getInstance().preferences.get("splash_show_time_key", "")
            if (!TextUtils.isEmpty(timeInfo)) {
                if (timeInfo.contains("-")) {
                    val times = timeInfo.split("-")
                    if (currentDay == times[0]) {
                        return times[1].toInt()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
        return 0
    }

    private fun initApi() {
        operationAPI = ApiFactory.instance.create(HomePopupApi::class.java)
    }

    /**
     * Joins today's date and the count with '-', the format that getTodayShowSplashTimes splits
     * on.
     */
    private fun setTodayShowSplashTimes(showTimes: Int) {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val currentDay = sdf.format(Date())
        EnvironmentSettings.getInstance().preferences.put("splash_show_time_key", "$currentDay-$showTimes")
    }

    /**
     * The dialog is created by class name and gets the config under key_window_bean. It is queued
     * only if the result is an OperationDialogFragment, and a null activity shows nothing.
     */
    private fun showOperationDialog(fragment: FragmentActivity?, result: HomePopupConfig?) {
        if (fragment != null) {
            val factory = DialogFragmentFactory()
            val newFragment = factory.createDialog("com.gallafen.operation.splash.OperationDialogFragment")
            val params = EventParams().apply {
                put("key_window_bean", result)
            }
            newFragment.setBundleArguments(params.build())
            if (newFragment is OperationDialogFragment) {
                JymWindowQueue.getInstance().enqueue(newFragment, fragment)
            }
        }
    }

    /**
     * key and map are ignored: the splash config is fetched again and overwrites splash_cache_key,
     * as an empty string when OrangeConfig has no value.
     */
    override fun dispatchOConfigManager(key: String?, map: Map<String, String>?) {
        EnvironmentSettings.getInstance().preferences.put(
            "splash_cache_key",
            OrangeConfig.getInstance().getConfig(
                adapter?.getOrangeNameSpace() ?: "",
                "o_config_manager_user_splash", ""
            )
        )
    }

    /**
     * Nothing is registered when the startup service is unavailable.
     */
    override fun registerOperationTask() {
        val startupService = Axis.getService(IStartUpService::class.java)
        startupService?.registerIndexDelayTask(OperationTask())
    }

    /**
     * Caches the raw JSON for getSplashBean and requests a bitmap load for each image URL with no
     * callback. Null input is ignored, and JSON that fails to parse is still cached.
     */
    override fun setLocalSplashInfo(splashInfo: String?) {
        if (splashInfo != null) {
            EnvironmentSettings.getInstance().preferences.put("splash_cache_key", splashInfo)
            val bean = JsonUtils.fromJson<SplashImagesBean>(splashInfo, SplashImagesBean::class.java)
            if (bean != null && bean.urls != null) {
                for (it in bean.urls) {
                    ImageLoader.loadBitmap(it.imageUrl, null)
                }
            }
        }
    }

    override fun loadSplash() {
        splashModel.loadSplash()
    }

    /** A float ball component in the container, bound to the page and to the given ball. */
    override fun getOperationFloatBall(container: ViewGroup?, fragment: BaseBizFragment?, floatBall: FloatBallBean?, closeAction: () -> Unit) {
        // The component is added to the container before bindFloatBall runs, and without a
        // container nothing is created.
        container ?: return
        val component = FloatBallComponent(container.context)
        container.addView(component)
        component.bindFloatBall(fragment, floatBall, closeAction)
    }

    override fun setOperationAdapter(adapter: OperationAdapter) {
        this.adapter = adapter
    }

    override fun showOperation(fragment: FragmentActivity) {
        // Sends fixed bizId and platform values with the app channel, and observes with the
        // activity as lifecycle owner, so results stop arriving once it is destroyed.
        operationAPI?.getPopupConfig(
            hashMapOf(
                "bizId" to "1",
                "platform" to "1",
                "channel" to AppChannel.getChannel(),
                "extInfo" to null
            )
        )?.executeLiveData()?.observe(fragment) {
            val data = it.data
            Logger.i("HOME_POPUP:$data")
            data?.also { result ->
                val suffixName = result.displayCondition
                // displayFrequency counts minutes and displayCondition names the stored start
                // time. For example, 5 gives 300000 ms, so a start stored at T blocks the popup
                // until T + 300000. With nothing stored, -1 lets it through.
                val showTime = result.displayFrequency * 60 * 1000
                val lastStart = EnvironmentSettings.getInstance()
                    .preferences.get(suffixName, -1L)
                if (lastStart + showTime > System.currentTimeMillis()) {
                    Logger.i("OperationService - Ignore (lastStart + displayFrequency > now): $showTime")
                    return@also
                }
                showOperationDialog(fragment, result)
            }
        }
    }

    /**
     * A fragment that is not attached to an activity shows nothing.
     */
    override fun showOperation(fragment: Fragment) {
        fragment.activity?.also {
            showOperation(it)
        }
    }

    /**
     * The bean travels in a Bundle under splash_info, and the callback is attached to the dialog
     * request instead of being called here.
     */
    internal fun gotoSplashView(callback: IResultListener?, splashBean: SplashImagesBean) {
        val service = DialogServiceFactory.get()
        val bundle = Bundle()
        bundle.putParcelable("splash_info", splashBean)
        val request = service.createRequest(bundle)
        request.setCallback(callback)
        request.show()
    }


    override fun showSplashView(lifecycle: LifecycleOwner, callback: IResultListener?) {
        // Outside the main process the callback is answered at once with an empty Bundle. With a
        // null callback the code instead goes on as in the main process.
        if (!ProcessUtils.isMainProcess() && callback != null) {
            callback.onResult(Bundle())
            return
        }
        // The day's counter advances here, even if the splash ends up not shown because no startup
        // service is found.
        val splashBean = getSplashBean()
        if (splashBean != null) {
            val startupService = Axis.getService(IStartUpService::class.java)
            // If startup has already ended, the splash shows now. Otherwise it waits for
            // startupEnd, and the caller's callback is answered only through that path.
            if (startupService?.isStartupEnd() == true) {
                // 启动流程结束，显示启动页
                gotoSplashView(callback, splashBean)
                return
            }
            val startupService2 = Axis.getService(IStartUpService::class.java)
            if (startupService2 != null) {
                startupService2.registerStartupCallback(object : IStartupCallback {
                    override fun startupEnd() {
                        // 启动流程结束，显示启动页
                        gotoSplashView(callback, splashBean)
                        return
                    }
                })
                return
            }
        }
        // Reached when no splash is due or no startup service exists; with a null callback nothing
        // is reported.
        callback?.onResult(Bundle())
    }

}
