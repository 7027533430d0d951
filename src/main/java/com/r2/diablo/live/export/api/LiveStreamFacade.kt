/*
 * Gives a host app one shared entry point into the live-stream module. init must run first: it
 * stores the config in the shared LiveContextManager, starts LiveManager services, then sets the
 * flag that hasInit reads. Most other methods pass straight through to LiveContextManager,
 * SubscribeUtil, MiniLiveWindowController or VodPlayerManager, so live status, window state and
 * player state are kept in those holders rather than here. getRoomDetailById wraps a blocking room
 * request in a flow that runs on the IO dispatcher and reports every outcome as a RemoteResult.
 */
package com.r2.diablo.live.export.api

import android.app.Application
import androidx.annotation.Keep
import androidx.annotation.UiThread
import androidx.lifecycle.LifecycleOwner
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.export.base.data.LiveLoginStatus
import com.r2.diablo.live.export.base.data.LiveStatus
import com.r2.diablo.live.export.base.data.LiveWindowViewState
import com.r2.diablo.live.livestream.LiveManager
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.SimpleRoomDetail
import com.r2.diablo.live.livestream.modules.subscribe.SubscribeUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.export.api.SubscribeCallback
import com.r2.diablo.live.export.base.adapter.LiveBizAdapters as ILiveAdapter
import com.r2.diablo.live.export.api.config.LiveConfig
import lib.common.sdk.live.stream.component.window.MiniLiveWindowController
import com.r2.diablo.live.livestream.api.LiveRoomApi
import com.gallafen.common.mtop.ApiServiceManager as ServiceLocator
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The constructor is private, so the only instance is the one built by InstanceHolder.
 */
@Keep
class LiveStreamFacade private constructor() {

    /**
     * 是否初始化
     */
    @Volatile
    private var isInit = false

    /**
     * Reads the config back from LiveContextManager, so it returns whatever init last stored
     * there.
     */
    private fun getLiveConfig(): LiveConfig {
        return LiveContextManager.getInstance().getLiveConfig()
    }

    fun init(
        application: Application,
        appName: String,
        ILiveAdapter: ILiveAdapter,
        liveConfig: LiveConfig
    ) {
        Logger.log("LiveStream LiveStreamFacade init")

        // 初始化数据
        LiveContextManager.getInstance().setLiveConfig(liveConfig)
        LiveManager.getServices().init(application, appName, ILiveAdapter)
        // The flag is set only after both setup calls return, so if either throws, hasInit stays
        // false; @Volatile lets other threads see the new value.
        isInit = true
    }

    fun hasInit(): Boolean {
        return isInit
    }

    /**
     * 登录状态变更
     */
    fun notifyBizLoginStateChanged(loginState: LiveLoginStatus) {
        // Sends a framework notification whose bundle holds the status under "login_status";
        // listeners registered for that notification name react to it, and this call does not wait
        // for them.
        FrameworkFacade.getInstance().getEnvironment().sendNotification("live_biz_account_status_changed",
            BundleBuilder().put("login_status", loginState.status).build()
        )
    }

    /**
     * 获取直播状态
     */
    fun getLiveStatus(): LiveStatus {
        return LiveContextManager.getInstance().getLiveStatus()
    }

    /**
     * 设置是否停止播放
     */
    fun setNeedStopPlayerWhenOnStop(stopPlayer: Boolean) {
        LiveContextManager.getInstance().setNeedStopPlayerWhenOnStop(stopPlayer)
    }

    /**
     * 根据直播间Id获取直播间详情
     */
    fun getRoomDetailById(roomId: String?) : Flow<RemoteResult<SimpleRoomDetail>> {
        // This is a cold flow, so nothing runs until it is collected; each path emits one
        // RemoteResult, either a Failure for an empty id, no network, a failed or empty response
        // or a thrown Exception, or a Success with the room detail.
        return flow<RemoteResult<SimpleRoomDetail>> {
            try {
                // Both null and "" stop here, so no request is sent without an id.
                if (roomId.isNullOrEmpty()) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                "code_param_exception",
                                "直播间id为空"
                            )
                        )
                    )
                    return@flow
                }
                // 判断网络
                if (!NetworkMonitor.getInstance().isNetworkAvailable(
                        FrameworkFacade.getInstance().getEnvironment().getApplicationContext()
                    )
                ) {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                "code_network_exception",
                                "网络不可用"
                            )
                        )
                    )
                    return@flow
                }
                val requestParams = RequestParams.builder()
                    .put("id", roomId)
                    .build()

                // This is a synchronous call; the flowOn(Dispatchers.IO) at the end moves the
                // whole block off the collector's thread.
                val result = ServiceLocator.getService(LiveRoomApi::class.java).getSimpleRoomDetail(requestParams);
                // Both checks are needed: a response marked successful but with null data is still
                // reported as a Failure that carries the server's errorCode and errorMsg.
                if (result.isSuccess && result.data != null) {
                    emit(RemoteResult.Success(result.data!!))
                } else {
                    emit(
                        RemoteResult.Failure(
                            DataException(
                                result.errorCode,
                                result.errorMsg
                            )
                        )
                    )
                }

            } catch (e: Exception) {
                // Any exception from the network check, the service lookup or the request is
                // wrapped as it is, so collectors see the original exception type.
                emit(RemoteResult.Failure(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 订阅/取消直播间
     */
    @UiThread
    fun subscribeLiveRoom(
        owner: LifecycleOwner,
        roomId: String,
        syncSubscribe: Boolean,
        source: String? = null,
        callback: SubscribeCallback? = null
    ) {
        // The owner's lifecycle is passed on to SubscribeUtil, which is why this must be called on
        // the UI thread.
        SubscribeUtil.subscribe(owner, roomId, syncSubscribe, source, callback)
    }

    /**
     * 获取直播间窗口显示状态
     */
    fun getLiveWindowViewState(): LiveWindowViewState {
        return LiveContextManager.getInstance().getLiveWindowViewState()
    }

    /**
     * 显示直播切片窗口
     */
    fun showSliceMiniWindow(sliceId: String?, sliceUrl: String?, goodsId: String?) {
        MiniLiveWindowController.showSliceWindow(sliceId, sliceUrl, goodsId)
    }

    /**
     * 恢复直播切窗口
     */
    fun resumeShowMiniLiveWindow() {
        MiniLiveWindowController.resumeShowWindow()
    }

    /**
     * 隐藏直播切窗口
     */
    fun hideMiniLiveWindow() {
        MiniLiveWindowController.hideWindow()
    }

    /**
     * 销毁取消直播切片窗口
     */
    fun destroySliceMiniWindow(isKeepPlayer:Boolean = false) {
        // By default isKeepPlayer is false, and the call forwards it unchanged.
        MiniLiveWindowController.destroySliceWindow(isKeepPlayer)
    }

    /**
     * 销毁取消直播切窗口
     */
    fun destroyMiniLiveWindow() {
        MiniLiveWindowController.destroy()
    }

    /**
     * 暂停直播窗口播放器
     */
    fun pauseMiniLiveWindowPlay() {
        MiniLiveWindowController.pauseWindowPlay()
    }

    /**
     * 恢复直播窗口播放器
     */
    fun resumeMiniLiveWindowPlay() {
        MiniLiveWindowController.resumeWindowPlay()
    }

    /**
     * 短视频正在播放
     */
    fun isPlaying(): Boolean {
        // Returns false when VodPlayerManager has no player.
        return VodPlayerManager.getPlayer()?.isPlaying() ?: false
    }

    /**
     * JVM class loading creates the holder's instance once, on first access, without explicit
     * locking.
     */
    private object InstanceHolder {
        private val instance = LiveStreamFacade()

        fun getInstance() = instance
    }

    companion object {
        @JvmField
        val instance: LiveStreamFacade = InstanceHolder.getInstance()

        @JvmStatic
        fun getInstance(): LiveStreamFacade = instance
    }
}
