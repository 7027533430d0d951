/*
 * Tells the tap listener where the finger lifted, as fractions of the view's width and height;
 * setting a listener also makes the view clickable.
 */
package com.gallafen.mall.third.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/** A drawee view showing one photo; a tap reports where on the photo it fell. */
public class PhotoDraweeView extends SimpleDraweeView {

    private OnPhotoTapListener photoTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift at (150, 300) in a 300×600 view reports (0.5, 0.5). A view with zero width or
        // height skips the report, so there is no division by zero.
        if (photoTapListener != null && event.getAction() == MotionEvent.ACTION_UP
                && getWidth() > 0 && getHeight() > 0) {
            photoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
            return true;
        }
        // Returning true while a listener is set claims ACTION_DOWN, without which the later
        // ACTION_UP would not arrive here.
        return super.onTouchEvent(event) || photoTapListener != null;
    }
}
