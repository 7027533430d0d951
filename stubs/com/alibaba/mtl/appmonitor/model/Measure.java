/* Stand-in for the maker's AppMonitor SDK (not served): one declared measure and its range. */
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private Double min;
    private Double max;

    public Measure(String name) {
        this.name = name;
    }

    public Measure(String name, Double constantValue, Double min, Double max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }
}
