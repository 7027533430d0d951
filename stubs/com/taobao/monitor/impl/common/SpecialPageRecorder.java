/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op engine): the pages that are
 * always sampled. */
package com.taobao.monitor.impl.common;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SpecialPageRecorder {
    private static final Set<String> PAGES = new CopyOnWriteArraySet<>();

    public static void add(String page) {
        if (page != null) {
            PAGES.add(page);
        }
    }

    public static boolean contains(String page) {
        return PAGES.contains(page);
    }
}
