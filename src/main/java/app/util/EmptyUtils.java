/*
 * Tests text and collections for null or emptiness, counting null as empty; isNotEmpty is the
 * exact negation, so whitespace such as " " is not empty.
 */
package app.util;

import java.util.Collection;

public final class EmptyUtils {
    public static boolean isEmpty( CharSequence str) {
        if (str == null || str.toString().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty( CharSequence s) {
        return !isEmpty(s) ;

    }
    public static boolean isEmpty(Collection l) {
        return (l == null || l.isEmpty());
    }
}
