/* Stand-in for the maker's app update SDK (not served; a plain stand-in): the state of one update check. */
package com.taobao.update.framework;

public class UpdateContext {
}
