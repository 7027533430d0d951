/* Stand-in for the WindVane web container SDK (not served): the FileProvider authority for files the container
 * shares; this stand-in shares none. */
package android.taobao.windvane.file;

public class WVFileUtils {
    public static void setAuthority(String fileAuthority) {
    }
}
