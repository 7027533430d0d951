/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): the context of one item of
 * a paged container (referred to by its "changeTo" event array). */
package com.taobao.android.dinamicx.widget;

public class ItemContext {
}
