/*
 * Keeps the local gift download table in step with the server's gift catalogue. syncGiftInfo
 * fetches the catalogue from GiftRepository and caches the response in a LiveData.
 * updateDiffLocalData then compares each gift, effect and bubble with the stored DownloadEntity
 * rows, writes rows for new or changed versions, and removes superseded rows through GiftManager.
 * The callback receives the rows still waiting to download, or null when a sync is already running
 * or the request fails. The volatile syncing flag is set before the work starts, and each outcome
 * path clears it so that a later sync can run.
 */
package com.r2.diablo.live.livestream.modules.gift.download

import androidx.lifecycle.MutableLiveData
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.gift.EffectInfo
import com.r2.diablo.live.livestream.entity.gift.GiftBubble
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.entity.gift.GiftResultResponse
import com.r2.diablo.live.livestream.room.download.DownloadEntity
import com.r2.diablo.live.livestream.ui.repository.GiftRepository
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.room.DownloadDatabase
import com.r2.diablo.base.downloader.utils.FileUtil as FileUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * 礼物下载模型
 */
class GiftDownloadModel(private val mGiftManager: GiftManager) {

    /**
     * Created on first use, so a model that never syncs never builds a repository.
     */
    private val mGiftRepository: GiftRepository by lazy { GiftRepository() }

    /**
     * 是否正在同步礼物数据
     */
    @Volatile
    private var syncing = false

    /**
     * Holds the last successful catalogue response, which indexGiftInfoForTypeAndId searches.
     */
    private val mGiftResponseCache: MutableLiveData<GiftResultResponse> by lazy {
        MutableLiveData<GiftResultResponse>()
    }

    /**
     * Reads value directly, so a response just passed to postValue is not visible until the main
     * thread has applied it.
     */
    fun getCachedResponse(): GiftResultResponse? {
        return mGiftResponseCache.value
    }

    fun cacheResponse(giftResultResponse: GiftResultResponse) {
        // postValue is used because this runs inside the background coroutine started by
        // syncGiftInfo.
        mGiftResponseCache.postValue(giftResultResponse)
    }

    /**
     * Starts one catalogue sync in GlobalScope, so it is not cancelled with any screen, and
     * reports the pending download list through onComplete.
     */
    fun syncGiftInfo(onComplete: (List<DownloadEntity>?) -> Unit) {
        // A sync already in flight answers null at once instead of starting a second request.
        if (syncing) {
            onComplete(null)
            return
        }
        syncing = true
        GlobalScope.launch {
            mGiftRepository
                .getGiftInfo()
                .flatMapConcat {
                    // Starts as an empty flow, so a Failure emits nothing and collectLatest never
                    // runs for it; the callback and flag reset happen here instead.
                    var updateCount = flowOf<List<DownloadEntity>>()
                    if (it is RemoteResult.Failure) {
                        Logger.log("GiftManager GiftDownloadModel syncGiftInfo doFailure : ${it.throwable.message}")
                        onComplete(null)
                        syncing = false
                    }
                    if (it is RemoteResult.Success) {
                        Logger.log("GiftManager GiftDownloadModel syncGiftInfo doSuccess : ${it.value}")
                        cacheResponse(it.value)
                        // Does the database diff on the coroutine's thread and returns a one-item
                        // flow holding the pending list.
                        updateCount = updateDiffLocalData(it.value)
                    }
                    updateCount
                }
                .liveCatch { error ->
                    Logger.log("GiftManager GiftDownloadModel syncGiftInfo liveCatch 错误码: ${error.errorCode}，错误信息：${error.errorMessage}")
                    // Errors thrown anywhere upstream, including during database work, end here
                    // with a null result.
                    onComplete(null)
                    syncing = false
                }
                .collectLatest {
                    Logger.log("GiftManager GiftDownloadModel syncGiftInfo collectLatest ${it.size}")
                    // Receives the list from getPendingDownloads, which holds new rows and any
                    // earlier unfinished ones.
                    onComplete(it)
                    syncing = false
                }
        }
    }

    /**
     * 更新礼物下载本地数据
     */
    fun updateDiffLocalData(giftResultResponse: GiftResultResponse): Flow<List<DownloadEntity>> {
        // Snapshot of the table taken once, before any insert or delete, so every comparison below
        // sees the state before this sync.
        val localGiftList = DownloadDatabase.getDao()?.findAll()
        val remoteGiftList = LinkedList<DownloadEntity>()
        // Walks every gift, then every effect of that gift, each queued only when its exact type,
        // id and version are not stored yet.
        giftResultResponse.giftGroups?.forEach { giftGroup ->
            giftGroup.giftInfos?.forEach { giftInfo ->
                addGiftEntity(giftInfo, localGiftList, remoteGiftList)
                giftInfo.effects?.forEach { effect ->
                    addEffectEntity(effect, localGiftList, remoteGiftList)
                }
            }
        }
        giftResultResponse.giftBubbles?.forEach {
            addBubbleEntity(it, localGiftList, remoteGiftList)
        }

        // The table is only touched when at least one new or changed entry exists.
        if (remoteGiftList.isNotEmpty()) {
            if (!localGiftList.isNullOrEmpty()) {
                // Old versions of the same item are removed before the new rows are inserted.
                handleOldTaskAndFile(remoteGiftList, localGiftList)
            }
            DownloadDatabase.getDao()?.insert(remoteGiftList)
        }

        // Read after the insert, so freshly added rows with state 0 are included.
        val pendingDownloads = getPendingDownloads()

        return flow { emit(pendingDownloads) }

    }

    private fun addGiftEntity(
        giftInfo: GiftInfo,
        localGiftList: MutableList<DownloadEntity>?,
        remoteGiftList: MutableList<DownloadEntity>
    ) {
        // containsEntity returns true when no local row matches. For example, local gift 5 is
        // stored at version 2 and remote gift 5 is at version 3, so it is queued, and
        // handleOldTaskAndFile later deletes the version 2 row.
        if (containsEntity(1000, giftInfo.giftInfoId, giftInfo.giftInfoVersion, localGiftList)) {
            // Gifts without an icon URL or a usable extension yield null and are skipped.
            DownloadEntityFactory.createGiftEntity(giftInfo)?.let {
                Logger.log("GiftManager GiftDownloadModel add createDownloadEntityForGift downloadId = ${it.downloadId} url = ${it.url}")
                remoteGiftList.add(it)
            }
        }
    }

    private fun addEffectEntity(
        giftEffect: EffectInfo,
        localGiftList: MutableList<DownloadEntity>?,
        remoteGiftList: MutableList<DownloadEntity>
    ) {
        if (containsEntity(1001, giftEffect.giftEffectId, giftEffect.giftEffectVersion, localGiftList)) {
            val entity = DownloadEntityFactory.createEffectEntity(giftEffect)
            if (entity != null) {
                Logger.log("GiftManager GiftDownloadModel add createDownloadEntityForEffect downloadId = ${entity.downloadId}  url = ${entity.url}")
                remoteGiftList.add(entity)
            }
        }
    }

    private fun addBubbleEntity(
        giftBubble: GiftBubble,
        localGiftList: MutableList<DownloadEntity>?,
        remoteGiftList: MutableList<DownloadEntity>
    ) {
        if (containsEntity(1002, giftBubble.giftBubbleId, giftBubble.giftBubbleVersion, localGiftList)) {
            val entity = DownloadEntityFactory.createBubbleEntity(giftBubble)
            if (entity != null) {
                Logger.log("GiftManager GiftDownloadModel add createDownloadEntityForBubble downloadId = ${entity.downloadId} url = ${entity.url}")
                remoteGiftList.add(entity)
            }
        }
    }

    /**
     * 根据类型和id索引礼物信息
     */
    fun indexGiftInfoForTypeAndId(type: Int, id: Long): GiftInfo? {
        // forEach cannot stop early, so if several entries match, the last one wins.
        var giftInfo: GiftInfo? = null
        mGiftResponseCache.value?.giftGroups?.forEach { gift ->
            gift.giftInfos?.forEach {
                if (type == 1000 && id == it.giftInfoId) {
                    giftInfo = it
                }
                // For an effect id, the GiftInfo that owns the effect is returned, not the effect
                // itself.
                if (type == 1001) {
                    it.effects?.forEach { effect ->
                        if (effect.giftEffectId == id) {
                            giftInfo = it
                        }
                    }
                }
            }
        }
        // A miss for a gift or effect triggers a full resync, and the syncing guard turns repeated
        // misses into no-ops; bubble lookups (1002) never match here and never resync.
        if (type != 1002 && giftInfo == null) {
            /** 子维度没有找到时进行一次全量刷新请求已经同步中则不再请求 */
            Logger.log("GiftManager GiftDownloadModel indexGiftInfoForTypeAndId but giftInfo is null, syncGiftInfo now")
            syncGiftInfo { /** no action */ }
        }
        return giftInfo
    }

    fun getPendingDownloads(): List<DownloadEntity> {
        val pendingDownloads = LinkedList<DownloadEntity>()
        // Rows whose state is not 3 count as pending, including rows just reset below.
        DownloadDatabase.getDao()?.findAll()?.forEach {
            // a finished task whose file is gone is reset to be downloaded again
            if (it.downloadState == 3 && !FileUtils.isFileExists(it.localPath)) {
                it.downloadState = 0
                DownloadDatabase.getDao()?.insert(it)
            }
            if (it.downloadState != 3) {
                pendingDownloads.add(it)
            }
        }
        return pendingDownloads
    }

    /**
     * Compares every new row with every old row, so the cost grows with the product of both list
     * sizes.
     */
    private fun handleOldTaskAndFile(
        remoteGiftList: MutableList<DownloadEntity>,
        localGiftList: MutableList<DownloadEntity>
    ) {
        remoteGiftList.forEach { newEntity ->
            localGiftList.forEach { oldEntity ->
            if (oldEntity.subType == newEntity.subType
                && oldEntity.subId == newEntity.subId
                && oldEntity.version != newEntity.version
            ) {
                    // A row with the same subType and subId but another version is removed from
                    // the table, and GiftManager is also asked to delete it.
                    Logger.log("GiftManager GiftDownloadModel handleOldTaskAndFile oldId = ${oldEntity.downloadId} newId = ${newEntity.downloadId}")
                    DownloadDatabase.getDao()?.deleteById(oldEntity.downloadId)
                    mGiftManager.deleteEntity(oldEntity, true)
                }
            }
        }
    }

    private fun containsEntity(
        type: Int,
        id: Long,
        version: Int,
        localGiftList: MutableList<DownloadEntity>?
    ): Boolean {
        // Defaults to true, so a null or empty local list marks everything as new.
        var isExist = true
        localGiftList?.forEach {
            if (it.subType == type && it.subId == id && it.version == version) {
                isExist = false
            }
        }
        return isExist
    }

    /**
     * Builds DownloadEntity rows in state 0 and returns null when the source URL or a local file
     * name cannot be formed.
     */
    companion object DownloadEntityFactory {

        /**
         * 从 [GiftInfo] 创建下载任务实体
         */
        private fun createGiftEntity(giftInfo: GiftInfo): DownloadEntity? {
            val extensionType = giftInfo.selectedIconExtension
            val url = giftInfo.selectedIcon
            if (url.isNullOrEmpty()) {
                Logger.log("GiftManager GiftDownloadModel createDownloadEntityForGift url = null ")
                return null
            }
            // The id includes the version, so each version gets its own id and its own file name.
            val downloadId =
                GiftManager.buildDownloadId(1000, giftInfo.giftInfoId, giftInfo.giftInfoVersion)
            val realLocalPath = buildLocalPath(url, downloadId, extensionType)
            if (realLocalPath.isNullOrEmpty()) {
                Logger.log("GiftManager GiftDownloadModel createDownloadEntityForGift localPath isNullOrEmpty ")
                return null
            }
            return DownloadEntity().apply {
                this.downloadId = downloadId
                subId = giftInfo.giftInfoId
                subType = 1000
                this.extensionType = extensionType
                localPath = realLocalPath
                version = giftInfo.giftInfoVersion
                this.url = url
                downloadState = 0
            }
        }

        /**
         * 从 [EffectInfo] 创建下载任务实体
         */
        private fun createEffectEntity(effectInfo: EffectInfo): DownloadEntity? {
            // The effect content is read as JSON, with the "path" key as the download URL and the
            // "extension" key as the type name.
            val jsonObject = JsonUtils.parseObject(effectInfo.content)
            val path = jsonObject.getString("path")
            // Only a missing key is rejected; an empty path string still goes on to
            // buildLocalPath.
            if (path == null) {
                Logger.log("GiftManager GiftDownloadModel createDownloadEntityForEffect url = null ")
                return null
            }
            val downloadId =
                GiftManager.buildDownloadId(1001, effectInfo.giftEffectId, effectInfo.giftEffectVersion)
            val extension = jsonObject.getString("extension")
            val realLocalPath = buildLocalPath(path, downloadId, extension)
            if (realLocalPath.isNullOrEmpty()) {
                Logger.log("GiftManager GiftDownloadModel createDownloadEntityForEffect localPath isNullOrEmpty ")
                return null
            }
            return DownloadEntity().apply {
                this.downloadId = downloadId
                subId = effectInfo.giftEffectId
                subType = 1001
                extensionType = extension
                localPath = realLocalPath
                version = effectInfo.giftEffectVersion
                url = path
                downloadState = 0
            }
        }

        /**
         * 从 [GiftBubble] 创建下载任务实体
         */
        private fun createBubbleEntity(it: GiftBubble): DownloadEntity? {
            // A bubble with no background URL has nothing to download.
            val background = it.background
            if (background.isNullOrEmpty()) {
                Logger.log("GiftManager GiftDownloadModel createGiftEffectEntity background = null ")
                return null
            }
            val extensionType = it.backgroundExtension
            val downloadId = GiftManager.buildDownloadId(1002, it.giftBubbleId, it.giftBubbleVersion)
            val localPath = buildLocalPath(background, downloadId, extensionType)
            if (localPath.isNullOrEmpty()) {
                Logger.log("GiftManager GiftDownloadModel createDownloadEntityForBubble localPath isNullOrEmpty ")
                return null
            }
            return DownloadEntity().apply {
                this.downloadId = downloadId
                subId = it.giftBubbleId
                subType = 1002
                this.extensionType = extensionType
                this.localPath = localPath
                version = it.giftBubbleVersion
                this.url = it.background
                downloadState = 0
            }
        }

        private fun buildLocalPath(
            url: String,
            fileName: String,
            extension: String?
        ): String? {
            val diablobaseApp = DiablobaseApp.getInstance()
            // Files go in a "gift" folder under the application's external files directory.
            val downloadDir = FileUtils.getExternalFilesDir(diablobaseApp.application, "gift")
            // Only these exact upper-case names are mapped, so "SVGA" gives ".svga". Any other
            // value, such as "png", or a null falls back to the URL's own extension, and when that
            // is null too the path is null.
            val extensionType = if (extension != null){
                when(extension) {
                    "PNG" -> ".png"
                    "MP4" -> ".mp4"
                    "JPEG" -> ".jpeg"
                    "WEBP" -> ".webp"
                    "SVGA" -> ".svga"
                    "APNG" -> ".apng"
                    else -> {
                        val fileExtension = getFileExtension(url)
                        fileExtension
                    }
                }
            } else {
                val fileExtension = getFileExtension(url)
                fileExtension
            } ?: return null

            // For example, an id built for a bubble with extension "WEBP" gives
            // "<downloadId>.webp" in the gift directory.
            val downloadFileName = "$fileName$extensionType"
            val realLocalPath = StringBuilder()
                .append(downloadDir)
                .append(File.separator)
                .append(downloadFileName)
                .toString()
            return realLocalPath
        }

        private fun getFileExtension(url: String): String? {
            // Drops the query and fragment and then the directories, so "a/b.svga?v=2#t" leaves
            // "b.svga".
            val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
            val index = name.lastIndexOf(".")
            // The result keeps the dot, giving ".svga", and a name with no dot gives null, which
            // makes the caller skip the entity.
            if (index != -1) {
                return name.substring(index)
            }
            return null
        }
    }
}
