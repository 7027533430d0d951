package com.gallafen.mall.login.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One input row of the login screens: an icon, the text field, a clear button (empties the field)
 * and a drop-down button (hidden until a screen shows it).
 */
public class BaseEditTextView extends LinearLayout {
    public final ImageView iconView;
    public final EditText editText;
    /** The clear button; clearButton is the same view. */
    public final ImageView clearView;
    public final ImageView clearButton;
    /** The drop-down button; dropDownButton is the same view. */
    public final ImageView dropDownView;
    public final ImageView dropDownButton;

    public BaseEditTextView(Context context) {
        this(context, null);
    }

    public BaseEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        clearView = new ImageView(context);
        clearButton = clearView;
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(v -> editText.setText(""));
        dropDownView = new ImageView(context);
        dropDownButton = dropDownView;
        dropDownView.setImageResource(android.R.drawable.arrow_down_float);
        dropDownView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(dropDownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setInputTextChangeListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
