/* Stand-in for the maker's MessageKit (IM and live message channel, not served; a plain stand-in): its switches,
 * read from the "messagekit" orange namespace (the orange stand-in), else the default. */
package com.taobao.tao.messagekit.base;

import com.taobao.orange.OrangeConfig;

public class ConfigManager {
    public static int getInt(String key, int defaultValue) {
        String value = OrangeConfig.getInstance().getConfig("messagekit", key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
