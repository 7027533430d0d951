/* Stand-in for the WindVane web container SDK (not served): the offline package configuration; with no package
 * server pages load from the network, so it is not used. */
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) {
    }
}
