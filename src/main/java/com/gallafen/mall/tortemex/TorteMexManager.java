package com.gallafen.mall.tortemex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.plugin.PluginWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.host.base.common.IntentKeys;

/**
 * The app's side of the float helper plugin: it starts the plugin's screen through the plugin
 * manager with the games the helper is switched on for ("game_packages"; an empty list stops the
 * float service), or with the exit extra to close it.
 */
public class TorteMexManager {

    static final String PLUGIN_ID = "com.gallafen.mall.tortemex";
    static final String PLUGIN_ACTIVITY = "com.gallafen.mall.tortemex.view.activity.MainActivity";
    static final String GAME_SETTINGS = "float_win_game_setting";

    /** The games of the config whose switch is on (a game never switched counts as on). */
    static List<String> switchedOn(Context context, List<String> games) {
        SharedPreferences settings = context.getSharedPreferences(GAME_SETTINGS, Context.MODE_PRIVATE);
        List<String> on = new ArrayList<>();
        if (games != null) {
            for (String game : games) {
                if (settings.getBoolean(game, true)) {
                    on.add(game);
                }
            }
        }
        return on;
    }

    /** After a game's switch changed: the helper runs again for the games switched on. */
    public static void updateGameSwitch(Context context, List<String> games) {
        start(context, switchedOn(context, games), false);
    }

    /** With usage access the helper can tell the game in front: it is woken for the games switched on. */
    public static void onAppUsePermissionGranted(Context context) {
        start(context, switchedOn(context, JymApplication.allJymConfigGamePkgNames), true);
    }

    /** The user closed the float over a game (its switch is off already): the plugin stops the service. */
    public static void closeFloatWindow(Context context, String pageUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put(IntentKeys.KEY_EXIT, true);
        PluginWrapper.getInstance().startPlugin(context, PLUGIN_ID, PLUGIN_ACTIVITY, params);
    }

    private static void start(Context context, List<String> games, boolean onlyWake) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_packages", TextUtils.join(",", games));
        params.put("only_wake", onlyWake);
        PluginWrapper.getInstance().startPlugin(context, PLUGIN_ID, PLUGIN_ACTIVITY, params);
    }
}
