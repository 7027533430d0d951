/* Stand-in for the Dinamic template SDK (the maker's, not served; no renderer is rebuilt), under the package the
 * code imports it from: the engine's start with the application context, the load options and the debug flag;
 * without a renderer there is nothing to start. */
package platform.ui.dynamic.engine;

import android.content.Context;

public class DinamicEngine {
    public static void initialize(Context appContext, LoadOptions.Builder options, boolean isDebug) {
    }
}
