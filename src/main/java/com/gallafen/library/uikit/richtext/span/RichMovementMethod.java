/*
 * Drives the pressed look and the click of RichClickableSpans from touch events. On a down, spanAt
 * finds the span under the finger, which is marked pressed and selected; on up or cancel it is
 * released, and only an up still over the same span clicks it. The single instance from
 * getInstance holds the pressed span between events.
 */
package com.gallafen.library.uikit.richtext.span;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Taps on RichClickableSpans of a text: pressed while touched, clicked when released on them.
 */
public class RichMovementMethod extends LinkMovementMethod {
    private static RichMovementMethod sInstance;
    /**
     * Set from the down to the up or cancel; while it is set, onTouchEvent returns true for each
     * event.
     */
    private RichClickableSpan mPressedSpan;

    public static RichMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new RichMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = spanAt(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                if (action == MotionEvent.ACTION_UP && mPressedSpan == spanAt(widget, buffer, event)) {
                    mPressedSpan.onClick(widget);
                }
                mPressedSpan = null;
                Selection.removeSelection(buffer);
                // Redraws so that the span's colours go back to the unpressed ones after
                // setPressed(false).
                widget.invalidate();
                return true;
            }
        }
        return mPressedSpan != null || super.onTouchEvent(widget, buffer, event);
    }

    private RichClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates: a touch at x 50 with 10 px total left
        // padding and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        // There is no layout before the text is laid out, so no span can be pressed yet.
        if (widget.getLayout() == null) {
            return null;
        }
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        RichClickableSpan[] spans = buffer.getSpans(offset, offset, RichClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
