/* Stand-in for the maker's media player SDK (not served): the host's playback measurement hook the player is
 * handed (no caller in the tree asks it anything). */
package com.taobao.media;

public interface MeasureAdapter {
}
