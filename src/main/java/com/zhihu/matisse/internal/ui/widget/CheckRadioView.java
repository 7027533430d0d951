/*
 * An image view that draws its state as a generated circle instead of drawable resources. mChecked
 * mirrors what was last drawn, and each setChecked builds a fresh drawable.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round "original picture" switch of the picker's bottom bar.
 */
public class CheckRadioView extends AppCompatImageView {
    private boolean mChecked;

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ensures the view has a drawable from construction on.
        setChecked(false);
    }

    /** Checked is a filled circle, unchecked a ring. */
    public void setChecked(boolean checked) {
        mChecked = checked;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A 40 by 40 px intrinsic size with a 4 px stroke; the border uses the same colour in both
        // states, so the unchecked ring stays visible.
        circle.setSize(40, 40);
        circle.setStroke(4, Color.parseColor("#FF6A00"));
        circle.setColor(checked ? Color.parseColor("#FF6A00") : Color.TRANSPARENT);
        setImageDrawable(circle);
    }

    public boolean isChecked() {
        return mChecked;
    }
}
