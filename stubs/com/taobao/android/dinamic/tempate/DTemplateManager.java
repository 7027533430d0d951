/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the
 * template manager of a business module and its cache strategy. Members keep the names the code calls them by
 * (a(module) = manager of the module, a(strategy) = set the cache strategy). */
package com.taobao.android.dinamic.tempate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTemplateManager {
    public enum CacheStrategy {
        STRATEGY_DEFAULT,
        STRATEGY_ALLOW_VERSION_DEGRADE
    }

    private static final Map<String, DTemplateManager> MANAGERS = new ConcurrentHashMap<>();
    private volatile CacheStrategy cacheStrategy = CacheStrategy.STRATEGY_DEFAULT;

    public static DTemplateManager a(String module) {
        return MANAGERS.computeIfAbsent(module, m -> new DTemplateManager());
    }

    public void a(CacheStrategy strategy) {
        cacheStrategy = strategy;
    }
}
