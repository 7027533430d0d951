/* Stand-in for the maker's crash/business-error reporting SDK (not served): how reports are grouped. */
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK,
    CONTENT
}
