/*
 * Base server host names for HostConfig's online, prepare and test.
 */
package app.res2.host;

public class BaseHost extends HostConfig {
    public BaseHost(String key) {
        super(key, "base.shop.example", "pre-base.shop.example", "base.daily.example");
    }
}
