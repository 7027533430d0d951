/*
 * Exposes the "startAudit" bridge action to hybrid pages. execute parses the params JSON and posts
 * a job that chooses a flow. With a certScene it runs certVerify with that scene and ticketId;
 * without one it runs taobaoVerifyToken. When the flow finishes it reports the result through
 * VerifyManager and calls back into the page with a JavaScript URL built by creteJs from the
 * page's function name, the result code and its jsonString.
 */
package com.gallafen.authenticate

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.gallafen.authenticate.api.IAuthenticateCallback
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.browser.api.IHybridContainer
import com.gallafen.arch.core.axis.Axis
import com.gallafen.browser.api.BridgeResult
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2

/**
 * The observed method name must match the "startAudit" branch in execute; any other action returns
 * false.
 */
@BridgeHandler.ObserveMethods("startAudit")
class VerifyBridgeHandler : BridgeHandler {
    /**
     * Builds a call such as "javascript:cb(0,{})". For function "cb", code "0" and jsonString
     * "{}", the builder reaches "javascript:cb(,0,{}". Its first comma is at index 14, which is
     * the length of "javascript:cb" plus 1, so the comma is removed and ")" is appended.
     */
    internal fun creteJs(function: String?, code: String?, jsonString: String?): String {
        val builder = StringBuilder("javascript:")
        builder.append(function)
        // When both arguments are empty, the function is called with no arguments.
        if (TextUtils.isEmpty(code.toString()) && TextUtils.isEmpty(jsonString)) {
            builder.append("()")
            return builder.toString()
        }
        builder.append("(")
        builder.append(",")
        // An empty argument becomes the JS literal "" so that jsonString stays the second
        // argument.
        builder.append(if (TextUtils.isEmpty(code.toString())) "\"\"" else code)
        builder.append(",")
        builder.append(if (TextUtils.isEmpty(jsonString)) "\"\"" else jsonString)
        // Drop the comma that directly follows the opening parenthesis
        if (builder.indexOf(",") == ("javascript:" + function).length + 1) {
            builder.replace(
                ("javascript:" + function).length + 1,
                ("javascript:" + function).length + 2,
                ""
            )
        }
        builder.append(")")
        return builder.toString()
    }

    override fun execute(action: String?, params: String?, container: IHybridContainer?): BridgeResult {
        // Always returns at once; the verification result reaches the page later, only through
        // evaluateJavascript.
        val result: BridgeResult = when (action) {
            "startAudit" -> {
                // If json is null, the certScene test is false, so the Taobao branch runs with a
                // null function name.
                val json = JSON.parseObject(params)
                // The work is posted through ThreadUtils2 rather than run inside execute.
                if (json?.getString("certScene") != null) ThreadUtils2.post(Runnable {
                        val authenticateService = Axis.getService(IAuthenticateService::class.java)
                        // If no service is registered, nothing happens and the page is never
                        // called back.
                        if (authenticateService != null) {
                            authenticateService.certVerify(container?.getContainerActivity(),
                                json.getString("certScene"),
                                json.getString("ticketId"),
                                object : IAuthenticateCallback {
                                    override fun onFinish(code: String?, msg: String?) {
                                        // The feedback uses the same certScene and ticketId that
                                        // started the check.
                                        val data = VerifyManager.feedbackVerifyIdentityResult(json.getString("certScene"), json.getString("ticketId"))
                                        // Both the feedback subscription and the page callback
                                        // need the container activity to be a LifecycleOwner;
                                        // otherwise neither happens.
                                        val owner = container?.getContainerActivity() as? LifecycleOwner
                                        if (owner != null) {
                                            // Subscribes only so that the feedback request is
                                            // observed; its result is ignored.
                                            data.observe(owner, NoOpObserver.noOpObserver)
                                            // Only the result code goes to the page; msg is not
                                            // passed on.
                                            container?.evaluateJavascript(creteJs(json.getString("function"),
                                                    code,
                                                    json.getString("jsonString")),
                                                null)
                                        }
                                    }
                                })
                        }
                    })

                    else ThreadUtils2.post(Runnable {
                        val authenticateService = Axis.getService(IAuthenticateService::class.java)
                        if (authenticateService != null) {
                            authenticateService.taobaoVerifyToken(container?.getContainerActivity(), object : IAuthenticateCallback {
                                override fun onFinish(code: String?, msg: String?) {
                                    // In this branch the feedback is sent without a lifecycle
                                    // check, and the page is always called back.
                                    VerifyManager.feedbackVerifyResult()
                                    container?.evaluateJavascript(creteJs(json?.getString("function"),
                                            code,
                                            json?.getString("jsonString")),
                                        null)
                                }
                            })
                        }
                    })

                // True means startAudit was accepted, not that verification succeeded.
                BridgeResult(true)
            }
            else -> {
                BridgeResult(false)
            }
        }
        return result
    }
}
