/*
 * Starts the bridge from an options object: it initializes with a key derived from the app name,
 * sets the app key, sends a ZCacheConfig only when a prefix or a positive interval is given, then
 * starts with the package root, cache root and debug flag.
 */
package telvotec.wrapper;

import com.taobao.zcache.ZCacheConfig;

@Deprecated
public class TelvoTecInitializer {

    public static void configure(TelvoTecOptions config) {
        TelvoTecBridge.initialize(TelvoTecOptions.toKey(config.appName));
        TelvoTecBridge.setAppKey(config.appKey);
        // With both prefixes null and an interval of zero or less, setConfig is never called.
        if (config.configPrefix != null
                || config.zipPrefix != null
                || config.configInterval > 0.0) {
            ZCacheConfig telvoTecConfig = new ZCacheConfig();
            telvoTecConfig.configPrefixRelease = config.configPrefix;
            telvoTecConfig.zipPrefixRelease = config.zipPrefix;
            telvoTecConfig.configUpdateInterval = config.configInterval;
            TelvoTecBridge.setConfig(telvoTecConfig);
        }
        TelvoTecBridge.start(config.packageRoot, config.cacheRoot, config.debug);
    }

    /**
     * 以空参数重新启动
     */
    public static void resetConfig() {
        TelvoTecBridge.start(null, null, null);
    }

    public static void warmUp() {
    }
}
