/* Stand-in for the maker's UT A/B test SDK (not served): one value of an experiment. */
package com.alibaba.ut.abtest;

public class Variation {
    private final String value;

    public Variation(String value) {
        this.value = value;
    }

    public String getValueAsString(String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
