/*
 * Polls a remote API for game atmosphere bubble tips and hands each non-empty batch to registered
 * callbacks on the main thread. One shared instance holds the current RequestInfo, the callback
 * list and a startTime cursor, and registering with a different RequestInfo resets all three and
 * drops any queued poll. Message 10000 triggers one request, and every success or failure that is
 * still current queues the next one after the configured polling interval. Results are discarded
 * when the RequestInfo captured at request time is no longer the same object as the current one.
 */
package com.r2.diablo.live.livestream.modules.card

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.UiThread
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.api.config.LiveConfig
import threading.MainThreadHandler
import com.r2.diablo.arch.component.maso.core.util.DataCallBack
import com.r2.diablo.live.export.base.data.GameAtmosphere
import com.r2.diablo.live.export.base.data.GameAtmosphereResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers

class GameAtmosphereManager private constructor() : Handler.Callback {
    // 10000: 轮询消息
    private val handler = MainThreadHandler(Looper.getMainLooper(), this)
    private val callbacks = mutableListOf<AtmosphereCallback>()
    private var startTime: Long = 0
    private var requestInfo: RequestInfo? = null

    override fun handleMessage(msg: Message?): Boolean {
        if (msg != null && msg.what == 10000) {
            Logger.log("GameAtmosphereManager start get game atmospheres, startTime:$startTime")
            // The RequestInfo is captured here so that later checks can spot responses that belong
            // to an older registration.
            val info = requestInfo

            val param = mapOf<String, String?>(
                "gameId" to requestInfo?.gameId,
                "liveRoomId" to requestInfo?.liveRoomId,
                "liveId" to requestInfo?.liveId,
                "startTime" to startTime.toString()
            )

            LiveAdapterManager.getInstance().getLiveApiAdapter()?.getGameAtmospheres(
                param,
                object : DataCallBack<GameAtmosphereResponse> {
                    override fun onCompleted(data: GameAtmosphereResponse?) {
                        Logger.log("GameAtmosphereManager get game atmospheres success, ${data?.bubbleTips}")
                        data ?: return
                        // A reference comparison is used here. An equal RequestInfo passed to
                        // registerDataCallback does not replace the field, so in-flight requests
                        // stay valid across such calls.
                        if (info !== requestInfo) return

                        // The response is handled on the main dispatcher, so the callbacks and
                        // startTime are only touched there. handleResponse checks staleness again
                        // because the registration may change before the coroutine runs.
                        GlobalScope.launch(Dispatchers.Main) {
                            handleResponse(data)
                        }

                        // 继续接口轮询
                        handler.sendEmptyMessageDelayed(10000, LiveConfig.INSTANCE.getPollingInterval())
                    }

                    override fun onFailed(code: Int, msg: String?) {
                        Logger.log("GameAtmosphereManager get game atmospheres fail, code:$code, msg:$msg")
                        if (info !== requestInfo) return
                        // 开启接口轮询
                        handler.sendEmptyMessageDelayed(10000, LiveConfig.INSTANCE.getPollingInterval())
                    }

                    private fun handleResponse(data: GameAtmosphereResponse) {
                        if (info !== requestInfo) return
                        // The next request sends this value as startTime. A null value falls back
                        // to 0, the same state a fresh registration starts from.
                        startTime = data.startTime ?: 0
                        Logger.log("GameAtmosphereManager get game atmospheres success, startTime: $startTime")

                        val bubbleTips = data.bubbleTips
                        if (!bubbleTips.isNullOrEmpty()) {
                            callbacks.forEach {
                                it.onResult(bubbleTips)
                            }
                        }
                    }
                })
        }
        // Returning false lets the Handler's own handleMessage run as well, per the
        // Handler.Callback contract.
        return false
    }

    @UiThread
    fun registerDataCallback(requestInfo: RequestInfo?, callback: AtmosphereCallback?) {
        requestInfo ?: return

        // Equality compares liveRoomId, liveId and gameId, so a new object with the same three ids
        // keeps the existing callbacks and poll chain.
        if (requestInfo == this.requestInfo) {
            Logger.logWithArgs(
                "GameAtmosphereManager registerDataCallback, requestInfo the same, add callback",
                arrayOf()
            )
        } else {
            Logger.logWithArgs(
                "GameAtmosphereManager registerDataCallback, requestInfo not the same, clear callback and add callback",
                arrayOf()
            )
            this.requestInfo = requestInfo
            callbacks.clear()
            // Removing the queued poll lets the check below send an immediate request for the new
            // ids instead of waiting a full interval.
            handler.removeMessages(10000)

            startTime = 0
        }

        if (callback != null && !callbacks.contains(callback)) {
            Logger.logWithArgs("GameAtmosphereManager registerDataCallback, add callback", arrayOf())
            callbacks.add(callback)
        }

        // The hasMessages check keeps a second poll chain from starting when a poll is already
        // queued.
        if (callbacks.isNotEmpty() && !handler.hasMessages(10000)) {
            Logger.logWithArgs("GameAtmosphereManager registerDataCallback, start get GameAtmosphere", arrayOf())
            handler.sendEmptyMessage(10000)
        }
    }

    @UiThread
    fun unRegisterDataCallback(callback: AtmosphereCallback?) {
        Logger.logWithArgs("GameAtmosphereManager unRegisterDataCallback", arrayOf())
        if (callback != null) {
            callbacks.remove(callback)
        }

        // Queued polls are cancelled only once the last callback is gone. Removing one of several
        // callbacks leaves polling running.
        if (callbacks.isEmpty()) {
            handler.removeMessages(10000)
        }

    }

    /**
     * The holder's companion creates the single manager the first time getInstance runs.
     */
    private class InstanceHolder {
        val manager = GameAtmosphereManager()

        companion object {
            val instance = InstanceHolder()
        }
    }

    companion object {
        fun getInstance(): GameAtmosphereManager {
            return InstanceHolder.instance.manager
        }
    }

    interface AtmosphereCallback {
        fun onResult(result: List<GameAtmosphere>)
    }

    /**
     * Two RequestInfo objects are equal when all three ids match, with null equal to null. Because
     * liveId and gameId are var, changing them changes both the equality and the hash of an
     * instance already stored.
     */
    class RequestInfo(val liveRoomId: String? = null, var liveId: String? = null, var gameId: String? = null) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RequestInfo

            if (liveRoomId != other.liveRoomId) return false
            if (liveId != other.liveId) return false
            if (gameId != other.gameId) return false

            return true
        }

        override fun hashCode(): Int {
            // Each null field contributes 0 and the fields are combined with a factor of 31. For
            // example, if all three ids are null, the hash is 0.
            var result = liveRoomId?.hashCode() ?: 0
            result = 31 * result + (liveId?.hashCode() ?: 0)
            result = 31 * result + (gameId?.hashCode() ?: 0)
            return result
        }
    }
}
