package com.gallafen.mall.ui.clouddevice.hmcp;

import com.gallafen.commonlibrary.log.LogClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Play stats of the cloud player, sent through the app's stat client as events of the
 * "cloud_play" page, each with the order and game name.
 */
public class PlayStatsReporter {
    static final String PAGE = "cloud_play";

    public static void reportConnectSuccess(String order, String gameName) {
        report("connect_success", order, gameName, null);
    }

    public static void reportError(String order, String gameName, String message) {
        report("play_error", order, gameName, message);
    }

    public static void reportPlayDuration(String order, String gameName, long seconds) {
        report("play_duration", order, gameName, String.valueOf(seconds));
    }

    public static void reportFeedback(String order, String gameName, long seconds) {
        report("feedback", order, gameName, String.valueOf(seconds));
    }

    public static void reportQualityChange(String order, String gameName, String quality) {
        report("quality_change", order, gameName, quality);
    }

    public static void reportLatency(String order, String gameName, long millis) {
        report("latency", order, gameName, String.valueOf(millis));
    }

    public static void reportFrameRate(String order, String gameName, long fps) {
        report("frame_rate", order, gameName, String.valueOf(fps));
    }

    public static void reportDecodeTime(String order, String gameName, long millis) {
        report("decode_time", order, gameName, String.valueOf(millis));
    }

    private static void report(String eventId, String order, String gameName, String value) {
        Map<String, Object> args = new HashMap<>();
        args.put("order", order);
        args.put("gameName", gameName);
        if (value != null) {
            args.put("value", value);
        }
        LogClient.uploadStatistics(LogClient.MODULE_DEFAULT, PAGE, args, eventId, "", PAGE);
    }
}
