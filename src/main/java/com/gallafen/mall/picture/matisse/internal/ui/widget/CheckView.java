/*
 * Draws a round selection mark: a centred white-text view whose background circle is rebuilt on
 * every state change. In countable mode a number other than UNCHECKED marks it; otherwise the
 * checked flag does. Each setter stores its value and calls refresh, so the setters can be called
 * in any order.
 */
package com.gallafen.mall.picture.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round check mark on a picture: empty, checked (a tick), or the picture's number in the
 * selection when the picker counts. A disabled mark is faded.
 */
public class CheckView extends AppCompatTextView {
    /**
     * Means "no number". Any other value, including 0, counts as marked in countable mode.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;

    private boolean mCountable;
    private boolean mChecked;
    private int mCheckedNum = UNCHECKED;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Minimum size in raw pixels, not dp.
        setMinWidth(48);
        setMinHeight(48);
        refresh();
    }

    public void setCountable(boolean countable) {
        mCountable = countable;
        refresh();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    public void setCheckedNum(int checkedNum) {
        mCheckedNum = checkedNum;
        refresh();
    }

    public void setCheckEnabled(boolean enabled) {
        setEnabled(enabled);
        // A disabled mark is drawn at half opacity; enabling it restores full opacity.
        setAlpha(enabled ? 1f : 0.5f);
    }

    private boolean isMarked() {
        return mCountable ? mCheckedNum != UNCHECKED : mChecked;
    }

    private void refresh() {
        boolean marked = isMarked();
        // In countable mode, a number of 3 shows "3". Otherwise, a checked mark shows a tick. An
        // unmarked view shows no text.
        setText(!marked ? "" : mCountable ? String.valueOf(mCheckedNum) : "\u2713");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke(3, Color.WHITE);
        // A new circle is built on every refresh, with one fill when marked and another when not.
        circle.setColor(marked ? Color.parseColor("#FF6A00") : Color.parseColor("#66000000"));
        setBackground(circle);
    }
}
