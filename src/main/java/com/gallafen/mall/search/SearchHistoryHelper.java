package com.gallafen.mall.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.mall.JymApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The old search's keyword history, newest first, at most ten keywords, kept in the app's
 * preferences ("search_history").
 */
class SearchHistoryHelper {
    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";
    private static final String SEPARATOR = "\n";
    private static final int MAX = 10;

    static List<String> getAllHistory() {
        String saved = prefs().getString(KEY, "");
        List<String> keywords = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            keywords.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        return keywords;
    }

    /** Puts the keyword first (once), dropping the oldest beyond ten. */
    static void saveHistory(String keyWord) {
        if (TextUtils.isEmpty(keyWord) || keyWord.contains(SEPARATOR)) {
            return;
        }
        List<String> keywords = getAllHistory();
        keywords.remove(keyWord);
        keywords.add(0, keyWord);
        while (keywords.size() > MAX) {
            keywords.remove(keywords.size() - 1);
        }
        prefs().edit().putString(KEY, TextUtils.join(SEPARATOR, keywords)).apply();
    }

    static void updateHistory(String keyWord) {
        saveHistory(keyWord);
    }

    static void insertHisotry(String keyWord) {
        saveHistory(keyWord);
    }

    static void clearHistory() {
        prefs().edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs() {
        return JymApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
