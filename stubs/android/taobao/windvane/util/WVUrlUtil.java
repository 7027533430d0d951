/* Stand-in for the WindVane web container SDK's address utility (not served). */
package android.taobao.windvane.util;

public class WVUrlUtil {
    /** True for a full web address (http or https), which a container loads as it is. */
    public static boolean isCommonUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
