/* Stand-in for the maker's config interface (not served): a configuration value by group and key, or the default. */
package com.taobao.android;

public interface AliConfigInterface {
    String getConfig(String group, String key, String defaultValue);
}
