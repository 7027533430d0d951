/*
 * Sends every SW play statistic through one private report method. It calls the stat client with
 * the default module, an event name, the order, the game name and one string value. Each public
 * method picks the event name and turns its number into that value with String.valueOf; the start
 * event sends an empty value. Five methods only forward to another with the same arguments, so
 * both names send the same event: reportPlayStarted, reportExit, reportFrameRate, reportFeedback
 * and reportEvent.
 */
package com.gallafen.mall.ui.swplay;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogClient;

/**
 * What the user and the cloud player do on the SW play screens, sent through the app's stat client:
 * one event each, with the order, the game name and the event's value.
 */
public class BehaviorReporter {

    public static void reportPlayStart(Context context, String order, String gameName) {
        // The start event has no number to carry, so its value is empty.
        report(context, "swplay_start", order, gameName, "");
    }

    public static void reportPlayStarted(Context context, String order, String gameName) {
        // Forwards to reportPlayStart, so this also sends swplay_start.
        reportPlayStart(context, order, gameName);
    }

    /** Seconds played when the user left. */
    public static void reportPlayExit(Context context, String order, String gameName, long seconds) {
        report(context, "swplay_exit", order, gameName, String.valueOf(seconds));
    }

    public static void reportExit(Context context, String order, String gameName, long seconds) {
        // Forwards to reportPlayExit, so this also sends swplay_exit.
        reportPlayExit(context, order, gameName, seconds);
    }

    /** Seconds left when the user left through the leave dialog. */
    public static void reportLeave(Context context, String order, String gameName, long remainSeconds) {
        // Sends the time remaining, while swplay_exit sends the time played.
        report(context, "swplay_leave", order, gameName, String.valueOf(remainSeconds));
    }

    public static void reportPlayError(Context context, String order, String gameName, int errorCode) {
        report(context, "swplay_error", order, gameName, String.valueOf(errorCode));
    }

    public static void reportReconnect(Context context, String order, String gameName, int errorCode) {
        // Same value shape as the error event, but under its own event name.
        report(context, "swplay_reconnect", order, gameName, String.valueOf(errorCode));
    }

    public static void reportNetworkDelay(Context context, String order, String gameName, int millis) {
        report(context, "swplay_network_delay", order, gameName, String.valueOf(millis));
    }

    public static void reportFrameCount(Context context, String order, String gameName, int fps) {
        // The value is frames per second; reportFrameRate sends this same swplay_frame_rate event.
        report(context, "swplay_frame_rate", order, gameName, String.valueOf(fps));
    }

    public static void reportFrameRate(Context context, String order, String gameName, int fps) {
        reportFrameCount(context, order, gameName, fps);
    }

    public static void reportDecodeTime(Context context, String order, String gameName, int millis) {
        report(context, "swplay_decode_time", order, gameName, String.valueOf(millis));
    }

    /** Seconds played when the user opened feedback. */
    public static void reportFeedbackClick(Context context, String order, String gameName, long seconds) {
        report(context, "swplay_feedback", order, gameName, String.valueOf(seconds));
    }

    public static void reportFeedback(Context context, String order, String gameName, long seconds) {
        reportFeedbackClick(context, order, gameName, seconds);
    }

    /** Seconds left when the user tapped buy. */
    public static void reportBuyClick(Context context, String order, String gameName, long remainSeconds) {
        report(context, "swplay_buy_click", order, gameName, String.valueOf(remainSeconds));
    }

    public static void reportConfirmBuy(Context context, String order, String gameName, long remainSeconds) {
        // Like the buy click, this sends the remaining seconds, but under its own confirm event
        // name.
        report(context, "swplay_buy_confirm", order, gameName, String.valueOf(remainSeconds));
    }

    /** The picture quality level the user picked. */
    public static void reportQualityLevel(Context context, String order, String gameName, int level) {
        report(context, "swplay_quality", order, gameName, String.valueOf(level));
    }

    public static void reportEvent(Context context, String order, String gameName, int level) {
        // Despite its general name, this only sends the quality level event.
        reportQualityLevel(context, order, gameName, level);
    }

    private static void report(Context context, String event, String order, String gameName, String value) {
        // Every event goes to the default module with one string value, so callers turn numbers
        // into text before this point.
        LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, event, order, gameName, value);
    }
}
