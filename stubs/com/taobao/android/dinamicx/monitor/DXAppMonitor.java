/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): its
 * performance monitor, a no-op here; a(rate) sets the sample rate, kept under the name the code calls it by. */
package com.taobao.android.dinamicx.monitor;

public class DXAppMonitor {
    public static void a(int sampleRate) {
    }
}
