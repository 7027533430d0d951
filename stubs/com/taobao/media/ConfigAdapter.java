/* Stand-in for the maker's media player SDK (not served): where the player reads its remote settings. */
package com.taobao.media;

public interface ConfigAdapter {
    String getConfig(String group, String key, String defaultValue);
}
