/* Stand-in for the maker's UI kit (not served): a URL image view that zooms with a pinch (between its fitted size
 * and four times that) and pans while zoomed. */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class TZoomImageView extends TUrlImageView {
    public static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public TZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public TZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    private void applyZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float fit = Math.min((float) getWidth() / Math.max(1, drawable.getIntrinsicWidth()),
                (float) getHeight() / Math.max(1, drawable.getIntrinsicHeight()));
        Matrix matrix = new Matrix();
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        matrix.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            applyZoom();
        }
        return true;
    }
}
