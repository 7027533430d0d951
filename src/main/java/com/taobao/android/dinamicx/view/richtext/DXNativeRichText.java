/*
 * Draws rich text through a RichTextRender and turns touches into click and long-press callbacks
 * on the spans at the touched character. onTouchEvent hands each event to dispatchTouch, which
 * maps the touch point to a text offset and looks up ClickSpan and LongPressSpan there. On a down
 * event over a long-press span with a listener, it marks the view pressed and posts a
 * LongPressTask after the system long-press timeout. The task and dispatchTouch share
 * pressHandled, so a consumed long press stops the click on release. Until setRichTextRender is
 * called, nothing is drawn and touches go to the default View handling.
 */
package com.taobao.android.dinamicx.view.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.view.richtext.RichTextRender;
import com.taobao.android.dinamicx.view.richtext.span.ClickSpan;
import com.taobao.android.dinamicx.view.richtext.span.LongPressSpan;

public class DXNativeRichText extends View {
    // Set once a long press was consumed, so the following ACTION_UP does not click
    public boolean pressHandled;
    /**
     * Most recently posted task, kept so cancelLongPress can remove it from the message queue.
     */
    public LongPressTask longPressTask;
    /**
     * While null, onDraw draws nothing and dispatchTouch returns false.
     */
    public RichTextRender richTextRender;

    /**
     * Runnable posted by postLongPress; it holds the long-press spans found under the touch point.
     */
    public final class LongPressTask implements Runnable {
        /**
         * Window attach count when posted; a different count at run time means the view was
         * detached and reattached meanwhile.
         */
        public int attachCount;
        public LongPressSpan[] spans;
        public boolean wasPressed;

        public LongPressTask(LongPressSpan[] longPressSpans) {
            this.spans = longPressSpans;
        }

        public void saveAttachCount() {
            this.attachCount = DXNativeRichText.this.getWindowAttachCount();
        }

        public void savePressedState() {
            this.wasPressed = DXNativeRichText.this.isPressed();
        }

        @Override // java.lang.Runnable
        public void run() {
            // Only fire if the view is still in the same pressed and attached state as when posted
            if (this.wasPressed == DXNativeRichText.this.isPressed() && DXNativeRichText.this.getParent() != null && this.attachCount == DXNativeRichText.this.getWindowAttachCount()) {
                boolean handled = false;
                // Short-circuit: once one span returns true, later spans are not called. With
                // spans A false, B true, C, only A and B run and handled ends true.
                for (LongPressSpan span : this.spans) {
                    if (handled || span.onLongPress(DXNativeRichText.this)) {
                        handled = true;
                    }
                }
                // Stays false when no span consumed the press, so the following release can still
                // fire clicks.
                DXNativeRichText.this.pressHandled = handled;
            }
        }
    }

    public DXNativeRichText(Context context) {
        super(context);
        this.pressHandled = false;
    }

    /**
     * Only removes the pending task; the field and the pressed state are left as they are.
     */
    public final void cancelLongPress() {
        LongPressTask longPressTask = this.longPressTask;
        if (longPressTask != null) {
            removeCallbacks(longPressTask);
        }
    }

    /**
     * Returns true when the event is consumed by a span at the touched offset, letting
     * onTouchEvent skip the default handling.
     */
    public boolean dispatchTouch(MotionEvent motionEvent) {
        RichTextRender render = this.richTextRender;
        if (render == null) {
            return false;
        }
        // Start and end are the same offset, so the lookup returns spans that cover that
        // character.
        int offset = render.getOffsetForPosition(motionEvent.getX(), motionEvent.getY());
        ClickSpan[] clickSpans = this.richTextRender.getSpans(offset, offset, ClickSpan.class);
        boolean hasLongPressSpan = false;
        boolean hasClickSpan = false;
        // hasClickSpan becomes true if at least one span under the touch has a listener.
        if (clickSpans != null) {
            for (ClickSpan clickSpan : clickSpans) {
                if ((hasClickSpan || clickSpan.getClickListener() != null) ? true : false) {
                    hasClickSpan = true;
                }
            }
        }
        // Raw action codes from MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP, 3 is ACTION_CANCEL.
        // Moves and other actions return false.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    setPressed(false);
                }
                return false;
            } else if (this.pressHandled) {
                return true;
            } else {
                // Stops a long press that has not fired yet from running after the finger lifts.
                cancelLongPress();
                if (hasClickSpan) {
                    // Every span with a listener gets onClick, not only the first one.
                    for (ClickSpan clickSpan : clickSpans) {
                        if (clickSpan.getClickListener() != null) {
                            clickSpan.onClick(this);
                        }
                    }
                    return true;
                }
                return false;
            }
        }
        // A new gesture starts, so the previous long-press result is cleared.
        this.pressHandled = false;
        LongPressSpan[] longPressSpans = this.richTextRender.getSpans(offset, offset, LongPressSpan.class);
        if (longPressSpans != null && longPressSpans.length != 0) {
            int length = longPressSpans.length;
            hasLongPressSpan = false;
            for (int i = 0; i < length; i++) {
                LongPressSpan longPressSpan = longPressSpans[i];
                if (hasLongPressSpan || longPressSpan.getLongPressListener() != null) {
                    hasLongPressSpan = true;
                }
            }
            // setPressed runs before posting so the task records the pressed state as true. A
            // cancel clears it, and the task then does nothing.
            if (hasLongPressSpan) {
                setPressed(true);
                postLongPress(ViewConfiguration.getLongPressTimeout(), longPressSpans);
            }
        }
        // Returning true on the down event keeps the gesture's later events, including the release
        // that fires clicks, coming to this view.
        if (hasClickSpan || hasLongPressSpan) {
            return true;
        }
        return false;
    }

    /**
     * The new task is stored in the field before it is posted, so cancelLongPress removes this
     * task and not an older one.
     */
    public final void postLongPress(long delay, LongPressSpan[] longPressSpans) {
        this.pressHandled = false;
        LongPressTask longPressTask = new LongPressTask(longPressSpans);
        this.longPressTask = longPressTask;
        longPressTask.savePressedState();
        this.longPressTask.saveAttachCount();
        postDelayed(this.longPressTask, delay);
    }

    public RichTextRender getRichTextRender() {
        return this.richTextRender;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (this.richTextRender == null) {
            return;
        }
        this.richTextRender.draw(canvas);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (dispatchTouch(motionEvent)) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Only replaces the reference; later draws and touches use the new render.
     */
    public void setRichTextRender(RichTextRender richTextRender) {
        this.richTextRender = richTextRender;
    }

    public DXNativeRichText(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pressHandled = false;
    }

    public DXNativeRichText(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.pressHandled = false;
    }
}
