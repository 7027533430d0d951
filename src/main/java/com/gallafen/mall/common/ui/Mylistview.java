package com.gallafen.mall.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The chat pages' message list: it counts its redraws since setDrawcount and reports each one to its
 * draw listener until the user touches the list, so a page can keep the last row in view while rows
 * are still being laid out.
 */
public class Mylistview extends ListView {

    /** Told the redraw count on each redraw while the list is not touched. */
    public interface OnDrawListener {
        default void isOndraw(int drawcount) {
        }

        default void onDraw(int drawcount) {
        }
    }

    private int drawcount;
    private boolean isontouch;
    private OnDrawListener ondrawListener;

    public Mylistview(Context context) {
        super(context);
    }

    public Mylistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mylistview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawcount(int drawcount) {
        this.drawcount = drawcount;
    }

    public void setIsontouch(boolean isontouch) {
        this.isontouch = isontouch;
    }

    public void setOndrawListener(OnDrawListener ondrawListener) {
        this.ondrawListener = ondrawListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        isontouch = true;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawcount++;
        if (ondrawListener != null && !isontouch) {
            ondrawListener.isOndraw(drawcount);
            ondrawListener.onDraw(drawcount);
        }
    }
}
