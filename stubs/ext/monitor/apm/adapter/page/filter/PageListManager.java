/* Stand-in for the APM (performance monitoring) SDK's page filter (not served): the pages it always watches (white)
 * and never watches (black), by page name. */
package ext.monitor.apm.adapter.page.filter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PageListManager {
    private static final Set<String> WHITE = new CopyOnWriteArraySet<>();
    private static final Set<String> BLACK = new CopyOnWriteArraySet<>();

    public static void addWhitePage(String page) {
        WHITE.add(page);
    }

    public static void addBlackPage(String page) {
        BLACK.add(page);
    }
}
