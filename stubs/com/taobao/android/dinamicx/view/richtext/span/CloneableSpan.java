/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): a span that can be copied for a
 * new rendering of the same text. */
package com.taobao.android.dinamicx.view.richtext.span;

public interface CloneableSpan extends Cloneable {
    Object clone();
}
