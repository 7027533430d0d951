/*
 * Runs the app's one-time startup once the privacy gate is passed. startUp checks a stored privacy
 * flag and hands off to initSdks. initSdks does a few steps synchronously on the calling thread
 * and launches the rest as one GlobalScope coroutine. Inside it, work is split three ways:
 * fire-and-forget launches, async jobs that later steps await, and a block run on the main thread.
 * AppInfoStore is shared state that several steps fill in (utdid, channel id, device id, wua), and
 * readyLiveData reports true once the final steps have been scheduled.
 */
package com.gallafen.mall.home.manager

import android.app.Activity
import android.app.Application
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import base.device.id.DeviceIdReader
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import base.network.setup.NetworkingModule
import com.birbit.android.jobqueue.JobManager
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.utils.env.AppConfigProvider
import com.gallafen.arch.utils.env.AppInfoStore
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.browser.api.IBrowserService
import com.gallafen.commonlibrary.channel.ChannelUtil
import com.gallafen.commonlibrary.cominterface.IinitCallBackInterface
import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.utils.DeviceUuidUtil
import com.gallafen.commonlibrary.utils.NotificationUtils
import com.gallafen.commonlibrary.utils.SecurityGuard
import com.gallafen.common.stat.StatBridgeHandler
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.JymApplication
import com.gallafen.mall.PushNavigationAdapter
import com.gallafen.mall.activity.PasswordCopyHelper
import com.gallafen.mall.browser.windvane.LegacyBridgeHandler
import com.gallafen.mall.common.AppEnvironment
import com.gallafen.mall.common.UTDIDHelper
import com.gallafen.mall.common.cookie.AsyncHttpCookieHelper
import com.gallafen.mall.common.sdk.FeatureSwitchChecker
import app.domain.OrangeHelper
import com.gallafen.mall.common.sdk.SdkInitializer
import com.gallafen.mall.common.utils.common.CookieUtil
import com.gallafen.mall.home.login.JYMCookieInterceptor
import com.gallafen.mall.login.LogoutCleanInfoInterceptor
import com.gallafen.mall.interceptor.MtopLoginInterceptor
import com.gallafen.mall.jobqueue.JobConfigurations
import com.gallafen.mall.login.api.ILoginService
import app.config.ConfigManager2 as ConfigManager
import com.gallafen.mall.manager.ManagerInitializer
import com.gallafen.mall.manager.StatManager
import com.gallafen.mall.manager.UmidManager
import com.gallafen.mall.member.MemberManager
import com.gallafen.mall.permissionmanage.api.IPermissionManageService
import com.gallafen.mall.request.MtopRequestSender
import com.gallafen.mall.mtop.MtopManager
import com.gallafen.pay.api.IPayService
import com.gallafen.permission.api.IPermissionService
import com.gallafen.picture.api.IPictureService
import com.gallafen.privacy.api.IPrivacyService
import com.gallafen.push.api.IPushService
import com.gallafen.share.api.IShareExpand
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.startup.api.IStartUpService
import com.r2.diablo.arch.component.imageloader.ImageLoaderFactory
import com.r2.diablo.arch.component.imageloader.StatSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds only a companion object, so all startup state is process-wide.
 */
class StartUpManager {
    companion object {
        val tag = "StartUpManager"
        /**
         * Set only after the privacy check passes, so a call stopped by the privacy gate can be
         * retried later; once true, every later call returns at the first check.
         */
        private var isStarted = false
        /**
         * Written with postValue from the background coroutine, so main-thread observers get the
         * value; exposed read-only through readyLiveData.
         */
        private var mutableReadyLiveData = MutableLiveData<Boolean>()
        /**
         * Observers see no value until initSdks posts true, and nothing here ever sets it back to
         * false.
         */
        val readyLiveData: LiveData<Boolean> = mutableReadyLiveData

        fun startUp() {
            if (isStarted) {
                return
            }
            // A missing privacy service yields null, and null == true is false, so startup
            // proceeds; only an explicit true from canShowPrivacy for the stored
            // "key_user_privacy" flag (default false) stops it.
            val privacyService = Axis.getService(IPrivacyService::class.java)
            if (privacyService?.canShowPrivacy(
                    EnvironmentSettings.getInstance().keyValueStorage.get(
                        "key_user_privacy", false
                    )
                ) == true) {
                return
            }
            // Set before initSdks so any call made while startup is under way returns early.
            isStarted = true
            // The start registry: its task graph runs once the start below reports ready.
            Axis.getService(IStartUpService::class.java)
            // initSdks returns as soon as its coroutine is launched, so this log runs before most
            // SDKs are ready.
            initSdks(JymApplication.getInstance())
            LogUtil.e(tag, "sdk初始化安排完成" + Thread.currentThread().name)
        }

        /**
         * The child launches and asyncs below share the outer coroutine's scope, so that coroutine
         * completes only after every child has finished.
         */
        private fun initSdks(application: Application) {
            //1. jobQueue 初始化
            NetworkingModule.init()
            // Two job queues are built, one from the CPU-intensive configuration via
            // attachJobQueue and one from the IO-intensive configuration via setJobQueue.
            JymApplication.getInstance().attachJobQueue(JobManager(JobConfigurations.getCPUIntensiveConfiguration(JymApplication.application)))
            JymApplication.getInstance().setJobQueue(JobManager(JobConfigurations.getIOIntensiveConfiguration(JymApplication.application)))

            NotificationUtils.initChannel(JymApplication.application)

            // The shared HTTP client gets the application before the coroutine starts, since the
            // cookie step reads its asyncHttpClient and httpClient.
            JymaoHttpClient.getJymHttpInstance().apply {
                this.setApplication(JymApplication.application)
            }

            GlobalScope.launch(Dispatchers.Default) {

                // App config is set before any child starts; getUuid delegates to DeviceUuidUtil
                // each time it is called.
                AppInfoStore.getInstance().setAppConfig(object : AppConfigProvider(application) {
                    override fun getUuid(): String? {
                        return DeviceUuidUtil.getUUID(application)
                    }

                    override fun getAppKey(): String? {
                        return "APP_KEY_PLACEHOLDER"
                    }
                })

                // Cookie setup runs in its own child and is never awaited, so later steps may
                // start before cookies are wired into the HTTP clients.
                launch(Dispatchers.Default) {
                    CookieSyncManager.createInstance(JymApplication.getInstance())
                    CookieManager.getInstance().setAcceptCookie(true)

                    AsyncHttpCookieHelper.attach(
                        JymApplication.application,
                        JymaoHttpClient.getJymHttpInstance().asyncHttpClient
                    )
                    CookieUtil.initCookieInfo(
                        JymApplication.application,
                        JymaoHttpClient.getJymHttpInstance().httpClient
                    )
                }
                // utdid and channel id are fetched concurrently as two async children.
                val utdid = async {
                    AppInfoStore.getInstance().setUtdid(UTDIDHelper.getUTDID())
                }
                val channelId = async {
                    AppInfoStore.getInstance().setChannelId(ChannelUtil.getChannelId(application))
                }
                // utdid and channel id must be set before the remaining steps
                utdid.await()
                channelId.await()

                // registerBridgeHandlers stays after browser init in this same child because it
                // registers handlers on the browser service.
                launch(Dispatchers.Default) {
                    val service = Axis.getService(IBrowserService::class.java)
                    service?.init(application, AppEnvironment.isDebug(), AppEnvironment.isLogEnabled())

                    ImageLoaderFactory.getImageLoader().init(application, StatSetting().apply {
                        // statCoverage falls back to 0 when "phenix_stat_rate" is absent;
                        // imageWarningSize is 100 * 1024 * 1024 = 104,857,600 bytes.
                        statCoverage = EnvironmentSettings.getInstance().getKeyValueStorage().get("phenix_stat_rate", 0)
                        imageWarningSize = 100 * 1024 * 1024
                    })

                    registerBridgeHandlers()
                }

                // withContext suspends here until both calls finish on the main thread, so no step
                // below begins before UmidManager.start and StatManager.init.
                withContext(Dispatchers.Main) {
                    UmidManager.start()
                    StatManager.init(application)
                }

                launch(Dispatchers.Default) {
                    // Device id is read and stored in a child that nothing awaits.
                    val deviceId = DeviceIdReader.read(application)
                    AppInfoStore.getInstance().setDeviceId(deviceId)
                }

                // Wua, the optional SDK init, mtop security and member init run only when
                // SecurityGuard.init returns 0; initUmidToken runs in either case.
                var guardDeferred = async(Dispatchers.Default) {
                    if (SecurityGuard.init() == 0) {
                        AppInfoStore.getInstance().setWua(SecurityGuard.getWua())

                        if (FeatureSwitchChecker.isEnabled()) {
                            // Runs only when the feature switch is on, and passes a null callback.
                            SdkInitializer.init(JymApplication.getInstance(), null as IinitCallBackInterface?)
                        }

                        MtopRequestSender.initSecurity()

                        MemberManager.instance.init()
                    }
                    SecurityGuard.initUmidToken()
                }

                // Runs concurrently with the guard job; nothing here orders the two.
                launch(Dispatchers.Default) {
                    UmidManager.init()
                }

                launch(Dispatchers.Default) {
                    ConfigManager.load()
                }

                // Within this job, MtopManager.init precedes MtopRequestSender.init, and Orange
                // init comes last.
                var initManagerDefered = async(Dispatchers.Default) {

                    MtopManager.init()

                    MtopRequestSender.init()

                    OrangeHelper.initOrange()

                }

                // Manager and HTTP DNS setup is not awaited before push or login setup.
                launch(Dispatchers.Default) {
                    ManagerInitializer.init(JymApplication.application)
                    HttpDNSClient.initHttpDNS(JymApplication.application)
                }

                // push setup waits for the security guard and mtop steps
                guardDeferred.await()
                initManagerDefered.await()

                val pushService = Axis.getService(IPushService::class.java)
                // The last argument depends on AppEnvironment.isOfficial: non-official builds pass
                // the first key and official builds pass the second.
                pushService?.init(
                    application,
                    AppEnvironment.isDebug(),
                    AppEnvironment.isLogEnabled(),
                    if (!AppEnvironment.isOfficial()) {
                        "APP_KEY_PLACEHOLDER"
                    } else {
                        "RELEASE_APP_KEY_PLACEHOLDER"
                    }
                )

                // Runs right after push service init, still after both awaited jobs.
                PushNavigationAdapter.init()

                launch(Dispatchers.Default) {
                    Axis.getService(IPermissionManageService::class.java)?.init()
                }

                // 初始化分享信息
                launch(Dispatchers.Default) {
                    // Business logging is enabled before the share hook is installed.
                    BizLogBuilder.setBizLogEnable(true)

                    Axis.getService(IShareService::class.java)?.setShareExpand(object : IShareExpand {
                        // The activity argument is ignored; only the share bean reaches
                        // PasswordCopyHelper.
                        override fun copyPassword(activity: Activity?, shareBean: ShareBean?) {
                            PasswordCopyHelper().copyPassword(shareBean)
                        }
                    })
                }

                // Login init runs on the main thread and then adds interceptors in this order:
                // MtopLoginInterceptor, JYMCookieInterceptor, LogoutCleanInfoInterceptor.
                launch(Dispatchers.Main) {

                    val loginService = Axis.getService(ILoginService::class.java)
                    loginService?.apply {
                        this.init()
                        this.addLoginInterceptor(MtopLoginInterceptor())
                        this.addLoginInterceptor(JYMCookieInterceptor())
                        this.addLoginInterceptor(LogoutCleanInfoInterceptor())
                    }
                }

                // Posted as soon as the final children are launched, not when they finish, so
                // login, share, permission, device id, cookie and manager steps may still be
                // running.
                mutableReadyLiveData.postValue(true)
            }
        }

        /**
         * Each missing feature service yields a null handler, which is still passed to
         * registerBridgeHandler; the legacy and stat handlers are created directly.
         */
        private fun registerBridgeHandlers() {
            val payService = Axis.getService(IPayService::class.java)
            val aliPayHandler = payService?.payBridgeHandler

            val shareService = Axis.getService(IShareService::class.java)
            val shareHandler = shareService?.shareBridgeHandler

            val permissionService = Axis.getService(IPermissionService::class.java)
            val permissionHandler = permissionService?.getPermissionBridgeHandler()

            val pictureService = Axis.getService(IPictureService::class.java)
            val pictureHandler = pictureService?.pictureBridgeHandler

            val authenticateService = Axis.getService(IAuthenticateService::class.java)
            val authenticateHandler = authenticateService?.authenticateBridgeHandler

            val windVaneHandler = LegacyBridgeHandler()

            val statHandler = StatBridgeHandler()

            // The browser service is looked up again for each call, and if it is absent no handler
            // is registered. Handlers register in the order pay, share, permission, picture, stat,
            // legacy, authenticate.
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(aliPayHandler)
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(shareHandler)
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(permissionHandler)
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(pictureHandler)
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(statHandler)
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(windVaneHandler)
            Axis.getService(IBrowserService::class.java)?.registerBridgeHandler(authenticateHandler)

        }
    }
}
