package cn.uc.downloadlib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The statistics of ended downloads, kept until the host collects them (when the manager was started with them
 * on).
 */
public class Statistics {
    private static final Statistics INSTANCE = new Statistics();
    private final List<Map<String, String>> ended = new ArrayList<>();
    private boolean enabled;

    public static Statistics getInstance() {
        return INSTANCE;
    }

    public synchronized void init(boolean zeroHeader, boolean validPing, boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void release() {
        ended.clear();
        enabled = false;
    }

    public synchronized void add(Map<String, String> stat) {
        if (enabled) {
            ended.add(stat);
        }
    }

    public synchronized void collectAll(List<Map<String, String>> into) {
        into.addAll(ended);
        ended.clear();
    }
}
