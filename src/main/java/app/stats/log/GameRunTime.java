/*
 * Keeps per-game run times in the "game_run_time" preferences file, keyed by game id. Launch
 * timestamps go to a preferences file named after the package, keyed by app name. setRunTime
 * writes run times, and getRunTime and getAllRunTimes read back the stored value as is.
 * setLaunchTime and getLaunchTime pair up the same way on the per-package file.
 */
package app.stats.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallafen.commonlibrary.log.LogUtil;

import com.gallafen.commonlibrary.utils.StringUtils;

import java.util.Map;

/**
 * 游戏运行时间帮助类
 */
public class GameRunTime {
    /**
     * 获取某游戏的运行时间
     */
    public static long getRunTime(Context context, String gameId) {
        SharedPreferences share = context.getSharedPreferences("game_run_time", Context.MODE_PRIVATE);
        // Returns 0 when the game id has never been stored.
        long time = share.getLong(gameId, 0);
        LogUtil.i("get" + " name=" + gameId + "-- time=" + time);

        return time;
    }

    public static void setRunTime(Context context, String gameId, long time) {
        SharedPreferences share = context.getSharedPreferences("game_run_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Stores whole seconds plus one rather than the millisecond input: 2500 ms is saved as 3
        // and 0 ms as 1. For non-negative input the stored value is therefore at least 1, so a 0
        // from getRunTime means nothing was set.
        edit.putLong(gameId, time / 1000 + 1);
        LogUtil.i("set" + " name=" + gameId + "-- time=" + time);
        // commit writes to disk before returning, so a read right after sees the new value.
        edit.commit();
    }

    public static Map<String, Object> getAllRunTimes(Context context) {
        SharedPreferences share = context.getSharedPreferences("game_run_time", Context.MODE_PRIVATE);
        // Returns every key in the file; the entries written by setRunTime hold Long values.
        Map<String, Object> all = (Map<String, Object>) share.getAll();

        return all;
    }

    public static void clearRunTimes(Context context) {
        SharedPreferences share = context.getSharedPreferences("game_run_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.clear();
        edit.commit();

        // Reads the file again after clearing, so this log line should show an empty map.
        LogUtil.d("GameRunTime", "clear times=" + getAllRunTimes(context).toString());
    }

    /**
     * 开始记录app的某个游戏打开的时间
     */
    public static void setLaunchTime(Context context, String packagename, String appname, long time) {
        SharedPreferences.Editor preference = context.getSharedPreferences(packagename, Context.MODE_APPEND).edit();
        preference.putLong(appname, time);
        preference.commit();
        LogUtil.d("GameRunTime", "setAppLaunchTime appname=" + appname + ",times=" + time);
    }

    public static long getLaunchTime(Context context, String packageName, String appname) {
        long launchTime = 0;
        // Yields 0 when context is null, appname is empty, or no time was saved for that name.
        if (context != null && (!StringUtils.isEmpty(appname))) {
            launchTime = context.getSharedPreferences(packageName, Context.MODE_APPEND).getLong(appname, 0);
        }
        return launchTime;
    }
}
