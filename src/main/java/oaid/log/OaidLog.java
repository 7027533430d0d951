/*
 * Formats tagged key:value log lines and writes them to logcat under the "OpenId" tag. Nothing is
 * written unless enabled is true, and it is false by default.
 */
package oaid.log;

import android.util.Log;

public class OaidLog {

    public static boolean enabled = false;

    public static void log(String tag, Object... objects) {
        if (enabled) {
            String msg = format(tag, objects);
            Log.d("OpenId", msg);
        }
    }

    // Arguments are written as key:value pairs; a trailing odd argument is appended alone.
    public static String format(String tag, Object... objects) {
        if (tag == null && objects == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // A null tag prints as "[-] ".
        sb.append(String.format("[%s] ", tag == null ? "-" : tag));
        if (objects != null){
            int i = 0, len = objects.length;
            while (i + 1 < objects.length ){
                sb.append(formatPair(objects[i],objects[i +1]));
                // This is true while another element follows the pair: (a, b, c) gives "[t]
                // a:b,c", and (a, b, c, d) gives "[t] a:b,c:d" with no trailing comma.
                if (i + 1 < len - 1){
                    sb.append(",");
                }
                i += 2;
            }
            if (i == objects.length - 1){
                sb.append(objects[i]);
            }
        }
        return sb.toString();
    }

    public static String formatPair(Object first, Object last) {
        // A null on either side prints as empty, so (null, 5) becomes ":5".
        return String.format("%s:%s",
                             first == null ? "" : first,
                             last == null ? "" : last);
    }
}
