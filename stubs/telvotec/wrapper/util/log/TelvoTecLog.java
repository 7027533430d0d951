/* Stand-in for the ZCache offline web-resource cache engine (the maker's, not served; a whole engine, plain stand-in): its log. */
package telvotec.wrapper.util.log;

import android.util.Log;

public final class TelvoTecLog {
    private TelvoTecLog() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
