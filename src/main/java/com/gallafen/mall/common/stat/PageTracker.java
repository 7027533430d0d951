/*
 * Every public method ends in send. It creates a BizLogBuilder for the action, puts each non-null
 * value under "k" plus its 1-based position, and commits the builder. None of the Context
 * parameters is read, and the fixed actions are page_view, page_duration, goods_detail and the
 * click and lifecycle names.
 */
package com.gallafen.mall.common.stat;

import android.content.Context;

import com.gallafen.common.stat.BizLogBuilder;

/**
 * Page views and events of the older screens, each sent as a biz log with its values as k1, k2...
 */
public class PageTracker {

    /**
     * Each call builds and commits its own builder, so nothing is shared between calls.
     */
    public static void send(String action, Object... values) {
        BizLogBuilder builder = BizLogBuilder.create(action);
        for (int i = 0; i < values.length; i++) {
            // A null value is skipped but still uses up its slot, so later values keep their
            // numbers. For example, send("goods_detail", pid, null, 3, true) gives k1=pid, k3=3
            // and k4=true, with no k2.
            if (values[i] != null) {
                builder.put("k" + (i + 1), values[i]);
            }
        }
        // Commits even when no value was put, as for app_start or home_destroy.
        builder.commit();
    }

    public static void trackEvent(Context context, String action, Object k1, Object k2, Object k3) {
        send(action, k1, k2, k3);
    }

    public static void logEvent(Context context, String action, Object k1, Object k2, Object k3) {
        send(action, k1, k2, k3);
    }

    public static void trackClick(Context context, String action, Object k1, Object k2, Object k3) {
        send(action, k1, k2, k3);
    }

    public static void track(Context context, String action, Object k1, Object k2, Object k3) {
        send(action, k1, k2, k3);
    }

    public static void trackPage(Class<?> page) {
        // The simple class name becomes k1, so pages of the same simple name in different packages
        // log alike. A null class throws here.
        send("page_view", page.getSimpleName());
    }

    public static void trackPage(String pageName, String params) {
        send("page_view", pageName, params);
    }

    public static void trackPageParams(String pageName, String params) {
        send("page_view", pageName, params);
    }

    public static void trackPageUrl(String pageName, String url) {
        send("page_view", pageName, url);
    }

    public static void trackDuration(long durationMillis) {
        // The milliseconds are boxed as a Long and sent as k1 without conversion.
        send("page_duration", durationMillis);
    }

    public static void trackGoodsDetail(Object pid, Object gameId, Object index, Object fromBanner) {
        send("goods_detail", pid, gameId, index, fromBanner);
    }

    public static void trackMoreClick(Object pid, Object gameId) {
        send("more_click", pid, gameId);
    }

    public static void trackMessageClick(Context context, Object msgId) {
        send("message_click", msgId);
    }

    public static void trackChatMessageClick(Context context, int type, Object msgId) {
        send("chat_message_click", type, msgId);
    }

    public static void trackNotifyClick(Context context, String msgType, String from, Object msgId) {
        send("notify_click", msgType, from, msgId);
    }

    public static void onAppStart(Context context) {
        send("app_start");
    }

    public static void onHomeDestroy(Context context) {
        send("home_destroy");
    }
}
