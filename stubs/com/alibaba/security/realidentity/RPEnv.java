/* Stand-in for the real-person verification SDK (the maker's, not served): its server environment. */
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE,
    PRE,
    DAILY
}
