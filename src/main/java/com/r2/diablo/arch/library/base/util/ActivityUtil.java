/*
 * Decides whether the app is in the foreground and, if so, which of its activities is at the top
 * of the front task. getTopActivityComponent does both checks and returns null when either fails.
 * isAppForeground reduces that result to whether it is non-null.
 */
package com.r2.diablo.arch.library.base.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ActivityUtil {

    /**
     * 根据Context判断App是否处于前台
     * 原理是通过ActivityManager#getRunningAppProcesses判断importance值，
     * 等于100表示处于前台；然后再通过getRunningTasks获取顶部Activity组件信息，
     * 通过判断其包名与传入的context的包名是否匹配
     *
     * @param context
     * @return true-前台，false-后台
     */
    public static boolean isAppForeground(Context context) {
        return getTopActivityComponent(context) != null;
    }

    /**
     * 获取前台栈顶Activity组件信息
     * @param context
     * @return
     */
    public static ComponentName getTopActivityComponent(Context context) {
        String currentPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        boolean isForeground = false;
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                // Only the process whose name equals the package name is checked. Processes such
                // as "pkg:remote" are skipped, and the loop stops at the first match.
                if (currentPackageName.equals(appProcess.processName)) {
                    isForeground = appProcess.importance == ActivityManager.RunningAppProcessInfo
                            .IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        }
        if (isForeground) {
            // Only the single top task is read. Its top activity must belong to this package, so
            // another app's activity on top gives null even when this process is rated foreground.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
                if (taskInfo != null && taskInfo.topActivity != null) {
                    if (TextUtils.equals(currentPackageName, taskInfo.topActivity.getPackageName())) {
                        return taskInfo.topActivity;
                    }
                }
            }
        }
        return null;
    }
}
