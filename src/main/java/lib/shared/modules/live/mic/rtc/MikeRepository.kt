/*
 * Each public method builds a RequestParams map from its arguments and hands a suspend call to
 * request. request starts a coroutine in GlobalScope on Main and runs only the call itself on IO,
 * so the callbacks come back on the main thread and the work is tied to no lifecycle.
 * DiablobaseData turns the MikeApi interface into an implementation on first use, and each
 * method's ApiName and ApiVersion annotations name the endpoint it calls.
 */
package lib.shared.modules.live.mic.rtc

import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.base.data.mtop.BooleanResult
import com.r2.diablo.live.rtcmic.rtc.ResultCallback
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeApplyInfo
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeAuth
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeUserList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The mic linking requests of a live room (apply, accept an anchor's invitation, release, close a user's mic, report the mic status, the channel
 * auth and the mic list). Each answer goes to its callback on the main thread: onSuccess with the data, or
 * onFailure with the server's code and message (or the exception's message).
 */
class MikeRepository {

    interface MikeApi {
        @ApiName("mtop.ieu.live.mike.apply")
        @ApiVersion("1.0")
        suspend fun applyMike(@ParamMap params: RequestParams): Response<LiveMikeApplyInfo>

        @ApiName("mtop.ieu.live.mike.invite.accept")
        @ApiVersion("1.0")
        suspend fun acceptInvite(@ParamMap params: RequestParams): Response<BooleanResult>

        @ApiName("mtop.ieu.live.mike.release")
        @ApiVersion("1.0")
        suspend fun releaseMike(@ParamMap params: RequestParams): Response<BooleanResult>

        @ApiName("mtop.ieu.live.mike.close")
        @ApiVersion("1.0")
        suspend fun closeMike(@ParamMap params: RequestParams): Response<BooleanResult>

        @ApiName("mtop.ieu.live.mike.status.report")
        @ApiVersion("1.0")
        suspend fun reportStatus(@ParamMap params: RequestParams): Response<BooleanResult>

        @ApiName("mtop.ieu.live.mike.auth")
        @ApiVersion("1.0")
        suspend fun queryMikeAuth(@ParamMap params: RequestParams): Response<LiveMikeAuth>

        @ApiName("mtop.ieu.live.mike.list")
        @ApiVersion("1.0")
        suspend fun getMikeList(@ParamMap params: RequestParams): Response<LiveMikeUserList>
    }

    /**
     * Created on the first request, so constructing a repository creates no network interface.
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val api: MikeApi by lazy { DiablobaseData.getInstance().createMTopInterface(MikeApi::class.java) }

    fun applyMike(liveId: Long, liveType: String?, reason: String?, callback: ResultCallback<LiveMikeApplyInfo>?) {
        request(callback) {
            api.applyMike(RequestParams.builder().put("liveId", liveId).put("liveType", liveType).put("reason", reason).build())
        }
    }

    fun acceptInvite(liveId: Long, callback: ResultCallback<BooleanResult>?) {
        request(callback) { api.acceptInvite(RequestParams.builder().put("liveId", liveId).build()) }
    }

    fun releaseMike(liveId: Long, callback: ResultCallback<BooleanResult>?) {
        request(callback) { api.releaseMike(RequestParams.builder().put("liveId", liveId).build()) }
    }

    /**
     * Keyed by the target user's uid rather than by a liveId.
     */
    fun closeMike(uid: Long, callback: ResultCallback<BooleanResult>?) {
        request(callback) { api.closeMike(RequestParams.builder().put("uid", uid).build()) }
    }

    fun reportStatus(liveId: Long, status: String?, callback: ResultCallback<BooleanResult>?) {
        request(callback) { api.reportStatus(RequestParams.builder().put("liveId", liveId).put("status", status).build()) }
    }

    fun queryMikeAuth(liveId: Long, callback: ResultCallback<LiveMikeAuth>?) {
        request(callback) { api.queryMikeAuth(RequestParams.builder().put("liveId", liveId).build()) }
    }

    /**
     * The only call keyed by a string roomId instead of a numeric liveId.
     */
    fun getMikeList(roomId: String?, callback: ResultCallback<LiveMikeUserList>?) {
        request(callback) { api.getMikeList(RequestParams.builder().put("roomId", roomId).build()) }
    }

    /**
     * A null callback still sends the request; only its result is discarded.
     */
    private fun <T> request(callback: ResultCallback<T>?, call: suspend () -> Response<T>) {
        GlobalScope.launch(Dispatchers.Main) {
            // Any Exception from the call, a coroutine cancellation included, becomes onFailure
            // with code "0" and the exception's message, and the coroutine ends there.
            val response = try {
                withContext(Dispatchers.IO) { call() }
            } catch (e: Exception) {
                callback?.onFailure("0", e.message)
                return@launch
            }
            // A success flag alone is not enough. For example, isSuccess true with null data goes
            // to onFailure with the response's own code and errorMsg.
            val data = response.data
            if (response.isSuccess && data != null) {
                callback?.onSuccess(data)
            } else {
                callback?.onFailure(response.code, response.errorMsg)
            }
        }
    }
}
