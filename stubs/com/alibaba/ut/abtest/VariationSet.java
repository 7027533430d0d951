/* Stand-in for the maker's UT A/B test SDK (not served): the values an activated experiment gives, by name. */
package com.alibaba.ut.abtest;

import java.util.Map;

public class VariationSet {
    private final Map<String, Variation> variations;

    public VariationSet(Map<String, Variation> variations) {
        this.variations = variations;
    }

    public int size() {
        return variations.size();
    }

    public Variation getVariation(String name) {
        return variations.get(name);
    }
}
