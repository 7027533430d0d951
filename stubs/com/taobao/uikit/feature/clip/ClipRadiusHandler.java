/* Stand-in for the maker's uikit feature library (not served): clips a view's children to rounded corners while
 * they draw. */
package com.taobao.uikit.feature.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class ClipRadiusHandler {
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int saveCount;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean shouldSkipClip() {
        return !isSupported() || radius <= 0;
    }

    public void beforeDispatchDraw(View view, Canvas canvas) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        saveCount = canvas.save();
        canvas.clipPath(path);
    }

    public void afterDispatchDraw(View view, Canvas canvas) {
        canvas.restoreToCount(saveCount);
    }
}
