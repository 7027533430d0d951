/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): a page whose
 * size follows its container. */
package com.taobao.android.dinamicx.widget;

public interface SizedItem {
}
