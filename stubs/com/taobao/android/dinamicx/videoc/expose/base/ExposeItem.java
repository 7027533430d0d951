/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): an item
 * whose exposure (being seen on screen) is tracked, keyed by ExposeKey with ExposeData. */
package com.taobao.android.dinamicx.videoc.expose.base;

public interface ExposeItem<ExposeKey, ExposeData> {
}
