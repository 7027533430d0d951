/* Stand-in for the WindVane web container SDK (not served): resolves the plugin class for an object name that no
 * plugin was registered under. */
package android.taobao.windvane.jsbridge;

public interface IJsBridgeService {
    Class<? extends WVApiPlugin> getBridgeClass(String name);
}
