/*
 * Checks the server for a newer app build, caches the answer and drives the prompt, download and
 * install flow. Both check entry points turn the request into LiveData of ResultState and feed it
 * to the observer from checkUpdateObserver. That observer stores hasNewVersion, newVersionCode and
 * the result JSON, then may call doUpgrade. doUpgrade applies the Wi-Fi and once-a-day rules, then
 * queues UpgradeDialogFragment. Its OK button sets updating and starts doDownload, whose listener
 * installs the APK or clears updating again. SOURCE, kept in the companion, tags every stat event
 * with where the check began.
 */
package com.gallafen.upgrade

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.alibaba.fastjson.JSON
import com.gallafen.base.common.NetworkUtils
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.common.mtop.executeLiveData
import com.gallafen.upgrade.api.IUpgradeService
import com.gallafen.upgrade.api.UpdateCallback
import com.gallafen.upgrade.api.UpdateParams
import com.gallafen.upgrade.bean.DownloadInfoBean
import com.gallafen.upgrade.bean.UpgradeBean
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.r2.diablo.base.data.DiablobaseData
import dialog.LoadingDialog
import app.util.ToastUtils
import com.gallafen.common.mtop.ApiServiceManager as ServiceCenter
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.gallafen.arch.netadapter.chain.InterceptorManager as InterceptorRegistry
import com.gallafen.common.mtop.ResultState
import lib.app.upgrade.ApkInstaller
import app.upgrade.download.DownloadHelper
import com.gallafen.upgrade.UpgradeAPI as UpgradeApi
import lib.app.upgrade.UpgradeInterceptor
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils
import lib.platform.arch.core.network.mtop.interceptor.MtopInterceptorRegistry
import java.util.Calendar
import java.util.HashMap

/**
 * Registered under IUpgradeService, the interface UpgradeTask looks up through Axis.
 */
@ServiceRegister(serviceInterface = IUpgradeService::class)
class UpgradeService : IUpgradeService {
    var hasNewVersion = false
    /**
     * True from the OK click until download status 3 or 4; while true, automatic checks neither
     * prompt again nor change SOURCE.
     */
    var updating = false
    var newVersionCode = 0
    private val userModelService = ServiceCenter.getService(UpgradeApi::class.java)
    /**
     * Last upgrade dialog queued by doUpgrade; it is replaced on each queue and never cleared.
     */
    private var upgradeDialog: UpgradeDialogFragment? = null


    companion object {
        /**
         * Shared by all instances and empty until a check sets it; getSource and getSOURCE both
         * return it.
         */
        private var SOURCE = ""
        fun getSource(): String = SOURCE
        fun getSOURCE(): String = SOURCE
    }

    override fun addInterceptor() {
        InterceptorRegistry.register(UpgradeInterceptor())
    }

    override fun checkUpgrade(activity: Activity?, updateParams: UpdateParams?, isFromSetting: Boolean) {
        // The result is observed against the activity's lifecycle, so a non-LifecycleOwner or
        // finishing activity gets no check at all.
        if (activity !is LifecycleOwner || activity.isFinishing) return
        val checkUpdateOnline = checkUpdateOnline(updateParams)
        var dialog: LoadingDialog? = null
        // A manual check shows a loading dialog that the observer dismisses on any result; during
        // a download an automatic check keeps the previous SOURCE.
        if (isFromSetting) {
            dialog = LoadingDialog(activity).apply {
                setMessage("正在检测更新")
                show()
            }
            SOURCE = "setting"
        } else if (!updating) {
            SOURCE = "main"
        }

        checkUpdateOnline.observe(activity, checkUpdateObserver(isFromSetting, dialog, activity))
    }

    override fun checkUpgradeLaunch(
        activity: Activity,
        updateParams: UpdateParams?,
        updateCallback: UpdateCallback?
    ) {
        // This observer has no context, so the live result is only cached and flagged, never
        // shown; it removes itself after the first success or error rather than staying attached
        // indefinitely.
        val launchCheck = checkUpdateOnline(updateParams)
        launchCheck.observeForever(object : Observer<ResultState<UpgradeBean>> {
            private val inner = checkUpdateObserver(false)
            override fun onChanged(value: ResultState<UpgradeBean>) {
                inner.onChanged(value)
                if (value is ResultState.ResultSuccess || value is ResultState.ResultError) {
                    launchCheck.removeObserver(this)
                }
            }
        })

        // The prompt at launch comes from whatever JSON checkUpdateObserver stored earlier, not
        // from the request started above.
        val jsonString = EnvironmentSettings.getInstance().getStorage().get("key_upgrade_dialog_data", "")
        if (TextUtils.isEmpty(jsonString)) {
            updateCallback?.onUpdateFinish()
            return
        }

        val upgradeBean: UpgradeBean? = JSON.parseObject(jsonString, UpgradeBean::class.java)
        if (upgradeBean == null) {
            updateCallback?.onUpdateFinish()
            return
        }
        // Cached data counts as new only when flagged and its versionCode exceeds 185; the live
        // observer trusts isNeedUpgrade alone.
        hasNewVersion = upgradeBean.isNeedUpgrade && upgradeBean.versionCode > 185

        newVersionCode = upgradeBean.versionCode

        SOURCE = "launch"
        // onUpdateFinish fires only when doUpgrade stops early; once the dialog is queued, nothing
        // here calls it.
        doUpgrade(activity, upgradeBean, false) { updateCallback?.onUpdateFinish() }
    }

    override fun hasNewVersion() = hasNewVersion

    /**
     * Returns true only if the last queued upgrade dialog is on screen; afterDismiss then runs
     * when that fragment reaches ON_DESTROY, and otherwise it is never called.
     */
    override fun isShowingDialog(afterDismiss: () -> Unit): Boolean {
        val fragment = upgradeDialog
        if (fragment?.dialog?.isShowing != true) return false
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) afterDismiss()
        })
        return true
    }

    override fun registerDelayTask() {
        // 注册拦截器
        InterceptorRegistry.register(UpgradeInterceptor())
        // 注册版本更新拦截器
        MtopInterceptorRegistry.register(DiablobaseData.getInstance().getMtop("jym"), NUpgradeIntercept())
        // The home page checks for an upgrade itself once the start has ended (HomeActivity), so no delay task here.
    }

    /**
     * 自动更新 和 手动更新
     * @param isFromSetting true 手动更新，false 自动更新
     */
    private fun checkUpdateObserver(
        isFromSetting: Boolean,
        dialog: LoadingDialog? = null,
        context: Context? = null
    ): Observer<ResultState<UpgradeBean>> =
        Observer { upgrade ->
            dialog?.dismiss()
            // The loading dialog is already dismissed at this point, so a success with null data
            // or a silent automatic error still clears it.
            if (upgrade is ResultState.ResultSuccess) {
                upgrade.data?.let { data ->
                    Logger.debug("UpgradeManger upgrade url=${data.url}")
                    hasNewVersion = data.isNeedUpgrade
                    newVersionCode = data.versionCode
                    // Every success overwrites the cached JSON that checkUpgradeLaunch reads on a
                    // later start.
                    EnvironmentSettings.getInstance().getStorage().put("key_upgrade_dialog_data", JSON.toJSONString(data))
                    // During a download only manual checks reach doUpgrade; automatic ones just
                    // refresh the cache and flags.
                    if (!updating || isFromSetting) {
                        context?.let { doUpgrade(context, data, isFromSetting) }
                    }
                    //手动更新并且没有新版本
                    if (isFromSetting && !hasNewVersion) {
                        ToastUtils.show("当前已是最新版本")
                    }
                }
            } else if (upgrade is ResultState.ResultError && isFromSetting) {
                ToastUtils.show("获取更新失败")
            }
        }

    private fun checkUpdateOnline(upgradeParams: UpdateParams?): LiveData<ResultState<UpgradeBean>> {
        val params = HashMap<String, String?>()
        params["appCode"] = "jym_android_app"
        if (upgradeParams?.versionCode != null) {
            params["versionCode"] = upgradeParams.versionCode
        }

        if (upgradeParams?.versionName != null) {
            params["versionName"] = upgradeParams.versionName
        }
        // A response without data becomes ResultError with the server's message and code, so
        // observers see only these two states from here.
        return userModelService.checkUpgrade(params).executeLiveData().map { response ->
            response.data?.let { ResultState.ResultSuccess(it) }
                ?: ResultState.ResultError(response.errorMsg, response.errorCode)
        }

    }

    private fun doDownload(context: Context?, upgradeBean: UpgradeBean) {
        var fragment: ProgressDialogFragment? = null
        // The progress window exists only for forced upgrades or checks not from launch, and only
        // optional ones can be cancelled; an optional launch download shows just the notification.
        if (upgradeBean.whetherForced() || SOURCE != "launch") {
            fragment = ProgressDialogFragment().apply {
                isCancelable = !upgradeBean.whetherForced()
            }
        }
        // context must be a FragmentActivity, because the cast throws otherwise.
        JymWindowQueue.instance.enqueue(fragment, context as FragmentActivity, false)
        DownloadHelper(upgradeBean, object : DownloadHelper.DownloadListener {
            override fun onDownloadUpdate(bean: DownloadInfoBean) {
                Logger.debug("upgrade status=${bean.downloadStatus}")
                Logger.debug("upgrade progress=${bean.progress}")
                fragment?.updateProgress(bean.progress)
                UpgradeNotifyManager.showDownloadingNotification(bean.progress, "正在下载")
                when (bean.downloadStatus) {
                    // Status 2 ends the download. Forced upgrades keep the progress window open.
                    // Install runs only with progress 100 and a file path, 300 ms later; otherwise
                    // a failure event records progress and path. updating stays true in this
                    // branch.
                    2 -> {
                        UpgradeNotifyManager.clearNotification()
                        if (!upgradeBean.whetherForced()) {
                            dismissDialog(fragment)
                        }
                        if (bean.progress == 100 && bean.filePath != null) {
                            fragment?.filePath = bean.filePath
                            ThreadUtils.postDelayed(300) {
                                ApkInstaller.install(context, bean.filePath)
                            }

                            StatEvent.newEvent("upgrade_install").apply {
                                put("k1", upgradeBean.versionName)
                                put("source", getSource())
                                commit()
                            }
                        } else {
                            StatEvent.newEvent("download_apk_failed").apply {
                                put("k1", upgradeBean.versionName)
                                put("k8", bean.progress)
                                put("k9", bean.filePath)
                                commit()
                            }
                        }
                    }
                    // Statuses 3 and 4 clear updating so later automatic checks can prompt again;
                    // a forced bean is offered again at once and passes doUpgrade's Wi-Fi and
                    // daily gates, which skip forced beans.
                    3 -> {
                        updating = false
                        UpgradeNotifyManager.clearNotification()
                        dismissDialog(fragment)
                        if (upgradeBean.whetherForced()) {
                            doUpgrade(context, upgradeBean, false)
                        }
                    }
                    4 -> {
                        updating = false
                        UpgradeNotifyManager.clearNotification()
                        dismissDialog(fragment)
                        if (upgradeBean.whetherForced()) {
                            doUpgrade(context, upgradeBean, false)
                        }
                        ToastUtils.show("更新失败，请检查网络后再试")
                    }
                }
            }

        }).startDownload()
    }

    /**
     * dismiss can throw IllegalStateException when the fragment's state no longer allows it; that
     * case is ignored so the download callback carries on.
     */
    private fun dismissDialog(upgradeDialog: ProgressDialogFragment?) {
        try {
            upgradeDialog?.dismiss()
        } catch (ex: IllegalStateException) {

        }
    }

    private fun doUpgrade(
        context: Context?,
        upgradeBean: UpgradeBean,
        isFromSetting: Boolean,
        callback: (() -> Unit)? = null
    ) {
        // 没有新版不处理
        if (!hasNewVersion) {
            // hasNewVersion is whatever the last check or the launch cache set, not a value read
            // from upgradeBean here.
            callback?.invoke()
            return
        }

        // 非手动不是强制的wifi更新
        if (!isFromSetting && !upgradeBean.whetherForced() && upgradeBean.whetherWifiUp()
            && NetworkUtils.NetworkType.NETWORK_WIFI != NetworkUtils.getNetworkType(context)
        ) {
            // Example: an optional Wi-Fi-only update found on mobile data by an automatic check
            // stops here and records nothing, so the next check tries again.
            callback?.invoke()
            return
        }

        // 不是手动点击和不是强制的更新，一天只提示一次
        if (!isFromSetting && !upgradeBean.whetherForced()) {
            // The default -1 never equals a year plus day sum, so the prompt shows until Cancel is
            // pressed; after that, the same day's sum keeps it hidden.
            val showTime: Int = EnvironmentSettings.getInstance().getStorage().get("key_upgrade_dialog_show_time", -1)
            val calendar = Calendar.getInstance()
            val time = calendar[Calendar.YEAR] + calendar[Calendar.DAY_OF_YEAR]
            if (showTime == time) {
                callback?.invoke()
                return
            }
        }
        // The dialog is queued rather than shown directly, and the callback is never invoked on
        // this path.
        JymWindowQueue.instance.enqueue(
            UpgradeDialogFragment().apply {
                // Recorded so that isShowingDialog can watch this instance.
                upgradeDialog = this
                this.upgradeBean = upgradeBean
                this.clickListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Set before the download starts. A failed or cancelled download resets it.
                        updating = true
                        StatEvent.newEvent("upgrade_ok_clicked").apply {
                            put("k1", upgradeBean.versionName)
                            put("source", getSource())
                            commit()
                        }
                        doDownload(context, upgradeBean)
                    }
                }
            },
            context as FragmentActivity,
            false
        )
    }
}
