/* Stand-in for the maker's user-experience analysis SDK (not served; a no-op): the trace id of the current user
 * session, empty with no analysis service. */
package com.taobao.analysis;

public class UemAnalysis {
    public static String getTraceId() {
        return "";
    }
}
