package com.gallafen.mall.common.statistics;

import android.app.Activity;
import android.content.Context;

import com.gallafen.commonlibrary.log.LogClient;

/**
 * Click statistics: each click is uploaded as an event with up to three values through
 * {@link LogClient#uploadStatistics}.
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void trackClick(Context context, String action, String a1, String a2, String a3) {
        LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, action, a1, a2, a3);
    }

    /** A click on an item: its business type and id and its 1-based position. */
    public static void trackClick(int bizType, int bizId, int position, boolean isItem) {
        trackClick(null, "item_click", String.valueOf(bizType), String.valueOf(bizId), String.valueOf(position));
    }

    /** A click on a tab of the home tab bar. */
    public static void trackTabClick(int tabId) {
        trackClick(null, "tab_click", String.valueOf(tabId), null, null);
    }

    /** A click on the user centre tab. */
    public static void trackUserTabClick() {
        trackClick(null, "user_tab_click", null, null, null);
    }

    /** The tracker keeps nothing per activity, so there is nothing to release. */
    public static void release(Activity activity) {
    }
}
