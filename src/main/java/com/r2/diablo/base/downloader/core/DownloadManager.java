/*
 * Drives an IUCDownloadManager engine from a dedicated HandlerThread, tracking each caller record
 * id in a running map and a bounded stopped map that pair the engine task id with a state
 * notifier. Public calls create, start, stop or kill engine tasks under this object's lock. Work
 * posted to the looper includes a self-rescheduling 2000 ms poll, a 5000 ms stat drain and
 * messages that attach extra server resources. The poll turns each running task's TaskInfo into
 * progress, completion or error callbacks. For each new task, an IP-for-host URL is added at once,
 * and a background thread follows HEAD redirects and posts an HTTPS form of the final URL back to
 * the looper. init must run before the task methods because they dereference mManager; unInit
 * clears both maps and pending messages but leaves the looper thread running.
 */
package com.r2.diablo.base.downloader.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.logic.UCDownloadManagerImpl;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.TaskInfo;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.data.DiablobaseData;
import com.r2.diablo.base.downloader.DownloadUtil;
import com.r2.diablo.base.downloader.hijack.HijackDefense;
import com.r2.diablo.base.downloader.pojo.DownloadRecord;
import com.r2.diablo.base.downloader.utils.FileUtil;

import cn.uc.downloadlib.task.DownloadTask;
import cn.uc.downloadlib.parameter.TaskIdResult;
import cn.uc.downloadlib.parameter.ServerResource;
import cn.uc.downloadlib.parameter.TaskStatContainer;
import cn.uc.downloadlib.parameter.TaskParams;
import cn.uc.downloadlib.parameter.TaskExtra;

import com.r2.diablo.arch.library.base.log.Logger;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager extends HandlerThread {

    /**
     * Patch hook checked at the top of most methods: when AndroidInstantRuntime.support returns
     * true for the method's key, the arguments go to ipc$dispatch and the original body is
     * skipped, returning the dispatched value where the method has one.
     */
    public static transient IpChange $ipChange;
    public static final String TAG = "Diablobase-DownloadManager";

    /**
     * Delay in milliseconds between state polls: updateTaskState posts
     * HANDLE_MSG_ID_UPDATE_TASK_STATE with this delay, so each running task gets a progress
     * callback about every two seconds.
     */
    public final static int UPDATE_DONWLOAD_STATE_TIMEOUT_MS = 2000;

    public final static int NONE_TASK_UPDATE_THREAD_SLEEP_TIMEOUT = 2000;

    public final static int NONE_TASK_UPDATE_THREAD_SLEEP_TIMEOUT_UNIT = 100;

    public final static int SYNC_WAIT_FOR_GET_TASK_STAT_TIMEOUT_MS = 100;

    /**
     * Period of the stat-report loop: getStatReport schedules the next
     * HANDLE_MSG_ID_GET_STAT_REPORT this many milliseconds ahead.
     */
    public final static int ASYNC_WAIT_FOR_GET_TASK_STAT_TIMEOUT_MS = 5000;

    public final static int TRY_TIMES_FOR_GET_TASK_STAT = 5;

    /**
     * Capacity of mTaskMapStopped. Before an entry is added to a full map, putTaskMapStopped
     * releases and drops the oldest entry, so at most five stopped tasks keep their engine task.
     */
    public final static int TASK_MAP_STOPPED_CACHE_MAX_COUNT = 5;

    public static final int MAX_HTTP_CONNECTIONS = 20;

    /**
     * Connect and read timeouts in milliseconds for each HEAD probe in getRedirectURL. With five
     * probes per getRedirectUrlWithRetry call and three rounds in runGetRedirectUrlTask, a host
     * that always times out can hold the redirect thread for up to 15 × 10 s = 150 s.
     */
    public static final int HTTP_CONNECT_TIME_OUT_ITME = 5000;

    public static final int HTTP_READ_TIME_OUT_TIME = 5000;

    public static final String[] DOWNLOAD_HOSTS = { "dl-primary.example", "dl-secondary.example" };

    /**
     * Sent as TaskParams.userAgent for every task created after init; unInit clears it.
     */
    public String mUserAgent = null;

    public Context mContext = null;

    /**
     * Download engine obtained from DownloadUtil.getDownloader. It is non-null from init until
     * unInit, and hasInit reports exactly that.
     */
    public IUCDownloadManager mManager;

    //SocketAddressMap, host-IPAddress
    public final Map<String, String> mHost2IP = new ConcurrentHashMap<>();

    /**
     * Tasks currently handed to the engine, keyed by the caller's record id (DownloadRecord.id,
     * called fastDlId elsewhere). handleUpdateTaskState removes completed entries through its
     * iterator while scanning.
     */
    public final Map<Integer, TaskIdAndNotifier> mTaskMapRunning = new ConcurrentHashMap<>(16, 0.9f, 1);

    /**
     * Stopped or failed tasks whose engine task is kept so it can be resumed. LinkedHashMap keeps
     * insertion order, which putTaskMapStopped uses to evict the oldest entry first. Iteration
     * over the synchronized wrapper happens only inside methods that hold this object's lock.
     */
    public final Map<Integer, TaskIdAndNotifier> mTaskMapStopped = Collections.synchronizedMap(new LinkedHashMap<Integer, TaskIdAndNotifier>(16, 0.9f));

    /**
     * Handler bound to this thread's looper, created in init and nulled in unInit. sendMessage and
     * sendMessageDelay drop messages while it is null, which also ends both self-rescheduling
     * loops.
     */
    public UpdateTaskStateHandler mHandler;

    public int mNoneTaskSleepTimeout = NONE_TASK_UPDATE_THREAD_SLEEP_TIMEOUT;

    /**
     * Restarts granted by canReStartTask, keyed by engine task id; the map is created lazily on
     * the first request.
     */
    public Map<Long,Integer> retryTaskIds;

    /**
     * Value stored in both task maps: the engine task id plus the caller's notifier, which may be
     * null.
     */
    public static class TaskIdAndNotifier {
        public long taskId;
        public IDownloadStateChangeNotifier notifier;
    }

    /**
     * Message payload for both add-resource messages. runGetRedirectUrlTask overwrites url with
     * the HTTPS form and reposts the same instance.
     */
    public class TaskIdAndUrl {
        public long taskId;
        public URL url;

        public TaskIdAndUrl(long taskId, URL url) {
            this.taskId = taskId;
            this.url = url;
        }
    }

    /**
     * Outcome of one HEAD probe. The code starts as EXCEPTION, so a result returned from the catch
     * path keeps it. redirectURL is set only for SUCCESS (the probed URL) and RETRY (the Location
     * target).
     */
    public static class RedirectResult {
        public static final int REDIRECT_RESULT_SUCCESS = 1;
        public static final int REDIRECT_RESULT_RETRY = 2;
        public static final int REDIRECT_RESULT_FAIL = 3;
        public static final int REDIRECT_RESULT_EXCEPTION = 4;
        public int redirectResultCode = REDIRECT_RESULT_EXCEPTION;
        public URL redirectURL;
    }

    /**
     * Runs every message kind on the manager's looper thread, so state polls, stat drains and
     * resource additions execute one at a time.
     */
    public class UpdateTaskStateHandler extends Handler {
        public transient static IpChange $ipChange;

        public static final int HANDLE_MSG_ID_UNKNOWN = 0;
        public static final int HANDLE_MSG_ID_UPDATE_TASK_STATE = 1;
        public static final int HANDLE_MSG_ID_ADD_SERVER_RESOURCE = 2;
        public static final int HANDLE_MSG_ID_GET_STAT_REPORT = 3;
        public static final int HANDLE_MSG_ID_ADD_SERVER_RESOURCE_HTTPS = 4;

        public UpdateTaskStateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1041102868")) {
                $ipChange.ipc$dispatch("-1041102868", new Object[]{this, msg});
                return;
            }
            try {
                // Any exception from a branch is caught and logged below, so one failing message
                // does not stop the looper. The state poll re-arms before doing its work, and the
                // stat drain re-arms after its own try/catch.
                switch (msg.what) {
                    case HANDLE_MSG_ID_UPDATE_TASK_STATE:
                        handleUpdateTaskState();
                        break;
                    case HANDLE_MSG_ID_ADD_SERVER_RESOURCE:
                        handleAddServerResource(msg);
                        break;
                    case HANDLE_MSG_ID_ADD_SERVER_RESOURCE_HTTPS:
                        handleAddHttpsServerResource(msg);
                        break;
                    case HANDLE_MSG_ID_GET_STAT_REPORT:
                        handleGetStatReport();
                        break;
                    default:
                        Logger.warn("default msg error. msg=" + msg.toString());
                        break;
                }
                super.handleMessage(msg);
            }catch (Exception e){
                Logger.warn(e);
            }
        }
    }

    /**
     * The thread is named after TAG; init starts it, not the constructor.
     */
    public DownloadManager() {
        super(TAG);
    }

    /**
     * <p> DownloadManager初始化
     */
    public synchronized void init(final Context context, boolean logEnabled, final String userAgent, URLProxy proxy) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1549710562")) {
            $ipChange.ipc$dispatch("1549710562", new Object[]{this, context, new Boolean(logEnabled), userAgent, proxy});
            return;
        }
        Logger.debug("Diablobase-DownloadManager init.");
        // A second init while mManager is set is ignored, so the context, user agent and proxy
        // from the first call stay in effect until unInit.
        if (hasInit()) {
            Logger.warn("DownloadManager has initalized already.");
            return;
        }

        mContext = context;
        mUserAgent = userAgent;
        // The engine is built with the proxy. The log switch and the HTTPS hijack whitelist from
        // HijackDefense are pushed into it before any task exists.
        mManager = DownloadUtil.getDownloader(proxy);
        mManager.setLogSwitch(logEnabled);
        mManager.setHttpsMap(HijackDefense.getInstance().getHijackMap()); // 初始化Https劫持白名单

        if (mManager != null) {
            //只要线程已面向消息循环开始后才会是true
            if (!isAlive()) {
                try {
                    // A Thread can be started only once. unInit keeps the looper running, so a
                    // later init reuses it.
                    start();
                } catch (IllegalThreadStateException e) {
                    Logger.warn(e);
                }
            }
            // HandlerThread.getLooper waits until the started thread has prepared its looper and
            // returns null only if the thread is not alive, so the handler and both loops are
            // created only on a running thread.
            if (getLooper() != null) {
                // Create handler with thread's looper
                mHandler = new UpdateTaskStateHandler(getLooper());
                // unInit removed every message of the previous handler, so after a re-init only
                // one state poll and one stat loop are pending.
                initMessage();
            }
        }
    }

    /**开始定时更新任务状态和获取统计信息*/
    private void initMessage() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1060409832")) {
            $ipChange.ipc$dispatch("1060409832", new Object[]{this});
            return;
        }
        // The first state poll runs after 2000 ms and the first stat report after 5000 ms. Each
        // re-arms itself.
        updateTaskState();
        getStatReport();
    }

    /**退出初始化*/
    private void unInitMessage() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-68064671")) {
            $ipChange.ipc$dispatch("-68064671", new Object[]{this});
            return;
        }
        //移除消息队列中updateTaskState和GET_STAT_REPORT方法
        mHandler.removeMessages(UpdateTaskStateHandler.HANDLE_MSG_ID_UPDATE_TASK_STATE);
        mHandler.removeMessages(UpdateTaskStateHandler.HANDLE_MSG_ID_GET_STAT_REPORT);
    }

    /**
     * True from the moment init obtains an engine until unInit sets mManager back to null.
     */
    public boolean hasInit() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-47734759")) {
            return (Boolean) $ipChange.ipc$dispatch("-47734759", new Object[]{this});
        }
        return mManager != null;
    }

    public synchronized void unInit() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "345627298")) {
            $ipChange.ipc$dispatch("345627298", new Object[]{this});
            return;
        }
        Logger.debug("Diablobase-DownloadManager uninit.");
        mContext = null;
        mUserAgent = null;
        // Entries in both maps are not released one by one here; only mManager.unInit is called
        // before the maps are cleared.
        if (mManager != null) {
            mManager.unInit();
            mManager = null;
        }
        mTaskMapStopped.clear();
        mTaskMapRunning.clear();
        // removeCallbacksAndMessages also drops queued add-resource messages. With mHandler null,
        // a later send from a redirect thread does nothing. The HandlerThread keeps running for
        // the next init.
        if (mHandler != null) {
            unInitMessage();
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Cancels a task by record id. A running task is reset and released, and a stopped task is
     * only released. An id found in neither map leaves everything unchanged.
     */
    public synchronized void killDownload(int fastDlId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "160142686")) {
            $ipChange.ipc$dispatch("160142686", new Object[]{this, fastDlId});
            return;
        }
        Logger.debug("Diablobase-DownloadManager killDownload id=" + fastDlId);
        TaskIdAndNotifier tan = mTaskMapRunning.get(fastDlId);
        if (tan != null) {
            /** 停止下载并清空缓存文件*/
            mManager.resetTask(tan.taskId);
            /** 释放下载任务*/
            mManager.releaseTask(tan.taskId);
            mTaskMapRunning.remove(fastDlId);
            return;
        }

        tan = mTaskMapStopped.get(fastDlId);
        if (tan != null) {
            mManager.releaseTask(tan.taskId);
            mTaskMapStopped.remove(fastDlId);
        }
    }

    /**
     * 删除指定下载文件
     */
    public static synchronized void deleteDownloadFile(String filePath) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1238403450")) {
            $ipChange.ipc$dispatch("-1238403450", new Object[]{filePath});
            return;
        }
        // Removes the target file together with its .dat and .cfg companions. Being static, the
        // method locks on the class, not on a manager instance.
        FileUtil.deleteFile(filePath);
        FileUtil.deleteFile(filePath + ".dat");
        FileUtil.deleteFile(filePath + ".cfg");
    }

    /**
     * Resumes or creates the task for a record. A stopped entry with the same id is taken out of
     * mTaskMapStopped and restarted by its engine id. Otherwise a new engine task is built from
     * the record's URL, destination path and TaskExtra fields. Whenever an entry is obtained, it
     * goes into mTaskMapRunning, onPrepare is called and true is returned.
     */
    public synchronized boolean startDownload(DownloadRecord downloadTask, IDownloadStateChangeNotifier notifier) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-2012164425")) {
            return (Boolean) $ipChange.ipc$dispatch("-2012164425", new Object[]{this, downloadTask, notifier});
        }
        if (downloadTask == null) {
            return false;
        }
        Logger.debug("Diablobase-DownloadManager startDownload id=" + downloadTask.id);
        //先从暂停队列中找找是否有
        TaskIdAndNotifier tan = mTaskMapStopped.remove(downloadTask.id);
        if (tan != null) {
            //再次启动下载
            boolean success = startDownload(tan);
            // A failed restart is only logged; the entry still goes to mTaskMapRunning below and
            // the method returns true.
            if (!success) {
                Logger.error("Diablobase-DownloadManager startDownload fail" + downloadTask.id);
            }
        } else {
            //开始下载
            TaskExtra taskExtra = new TaskExtra();
            taskExtra.fileLength = downloadTask.fileLength;
            taskExtra.hashSize = downloadTask.hashSize;
            taskExtra.headMd5 = downloadTask.headMd5;
            taskExtra.tailCrc = downloadTask.tailCrc;
            taskExtra.gameId = downloadTask.gameId;
            taskExtra.id = downloadTask.id;
            taskExtra.type = downloadTask.type;
            // Null here means a malformed URL, a destination path without '/', or an engine create
            // or start result other than 10000.
            tan = startDownload(downloadTask.appUrl, downloadTask.appDestPath, notifier, taskExtra);
        }

        if (tan != null) {
            //加入运行队列
            mTaskMapRunning.put(downloadTask.id, tan);
            if (tan.notifier != null) {
                //准备下载
                tan.notifier.onPrepare();
            }
            return true;
        }
        Logger.error("startDownload error. task is null");
        return false;
    }

    /**
     * Only running tasks are affected. Their engine task is stopped but not released, and the
     * entry moves to the stopped cache.
     */
    public synchronized void stopDownload(int fastDlId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1378716674")) {
            $ipChange.ipc$dispatch("1378716674", new Object[]{this, fastDlId});
            return;
        }
        Logger.debug("Diablobase-DownloadManager stopDownload id=" + fastDlId);

        TaskIdAndNotifier tan = mTaskMapRunning.get(fastDlId);
        if (tan != null) {
            /** 停止下载*/
            mManager.stopTask(tan.taskId);
            // When five entries are already stopped, putTaskMapStopped releases and drops the
            // oldest of them to make room.
            putTaskMapStopped(fastDlId, tan);
            mTaskMapRunning.remove(fastDlId);
        }
    }

    public synchronized boolean isTaskRunning(int fastDlId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-2051309512")) {
            return (Boolean) $ipChange.ipc$dispatch("-2051309512", new Object[]{this, fastDlId});
        }
        TaskIdAndNotifier tan = mTaskMapRunning.get(fastDlId);
        return tan != null;
    }

    /**
     * Counts running tasks plus cached stopped ones. Completed tasks have been removed by
     * handleUpdateTaskState and no longer count.
     */
    public synchronized int taskCount() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "795737544")) {
            return (Integer) $ipChange.ipc$dispatch("795737544", new Object[]{this});
        }
        return (mTaskMapRunning.size() + mTaskMapStopped.size());
    }

    /**
     * Looks in the running map first, then the stopped map, and returns null when the id is in
     * neither or the entry has no notifier.
     */
    public synchronized IDownloadStateChangeNotifier getDownloadStateChangeNotifier(int fastDlId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1757463059")) {
            return (IDownloadStateChangeNotifier) $ipChange.ipc$dispatch("-1757463059", new Object[]{this, fastDlId});
        }
        TaskIdAndNotifier tan = mTaskMapRunning.get(fastDlId);
        if (tan != null) {
            return tan.notifier;
        } else {
            tan = mTaskMapStopped.get(fastDlId);
            if (tan != null) {
                return tan.notifier;
            }
        }
        return null;
    }

    /**
     * Same lookup order as getDownloadStateChangeNotifier, but returns the whole entry so callers
     * also get the engine task id.
     */
    public synchronized TaskIdAndNotifier getTaskIdAndNotifier(int fastDlId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "473577463")) {
            return (TaskIdAndNotifier) $ipChange.ipc$dispatch("473577463", new Object[]{this, fastDlId});
        }
        TaskIdAndNotifier tan = mTaskMapRunning.get(fastDlId);
        if (tan != null) {
            return tan;
        }
        tan = mTaskMapStopped.get(fastDlId);
        if (tan != null) {
            return tan;
        }
        return null;
    }

    /**
     * Restarts an existing engine task. Only a startTask result of exactly 10000 counts as
     * success; any other value is logged and returned as false.
     */
    private boolean startDownload(TaskIdAndNotifier tan) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1633365127")) {
            return (Boolean) $ipChange.ipc$dispatch("-1633365127", new Object[]{this, tan});
        }
        int result = mManager.startTask(tan.taskId);
        if (result == 10000) {
            return true;
        } else {
            Logger.error("startDownload error. result=" + result);
        }
        return false;
    }

    /**添加下载任务*/
    private TaskIdAndNotifier startDownload(final String url, final String name,
                                            IDownloadStateChangeNotifier notifier, TaskExtra taskExtra) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "564671601")) {
            return (TaskIdAndNotifier) $ipChange.ipc$dispatch("564671601", new Object[]{this, url, name, notifier, taskExtra});
        }
        // Parsing comes first, so an invalid string fails before the engine creates anything. The
        // parsed URL is reused for the server-resource lookup.
        URL urlTemp = null;
        try {
            urlTemp = new URL(url);
        } catch (MalformedURLException e) {
            Logger.error(e);
        }
        if (urlTemp == null) {
            return null;
        }
        /** 文件下载后保存的路径*/
        int index = name.lastIndexOf("/");
        // name is a full path split at the last '/'. For example "/data/dl/a.apk" gives savePath
        // "/data/dl/" (slash kept) and fileName "a.apk". A name with no slash is rejected.
        if (index == -1) {
            return null;
        }

        TaskParams taskParams = new TaskParams();
        taskParams.url = url;
        taskParams.savePath = name.substring(0, index + 1);
        taskParams.fileName = name.substring(index + 1);
        taskParams.extra = taskExtra;
        taskParams.userAgent = mUserAgent;

        TaskIdResult taskIdResult = new TaskIdResult();
        if (mManager.createTask(taskParams, taskIdResult) == 10000) {
            TaskIdAndNotifier tan = new TaskIdAndNotifier();
            tan.taskId = taskIdResult.getTaskId();
            tan.notifier = notifier;

            // Posts HANDLE_MSG_ID_ADD_SERVER_RESOURCE to the looper, so the IP and HTTPS sources
            // are attached asynchronously rather than on the caller's thread.
            addServerResource(tan.taskId, urlTemp);

            if (mManager.startTask(tan.taskId) == 10000) {
                return tan;
            }else{
                //释放下载任务
                mManager.releaseTask(tan.taskId);
            }
        }
        return null;
    }

    /**
     * 轮询运行中的任务，分发进度、完成和错误回调，出错的任务移入暂停队列
     */
    private synchronized void handleUpdateTaskState() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1036653628")) {
            $ipChange.ipc$dispatch("-1036653628", new Object[]{this});
            return;
        }
        Logger.debug("Diablobase-DownloadManager handleUpdateTaskState ");
        // The next poll is armed first, so anything thrown below is logged by handleMessage
        // without ending the two-second cycle.
        updateTaskState();
        // Runs on the looper under this object's lock, so callers cannot start or stop tasks
        // mid-scan. Entries without a notifier are skipped entirely and are never removed by this
        // loop.
        Iterator<Map.Entry<Integer, TaskIdAndNotifier>> iter = mTaskMapRunning.entrySet().iterator();
        // Failed ids are collected and moved only after the loop, so the stopped-map insertion and
        // any eviction it causes happen outside the iteration.
        ArrayList<Integer> workAroundIdList = new ArrayList<Integer>();
        while (iter.hasNext()) {
            Map.Entry<Integer, TaskIdAndNotifier> entry = iter.next();
            int key = entry.getKey();
            TaskIdAndNotifier tan = entry.getValue();
            if (tan == null) {
                continue;
            }
            IDownloadStateChangeNotifier stateChangeNotifier = tan.notifier;
            if (stateChangeNotifier == null) {
                continue;
            }
            TaskInfo taskInfo = new TaskInfo();
            int ret = mManager.getTaskInfo(tan.taskId, taskInfo);
            if (10000 == ret) {
                switch (taskInfo.mTaskStatus) {
                    //下载运行中
                    case 1: {
                        // Under status 1, a byte count at or beyond the file size is capped at
                        // fileSize - 1. For example, 100 of 100 bytes is reported as 99 of 100, so
                        // only the status 2 branch ever reports the full value.
                        if (taskInfo.mDownloadBytes >= taskInfo.mFileSize) {
                            stateChangeNotifier.onProgressUpdate(taskInfo.mFileSize - 1, taskInfo.mFileSize, taskInfo.mDownloadSpeed);
                        } else {
                            //更新进度
                            stateChangeNotifier.onProgressUpdate(taskInfo.mDownloadBytes, taskInfo.mFileSize, taskInfo.mDownloadSpeed);
                        }
                        break;
                    }
                    //下载完成清除任务
                    case 2: {
                        // Status 2 sends one last real progress value, then onComplete with the
                        // file size as both counts. The engine task is then stopped and released,
                        // and the entry is removed through the iterator.
                        stateChangeNotifier.onProgressUpdate(taskInfo.mDownloadBytes, taskInfo.mFileSize, taskInfo.mDownloadSpeed);
                        stateChangeNotifier.onComplete(taskInfo.mFileSize, taskInfo.mFileSize, taskInfo.mDownloadDuration, taskInfo.mDownloadUrl);
                        mManager.stopTask(tan.taskId);
                        mManager.releaseTask(tan.taskId);
                        iter.remove();
                        break;
                    }
                    //下载报错停止任务清除
                    case 3: {
                        // Status 3 looks up the engine's DownloadTask. If judgeDownloadError
                        // starts a recovery, no error is reported and the task stays in the
                        // running map for the next poll.
                        DownloadTask downloadTask = UCDownloadManagerImpl.getInstance().getDownloadTask(tan.taskId);
                        /**这里其实都有可能会为空*/
                        if(judgeDownloadError(downloadTask,taskInfo)==false){
                            break;
                        }
                        //下载发生错误，通过回调出去
                        Throwable t = null;
                        if(null!=downloadTask) {
                            t = downloadTask.getError();
                        }
                        // The Throwable is null when no DownloadTask was found. Recording the key
                        // means the task is stopped and cached as stopped after the scan.
                        stateChangeNotifier.onError(taskInfo.mDownloadBytes, taskInfo.mErrorCode, taskInfo.mHttpCode,t);
                        workAroundIdList.add(key);
                        break;
                    }
                    // Any other status produces no callback, and the task stays in the running
                    // map.
                    default: {
                        break;
                    }
                }
            } else {
                //获取任务详情失败
                Logger.error("[error] getTaskInfo taskId:%d, result:%d", tan.taskId, ret);
            }
        }

        // Each failed task leaves the running map and is stopped in the engine but not released.
        // It is then cached so startDownload can resume it by record id.
        for (Integer id : workAroundIdList) {
            TaskIdAndNotifier tan = mTaskMapRunning.remove(id);
            if (tan != null) {
                mManager.stopTask(tan.taskId);
                //加入暂停下载队列,等待再次下载
                putTaskMapStopped(id, tan);
            }
        }
    }

    /**加入暂停队列，队列已满时释放并移除最早的一个任务*/
    private void putTaskMapStopped(int id, TaskIdAndNotifier tan) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-547729655")) {
            $ipChange.ipc$dispatch("-547729655", new Object[]{this, new Integer(id), tan});
            return;
        }
        // Eviction example: with ids 1 to 5 inserted in order, adding id 6 releases id 1's engine
        // task and removes it, leaving 2 to 6. Re-adding an id that is already present in a full
        // map also evicts the oldest entry first.
        if (mTaskMapStopped.size() < TASK_MAP_STOPPED_CACHE_MAX_COUNT) {
            mTaskMapStopped.put(id, tan);
        } else {
            Iterator<Map.Entry<Integer, TaskIdAndNotifier>> iter
                    = mTaskMapStopped.entrySet().iterator();
            if (iter.hasNext()) {
                Map.Entry<Integer, TaskIdAndNotifier> entry = iter.next();
                TaskIdAndNotifier evicted = entry.getValue();
                mManager.releaseTask(evicted.taskId);
                mTaskMapStopped.remove(entry.getKey());
            }
            mTaskMapStopped.put(id, tan);
        }
    }

    /**
     * Hands the task id and original URL to the looper, so the host lookup and the start of
     * redirect probing happen on the manager thread.
     */
    private void addServerResource(long taskId, URL url) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1797352522")) {
            $ipChange.ipc$dispatch("-1797352522", new Object[]{this, new Long(taskId), url});
            return;
        }
        Message m = Message.obtain();
        m.what = UpdateTaskStateHandler.HANDLE_MSG_ID_ADD_SERVER_RESOURCE;
        m.obj = new TaskIdAndUrl(taskId, url);
        sendMessage(m);
    }

    /**
     * Called from the redirect thread. Posting back keeps every addServerResource call on the
     * looper thread.
     */
    private void addHttpsServerResource(TaskIdAndUrl payload) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "687053291")) {
            $ipChange.ipc$dispatch("687053291", new Object[]{this, payload});
            return;
        }
        Message m = Message.obtain();
        m.what = UpdateTaskStateHandler.HANDLE_MSG_ID_ADD_SERVER_RESOURCE_HTTPS;
        m.obj = payload;
        sendMessage(m);
    }

    private void handleAddServerResource(Message msg) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-151174776")) {
            $ipChange.ipc$dispatch("-151174776", new Object[]{this, msg});
            return;
        }
        // Adds up to two sources: an IP-for-host URL now, when the host resolves, and later an
        // HTTPS URL when the redirect thread finishes. The thread later mutates this same payload
        // object.
        TaskIdAndUrl payload = (TaskIdAndUrl) msg.obj;
        if (payload == null) {
            return;
        }

        long time = System.currentTimeMillis();
        long taskId = payload.taskId;
        URL url = payload.url;
        // Besides building the URL, getNoDNSIPURL records host to IP in mHost2IP and pushes the
        // map to the engine when the IP changed.
        URL href = getNoDNSIPURL(url);
        if (href != null) {
            //以host->IP方式添加服务器资源
            ServerResource serverResource = new ServerResource();
            serverResource.url = href.toString();
            serverResource.resourceType = Constant.ResourceType.RES_TYPE_IP_NO_DNS;
            mManager.addServerResource(taskId, serverResource);
        }

        //获取重定向后的链接，再转成HTTPS链接
        runGetRedirectUrlTask(url, payload);
        // The logged time covers resolution and thread start only; the redirect probing runs on
        // the new thread.
        Logger.debug("handleAddServerResource tickcount=" + (System.currentTimeMillis() - time));
    }

    /**
     * Starts one new thread per task to find where the original URL redirects. Up to three rounds
     * of getRedirectUrlWithRetry (five probes each) are tried, and the first round that returns a
     * URL different from the original ends the loop.
     */
    private void runGetRedirectUrlTask(URL urlTemp, TaskIdAndUrl payload) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-467654102")) {
            $ipChange.ipc$dispatch("-467654102", new Object[]{this, urlTemp, payload});
            return;
        }
        new Thread() {
            public static transient IpChange $ipChange;

            //获取重定向链接
            public void run() {
                if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1635592121")) {
                    $ipChange.ipc$dispatch("-1635592121", new Object[]{this});
                    return;
                }
                if (urlTemp == null){
                    return;
                }
                URL url = urlTemp;
                int tryCounter = 0;
                boolean isNeedReportHttpsMap = false;
                while (tryCounter++ < 3) {
                    Logger.debug("Diablobase-DownloadManager DownloadManager###getRedirectUrl retry count:" + tryCounter);
                    URL tempUrl = getRedirectUrlWithRetry(url, 5);
                    if (tempUrl != null && !tempUrl.equals(url)) {
                        //拿到了不同的重定向链接
                        url = tempUrl;
                        isNeedReportHttpsMap = true;
                        break;
                    }
                }
                // Only a changed URL is converted. getHttpsUrl returns null when HijackDefense
                // gives no HTTPS host; the message is still posted, and
                // handleAddHttpsServerResource then adds nothing.
                if (isNeedReportHttpsMap) {
                    url = getHttpsUrl(url);
                    payload.url = url;
                    addHttpsServerResource(payload);
                }
            }
        }.start();
    }

    /**
     * 将HTTPS链接作为服务器资源添加到下载任务
     */
    private void handleAddHttpsServerResource(Message msg) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "422101083")) {
            $ipChange.ipc$dispatch("422101083", new Object[]{this, msg});
            return;
        }
        TaskIdAndUrl payload = (TaskIdAndUrl) msg.obj;
        if (payload == null) {
            return;
        }
        URL url = payload.url;
        long taskId = payload.taskId;
        // Typed RES_TYPE_HTTPS, distinct from the RES_TYPE_IP_NO_DNS source added by
        // handleAddServerResource.
        if (url != null) {
            ServerResource httpsResource = new ServerResource();
            httpsResource.url = url.toString();
            httpsResource.resourceType = Constant.ResourceType.RES_TYPE_HTTPS;
            mManager.addServerResource(taskId, httpsResource);
        }
    }

    /**
     * Sends immediately, but drops the message once unInit has nulled mHandler, for example when a
     * redirect thread finishes after shutdown.
     */
    private void sendMessage(Message msg) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1452996685")) {
            $ipChange.ipc$dispatch("-1452996685", new Object[]{this, msg});
            return;
        }
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Schedules the next stat drain 5000 ms ahead. initMessage calls it once, and
     * handleGetStatReport calls it again at the end of every run, forming the loop.
     */
    private void getStatReport() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1896409535")) {
            $ipChange.ipc$dispatch("-1896409535", new Object[]{this});
            return;
        }
        Message updateStateMessage = Message.obtain();
        updateStateMessage.what = UpdateTaskStateHandler.HANDLE_MSG_ID_GET_STAT_REPORT;
        sendMessageDelay(updateStateMessage, DownloadManager.ASYNC_WAIT_FOR_GET_TASK_STAT_TIMEOUT_MS);
    }

    /**
     * Both periodic loops are scheduled through here, so they stop once mHandler is null.
     */
    private void sendMessageDelay(Message updateStateMessage, long time) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1239784202")) {
            $ipChange.ipc$dispatch("1239784202", new Object[]{this, updateStateMessage, new Long(time)});
            return;
        }
        if (mHandler != null) {
            //延迟发送消息
            mHandler.sendMessageDelayed(updateStateMessage, time);
        }
    }

    private void handleGetStatReport() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1818243337")) {
            $ipChange.ipc$dispatch("1818243337", new Object[]{this});
            return;
        }
        TaskStatContainer taskStatContainer = new TaskStatContainer();
        try {
            mManager.getAllStat(taskStatContainer);
            // The engine fills the container with one map per stat entry. Each map goes to
            // reportTaskWaStat and the list is then cleared. The reschedule below sits outside the
            // try/catch, so an engine failure does not end the loop.
            if (taskStatContainer.stats.size() > 0) {
                for (Map<String, String> entry : taskStatContainer.stats) {
                    reportTaskWaStat(entry);
                }
                taskStatContainer.stats.clear();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        getStatReport();
    }

    /**
     * 将消息加入队列
     */
    private void updateTaskState() {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-1700240644")) {
            $ipChange.ipc$dispatch("-1700240644", new Object[]{this});
            return;
        }
        // Posts the next poll 2000 ms ahead. Because handleUpdateTaskState calls this before
        // scanning, polls start every two seconds regardless of how long a scan takes.
        Message updateStateMessage = Message.obtain();
        updateStateMessage.what = UpdateTaskStateHandler.HANDLE_MSG_ID_UPDATE_TASK_STATE;
        //2s后再处理更新任务消息
        sendMessageDelay(updateStateMessage, UPDATE_DONWLOAD_STATE_TIMEOUT_MS);
    }

    /**
     * 对下载出错的任务尝试恢复，返回true表示需要按错误处理
     */
    private boolean judgeDownloadError(DownloadTask downloadTask, TaskInfo taskInfo) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1910362565")) {
            return (Boolean) $ipChange.ipc$dispatch("1910362565", new Object[]{this, downloadTask, taskInfo});
        }
        // Without a DownloadTask nothing can be retried, so the failure goes to onError.
        if (null == downloadTask) {
            return true;
        }
        int errorCode = taskInfo.mErrorCode; /** 下载任务失败错误码*/
        int httpCode = taskInfo.mHttpCode;
        boolean continueJudge = true;

        // Checks run in order and the first match wins. errorCode -1 with HTTP 302 asks the task
        // to redo its redirect without using the restart budget, so this can happen on every poll
        // that sees that state.
        if (continueJudge && (errorCode == -1) && (httpCode == 302)) {
            // 302跳转遇到错误，重新处理重定向
            downloadTask.retryRedirect();
            continueJudge = false;
        }
        // errorCode 2003 with HTTP 403, and errorCode 2004 with any HTTP code, restart the task by
        // stop then start, but only while canReStartTask allows it. Both cases share one budget
        // per engine task id.
        if (continueJudge && (errorCode == 2003) && (httpCode == 403) && canReStartTask(taskInfo.mTaskId)) {
            // URL出现了403错误，重新启动一次
            downloadTask.stop();
            downloadTask.start();
            continueJudge = false;
        }
        if (continueJudge && (errorCode == 2004) && canReStartTask(taskInfo.mTaskId)) {
            downloadTask.stop();
            downloadTask.start();
            continueJudge = false;
        }
        // true means no recovery was attempted, and the caller reports onError and moves the task
        // to the stopped cache.
        return continueJudge;

    }

    /**
     * Allows one restart per engine task id. The first call stores 1 and returns true; every later
     * call for the same id finds 1 and returns false. A task that gets a new engine id starts with
     * a fresh budget.
     */
    private boolean canReStartTask(long taskId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1783610305")) {
            return (Boolean) $ipChange.ipc$dispatch("1783610305", new Object[]{this, new Long(taskId)});
        }
        if (retryTaskIds == null) {
            retryTaskIds = new ConcurrentHashMap<>(8);
        }
        Integer retryCount = retryTaskIds.get(taskId);
        if (retryCount == null || retryCount  < 1 ) {
            if(retryCount==null) {
                retryCount = 0;
            }
            ++retryCount;
            retryTaskIds.put(taskId, retryCount);
            return true;
        }
        return false;
    }

    /**
     * 根据host查找到对应的ip
     */
    private URL getNoDNSIPURL(URL url) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1804435085")) {
            return (URL) $ipChange.ipc$dispatch("1804435085", new Object[]{this, url});
        }
        if (url != null) {
            String host = url.getHost();
            String ip = updateHost2IP(host); //获取Host的IP地址
            if(ip!=null){
                try {
                    URL ipUrl = new URL(url.getProtocol(), ip, url.getPort(), url.getFile());
                    Logger.debug("getNoDNSIPURL url:%s", ipUrl.toString());
                    return ipUrl;
                } catch (MalformedURLException e) {
                    Logger.warn(e);
                }
            }
        }
        return null;
    }

    /**获取Redirect Https*/
    private URL getHttpsUrl(URL url) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "-145893647")) {
            return (URL) $ipChange.ipc$dispatch("-145893647", new Object[]{this, url});
        }
        // The host is resolved only to refresh mHost2IP, and the returned IP is unused here.
        // HijackDefense maps the host to an HTTPS host; an empty answer means there is no HTTPS
        // form, so null is returned. The original port is kept.
        if (url != null) {
            String host = url.getHost();
            updateHost2IP(host);
            host = HijackDefense.getInstance().getHttpsHost(host);
            if (!TextUtils.isEmpty(host)) {
                try {
                    URL httpsUrl = new URL("https", host, url.getPort(), url.getFile());
                    Logger.debug("getHttpsURL url:%s", httpsUrl.toString());
                    return httpsUrl;
                } catch (MalformedURLException e) {
                    Logger.warn(e);
                }
            }
        }
        return null;
    }

    private String updateHost2IP(String host) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "577557311")) {
            return (String) $ipChange.ipc$dispatch("577557311", new Object[]{this, host});
        }
        /** 从DiablobaseData缓存中拿到ip地址*/
        String ip = DiablobaseApp.getInstance().get(DiablobaseData.class).resolveSingleIpFromCache(host);
        if (ip == null) {
            //缓存中没有时重新解析域名ip
            DiablobaseApp.getInstance().get(DiablobaseData.class);
            ip = DiablobaseData.getInstance().resolveSingleIp(host);
        }

        String mapedIp = mHost2IP.get(host);
        if (ip != null && !ip.equals(mapedIp)) {
            mHost2IP.put(host, ip);
            IUCDownloadManager manager = mManager;
            if (manager != null) {
                manager.setNoDNSMap(mHost2IP);
            }
            Logger.debug("updateHost2IP mHost2IP:%s", mHost2IP.toString());
        }
        return ip;
    }

    /**
     * 用HEAD请求获取url的重定向结果
     */
    private RedirectResult getRedirectURL(URL url) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1780398807")) {
            return (RedirectResult) $ipChange.ipc$dispatch("1780398807", new Object[]{this, url});
        }
        RedirectResult result = new RedirectResult();
        HttpURLConnection conn = null;
        try {
            // Redirects are not followed automatically so the Location header can be read. A HEAD
            // request is enough because only the status line and headers matter.
            conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(false);
            // 设置连接超时为5秒
            conn.setConnectTimeout(HTTP_CONNECT_TIME_OUT_ITME);
            // 设置读取超时为5秒
            conn.setReadTimeout(HTTP_READ_TIME_OUT_TIME);
            // 设置请求头，和下载服务器保持连接
            conn.setRequestProperty("Connection", "Keep-Alive");
            // 不使用压缩编码
            conn.setRequestProperty("Accept-Encoding", "identity");
            // User-Agent请求头
            conn.setRequestProperty("User-Agent", "BrivoViaClient/android");
            // 使用head方法只获取请求头就够了（包括url重定向地址）
            conn.setRequestMethod("HEAD");
            // 获取服务器返回的响应码
            int responseCode = conn.getResponseCode();
            // 301, 302 and 303 give RETRY, with Location resolved against the probed URL so
            // relative targets work. 200 gives SUCCESS with the probed URL. Any other code,
            // including 307, gives FAIL with no URL.
            switch (responseCode) {
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    String location = conn.getHeaderField("Location");
                    URL redirectTaskUrl = new URL(url, location);
                    Logger.debug("Diablobase-DownloadManager DownloadManager###" + "redirecting to: " + redirectTaskUrl.toString());
                    result.redirectResultCode = RedirectResult.REDIRECT_RESULT_RETRY;
                    result.redirectURL = redirectTaskUrl;
                    break;
                case HttpURLConnection.HTTP_OK:
                    // Everything is good
                    Logger.debug("Diablobase-DownloadManager DownloadManager###getRedirectUrl success");
                    result.redirectResultCode = RedirectResult.REDIRECT_RESULT_SUCCESS;
                    result.redirectURL = url;
                    break;
                default:
                    result.redirectResultCode = RedirectResult.REDIRECT_RESULT_FAIL;
                    Logger.debug("Diablobase-DownloadManager DownloadManager###" + "redirecting error httpResponseCode: " + responseCode);
                    break;
            }
            return result;
        } catch (Exception e) {
            result.redirectResultCode = RedirectResult.REDIRECT_RESULT_EXCEPTION;
            Logger.warn("Diablobase-DownloadManager DownloadManager###" + "redirecting error : " + e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Follows redirects hop by hop for at most totalTryTimes probes: RETRY moves to the Location
     * target, SUCCESS stops, and FAIL or EXCEPTION probe the same URL again. Returns the last URL
     * reached, which is the input when nothing redirected, and null only for null input. With 5
     * tries, A→302 B then B→200 returns B after two probes; a longer chain returns the fifth
     * target unprobed.
     */
    @Nullable
    private URL getRedirectUrlWithRetry(URL url, int totalTryTimes) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1177761515")) {
            return (URL) $ipChange.ipc$dispatch("1177761515", new Object[]{this, url, new Integer(totalTryTimes)});
        }
        if (url == null) {
            return null;
        }
        URL redirectUrl = url;
        int tryCount = 0;
        while (tryCount++ < totalTryTimes) {
            RedirectResult redirectResult = getRedirectURL(redirectUrl);
            int redirectResultCode = redirectResult.redirectResultCode;
            if (redirectResultCode == RedirectResult.REDIRECT_RESULT_SUCCESS) {
                redirectUrl = redirectResult.redirectURL;
                break;
            } else if (redirectResultCode == RedirectResult.REDIRECT_RESULT_RETRY) {
                redirectUrl = redirectResult.redirectURL;
            }
        }
        return redirectUrl;
    }

    /**
     * 上报下载任务统计，当前不做处理
     * @param taskId 下载任务id
     */
    private boolean reportTaskWaStat(long taskId) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "1155016724")) {
            return (Boolean) $ipChange.ipc$dispatch("1155016724", new Object[]{this, new Long(taskId)});
        }
        return false;
    }

    /**
     * 上报下载统计信息，当前不做处理
     */
    private boolean reportTaskWaStat(Map<String, String> statMap) {
        if (com.android.alibaba.ip.runtime.AndroidInstantRuntime.support($ipChange, "444815317")) {
            return (Boolean) $ipChange.ipc$dispatch("444815317", new Object[]{this, statMap});
        }
        return false;
    }

}
