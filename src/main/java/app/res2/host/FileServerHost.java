/*
 * File server host names for HostConfig's online, prepare and test.
 */
package app.res2.host;

public class FileServerHost extends HostConfig {
    public FileServerHost(String key) {
        super(key, "file.shop.example", "pre-file.shop.example", "file.daily.example");
    }
}
