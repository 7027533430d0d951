/*
 * Works out which of five known app processes the code is running in and gives that process a
 * fixed name. getInstance creates one shared instance under double-checked locking and runs
 * detection before publishing it. detectProcessType matches the current pid against the
 * running-process list, and getProcessName maps the resulting type code to the name that
 * PreferenceStore uses to pick its file.
 */
package app.network.state;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

import com.r2.diablo.arch.library.base.log.Logger;

public class ProcessManager2 {

    /**
     * volatile, together with building the object fully in a local before assigning it, keeps
     * other threads from seeing a half-initialized instance.
     */
    public static volatile ProcessManager2 instance;

    /**
     * -1 means not detected; 1 to 5 are main, core, channel, afu_preload and verify.
     */
    public int processType = -1;
    public String processName = "";

    public static ProcessManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ProcessManager2.class) {
                if (instance == null) {
                    ProcessManager2 created = new ProcessManager2();
                    created.initProcessType(context);
                    instance = created;
                }
            }
        }
        return instance;
    }

    public boolean isCore() {
        return processType == 2;
    }

    public boolean isMain() {
        return processType == 1;
    }

    public boolean isChannel() {
        return processType == 3;
    }

    public boolean isVerify() {
        return processType == 5;
    }

    /**
     * Detects only while the type is -1, so a failed detection is retried on a later call but a
     * found type is kept.
     */
    public final int initProcessType(Context context) {
        if (processType == -1) {
            processType = detectProcessType(context);
        }
        return processType;
    }

    public boolean isAfuPreload(){
        return processType == 4;
    }

    /**
     * Caches the name once found. For type -1 it stays empty, so PreferenceStore falls back to its
     * default file.
     */
    public String getProcessName(){
        if(TextUtils.isEmpty(processName)){
            if(isMain()){
                processName = "com.cloudgragongame.app";
            }else if(isCore()){
                processName = "com.cloudgragongame.app:core";
            }else if(isChannel()){
                processName = "com.cloudgragongame.app:channel";
            }else if(isAfuPreload()){
                processName = "com.cloudgragongame.app:afu_preload";
            }else if(isVerify()){
                processName = "com.cloudgragongame.app:verify";
            }
        }
        return processName;
    }

    public int detectProcessType(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> process_infos = am.getRunningAppProcesses();
        // A null process list or no matching entry returns -1. An entry counts only when both its
        // name and its pid match this process.
        if (process_infos == null) {
            Logger.warn("ProcessManager", "process_infos_null```");
        } else {
            for (ActivityManager.RunningAppProcessInfo info : process_infos) {

                if(info.processName.equals("com.cloudgragongame.app")){
                    if(info.pid == Process.myPid()){
                        return 1;
                    }
                }else if(info.processName.equals("com.cloudgragongame.app:core")){
                    if(info.pid == Process.myPid()){
                        return 2;
                    }
                }else if(info.processName.equals("com.cloudgragongame.app:channel")){
                    if(info.pid == Process.myPid()){
                        return 3;
                    }
                }else if(info.processName.equals("com.cloudgragongame.app:afu_preload")){
                    if(info.pid == Process.myPid()){
                        return 4;
                    }
                }else if(info.processName.equals("com.cloudgragongame.app:verify")){
                    if(info.pid == Process.myPid()){
                        return 5;
                    }
                }
            }
        }
        return -1;
    }

}
