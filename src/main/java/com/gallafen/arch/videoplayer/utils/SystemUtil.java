/*
 * Returns the default display's width in pixels, or 0 when the context is null.
 */
package com.gallafen.arch.videoplayer.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class SystemUtil {
    public static int getDisplayWidth(Context context) {
        if (context == null) {
            return 0;
        }

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width;
        // Display.getSize is looked up and called by reflection; if either step throws, the older
        // Display.getWidth supplies the width instead.
        try {
            Class[] ptypes = new Class[1];
            ptypes[0] = Point.class;
            Method method = Display.class.getMethod("getSize", ptypes);
            Point pt = new Point();
            method.invoke(display, pt);
            width = pt.x;
        } catch (Exception e) {
            width = display.getWidth();
        }
        return width;
    }
}
