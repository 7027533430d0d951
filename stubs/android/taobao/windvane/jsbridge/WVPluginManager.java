/* Stand-in for the WindVane web container SDK (not served): the table of JS-bridge plugins by object name, and
 * the fallback service that resolves a plugin class for a name nobody registered. */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new ConcurrentHashMap<>();
    private static final Map<String, String> INSTANCE_NAMES = new ConcurrentHashMap<>();
    private static volatile IJsBridgeService jsBridgeService;

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        registerPlugin(name, plugin, true);
    }

    /** isAlias has no effect here: every registered plugin is made once per web view. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> plugin, boolean isAlias) {
        if (name != null && plugin != null) {
            PLUGINS.put(name, plugin);
        }
    }

    /** The parameter, when a string, becomes the instance name that the plugin's callback contexts carry. */
    public static void registerPluginwithParam(String name, Class<? extends WVApiPlugin> plugin, Object param) {
        registerPlugin(name, plugin);
        if (name != null && param instanceof String) {
            INSTANCE_NAMES.put(name, (String) param);
        }
    }

    public static void registerWVJsBridgeService(IJsBridgeService service) {
        jsBridgeService = service;
    }

    static String getInstanceName(String name) {
        String instanceName = INSTANCE_NAMES.get(name);
        return instanceName != null ? instanceName : name;
    }

    /** A new plugin for name, initialized with the view; null when no class is known for the name. */
    static WVApiPlugin createPlugin(String name, IWVWebView webView) {
        Class<? extends WVApiPlugin> pluginClass = PLUGINS.get(name);
        IJsBridgeService service = jsBridgeService;
        if (pluginClass == null && service != null) {
            pluginClass = service.getBridgeClass(name);
        }
        if (pluginClass == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            plugin.initialize(webView.getContext(), webView);
            return plugin;
        } catch (ReflectiveOperationException e) {
            android.util.Log.e("WVPluginManager", "cannot create plugin " + name, e);
            return null;
        }
    }
}
