/*
 * Finds the top activity of this app's own task while the app's process is in the foreground, and
 * derives a foreground flag from that. getTopActivityComponent checks the process importance first
 * and only then asks for the running task; isAppForeground just tests its result for null.
 */
package cn.gardero.im.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ActivityUtil {

    /**
     * 返回最前台Activity组件信息
     */
    public static ComponentName getTopActivityComponent(Context context) {
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses;
        try {
            appProcesses = am.getRunningAppProcesses();
        } catch (Exception e) {
            return null;
        }

        // Only the first process whose name equals the package name is checked, so other processes
        // of the app are ignored; a null process list leaves this false.
        boolean isAppForeground = false;
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (packageName.equals(appProcess.processName)) {
                    isAppForeground = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        }

        if (isAppForeground) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
            try {
                runningTaskInfos = am.getRunningTasks(1);
            } catch (Exception e) {
                return null;
            }
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                // A top activity from another package yields null, so the app counts as background
                // even when its process is foreground.
                if (runningTaskInfo != null && runningTaskInfo.topActivity != null && TextUtils.equals(packageName, runningTaskInfo.topActivity.getPackageName())) {
                    return runningTaskInfos.get(0).topActivity;
                }
            }
        }
        return null;
    }

    /**
     * 判断app是否在前台
     *
     * @return <ul>
     * <li>true: 在前台 </li>
     * <li>false: 在后台 </li>
     * </ul>
     */
    public static boolean isAppForeground(final Context context) {
        final ComponentName component = getTopActivityComponent(context);
        return (component != null);
    }

}
