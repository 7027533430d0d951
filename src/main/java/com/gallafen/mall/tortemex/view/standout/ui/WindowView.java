package com.gallafen.mall.tortemex.view.standout.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.gallafen.mall.tortemex.view.standout.FloatWindowBase;
import com.gallafen.mall.tortemex.view.standout.constants.StandOutFlags;

/**
 * What a float window puts on the screen: a frame whose body the window fills, passing on the touches,
 * outside touches and the back key its flags ask for.
 */
public class WindowView extends FrameLayout {

    private final FloatWindowBase window;
    private final FrameLayout body;

    public WindowView(Context context, FloatWindowBase window) {
        super(context);
        this.window = window;
        body = new FrameLayout(context);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        window.setWindowView(this);
        window.onCreateAndAttachView(body);
        setFocusableInTouchMode(true);
    }

    public FrameLayout getBody() {
        return body;
    }

    private boolean has(int flag) {
        return (window.onRequestWindowFlags() & flag) != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (has(StandOutFlags.FLAG_TOUCH_BODY) && window.onTouchBody(this, body, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && has(StandOutFlags.FLAG_OUTSIDE_TOUCH)) {
            return window.handleOutSideAction();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && has(StandOutFlags.FLAG_BACK_KEY)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                window.onBackKeyPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
