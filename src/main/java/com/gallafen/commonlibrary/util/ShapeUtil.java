package com.gallafen.commonlibrary.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Solid rounded backgrounds drawn in code. */
public class ShapeUtil {

    /**
     * Gives the view a solid background of color with an optional stroke; the radii go clockwise from the
     * top-left corner.
     */
    public static void setRoundBackground(View view, int color, int strokeWidth, int strokeColor,
                                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        view.setBackground(drawable);
    }
}
