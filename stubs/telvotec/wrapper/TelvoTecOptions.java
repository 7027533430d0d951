/* Stand-in for the ZCache offline web-resource cache engine (the maker's, not served; a whole engine, plain stand-in): the settings the
 * deprecated initializer hands the engine. */
package telvotec.wrapper;

public class TelvoTecOptions {
    public String appName;
    public String appKey;
    public String configPrefix;
    public String zipPrefix;
    public double configInterval;
    public String packageRoot;
    public String cacheRoot;
    public Boolean debug;

    /** The engine's key for an app name (the name itself, trimmed). */
    public static String toKey(String appName) {
        return appName == null ? null : appName.trim();
    }
}
