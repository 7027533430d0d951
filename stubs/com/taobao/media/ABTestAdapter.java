/* Stand-in for the maker's media player SDK (not served): where the player reads its A/B bucket. */
package com.taobao.media;

public interface ABTestAdapter {
    String getBucket(String moduleName, String pageName);
}
