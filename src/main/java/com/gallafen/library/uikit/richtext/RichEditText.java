package com.gallafen.library.uikit.richtext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment input: emojis are inserted at the cursor as their text ("[name]") and drawn as pictures.
 */
public class RichEditText extends AppCompatEditText {
    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertEmotion(String content) {
        Editable editable = getEditableText();
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, content);
        RichTextUtils.parseEmoji(getContext(), (int) (getTextSize() * 1.2f), editable);
    }

    /** The text as written, emojis as their names. */
    public String getRealText() {
        return getText() == null ? "" : getText().toString();
    }
}
