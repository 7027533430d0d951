/*
 * Sets up one installed game that is also in the app's configured game list and stored as switched
 * off, swaps the plugin manager for a stub that records each start request, then opens the
 * settings screen. Clicking the game's row must store the game as on and start the helper once
 * with that package in its data. The @After resets both static fields so no later test sees the
 * game list or the stub.
 */
package com.gallafen.mall.activity.pluginsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.plugin.IInstallCallback;
import com.gallafen.mall.common.plugin.IInstallService;
import com.gallafen.mall.common.plugin.PluginManager;
import com.gallafen.mall.common.plugin.PluginWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BG6: the float helper's settings list the app's games installed here; switching a game on is kept
 * and the helper plugin is started again, through the plugin manager, for the games switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatPluginSettingsTest {

    private static final String GAME = "com.example.game";

    private ActivityController<FloatPluginSettings> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        JymApplication.allJymConfigGamePkgNames = null;
        PluginWrapper.getInstance().manager = null;
    }

    @Test
    public void switchingAGameOnKeepsItAndStartsTheHelperForIt() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.nonLocalizedLabel = "Example Game";
        // The shadow package manager now reports the game as installed, which together with the
        // configured list below is expected to yield the single row counted later.
        shadowOf(app.getPackageManager()).installPackage(game);
        JymApplication.allJymConfigGamePkgNames = List.of(GAME);
        // commit writes synchronously, so the stored off state is in place before the screen is
        // created.
        app.getSharedPreferences("float_win_game_setting", Context.MODE_PRIVATE).edit().putBoolean(GAME, false).commit();
        List<Map<String, Object>> started = new ArrayList<>();
        // installPlugin is stubbed to return false; startPlugin records each data map so the test
        // can check what the helper was started with.
        PluginWrapper.getInstance().setPluginManager(new PluginManager() {
            @Override
            public boolean installPlugin(Context c, String name, IInstallService service, IInstallCallback callback) {
                return false;
            }

            @Override
            public boolean startPlugin(Context c, String pluginId, String activityName, Map<String, Object> data) {
                return started.add(data);
            }
        });

        screen = Robolectric.buildActivity(FloatPluginSettings.class).setup();
        ListView games = screen.get().findViewById(R.id.game_list);
        // Fills the list's children from its adapter before the rows are counted.
        shadowOf(games).populateItems();
        assertEquals(1, games.getAdapter().getCount() - games.getHeaderViewsCount());
        // Adapter positions below getHeaderViewsCount are headers, so that count is the index of
        // the first game row.
        View row = games.getAdapter().getView(games.getHeaderViewsCount(), null, games);
        ((View) row.findViewById(R.id.switch_sel).getParent()).performClick();
        // Runs any work the click posted to the main looper before the preferences and the start
        // list are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.getSharedPreferences("float_win_game_setting", Context.MODE_PRIVATE).getBoolean(GAME, false));
        assertEquals(1, started.size());
        assertEquals(GAME, started.get(0).get("game_packages"));
    }
}
