/* Stand-in for the Orange remote-configuration SDK (not served): with no configuration server, no namespace
 * ever receives values, so every lookup answers the caller's default; listeners and candidates are kept as
 * registered. */
package com.taobao.orange;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, List<OConfigListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, OCandidate> candidates = new ConcurrentHashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void init(Context context, OConfig config) {
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    /** The namespace's values: none without a configuration server. */
    public Map<String, String> getConfigs(String namespace) {
        return Collections.emptyMap();
    }

    /** append false replaces the namespace's earlier listeners, true adds to them. */
    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<OConfigListener> list = append ? listeners.get(namespace) : null;
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(namespace, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /** A client value that configuration conditions are matched against. */
    public void addCandidate(OCandidate candidate) {
        if (candidate != null) {
            candidates.put(candidate.getKey(), candidate);
        }
    }
}
