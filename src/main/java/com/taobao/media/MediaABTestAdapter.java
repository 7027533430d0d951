/*
 * Reads the "bucket" value of an A/B test activated by module and page name. An empty string comes
 * back when no variations are returned, the "bucket" variation is absent, or any Throwable is
 * raised during the lookup.
 */
package com.taobao.media;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;

import com.taobao.media.ABTestAdapter;

public class MediaABTestAdapter implements ABTestAdapter {
    public static final String Tag = "MediaABTestAdapter";

    @Override
    public String getBucket(String moudleName, String pageName) {
        try {
            VariationSet variationSet = UTABTest.activate(moudleName, pageName);
            if (variationSet != null && variationSet.size() > 0) {
                Variation v = variationSet.getVariation("bucket");
                return v != null ? v.getValueAsString("bucket") : "";
            }
        } catch (Throwable t) {

        }
        return "";
    }
}
