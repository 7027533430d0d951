/* Stand-in for a helper of the maker's ability kit (not served): draws a view's content clipped to a rounded
 * rectangle with its own radius per corner. */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class RoundCornerHelper {
    private final View view;
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundCornerHelper(View view) {
        this.view = view;
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        view.invalidate();
    }

    /** Runs draw with the canvas clipped to the view's rounded bounds. */
    public void dispatchDraw(Canvas canvas, Runnable draw) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        draw.run();
        canvas.restoreToCount(save);
    }
}
