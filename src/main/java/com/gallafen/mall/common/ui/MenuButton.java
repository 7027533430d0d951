package com.gallafen.mall.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

/**
 * A menu button: its text with an arrow on the right that shows whether its drop-down is open (extended).
 * The arrow is the "normal" icon while closed and the "pressed" icon while open.
 */
public class MenuButton extends CheckedTextView {

    private static final int TEXT_COLOR = Color.parseColor("#222222");

    private static final int LIGHT_TEXT_COLOR = Color.parseColor("#FF8800");

    private boolean open;

    private int closedIcon;

    private int openIcon;

    private boolean lightTextColor = true;

    public MenuButton(Context context) {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        refresh();
    }

    public void setArrowIcons(int closedIcon, int openIcon) {
        this.closedIcon = closedIcon;
        this.openIcon = openIcon;
        refresh();
    }

    /** Whether the open button shows its text in the highlight colour. */
    public void setLightTextColor(boolean lightTextColor) {
        this.lightTextColor = lightTextColor;
        refresh();
    }

    public void toggleOpen() {
        setExtendState(!open);
    }

    public boolean isOpen() {
        return open;
    }

    public void setExtendState(boolean open) {
        this.open = open;
        refresh();
    }

    public boolean getExtendState() {
        return open;
    }

    public void setStateChangedDrawable(boolean open, int closedIcon, int openIcon) {
        this.closedIcon = closedIcon;
        this.openIcon = openIcon;
        setExtendState(open);
    }

    private void refresh() {
        setTextColor(open && lightTextColor ? LIGHT_TEXT_COLOR : TEXT_COLOR);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? openIcon : closedIcon, 0);
    }
}
