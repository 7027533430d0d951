/* Stand-in for the WindVane web container SDK (not served): configuration of offline page packages; this stand-in
 * serves every page from the network. */
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
