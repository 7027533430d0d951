/*
 * Fetches a room's game atmosphere bubbles through an mtop interface built lazily from
 * DiablobaseData. The request is built and sent on an IO thread. Success, a server error and a
 * thrown exception each end in exactly one callback call.
 */
package com.r2.diablo.live.export.base.adapter

import com.gallafen.common.mtop.RequestParams
import com.r2.diablo.arch.component.maso.core.util.DataCallBack
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.export.base.data.GameAtmosphereResponse
import com.r2.diablo.live.livestream.api.GameAtmosphereApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The live SDK's requests that callers wait on by callback; answers come on the main thread. */
class LiveApiAdapter {

    private val atmosphereApi by lazy {
        DiablobaseData.getInstance().createMTopInterface(GameAtmosphereApi::class.java) as GameAtmosphereApi
    }

    fun getGameAtmospheres(params: Map<String, String?>, callback: DataCallBack<GameAtmosphereResponse>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try {
                withContext(Dispatchers.IO) {
                    val builder = RequestParams.builder()
                    // Entries with a null value are left out. For example, {roomId=5, gameId=null}
                    // sends roomId only.
                    params.forEach { (key, value) -> if (value != null) builder.put(key, value) }
                    atmosphereApi.getGameAtmospheres(builder.build())
                }
            } catch (e: Exception) {
                callback.onFailed(-1, e.message)
                return@launch
            }
            if (result.isSuccess) {
                callback.onCompleted(result.data)
            } else {
                // A missing or non-numeric error code, such as "FAIL", becomes -1, the same code a
                // thrown exception gets.
                callback.onFailed(result.errorCode?.toIntOrNull() ?: -1, result.errorMsg)
            }
        }
    }
}
