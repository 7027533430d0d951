/* Stand-in for the maker's Falco tracing SDK (not served): a tracer that writes a span context into request
 * headers. */
package com.taobao.analysis.v3;

import java.util.Map;

public interface Tracer {
    Map<String, String> injectToMap(Object spanContext);
}
