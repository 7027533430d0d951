package com.gallafen.mall.search;

import com.gallafen.mall.history.SearchHistory;

import java.util.List;

/**
 * The old search's keyword history, newest first, at most ten keywords: the app's keyword history
 * ({@link SearchHistory}) of its own kind.
 */
class SearchHistoryHelper {
    private static final SearchHistory HISTORY = new SearchHistory(0);

    static List<String> getAllHistory() {
        return HISTORY.getHistory();
    }

    /** Puts the keyword first (once), dropping the oldest beyond ten; a keyword of several lines is not kept. */
    static void saveHistory(String keyWord) {
        if (keyWord != null && !keyWord.contains("\n")) {
            HISTORY.addHistory(keyWord);
        }
    }

    static void updateHistory(String keyWord) {
        saveHistory(keyWord);
    }

    static void insertHisotry(String keyWord) {
        saveHistory(keyWord);
    }

    static void clearHistory() {
        HISTORY.clearHistory();
    }
}
