/*
 * Checks a scanned URL against a remote filter endpoint and reports the outcome to a
 * CheckPullUpCallback. checkPullUpUrl logs a start event and sends the URL as scanUrl. It then
 * routes the response to one of three branches: a non-empty result passes, a null or empty result
 * is unsupported, and a request error fails. Each branch logs, records a stat event and posts a
 * matching notifier Runnable to MainThreadExecutor instead of calling the callback directly.
 */
package com.gallafen.common.codescan

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.gallafen.pullup.api.CheckPullUpCallback
import com.gallafen.pullup.api.IPullUpService
import com.gallafen.common.mtop.MtopCallback
import com.gallafen.common.mtop.DiabloMtopAPI
import com.gallafen.common.mtop.MtopRequest as MtopRequest2
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

class CodeScanService : IPullUpService {
    companion object {
        private const val API_NAME = "mtop.com.jym.appserver.hsf.scan.filterScanUrl"
    }

    override fun checkPullUpUrl(
        url: String?, lifecycleOwner: LifecycleOwner, type: String, callback: CheckPullUpCallback
    ) {

        Logger.debug("IPullUpService, checkPullUpUrl type=$type url=$url")

        StatEventBuilder.create("check_pull_up_start").put("url", url).put("type", type).commit()

        val codeScanRequest = MtopRequest2(API_NAME)
        // The raw URL is the only request parameter; type is used only for logging and stat
        // events.
        codeScanRequest.addParam("scanUrl", url)
        DiabloMtopAPI.requestWithRequest(lifecycleOwner, codeScanRequest, object : MtopCallback<CodeResult> {
            override fun onSuccess(request: MtopRequest2, result: CodeResult?) {
                Logger.info("IPullUpService, request onSuccess result= $result")

                // A missing response object and a null result field both give a null scheme.
                val scheme = result?.result


                // Null and empty both count as unsupported, so a result of "" goes to
                // doUnsupported; any non-empty string is passed on unchecked as the server URL.
                if (scheme != null && scheme.isNotEmpty()) {
                    doPassed(url, scheme, callback, type)
                } else {
                    doUnsupported(url, callback, type)
                }
            }

            // s and s1 are forwarded as error code and message, in that order, to both the stat
            // event and the callback.
            override fun onError(request: MtopRequest2, s: String?, s1: String?) {
                doFail(url, callback, type, s, s1)
            }
        })
    }

    private fun doPassed(
        url: String?, serverUrl: String, callback: CheckPullUpCallback, type: String
    ) {
        Logger.info("IPullUpService, doPassed type=$type url=$url serverUrl=$serverUrl")
        // The server-returned scheme is recorded under k1 next to the original url.
        StatEventBuilder.create("check_pull_up_passed").put("url", url).put("type", type).put("k1", serverUrl)
            .commit()
        // The callback receives the server scheme, not the scanned URL.
        MainThreadExecutor.post(PassNotifier(callback, serverUrl))
    }

    private fun doFail(
        url: String?, callback: CheckPullUpCallback, type: String, errorCode: String?, errorMessage: String?
    ) {
        Logger.warn("IPullUpService, doFail type=$type error=$errorCode/$errorMessage, url=$url")
        StatEventBuilder.create("check_pull_up_failed").put("url", url).put("type", type)
            .put("code", errorCode).put("message", errorMessage).commit()
        // Failure and unsupported notifications carry the original url instead.
        MainThreadExecutor.post(FailNotifier(callback, url, errorCode, errorMessage))
    }

    private fun doUnsupported(url: String?, callback: CheckPullUpCallback, type: String) {
        Logger.warn("IPullUpService, doUnsupported type=$type url=$url")
        StatEventBuilder.create("check_pull_up_not_support").put("url", url).put("type", type).commit()
        MainThreadExecutor.post(UnsupportedNotifier(callback, url))
    }

    @Keep
    class CodeResult {
        var result: String? = null
        override fun toString(): String {
            return "CodeResult{" + "result='" + result + '\'' + '}'
        }
    }
}
