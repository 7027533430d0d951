/*
 * Keeps up to ten keywords per search type as one newline-joined string in the "search_history"
 * preferences, under a key built from the type. getHistory splits that string back into a list,
 * addHistory rewrites it, and clearHistory removes the key.
 */
package com.gallafen.mall.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.mall.JymApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The keywords searched in one kind of search (type), newest first, kept between visits. */
public class SearchHistory {

    private static final int MAX = 10;
    /**
     * Keywords are joined with this, so addHistory turns it into a space inside a keyword to keep
     * the split right.
     */
    private static final String SEPARATOR = "\n";

    private final String key;

    public SearchHistory(int type) {
        key = "search_history_" + type;
    }

    public List<String> getHistory() {
        String saved = prefs().getString(key, "");
        List<String> history = new ArrayList<String>();
        if (!TextUtils.isEmpty(saved)) {
            history.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        return history;
    }

    /** Puts the keyword first (once); an empty keyword is not kept. */
    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = getHistory();
        // Dropping an equal earlier entry moves the keyword to the front instead of duplicating
        // it.
        history.remove(keyword);
        history.add(0, keyword.replace(SEPARATOR, " "));
        // Trims from the end: with ten saved, adding a new keyword makes eleven and the oldest is
        // dropped.
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
        // apply updates the in-memory preferences at once, so a following getHistory already sees
        // the new list.
        prefs().edit().putString(key, TextUtils.join(SEPARATOR, history)).apply();
    }

    public void clearHistory() {
        prefs().edit().remove(key).apply();
    }

    private SharedPreferences prefs() {
        return JymApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }
}
