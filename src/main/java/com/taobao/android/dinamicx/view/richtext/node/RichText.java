/*
 * Ordered list of RichTextNode that joins the node texts into either a plain string or a styled
 * SpannableStringBuilder, with each node's spans covering only its own characters. The styled
 * result is cached. When the list is empty, both forms give mDefaultText.
 */
package com.taobao.android.dinamicx.view.richtext.node;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.view.richtext.node.RichTextNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RichText extends LinkedList<RichTextNode> {
    /**
     * Filled by renderText(boolean) and not cleared when nodes are added or removed, so callers
     * must pass forceRender true to see edits.
     */
    public CharSequence mCachedText;
    public String mDefaultText;

    public RichText() {
    }

    /**
     * Joins getText of each node in order. If the list is empty it returns the default text, which
     * is null after the no-argument constructor.
     */
    public String originText() {
        if (size() == 0) {
            return this.mDefaultText;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<RichTextNode> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().getText());
        }
        return sb.toString();
    }

    public CharSequence renderText() {
        return renderText(false);
    }

    public RichText(@NonNull String defaultText) {
        this.mDefaultText = defaultText;
    }

    public CharSequence renderText(boolean forceRender) {
        if (this.mCachedText == null || forceRender) {
            this.mCachedText = renderText(this, forceRender);
        }
        return this.mCachedText;
    }

    public CharSequence renderText(List<RichTextNode> list, boolean forceRender) {
        if (list.size() == 0) {
            return this.mDefaultText;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (RichTextNode node : list) {
            // Builder length before the append is where this node starts. With nodes "ab" then
            // "cde", spans cover 0 to 2, then 2 to 5.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(node.getText());
            for (Object span : node.getSpans(forceRender)) {
                // 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge
                // does not take the span.
                spannableStringBuilder.setSpan(span, length, node.getText().length() + length, 33);
            }
        }
        return spannableStringBuilder;
    }
}
