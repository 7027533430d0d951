/*
 * Supplies the messaging SDK with connection tokens: it asks ImSdkHelper for a token call built
 * from the user's login access token and the device id, awaits it in a coroutine, and reports the
 * result through the SDK's callback. Each completed attempt is also recorded as an im_get_token
 * stat event with its outcome and elapsed time.
 */
package com.gallafen.mall.im.manager

import android.os.SystemClock
import cn.gardero.im.sdk.export.token.IMSdkToken
import cn.gardero.im.sdk.export.token.ITokenProvider
import com.gallafen.mall.login.api.UserLoginHelper
import common.app.im.sdk.helper.ImSdkHelper
import com.gallafen.arch.netadapter.retrofit.base.Response as MtopResult
import com.gallafen.arch.netadapter.retrofit.base.awaitResponse as await
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sdk.base.callback.DataCallback

class TokenProviderImpl : ITokenProvider {

    override fun requestToken(
        deviceId: String,
        lastToken: IMSdkToken?,
        callback: DataCallback<IMSdkToken>
    ) {
        Logger.log("JYM_MSG_IM requestToken() called with: deviceId = [$deviceId], lastToken = [$lastToken], callback = [$callback]")

        val startTime = SystemClock.uptimeMillis()
        // Runs on GlobalScope, so requestToken returns at once and the callback fires later from
        // the coroutine.
        GlobalScope.launch {
            val fetchToken =
                ImSdkHelper.fetchToken(UserLoginHelper.getAccessToken() ?: "", deviceId) ?: return@launch
            val mtop = fetchToken.await()
            mtop?.apply {
                val data = this.data
                Logger.log("JYM_MSG_IM requestToken ${code}, ${message}, token:${data}")

                val trace = StatEvent.create("im_get_token")
                val success = this is MtopResult.Success
                // Only a Success response carrying data counts as success, and its expiry is
                // handed over as a relative time.
                if (success && data != null) {
                    callback.onSuccess(
                        IMSdkToken.fromRelativeExpireTime(
                            data.accessToken, data.refreshToken, data.expiredTime
                        )
                    )
                } else {
                    callback.onFailure(code, message)
                    trace.putArg("code", code)
                    trace.putArg("message", message)
                }
                trace.putArg("duration", SystemClock.uptimeMillis() - startTime)
                trace.putArg("type", if (success) "success" else "fail")
                trace.commit()
            }
        }
    }
}
