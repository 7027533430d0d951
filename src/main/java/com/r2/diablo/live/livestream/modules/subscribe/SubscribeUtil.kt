/*
 * Follows or unfollows a live room or an anchor and reports the outcome to a caller's callback,
 * logging each attempt. `subscribe` is the entry point: it logs the start, wraps the caller's
 * callback so that success and failure are also logged, and then either sends the request at once
 * or after a login prompt succeeds. The request itself is a cold flow built by `doRemoteSubscribe`
 * or `doRemoteFollow`. It runs on the IO dispatcher and turns network, server and unexpected
 * errors into `RemoteResult.Failure`.
 */
package com.r2.diablo.live.livestream.modules.subscribe

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter
import com.r2.diablo.live.export.api.SubscribeCallback as ActionCallback
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.common.mtop.ApiServiceManager as ApiFactory
import com.r2.diablo.live.livestream.api.LiveRoomApi

object SubscribeUtil {

  /**
   * Collects in the owner's lifecycleScope, so the collection is cancelled with that owner. A
   * `DataException` keeps its server code and message. Any other throwable is logged and reported
   * under the fixed internal error code. Other `RemoteResult` subtypes produce no callback.
   */
  private fun subscribeInternal(owner: LifecycleOwner, roomId: String, subscribe: Boolean, from: String?, actionCallback: ActionCallback?) {
    owner.lifecycleScope.launch {
      doRemoteSubscribe(roomId, subscribe)
        .liveCatch {
          actionCallback?.onFail(it.errorCode, it.errorMessage)
        }
        .collect {
          when (it) {
            is RemoteResult.Success -> actionCallback?.onSuccess()
            is RemoteResult.Failure -> {
              val ex = it.throwable
              if (ex is DataException) {
                actionCallback?.onFail(ex.errorCode, ex.errorMessage)
              } else {
                Logger.logError(ex)
                actionCallback?.onFail("code_internal_exception", "程序内部异常")
              }
            }
            else -> {
            }
          }
        }
    }
  }

  fun subscribe(owner: LifecycleOwner, roomId: String, subscribe: Boolean, from: String?, actionCallback: ActionCallback?) {
    logSubscribeStart(roomId, from)
    // Wrapping happens before the login branch, so a login failure is also logged as a subscribe
    // failure.
    val subActionCallback = SubscribeActionCallback(roomId, from, actionCallback)
    if (LoginUtil.isFullyLoggedIn()) {
      subscribeInternal(owner, roomId, subscribe, from, subActionCallback)
    } else {
      LoginUtil.loginWithCallback(LoginSubscribeCallback(owner, roomId, subscribe, from, subActionCallback))
    }
  }

  /** The follow or unfollow request, under the name the follow buttons use. */
  fun requestRemoteFollow(anchorId: String?, isAddFollow: Boolean): Flow<RemoteResult<Boolean>> =
    doRemoteFollow(anchorId.orEmpty(), isAddFollow)

  /**
   * 主播订阅专用接口
   */
  fun doRemoteFollow(anchorId: String, isAddFollow: Boolean): Flow<RemoteResult<Boolean>> = flow {
    // Uses the same add/remove endpoints as `doRemoteSubscribe`, but with target type 2 and an
    // anchor id. `requestRemoteFollow` passes an empty id when the anchor id is null.
    try {

      // Checked before any request is built, so an offline device gets the network error without
      // calling the API.
      if (!NetworkMonitor.getInstance().isConnected) {
        emit(RemoteResult.Failure(DataException("code_network_exception", "网络不可用")))
        return@flow// 网络不可用
      }

      val requestParams =
        RequestParams.builder().put("targetType", 2).put("targetId", anchorId).build()

      val liveRoomApi = ApiFactory.create(LiveRoomApi::class.java)

      val apiResponse = if (isAddFollow) {
        liveRoomApi.addFollow(requestParams)
      } else {
        liveRoomApi.removeFollow(requestParams)
      }

      // The cast allows null but fails on another type, and that failure lands in the catch below.
      // For example, `isSuccess` true with `data.result` false still emits a `Failure` carrying
      // the response's `errorCode` and `errorMsg`.
      val data = apiResponse.data as BooleanResult?
      // 请求成功并且后台业务返回也是成功的
      if (apiResponse.isSuccess && data != null && data.result) {
        emit(RemoteResult.Success(true)) // 请求成功
      } else {
        val errCode = apiResponse.errorCode
        val errMsg = apiResponse.errorMsg
        emit(RemoteResult.Failure(DataException(errCode, errMsg))) // 请求失败
      }
    } catch (t: Exception) {
      // The raw throwable is kept rather than wrapped, so `subscribeInternal` treats it as an
      // internal error.
      emit(RemoteResult.Failure(t))
    }
  }.flowOn(Dispatchers.IO)

  /**
   * Builds the same request as `doRemoteFollow`, except that it uses target type 1 with the room
   * id.
   */
  @Deprecated("已过时，新版使用doRemoteFollow，目前这个接口只有示例商城外面业务在用")
  fun doRemoteSubscribe(roomId: String, addSubscribe: Boolean): Flow<RemoteResult<Boolean>> = flow {
    try {

      if (!NetworkMonitor.getInstance().isConnected) {
        emit(RemoteResult.Failure(DataException("code_network_exception", "网络不可用")))
        return@flow// 网络不可用
      }

      val requestParams =
        RequestParams.builder().put("targetType", 1).put("targetId", roomId).build()

      val liveRoomApi = ApiFactory.create(LiveRoomApi::class.java)

      val apiResponse = if (addSubscribe) {
        liveRoomApi.addFollow(requestParams)
      } else {
        liveRoomApi.removeFollow(requestParams)
      }

      val data = apiResponse.data as BooleanResult?
      // 请求成功并且后台业务返回也是成功的
      if (apiResponse.isSuccess && data != null && data.result) {
        emit(RemoteResult.Success(true)) // 请求成功
      } else {
        val errCode = apiResponse.errorCode
        val errMsg = apiResponse.errorMsg
        emit(RemoteResult.Failure(DataException(errCode, errMsg))) // 请求失败
      }
    } catch (t: Exception) {
      emit(RemoteResult.Failure(t))
    }
  }.flowOn(Dispatchers.IO)

  /**
   * All three log helpers write the `live_subscribe` event and are told apart by `step`. Success
   * and fail also send an `EventTracker` event keyed by `from`.
   */
  private fun logSubscribeStart(roomId: String, from: String?) {
    LiveLogBuilder.create("live_subscribe")
      .put("step", "start")
      .put("room_id", roomId)
      .put("from", from)
      .commitInBackground()
  }

  private fun logSubscribeSuccess(roomId: String, from: String?) {
    LiveLogBuilder.create("live_subscribe")
      .put("step", "success")
      .put("room_id", roomId)
      .put("from", from)
      .commitInBackground()

    EventTracker.track(from, "live_subscribe_success")
  }

  private fun logSubscribeFail(roomId: String, from: String?, code: String?, msg: String?) {
    LiveLogBuilder.create("live_subscribe")
      .put("step", "fail")
      .put("room_id", roomId)
      .put("from", from)
      .put("code", code)
      .put("msg", msg)
      .commitInBackground()

    // A null code is tracked as the status "unknown".
    EventTracker.track(from, "live_subscribe_fail", params = mapOf("status" to (code ?: "unknown")))
  }

  /**
   * Logs first, then forwards to the caller's optional callback, so logging happens even when the
   * caller passes null.
   */
  class SubscribeActionCallback(private val roomId: String, private val from: String?, private val actionCallback: ActionCallback?) : ActionCallback {
    override fun onFail(code: String?, msg: String?) {
      logSubscribeFail(roomId, from, code, msg)
      actionCallback?.onFail(code, msg)
    }

    override fun onSuccess() {
      logSubscribeSuccess(roomId, from)
      actionCallback?.onSuccess()
    }
  }

  /**
   * Bridges the login prompt into the subscribe flow. Success sends the request with the original
   * arguments, and failure passes the login error to the logging callback.
   */
  class LoginSubscribeCallback(val owner: LifecycleOwner, val roomId: String, val subscribe: Boolean, val from: String?, val callback: SubscribeActionCallback) : LiveLoginAdapter.FansBadgeCallback {
    override fun onFail(code: String?, msg: String?) {
      callback.onFail(code, msg)
    }

    override fun onSuccess() {
      subscribeInternal(owner, roomId, subscribe, from, callback)
    }
  }
}
