/*
 * Tells whether a picture list has at least one entry, with null counted as empty.
 */
package app.core.main.common.support.util;

import java.util.List;

public class PicListUtil {

    public static boolean isNotEmpty(List<?> pics) {
        return pics != null && !pics.isEmpty();
    }
}
