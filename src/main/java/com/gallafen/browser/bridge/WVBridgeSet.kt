/*
 * Implements the web-view bridge, where each method handles one call from a page. A method reads
 * its JSON arguments and then works directly, posts a task to the UI thread, or hands off to a
 * service looked up through ServiceManager2. Results come back later through the bridge callback,
 * by evaluating JavaScript in the page, or both. Most methods return "true" or true at once,
 * before any async work finishes. It also relays framework notifications: registerNotification
 * records pages per event by weak reference and subscribes this object once per event, onNotify
 * fans each event out to the live pages, and unregisterNotification and clearNotifications
 * unsubscribe an event once its list becomes empty.
 */
package com.gallafen.browser.bridge

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.ClipboardManager
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.gallafen.authenticate.api.IAuthenticateCallback
import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.picture.api.CoverImageInfo
import com.gallafen.picture.api.IPictureService
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.share.api.ShareCallback
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.base.webview.IContainerBridgeSource
import com.r2.diablo.base.webview.IWVBridgeSource
import com.r2.diablo.base.webview.handler.IWVBridgeHandler
import com.r2.diablo.base.webview.handler.IWVBridgeSet
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.gallafen.mall.common.utils.common.Utility as PackageUtils
import app.util.ToastUtils
import com.gallafen.mall.common.ClientInfo
import app.tracking.SpmUtils
import com.gallafen.common.stat.BizLogPage as IBizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import common.jym.web.IBrowserSource
import java.lang.ref.WeakReference

class WVBridgeSet : IWVBridgeSet, INotify {

    /**
     * Maps an event id to the pages listening for it. Weak references let a closed page be
     * collected without unregistering first, and clearNotifications later sweeps out the collected
     * entries.
     */
    val listenersByEvent: HashMap<String, MutableList<WeakReference<IWVBridgeSource>>> = HashMap()
    /**
     * Event ids this object is subscribed to in the framework environment. Register, unregister
     * and clear add and remove ids here together with the keys of listenersByEvent, so each event
     * is subscribed at most once.
     */
    val registeredEvents = mutableSetOf<String>()

    /**
     * Without params nothing happens and the callback is never called. The start time and the
     * web_login_start event are recorded before loginThen, and LoginEndTask receives that start
     * time so it can log the duration and finish the flow.
     */
    override fun login(source: IWVBridgeSource, params: JSONObject?, callback: IWVBridgeHandler.Callback?) {
        Logger.debug("WVBridgeSet ==== login")

        if (params != null) {
            // getIntValue returns 0 for a missing key, so the page is closed unless operateType is
            // exactly 1.
            if (params.getIntValue("operateType") != 1) {
                source.close()
            }
            // Only an IBrowserSource can report its URL; other sources are logged as "unknown".
            val url = if (source is IBrowserSource) source.getCurrentUrl() else "unknown"
            val targetUrl = params.getString("targetUrl")
            val startTime = SystemClock.uptimeMillis()
            StatEventBuilder.newEvent("web_login_start")
                    .put("url", url)
                    .put("k1", UserLoginHelper.isLogin())
                    .put("k2", !TextUtils.isEmpty(ServiceManager2.getService(ILoginService::class.java)?.getExtToken()))
                    .put("k3", targetUrl)
                    .commit()
            UserLoginHelper.loginThen(LoginEndTask(startTime, url, targetUrl, source, callback), true)
        }
    }

    override fun refreshTrackId(source: IWVBridgeSource, args: JSONObject?): String {
        StatEventBuilder.refreshTrackId()
        return "true"
    }

    /**
     * Handles no generic method names and returns null for every call.
     */
    override fun bridgeHandle(source: IWVBridgeSource, method: String?, args: JSONObject?): String? {
        return null
    }

    override fun logout(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?) {
        UserLoginHelper.logout()
    }

    /**
     * First closes the current page when popBeforeOpen is true, then posts navigation to url on
     * the UI thread. A missing url opens nothing, but the method still returns "true".
     */
    override fun openWindow(source: IWVBridgeSource, params: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        params?.let {
            // getBoolean yields a nullable Boolean, so comparing with == true treats a missing key
            // as false.
            if (it.getBoolean("popBeforeOpen") == true) {
                source.close()
            }
            val url = it.getString("url")
            url?.let {
                MainThreadExecutor.postOnUiThread(OpenUrlTask(url))
            }
        }
        return "true"
    }

    /**
     * Parses the whole argument object into a ShareBean and passes it to the share service. When
     * the share completes, a result of the form {success, data:{platform}} goes both to the page
     * function named in ShareBean.callback and to the bridge callback.
     */
    override fun share(source: IWVBridgeSource, args: JSONObject?, jsCallback: IWVBridgeHandler.Callback?): Boolean {
        val shareBean = JsonUtils.parseObject(args?.toJSONString(), ShareBean::class.java)
        shareBean?.let {
            val shareService: IShareService? = ServiceManager2.getService(IShareService::class.java)
            shareService?.share(it, object : ShareCallback {
                override fun onComplete(platform: String?, errorCode: Int) {
                    val callback: String? = it.callback
                    // LinkedHashMap keeps "success" before "data" in the serialized JSON.
                    val resultMap: MutableMap<String, Any> = LinkedHashMap()
                    // Only errorCode 1 counts as success.
                    resultMap["success"] = errorCode == 1
                    val dataMap: MutableMap<String, String?> = LinkedHashMap()
                    dataMap["platform"] = platform
                    resultMap["data"] = dataMap
                    if (callback != null) {
                        // For a callback named onShare, the page runs
                        // onShare({"success":true,"data":{"platform":...}}); with the serialized
                        // map as its argument.
                        val jsCode = StringBuilder(callback)
                                .append("(")
                                .append(JsonUtils.toJsonString(resultMap))
                                .append(");")
                        // The page is taken from the bean's own source field, not from the source
                        // argument of share.
                        val source: IBrowserSource? = it.source as? IBrowserSource
                        source?.let {
                            IBrowserSource.Companion.evaluateJs(it, jsCode.toString())
                        }
                    }
                    if (jsCallback != null) {
                        val jsResult = JSONObject()
                        jsResult.putAll(resultMap)
                        jsCallback.onHandlerCallback(true, null, jsResult)
                    }
                }
            })
        }
        return true
    }

    override fun bridgeHandleCallBack(source: IWVBridgeSource, method: String?, args: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        return "false"
    }

    /**
     * Copies the text argument to the clipboard and shows a toast. When args or text are missing,
     * it returns "true" with no copy and no toast. The toast is shown even when the clipboard
     * service cannot be cast.
     */
    override fun copyToClipboard(source: IWVBridgeSource, jsonObject: JSONObject?): String {
        if (jsonObject == null) {
            return "true"
        }
        val msg = jsonObject.getString("text") ?: return "true"
        val cmb = source.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        cmb?.let {
            it.text = msg
        }
        ToastUtils.showToast("复制成功")
        return "true"
    }

    /**
     * The status bar change is run on the UI thread through StatusBarStyleTask.
     */
    override fun setActivityTranslate(source: IWVBridgeSource, jsonObject: JSONObject?): Boolean {
        MainThreadExecutor.runOnUiThread(StatusBarStyleTask(source, jsonObject))
        return true
    }

    /**
     * The keyboard change is run on the UI thread through KeyboardToggleTask.
     */
    override fun toggleKeyboard(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        MainThreadExecutor.runOnUiThread(KeyboardToggleTask(args, source))
        return "true"
    }

    override fun openThirdApp(source: IWVBridgeSource, jsonObject: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        return "true"
    }

    override fun isAppInstalled(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        // Returns the installed check for the packageName argument as a string; a missing name is
        // passed through as null.
        return PackageUtils.isAppInstalled(source.getContext(), args?.getString("packageName")).toString()
    }

    /**
     * A positive maxCount hands the limits to the browser page through setSelectPhoto. Otherwise
     * the selection goes through pickPhotos with default limits.
     */
    override fun selectPhotos(iwvBridgeSource: IWVBridgeSource, jsonObject: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        val count = jsonObject?.getIntValue("maxCount") ?: 0
        if (count > 0) {
            (iwvBridgeSource as? IBrowserSource)?.setSelectPhoto(jsonObject?.getIntValue("maxCount"), jsonObject?.getIntValue("maxSize"))
        } else {
            // getIntValue gives 0 for a missing key, so 0 means unset: maxSelectCount falls back
            // to 1 and maxSize to 10 * 1024 * 1024 = 10485760 bytes. The else branches are reached
            // only when jsonObject is present, so both values are non-null when the !! is applied.
            val maxSelectCount = if (jsonObject?.getIntValue("maxSelectCount") ?: 0 == 0) 1 else jsonObject?.getIntValue("maxSelectCount")
            val maxSize = if (jsonObject?.getIntValue("maxSize") ?: 0 == 0) 10 * 1024 * 1024 else jsonObject?.getIntValue("maxSize")
            pickPhotos(iwvBridgeSource.getContext(), maxSelectCount!!, maxSize!!, callback)
        }

        return "true"
    }

    override fun selectPhotosAndUpload(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        return "true"
    }

    override fun shareContentById(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?): Boolean {
        return true
    }

    override fun upgradeApp(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?): String {
        return "true"
    }

    override fun bindThirdAccount(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?) {
    }

    /**
     * Converts the login service's user object to JSON and returns null when the conversion does
     * not produce a JSONObject.
     */
    override fun getAccountInfo(): JSONObject? {
        val user = ServiceManager2.getService(ILoginService::class.java).getUserInformation()
        return JSON.toJSON(user) as? JSONObject
    }

    /**
     * Parses the user id as a Long. A null, blank or non-numeric id gives 0: for example "123"
     * gives 123 and "abc" gives 0.
     */
    override fun getUcId(): Long {
        val userId = UserLoginHelper.getUserId()
        if (!userId.isNullOrBlank()) {
            return userId.toLongOrNull() ?: 0
        }
        return 0
    }

    override fun getClientInfo(): JSONObject {
        return ClientInfo.buildClientInfo()
    }

    override fun getTrackId(source: IWVBridgeSource, args: JSONObject?): String {
        return StatEventBuilder.getTrackId()
    }

    /**
     * Starts authentication with bizId, scene, windowFeature (0 when missing) and the current
     * login token. The context is passed only when it is a FragmentActivity; otherwise null is
     * passed. On finish, code, msg and data go both to the page function named by the "function"
     * argument and to the bridge callback.
     */
    override fun startRPByNative(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?) {
        val bizId = args?.getString("bizId")
        val accessToken = ServiceManager2.getService(ILoginService::class.java)?.getToken()
        val windowFeature = args?.getIntValue("windowFeature") ?: 0
        val scene = args?.getString("scene")

        val authenticateService = ServiceManager2.getService(IAuthenticateService::class.java)
        authenticateService?.startRPByNative(
                source.getContext() as? FragmentActivity,
                bizId, accessToken, windowFeature, scene,
                object : IAuthenticateCallback {
                    override fun onFinish(code: String?, msg: String?, data: String?) {
                        val result = JSONObject().apply {
                            put("code", code)
                            put("msg", msg)
                            put("data", data)
                        }

                        // For a function named onRP, this builds
                        // javascript:onRP({"code":...,"msg":...,"data":...}) from the serialized
                        // result.
                        val jsCallback = StringBuilder("javascript:")
                                .append(args?.getString("function"))
                                .append('(')
                                .append(result.toJSONString())
                                .append(')')
                                .toString()

                        (source as? IBrowserSource)?.let {
                            IBrowserSource.Companion.evaluateJs(it, jsCallback)
                        }

                        callback?.onHandlerCallback(true, null, result)
                    }
                }
        )
    }

    /**
     * Follows the same flow as startRPByNative, but calls startRNRPByNative and also passes
     * gameId, which is 0 when missing.
     */
    override fun startRNRPByNative(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?) {
        val bizId = args?.getString("bizId")
        val accessToken = ServiceManager2.getService(ILoginService::class.java)?.getToken()
        val gameId = args?.getLong("gameId") ?: 0L
        val windowFeature = args?.getIntValue("windowFeature") ?: 0
        val scene = args?.getString("scene")

        val authenticateService = ServiceManager2.getService(IAuthenticateService::class.java)
        authenticateService?.startRNRPByNative(
                source.getContext() as? FragmentActivity,
                bizId, accessToken, windowFeature, scene, gameId,
                object : IAuthenticateCallback {
                    override fun onFinish(code: String?, msg: String?, data: String?) {
                        val result = JSONObject().apply {
                            put("code", code)
                            put("msg", msg)
                            put("data", data)
                        }

                        val jsCallback = StringBuilder("javascript:")
                                .append(args?.getString("function"))
                                .append('(')
                                .append(result.toJSONString())
                                .append(')')
                                .toString()

                        (source as? IBrowserSource)?.let {
                            IBrowserSource.Companion.evaluateJs(it, jsCallback)
                        }

                        callback?.onHandlerCallback(true, null, result)
                    }
                }
        )
    }

    /**
     * Follows the same flow as startRNRPByNative, but calls the service's startRNByNative.
     */
    override fun startRNByNative(source: IWVBridgeSource, args: JSONObject?, callback: IWVBridgeHandler.Callback?) {
        val bizId = args?.getString("bizId")
        val accessToken = ServiceManager2.getService(ILoginService::class.java)?.getToken()
        val gameId = args?.getLong("gameId") ?: 0L
        val windowFeature = args?.getIntValue("windowFeature") ?: 0
        val scene = args?.getString("scene")

        val authenticateService = ServiceManager2.getService(IAuthenticateService::class.java)
        authenticateService?.startRNByNative(
                source.getContext() as? FragmentActivity,
                bizId, accessToken, windowFeature, scene, gameId,
                object : IAuthenticateCallback {
                    override fun onFinish(code: String?, msg: String?, data: String?) {
                        val result = JSONObject().apply {
                            put("code", code)
                            put("msg", msg)
                            put("data", data)
                        }

                        val jsCallback = StringBuilder("javascript:")
                                .append(args?.getString("function"))
                                .append('(')
                                .append(result.toJSONString())
                                .append(')')
                                .toString()

                        (source as? IBrowserSource)?.let {
                            IBrowserSource.Companion.evaluateJs(it, jsCallback)
                        }

                        callback?.onHandlerCallback(true, null, result)
                    }
                }
        )
    }

    /**
     * Opens the picture service's selector and turns the selected URIs into file paths with
     * resolvePath. When maxSelectCount is 1, the callback gets the first path as a single value;
     * otherwise it gets a list of paths in the order returned. An empty selection or a null result
     * bundle fails the callback with a message. If no picture service is registered, the callback
     * is never called.
     */
    fun pickPhotos(context: Context?, maxSelectCount: Int, maxSize: Int,
                   callback: IWVBridgeHandler.Callback?) {
        // A null context fails the callback at once, without opening the selector.
        if (context == null) {
            callback?.onHandlerCallback(false, "上下文为空", null)
            return
        } else {
            val pictureService: IPictureService? = ServiceManager2.getService(IPictureService::class.java)
            pictureService?.selectPhotos(context, maxSelectCount, maxSize, object : IResultListener() {
                override fun onResult(result: Bundle?) {
                    result?.let {
                        // The selected URIs come back under "extra_result_selection".
                        val uris = it.getParcelableArrayList<Uri>("extra_result_selection")
                        if ((uris?.size ?: 0) > 0) {
                            if (maxSelectCount == 1) {
                                callback?.onHandlerCallback(true, "", resolvePath(context,
                                        uris?.get(0)))
                            } else {
                                // An entry may be null when resolvePath cannot find a path for its
                                // URI.
                                val pathList: MutableList<String?> = ArrayList()
                                uris?.forEach { uri ->
                                    pathList.add(resolvePath(context, uri))
                                }
                                callback?.onHandlerCallback(true, "", pathList)
                            }
                        } else {
                            callback?.onHandlerCallback(false, "用户未选择图片", null)
                        }
                    } ?: callback?.onHandlerCallback(false, "无图片选择返回", null)
                }
            })
        }
    }

    /**
     * Delivers a framework notification to every page still alive in that event's list. The event
     * type is written into the bundle under "type" before conversion, so each page sees it in the
     * JSON. Collected pages are skipped here and removed later by clearNotifications.
     */
    override fun onNotify(event: Notification?) {
        // A null event looks up the empty key, which registerNotification never stores, so nothing
        // is delivered.
        val list: MutableList<WeakReference<IWVBridgeSource>>? = listenersByEvent.get(event?.type ?: "")
        list?.let {
            event?.bundleData?.putString("type", event?.type)
            for (ref: WeakReference<IWVBridgeSource>? in it) {
                val value = ref?.get()
                value?.onBridgeEvent(event?.type,
                        JsonUtils.bundleToJson(event?.bundleData), null)
            }
        }
    }

    /**
     * Parses urls as a JSON array of CoverImageInfo and opens the picture viewer at position. A
     * missing url or thumbnail becomes an empty string, so the two lists stay the same length.
     * When showDelete is true, the viewer's result list of urls goes both to the page's
     * deletePhotosCallback and to the bridge callback; otherwise the result is ignored.
     */
    override fun previewPhoto(source: IWVBridgeSource, params: JSONObject?,
                              callback: IWVBridgeHandler.Callback?): String {
        params?.let {
            val position = it.getIntValue("position")
            val urls = it.getString("urls")
            val desc = it.getString("desc")
            val showDelete = it.getBoolean("showDelete") ?: false

            val picUrl = ArrayList<String>()
            val thumbUrl = ArrayList<String>()
            if (picUrl.isEmpty()) {
                val imgInfoList = JsonUtils.parseArray(urls, CoverImageInfo::class.java)
                imgInfoList?.forEach {
                    picUrl.add(it.url ?: "")
                    thumbUrl.add(it.thumbnail ?: "")
                }
            }

            // An absent or empty url array opens no viewer, and the method still returns "true".
            if (!picUrl.isEmpty()) {
                val pictureService: IPictureService? = ServiceManager2.getService(IPictureService::class.java)
                pictureService?.showPic(picUrl, position, thumbUrl, true, showDelete, desc, object : IResultListener() {
                    override fun onResult(bundle: Bundle?) {
                        if (showDelete && bundle != null) {
                            // The url list is serialized as JSON and wrapped in single quotes, so
                            // the page receives it as one string argument.
                            val jsCode = "javascript:deletePhotosCallback('" + JsonUtils.toJsonString(bundle.getStringArrayList("urls")) + "')"
                            (source as? IBrowserSource)?.let { source ->
                                IBrowserSource.Companion.evaluateJs(source, jsCode)
                            }
                            callback?.let { c ->
                                val result = JSONObject()
                                result.put("urls", bundle.getStringArrayList("urls"))
                                c.onHandlerCallback(true, null, result)
                            }
                        }
                    }
                })

            }
        }

        return "true"
    }

    /**
     * Ignores null or empty ids. Otherwise it adds the page to the event's list at most once, with
     * duplicates found by equality, and subscribes this object to the framework the first time
     * that event is seen.
     */
    override fun registerNotification(iwvBridgeSource: IWVBridgeSource, eventId: String?) {
        if (eventId.isNullOrEmpty()) return
        val list = listenersByEvent.getOrPut(eventId, {
            mutableListOf()
        })

        var refExists = false
        list.forEach {
            if (it.get() == iwvBridgeSource) {
                refExists = true
            }
        }
        if (!refExists) {
            list.add(WeakReference(iwvBridgeSource))
        }

        // Subscribing only once per event keeps onNotify from running more than once for a single
        // notification.
        if (!registeredEvents.contains(eventId)) {
            ComponentRegistry.getInstance().getEnvironment().registerNotification(eventId, this)
            registeredEvents.add(eventId)
        }
    }

    /**
     * Removes the given page, plus any pages already collected, from every event. Each event whose
     * list becomes empty is dropped and unsubscribed from the framework.
     */
    override fun clearNotifications(iwvBridgeSource: IWVBridgeSource) {
        // The loop walks a copy so that listenersByEvent.remove can run inside it. The copy shares
        // the same list objects, so removeAll changes the live lists.
        val copy = HashMap(listenersByEvent)
        val needRemove: MutableList<WeakReference<IWVBridgeSource>> = ArrayList()

        copy.keys.forEach {
            // needRemove is reused for each event, so it is emptied before each list is scanned.
            needRemove.clear()
            copy[it]?.let { wvList ->
                wvList.forEach { ref ->
                    val value = ref.get()
                    if (value == null || value === iwvBridgeSource) {
                        needRemove.add(ref)
                    }
                }
                wvList.removeAll(needRemove)
                if (wvList.isEmpty()) {
                    listenersByEvent.remove(it)
                    registeredEvents.remove(it)
                    ComponentRegistry.getInstance().getEnvironment()
                            .unregisterNotification(it, this)
                }
            }
        }
    }

    /**
     * Removes one page from one event, matched by identity; if several references matched, only
     * the last one found is removed. When the list becomes empty, the event is dropped and
     * unsubscribed.
     */
    override fun unregisterNotification(iwvBridgeSource: IWVBridgeSource, eventId: String?) {
        if (eventId.isNullOrEmpty()) return
        listenersByEvent[eventId]?.let {
            var oldRef: WeakReference<IWVBridgeSource>? = null
            it.forEach { ref ->
                if (ref.get() === iwvBridgeSource) {
                    oldRef = ref
                }
            }
            oldRef?.let { oldRef ->
                it.remove(oldRef)
            }
            if (it.isEmpty()) {
                listenersByEvent.remove(eventId)
                registeredEvents.remove(eventId)
                ComponentRegistry.getInstance()
                        .getEnvironment().unregisterNotification(eventId, this)
            }
        }
    }

    /**
     * Broadcasts through the framework environment, and listeners registered here receive it
     * through onNotify; the source is not used.
     */
    override fun sendNotification(source: IWVBridgeSource, eventId: String?, bundle: Bundle?) {
        ComponentRegistry.getInstance()
                .getEnvironment()
                .sendNotification(eventId, bundle)
    }

    /**
     * Logs a business event from the page, and each missing field has a fallback. event_id comes
     * from ac_action: "click" gives "2101", "show" gives "2201", anything else gives empty. page
     * comes from the source's page name. spm_cnt is built from page, spm_c and spm_d. spm_url and
     * spm_pre come from the source bundle's "spm" and "spm1".
     */
    override fun statBizLog(source: IWVBridgeSource, extra: String?,
                            params: JSONObject?) {
        params?.let {
            val action = it.getString("ac_action")
            var eventId = it.getString("event_id")
            if (TextUtils.isEmpty(eventId)) {
                eventId = when (action) {
                    "click" -> "2101"
                    "show" -> "2201"
                    else -> ""
                }
            }

            var pageName = it.getString("page")
            if (TextUtils.isEmpty(pageName)) {
                // When the source is neither type, pageName keeps the empty or null value read
                // from params.
                pageName = when (source) {
                    is IBizLogPage -> {
                        source.getBizLogPageName()
                    }
                    is IContainerBridgeSource -> {
                        source.getPageName()
                    }
                    else -> {
                        pageName
                    }
                }
            }

            var arg1 = it.getString("spm_cnt")
            if (TextUtils.isEmpty(arg1)) {
                // Uses the pageName resolved above, so a fallback page name also shapes the built
                // spm.
                arg1 = SpmUtils.buildSpm(pageName, it.getString("spm_c"), it.getString("spm_d"))
            }

            var arg2 = it.getString("spm_url")
            if (TextUtils.isEmpty(arg2)) {
                arg2 = when (source) {
                    is IBizLogPage -> {
                        source.getBizLogPageBundleWrapper().getString("spm")
                    }
                    is BaseFragment -> {
                        source.getBundleWrapper().getString("spm")
                    }
                    else -> {
                        arg2
                    }
                }
            }

            var arg3 = it.getString("spm_pre")
            if (TextUtils.isEmpty(arg3)) {
                arg3 = when (source) {
                    is IBizLogPage -> {
                        source.getBizLogPageBundleWrapper().getString("spm1")
                    }
                    is BaseFragment -> {
                        source.getBundleWrapper().getString("spm1")
                    }
                    else -> {
                        arg3
                    }
                }
            }

            val eventArgs = it.getJSONObject("args")

            StatEventBuilder.make(action, eventId)
                    .setSpm(pageName, arg1, arg2, arg3)
                    .also { statEventBuilder ->
                        if (eventArgs?.containsKey("ignore_native_ut_log") != true) {
                            statEventBuilder.put("ignore_native_ut_log", source.getSourceType() == "h5")
                        }
                    }
                    .put("biz_log_source_type", source.getSourceType())
                    .putAll(eventArgs?.toMap())
                    .commit()
        }
    }

    /**
     * Turns a URI into a file path. A null or file scheme returns the URI path. A content URI is
     * queried for the media DATA column, and the value from the first row is returned. Any other
     * scheme, or a query that is empty, lacks the column or fails while reading, gives null.
     */
    fun resolvePath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        var path: String? = null
        val scheme: String? = uri.scheme
        if (scheme == null) {
            path = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(MediaStore.Images
                    .ImageColumns.DATA),
                    null, null, null)
            // Errors while reading the row are logged and leave path null, and the cursor is
            // closed in finally whether or not reading succeeded.
            try {
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        if (index > -1) {
                            path = cursor.getString(index)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
            } finally {
                if (null != cursor) {
                    cursor.close()
                }
            }
        }
        return path
    }

}
