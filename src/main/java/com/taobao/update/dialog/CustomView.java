/*
 * RelativeLayout base that tracks whether a view animation is running and, while it is, requests a
 * redraw from every onDraw. It also switches the background between enabledColor and a fixed grey
 * when the enabled state changes.
 */
package com.taobao.update.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {

    public int enabledColor;

    public final int disabledColor = Color.parseColor("#E2E2E2");
    public boolean animating = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating)
            invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // In Button, disabling sets the grey through setBackgroundColor without touching
        // enabledColor, because isEnabled is already false, so enabling again restores the earlier
        // color.
        if (enabled)
            setBackgroundColor(enabledColor);
        else
            setBackgroundColor(disabledColor);
        invalidate();
    }

}
