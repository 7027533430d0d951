/*
 * Gcmall host names for HostConfig's online, prepare and test.
 */
package app.res2.host;

public class GcmallHost extends HostConfig {
    public GcmallHost(String key) {
        super(key, "gcmall.shop.example", "pre-gcmall.shop.example", "gcmall.daily.example");
    }
}
