/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): the findings of a
 * page's analyzers, by analyzer name. */
package com.taobao.monitor.terminator.analysis;

import java.util.LinkedHashMap;
import java.util.Map;

public class GroupResult {
    public final Map<String, AnalysisResult> results = new LinkedHashMap<>();

    public void add(String analyzer, AnalysisResult result) {
        results.put(analyzer, result);
    }
}
