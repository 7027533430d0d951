/* Stand-in for the maker's Falco tracing SDK (not served): a trace span; its context goes into request headers. */
package com.taobao.analysis.v3;

public interface Span {
    Object context();
}
