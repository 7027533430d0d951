package lib.framework.arch.modules.powerpage.commonpage.util;

import com.r2.diablo.arch.powerpage.commonpage.util.UtLogger;

import java.util.Map;

/** The power page fragment's event and error log, sent through the power page's UT logger. */
public final class PowerPageLogger {
    private PowerPageLogger() {
    }

    public static void logEvent(String pageCode, String stage, String event, String code, String message,
                                Map<String, String> extra) {
        UtLogger.trackEvent(pageCode, stage, event, code, message, extra);
    }

    public static void logError(String pageCode, String stage, String code, String message) {
        UtLogger.trackError(pageCode, stage, code, message, null, null);
    }
}
