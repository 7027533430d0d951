/*
 * Runs downloads through a single process-wide manager that keeps every DownloadTask in a map
 * keyed by a generated id and reports each outcome as an integer code. init must set the status to
 * MANAGER_RUNNING first; until then, the methods that check the status return 10001, or null for
 * the two task getters. init sets up the HTTP client factory, the configs and statistics, and a
 * connectivity receiver whose network type is cached in netType and pushed to running tasks.
 * unInit undoes these steps, stops and releases the tasks and empties the map. The task lifecycle
 * methods and setTaskNetType are synchronized on the instance, so they are serialized with the
 * receiver's net-type updates.
 */
package cn.uc.downloadlib.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.TaskInfo;

import cn.uc.downloadlib.listener.DownloadListener;
import cn.uc.downloadlib.listener.GlobalListenerManager;
import cn.uc.downloadlib.network.HostMapManager;
import cn.uc.downloadlib.parameter.TaskStatContainer;
import cn.uc.downloadlib.parameter.TaskIdResult;
import cn.uc.downloadlib.parameter.ServerResource;
import cn.uc.downloadlib.parameter.InitParam;
import cn.uc.downloadlib.parameter.TaskParams;
import cn.uc.downloadlib.parameter.SdkInfo;
import cn.uc.downloadlib.strategy.DownloadModeManager;
import cn.uc.downloadlib.strategy.DownloadStrategy;
import cn.uc.downloadlib.task.AbstractTask;
import cn.uc.downloadlib.task.DownloadTask;
import cn.uc.downloadlib.util.CommonUtils;
import cn.uc.downloadlib.util.DownloadConfig;
import cn.uc.downloadlib.util.FilePathConfig;
import cn.uc.downloadlib.util.HttpClientFactory;
import app.log2.Logger;
import cn.uc.downloadlib.util.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ucdownloadlib implement class
 */
public class UCDownloadManagerImpl implements IUCDownloadManager {
    // logger
    public static final Logger LOG = Logger.getLogger(UCDownloadManagerImpl.class.getName());
    // singletone instance
    public static UCDownloadManagerImpl instance = null;

    public Statistics statistics = Statistics.getInstance();       // statistics info
    /**
     * Moves from MANAGER_UNINIT to MANAGER_RUNNING or MANAGER_INIT_FAIL in init, and back to
     * MANAGER_UNINIT in unInit; nearly every public method checks it before acting.
     */
    public Constant.ManagerStatus managerStatus;         // manager status
    public Context appContext;             // application context
    /**
     * Holds -1 until init reads it from CommonUtils.getNetType; each connectivity broadcast
     * refreshes it, and it is handed to tasks in startTask and setTaskNetType.
     */
    public int netType = -1;               // net type
    /**
     * Non-null only between monitorNetworkChange and unmonitorNetworkChange;
     * unmonitorNetworkChange tests it so the receiver is unregistered only while held.
     */
    public NetworkChangeReceiver networkChangeReceiver;        // receiver for net change

    // task map, key is taskid
    public Map<Long, DownloadTask> taskMap;
    /**
     * Incremented after each successful createTask, so ids run 1000, 1001, 1002 and so on;
     * released ids are not handed out again, and unInit does not reset the seed.
     */
    public int taskIdSeed = 1000;          // task id seed for generating taskid

    // receiver for network change events
    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Runs for each CONNECTIVITY_ACTION broadcast once monitorNetworkChange registers it; it
         * updates the cached type first, so a later startTask sees it, then pushes the type to
         * running tasks.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws here and is caught below, so a malformed intent only logs
                // an error.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    netType = CommonUtils.getNetType(context);
                    // If the manager is no longer running, setTaskNetType returns 10001 and
                    // updates nothing; its lock orders this update with the task methods.
                    setTaskNetType(netType);

                    String bssid = null;
                    LOG.logWithTag("TAG_DownloadReceiver", "onReceive nettype=" + netType + ", bssid="+ bssid);
                }
            } catch (Throwable t) {
                LOG.error(t);
            }
        }
    }

    /**
     * constructor
     */
    public UCDownloadManagerImpl() {
        LOG.info("new UCDownloadManagerImpl()");

        // The map and status are set here rather than in init, so on a fresh instance unInit
        // returns 10001 without touching anything.
        this.taskMap = new HashMap<Long, DownloadTask>();
        this.managerStatus = Constant.ManagerStatus.MANAGER_UNINIT;
        this.appContext = null;
    }

    /**
     * get singletone instance <br>
     * NOTE : this fun. is thread safe.
     *
     * @return UCDownloadManagerImpl
     */
    public synchronized static UCDownloadManagerImpl getInstance() {
        // Synchronized on the class, so concurrent first calls create only one instance; the
        // constructor stays public, so other instances can still be built directly.
        if (null == instance) {
            instance = new UCDownloadManagerImpl();
        }
        return instance;
    }

    @Override
    public synchronized int init(Context context, InitParam param) {
        // 10000 is the success code, kept when no step overrides it; the do/while(false) lets each
        // check break to the single return.
        int ret = 10000;

        do {
            // A null context or param returns 10008 before any state changes.
            if (context == null || param == null) {
                ret = 10008;
                break;
            }

            // The context is stored before the running check, so a repeated init while running
            // replaces appContext even though it returns 10002 and skips everything else.
            appContext = context;

            if (managerStatus == Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10002;
                break;
            }

            // initialize HttpClientFactory
            HttpClientFactory.init(param.connectionCreator);
            // initialize Config
            DownloadConfig.init(param.config);
            FilePathConfig.init(param.filePathConfig);

            // Only the factory result decides success. Without an instance, the status becomes
            // MANAGER_INIT_FAIL with 10001 and no receiver is registered, but the configs stay
            // initialised; since the status is not running, a later init runs the steps again.
            if (HttpClientFactory.getInstance() != null) {
                // init NetUtil
                netType = CommonUtils.getNetType(appContext);
                // listener net change
                monitorNetworkChange();

                // statistics
                statistics.init(param.zeroHeaderStatistics, param.validPingStatistics, param.sdStatistics);
                // Set last; a broadcast arriving during init waits in setTaskNetType on this lock
                // until init returns, then finds the manager running.
                managerStatus = Constant.ManagerStatus.MANAGER_RUNNING;
            } else {
                managerStatus = Constant.ManagerStatus.MANAGER_INIT_FAIL;
                ret = 10001;
            }

        } while (false);

        return ret;
    }

    @Override
    public synchronized int unInit() {
        int ret = 10000;
        do {
            // Only MANAGER_UNINIT returns 10001; a manager left in MANAGER_INIT_FAIL is torn down
            // the same way as a running one.
            if (managerStatus == Constant.ManagerStatus.MANAGER_UNINIT) {
                ret = 10001;
                break;
            }

            // Must run before appContext is cleared, because unmonitorNetworkChange needs the
            // context to unregister the receiver.
            unmonitorNetworkChange();
            appContext = null;
            HttpClientFactory.release();
            // The isRunning test keeps a running task from being released here before stopAllTask
            // has stopped it.
            for (DownloadTask idleTask : taskMap.values()) {
                if (idleTask != null && !idleTask.isRunning()) {
                    idleTask.release();
                }
            }
            stopAllTask();

            DownloadConfig.release();
            // Tasks still in the map are dropped here; all were already released above, the
            // running ones stopped and released by stopAllTask.
            taskMap.clear();
            managerStatus = Constant.ManagerStatus.MANAGER_UNINIT;

            // release statistics resource
            statistics.release();
            // release https/nodns map
            HostMapManager.release();
            // Global listeners are dropped as well, so callers have to add them again after the
            // next init.
            GlobalListenerManager.getInstance().clear();
        } while (false);

        // Logged on the 10001 path too.
        LOG.log("UCDownloadManagerImpluninit()----- ret=" + ret);
        return ret;
    }

    @Override
    public synchronized int addServerResource(long taskId, ServerResource respara) {
        int ret;

        do {
            // A null resource gives 10008 even before the status check.
            if (respara == null) {
                ret = 10008;
                break;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            // respara.url must be non-null here, because its length is read for this log line.
            LOG.info("respara.mUrl=" + respara.url + ", respara.length="
                    + respara.url.length());
            DownloadTask downloadTask = taskMap.get(taskId);
            // An unknown id gives 10004; the resource is handed to the task whether it is running
            // or idle.
            if (downloadTask != null) {
                downloadTask.addResource(respara);
                ret = 10000;
            } else {
                ret = 10004;
            }
        } while (false);

        LOG.info("addTaskServerResource()----- ret=" + ret);
        return ret;
    }

    @Override
    public synchronized int createTask(TaskParams req,
                                       TaskIdResult result) {
        int ret;

        do {
            // A missing request or result, or an empty url, savePath or fileName, returns 10008;
            // these early returns skip the closing log line.
            if (req == null || result == null || req.url == null
                    || req.url.length() == 0 || req.savePath == null
                    || req.savePath.length() == 0 || req.fileName == null
                    || req.fileName.length() == 0) {
                return 10008;
            }

            // Returns 10009 for a url that CommonUtils.isValidUrl rejects; this is checked before
            // the running state, so bad input is reported even when not running.
            if (!CommonUtils.isValidUrl(req.url)) {
                return 10009;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            // Every task in the map counts, running or idle: with 6 tasks a seventh is created,
            // and with 7 the call returns 10007 until one is released.
            if (taskMap.size() > 6) {
                return 10007;
            }

            LOG.info("mUrl=" + req.url + ", length=" + req.url.length());
            LOG.info("mFilePath=" + req.savePath + ", length="
                    + req.savePath.length());
            LOG.info("mFileName=" + req.fileName + ", length="
                    + req.fileName.length());

            // The two parts are joined with no separator, so savePath is expected to end with one,
            // e.g. "/sdcard/dl/" + "a.apk" gives "/sdcard/dl/a.apk".
            String mFilePath = req.savePath + req.fileName;
            // Returns 10003 when isFileNameInUse finds a task reporting this path as its file
            // name.
            if (isFileNameInUse(mFilePath)) {
                return 10003;
            }

            // The id is taken only after every check has passed, so a failed call does not use up
            // an id.
            long taskId = this.taskIdSeed++;
            // The request url becomes the task's first resource, typed RES_TYPE_ORIGINAL; more can
            // be attached later through addServerResource.
            ServerResource respara = new ServerResource(req.url,
                    req.headers, req.cookie, req.referer,
                    Constant.ResourceType.RES_TYPE_ORIGINAL,
                    0);
            respara.setExtraParams(req.extra);
            DownloadTask downloadTask = new DownloadTask(taskId, respara,
                    mFilePath, req.taskConfig, req.taskMode);
            // add observer list
            downloadTask.setListener(req.listener);
            downloadTask.setObserver(req.observer);
            downloadTask.setUserAgent(req.userAgent);
            // init runs after the listener, observer and user agent are set, and the task enters
            // the map only after init returns.
            downloadTask.init();

            this.taskMap.put(taskId, downloadTask);

            // output
            result.setTaskId(taskId);

            ret = 10000;
        } while (false);

        // On the 10001 break result is untouched, so this logs whatever id it already held.
        LOG.info("createTask()----- ret=" + ret + ", taskid=" + result.getTaskId());

        return ret;
    }

    @Override
    public synchronized int releaseTask(long taskId) {
        int ret;
        do {
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = this.taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // A running task is stopped before release, so callers need no separate stopTask
            // first.
            if (task.isRunning()) {
                task.stop();
            }

            task.release();
            // After removal the id gives 10004 everywhere, and its path no longer blocks
            // createTask.
            taskMap.remove(taskId);

            ret = 10000;
        } while (false);
        LOG.info("releaseTask()----- ret=" + ret);

        return ret;
    }

    @Override
    public synchronized int startTask(long taskId) {
        int ret;

        do {
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // Starting a task that is already running returns 10006 instead of restarting it.
            if (task.isRunning()) {
                ret = 10006;
                break;
            }

            task.start();

            // setTaskNetType reaches only running tasks, so a task that was idle during the last
            // broadcast gets the cached netType here.
            task.setNetType(netType);
            ret = 10000;
        } while (false);
        LOG.info("startTask()----- ret=" + ret);

        return ret;
    }

    @Override
    public synchronized int stopTask(long taskId) {
        int ret;

        do {
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // Stopping an idle task returns 10005 and leaves it in the map.
            if (!task.isRunning()) {
                ret = 10005;
                break;
            }

            task.stop();
            ret = 10000;
        } while (false);
        LOG.info("stopTask()----- ret=" + ret);

        return ret;
    }

    @Override
    public synchronized int resetTask(long taskId) {
        int ret;

        do {
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            AbstractTask task = taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // There is no running check here, unlike in startTask and stopTask.
            task.reset();

            ret = 10000;
        } while (false);
        LOG.info("resetTask()----- ret=" + ret);

        return ret;
    }

    @Override
    public synchronized int deleteDownloadFile(String filePath) {
        // Makes no status or task check: deletes the file and the same path with ".dat" appended,
        // e.g. "/dl/a.apk" and "/dl/a.apk.dat", and returns 10000 whatever the deletes did.
        CommonUtils.deleteFile(filePath);
        CommonUtils.deleteFile(filePath + ".dat");

        return 10000;
    }

    @Override
    @Nullable
    public DownloadTask getDownloadTask(long taskId) {
        // Returns the task object held in the map, or null when the manager is not running or the
        // id is unknown.
        if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
            return null;
        }

        DownloadTask task = taskMap.get(taskId);
        return task;
    }

    @Nullable
    @Override
    public synchronized List<DownloadTask> getAllDownloadTask() {
        if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
            return null;
        }

        // A new list is built, so callers can iterate it while tasks are created or released; the
        // task objects in it are shared with the map.
        List<DownloadTask> tasks = new ArrayList<DownloadTask>(taskMap.values());
        return tasks;
    }

    /**
     * get all statistics record
     *
     * @return result code
     */
    @Override
    public int getAllStat(TaskStatContainer sizeList) {
        int ret;

        do {
            if (sizeList == null) {
                ret = 10008;
                break;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            // Figures come from the shared Statistics singleton, not from the task map, and go
            // into the caller's stats container.
            statistics.collectAll(sizeList.stats);
            ret = 10000;
        } while (false);

        LOG.info("getAllStat()----- ret=" + ret);
        return ret;
    }

    /**
     * get task statistics record
     *
     * @return result code
     */
    @Override
    public synchronized int getTaskStat(long taskId, Map<String, String> result) {
        int ret;

        do {
            if (result == null) {
                ret = 10008;
                break;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // The caller's map is cleared first, so afterwards it holds only the entries this
            // task's fillStat writes.
            result.clear();
            task.fillStat(result);

            ret = 10000;
        } while (false);
        LOG.info("getTaskStat()----- ret=" + ret);

        return ret;
    }

    @Override
    public synchronized int getTaskInfo(long mTaskId, TaskInfo result) {
        int ret;
        do {
            if (result == null) {
                ret = 10008;
                break;
            }
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = taskMap.get(mTaskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // The manager writes the id, then fillTaskInfo fills the remaining fields.
            result.mTaskId = mTaskId;
            task.fillTaskInfo(result);
            ret = 10000;
        } while (false);
        LOG.info("getTaskInfo()----- ret=" + ret);
        return ret;
    }

    /**
     * add global listener
     */
    @Override
    public void addGlobalListener(DownloadListener listener) {
        GlobalListenerManager.getInstance().addListener(listener);
    }

    /**
     * remove global listener
     */
    @Override
    public void removeGlobalListener(DownloadListener listener) {
        GlobalListenerManager.getInstance().removeListener(listener);
    }

    @Override
    public int setLogSwitch(boolean debugEnable) {
        int ret = 10000;

        if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
            ret = 10001;
        } else {
            // When running, sets the logger for the library's package to TRACE through
            // Logger.setLevels; otherwise it returns 10001 and changes nothing.
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("cn.uc.downloadlib", "TRACE");
            Logger.setLevels(logMap);
        }

        return ret;
    }

    @Override
    public int getSdkVersion(SdkInfo sdkInfo) {
        // Starts at 10001, so a non-null sdkInfo while not running returns 10001 and leaves
        // version unchanged.
        int ret = 10001;

        do {
            if (sdkInfo == null) {
                ret = 10008;
                break;
            }

            if (managerStatus == Constant.ManagerStatus.MANAGER_RUNNING) {
                sdkInfo.version = "2.5.5.9";
                ret = 10000;
            }
        } while (false);
        return ret;
    }

    @Override
    public Constant.ManagerStatus getManagerStatus() {
        return managerStatus;
    }

    public static Logger getLogger() {
        return LOG;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * set global HttpsMap
     *
     * @param httpsMap
     * @return result code
     */
    @Override
    public int setHttpsMap(Map<String, String> httpsMap) {
        // Preset to 10000, so reaching the HostMapManager call needs no further assignment; unInit
        // releases what HostMapManager holds.
        int ret = 10000;

        do {
            if (httpsMap == null) {
                ret = 10008;
                break;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            HostMapManager.getInstance().setHttpsMap(httpsMap);
        } while (false);
        return ret;
    }

    /**
     * set global NoDnsMap
     *
     * @param noDnsMap
     * @return result code
     */
    @Override
    public int setNoDNSMap(Map<String, String> noDnsMap) {
        // Follows setHttpsMap: 10008 for a null map, 10001 when not running, otherwise the map
        // goes to HostMapManager.
        int ret = 10000;

        do {
            if (noDnsMap == null) {
                ret = 10008;
                break;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            HostMapManager.getInstance().setNoDnsMap(noDnsMap);
        } while (false);
        return ret;
    }

    /**
     * set content type black list
     *
     * @param contentTypes
     * @return result code
     */
    @Override
    public int setContentTypeBlacklist(long taskId, List<String> contentTypes) {
        // The null list is checked before the status and the task lookup; the blacklist is set on
        // the task whether it is running or idle.
        int ret = 10000;

        do {
            if (contentTypes == null) {
                ret = 10008;
                break;
            }

            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            task.setContentTypeBlacklist(contentTypes);
        } while (false);

        LOG.info("setContentTypeBlacklist()----- ret=" + ret);

        return ret;
    }

    /**
     * @param taskId
     * @param resourceType
     * @return result code
     */
    @Override
    public int removeServerResource(long taskId, Constant.ResourceType resourceType) {
        int ret;

        do {
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            DownloadTask task = taskMap.get(taskId);
            if (task == null) {
                ret = 10004;
                break;
            }

            // Unlike addServerResource, there is no argument check, so a null resourceType reaches
            // the task as given.
            task.removeResource(resourceType);

            ret = 10000;
        } while (false);

        LOG.info("removeServerResource()----- ret=" + ret);

        return ret;
    }

    @Override
    public void switchDownloadMode(int modeType) {
        // Mode changes go to the DownloadModeManager singleton, not to tasks in this manager, and
        // need no init.
        DownloadModeManager.getInstance().switchMode(modeType);
    }

    @Override
    public void setCustomDownloadStrategy(int modeType, DownloadStrategy strategy) {
        DownloadModeManager.getInstance().setCustomStrategy(modeType, strategy);
    }

    /**
     * Not synchronized; unInit calls it while holding its lock. Only running tasks are stopped and
     * released, and they remain in the map afterwards.
     */
    public final void stopAllTask() {
        LOG.log("UCDownloadManagerImplstopAllTask()");
        Iterator<DownloadTask> it = this.taskMap.values().iterator();
        while (it.hasNext()) {
            DownloadTask downloadTask = it.next();
            if (downloadTask != null && downloadTask.isRunning()) {
                DownloadTask task = downloadTask;
                task.stop();
                task.release();
            }
        }
    }

    /**
     * set task net type
     */
    public synchronized int setTaskNetType(int netType) {
        int ret;

        do {
            if (managerStatus != Constant.ManagerStatus.MANAGER_RUNNING) {
                ret = 10001;
                break;
            }

            // Idle tasks are skipped; startTask gives them the cached netType when they start.
            Iterator<DownloadTask> it = this.taskMap.values().iterator();
            while (it.hasNext()) {
                DownloadTask downloadTask = it.next();
                if (downloadTask != null && downloadTask.isRunning()) {
                    DownloadTask task = downloadTask;
                    task.setNetType(netType);
                }
            }

            ret = 10000;
        } while (false);

        return ret;
    }

    /**
     * <p>
     * Check if the file name is used by other tasks.
     * </p>
     *
     * @param fileName
     * @return true if another task already uses the file name
     */
    public final boolean isFileNameInUse(String fileName) {
        boolean bInUse = false;

        // Builds a TaskInfo for each task and compares fileName with the mFileName that
        // fillTaskInfo writes; the scan is linear, and createTask keeps the map at 7 tasks or
        // fewer.
        Iterator<DownloadTask> it = this.taskMap.values().iterator();
        while (it.hasNext()) {
            DownloadTask downloadTask = it.next();
            if (downloadTask != null) {
                TaskInfo taskInfo = new TaskInfo();
                downloadTask.fillTaskInfo(taskInfo);

                if (fileName.equals(taskInfo.mFileName)) {
                    bInUse = true;
                    break;
                }
            }
        }

        return bInUse;
    }

    /**
     * <p>
     * Start to monitor the network change event.
     * </p>
     */
    public final void monitorNetworkChange() {
        LOG.info("doMonitorNetworkChange()");

        try {
            // Without a context nothing is registered, and networkChangeReceiver keeps its
            // previous value.
            if (appContext != null) {
                this.networkChangeReceiver = new NetworkChangeReceiver();
                IntentFilter filter = new IntentFilter();

                // get the notification of network change
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // A registration failure is caught and only logged, so init still reaches
                // MANAGER_RUNNING, but without network updates.
                appContext.registerReceiver(this.networkChangeReceiver, filter);
            }
        } catch (Throwable t) {
            LOG.error(t);
        }
    }

    /**
     * <p>
     * Stop to monitor the network change event.
     * </p>
     */
    public final void unmonitorNetworkChange() {
        LOG.info("undoMonitorNetworkChange()");

        try {
            if (appContext != null && this.networkChangeReceiver != null) {
                // The field is cleared only after a successful unregister; if unregisterReceiver
                // throws, the field keeps the receiver and the error is logged.
                appContext.unregisterReceiver(this.networkChangeReceiver);
                this.networkChangeReceiver = null;
            }
        } catch (Throwable t) {
            LOG.error(t);
        }
    }
}
