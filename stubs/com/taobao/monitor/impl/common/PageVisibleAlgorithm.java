/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): how a page is judged visible; stored
 * by ordinal, which valueOf(int) reads back (SHADOW for an unknown one). */
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    SHADOW,
    CANVAS,
    SPECIFIC_VIEW_AREA;

    public static PageVisibleAlgorithm valueOf(int ordinal) {
        PageVisibleAlgorithm[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : SHADOW;
    }
}
