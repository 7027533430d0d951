/* Stand-in for the maker's app update SDK (not served; a plain stand-in): the update the server offers;
 * remindStrategy says how the user is told of it. */
package com.taobao.update.apk;

public class MainUpdateData {
    public int remindStrategy;
}
