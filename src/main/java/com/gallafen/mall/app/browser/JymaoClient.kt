/*
 * Exposes native app actions to page JavaScript. Most methods pack their arguments into a
 * JSONObject and forward it by action name to a bridge handler. The handler is looked up in
 * HandlerRegistry for the "h5" channel. syncExecute returns the handler's string result, so
 * getters can turn it into an Int or Boolean. execute instead hands the call off with a callback
 * that defaults to NoOpCallback. The openWindow overloads all end in parseOpenWindow, which posts
 * to the main thread, builds a Bundle with title and spm, and picks a route by numeric page type.
 * The same container is passed to every handler and is also checked for optional capabilities such
 * as loading a URL or supplying a page spm.
 */
package com.gallafen.mall.app.browser

import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.gallafen.mall.browserpic.bean.BrowseImageDetail
import com.gallafen.mall.common.enums.PageActionType
import com.gallafen.picture.api.CoverImageInfo
import com.r2.diablo.base.webview.DiablobaseWebView
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import lib.app.base.bridge.HandlerRegistry
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogPage as SpmSource
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.domain.DomainUtil as HostConfig
import app.base.mall.module.MiscManager as AppHolder
import app.tracking.SpmUtils as BizLogHelper
import common.jym.web.IBrowserSource as WebLoader
import com.gallafen.base.common.NumberUtil as IntParser
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.ExceptionUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * <pre>
 *  JS接口说明：
 * 命名规则：
 * 1、客户端提供的功能，使用动词定义，如：openWindow/openWeb
 * 2、js回调，使用get定义，如：getPics/getTradeExpand
 * 3、js SET，使用set定义，如：setActivityTranslate/setNativTitle
 * </pre>
 */
@Keep
class JymaoClient(val container: IWVBridgeSource) {

    /**
     * 同步调用
     */
    private fun syncExecute(action: String, args: JSONObject? = null): String? {
        Logger.debug("JymaoClient: action = $action,  args = $args")
        // Looks up a handler by action name for the "h5" channel on the shared web view instance.
        // If none is registered, the safe call below is skipped and null is returned. Boolean
        // getters such as hasPermission and isPullToRefresh then fall back to false.
        val handler = HandlerRegistry.find(DiablobaseWebView.getInstance(), action, "h5")
        return handler?.handleSync(container, action, args)
    }

    /**
     * 组装url信息
     */
    private fun bundleToString(url: String, bundle: Bundle?): String {
        val sb = StringBuilder(url)
        // A "?" is appended only when absent, so every pair below is added with a leading "&". For
        // example, "a/b" with k=v gives "a/b?&k=v", and "a/b?x=1" gives "a/b?x=1&k=v". Pair order
        // follows the bundle's keySet.
        if (!url.contains("?")) {
            sb.append("?")
        }
        if (bundle != null) {
            for (key in bundle.keySet()) {
                // Empty keys, null values and values whose toString is empty are skipped, so no
                // bare "key=" pairs are produced.
                if (TextUtils.isEmpty(key)) {
                    continue
                }
                val `object` = bundle[key] ?: continue
                // Any bundle value is turned into text with toString, so an Int 3 becomes "3" and
                // a Boolean false becomes "false".
                val value = `object`.toString()
                if (TextUtils.isEmpty(value)) {
                    continue
                }
                try {
                    // Only the value is URL-encoded; the key is appended as it is. If the charset
                    // is rejected, that pair is dropped and the loop goes on.
                    sb.append("&" + key + "=" + URLEncoder.encode(value, "utf-8"))
                } catch (e: UnsupportedEncodingException) {
                }
            }
        }
        return sb.toString()
    }

    /**
     * 异步调用
     */
    private fun execute(action: String, args: JSONObject? = null, callback: IWVBridgeHandler.Callback = NoOpCallback) {
        // Unlike syncExecute, nothing is returned to the page. Any result goes to callback, which
        // defaults to NoOpCallback, so fire-and-forget calls drop it.
        Logger.debug("JymaoClient: action = $action,  args = $args")
        val handler = HandlerRegistry.find(DiablobaseWebView.getInstance(), action, "h5")
        handler?.handleAsync(container, action, args, callback)
    }

    /**
     * 查看大图的响应方法，只需要提供url，不需要缩略图
     * @param pics pics
     * @param pos pos
     * @param showDelete showDelete
     */
    private fun getPicJSON(pics: String?, pos: Int = 0, showDelete: Boolean = false) {
        // pics is read as a JSON array of BrowseImageDetail, and only each item's getMiddle()
        // value is kept as the preview URL.
        val arrImages: List<BrowseImageDetail> = JsonUtils.parseList(pics, BrowseImageDetail::class.java)
        // An empty parsed list sends nothing to the native side.
        if (arrImages.isNotEmpty()) {
            val imageList = arrImages.map {
                return@map CoverImageInfo().apply {
                    url = it.getMiddle()
                }
            }
            if (imageList.isNotEmpty()) {
                val obj = JSONObject().apply {
                    put("position", pos)
                    put("showDelete", showDelete)
                    // urls is put as a serialized JSON string rather than as a nested array. pos
                    // defaults to 0 and showDelete to false when callers omit them.
                    put("urls", JSON.toJSONString(imageList))
                }
                // Uses the same "previewPhotos" action as previewPhotos and
                // previewPicsWithThumbnails, but without a desc field.
                execute("previewPhotos", obj)
            }
        }
    }

    /**
     * Stays callable from pages but performs no native action; the deprecation points to
     * closeWindow.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    @Deprecated("因示例商城基础使用finishActivity方法，新方法统一使用closewindow", ReplaceWith("closeWindow()"))
    fun finishActivity() {
        // do nothing
    }

    /**
     * 关闭弹出层，等同于 closeWindow
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun closeDialog() {
        // Delegates entirely, so closing a dialog and closing the window reach the same
        // "closeWindow" handler.
        closeWindow()
    }

    /**
     * 页面关闭客户端容器
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun closeWindow() {
        Logger.debug("JymaoClient: closeWindow; ")
        syncExecute("closeWindow")
    }

    /**
     * 微信绑定
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun bindByWx() {
        Logger.debug("JymaoClient: bindByWx; ")
        syncExecute("bindByWx")
    }

    /**
     * 绑定淘宝账号
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun bindTaobao(token: String?, callback: String?) {
        Logger.debug("JymaoClient: bindTaobao; ")
        // token and callback are forwarded as given, nulls included. The async result goes to the
        // default NoOpCallback.
        val obj = JSONObject().apply {
            put("token", token)
            put("callback", callback)
        }
        execute("bindTaobao", obj)
    }

    /**
     * 业务日志
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun bizLog(params: String? = null) {
        Logger.debug("JymaoClient: bizLog; params =$params")
        try {
            // Malformed JSON throws JSONException, which is logged, and the "bizLog" action is
            // then not sent.
            val params2 = JSON.parseObject(params)
            execute("bizLog", params2)
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun buyerNotifySellerOnline(dialogId: String?) {
        // Only dialogId is forwarded; the handler's return value is not used.
        val args = JSONObject()
        args["dialogId"] = dialogId
        syncExecute("buyerNotifySellerOnline", args)
    }

    /**
     * 通知客户端打开支付宝授权
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun aliPayAuth() {
        Logger.debug("JymaoClient: aliPayAuth; ")
        execute("aliPayAuth")
    }

    /**
     * 检查应用是否安装
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun checkGameInstallInfo(gameName: String?): Boolean {
        // Starts as false, and a null or empty name skips the native lookup. Otherwise the sync
        // result is converted with Kotlin's toBoolean, which is true only for "true" ignoring
        // case. So "1" or "yes" give false, as does no handler at all.
        var result = false
        if (!gameName.isNullOrEmpty()) {
            val object1 = JSONObject()
            // The argument is sent under the packageName key, so callers pass an app package name.
            object1["packageName"] = gameName
            val value: String? = syncExecute("isAppInstallSync", object1)
            if (value != null) {
                result = value.toBoolean()
            }
        }
        return result
    }

    /**
     * 清除透明设置
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun clearTranslate() {
        Logger.debug("JymaoClient: clearTranslate; ")
        syncExecute("clearTranslate")
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun commitVerifyTask(methodName: String?) {
        // The argument is parsed as JSON object text, and the parsed object is the whole payload.
        // A JSONException from parsing is not caught in this method.
        execute("commitVerifyTask", JSON.parseObject(methodName))
    }

    /**
     * 获取客户端内部信息
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getClientData(key: String?): String? {
        // Fetches the whole client info string through getClientData() and returns one field of it
        // as a string. An empty key, a malformed client JSON or an absent field gives null.
        Logger.debug("JymaoClient: getClientData")
        var data: String? = null
        if (!key.isNullOrEmpty()) {
            try {
                val clientJson = JSON.parseObject(getClientData())
                data = clientJson.getString(key)
            } catch (e: JSONException) {
                //NOOP 消化异常
            }
        }
        return data
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getJymMeta(): String? {
        Logger.debug("JymaoClient: getClientData")
        // Returns the raw client info string, the same text getClientData() returns.
        return getClientData()
    }

    /**
     * 查看大图需要
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getPics(pics: String?) {
        // Uses getPicJSON's defaults: position 0 and no delete button flag.
        getPicJSON(pics)
    }

    /**
     * 从客户端信息中按key取值
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getRunTimeValue(key: String?): String? {
        // Same lookup as getClientData(key): one field of the client info JSON, read by key, with
        // parse errors swallowed.
        Logger.debug("JymaoClient: getClientData")
        var data: String? = null
        if (!key.isNullOrEmpty()) {
            try {
                val clientJson = JSON.parseObject(getClientData())
                data = clientJson.getString(key)
            } catch (e: JSONException) {
                //NOOP 消化异常
            }
        }
        return data
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getStatusBarHeight(): Int {
        Logger.debug("JymaoClient: getStatusBarHeight; ")
        // The sync result string goes through IntParser.parse to become the height the page
        // receives.
        return IntParser.parse(syncExecute("getStatusBarHeight"))
    }

    /**
     * 获取交易参数
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getTradeExpand(): String? {
        Logger.debug("JymaoClient: getTradeExpand; ")
        return syncExecute("getTradeExpand")
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getVersionCode(): Int {
        // The action name here is "version_code", unlike the camel-case names used elsewhere; the
        // string result is parsed to Int.
        return IntParser.parse(syncExecute("version_code"))
    }

    /**
     * 返回web的上一层页面；
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun goBack() {
        Logger.debug("JymaoClient: goBack; ")
        syncExecute("goBack")
    }

    /**
     * 动态权限获取
     * @param permissonKey location
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun hasPermission(permissonKey: String?): Boolean {
        // Only the key "location" is checked, and it is mapped to
        // android.permission.ACCESS_FINE_LOCATION. Any other key returns false without a native
        // call. A null handler result also gives false.
        var result = false
        if ("location" == permissonKey) {
            val object1 = JSONObject().apply {
                put("permission", "android.permission.ACCESS_FINE_LOCATION")
            }
            val value: String? = syncExecute("hasPermission", object1)
            if (value != null) {
                result = value.toBoolean()
            }
        }
        return result
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun hideActionBar(hideStatus: Boolean) {
        // Two sync calls run in order: "hideActionBar" with no arguments, then "hideStatus"
        // carrying the flag. The flag is not sent with the first call.
        syncExecute("hideActionBar")
        val object1 = JSONObject().apply { put("hideStatus", hideStatus) }
        syncExecute("hideStatus", object1)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun interceptBack(interceptBack: Boolean, function: String?) {
        // function is forwarded under the key callbackName, together with the intercept flag.
        val object1 = JSONObject().apply {
            put("intercept", interceptBack)
            put("callbackName", function)
        }
        syncExecute("interceptBack", object1)
    }

    /**
     * 应用安装检测
     *
     * @param gamePackageName 应用包名
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun isAppInstalled(gamePackageName: String?): Boolean {
        // Same check as checkGameInstallInfo, so an empty name returns false.
        return checkGameInstallInfo(gamePackageName)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun isPullToRefresh(): Boolean {
        val result = syncExecute("isPullToRefresh")
        // A missing handler result gives false; otherwise the text is read with toBoolean.
        return result != null && result.toBoolean()
    }

    /**
     * 判断微信是否安装
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun isWXInstall(): Boolean {
        // Reuses the install check with a fixed package name.
        return checkGameInstallInfo("com.tencent.mm")
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun openUrl(url: String?) {
        // Loads the URL into the current container only when the container implements WebLoader.
        // Otherwise, or for a null or empty url, the call does nothing. loadUrl is posted to the
        // main thread because WebView calls JavaScript interface methods on a background thread.
        if (!url.isNullOrEmpty()) {
            if (container is WebLoader) {
                MainThreadExecutor.post(object : Runnable {
                    override fun run() {
                        (container as WebLoader).loadUrl(url)
                    }
                })
            }
        }
    }

    /*========= 窗口管理信息 ===========*/
    /**
     * 全局WebView,打开
     *
     * @param url 直接使用跳转链接
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun openWeb(url: String?) {
        if (!url.isNullOrEmpty()) {
            // Unlike openUrl, this does not reuse the container. UrlRunnable hands the url to the
            // navigation router on the main thread.
            MainThreadExecutor.post(UrlRunnable(url))
        }
    }

    /**
     * 打开窗口
     * @param openType 打开类型
     * @param pageType 页面类型
     * @param url      页面地址
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun openWindow(openType: String, pageType: String, url: String) {
        // Forwards with a null title and null expandJson.
        openWindow(openType, pageType, url, null, null)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun openWindow(openType: String?, pageType: String?, url: String?, title: String? = null) {
        // Forwards with a null expandJson.
        openWindow(openType, pageType, url, title, null)
    }

    /**
     * 统一页面跳转方法
     *
     * @param openType   打开类型
     * @param pageType   页面类型 [PageActionType]
     * @param url        页面地址，搜索页时为pId
     * @param title      标题，默认值为null
     * @param expandJson 扩展字段，如搜索需要的searchType与pId
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun openWindow(openType: String?, pageType: String?, url: String?, title: String? = null, expandJson: String? = null) {
        // Every openWindow overload ends here. The work is posted to the main thread, so this call
        // returns to the page before anything opens.
        parseOpenWindow(openType, pageType, url, title, expandJson)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun pageLoadComplete(params: String?) {
        // Malformed params are logged and "pageLoadComplete" is then not sent.
        Logger.debug("JymaoClient: pageLoadComplete; params = $params")
        try {
            val obj = JSON.parseObject(params)
            syncExecute("pageLoadComplete", obj)
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    /**
     * 支付宝支付
     *
     * @param jsonString json
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun payByAlipay(jsonString: String?) {
        // The parsed JSON object is the whole payload. A JSONException is not caught here, unlike
        // in share.
        execute("payByAlipay", JSON.parseObject(jsonString))
    }

    /**
     * 微信支付
     *
     * @param jsonString json
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun payByWX(jsonString: String?) {
        // Same handling as payByAlipay, sent under the "payByWX" action.
        execute("payByWX", JSON.parseObject(jsonString))
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun preloadImages(urls: String?) {
        // The urls string is forwarded unparsed, under the singular key "url".
        val object1 = JSONObject().apply { put("url", urls) }
        syncExecute("preloadImages", object1)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun previewPhotos(pics: String?, position: Int, showDelete: Boolean, desc: String?) {
        // 查看大图需要
        val arrImages: List<String> = JsonUtils.parseList(pics, String::class.java)
        // Here pics is a JSON array of plain URL strings, not BrowseImageDetail objects as in
        // getPicJSON. An empty list sends nothing.
        if (arrImages.isNotEmpty()) {
            val imageList = arrImages.map {
                return@map CoverImageInfo().apply {
                    url = it
                }
            }
            if (imageList.isNotEmpty()) {
                // Same payload shape as getPicJSON, plus desc.
                val obj = JSONObject().apply {
                    put("position", position)
                    put("desc", desc)
                    put("showDelete", showDelete)
                    put("urls", JSON.toJSONString(imageList))
                }
                execute("previewPhotos", obj)
            }
        }
    }

    /**
     * 图片预览缩略图版
     *
     * @param pics 图片数据
     * @param position 当前点击图片的索引
     * @param desc 描述
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun previewPicsWithThumbnails(pics: String?, position: Int, desc: String?) {
        // 查看大图需要
        val obj = JSONObject().apply {
            // pics is forwarded as received, without being parsed or wrapped in CoverImageInfo, so
            // its format is left to the previewPhotos handler.
            put("position", position)
            put("desc", desc)
            put("urls", pics)
        }
        execute("previewPhotos", obj)
    }

    /**
     * 图片预览缩略图版 pro
     *
     * @param arrImages 图片数据
     * @param tabIndex 标签索引
     * @param pos 当前点击图片的索引
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun previewPicsWithThumbnailsPro(arrImages: String?, tabIndex: Int, pos: Int) {
        // 查看大图需要
        val obj = JSONObject().apply {
            // Goes to the separate "previewImages" action, with arrImages, tabIndex and pos passed
            // through unchanged.
            put("arrImages", arrImages)
            put("tabIndex", tabIndex)
            put("pos", pos)
        }
        execute("previewImages", obj)
    }

    /**
     * 动态权限
     *
     * @param function function
     * @param jsonString jsonString
     * @param permission permission
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun requestPermission(function: String?, jsonString: String?, permission: String?): Boolean {
        // Only "location" triggers the async request, which carries function and jsonString along.
        // The method returns false on every path; the request's outcome is not returned here.
        if ("location" == permission) {
            val object1 = JSONObject().apply {
                put("permission", "android.permission.ACCESS_FINE_LOCATION")
                put("function", function)
                put("jsonString", jsonString)
            }
            execute("requestPermission", object1)
        }
        return false
    }

    /**
     * 选择图片
     *
     * @param maxCount 最多可选数量
     * @param maxSize 最大尺寸
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun selectPhotos(maxCount: Int, maxSize: Int) {
        Logger.debug("JymaoClient: selectPhotos, maxCount=$maxCount, maxSize=$maxSize")
        val obj = JSONObject().apply {
            // Both limits are forwarded unchecked, so zero or negative values pass through to the
            // handler.
            put("maxCount", maxCount)
            put("maxSize", maxSize)
        }
        execute("selectPhotos", obj)
    }

    /**
     * 处理APP开启状态栏透明后，h5需要重新设置状态栏高度的情况；
     * @param lightMode 是否白色图标
     * @return 状态栏高度
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setActivityTranslate(lightMode: Boolean = false): Int {
        // lightMode is sent as isWhiteIcon. When that sync call returns, the height is read with a
        // second sync call, so the page gets it in one step.
        val object1 = JSONObject().apply { put("isWhiteIcon", lightMode) }
        syncExecute("setActivityTranslate", object1)
        return getStatusBarHeight()
    }

    /**
     * 处理APP开启状态栏透明后，h5需要重新设置状态栏高度的情况；
     *
     * @param lightMode 是否白色图标
     * @return 状态栏高度
     */
    @Deprecated("使用setActivityTranslate 和 hideActionBar组合使用")
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setActivityTranslateAndHideActionBar(lightMode: Boolean = false): Int {
        // Does what setActivityTranslate does, plus the first step of hideActionBar, but without
        // the "hideStatus" call.
        val object1 = JSONObject().apply { put("isWhiteIcon", lightMode) }
        syncExecute("setActivityTranslate", object1)
        syncExecute("hideActionBar")
        return getStatusBarHeight()
    }

    /**
     * 动态设置tilte;
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setNativTitle(title: String?) {
        // Passes "show" as moreItemObject. Only the emptiness of that text matters, so "moreItem"
        // receives moreItemObject true along with the title.
        showActionBar(title, null, null, "show")
    }

    /**
     * 设置是否能够下拉刷新
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setPullToRefresh(isPullToRefresh: Boolean) {
        Logger.debug("JymaoClient: setPullToRefresh:  isEnable =$isPullToRefresh")
        val object1 = JSONObject().apply {
            put("isPullToRefresh", isPullToRefresh)
        }
        syncExecute("setPullToRefresh", object1)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setSharedInfo(url: String?, jsonString: String?) {
        try {
            // Malformed jsonString is logged and no call is made. The one-argument overload sends
            // the same action.
            syncExecute("setSharedInfo", JSON.parseObject(jsonString))
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    /**
     * 设置状态栏样式
     * @param color 颜色，未使用
     * @param isDark 是否深色
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setStatusBarStyle(color: String?, isDark: Boolean) {
        val object1 = JSONObject().apply {
            // Only isDark reaches the handler.
            put("isDark", isDark)
        }
        syncExecute("setStatusBarStyle", object1)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setWhetherCanCallback(listenOnBackPress: Boolean, methodName: String?) {
        val object1 = JSONObject().apply {
            // methodName is sent under callbackName, alongside the back-press flag.
            put("listenOnBackPress", listenOnBackPress)
            put("callbackName", methodName)
        }
        syncExecute("setWhetherCanCallback", object1)
    }

    /**
     * Json Share
     *
     * @param jsonString json字符串
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun share(jsonString: String?) {
        try {
            // Sent asynchronously; malformed JSON is logged and nothing is shared.
            execute("share", JSON.parseObject(jsonString))
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    /**
     * 显示导航栏
     *
     * @param title 标题
     * @param showBack 未使用
     * @param showIcon 未使用
     * @param moreItemObject 非空时 moreItemObject 标记为 true
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun showActionBar(title: String?, showBack: String? = null, showIcon: String? = null, moreItemObject: String? = null) {
        val object1 = JSONObject().apply {
            // For example, "show" gives true, while null or "" gives false. The action sent is
            // "moreItem", not "showActionBar".
            put("moreItemObject", !moreItemObject.isNullOrEmpty())
            put("title", title)
        }
        syncExecute("moreItem", object1)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun showActionBarMore(isShow: Boolean, function: String?, jsonString: String?) {
        // Two sync calls run in order: "showActionBar" with no arguments, then "moreItem" with
        // moreItemObject fixed to true. No title is sent.
        syncExecute("showActionBar")
        val object1 = JSONObject().apply {
            put("moreItemObject", true)
        }
        syncExecute("moreItem", object1)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun showIMHistory(dialogId: Long, userId: Long) {
        val obj = JSONObject().apply {
            // The Long ids are sent as strings under the same keys the String overload uses; that
            // overload also sends dialogType.
            put("dialogId", dialogId.toString())
            put("userId", userId.toString())
        }
        syncExecute("showIMHistory", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun showYanHaoBuyerTipsLayer() {
        syncExecute("showYanHaoBuyerTipsLayer")
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun showYanHaoSellerTipsLayer() {
        syncExecute("showYanHaoSellerTipsLayer")
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startGame(gamePackage: String?, gameName: String?) {
        val obj = JSONObject().apply {
            // Package and display name are forwarded as given, nulls included.
            put("packageName", gamePackage)
            put("gameName", gameName)
        }
        syncExecute("startGame", obj)
    }

    /**
     * 打开RN 界面的入口
     *
     * @param bizId        业务bizId
     * @param windowFeature  window feature
     * @param gameId      游戏 gameId
     * @param scene      场景 scene值
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startRNByNative(bizId: String, windowFeature: Int, scene: String, gameId: Long, function: String) {
        // The parameters are non-null Kotlin types, so a null from the page fails Kotlin's
        // parameter check on entry. All five values go out through the async path.
        val obj = JSONObject().apply {
            put("bizId", bizId)
            put("windowFeature", windowFeature)
            put("gameId", gameId)
            put("scene", scene)
            put("function", function)
        }
        execute("startRNByNative", obj)
    }

    /**
     * 打开RN 界面的入口
     *
     * @param bizId        业务bizId
     * @param windowFeature  window feature
     * @param gameId      游戏 gameId
     * @param scene      场景 scene值
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startRNRPByNative(bizId: String, windowFeature: Int, scene: String, gameId: Long, function: String) {
        Logger.debug("JymaoClient startRNRPByNative() called with: bizId = $bizId, windowFeature = $windowFeature, gameId = $gameId, scene = $scene, function = $function")
        // Same payload as startRNByNative, with call logging, but sent under the
        // "startRNRPByNative" action.
        val obj = JSONObject().apply {
            put("bizId", bizId)
            put("windowFeature", windowFeature)
            put("gameId", gameId)
            put("scene", scene)
            put("function", function)
        }
        execute("startRNRPByNative", obj)
    }

    /**
     * hybrid 打开RP
     *
     * @param bizId        业务bizId
     * @param windowFeature  window feature
     * @param scene      场景 scene值
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startRPByNative(bizId: String, windowFeature: Int, scene: String, function: String) {
        // Same as startRNRPByNative without gameId.
        val obj = JSONObject().apply {
            put("bizId", bizId)
            put("windowFeature", windowFeature)
            put("scene", scene)
            put("function", function)
        }
        execute("startRPByNative", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startZhimaAuth(authInfo: String?, callback: String?) {
        Logger.debug("JymaoClient: startZhimaAuth; ")
        // authInfo and callback are forwarded as given over the async path.
        val obj = JSONObject().apply {
            put("authInfo", authInfo)
            put("callback", callback)
        }
        execute("startZhimaAuth", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startupIM(orderNo: Long?, userId: Long?, url: String?, moreItemObject: String?) {
        // Four startupIM overloads all send the "startupIM" action; this one omits dialogType.
        val obj = JSONObject().apply {
            put("orderNo", orderNo)
            put("userId", userId)
            put("url", url)
            put("moreItemObject", moreItemObject)
        }
        syncExecute("startupIM", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun subscribeOneTimeWXMsg(jsonString: String?) {
        Logger.debug("JymaoClient: subscribeOneTimeWXMsg; ")
        // A null jsonString is skipped before parsing; malformed text is logged.
        if (jsonString != null) {
            try {
                syncExecute("subscribeOneTimeWXMsg", JSON.parseObject(jsonString))
            } catch (e: JSONException) {
                Logger.error(e)
            }
        }
    }

    /**
     * 显示Toast
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun toast(msg: String?) {
        // Only the message is sent.
        val obj = JSONObject().apply {
            put("message", msg)
        }
        syncExecute("toast", obj)
    }

    /**
     * 显示Toast，isShort 未使用
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun toast(msg: String?, isShort: Boolean) {
        val obj = JSONObject().apply {
            // Builds the same payload as toast(msg).
            put("message", msg)
        }
        syncExecute("toast", obj)
    }

    /**
     * 查看大图需要
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getPics(pics: String?, pos: Int) {
        // 查看大图需要
        getPicJSON(pics, pos)
    }

    /**
     * 查看大图需要
     * pics 图片数据
     * pos  当前点击的图片索引
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getPics(pics: String?, pos: Int, showDelete: Boolean) {
        // 查看大图需要
        getPicJSON(pics, pos, showDelete)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun setSharedInfo(jsonString: String?) {
        try {
            // Same behavior as the two-argument overload: malformed JSON is logged and no call is
            // made.
            syncExecute("setSharedInfo", JSON.parseObject(jsonString))
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun getClientData(): String? {
        // Base source for getClientData(key), getRunTimeValue and getJymMeta. It returns the raw
        // string from the "getClientInfo" handler, or null if none is registered.
        Logger.debug("JymaoClient: getClientData")
        return syncExecute("getClientInfo")
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun showIMHistory(orderNo: String?, userId: String?, dialogType: Int) {
        val obj = JSONObject().apply {
            // orderNo is sent under the dialogId key, with dialogType added.
            put("dialogId", orderNo)
            put("userId", userId)
            put("dialogType", dialogType)
        }
        syncExecute("showIMHistory", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startupIM(orderNo: String?, userId: String?, url: String?, moreItemObject: String?, dialogType: Int) {
        val obj = JSONObject().apply {
            // String-id variant of startupIM that also carries dialogType.
            put("orderNo", orderNo)
            put("userId", userId)
            put("url", url)
            put("moreItemObject", moreItemObject)
            put("dialogType", dialogType)
        }
        syncExecute("startupIM", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startupIM(orderNo: Long?, userId: Long?, url: String?) {
        val obj = JSONObject().apply {
            // Variant without moreItemObject and dialogType.
            put("orderNo", orderNo)
            put("userId", userId)
            put("url", url)
        }
        syncExecute("startupIM", obj)
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    fun startupIM(orderNo: Long?, userId: Long?) {
        val obj = JSONObject().apply {
            // Minimal variant that sends only the two ids.
            put("orderNo", orderNo)
            put("userId", userId)
        }
        syncExecute("startupIM", obj)
    }

    /********  WEBVIEW 拼装方法 **********/
    /**
     * 业务方法
     *
     * @param openType   openType
     * @param pageType   pageType
     * @param url        url
     * @param title      title
     * @param expandJson 非必须参数
     */
    private fun parseOpenWindow(openType: String?, pageType: String?, url: String?, title: String? = null, expandJson: String? = null) {
        // All routing runs later on the main thread. Errors therefore show up only in the log and
        // in the stat event, never as a return value to the page.
        MainThreadExecutor.post(object : Runnable {
            override fun run() {
                Logger.debug("JymaoClient: openWindow; openType =$openType, pageType =$pageType, url=$url, title=$title, expandJson= $expandJson")
                val bundle = Bundle()
                // spm is taken from the url first, then from expand's "spm" field, then from the
                // container's page spm if it is a SpmSource, and otherwise stays null.
                var spm: String? = BizLogHelper.getSpmFromUrl(url)
                var expand: JSONObject? = null
                try {
                    // A malformed expandJson is logged and leaves expand null, so the branches
                    // below treat it as absent.
                    expand = JSON.parseObject(expandJson)
                    if (spm.isNullOrEmpty()) {
                        // The ?: keeps the earlier value when the field is missing.
                        expand?.let { spm = it.getString("spm") ?: spm }
                    }
                } catch (e: JSONException) {
                    Logger.error(e)
                }
                if (spm.isNullOrEmpty()) {
                    spm = if (container is SpmSource) {
                        SpmBuilder.buildPageSpm(container as SpmSource)
                    } else {
                        null
                    }
                }
                // A null title falls back to a fixed label. The search branch's pName below still
                // takes the raw title, which may be null.
                bundle.putString("title", title ?: "示例商城")
                bundle.putString("spm", spm)
                try {
                    // pageType is parsed to Int here and parsed again in the web branch. Any
                    // exception in the when block is logged and reported as an open_window_parse
                    // event.
                    when (IntParser.parse(pageType)) {
                        PageActionType.ACTION_SEARCH_ACTIVITY_PAGE.getTypeCode() -> {// 搜索页面
                            // In the search branch url carries the numeric pId, so url "123" gives
                            // pId 123. expand replaces pId and pName only when both keys are
                            // present.
                            bundle.putInt("pId", IntParser.parse(url))
                            bundle.putString("pName", title)
                            if (expand != null) {
                                bundle.putInt("searchType", expand.getIntValue("searchType"))
                                if (expand.containsKey("pId") && expand.containsKey("pName")) {
                                    bundle.putInt("pId", expand.getIntValue("pId"))
                                    bundle.putString("pName", expand.getString("pName"))
                                }
                                bundle.putString("entranceKey", expand.getString("entranceKey"))
                            }
                            // The search route is built from the bundle and opened through the
                            // "openWindow" handler.
                            syncExecute("openWindow", JSONObject().apply { put("url", AppHolder.instance.searchUrlBuilder().build(bundle)) })
                        }
                        PageActionType.ACTION_HOME.typeCode -> {// 切换首页Tab
                            val externalTab = try {
                                // url is the tab id. A null url gives 0, and a non-number is
                                // caught and gives 0, so "2" gives 2 and "abc" gives 0.
                                url?.toInt() ?: 0
                            } catch (e: Exception) {
                                //转换异常默认跳转到首页
                                Logger.error(e)
                                0
                            }
                            // The home target is opened directly, not through the "openWindow"
                            // handler.
                            AppHolder.homeTarget().open(bundle.apply { putInt("external_tab_id", externalTab) })
                        }
                        PageActionType.ACTION_CHAT.typeCode -> {//聊天Page
                            //去掉链接中的 amp;
                            val targetUrl = if (url == null) {
                                "https://" + HostConfig.getWebDomain() + "/consult/chat"
                            } else {
                                // Removes every "amp;", so an escaped "&amp;" becomes "&". For
                                // example, "a?x=1&amp;y=2" gives "a?x=1&y=2". A null url falls
                                // back to the chat path on the configured web domain.
                                if (url.contains("amp;")) {
                                    url.replace(Regex("amp;"), "")
                                } else {
                                    url
                                }
                            }.apply {
                                // The chosen url and the refresh flag go into the bundle, which
                                // webUrlBuilder then turns into the final route.
                                bundle.putBoolean("refresh", false)//聊天页面内禁止刷新
                                bundle.putString("url", this)
                            }
                            syncExecute("openWindow", JSONObject().apply {
                                put("url", AppHolder.instance.webUrlBuilder().build(bundle))
                            })
                        }
                        PageActionType.ACTION_lOGIN.getTypeCode() -> {// Login Page
                            val object1 = JSONObject().apply {
                                put("url", url)
                                // For login, operateType is -1 when the url ends with "/account".
                                // Otherwise it is expand's "type" value, or -1 when expand is
                                // null.
                                if (url != null && url.endsWith("/account")) {
                                    put("operateType", -1)
                                } else {
                                    put("operateType", expand?.getIntValue("type") ?: -1)
                                }
                                put("targetUrl", url)
                            }
                            // Login goes through the async path with the default NoOpCallback.
                            execute("login", object1)
                        }
                        PageActionType.ACTION_RELEASE_GAME_SELECT_PAGE.typeCode -> {// 游戏/区服选择
                            val object1 = JSONObject().apply {
                                // The game selection route is built from the bundle only; url is
                                // not used in this branch.
                                put("url", AppHolder.PageModule(PageActionType.ACTION_RELEASE_GAME_SELECT_PAGE.action).build(bundle))
                            }
                            syncExecute("openWindow", object1)
                        }
                        PageActionType.ACTION_NOREFRESH.getTypeCode(),
                        PageActionType.ACTION_NO_TITLE_WEB_PAGE.typeCode,
                        PageActionType.ACTION_NO_TITLE_WEB_TRANSLATE_PAGE.typeCode,
                        PageActionType.ACTION_AUTO_SHOW_TITLE_WEB_PAGE.typeCode,
                        PageActionType.ACTION_NO_TITLE_NOREFRESH_WEB_PAGE.typeCode -> {// 网页容器页面
                            //默认路由地址
                            val webUrl: String? = bundle.apply {
                                // Web container branch: url goes into the bundle, and then flags
                                // are set by the exact page type. NOREFRESH sets refresh false.
                                // Both NO_TITLE types set hasTitle false. NO_TITLE_NOREFRESH sets
                                // both. AUTO_SHOW sets mIsAutoShowTitle true.
                                putString("url", url)
                            }.run {
                                if (IntParser.parse(pageType) == PageActionType.ACTION_NOREFRESH.typeCode) {
                                    putBoolean("refresh", false)   //不支持刷新
                                }
                                if (IntParser.parse(pageType) == PageActionType.ACTION_NO_TITLE_WEB_PAGE.typeCode) {
                                    putBoolean("hasTitle", false)
                                } else if (IntParser.parse(pageType) == PageActionType.ACTION_NO_TITLE_WEB_TRANSLATE_PAGE.typeCode) {
                                    putBoolean("hasTitle", false)   // no title
                                }
                                if (IntParser.parse(pageType) == PageActionType.ACTION_NO_TITLE_NOREFRESH_WEB_PAGE.typeCode) { //不支持刷新
                                    putBoolean("refresh", false)
                                    putBoolean("hasTitle", false)    // no title
                                }
                                if (IntParser.parse(pageType) == PageActionType.ACTION_AUTO_SHOW_TITLE_WEB_PAGE.typeCode) {
                                    putBoolean("mIsAutoShowTitle", true)
                                }
                                this.toString()
                                // This built route is the value of the run block and becomes
                                // webUrl.
                                AppHolder.instance.webUrlBuilder().build(this)
                            }
                            syncExecute("openWindow", JSONObject().apply {
                                put("url", webUrl)
                            })
                        }
                        else -> {
                            // Any other page type, including a value that matches no case, sends
                            // the raw url with the bundle's non-empty values appended as query
                            // pairs by bundleToString. For example, "x?a=1" gains "&title=…&spm=…"
                            // when spm is set. A null or empty url sends nothing.
                            if (!url.isNullOrEmpty()) {
                                syncExecute("openWindow", JSONObject().apply { put("url", bundleToString(url, bundle)) })
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    // The stat event records the raw pageType, openType, url and expandJson
                    // together with the exception message.
                    StatEventBuilder.event("open_window_parse")
                            .put("pageType", pageType)
                            .put("openType", openType)
                            .put("url", url)
                            .put("message", ExceptionUtils.message(e))
                            .put("expandJson", expandJson)
                            .send()
                }
            }
        })
    }
}
