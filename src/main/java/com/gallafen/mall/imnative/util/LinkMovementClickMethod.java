/*
 * Replaces default link handling so that a clickable span fires only on a short tap. A down on a
 * span selects it and records the time; an up on a span fires it only within 500 ms of that down.
 * Touches outside any span clear the selection and go to the default behaviour.
 */
package com.gallafen.mall.imnative.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在短按时触发链接点击的LinkMovementMethod
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    /**
     * This timestamp is shared by every TextView that uses this same instance.
     */
    private long lastClickTime;//上次按下的时间
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is turned into layout coordinates, minus padding and plus scroll, so
            // the line and offset lookups find the character under the finger.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                // Only the time is compared. A down at 1000 ms and an up at 1400 ms give 400 and
                // fire; an up at 1600 ms gives 600 and does not fire, but the event is still
                // consumed.
                if (action == MotionEvent.ACTION_UP) {
                    // 按下与抬起间隔小于500毫秒时才触发超链接
                    long clickTime = System.currentTimeMillis();
                    long delay = clickTime - lastClickTime;
                    if (delay < 500) {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    //记录按下的时间
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
