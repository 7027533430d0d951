/* Stand-in for the maker's TLog remote-log SDK (not served): log levels, most verbose first. */
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E
}
