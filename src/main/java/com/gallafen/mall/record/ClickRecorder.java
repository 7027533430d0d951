package com.gallafen.mall.record;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage;

/**
 * Counts the user's clicks on a search result game, by game id, in the app's key-value store.
 */
public class ClickRecorder {

    private static final String KEY_PREFIX = "search_click_count_";

    /** Adds one click to the game's count. */
    public void recordClick(int gameId) {
        IKeyValueStorage store = EnvironmentSettings.getInstance().getStore();
        store.put(KEY_PREFIX + gameId, store.get(KEY_PREFIX + gameId, 0) + 1);
    }

}
