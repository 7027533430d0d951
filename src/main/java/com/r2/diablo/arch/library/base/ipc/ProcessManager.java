/*
 * Works out once which of the app's processes the current code runs in: the main process, the one
 * named with ":channel", or the one named with ":afu_preload". The singleton runs the check while
 * it is being created. checkProcess asks ActivityManager for the running processes and matches
 * both name and pid to a code: 1, 3 or 4, or -1 when nothing matches. The is...Process checks
 * compare that stored code, and getCurrentProcessName maps it back to a name string.
 */
package com.r2.diablo.arch.library.base.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.r2.diablo.arch.library.base.GlobalConfig;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.L;

import java.util.List;

/**
 * 进程类型判断
 */
public class ProcessManager {

    private static final String MAIN_PROCESS_NAME = GlobalConfig.APPLICATION_PACKAGE_NAME;
    private static final String PUSH_PROCESS_NAME = MAIN_PROCESS_NAME + ":channel";
    private static final String AFU_PRELOAD_PROCESS_NAME = MAIN_PROCESS_NAME + ":afu_preload";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ProcessManager sProcessManager = null;
    private ProcessManager(){
    }

    public static ProcessManager getInstance(){
        if (sProcessManager == null) {
            synchronized (ProcessManager.class) {
                if (sProcessManager == null) {
                    ProcessManager manager = new ProcessManager();
                    // The process code is resolved before the instance is assigned, so any thread
                    // that sees the instance sees it after checkProcess has run.
                    manager.getCurrentProcess();
                    sProcessManager = manager;
                }
            }
        }
        return sProcessManager;
    }

    /**
     * Holds 1 for main, 3 for push, 4 for AFU preload; -1 means unresolved or no match.
     */
    private int mCurProcess = -1;
    private String mCurProcessName = "";


    /**
     * 是否是主进程
     * @return
     */
    public boolean isMainProcess() {
        return mCurProcess == 1;
    }

    /**
     * 是否是推送进程
     *
     * @return
     */
    public boolean isPushProcess() {
        return mCurProcess == 3;
    }

    /**
     * 是否是AFU预加载进程
     *
     * @return
     */
    public boolean isAfuPreloadProcess() {
        return mCurProcess == 4;
    }

    /**
     * Runs checkProcess only while the code is -1, so a failed match is retried on a later call,
     * while a match is kept for good.
     */
    private int getCurrentProcess() {
        if (mCurProcess == -1) {
            mCurProcess = checkProcess();
        }
        return mCurProcess;
    }

    public String getCurrentProcessName() {
        // For any code other than 1, 3 or 4 no branch matches, so the name stays "" and this
        // mapping runs again on each call.
        if (TextUtils.isEmpty(mCurProcessName)) {
            if (isMainProcess()) {
                mCurProcessName = MAIN_PROCESS_NAME;
            } else if (isPushProcess()) {
                mCurProcessName = PUSH_PROCESS_NAME;
            } else if (isAfuPreloadProcess()) {
                mCurProcessName = AFU_PRELOAD_PROCESS_NAME;
            }

        }

        return mCurProcessName;
    }

    /**
     * A name match alone is not enough: the pid must equal this process's pid, so the entry found
     * is the one this code runs in. A null process list is logged and gives -1, as does a list
     * with no matching entry.
     */
    public int checkProcess() {
        final ActivityManager am = (ActivityManager) EnvironmentSettings.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        if(null == processInfos){
            L.e("process_infos_null```");
        }else {
            for(ActivityManager.RunningAppProcessInfo info : processInfos){
                if(MAIN_PROCESS_NAME.equals(info.processName)){
                    if(info.pid == android.os.Process.myPid()){
                        return 1;
                    }
                }else if (PUSH_PROCESS_NAME.equals(info.processName)) {
                    if (info.pid == android.os.Process.myPid()) {
                        return 3;
                    }
                } else if (AFU_PRELOAD_PROCESS_NAME.equals(info.processName)) {
                    if (info.pid == android.os.Process.myPid()) {
                        return 4;
                    }
                }
            }
        }
        return -1;
    }
}
