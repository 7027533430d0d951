/*
 * Bold one-line title text for the Toolbar, which Toolbar.setTitle places between two spacers. Its
 * params wrap its content, so the spacers' weights share the leftover width and keep it centred.
 */
package com.gallafen.base.uikit.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The toolbar title: one bold line, ellipsized at the end.
 */
public class ToolbarTitleItem extends AppCompatTextView implements ToolbarItem {

    public ToolbarTitleItem(Context context, CharSequence title) {
        super(context);
        setText(title);
        // Sized in sp, so the text follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        setTextColor(Color.BLACK);
        setTypeface(Typeface.DEFAULT_BOLD);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // Centres the text inside the view's own bounds, while the spacers centre those bounds
        // within the bar.
        setGravity(Gravity.CENTER);
    }

    @Override
    public LinearLayout.LayoutParams getBarLayoutParam() {
        // Wrapping the width leaves the remaining space to the weighted spacers, and a long title
        // ends in an ellipsis.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }
}
