package download.core.task.listener;

/** Progress of loading the mic linking (RTC) SDK: LiveMicDialogFragment waits on it before a user can apply. */
public interface RtcLoadListener {
    void onPause();

    void onPrepare();

    void onStart(long totalSizeInBytes, long downloadSizeInBytes);

    void onProgressUpdate(long max, long progress, long curSpeedInSecond);

    void onSizeUpdate(int totalSize, int downloadSize);

    void onComplete(long downloadSizeKb, long totalSizeKb, long averageSpeedInSecond);

    void onError(long downloadSizeInBytes, Throwable throwable, int queueSize);
}
