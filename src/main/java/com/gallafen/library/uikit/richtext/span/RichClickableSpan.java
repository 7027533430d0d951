package com.gallafen.library.uikit.richtext.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable part of text in its own colour, another colour while pressed, with a background
 * colour while pressed (RichMovementMethod sets the pressed state).
 */
public abstract class RichClickableSpan extends ClickableSpan {
    private final int mNormalColor;
    private final int mPressedColor;
    private final int mPressedBackground;
    private boolean mPressed;

    public RichClickableSpan(int normalColor, int pressedColor, int pressedBackground) {
        mNormalColor = normalColor;
        mPressedColor = pressedColor;
        mPressedBackground = pressedBackground;
    }

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mPressed ? mPressedColor : mNormalColor);
        ds.bgColor = mPressed ? mPressedBackground : 0;
        ds.setUnderlineText(false);
    }
}
