/* Stand-in for the maker's ACCS push channel SDK (not served): the process check it offers. */
package com.taobao.accs.utl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import java.util.List;

public final class UtilityImpl {
    private UtilityImpl() {
    }

    /**
     * In this stub, any case where this process cannot be found (no ActivityManager, no process
     * list, or no entry for this pid) counts as the main process.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
