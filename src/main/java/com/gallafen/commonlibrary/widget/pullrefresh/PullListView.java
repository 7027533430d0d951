/*
 * ListView subclass that counts its draw and layout passes and guards its touch handling. Every
 * onDraw increments drawcount, reports it to the draw listener unless the touch flag is set, and
 * posts a message carrying the count to a Handler that uses this view as its callback. Touch
 * events set the touch flag, which in this class only setIsontouch clears. An
 * IllegalStateException thrown by the base touch handling is passed to the exception listener and
 * uploaded through LogClient instead of propagating.
 */
package com.gallafen.commonlibrary.widget.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gallafen.commonlibrary.log.LogClient;

import com.gallafen.mall.res.DrawableIds;

public class PullListView extends com.gallafen.mall.common.ui.Mylistview implements Handler.Callback {

    public static final String TAG = "PullListView";
    public static final int WHAT_GETLASTCHILDBOTTOM = 0;
    public static final String CONNECT_STRING = "--";

    /**
     * Number of onDraw calls so far; setDrawcount lets callers reset or change it, and the next
     * draw continues counting from that value.
     */
    public int drawcount;
    /**
     * Incremented after each layout pass.
     */
    public int layoutcount;
    public int newcount;
    public int mybottom;
    public boolean isontouch;
    /**
     * Created with this view as its Callback, so it uses the Looper of the thread running init and
     * its messages come back to handleMessage.
     */
    public Handler handler;
    /**
     * Time of the first draw in milliseconds; later draws leave it unchanged.
     */
    public long drawtime;
    public void setDrawcount(int drawcount) {
        this.drawcount = drawcount;
    }

    public onDrawListener onDrawListener;
    public IllegalStateExceptionListener mIllegalStateExceptionListener;


    public int getDrawcount() {
        return drawcount;
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public PullListView(Context context) {
        super(context);
        init();

    }

    private void init() {
        handler = new Handler(this);
        setVerticalScrollBarEnabled(false);
        // Transparent cache color hint and a custom selector drawable for row presses.
        setCacheColorHint(getResources().getColor(android.R.color.transparent));
        setSelector(getResources().getDrawable(DrawableIds.selector_list));
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawtime == 0) {
            drawtime = System.currentTimeMillis();
        } else {
            long dispatchtime = System.currentTimeMillis();
        }
        // The count is increased before the listener and the message see it, so the first draw
        // reports 1.
        drawcount++;

        if (null != onDrawListener) {
            // Draw notifications stop after the first touch event until setIsontouch(false) is
            // called.
            if (!isontouch) {
                onDrawListener.isOndraw(drawcount);
            }
        }

        if (null != handler) {
            Message message = handler.obtainMessage();
            message.what = WHAT_GETLASTCHILDBOTTOM;
            message.arg1 = drawcount;
            handler.sendMessage(message);
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutcount++;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isontouch = true;
        try {
            return super.onTouchEvent(event);
        } catch (IllegalStateException e) {
            if (mIllegalStateExceptionListener != null) {
                mIllegalStateExceptionListener.onIllegalStateException(e);
            }
            LogClient.uploadException(getContext(),e,"_pulllistview_ontouch");
            return false;
        }
    }

    public interface onDrawListener {
        void isOndraw(int drawCount);
    }

    public void setOndrawListener(onDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public boolean isIsontouch() {
        return isontouch;
    }

    public void setIsontouch(boolean isontouch) {
        this.isontouch = isontouch;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int whatWhat = msg.what;
        switch (whatWhat) {
        case WHAT_GETLASTCHILDBOTTOM:
            int bottom = msg.arg1;
            break;

        default:
            break;
        }
        // Returning false leaves every message, including the draw-count one, marked as not
        // handled by this callback.
        return false;
    }

    public int getMybottom() {
        return mybottom;
    }

    public void setMybottom(int mybottom) {
        this.mybottom = mybottom;
    }


    /**
     * 设置非法数据异常监听器.
     *
     * @param listener
     */
    public void setIllegalStateExceptionListener(IllegalStateExceptionListener listener) {
        mIllegalStateExceptionListener = listener;
    }

    /**
     * 非法数据异常监听器.
     */
    public interface IllegalStateExceptionListener {

        /** 当出现非法数据时的回调. */
        void onIllegalStateException(IllegalStateException e);
    }

}
