/*
 * Follows a throwable's cause chain to its last element and formats that root for logging.
 */
package cn.gardero.im.common.util;

public class ThrowUtil {

    public static Throwable getRootCause(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        Throwable cause = throwable;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause;
    }

    public static String getRootClassAndMessage(Throwable throwable) {
        Throwable cause = getRootCause(throwable);
        if (cause == null) {
            return "null error";
        }
        StringBuilder sb = new StringBuilder();
        // Appending the Class gives its toString, so an IOException with message "timeout" yields
        // "class java.io.IOException, timeout"; a null message appears as "null".
        sb.append(cause.getClass()).append(", ");
        sb.append(cause.getMessage());
        return sb.toString();
    }

    public static String getRootMessage(Throwable throwable) {
        Throwable cause = getRootCause(throwable);
        String msg = cause == null ? "" : cause.getMessage();
        // Empty string for a null throwable or for a root without a message.
        return msg != null ? msg : "";
    }

}
