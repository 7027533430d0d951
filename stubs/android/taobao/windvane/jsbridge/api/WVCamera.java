/* Stand-in for the WindVane web container SDK (not served): the camera API's upload service; there is no upload
 * server behind this stand-in, so the choice is not used. */
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    public static void registerUploadService(Class<?> service) {
    }
}
