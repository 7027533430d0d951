/*
 * Works out which configured games were installed or removed since the last stored snapshot, and
 * which one was launched most recently. getAllGameChangeInfo drives the flow. initGamePkgList
 * loads the configured package map, unzipping it from assets if the file is missing.
 * getAllInstallJymGameNames filters installed packages against that map and also publishes the
 * result in JymApplication.allJymConfigGamePkgNames. getDiffGameNames then compares the stored
 * names with the installed ones, and getUpdateGameInfo picks the latest launched game.
 * updateOneGame and deleteOneGame write the GameList table, keeping at most one row of type "U".
 */
package com.gallafen.mall.mainpage.utils;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.commonlibrary.utils.Contant;
import com.gallafen.mall.common.JymDbTableUtil;
import com.gallafen.mall.common.log.GameRunTime;
import com.gallafen.mall.common.utils.common.CheckUtil;
import com.gallafen.mall.common.utils.common.ParamUtil;
import app.common.util.SharedPreferenceUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.utils.common.ZipUtils;
import com.gallafen.mall.game.bean.GameListAppsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收集用户手机信息
 *
 */
public class CollectionAppsInfoUtil {

    /**
     * Returns a map where 1 means the name is only in the old list and 2 means it is only in the
     * new list. Example: old [a,b] and new [b,c,d] give {a:1, c:2, d:2}.
     */
    private static Map<String, Integer> getDiffGameNames(List<String> oldGameNames, List<String> newGameNames) {
        if (oldGameNames == null && newGameNames == null) {
            return null;
        }
        Map<String, Integer> diffGameNames = new HashMap<String, Integer>();
        // No old snapshot: every new name counts as only-new.
        if ((oldGameNames == null && newGameNames != null)) {
            for (String name : newGameNames) {
                diffGameNames.put(name, 2);
            }
            return diffGameNames;
        }
        // No new list: every old name counts as only-old.
        if (newGameNames == null) {
            for (String name : oldGameNames) {
                diffGameNames.put(name, 1);
            }
        } else {
            List<String> smallList;
            List<String> bigList;
            // flag marks small-list-only names: 1 when the old list is smaller, otherwise 2. Equal
            // sizes take the else branch.
            int flag = 2;

            if (oldGameNames.size() < newGameNames.size()) {
                smallList = oldGameNames;
                bigList = newGameNames;
                flag = 1;
            } else {
                smallList = newGameNames;
                bigList = oldGameNames;

            }
            // Names in the bigger list start at 1 and are set to 2 when also found in the smaller
            // list, so leftovers at 1 exist only in the big list. Duplicates there collapse to one
            // key.
            Map<String, Integer> map = new HashMap<String, Integer>(bigList.size());
            for (String str : bigList) {
                map.put(str, 1);
            }
            for (String s : smallList) {
                if (map.get(s) == null) {
                    diffGameNames.put(s, flag);
                } else {
                    // 说明俩个list都有
                    map.put(s, 2);
                }

            }
            for (Map.Entry<String, Integer> m : map.entrySet()) {
                // Big-list-only names get the opposite of flag, so the 1 = old-only and 2 =
                // new-only meaning holds whichever list was bigger.
                if (m.getValue() == 1) {
                    diffGameNames.put(m.getKey(), flag == 1 ? 2 : 1);
                }
            }
        }
        return diffGameNames;
    }

    /**
     * 获取已安装的聚游戏游戏的包名
     */
    private static List<String> getAllInstallJymGameNames(List<String> allpakNames,
                                                          HashMap<String, Integer> gameAllNamesMap) {
        List<String> jymAllgameNames = new ArrayList<String>();
        // Returns null without touching the shared static field. A null config map instead yields
        // an empty list.
        if (allpakNames == null) {
            return null;
        }
        for (String pakName : allpakNames) {
            if (gameAllNamesMap != null && gameAllNamesMap.get(pakName) != null) {
                jymAllgameNames.add(pakName);
            }
        }
        // Shared state: each successful call replaces the application-wide list of installed
        // configured games.
        JymApplication.allJymConfigGamePkgNames = jymAllgameNames;
        return jymAllgameNames;
    }

    /**
     * Runs only for its side effect of refreshing JymApplication.allJymConfigGamePkgNames.
     */
    public static void initAllJymConfigGamePkgName(Context context) {
        HashMap<String, Integer> gameAllNamesMap = initGamePkgList(context);
        List<String> pkgInstalled = Utility.getAllInstallPakNames(context);
        getAllInstallJymGameNames(
                pkgInstalled, gameAllNamesMap);
    }

    /**
     * Makes sure the config file exists by extracting the asset archive into the config directory.
     * Extraction errors are only logged, so the later read may find no file.
     */
    private static void initAllGamePkg(Context context) {
        String dir = Contant.FileConfig.getSDCardConfigdir(context);
        String AllgameNamesFile = dir + "b";

        try {
            if (!FileUtil.isFileExist(AllgameNamesFile)) {
                ZipUtils.unZipAssetsFile(context, "b.zip", dir);
            }
        } catch (IOException e) {
            LogUtil.d("initAllGamePkg_" + e.getMessage());
        }
    }

    /**
     * 读取游戏的包名列表
     *
     * @param context 上下文
     */
    private static HashMap<String, Integer> initGamePkgList(Context context) {
        String dir = Contant.FileConfig.getSDCardConfigdir(context);
        String AllgameNamesFile = dir + "b";
        // Must run before the read below so that the file exists on first use.
        initAllGamePkg(context);
        HashMap<String, Integer> gameAllNamesMap = (HashMap<String, Integer>) FileUtil.readFileMap(AllgameNamesFile);
        return gameAllNamesMap;
    }

    /**
     * Returns null when there is no launch history, no configured game in it, no candidate that
     * avoids the only-old diff entries, or when the candidate equals the stored "U" game.
     */
    private static GameListAppsInfo getUpdateGameInfo(Context context, String oldUpdateGame,
                                                      Map<String, Integer> diffAppInfo, HashMap<String, Integer> gameAllNamesMap) {

        List<Map.Entry<String, Long>> infoIds;
        // Every entry in this preference file is read as a package name mapped to a Long launch
        // time.
        Map<String, Long> gameMap = (Map<String, Long>) SharedPreferenceUtil.getAll(context, "game_lastlauncher_time");

        if (gameMap == null) {
            return null;
        } else {
            if (gameMap.isEmpty()) {
                return null;
            }
        }

        // 只保留配置中的游戏
        List<Map.Entry<String, Long>> molist = new ArrayList<>();
        for (Map.Entry<String, Long> map : gameMap.entrySet()) {
            if (gameAllNamesMap != null && gameAllNamesMap.get(map.getKey()) != null) {
                molist.add(map);
            }
        }

        if (molist.size() == 0) {
            return null;
        }
        // Sorts by launch time, newest first. Example: {x:100, y:300, z:200} becomes y, z, x.
        if (molist.size() > 1) {
            // 按最近启动时间倒序排列
            Collections.sort(molist, new Comparator<Map.Entry<String, Long>>() {

                // return 正数交换位置
                @Override
                public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            infoIds = molist;
        } else {
            infoIds = molist;

        }

        String pkgName = "";
        // 从这个列表中获取最近启动的游戏
        if (diffAppInfo != null && !diffAppInfo.isEmpty()) {
            for (Map.Entry<String, Long> entry : infoIds) {
                // Skips games marked 1 (only in the old list). Continuing the example with diff
                // {y:1}, the loop picks z.
                if (diffAppInfo.get(entry.getKey()) != null && diffAppInfo.get(entry.getKey()) == 1) {
                    // 卸载的游戏中
                    continue;
                } else {
                    // 排除掉卸载游戏，找到最新进游戏的。
                    pkgName = entry.getKey();
                    break;
                }
            }
        } else {
            // 如果没有差异游戏，那么取第一个即为最近启动的

            pkgName = infoIds.get(0).getKey();
        }
        // The name stays empty when every candidate was skipped.
        if (ParamUtil.isNullOrEmpty(pkgName)) {
            return null;
        }
        // 和旧的游戏更新相等，则不需要更新
        if (pkgName.equals(oldUpdateGame)) {
            return null;
        }

        GameListAppsInfo gameInfo = null;
        if (gameAllNamesMap != null && gameAllNamesMap.get(pkgName) != null) {
            gameInfo = new GameListAppsInfo();
            gameInfo.setPkgName(pkgName);

            gameInfo.setLastLaunchTime(gameMap.get(pkgName));
            // Marks this as the single update entry. Its times come from preferences and
            // GameRunTime, with the launch time narrowed to int.
            gameInfo.setType("U");
            gameInfo.setLaunchTime((int) GameRunTime.getTime(context, "game_launcher_time", pkgName));
        }

        return gameInfo;
    }

    /**
     * 获取游戏变化的实体对象
     *
     * @param context context
     * @return List<GameListAppsInfo>
     */
    public static List<GameListAppsInfo> getAllGameChangeInfo(Context context) {
        // Returns only changes, computed as a fresh list on each call. An unchanged state gives an
        // empty list.
        HashMap<String, Integer> gameAllNamesMap = initGamePkgList(context);
        List<String> oldGameNames = null;
        String oldUpdateGame = null;
        List<GameListAppsInfo> allGames = new ArrayList<GameListAppsInfo>();
        List<GameListAppsInfo> appsInfos;

        // Stored rows form the old snapshot. If several rows have type "U", the last one read
        // becomes oldUpdateGame.
        appsInfos = (List<GameListAppsInfo>) JymDbTableUtil.getAll(GameListAppsInfo.class);

        if (appsInfos != null && appsInfos.size() > 0) {
            oldGameNames = new ArrayList<String>();
            for (GameListAppsInfo info : appsInfos) {
                if (info == null) {
                    continue;
                }
                oldGameNames.add(info.getPkgName());
                if ("U".equals(info.getType())) {
                    oldUpdateGame = info.getPkgName();
                }
            }
            LogUtil.d("CollectionAppsInfoUtil", "oldGameNames=" + oldGameNames.toString());

        }

        List<String> allInstallAppPkgNames = Utility.getAllInstallPakNames(context);
        if (CheckUtil.isNotEmpty(allInstallAppPkgNames)) {
            LogUtil.d("CollectionAppsInfoUtil", "allInstallAppPkgNames=" + allInstallAppPkgNames.toString());
        }
        // 已安装且在配置列表中的游戏包名
        List<String> newGmaeNames = getAllInstallJymGameNames(allInstallAppPkgNames,
                gameAllNamesMap);

        if (CheckUtil.isNotEmpty(newGmaeNames)) {
            LogUtil.d("CollectionAppsInfoUtil", "newGmaeNames=" + newGmaeNames.toString());
        }

        // The new list holds only installed games that are also in the config map, so both sides
        // of the diff are limited to configured games.
        Map<String, Integer> diffAppInfo = getDiffGameNames(oldGameNames, newGmaeNames);

        if (diffAppInfo != null && diffAppInfo.size() > 0) {
            LogUtil.d("CollectionAppsInfoUtil", "diffGames=" + diffAppInfo.toString());
        }
        GameListAppsInfo updateGameInfo = getUpdateGameInfo(context, oldUpdateGame, diffAppInfo, gameAllNamesMap);
        if ((diffAppInfo != null && !diffAppInfo.isEmpty()) || updateGameInfo != null) {
            for (Map.Entry<String, Integer> entry : diffAppInfo.entrySet()) {
                String name = entry.getKey();
                GameListAppsInfo gameInfo = new GameListAppsInfo();
                gameInfo.setPkgName(name);
                // Diff value 1 (only in the stored snapshot) becomes "D", and value 2 becomes "I".
                if (entry.getValue() == 1) {
                    // 卸载
                    gameInfo.setType("D");
                } else {
                    gameInfo.setType("I");
                }

                gameInfo.setLastLaunchTime(GameRunTime.getTime(context, "game_lastlauncher_time", name));
                gameInfo.setLaunchTime((int) GameRunTime.getTime(context, "game_launcher_time", name));
                allGames.add(gameInfo);

            }

        }
        // Added after the diff entries, so the update entry is always last when present.
        if (updateGameInfo != null) {
            // 有更新
            allGames.add(updateGameInfo);
        }
        return allGames;
    }

    /**
     * Empty or null names are ignored. Otherwise every row with this package name is deleted.
     */
    public static void deleteOneGame(String pkgName) {
        if (ParamUtil.isNullOrEmpty(pkgName)) {
            return;
        }
        JymDbTableUtil.deleteOneItem(GameListAppsInfo.class, "pkgName=?",
                new String[]{pkgName});

    }

    /**
     * 更新游戏表示，保证游戏表中只存在一个更新状态
     *
     * @param item item
     */
    public static void updateOneGame(GameListAppsInfo item) {
        if (item == null) {
            return;
        }
        String[] whereArgs = {item.getPkgName()};
        // Resets every existing "U" row to "I" before writing, so after the write only this item
        // can be "U".
        JymDbTableUtil.setAllType(GameListAppsInfo.class, " update GameList set type='I' where type='U';");
        // Upsert keyed on pkgName: insert when no row matches, otherwise update the matching rows.
        if (!hasOneItem(item, "pkgName=?",
                whereArgs)) {
            JymDbTableUtil.insert(item);
        } else {
            JymDbTableUtil.update(GameListAppsInfo.class, item, "pkgName=?",
                    whereArgs);
        }
    }

    /**
     * True when the query returns at least one row. The selection comes only from where and
     * whereArgs.
     */
    public static boolean hasOneItem(GameListAppsInfo item, String where, String[] whereArgs) {
        List<GameListAppsInfo> listAppsInfos = (List<GameListAppsInfo>) JymDbTableUtil.select(
                GameListAppsInfo.class, JymDbTableUtil.getFinalDb(), where, whereArgs);
        if (listAppsInfos == null || listAppsInfos.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }
}
