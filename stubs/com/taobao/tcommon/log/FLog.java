/* Stand-in for the maker's common image library log (not served): the image stand-ins write no log, so the level
 * has nothing to filter. */
package com.taobao.tcommon.log;

public class FLog {
    public static void setMinLevel(int level) {
    }
}
