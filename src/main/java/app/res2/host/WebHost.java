/*
 * Web host names for HostConfig's online, prepare and test.
 */
package app.res2.host;

public class WebHost extends HostConfig {
    public WebHost(String key) {
        super(key, "m.shop.example", "pre-m.shop.example", "m.daily.example");
    }
}
