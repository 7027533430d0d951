/* Stand-in for the WindVane web container SDK (not served): registration of embedded native views, which the
 * system web view under this stand-in cannot show. */
package android.taobao.windvane.embed;

public class WVEVManager {
    public static void registerEmbedView(String tag, Class<? extends BaseEmbedView> clazz, boolean override) {
    }
}
