/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): its remote settings,
 * read from the "terminator" orange namespace (the orange stand-in): analyzer switches, the pages that are simple
 * by design (class names, url prefixes) and the texts that mark an error page (comma separated). */
package com.taobao.monitor.terminator.config;

import com.taobao.orange.OrangeConfig;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TerminatorConfig {
    private static final String NAMESPACE = "terminator";

    public static final Set<String> TEXT_ERRORS = list("text_errors");
    public static final Set<String> BAD_CASE_FEATURES = list("bad_case_features");
    public static final Set<String> SERVER_ERRORS = list("server_errors");

    private TerminatorConfig() {
    }

    private static Set<String> list(String key) {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, key, "");
        Set<String> set = new HashSet<>();
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                set.add(item.trim());
            }
        }
        return Collections.unmodifiableSet(set);
    }

    public static boolean isOpen(String key, boolean defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static boolean isSimplePage(String className) {
        return className != null && list("simple_pages").contains(className);
    }

    public static boolean isSimplePageUrl(String url) {
        if (url == null) {
            return false;
        }
        for (String prefix : list("simple_page_urls")) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
