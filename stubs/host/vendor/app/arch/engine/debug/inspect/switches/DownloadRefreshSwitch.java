/* Stand-in for the page engine's debug inspector (not served): templates are not downloaded here, so there is no refresh to switch. */
package host.vendor.app.arch.engine.debug.inspect.switches;

import android.content.Context;

public class DownloadRefreshSwitch {

    /** Gives what was switched: nothing, as no template download runs. */
    public static String applySwitch(Context context, boolean enable) {
        return null;
    }
}
