/*
 * Logs a text or a media search event through IMBizLogBuilder, with no extra fields, using the
 * names in Action.
 */
package cn.gardero.im.core.monitor;

import cn.gardero.im.common.stat.IMBizLogBuilder;

public class SearchMonitor {
    public static void searchText() {
        IMBizLogBuilder.make(SearchMonitor.Action.ACTION_SEARCH_TEXT)
            .commit();
    }

    public static void searchMedia() {
        IMBizLogBuilder.make(SearchMonitor.Action.ACTION_SEARCH_MEDIA)
            .commit();
    }

    /**
     * Event names for the two search log calls.
     */
    public interface Action {
        String ACTION_SEARCH_TEXT = "action_search_text";
        String ACTION_SEARCH_MEDIA = "action_search_media";
    }
}
