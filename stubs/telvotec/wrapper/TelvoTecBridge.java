/* Stand-in for the ZCache offline web-resource cache engine (the maker's, not served; a whole engine, plain stand-in): the static entry of
 * the engine. It keeps its settings; no offline package is ever installed here, so no app is present and no
 * resource is served from the cache (the page then loads from the network). */
package telvotec.wrapper;

import android.content.Context;
import com.taobao.zcache.ResourceRequest;
import com.taobao.zcache.ResourceResponse;
import com.taobao.zcache.ZCache;
import com.taobao.zcache.ZCacheConfig;

public final class TelvoTecBridge {
    private static volatile String key;
    private static volatile String appKey;
    private static volatile ZCacheConfig config;
    private static volatile boolean started;

    private TelvoTecBridge() {
    }

    public static Context getContext() {
        return ZCache.getContext();
    }

    public static void initialize(String engineKey) {
        key = engineKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setConfig(ZCacheConfig zCacheConfig) {
        config = zCacheConfig;
    }

    public static void start(String packageRoot, String cacheRoot, Boolean debug) {
        started = true;
    }

    public static ResourceResponse fetchResource(ResourceRequest request) {
        return null;
    }

    public static boolean hasApp(String appName) {
        return false;
    }

    public static void clearApp(String appName, Object callback) {
    }

    public static void removeApp(String appName) {
    }

    public static void clearCache() {
    }
}
