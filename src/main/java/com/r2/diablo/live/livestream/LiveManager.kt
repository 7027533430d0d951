/*
 * Brings up the live-stream module through one process-wide LiveManager. Its init method runs a
 * fixed chain of steps: the runtime, the adapter, the message channel and live SDK, monitors, web
 * bridge plugins, services, startup, logging, routing and request stats. Only after all of these
 * does it mark itself initialized. The manager also forwards app foreground and background changes
 * to AppStateTracker, but only after initMonitors has registered it. Two nested helpers serve
 * outside components: one answers the message channel's service-name lookups from the companion's
 * fixed table, and the other fills every log record with client, app, user and room parameters.
 */
package com.r2.diablo.live.livestream

import android.app.Application
import android.content.Context
import android.taobao.windvane.jsbridge.WVPluginManager
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.base.data.StatHelper
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.ralvitix_impl.LiveLogComponent
import com.r2.diablo.live.ralvitix_impl.LogAlias
import com.r2.diablo.live.ralvitix_impl.LogParamType
import com.r2.diablo.live.export.base.data.LiveRoomParams
import com.r2.diablo.live.livestream.api.h5api.CommonBridge
import com.r2.diablo.live.livestream.api.h5api.RoomBridge
import com.r2.diablo.live.livestream.log.LiveLogReport
import com.r2.diablo.live.livestream.utils.ClientInfoUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.taobao.accs.ACCSClient
import com.taobao.accs.IAppReceiver
import com.taobao.mtop.MtopWVPluginRegister
import com.taobao.orange.OrangeConfig
import lib.sdk.live.interact.InteractRegistry
import lib.sdk.live.interact.stat.listener.LiveStatRegistry
import com.r2.diablo.live.livestream.log.InteractLog
import lib.sdk.service.plugin.DefaultServicePlugin
import lib.sdk.service.plugin.ServiceConfig
import lib.sdk.service.plugin.ServiceConfigApplier
import lib.sdk.service.plugin.ServiceInitializer
import lib.sdk.service.plugin.ServiceStarter
import lib.sdk.service.runtime.SdkRuntime
import com.taobao.taolive.sdk.core.TBLiveRuntime as LiveSdk
import lib.sdk.preload.LiveRoomPreloader
import com.taobao.orange.OConfigListener as ConfigUpdateListener
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager as AppStateManager
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilderListener
import com.r2.diablo.live.ralvitix_impl.LiveLogConfig
import com.r2.diablo.live.livestream.context.LiveContextManager
import lib.app.base.live.context.component.monitor.perf.LiveMonitors
import com.r2.diablo.live.export.base.adapter.LiveBizAdapters as LiveAdapter
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import lib.app.base.live.stream.adapter.interact.InteractLogReporter
import lib.app.base.live.stream.adapter.interact.LiveRoomListener
import lib.app.base.live.stream.adapter.interact.LiveRoomObserver
import lib.app.base.live.stream.adapter.interact.LiveStatListener
import lib.app.base.live.stream.startup.core.LiveStartup
import lib.app.base.live.stream.route.LiveRouteHandler
import lib.app.base.live.stream.state.AppStateTracker
import com.r2.diablo.live.export.base.adapter.ServiceLocator

/**
 * 直播间模块的主入口，完成初始化工作
 */

class LiveManager private constructor() : AppStateManager.AppStatusListener {
    companion object {
        /**
         * Maps message-channel service names to receiver class names. AccsAppReceiver answers both
         * single-name and full-table lookups from this one map, so adding a key here is how
         * another service name gets a receiver.
         */
        private val services: MutableMap<String, String> =
            object : HashMap<String, String>() {
                @JvmField
                val serialVersionUID: Long = 2527336442338823324L

                init {
                    put("powermsg", "com.taobao.tao.messagekit.base.AccsReceiverService")
                    put("motu-remote", "com.taobao.live4anchor.AccsTlogService")
                    put("orange", "com.taobao.orange.accssupport.OrangeAccsService")
                }
            }

        /**
         * Delegates to SingletonHolder, whose object is created by the JVM when the holder class
         * is first initialized, so every read returns the same LiveManager.
         */
        @JvmStatic
        val instance: LiveManager
            get() = SingletonHolder.instance

        /** The same single LiveManager, under the name the facade and the goods cards use. */
        @JvmStatic
        fun getServices(): LiveManager = instance
    }

    /**
     * Reaches the tracker only once initMonitors has added this object to AppStateManager, so
     * events before init are not forwarded.
     */
    override fun onAppIntoForeground() {
        AppStateTracker.getInstance().onForeground()
    }

    override fun onAppIntoBackground() {
        AppStateTracker.getInstance().onBackground()
    }

    /**
     * Set true only as the last statement of init, so it stays false if any earlier step throws.
     * Nothing in this class resets it.
     */
    private var initialized = false

    fun isInitialized(): Boolean {
        return initialized
    }


    private object SingletonHolder {
        private val manager: LiveManager = LiveManager()
        val instance: LiveManager
            get() = manager
    }

    /**
     * The adapter is registered before the SDK, monitors and plugins start, and ServiceLocator
     * receives the adapter's services only after the web plugins are in place. initLogComponent
     * reads the debug flag from LiveContextManager's live config, so that config must be readable
     * at this point.
     */
    fun init(application: Application, appName: String, liveAdapter: LiveAdapter) {
        Logger.d("LiveStream LiveManager init")
        SdkRuntime.init()
        //注册liveAdapter
        LiveAdapterManager.getInstance().init(liveAdapter, appName)
        initTbLiveSdk(application)
        initMonitors(application)
        registerPlugins()
        ServiceLocator.Services.register(application, liveAdapter.services);
        LiveStartup.getInstance().start()
        initLogComponent(application)
        RouterNavigator.register(LiveRouteHandler())
        registerStatHelper()
        initialized = true
        Logger.d("LiveStream LiveManager init complete")
    }

    /**
     * Builds one LiveLogConfig per alias, BIZ_STAT and TECH_STAT. Each config gets its own
     * LiveLogReport, but both share a single LiveLogParamsProvider, so the two streams attach the
     * same common parameters. The component's debug mode follows the live config's debug flag.
     */
    fun initLogComponent(context: Context) {
        //日志初始化
        val logAliasList: MutableList<LogAlias> = ArrayList(2)
        logAliasList.add(LogAlias.BIZ_STAT)
        logAliasList.add(LogAlias.TECH_STAT)

        val logConfigList: MutableList<LiveLogConfig> = java.util.ArrayList(logAliasList.size)
        val provider = LiveLogParamsProvider()
        for (logAlias in logAliasList) {
            val logReport = LiveLogReport()
            val builder =
                LiveLogConfig.Builder(logAlias, logReport)
                    .setListener(provider)
            logConfigList.add(builder.build())
        }
        LiveLogComponent.getInstance().init(context, logConfigList, LiveContextManager.getInstance().getLiveConfig().debug)
    }

    // 模块注册的插件
    private fun registerPlugins() {
        // Both bridges are registered under their simple class names. The MTOP bridge registration
        // and the room preload follow them.
        WVPluginManager.registerPlugin(
            CommonBridge::class.java.simpleName,
            CommonBridge::class.java,
            true
        )
        WVPluginManager.registerPlugin(
            RoomBridge::class.java.simpleName,
            RoomBridge::class.java,
            true
        )

        MtopWVPluginRegister.register()
        LiveRoomPreloader.preload(arrayListOf("tblive_room_max"));
    }

    fun registerStatHelper() {
        // Forwards each stat event as an "mtop_request" log record written in the background.
        // Events are dropped when args is null, when the api is the log upload API, or when step
        // is "pre_call". For example, {api: "mtop.ieu.live.log.userlog.uploadLog", step: "done"}
        // is dropped, so log uploads do not log themselves. A request with step "pre_call" is also
        // dropped, and only its later steps are recorded.
        var mtopStatListener =
            object : StatHelper {
                override fun statEv(prefix: String, key: String, args: Map<String, String>?) {
                    if (args != null && "mtop.ieu.live.log.userlog.uploadLog" != args["api"] && "pre_call" != args["step"]) {
                        LiveLogBuilder.create("mtop_request").putAll(args).commitInBackground()
                    }
                }
            }
        // Only stat keys under the "mtop.ieu.live." prefix reach the listener above.
        DiablobaseData.getInstance()
            .registerExtendStat("mtop.ieu.live.", mtopStatListener)
    }

    fun initMonitors(application: Application) {
        LiveMonitors.init(application)
        AppStateManager.getInstance().registerAppStatusListener(this)
        NetworkMonitor.getInstance().register(application)

        // The listener for the "liveStream" namespace only writes the namespace and arguments to
        // the debug log and applies no values.
        OrangeConfig.getInstance()
            .registerListener(arrayOf("liveStream"), object : ConfigUpdateListener {
                override fun onConfigUpdate(namespace: String?, args: Map<String, String?>?) {
                    Logger.d("LiveManager Orange onConfigUpdate update, namespace:" + namespace + " args:" + args)
                }
            }, true)

    }

    fun getBizType(): LiveBizType {
        // Any app key other than this fixed one yields JYM.
        if (DiablobaseApp.getInstance().getOptions().getAppKey() == "<NINE_GAME_APP_KEY>") {
            return LiveBizType.NINE_GAME
        }
        return LiveBizType.JYM
    }

    /**
     * Supplies the shared parameters for both log streams configured in initLogComponent, grouped
     * by LogParamType.
     */
    class LiveLogParamsProvider : LiveLogBuilderListener {

        override fun fillParams(builder: LiveLogBuilder) {
            // Insertion order keeps app info ahead of device ids. A device id that uses the same
            // key as an app info entry overwrites it.
            val ids: MutableMap<String, String> = LinkedHashMap();
            ids.putAll(ClientInfoUtil.getAppInfo())
            ids.putAll(ClientInfoUtil.getDeviceIds())
            // Only HarmonyOS devices get the two extra client entries, platform version and pure
            // mode state.
            if (ClientInfoUtil.isHarmonyOs()) {
                ids.put("harmony_version", ClientInfoUtil.getPlatformVersion())
                ids.put(
                    "pure_mode_state",
                    ClientInfoUtil.getPureModeState(DiablobaseApp.getInstance().getApplication())
                        .toString()
                )
            }
            builder.putAll(ids, LogParamType.CLIENT)
            builder.putAll(ClientInfoUtil.getClientBasicInfo(), LogParamType.APP)
            builder.putAll(ClientInfoUtil.getLoginInfo(), LogParamType.USER)

            // Null when the room LiveData holds no value yet. In that case scene_from is sent as
            // null.
            var roomParams = LiveContextManager.getInstance().getRoomParamsLiveData().value as LiveRoomParams?
            builder.putAll(
                mapOf(
                    "room_id" to LiveContextManager.getInstance().getRoomId(),
                    "live_id" to LiveContextManager.getInstance().getLiveId(),
                    "scene_from" to roomParams?.sceneFrom
                ),
                LogParamType.ROOM
            )
        }

        /**
         * Nothing extra is done when a record is committed.
         */
        override fun onCommit(builder: LiveLogBuilder) {
        }


    }

    fun initTbLiveSdk(application: Application) {
        // A failure to bind the message channel is logged and swallowed, so the live SDK below is
        // still initialized and started.
        try {
            val accsClient = ACCSClient.getAccsClient("default")
            accsClient.bindApp("700706", AccsAppReceiver())
        } catch (e: Exception) {
            Logger.e(e)
        }
        // Receives the device utdid, the app key and a two-entry map, 1 to "powermsg" and 2 to
        // "pmmonitor". start() follows immediately.
        LiveSdk.init(
            application,
            DiablobaseApp.getInstance().getOptions().getUtdid(),
            DiablobaseApp.getInstance().getOptions().getAppKey(),
            object : HashMap<Int, String?>(2) {
                init {
                    put(1, "powermsg")
                    put(2, "pmmonitor")
                }
            }, null
        )
        LiveSdk.start()

        // 配置互动日志
        InteractLog.register(InteractLogReporter())
        // 注册互动回调
        InteractRegistry.register(LiveRoomListener())
        InteractRegistry.register(LiveRoomObserver())
        LiveStatRegistry.register(LiveStatListener())
        // One builder with the default plugin feeds all three service steps. ServiceInitializer
        // and ServiceStarter each get their own build() result, while ServiceConfigApplier
        // receives the builder itself.
        val builder = ServiceConfig.Builder()
        builder.addPlugin(DefaultServicePlugin())
        ServiceInitializer.init(application,builder.build( ))
        ServiceConfigApplier.init(application,builder,false)
        ServiceStarter.init(application,builder.build(), false)
    }

    /**
     * Answers the message channel's lookups from the companion's services table. Every data and
     * bind callback only writes a debug log.
     */
    private class AccsAppReceiver() : IAppReceiver {
        override fun getService(s: String): String {
            Logger.d("LiveManagergetService --- s = $s")
            // Returns an empty string for a name missing from the table instead of null.
            return services.get(s) ?: ""
        }

        override fun getAllServices(): Map<String, String>? {
            return services
        }

        override fun onData(s: String, s1: String, bytes: ByteArray) {
            Logger.d("LiveManageronData----")
        }

        override fun onBindUser(s: String, i: Int) {
            Logger.d("LiveManageronBindUser---- s = $s i = $i")
        }

        override fun onBindApp(i: Int) {
            Logger.d("LiveManageronBindApp---- i = $i")
        }

        override fun onUnbindUser(i: Int) {
            Logger.d("LiveManageronUnbindUser----  i = $i")
        }

        override fun onUnbindApp(i: Int) {
            Logger.d("LiveManageronUnbindApp---- i = $i")
        }

        override fun onSendData(s: String, i: Int) {
            Logger.d("LiveManageronSendData---- s = $s i = $i")
        }
    }


}
