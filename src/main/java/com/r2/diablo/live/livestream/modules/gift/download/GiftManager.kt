/*
 * GiftManager is a process-wide singleton that syncs gift metadata, queues resource downloads on a
 * LiveStreamDownloader and routes each finished or failed download to callbacks stored under a
 * download id of the form type_id_version. Adding, removing and notifying callbacks all run in
 * coroutines launched on the Main dispatcher, so they execute one at a time in launch order. A
 * single-resource request registers its callback first, then checks the database on the IO
 * dispatcher. It syncs and retries when no record exists, reports at once when the file is already
 * there, and otherwise enqueues the download. loadGiftAllResInfo starts up to three such requests
 * and merges their results into one answer.
 */
package com.r2.diablo.live.livestream.modules.gift.download

import android.util.ArrayMap
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.download.BaseDownloadListener
import com.r2.diablo.base.downloader.utils.FileUtil as FileUtils
import com.r2.diablo.live.livestream.modules.gift.download.GiftResResultCallback
import com.r2.diablo.live.livestream.room.DownloadDatabase
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.download.LiveStreamDownloader
import com.r2.diablo.live.livestream.entity.gift.GiftResultResponse
import com.r2.diablo.live.livestream.room.download.DownloadEntity
import cn.uc.downloadlib.task.DownloadTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * As a BaseDownloadListener, this manager receives the downloader's completion and error events
 * and forwards them to the callbacks registered for the entity's download id.
 */
class GiftManager : BaseDownloadListener {

    /**
     * Created on first use; resetDownloadListener re-initialises it and registers this manager
     * before every enqueue in this class.
     */
    private val mGiftDownloader by lazy {
        LiveStreamDownloader()
    }

    private val mGiftDownloadModel by lazy {
        GiftDownloadModel(this)
    }

    /**
     * Download id to the callbacks waiting on it; ArrayMap is not synchronized, which is why adds,
     * removals and notifications are posted to the Main dispatcher.
     */
    private val mDownloadCallbackMap by lazy {
        ArrayMap<String, MutableList<GiftDownloadCallback>>()
    }

    /**
     * Falls back to a new empty GiftResultResponse when the model has nothing cached, so callers
     * never see null.
     */
    val giftResultResponse: GiftResultResponse
        get() = mGiftDownloadModel.getCachedResponse() ?: GiftResultResponse()

    companion object {

        // Backed by SingletonHolder, whose JVM class initialisation creates the instance once on
        // first access; the JvmName keeps this getter from clashing with getInstance.
        val instance: GiftManager
            @JvmName("instanceValue") get() = SingletonHolder.holder

        @JvmStatic
        fun getInstance(): GiftManager = instance

        // Returns null when getDao() yields null or no row matches the composed id.
        private fun queryDownloadEntity(type: Int, id: Long, version: Int): DownloadEntity? {
            val downloadId = buildDownloadId(type, id, version)
            return DownloadDatabase.getDao()?.findById(downloadId)
        }

        // For example, type 1001, id 42 and version 3 give "1001_42_3"; the same key is used for
        // the database lookup and the callback map, so all three parts must match for a callback
        // to fire.
        fun buildDownloadId(type: Int, id: Long, version: Int): String {
            return "${type}_${id}_${version}"
        }

    }

    /**
     * Wraps a caller's GiftResResultCallback for one resource and reads the gift info from the
     * model when the result is delivered, not when it is registered.
     */
    open class GiftDownloadCallback(
            private val resType: Int,
            private val giftId: Long,
            private val giftDownloadModel: GiftDownloadModel,
            val resCallback: GiftResResultCallback?) {

        open fun onDownloadComplete(downloadEntity: DownloadEntity) {
            val latestGiftInfo = giftDownloadModel.indexGiftInfoForTypeAndId(resType, giftId)
            resCallback?.onComplete(GiftResResultParam()
                    .withResType(resType)
                    .withGiftInfo(latestGiftInfo)
                    .addResForType(resType, downloadEntity))
        }

        /**
         * downloadEntity may be null here and is passed on into the result unchanged.
         */
        open fun onDownloadError(downloadEntity: DownloadEntity?, e: Exception?) {
            val latestGiftInfo = giftDownloadModel.indexGiftInfoForTypeAndId(resType, giftId)
            resCallback?.onFail(GiftResResultParam()
                    .withResType(resType)
                    .withGiftInfo(latestGiftInfo)
                    .addResForType(resType, downloadEntity), e)
        }

    }

    /**
     * Private, so SingletonHolder is the only place an instance is built.
     */
    private constructor() : super() {

    }

    private fun resetDownloadListener() {
        mGiftDownloader.init()
        mGiftDownloader.addListener(this)
    }

    /**
     * Delivery is posted to Main so that iterating the list cannot overlap with adds or removals;
     * ids with no registered callbacks are only logged.
     */
    private fun notifyGiftDownloadCallbackComplete(downloadEntity: DownloadEntity) {
        GlobalScope.launch(Dispatchers.Main) {
            Logger.log("GiftManager notifyGiftDownloadCallbackComplete ${downloadEntity.downloadId} url = ${downloadEntity.url} localPath = ${downloadEntity.localPath}")
            mDownloadCallbackMap[downloadEntity.downloadId]?.forEach {
                it.onDownloadComplete(downloadEntity)
            }
        }
    }

    /**
     * Also used for the placeholder entity built when a gift cannot be found after a sync.
     */
    private fun notifyGiftDownloadCallbackFail(downloadEntity: DownloadEntity, e: Exception?) {
        GlobalScope.launch(Dispatchers.Main) {
            Logger.log("GiftManager notifyGiftDownloadCallbackFail ${downloadEntity.downloadId} ${e?.message}")
            mDownloadCallbackMap[downloadEntity.downloadId]?.forEach {
                it.onDownloadError(downloadEntity, e)
            }
        }
    }

    /**
     * Once the sync finishes, onComplete receives the cached response on Main, possibly before any
     * download starts, and the returned entities are queued with 0 as the second enqueue argument.
     */
    fun syncGiftInfoAndDownload(onComplete: (GiftResultResponse) -> Unit = {}) {
        mGiftDownloadModel.syncGiftInfo {
            GlobalScope.launch(Dispatchers.Main) {
                onComplete.invoke(giftResultResponse)
            }
            downloadDiffEntities(it)
        }
    }

    /**
     * Drops every pending callback without notifying it and runs on the caller's thread rather
     * than being posted; downloads already queued keep running, but their results reach no
     * callback.
     */
    fun clearDownloadCallbacks() {
        Logger.log("GiftManager syncGiftInfo removeAllGiftDownloadCallback ")
        mDownloadCallbackMap.clear()
    }

    /**
     * For a null or empty list, nothing is enqueued and the listener is not reset.
     */
    private fun downloadDiffEntities(entities: List<DownloadEntity>?) {
        if (entities.isNullOrEmpty()) {
            Logger.log("GiftManager syncGiftInfo onComplete 不需要下载")
            return
        }
        resetDownloadListener()
        entities.forEach {
            mGiftDownloader.enqueue(it, 0)
        }
    }

    fun updateAndDownloadDiffLocalData(giftResultResponse: GiftResultResponse) {
        // Runs on GlobalScope's default dispatcher; flowOn moves the model's upstream work to IO,
        // and each emitted list is queued through downloadDiffEntities.
        GlobalScope.launch {
            // 确保在全局协程中执行 collect
            mGiftDownloadModel.updateDiffLocalData(giftResultResponse)
                    .flowOn(Dispatchers.IO)
                    .liveCatch {}
                    .collect {
                        downloadDiffEntities(it)
                    }
        }
    }

    /**
     * The base listener is called first, then the result is fanned out to the registered
     * callbacks.
     */
    override fun onDownloadComplete(downloadTask: DownloadTask, downloadEntity: DownloadEntity) {
        super.onDownloadComplete(downloadTask, downloadEntity)
        notifyGiftDownloadCallbackComplete(downloadEntity)
    }

    override fun onDownloadError(downloadTask: DownloadTask, downloadEntity: DownloadEntity, e: Exception?) {
        super.onDownloadError(downloadTask, downloadEntity, e)
        notifyGiftDownloadCallbackFail(downloadEntity, e)
    }

    /**
     * 根据giftID异步获取单个资源，资源已下载完成则回调onComplete，资源未下载，则下载完毕后回调onComplete
     *
     * 注意：如果onFail回调了，没有再回调进度
     */
    fun loadGiftInfoAsyncDownload(type: Int, id: Long, version: Int, callback: GiftResResultCallback?) {
        // Registration is launched on Main before any notification this call can launch there, so
        // the callback is in the map before its own result arrives.
        val giftDownloadCallback = GiftDownloadCallback(type, id, mGiftDownloadModel, callback)
        addGiftDownloadCallback(buildDownloadId(type, id, version), giftDownloadCallback)
        GlobalScope.launch(Dispatchers.IO) {
            val localEntity = queryDownloadEntity(type, id, version)

            // A record counts as finished only when its file exists and its downloadState is 3.
            val downloadComplete =
                    localEntity != null &&
                            FileUtils.isFileExists(localEntity.localPath) &&
                            localEntity.downloadState == 3
            // With no record, gift info is synced and looked up again; if it is still missing,
            // callers get a failure instead of waiting forever.
            if (localEntity == null) {
                mGiftDownloadModel.syncGiftInfo {
                    val localEntity2 = queryDownloadEntity(type, id, version)
                    if (localEntity2 != null) {
                        resetDownloadListener()
                        mGiftDownloader.enqueue(localEntity2, 1)
                    } else {
                        // The placeholder carries the same download id, so the failure reaches
                        // exactly the callbacks registered for this request.
                        val errorEntity = DownloadEntity()
                        errorEntity.downloadId = buildDownloadId(type, id, version)
                        errorEntity.subId = id
                        errorEntity.subType = type
                        errorEntity.version = version
                        notifyGiftDownloadCallbackFail(errorEntity, Exception("礼物信息同步失败，未找到该礼物信息"))
                    }
                }
            } else if (downloadComplete) {
                // An existing file is reported without downloading again.
                notifyGiftDownloadCallbackComplete(localEntity!!)
            } else {
                // A record whose file is missing or whose state is not 3 is enqueued again, with 1
                // as the second argument.
                resetDownloadListener()
                mGiftDownloader.enqueue(localEntity!!, 1)
            }
        }
    }

    /**
     * 预加载礼物资源
     *
     * 注意：下载过程中没有对该请求各资源的下载进度回调
     */
    @Synchronized
    fun loadGiftAllResInfo(requestParam: GiftResRequestParam, callback: GiftResResultCallback?) {

        //每次请求的结果
        val totalResultParam = GiftResResultParam()

        // Makes sure the caller gets at most one terminal callback, whether it is a success or a
        // failure; sub-results arrive on Main, so this flag is read and written sequentially.
        var hasDoCallback = false

        // One object is shared by all sub-requests, and removal matches on resCallback, so
        // removing it unregisters every sub-request's wrapper at once.
        val giftResCallback = object : GiftResResultCallback {

            override fun onComplete(resultParam: GiftResResultParam) {
                //合并为totalResultParam
                totalResultParam.copyFrom(resultParam)
                Logger.log("GiftManager loadGiftAllResInfo onComplete copyFrom ${resultParam.resType}")
                // For example, with the gift and effect both requested, the first onComplete
                // merges one part and the second should make allComplete true.
                if (totalResultParam.allComplete()) {
                    if (hasDoCallback) {
                        Logger.d("GiftManager loadGiftAllResInfo allComplete but hasDoCallback")
                        return
                    } else {
                        hasDoCallback = true
                    }
                    // 1000 is the type this method uses for the gift resource itself.
                    val latestGiftInfo = mGiftDownloadModel.indexGiftInfoForTypeAndId(1000, requestParam.giftId)
                    totalResultParam.giftInfo = latestGiftInfo
                    callback?.onComplete(totalResultParam)
                    Logger.log("GiftManager loadGiftAllResInfo onComplete allComplete ${totalResultParam.toString()}")
                    removeGiftDownloadCallback(this)
                }
            }

            // The first failure ends the whole request; later sub-results hit the hasDoCallback
            // guard or find their wrappers already removed.
            override fun onFail(subResultParam: GiftResResultParam?, e: Exception?) {
                if (hasDoCallback) {
                    return
                } else {
                    hasDoCallback = true
                }
                val latestGiftInfo = mGiftDownloadModel.indexGiftInfoForTypeAndId(1000, requestParam.giftId)
                totalResultParam.giftInfo = latestGiftInfo
                //合并为totalResultParam
                totalResultParam.copyFrom(subResultParam)
                Logger.log("GiftManager loadGiftAllResInfo onFail  error = ${e?.message}  result = ${totalResultParam.toString()}")
                callback?.onFail(totalResultParam, e)
                removeGiftDownloadCallback(this)
            }
        }

        //礼物资源
        if (requestParam.needGift()) {
            totalResultParam.resInfo.needSelect = true
            // If none of needGift, needEffect or needBubble is true, no request starts and the
            // callback is never invoked.
            loadGiftInfoAsyncDownload(1000, requestParam.giftId, requestParam.giftVersion, giftResCallback)
        }

        //特效资源
        if (requestParam.needEffect()) {
            totalResultParam.resInfo.effectCount = 1
            totalResultParam.resInfo.needEffect = true
            loadGiftInfoAsyncDownload(1001, requestParam.effectId, requestParam.effectVersion, giftResCallback)
        }

        //气泡资源
        if (requestParam.needBubble()) {
            totalResultParam.resInfo.needBubble = true
            loadGiftInfoAsyncDownload(1002, requestParam.bubbleId, requestParam.bubbleVersion, giftResCallback)
        }

    }

    /**
     * Null callbacks are ignored, and the contains check, which uses equals, keeps the same
     * wrapper from being added twice under one id.
     */
    fun addGiftDownloadCallback(downloadId: String, downloadCallback: GiftDownloadCallback?) {
        if (downloadCallback != null) {
            GlobalScope.launch(Dispatchers.Main) {
                val callbacks = mDownloadCallbackMap[downloadId] ?: ArrayList<GiftDownloadCallback>().also {
                    // 如果找不到，则创建并添加新的 ArrayList
                    mDownloadCallbackMap[downloadId] = it
                }
                if (!callbacks.contains(downloadCallback)) {
                    callbacks.add(downloadCallback)
                    Logger.log("GiftManager addGiftDownloadCallback downloadId = $downloadId")
                }
            }
        }
    }

    /**
     * Removes every wrapper whose resCallback equals the given one, across all download ids, and
     * drops any id whose list becomes empty.
     */
    fun removeGiftDownloadCallback(resCallback: GiftResResultCallback?) {
        if (resCallback != null) {
            GlobalScope.launch(Dispatchers.Main) {
                val iterator = mDownloadCallbackMap.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val downloadCallbacks = entry.value
                    val callbackIterator = downloadCallbacks.iterator()
                    while (callbackIterator.hasNext()) {
                        val downloadCallback = callbackIterator.next()
                        if (downloadCallback.resCallback == resCallback) {
                            callbackIterator.remove()
                            Logger.log("GiftManager removeGiftDownloadCallback downloadId = ${entry.key}")
                        }
                    }
                    if (downloadCallbacks.isEmpty()) {
                        iterator.remove()// 如果当前key对应的列表为空，则删除该key
                    }
                }
            }
        }
    }

    /**
     * 缓存礼物列表
     */
    fun saveGiftResultResponse(giftResultResponse: GiftResultResponse){
        // The cached response is what the giftResultResponse getter later returns.
        mGiftDownloadModel.cacheResponse(giftResultResponse)
    }

    fun deleteEntity(downloadEntity :DownloadEntity,isBackupFile : Boolean){
        // isBackupFile is passed through unchanged to the downloader's deleteTaskAndFile.
        mGiftDownloader.deleteTaskAndFile(downloadEntity, isBackupFile)
    }

    private object SingletonHolder {
        val holder = GiftManager()
    }

}
