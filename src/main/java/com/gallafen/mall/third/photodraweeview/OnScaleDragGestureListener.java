package com.gallafen.mall.third.photodraweeview;

/**
 * Interface definition for a callback to be invoked when attacher is scaled or dragged
 */
public interface OnScaleDragGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Called without arguments once scaling stops; no final factor is passed.
     */
    void onScaleEnd();
}
