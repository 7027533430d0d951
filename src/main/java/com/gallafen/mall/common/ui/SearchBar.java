/*
 * Builds a horizontal row in code: a single-line input that takes the spare width, then hidden
 * clean, search and cancel buttons, with a back button put in front of the input. Only the clean
 * and back buttons get their click handling here. Pages attach their own listeners to the input
 * and the search button, and show or hide the buttons through the setters. Pages read the input
 * either trimmed through getInputString or as typed through getSearchText.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The search field a page shows in its title bar; pages read and focus its input. */
public class SearchBar extends LinearLayout {
    /**
     * Public and final: pages reach the input directly, and it is set once, in the constructor.
     */
    public final EditText inputEdit;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Giving the input this id lets a lookup of R.id.et_search inside the bar find it.
        inputEdit = new EditText(context);
        inputEdit.setId(com.gallafen.mall.R.id.et_search);
        inputEdit.setSingleLine(true);
        // Width 0 with weight 1 makes the input fill whatever width the visible buttons leave; a
        // button set to GONE gives its room back to the input.
        addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cleanButton = new ImageView(context);
        cleanButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cleanButton.setContentDescription("清除");
        cleanButton.setVisibility(GONE);
        // Setting empty text also fires any watcher added through setTextChangedListener.
        cleanButton.setOnClickListener(v -> inputEdit.setText(""));
        addView(cleanButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchButton = new TextView(context);
        searchButton.setText("搜索");
        searchButton.setVisibility(GONE);
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setVisibility(GONE);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        backButton = new TextView(context);
        backButton.setText("返回");
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            // The back button acts only when the bar's context is itself an Activity; under any
            // other context a tap does nothing.
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });
        // Index 0 puts back before the input although it is added last; the other buttons follow
        // the input in the order they were added.
        addView(backButton, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Declared below the constructor but assigned in it; being final, each must be set there
     * exactly once.
     */
    private final ImageView cleanButton;
    private final TextView searchButton;
    private final TextView cancelButton;
    private final TextView backButton;

    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchVisible(boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchInputHint(String hint) {
        inputEdit.setHint(hint);
    }

    /** A bar that opens the search page on a tap: the input takes no typing then. */
    public void setSearchViewClickListener(View.OnClickListener listener) {
        // With focus off, a tap cannot place the cursor or raise the keyboard, so it only reaches
        // the listener.
        inputEdit.setFocusable(false);
        inputEdit.setOnClickListener(listener);
    }

    public void setSearchButtonListener(View.OnClickListener listener) {
        searchButton.setOnClickListener(listener);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        // Watchers are added, not replaced, so calling this twice leaves both watchers active.
        inputEdit.addTextChangedListener(watcher);
    }

    public String getInputString() {
        // For example, "  shoes " gives "shoes".
        return inputEdit.getText().toString().trim();
    }

    /** The older names of the bar's parts (the game zone page's search header). */
    public EditText getSearchEditTextView() {
        return inputEdit;
    }

    public View getSearchBtnView() {
        return searchButton;
    }

    public String getSearchText() {
        // Untrimmed, unlike getInputString.
        return inputEdit.getText().toString();
    }

    /** The button that empties the input; hidden until the page shows it. */
    public ImageView getCleanSearchTextImageView() {
        return cleanButton;
    }

    public void setSearchHint(String hint) {
        setSearchInputHint(hint);
    }
}
