/*
 * Holds one process-wide mode number and a table of strategies keyed by mode, both read and
 * changed only under the instance's lock.
 */
package cn.uc.downloadlib.strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * The current download mode and the strategies the host set for modes.
 */
public class DownloadModeManager {
    private static final DownloadModeManager INSTANCE = new DownloadModeManager();
    private final Map<Integer, DownloadStrategy> strategies = new HashMap<>();
    private int mode;

    public static DownloadModeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void switchMode(int mode) {
        this.mode = mode;
    }

    public synchronized void setCustomStrategy(int mode, DownloadStrategy strategy) {
        // Setting a strategy for a mode that already has one replaces it.
        strategies.put(mode, strategy);
    }
}
