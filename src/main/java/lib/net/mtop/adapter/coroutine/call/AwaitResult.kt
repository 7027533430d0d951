package lib.net.mtop.adapter.coroutine.call

import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.arch.netadapter.retrofit.base.awaitResponse

/** Sends the call through the request interceptors and suspends until its response. */
suspend fun <T> awaitResult(caller: Caller<T>): Response<T> = caller.awaitResponse()
