/* Stand-in for the maker's Falco tracing SDK (not served; a no-op): the process-wide tracer, none (null) since no
 * tracing service is present. */
package com.taobao.analysis.v3;

public class FalcoGlobalTracer {
    public static Tracer get() {
        return null;
    }
}
