package download.engine.core.listener

import cn.uc.downloadlib.UCDownloadManager
import cn.uc.downloadlib.listener.DownloadListener
import cn.uc.downloadlib.parameter.TaskInfo
import cn.uc.downloadlib.task.DownloadTask

/**
 * A global listener of the download engine that turns a task's state change into [onComplete] (done) or
 * [onError] (failed); the other states are not passed on.
 */
open class DownloadBase : DownloadListener {

    override fun onStateChanged(taskId: Long, status: Int) {
        if (status != DownloadTask.STATUS_DONE && status != DownloadTask.STATUS_FAILED) {
            return
        }
        val task = UCDownloadManager.getInstance().getDownloadTask(taskId) ?: return
        val info = TaskInfo()
        task.fillTaskInfo(info)
        if (status == DownloadTask.STATUS_DONE) {
            onComplete(task, info.mFileSize, info.mDownloadBytes, info.mDownloadDuration)
        } else {
            onError(task, taskId, task.error, info.mErrorCode)
        }
    }

    /** [fileSize] and [downloadBytes] in bytes, [duration] in milliseconds. */
    open fun onComplete(task: DownloadTask?, fileSize: Long, downloadBytes: Long, duration: Long) {
    }

    open fun onError(task: DownloadTask?, taskId: Long, error: Throwable?, errorCode: Int) {
    }
}
