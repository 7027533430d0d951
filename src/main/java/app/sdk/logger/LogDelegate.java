package app.sdk.logger;

/**
 * Where LogFacade hands its log lines.
 */
public interface LogDelegate {

    void info(String tag, String message, Object... args);

    void warn(String tag, String message, Object... args);

    void debug(String tag, String message, Object... args);
}
