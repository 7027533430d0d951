/* Stand-in for the maker's network channel library (awcn, not served): the device's HTTP proxy, as the system
 * publishes it in the http.proxyHost / http.proxyPort properties (none: null host, port 80). */
package anet.channel.util;

public final class Utils {
    private Utils() {
    }

    public static String getProxyIp() {
        return System.getProperty("http.proxyHost");
    }

    public static int getProxyPort() {
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            return 80;
        }
    }
}
