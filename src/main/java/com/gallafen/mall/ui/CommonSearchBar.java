package com.gallafen.mall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search bar at the top of a page: an optional back button, a search field that opens the
 * search page when tapped, and an optional action on the right.
 */
public class CommonSearchBar extends LinearLayout {
    private final TextView backView;
    private final EditText searchView;
    private final TextView actionView;

    public CommonSearchBar(Context context) {
        this(context, null);
    }

    public CommonSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchView = new EditText(context);
        // So that a step (and a test) can find the search box by its id.
        searchView.setId(com.gallafen.mall.R.id.et_search);
        searchView.setSingleLine(true);
        searchView.setTextColor(Color.GRAY);
        searchView.setBackgroundColor(0xFFF2F2F2);
        addView(searchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new TextView(context);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSearchViewClickListener(View.OnClickListener listener) {
        // A bar that opens the search page on a tap takes no typing itself.
        searchView.setFocusable(false);
        searchView.setOnClickListener(listener);
    }

    /** The field the user types the search words in (a bar with a search page of its own). */
    public EditText getSearchInput() {
        return searchView;
    }

    public EditText getEditText() {
        return searchView;
    }

    public String getInputString() {
        return searchView.getText().toString();
    }

    public void setTextChangedListener(TextWatcher watcher) {
        searchView.addTextChangedListener(watcher);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /** The action on the right becomes the search button. */
    public void setSearchButtonListener(View.OnClickListener listener) {
        actionView.setText("搜索");
        actionView.setVisibility(VISIBLE);
        actionView.setOnClickListener(listener);
    }

    public void showBack(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showAction(boolean show) {
        actionView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSearchInputHint(String hint) {
        searchView.setHint(hint);
    }

    /** The look of the bar on a tab of the home screen: white, without back button. */
    public void applyHomeTabStyle() {
        setBackgroundColor(Color.WHITE);
        showBack(false);
    }
}
