/* Stand-in for the maker's AppMonitor SDK (not served): the dimension names a monitor point declares. */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class DimensionSet {
    private final Set<String> names = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        if (name != null) {
            names.add(name);
        }
        return this;
    }
}
