/*
 * Runs one download on a worker thread and keeps its progress for later runs. `init` must run
 * before `start`, because it loads or creates the config file. `start` launches `run`, which tries
 * a copy of the resources in turn through `fetch` until one succeeds. `fetch` streams bytes into
 * the file and calls `saveProgress` while it reads. `run` then settles the final status and files
 * statistics. Progress fields are volatile so other threads can read them. The instance lock
 * guards the resource list, the request log and the config file.
 */
package cn.uc.downloadlib.task;

import cn.uc.downloadlib.exception.DownloadHttpException;
import cn.uc.downloadlib.exception.DownloadIoException;
import cn.uc.downloadlib.listener.DownloadListener;
import cn.uc.downloadlib.listener.GlobalListenerManager;
import cn.uc.downloadlib.logic.DownloadCfgFile;
import cn.uc.downloadlib.model.DownloadSegment;
import cn.uc.downloadlib.network.HostMapManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.RequestInfo;
import cn.uc.downloadlib.parameter.ServerResource;
import cn.uc.downloadlib.parameter.TaskExtra;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.util.DownloadConfig;
import cn.uc.downloadlib.util.FilePathConfig;
import cn.uc.downloadlib.util.HttpClientFactory;
import cn.uc.downloadlib.util.Statistics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One download: fetches the file over HTTP into its path on a thread of its own, trying its server resources in
 * the order they were added (an IP resource keeps the original host as Host header). Progress is kept in a config
 * file beside the download, so a stopped or failed task continues with a Range request where it left off.
 * Status (TaskInfo): 0 stopped, 1 running, 2 done, 3 failed; error codes 2003 HTTP error, 2004 I/O error,
 * 2005 content type refused, -1 with 3xx a redirect without a target.
 */
public class DownloadTask extends AbstractTask {
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    private final List<ServerResource> resources = new ArrayList<>();
    private final String filePath;
    private final Constant.CreateTaskMode mode;
    private final Map<String, String> taskConfig;
    private DownloadListener listener;
    private DownloadListener observer;
    private String userAgent;
    /**
     * The list is swapped for a new one on each change, never edited in place, so `fetch` can walk
     * the list it read without taking the lock.
     */
    private volatile List<String> contentTypeBlacklist = new ArrayList<>();
    private final List<RequestInfo> requests = new ArrayList<>();

    private volatile int status = STATUS_STOPPED;
    /**
     * Checked between resources and before each read, so a stop takes effect within one buffer.
     */
    private volatile boolean stopRequested;
    private volatile long downloadBytes;
    private volatile long fileSize;
    private volatile long durationMillis;
    private volatile long speed;
    private volatile int errorCode;
    private volatile int httpCode;
    private volatile String downloadUrl;
    private volatile Throwable error;
    /**
     * Stays -1 until the host sets it; it is only reported in statistics.
     */
    private volatile int netType = -1;
    private volatile int priority;
    private Thread worker;
    /**
     * May be null: before `init`, or when the file could not be created. `saveProgress` and `run`
     * then skip it.
     */
    private DownloadCfgFile cfgFile;

    public DownloadTask(long id, ServerResource resource, String filePath, Map<String, String> taskConfig,
                        Constant.CreateTaskMode mode) {
        super(id);
        this.resources.add(resource);
        this.filePath = filePath;
        this.taskConfig = taskConfig;
        this.mode = mode;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setObserver(DownloadListener observer) {
        this.observer = observer;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Loads the progress of an earlier run from the config file, unless the task is created anew. */
    public synchronized void init() {
        String cfgPath = FilePathConfig.cfgFilePath(filePath);
        // A new task deletes the earlier file and config first, so nothing of an earlier run is
        // reused.
        if (mode == Constant.CreateTaskMode.NEW_TASK) {
            new File(cfgPath).delete();
            new File(filePath).delete();
        }
        cfgFile = DownloadCfgFile.exists(cfgPath) ? DownloadCfgFile.loadDownloadCfgFile(cfgPath) : null;
        // A config file whose data can't be loaded is thrown away, as if it never existed.
        if (cfgFile != null && !cfgFile.loadCfgData()) {
            cfgFile.delete();
            cfgFile = null;
        }
        // Resumes only if the URL matches the first resource and the file holds at least the
        // recorded bytes. A config claiming 500 bytes beside a 300-byte file starts over from 0.
        if (cfgFile != null && cfgFile.url != null && cfgFile.url.equals(resources.get(0).url)
                && new File(filePath).length() >= cfgFile.downloadBytes()) {
            fileSize = cfgFile.filesize;
            downloadBytes = cfgFile.downloadBytes();
        } else {
            if (cfgFile != null) {
                cfgFile.delete();
            }
            cfgFile = DownloadCfgFile.newDownloadCfgFile(cfgPath);
            if (cfgFile != null) {
                cfgFile.url = resources.get(0).url;
            }
            downloadBytes = 0;
        }
    }

    public synchronized void addResource(ServerResource resource) {
        resources.add(resource);
    }

    public synchronized void removeResource(Constant.ResourceType type) {
        // Walks backwards so removals don't shift unvisited indices. It stops above index 0, so
        // the first resource always stays; `init`, `fetch` and `fillStat` all read it.
        for (int i = resources.size() - 1; i > 0; i--) {
            if (resources.get(i).resourceType == type) {
                resources.remove(i);
            }
        }
    }

    public synchronized void setContentTypeBlacklist(List<String> contentTypes) {
        contentTypeBlacklist = new ArrayList<>(contentTypes);
    }

    /** Content types that this task takes although they are on the blacklist. */
    public synchronized void setAcceptContentTypes(List<String> contentTypes) {
        // Works on the current blacklist, so it must follow `setContentTypeBlacklist`; a later
        // blacklist call replaces this result.
        List<String> kept = new ArrayList<>(contentTypeBlacklist);
        kept.removeAll(contentTypes);
        contentTypeBlacklist = kept;
    }

    public long getTaskId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    public Throwable getError() {
        return error;
    }

    public synchronized void start() {
        // Also refuses while an earlier worker is still alive, as after a timed-out join in
        // `stop`. A listener called on the worker thread itself, after the status left running,
        // may still start again.
        if (status == STATUS_RUNNING
                || (worker != null && worker != Thread.currentThread() && worker.isAlive())) {
            return;
        }
        // Clears the outcome of the previous run, so a restarted task doesn't report an old error.
        stopRequested = false;
        error = null;
        errorCode = 0;
        httpCode = 0;
        // Set before the thread starts, so `isRunning` is already true when `start` returns.
        setStatus(STATUS_RUNNING);
        worker = new Thread(this::run, "uc-download-" + id);
        worker.start();
    }

    public void stop() {
        Thread running;
        // The join happens outside the lock because `run` needs this lock for its final step.
        // Holding it would stall the join for its full 5 seconds.
        synchronized (this) {
            stopRequested = true;
            running = worker;
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            // Only a task still running becomes stopped; a done or failed status that `run`
            // already set is kept.
            if (status == STATUS_RUNNING) {
                setStatus(STATUS_STOPPED);
            }
        }
    }

    /** Starts again after a failed redirect, from the original URL. */
    public void retryRedirect() {
        // `start` clears the error, and the new run walks the resources again from the first.
        stop();
        start();
    }

    public synchronized void release() {
        stopRequested = true;
        if (cfgFile != null) {
            cfgFile.close();
        }
    }

    @Override
    public synchronized void reset() {
        // A running worker ends at its next read; the next run then starts from byte 0.
        stopRequested = true;
        downloadBytes = 0;
        fileSize = 0;
        new File(filePath).delete();
        if (cfgFile != null) {
            cfgFile.reset();
        }
    }

    /**
     * Reads the volatile fields without the lock, so the values may come from slightly different
     * moments of a running download.
     */
    public void fillTaskInfo(TaskInfo info) {
        info.mTaskStatus = status;
        info.mFileSize = fileSize;
        info.mDownloadBytes = downloadBytes;
        info.mDownloadSpeed = speed;
        info.mDownloadDuration = durationMillis;
        info.mDownloadUrl = downloadUrl;
        info.mErrorCode = errorCode;
        info.mHttpCode = httpCode;
        info.mFileName = filePath;
    }

    public void fillStat(Map<String, String> stat) {
        stat.put("task_id", String.valueOf(id));
        stat.put("url", String.valueOf(downloadUrl));
        stat.put("status", String.valueOf(status));
        stat.put("bytes", String.valueOf(downloadBytes));
        stat.put("file_size", String.valueOf(fileSize));
        stat.put("duration", String.valueOf(durationMillis));
        stat.put("error_code", String.valueOf(errorCode));
        stat.put("http_code", String.valueOf(httpCode));
        stat.put("net_type", String.valueOf(netType));
        // The game id comes from the first resource's extra data only.
        TaskExtra extra = resources.get(0).extraParams;
        if (extra != null) {
            stat.put("game_id", String.valueOf(extra.gameId));
        }
    }

    /**
     * Called while holding the task lock, so the listener, observer and global listener, notified
     * in that order, all run under it.
     */
    private void setStatus(int newStatus) {
        status = newStatus;
        if (listener != null) {
            listener.onStateChanged(id, newStatus);
        }
        if (observer != null) {
            observer.onStateChanged(id, newStatus);
        }
        GlobalListenerManager.getInstance().notifyStateChanged(id, newStatus);
    }

    private void run() {
        long begin = System.currentTimeMillis();
        // Duration adds up across runs. For example, 4000 ms before plus 2500 ms now stores 6500.
        long before = durationMillis;
        Throwable last = null;
        List<ServerResource> tries;
        synchronized (this) {
            // A copy, so resources added or removed during the run affect only the next run.
            tries = new ArrayList<>(resources);
        }
        for (ServerResource resource : tries) {
            if (stopRequested) {
                break;
            }
            try {
                fetch(resource, begin, before);
                last = null;
                errorCode = 0;
                break;
            } catch (DownloadHttpException e) {
                // `fetch` has already set `errorCode` for HTTP errors. The loop goes on to the
                // next resource, and if all fail, the last error is the one kept.
                last = e.setUrl(resource.url);
            } catch (IOException e) {
                errorCode = 2004;
                last = new DownloadIoException(2004, -1, String.valueOf(e.getMessage())).setThrowable(e);
            }
        }
        durationMillis = before + System.currentTimeMillis() - begin;
        synchronized (this) {
            if (cfgFile != null) {
                cfgFile.downloadDuration = durationMillis;
            }
            // An error raised while stopping doesn't mark the task failed; it ends as stopped
            // instead.
            if (last != null && !stopRequested) {
                error = last;
                if (last instanceof DownloadHttpException) {
                    ((DownloadHttpException) last).setRequestList(requests);
                }
                setStatus(STATUS_FAILED);
            } else if (status == STATUS_RUNNING && fileSize > 0 && downloadBytes >= fileSize) {
                if (cfgFile != null) {
                    cfgFile.delete();
                }
                setStatus(STATUS_DONE);
            } else if (status == STATUS_RUNNING) {
                setStatus(STATUS_STOPPED);
            }
            // Only done and failed runs are handed to statistics.
            if (status != STATUS_RUNNING && status != STATUS_STOPPED) {
                Map<String, String> stat = new HashMap<>();
                fillStat(stat);
                Statistics.getInstance().add(stat);
            }
        }
    }

    private void fetch(ServerResource resource, long begin, long before) throws IOException, DownloadHttpException {
        URL url = new URL(resource.url);
        // The first resource's host is the Host header fallback for IP resources.
        String originalHost = new URL(resources.get(0).url).getHost();
        HttpClientFactory factory = HttpClientFactory.getInstance();
        // The factory is null before the manager is started or after it is released.
        if (factory == null) {
            throw new IOException("download manager not started");
        }
        HttpURLConnection conn = factory.open(url);
        try {
            conn.setConnectTimeout(DownloadConfig.getInt("connect_timeout", 15000));
            conn.setReadTimeout(DownloadConfig.getInt("read_timeout", 30000));
            // `HttpURLConnection` doesn't follow redirects that switch protocol, such as http to
            // https. Such a 3xx is returned here and rejected below.
            conn.setInstanceFollowRedirects(true);
            if (resource.resourceType == Constant.ResourceType.RES_TYPE_IP_NO_DNS) {
                // Uses the host the no-DNS map gives for this IP, or else the original URL's host.
                String host = HostMapManager.getInstance().hostOfIp(url.getHost());
                conn.setRequestProperty("Host", host != null ? host : originalHost);
            }
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            // The resource headers are set after User-Agent, so they can override it. Cookie and
            // Referer come later and override those keys in turn.
            if (resource.headers != null) {
                for (Map.Entry<String, String> h : resource.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (resource.cookie != null) {
                conn.setRequestProperty("Cookie", resource.cookie);
            }
            if (resource.referer != null) {
                conn.setRequestProperty("Referer", resource.referer);
            }
            long offset = downloadBytes;
            if (offset > 0) {
                // An open-ended range from the bytes already held. For example, 1048576 bytes
                // gives "bytes=1048576-".
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            httpCode = code;
            // The address actually answered, after any redirects were followed.
            downloadUrl = conn.getURL().toString();
            synchronized (this) {
                requests.add(new RequestInfo(resource.url, code));
            }
            if (code / 100 == 3) {
                errorCode = -1;
                throw new DownloadHttpException(-1, code, "redirect without target");
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                errorCode = 2003;
                throw new DownloadHttpException(2003, code, "HTTP " + code);
            }
            String contentType = conn.getContentType();
            for (String refused : contentTypeBlacklist) {
                // A prefix match: a blacklist entry "text/" refuses "text/html; charset=utf-8".
                if (contentType != null && contentType.startsWith(refused)) {
                    errorCode = 2005;
                    throw new DownloadHttpException(2005, code, "content type " + contentType);
                }
            }
            // A 200 means the whole file is being sent, so writing restarts at byte 0 with the new
            // length. That length is -1 if unknown.
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
                fileSize = conn.getContentLengthLong();
            } else if (fileSize <= 0) {
                // A 206 with no known size takes offset plus remaining length: offset 1000 and
                // length 4000 give 5000.
                fileSize = offset + conn.getContentLengthLong();
            }
            downloadBytes = offset;
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                if (offset == 0) {
                    // Truncated on a full restart, so bytes of an older, longer file don't remain
                    // past the new end.
                    out.setLength(0);
                }
                out.seek(offset);
                byte[] buffer = new byte[16 * 1024];
                long lastSave = System.currentTimeMillis();
                for (int n; !stopRequested && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    downloadBytes += n;
                    long spent = System.currentTimeMillis() - begin;
                    // Counts bytes of this run only, over the time since the run began. For
                    // example, 2,000,000 bytes in 4000 ms gives 500,000 bytes per second.
                    speed = spent > 0 ? (downloadBytes - offset) * 1000 / spent : 0;
                    durationMillis = before + spent;
                    // Saves at most about once a second while reading; the finally block adds a
                    // last save.
                    if (System.currentTimeMillis() - lastSave > 1000) {
                        saveProgress();
                        lastSave = System.currentTimeMillis();
                    }
                }
                // With no content length, the size becomes the bytes read, but only after a read
                // that wasn't stopped.
                if (fileSize <= 0 && !stopRequested) {
                    fileSize = downloadBytes;
                }
            } finally {
                // Saves even when reading throws, so the next run resumes from the bytes actually
                // written.
                saveProgress();
            }
        } finally {
            conn.disconnect();
        }
    }

    private synchronized void saveProgress() {
        if (cfgFile == null) {
            return;
        }
        cfgFile.filesize = fileSize;
        // Records the one range still missing. Size 5000 with 3000 written gives segment 3000 to
        // 5000; an unknown size of -1 records none.
        cfgFile.lastRequestRangeOffset = Math.max(fileSize, downloadBytes);
        cfgFile.downloadingSegments.clear();
        if (fileSize > downloadBytes) {
            cfgFile.downloadingSegments.add(new DownloadSegment(downloadBytes, fileSize));
        }
        cfgFile.saveCfgData();
    }
}
