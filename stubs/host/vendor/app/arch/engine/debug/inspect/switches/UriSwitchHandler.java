/* Stand-in for the page engine's debug inspector (not served): no inspector runs here, so a debug uri sets nothing. */
package host.vendor.app.arch.engine.debug.inspect.switches;

import android.content.Context;
import android.net.Uri;

public class UriSwitchHandler {

    /** Gives what the uri switched on the inspector: nothing, as no inspector runs. */
    public static String applySwitch(Context context, Uri uri) {
        return null;
    }
}
