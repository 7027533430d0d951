/*
 * Rent-m host names for HostConfig's online, prepare and test.
 */
package app.res2.host;

public class ZuWebHost extends HostConfig {
    public ZuWebHost(String key) {
        super(key, "rent-m.shop.example", "pre-rent-m.shop.example", "rent-m.daily.example");
    }
}
