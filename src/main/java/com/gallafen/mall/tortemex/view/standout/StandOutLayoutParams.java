package com.gallafen.mall.tortemex.view.standout;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.gallafen.mall.tortemex.view.standout.constants.StandOutFlags;

/** The screen layout of a float window: its window type, size and place, and what it lets through. */
public class StandOutLayoutParams extends WindowManager.LayoutParams {

    public StandOutLayoutParams(Context context, int windowType, int standOutFlags, int width, int height, int x,
            int y) {
        super(width, height, windowType, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        gravity = Gravity.TOP | Gravity.LEFT;
        this.x = x;
        this.y = y;
        if ((standOutFlags & StandOutFlags.FLAG_BACK_KEY) == 0
                || (standOutFlags & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if ((standOutFlags & StandOutFlags.FLAG_OUTSIDE_TOUCH) != 0) {
            flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }
    }
}
