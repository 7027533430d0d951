package cn.uc.downloadlib.listener;

/**
 * Told when a task's status changes (TaskInfo status: 1 running, 2 done, 3 failed, 0 stopped).
 */
public interface DownloadListener {
    void onStateChanged(long taskId, int status);
}
