/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): one run of a rich text: its text
 * and the spans laid over it (copies of the cloneable ones on a forced rendering). */
package com.taobao.android.dinamicx.view.richtext.node;

import com.taobao.android.dinamicx.view.richtext.span.CloneableSpan;
import java.util.ArrayList;
import java.util.List;

public class RichTextNode {
    private final CharSequence text;
    private final List<Object> spans = new ArrayList<>();

    public RichTextNode(CharSequence text) {
        this.text = text;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }

    public CharSequence getText() {
        return text;
    }

    public List<Object> getSpans(boolean forceRender) {
        if (!forceRender) {
            return spans;
        }
        List<Object> copies = new ArrayList<>(spans.size());
        for (Object span : spans) {
            copies.add(span instanceof CloneableSpan ? ((CloneableSpan) span).clone() : span);
        }
        return copies;
    }
}
