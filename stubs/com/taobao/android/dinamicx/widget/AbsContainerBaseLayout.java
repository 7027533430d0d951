/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): the base of its container
 * widget nodes (referred to by the container's event-name array). */
package com.taobao.android.dinamicx.widget;

public abstract class AbsContainerBaseLayout {
}
