/*
 * Queues live-stream download entities by priority and runs them through a shared downloader,
 * keeping at most the strategy's maximum number of tasks running at once. Public calls and
 * downloader callbacks are handed to an executor, which updates two maps: priorityMap groups
 * entities by priority while they wait or run, and downloadingMap holds the running ones by task
 * id. When a task completes or fails, its entity is saved with the final state, events and
 * listeners are notified, the strategy picks the next entity, and once both maps are empty the
 * global listener registration that init made is removed.
 */
package com.r2.diablo.live.livestream.download

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.room.DownloadDatabase
import com.r2.diablo.live.livestream.download.BaseDownloadListener
import app.platform.common.live.stream.download.DefaultDownloadStrategy
import app.platform.common.live.stream.download.DownloadEvents
import com.r2.diablo.live.livestream.download.DownloadStrategy
import com.r2.diablo.base.downloader.utils.FileUtil as FileUtils
import app.platform.common.live.stream.util.ThreadPoolUtil
import cn.uc.downloadlib.parameter.Constant.CreateTaskMode
import com.r2.diablo.base.downloader.DownloadUtil
import com.r2.diablo.live.livestream.room.download.DownloadEntity
import download.engine.core.listener.DownloadBase
import cn.uc.downloadlib.parameter.TaskExtra as DownloadExtra
import cn.uc.downloadlib.parameter.TaskParams as DownloadParam
import cn.uc.downloadlib.parameter.TaskIdResult as DownloadResult
import cn.uc.downloadlib.task.DownloadTask
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

class LiveStreamDownloader : DownloadBase() {
    private val mActionPoolExecutor: Executor by lazy { ThreadPoolUtil.getExecutor() }
    private val mDownloadManager by lazy { DownloadUtil.getDownloader(null) }

    //优先级
    private val priorityMap = ConcurrentHashMap<Int, MutableList<DownloadEntity>>()

    //正在下载
    private val downloadingMap = ConcurrentHashMap<Long, DownloadEntity>()
    private val mDownLoadStrategy: DownloadStrategy by lazy { DefaultDownloadStrategy(this) }
    private val mDownloadListenerHelper: DownloadListenerHelper by lazy { DownloadListenerHelper() }

    /**
     * Written and read inside executor tasks; volatile makes each write visible to the other pool
     * threads.
     */
    @Volatile
    private var initialized = false

    private fun isInitialized() = initialized


    fun addListener(listener: BaseDownloadListener) {
        mDownloadListenerHelper.addDownloadListener(listener)
    }

    /**
     * 入队 在线程池中执行，记录优先级并尝试开始下载
     */
    fun enqueue(downloadEntity: DownloadEntity, priority: Int) {
        // All queue work runs on the executor, so callers return at once and a result is only seen
        // through listeners.
        mActionPoolExecutor.execute {
            val alreadyDownloading = isDownloading(downloadEntity)
            if (!alreadyDownloading) {
                // Only an entity that is not running is reset to state 0, so enqueueing a running
                // entity again leaves its state at 1.
                downloadEntity.downloadState = 0
            }
            // The entity is recorded under its priority even when all slots are busy, so startNext
            // can pick it later.
            updatePriority(downloadEntity, priority)
            if (!isDownloadingFull() && !alreadyDownloading) {
                if (!startDownload(downloadEntity)) {
                    // A failed start drops the entity from the queue so startNext will not select
                    // it again.
                    removeFromPriorityMap(downloadEntity)
                }
            }

            // 针对高优入队，需要重新排序下载任务，此方法放在最后
            if (priority == 1) {
                // Kept last because it may stop lower-priority tasks to free slots. Example: with
                // a maximum of 2 and two priority-0 tasks running, a priority-1 enqueue skips the
                // start above, then reSortDownload stops both and starts it.
                reSortDownload(downloadEntity)
            }
        }
    }


    fun init() {
        mActionPoolExecutor.execute {
            // Repeated init calls do nothing until unInit has reset the flag.
            if (isInitialized()) {
                return@execute
            }
            initialized = true

            Logger.log("LiveStreamDownloader init")
            // Drops anything left from an earlier session before callbacks are registered again.
            clearMaps()
            //防止 addGlobalListener 多次添加同一个监听
            mDownloadManager.removeGlobalListener(this)
            mDownloadManager.addGlobalListener(this)
        }
    }

    /**
     * down完毕检测，如果全部完毕
     * 取消全局回调 释放资源
     */
    private fun unInitIfIdle() {
        // Runs on the executor after a result, so the counts reflect the task just removed.
        if (getQueuedCount() == 0 && downloadingMap.isEmpty()) {
            unInit()
        }
    }

    /**
     * 取消全局回调，清空集合和监听
     */
    private fun unInit() {
        mActionPoolExecutor.execute {
            // Checked again because an enqueue may have run between the idle check and this task.
            if (getQueuedCount() != 0 || downloadingMap.isNotEmpty()) {
                return@execute
            }
            Logger.log("LiveStreamDownloader unInit")
            initialized = false
            mDownloadManager.removeGlobalListener(this)
            clearMaps()
            mDownloadListenerHelper.removeAllListeners()
        }
    }

    /**
     * 重新执行下载队列
     * 1.优先级为High且下载队列数没有到达最大 尝试开始下载
     * 2.优先级为High且下载队列数已满
     *    根据优先级判断移除队列中的中优或者低优优先级下载
     * 3.什么都不做
     */
    private fun reSortDownload(entity: DownloadEntity) {
        if (entity.downloadPriority == 1) {
            Logger.log("LiveStreamDownloader reSortDownload downloadPriority high downloadId = ${entity.downloadId}")
            //抢占优先级
            //如果这个优先级是高优,取消所有其他优先级的下载
            for (keyEntrySet in downloadingMap.entries) {
                // Other priority-1 tasks keep running; every task of another priority is stopped.
                if (keyEntrySet.value.downloadPriority != 1) {
                    Logger.log("LiveStreamDownloader reSortDownload removeDownloadingMap downloadPriority = ${keyEntrySet.value.downloadPriority} downloadId = ${keyEntrySet.value.downloadId}")
                    mDownloadManager.stopTask(keyEntrySet.key)
                    mDownloadManager.releaseTask(keyEntrySet.key)
                    // Removing while iterating is allowed for ConcurrentHashMap. The entity stays
                    // in priorityMap with state 1, so startNext may start it again later.
                    removeFromDownloadingMap(keyEntrySet.key)
                }
            }
            //并且这个任务没有在下载，且下载未满
            if (!isDownloadingFull() && !isDownloading(entity)) {
                Logger.log("LiveStreamDownloader reSortDownload onStartDownload downloadId = ${entity.downloadId}")
                startDownload(entity)
            }
        }

    }

    /**
     * 查询是否下载
     */
    private fun isDownloading(entity: DownloadEntity): Boolean {
        // Matches by downloadId because the map key is a task id.
        for (keyEntrySet in downloadingMap.entries) {
            if (keyEntrySet.value.downloadId == entity.downloadId) {
                return true
            }
        }
        return false
    }

    /**
     * 根据优先级获取下一个下载entity
     */
    private fun getNextEntity(): DownloadEntity? = mDownLoadStrategy.selectNext(priorityMap)


    /**
     * 比较下载是否存在 只比较 downloadId
     */
    private fun containsEntity(entity: DownloadEntity, list: List<DownloadEntity>): Boolean {
        // Compares downloadId only, so two entity objects for the same download count as one.
        for (downloadEntity in list) {
            if (entity.downloadId == downloadEntity.downloadId) {
                Logger.log("LiveStreamDownloader  isContainsDownloadEntity ${entity.downloadId} true")
                return true
            }
        }
        return false
    }

    /**
     * 尝试去开始下载
     */
    private fun startNext() {
        // Starts at most one entity per call; the start result is not checked.
        val nextEntity = getNextEntity()
        nextEntity?.let {
            startDownload(it)
        }
    }

    /**
     * 检测下载的队列是否已经满了
     */
    private fun isDownloadingFull() = downloadingMap.size >= mDownLoadStrategy.getMaxDownloadingCount()


    //下载结束后做处理 无论【成功，失败】 都需要执行【startNext】
    private fun doDownloadResult(task: DownloadTask?, state: Int, exception: Exception?) {
        // Only tasks still in downloadingMap are handled, so a callback for a preempted or deleted
        // task is ignored.
        task?.let {
            downloadingMap[it.taskId]?.let { entity ->
                Logger.log("LiveStreamDownloader doDownloadResult effectEntity ${entity.downloadId}")
                entity.downloadState = state
                // Removes the entity from both maps before it is saved and listeners are told.
                stopAndRelease(task.taskId)
                // When getDao returns null the final state is not stored.
                DownloadDatabase.getDao()?.insert(entity)

                // Only 3 and 4 report events and notify listeners; any other state is only saved.
                when (state) {
                    //下载完成
                    3 -> {
                        DownloadEvents.report(
                            "live_stream_download_success",
                            entity,
                        )
                        mDownloadListenerHelper.notifyOnComplete(task, entity)
                    }
                    //下载失败，也上报
                    4 -> {
                        DownloadEvents.report(
                            "live_stream_download_error",
                            entity,
                            exception?.message
                        )
                        mDownloadListenerHelper.notifyOnError(task, entity, exception)
                    }
                }
            }
        }

    }

    /**
     * 重置集合数据
     */
    private fun clearMaps() {
        priorityMap.clear()
        downloadingMap.clear()
    }

    /**
     * 在优先级集合中移除整个entity
     */
    private fun removeFromPriorityMap(entity: DownloadEntity?) {
        if (entity == null) {
            return
        }
        // Stops after the first match, so one entity is removed from one list only.
        for (downloadEntities: MutableList<DownloadEntity> in priorityMap.values) {
            val entityToRemove = downloadEntities.firstOrNull {
                it.downloadId == entity.downloadId
            }
            if (entityToRemove != null) {
                downloadEntities.remove(entityToRemove)
                return
            }
        }
    }

    /**
     * 获取队列中的总个数
     */
    private fun getQueuedCount(): Int {
        // Sums only the lists under keys 1, 0 and 2; lists under any other key are not counted.
        val size1 = priorityMap[1]?.size ?: 0
        val size2 = priorityMap[0]?.size ?: 0
        val size3 = priorityMap[2]?.size ?: 0
        return size1 + size2 + size3

    }

    /**
     * 优先级更新
     */
    private fun updatePriority(downloadEntity: DownloadEntity?, priority: Int) {
        downloadEntity ?: return
        downloadEntity.downloadPriority = priority
        // Removes the entity from whatever list it is in first. Example: downloadId 7 queued under
        // 0 and enqueued with 1 leaves list 0 and is appended to list 1.
        for (entry in priorityMap.entries) {
            val priorityList = entry.value
            val index =
                priorityList.indexOfFirst { entity ->
                    entity.downloadId == downloadEntity.downloadId
                }
            if(index >= 0) {
                priorityList.removeAt(index)
                break
            }
        }

        // Creates the list for a priority on first use.
        val entities = priorityMap[priority] ?: mutableListOf<DownloadEntity>().also {
            priorityMap[priority] = it
        }
        // Guards against a duplicate when the same downloadId is added twice to one list.
        if (!containsEntity(downloadEntity, entities)) {
            entities.add(downloadEntity)
        }
    }

    /**
     * 添加到downloadingMap 集合中
     */
    private fun addToDownloadingMap(taskId: Long, entity: DownloadEntity) {
        Logger.log("LiveStreamDownloader  addToDownloadingMap taskId = $taskId downloadId = ${entity.downloadId}")
        downloadingMap[taskId] = entity
    }

    /**
     * 从downloadingMap中移除
     */
    private fun removeFromDownloadingMap(taskId: Long): DownloadEntity? {
        // Returns the removed entity so stopAndRelease can also drop it from priorityMap.
        val entity = downloadingMap.remove(taskId)
        Logger.log("LiveStreamDownloader removeDownloadingMap taskId = $taskId downloadId = ${entity?.downloadId}")
        return entity
    }

    /**
     * 开始下载
     */
    private fun startDownload(entity: DownloadEntity): Boolean {
        // Returns true only when createTask and startTask both return 10000; a task that was
        // created but not started is released.
        var isStartSuccess: Boolean
        try {
            val downloadParam = buildTaskParam(entity)
            val downloadResult = DownloadResult()
            val createTaskCode = mDownloadManager.createTask(downloadParam, downloadResult)
            Logger.log("LiveStreamDownloader  startDownload createTask code = $createTaskCode")
            isStartSuccess = createTaskCode == 10000
            if (isStartSuccess) {
                val taskId = downloadResult.taskId
                val downloadTask = mDownloadManager.getDownloadTask(taskId)
                val acceptContentType =
                    arrayListOf("application/javascript", "application/x-javascript")
                // Restricts the content types the task accepts to the two listed.
                downloadTask.setAcceptContentTypes(acceptContentType)
                val startCode = mDownloadManager.startTask(taskId)
                Logger.log("LiveStreamDownloader startDownload startTask code = $startCode")
                if (startCode == 10000) {
                    entity.downloadState = 1
                    // The task priority comes from the strategy after the entity's own priority
                    // has been updated in enqueue.
                    downloadTask.setPriority(mDownLoadStrategy.getTaskPriority(downloadTask, entity))
                    addToDownloadingMap(taskId, entity)
                    DownloadDatabase.getDao()?.insert(entity)
                    DownloadEvents.report("live_stream_download_start", entity)
                } else {
                    mDownloadManager.releaseTask(taskId)
                    isStartSuccess = false
                }
            }

        } catch (e: Exception) {
            isStartSuccess = false
            Logger.log("LiveStreamDownloader startDownload error = ${e.message}")
        }
        Logger.log("LiveStreamDownloader startDownload startTask success = $isStartSuccess")
        return isStartSuccess
    }


    private fun buildTaskParam(entity: DownloadEntity): DownloadParam {
        val targetFile = File(entity.localPath)
        val downloadParam = DownloadParam()
        CreateTaskMode.NEW_TASK.ordinal
        val destFileName = targetFile.absolutePath
        //拆分为保存目录和文件名
        val index = destFileName.lastIndexOf("/") + 1
        downloadParam.savePath = destFileName.substring(0, index)
        downloadParam.fileName = destFileName.substring(index)
        downloadParam.url = entity.url
        downloadParam.extra = DownloadExtra()
        return downloadParam
    }


    /**
     * UC 下载成功/失败 回调，都需要调用此方法
     * 这个方法用来停止任务,释放
     */
    private fun stopAndRelease(taskId: Long) {
        // The task is stopped and released in the downloader before the bookkeeping is cleared.
        mDownloadManager.stopTask(taskId)
        mDownloadManager.releaseTask(taskId)
        val token = removeFromDownloadingMap(taskId)
        removeFromPriorityMap(token)
    }


    override fun onComplete(task: DownloadTask?, l: Long, l1: Long, l2: Long) {
        super.onComplete(task, l, l1, l2)
        Logger.log("LiveStreamDownloader onComplete ")
        // State 3 marks success in doDownloadResult.
        post(task, 3)
    }


    override fun onError(task: DownloadTask?, l: Long, e: Throwable?, i: Int) {
        super.onError(task, l, e, i)
        Logger.log("LiveStreamDownloader onError ")
        // The Throwable is wrapped so doDownloadResult and listeners get an Exception; state 4
        // marks failure.
        post(task, 4, Exception(e))
    }


    private fun post(task: DownloadTask?, state: Int, exception: Exception? = null) {
        // A null task is dropped before anything is scheduled.
        task ?: return
        mActionPoolExecutor.execute {
            // When priorityMap has no keys, as after clearMaps, the result is discarded without
            // saving or notifying.
            if (priorityMap.isEmpty()) {
                Logger.log("LiveStreamDownloader  mMapDownloadPriority isEmpty return")
                return@execute
            }
            doDownloadResult(task, state, exception)
            // Each finished task frees one slot, so one next entity is tried before the idle
            // check.
            startNext()
            unInitIfIdle()
        }
    }

    /**
     * 根据下载传入的路径删除文件
     * localPath 及 localPath.dat
     */
    fun deleteTaskAndFile(downloadEntity: DownloadEntity, deleteFile: Boolean) {
        //停止下载监听 释放
        for (mutableEntry in downloadingMap.entries) {
            // Matches by downloadId and handles only the first running task found.
            val taskId = mutableEntry.key
            val value = mutableEntry.value
            if (value.downloadId == downloadEntity.downloadId) {
                // Runs on the calling thread, unlike the other map changes, which run on the
                // executor.
                stopAndRelease(taskId)
                // A slot has been freed, so the next entity is started and the idle check repeated
                // on the executor.
                mActionPoolExecutor.execute {
                    startNext()
                    unInitIfIdle()
                }
                Logger.log("LiveStreamDownloader  deleteTaskAndFile releaseTask taskId  = $taskId downloadId = ${value.downloadId}")
                break
            }
        }
        if (deleteFile) {
            FileUtils.deleteFile(downloadEntity.localPath)
            // The companion ".dat" file next to localPath is deleted along with the target file.
            FileUtils.deleteFile(downloadEntity.localPath + ".dat")
            Logger.log("LiveStreamDownloader  deleteTaskAndFile deleteFile path = ${downloadEntity.localPath}")
        }
    }



}
