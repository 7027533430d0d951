/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): the overlay widget node
 * (referred to by its "dismiss" event array). */
package com.taobao.android.dinamicx.widget;

public class OverlayWidgetNode {
}
