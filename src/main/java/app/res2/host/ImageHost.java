/*
 * Image host names for HostConfig's online, prepare and test.
 */
package app.res2.host;

public class ImageHost extends HostConfig {
    public ImageHost(String key) {
        super(key, "img.shop.example", "pre-img.shop.example", "img.daily.example");
    }
}
