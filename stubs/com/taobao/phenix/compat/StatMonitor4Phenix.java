/* Stand-in for the Phenix image library (the maker's, not served): reports image traffic to the vendor's monitor, which is not present here. */
package com.taobao.phenix.compat;

import android.content.Context;

public class StatMonitor4Phenix {
    public static void setupFlowMonitor(Context context, Object networkAnalyzer, int statCoverage, int imageWarningSize) {
    }
}
