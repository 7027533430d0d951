/* Stand-in for the privacy-settings router library (the maker's, not served): the device's ROM, named after its manufacturer. */
package com.alibaba.wireless.aliprivacy.util;

import android.os.Build;

public class OSUtils {
    public static ROM getRomType() {
        return new ROM(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT));
    }

    public static class ROM {
        private final String name;

        ROM(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
