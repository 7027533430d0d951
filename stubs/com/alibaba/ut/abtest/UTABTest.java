/* Stand-in for the maker's UT A/B test SDK (not served). There is no experiment server here, so no device is in
 * an experiment: every activation answers an empty set and callers take their default branch. */
package com.alibaba.ut.abtest;

import java.util.Collections;

public final class UTABTest {
    private UTABTest() {
    }

    public static VariationSet activate(String component, String module) {
        return new VariationSet(Collections.<String, Variation>emptyMap());
    }
}
