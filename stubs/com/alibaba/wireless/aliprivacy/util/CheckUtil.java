/* Stand-in for the privacy-settings router library (the maker's, not served): argument checks. */
package com.alibaba.wireless.aliprivacy.util;

import com.alibaba.wireless.aliprivacy.ApLog;

public class CheckUtil {
    /** True, with the message logged, when value is null. */
    public static boolean isNull(Object value, String message) {
        if (value == null) {
            ApLog.d("CheckUtil", message);
            return true;
        }
        return false;
    }
}
