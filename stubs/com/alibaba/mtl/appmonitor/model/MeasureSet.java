/* Stand-in for the maker's AppMonitor SDK (not served): the measures a monitor point declares. */
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureSet {
    private final Map<String, Measure> measures = new LinkedHashMap<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        return addMeasure(new Measure(name));
    }

    public MeasureSet addMeasure(Measure measure) {
        if (measure != null && measure.getName() != null) {
            measures.put(measure.getName(), measure);
        }
        return this;
    }
}
