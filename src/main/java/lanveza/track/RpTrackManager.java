/*
 * Buffers tracking records and passes them to an uploader in batches. A batch goes out when the
 * buffer reaches the strategy's cache size, or when a 5-second timer driven by a main-looper
 * handler fires. Buffer changes and uploads run on a single-thread executor, so they run one at a
 * time in the order they were submitted; the timer messages only call flush. init starts the
 * timer. release sends a final batch, cancels the timer and, five seconds later, clears every
 * pending handler message.
 */
package lanveza.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.common.track.RPTrack;
import com.alibaba.security.common.track.model.LastExitTrackMsg;
import com.alibaba.security.common.track.model.TrackLog;

import com.alibaba.security.common.track.upload.TrackUploader;
import lanveza.log.RpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RpTrackManager {
    private static final String RP_TAG = "RPTrackManager";
    private static final int MSG_TRACK = 1;
    private static final int MSG_DIE = 2;
    public static boolean DEBUG = false;
    public TrackHandler handler;
    /**
     * 存放日志的集合
     */
    public List<TrackLog> trackLogs;
    /**
     * 线程池
     */
    public ExecutorService executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    public TrackUploader uploader;
    public RPTrack.TrackStrategy strategy;
    public LastExitTrackMsg lastExitTrackMsg;

    public RpTrackManager() {
        this.handler = new TrackHandler(this);
        this.trackLogs = new ArrayList<>();
        // Starting with a default strategy lets addTrackLog compare against a cache size even if
        // init is never called.
        this.strategy = createDefaultStrategy();
    }

    /**
     * 单例获取
     */
    public static RpTrackManager getInstance() {
        // Holder is initialised, and the single instance is built, the first time this runs.
        return Holder.get();
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public void init(Context context, RPTrack.TrackStrategy strategy) {
        if (strategy == null) {
            strategy = createDefaultStrategy();
        }
        this.strategy = strategy;
        // Removing the message first keeps only one timer pending when init is called more than
        // once.
        handler.removeMessages(MSG_TRACK);
        handler.sendEmptyMessageDelayed(MSG_TRACK, 5000);
    }

    public void release() {
        if (DEBUG) RpLog.error(RP_TAG, "release");
        // Passing true makes the follow-up scheduling cancel the timer instead of posting it
        // again.
        uploadNow(true);
        handler.sendEmptyMessageDelayed(MSG_DIE, 5000);
    }

    public void flush() {
        uploadNow(false);
    }

    public void setUploader(TrackUploader uploader) {
        this.uploader = uploader;
    }

    public void addTrackLog(final TrackLog trackLog) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the executor thread, and the timer is started here only when none
                // is pending.
                trackLogs.add(trackLog);
                if (!handler.hasMessages(MSG_TRACK)) {
                    handler.sendEmptyMessageDelayed(MSG_TRACK, 5000);
                }

                // With the default strategy, adding the tenth buffered record triggers an upload
                // at once.
                if (trackLogs.size() >= strategy.getTrackCacheSize()) {
                    uploadAll();
                }
            }
        });
    }

    public final void uploadNow(final boolean release) {
        if (isDebug()) RpLog.debug(RP_TAG, "uploadNow: " + release + " size: " +
                trackLogs.size());
        // When nothing is buffered, the timer is still rescheduled (or cancelled on release)
        // without queuing any executor work.
        if (trackLogs.isEmpty()) {
            scheduleUpload(release);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isDebug()) RpLog.debug(RP_TAG,
                        "uploadNow: " + trackLogs.size() +
                                " release： " +
                                release);
                // This task is queued behind any pending addTrackLog tasks, so records added
                // before this call are included in the upload.
                uploadAll();
                scheduleUpload(release);
            }
        });
    }

    public final void scheduleUpload(boolean release) {
        handler.removeMessages(MSG_TRACK);
        if (!release) {
            handler.sendEmptyMessageDelayed(MSG_TRACK, 5000);
        }
    }

    public final void uploadAll() {
        if (trackLogs.isEmpty()) {
            return;
        }
        if (DEBUG) {
            for (TrackLog trackLog : trackLogs) {
                RpLog.debug(RP_TAG, "uploadNow: " + trackLog.getMethod());
            }
        }

        // Collections.copy needs a destination at least as long as the source, so a list with that
        // many null slots is built first. The copy hands the uploader its own list, separate from
        // trackLogs, which is cleared next.
        List<TrackLog> logs = new ArrayList<>(Arrays.<TrackLog>asList(new TrackLog[trackLogs.size()]));
        Collections.copy(logs, trackLogs);

        TrackUploader u = uploader;
        // Without an uploader, the records stay buffered and the list keeps growing until one is
        // set.
        if (u != null) {
            u.upload(logs);
            trackLogs.clear();
        }
    }

    public final RPTrack.TrackStrategy createDefaultStrategy() {
        return new RPTrack.TrackStrategy.Builder()
                .setTrackCacheSize(10)
                .build();
    }

    public void setLastExitTrackMsg(LastExitTrackMsg lastExitTrackMsg) {
        this.lastExitTrackMsg = lastExitTrackMsg;
    }

    public LastExitTrackMsg getLastExitTrackMsg() {
        return lastExitTrackMsg;
    }

    public final void removeTimeHandler() {
        if (DEBUG) RpLog.error(RP_TAG, "remove time handler");
        // A null token removes every pending message, which stops the periodic flush.
        handler.removeCallbacksAndMessages(null);
    }

    public static final class Holder {
        public static final RpTrackManager INSTANCE = new RpTrackManager();

        public static RpTrackManager get() {
            return INSTANCE;
        }
    }

    public static class TrackHandler extends Handler {

        public final RpTrackManager manager;

        public TrackHandler(RpTrackManager manager) {
            // Binding to the main looper means timer messages are handled on the main thread,
            // while the upload work itself stays on the executor.
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TRACK:
                    manager.flush();
                    break;
                case MSG_DIE:
                    manager.removeTimeHandler();
                    break;
            }
        }
    }
}
