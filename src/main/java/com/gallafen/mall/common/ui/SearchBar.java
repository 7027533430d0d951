package com.gallafen.mall.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The search field a page shows in its title bar; pages read and focus its input. */
public class SearchBar extends LinearLayout {
    public final EditText inputEdit;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputEdit = new EditText(context);
        inputEdit.setSingleLine(true);
        addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
