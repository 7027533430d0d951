/*
 * Dispatches WindVane JS bridge calls to ActionHandler objects keyed by action name. During
 * construction, the subclass's handler list is indexed, together with a
 * GetSupportMethodListHandler built over that same list. execute looks up the handler and runs a
 * SyncActionHandler inline on the calling thread. Other handlers run in a lifecycle coroutine
 * scope, and their result goes to the callback on the main thread. initialize and onDestroy
 * forward to every registered handler through tasks posted via ThreadHelper.
 */
package com.r2.diablo.live.livestream.api.h5api

import android.content.Context
import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.webview.IWVWebView
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult
import com.r2.diablo.live.livestream.api.h5api.handler.SyncActionHandler
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.api.h5api.handler.GetSupportMethodListHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * WebView 基类
 * 协程执行action具体逻辑，各个Action处理分离在ActionHandler实现类中
 */
abstract class BaseLiveWvApiPlugin : WVApiPlugin() {
    /**
     * Later puts with the same action overwrite earlier ones, so the last handler registered for a
     * name wins.
     */
    val mActionHandlers: MutableMap<String, ActionHandler> = mutableMapOf()

    init {
        // This runs during base-class construction, so implementations of getActionHandlerList
        // cannot rely on the subclass's own initialized properties.
        val handlerList = getActionHandlerList()
        val getSupportMethodListHandler = GetSupportMethodListHandler(handlerList)
        // The method-list handler is stored first, so a subclass handler declaring the same action
        // replaces it.
        mActionHandlers[getSupportMethodListHandler.getAction()] = getSupportMethodListHandler

        if (handlerList.isNotEmpty()) {
            handlerList.forEach {
                val handlerAction = it.getAction()
                // Handlers with a null or empty action are never indexed and can never be reached
                // through execute.
                if (!handlerAction.isNullOrEmpty()) {
                    mActionHandlers[handlerAction.toString()] = it
                }
            }
        }
    }

    abstract fun getActionHandlerList(): MutableList<ActionHandler>

    /**
     * Produces {"ret": errMsg}, or "{}" when errMsg is null.
     */
    fun genErrorJsonString(errMsg: String?): String {
        val errorJson = JSONObject()
        if (errMsg != null) {
            try {
                errorJson.put("ret", errMsg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return errorJson.toString()
    }

    /**
     * Returns false for an empty action, a missing scope, an unknown action, or a sync handler
     * that threw. It returns true as soon as async work is launched, before its outcome is known.
     */
    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        if (TextUtils.isEmpty(action)) {
            return false
        }
        // 尝试获取 Fragment 的 scope
        var scope: LifecycleCoroutineScope? = LiveContextManager.getInstance().currentFragment?.lifecycleScope

        // 尝试获取 Activity 的 scope
        if (scope == null) {
            // mContext is the context given to initialize, and only a ComponentActivity offers a
            // lifecycleScope here.
            mContext?.let {
                if (it is ComponentActivity) {
                    scope = it.lifecycleScope
                }
            }
        }
        // 如果两者都为空，返回错误信息
        if (scope == null) {
            callback?.error(genErrorJsonString("执行失败，协程scope未初始化"))
            return false
        }

        // The lookup is an exact, case-sensitive match on the action string.
        val actionHandler = mActionHandlers[action]
        if (actionHandler == null) {
            callback?.error(genErrorJsonString("bridge接口未实现"))
            return false
        }

        // Sync handlers answer through the callback themselves, and their own boolean is returned
        // directly.
        if (actionHandler is SyncActionHandler) {
            try {
                return actionHandler.execute(params, callback)
            } catch (e: Exception) {
                callback?.error(genErrorJsonString("执行错误：${e.message}"))
            }
            return false
        }

        // The work is tied to the fragment's or activity's lifecycle, so it is cancelled when that
        // lifecycle is destroyed.
        scope!!.launch {
            try {
                val result = actionHandler.execute(params)
                // The callback is invoked on Main regardless of which dispatcher the handler
                // switched to.
                withContext(Dispatchers.Main) {
                    when (result) {
                        is ActionResult.SuccessResult -> callback?.success(result.data)
                        is ActionResult.ErrorResult -> callback?.error(result.message)
                    }
                }
            } catch (e: Exception) {
                // Exception messages are wrapped as {"ret": ...}, whereas ErrorResult.message is
                // passed through unchanged.
                withContext(Dispatchers.Main) {
                    callback?.error(genErrorJsonString("执行错误：${e.message}"))
                }
            }
        }
        return true
    }

    override fun executeSafe(
        action: String?,
        params: String?,
        callback: WVCallBackContext?
    ): Boolean {
        return super.executeSafe(action, params, callback)
    }


    override fun initialize(context: Context, webView: IWVWebView) {
        super.initialize(context, webView)
        // Every handler, including the method-list handler, gets its own posted initialize task.
        mActionHandlers.forEach {
            ThreadHelper.post(InitializeTask(it.value, context, webView))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mActionHandlers.forEach {
            ThreadHelper.post(DestroyTask(it.value))
        }
    }

    /**
     * Captures the handler and its arguments so the call can run later, wherever ThreadHelper.post
     * executes it.
     */
    private class InitializeTask(
        private val handler: ActionHandler,
        private val context: Context,
        private val webView: IWVWebView
    ) : Runnable {
        override fun run() {
            handler.initialize(context, webView)
        }
    }

    private class DestroyTask(private val handler: ActionHandler) : Runnable {
        override fun run() {
            handler.onDestroy()
        }
    }

}
