/*
 * Works out which of the app's known processes the current code runs in. It scans
 * ActivityManager's running-process list for an entry whose fixed name and pid both match this
 * process, and caches the type in mCurProcess when the singleton is built. The is*Process checks
 * and getCurrentProcessName read only that cached value, so the classification query runs once per
 * process. Other helpers look up the pids of the main and core processes and whether this
 * package's task is on top. Every query reads the Context from Env, so Env.init must have run
 * first.
 */
package cn.gardero.im.common.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;

import java.util.List;

/**
 * 进程管理。
 */
public class ProcessManager {

    public static final String TAG = "ProcessManager";

    /**
     * 主进程
     */
    public static final int MAIN_PROCESS = 1;
    /**
     * 后台服务进程
     */
    public static final int CORE_PROCESS = 2;
    /**
     * 推送进程
     */
    public static final int PUSH_PROCESS = 3;

    /**
     * AFU 预加载进程。
     */
    public static final int AFU_PRELOAD_PROCESS = 4;

    /**
     * 验证进程。
     */
    public static final int VERIFY_PROCESS = 5;
    /**
     * 未知进程
     */
    public static final int UNKNOW_PROCESS = -1;

    /**
     * 主进程的名字。
     */
    public static final String MAIN_PROCESS_NAME = "com.cloudgragongame.app";

    /**
     * 后台进程的名字。
     */
    public static final String CORE_PROCESS_NAME = "com.cloudgragongame.app:core";

    /**
     * 推送进程的名字。
     */
    public static final String PUSH_PROCESS_NAME = "com.cloudgragongame.app:channel";

    /**
     * AFU 预加载进程的名字。
     */
    public static final String AFU_PRELOAD_PROCESS_NAME = "com.cloudgragongame.app:afu_preload";

    /**
     * 验证进程名。
     */
    public static final String VERIFY_PROCESS_NAME = "com.cloudgragongame.app:verify";

    /**
     * 当前进程的类型
     */
    public int mCurProcess = UNKNOW_PROCESS;

    /**
     * 当前进程的名字
     */
    public String mCurProcessName = "";

    /**
     * Volatile, so other threads see the instance fully built once getInstance publishes it after
     * classification.
     */
    public static volatile ProcessManager sProcessManager;

    /**
     * Asks for only the most recent running task and returns true when its base activity belongs
     * to this package. Any exception, including one from a missing Context, or an OutOfMemoryError
     * is logged and yields false.
     */
    public static boolean isForegroundRunning() {
        boolean isRun = false;
        ActivityManager am;
        try {
            Context reactContext = Env.getInstance().getApplication();
            am = (ActivityManager) reactContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && taskList.size() > 0) {
                String pkgName = reactContext.getPackageName();
                if (taskList.get(0).baseActivity.getPackageName().equals(pkgName)) {
                    isRun = true;
                }
            }
        } catch (Exception e) {
            IMLog.w("IM_SDK", e);
        } catch (OutOfMemoryError e) {
            IMLog.w("IM_SDK", e);
        }
        return isRun;
    }

    /**
     * 单例方法
     *
     * @return ProcessManager
     */
    public static ProcessManager getInstance() {
        if (sProcessManager == null) {
            synchronized (ProcessManager.class) {
                if (sProcessManager == null) {
                    // The process type is resolved before the instance is published, so callers
                    // never see an unclassified manager. If it resolves to UNKNOW_PROCESS it stays
                    // that way, since nothing else calls getCurrentProcess.
                    ProcessManager manager = new ProcessManager();
                    manager.getCurrentProcess();
                    sProcessManager = manager;
                }
            }
        }
        return sProcessManager;
    }

    /**
     * 获取当前进程。
     *
     * @return 当前进程。
     */
    private int getCurrentProcess() {
        // Queries the system only while the type is still unknown.
        if (UNKNOW_PROCESS == mCurProcess) {
            mCurProcess = checkProcess();
        }
        return mCurProcess;
    }

    /**
     * 检查当前进程的类型。
     *
     * @return 当前进程的类型
     */
    public int checkProcess() {
        // Throws if Env holds no Context, and getInstance does not catch this.
        ActivityManager am = (ActivityManager) Env.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> process_infos = am.getRunningAppProcesses();
        if (process_infos == null) {
            IMLog.e("IM_SDK", "process_infos_null```");
            return UNKNOW_PROCESS;
        }
        // Each branch needs both a name match and a pid match. Example: this code runs in pid 200
        // and the list has main at 100 and core at 200; the main entry matches by name only and is
        // skipped, then the core entry matches both, giving CORE_PROCESS.
        for (ActivityManager.RunningAppProcessInfo appProcess : process_infos) {
            if (appProcess.processName.equals(MAIN_PROCESS_NAME)) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    return MAIN_PROCESS;
                }
            } else if (appProcess.processName.equals(CORE_PROCESS_NAME)) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    return CORE_PROCESS;
                }
            } else if (appProcess.processName.equals(PUSH_PROCESS_NAME)) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    return PUSH_PROCESS;
                }
            } else if (appProcess.processName.equals(AFU_PRELOAD_PROCESS_NAME)) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    return AFU_PRELOAD_PROCESS;
                }
            } else if (appProcess.processName.equals(VERIFY_PROCESS_NAME)) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    return VERIFY_PROCESS;
                }
            }
        }
        // Reached for process names outside the five listed ones, such as another suffix.
        return UNKNOW_PROCESS;
    }

    /**
     * 获取后台服务进程的pid
     *
     * @return pid
     */
    public int getBackProcessPid() {
        // Returns the pid of the first entry named as the core process, whichever process calls
        // it. A result of -1 means it is not running or the list was unavailable, so callers must
        // check for it before using the value as a pid.
        ActivityManager am = (ActivityManager) Env.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> process_infos = am.getRunningAppProcesses();
        if (process_infos == null) {
            IMLog.e("IM_SDK", "process_infos_null```");
            return UNKNOW_PROCESS;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : process_infos) {
            if (appProcess.processName.equals(CORE_PROCESS_NAME)) {
                return appProcess.pid;
            }
        }
        return UNKNOW_PROCESS;
    }

    /**
     * 获取当前进程的名字
     *
     * @return 进程的名字
     */
    public String getCurrentProcessName() {
        // Derived from the cached type. When that type is unknown no branch matches, the name
        // stays empty and the checks repeat on each call.
        if (TextUtils.isEmpty(mCurProcessName)) {
            if (isMainProcess()) {
                mCurProcessName = MAIN_PROCESS_NAME;
            } else if (isCoreProcess()) {
                mCurProcessName = CORE_PROCESS_NAME;
            } else if (isPushProcess()) {
                mCurProcessName = PUSH_PROCESS_NAME;
            } else if (isAfuPreloadProcess()) {
                mCurProcessName = AFU_PRELOAD_PROCESS_NAME;
            } else if (isVerifyProcess()) {
                mCurProcessName = VERIFY_PROCESS_NAME;
            }
        }
        return mCurProcessName;
    }

    /**
     * 获取主进程的pid
     *
     * @return pid
     */
    public int getMainProcessPid() {
        // Inside the main process, its own pid is returned without asking the system.
        if (isMainProcess()) {
            return android.os.Process.myPid();
        }
        ActivityManager am = (ActivityManager) Env.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> process_infos = am.getRunningAppProcesses();
        if (process_infos == null) {
            IMLog.e("IM_SDK", "process_infos_null```");
            return UNKNOW_PROCESS;
        }
        // Only the name is compared here, because the caller's pid is not the main process's pid.
        for (ActivityManager.RunningAppProcessInfo appProcess : process_infos) {
            if (appProcess.processName.equals(MAIN_PROCESS_NAME)) {
                return appProcess.pid;
            }
        }
        return UNKNOW_PROCESS;
    }

    /**
     * 检查当前进程是否是主进程。
     *
     * @return true/false
     */
    public boolean isMainProcess() {
        // Compares against the cached type; the other is*Process checks work the same way.
        return mCurProcess == MAIN_PROCESS;
    }


    /**
     * 检查当前进程是否是后台服务进程。
     *
     * @return true/false
     */
    public boolean isCoreProcess() {
        return mCurProcess == CORE_PROCESS;
    }

    /**
     * 检查当前进程是否是推送进程。
     *
     * @return true/false
     */
    public boolean isPushProcess() {
        return mCurProcess == PUSH_PROCESS;
    }

    /**
     * 检查当前进程是否是AFU预加载进程
     *
     * @return true/false
     */
    public boolean isAfuPreloadProcess() {
        return mCurProcess == AFU_PRELOAD_PROCESS;
    }

    /**
     * 检查当前进程是否是验证进程
     *
     * @return true/false
     */
    public boolean isVerifyProcess() {
        return mCurProcess == VERIFY_PROCESS;
    }
}
